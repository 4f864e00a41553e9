/*
 * Launch-only screen: toActivity starts it with an "id" extra when ClickUtils.isFastClick()
 * returns true, while getContentViewID returns 0 and initViewsAndEvents is empty, so nothing here
 * reads the extra.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;

import com.tellerex.yyblib.util.ClickUtils;

public class PresentActivity extends BaseActivity {

    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PresentActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
