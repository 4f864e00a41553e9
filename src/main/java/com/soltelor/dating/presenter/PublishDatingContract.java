/*
 * Pairs the publishing operations with the view callbacks that receive each result. The operations
 * load a draft by id, upload one file for a list position, and add a post with content, images,
 * topic, tag ids and an address.
 */
package com.soltelor.dating.presenter;

import com.soltelor.lvliao.contract.BaseView;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

public interface PublishDatingContract {

    interface Presenter extends com.soltelor.lvliao.presenter.BasePresenter {

        void getDraft(String draftId);

        /**
         * index is the list position of the file; the view's upLoadSuccess and upLoadFailed take
         * the same int index.
         */
        void uploadFileWHS(LoadingDialog loadingDialog, int index, File file, LocalMedia localMedia, String type);

        void dynamicAdd(String content, List<DynamicImgModel> imgList, String topic, List<String> tagIds, String addressId, String addressName);

    }

    interface View extends BaseView {

        void getDraftSuccess(NineGridModel.Dynamic dynamic);

        void upLoadSuccess(int index, LocalMedia localMedia);

        void dynamicAddSuccess();

        void oonReqFailed(int errorCode, String errorMsg);

        void upLoadFailed(int index, int errorCode, String errorMsg);

    }

}
