/*
 * Passes pay outcomes from the code that calls the send methods to one registered listener. The
 * listener is a single static field shared by all callers, and setting a new one replaces the old.
 * Each send method does nothing while no listener is set, including after destroyListener.
 */
package com.soltelor.lvliao.util;

public class PayUtils {

    public interface OnWXPayListener {
        void OnWXPaySuccess();

        void OnWXPayFailed();

        void OnWXPayCancel();
    }

    static OnWXPayListener wxPayListener;

    public static void setOnWXPayListener(OnWXPayListener listener) {
        wxPayListener = listener;
    }

    public static void sendPaySuccess() {
        if (null != wxPayListener)
            wxPayListener.OnWXPaySuccess();
    }

    public static void sendPayFailed() {
        if (null != wxPayListener)
            wxPayListener.OnWXPayFailed();
    }

    public static void sendPayCancel() {
        if (null != wxPayListener)
            wxPayListener.OnWXPayCancel();

    }

    public static void destroyListener() {
        wxPayListener = null;
    }
}
