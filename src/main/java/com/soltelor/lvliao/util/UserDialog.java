/*
 * Builds and shows the app's pop-up dialogs from one Dialog subclass: each show method inflates
 * its own layout, replaces the content view, fills texts with a default when the argument is
 * empty, wires the buttons and calls show(). Bottom sheets switch the window to bottom gravity,
 * full width, wrap-content height and a slide animation; the other methods leave the window as
 * earlier calls set it. Taps either dismiss inside or go to caller listeners, and two flows report
 * results through OnDialogClickListener. The verify-code flow keeps the entered code in instance
 * fields that its confirm button reads.
 */
package com.soltelor.lvliao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.widget.ActivationCodeBox;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class UserDialog extends Dialog {
    private Context mContext;
    /**
     * Window captured once at construction; the bottom-sheet methods change its gravity through
     * this field, and that setting stays for later calls on the same instance.
     */
    private final Window mDialogWindow;
    public static String chooseId;
    public static String chooseName;
    /**
     * Last code the code box reported as complete in verifyCodeDialog; it is kept until the next
     * complete input, even after the box is cleared.
     */
    private String payCode;
    /**
     * True only between a complete input and the next clear, so the listener can tell whether
     * payCode belongs to a filled box.
     */
    private boolean isClick;
    public UserDialog(@NonNull Context context) {
        super(context, R.style.userDialog);
        mContext = context;
        mDialogWindow = getWindow();
        // Centered by default; outside touches and the back key both close the dialog until
        // showSecretTip turns them off for this instance.
        mDialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 详情更多
     */
    public void showMoreInDatingDetail(String content,int type){
        View inflate = View.inflate(mContext, R.layout.dialog_personal_detail_more, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvContent = inflate.findViewById(R.id.tv_content);
        ImageView ivTag = inflate.findViewById(R.id.iv_tag);
        Button btnFinish = inflate.findViewById(R.id.btn_finish);
        // Type 2 picks the pink leaf and pink button; every other value, including 0, gets the
        // purple style.
        if (type == 2) {
            ivTag.setImageResource(R.mipmap.groupyezi);
            btnFinish.setBackgroundResource(R.drawable.bg_gradient_pink_corners);
        } else {
            ivTag.setImageResource(R.mipmap.yezi);
            btnFinish.setBackgroundResource(R.drawable.bg_gradient_purple_corners);
        }

        // Null or empty content shows a fixed placeholder text instead of a blank view.
        tvContent.setText(TextUtils.isEmpty(content) ? "暂无信息" : content);
        btnFinish.setOnClickListener(v -> dismiss());

        show();
    }

    /**
     * 印记
     */
    public void showSignMarkDetail(String content){
        View inflate = View.inflate(mContext, R.layout.dialog_sign_mark, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvContent = inflate.findViewById(R.id.tv_content);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);

        tvContent.setText(TextUtils.isEmpty(content) ? "暂无信息" : content);
        ivClose.setOnClickListener(v -> dismiss());

        show();
    }

    /**
     * 底部显示通用带取消确定
     */
    public void showBottomCommon(String title, String content, String cancel, String sure, View.OnClickListener btnCancel, View.OnClickListener btnSure){
        View inflate = View.inflate(mContext, R.layout.dialog_common_bottom, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        Button tvCancel = inflate.findViewById(R.id.btn_cancel);
        Button tvSure = inflate.findViewById(R.id.btn_sure);

        // Each empty argument falls back to a fixed default text, so passing null for all four
        // strings still shows a complete dialog.
        tvTitle.setText(TextUtils.isEmpty(title) ? "标题" : title);
        tvContent.setText(TextUtils.isEmpty(content) ? "是否取消？" : content);
        tvCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        tvSure.setText(TextUtils.isEmpty(sure) ? "确定" : sure);

        // Neither button dismisses the dialog here; the caller's listeners must call dismiss()
        // themselves, and a null listener leaves that button doing nothing on tap.
        tvCancel.setOnClickListener(btnCancel);
        tvSure.setOnClickListener(btnSure);


        show();
    }

    /**
     * 警告底部提示
     */
    public void showBottomCommonTip(String title, String content, String sure, View.OnClickListener btnSure){
        View inflate = View.inflate(mContext, R.layout.dialog_common_bottom_tip, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        Button tvSure = inflate.findViewById(R.id.btn_sure);
        tvTitle.setText(TextUtils.isEmpty(title) ? "标题" : title);
        tvContent.setText(TextUtils.isEmpty(content) ? "是否取消？" : content);
        tvSure.setText(TextUtils.isEmpty(sure) ? "确定" : sure);
        // The confirm button does not dismiss by itself; closing is up to btnSure.
        tvSure.setOnClickListener(btnSure);

        show();
    }

    /**
     * 评价详情弹窗
     *
     * @param userAvatar  头像
     * @param nickName    用户名
     * @param time        时间
     * @param category    评价
     * @param description 行为评价
     */
    public void showFaceComment(String userAvatar, String nickName, String time, String category, String description) {
        View inflate = View.inflate(mContext, R.layout.dialog_face_comment_bottom, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        ImageView head = inflate.findViewById(R.id.head_iv);
        TextView name = inflate.findViewById(R.id.name_tv);
        TextView timeTv = inflate.findViewById(R.id.time_tv);
        TextView tvCategory = inflate.findViewById(R.id.tv_category);
        TextView tvDescription = inflate.findViewById(R.id.description_tv);

        // Avatar is loaded asynchronously by Glide and cropped to a circle before it reaches the
        // image view.
        Glide.with(mContext).load(userAvatar).apply(RequestOptions.circleCropTransform()).into(head);
        tvCategory.setText(category);
        tvDescription.setText(description);
        name.setText(nickName);
        // Time is turned into a relative span only when present; an empty value leaves the time
        // view with the layout's own text.
        if (!TextUtils.isEmpty(time)) {
            timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(time));
        }
        ivClose.setOnClickListener(v -> dismiss());

        show();
    }

    /**
     * Callbacks for the two dialogs that return a result: the tag picker reports an index, the
     * code dialog reports the code plus whether it was complete.
     */
    public interface OnDialogClickListener{
        void singleTagListener(int choosePosition);
        void verifyCodeListener(String payCode,boolean isClick);
    }


    /**
     * 标签单选弹窗
     */
    public void showSingleTagSelectCommon(List<ResponseBeanList.Data> tagList, View.OnClickListener closeListener, OnDialogClickListener dialogClickListener){
        View inflate = View.inflate(mContext, R.layout.dialog_common_single_tag_select, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TagFlowLayout rvTag = inflate.findViewById(R.id.rv_tag);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        // Each tag view is styled from its item's select flag, so redrawing the adapter is enough
        // to move the highlight.
        TagAdapter<ResponseBeanList.Data> adapter = new TagAdapter<ResponseBeanList.Data>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data item) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_face, parent, false);
                TextView tvContent = view.findViewById(R.id.tv_content);
                RelativeLayout rlTag = view.findViewById(R.id.rl_tag);
                if (item.isSelect()) {
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                    rlTag.setBackgroundResource(R.drawable.bg_f6f5ff_select);
                } else {
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                    rlTag.setBackgroundResource(R.drawable.bg_f8f8f8_unselect);
                }
                tvContent.setText(item.getTagName());
                return view;
            }
        };
        rvTag.setAdapter(adapter);

        rvTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tvContent = view.findViewById(R.id.tv_content);
                RelativeLayout rlTag = view.findViewById(R.id.rl_tag);
                // Marks only the tapped item as selected and clears all others, writing into the
                // caller's list objects; tapping position 2 of three tags leaves the flags false,
                // false, true.
                for (int i = 0; i < tagList.size(); i++) {
                    if (position == i){
                        tagList.get(i).setSelect(true);
                    } else {
                        tagList.get(i).setSelect(false);
                    }
                }
                // Rebuilds the tag views so the new flags show.
                adapter.notifyDataChanged();

                return false;
            }
        });

        ivClose.setOnClickListener(closeListener);
        btnSure.setOnClickListener(v -> {
            // Index of the first selected tag, or 0 when none is selected or the list is empty, so
            // nothing picked and the first tag picked both report 0; the dialog stays open until
            // the listener dismisses it.
            int choosePosition = 0;
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).isSelect()){
                    choosePosition = i;
                    break;
                }
            }
            dialogClickListener.singleTagListener(choosePosition);
        });

        show();
    }

    /**
     * 黑字弹窗提示语
     */
    public void showTipOnlyText(String content){
        // Uses the window gravity as it stands, so after a bottom-sheet call on the same instance
        // this text also shows at the bottom.
        View inflate = View.inflate(mContext, R.layout.dialog_black_text, null);
        setContentView(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText(TextUtils.isEmpty(content) ? "暂无信息" : content);
        show();
    }

    /**
     * 提示弹窗，按类型切换背景
     */
    public void showMatchTip(int type,String title, String content, String btnTitle, View.OnClickListener listener){
        View inflate = View.inflate(mContext, R.layout.dialog_match_tag, null);
        setContentView(inflate);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        RelativeLayout rlAll = inflate.findViewById(R.id.rl_all);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnSure.setText(btnTitle);
        // Types 1 to 3 pick the background image and button style; any other type keeps the
        // layout's own look.
        switch (type){
            case 1:
                rlAll.setBackgroundResource(R.mipmap.matchtagtip);
                btnSure.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                break;
            case 2:
                rlAll.setBackgroundResource(R.mipmap.create_success);
                btnSure.setBackgroundResource(R.drawable.bg_3cf090_solid_90);
                break;
            case 3:
                rlAll.setBackgroundResource(R.mipmap.create_fail);
                btnSure.setBackgroundResource(R.drawable.bg_ff3e3d_solid_90);
                break;
            default:
                break;
        }
        btnSure.setOnClickListener(listener);

        show();
    }

    public void showTipRewardPointTip(String content,String point){
        View inflate = View.inflate(mContext, R.layout.dialog_reward_point_text, null);
        setContentView(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvPoint = inflate.findViewById(R.id.tv_point);
        tvTitle.setText(content);
        // A point value of "10" is shown as "+10积分".
        tvPoint.setText("+"+point+"积分");
        show();
    }

    /**
     * 取消已报名的约会
     */
    public void cancelJoinedDating(String content, View.OnClickListener sureListner){
        View inflate = View.inflate(mContext, R.layout.dialog_common_aa, null);
        setContentView(inflate);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        tvContent.setText(TextUtils.isEmpty(content) ? "是否取消？" : content);
        // Cancel closes the dialog itself, while the confirm listener must dismiss on its own.
        btnCancel.setOnClickListener(v -> dismiss());
        btnSure.setOnClickListener(sureListner);
        show();
    }

    /**
     * 输入核实码验证弹窗
     */
    public void verifyCodeDialog(OnDialogClickListener dialogClickListener){
        View inflate = View.inflate(mContext, R.layout.dialog_verify_code, null);
        setContentView(inflate);
        ActivationCodeBox activationCodeBox = inflate.findViewById(R.id.activationCode);
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnSure = inflate.findViewById(R.id.btn_sure);

        activationCodeBox.setInputCompleteListener(new ActivationCodeBox.InputCompleteListener() {
            @Override
            public void inputComplete(String code) {
                // Needs mContext to be an Activity; a dialog built from another context fails with
                // ClassCastException when the code is completed.
                KeyboardUtils.hideSoftInput((Activity) mContext);
                payCode = code;
                isClick = true;
            }

            @Override
            public void inputClear() {
                // Only the flag is reset; payCode keeps the previous complete code.
                isClick = false;
            }
        });

        btnCancel.setOnClickListener(v -> dismiss());
        btnSure.setOnClickListener(v -> {
            // Sends whatever was last completed; on a fresh instance that is a null code with
            // false.
            dialogClickListener.verifyCodeListener(payCode,isClick);
        });

        show();
    }

    /**
     * 无标题通用提示弹窗
     */
    public void showNoTitledCommonTip(String content,String cancel,String sure,View.OnClickListener cancelClick,View.OnClickListener sureClick){
        View inflate = View.inflate(mContext, R.layout.dialog_common_aa, null);
        setContentView(inflate);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        tvContent.setText(TextUtils.isEmpty(content) ? "是否取消？" : content);
        btnCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        btnSure.setText(TextUtils.isEmpty(sure) ? "确定" : sure);

        // Both listeners come from the caller, so dismissing is their job.
        btnCancel.setOnClickListener(cancelClick);
        btnSure.setOnClickListener(sureClick);
        show();
    }

    /**
     * 签到成功弹窗
     */
    public void showSignComplete(String content){
        View inflate = View.inflate(mContext, R.layout.dialog_sign_complete, null);
        setContentView(inflate);
        TextView tvPoint = inflate.findViewById(R.id.tv_point);
        // Empty content shows the fixed fallback; otherwise a plus sign is prefixed, so "3"
        // becomes "+3".
        tvPoint.setText(TextUtils.isEmpty(content) ? "+1？" : "+"+content);
        show();
    }

    /**
     * 发布选择弹窗
     */
    public void showChuQiuPublish(View.OnClickListener onChuListener,View.OnClickListener onQiuListener){
        View inflate = View.inflate(mContext, R.layout.dialog_chu_qiu_publish, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rlChu = inflate.findViewById(R.id.rl_chu);
        RelativeLayout rlQiu = inflate.findViewById(R.id.rl_qiu);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        rlChu.setOnClickListener(onChuListener);
        rlQiu.setOnClickListener(onQiuListener);
        // Only the close icon dismisses here; the two choice listeners must close the dialog
        // themselves.
        ivClose.setOnClickListener(v -> dismiss());
        show();
    }

    /**
     * 补充隐私条约弹窗
     */
    public void showSecretTip(View.OnClickListener secretClick,View.OnClickListener agreeClick){
        View inflate = View.inflate(mContext, R.layout.dialog_secret_tip, null);
        setContentView(inflate);
        // Back and outside taps are turned off so the user must press one of the two buttons; this
        // stays in effect for later dialogs on the same instance.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tvUnagree = inflate.findViewById(R.id.tv_unagree);
        TextView tvAgree = inflate.findViewById(R.id.tv_agree);

        tvUnagree.setOnClickListener(secretClick);
        tvAgree.setOnClickListener(agreeClick);

        //设置部分文字点击事件
        tvContent.setText(getSpannableStrBack());
        // LinkMovementMethod is what lets the ClickableSpans in the text react to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        show();
    }
    /**
     * Marks two fixed character ranges of the secret_tip string as links, each opening its page in
     * WebActivity. The offsets are indices into that resource text and must move with its wording;
     * otherwise the wrong characters become links, or setSpan throws when the text is shorter than
     * an end index.
     */
    private SpannableString getSpannableStrBack() {
        String backTitle = mContext.getResources().getString(R.string.secret_tip);
        SpannableString sp = new SpannableString(backTitle);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startAction(mContext, "http://www.portal.example/agreement/agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Links draw in opaque purple without the default underline.
                ds.setColor(Color.argb(255, 104, 60, 245));
                ds.setUnderlineText(false);
            }
        }, 66, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startAction(mContext, "http://www.portal.example/agreement/privacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.argb(255, 104, 60, 245));
                ds.setUnderlineText(false);
            }
        }, 75, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * On each finger-down, hides the soft keyboard when EditTextUtil judges the touch to be away
     * from the focused view; the event is always passed on, so normal touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(mContext, v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }


}
