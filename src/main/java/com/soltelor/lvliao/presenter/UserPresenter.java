/*
 * Saves the user's profile and uploads profile files. saveUser sends the fields to httpManager. On
 * success it passes the parsed UserInfoModel data to the view and then writes the same avatar,
 * nickname, sex, birthday and signature to NIMClient's UserService. uploadFile shows the caller's
 * dialog, puts the upload percentage in its text, and returns the URL from the reply's data field.
 * detachView clears mView, and every callback checks it first.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.UserContract;
import com.soltelor.lvliao.model.UserInfoModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserPresenter extends AbstractPresenter implements UserContract.Presenter {

    private UserContract.View mView;

    public UserPresenter(UserContract.View v) {
        mView = v;
    }

    @Override
    public void saveUser(final String avatar, final String nickName, final String sex, String birthday, final String signature) {
        // birthday is not declared final, yet the callback captures it. That compiles because it
        // is never reassigned.
        httpManager.saveUser(avatar, nickName, sex, birthday, signature, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Both the view update and the NIM update sit inside this check, so after
                // detachView the NIM profile is not updated either.
                if (mView != null) {
                    UserInfoModel model = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    mView.saveUserSuccess(model.getData());
                    // Capacity 5 fits the five fields put below.
                    Map<UserInfoFieldEnum, Object> map = new HashMap<>(5);
                    map.put(UserInfoFieldEnum.AVATAR, avatar);
                    map.put(UserInfoFieldEnum.Name, nickName);
                    map.put(UserInfoFieldEnum.GENDER, sex);
                    map.put(UserInfoFieldEnum.BIRTHDAY, birthday);
                    map.put(UserInfoFieldEnum.SIGNATURE, signature);
                    // Sends the values the caller passed in, not any values from the server reply.
                    NIMClient.getService(UserService.class).updateUserInfo(map);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.saveUserFailed(errCode, errorMsg);
                }
            }
        });
    }


    @Override
    public void uploadFile(final LoadingDialog loadingDialog, File file, String fileType) {
        loadingDialog.show();
        httpManager.upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The URL comes from the data field. A reply that is not a JSON object lands
                    // in the catch block, which only prints the exception.
                    final String imgUrl = obj.optString("data");
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            // The dialog is dismissed inside the mView check, together with the
                            // success call.
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(imgUrl);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        // The failure carries httpManager's code and message unchanged.
                        mView.upLoadFailed(errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                double v = remainingBytes * 1.0 / totalBytes;
                // This is the fraction already sent. For example, totalBytes 800 with
                // remainingBytes 200 gives v 0.25 and percent 0.75, which shows as 75 percent.
                double percent = 1 - v;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percent));
                okHttpHandler.post(() -> {
                    // The dialog is updated whether or not a view is still attached, since only
                    // the dialog reference is checked.
                    if (loadingDialog != null) {
                        loadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percent));
                    }
                });
            }
        });
    }

    @Override
    public void detachView() {
        // Callbacks arriving after this skip both the view and the NIM update.
        mView = null;
    }

}
