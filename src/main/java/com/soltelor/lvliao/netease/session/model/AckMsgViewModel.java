/*
 * ViewModel that exposes a message's team read-receipt info as LiveData, fetched once from
 * AckModelRepository.
 */
package com.soltelor.lvliao.netease.session.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

public class AckMsgViewModel extends ViewModel {

    private AckModelRepository ackModelRepository;
    private LiveData<TeamMsgAckInfo> teamMsgAckInfo;

    public void init(IMMessage imMessage) {
        // Once the LiveData exists, later init calls are ignored, so a different message passed
        // afterwards does not replace the first.
        if (this.teamMsgAckInfo != null) {
            return;
        }
        ackModelRepository = new AckModelRepository();
        teamMsgAckInfo = ackModelRepository.getMsgAckInfo(imMessage);
    }

    /**
     * Returns null until init has run.
     */
    public LiveData<TeamMsgAckInfo> getTeamMsgAckInfo() {
        return teamMsgAckInfo;
    }


}
