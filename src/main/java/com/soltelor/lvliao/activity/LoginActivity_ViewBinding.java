/*
 * Wires the login screen's layout into LoginActivity. The constructor looks up each required view
 * by id, stores typed references in the activity's fields, and attaches click listeners that all
 * forward to the activity's single onViewClicked(View) handler. Views that carry a listener are
 * also kept in this object's own fields so that unbind() can detach those listeners later. The
 * constructor must run after the activity's content view is set, because every lookup is required.
 * unbind() may be called once, after which the activity's view fields are null.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.CustomVideoView;
import com.soltelor.lvliao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private LoginActivity target;

  /**
   * Each of these kept views exists only so unbind() can remove the listener it was given in the
   * constructor.
   */
  private View sendCodeTvView;

  private View loginTvView;

  private View backIvView;

  private View areaCodeLlView;

  private View waChatTvView;

  private View protocolTvView;

  private View policyTvView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", AppCompatEditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", AppCompatEditText.class);
    target.inviteCodeEt = Utils.findRequiredViewAsType(source, R.id.inviteCode_et, "field 'inviteCodeEt'", AppCompatEditText.class);
    target.areaCodeTv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeTvView = view;
    // The debouncing listener suppresses repeated taps that come in quick succession. Every target
    // passes the tapped view on, and the activity tells the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", CustomVideoView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // back_iv and the views after it have no field in the activity. Only their listener is wired,
    // and the view is kept here for unbind().
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_code_ll, "method 'onViewClicked'");
    areaCodeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waChat_tv, "method 'onViewClicked'");
    waChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "method 'onViewClicked'");
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'onViewClicked'");
    policyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEt = null;
    target.codeEt = null;
    target.inviteCodeEt = null;
    target.areaCodeTv = null;
    target.sendCodeTv = null;
    target.loginTv = null;
    target.videoView = null;
    target.checkbox = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer refer to it.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    areaCodeLlView.setOnClickListener(null);
    areaCodeLlView = null;
    waChatTvView.setOnClickListener(null);
    waChatTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    policyTvView.setOnClickListener(null);
    policyTvView = null;
  }
}
