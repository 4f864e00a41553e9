/*
 * Shows search results for one keyword as two tabs, each a fragment given the same keyword. Tab
 * titles in strList and fragments in list are added in matching order. TabPageAdapter pairs them
 * by position.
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

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.EntrustFragment;
import com.soltelor.lvliao.fragment.RouteFragment;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private List<Fragment> list = new ArrayList<>();
    private List<String> strList = new ArrayList<>();

    public static void toActivity(Context mContext, String keyStr) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("keyStr",keyStr);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The keyword comes only from the keyStr extra set in toActivity; it is shown in the top
        // text view and passed to both fragments.
        String keyStr = getIntent().getStringExtra("keyStr");
        searchTv.setText(keyStr);
        strList.add("求带");
        strList.add("出行");
        list.add(EntrustFragment.newInstance(keyStr));
        list.add(RouteFragment.newInstance(keyStr));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), list, strList);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @OnClick({R.id.back_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            // Tapping the keyword text falls through to the back case and closes this screen just
            // like the back button.
            case R.id.search_tv:
                onBackPressed();
                break;
        }
    }
}
