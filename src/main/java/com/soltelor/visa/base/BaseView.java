/*
 * Callbacks a presenter uses to drive its view from any layer.
 */
package com.soltelor.visa.base;

public interface BaseView {
    void showToast(String msg);
    void runOnMainUi(Runnable run);
    void showLog(String msg);
    void showLoading();
    void closeDialog();
}
