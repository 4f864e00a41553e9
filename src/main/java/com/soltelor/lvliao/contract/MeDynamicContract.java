/*
 * MVP contract for one user's list of dynamics and for sharing one of them. Paged results arrive
 * at queryDynamicSuccess or queryDynamicFailed.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface MeDynamicContract {

    interface View extends BaseView {
        void queryDynamicSuccess(List<NineGridModel.Dynamic> list);
        void queryDynamicFailed(int code, String message);
        void shareAction(ShareBean.AppShare appShare);
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Paged like queryDynamic in DynamicContract, but filtered only by userId.
         */
        void queryMeDynamic(int startIndex, int pageSize, String userId);

        /**
         * The share data reaches the View as an AppShare through shareAction.
         */
        void share(String type, String tradeId, String byUserId);
    }
}
