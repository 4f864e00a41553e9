/*
 * Shows a white status bar, a fixed title and the installed version name read when the screen
 * opens. Closing goes through the normal back path.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * About the app: its name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.version_tv)
    TextView versionTv;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, AboutUsActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("关于我们");
        // The version comes from the installed package, so it follows each build with no edits
        // here.
        versionTv.setText("旅聊 V" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // Goes through onBackPressed so any back handling in the base class still runs.
        onBackPressed();
    }
}
