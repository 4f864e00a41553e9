/*
 * Declares the publish presenter's calls: a plain upload, an upload tied to a list index and
 * LocalMedia, and submitting a dating entry; detachView comes from the inherited base presenter
 * interface.
 */
package com.soltelor.dating.presenter;

import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * Presenter 接口
 */
public interface PublishDatingPresenterInterface extends com.soltelor.lvliao.presenter.BasePresenter {
    void uploadFile(LoadingDialog loadingDialog, File file, String type);

    void uploadFileWHS(LoadingDialog loadingDialog, int index, File file, LocalMedia localMedia, String type);

    void datingAdd(String llAameet, String myId);


}
