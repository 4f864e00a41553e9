/*
 * Binds ExchangeActivity's seven view fields by id and attaches debouncing click listeners to
 * back_iv and to_rl, both forwarding to onViewClicked. Those two views have no field on the
 * activity, so their references are kept here for unbind. unbind nulls the fields, detaches the
 * listeners and throws if called twice.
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

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View backIvClickView;
  private View toRlClickView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must have run first.
   */
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fromIv = Utils.findRequiredViewAsType(source, R.id.from_iv, "field 'fromIv'", ImageView.class);
    target.toIv = Utils.findRequiredViewAsType(source, R.id.to_iv, "field 'toIv'", ImageView.class);
    target.toTv = Utils.findRequiredViewAsType(source, R.id.to_tv, "field 'toTv'", TextView.class);
    target.symbolTv = Utils.findRequiredViewAsType(source, R.id.symbol_tv, "field 'symbolTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_rl, "method 'onViewClicked'");
    toRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind throw.
    ExchangeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.fromIv = null;
    target.toIv = null;
    target.toTv = null;
    target.symbolTv = null;
    target.moneyTv = null;
    target.editText = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    toRlClickView.setOnClickListener(null);
    toRlClickView = null;
  }
}
