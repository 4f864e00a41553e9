/*
 * Shows three privacy switches, loads their state from the server, and sends all three values back
 * whenever any one changes. The applyingSettings flag links the two directions. While server
 * values are written into the switches, the change listeners still fire, and the flag stops them
 * from sending those values back. A failed save reloads the server state, so the switches do not
 * show a value that was not stored.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.dating.utils.SwitchButton;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.GsonUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class SecretActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_phone)
    SwitchButton switchPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.switch_account)
    SwitchButton switchAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.switch_push)
    SwitchButton switchPush;
    /**
     * True only while getUserSetting's success callback is setting the switches; setNewState
     * checks it.
     */
    private boolean applyingSettings;

    public static void toActivity(Context context){
        context.startActivity(new Intent(context,SecretActivity.class));
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        tvTitle.setText("隐私设置");
        // The load is asynchronous, so its callback runs after setListener has attached the
        // listeners; that is why applyingSettings is needed.
        getUserSetting();
        setListener();
    }

    private void setListener() {
        backIv.setOnClickListener(view -> onBackPressed());
        switchPhone.setOnCheckedChangeListener((view, isChecked) -> {
            setNewState();
        });
        switchAccount.setOnCheckedChangeListener((view, isChecked) -> {
            setNewState();
        });
        switchPush.setOnCheckedChangeListener((view, isChecked) -> {
            setNewState();
        });
    }

    /**
     * 网络请求设置最新用户状态信息
     */
    private void setNewState() {
        if (applyingSettings) {
            return;
        }
        // Each change sends the full set of three values, not just the switch that moved.
        HttpManager.getInstance(this).setUserPrivacy(switchPhone.isChecked(), switchAccount.isChecked(),switchPush.isChecked(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result==null){
                    return;
                }
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
                // Reloading returns the switches to the server's values, and because that reload
                // sets applyingSettings it does not trigger another save.
                getUserSetting();
            }
        });
    }

    private void getUserSetting(){
        HttpManager.getInstance(mContext).getUserPrivacy(new ReqCallBack<String>(){
            @Override
            public void onReqSuccess(String result) {
                if (result==null){
                    return;
                }
                ResponseBeanObject.Data datas = GsonUtils.fromJson(result,ResponseBeanObject.class).getData();
                // Set before the first setChecked call and cleared after the last, so the three
                // listener calls this triggers return early in setNewState.
                applyingSettings = true;
                if (datas.isPhoneQuery()){
                    switchPhone.setChecked(true);
                }else {
                    switchPhone.setChecked(false);
                }
                if (datas.isTourchatNumQuery()){
                    switchAccount.setChecked(true);
                }else {
                    switchAccount.setChecked(false);
                }
                if (datas.isPush()){
                    switchPush.setChecked(true);
                }else {
                    switchPush.setChecked(false);
                }
                applyingSettings = false;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }
}
