/*
 * Handles the reply to a cancel-order request sent from FaceOrderPublishActivity's confirmation
 * dialog. On success it shows a message, reloads the list through the activity's refresh layout
 * and closes the dialog. On failure it shows the error text and closes the dialog.
 */
package com.soltelor.face.activity;

import android.text.TextUtils;

import com.soltelor.dating.bean.ResponseBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

class CancelOrderCallback implements ReqCallBack<String> {
    final FaceOrderPublishActivity activity;

    CancelOrderCallback(final FaceOrderPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(String result) {
        if (result == null) {
            return;
        }
        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
        // The reply's code is not looked at here. Its message is shown, and the default
        // cancel-succeeded text is used only when that message is empty.
        activity.showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "取消成功" : responseBean.getMessage());
        // 刷新
        activity.refreshLayout.autoRefresh();
        activity.mUserDialog.dismiss();
    }
    @Override
    public void onReqFailed(int errorCode, String errorString) {
        activity.showMessage(errorString);
        activity.mUserDialog.dismiss();
    }
}
