/*
 * Connects AuthActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id and writes it into the activity's field. Views that take
 * clicks get a DebouncingOnClickListener that forwards to onViewClicked, and those views are also
 * kept here so unbind can detach their listeners. unbind clears the target, every bound field and
 * every kept view, and may run only once; a second call throws IllegalStateException.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-cleared check.
   */
  private AuthActivity target;

  /**
   * These references exist only so unbind can remove their click listeners. back_iv and select_rl
   * have no field in the activity and are held only here.
   */
  private View cardFrontClickView;
  private View cardBackClickView;
  private View frontCloseClickView;
  private View reverseCloseClickView;
  private View passportClickView;
  private View passportClickView1;
  private View passportCloseClickView;
  private View passportCloseClickView1;
  private View commitClickView;
  private View backClickView;
  private View selectRlClickView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * when this runs.
   */
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    // The message string names the field, and findRequiredViewAsType uses it in the error it
    // raises when the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", AppCompatEditText.class);
    target.certificateTv = Utils.findRequiredViewAsType(source, R.id.certificate_tv, "field 'certificateTv'", AppCompatEditText.class);
    // Shared temporary for views that are both a field and a click source. findRequiredView does
    // the lookup and castView does the type check.
    View view;
    view = Utils.findRequiredView(source, R.id.cardFront_iv, "field 'cardFrontIv' and method 'onViewClicked'");
    target.cardFrontIv = Utils.castView(view, R.id.cardFront_iv, "field 'cardFrontIv'", ImageView.class);
    cardFrontClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a previous
    // click. Rapid taps on any of these views therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBack_iv, "field 'cardBackIv' and method 'onViewClicked'");
    target.cardBackIv = Utils.castView(view, R.id.cardBack_iv, "field 'cardBackIv'", ImageView.class);
    cardBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.front_close_iv, "field 'frontCloseIv' and method 'onViewClicked'");
    target.frontCloseIv = Utils.castView(view, R.id.front_close_iv, "field 'frontCloseIv'", ImageView.class);
    frontCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_close_iv, "field 'reverseCloseIv' and method 'onViewClicked'");
    target.reverseCloseIv = Utils.castView(view, R.id.reverse_close_iv, "field 'reverseCloseIv'", ImageView.class);
    reverseCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passport_iv, "field 'passportIv' and method 'onViewClicked'");
    target.passportIv = Utils.castView(view, R.id.passport_iv, "field 'passportIv'", ImageView.class);
    passportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passport_iv1, "field 'passportIv1' and method 'onViewClicked'");
    target.passportIv1 = Utils.castView(view, R.id.passport_iv1, "field 'passportIv1'", ImageView.class);
    passportClickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passport_close_iv, "field 'passportCloseIv' and method 'onViewClicked'");
    target.passportCloseIv = Utils.castView(view, R.id.passport_close_iv, "field 'passportCloseIv'", ImageView.class);
    passportCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passport_close_iv1, "field 'passportCloseIv1' and method 'onViewClicked'");
    target.passportCloseIv1 = Utils.castView(view, R.id.passport_close_iv1, "field 'passportCloseIv1'", ImageView.class);
    passportCloseClickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are bound as fields only, with no click listener.
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.identityCardRl = Utils.findRequiredViewAsType(source, R.id.identity_card_rl, "field 'identityCardRl'", RelativeLayout.class);
    target.passportRl = Utils.findRequiredViewAsType(source, R.id.passport_rl, "field 'passportRl'", RelativeLayout.class);
    // back_iv and select_rl take clicks but have no matching field, so only the view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_rl, "method 'onViewClicked'");
    selectRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a repeated call fail at once. The activity's fields are nulled
   * next, and each listener is detached last.
   */
  @Override
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.idTv = null;
    target.nameEt = null;
    target.certificateTv = null;
    target.cardFrontIv = null;
    target.cardBackIv = null;
    target.frontCloseIv = null;
    target.reverseCloseIv = null;
    target.passportIv = null;
    target.passportIv1 = null;
    target.passportCloseIv = null;
    target.passportCloseIv1 = null;
    target.commitTv = null;
    target.remarkTv = null;
    target.identityCardRl = null;
    target.passportRl = null;

    // Setting the listener to null releases the anonymous listener, which holds a reference to
    // target.
    cardFrontClickView.setOnClickListener(null);
    cardFrontClickView = null;
    cardBackClickView.setOnClickListener(null);
    cardBackClickView = null;
    frontCloseClickView.setOnClickListener(null);
    frontCloseClickView = null;
    reverseCloseClickView.setOnClickListener(null);
    reverseCloseClickView = null;
    passportClickView.setOnClickListener(null);
    passportClickView = null;
    passportClickView1.setOnClickListener(null);
    passportClickView1 = null;
    passportCloseClickView.setOnClickListener(null);
    passportCloseClickView = null;
    passportCloseClickView1.setOnClickListener(null);
    passportCloseClickView1 = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    selectRlClickView.setOnClickListener(null);
    selectRlClickView = null;
  }
}
