// Stand-in for the Umeng share SDK (UMShareConfig): share settings.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Stored but never read in this stub. Umeng applies this setting when it fetches user
        // info.
        needAuthOnGetUserInfo = need;
        return this;
    }
}
