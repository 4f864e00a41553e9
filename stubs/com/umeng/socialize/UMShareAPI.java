// Stand-in for the Umeng share SDK (UMShareAPI): asks the package manager whether a platform's app is installed;
// a share hands the link on to that app (ACTION_SEND) and reports its result through the listener;
// sign-in has no platform SDK behind it, so it reports onError ("not installed" when the app is absent).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

public class UMShareAPI {
    public static final int REQUEST_SHARE = 0x5348;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /**
     * Always ends in onError after onStart. Umeng's UMShareAPI signs the user in through the
     * platform's own SDK and passes their profile to onComplete.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final boolean installed = isInstall(activity, platform);
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(installed
                    ? platform + " sign-in is not available" : platform + " not installed"));
        });
    }

    /** Drops the stored sign-in of a platform; none is ever stored here. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        });
    }

    /**
     * Sends the link as plain text to the platform's app through ACTION_SEND, not through the
     * platform's SDK as Umeng does. So WEIXIN and WEIXIN_CIRCLE reach the same app, and so do QQ
     * and QZONE. The description and thumbnail of the UMWeb are never sent.
     */
    void share(final Activity activity, final UMWeb web, final SHARE_MEDIA platform, final UMShareListener listener) {
        final boolean installed = isInstall(activity, platform);
        main.post(() -> {
            if (listener != null) {
                listener.onStart(platform);
            }
            if (!installed) {
                if (listener != null) {
                    listener.onError(platform, new Throwable(platform + " not installed"));
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(platform.getAppPackage());
            intent.putExtra(Intent.EXTRA_SUBJECT, web == null ? null : web.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, web == null ? null
                    : (web.getTitle() == null ? "" : web.getTitle() + " ") + web.getUrl());
            try {
                pendingPlatform = platform;
                pendingListener = listener;
                activity.startActivityForResult(intent, REQUEST_SHARE);
            } catch (ActivityNotFoundException e) {
                pendingListener = null;
                if (listener != null) {
                    listener.onError(platform, e);
                }
            }
        });
    }

    /** The platform app's answer to a share: RESULT_OK is a share, anything else a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(pendingPlatform);
        } else {
            listener.onCancel(pendingPlatform);
        }
    }

    public void release() {
        pendingListener = null;
    }
}
