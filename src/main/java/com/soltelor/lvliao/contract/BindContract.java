package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

public interface BindContract {

    interface View extends BaseView {

        void bindWeChatSuccess();
        /**
         * Binding a phone hands the raw response (the user info JSON) back to the View.
         */
        void bindPhoneSuccess(String result);
        void startDown();
    }

    interface Presenter extends BasePresenter {
        void bindWeChat(LoadingDialog dialog, AuthBean authBean);
        void bindPhone(LoadingDialog dialog, String phone, String code, AuthBean authBean);
        /**
         * phone and areaCode are passed through as given.
         */
        void getCode(String phone, String areaCode);
    }
}
