// Stand-in for the ByteDance (Pangle) ad SDK (TTAdNative): ad requests; with no ad network here every request ends in onError.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
}
