/*
 * Shows the review state of five driver certification items and submits them for review. Each
 * fetch asks the server for the user's certification record, parses it with Gson into
 * CertificationBean, and reinstalls the click listeners with that record. It then colours and
 * labels the five state texts by the record's status. Tapping a row opens that item's screen with
 * the record. The submit button checks that all five fields are filled, asks for confirmation if
 * the record is already approved, then commits the record id. A successful commit shows a dialog
 * and posts an EventBus event tagged driver_commit_certification_success.
 */
package com.soltelor.driver.activity;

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

public class DriverAuthActivity extends BaseActivity {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_identity_state)
    TextView tvIdentityState;
    @BindView(R.id.rl_identity_info)
    RelativeLayout rlIdentityInfo;
    @BindView(R.id.tv_driver_state)
    TextView tvDriverState;
    @BindView(R.id.rl_driver_info)
    RelativeLayout rlDriverInfo;
    @BindView(R.id.tv_car_state)
    TextView tvCarState;
    @BindView(R.id.rl_car_info)
    RelativeLayout rlCarInfo;
    @BindView(R.id.tv_person_state)
    TextView tvPersonState;
    @BindView(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    /**
     * Row and state label for the item whose state follows getVehicleLicenseFront and whose screen
     * is DriverXSAuthActivity.
     */
    @BindView(R.id.rl_xingshi_info)
    RelativeLayout rlXingshiInfo;
    @BindView(R.id.tv_xingshi_state)
    TextView tvXingshiState;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        getCertification();
    }

    private void getCertification() {
        // The callback ignores a null result and shows the server's message when the request
        // fails.
        HttpManager.getInstance(mContext).getUserCertCarInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                CertificationBean bean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                // Listeners are installed before the null-data check, so with no record the rows
                // still open, passing null, and the submit button stops at its first check.
                initListener(bean);
                if(bean.getData() == null){
                    return;
                }
                // Status 0 gives per-item labels, 1 marks all items under review, 2 marks all
                // approved in green, and 3 marks all failed. Any other value leaves the labels as
                // they were.
                switch (bean.getData().getStatus()){
                    // Each label turns red and reads "信息待补充" when its own field is empty,
                    // otherwise "未认证". A record with a name but no car image therefore shows the
                    // identity item as "未认证" and the car item as "信息待补充".
                    case 0:
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if(TextUtils.isEmpty(bean.getData().getName())){
                            tvIdentityState.setText("信息待补充");
                        }else{
                            tvIdentityState.setText("未认证");
                        }

                        tvDriverState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if(TextUtils.isEmpty(bean.getData().getDrivingLicense())){
                            tvDriverState.setText("信息待补充");
                        }else{
                            tvDriverState.setText("未认证");
                        }

                        tvXingshiState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if(TextUtils.isEmpty(bean.getData().getVehicleLicenseFront())){
                            tvXingshiState.setText("信息待补充");
                        }else{
                            tvXingshiState.setText("未认证");
                        }

                        tvCarState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if(TextUtils.isEmpty(bean.getData().getCarImg())){
                            tvCarState.setText("信息待补充");
                        }else{
                            tvCarState.setText("未认证");
                        }

                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        if(TextUtils.isEmpty(bean.getData().getPersonageImg())){
                            tvPersonState.setText("信息待补充");
                        }else{
                            tvPersonState.setText("未认证");
                        }
                        break;
                    case 1:
                        tvIdentityState.setText("审核中");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvDriverState.setText("审核中");
                        tvDriverState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvXingshiState.setText("审核中");
                        tvXingshiState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvCarState.setText("审核中");
                        tvCarState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvPersonState.setText("审核中");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        break;
                    case 2:
                        tvIdentityState.setText("审核通过");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_5AC652));
                        tvDriverState.setText("审核通过");
                        tvDriverState.setTextColor(getResources().getColor(R.color.text_5AC652));
                        tvXingshiState.setText("审核通过");
                        tvXingshiState.setTextColor(getResources().getColor(R.color.text_5AC652));
                        tvCarState.setText("审核通过");
                        tvCarState.setTextColor(getResources().getColor(R.color.text_5AC652));
                        tvPersonState.setText("审核通过");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_5AC652));
                        // Only the approved status changes the submit button's text.
                        btnBuy.setText("修改信息，提交审核");
                        break;
                    case 3:
                        tvIdentityState.setText("审核失败");
                        tvIdentityState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvDriverState.setText("审核失败");
                        tvDriverState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvXingshiState.setText("审核失败");
                        tvXingshiState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvCarState.setText("审核失败");
                        tvCarState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        tvPersonState.setText("审核失败");
                        tvPersonState.setTextColor(getResources().getColor(R.color.text_FF7676));
                        break;


                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    @Override
    protected void onStart() {
        // Fetching again on each start refreshes the labels and the record captured by the
        // listeners when the user returns from an item screen.
        super.onStart();
        getCertification();
    }

    /**
     * Runs after every successful fetch and replaces the previous listeners. Each lambda captures
     * this record, so taps always act on the latest fetched data.
     */
    private void initListener(CertificationBean data) {
        ivClose.setOnClickListener(v -> {
            finish();
        });
        rlIdentityInfo.setOnClickListener(v -> {
            DriverIdentityAuthActivity.toActivity(DriverAuthActivity.this,data.getData());
        });
        rlDriverInfo.setOnClickListener(v -> {
            DriverJiaAuthActivity.toActivity(DriverAuthActivity.this,data.getData());
        });

        rlXingshiInfo.setOnClickListener(v -> {
            DriverXSAuthActivity.toActivity(DriverAuthActivity.this,data.getData());
        });
        rlCarInfo.setOnClickListener(v -> {
            DriverCarAuthActivity.toActivity(DriverAuthActivity.this,data.getData());
        });
        rlPersonInfo.setOnClickListener(v -> {
            DriverPersonalAuthActivity.toActivity(DriverAuthActivity.this,data.getData());
        });
        btnBuy.setOnClickListener(v -> {
            // The five checks run in display order and stop at the first empty field. For example,
            // with a name but no driving licence the user sees "请完善驾驶证信息" and nothing is
            // submitted.
            if(data.getData()!=null&& !TextUtils.isEmpty(data.getData().getName())){

            }else{
                showMessage("请完善身份证信息");
                return;
            }
            if(data.getData()!=null&& !TextUtils.isEmpty(data.getData().getDrivingLicense())){

            }else{
                showMessage("请完善驾驶证信息");
                return;
            }
            if(data.getData()!=null&& !TextUtils.isEmpty(data.getData().getVehicleLicenseFront())){

            }else{
                showMessage("请完善行驶证信息");
                return;
            }
            if(data.getData()!=null&& !TextUtils.isEmpty(data.getData().getCarImg())){

            }else{
                showMessage("请完善车辆照片");
                return;
            }
            if(data.getData()!=null&& !TextUtils.isEmpty(data.getData().getPersonageImg())){

            }else{
                showMessage("请完善个人信息");
                return;
            }
            UserDialog dialog = new UserDialog(DriverAuthActivity.this);
            // An approved record needs confirmation first, where cancel only closes the dialog.
            // Every other status commits at once.
            if(data.getData().getStatus() == 2){
                dialog.showBottomCommon("提示", "您已审核通过，是否确认再次提交审核？", "取消", "确认", view -> {
                    dialog.dismiss();
                }, view -> {
                    // The numeric id is sent as its decimal string.
                    commit(data.getData().getId()+"");
                    dialog.dismiss();
                });
            }else{
                commit(data.getData().getId()+"");
            }
        });
    }

    private void commit(String id) {
        HttpManager.getInstance(DriverAuthActivity.this).commitUserCertiInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A null result produces neither the dialog nor the event.
                if (result == null) {
                    return;
                }
                showDialog();
                // The event goes out as soon as the request succeeds, without waiting for the
                // dialog to be acknowledged.
                EventBean bean = new EventBean();
                bean.setTag("driver_commit_certification_success");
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
        dialog.setOnConfirmListener("我知道了", view -> {
            // Acknowledging the dialog leaves this screen through the normal back behaviour.
            onBackPressed();
        });
        dialog.show();

    }

    /**
     * Starts the screen with no extras, since it loads its record itself.
     */
    public static void toActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, DriverAuthActivity.class));
    }
}
