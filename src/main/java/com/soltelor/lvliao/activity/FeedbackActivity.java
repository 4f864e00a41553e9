/*
 * Collects free-text feedback, shows a live character count, and posts it to the server. Text
 * changes drive editTextDetailChange, which updates the "n/400" counter and decides when to warn
 * about the limit. Commit trims the text and sends it only if it is non-empty; success finishes
 * the screen, and failure shows the server's message. A phone view dials a fixed number.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_editor_detail)
    EditText idEditorDetail;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    /**
     * Length of the text after the latest edit, refreshed on every change.
     */
    private int detailLength;
    /**
     * Armed at 399 characters and cleared after the limit toast, so the toast shows only when the
     * text reaches 400 from exactly 399.
     */
    private boolean islMaxCount;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("意见反馈");
    }

    @OnTextChanged(value = R.id.id_editor_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        // Counts raw characters, spaces included, while the submitted content is trimmed.
        detailLength = editable.length();
        idEditorDetailFontCount.setText(detailLength + "/400");
        // Typing from 398 to 399 arms the flag and 399 to 400 shows the toast once; pasting from
        // 300 straight to 400 skips 399, so no toast appears, and staying at 400 does not repeat
        // it.
        if (detailLength == 399) {
            islMaxCount = true;
        }
        if (detailLength == 400 && islMaxCount) {
            ToastUtils.showShort("您已达上线（400字）");
            islMaxCount = false;
        }
    }

    @OnClick({R.id.back_iv, R.id.phone_tv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.phone_tv:
                CommonUtil.actionDial(mContext, "13000000000");
                break;
            case R.id.commit_tv:
                String content = idEditorDetail.getText().toString().trim();
                // Text that is only whitespace trims to empty and gets the prompt instead of a
                // request.
                if (!TextUtils.isEmpty(content)) {
                    createFeedback(content);
                } else {
                    ToastUtils.showShort("请您输入所要反馈的问题");
                }
                break;
        }
    }

    private void createFeedback(String content) {
        showLoadingDialog();
        // Callbacks do nothing after the activity is destroyed; on failure the server's errorMsg
        // is shown and the screen stays open so the user can retry.
        HttpManager.getInstance(mContext).addFeedback(content, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage("反馈成功");
                    finish();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            }
        });
    }
}
