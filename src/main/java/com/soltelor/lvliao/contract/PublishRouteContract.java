package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

public interface PublishRouteContract {

    interface View extends BaseView {

        void upLoadSuccess(String url);
        void upLoadFailed(int code,String message);
        void addAroundSuccess(String orderNum);
        void addAroundFailed(int code,String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Start and end each carry a location name with latitude and longitude as strings. The
         * order number comes back through addAroundSuccess.
         */
        void addAround(String releaseStartTime,
                       String releaseEndTime,
                       String releaseStartLocation,
                       String releaseStartLat,
                       String releaseStartLng,
                       String releaseEndLocation,
                       String releaseEndLat,
                       String releaseEndLng, String contactName,
                       String contactPhone,
                       boolean isUrgent,
                       String inviteUser);
        /**
         * A single upload with no index, so the View receives only the URL.
         */
        void uploadFile(LoadingDialog dialog, File file, String name);
    }
}
