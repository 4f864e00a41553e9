/*
 * MVP contract for the user's own page: the Presenter loads the user, uploads an image file and
 * saves a background image.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

public interface MeContract {

    interface View extends BaseView {
        void getUserSuccess(UserInfoModel.UserInfo userInfo);
        void getUserFailed(int code, String message);
        void upLoadSuccess(String url);
        void upLoadFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void getUser();
        /**
         * Takes only the background image, unlike UserContract.saveUser, which takes the profile
         * fields.
         */
        void saveUser(String bgImg);
        /**
         * The uploaded file's url arrives at upLoadSuccess, and failures arrive at upLoadFailed
         * with a code and message.
         */
        void uploadFile(LoadingDialog dialog, File file, String fileType);
    }
}
