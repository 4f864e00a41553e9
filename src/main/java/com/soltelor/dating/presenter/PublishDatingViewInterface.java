/*
 * Receives PublishDatingPresenter's results. upLoadSuccess and upLoadFailed are overloaded: the
 * index variants answer uploadFileWHS and the others answer uploadFile. addSuccess and
 * onRequestFailed answer datingAdd.
 */
package com.soltelor.dating.presenter;

import com.soltelor.lvliao.contract.BaseView;
import com.soltelor.lvliao.model.NineGridModel;
import com.luck.picture.lib.entity.LocalMedia;

public interface PublishDatingViewInterface extends BaseView {

    void upLoadSuccess(int index, LocalMedia localMedia);

    void onRequestSuccess(NineGridModel.Dynamic dynamic);

    void onRequestFailed(int errorCode, String errorMsg);

    void upLoadFailed(int index, int errorCode, String errorMsg);
    void upLoadSuccess(String result);
    void addSuccess(String result);
    void upLoadFailed(int errorCode, String errorMsg);


}
