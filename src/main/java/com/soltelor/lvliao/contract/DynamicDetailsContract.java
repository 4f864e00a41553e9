/*
 * MVP contract for the detail screen of one dynamic. The Presenter loads it by id, pages its
 * comments, adds or removes a praise, builds share data and follows or unfollows a user, and each
 * result reaches the View through its own success callback.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface DynamicDetailsContract {

    interface View extends BaseView {
        void getDynamicSuccess(NineGridModel.Dynamic dynamic);
        void getDynamicFailed(int code, String message);
        void onReqFailed(int code, String message);
        /**
         * The praise reply comes back as raw text, while removal reports the new praise count as
         * an int. Failures of either go to praiseFailed.
         */
        void addPraiseSuccess(String data);
        void removePraiseSuccess(int praiseCount);
        void praiseFailed(int code, String message);
        void shareAction(ShareBean.AppShare appShare);
        void commentListSuccess(List<DynamicCommentModel.DynamicComment> list);
        void deleteFollowSuccess();
        void addFollowSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * The share data comes back as an AppShare through shareAction.
         */
        void share(String type, String tradeId, String byUserId);
        void getDynamic(String dynamicId);
        void addPraise(String targetId);
        void removePraise(String targetId);
        /**
         * Pages the comments of one dynamic by startIndex and pageSize.
         */
        void commentList(String id, String myId, String dynamicId, int startIndex, int pageSize);
        /**
         * Both follow actions take the target user's id and report success through
         * deleteFollowSuccess or addFollowSuccess.
         */
        void deleteFollow(String userId);
        void addFollow(String userId);
    }
}
