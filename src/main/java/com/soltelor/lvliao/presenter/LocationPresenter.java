/*
 * Presenter that fetches the address list through httpManager, parses it with Gson into
 * AddressListModel and passes its data to the view, or passes the error code and message on
 * failure; both callbacks skip the view once detachView has cleared mView.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.LocationContract;
import com.soltelor.lvliao.model.AddressListModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

public class LocationPresenter extends AbstractPresenter implements LocationContract.Presenter {

    private LocationContract.View mView;

    public LocationPresenter(LocationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getAddressList() {
        // No arguments are sent; each call issues a fresh request, so repeated calls can deliver
        // several results to the view.
        httpManager.getAddressList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    AddressListModel model = GsonUtil.getGson().fromJson(result,AddressListModel.class);
                    mView.getAddressListSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.getAddressListFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
