/*
 * Shows a tour-guide certification screen with three sections (identity, guide certificate,
 * personal info), each with a status label, and a submit button. getCertification fetches the
 * user's record, and onStart calls it again, so coming back from an edit screen reloads it. Each
 * response rebinds the click listeners to the new bean and sets label text and colours from the
 * record's status. The button requires name, certificate number and personal image in that order,
 * asks for confirmation when the record is already approved, then commits by id. A successful
 * commit posts an EventBus tag and shows a dialog whose button leaves the screen.
 */
package com.soltelor.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class GuideAuthActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_identity_info)
    RelativeLayout rlIdentityInfo;
    @BindView(R.id.tv_identity_state)
    TextView tvIdentityState;
    @BindView(R.id.rl_guide_info)
    RelativeLayout rlGuideInfo;
    @BindView(R.id.tv_guide_state)
    TextView tvGuideState;
    @BindView(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.tv_person_state)
    TextView tvPersonState;
    @BindView(R.id.btn_buy)
    TextView btnBuy;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        // Makes the status bar translucent with dark icons.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        getCertification();
        ivClose.setOnClickListener(view -> {
            finish();
        });

    }

    private void getCertification() {
        // The first argument is sent empty.
        HttpManager.getInstance(mContext).getUserTourGuideInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) return;
                CertificationBean bean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                // Listeners are bound before the null check, so the rows and the button respond
                // even when the record is missing; a later response rebinds them to the newer
                // bean.
                initListener(bean);
                if (bean.getData() == null) {
                    return;
                }
                // Status 0 labels each section by whether its field is filled. Statuses 1 and 3
                // give all three labels one shared text in the red colour, and 2 gives them
                // another in green. Any other value leaves the labels as they are.
                switch (bean.getData().getStatus()) {
                    case 0:
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        // An empty name gives one text and a filled one another; the two sections
                        // below use the same rule for their own fields.
                        if (TextUtils.isEmpty(bean.getData().getName())) {
                            tvIdentityState.setText("信息待补充");
                        } else {
                            tvIdentityState.setText("未认证");
                        }

                        tvGuideState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if (TextUtils.isEmpty(bean.getData().getTourConductorNum())) {
                            tvGuideState.setText("信息待补充");
                        } else {
                            tvGuideState.setText("未认证");
                        }

                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if (TextUtils.isEmpty(bean.getData().getPersonageImg())) {
                            tvPersonState.setText("信息待补充");
                        } else {
                            tvPersonState.setText("未认证");
                        }
                        break;
                    case 1:
                        tvIdentityState.setText("审核中");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));

                        tvGuideState.setText("审核中");
                        tvGuideState.setTextColor(getResources().getColor(R.color.text_FF7676));

                        tvPersonState.setText("审核中");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        break;
                    case 2:
                        tvIdentityState.setText("审核通过");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_5AC652));

                        tvGuideState.setText("审核通过");
                        tvGuideState.setTextColor(getResources().getColor(R.color.text_5AC652));

                        tvPersonState.setText("审核通过");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_5AC652));

                        // Only the approved status changes the button text.
                        btnBuy.setText("修改信息，提交审核");
                        break;
                    case 3:
                        tvIdentityState.setText("审核失败");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));

                        tvGuideState.setText("审核失败");
                        tvGuideState.setTextColor(getResources().getColor(R.color.text_FF7676));

                        tvPersonState.setText("审核失败");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        break;
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure a message is shown, and the labels and listeners keep their earlier
                // state.
                showMessage(errorMsg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads whenever the screen becomes visible again, for example after an edit activity
        // closes.
        getCertification();
    }

    /**
     * Each row opens its edit screen with the record captured by this bean, which can be null.
     */
    private void initListener(CertificationBean data) {
        rlIdentityInfo.setOnClickListener(view -> {
            IdentityAuthActivity.toActivity(this, data.getData());
        });
        rlGuideInfo.setOnClickListener(view -> {
            TourGuideAuthActivity.toActivity(this, data.getData());
        });
        rlPersonInfo.setOnClickListener(view -> {
            PersonalAuthActivity.toActivity(this, data.getData());
        });
        btnBuy.setOnClickListener(view -> {
            // The checks run in order and stop at the first gap: with a name but no certificate
            // number, the second message is shown. Each repeats the null check so it holds on its
            // own.
            if (data.getData() == null || TextUtils.isEmpty(data.getData().getName())) {
                showMessage("请完善身份证信息");
                return;
            }

            if (data.getData() == null || TextUtils.isEmpty(data.getData().getTourConductorNum())) {
                showMessage("请完善导游证信息");
                return;
            }
            if (data.getData() == null || TextUtils.isEmpty(data.getData().getPersonageImg())) {
                showMessage("请完善个人信息");
                return;
            }
            UserDialog dialog = new UserDialog(this);
            // Status 2 needs confirmation: cancel only closes the dialog, and confirm commits,
            // then closes it.
            if (data.getData().getStatus() == 2) {
                dialog.showBottomCommon("提示", "您已审核通过，是否确认再次提交审核？", "取消", "确认", cancelView -> {
                            dialog.dismiss();
                        }
                        , confirmView -> {
                            commit(data.getData().getId() + "");
                            dialog.dismiss();
                        });
                return;
            }
            // Any other status commits straight away, with the id converted to a string.
            commit(data.getData().getId() + "");
        });
    }

    private void commit(String id) {
        HttpManager.getInstance(this).commitUserCertiInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A null body gives no dialog and no event.
                if (result == null) {
                    return;
                }
                showDialog();
                EventBean bean = new EventBean();
                // Other subscribers can react to this tag; FaceListFragment's handler does not
                // listen for it.
                bean.setTag("tour_guide_commit_certification_success");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });

    }

    private void showDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        dialog.setOnConfirmListener("我知道了", confirmDialog -> {
            // Confirming the dialog leaves this screen through the back action.
            onBackPressed();
        });
        dialog.show();
    }

    /**
     * Starts the screen with no extras; the record is fetched after it opens.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, GuideAuthActivity.class));
    }
}
