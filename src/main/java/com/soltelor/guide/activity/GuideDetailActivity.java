/*
 * Shows the detail screen for one tour-guide listing. initViewsAndEvents reads the "guideId"
 * extra, sets up the fading title bar and calls getData. When the request succeeds, getData passes
 * the response to getUserInfo, setViewPager, setData and setListener. The image pager, its adapter
 * and the page counter share urlList and mImageViewList, and setViewPager rebuilds both on every
 * load. EventBus events with any of three tags call getData again and reload the whole screen. The
 * subscription lasts from initViewsAndEvents until onDestroy.
 */
package com.soltelor.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideDetailActivity extends BaseActivity {

    /**
     * Its vertical scroll offset drives the title-bar fade in setTitleGradient.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private UserDialog mDialog;
    /**
     * Listing id taken from the "guideId" intent extra; it is sent in the detail request and in
     * the share call.
     */
    private String guideId;
    /**
     * Title background that starts fully transparent and becomes opaque as the page scrolls.
     */
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_report)
    TextView tvReport;
    /**
     * Hidden while the page is at the very top, and shown as soon as it scrolls down.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Scroll distance, 200dp converted to pixels, over which the title bar fades from transparent
     * to opaque.
     */
    private int imageHeight = SizeUtils.dp2px(200);
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.position_tv)
    TextView positionTv;
    /**
     * Parallel lists filled by setViewPager: index i of mImageViewList shows the URL at index i of
     * urlList, so both must keep the same length for the adapter.
     */
    private List<ImageView> mImageViewList;
    private List<String> urlList;

    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    /**
     * Set only from the certification reply in getUserInfo; it decides whether a tap on the avatar
     * opens the guide's profile.
     */
    private boolean isCertification;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // RichText keeps its cache in a "rich" folder under the app's external cache directory.
        String path = getExternalCacheDir().getAbsolutePath() + "/rich/";
        RichText.initCacheDir(new File(path));
        // Registered here and unregistered in onDestroy; Event depends on this to reload after
        // order or comment events.
        EventBus.getDefault().register(this);
        // If the extra is absent, guideId stays null and is passed unchanged to the detail
        // request.
        if (getIntent() != null) {
            guideId = getIntent().getStringExtra("guideId");
        }
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();

        tvBack.setOnClickListener(v -> finish());
        // The scroll listener is attached before any data arrives, so the title bar starts in its
        // transparent, top-of-page state.
        setTitleGradient();

        getData();
    }

    /**
     * Status "2" is the only value treated as certified. Until a reply arrives isCertification
     * stays false, so avatar taps show the not-certified message. On failure the error message is
     * shown and the status stays as it was.
     */
    private void getUserInfo(String uid) {
        HttpManager.getInstance(this).getUserTourGuideInfo(uid, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ResponseBeanObject responseBeanObject = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                // A reply without data leaves both the badge and isCertification unchanged.
                if (responseBeanObject.getData() == null) {
                    return;
                }
                isCertification = "2".equals(responseBeanObject.getData().getStatus());
                if (isCertification) {
                    tvMark.setTextColor(getResources().getColor(R.color.text_70E1B6));
                    tvMark.setText("认证导游");
                    Drawable drawable = getResources().getDrawable(R.mipmap.certi_tag);
                    // setCompoundDrawablesWithIntrinsicBounds replaces these zero bounds with the
                    // drawable's intrinsic size.
                    drawable.setBounds(0, 0, 0, 0);
                    tvMark.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    tvMark.setTextColor(getResources().getColor(R.color.text_B2B2B2));
                    tvMark.setText("暂未认证");
                    Drawable drawable = getResources().getDrawable(R.mipmap.guide_weirenzheng);
                    drawable.setBounds(0, 0, 0, 0);
                    tvMark.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

                // The error is only shown while the activity is still alive.
                if (!isDestroy) {
                    showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Shows the progress state, then fetches the listing by guideId. A failed request and a reply
     * without data both switch to the error state, whose retry action calls getData again. Event
     * also calls this method, so each step after a successful reply has to be safe to run more
     * than once.
     */
    private void getData() {

        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getTourGuideDetail(guideId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Replies that arrive after the activity is destroyed are dropped, so views that
                // are no longer shown are never updated.
                if (!isDestroy) {
                    loadingFv.setContainerShown(true, 0);

                    GuideDetailBean guideDetailBean = GsonUtils.fromJson(result, GuideDetailBean.class);
                    GuideDetailBean.Data data = guideDetailBean.getData();
                    if (data == null) {
                        loadingFv.setErrorShown(true, v -> getData());
                        return;
                    }
                    // The userId is turned into a String by appending "". The certification
                    // request runs alongside the rendering that follows it.
                    getUserInfo(data.getUserId() + "");
                    setViewPager(data);
                    setData(data);
                    setListener(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                    loadingFv.setErrorShown(true, v -> getData());
                }
            }
        });
    }

    /**
     * 展示数据
     */
    private void setData(GuideDetailBean.Data data) {

        // Price, date, area and description are shown exactly as received; only the date and area
        // get the "发布：" and "地区：" prefixes.
        tvSellPrice.setText(String.valueOf(data.getPrice()));
        tvDate.setText("发布：" + data.getCreateTime());
        tvArea.setText("地区：" + data.getArea());
        tvTitle.setText(data.getDescription());
        // The avatar is cropped to a circle, and ic_head replaces it if loading fails.
        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivAvatar);
        tvName.setText(data.getUserNickName());
    }

    /**
     * Each click handler captures this response's data. A reload calls this method again and
     * replaces the listeners, so they always act on the latest listing.
     */
    private void setListener(GuideDetailBean.Data data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        // The share type "23" and the report type "9" are passed to their screens as given.
        tvShare.setOnClickListener(v -> ShareDialogActivity.toActivity(mContext, "23", guideId, ""));
        tvReport.setOnClickListener(v -> ReportActivity.toActivity(mContext, "", data.getId() + "","9"));
        ivContact.setOnClickListener(v -> {
            SessionHelper.startP2PSession(mContext, data.getUserId() + "");
        });
        ivAvatar.setOnClickListener(v -> {
            if (!isCertification) {
                showMessage("当前用户暂未认证导游");
                return;
            }
            GuideUserCenterActivity.toActivity(mContext, data.getUserId()+"");
        });
        // 自己发布的或不可下单时，购买按钮置灰
        if (SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + "") || data.getOrderStatus() != 1) {
            // Both ids are compared as strings: with a stored USER_ID of "15" and a userId of 15,
            // "15".equals("15") is true and the button turns grey. Any orderStatus other than 1
            // also turns it grey.
            btnBuy.setBackgroundResource(R.drawable.bg_dedede_solid_90);
        } else {
            btnBuy.setBackgroundResource(R.drawable.bg_purple_corner_pure);
        }
        // The handler repeats both greying checks, so a tap on a greyed button does nothing
        // instead of opening the order confirmation.
        btnBuy.setOnClickListener(v -> {
            if (SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + ""))
                return;

            if (data.getOrderStatus() != 1)
                return;

            // 跳转到确认订单页面
            GuideOrderConfirmActivity.toActivity(mContext, data);
        });
    }

    /**
     * Sets the state that matches scrollY 0, then maps each scroll offset to alpha values in three
     * bands: at the top, while fading, and past imageHeight.
     */
    private void setTitleGradient() {
        tvTitleBg.setAlpha(0f);
        tvBack.setAlpha(1f);
        tvShare.setAlpha(1f);
        tvReport.setAlpha(1f);
        rlTitle.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0f);
                tvBack.setAlpha(1f);
                tvShare.setAlpha(1f);
                tvReport.setAlpha(1f);
            } else if (scrollY <= imageHeight) {
                rlTitle.setVisibility(View.VISIBLE); // 状态栏也要渐变的时候展示 不渐变的时候隐藏。
                // Example: with imageHeight at 600px and scrollY at 150, scale is 0.25. The title
                // background shows at 0.25 alpha, while back, share and report fade to 0.75.
                float scale = (float) scrollY / imageHeight;
                float alpha = 1 - scale;
                tvTitleBg.setAlpha(scale);
                tvBack.setAlpha(alpha);
                tvShare.setAlpha(alpha);
                tvReport.setAlpha(alpha);
            } else {
                // Past imageHeight the bar is fully opaque. The buttons at alpha 0 can't be seen
                // but can still receive clicks.
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1f);
                tvBack.setAlpha(0f);
                tvShare.setAlpha(0f);
                tvReport.setAlpha(0f);
            }
        });
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, String guideId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GuideDetailActivity.class);
            intent.putExtra("guideId", guideId);
            context.startActivity(intent);
        }
    }

    /**
     * Rebuilds both lists from abilityImgList and skips entries with an empty URL. A null or empty
     * list gives one placeholder page from default_pic_url. Example: three entries, one of them
     * with an empty URL, give two pages and the count "2". If every URL is empty, both lists stay
     * empty and no page is shown. Each call sets a new adapter and adds another page listener.
     */
    private void setViewPager(GuideDetailBean.Data data) {
        // 重新加载时先清空旧的图片
        urlList.clear();
        mImageViewList.clear();
        //放入图片到list里
        List<GuideDetailBean.Data.AbilityImgList> imgList = data.getAbilityImgList();
        //用来添加ImageView
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                if (!TextUtils.isEmpty(imgList.get(i).getImgUrl())) {
                    urlList.add(imgList.get(i).getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext)
                            .load(imgList.get(i).getImgUrl())
                            .apply(RequestOptions.errorOf(R.mipmap.default_image))
                            .into(imageView);
                    mImageViewList.add(imageView);
                }

            }
        } else {
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(urlList.get(0))
                    .apply(RequestOptions.errorOf(R.mipmap.default_image))
                    .into(imageView);
            mImageViewList.add(imageView);
        }
        ShowImagePagerAdapter showImagePagerAdapter = new ShowImagePagerAdapter();
        viewpager.setAdapter(showImagePagerAdapter);
        // The total is written once here; the listener below only updates the current position.
        positionSize.setText(String.valueOf(urlList.size()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 更新页码指示器
                setPageNumber(i + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean.getTag().equals("personal_dating_apply_success")
                || eventBean.getTag().equals("personal_dating_add_comment_success")
                || eventBean.getTag().equals("tour_guide_create_order_success")) {
            //重新加载详情数据
            getData();
        }
    }

    /**
     * instantiateItem reuses the ImageView built in advance for each position instead of creating
     * a new one, so getCount must match the size of mImageViewList.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViewList.get(position);
            // A tap opens the full-screen viewer with the whole URL list, starting at the tapped
            // index.
            imageView.setOnClickListener(v -> SeeImageActivity.launch(mContext, urlList, position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same ImageView be added again when the page comes back.
            container.removeView((View) object);
        }
    }

    /**
     * Shows the 1-based position that onPageSelected passes in.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewsAndEvents, so events stop reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_detail;
    }
}
