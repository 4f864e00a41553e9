/*
 * Shows the detail screen for one goods id taken from the launching intent. After setup of the
 * WebView, the three section tabs and the scroll-driven title fade, getData requests the goods
 * detail. On success it fills the review block, the image carousel, the price fields and the
 * description WebView, and only then wires the action buttons, whose listeners capture the
 * returned data. Tab taps scroll to section tops, while user-driven scrolls move the tab indicator
 * using cached section offsets. EventBus registration here and unregistration in onDestroy let
 * apply and comment events trigger a fresh reload.
 */
package com.soltelor.visat.activity;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.adapter.CommonJoinedPeopleAdapter;
import com.soltelor.dating.bean.InfoBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.AndroidInterface;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the chat-click listener of CommonJoinedPeopleAdapter, routing chat and avatar taps
 * to a session or a user page.
 */
public class VisaDetailActivity extends BaseActivity implements CommonJoinedPeopleAdapter.OnChatClickListener {

    /**
     * Switched between progress, content and error states by getData and its callbacks.
     */
    @BindView(R.id.loadingFv)
    LoadingFrameView mLoadingFrameView;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_size)
    TextView positionSize;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_sell_number)
    TextView tvSellNumber;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_des1)
    ImageView ivDes1;
    @BindView(R.id.iv_des2)
    ImageView ivDes2;
    @BindView(R.id.iv_des3)
    ImageView ivDes3;

    @BindView(R.id.tv_good_rate)
    TextView tvGoodRate;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.iv_no_comment)
    ImageView ivNoComment;
    @BindView(R.id.tv_no_evaluate)
    TextView tvNoEvaluate;
    @BindView(R.id.rl_no_comment)
    RelativeLayout rlNoComment;
    @BindView(R.id.tv_evaluate_go)
    TextView tvEvaluateGo;

    @BindView(com.umeng.R.id.webView)
    WebView webView;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_eva_num)
    RelativeLayout rlEvaNum;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;


    /**
     * Tab labels; their order must match the 0, 1, 2 cases in the tab listener and in the scroll
     * listener's section choice.
     */
    private List<String> mTabList;
    /**
     * Parallel to urlList: the view at index i shows the URL at index i, and both are rebuilt
     * together in setViewPager.
     */
    private List<ImageView> mImageViewList;
    private List<String> urlList;
    /**
     * Scroll distance in pixels over which the title bar fades in; e.g. 200dp at density 3 gives
     * 600px.
     */
    private int imageHeight = SizeUtils.dp2px(200);

    private CommonJoinedPeopleAdapter mPeopleAdapter;
    private int selectPos;
    /**
     * True once the user has dragged, so only user scrolls update the tab indicator; tab selection
     * resets it to false.
     */
    private boolean isMoving = false;
    /**
     * Cached window y offsets of the three sections; 0 means not yet measured, so getChangeHeight
     * measures again.
     */
    private int bb_y = 0;
    private int yj_y = 0;
    private int js_y = 0;
    private String tag, goodId, goodName;
    private List<InfoBean> mChatList;
    private UserDialog mDialog;

    /**
     * The item id is turned into a string by concatenation before opening either a peer-to-peer
     * session or the user detail page; other view ids are ignored.
     */
    @Override
    public void onChatClick(InfoBean item, int position, View view) {
        switch (view.getId()) {
            case R.id.iv_chat:
                SessionHelper.startP2PSession(this, item.getId() + "");
                break;
            case R.id.iv_avatar:
                UserDetailsActivity.toActivity(this, item.getId() + "");
                break;
            default:
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_detail;
    }

    /**
     * Order matters: the lists must exist before getData, because setViewPager clears them, and
     * the scroll listener and tabs are installed before data arrives.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // RichText gets its cache directory under the app's external cache before any rich text is
        // rendered.
        String rootPath = this.getExternalCacheDir().getAbsolutePath() + "/rich/";
        RichText.initCacheDir(new File(rootPath));
        EventBus.getDefault().register(this);
        // Missing extras leave goodId and goodName null, and goodId is then passed to the request
        // as is.
        if (getIntent() != null) {
            goodId = getIntent().getStringExtra("goodId");
            goodName = getIntent().getStringExtra("goodName");
        }

        // A non-empty tag is read as a decimal tab position; a non-numeric value makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(tag)) {
            tabLayout.selectTab(tabLayout.getTabAt(Integer.parseInt(tag)));
        }
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();
        mChatList = new ArrayList<>();


        tvBack.setOnClickListener(toBack -> {
            finish();
        });

        initWebSetting();
        initTab();
        setTitleGradient();
        getData();
    }

    private void initWebSetting() {
        // Settings are applied before any URL is loaded, so the description page loaded in setData
        // uses them.
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 设置缓存模式：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 启用或禁止WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //不使用内置的缩放控件
        webSettings.setBuiltInZoomControls(false);
        //让网页自适应屏幕宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With a wide viewport the WebView honours the page's viewport meta width, which, with
        // NARROW_COLUMNS, fits the page to the screen.
        webSettings.setUseWideViewPort(true);
        // 添加JS交互接口
        webView.addJavascriptInterface(new AndroidInterface(this), "lvliao");
        // The page scripts reach AndroidInterface as window.lvliao; both clients are installed
        // here so later loads pass through them.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Entered from initViewsAndEvents, from the error retry button and from EventBus events. Each
     * call shows progress again and replaces the displayed data.
     */
    private void getData() {
        mLoadingFrameView.setProgressShown(true);
        HttpManager.getInstance(mContext).getGoodsDetail(goodId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isDestroy guards against touching views after the activity is gone, because the
                // reply arrives asynchronously.
                if (isDestroy) {
                    return;
                }
                mLoadingFrameView.setContainerShown(true, 0);

                // The raw JSON string is parsed into GoodsDetailsModel, and its data part drives
                // every later step.
                GoodsDetailsModel goodsDetailsModel = GsonUtils.fromJson(result, GoodsDetailsModel.class);
                GoodsDetailsModel.GoodsDetails data = goodsDetailsModel.getData();

                if (data != null) {
                    // All three fill steps read getGoodsInfo, so they run only when data is
                    // present.
                    addEvaluation(data);
                    setViewPager(data);
                    setData(data);
                }
                // Runs even for null data: setListener then only shows a wait message and leaves
                // the buttons without listeners.
                setListener(data);


            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                mLoadingFrameView.setRepeatInfoByCode(errCode, -1, -1);
                mLoadingFrameView.setErrorShown(true, v -> getData());
            }
        });
    }

    /**
     * 评价
     */
    private void addEvaluation(GoodsDetailsModel.GoodsDetails data) {
        // 评论内容
        GoodsDetailsModel.GoodsDetails.GoodsComment goodsComment = data.getGoodsComment();

        // A review counts as present only when the comment object exists and has a non-empty id;
        // otherwise the placeholder branch runs.
        if (goodsComment != null && !TextUtils.isEmpty(goodsComment.getId())) {
            rlAvatar.setVisibility(VISIBLE);
            tvDes.setVisibility(VISIBLE);
            llPic.setVisibility(VISIBLE);
            rlNoComment.setVisibility(GONE);
            tvEvaluateGo.setVisibility(VISIBLE);
            tvGoodRate.setVisibility(VISIBLE);
            // The count comes from the goods info, not from the comment, and is shown in
            // parentheses; e.g. 12 gives "(12)".
            int commentCount = data.getGoodsInfo().getCommentCount();
            tvGoodRate.setText("(" + commentCount + ")");

            List<GoodsDetailsModel.GoodsDetails.GoodsComment.CommentImgList> imgList = goodsComment.getCommentImgList();

            // A null or empty comment text is shown as an empty string.
            tvDes.setText(TextUtils.isEmpty(goodsComment.getComment()) ? "" : goodsComment.getComment());
            Glide.with(mContext).load(goodsComment.getUserAvatar())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .error(R.mipmap.default_image)
                    .into(ivAvatar);
            tvName.setText(goodsComment.getUserNickName());
            tvTime.setText(goodsComment.getCreateTime());

            // All three slots are first set INVISIBLE so unused ones keep their space in the row,
            // then the first min(size, 3) are shown; e.g. two images show ivDes1 and ivDes2 and
            // leave ivDes3 blank. Images beyond the third are ignored.
            if (imgList != null && imgList.size() > 0) {
                llPic.setVisibility(VISIBLE);
                ivDes1.setVisibility(INVISIBLE);
                ivDes2.setVisibility(INVISIBLE);
                ivDes3.setVisibility(INVISIBLE);
                if (imgList.size() >= 1) {
                    ivDes1.setVisibility(VISIBLE);
                    Glide.with(mContext).load(imgList.get(0).getUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes1);
                }
                if (imgList.size() >= 2) {
                    ivDes2.setVisibility(VISIBLE);
                    Glide.with(mContext).load(imgList.get(1).getUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes2);
                }
                if (imgList.size() >= 3) {
                    ivDes3.setVisibility(VISIBLE);
                    Glide.with(mContext).load(imgList.get(2).getUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes3);
                }

            } else {
                // With no images the whole picture row is removed from the layout.
                llPic.setVisibility(GONE);
            }

        } else {
            // Without a review the placeholder is shown, and the count and the link to the full
            // comment list are hidden.
            rlAvatar.setVisibility(GONE);
            tvDes.setVisibility(GONE);
            llPic.setVisibility(GONE);
            rlNoComment.setVisibility(VISIBLE);
            tvEvaluateGo.setVisibility(GONE);
            tvGoodRate.setVisibility(GONE);
        }
    }

    /**
     * Fills the price, the title and the sales figure, then loads the description page for goodId
     * into the WebView, which runs the two clients defined below.
     */
    private void setData(GoodsDetailsModel.GoodsDetails data) {
        GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo = data.getGoodsInfo();
        tvSellPrice.setText(String.valueOf(goodsInfo.getMinAmount()));
        tvOldPrice.setText("¥" + goodsInfo.getMaxOriginalAmount());
        // setFlags replaces all paint flags, so anti-aliasing is passed again alongside
        // strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTitle.setText(goodsInfo.getGoodsName());
        // Zero or negative sales are shown as 0; e.g. -3 gives a sales count of 0.
        tvSellNumber.setText("销量 " + ((goodsInfo.getSalesVolume() > 0) ? goodsInfo.getSalesVolume() : 0));
        // 商品详情描述
        webView.loadUrl("https://www.shop.example/page/goodsDescription?osType=1&id=" + goodId);

    }

    /**
     * Every listener captures data, so the buttons must be wired only after a successful load. The
     * report target uses the id inside goods info rather than goodId.
     */
    private void setListener(GoodsDetailsModel.GoodsDetails data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        tvShare.setOnClickListener(v -> {
            ShareDialogActivity.toActivity(mContext, "15", goodId, "");
        });
        tvReport.setOnClickListener(v -> {
            ReportActivity.toActivity(mContext, "", data.getGoodsInfo().getId(), "7");
        });
        tvEvaluateGo.setOnClickListener(v -> {
            CommentListActivity.toActivity(this, goodId);
        });
        tvKefu.setOnClickListener(v -> {
            CallCenterActivity.toActivity(mContext, data.getGoodsInfo().getShopId(), "1");
            // The slide-from-bottom animation is applied right after starting the next activity,
            // which is when overridePendingTransition takes effect.
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        tvShop.setOnClickListener(v -> {
            VisaShopHomeActivity.toActivity(mContext, data.getGoodsInfo().getShopId());
        });
        btnBuy.setOnClickListener(v -> {
            SkuActivity.toActivity(mContext, data.getGoodsInfo());
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });


    }


    /**
     * Each offset is the view's y in window coordinates minus twice its height; e.g. positionSize
     * at y 900 with height 40 gives 820. Window coordinates move with scrolling, so a cached value
     * reflects the scroll position at its first measurement.
     */
    private void getChangeHeight() {
        if (bb_y == 0) {
            int[] location1 = new int[2];
            positionSize.getLocationInWindow(location1);
            bb_y = location1[1] - positionSize.getMeasuredHeight() * 2;
        }
        if (yj_y == 0) {
            int[] location1 = new int[2];
            tvEvaluate.getLocationInWindow(location1);
            yj_y = location1[1] - tvEvaluate.getMeasuredHeight() * 2;
        }
        if (js_y == 0) {
            int[] location1 = new int[2];
            tvDetailName.getLocationInWindow(location1);
            js_y = location1[1] - tvDetailName.getMeasuredHeight() * 2;
        }
    }

    /**
     * setScrollPosition only moves the indicator and does not select the tab, so onTabSelected and
     * its smooth scroll are not triggered in a loop.
     */
    private void changeSelect(int position) {
        selectPos = position;
        tabLayout.setScrollPosition(position, 0, true);
    }


    /**
     * Any move marks the following scrolls as user-driven; the event is always passed on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMoving = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * MODE_FIXED spreads the three tabs evenly. Reselecting a tab repeats its scroll.
     */
    private void initTab() {

        mTabList = new ArrayList<>();
        mTabList.add("宝贝");
        mTabList.add("评价");
        mTabList.add("办理须知");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPos = tab.getPosition();
                isMoving = false;
                switch (selectPos) {
                    case 0:
                        // The offsets are read at tap time from the section views' current top
                        // positions in the scroll content.
                        scrollView.smoothScrollTo(0, topRl.getTop());
                        break;
                    case 1:
                        // 110dp above the section leaves room for the title bar and tabs; at
                        // density 3 that is 330px.
                        scrollView.smoothScrollTo(0, rlEvaluate.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, rlDetail.getTop() - SizeUtils.dp2px(110));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
    }

    /**
     * Starts in the unscrolled state: title bar hidden, background and tabs transparent, and the
     * back, share and report labels opaque.
     */
    private void setTitleGradient() {
        tvTitleBg.setAlpha(0f);
        tabLayout.setAlpha(0f);
        tvBack.setAlpha(1f);
        tvShare.setAlpha(1f);
        tvReport.setAlpha(1f);
        rlTitle.setVisibility(GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    rlTitle.setVisibility(GONE);
                    tvTitleBg.setAlpha(0f);
                    tabLayout.setAlpha(0f);
                    tvBack.setAlpha(1f);
                    tvShare.setAlpha(1f);
                    tvReport.setAlpha(1f);

                } else if (scrollY > 0 && scrollY <= imageHeight) {
                    rlTitle.setVisibility(VISIBLE);
                    float scle = (float) scrollY / imageHeight;
                    tvTitleBg.setAlpha(scle);
                    tabLayout.setAlpha(scle);
                    tvBack.setAlpha(1 - scle);
                    tvShare.setAlpha(1 - scle);
                    tvReport.setAlpha(1 - scle);

                } else {
                    rlTitle.setVisibility(VISIBLE);

                    tvTitleBg.setAlpha(1f);
                    tabLayout.setAlpha(1f);
                    tvBack.setAlpha(0f);
                    tvShare.setAlpha(0f);
                    tvReport.setAlpha(0f);
                }

                // getChangeHeight skips offsets already cached, so repeated calls cost little.
                if (oldScrollX == 0) {
                    getChangeHeight();
                }
                // Each threshold sits 400px before a cached offset; e.g. with bb_y 820 and yj_y
                // 2000, scrollY 300 picks tab 0, 1000 picks tab 1, and 1700 picks tab 2.
                if (isMoving) {
                    if (scrollY < bb_y - 400) {
                        changeSelect(0);
                    } else if (scrollY < yj_y - 400) {
                        changeSelect(1);
                    } else {
                        changeSelect(2);
                    }
                }
            }
        });


    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing. The extras are read back in initViewsAndEvents.
     */
    public static void toActivity(Context mContext, String goodId, String goodName) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, VisaDetailActivity.class);
            intent.putExtra("goodId", goodId);
            intent.putExtra("goodName", goodName);
            mContext.startActivity(intent);

        }
    }


    /**
     * Both lists are cleared first so a reload does not duplicate pages. Entries with empty URLs
     * are skipped; e.g. four entries with one empty give three pages and a total of 3. If every
     * entry is empty, no page and no fallback are added.
     */
    private void setViewPager(GoodsDetailsModel.GoodsDetails data) {
        List<GoodsDetailsModel.GoodsDetails.GoodsInfo.SlideshowList> slideshowLists = data.getGoodsInfo().getSlideshowList();
        urlList.clear();
        mImageViewList.clear();
        if (slideshowLists != null && slideshowLists.size() > 0) {
            for (int i = 0; i < slideshowLists.size(); i++) {
                if (TextUtils.isEmpty(slideshowLists.get(i).getImgUrl()))
                    continue;
                else {
                    urlList.add(slideshowLists.get(i).getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(slideshowLists.get(i).getImgUrl())
                            .apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
                    mImageViewList.add(imageView);
                }
            }
        } else {
            // The fallback image is used only when the slideshow list is null or empty.
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0))
                    .apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            mImageViewList.add(imageView);
        }
        ShowImagePagerAdapter imagePagerAdapter = new ShowImagePagerAdapter();
        viewpager.setAdapter(imagePagerAdapter);
        positionSize.setText(String.valueOf(urlList.size()));
        // Old listeners are removed so repeated loads do not stack them.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, but the label is 1-based; e.g. page 0 shows 1.
                setPageNumber(position + 1, urlList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Delivered on the main thread; either of the two tags reloads the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event.getTag().equals("personal_dating_apply_success") || event.getTag().equals("personal_dating_add_comment_success")) {
            getData();
        }

    }


    /**
     * 内部类：自定义图片查看适配器
     */
    private class ShowImagePagerAdapter extends PagerAdapter {
        /**
         * Equals mImageViewList's size, because both branches of setViewPager add to the two lists
         * in step.
         */
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Reuses the prebuilt ImageView for the position instead of creating one. A tap opens the
         * full viewer on the same index with the whole URL list.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 把ImageView添加到ViewPager里面，点击时查看大图
            ImageView imageView = mImageViewList.get(position);

            imageView.setOnClickListener(v -> SeeImageActivity.launch(mContext, urlList, position));


            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view frees it from its parent, so the same ImageView can be added again
            // when the page returns; a view can have only one parent.
            container.removeView((View) object);
        }
    }

    /**
     * Sets the current-page label from the 1-based position.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    /**
     * Unregistering pairs with the registration in initViewsAndEvents, so no events reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RichText.clear("VisaDetailActivity");
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs a javascript: URL that reads the inner HTML of the first span in the first
            // element with that class and passes it to window.myObj.getData. If the element is
            // absent, the script fails inside the page, not in Java.
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Delegates to the default behaviour, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page is not shown.
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only delegates; no progress is displayed.
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Injects the same script when the title arrives, which can happen before the page
            // finishes, so the script may run at both points of one load.
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }
    }

}
