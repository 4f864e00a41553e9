/*
 * Uploads files and submits dating entries for a PublishDatingViewInterface, using the httpManager
 * and main-looper okHttpHandler set up by PublishAbstractPresenter. Upload responses are parsed
 * for their "data" field, then the loading dialog is dismissed and the view called on the main
 * thread. datingAdd relays its results as they arrive. Every view call is guarded by a null check,
 * so after detachView late responses are ignored.
 */
package com.soltelor.dating.presenter;

import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Presenter 实现类
 */
public class PublishDatingPresenter extends PublishAbstractPresenter implements PublishDatingPresenterInterface {

    PublishDatingViewInterface mView;

    public PublishDatingPresenter(PublishDatingViewInterface mView) {
        this.mView = mView;
    }

    @Override
    public void uploadFile(LoadingDialog loadingDialog, File file, String type) {
        loadingDialog.show();
        httpManager.upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalSize, long readByte, boolean done) {
                // 1.0 * makes the division floating point; long division would give only 0 or 1.
                // Example: readByte 250 of totalSize 1000 gives 1 - 0.25 = 0.75, shown as 75%.
                double percentage = 1 - 1.0 * readByte / totalSize;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percentage));
                // The dialog text is changed through okHttpHandler, so it runs on the main thread.
                okHttpHandler.post(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percentage));
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString does not throw on a missing "data" key, so only a body that is not
                    // JSON reaches the catch.
                    String data = jsonObject.optString("data");
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            // After detachView, neither the dialog nor the view is touched.
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // On a parse failure the error is only printed; the dialog stays shown and the
                    // view gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        mView.upLoadFailed(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void uploadFileWHS(LoadingDialog loadingDialog, int index, File file, LocalMedia localMedia, String type) {
        loadingDialog.show();
        // Progress is only logged here, so this fixed text stays until the response arrives.
        loadingDialog.setLoadText("正在上传");
        httpManager.upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalSize, long readByte, boolean done) {
                double percentage = 1 - 1.0 * readByte / totalSize;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percentage));
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.optString("data");
                    // The returned value replaces the path on the caller's own LocalMedia before
                    // it goes back to the view with the same index.
                    localMedia.setPath(data);
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(index, localMedia);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        mView.upLoadFailed(index, errorCode, errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void datingAdd(String llAameet, String myId) {
        // Results reach the view straight from the callback, not posted through okHttpHandler as
        // the uploads are.
        httpManager.personalDatingAdd( llAameet,  myId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.addSuccess(result);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.onRequestFailed(errorCode, errorMsg);
                }
            }
        });
    }


    @Override
    public void detachView() {
        mView = null;
    }


}
