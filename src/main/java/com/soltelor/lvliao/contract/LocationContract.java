/*
 * MVP contract for loading the user's address list, which reaches the View through
 * getAddressListSuccess or getAddressListFailed.
 */
package com.soltelor.lvliao.contract;

import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.presenter.BasePresenter;

import java.util.List;

public interface LocationContract {

    interface View extends BaseView {

        void getAddressListSuccess(List<AddressListModel.LlUserAddress> list);
        void getAddressListFailed(int code, String message);
    }

    interface Presenter extends BasePresenter {
        void getAddressList();
    }
}
