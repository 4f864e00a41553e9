/*
 * Binds the code-entry layout into LoginCodeActivity. The constructor fills the activity's
 * phoneTv, sendCodeTv and phoneCodeTv fields and sends clicks on the resend label and the back
 * button to onViewClicked. unbind() undoes both.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.PhoneCode;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  private View sendCodeTvView;

  private View backIvView;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // One lookup serves both the sendCodeTv field and its click listener.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneCodeTv = Utils.findRequiredViewAsType(source, R.id.phone_code_tv, "field 'phoneCodeTv'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.sendCodeTv = null;
    target.phoneCodeTv = null;

    // Clearing the listeners removes the views' references to the activity held by the anonymous
    // listeners.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
