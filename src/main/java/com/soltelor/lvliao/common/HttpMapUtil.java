/*
 * Builds the parameters sent with each request: OS type fixed at "2", the SDK version name, the
 * Android ID, the device model, the app version, and the stored login token when there is one.
 * Both methods put the same entries, and getFileHashMap types its values as Object so callers can
 * add values that are not strings.
 */
package com.soltelor.lvliao.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;

public class HttpMapUtil {

    public static HashMap<String, String> getMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("osType", "2");
        hashMap.put("osVersion", DeviceUtils.getSDKVersionName());
        hashMap.put("deviceId", DeviceUtils.getAndroidID());
        hashMap.put("deviceModel", DeviceUtils.getModel());
        hashMap.put("appVersion", AppUtils.getAppVersionName());
        String token = SPUtils.getInstance().getString("token_key");
        // The token is read from SharedPreferences under "token_key", and the "token" entry is
        // left out, not sent empty, when nothing is stored.
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        return hashMap;
    }

    public static HashMap<String, Object> getFileHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("osType", "2");
        hashMap.put("osVersion", DeviceUtils.getSDKVersionName());
        hashMap.put("deviceId", DeviceUtils.getAndroidID());
        hashMap.put("deviceModel", DeviceUtils.getModel());
        hashMap.put("appVersion", AppUtils.getAppVersionName());
        String token = SPUtils.getInstance().getString("token_key");
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        return hashMap;
    }
}
