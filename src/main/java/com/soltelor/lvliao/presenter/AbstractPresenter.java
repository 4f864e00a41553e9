/*
 * Base for presenters: the constructor fills a main-looper Handler and the HttpManager singleton,
 * so both are set before any subclass constructor body runs.
 */
package com.soltelor.lvliao.presenter;

import android.os.Handler;
import android.os.Looper;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.common.HttpManager;

/**
 * description：presenter基类
 */
public abstract class AbstractPresenter {
    protected HttpManager httpManager;
    protected Handler okHttpHandler;

    AbstractPresenter() {
        initObject();
    }

    public void initObject() {
        okHttpHandler = new Handler(Looper.getMainLooper());
        httpManager = HttpManager.getInstance(Application.getContext());
    }
}
