/*
 * Common presenter contract, tied to a BaseView type, that requires only detachView.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.BaseView;

public interface BasePresenter<T extends BaseView> {

    void detachView();
}
