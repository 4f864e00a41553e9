package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * Both login paths return a token string to the View.
         */
        void weChatLoginSuccess(String token);
        void phoneLoginSuccess(String token);
        void startDown();
    }

    interface Presenter extends BasePresenter {
        void weChatLogin(LoadingDialog dialog, AuthBean authBean);
        /**
         * t is passed through as given.
         */
        void phoneLogin(LoadingDialog dialog, String phone, String code, String t);
        void getCode(String phone, String type);
    }
}
