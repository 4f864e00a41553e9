/*
 * Looks up views by resource id and stores each one in a field of OrderDActivity, then clears
 * those same fields when asked. One constructor searches the activity's own window; the other
 * searches any root view given to it, so the layout must already be in that root when construction
 * runs. A lookup fails at once if its id is absent, and a typed lookup also fails if the view is
 * of another class. unbind() is the matching teardown and may run only once per instance; after it
 * the binding keeps no reference to the activity.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

/**
 * Implements ButterKnife's Unbinder so the activity can release all of these views with one
 * unbind() call; one instance serves one activity for one bind and unbind cycle.
 */
public class OrderDActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; the constructor sets it and unbind() sets it to null,
   * which is how a second unbind() call is detected.
   */
  private OrderDActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the activity's content must already be set, or the lookups below fail.
   */
  public OrderDActivity_ViewBinding(OrderDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against the given root only; a view outside source is not found even if it exists
   * elsewhere in the activity's window.
   */
  public OrderDActivity_ViewBinding(OrderDActivity target, View source) {
    this.target = target;

    // Each line resolves one id under source and writes the result straight into the activity
    // field. The quoted text names that field in the exception thrown when the id is missing or,
    // for typed lookups, when the view is not of the given class. Lookups run in order, so a
    // failure partway leaves the earlier fields already assigned.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // Untyped lookup: the field receives the view as a plain View, so any widget class in the
    // layout satisfies it, as for scrollView_bg and scrollView_bg1 below.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_righti = Utils.findRequiredViewAsType(source, R.id.titlebar_righti, "field 'titlebar_righti'", ImageView.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.list_scroll = Utils.findRequiredViewAsType(source, R.id.list_scroll, "field 'list_scroll'", HorizontalScrollView.class);
    target.list_scrollll = Utils.findRequiredViewAsType(source, R.id.list_scrollll, "field 'list_scrollll'", LinearLayout.class);
    target.scrollView_bg = Utils.findRequiredView(source, R.id.scrollView_bg, "field 'scrollView_bg'");
    target.scrollView_bg1 = Utils.findRequiredView(source, R.id.scrollView_bg1, "field 'scrollView_bg1'");
    target.orderd_statell = Utils.findRequiredViewAsType(source, R.id.orderd_statell, "field 'orderd_statell'", LinearLayout.class);
    target.orderd_state = Utils.findRequiredViewAsType(source, R.id.orderd_state, "field 'orderd_state'", TextView.class);
    target.orderd_sure_iv = Utils.findRequiredViewAsType(source, R.id.orderd_sure_iv, "field 'orderd_sure_iv'", ImageView.class);
    target.orderd_surell = Utils.findRequiredViewAsType(source, R.id.orderd_surell, "field 'orderd_surell'", LinearLayout.class);
    // The only binding whose field name differs from its id: field order_expressLl reads
    // R.id.order_express_ll. The message text carries the field name, so an error report has to be
    // matched to the id through this line.
    target.order_expressLl = Utils.findRequiredViewAsType(source, R.id.order_express_ll, "field 'order_expressLl'", RelativeLayout.class);
    target.express_name_tv = Utils.findRequiredViewAsType(source, R.id.express_name_tv, "field 'express_name_tv'", TextView.class);
    target.express_phone_tv = Utils.findRequiredViewAsType(source, R.id.express_phone_tv, "field 'express_phone_tv'", TextView.class);
    target.express_site_tv = Utils.findRequiredViewAsType(source, R.id.express_site_tv, "field 'express_site_tv'", TextView.class);
    target.orderd_sure_text = Utils.findRequiredViewAsType(source, R.id.orderd_sure_text, "field 'orderd_sure_text'", TextView.class);
    target.orderd_sure = Utils.findRequiredViewAsType(source, R.id.orderd_sure, "field 'orderd_sure'", TextView.class);
    target.express_mail_tv = Utils.findRequiredViewAsType(source, R.id.express_mail_tv, "field 'express_mail_tv'", TextView.class);
    // orderd1 and orderd2 below are bound as LinearLayout; if the layout turns either into another
    // ViewGroup class, the class check here fails at bind time.
    target.orderd1 = Utils.findRequiredViewAsType(source, R.id.orderd1, "field 'orderd1'", LinearLayout.class);
    target.orderd_date = Utils.findRequiredViewAsType(source, R.id.orderd_date, "field 'orderd_date'", TextView.class);
    target.orderd_datet = Utils.findRequiredViewAsType(source, R.id.orderd_datet, "field 'orderd_datet'", TextView.class);
    target.orderd_date_use = Utils.findRequiredViewAsType(source, R.id.orderd_date_use, "field 'orderd_date_use'", TextView.class);
    target.orderd_date_over = Utils.findRequiredViewAsType(source, R.id.orderd_date_over, "field 'orderd_date_over'", TextView.class);
    target.orderd_people = Utils.findRequiredViewAsType(source, R.id.orderd_people, "field 'orderd_people'", TextView.class);
    target.orderd_peoplet = Utils.findRequiredViewAsType(source, R.id.orderd_peoplet, "field 'orderd_peoplet'", TextView.class);
    target.orderd_peoples = Utils.findRequiredViewAsType(source, R.id.orderd_peoples, "field 'orderd_peoples'", LinearLayout.class);
    target.orderd2 = Utils.findRequiredViewAsType(source, R.id.orderd2, "field 'orderd2'", LinearLayout.class);
    // Bound as TextView, so an EditText in the layout also satisfies it, since EditText extends
    // TextView.
    target.orderd_contact_edit = Utils.findRequiredViewAsType(source, R.id.orderd_contact_edit, "field 'orderd_contact_edit'", TextView.class);
    target.orderd_contact_add = Utils.findRequiredViewAsType(source, R.id.orderd_contact_add, "field 'orderd_contact_add'", LinearLayout.class);
    target.orderd_contact_info = Utils.findRequiredViewAsType(source, R.id.orderd_contact_info, "field 'orderd_contact_info'", LinearLayout.class);
    target.orderd_contact_name = Utils.findRequiredViewAsType(source, R.id.orderd_contact_name, "field 'orderd_contact_name'", TextView.class);
    target.orderd_contact_mobile = Utils.findRequiredViewAsType(source, R.id.orderd_contact_mobile, "field 'orderd_contact_mobile'", TextView.class);
    target.orderd_contact_address = Utils.findRequiredViewAsType(source, R.id.orderd_contact_address, "field 'orderd_contact_address'", TextView.class);
    target.orderd_contact_email = Utils.findRequiredViewAsType(source, R.id.orderd_contact_email, "field 'orderd_contact_email'", TextView.class);
    target.orderd_info_icon = Utils.findRequiredViewAsType(source, R.id.orderd_info_icon, "field 'orderd_info_icon'", ImageView.class);
    target.orderd_info_name = Utils.findRequiredViewAsType(source, R.id.orderd_info_name, "field 'orderd_info_name'", TextView.class);
    target.orderd_info_date = Utils.findRequiredViewAsType(source, R.id.orderd_info_date, "field 'orderd_info_date'", TextView.class);
    target.orderd_info_type = Utils.findRequiredViewAsType(source, R.id.orderd_info_type, "field 'orderd_info_type'", TextView.class);
    target.orderd_info_peoples = Utils.findRequiredViewAsType(source, R.id.orderd_info_peoples, "field 'orderd_info_peoples'", LinearLayout.class);
    target.orderd_info_money = Utils.findRequiredViewAsType(source, R.id.orderd_info_money, "field 'orderd_info_money'", TextView.class);
    target.orderd_billll = Utils.findRequiredViewAsType(source, R.id.orderd_billll, "field 'orderd_billll'", LinearLayout.class);
    target.orderd_bill = Utils.findRequiredViewAsType(source, R.id.orderd_bill, "field 'orderd_bill'", TextView.class);
    target.orderd_tips = Utils.findRequiredViewAsType(source, R.id.orderd_tips, "field 'orderd_tips'", LinearLayout.class);
    target.orderd_agreell = Utils.findRequiredViewAsType(source, R.id.orderd_agreell, "field 'orderd_agreell'", LinearLayout.class);
    target.orderd_agreec = Utils.findRequiredViewAsType(source, R.id.orderd_agreec, "field 'orderd_agreec'", TextView.class);
    target.orderd_agree = Utils.findRequiredViewAsType(source, R.id.orderd_agree, "field 'orderd_agree'", TextView.class);
    target.orderd_submit = Utils.findRequiredViewAsType(source, R.id.orderd_submit, "field 'orderd_submit'", TextView.class);
    target.orderd_online = Utils.findRequiredViewAsType(source, R.id.orderd_online, "field 'orderd_online'", LinearLayout.class);
    // Last lookup; because a failed lookup throws rather than returning null, every field listed
    // here is non-null once the constructor returns.
    target.orderd_telphone = Utils.findRequiredViewAsType(source, R.id.orderd_telphone, "field 'orderd_telphone'", LinearLayout.class);
  }

  /**
   * Clears the activity reference first, then nulls every field this binding set, in the same
   * order they were bound.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the field can be cleared before the per-view assignments below.
    OrderDActivity target = this.target;
    // A null target means unbind() already ran on this instance, so a repeat call is an error
    // rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from this point on the binding holds no reference to the
    // activity.
    this.target = null;

    // After these assignments the activity no longer references the views bound above; code in the
    // activity that reads these fields afterwards gets null.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_righti = null;
    target.titlebar_text = null;
    target.titlebar_rightt = null;
    target.list_scroll = null;
    target.list_scrollll = null;
    target.scrollView_bg = null;
    target.scrollView_bg1 = null;
    target.orderd_statell = null;
    target.orderd_state = null;
    target.orderd_sure_iv = null;
    target.orderd_surell = null;
    target.order_expressLl = null;
    target.express_name_tv = null;
    target.express_phone_tv = null;
    target.express_site_tv = null;
    target.orderd_sure_text = null;
    target.orderd_sure = null;
    target.express_mail_tv = null;
    target.orderd1 = null;
    target.orderd_date = null;
    target.orderd_datet = null;
    target.orderd_date_use = null;
    target.orderd_date_over = null;
    target.orderd_people = null;
    target.orderd_peoplet = null;
    target.orderd_peoples = null;
    target.orderd2 = null;
    target.orderd_contact_edit = null;
    target.orderd_contact_add = null;
    target.orderd_contact_info = null;
    target.orderd_contact_name = null;
    target.orderd_contact_mobile = null;
    target.orderd_contact_address = null;
    target.orderd_contact_email = null;
    target.orderd_info_icon = null;
    target.orderd_info_name = null;
    target.orderd_info_date = null;
    target.orderd_info_type = null;
    target.orderd_info_peoples = null;
    target.orderd_info_money = null;
    target.orderd_billll = null;
    target.orderd_bill = null;
    target.orderd_tips = null;
    target.orderd_agreell = null;
    target.orderd_agreec = null;
    target.orderd_agree = null;
    target.orderd_submit = null;
    target.orderd_online = null;
    // Last field cleared; this list has to mirror the constructor's list, or a view bound there
    // stays referenced after unbind().
    target.orderd_telphone = null;
  }
}
