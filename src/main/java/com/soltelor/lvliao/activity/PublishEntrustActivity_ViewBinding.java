/*
 * Binds PublishEntrustActivity's views from a root view (the window's decor view by default) and
 * sends clicks on ten views to the activity's single onViewClicked handler. The constructor looks
 * up each id once, stores the ten typed views the activity keeps as fields, and remembers every
 * clicked view in a private field. unbind reverses all of it: it clears the activity's fields,
 * detaches each click listener and drops its own references. unbind works only once; a second call
 * throws because the target has already been cleared.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PublishEntrustActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings have
   * already been released.
   */
  private PublishEntrustActivity target;

  /**
   * Each click source is kept here so unbind can detach its listener; for back, commit, add,
   * reduce, save and embargo this is the only reference, since the activity has no field for them.
   */
  private View startTvView;

  private View destinationTvView;

  private View noBuyTvView;

  private View buyTvView;

  private View backIvView;

  private View commitTvView;

  private View addIvView;

  private View reduceIvView;

  private View saveTvView;

  private View embargoTvView;

  public PublishEntrustActivity_ViewBinding(PublishEntrustActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PublishEntrustActivity_ViewBinding(final PublishEntrustActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and puts the description string in
    // the error; castView then checks the view is a TextView before assigning it to the activity.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onViewClicked'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
    startTvView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the clicked view is passed through so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_tv, "field 'destinationTv' and method 'onViewClicked'");
    target.destinationTv = Utils.castView(view, R.id.destination_tv, "field 'destinationTv'", TextView.class);
    destinationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field and no click handler are found and type-checked in one call.
    target.describeEt = Utils.findRequiredViewAsType(source, R.id.describe_et, "field 'describeEt'", AppCompatEditText.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'amountEt'", AppCompatEditText.class);
    target.valueEt = Utils.findRequiredViewAsType(source, R.id.value_et, "field 'valueEt'", AppCompatEditText.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    view = Utils.findRequiredView(source, R.id.no_buy_tv, "field 'noBuyTv' and method 'onViewClicked'");
    target.noBuyTv = Utils.castView(view, R.id.no_buy_tv, "field 'noBuyTv'", TextView.class);
    noBuyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'onViewClicked'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only; the activity has no field to assign.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce_iv, "method 'onViewClicked'");
    reduceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.embargo_tv, "method 'onViewClicked'");
    embargoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishEntrustActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the object is marked released even if a later
    // step throws.
    this.target = null;

    target.startTv = null;
    target.destinationTv = null;
    target.describeEt = null;
    target.weightTv = null;
    target.amountEt = null;
    target.valueEt = null;
    target.amountTv = null;
    target.mPic = null;
    target.noBuyTv = null;
    target.buyTv = null;

    // Removing the listeners matters because each anonymous listener holds the activity, which
    // would otherwise stay reachable from the views.
    startTvView.setOnClickListener(null);
    startTvView = null;
    destinationTvView.setOnClickListener(null);
    destinationTvView = null;
    noBuyTvView.setOnClickListener(null);
    noBuyTvView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    reduceIvView.setOnClickListener(null);
    reduceIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    embargoTvView.setOnClickListener(null);
    embargoTvView = null;
  }
}
