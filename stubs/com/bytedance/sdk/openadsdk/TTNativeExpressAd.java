// Stand-in for the ByteDance (Pangle) ad SDK (TTNativeExpressAd): a loaded express ad; the stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Callbacks report the ad's clicks, display, render result and video playback, while render and
 * destroy drive its life cycle.
 */
public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    View getExpressAdView();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();
}
