/*
 * Shows a shop goods detail page. initViewsAndEvents sets up the WebView, requests the goods
 * detail by the intent's id and adds a scroll listener that fades in a title bar. On success,
 * getGoodsDetailSuccess fills price, name, rating, a comment preview, sales, an image pager and a
 * description page. It also sets goodsInfo and shopId; the service, shop and buy taps check these
 * for null, so taps before data arrives do nothing. A failed request shows a retry view that calls
 * getGoodsDetail again, and onDestroy tears down the WebView.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.AndroidInterface;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.SeeImageFragment;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StopDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_tv1)
    TextView priceTv1;
    @BindView(R.id.goodsName_tv)
    TextView goodsNameTv;
    @BindView(R.id.favorableRate_tv)
    TextView favorableRateTv;
    @BindView(R.id.sales_volume_tv)
    TextView salesVolumeTv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.h5_content_fl)
    WebView mWebView;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout gridLayout;
    @BindView(R.id.commentCount_tv)
    TextView commentCountTv;
    @BindView(R.id.comment_rl)
    RelativeLayout commentRl;
    @BindView(R.id.comment_title_rl)
    RelativeLayout commentTitleRl;
    /**
     * Goods id from the intent, used for the detail request, the description page, comments and
     * sharing.
     */
    private String id;
    /**
     * Image URLs shared by setViewPager, the pager adapter and the page listener; rebuilt on each
     * successful load.
     */
    private List<String> urlList;
    /**
     * Scroll distance in pixels over which the title bar fades in.
     */
    private int imageHeight;

    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, StopDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.shop_activity_details;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // 200dp in pixels, e.g. 600 on a screen with density 3.
        imageHeight = SizeUtils.dp2px(200);
        id = getIntent().getStringExtra("id");
        initWebSetting();
        getGoodsDetail();
        setTitleGradient();
    }

    /**
     * Starts with the solid title hidden and the floating buttons opaque, then ties their alpha to
     * scroll. With imageHeight 600 and scrollY 150, alpha is 0.25: background 0.25, back, share
     * and report 0.75. Past 600 the background is opaque and the buttons are invisible; at 0 or
     * above the bar is hidden again.
     */
    private void setTitleGradient() {
        tvTitleBg.setAlpha(0);
        tvBack.setAlpha(1f);
        tvShare.setAlpha(1f);
        tvReport.setAlpha(1f);
        rlTitle.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0);
                tvBack.setAlpha(1f);
                tvShare.setAlpha(1f);
                tvReport.setAlpha(1f);
            } else if (scrollY <= imageHeight) {
                //滑动距离小于图片高度，按比例设置透明度
                rlTitle.setVisibility(View.VISIBLE);
                // The float cast is needed; integer division would give 0 for every scrollY below
                // imageHeight and jump straight to opaque at the end.
                float alpha = (float) scrollY / imageHeight;
                tvTitleBg.setAlpha(alpha);
                tvBack.setAlpha(1 - alpha);
                tvShare.setAlpha(1 - alpha);
                tvReport.setAlpha(1 - alpha);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1);
                tvBack.setAlpha(0);
                tvShare.setAlpha(0);
                tvReport.setAlpha(0);
            }
        });
    }

    private void getGoodsDetail() {
        // The progress view stays until one of the callbacks replaces it.
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getGoodsDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                // The content is shown before parsing, so the container is visible even while the
                // fields are filled.
                loadingFv.setContainerShown(true, 0);
                GoodsDetailsModel model = GsonUtils.fromJson(result, GoodsDetailsModel.class);
                getGoodsDetailSuccess(model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // The retry action calls getGoodsDetail again, which shows the progress view anew.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, v -> getGoodsDetail());
            }
        });
    }

    /**
     * Null until the first successful load; the buy tap checks it, and shopId is set from it.
     */
    private GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo;
    private String shopId;

    private void getGoodsDetailSuccess(GoodsDetailsModel.GoodsDetails data) {
        goodsInfo = data.getGoodsInfo();
        shopId = goodsInfo.getShopId();
        setViewPager(goodsInfo);
        // The lowest amount is the main price; a positive highest original amount is shown struck
        // through with a ¥ sign, otherwise that label is hidden.
        priceTv.setText(CommonUtil.doubleTrans(goodsInfo.getMinAmount()));
        if (goodsInfo.getMaxOriginalAmount() > 0) {
            priceTv1.setVisibility(View.VISIBLE);
            priceTv1.setText("¥" + CommonUtil.doubleTrans(goodsInfo.getMaxOriginalAmount()));
            // setFlags replaces all paint flags, so anti-aliasing is added back alongside the
            // strike-through.
            priceTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
        } else {
            priceTv1.setVisibility(View.GONE);
        }
        goodsNameTv.setText(goodsInfo.getGoodsName());
        favorableRateTv.setText("好评率 " + CommonUtil.doubleTrans(data.getFavorableRate()) + "%");
        commentCountTv.setText("共" + goodsInfo.getCommentCount() + "条");
        GoodsDetailsModel.GoodsDetails.GoodsComment goodsComment = data.getGoodsComment();
        // The preview shows only when a comment exists with a non-empty id; its image grid is
        // updated only when the comment has at least one image.
        if (goodsComment != null && !TextUtils.isEmpty(goodsComment.getId())) {
            commentTitleRl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(goodsComment.getUserAvatar()).into(headIv);
            nameTv.setText(goodsComment.getUserNickName());
            timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(goodsComment.getCreateTime()));
            commentTv.setText(goodsComment.getComment());
            List<GoodsDetailsModel.GoodsDetails.GoodsComment.CommentImgList> imgLists = goodsComment.getCommentImgList();
            if (imgLists != null && imgLists.size() > 0) {
                List<String> list = new ArrayList<>();
                for (GoodsDetailsModel.GoodsDetails.GoodsComment.CommentImgList imgList : imgLists) {
                    list.add(imgList.getUrl());
                }
                gridLayout.setUrlList(list);
            }
        } else {
            commentTitleRl.setVisibility(View.GONE);
        }
        // The count shown adds the virtual sales to the real ones, e.g. 120 + 30 gives "销量150".
        int salesTotal = goodsInfo.getSalesVolume() + goodsInfo.getVirtualSalesVolume();
        salesVolumeTv.setText("销量" + salesTotal);
        // The description page is requested with the intent's id, not the id inside goodsInfo.
        mWebView.loadUrl("https://www.shop-host.example/page/goodsDescription?osType=1&id=" + id);

        // Report gets its listener only after data arrives and uses the id from the loaded goods
        // info.
        tvReport.setOnClickListener(v -> {
            ReportActivity.toActivity(mContext, "", data.getGoodsInfo().getId(), "6");
        });
    }

    /**
     * Service and shop need shopId and buy needs goodsInfo, so they return quietly until the
     * detail has loaded; back, comments and share work at any time.
     */
    @OnClick({R.id.service_tv, R.id.buy_tv, R.id.shop_tv, R.id.iv_back , R.id.comment_rl1 , R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.service_tv:
                if (shopId == null) {
                    return;
                }
                CallCenterActivity.toActivity(mContext , shopId , "1");
                break;
            case R.id.shop_tv:
                if (shopId == null) {
                    return;
                }
                StopHomeActivity.toActivity(mContext, shopId);
                break;
            case R.id.buy_tv:
                if (goodsInfo == null) {
                    return;
                }
                // This clears the description on the same goodsInfo object this screen keeps,
                // before it is handed to SelectShopActivity.
                goodsInfo.setDescription("");
                SelectShopActivity.toActivity(mContext, goodsInfo);
                break;
            case R.id.comment_rl1:
                ShopCommentActivity.toActivity(mContext, id);
                break;
            case R.id.iv_share:
                ShareDialogActivity.toActivity(mContext, "26", id, "");
                break;
        }
    }

    /**
     * JavaScript is on so the scripts injected by both clients and the bridge below can run;
     * LOAD_NO_CACHE makes each load fetch the page anew.
     */
    private void initWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);

        webSettings.setSupportZoom(true);   //是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(false);  //是否显示缩放按钮，默认false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置页面自适应功能

        webSettings.setUseWideViewPort(true);   //设置此属性，可任意比例缩放。大视图模式

        // Exposes AndroidInterface to page scripts under the name "lvliao".
        mWebView.addJavascriptInterface(new AndroidInterface(this), "lvliao");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Wraps body HTML in a page with a device-width viewport and images capped at 100% width, so
     * wide images shrink to fit the screen.
     */
    private String getHtmlData(String bodyHtml) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHtml + end;
    }

    /**
     * After each page finishes, runs a script that reads the first span inside the first element
     * of class 'quan-2he1' and passes its HTML to window.myObj.getData.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl("javascript:window.myObj.getData(" +
                    "document.getElementsByClassName('quan-2he1')" +
                    "[0].getElementsByTagName('span')[0].innerHTML" +
                    ");");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Runs the same script when the title arrives, which can happen before the page finishes.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            view.loadUrl("javascript:window.myObj.getData(" +
                    "document.getElementsByClassName('quan-2he1')" +
                    "[0].getElementsByTagName('span')[0].innerHTML" +
                    ");");
        }
    }

    /**
     * The cover image comes first, then the slideshow images in order; a cover and 3 slides give a
     * count of 4 and a total label of "4".
     */
    private void setViewPager(GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo) {
        urlList = new ArrayList<>();
        urlList.add(goodsInfo.getCoverUrl());
        List<GoodsDetailsModel.GoodsDetails.GoodsInfo.SlideshowList> slideshowList = goodsInfo.getSlideshowList();
        if (slideshowList != null && slideshowList.size() > 0) {
            for (GoodsDetailsModel.GoodsDetails.GoodsInfo.SlideshowList slide : slideshowList) {
                urlList.add(slide.getImgUrl());
            }
        }
        PagerAdapter adapter = new ShowImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        positionSize.setText(String.valueOf(urlList.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page shows 1.
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Writes the 1-based index into positionTv; the total is shown separately in positionSize.
     */
    public void setPageNumber(int pos, int size) {
        positionTv.setText(String.valueOf(pos));
    }


    /**
     * Child views are removed before destroy so the WebView is released with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Builds a SeeImageFragment for each URL on demand; the count is read from urlList at each
     * call.
     */
    private class ShowImagePagerAdapter extends FragmentStatePagerAdapter {
        public ShowImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return SeeImageFragment.newInstance(urlList.get(position), position);
        }
    }
}
