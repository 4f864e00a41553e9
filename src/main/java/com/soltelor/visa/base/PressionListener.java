package com.soltelor.visa.base;

import java.util.List;

/**
 * 权限请求 动态请求相关接口
 *
 */

public interface PressionListener {

    // 权限通过
    void onGranted();
    //请求失败
    void onFailure(List<String> permissions);
}
