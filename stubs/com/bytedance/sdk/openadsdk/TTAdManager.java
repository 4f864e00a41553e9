// Stand-in for the ByteDance (Pangle) ad SDK (TTAdManager): makes the TTAdNative that answers every request with "no ad" (onError).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** The SDK's code for a request that no ad fills. */
    public static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> new Handler(Looper.getMainLooper())
                .post(() -> listener.onError(NO_AD, "no ad: ad network not available (" + adSlot.getCodeId() + ")"));
    }
}
