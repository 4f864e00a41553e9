package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.presenter.BasePresenter;

public interface OrderDetailsContract {

    interface View extends BaseView {

        void gettingDetailSuccess(PleaseGettingModel.LlPleaseGetting gettingDetail);
        void takeEditSuccess();
        void takeEditFailed(int code, String message);
        void cancelOrderSuccess();
        void queryCouponPleaseSuccess(PayCouponModel.UserCouponVo userCoupon);
        void queryCouponPleaseFailed(int code, String message);
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * The detail is looked up by platformFlag and platformId rather than by an id.
         */
        void gettingDetail(String platformFlag, String platformId);
        /**
         * Reports through takeEditSuccess or takeEditFailed.
         */
        void takeEdit(String id,
                      String releaseStartTime,
                      String releaseEndTime,
                      String releaseLocation,
                      String businessTagIds,
                      String orderNum);
        void cancelOrder(String orderNum);
        /**
         * The coupon result arrives through queryCouponPleaseSuccess or queryCouponPleaseFailed.
         */
        void queryCouponPlease(String type);
    }
}
