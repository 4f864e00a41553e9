/*
 * MVP contract for a paged, filtered list of PleaseTakeModel entries, whose results reach the View
 * through queryTakeSuccess or queryTakeFailed.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface EntrustContract {

    interface View extends BaseView {

        void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> list);
        void queryTakeFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes only an id, and no callback in this View reports its result.
         */
        void readInvite(String id);
        /**
         * A paged query filtered by status, the two nations and keywords.
         */
        void queryTake(String status,
                              String sendNation,
                              String harvestNation,
                              int startIndex, int pageSize,
                              String keywords);
    }
}
