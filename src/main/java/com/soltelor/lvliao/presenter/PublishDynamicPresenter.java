/*
 * Presenter for publishing a post. dynamicAdd submits the post's text, image list, address, topic
 * list, status, type and outside reference. getDraft loads a saved draft of a given type.
 * uploadFileWHS uploads one media file, writes the returned path into that LocalMedia, and reports
 * back with the caller's index so the right slot can be updated. Request failures for posting and
 * drafts go to oonReqFailed. Upload results are posted through the inherited okHttpHandler.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.DynamicModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PublishDynamicPresenter extends AbstractPresenter implements PublishDynamicContract.Presenter {

    private PublishDynamicContract.View mView;

    public PublishDynamicPresenter(PublishDynamicContract.View view) {
        mView = view;
    }

    @Override
    public void dynamicAdd(String description, List<DynamicImgModel> imgModels, String address,
                           List<String> gambitList, String status, String type,
                           String outsideId, String outsideType) {
        // The raw response string is handed to the view unparsed.
        httpManager.dynamicAdd(description, imgModels, address, gambitList, status, type, outsideId, outsideType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.dynamicAddSuccess(result);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.oonReqFailed(errCode, errorMsg);
                }
            }


        });
    }

    @Override
    public void getDraft(String type) {
        httpManager.getDraft(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    DynamicModel model = GsonUtil.getGson().fromJson(result, DynamicModel.class);
                    // Only the data part of the draft response is passed to the view.
                    mView.getDraftSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.oonReqFailed(errCode, errorMsg);
            }
        });
    }

    @Override
    public void uploadFileWHS(LoadingDialog loadingDialog, int index, File file, LocalMedia media, String type) {
        // The dialog shows fixed text for the whole upload; progress below is only logged, not
        // shown.
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        httpManager.upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean done) {
                // Same arithmetic as the other upload: remaining 250 of total 1000 gives 0.25,
                // which logs "75%".
                double process = (remaining * 1.0) / (total * 1.0);
                double data = 1 - process;
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                LogUtil.e("进度" + percentFormat.format(data));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String data = object.optString("data");
                    // The caller's LocalMedia object is changed in place before the post, and that
                    // same instance is passed to upLoadSuccess.
                    media.setPath(data);
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            // The index is echoed back unchanged, tying the result to the slot
                            // that started the upload.
                            mView.upLoadSuccess(index, media);
                        }
                    });
                } catch (Exception e) {
                    // A parse error is printed, then reported to the view as an upload failure.
                    e.printStackTrace();
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            // A parse error is reported with error code -1 and the exception
                            // message.
                            mView.upLoadFailed(index, -1, e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        mView.upLoadFailed(index, errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {

            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
