/*
 * Sends address add, edit and remove requests through the inherited HttpManager and reports each
 * outcome to the attached view. Every callback checks mView first, so once detachView clears it,
 * late responses are dropped instead of delivered. Failures of all three requests go to the same
 * onReqFailed view method, and no response body is parsed.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.AddLocationContract;
import com.tellerex.yyblib.remote.ReqCallBack;

public class AddLocationPresenter extends AbstractPresenter implements AddLocationContract.Presenter {

    private AddLocationContract.View mView;

    public AddLocationPresenter(AddLocationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void addressAdd(String nation, String area, String name, String phone, String address,
        boolean isDefault) {
        // The result string is ignored; only the fact of success or failure reaches the view.
        httpManager.addressAdd(nation, area, name, phone, address, isDefault, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.addressAddSuccess();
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
    public void addressEdit(String id, String nation, String area, String name, String phone,
        String address, boolean isDefault) {
        httpManager.addressEdit(id, nation, area, name, phone, address, isDefault, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.addressEditSuccess();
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
    public void addressRemove(String id) {
        // A successful removal is reported through addressEditSuccess, the same view method as an
        // edit, so the view cannot tell the two apart from this call alone.
        httpManager.addressRemove(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.addressEditSuccess();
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
    /**
     * Call this when the view goes away, so that pending callbacks stop touching it.
     */
    @Override
    public void detachView() {
        this.mView = null;
    }
}
