/*
 * Screen for entering a refusal reason of at most 30 characters, with a counter showing how many
 * remain. Submitting calls abilityDisposeRefund with the id from the launching intent and false.
 * On success it shows the server message, posts an EventBean carrying the caller's tag and closes.
 * On failure it only shows the error.
 */
package com.soltelor.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写拒绝原因
 */
public class RefuseReasonActivity extends BaseActivity {


    @BindView(R.id.sign_et)
    AppCompatEditText signEt;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.right_tv)
    TextView rightTv;


    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; the "id" and "tag" extras
     * set here are read back in initViewsAndEvents.
     */
    public static void toActivity(Activity context, String id, String tag) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RefuseReasonActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("tag", tag);
            context.startActivity(intent);
        }
    }

    private String id;
    private String tag;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        // The 30-character limit must match the 30 used by editTextSignChange, or the counter
        // drifts from the real cap.
        signEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refuse_reason;
    }

    @OnTextChanged(value = R.id.sign_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextSignChange(Editable editable) {
        // Shows characters remaining: 12 typed gives 18.
        int size = 30 - editable.length();
        tvCount.setText(size + "");
    }

    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                // Whitespace-only input trims to empty and is rejected before any request.
                String trim = signEt.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showMessage("请填写拒绝原因");
                    return;
                }
                // Sends the id from the intent, false and the trimmed reason; the id is null if
                // the screen was started without the extra.
                HttpManager.getInstance(mContext).abilityDisposeRefund(id, false, trim, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "操作成功" : responseBean.getMessage());
                        EventBean b = new EventBean();
                        // The tag comes from the caller, so the opener chooses which EventBus
                        // subscribers react, such as a list screen refreshing on its own tag.
                        b.setTag(tag);
                        EventBus.getDefault().post(b);
                        // The screen closes only on success; after a failure it stays open so the
                        // user can retry.
                        finish();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
        }

    }
}
