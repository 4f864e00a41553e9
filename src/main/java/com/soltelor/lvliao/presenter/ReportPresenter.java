/*
 * Backs the report screen. queryTags loads the tags for a type. uploadFile uploads one file and
 * returns its URL along with the caller's mapKey and position. addReport submits the report with
 * tags and urlList passed as single strings. Failures of queryTags and addReport both go to the
 * view's onReqFailed, while upload failures go to upLoadFailed with the position. Every callback
 * checks mView, so detachView silences late replies.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.ReportContract;
import com.soltelor.lvliao.model.TagsModel;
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
 * 举报
 */
public class ReportPresenter extends AbstractPresenter implements ReportContract.Presenter {

    /**
     * Set by the constructor and cleared by detachView; any callback may see it as null.
     */
    private ReportContract.View mView;

    public ReportPresenter(ReportContract.View v) {
        mView = v;
    }

    @Override
    public void uploadFile(final LoadingDialog loadingDialog, final String mapKey, final int position, File file, String fileType) {
        // The dialog is shown before the request. The posted success and failure handlers dismiss
        // it while a view is attached.
        loadingDialog.show();
        httpManager.upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The URL is the reply's data field. A reply that is not a JSON object goes to
                    // the catch block, where the exception is printed and nothing is posted.
                    final String imgUrl = obj.optString("data");
                    okHttpHandler.post(() -> {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            // mapKey and position return unchanged, so the view knows which slot
                            // this URL fills.
                            mView.upLoadSuccess(mapKey, position, imgUrl);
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
                        // Only position identifies the failed upload; mapKey is not passed.
                        mView.upLoadFailed(position, errCode, errorMsg);
                    }
                });
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                // Remaining share of the file. For example, totalBytes 1000 and remainingBytes 250
                // give 0.25, so 1 - v is logged as 75 percent; the dialog text is not changed.
                double v = remainingBytes * 1.0 / totalBytes;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - v));
            }
        });
    }

    @Override
    public void queryTags(String type) {
        httpManager.queryTags(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // Gson maps the reply onto TagsModel, and getData gives the list of
                    // TagsModel.Tag handed to the view.
                    TagsModel model = GsonUtil.getGson().fromJson(result, TagsModel.class);
                    List<TagsModel.Tag> tags = model.getData();
                    mView.queryTagsSuccess(tags);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    // This is the same view method addReport uses for its failures, so the view
                    // receives both errors through one path.
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void addReport(String byUserId, String tradeId, String tradeType, String description, String tags, String urlList) {
        // tags and urlList are forwarded as given. The success reply is not passed on; the view
        // only hears that the report was added.
        httpManager.addReport(byUserId, tradeId, tradeType, description, tags, urlList, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.addReportSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Later replies are then dropped.
        mView = null;
    }
}
