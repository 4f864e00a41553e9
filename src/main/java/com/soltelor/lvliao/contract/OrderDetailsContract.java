/*
 * MVP contract for an order's detail screen. The Presenter loads the detail, edits the receiving
 * address, cancels the order and looks up its coupon, and each action has its own success
 * callback.
 */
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
         * The detail is looked up by pleaseId and id.
         */
        void gettingDetail(String pleaseId, String id);
        /**
         * Replaces the harvest nation, area, address, name and phone of the order with this id.
         * The outcome arrives at takeEditSuccess or takeEditFailed.
         */
        void takeEdit(String id,
                      String harvestNation,
                      String harvestArea,
                      String harvestAddress,
                      String harvestName,
                      String harvestPhone);
        /**
         * Success is reported through cancelOrderSuccess.
         */
        void cancelOrder(String id);
        /**
         * The coupon for this order arrives as a UserCouponVo through queryCouponPleaseSuccess,
         * and failures arrive at queryCouponPleaseFailed.
         */
        void queryCouponPlease(String id);
    }
}
