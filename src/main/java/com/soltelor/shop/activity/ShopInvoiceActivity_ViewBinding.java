/*
 * Wires a ShopInvoiceActivity to its layout with ButterKnife. The constructor looks up each view
 * by id and stores six of them in the activity's fields. It attaches debounced click listeners to
 * four views, and all of them forward to the activity's onViewClicked. Those four views are also
 * kept here so unbind can detach their listeners; a second unbind call throws.
 */
package com.soltelor.shop.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ShopInvoiceActivity_ViewBinding implements Unbinder {
  private ShopInvoiceActivity target;

  private View tab_tv1View;

  private View tab_tv2View;

  private View cancel_tvView;

  private View commit_tvView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public ShopInvoiceActivity_ViewBinding(ShopInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopInvoiceActivity_ViewBinding(final ShopInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is missing, so a layout without
    // tab_tv1 fails here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tab_tv1, "field 'tab_tv1' and method 'onViewClicked'");
    target.tab_tv1 = Utils.castView(view, R.id.tab_tv1, "field 'tab_tv1'", TextView.class);
    tab_tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_tv2, "field 'tab_tv2' and method 'onViewClicked'");
    target.tab_tv2 = Utils.castView(view, R.id.tab_tv2, "field 'tab_tv2'", TextView.class);
    tab_tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.code_rl = Utils.findRequiredViewAsType(source, R.id.code_rl, "field 'code_rl'", RelativeLayout.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", AppCompatEditText.class);
    target.mail_et = Utils.findRequiredViewAsType(source, R.id.mail_et, "field 'mail_et'", AppCompatEditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", AppCompatEditText.class);
    // cancel_tv and commit_tv are only wired for clicks; the activity gets no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancel_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commit_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopInvoiceActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_tv1 = null;
    target.tab_tv2 = null;
    target.code_rl = null;
    target.name_et = null;
    target.mail_et = null;
    target.code_et = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, in
    // case the view outlives it.
    tab_tv1View.setOnClickListener(null);
    tab_tv1View = null;
    tab_tv2View.setOnClickListener(null);
    tab_tv2View = null;
    cancel_tvView.setOnClickListener(null);
    cancel_tvView = null;
    commit_tvView.setOnClickListener(null);
    commit_tvView = null;
  }
}
