/*
 * Handles identity certificate work for a view: fetching the stored certificate, uploading a card
 * image file, and adding or editing the certificate record. uploadFile hands the view a URL string
 * read from the reply, and addUserCert and editUserCert take the front and back card images as
 * strings. Only uploadFile moves work onto the main thread through okHttpHandler and drives a
 * LoadingDialog; the other requests call the view straight from their callbacks. Every view call
 * is skipped after detachView.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.AuthContract;
import com.soltelor.lvliao.model.UserCertModel;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;

import okhttp3.Call;

import org.json.JSONObject;

public class AuthPresenter extends AbstractPresenter implements AuthContract.Presenter {
    private AuthContract.View mView;

    public AuthPresenter(AuthContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getUserCert() {
        httpManager.getUserCert( new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    // The reply is parsed into UserCertModel, and only its data part reaches the
                    // view.
                    UserCertModel model = GsonUtil.getGson().fromJson(result, UserCertModel.class);
                    mView.getUserCertSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void uploadFile(final LoadingDialog loadingDialog, File file, String fileType) {
        // The dialog is shown before the request starts and is dismissed only in the posted
        // success or failure handlers, and there only while a view is attached.
        loadingDialog.show();
        httpManager.upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean done) {
                double remainingSum = remaining;
                double totalSum = total;
                // With total 200 and remaining 50, result is 0.25 and process is 0.75, shown as
                // "75%". A total of 0 makes the division non-finite.
                double result = remainingSum * 1.0 / totalSum;
                final double process = 1.0 - result;
                // Logs on the callback's own thread; the dialog text is changed only through the
                // posted Runnable below.
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(process));
                // Each progress callback posts one Runnable to the main looper, because the dialog
                // is a UI widget; process is final so the lambda can capture it.
                okHttpHandler.post(() -> {
                    if (null != loadingDialog) {
                        loadingDialog.setLoadText("正在上传"+ NumberFormat.getPercentInstance().format(process));
                    }
                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    // The uploaded file's URL is read from the data field of the JSON reply. If
                    // the body is not valid JSON, the exception is only printed and neither the
                    // dialog nor the view is told.
                    JSONObject object = new JSONObject(result);
                    String url = object.optString("data");
                    okHttpHandler.post(() -> {
                        if (null != mView) {
                            loadingDialog.dismiss();
                            mView.upLoadSuccess(url);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Failure is posted to the same main-looper Handler, so it runs after any progress
                // updates queued before it.
                okHttpHandler.post(() -> {
                    if (null != mView) {
                        loadingDialog.dismiss();
                        mView.upLoadFailed(errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {

            }
        });
    }

    @Override
    public void addUserCert(String certificateType, String certificate, String name, String cardFrontImg, String cardBackImg) {
        httpManager.addUserCert( certificateType, certificate, name, cardFrontImg, cardBackImg, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.addUserCertSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void editUserCert(String certificateType, String certificate, String name, String cardFrontImg, String cardBackImg) {
        // An edit reports success through addUserCertSuccess, the same view method as an add.
        httpManager.editUserCert( certificateType, certificate, name, cardFrontImg, cardBackImg, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.addUserCertSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
