/*
 * Handles the reply to the request that approves a refund from FaceOrderPublishActivity's dialog.
 * On success it shows the server message, or a default operation-succeeded text when that message
 * is empty, reloads the list and closes the dialog. On failure it shows the error text and closes
 * the dialog.
 */
package com.soltelor.face.activity;

import android.text.TextUtils;

import com.soltelor.dating.bean.ResponseBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

class DisposeRefundCallback implements ReqCallBack<String> {
    final FaceOrderPublishActivity activity;

    DisposeRefundCallback(final FaceOrderPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(String result) {
        if (result == null) {
            return;
        }
        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
        activity.showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "操作成功" : responseBean.getMessage());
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
