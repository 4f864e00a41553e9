/*
 * Shows one pet activity, looked up by the "id" extra: an image pager, price and status, title and
 * places, three web sections, the newest comment, and a title bar that fades in on scroll while a
 * tab strip tracks the visible section. initViewsAndEvents configures the web views, tabs and
 * scroll listener, then calls getData. On success getData runs setViewPager, setData and
 * setListener, then getCommentData fills the comment block. urlList and mImageViewList are shared
 * with the pager adapter, and the section offsets are measured once and cached. An EventBus
 * registration reloads everything when a comment is added and is released in onDestroy.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.adapter.SingleImageAdapter;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.AndroidInterface;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.pet.bean.PetActivityDetailBean;
import com.soltelor.pet.bean.PetCommentBean;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one pet activity; the SingleImageAdapter callback opens the image viewer for a single
 * clicked picture.
 */
public class PetDetailActivity extends BaseActivity implements SingleImageAdapter.SingleImageClickListener {

    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_line_travel)
    RelativeLayout rlLineTravel;
    @BindView(R.id.line_l)
    View lineL;
    @BindView(R.id.line_r)
    View lineR;
    @BindView(R.id.line_l1)
    View lineL1;
    @BindView(R.id.line_r1)
    View lineR1;
    @BindView(R.id.line_l2)
    View lineL2;
    @BindView(R.id.line_r2)
    View lineR2;
    @BindView(R.id.webView_line_intro)
    WebView webViewLineIntro;
    @BindView(R.id.webView_travel_des)
    WebView webViewTravelDes;
    @BindView(R.id.webView_fate_intro)
    WebView webViewFateIntro;
    @BindView(R.id.rl_xiangyue)
    RelativeLayout rlXiangyue;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.rl_line_intro)
    RelativeLayout rlLineIntro;
    @BindView(R.id.rl_travel_des)
    RelativeLayout rlTravelDes;
    @BindView(R.id.rl_fate_intro)
    RelativeLayout rlFateIntro;
    @BindView(R.id.rl_fate_des)
    RelativeLayout rlFateDes;
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.tv_fate)
    TextView tvFate;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.rl_eva_num)
    RelativeLayout rlEvaNum;
    @BindView(R.id.tv_evaluate_go)
    TextView tvEvaluateGo;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.iv_personal_dating)
    ImageView ivPersonalDating;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_good_rate)
    TextView tvGoodRate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_des1)
    ImageView ivDes1;
    @BindView(R.id.iv_des2)
    ImageView ivDes2;
    @BindView(R.id.iv_des3)
    ImageView ivDes3;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;


    /**
     * Tab labels in display order; each index must match the switch cases in onTabSelected and the
     * values passed to changeSelect.
     */
    private List<String> mTabList;
    /**
     * Set true by any ACTION_MOVE and cleared when a tab is tapped, so the scroll listener only
     * moves the tab indicator after a user drag, not during the smooth scroll a tab tap starts.
     */
    private boolean isMoving = false;
    private UserDialog mUserDialog;
    /**
     * Cached section offsets in pixels, where 0 means not measured yet; getChangeHeight fills each
     * one once.
     */
    private int bb_y = 0;
    private int yj_y = 0;
    private int bm_y = 0;
    private int js_y = 0;
    /**
     * Activity id from the launching intent, used for the detail request, the comment request and
     * all three web pages; it stays null if the extra is absent.
     */
    private String shopId;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque.
     */
    private int imageHeight = SizeUtils.dp2px(200);
    /**
     * Parallel to urlList: the view at index i shows the url at index i, and the adapter takes its
     * page count from urlList.
     */
    private List<ImageView> mImageViewList;
    private List<String> urlList;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to a finished activity.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("id");
        }
        // Both lists must exist before getData, because setViewPager clears them.
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();

        tvBack.setOnClickListener(view -> {
            finish();
        });
        // The web views get their clients and settings before setData loads pages into them, so
        // the first load already uses them.
        initWebSetting(webViewFateIntro);
        initWebSetting(webViewLineIntro);
        initWebSetting(webViewTravelDes);
        initTab();
        setTitleGradient();
        // Runs last, so that the tabs and scroll listener are in place when the data arrives.
        getData();
    }

    private void initWebSetting(WebView webView) {
        // Applies identical settings, clients and a script bridge to each web view; no caching is
        // used, so every load fetches the page again.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        //支持localstorage
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        //添加js交互接口类
        webView.addJavascriptInterface(new AndroidInterface(this), "lvliao");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示

    }


    /**
     * Shows the progress view and requests the detail. On success it fills the screen and then
     * requests comments. On failure it shows an error view whose retry calls getData again. The
     * comment event also calls it to reload.
     */
    private void getData() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getPetActivityDetail(shopId,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // The response can arrive after the activity is destroyed; touching views
                        // then is skipped.
                        if (isDestroy) {
                            return;
                        }
                        // A null body returns before the container is shown, so the loading view
                        // stays up.
                        if (result == null) {
                            return;
                        }
                        loadingFv.setContainerShown(true, 0);
                        PetActivityDetailBean.Data data = GsonUtils.fromJson(result, PetActivityDetailBean.class).getData();
                        if (data != null) {
                            setViewPager(data);
                            setData(data);
                        }
                        // Called even when data is null; setListener then only toasts and returns,
                        // leaving the buttons unbound, while the comment request below still runs.
                        setListener(data);
                        //请求评论
                        getCommentData();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDestroy) {
                            return;
                        }
                        // The loading view picks its error text from the code; the two -1
                        // arguments are passed as they are.
                        loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                        loadingFv.setErrorShown(true, view -> getData());
                    }
                });
    }

    /**
     * Fetches comments for the same id. A non-empty list shows and fills the block, while an empty
     * or null list or a failed request hides it. A null body returns without changing visibility.
     */
    private void getCommentData() {
        HttpManager.getInstance(this).getPetActivityCommentList(shopId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // The list is parsed with GsonUtil's shared Gson, not the GsonUtils helper used
                // for the detail.
                List<PetCommentBean.Data> data = GsonUtil.getGson().fromJson(result, PetCommentBean.class).getData();
                if (data != null && data.size() > 0) {
                    rlEvaluate.setVisibility(View.VISIBLE);
                    addEvaluation(data);
                } else {
                    rlEvaluate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                rlEvaluate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the first comment is rendered, but the count label uses the whole list; for 5 comments
     * it reads "共5条".
     */
    private void addEvaluation(List<PetCommentBean.Data> data) {
        tvEvaluateGo.setText("共" + data.size() + "条");
        PetCommentBean.Data itemBean = data.get(0);
        List<PetCommentBean.Data.ImgList> imgList = itemBean.getImgList();
        tvDes.setText(itemBean.getComment());
        // Anonymous comments show the default head drawable instead of the user's avatar;
        // non-anonymous ones fall back to that drawable when loading fails.
        if (!itemBean.isIsAnonymity()) {
            Glide.with(mContext).load(itemBean.getUserAvatar())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .error(R.drawable.ic_head)
                    .into(ivAvatar);
        } else {
            Glide.with(mContext).load(R.drawable.ic_head)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(ivAvatar);
        }
        // A null or empty nickname becomes "". An anonymous comment with a non-empty nickname is
        // shown under the fixed anonymous label, while an anonymous one with an empty nickname
        // stays blank.
        String tName = TextUtils.isEmpty(itemBean.getUserNickName()) ? "" : itemBean.getUserNickName();
        if (itemBean.isIsAnonymity() && !TextUtils.isEmpty(tName)) {
            tName = "匿名";
        }

        tvName.setText(tName);
        tvTime.setText(itemBean.getCommentTime());
        // Up to three thumbnails are shown. All slots are first made INVISIBLE so a reload clears
        // old images, then one slot is revealed per image. With 2 images, slots one and two show
        // and slot three keeps its space but stays blank; a fourth image is ignored.
        if (imgList != null && imgList.size() > 0) {
            llPic.setVisibility(View.VISIBLE);
            ivDes1.setVisibility(View.INVISIBLE);
            ivDes2.setVisibility(View.INVISIBLE);
            ivDes3.setVisibility(View.INVISIBLE);
            if (imgList.size() >= 1) {
                ivDes1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(0).getImgUrl())
                        .apply(new RequestOptions()
                                .transform(new GlideRoundTransform(mContext, 6)))
                        .error(R.mipmap.default_image)
                        .into(ivDes1);
            }
            if (imgList.size() >= 2) {
                ivDes2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(1).getImgUrl())
                        .apply(new RequestOptions()
                                .transform(new GlideRoundTransform(mContext, 6)))
                        .error(R.mipmap.default_image)
                        .into(ivDes2);
            }
            if (imgList.size() >= 3) {
                ivDes3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(2).getImgUrl())
                        .apply(new RequestOptions()
                                .transform(new GlideRoundTransform(mContext, 6)))
                        .error(R.mipmap.default_image)
                        .into(ivDes3);
            }
        } else {
            llPic.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps an HTML fragment in a page with a device-width viewport and a rule that scales images
     * down to the column width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    /**
     * Fills the header fields. Status 1 enables the buy button with the buy image; any other
     * status disables it with the unavailable image.
     */
    private void setData(PetActivityDetailBean.Data data) {

        if (data.getStatus() == 1) {
            btnBuy.setBackgroundResource(R.mipmap.pet_buy);
            btnBuy.setEnabled(true);
        } else {
            btnBuy.setBackgroundResource(R.mipmap.joinno);
            btnBuy.setEnabled(false);
        }
        tvNowPrice.setText(String.valueOf(data.getSellingPrice()));
        tvOldPrice.setText("¥" + data.getOriginalPrice());
        // setFlags replaces every paint flag, so anti-aliasing is included along with the
        // strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTitle.setText(data.getTitle());
        tvTag.setText(data.getDestination());
        tvTogether.setText(data.getCollectionPlace());
        tvDateStart.setText(data.getStartTime() + " 开始");
        tvDateEnd.setText(data.getEndTime() + " 结束");
        // The three pages share one address and differ only in the type parameter (1, 2, 3); each
        // is keyed by shopId, not by the id in the response.
        webViewLineIntro.loadUrl("http://www.pets.example/page/petActivityDetail?osType=1&type=1&id=" + shopId);
        webViewTravelDes.loadUrl("http://www.pets.example/page/petActivityDetail?osType=1&type=2&id=" + shopId);
        webViewFateIntro.loadUrl("http://www.pets.example/page/petActivityDetail?osType=1&type=3&id=" + shopId);
    }


    /**
     * Binds the action buttons; each lambda captures this response's data, so a reload rebinds
     * them with fresh values.
     */
    private void setListener(PetActivityDetailBean.Data data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        tvShare.setOnClickListener(view -> {
            ShareDialogActivity.toActivity(mContext, "33", "" + data.getId(), SPUtils.getInstance().getString("USER_ID"));
        });
        tvReport.setOnClickListener(view -> {
            ReportActivity.toActivity(mContext, "", "" + data.getId(), "11");
        });

        tvKefu.setOnClickListener(view -> {
            CallCenterActivity.toActivity(mContext, "", "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        // The sign-up screen gets a snapshot built once here: a fixed number limit of 100 and one
        // preselected place.
        TranBean bean = new TranBean();
        bean.setTitle(data.getTitle());
        bean.setCost(data.getSellingPrice());
        bean.setStartTime(data.getStartTime());
        bean.setCollectionPlace(data.getCollectionPlace());
        bean.setDestination(data.getDestination());
        bean.setNumberLimit(100);
        bean.setId(data.getId());
        bean.setSelectNumber(1);
        btnBuy.setOnClickListener(view -> {
            PetSignUpActivity.toActivity(this, bean);
        });
        tvEvaluateGo.setOnClickListener(view -> {
            PetCommentListActivity.toActivity(this, "" + data.getId());
        });
    }

    /**
     * Lazily measures each section label's y in the window, minus twice its height, as the scroll
     * offset for that section. For example, tvIntroduce at y 1500 with height 40 gives yj_y 1420.
     * The window position includes the current scroll, so each cached value reflects the scroll
     * offset at its first measurement. A result of exactly 0 is measured again on the next call.
     */
    private void getChangeHeight() {
        if (bb_y == 0) {
            int[] location = new int[2];
            tvEvaluate.getLocationInWindow(location);
            bb_y = location[1] - (tvEvaluate.getMeasuredHeight() * 2);
        }
        if (yj_y == 0) {
            int[] location = new int[2];
            tvIntroduce.getLocationInWindow(location);
            yj_y = location[1] - (tvIntroduce.getMeasuredHeight() * 2);
        }
        if (bm_y == 0) {
            int[] location = new int[2];
            tvTravel.getLocationInWindow(location);
            bm_y = location[1] - (tvTravel.getMeasuredHeight() * 2);
        }
        if (js_y == 0) {
            int[] location = new int[2];
            tvFate.getLocationInWindow(location);
            js_y = location[1] - (tvFate.getMeasuredHeight() * 2);
        }
    }

    /**
     * setScrollPosition only moves the indicator and highlighted text without selecting the tab,
     * so onTabSelected and its smooth scroll do not fire.
     */
    private void changeSelect(int selectId) {
        selectPos = selectId;
        tabLayout.setScrollPosition(selectId, 0, true);
    }

    private int selectPos;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMoving = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initTab() {
        mTabList = new ArrayList<>();
        mTabList.add("评论");
        mTabList.add("介绍");
        mTabList.add("流程");
        mTabList.add("费用");

        // Fixed mode gives the four tabs equal widths with no scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < mTabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPos = tab.getPosition();
                // Clearing the flag stops the scroll events from this animation from moving the
                // indicator back to another tab.
                isMoving = false;
                switch (selectPos) {
                    case 0:
                        scrollView.smoothScrollTo(0, rlEvaluate.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 1:
                        scrollView.smoothScrollTo(0, rlIntroduce.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, rlLineTravel.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 3:
                        scrollView.smoothScrollTo(0, rlFateDes.getTop() - SizeUtils.dp2px(110));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The initial state matches the scrollY <= 0 branch below: the bar is hidden and the floating
     * back, share and report buttons are fully shown.
     */
    private void setTitleGradient() {
        tvTitleBg.setAlpha(0);
        tabLayout.setAlpha(0);
        tvBack.setAlpha(1);
        tvShare.setAlpha(1);
        tvReport.setAlpha(1);
        rlTitle.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0f);
                tabLayout.setAlpha(0f);
                tvBack.setAlpha(1);
                tvShare.setAlpha(1);
                tvReport.setAlpha(1);
            } else if (scrollY <= imageHeight) {
                rlTitle.setVisibility(View.VISIBLE);
                float scale = (float) scrollY / imageHeight;
                tvTitleBg.setAlpha(scale);
                tabLayout.setAlpha(scale);
                tvBack.setAlpha(1 - scale);
                tvShare.setAlpha(1 - scale);
                tvReport.setAlpha(1 - scale);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1f);
                tabLayout.setAlpha(1f);
                tvBack.setAlpha(0);
                tvShare.setAlpha(0);
                tvReport.setAlpha(0);
            }

            // Offsets are measured only from events whose old horizontal offset is 0, which covers
            // vertical scrolling of this view.
            if (oldScrollX == 0) {
                //计算各栏目的位置，已计算过的不再计算
                getChangeHeight();
            }

            if (!isMoving) {
                return;
            }
            // Switches tabs 400px before each cached offset. With yj_y 1420, bm_y 2400 and js_y
            // 3000, scrollY 1000 selects tab 0, 1500 selects tab 1, 2100 selects tab 2 and 2700
            // selects tab 3.
            int height1 = 400;
            if (scrollY < yj_y - height1) {
                changeSelect(0);
            } else if (scrollY < bm_y - height1) {
                changeSelect(1);
            } else if (scrollY < js_y - height1) {
                changeSelect(2);
            } else {
                changeSelect(3);
            }
        });
    }


    /**
     * After a page reports its title, runs a script that passes the inner HTML of the first span
     * in the first element with the given class to window.myObj.getData.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //获取输入的数据
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }

    }

    /**
     * Starts the screen with both a "tag" and an "id" extra, but only when
     * ClickUtils.isFastClickShort returns true.
     */
    public static void toActivity(Context context, String tag, String id) {
        if (ClickUtils.isFastClickShort()) {
            Intent intent = new Intent(context, PetDetailActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the default URL handling, cancels the load on any certificate error, and runs the same
     * page script as the chrome client once loading finishes.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //获取输入的数据
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }

    }


    /**
     * Rebuilds the parallel url and view lists. With no images, it uses one resource default url
     * and one view. Otherwise entries with an empty url are skipped in both lists, so 3 entries
     * with an empty middle one give 2 pages and a total of "2".
     */
    private void setViewPager(PetActivityDetailBean.Data data) {
        List<PetActivityDetailBean.Data.PetActivityImgList> petActivityImgList = data.getPetActivityImgList();
        urlList.clear();
        mImageViewList.clear();
        if (petActivityImgList == null || petActivityImgList.size() <= 0) {
            urlList.add(getResources().getString(R.string.default_pic_url));
            //默认图片的处理
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0)).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            mImageViewList.add(imageView);
        } else {
            for (int i = 0; i < petActivityImgList.size(); i++) {
                if (!TextUtils.isEmpty(petActivityImgList.get(i).getImgUrl())) {
                    urlList.add(petActivityImgList.get(i).getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(petActivityImgList.get(i).getImgUrl()).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
                    mImageViewList.add(imageView);
                }
            }
        }
        // A new adapter is set each time, so a reload replaces the pages instead of appending to
        // them.
        ShowImagePagerAdapter showImagePagerAdapter = new ShowImagePagerAdapter();
        viewpager.setAdapter(showImagePagerAdapter);
        // The total is set here, but the current-page label is only updated when the page changes.
        positionSize.setText(String.valueOf(urlList.size()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page to a one-based label; page 0 shows "1".
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_detail;
    }

    /**
     * 接收评论成功事件，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pet_activity_add_comment_success")) {
            getData();
        }
    }

    /**
     * Only the position is displayed; the total is already shown by setViewPager.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViewsAndEvents.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Serves the prebuilt views from mImageViewList instead of inflating new ones; a tap opens the
     * viewer on the full url list at the tapped index.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {

        //完成ViewPager数据填充的方法
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //添加进容器
            ImageView imageView = mImageViewList.get(position);
            imageView.setOnClickListener(v -> {
                SeeImageActivity.launch(mContext, urlList, position);
            });
            // The same view instance is reused, so destroyItem must remove it before it can be
            // added again when the page returns.
            container.addView(imageView);

            return imageView;
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        //判断进行填充操作的视图对象
        // 与instantiateItem()的返回值是否一致
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void singleImageClick(GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList item, int position) {
        List<String> list = new ArrayList<>();
        list.add(item.getImgUrl());
        SeeImageActivity.launch(this, list, position);
    }

    /**
     * Starts the screen with only the id; it returns without starting anything when
     * isFastClickShort reports false.
     */
    public static void toActivity(Context context, String id) {
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, PetDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
