/*
 * MVP contract for a paged list of GettingAroundModel routes, whose results reach the View through
 * queryAroundSuccess or queryAroundFailed.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface RouteContract {

    interface View extends BaseView {

        void queryAroundSuccess(List<GettingAroundModel.LlGettingAround> list);
        void queryAroundFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes only an id, and no callback in this View reports its result.
         */
        void readInvite(String id);
        /**
         * isMy is passed alongside startIndex and pageSize.
         */
        void queryAround(boolean isMy, int startIndex, int pageSize);
    }
}
