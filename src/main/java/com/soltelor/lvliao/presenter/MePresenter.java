/*
 * Presenter for the profile screen. getUser loads the current user, stores id, phone, buyPsw and
 * wechatId in the static Constants fields, shows the profile and binds the push alias. uploadFile
 * shows a loading dialog, updates its text with upload progress, and returns the response's "data"
 * string to the view. saveUser sends a background image value and shows the user the server
 * returns. Upload results are posted through the inherited okHttpHandler before the dialog and
 * view are touched.
 */
package com.soltelor.lvliao.presenter;

import android.content.Context;

import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.MeContract;
import com.soltelor.lvliao.model.UserInfoModel;
import com.umeng.message.PushAgent;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;

import okhttp3.Call;

import org.json.JSONObject;

public class MePresenter extends AbstractPresenter implements MeContract.Presenter {

    /**
     * Cleared by detachView; callbacks check it before use.
     */
    private MeContract.View mView;
    private Context mContext;

    public MePresenter(Context context, MeContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getUser() {
        httpManager.getUser("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    UserInfoModel model = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    // Same shared static fields as on the main screen; setAlias below depends on
                    // userId being set first.
                    Constants.userId = model.getData().getId();
                    Constants.phone = model.getData().getPhone();
                    Constants.buyPsw = model.getData().getBuyPsw();
                    Constants.weChatId = model.getData().getWechatId();
                    mView.getUserSuccess(model.getData());
                    setAlias();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.getUserFailed(errCode, errorMsg);
                }
            }
        });
    }

    private void setAlias() {
        // Binds Constants.userId as the push alias; the outcome is only logged.
        PushAgent.getInstance(mContext).setAlias(Constants.userId, "旅聊", (isSuc, message) -> {
            LogUtil.e("绑定别名：" + "message：-------->  " + message);
        });
    }

    @Override
    public void uploadFile(LoadingDialog loadingDialog, File file, String type) {
        // The dialog is shown before the request starts. It is dismissed only in the success and
        // failure posts, and only while the view is attached.
        loadingDialog.show();
        httpManager.upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean done) {
                // Example: remaining 250 of total 1000 gives 0.25, data = 0.75, shown as "75%". A
                // total of 0 gives NaN or Infinity.
                double process = (remaining * 1.0) / (total * 1.0);
                double data = 1 - process;
                // A new percent formatter is created on each progress callback; it renders
                // fractions such as 0.75 as "75%".
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                LogUtil.e("进度" + percentFormat.format(data));
                // The dialog text is changed inside a post through okHttpHandler, not directly in
                // the progress callback.
                okHttpHandler.post(() -> {
                    if (loadingDialog != null)
                        loadingDialog.setLoadText("正在上传" + NumberFormat
                                .getPercentInstance().format(data));
                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString yields "" when "data" is missing, and that empty string is then
                    // passed to upLoadSuccess.
                    String data = object.optString("data");
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // A parse failure is only printed; no view callback runs and the dialog is not
                    // dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        mView.upLoadFailed(errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {

            }
        });
    }

    @Override
    public void saveUser(String bgImg) {
        // The response is parsed as a user profile and routed through the same getUserSuccess and
        // getUserFailed callbacks as getUser. Unlike getUser, it does not update Constants or the
        // push alias.
        httpManager.saveUser(bgImg, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    UserInfoModel model = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    mView.getUserSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.getUserFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
