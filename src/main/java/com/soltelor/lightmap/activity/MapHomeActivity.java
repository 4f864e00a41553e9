/*
 * Uses the shared plain-title layout. Its only behaviour is a fixed title set at creation and a
 * back button that closes the screen.
 */
package com.soltelor.lightmap.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.tellerex.yyblib.util.ClickUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The home grid's "点亮中国" entry: its title and a way back.
 */
public class MapHomeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void toActivity(Context context) {
        // Starts the screen only when ClickUtils.isFastClick() returns true; a tap it rejects
        // opens nothing.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, MapHomeActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("点亮中国");
    }

    @OnClick(R.id.back_iv)
    public void onBack() {
        // Ends this screen directly, without going through onBackPressed.
        finish();
    }
}
