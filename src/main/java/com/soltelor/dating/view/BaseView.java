/*
 * Callbacks a view implements for messages and for each loading stage.
 */
package com.soltelor.dating.view;

public interface BaseView {

    void showMessage(String message);

    void loadingStart();

    void loadingProgress();

    void loadingComplete();

    void loadingFail();
}
