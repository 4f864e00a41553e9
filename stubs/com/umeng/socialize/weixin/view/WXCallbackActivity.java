// Stand-in for the Umeng share SDK (weixin.view.WXCallbackActivity): the screen WeChat calls back into; with no
// WeChat sign-in behind it there is nothing to hand on, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
