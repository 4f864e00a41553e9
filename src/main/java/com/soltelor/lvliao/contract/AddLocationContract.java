/*
 * MVP contract for a user's addresses: the Presenter adds, edits or removes one, and reports to
 * the View through a success callback or onReqFailed.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.presenter.BasePresenter;

public interface AddLocationContract {

    interface View extends BaseView {

        void addressAddSuccess();
        void addressEditSuccess();
        void onReqFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void addressAdd(String nation, String area, String name, String phone, String address, boolean isDefault);
        /**
         * Takes the same fields as addressAdd plus the id of the address to change.
         */
        void addressEdit(String id,String nation, String area, String name, String phone, String address, boolean isDefault);
        void addressRemove(String id);
    }
}
