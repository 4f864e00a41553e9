/*
 * MVP contract for filing a report. The Presenter loads the tags for a type, uploads evidence
 * images each with a key and index, and submits the report against a user and a trade.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

public interface ReportContract {

    interface View extends BaseView {

        void queryTagsSuccess(List<TagsModel.Tag> list);
        void upLoadSuccess(String key, int index, String url);
        void upLoadFailed(int index, int code, String message);
        void addReportSuccess();
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * The tags for this type arrive as a list through queryTagsSuccess.
         */
        void queryTags(String type);
        /**
         * key and index are returned with the url through upLoadSuccess, so each image lands in
         * its own slot. Only the index comes back through upLoadFailed.
         */
        void uploadFile(LoadingDialog dialog, String key, int index, File file, String fileType);
        /**
         * urlList is a single string here, not a list as in PublishEntrustContract.
         */
        void addReport(String byUserId,
                       String tradeId,
                       String tradeType,
                       String description,
                       String tags,
                       String urlList);

    }
}
