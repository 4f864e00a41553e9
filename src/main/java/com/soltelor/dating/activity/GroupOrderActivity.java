/*
 * Hosts three order lists as fragments in a ViewPager with a matching TabLayout, plus one search
 * box shared by all tabs. It runs no queries itself: it posts an EventBean tagged
 * "spell_group_order_list_search" on the default EventBus, carrying the keyword and the selected
 * tab position, for any subscriber to handle. Tab and page selection are kept in step by two
 * listeners. Each tab or page change clears the box and posts an empty keyword for the new
 * position.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.fragment.GroupAllFragment;
import com.soltelor.dating.fragment.GroupObligationFragment;
import com.soltelor.dating.fragment.GroupRefundFragment;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.google.android.material.tabs.TabLayout;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拼团订单
 */
public class GroupOrderActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles and their fragments, matched by index; initTabView fills both in the same order.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Trimmed search text, or an empty string after a reset; it is posted as the event content.
     */
    private String keyWord;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_order;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        initTabView();
    }

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, GroupOrderActivity.class));
    }

    private void initTabView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("全部");
        titles.add("待付款");
        titles.add("取消/退款");
        fragments.add(new GroupAllFragment());
        fragments.add(new GroupObligationFragment());
        fragments.add(new GroupRefundFragment());

        for (int i=0; i<titles.size(); i++) {
            // Tabs are added by hand in title order, so tab and page stay matched only through the
            // two listeners set up in initListener.
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every other page alive from any position, so all
        // three fragments stay created.
        viewPager.setOffscreenPageLimit(2);
        initListener();
    }

    private void initListener() {
        backIv.setOnClickListener(view -> finish());

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 软键盘搜索键

                // Trimmed; if the result is empty nothing is posted and the keyboard is only
                // hidden.
                keyWord = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    int position = tabLayout.getSelectedTabPosition();
                    EventBean bean = new EventBean();
                    bean.setTag("spell_group_order_list_search");
                    bean.setContent(keyWord);
                    // The selected tab index tells subscribers which list the keyword is for, e.g.
                    // 1 for the second tab.
                    bean.setPosition(position);
                    EventBus.getDefault().post(bean);
                }

                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box posts an empty keyword for the current tab.
                if ("".equals(charSequence.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    int position = tabLayout.getSelectedTabPosition();
                    EventBean bean = new EventBean();
                    bean.setTag("spell_group_order_list_search");
                    bean.setContent(keyWord);
                    bean.setPosition(position);
                    EventBus.getDefault().post(bean);
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tvClear.setOnClickListener(view -> {
            // When the box held text, setText("") also runs onTextChanged above, which posts an
            // event of its own.
            searchEt.setText("");
            keyWord = "";
            int position = tabLayout.getSelectedTabPosition();
            EventBean bean = new EventBean();
            bean.setTag("spell_group_order_list_search");
            bean.setContent(keyWord);
            bean.setPosition(position);
            EventBus.getDefault().post(bean);
        });

        rightIv.setOnClickListener(view -> {
            int position = tabLayout.getSelectedTabPosition();
            EventBean bean = new EventBean();
            bean.setTag("spell_group_order_list_search");
            // The content is the fixed text 关键词 joined with the tab index, e.g. 关键词2 on the third
            // tab, and no position is set on this bean.
            bean.setContent("关键词" + position);
            EventBus.getDefault().post(bean);
        });

        // tab点击事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the same index; if the page changes, onPageSelected below
                // runs as well and posts its own event.
                viewPager.setCurrentItem(tab.getPosition());

                tvClear.setVisibility(View.GONE);
                keyWord = "";
                searchEt.setText("");
                // Read back from the tab layout, which matches tab.getPosition() at this point.
                int position = tabLayout.getSelectedTabPosition();
                EventBean bean = new EventBean();
                bean.setTag("spell_group_order_list_search");
                bean.setContent(keyWord);
                bean.setPosition(position);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab; when that tab is already selected, TabLayout
                // reports a reselection, which is left empty above.
                tabLayout.getTabAt(position).select();

                tvClear.setVisibility(View.GONE);
                keyWord = "";
                searchEt.setText("");
                // Named position2 because position is the page index parameter; after the select
                // call above both hold the same value.
                int position2 = tabLayout.getSelectedTabPosition();
                EventBean bean = new EventBean();
                bean.setTag("spell_group_order_list_search");
                bean.setContent(keyWord);
                bean.setPosition(position2);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
