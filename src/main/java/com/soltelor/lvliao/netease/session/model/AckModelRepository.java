/*
 * Returns a LiveData at once and fills it later from the IM service's receipt-detail callback.
 * Observers see a value only on success; a failure or an exception leaves it without a value and
 * gives no other signal.
 */
package com.soltelor.lvliao.netease.session.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

/**
 * Fetches who of a team has read a message, from the IM service.
 */
public class AckModelRepository {

    public LiveData<TeamMsgAckInfo> getMsgAckInfo(IMMessage message) {
        // A new LiveData per call, so each call sends its own request, and callers must observe
        // the instance they got back.
        MutableLiveData<TeamMsgAckInfo> info = new MutableLiveData<>();
        NIMClient.getService(MsgService.class).fetchTeamMessageReceiptDetail(message).setCallback(new RequestCallback<TeamMsgAckInfo>() {
            @Override
            public void onSuccess(TeamMsgAckInfo result) {
                // setValue, unlike postValue, is allowed only on the main thread, so this relies
                // on the callback being delivered there.
                info.setValue(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        return info;
    }
}
