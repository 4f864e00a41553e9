/*
 * Hosts a two-page feed, shows an interaction-count badge and grants a browse reward after 60
 * seconds of visible time. initTabView fills parallel title and fragment lists, adds a custom-view
 * tab per title and links the XTabLayout and ViewPager so each follows the other. getRemind
 * fetches the count into the badge and keeps the model for the message button. A CountDownTimer in
 * mTimer is started on the first onStart, cancelled and discarded when the fragment is hidden,
 * rebuilt when shown again, and cancelled in onDestroy. On finishing it calls scoreScanDynamic and
 * may show a reward dialog. An EventBus subscription, registered in initViewsAndEvents and removed
 * in onDestroy, can switch back to the second tab.
 */
package com.soltelor.lvliao.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.DynamicSearchActivity;
import com.soltelor.lvliao.activity.InteractionActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.PublishDynamicActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.RemindModel;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.lvliao.widget.dialog.NoticeDialog;
import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {

    @BindView(R.id.iv_pub)
    ImageView iv_pub;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    /**
     * Last parsed remind response; it stays null until a getRemind call succeeds, and
     * onViewClicked then treats the message button as needing login.
     */
    private RemindModel model;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Shared by onStart, onHiddenChanged and onDestroy; it is null after the fragment is hidden or
     * destroyed, so each of them checks before use.
     */
    private CountDownTimer mTimer;
    /**
     * Lets onStart start the timer only once; later show/hide cycles are handled by
     * onHiddenChanged instead.
     */
    private boolean isFirst = true;

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Needed for the Event subscriber below; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        initTabView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The badge count is refreshed on every start, and only for a logged-in user.
        if (isLogin()) {
            getRemind();
        }
        if(isFirst){
            isFirst = false;
            if (null == mTimer) {
                // 60 * 1000 ms total with 1000 ms ticks; onTick is empty, so the only effect is
                // one reward request once 60000 ms have run.
                mTimer = new CountDownTimer(60 * 1000, 1000) {//倒计时
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        HttpManager.getInstance(mContext).scoreScanDynamic(new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String data) {
                                ResponseBean responseBean = GsonUtil.getGson().fromJson(data,ResponseBean.class);
                                // The dialog appears only for a non-empty value other than "0":
                                // "5" shows it with 5, while "" or "0" show nothing.
                                if(!TextUtils.isEmpty(responseBean.getData()) && !"0".equals(responseBean.getData())){
                                    new UserDialog(mContext).showTipRewardPointTip("每日浏览动态",responseBean.getData());
                                }
                            }

                            @Override
                            public void onReqFailed(int errorCode, String errorMsg) {
                            }
                        });
                    }
                };
            }
            mTimer.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, an existing timer is reused or a new one is built; start() begins a fresh
        // 60-second count either way.
        if(!hidden){
            if (null == mTimer) {
                mTimer = new CountDownTimer(60 * 1000, 1000) {//倒计时
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        HttpManager.getInstance(mContext).scoreScanDynamic(new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String data) {
                                ResponseBean responseBean = GsonUtil.getGson().fromJson(data,ResponseBean.class);
                                if(!TextUtils.isEmpty(responseBean.getData()) && !"0".equals(responseBean.getData())){
                                    new UserDialog(mContext).showTipRewardPointTip("每日浏览动态",responseBean.getData());
                                }
                            }

                            @Override
                            public void onReqFailed(int errorCode, String errorMsg) {
                            }
                        });
                    }
                };
            }
            mTimer.start();
        }else{
            // Cancelling on hide keeps time spent hidden from counting toward the reward; nulling
            // makes the next show build a new timer.
            if (null != mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private void getRemind() {
        HttpManager.getInstance(mContext).getRemind(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String data) {
                // The response can arrive after the fragment has left, so views are left untouched
                // when isDetached is set.
                if (isDetached) {
                    return;
                }
                if (null != data) {
                    model = GsonUtil.getGson().fromJson(data, RemindModel.class);
                    // A positive count shows the badge with that number (3 shows "3"); zero or
                    // less hides it and frees its space.
                    int count = model.getData().getInteractionCount();
                    if (count > 0) {
                        messageTv.setVisibility(View.VISIBLE);
                        messageTv.setText(String.valueOf(count));
                    } else {
                        messageTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDetached) {
                    return;
                }
                showMessage(errorMsg);
            }
        });
    }

    private void initTabView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("关注");
        titles.add("推荐");
        // The first page gets true and the second false; titles and fragments share indexes, so
        // title i belongs to fragment i.
        fragments.add(DynamicContentFragment.newInstance(true,"","",""));
        fragments.add(DynamicContentFragment.newInstance(false,"","",""));
        for (int i = 0; i < titles.size(); i++) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_new, null);
            TextView tvTitle = customView.findViewById(R.id.tab_text);
            tvTitle.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            // The selection listener reads tab_text and tab_iv from this custom view, so every tab
            // needs it.
            tab.setCustomView(customView);
        }
        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // With only two pages, a limit of 1 keeps both content fragments alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        // Listeners go on before the select call below, so selecting tab 1 runs through
        // onTabSelected, which styles it and moves the pager to page 1.
        initListener();
        XTabLayout.Tab tabAt = tabLayout.getTabAt(1);
        tabAt.select();
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tab_text);
                ImageView imagView = customView.findViewById(R.id.tab_iv);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
                imagView.setVisibility(View.VISIBLE);
                // A tab tap drives the pager, and onPageSelected drives the tab in the other
                // direction, so both stay on the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tab_text);
                ImageView imagView = customView.findViewById(R.id.tab_iv);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                // INVISIBLE rather than GONE keeps the indicator's space, so tab width doesn't
                // change between the 24sp and 16sp states.
                imagView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the selected tab matched to a swiped page.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_dynamic;
    }


    @OnClick({R.id.iv_search, R.id.iv_pub, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                DynamicSearchActivity.toActivity(mContext);
                break;
            case R.id.iv_message:
                //消息列表
                if(isLogin() && null != model){
                    InteractionActivity.toActivity(mContext,model.getData());
                }else{
                    LoginActivity.toActivity(mContext);
                }
                break;
            case R.id.iv_pub:
                if (isLogin()) {
                    //发布动态
                    if(!SPUtils.getInstance().getBoolean("is_dialog_notice")){
                        NoticeDialog noticeDialog = new NoticeDialog(mContext);
                        noticeDialog.setOnCancelListener((NoticeDialog.OnCancelListener) dialog -> PublishDynamicActivity.toActivity(mContext,"1"));
                        noticeDialog.show();
                    }else{
                        PublishDynamicActivity.toActivity(mContext,"1");
                    }
                } else {
                    LoginActivity.toActivity(mContext);
                }
                break;
        }
    }

    /**
     * 通知动态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only this content string with type "1" selects the second tab (index 1); other events
        // are ignored.
        if (TextUtils.equals("通知动态刷新", data.getContent()) && data.getType().equals("1")) {
            XTabLayout.Tab tabAt = tabLayout.getTabAt(1);
            tabAt.select();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown from firing its reward request after the fragment is
        // destroyed.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
