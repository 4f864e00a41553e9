/*
 * Shows a short toast with the application context, posting it to the main looper when called from
 * another thread; null or empty text, or a missing application context, shows nothing.
 */
package com.soltelor.visa.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltelor.visa.base.CSApplication;

/**
 * 短提示：任何线程都可调用，在主线程弹出；空文字不弹
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg) || CSApplication.getContext() == null) {
            return;
        }
        // Comparing loopers tells whether this is the main thread; a background thread without a
        // looper gets null and so takes the posted path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CSApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(CSApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
