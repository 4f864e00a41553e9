/*
 * A presenter holds its view only between attachView and detachView, which its owner calls in that
 * order.
 */
package com.soltelor.visa.base;

/**
 * Presenter of the visa screens: BaseActivity and BaseLazyFragment attach their view in onCreate
 * and detach it in onDestroy, so late answers do not reach a destroyed view.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
