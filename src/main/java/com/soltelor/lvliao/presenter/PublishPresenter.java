/*
 * The view calls uploadImage once per picture and collects the served URLs from recordUpload, then
 * passes them to publish. Upload callbacks post through okHttpHandler before touching the dialog
 * or the view, while publish callbacks call the view directly on whatever thread delivers them.
 * Each callback checks mView, so detach() drops late results.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.PublishContract;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the community publish form: uploads each picture while a progress dialog shows and
 * tells the view the URL it is served at, and publishes the text with the uploaded picture URLs as
 * a dynamic.
 */
public class PublishPresenter extends AbstractPresenter {

    /**
     * Cleared by detach(); every callback in this class checks it before use.
     */
    private PublishContract.PublishView mView;

    public PublishPresenter(PublishContract.PublishView view) {
        mView = view;
    }

    /**
     * path and index are not sent anywhere; they only come back to the view so it can match each
     * result to its slot. The dialog is shown before the request and dismissed on both the success
     * and the failure path.
     */
    public void uploadImage(LoadingDialog loadingDialog, String path, int index, File file, String type) {
        loadingDialog.show();
        httpManager.upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean done) {
            }

            @Override
            public void onReqSuccess(String result) {
                String url;
                try {
                    // optString gives "" when "data" is missing, and a parse failure also gives
                    // "". For example, a body of {"code":0} reaches the view as an empty URL.
                    url = new JSONObject(result).optString("data");
                } catch (JSONException e) {
                    url = "";
                }
                // An effectively final copy is needed because url is assigned in two branches and
                // cannot be captured by the lambda.
                String uploaded = url;
                // Posting through okHttpHandler moves the dialog and view work onto that handler's
                // thread instead of the network callback's thread.
                okHttpHandler.post(() -> {
                    loadingDialog.dismiss();
                    if (mView != null) {
                        mView.recordUpload(path, index, uploaded);
                    }
                });
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    loadingDialog.dismiss();
                    if (mView != null) {
                        mView.onUploadFailed(index, errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }
        });
    }

    public void publish(String content, List<String> urls) {
        // Wraps each URL in a DynamicImgModel in list order. An empty list publishes text with no
        // images.
        List<DynamicImgModel> images = new ArrayList<>();
        for (String url : urls) {
            DynamicImgModel image = new DynamicImgModel();
            image.setUrl(url);
            images.add(image);
        }
        // Apart from content and images, all arguments are fixed values, so every publish sends
        // the same settings.
        httpManager.dynamicAdd(content, images, "", new ArrayList<>(), "1", "1", "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Unlike the upload callbacks, this one is not posted through okHttpHandler.
                if (mView != null) {
                    mView.onPublishSucceeded();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onPublishFailed(errCode, errorMsg);
                }
            }
        });
    }

    public void detach() {
        mView = null;
    }
}
