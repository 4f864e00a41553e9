/*
 * Home screen of the shop. It picks a tag-list type and a title image from the shop type, loads
 * the tags, and builds one list page per tag behind a tab bar and a ViewPager. initViewsAndEvents
 * starts queryTags, whose success callback calls initTabView. initTabView creates tabs with custom
 * views, attaches the pager, wires the tab and page listeners, and only then adds the app-bar
 * listener, which reads the selected tab's view. The isTop flag is shared: the scroll listener
 * sets it as the header collapses, and tab selection reads it to pick the text colour.
 */
package com.soltelor.shop.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.shop.activity.SearchActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StopHomeFragment extends BaseFragment {
    /**
     * Sent to queryTags. It stays "8" when the shop type matches none of the three cases below,
     * and in that case the title image is left as the layout sets it.
     */
    private String type = "8";
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_tag_bg)
    ImageView ivTagBg;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * True once the app bar has collapsed by at least 60 percent. It decides whether a newly
     * selected tab is drawn in white or in the accent colour.
     */
    private boolean isTop = false;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getContentViewID() {
        return R.layout.shop_frag_home;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        if ("1".equals(Constants.shopType)) {
            type = "8";
            iv.setImageResource(R.drawable.ic_title_stop1);
        } else if ("2".equals(Constants.shopType)) {
            type = "9";
            iv.setImageResource(R.mipmap.shop_title);
        } else if ("3".equals(Constants.shopType)) {
            type = "10";
            iv.setImageResource(R.drawable.ic_title_stop3);
        }
        queryTags(type);
    }

    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Gives the fraction of the collapse, 0 when expanded and 1 when fully collapsed.
                // Example: an offset of -150 with a scroll range of 250 gives 0.6, which becomes
                // an alpha of 153 out of 255 and selects the collapsed styling because 0.6 reaches
                // the threshold.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                //更改toolbar透明度
                int alp = Math.round(alpha * 255);
                toolbar.setBackgroundColor(Color.argb(alp, 0xff, 0x3f, 0x6f));
                // Past the threshold, the selected tab's text turns white over the coloured bar,
                // the tag background switches to a solid colour and the search icon appears. Below
                // the threshold, all three revert.
                if (alpha >= 0.6) {
                    isTop = true;
                    View customView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView();
                    TextView textView = customView.findViewById(R.id.tab_text);
                    textView.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                    ivTagBg.setBackgroundResource(R.color.text_ff3f6f);
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    isTop = false;
                    View customView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView();
                    TextView textView = customView.findViewById(R.id.tab_text);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_ff3f6f));
                    ivTagBg.setBackgroundResource(R.mipmap.shop_tag_bg);
                    ivSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv, R.id.iv_share, R.id.iv_search, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Both the back icon and the title image close the host activity.
            case R.id.iv:
                getActivity().finish();
                break;
            case R.id.iv_share:
                ShareDialogActivity.toActivity(mContext, "19", "", "");
                break;
            case R.id.iv_search:
            case R.id.rl_search:
                SearchActivity.toActivity(mContext);
                break;
        }
    }

    /**
     * 查询 tabs
     *
     * @param type
     */
    public void queryTags(String type) {
        HttpManager.getInstance(mContext).queryTags(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) {
                    return;
                }
                // A failed request leaves the screen without tabs or pages, and nothing is
                // retried.
                TagsModel tagsModel = GsonUtil.getGson().fromJson(result, TagsModel.class);
                List<TagsModel.Tag> tags = tagsModel.getData();
                initTabView(tags);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }

    private void initTabView(List<TagsModel.Tag> tags) {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // A first "recommended" page, built with an empty tag, is always added before one page per
        // tag, so titles and fragments stay index-aligned with the tabs made below. Example: two
        // tags give three tabs and three pages.
        titles.add("推荐");
        fragments.add(StopHomeListFragment.newInstance(""));
        for (TagsModel.Tag tag : tags) {
            titles.add(tag.getTagName());
            fragments.add(StopHomeListFragment.newInstance(tag.getTagName()));
        }

        for (int i = 0; i < titles.size(); i++) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa2, null);
            TextView textView = customView.findViewById(R.id.tab_text);
            textView.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            // Each tab gets its own inflated view, holding the text and an indicator image that
            // the selection listener restyles.
            tab.setCustomView(customView);
        }

        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);//给ViewPager添加页面动态响应
        // Keeps two pages on each side of the current one alive, so nearby tag lists are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        //自定义Tab的第二种实现方式
        tabListener();

        //默认第一页开始，选中tab要变色和字体加粗处理
        View customView = tabLayout.getTabAt(0).getCustomView();
        // The first tab is styled here directly as the starting selection, in the accent colour
        // because the header starts expanded.
        TextView textView = customView.findViewById(R.id.tab_text);
        ImageView imageView = customView.findViewById(R.id.tab_iv);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_ff3f6f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        imageView.setVisibility(View.VISIBLE);
        // Registered last because the offset listener looks up the selected tab's custom view,
        // which exists only once the tabs above are built.
        setTitleChange();
    }

    //自定义Tab的第二种实现方式
    private void tabListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Restyles the chosen tab, then moves the pager to its position. Together with
                // onPageSelected below, this keeps tab and page in step whichever one the user
                // moves.
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView imageView = customView.findViewById(R.id.tab_iv);
                // Reads isTop so that a tab chosen while the header is collapsed gets white text,
                // like the tab it replaces.
                if (isTop) {
                    textView.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_ff3f6f));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);

                //联动Vp
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");

                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView imageView = customView.findViewById(R.id.tab_iv);

                // Unselected tabs go back to grey, 14sp and regular weight. The indicator is made
                // INVISIBLE rather than GONE, so the tab keeps its size.
                textView.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        //Tab后，Vp页面滑动，同样对Tab联动状态处理
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which runs onTabSelected and restyles it.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
