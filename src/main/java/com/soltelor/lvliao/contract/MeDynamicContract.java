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
         * Paged like queryDynamic in DynamicContract, but with no search filters. distanceSort is
         * a string.
         */
        void queryMeDynamic(int pageNum, int pageSize, String distanceSort);

        void share(String id, String type, String userId);
    }
}
