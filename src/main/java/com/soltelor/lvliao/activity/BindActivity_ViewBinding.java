/*
 * Unbinder that fills BindActivity's annotated view fields from a source view and sends clicks on
 * four views to onViewClicked through DebouncingOnClickListener. The one-argument constructor uses
 * the activity window's decor view as the source. unbind nulls the fields, removes the listeners
 * and throws if called a second time.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View sendCodeView;
  private View loginView;
  private View backIvView;
  private View areaCodeLlView;

  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup takes a description string naming the field or method it serves, which identifies
   * the binding in the error for a missing or mistyped view.
   */
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", AppCompatEditText.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'phoneCodeEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    // The clicked views are kept so unbind can remove their listeners.
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.areaCodeTv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    // back_iv and area_code_ll get a click listener but no field.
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
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.phoneNumberEt = null;
    target.phoneCodeEt = null;
    target.sendCodeTv = null;
    target.loginTv = null;
    target.areaCodeTv = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    areaCodeLlView.setOnClickListener(null);
    areaCodeLlView = null;
  }
}
