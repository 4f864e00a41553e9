/*
 * Shows the detail screen for one group activity, identified by the "id" extra. getData requests
 * the activity and then, from the same parsed response, fills in order the comment preview, the
 * image pager, the text and session slots, and the click handlers. mSessionList is shared state:
 * it is set before those fill steps run, and the buy button and the session-selection launches
 * read it again later. Three WebViews load the itinerary, destination and fee pages for the same
 * id. Scrolling fades in a title bar with tabs, tapping a tab scrolls to its section, and after a
 * user drag the scroll position moves the tab highlight.
 */
package com.soltelor.dating.activity;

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
import butterknife.BindViews;

import com.soltelor.dating.adapter.SingleImageAdapter;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.AndroidInterface;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.MyViewPager;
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
 * Also receives route-image taps through singleImageClick, which opens the image viewer for the
 * tapped picture.
 */
public class GroupDetailActivity extends BaseActivity implements SingleImageAdapter.SingleImageClickListener {


    //===================头部===================
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    //===================Scroll View===================
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_xiangyue)
    RelativeLayout rlXiangyue;
    @BindView(R.id.iv_personal_dating)
    ImageView ivPersonalDating;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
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
    @BindView(R.id.iv_no_comment)
    ImageView ivNoComment;
    @BindView(R.id.rl_no_comment)
    RelativeLayout rlNoComment;
    @BindView(R.id.tv_evaluate_go)
    TextView tvEvaluateGo;
    @BindView(R.id.line_l1)
    View lineL1;
    @BindView(R.id.line_r1)
    View lineR1;
    //================场次选择================
    @BindView(R.id.rl_eva_num)
    RelativeLayout rlEvaNum;
    @BindView(R.id.line_l)
    View lineL;
    @BindView(R.id.line_r)
    View lineR;
    @BindViews({R.id.iv_tag01, R.id.iv_tag02, R.id.iv_tag03})
    List<ImageView> ivTags;
    @BindView(R.id.tv_date_more)
    TextView tvDateMore;
    @BindView(R.id.tv_current_select)
    TextView tvCurrentSelect;
    @BindViews({R.id.tv_changci01, R.id.tv_changci02, R.id.tv_changci03})
    List<TextView> tvChangcis;
    @BindViews({R.id.rl_changci01, R.id.rl_changci02, R.id.rl_changci03})
    List<RelativeLayout> rlChangcis;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;

    //===========活动行程===========
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.rl_line_intro)
    RelativeLayout rlLineIntro;
    @BindView(R.id.webView_line_intro)
    WebView webViewLineIntro;
    //===========目的地介绍===========
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.rl_travel_des)
    RelativeLayout rlTravelDes;
    @BindView(R.id.webView_travel_des)
    WebView webViewTravelDes;
    @BindView(R.id.line_l2)
    View lineL2;
    @BindView(R.id.line_r2)
    View lineR2;
    @BindView(R.id.tv_fate)
    TextView tvFate;
    @BindView(R.id.rl_fate_intro)
    RelativeLayout rlFateIntro;
    @BindView(R.id.webView_fate_intro)
    WebView webViewFateIntro;

    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;

    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rl_line_travel)
    RelativeLayout rlLineTravel;
    @BindView(R.id.rl_fate_des)
    RelativeLayout rlFateDes;

    @BindView(R.id.ll_date_number)
    LinearLayout llDateNumber;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_no_evaluate)
    TextView tvNoEvaluate;
    @BindView(R.id.tv_good_rate)
    TextView tvGoodRate;
    @BindView(R.id.tv_total_people)
    TextView tvTotalPeople;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindViews({R.id.tv_price01, R.id.tv_price02, R.id.tv_price03})
    List<TextView> tvPrices;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_date_number)
    TextView tvDateNumber;
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.tv_people_left)
    TextView tvPeopleLeft;

    /**
     * Sets up each of the three section WebViews identically. It is called once per WebView from
     * initViewsAndEvents, before any URL is loaded, so every page gets JavaScript, the bridge
     * object and the clients below.
     */
    private void initWebSetting(WebView browser) {
        WebSettings mWebSettings = browser.getSettings();
        mWebSettings.setJavaScriptEnabled(true);                    //支持js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // No cache, so each load fetches the current section page for this activity id.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(false);                   //不允许访问文件数据
        mWebSettings.setSavePassword(true);
        mWebSettings.setSupportZoom(true);                        //支持缩放
        mWebSettings.setBuiltInZoomControls(false);                //隐藏缩放按钮
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);                    //适应分辨率
        // Exposes an AndroidInterface bound to this activity to page scripts under the given name.
        // Any page loaded in these WebViews can call it.
        browser.addJavascriptInterface(new AndroidInterface(this), "lvliao");

        // Both clients below inject the same script, so it runs once when the title arrives and
        // again when the page finishes.
        browser.setWebChromeClient(new MyWebChromeClient());
        browser.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Only onReceivedTitle adds behaviour; onProgressChanged just defers to the default.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Runs a script that passes the inner HTML of a span inside the first element with the
            // given CSS class to window.myObj.getData. If the page lacks that element, the script
            // fails inside the page without affecting the activity.
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Same script as in onReceivedTitle, repeated after the page has fully loaded.
            view.loadUrl("javascript:window.myObj.getData(document.getElementsByClassName('quan-2he1')[0].getElementsByTagName('span')[0].innerHTML);");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any SSL certificate error, so a section page served with a bad
            // certificate stays blank.
            handler.cancel();
        }
    }


    /**
     * Index of the currently highlighted tab (0 to 3). It is written both by tab taps and by
     * changeSelect during user-driven scrolling.
     */
    private int selectPos;

    /**
     * Pager pages built in setViewPager. Index i always matches urlList index i, because both
     * lists are filled together.
     */
    private List<ImageView> mImageViewList;

    /**
     * Marks session slot position as chosen and copies that session's price, closing date and date
     * range into the shared price and tag views. It requires position to be less than
     * mSessionList.size(), because only the chosen slot's session is read. Slots not chosen only
     * lose their highlight and tag icon.
     */
    private void changeChangCi(int position) {
        for (int i = 0; i < tvChangcis.size(); i++) {
            if (i == position) {
                rlChangcis.get(i).setSelected(true);
                ivTags.get(i).setVisibility(View.VISIBLE);
                // These values overwrite what setData wrote from the activity-level fields, so
                // after a load the price area shows session 0 rather than the activity defaults.
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList llShopGoodsList = mSessionList.get(i);
                tvNowPrice.setText(String.valueOf(llShopGoodsList.getMinimumCost()));
                tvOldPrice.setText("¥" + llShopGoodsList.getCost());
                if (TextUtils.isEmpty(llShopGoodsList.getClosingDate())) {
                    tvTag2.setVisibility(View.GONE);
                } else {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(llShopGoodsList.getClosingDate() + "报名截止");
                }
                // Dates arrive as "yyyy-MM-dd HH:mm" and are shown as "MM.dd". For example,
                // 2024-05-01 08:00 to 2024-05-03 18:00 is shown after the "selected" label as
                // 05.01-05.03.
                tvCurrentSelect.setText("已选：" + DateUtil.getNewDateFromDate(llShopGoodsList.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd") + "-" + DateUtil.getNewDateFromDate(llShopGoodsList.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd"));
            } else {
                rlChangcis.get(i).setSelected(false);
                ivTags.get(i).setVisibility(View.GONE);
            }
        }
        // Keeps each session's select flag in step with the UI. The flags travel with mSessionList
        // when it is serialized to JSON for the session picker.
        for (int i = 0; i < mSessionList.size(); i++) {
            if (i == position) {
                mSessionList.get(i).setSelect(true);
            } else {
                mSessionList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Activity id from the launching intent. It is sent to the detail request and appended to the
     * three section page URLs.
     */
    private String shopId;

    /**
     * Wraps an HTML fragment in a page with a device-width viewport and an img rule that scales
     * images down to the view width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    /**
     * Fills the comment preview from only the first comment in the list. The total count comes
     * from getCommTotal, not from the list size. With a null or empty list, everything is hidden
     * except the no-comment placeholder.
     */
    private void addEvaluation(GroupDetailBean.Data.LlSpellgroupPlay v) {
        List<GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList> llSpellgroupCommentList = v.getLlSpellgroupCommentList();

        if (llSpellgroupCommentList != null && llSpellgroupCommentList.size() > 0) {
            rlAvatar.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.VISIBLE);
            llPic.setVisibility(View.VISIBLE);
            rlNoComment.setVisibility(View.GONE);
            tvEvaluateGo.setVisibility(View.VISIBLE);
            // Shows the server total, such as "共12条" for 12 comments, even if only a few are in
            // the response.
            tvEvaluateGo.setText("共" + v.getCommTotal() + "条");

            GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList spellgroupCommentList = llSpellgroupCommentList.get(0);
            List<GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList.LlSpellgroupCommentImgList> llSpellgroupCommentImgList = spellgroupCommentList.getLlSpellgroupCommentImgList();

            tvDes.setText(spellgroupCommentList.getContent());

            GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList.UserInfo userInfo = spellgroupCommentList.getUserInfo();

            // The avatar is loaded only when the anonymous flag is not "0". With "0", ivAvatar
            // keeps whatever it showed before.
            if (!"0".equals(spellgroupCommentList.getAnonymous())) {
                Glide.with(mContext).load(userInfo.getAvatar()).apply(new RequestOptions().transform(new CircleCrop())).error(R.mipmap.default_image).into(ivAvatar);
            }
            String nickName = TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName();
            // When the flag is "0" and a nickname exists, the text shown is "匿名" (anonymous). An
            // empty nickname stays empty either way.
            nickName = ("0".equals(spellgroupCommentList.getAnonymous())) && !TextUtils.isEmpty(nickName) ? "匿名" : nickName;
            tvName.setText(nickName);
            tvTime.setText(spellgroupCommentList.getCreateTime());

            // Up to three comment images are shown. Slots without an image stay INVISIBLE rather
            // than GONE, so the row layout keeps its spacing. With two images, ivDes3 keeps its
            // space but shows nothing.
            if (llSpellgroupCommentImgList != null && llSpellgroupCommentImgList.size() > 0) {
                llPic.setVisibility(View.VISIBLE);
                // Resets all three slots first, because a reload may have fewer images than the
                // previous response.
                ivDes1.setVisibility(View.INVISIBLE);
                ivDes2.setVisibility(View.INVISIBLE);
                ivDes3.setVisibility(View.INVISIBLE);
                if (llSpellgroupCommentImgList.size() >= 1) {
                    ivDes1.setVisibility(View.VISIBLE);
                    GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList.LlSpellgroupCommentImgList llSpellgroupCommentImg = llSpellgroupCommentImgList.get(0);
                    Glide.with(mContext).load(llSpellgroupCommentImg.getImgUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6))).error(R.mipmap.default_image).into(ivDes1);
                }
                if (llSpellgroupCommentImgList.size() >= 2) {
                    ivDes2.setVisibility(View.VISIBLE);
                    GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList.LlSpellgroupCommentImgList llSpellgroupCommentImg = llSpellgroupCommentImgList.get(1);
                    Glide.with(mContext).load(llSpellgroupCommentImg.getImgUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6))).error(R.mipmap.default_image).into(ivDes2);
                }
                if (llSpellgroupCommentImgList.size() >= 3) {
                    ivDes3.setVisibility(View.VISIBLE);
                    GroupDetailBean.Data.LlSpellgroupPlay.LlSpellgroupCommentList.LlSpellgroupCommentImgList llSpellgroupCommentImg = llSpellgroupCommentImgList.get(2);
                    Glide.with(mContext).load(llSpellgroupCommentImg.getImgUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6))).error(R.mipmap.default_image).into(ivDes3);
                }
            } else {
                llPic.setVisibility(View.GONE);
            }
        } else {
            rlAvatar.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            llPic.setVisibility(View.GONE);
            rlNoComment.setVisibility(View.VISIBLE);
            tvEvaluateGo.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the detail for shopId with the stored USER_ID and drives the whole screen fill. It
     * runs on first open, on retry after an error, and on the reload events handled in Event.
     */
    private void getData() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getSpellGroupDetail(shopId, 1, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The response can arrive after the activity is destroyed; returning here keeps
                // the callback away from views that no longer exist.
                if (isDestroy) {
                    return;
                }
                // A null body returns without hiding the progress state, so the loading view stays
                // shown.
                if (result == null) {
                    return;
                }

                // Switches the loading frame to show the real content before the views are filled.
                loadingFv.setContainerShown(true, 0);
                GroupDetailBean mGroupDetailBean = GsonUtils.fromJson(result, GroupDetailBean.class);

                GroupDetailBean.Data data = mGroupDetailBean.getData();

                GroupDetailBean.Data.LlSpellgroupPlay llSpellgroupPlay = mGroupDetailBean.getData().getLlSpellgroupPlay();
                // Must be set before setData and setListener, which both read mSessionList rather
                // than taking it as a parameter.
                mSessionList = llSpellgroupPlay.getSpellgroupPlaySessionList();

                // The call order matters: setViewPager fills urlList before the pager counter is
                // set, and setData selects session 0, whose values setListener's buy button later
                // reads.
                addEvaluation(llSpellgroupPlay);

                setViewPager(llSpellgroupPlay);
                setData(llSpellgroupPlay);
                setListener(data);
            }

            @Override
            public void onReqFailed(int errcode, String errmsg) {

                if (isDestroy) {
                    return;
                }
                // On failure the error view is configured from the error code, and its retry
                // action calls getData again, restarting the whole load.
                loadingFv.setRepeatInfoByCode(errcode, -1, -1);
                loadingFv.setErrorShown(true, v -> getData());
            }
        });
    }

    /**
     * Sessions of the current activity, replaced on every successful load. A null or empty list
     * means the activity has no sessions to book.
     */
    private List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList> mSessionList;

    /**
     * Writes the activity fields into the views, loads the three section pages and lays out up to
     * three session slots. It also decides whether the buy button is enabled.
     */
    private void setData(GroupDetailBean.Data.LlSpellgroupPlay v) {
        String state = v.getState();
        // The header tag row appears only when sessions exist; otherwise the date heading turns
        // into a "no sessions" message in the alert colour.
        if (mSessionList != null && mSessionList.size() > 0) {
            rlTag.setVisibility(View.VISIBLE);
            tvDateNumber.setText("场次选择");
            tvDateNumber.setTextColor(getResources().getColor(R.color.text_323232));
        } else {
            rlTag.setVisibility(View.GONE);
            tvDateNumber.setText("当前活动暂无场次");
            tvDateNumber.setTextColor(getResources().getColor(R.color.text_FF4000));
        }

        // Buying is enabled only when state is "1" and session 0 still has room. Every other
        // combination shows the disabled image and disables the button.
        if ("1".equals(state)) {

            if (mSessionList != null && mSessionList.size() > 0) {
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList spellgroupPlaySessionList = mSessionList.get(0);

                // Remaining room is numberLimit minus totalNum. With a limit of 20 and 20 signed
                // up the result is 0, so the button is disabled; with 19 signed up it is 1 and the
                // button is enabled.
                if (spellgroupPlaySessionList.getNumberLimit() - spellgroupPlaySessionList.getTotalNum() > 0) {
                    btnBuy.setBackgroundResource(R.mipmap.groupbuy);
                    btnBuy.setEnabled(true);
                } else {
                    btnBuy.setBackgroundResource(R.mipmap.groupbuyno);
                    btnBuy.setEnabled(false);
                }
            } else {
                btnBuy.setBackgroundResource(R.mipmap.groupbuyno);
                btnBuy.setEnabled(false);
            }

        } else {
            btnBuy.setBackgroundResource(R.mipmap.groupbuyno);
            btnBuy.setEnabled(false);
        }

        // Shows the minimum group size, for example "3人即可成团" when 3 people are enough to form a
        // group.
        tvTag1.setText(v.getMinimumNumberLimit() + "人即可成团");
        if (TextUtils.isEmpty(v.getClosingDate())) {
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag2.setVisibility(View.VISIBLE);
            tvTag2.setText(v.getClosingDate() + "报名截止");
        }
        // Seats left come from the activity totals, not from a session. With numberLimit 30 and
        // orderTotal 12 the text is "还剩18人", and the total label shows "/30".
        tvPeopleLeft.setText("还剩" + (v.getNumberLimit() - v.getOrderTotal()) + "人");
        tvTotalPeople.setText("/" + v.getNumberLimit());
        tvNowPrice.setText(String.valueOf(v.getMinimumCost()));
        tvOldPrice.setText("¥" + v.getCost());
        // Strikes through the original price shown next to the current price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTitle.setText(v.getTitle());
        tvTogether.setText(v.getCollectionPlace());

        // The type parameter selects the section page: 1 for the itinerary here, 2 for the
        // destination and 3 for the fees further down, all for the same shopId.
        String changjing_url = "https://www.travel-app.example/page/spellgroupDetail?osType=1&type=1&id=" + shopId;
        webViewLineIntro.loadUrl(changjing_url);
        //=================目的地介绍======================
        String url2 = "https://www.travel-app.example/page/spellgroupDetail?osType=1&type=2&id=" + shopId;
        webViewTravelDes.loadUrl(url2);
        //==================行程图片=====================
        List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList> spellgroupRouteImgList = v.getSpellgroupRouteImgList();
        // Route images are added as full-width views to llPics. With no route images, the previous
        // views in llPics are left as they were.
        if (spellgroupRouteImgList != null && spellgroupRouteImgList.size() > 0) {

            // Clears the views of a previous load so a reload does not add the images twice.
            llPics.removeAllViews();
            // The whole URL list is built first so that each image's click handler can open the
            // viewer on the full set at its own index.
            final List<String> imgUrlList = new ArrayList<>();
            for (int i = 0; i < spellgroupRouteImgList.size(); i++) {
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList ll = spellgroupRouteImgList.get(i);
                imgUrlList.add(ll.getImgUrl());
            }
            for (int i = 0; i < spellgroupRouteImgList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                String imgUrl = spellgroupRouteImgList.get(i).getImgUrl();
                Glide.with(mContext).load(imgUrl).error(R.mipmap.default_image).into(imageView);
                int finalI = i;
                // finalI captures the loop index for the lambda. Tapping the third image opens the
                // viewer at index 2 of imgUrlList.
                imageView.setOnClickListener(view -> SeeImageActivity.launch(GroupDetailActivity.this, imgUrlList, finalI));
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llPics.addView(imageView);
            }

        }

        String fate_url = "https://www.travel-app.example/page/spellgroupDetail?osType=1&type=3&id=" + shopId;
        webViewFateIntro.loadUrl(fate_url);


        // All slots are hidden first and then only those with a session are shown again. INVISIBLE
        // keeps each slot's space in the row.
        llDateNumber.setVisibility(View.VISIBLE);
        for (int i = 0; i < rlChangcis.size(); i++) {
            rlChangcis.get(i).setVisibility(View.INVISIBLE);
        }
        tvDateMore.setVisibility(View.GONE);

        // Session 0 is always the initial selection after a load. Slots 1 to 3 show sessions 0 to
        // 2, and a fourth or later session only reveals the "more" link.
        if (mSessionList != null && mSessionList.size() > 0) {

            // Runs before the slot texts are filled; it sets the highlight, the tag icon and the
            // price area for session 0.
            changeChangCi(0);

            if (mSessionList.size() >= 1) {
                rlChangcis.get(0).setVisibility(View.VISIBLE);
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList s = mSessionList.get(0);
                String startTime = DateUtil.getNewDateFromDate(s.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                String endTime = DateUtil.getNewDateFromDate(s.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                tvChangcis.get(0).setText(startTime + "-" + endTime);
                tvPrices.get(0).setText(String.valueOf(s.getMinimumCost()));
            }
            if (mSessionList.size() >= 2) {
                rlChangcis.get(1).setVisibility(View.VISIBLE);
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList s = mSessionList.get(1);
                String startTime = DateUtil.getNewDateFromDate(s.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                String endTime = DateUtil.getNewDateFromDate(s.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                tvChangcis.get(1).setText(startTime + "-" + endTime);
                tvPrices.get(1).setText(String.valueOf(s.getMinimumCost()));
            }
            if (mSessionList.size() >= 3) {
                rlChangcis.get(2).setVisibility(View.VISIBLE);
                GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList s = mSessionList.get(2);
                String startTime = DateUtil.getNewDateFromDate(s.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                String endTime = DateUtil.getNewDateFromDate(s.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd");
                tvChangcis.get(2).setText(startTime + "-" + endTime);
                tvPrices.get(2).setText(String.valueOf(s.getMinimumCost()));
            }
            // With 4 or more sessions, the sessions beyond the third are reachable only through
            // tvDateMore.
            if (mSessionList.size() >= 4) {
                tvDateMore.setVisibility(View.VISIBLE);
            }
        } else {
            // With no sessions the whole date block is hidden, overriding the VISIBLE set just
            // above.
            llDateNumber.setVisibility(View.GONE);
        }


    }

    private UserDialog mUserDialog;

    /**
     * Binds the click handlers for one loaded activity. The lambdas capture this response's data,
     * so each reload sets new handlers for the new data. The TranBean item built here carries the
     * activity summary to the apply, session-picker and comment-list screens.
     */
    private void setListener(GroupDetailBean.Data data) {
        GroupDetailBean.Data.LlSpellgroupPlay v = data.getLlSpellgroupPlay();
        // The detail section can be null in a response; in that case a "please wait for data"
        // toast is shown and no handlers are bound.
        if (v == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupImgList> imgList = v.getSpellgroupImgList();
        // 没有活动图片时封面留空
        String coverUrl = imgList != null && imgList.size() > 0 ? imgList.get(0).getImgUrl() : null;
        // Share passes type "10", the activity id and the stored USER_ID to the share dialog.
        // Report opens the report screen with mode 0.
        tvShare.setOnClickListener(v1 -> ShareDialogActivity.toActivity(mContext, "10", v.getId() + "", SPUtils.getInstance().getString("USER_ID")));
        tvReport.setOnClickListener(v1 -> ReportDatingActivity.toActivity(GroupDetailActivity.this, v.getId() + "", 0));
        tvKefu.setOnClickListener(v1 -> {
            // The service list is read when the button is tapped, and a chat is opened with the
            // first service account's user id. With no accounts, a toast says none is configured.
            List<GroupDetailBean.Data.LlShopServiceList> llShopServiceList = data.getLlShopServiceList();
            if (llShopServiceList != null && llShopServiceList.size() > 0) {
                SessionHelper.startP2PSession(this, String.valueOf(llShopServiceList.get(0).getUserId()));
            } else {
                ToastUtil.showToast("商家暂未设置客服");
            }
        });

        tvShop.setOnClickListener(v1 -> {
            // Opens the shop page only when the activity has a shop id.
            if (!TextUtils.isEmpty(v.getShopId())) {
                GroupShopInfoActivity.toActivity(GroupDetailActivity.this, v.getShopId());
            }
        });

        tvGoComment.setOnClickListener(v1 -> {
            TranBean item1 = new TranBean();
            // The comment screen is opened in mode 2 with the cover image and the title. coverUrl
            // is null when the activity has no images.
            item1.setImgUrl(coverUrl);
            item1.setTitle(v.getTitle());
            ReportDatingActivity.toActivity(GroupDetailActivity.this, v.getId() + "", 2, item1);
        });



        // Summary passed to the follow-up screens, with a starting selection count of 1.
        TranBean item = new TranBean();
        item.setTitle(v.getTitle());
        item.setCost(v.getCost());
        item.setStartTime(v.getStartTime());
        item.setCollectionPlace(v.getCollectionPlace());
        item.setDestination(v.getDestination());
        item.setNumberLimit(v.getNumberLimit());
        item.setOrderTotal(v.getOrderTotal());
        item.setId(v.getId());
        item.setImgUrl(coverUrl);

        item.setSelectNumber(1);

        // The buy handler is bound only when sessions exist; otherwise tapping the button does
        // nothing.
        if (mSessionList != null && mSessionList.size() > 0) {
            btnBuy.setOnClickListener(v12 -> {
                mUserDialog = new UserDialog(GroupDetailActivity.this);
                // Full capacity is checked again at tap time against session 0. If getIsCreate is
                // empty, the apply screen for session 0 opens directly; otherwise a dialog first
                // warns that a matching order already exists.
                if ((mSessionList.get(0).getNumberLimit() - mSessionList.get(0).getTotalNum()) <= 0) {
                    mUserDialog.showTipOnlyText("当前场次报名人数已满，请选择其他场次~");
                    return;
                }

                //未参与
                if (TextUtils.isEmpty(mSessionList.get(0).getIsCreate())) {
                    GroupApplyActivity.toActivity(GroupDetailActivity.this, mSessionList.get(0), item);
                } else {
                    // The dialog's first button opens the order list and the second continues to
                    // the apply screen. Both dismiss the dialog after starting the new screen.
                    mUserDialog.showNoTitledCommonTip("您的订单中已报名当前场次相同的订单，请确认是否继续报名？", "查看订单", "继续报名", v13 -> {
                        GroupOrderActivity.toActivity(GroupDetailActivity.this);
                        mUserDialog.dismiss();
                    }, v13 -> {
                        GroupApplyActivity.toActivity(GroupDetailActivity.this, mSessionList.get(0), item);
                        mUserDialog.dismiss();
                    });
                }


            });
        }

        // All three slots and the "more" link open the same picker with the whole session list as
        // JSON, rather than selecting a slot in place. The bottom-sheet style transition is
        // applied right after the launch.
        rlChangcis.get(0).setOnClickListener(v1 -> {
            DateGroupSelectActivity.toActivity(GroupDetailActivity.this, GsonUtil.getGson().toJson(mSessionList), item);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        rlChangcis.get(1).setOnClickListener(v12 -> {
            DateGroupSelectActivity.toActivity(GroupDetailActivity.this, GsonUtil.getGson().toJson(mSessionList), item);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        rlChangcis.get(2).setOnClickListener(v13 -> {
            DateGroupSelectActivity.toActivity(GroupDetailActivity.this, GsonUtil.getGson().toJson(mSessionList), item);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);

        });
        tvDateMore.setOnClickListener(v14 -> {
            DateGroupSelectActivity.toActivity(GroupDetailActivity.this, GsonUtil.getGson().toJson(mSessionList), item);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });

        // Opens the full comment list for this activity together with the summary item.
        tvEvaluateGo.setOnClickListener(v14 -> GroupPraiseListActivity.toActivity(GroupDetailActivity.this, v.getId() + "", item));
    }

    /**
     * Builds the screen. The lists, WebViews, tabs and scroll listener must all be in place before
     * getData, because its callback fills them.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registered here and unregistered in onDestroy, so reload events are received only while
        // the activity exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Reads only the "id" extra. Both toActivity variants put it there.
            shopId = getIntent().getStringExtra("id");
        }

        // Created once here and only cleared on reload, so the pager adapter and the page-change
        // listener keep working on the same list objects.
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();

        tvBack.setOnClickListener(view -> finish());

        //加载的数据包括：玩法介绍，目的地介绍、简介
        initWebSetting(webViewFateIntro);
        initWebSetting(webViewLineIntro);
        initWebSetting(webViewTravelDes);

        // initTab must run before setTitleGradient, because the scroll listener moves the
        // selection among the tabs created here.
        initTab();
        setTitleGradient();

        getData();

    }

    /**
     * True once the user has dragged anywhere on the screen; false after a tab tap. Only while it
     * is true does scrolling change the highlighted tab.
     */
    private boolean isMoving = false;

    /**
     * Watches every touch before the views handle it, so a drag anywhere turns on scroll-driven
     * tab selection. The event is still passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMoving = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The four tab labels, in order: travel notes, introduction, itinerary and fees. Their indices
     * match the cases in onTabSelected and changeSelect.
     */
    private List<String> mTabList;

    /**
     * Creates four fixed-width tabs and scrolls to the matching section when one is selected.
     * Re-tapping the already selected tab does nothing.
     */
    private void initTab() {
        mTabList = new ArrayList<>();
        mTabList.add("游记");
        mTabList.add("介绍");
        mTabList.add("行程");
        mTabList.add("费用");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPos = tab.getPosition();
                // Clears the drag flag so the smooth scroll started below does not move the
                // highlight back to another tab while it runs.
                isMoving = false;
                switch (selectPos) {
                    case 0:
                        // Scrolls so the section top sits below the overlaid title bar. At 3x
                        // density, 110dp is 330px, so a section whose top is at 900px is scrolled
                        // to 570.
                        scrollView.smoothScrollTo(0, rlEvaluate.getTop() - SizeUtils.dp2px(110));//110为适配重叠位置，不一定准确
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
                    default:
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
     * Scroll distance over which the title bar fades in: 200dp, for example 600px at 3x density.
     */
    private int imageHeight = SizeUtils.dp2px(200);

    /**
     * Fades the title background and tabs in, and the floating back, share and report controls
     * out, as the content scrolls. It also turns scroll position into the tab highlight.
     */
    private void setTitleGradient() {

        // Starting state for scroll position 0: the title bar is hidden and the floating controls
        // are fully opaque.
        tvTitleBg.setAlpha(0);
        tabLayout.setAlpha(0);
        tvBack.setAlpha(1);
        tvShare.setAlpha(1);
        tvReport.setAlpha(1);
        rlTitle.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0);
                tabLayout.setAlpha(0);
                tvBack.setAlpha(1);
                tvShare.setAlpha(1);
                tvReport.setAlpha(1);
            } else if (scrollY <= imageHeight) {
                rlTitle.setVisibility(View.VISIBLE);
                // Linear fade over imageHeight. At scrollY 450 with imageHeight 600, scale is
                // 0.75, so the title background and tabs get alpha 0.75 and the floating controls
                // 0.25.
                float scale = (float) scrollY / imageHeight;
                tvTitleBg.setAlpha(scale);
                tabLayout.setAlpha(scale);
                tvBack.setAlpha(1 - scale);
                tvShare.setAlpha(1 - scale);
                tvReport.setAlpha(1 - scale);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1);
                tabLayout.setAlpha(1);
                tvBack.setAlpha(0);
                tvShare.setAlpha(0);
                tvReport.setAlpha(0);
            }

            // Section positions are measured while the horizontal scroll is 0, which this vertical
            // scroll view keeps. getChangeHeight fills each value only while it is still 0, so
            // measuring effectively stops once the positions are known.
            if (oldScrollX == 0) {
                getChangeHeight();
            }
            // Without a user drag, for example during a tab-triggered smooth scroll or a
            // programmatic scroll, the highlight is left alone.
            if (!isMoving) {
                return;
            }
            // Tab boundaries sit 400px before each measured section. With yj_y 1500, bm_y 2600 and
            // js_y 3400, scrollY 1200 gives tab 1 (at least 1100 but below 2200), and scrollY 3100
            // gives tab 3.
            if (scrollY < yj_y - 400) {
                changeSelect(0);
            } else if (scrollY < bm_y - 400) {
                changeSelect(1);
            } else if (scrollY < js_y - 400) {
                changeSelect(2);
            } else {
                changeSelect(3);
            }

        });

    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true, so repeated taps within
     * its window do not open duplicate screens. It also puts a "tag" extra, which this class does
     * not read.
     */
    public static void toActivity(Context context, String tag, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GroupDetailActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * Image URLs of the header pager, shared by the adapter count, the page counter and the
     * full-screen viewer.
     */
    private List<String> urlList;

    /**
     * Rebuilds the header pager from the activity images and sets a new adapter each time it runs.
     * If no image list is returned, it shows the single default picture instead.
     */
    private void setViewPager(GroupDetailBean.Data.LlSpellgroupPlay v) {
        // 重新加载数据时先清掉上一次的图片
        urlList.clear();
        // Both lists are cleared together so that their indices stay aligned for instantiateItem.
        mImageViewList.clear();
        List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupImgList> spellgroupImgLists = v.getSpellgroupImgList();
        if (spellgroupImgLists != null && spellgroupImgLists.size() > 0) {
            for (int i = 0; i < spellgroupImgLists.size(); i++) {
                // Entries with an empty URL are skipped, so the page count can be lower than the
                // size of the returned list.
                if (!TextUtils.isEmpty(spellgroupImgLists.get(i).getImgUrl())) {
                    urlList.add(spellgroupImgLists.get(i).getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(spellgroupImgLists.get(i).getImgUrl()).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
                    mImageViewList.add(imageView);
                }
            }
        } else {
            // The default picture URL comes from resources, so the pager and the viewer still get
            // one page.
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0)).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            mImageViewList.add(imageView);
        }

        ShowImagePagerAdapter mViewPagerAdapter = new ShowImagePagerAdapter();
        viewpager.setAdapter(mViewPagerAdapter);

        positionSize.setText(String.valueOf(urlList.size()));
        // Updates the "current / total" counter to the 1-based page number: selecting page index 2
        // shows 3 next to the total from positionSize.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageNumber(position + 1, urlList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int bb_y = 0;//游记的位置

    private int yj_y = 0;//介绍的位置

    private int bm_y = 0;//行程的位置

    private int js_y = 0;//费用的位置

    /**
     * Records window Y positions of the four section headings, each minus twice its measured
     * height, for the thresholds in the scroll listener. A value is measured only while it is
     * still 0. For a heading at window Y 2000 with a height of 50, the stored value is 1900.
     */
    private void getChangeHeight() {
        if (bb_y == 0) {
            int[] location = new int[2];
            tvEvaluate.getLocationInWindow(location);
            bb_y = location[1] - tvEvaluate.getMeasuredHeight() * 2;
        }

        if (yj_y == 0) {
            int[] location = new int[2];
            tvIntroduce.getLocationInWindow(location);
            yj_y = location[1] - tvIntroduce.getMeasuredHeight() * 2;
        }

        if (bm_y == 0) {
            int[] location = new int[2];
            tvTravel.getLocationInWindow(location);
            bm_y = location[1] - tvTravel.getMeasuredHeight() * 2;
        }

        if (js_y == 0) {
            int[] location = new int[2];
            tvFate.getLocationInWindow(location);
            js_y = location[1] - tvFate.getMeasuredHeight() * 2;
        }

    }

    /**
     * Moves the tab indicator to position without a selection callback, so onTabSelected does not
     * start another smooth scroll.
     */
    private void changeSelect(int position) {
        selectPos = position;
        tabLayout.setScrollPosition(position, 0, true);
    }

    /**
     * Serves the image views prebuilt in setViewPager instead of creating them on demand. getCount
     * and instantiateItem must agree, which the aligned list sizes ensure.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView instance is added back when a page is created again after
            // destroyItem removed it from the container.
            ImageView image = mImageViewList.get(position);
            // The tap opens the full-screen viewer on all pager URLs at this page's index.
            image.setOnClickListener(v -> SeeImageActivity.launch(mContext, urlList, position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Delivered on the main thread, so the reload can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // A new comment or a completed payment changes comments, counts or seats, so the whole
        // detail is fetched again.
        if (data.getTag().equals("spell_group_add_comment_success") || data.getTag().equals("pay_success_project")) {
            getData();
        }
    }

    /**
     * Writes the 1-based page number to the counter.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViewsAndEvents. Reload events sent after this point are
        // not received.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the viewer with a list holding only the tapped URL, passing the adapter's position as
     * the start index.
     */
    @Override
    public void singleImageClick(GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList item, int position) {
        final List<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(item.getImgUrl());
        SeeImageActivity.launch(GroupDetailActivity.this, imgUrlList, position);
    }

    /**
     * Starts the screen for the given activity id with no fast-click check.
     */
    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
