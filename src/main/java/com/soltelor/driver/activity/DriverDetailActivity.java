/*
 * Shows one driver service listing and lets other users contact its owner, report it, share it or
 * start an order. getData fetches the listing by driverId and wires the click handlers, then
 * getCertification fetches the owner's car certification. Only when that second request succeeds
 * are setData and setViewPager called to fill the text, tags and image pager. urlList,
 * mImageViewList and mCertificationBean are shared between these callbacks, the pager adapter and
 * the buy button. EventBus registration in initViewsAndEvents is paired with unregistration in
 * onDestroy, and matching events reload the whole chain.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.guide.bean.CertificationBean;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_tag03)
    TextView tvTag03;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;

    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R.id.iv_contact)
    ImageView ivContact;

    /**
     * Read from the "driverId" intent extra; used for the detail request and as the share target
     * id.
     */
    private String driverId;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true, so otherwise the call
     * does nothing; the extra key must match the one read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String driverId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DriverDetailActivity.class);
            intent.putExtra("driverId", driverId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_detail;
    }

    private UserDialog mDialog;
    /**
     * Image URLs kept index-aligned with mImageViewList, so entry i in both lists describes the
     * same picture; the adapter and the full-screen viewer rely on this.
     */
    private List<String> urlList;
    private List<ImageView> mImageViewList;
    /**
     * Scroll distance in pixels over which the title bar fades in, equal to 200dp at the device
     * density.
     */
    private int imageHeight = SizeUtils.dp2px(200);
    /**
     * Stays null until the certification request succeeds; the buy button checks for null before
     * reading it.
     */
    private CertificationBean mCertificationBean;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Must be registered before any reload event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            driverId = getIntent().getStringExtra("driverId");
        }
        // Created before getData so setViewPager can clear and refill them on every reload.
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();

        tvBack.setOnClickListener(view -> finish());

        // Installed before loading so the title bar behaves correctly even while the page is still
        // empty.
        setTitleGradient();
        getData();
    }

    private void getData() {
        // The progress view stays up until one of the two callbacks replaces it with content or an
        // error view.
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getBusDetail(driverId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // All view work is skipped once isDestroy is set, because the response can arrive
                // after the screen has closed.
                if (!isDestroy) {
                    loadingFv.setContainerShown(true, 0);
                    GuideDetailBean.Data data = GsonUtils.fromJson(result, GuideDetailBean.class).getData();
                    // The result may be null here; setListener handles that by showing a toast and
                    // leaving the handlers unset.
                    setListener(data);
                    //getUserCertCarInfo
                    if (data != null) getCertification(data, data.getUserId() + "");
                }
            }

            @Override
            public void onReqFailed(int errCode, String err) {
                if (!isDestroy) {
                    loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                    // The retry button calls getData again, which repeats the whole
                    // detail-then-certification chain.
                    loadingFv.setErrorShown(true, view -> getData());
                }
            }
        });
    }

    /**
     * Second request keyed by the listing owner's user id; text and images are filled only on its
     * success path, while failure just shows the message.
     */
    private void getCertification(GuideDetailBean.Data data, String userId) {
        HttpManager.getInstance(mContext).getUserCertCarInfo(userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null || isDestroy) {
                    return;
                }
                mCertificationBean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                // Must run after mCertificationBean is assigned, because the title line reads the
                // car type name from it.
                setData(data);
                setViewPager(data);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void setData(GuideDetailBean.Data data) {
        tvSellPrice.setText(String.valueOf(data.getPrice()));
        tvTag03.setText("/" + data.getUnit());
        tvDate.setText("发布：" + data.getCreateTime());
        tvArea.setText("地区：" + data.getArea());
        // Joins the certified car type and the listing's car name with a middle dot; for example,
        // type "A" and car "B" give "A·B".
        tvTitle.setText(mCertificationBean.getData().getCarTypeName() + "·" + data.getCarName());
        tvContent.setText(data.getDescription());
        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivAvatar);
        tvName.setText(data.getUserNickName());

        // Hidden first so that a reload with no requirements does not leave tags from the previous
        // load visible.
        tagLayout.setVisibility(View.GONE);
        if (data.getRequireList() != null && data.getRequireList().size() > 0) {
            TagAdapter tagListAdapter = new TagAdapter<String>(data.getRequireList()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                    TextView tvTag = view.findViewById(R.id.tv_tag);
                    tvTag.setText(s);
                    return view;
                }
            };
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setAdapter(tagListAdapter);
        }
    }

    /**
     * Binds share, report, chat, avatar and buy actions to the loaded listing; each lambda
     * captures this data object, so a reload rebinds them to the new one.
     */
    private void setListener(GuideDetailBean.Data data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        tvShare.setOnClickListener(view -> ShareDialogActivity.toActivity(mContext, "28", driverId, ""));
        tvReport.setOnClickListener(view -> ReportActivity.toActivity(mContext, "", data.getId() + "", "9"));
        ivContact.setOnClickListener(v -> SessionHelper.startP2PSession(mContext, data.getUserId() + ""));
        ivAvatar.setOnClickListener(v -> DriverUserCenterActivity.toActivity(mContext, data.getUserId() + ""));

        // The saved USER_ID is compared with the owner id as strings; the owner always sees the
        // grey style, and anyone else sees the purple style only when the order status is 1.
        if (SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + ""))
            btnBuy.setBackgroundResource(R.drawable.bg_dedede_solid_90);
        else {
            switch (data.getOrderStatus()) {
                case 1:
                    btnBuy.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                    break;
                case 2:
                case 3:
                default:
                    btnBuy.setBackgroundResource(R.drawable.bg_dedede_solid_90);
                    break;
            }
        }
        // Repeats the same owner and status checks, so a grey button does nothing; only a
        // non-owner with status 1 reaches the confirm screen.
        btnBuy.setOnClickListener(v -> {
            if (SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + ""))
                return;
            switch (data.getOrderStatus()) {
                case 1:
                    break;
                case 2:
                case 3:
                default:
                    return;
            }
            // Copies the certified car type onto the listing so the confirm screen receives it
            // with the data object.
            if (mCertificationBean != null) data.setCarTypeName(mCertificationBean.getData().getCarTypeName());
            DriverOrderConfirmActivity.toActivity(mContext, data);
        });
    }

    private void setTitleGradient() {
        // The initial alphas and visibility match the scrollY <= 0 branch below, so the bar looks
        // right before any scroll.
        tvTitleBg.setAlpha(0);
        tvBack.setAlpha(1);
        tvShare.setAlpha(1);
        tvReport.setAlpha(1);
        rlTitle.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {   //设置标题的背景颜色
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0);
                tvBack.setAlpha(1);
                tvShare.setAlpha(1);
                tvReport.setAlpha(1);
            } else if (scrollY > 0 && scrollY <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                rlTitle.setVisibility(View.VISIBLE);
                // The fade is linear in the scroll offset; with imageHeight at 600 px and scrollY
                // at 150, scale is 0.25, so the background is at 0.25 and the buttons are at 0.75.
                float scale = (float) scrollY / imageHeight;
                tvTitleBg.setAlpha(scale);
                tvBack.setAlpha(1 - scale);
                tvShare.setAlpha(1 - scale);
                tvReport.setAlpha(1 - scale);
            } else {    //滑动到banner下面设置普通颜色
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1);
                tvBack.setAlpha(0);
                tvShare.setAlpha(0);
                tvReport.setAlpha(0);
            }
        });
    }

    //viewpager
    private void setViewPager(GuideDetailBean.Data data) {
        // Rebuilds both lists from scratch each time the data loads, creating one Glide-loaded
        // ImageView per non-empty image URL.
        List<GuideDetailBean.Data.AbilityImgList> picImgList = data.getAbilityImgList();
        urlList.clear();
        mImageViewList.clear();
        if (picImgList != null && picImgList.size() > 0) {
            for (int i = 0; i < picImgList.size(); i++) {
                // Entries with empty URLs are skipped in both lists together, which keeps them the
                // same length.
                if (!TextUtils.isEmpty(picImgList.get(i).getImgUrl())) {
                    urlList.add(picImgList.get(i).getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(picImgList.get(i).getImgUrl()).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
                    mImageViewList.add(imageView);
                }
            }
        } else {
            // With no images at all, a single default picture taken from resources fills the
            // pager, so the page count is never zero on this path.
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0)).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            mImageViewList.add(imageView);
        }

        ShowImagePagerAdapter mAdapter = new ShowImagePagerAdapter();
        // Captured before setAdapter replaces the adapter, so the page listener is added only on
        // the first load and does not stack up on reloads.
        boolean firstLoad = viewpager.getAdapter() == null;
        viewpager.setAdapter(mAdapter);

        // Shows the total page count; the current-page number changes only when a page is
        // selected.
        positionSize.setText(String.valueOf(urlList.size()));
        if (firstLoad) viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based, so selecting position 0 displays "1".
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 报名、评论或下单成功后刷新数据
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Reloads the listing after any of three success tags, for example after an order placed
        // from the confirm screen.
        if (data.getTag().equals("personal_dating_apply_success") || data.getTag().equals("personal_dating_add_comment_success") || data.getTag().equals("driver_create_order_success")) {
            getData();
        }
    }

    /**
     * Writes only the position argument into positionTv.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so that no further events reach this closed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 大图
     */
    private class ShowImagePagerAdapter extends PagerAdapter {
        /**
         * Reuses the prebuilt view at the same index instead of inflating a new one; tapping it
         * opens the full-screen viewer on the whole URL list at that position.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = mImageViewList.get(position);
            imageView.setOnClickListener(view -> SeeImageActivity.launch(mContext, urlList, position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view without discarding it, so the same instance can be added again
            // when the page returns.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are matched by identity because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }

        @Override
        public int getCount() {
            // Equals mImageViewList's size because setViewPager always appends to both lists
            // together.
            return urlList.size();
        }
    }
}
