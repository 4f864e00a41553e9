/*
 * MVP contract for editing the user's profile. The Presenter uploads one image file and saves the
 * profile fields, and the View receives the saved user or a failure code and message.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

public interface UserContract {

    interface View extends BaseView {

        void saveUserSuccess(UserInfoModel.UserInfo editUser);
        void saveUserFailed(int code, String message);
        void upLoadSuccess(String url);
        void upLoadFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * All profile fields, including birthday, are strings. The saved user comes back through
         * saveUserSuccess.
         */
        void saveUser(String avatar, String nickName, String sex, String birthday, String signature);
        /**
         * The uploaded file's url arrives at upLoadSuccess, and failures arrive at upLoadFailed.
         */
        void uploadFile(LoadingDialog dialog, File file, String fileType);

    }
}
