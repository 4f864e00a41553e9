/*
 * Connects a VisaDActivity to the views of its layout by looking each one up by resource id,
 * storing it in the activity's matching field, and later setting those fields back to null. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Both must run after the layout exists, because every lookup is
 * required and ButterKnife throws when an id is missing. No click listeners are attached here, so
 * binding only fills fields. unbind() may be called once; a second call throws.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class VisaDActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null, so the binding stops holding the
   * activity and a repeated unbind can be detected.
   */
  private VisaDActivity target;

  /**
   * Binds against the whole window, so every id below must exist somewhere under the decor view.
   * This only works once the activity's content view has been set.
   */
  public VisaDActivity_ViewBinding(VisaDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups one after another. The first missing or wrongly typed view throws, and
   * the fields assigned before it stay assigned.
   */
  public VisaDActivity_ViewBinding(VisaDActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the error message raised when the id is absent or the
    // view has a different type.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // Looked up without a type, so the field receives the plain View and no cast can fail.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.titlebar_righti = Utils.findRequiredViewAsType(source, R.id.titlebar_righti, "field 'titlebar_righti'", ImageView.class);
    target.visad_miss = Utils.findRequiredViewAsType(source, R.id.visad_miss, "field 'visad_miss'", LinearLayout.class);
    target.visad_title = Utils.findRequiredViewAsType(source, R.id.visad_title, "field 'visad_title'", TextView.class);
    target.visad_id = Utils.findRequiredViewAsType(source, R.id.visad_id, "field 'visad_id'", TextView.class);
    target.visad_money = Utils.findRequiredViewAsType(source, R.id.visad_money, "field 'visad_money'", TextView.class);
    target.visad_service_ll = Utils.findRequiredViewAsType(source, R.id.visad_service_ll, "field 'visad_service_ll'", LinearLayout.class);
    target.visad_service = Utils.findRequiredViewAsType(source, R.id.visad_service, "field 'visad_service'", TextView.class);
    target.visad_scope_ll = Utils.findRequiredViewAsType(source, R.id.visad_scope_ll, "field 'visad_scope_ll'", LinearLayout.class);
    target.visad_scope = Utils.findRequiredViewAsType(source, R.id.visad_scope, "field 'visad_scope'", TextView.class);
    target.visad_notice_ll = Utils.findRequiredViewAsType(source, R.id.visad_notice_ll, "field 'visad_notice_ll'", LinearLayout.class);
    target.visad_notice = Utils.findRequiredViewAsType(source, R.id.visad_notice, "field 'visad_notice'", TextView.class);
    target.visad_image_ll = Utils.findRequiredViewAsType(source, R.id.visad_image_ll, "field 'visad_image_ll'", LinearLayout.class);
    target.visad_image = Utils.findRequiredViewAsType(source, R.id.visad_image, "field 'visad_image'", ImageView.class);
    target.visad_submit = Utils.findRequiredViewAsType(source, R.id.visad_submit, "field 'visad_submit'", TextView.class);
    target.visad_filell = Utils.findRequiredViewAsType(source, R.id.visad_filell, "field 'visad_filell'", LinearLayout.class);
    target.visad_body = Utils.findRequiredViewAsType(source, R.id.visad_body, "field 'visad_body'", TextView.class);
    // Typed as GridView, so the layout element with this id must be a GridView or a subclass, or
    // the cast fails.
    target.visad_files = Utils.findRequiredViewAsType(source, R.id.visad_files, "field 'visad_files'", GridView.class);
    target.visad_fileinfos = Utils.findRequiredViewAsType(source, R.id.visad_fileinfos, "field 'visad_fileinfos'", TextView.class);
    target.visa_type_tv = Utils.findRequiredViewAsType(source, R.id.visa_type_tv, "field 'visa_type_tv'", TextView.class);
    target.visa_kind_tv = Utils.findRequiredViewAsType(source, R.id.visa_kind_tv, "field 'visa_kind_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    // Each of these paired fields (validity, inbound and remainTime, plus the 1 variants) is a
    // separate TextView id; the two ids of a pair must both be present in the layout.
    target.validity_tv1 = Utils.findRequiredViewAsType(source, R.id.validity_tv1, "field 'validity_tv1'", TextView.class);
    target.inbound_tv = Utils.findRequiredViewAsType(source, R.id.inbound_tv, "field 'inbound_tv'", TextView.class);
    target.inbound_tv1 = Utils.findRequiredViewAsType(source, R.id.inbound_tv1, "field 'inbound_tv1'", TextView.class);
    target.remainTime_tv = Utils.findRequiredViewAsType(source, R.id.remainTime_tv, "field 'remainTime_tv'", TextView.class);
    target.remainTime_tv1 = Utils.findRequiredViewAsType(source, R.id.remainTime_tv1, "field 'remainTime_tv1'", TextView.class);
    target.isSelf_tv = Utils.findRequiredViewAsType(source, R.id.isSelf_tv, "field 'isSelf_tv'", TextView.class);
    target.visaType_tv = Utils.findRequiredViewAsType(source, R.id.visaType_tv, "field 'visaType_tv'", TextView.class);
    target.successRate_tv = Utils.findRequiredViewAsType(source, R.id.successRate_tv, "field 'successRate_tv'", TextView.class);
    target.people_tv = Utils.findRequiredViewAsType(source, R.id.people_tv, "field 'people_tv'", TextView.class);
    target.transactTime_tv = Utils.findRequiredViewAsType(source, R.id.transactTime_tv, "field 'transactTime_tv'", TextView.class);
    target.service_tv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'service_tv'", TextView.class);
    target.anticipatedTime_tv = Utils.findRequiredViewAsType(source, R.id.anticipatedTime_tv, "field 'anticipatedTime_tv'", TextView.class);
    // The tab containers and indicators are bound like the rest. tab_view and tab_view1 below are
    // plain Views, with no cast.
    target.tab_rl = Utils.findRequiredViewAsType(source, R.id.tab_rl, "field 'tab_rl'", RelativeLayout.class);
    target.tab_rl1 = Utils.findRequiredViewAsType(source, R.id.tab_rl1, "field 'tab_rl1'", RelativeLayout.class);
    target.tab_tv = Utils.findRequiredViewAsType(source, R.id.tab_tv, "field 'tab_tv'", TextView.class);
    target.tab_tv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv2, "field 'tab_tv2'", TextView.class);
    target.tab_view = Utils.findRequiredView(source, R.id.tab_view, "field 'tab_view'");
    target.tab_view1 = Utils.findRequiredView(source, R.id.tab_view1, "field 'tab_view1'");
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the lines below can still reach the
    // activity.
    VisaDActivity target = this.target;
    // Guards against a double unbind: after the first call the field is null, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity drops its view references. A field
    // added to the constructor needs a matching line here.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.titlebar_righti = null;
    target.visad_miss = null;
    target.visad_title = null;
    target.visad_id = null;
    target.visad_money = null;
    target.visad_service_ll = null;
    target.visad_service = null;
    target.visad_scope_ll = null;
    target.visad_scope = null;
    target.visad_notice_ll = null;
    target.visad_notice = null;
    target.visad_image_ll = null;
    target.visad_image = null;
    target.visad_submit = null;
    target.visad_filell = null;
    target.visad_body = null;
    target.visad_files = null;
    target.visad_fileinfos = null;
    target.visa_type_tv = null;
    target.visa_kind_tv = null;
    target.validity_tv = null;
    target.validity_tv1 = null;
    target.inbound_tv = null;
    target.inbound_tv1 = null;
    target.remainTime_tv = null;
    target.remainTime_tv1 = null;
    target.isSelf_tv = null;
    target.visaType_tv = null;
    target.successRate_tv = null;
    target.people_tv = null;
    target.transactTime_tv = null;
    target.service_tv = null;
    target.anticipatedTime_tv = null;
    target.tab_rl = null;
    target.tab_rl1 = null;
    target.tab_tv = null;
    target.tab_tv2 = null;
    target.tab_view = null;
    target.tab_view1 = null;
  }
}
