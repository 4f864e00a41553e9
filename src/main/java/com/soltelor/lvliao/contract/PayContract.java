/*
 * MVP contract for payment. The Presenter creates a bank charge, sends a WeChat pay request for an
 * order id, and fetches a pay time limit.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.presenter.BasePresenter;

public interface PayContract {

    interface View extends BaseView {
        void createBankChargeSuccess(BankChargeModel.BankCharge bankCharge);
        void failed(int code, String message);

        void getPleaseTakePaySecondSuccess(long second);
        /**
         * Unlike failed, this callback also carries the BankCharge, so the View keeps the charge
         * details.
         */
        void payFailed(int code, String message, BankChargeModel.BankCharge bankCharge);
    }

    interface Presenter extends BasePresenter {
        /**
         * The amount is a string, and the password and coupon id are passed through as given.
         */
        void createBankCharge(String chargeType, String tradeId, String amount, String pmodeId, String pwd, String couponId);
        void sendWxPay(String oid);
        /**
         * The time limit comes back in seconds as a long through getPleaseTakePaySecondSuccess.
         */
        void getPleaseTakePaySecond(String id);
    }
}
