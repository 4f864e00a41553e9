/*
 * Binds the phone-entry layout into LoginPhoneActivity. The constructor fills phoneNumberEt,
 * sendCodeTv and areaCodeTv and routes clicks on the send label, the back button and the area-code
 * row to onViewClicked. unbind() sets those fields to null and removes the listeners. Every lookup
 * is required, so a layout missing any of these ids fails in the constructor.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View sendCodeTvView;

  private View backIvView;

  private View areaCodeLlView;

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // The decor view root lets lookups reach any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", AppCompatEditText.class);
    // The send label is looked up once and used for both its field and its listener.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.areaCodeTv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The area-code row only has a click handler, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.area_code_ll, "method 'onViewClicked'");
    areaCodeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Guards against a second unbind(), which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEt = null;
    target.sendCodeTv = null;
    target.areaCodeTv = null;

    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    areaCodeLlView.setOnClickListener(null);
    areaCodeLlView = null;
  }
}
