package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface DynamicContract {

    interface View extends BaseView {
        void queryDynamicSuccess(List<NineGridModel.Dynamic> list);
        void queryDynamicFailed(int code, String message);
        void addPraiseSuccess(String data);
        /**
         * Adding a praise reports the reply's "count,points" text, while removing one reports the
         * new praise count. Both failures go to praiseFailed.
         */
        void removePraiseSuccess(int praiseCount);
        void praiseFailed(int code, String message);
        void shareAction(ShareBean.AppShare appShare);
        void onReqFailed(int code, String message);
    }

    /** The community list (CommunityFragment). */
    interface View2 {
        void showDynamics(List<NineGridModel.Dynamic> dynamics);
        void onPraiseFailed(int code, String msg);
        void onLoadFailed(int code, String msg);
        void showPraised();
        void showUnpraised();
    }

    interface Presenter extends BasePresenter {
        /**
         * isFollow, gambit, keywords and userId filter the query alongside startIndex and pageSize.
         */
        void queryDynamic(String startId,  int startIndex, int pageSize, boolean isFollow, String gambit, String keywords, String userId);
        void addPraise(String targetId);
        void removePraise(String targetId);
        void share(String type, String tradeId, String byUserId);
    }
}
