/*
 * Presenter for the main screen, reached over the network through the inherited httpManager.
 * getUser fetches the signed-in user's profile, copies id, phone, buyPsw and wechatId into the
 * static Constants fields, hands the profile to the view, and then binds the user id as a push
 * alias. getCheckForceUpdate fetches update info. It starts the update flow for a non-forced
 * update; otherwise, or on an empty answer, a parse error or a failed request, it queries an alert
 * activity and may open DialogActivity. Callbacks that touch the view check it first, because
 * detachView clears it.
 */
package com.soltelor.lvliao.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.soltelor.lvliao.activity.DialogActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.MainContract;
import com.soltelor.lvliao.model.AlertActivityModel;
import com.soltelor.lvliao.model.UpdateInfoModel;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.util.UpdateAppUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends AbstractPresenter implements MainContract.Presenter {

    /**
     * Null after detachView; the getUser callbacks skip all work, including the Constants writes,
     * once it is cleared.
     */
    private MainContract.View mView;
    /**
     * Used for the update helpers, the push agent and the dialog launch; the non-forced update
     * branch casts it to Activity, so an Activity context is expected.
     */
    private Context mContext;

    public MainPresenter(Context context, MainContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getUser() {
        // The empty first argument is passed through unchanged.
        httpManager.getUser("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    UserInfoModel model = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    // These static fields are shared app-wide, and they are written before
                    // setAlias runs, because setAlias reads Constants.userId.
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

    @Override
    public void getCheckForceUpdate() {
        httpManager.getCheckForceUpdate(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    // Two-step parse: org.json pulls "data" out as a string, and Gson then maps
                    // it. optString gives "" when "data" is absent, and Gson turns "" into null,
                    // which leads to the else branch.
                    JSONObject object = new JSONObject(result);
                    String data = object.optString("data");
                    UpdateInfoModel model = new Gson().fromJson(data, UpdateInfoModel.class);
                    if (model != null) {
                        UpdateInfoModel updateInfoModel = UpdateAppUtil.getUpdateInfo(mContext, model);
                        // Only the exact string "1" takes this branch; any other value, including
                        // null, goes to updateApp. The call on the literal means a null flag
                        // cannot throw here.
                        if ("1".equals(updateInfoModel.getForceFlag())) {
                            queryAlertActivity();
                        } else {
                            UpdateAppUtil.updateApp((Activity) mContext, updateInfoModel);
                        }
                    } else {
                        // No update model, so the flow falls through to the alert query, as it
                        // does for a parse error or a failed request.
                        queryAlertActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryAlertActivity();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                queryAlertActivity();
            }
        });
    }

    /**
     * Asks the HttpManager singleton for alert data with the argument "1". A dialog opens only
     * when the response has data and a non-empty alertImg. The view is not consulted, so this runs
     * even after detachView.
     */
    private void queryAlertActivity() {
        HttpManager.getInstance(mContext).queryAlertActivity("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                AlertActivityModel model = GsonUtil.getGson().fromJson(result, AlertActivityModel.class);
                if (model.getData() != null) {
                    if (!TextUtils.isEmpty(model.getData().getAlertImg()))
                        new Handler().postDelayed(() -> DialogActivity.toActivity(mContext, model.getData()), 1000);
                }
            }

            // A failed alert query is dropped silently: no dialog opens and no view callback runs.
            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }


    /**
     * Registers Constants.userId under a fixed alias type. The result lambda only logs the
     * message, and success or failure is not acted on.
     */
    private void setAlias() {
        PushAgent.getInstance(mContext).setAlias(Constants.userId, "旅聊", (isSuc, message) -> {
            LogUtil.e("绑定别名：" + "message：-------->  " + message);
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
