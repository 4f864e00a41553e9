/*
 * Handles the reply to a delete request sent from FaceOrderPublishActivity's dialog. On success it
 * shows the message, or a default deleted text, reloads the list, broadcasts a status-change event
 * and closes the dialog. On failure it shows the error and closes the dialog.
 */
package com.soltelor.face.activity;

import android.text.TextUtils;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.model.EventBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

class DeleteAbilityCallback implements ReqCallBack<String> {
    final FaceOrderPublishActivity activity;

    DeleteAbilityCallback(final FaceOrderPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(String result) {
        if (result == null) {
            return;
        }
        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
        activity.showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "删除成功" : responseBean.getMessage());
        // 刷新
        activity.refreshLayout.autoRefresh();
        // Posted on the default EventBus, so FaceOrderPublishActivity's subscriber, which listens
        // for this tag, and any other registered EventBean subscriber receive it.
        EventBean eventBean = new EventBean();
        eventBean.setTag("face_publish_visa_order_status_change");
        EventBus.getDefault().post(eventBean);
        activity.mUserDialog.dismiss();
    }
    @Override
    public void onReqFailed(int errorCode, String errorString) {
        activity.showMessage(errorString);
        activity.mUserDialog.dismiss();
    }
}
