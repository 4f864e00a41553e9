/*
 * Callback for reporting load progress status and completion.
 */
package com.tellerex.yyblib.widget.progress;

public interface OnProgressListener {
    void onLoading(int status);  // 提供加载过程中的状态信息
    void onLoadSuccess(); // 提供加载成功时的通知
}
