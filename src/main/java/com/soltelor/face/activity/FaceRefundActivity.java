/*
 * Screen where the user applies for a refund on one order and gives a reason. The order arrives as
 * a serialized TranBean extra and is displayed by setData(). Tapping the reason row opens
 * CommonReasonSelectActivity, and its result under request code 1001 sets reasonId and reasonStr.
 * The commit button requires both a description and a reason before it calls
 * HttpManager.applyRefundOrder. On response code 0 it posts an EventBus event tagged
 * face_join_apply_refund_success and finishes.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.activity.CommonReasonSelectActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：申请退款
 */
public class FaceRefundActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(com.tellerex.yyblib.R.id.btn_commit)
    Button btnCommit;

    /**
     * Order passed in by toActivity under the key "data"; it is read once in initViewsAndEvents
     * and used both for display and for the id sent on commit.
     */
    private TranBean data;
    private String reasonStr;
    /**
     * Set only from the reason picker's result. Commit refuses to send while it is empty, so a
     * reason must be chosen first.
     */
    private String reasonId;
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_refund;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        data = (TranBean) getIntent().getSerializableExtra("data");
        // Not used locally; it is only forwarded to CommonReasonSelectActivity.toActivityForResult
        // when the reason row is tapped.
        String type = getIntent().getStringExtra("type");
        // Runs before any reason is picked, so reasonStr is still null and the reason row shows
        // its placeholder.
        setData();

        backIv.setOnClickListener(v -> finish());

        tvReason.setOnClickListener(v -> {
            CommonReasonSelectActivity.toActivityForResult(FaceRefundActivity.this, type);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });

        btnCommit.setOnClickListener(v -> {
            String content = titleDescriptionEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("请填写信息");
                return;
            }
            if (TextUtils.isEmpty(reasonId)) {
                ToastUtil.showToast("请选择申请原因");
                return;
            }
            showLoadingDialog();
            // Reason and description are joined with a comma into one field. For reason "Too far"
            // and description "Cannot attend", the request sends "Too far,Cannot attend" along
            // with the order id converted to a string.
            HttpManager.getInstance(mContext).applyRefundOrder(data.getId() + "", reasonStr + "," + content, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // When isDestroy is set, the response is dropped so the views of a finished
                    // screen are not touched.
                    if (isDestroy) return;
                    if (result == null) {
                        return;
                    }
                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // Shows the server message for any code, or a default success text when that
                    // message is empty.
                    showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "申请成功" : responseBean.getMessage());
                    closeLoadingDialog();
                    // Only code 0 counts as success: the tagged event goes to the default EventBus
                    // and the screen closes. Other codes leave the form open.
                    if (responseBean.getCode() == 0) {
                        EventBean eventBean = new EventBean();
                        eventBean.setTag("face_join_apply_refund_success");
                        EventBus.getDefault().post(eventBean);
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

    private void setData() {
        Glide.with(mContext).load(data.getCoverUrl()).apply(new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 6))).
                error(R.mipmap.default_image).into(ivBg);
        tvName.setText(data.getOrderName());
        tvBuyNum.setText("× " + data.getOrderNum());
        tvAmount.setText("¥ " + data.getAmount());
        tvReason.setText(TextUtils.isEmpty(reasonStr) ? "请选择退款原因" : reasonStr);
    }


    public static void toActivity(Context context, TranBean data, String type) {
        // The activity starts only when ClickUtils.isFastClick() returns true; otherwise the call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaceRefundActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1001 are read; a null result intent leaves the previous
        // reason in place.
        if (requestCode == 1001) {
            if (data != null) {
                ResponseBeanList.Data reasonData = (ResponseBeanList.Data) data.getSerializableExtra("reasonSelect");
                reasonId = reasonData.getId() + "";
                reasonStr = reasonData.getTagName();
                tvReason.setText(reasonStr);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, hides the keyboard when EditTextUtil.isShouldHideKeyboard returns
        // true for the focused view and event. The event is always passed to super so normal
        // dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
