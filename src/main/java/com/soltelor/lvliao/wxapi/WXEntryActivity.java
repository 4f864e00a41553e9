/*
 * Empty activity that takes its WeChat callback handling from the Umeng library's
 * WXCallbackActivity.
 */
package com.soltelor.lvliao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
