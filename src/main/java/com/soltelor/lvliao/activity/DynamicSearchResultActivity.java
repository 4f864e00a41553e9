/*
 * Shows search results for one keyword in three tabs, for posts, topics and users, each a fragment
 * built with that keyword. toActivity passes the keyword as the "keyWords" extra, and
 * initViewsAndEvents reads it, shows it in the search field and builds the tabs. Selecting a tab
 * moves the ViewPager, swiping a page selects the matching tab, and each tab's custom view is
 * restyled when it gains or loses selection. Back first lets the video player handle the press,
 * and pausing the screen releases all videos.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.DynamicContentFragment;
import com.soltelor.lvliao.fragment.GambitAllFragment;
import com.soltelor.lvliao.fragment.UserSearchFragment;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicSearchResultActivity extends BaseActivity  {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    private String keyWords;
    @BindView(R.id.search_tv)
    TextView searchTv;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context mContext,String keyWords) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, DynamicSearchResultActivity.class);
            intent.putExtra("keyWords",keyWords);
            mContext.startActivity(intent);
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_dynamic_search_result;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        keyWords=getIntent().getStringExtra("keyWords");
        searchTv.setText(keyWords);
        // Tapping the keyword goes back, the same as the cancel button.
        searchTv.setOnClickListener(v->onBackPressed());
        cancelTv.setOnClickListener(v->onBackPressed());
        initTabView();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // TabPageAdapter pairs titles and fragments by index, so both lists must keep the same
        // order and length.
        titles.add("动态");
        titles.add("话题");
        titles.add("用户");

        fragments.add(DynamicContentFragment.newInstance(false,"",keyWords,""));
        fragments.add(GambitAllFragment.newInstance(keyWords));
        fragments.add(UserSearchFragment.newInstance(keyWords));

        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets a custom view holding the title text and a tab_iv indicator, which the
            // selection listener shows or hides.
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_gray, null);
            TextView title = tabView.findViewById(R.id.tab_text);
            title.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(tabView);
        }

        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments,titles);
        viewPager.setAdapter(adapter);
        // A limit of size minus one, 2 here, keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        // The listeners are attached before the selections below, so those selections reach
        // onTabSelected.
        initListener();
        // Selecting tab 1 and then tab 0 makes onTabSelected run for tab 0, even if tab 0 was
        // already current. That call applies black text and the visible indicator and moves the
        // pager to page 0, while tab 1 passes through onTabUnselected on the way.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();

    }


    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                // A selected tab gets black text and a visible indicator, then the pager moves to
                // that tab's page.
                View customView = tab.getCustomView();
                TextView title = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                title.setTextColor(mContext.getResources().getColor(R.color.black));
                iv.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView title = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                title.setTextColor(mContext.getResources().getColor(R.color.text_B2B2B2));
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does
                // not shift between states.
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes onto the tab strip so the selected styling follows the visible
                // page.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops every video player when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
