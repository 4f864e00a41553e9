/*
 * Looks up the views of the route-publishing screen in a root view, stores them in the activity's
 * fields and wires up click handling. The constructor runs once per activity. For each view it
 * finds the required view and casts it where the activity keeps a field. It then installs a
 * debouncing listener that forwards every click, with the clicked view, to the single
 * target.onViewClicked. Each clickable view is also kept in a field here so unbind can later
 * detach its listener; unbind may run only once and nulls both the activity fields and these
 * references.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class PublishRouteActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PublishRouteActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it; three of them (back,
   * examine, embargo) have no matching field in the activity.
   */
  private View startTvClick;
  private View destinationTvClick;
  private View dateTvClick;
  private View commitTvClick;
  private View imageSwitchClick;
  private View addIvClick;
  private View cleanIvClick;
  private View backIvClick;
  private View examineTvClick;
  private View embargoTvClick;

  public PublishRouteActivity_ViewBinding(PublishRouteActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PublishRouteActivity_ViewBinding(final PublishRouteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when start_tv is absent from the layout,
    // and the description string is what appears in that error.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onViewClicked'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
    startTvClick = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on,
    // for example, the commit button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_tv, "field 'destinationTv' and method 'onViewClicked'");
    target.destinationTv = Utils.castView(view, R.id.destination_tv, "field 'destinationTv'", TextView.class);
    destinationTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = Utils.castView(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    dateTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three edit texts get no listener, so each is looked up and cast in a single call.
    target.describeEt = Utils.findRequiredViewAsType(source, R.id.describe_et, "field 'describeEt'", AppCompatEditText.class);
    target.weightEt = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weightEt'", AppCompatEditText.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'amountEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_switch, "field 'imageSwitch' and method 'onViewClicked'");
    target.imageSwitch = Utils.castView(view, R.id.image_switch, "field 'imageSwitch'", ImageView.class);
    imageSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    addIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'cleanIv' and method 'onViewClicked'");
    target.cleanIv = Utils.castView(view, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    cleanIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv is needed only for its click, so it gets no activity field but must still exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.examine_tv, "method 'onViewClicked'");
    examineTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.embargo_tv, "method 'onViewClicked'");
    embargoTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishRouteActivity target = this.target;
    // Guard against a second call: the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the ten view fields so the activity holds no views after unbinding.
    target.startTv = null;
    target.destinationTv = null;
    target.dateTv = null;
    target.describeEt = null;
    target.weightEt = null;
    target.amountEt = null;
    target.commitTv = null;
    target.imageSwitch = null;
    target.addIv = null;
    target.cleanIv = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, and
    // the stored view is then nulled as well.
    startTvClick.setOnClickListener(null);
    startTvClick = null;
    destinationTvClick.setOnClickListener(null);
    destinationTvClick = null;
    dateTvClick.setOnClickListener(null);
    dateTvClick = null;
    commitTvClick.setOnClickListener(null);
    commitTvClick = null;
    imageSwitchClick.setOnClickListener(null);
    imageSwitchClick = null;
    addIvClick.setOnClickListener(null);
    addIvClick = null;
    cleanIvClick.setOnClickListener(null);
    cleanIvClick = null;
    backIvClick.setOnClickListener(null);
    backIvClick = null;
    examineTvClick.setOnClickListener(null);
    examineTvClick = null;
    embargoTvClick.setOnClickListener(null);
    embargoTvClick = null;
  }
}
