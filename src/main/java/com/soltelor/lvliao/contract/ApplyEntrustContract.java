/*
 * MVP contract for a list of PleaseGettingModel entries and their status. The Presenter pages the
 * list and edits one entry, and the View receives the list, take-send and edit outcomes, plus a
 * general failure callback.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface ApplyEntrustContract {

    interface View extends BaseView {

        void gettingListSuccess(List<PleaseGettingModel.LlPleaseGetting> list);
        void takeSendSuccess();
        void takeSendFailed(int code, String message);
        void editGettingSuccess();
        void editGettingFailed(int code, String message);
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * The list is paged by startIndex and pageSize, and results arrive through
         * gettingListSuccess.
         */
        void gettingList(String status, String pleaseStatus, String pleaseId, String gettingId, int startIndex, int pageSize);
        /**
         * Sets the status of the entry with this id. The outcome arrives at editGettingSuccess or
         * editGettingFailed.
         */
        void editGetting(String id, String status);
    }
}
