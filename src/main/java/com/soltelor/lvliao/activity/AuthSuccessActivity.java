/*
 * Shows the name and certificate number of a certification record. initViewsAndEvents requests the
 * record through HttpManager, and the success callback parses the JSON with Gson into
 * UserCertModel and fills two labels. Both callbacks skip UI work once isDestroy is set, since the
 * response can arrive after the screen has closed.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserCertModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class AuthSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;

    /**
     * The screen starts only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, AuthSuccessActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("实名认证");
        getUserCert();
    }

    public void getUserCert() {
        HttpManager.getInstance(mContext).getUserCert(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    // Parses the whole response, then shows getName and getCertificate from its
                    // data.
                    UserCertModel model = GsonUtil.getGson().fromJson(result, UserCertModel.class);
                    UserCertModel.UserCert userCert = model.getData();
                    nameTv.setText(userCert.getName());
                    idTv.setText(userCert.getCertificate());

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    showMessage(errorMsg);
                }
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // Only back_iv is bound, so this check matches every click the handler receives.
        if (view.getId()==R.id.back_iv){
            onBackPressed();

        }
    }
}
