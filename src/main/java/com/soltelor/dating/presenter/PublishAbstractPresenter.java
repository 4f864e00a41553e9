/*
 * Gives presenter subclasses a Handler on the main looper, for running view updates on the UI
 * thread, and the shared HttpManager; the constructor creates both through initObject.
 */
package com.soltelor.dating.presenter;

import android.os.Handler;
import android.os.Looper;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.common.HttpManager;

public class PublishAbstractPresenter {

    protected Handler okHttpHandler;

    protected HttpManager httpManager;

    PublishAbstractPresenter() {
        initObject();
    }

    public void initObject() {
        okHttpHandler = new Handler(Looper.getMainLooper());
        httpManager = HttpManager.getInstance(Application.getContext());
    }


}
