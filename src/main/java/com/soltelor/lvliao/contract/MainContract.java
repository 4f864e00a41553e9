/*
 * MVP contract for the main screen: it loads the user, and it checks for a forced update.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.BasePresenter;

public interface MainContract {

    interface View extends BaseView {
        void getUserSuccess(UserInfoModel.UserInfo userInfo);
        void getUserFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void getUser();
        /**
         * This View has no callback for the update check.
         */
        void getCheckForceUpdate();
    }
}
