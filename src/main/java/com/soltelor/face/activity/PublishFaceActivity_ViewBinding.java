/*
 * Butter Knife binding for PublishFaceActivity. The constructor looks up each required view under
 * source, stores it in the target's fields, and attaches text watchers and debounced click
 * listeners that forward to the target's handler methods. Every click binding calls the same
 * onViewClicked, so the target must tell views apart by id. unbind undoes all of this and may run
 * only once; a second call throws.
 */
package com.soltelor.face.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PublishFaceActivity_ViewBinding implements Unbinder {
    private PublishFaceActivity target;

    /**
     * The bound views and watchers are kept here so that unbind can detach listeners after the
     * target reference has been dropped.
     */
    private View descriptionEtView;
    private TextWatcher descriptionEtWatcher;
    private View etRemarkView;
    private TextWatcher etRemarkWatcher;
    private View tvCategoryView;
    private View tvRevertView;
    private View ivPayView;
    private View ivFreeView;
    private View backIvView;
    private View commitTvView;
    private View locationRlView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set when this runs.
     */
    public PublishFaceActivity_ViewBinding(PublishFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublishFaceActivity_ViewBinding(final PublishFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string is what appears in
        // that error.
        view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
        target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
        descriptionEtView = view;
        // Only afterTextChanged forwards, matching the target's editTextDetailChange(Editable)
        // signature; the other two callbacks are empty.
        descriptionEtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.editTextDetailChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(descriptionEtWatcher);
        // etPrice is bound as a field only, with no listener attached.
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.et_remark, "field 'etRemark' and method 'editTextDetailChange1'");
        target.etRemark = Utils.castView(view, R.id.et_remark, "field 'etRemark'", AppCompatEditText.class);
        etRemarkView = view;
        etRemarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.editTextDetailChange1(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etRemarkWatcher);
        target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mTvLocation'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
        target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
        tvCategoryView = view;
        // The debounced listener forwards the tapped view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_revert, "field 'tvRevert' and method 'onViewClicked'");
        target.tvRevert = Utils.castView(view, R.id.tv_revert, "field 'tvRevert'", TextView.class);
        tvRevertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_pay, "field 'ivPay' and method 'onViewClicked'");
        target.ivPay = Utils.castView(view, R.id.iv_pay, "field 'ivPay'", ImageView.class);
        ivPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_free, "field 'ivFree' and method 'onViewClicked'");
        target.ivFree = Utils.castView(view, R.id.iv_free, "field 'ivFree'", ImageView.class);
        ivFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
        // back_iv, commit_tv and location_rl have no target field; they exist here only to carry
        // click listeners.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
        commitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_rl, "method 'onViewClicked'");
        locationRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a repeated unbind hits
        // the null check and throws.
        PublishFaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.descriptionEt = null;
        target.etPrice = null;
        target.etRemark = null;
        target.mPic = null;
        target.mTvLocation = null;
        target.tvName = null;
        target.tvCategory = null;
        target.tvTip = null;
        target.tvRevert = null;
        target.ivAvatar = null;
        target.ivPay = null;
        target.ivFree = null;
        target.rlPrice = null;

        ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtWatcher);
        descriptionEtWatcher = null;
        descriptionEtView = null;
        ((TextView) etRemarkView).removeTextChangedListener(etRemarkWatcher);
        etRemarkWatcher = null;
        etRemarkView = null;
        // Detaching each click listener removes the anonymous classes that still reference the
        // target.
        tvCategoryView.setOnClickListener(null);
        tvCategoryView = null;
        tvRevertView.setOnClickListener(null);
        tvRevertView = null;
        ivPayView.setOnClickListener(null);
        ivPayView = null;
        ivFreeView.setOnClickListener(null);
        ivFreeView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        commitTvView.setOnClickListener(null);
        commitTvView = null;
        locationRlView.setOnClickListener(null);
        locationRlView = null;
    }
}
