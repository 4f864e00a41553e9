package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

public interface PublishEntrustContract {

    interface View extends BaseView {
        void getPublishSuccess(PleaseTakeModel.LlPleaseTake pleaseTake);
        void getPublishFailed(int code, String message);
        /**
         * Upload callbacks carry the index and name so each result can be placed in the right
         * image slot.
         */
        void upLoadSuccess(String url, int index, String name);
        void upLoadFailed(int code, int index, String message);
        void addTakeSuccess(String orderNum);
        void addTakeFailed(int code, String message);
        void saveTakeSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPublish();
        /**
         * type is passed through as given. index is returned in the upload callbacks.
         */
        void uploadFile(LoadingDialog dialog, String type, int index, File file, String fileName);
        /**
         * Creates a new entry and returns its order number through addTakeSuccess. Latitude,
         * longitude and price are strings.
         */
        void addTake(String releaseStartTime,
                     String releaseEndTime,
                     String releaseLocation,
                     String releaseLat,
                     String releaseLng,
                     String contactName,
                     String contactPhone,
                     List<String> imgUrls,
                     String businessTagIds,
                     String price,
                     boolean isUrgent,
                     String inviteUser);

        /**
         * Takes the same fields as addTake plus the id of an existing entry. It reports only
         * through saveTakeSuccess, with no failure callback of its own.
         */
        void saveTake(String id, String releaseStartTime,
                      String releaseEndTime,
                      String releaseLocation,
                      String releaseLat,
                      String releaseLng,
                      String contactName,
                      String contactPhone,
                      List<String> imgUrls,
                      String businessTagIds,
                      String price,
                      boolean isUrgent,
                      String inviteUser);
    }
}
