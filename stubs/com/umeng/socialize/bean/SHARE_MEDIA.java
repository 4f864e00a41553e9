// Stand-in for the Umeng share SDK (bean.SHARE_MEDIA): the share platforms and the app package each one needs.
package com.umeng.socialize.bean;

/**
 * Holds only four platforms; Umeng's SHARE_MEDIA lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the app that this platform's share and sign-in go through. */
    public String getAppPackage() {
        return appPackage;
    }
}
