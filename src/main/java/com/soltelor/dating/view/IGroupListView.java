/*
 * Adds callbacks for one request's raw result string or its error.
 */
package com.soltelor.dating.view;

public interface IGroupListView extends BaseView{

    void getSuccess(String result);
    void getFailed(int code,String message);
}
