/*
 * Drives the personal profile tab: it shows the user's header, counters, certification state and
 * reward points, hosts three child pages under a tab strip, and routes taps to other screens. User
 * data comes from the presenter's getUserSuccess callback or from an EventBus post, and both feed
 * setUserInfo, which stores the object and calls setLogin to switch the header between the
 * signed-in and default looks. Each onStart with a login reloads the user, two red-dot flags and
 * the point summary through HttpManager callbacks that stop if the fragment is detached. The
 * EventBus registration made in initViewsAndEvents is released in onDestroyView.
 */
package com.soltelor.lvliao.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AccountActivity;
import com.soltelor.lvliao.activity.AuthActivity;
import com.soltelor.lvliao.activity.AuthSuccessActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.MeCouponActivity;
import com.soltelor.lvliao.activity.MeFansActivity;
import com.soltelor.lvliao.activity.SettingActivity;
import com.soltelor.lvliao.activity.UserActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.MeContract;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.MePresenter;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.lvliao.widget.dialog.PraiseDialog;
import com.soltelor.rewardpoint.activity.RewardPointHomeActivity;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements MeContract.View {

    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.cert_status_tv)
    TextView certStatusTv;
    @BindView(R.id.auth_iv)
    ImageView authIv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.followed_tv)
    TextView followedTv;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.tab_dot)
    ImageView tabDot;
    @BindView(R.id.tv_ll_account)
    TextView tvLlAccount;
    @BindView(R.id.rl_point_total)
    RelativeLayout rlPointTotal;
    @BindView(R.id.rl_point_today)
    RelativeLayout rlPointToday;
    @BindView(R.id.tv_tip_today)
    TextView tvTipToday;
    @BindView(R.id.tv_point_total)
    TextView tvPointTotal;
    @BindView(R.id.tv_point_today)
    TextView tvPointToday;
    @BindView(R.id.tv_charge_go)
    TextView tvChargeGo;
    private MePresenter presenter;
    private List<String> titles;
    private List<Fragment> fragments;
    private MainActivity mainActivity;
    /**
     * Last user object passed to setUserInfo; it stays null until the first successful load, so
     * the copy, praise and auth handlers check it before reading it.
     */
    private UserInfoModel.UserInfo data;
    /**
     * Set only by setLogin; it gates the profile, settings and share taps, which send a signed-out
     * user to LoginActivity instead.
     */
    private boolean isLogin = false;

    @Override
    protected void initViewsAndEvents(View view) {
        // Registered before any post can arrive so that Event receives user updates; onDestroyView
        // unregisters it, so each view creation must pass through here exactly once.
        EventBus.getDefault().register(this);
        mainActivity = (MainActivity) getActivity();
        presenter = new MePresenter(getActivity(), this);
        // Shows the signed-out defaults first; this is the only safe call before data is set,
        // because the false branch of setLogin never reads data.
        setLogin(false);

        initTabView();

        tvLlAccount.setOnClickListener(v -> {
            // Before the first user load there is no account number to copy, so the tap does
            // nothing.
            if (data == null) return;
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", data.getTourchatNum()));
            ToastUtil.showToast("旅聊号已复制到粘贴板");
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // isLogin() here is a method call, distinct from the isLogin field that setLogin writes;
        // only when it returns true are the four refresh requests sent.
        if (isLogin()) {
            presenter.getUser();

            getTakeRedDot();
            getNotRedDot();
            getScoreInfo();
        }
    }

    private void getScoreInfo() {
        HttpManager.getInstance(mContext).getUserScoreInfo(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String response) {
                // Network replies can land after the fragment has left its activity, when its
                // bound views must no longer be touched, so the reply is dropped.
                if (isDetached) return;

                if (response == null) return;

                // The JSON is mapped onto ResponseBeanObject and its data part fills both point
                // counters and the sign-in tip.
                ResponseBeanObject rs = GsonUtil.getGson().fromJson(response,ResponseBeanObject.class);

                tvPointTotal.setText(rs.getData().getUserScore());
                tvPointToday.setText(rs.getData().getTodayScore());

                // Once today's sign-in is done, the tip gets the grey background and shows
                // tomorrow's reward; otherwise it gets the purple gradient and shows today's
                // reward.
                if (rs.getData().isTodaySignIn()) {
                    tvTipToday.setBackgroundResource(R.drawable.bg_dedede_corners);
                    tvTipToday.setText("明日签到 +"+rs.getData().getTomorrowrSignInScore()+"积分");
                } else {
                    tvTipToday.setBackgroundResource(R.drawable.bg_gradient_purple_8);
                    tvTipToday.setText("今日签到 +"+rs.getData().getUserSignInScore()+"积分");
                }
            }

            // A failed point request is ignored, so the counters keep whatever they showed before.
            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 获取是否有求带红点提醒
     */
    private void getTakeRedDot() {
        HttpManager.getInstance(mContext).getTakeRedDot(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String response) {
                if (isDetached) return;
                if (response == null) return;
                try {
                    JSONObject data = new JSONObject(response);
                    // optBoolean returns false when the key is missing or not a boolean, so any
                    // such reply hides the dot rather than showing it.
                    if (data.optBoolean("data")) {
                        tabDot.setVisibility(View.VISIBLE);
                    } else {
                        tabDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Only a reply that is not a JSON object reaches here; the dot keeps its
                    // previous visibility.
                    showMessage("求带红点提醒报错");
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDetached) showMessage(errorMsg);
            }
        });
    }

    /**
     * 获取是否有我的红点提醒
     */
    private void getNotRedDot() {
        HttpManager.getInstance(mContext).getNotRedDot(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String response) {
                if (isDetached) return;
                if (response == null) return;

                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("data")) {
                        // The flag controls a dot owned by the host MainActivity rather than a
                        // view of this fragment, so this relies on the cast made in
                        // initViewsAndEvents.
                        mainActivity.meRedIv.setVisibility(View.VISIBLE);
                    } else {
                        mainActivity.meRedIv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    showMessage("我的红点提醒报错");
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDetached) showMessage(errorMsg);
            }
        });
    }

    /**
     * Titles and fragments are added in matching order, so tab position i, page i and title i
     * always refer to the same section.
     */
    private void initTabView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("动态");
        titles.add("出行");
        titles.add("求带");

        // The dynamic-content page is scoped to the user id saved in SPUtils under USER_ID at the
        // moment the tab view is built.
        fragments.add(DynamicContentFragment.newInstance(false, "", "", SPUtils.getInstance().getString("USER_ID")));
        fragments.add(OrderRouteFragment.newInstance());
        fragments.add(OrderEntrustFragment.newInstance());

        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            // The custom view is attached after the tab is added; the listener later finds
            // tab_text and tab_iv inside it, so item_tab must contain both ids.
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }

        TabPageAdapter pageAdapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a child fragment.
        viewPager.setOffscreenPageLimit(3);

        // The listener must be installed before the selections below, or they would not restyle
        // any tab.
        initListener();
        // Selecting tab 1 and then tab 0 makes the listener see tab 0 as newly selected, so it
        // gets bold text and its indicator through onTabSelected even if it was already the
        // selected tab.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                ImageView imageView = view.findViewById(R.id.tab_iv);

                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);

                // Tab taps move the pager; together with onPageSelected below, tab and page follow
                // each other in both directions.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                ImageView imageView = view.findViewById(R.id.tab_iv);
                textView.setTypeface(Typeface.DEFAULT);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab; its onTabSelected then asks the pager for the
                // page it already shows, which does not fire onPageSelected again, so the two
                // listeners do not loop.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @OnClick({R.id.balance_rl, R.id.user_rl, R.id.like_ll, R.id.followed_ll, R.id.fans_ll,
            R.id.head_iv, R.id.setting_iv, R.id.coupon_rl, R.id.visa_tv, R.id.cooperation_rl, R.id.praise_ll, R.id.auth_ll, R.id.share_iv,
            R.id.rl_point_total, R.id.rl_point_today, R.id.tv_tip_today, R.id.tv_charge_go})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.balance_rl:
                AccountActivity.toActivity(mContext);
                break;
            case R.id.coupon_rl:
                MeCouponActivity.toActivity(mContext);
                break;
            case R.id.user_rl:
            case R.id.head_iv://如果没有登录需要先登录
                // A tap on the header row or the avatar leads to the same place: the user's own
                // page with the current data object when signed in, otherwise the login screen.
                if (isLogin)
                    UserActivity.toActivity(mContext, data);
                else
                    LoginActivity.toActivity(mContext);
                break;
            case R.id.setting_iv:
                if (isLogin)
                    SettingActivity.toActivity(mContext);
                else
                    LoginActivity.toActivity(mContext);
                break;
            case R.id.share_iv:
                if (isLogin)//分享详情web
                    WebActivity.startAction(mContext, "http://www.travelapp.example/page/theCash?osType=1&userId=" + SPUtils.getInstance().getString("USER_ID"), false);
                else
                    LoginActivity.toActivity(mContext);
                break;
            case R.id.like_ll:
                // The like, followed and fans rows open the same activity and differ only in the
                // integer they pass: 2, 0 and 1.
                MeFansActivity.toActivity(mContext, 2);
                break;
            case R.id.followed_ll:
                MeFansActivity.toActivity(mContext, 0);
                break;
            case R.id.fans_ll:
                MeFansActivity.toActivity(mContext, 1);
                break;
            case R.id.visa_tv:
                VisaHomeActivity.toActivity(mContext, 2);
                break;
            case R.id.cooperation_rl:
                String cooperation = "http://www.travelapp.example/page/homePage?userId=" + Constants.userId;
                WebActivity.startAction(mContext, cooperation);
                break;
            case R.id.praise_ll:
                // The dialog shows the nickname and the received-like count, so it is skipped
                // until user data exists.
                if (data == null) break;
                PraiseDialog dialog = new PraiseDialog(getActivity());
                dialog.setContent(data.getNickName(), data.getByLikeCount());
                dialog.show();
                break;
            case R.id.auth_ll://认证帐号
                // Status 2 is the success state per the labels in setLogin. Any other status, or no
                // data yet, opens AuthActivity with request code 2, which onActivityResult checks.
                if (data != null && data.getCertStatus() == 2)
                    AuthSuccessActivity.toActivity(mContext);
                else
                    startActivityForResult(new Intent(mContext, AuthActivity.class), 2);
                break;
            case R.id.tv_tip_today:
                SignPointActivity.toActivity(mContext);
                break;
            case R.id.rl_point_total:
            case R.id.rl_point_today:
            case R.id.tv_charge_go:
                RewardPointHomeActivity.toActivity(mContext);
                break;
            default:
                break;
        }
    }

    private void setUserInfo(UserInfoModel.UserInfo data) {
        // Both the presenter callback and the EventBus handler end here, so a null object or a
        // detached fragment is ignored on either path.
        if (data == null || isDetached) return;

        this.data = data;
        // Avatar and nickname are saved to SPUtils under USER_AVATAR and USER_NAME each time a
        // user object arrives.
        SPUtils.getInstance().put("USER_AVATAR", data.getAvatar());
        SPUtils.getInstance().put("USER_NAME", data.getNickName());

        // this.data is assigned above because setLogin(true) reads data.getNickName() and
        // data.getCertStatus(); calling it before that assignment would read a null field.
        setLogin(!TextUtils.isEmpty(data.getLoginToken()));

        // Avatars are cropped to a circle, and the default head drawable appears when loading
        // fails.
        RequestOptions options = new RequestOptions().error(R.drawable.ic_head).circleCrop();
        Glide.with(mContext).load(data.getAvatar()).apply(options).into(headIv);

        // The counters are filled even when the login token is empty, in which case setLogin has
        // just shown the default header text.
        praiseTv.setText(String.valueOf(data.getByLikeCount()));
        followedTv.setText(String.valueOf(data.getFollowCount()));
        fansTv.setText(String.valueOf(data.getFansCount()));
        likeTv.setText(String.valueOf(data.getLikeCount()));
        tvLlAccount.setText("旅聊号:" + data.getTourchatNum());
        // An empty signature hides the line instead of showing a blank row.
        if (!TextUtils.isEmpty(data.getSignature())) {
            signatureTv.setVisibility(View.VISIBLE);
            signatureTv.setText(data.getSignature());
        } else {
            signatureTv.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true requires the data field to be set, since that branch reads the nickname and
     * certification status from it.
     */
    private void setLogin(boolean login) {
        isLogin = login;
        if (login) {
            // The text colour is reset to dark grey first, and only the success case overrides it;
            // for example status 2 gives green text with the ic_real_name_auth1 icon, while 0, 1
            // and 3 keep the grey text with ic_real_name_auth.
            certStatusTv.setTextColor(Color.parseColor("#323232"));
            nameTv.setText(data.getNickName());
            // A status other than 0 to 3 matches no branch, so the label and icon keep what they
            // showed before, with only the colour reset.
            if (data.getCertStatus() == 0) {//未认证
                certStatusTv.setText("未认证");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            } else if (data.getCertStatus() == 1) {//认证中
                certStatusTv.setText("认证中");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            } else if (data.getCertStatus() == 2) {//认证成功
                certStatusTv.setText("认证成功");
                authIv.setImageResource(R.drawable.ic_real_name_auth1);
                certStatusTv.setTextColor(Color.parseColor("#2FE4B3"));
            } else if (data.getCertStatus() == 3) {//认证失败
                certStatusTv.setText("认证失败");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            }
        } else {//没有登录默认显示
            // The signed-out state resets only the avatar, name and signature; the counters and
            // certification label keep their earlier values.
            Glide.with(mContext).load(R.drawable.ic_head).apply(new RequestOptions().circleCrop()).into(headIv);
            nameTv.setText("Hi~欢迎来到旅聊");
            signatureTv.setText("查看或编辑个人资料~");
        }
    }

    /**
     * Delivered on the main thread, so setUserInfo can touch views directly; any component that
     * posts a UserInfo object updates this header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserInfoModel.UserInfo data) {
        setUserInfo(data);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_me;
    }

    @Override
    public void getUserSuccess(UserInfoModel.UserInfo data) {
        setUserInfo(data);
    }

    @Override
    public void getUserFailed(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void upLoadSuccess(String imageUrl) {
        // The URL of the uploaded image is passed on to the presenter, which saves it to the user
        // profile.
        presenter.saveUser(imageUrl);
    }

    @Override
    public void upLoadFailed(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when the auth row opens AuthActivity.
        if (requestCode == 2) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Only an OK result that also carries an Intent changes the label to in review; the
            // real status is loaded again on the next onStart.
            if (null == data) {
                return;
            }
            certStatusTv.setText("认证中");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initViewsAndEvents; after it, user posts no longer
        // reach views that are being torn down.
        EventBus.getDefault().unregister(this);
    }
}
