package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * Both login paths hand the raw response (the user info JSON) to the View.
         */
        void weChatLoginSuccess(String result);
        void phoneLoginSuccess(String result);
        void startDown();
    }

    interface Presenter extends BasePresenter {
        void weChatLogin(LoadingDialog dialog, AuthBean authBean);
        /**
         * inviteCode is passed through as given.
         */
        void phoneLogin(LoadingDialog dialog, String phone, String code, String inviteCode);
        void getCode(String phone, String areaCode);
    }
}
