/*
 * Stores one boolean, whether the privacy agreement was accepted, in a private preferences file
 * opened through the application context.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置：是否已同意隐私协议。未同意前不初始化推送等服务，启动时也先要求同意。
 */
public class MyPreferences {

    private static final String FILE_NAME = "my_preferences";
    private static final String KEY_AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";

    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        // Using the application context keeps an activity passed by a caller from being held by
        // this object.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每次按传入的 context 取设置文件，不缓存，换了 Application 也读到的是当前的设置
     */
    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // value at once.
        preferences.edit().putBoolean(KEY_AGREE_PRIVACY_AGREEMENT, agree).apply();
    }

    public boolean hasAgreePrivacyAgreement() {
        // Returns false until setAgreePrivacyAgreement has stored a value.
        return preferences.getBoolean(KEY_AGREE_PRIVACY_AGREEMENT, false);
    }
}
