/*
 * Holds a presenter's model and view in public fields that subclasses fill together by calling
 * setVM.
 */
package com.soltelor.dating.presenter;

/**
 * Presenter 抽象基类
 */
public abstract class BaseAbstractPresenter<T, E> {


    public T mModel;
    public E mView;

    public void setVM(T model, E view) {
        this.mModel = model;
        this.mView = view;
    }
}
