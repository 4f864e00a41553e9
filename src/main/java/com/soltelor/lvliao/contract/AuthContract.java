/*
 * MVP contract for identity certification. The Presenter loads the user's existing certificate,
 * uploads card images one at a time, and then adds or edits the certificate with the document
 * type, number, name and image URLs.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.UserCertModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

public interface AuthContract {

    interface View extends BaseView {
        void getUserCertSuccess(UserCertModel.UserCert userCert);
        void upLoadSuccess(String url);
        void upLoadFailed(int code, String message);
        void addUserCertSuccess();
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void getUserCert();
        /**
         * The loading dialog is passed in for the upload. The resulting url arrives at
         * upLoadSuccess, and failures arrive at upLoadFailed with a code and message.
         */
        void uploadFile(LoadingDialog dialog,  File file, String fileType);
        void addUserCert(String certificateType, String certificate, String name, String cardFrontImg, String cardBackImg);
        /**
         * Takes the same fields as addUserCert.
         */
        void editUserCert(String certificateType, String certificate, String name, String cardFrontImg, String cardBackImg);
    }
}
