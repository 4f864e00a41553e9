/*
 * Shows following and fans as two swipeable tabs and opens on the tab the caller asks for. The tab
 * order in the fragment list and in the title list must match, and the requested index is checked
 * against the fragment list.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.MeFansFragment;
import com.soltelor.lvliao.fragment.MeFollowFragment;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The users I follow (tab 0) and my fans (tab 1). Callers also pass 2 (likes), which has no list
 * of its own here: it opens on the first tab.
 */
public class MeFansActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void toActivity(Context context, int index) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MeFansActivity.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_me_tabs;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("关注和粉丝");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MeFollowFragment.newInstance());
        fragments.add(MeFansFragment.newInstance());
        viewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), fragments, Arrays.asList("关注", "粉丝")));
        tabLayout.setupWithViewPager(viewPager);
        // Any index at or past the page count, such as 2, falls back to 0, and ViewPager itself
        // clamps a negative index to 0; for example, 1 opens the fans tab.
        int index = getIntent().getIntExtra("index", 0);
        // The page is selected after setupWithViewPager, so the tab strip, which now follows the
        // pager, marks the same tab.
        viewPager.setCurrentItem(index < fragments.size() ? index : 0);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
