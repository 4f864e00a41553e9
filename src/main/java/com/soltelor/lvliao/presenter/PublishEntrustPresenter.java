/*
 * Bridges the entrust-publishing screen and httpManager: each method forwards its arguments to one
 * request and reports the outcome to the view held in mView. addTake and saveTake send the same
 * form fields, and saveTake also sends an id. getPublish parses the reply with Gson and passes the
 * view the record found in its data. uploadFile shows the caller's dialog, uploads one file and
 * hands back the URL from the reply's data field, together with the caller's mapKey and position.
 * Every callback checks mView first, so once detachView runs, replies no longer reach the view.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.PublishEntrustContract;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.SaveTakeModel;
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

/**
 * 发布委托
 */
public class PublishEntrustPresenter extends AbstractPresenter implements PublishEntrustContract.Presenter {

    /**
     * Receives every result. The constructor sets it and detachView clears it, so it may be null
     * when any callback runs.
     */
    private PublishEntrustContract.View mView;

    public PublishEntrustPresenter(PublishEntrustContract.View v) {
        this.mView = v;
    }

    @Override
    public void addTake(String sendNation, String sendProvince, String sendArea,
                        String harvestNation, String harvestProvince, String harvestArea,
                        String description, List<String> urlList, String weight,
                        String amount, boolean isBuy, String goodsPrice) {
        // Only the raw success string is passed on; nothing is parsed here.
        httpManager.addTake(sendNation, sendProvince, sendArea, harvestNation, harvestProvince,
                harvestArea, description, urlList, weight, amount, isBuy, goodsPrice, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Skips the view after detachView has cleared mView, so a reply that
                        // arrives after the screen is gone is dropped.
                        if (mView != null) {
                            mView.addTakeSuccess(result);
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (mView != null) {
                            mView.addTakeFailed(errCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void saveTake(String id, String sendNation, String sendProvince, String sendArea,
                         String harvestNation, String harvestProvince, String harvestArea,
                         String description, List<String> urlList, String weight, String amount, boolean isBuy,
                         String goodsPrice) {
        // Sends the same fields as addTake plus id. On success the reply body is not forwarded;
        // the view only learns that the save finished.
        httpManager.saveTake(id, sendNation, sendProvince, sendArea, harvestNation, harvestProvince,
                harvestArea, description, urlList, weight, amount, isBuy, goodsPrice, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (mView != null) {
                            mView.saveTakeSuccess();
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (mView != null) {
                            mView.addTakeFailed(errCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getPublish() {
        httpManager.getPublish(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // Gson maps the whole reply onto SaveTakeModel. Its getData yields the
                    // PleaseTakeModel.LlPleaseTake record that is handed to the view.
                    SaveTakeModel model = GsonUtil.getGson().fromJson(result, SaveTakeModel.class);
                    PleaseTakeModel.LlPleaseTake manageTake = model.getData();
                    mView.getPublishSuccess(manageTake);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.getPublishFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void uploadFile(final LoadingDialog loadingDialog, final String mapKey, final int position, File file, String fileType) {
        // The dialog is shown before the request starts. The posted success, parse-error and
        // failure handlers below dismiss it while a view is attached.
        loadingDialog.show();
        httpManager.upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    // The JSONObject constructor throws on a reply that is not a JSON object, and
                    // control then goes to the catch block.
                    JSONObject obj = new JSONObject(result);
                    final String imgUrl = obj.optString("data");
                    // Dialog and view work is posted through okHttpHandler instead of running
                    // directly in this callback.
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            // mapKey and position come back unchanged, so the view can put the URL
                            // into the slot that started this upload.
                            mView.upLoadSuccess(mapKey, position, imgUrl);
                        }
                    });
                } catch (Exception e) {
                    // On a parse error the dialog is still dismissed, but the view receives no
                    // call.
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    if (mView != null) {
                        loadingDialog.dismiss();
                        // The failure report carries position but not mapKey.
                        mView.upLoadFailed(position, errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                // This is the fraction still to send. For example, totalBytes 200 and
                // remainingBytes 50 give 0.25, so 1 - v is logged as 75 percent.
                double v = remainingBytes * 1.0 / totalBytes;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - v));
            }
        });
    }

    @Override
    public void detachView() {
        // Later callbacks then find null and leave the view alone.
        mView = null;
    }
}
