/*
 * Shows a shop's home page for the shopId intent extra: one request loads the shop info, then
 * fills the header and builds the tabs. Each type from the reply gets a tab and a
 * VisaListFragment, with a recommendation tab put first. As the app bar collapses, the toolbar
 * fades in, and the header and the selected tab's text switch to a collapsed style. The isTop flag
 * is shared between the offset listener and the tab listener, so a tab picked later is colored for
 * the current header state. setTitleChange runs only after the tabs exist, because its listener
 * reads the selected tab's custom view.
 */
package com.soltelor.visat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.visat.fragment.VisaListFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class VisaShopHomeActivity extends BaseActivity {
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_shop_avatar_b)
    ImageView ivShopAvatarB;
    @BindView(R.id.tv_title_b)
    TextView tvTitleB;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.iv_tag_bg)
    ImageView ivTagBg;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * True once the app bar is collapsed at least 60%; the tab listener reads it to pick the text
     * color of a newly selected tab.
     */
    private boolean isTop;
    private String shopId;

    public static void toActivity(Context context,String shopId){
        Intent intent=new Intent(context,VisaShopHomeActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        shopId=getIntent().getStringExtra("shopId");
        // Created empty here; initViewPager fills them in step once the shop info arrives.
        titles=new ArrayList<>();
        fragments=new ArrayList<>();
        initListener();
        getShopInfo();
    }
    private void getShopInfo(){
        HttpManager.getInstance(mContext).getShopInfo(shopId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Nothing runs after destroy or on a null result, and the failure callback is
                // empty, so the header keeps its layout defaults.
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                ResponseBeanObject response = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                initShopInfo(response);
                initViewPager(response.getData().getTypeGroupList());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }
    private void initShopInfo(ResponseBeanObject data){
        ResponseBeanObject.Data info=data.getData();
        // The cover gets rounded corners of 8, the logo is circle-cropped into both avatar views,
        // and default images are used when a load fails.
        Glide.with(mContext).load(info.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image).into(ivBg);
        Glide.with(mContext).load(info.getLogoUrl())
                .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(ivShopAvatar);
        Glide.with(mContext).load(info.getLogoUrl())
                .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(ivShopAvatarB);
        tvTitle.setText(info.getShopName());
        tvTitleB.setText(info.getShopName());
        // The share listener is set only once the info has loaded, and it passes the shop's id
        // from the reply.
        ivShare.setOnClickListener(v->ShareDialogActivity.toActivity(mContext,"21",info.getId(),""));
    }


    private void setTitleChange(){
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // ratio is |offset| / scroll range, from 0 when expanded to 1 when collapsed. For
                // offset -150 and range 300 it is 0.5, so alpha is round(127.5) = 128, which is
                // below 0.6 and keeps the expanded style.
                float ratio =  Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Color.argb( Math.round(255 * ratio), 0x1D, 0x20, 0x88));
                if (ratio >=0.6) {
                    isTop=true;
                    // Needs the tabs to have custom views, which initViewPager sets before calling
                    // setTitleChange.
                    TextView txt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_text);
                    txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    ivTagBg.setBackgroundResource(R.color.text_1D2088);
                    tvTitle.setVisibility(View.VISIBLE);
                    ivShopAvatar.setVisibility(View.VISIBLE);
                    tvTag.setVisibility(View.VISIBLE);
                }else {
                    isTop=false;
                    TextView txt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_text);
                    txt.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
                    ivTagBg.setBackgroundResource(R.mipmap.visa_tab_bg);
                    tvTitle.setVisibility(View.GONE);
                    ivShopAvatar.setVisibility(View.GONE);
                    tvTag.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPager(List<String> typeList) {
        // A null or empty type list leaves the page with no tabs, no adapter and no offset
        // listener.
        if(typeList==null) return;
        if(typeList.size()<=0)return;
        for (int i=0;i<typeList.size();i++){
            titles.add(typeList.get(i));
            fragments.add(VisaListFragment.newInstance(typeList.get(i),shopId));
        }
        // The recommendation entry is put at index 0 in both lists, so titles and fragments stay
        // aligned: types [A, B] become [recommendation, A, B].
        titles.add(0,"推荐");
        fragments.add(0,VisaListFragment.newInstance("推荐",shopId));
        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets a custom view from item_tab_visa; the listeners later look up tab_text
            // and tab_iv in it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa, null);
            TextView txt = view.findViewById(R.id.tab_text);
            txt.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPageAdapter);
        // Up to two pages on each side of the current one are kept loaded.
        viewPager.setOffscreenPageLimit(2);
        tabListener();
        // The first tab is styled as selected here, with bold 16sp text and its indicator shown.
        View one = tabLayout.getTabAt(0).getCustomView();
        TextView txt = one.findViewById(R.id.tab_text);
        ImageView iv = one.findViewById(R.id.tab_iv);
        txt.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
        txt.setTextSize(Dimension.SP,16);
        txt.setTypeface(Typeface.DEFAULT_BOLD);
        iv.setVisibility(View.VISIBLE);
        setTitleChange();
    }
    private void tabListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view = tab.getCustomView();
                TextView txt = view.findViewById(R.id.tab_text);
                ImageView iv = view.findViewById(R.id.tab_iv);
                // The color depends on the header state, so a tab picked while collapsed gets
                // white text.
                if (isTop){
                    txt.setTextColor(mContext.getResources().getColor(R.color.white));
                }else {
                    txt.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
                }
                txt.setTextSize(Dimension.SP,16);
                txt.setTypeface(Typeface.DEFAULT_BOLD);
                iv.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View view = tab.getCustomView();
                TextView txt = view.findViewById(R.id.tab_text);
                ImageView iv = view.findViewById(R.id.tab_iv);
                // Unselected tabs go back to grey 14sp normal text with the indicator hidden but
                // still taking space.
                txt.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                txt.setTextSize(Dimension.SP,14);
                txt.setTypeface(Typeface.DEFAULT);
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
                // Paired with setCurrentItem in onTabSelected, this keeps tabs and pages in step
                // whether the user taps or swipes.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v->finish());
        tvKefu.setOnClickListener(v->{
            //客服
            CallCenterActivity.toActivity(mContext, shopId, "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);

        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_shop_home;
    }
}
