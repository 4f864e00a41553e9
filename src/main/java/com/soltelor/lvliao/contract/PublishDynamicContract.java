/*
 * MVP contract for publishing a dynamic. The Presenter uploads each picked media file with its
 * slot index, submits the text, media, address and topics, and can load a saved draft by type.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

public interface PublishDynamicContract {

    interface View extends BaseView {
        void upLoadSuccess(int index, LocalMedia localMedia);
        void upLoadFailed(int index, int code, String message);
        void dynamicAddSuccess(String result);
        void oonReqFailed(int code, String message);
        void getDraftSuccess(NineGridModel.Dynamic dynamic);
    }

    interface Presenter extends BasePresenter {
        /**
         * The index and the LocalMedia are echoed back through upLoadSuccess, so the View can put
         * each result in the right slot. The index alone comes back through upLoadFailed.
         */
        void uploadFileWHS(LoadingDialog dialog, int index, File file, LocalMedia localMedia, String fileType);
        /**
         * The raw response arrives at dynamicAddSuccess. status, type and the two outside fields
         * are passed through as given.
         */
        void dynamicAdd(String description, List<DynamicImgModel> urlList, String address, List<String> gambitList, String status, String type, String outsideId, String outsideType);
        /**
         * A saved draft arrives as a Dynamic through getDraftSuccess.
         */
        void getDraft(String type);
    }
}
