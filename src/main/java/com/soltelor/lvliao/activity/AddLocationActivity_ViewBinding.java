/*
 * Binds AddLocationActivity's annotated view fields and click handlers to a view hierarchy, and
 * clears them again in unbind. The constructor looks up each required view by id and casts it to
 * its field's type. Each of the six click targets gets a DebouncingOnClickListener that forwards
 * to target.onViewClicked. References to the clickable views are kept so unbind can remove their
 * listeners, and unbind may be called only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomSwitch;

public class AddLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddLocationActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View rightViewRef;
  private View switchViewRef;
  private View commitViewRef;
  private View deleteViewRef;
  private View backViewRef;
  private View areaViewRef;

  public AddLocationActivity_ViewBinding(AddLocationActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddLocationActivity_ViewBinding(final AddLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For views that are both fields and click targets, one lookup is followed by a separate cast,
    // so the same view serves both.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightViewRef = view;
    // Debounces repeated clicks before passing the view to onViewClicked, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_location, "field 'mSwitchLocate' and method 'onViewClicked'");
    target.mSwitchLocate = Utils.castView(view, R.id.default_location, "field 'mSwitchLocate'", CustomSwitch.class);
    switchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", AppCompatEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", AppCompatEditText.class);
    // back_iv and area_rl have no fields, only the click method, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'");
    areaViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddLocationActivity target = this.target;
    // A second unbind fails here instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing areaTv is what makes the activity's Event handler skip its update after unbind.
    target.tvTitle = null;
    target.rightTv = null;
    target.mSwitchLocate = null;
    target.areaTv = null;
    target.commitTv = null;
    target.deleteTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressEt = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference target.
    rightViewRef.setOnClickListener(null);
    rightViewRef = null;
    switchViewRef.setOnClickListener(null);
    switchViewRef = null;
    commitViewRef.setOnClickListener(null);
    commitViewRef = null;
    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    areaViewRef.setOnClickListener(null);
    areaViewRef = null;
  }
}
