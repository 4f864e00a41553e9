/*
 * Shows a plain title page: toActivity starts it only when ClickUtils.isFastClick() returns true,
 * initViewsAndEvents fills the title of the shared activity_plain_title layout, and the back arrow
 * finishes the activity.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.tellerex.yyblib.util.ClickUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The home grid's "城市泡泡" entry: its title and a way back.
 */
public class MakeFriendActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, MakeFriendActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("城市泡泡");
    }

    @OnClick(R.id.back_iv)
    public void onBack() {
        finish();
    }
}
