/*
 * Shows a page with a black status bar and a back icon that closes it; toActivity is the entry
 * point and opens it only when ClickUtils.isFastClick() returns true.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class VideoActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    public static void toActivity(Context context) {
        // When isFastClick() returns false, the call does nothing and no activity starts.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VideoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_video_zs;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
        ivBack.setOnClickListener(v -> finish());
        getSupportFragmentManager();

    }

}
