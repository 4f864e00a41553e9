package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.lvliao.presenter.BasePresenter;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

public interface ReportContract {

    interface View extends BaseView {

        void queryTagsSuccess(List<TagsModel.Tag> list);
        void upLoadSuccess(String url, int index, String name);
        void upLoadFailed(int code, int index, String message);
        void addReportSuccess();
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void queryTags(String type);
        /**
         * An indexed upload, where index comes back in upLoadSuccess or upLoadFailed to match the
         * slot.
         */
        void uploadFile(LoadingDialog dialog, String type, int index, File file, String fileName);
        /**
         * imgUrls is a single string here, not a list as in PublishEntrustContract.
         */
        void addReport(String tagId,
                       String type,
                       String targetId,
                       String description,
                       String imgUrls,
                       String userId);

    }
}
