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
         * Upload callbacks carry the index (and, on success, the picture's key) so each result can
         * be placed in the right image slot.
         */
        void upLoadSuccess(String key, int index, String url);
        void upLoadFailed(int index, int code, String message);
        void addTakeSuccess(String result);
        void addTakeFailed(int code, String message);
        void saveTakeSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPublish();
        /**
         * key and index come back through upLoadSuccess, and index alone through upLoadFailed.
         */
        void uploadFile(LoadingDialog dialog, String key, int index, File file, String fileType);
        /**
         * Creates a new entry and returns the raw response through addTakeSuccess. Weight, amount
         * and goods price are strings.
         */
        void addTake(String sendNation,
                     String sendProvince,
                     String sendArea,
                     String harvestNation,
                     String harvestProvince,
                     String harvestArea,
                     String description,
                     List<String> urlList,
                     String weight,
                     String amount,
                     boolean isBuy,
                     String goodsPrice);

        /**
         * Takes the same fields as addTake plus the id of an existing entry. It reports only
         * through saveTakeSuccess, with no failure callback of its own.
         */
        void saveTake(String id, String sendNation,
                      String sendProvince,
                      String sendArea,
                      String harvestNation,
                      String harvestProvince,
                      String harvestArea,
                      String description,
                      List<String> urlList,
                      String weight,
                      String amount,
                      boolean isBuy,
                      String goodsPrice);
    }
}
