package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface DynamicContract {

    interface View extends BaseView {
        void queryDynamicSuccess(List<NineGridModel.Dynamic> list);
        void queryDynamicFailed(int code, String message);
        void addPraiseSuccess(String id);
        /**
         * Adding a praise reports an id, while removing one reports a list position. Both failures
         * go to praiseFailed.
         */
        void removePraiseSuccess(int position);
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
         * startTime, endTime and keyword filter the query alongside pageNum and pageSize.
         */
        void queryDynamic(String type,  int pageNum, int pageSize, boolean isSearch, String startTime, String endTime, String keyword);
        void addPraise(String targetId);
        void removePraise(String targetId);
        void share(String id, String type, String userId);
    }
}
