/*
 * Bridges the route-publishing screen and httpManager. addAround sends the route fields in one
 * request and passes the raw reply or the error to the view. uploadFile shows the caller's dialog
 * and uploads one file. While the upload runs, it rewrites the dialog text with the percentage
 * sent, and when it ends it returns the URL from the reply's data field. Results reach the view
 * only while mView is set; detachView clears it.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.PublishRouteContract;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 发布路线
 */
public class PublishRoutePresenter extends AbstractPresenter implements PublishRouteContract.Presenter {

    private PublishRouteContract.View mView;

    public PublishRoutePresenter(PublishRouteContract.View view) {
        mView = view;
    }

    @Override
    public void addAround(String sendNation, String sendProvince, String sendArea, String destinationNation, String destinationProvince,
                          String destinationArea, String startTime, String description, String weight,
                          String amount, boolean isBuy, String verifyImg) {
        httpManager.addAround(sendNation, sendProvince, sendArea, destinationNation, destinationProvince,
                destinationArea, startTime, description, weight, amount, isBuy, verifyImg, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (mView != null) {
                            // The reply string is handed on without parsing.
                            mView.addAroundSuccess(result);
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (mView != null) {
                            mView.addAroundFailed(errCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void uploadFile(final LoadingDialog loadingDialog, File file, String fileType) {
        loadingDialog.show();
        httpManager.upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only the data field is read from the reply; the view receives just that
                    // string.
                    final String imgUrl = obj.optString("data");
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            // The dialog is dismissed inside the mView check, together with the
                            // success call.
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(imgUrl);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        // The view gets the error code and message as they came from httpManager.
                        mView.upLoadFailed(errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                double v = remainingBytes * 1.0 / totalBytes;
                // This is the fraction already sent. For example, totalBytes 400 with
                // remainingBytes 100 gives v 0.25 and percent 0.75, which formats as 75 percent.
                double percent = 1 - v;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percent));
                // percent is effectively final, so the posted lambda can capture it. Only the log
                // line is written directly in this callback.
                okHttpHandler.post(() -> {
                    // This checks the dialog, not mView, so the text keeps updating even after
                    // detachView.
                    if (loadingDialog != null) {
                        loadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percent));
                    }
                });
            }
        });
    }

    @Override
    public void detachView() {
        // From here on, callbacks skip the view.
        mView = null;
    }
}
