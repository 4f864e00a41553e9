/*
 * Declares detachView, the one hook a presenter exposes for dropping its view.
 */
package com.soltelor.dating.presenter;

/**
 * Presenter 基类
 */
public interface BasePresenter {

    void detachView();
}
