/*
 * Opens one of three lists of a given user's content in a single container. toActivity carries the
 * user id and a type code; initViewsAndEvents uses the type both to pick the title from TITLES and
 * to create the matching fragment, which then replaces whatever fills fl_content.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.MeDynamicFragment;
import com.soltelor.lvliao.fragment.UserEntrustFragment;
import com.soltelor.lvliao.fragment.UserRouteFragment;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * A user's own list: 0 posts (MeDynamicFragment), 1 trips (UserRouteFragment), 2 requests
 * (UserEntrustFragment).
 */
public class MeDynamicActivity extends BaseActivity {
    private static final String[] TITLES = {"我的动态", "我的出行", "我的求带"};

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void toActivity(Context context, String userId, int type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MeDynamicActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_me_dynamic;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        String userId = getIntent().getStringExtra("userId");
        // A missing extra gives 0, the posts list; the value must be 0, 1 or 2, since it indexes
        // TITLES directly and any other value throws there.
        int type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(TITLES[type]);
        Fragment fragment;
        if (type == 1) {
            fragment = UserRouteFragment.newInstance(userId);
        } else if (type == 2) {
            fragment = UserEntrustFragment.newInstance(userId);
        } else {
            // Type 0 reaches this else branch, and only this fragment is given the extra false and
            // "" arguments.
            fragment = MeDynamicFragment.newInstance(false, "", userId);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
