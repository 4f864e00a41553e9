package com.soltelor.lvliao.contract;

/**
 * 基类 View
 */
public interface BaseView {

    //显示错误消息
    void showMessage(String message);
}
