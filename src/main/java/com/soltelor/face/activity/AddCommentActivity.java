/*
 * Lets the user type a text comment for the shop whose id arrives in the "shopId" intent extra and
 * submit it through HttpManager.addAbilityComment. toActivity builds that intent, and
 * initViewsAndEvents reads it and wires the back button, the rl_unsee toggle and the commit
 * button. A commit with non-empty trimmed text shows a loading dialog and sends the request. On a
 * response with code 0 it posts a "face_add_comment_success" EventBean over EventBus and closes
 * the screen. A touch outside the focused field can hide the soft keyboard.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.visa.utils.ToastUtil;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class AddCommentActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.rl_unsee)
    RelativeLayout rlUnsee;
    @BindView(com.tellerex.yyblib.R.id.btn_commit)
    Button btnCommit;

    /**
     * Flipped by each tap on rlUnsee, which switches ivChoose between the icon_choosew and
     * select_t images.
     */
    private boolean isChoose;
    /**
     * Read from the launching intent and passed unchanged to addAbilityComment; it is null if the
     * extra was not set.
     */
    private String shopId;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_add_comment;
    }


    @Override
    protected void initViewsAndEvents() {
        //文字颜色随背景颜色变换
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        shopId = getIntent().getStringExtra("shopId");

        backIv.setOnClickListener(view -> {
            finish();
        });

        rlUnsee.setOnClickListener(v -> {
            if (isChoose) {
                isChoose = false;
                ivChoose.setImageResource(R.mipmap.icon_choosew);
            } else {
                isChoose = true;
                ivChoose.setImageResource(R.mipmap.select_t);
            }
        });

        btnCommit.setOnClickListener(v -> {
            final String content = titleDescriptionEt.getText().toString().trim();
            // Whitespace-only input trims to empty, so it is rejected here before the dialog is
            // shown or any request is sent.
            if (TextUtils.isEmpty(content)){
                ToastUtil.showToast("请填写信息");
                return;
            }
            showLoadingDialog();
            HttpManager.getInstance(AddCommentActivity.this).addAbilityComment(shopId,content, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The dialog is closed before the isDestroy check, so every success callback
                    // dismisses it.
                    closeLoadingDialog();
                    if (isDestroy){
                        return;
                    }
                    if (result == null){
                        return;
                    }
                    ResponseBean body = GsonUtil.getGson().fromJson(result,ResponseBean.class);
                    // The server message is shown whatever the code; an empty one falls back to
                    // the default success text.
                    showMessage(TextUtils.isEmpty(body.getMessage()) ? "发布成功" : body.getMessage());
                    // Only code 0 counts as success, so listeners for the tag react and the screen
                    // closes; any other code keeps the typed text for another try.
                    if (body.getCode() == 0) {
                        EventBean eb = new EventBean();
                        eb.setTag("face_add_comment_success");
                        EventBus.getDefault().post(eb);
                        finish();
                    }

                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            });
        });
    }

    /**
     * The activity is started only when ClickUtils.isFastClick() returns true; otherwise the call
     * does nothing.
     */
    public static void toActivity(Context context, String shopId){
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context,AddCommentActivity.class);
            intent.putExtra("shopId",shopId);
            context.startActivity(intent);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on to super, so normal touch
        // dispatch still happens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }



}
