/*
 * MVP contract for publishing a route. The Presenter uploads one image and submits the route with
 * its start, destination, time, weight, amount, buy flag and a verification image, and the
 * outcomes reach the View through upload and add callbacks.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

public interface PublishRouteContract {

    interface View extends BaseView {

        void upLoadSuccess(String url);
        void upLoadFailed(int code,String message);
        void addAroundSuccess(String result);
        void addAroundFailed(int code,String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Start and destination each carry a nation, province and area. The raw response comes
         * back through addAroundSuccess.
         */
        void addAround(String sendNation,
                       String sendProvince,
                       String sendArea,
                       String destinationNation,
                       String destinationProvince,
                       String destinationArea,
                       String startTime,
                       String description, String weight,
                       String amount,
                       boolean isBuy,
                       String verifyImg);
        /**
         * Uploads a single file with the given dialog. The url comes back through upLoadSuccess,
         * and failures come back through upLoadFailed with a code and message.
         */
        void uploadFile(LoadingDialog dialog, File file, String fileType);
    }
}
