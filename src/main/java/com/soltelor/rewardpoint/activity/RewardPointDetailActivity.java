/*
 * Shows the detail page of one points goods item, identified by the "goodsId" extra, and leads on
 * to RewardPointConfirmActivity. getData loads the item and, once a data object arrives, runs
 * three steps in order. setViewPager builds the image pager, setData fills prices, status and the
 * HTML description, and setListener wires the buttons and prepares the TranBean for the confirm
 * screen. urlList and mImageViewList are shared by setViewPager and the pager adapter. The
 * EventBus subscription reloads the item when the confirm screen posts its purchase-success tag,
 * and onDestroy undoes the registration and the RichText binding.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.adapter.SingleImageAdapter;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.rewardpoint.bean.ScoreGoodsDetailBean;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardPointDetailActivity extends BaseActivity implements SingleImageAdapter.SingleImageClickListener{

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.rl_line_intro)
    RelativeLayout rlLineIntro;
    @BindView(R.id.rl_aa)
    RelativeLayout rlAa;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rl_xiangyue)
    RelativeLayout rlXiangyue;
    @BindView(R.id.tv_kudi)
    TextView tvKudi;
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.tv_kudi_tag)
    TextView tvKudiTag;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;
    @BindView(R.id.tv_line_intro)
    TextView tvLineIntro;
    /**
     * This list runs parallel to mImageViewList, so index i of one matches index i of the other,
     * and the adapter takes its page count from this list.
     */
    private List<String> urlList; //预览图列表数据
    private List<ImageView> mImageViewList; //预览view列表数据
    private String goodsId;
    private int imageHeight = SizeUtils.dp2px(200);

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // RichText is given a "rich" folder under the app's external cache directory for the
        // images of the description.
        String cacheDir = getExternalCacheDir().getAbsolutePath() + "/rich/";
        RichText.initCacheDir(new File(cacheDir));
        // This is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // The goods id is read from the same key that toActivity writes.
            goodsId = getIntent().getStringExtra("goodsId");
        }
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();
        ivBack.setOnClickListener(v -> finish());
        getData();

    }

    private void getData() {
        // The progress view is shown on every call, including retries from the error view and
        // reloads after a purchase.
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getScoreGoodsList(goodsId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) return;
                // The content is shown before parsing, so the loading view is gone once a non-null
                // result arrives; a reply without a data object brings back the error view.
                loadingFv.setContainerShown(true, 0);
                ScoreGoodsDetailBean scoreGoodsDetailBean = GsonUtils.fromJson(result, ScoreGoodsDetailBean.class);
                ScoreGoodsDetailBean.Data data = scoreGoodsDetailBean.getData();
                if (data == null) {
                    // The retry handler calls getData again, which shows the progress view before
                    // the new request.
                    loadingFv.setErrorShown(true, view -> getData());
                    return;
                }
                // The pager, the text views and the listeners are all filled from the same parsed
                // data object.
                setViewPager(data);
                setData(data);
                setListener(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                // A failed request shows the error view, and its retry calls getData again.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, view -> getData());
            }
        });
    }

    private void setData(ScoreGoodsDetailBean.Data data) {
        // Only a status of 1 enables the buy button; any other value greys it out and disables it.
        if (data.getStatus() == 1) {
            btnBuy.setBackgroundResource(R.drawable.bg_gradient_jifen_corners);
            btnBuy.setEnabled(true);
        } else {
            btnBuy.setBackgroundResource(R.drawable.bg_circle_gray_solid);
            btnBuy.setEnabled(false);
        }
        tvNowPrice.setText(String.valueOf(data.getExchangeScore()));
        tvOldPrice.setText(data.getLineationPrice() + "元");
        // setFlags replaces the paint's existing flags, so the strike-through and anti-alias flags
        // are the only ones left set.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTitle.setText(data.getGoodsName());
        tvOrderNum.setText(data.getSalesVolume());
        tvKudi.setText("包邮");
        // A null or empty selling-points value is shown as an empty text.
        tvLineIntro.setText(TextUtils.isEmpty(data.getSellingPoints()) ? "" : data.getSellingPoints());
        // The viewer opens on the tapped image of the description's image list.
        RichText.fromHtml(data.getDescription())
                .imageClick((urlList, position) -> SeeImageActivity.launch(this, urlList, position))
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE).bind("RewardPointDetailActivity").into(tvInfo);


    }

    /**
     * A new TranBean is built and captured by the buy listener on each load, so after a reload the
     * button sends the newly loaded values.
     */
    private void setListener(ScoreGoodsDetailBean.Data data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        tvKefu.setOnClickListener(v -> {
            CallCenterActivity.toActivity(mContext, "", "1");
            // The customer-service screen slides in from the bottom.
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        tvShop.setOnClickListener(v1 -> {
            // The shop button simply closes this page and returns to the previous screen.
            finish();
        });
        // The bean carries the title, image, score and id, which are the fields the confirm screen
        // reads for display and for the order.
        TranBean tranBean = new TranBean();
        tranBean.setTitle(data.getGoodsName());
        tranBean.setImgUrl(data.getGoodsImg());
        tranBean.setScore(data.getExchangeScore());
        tranBean.setId(data.getId());
        btnBuy.setOnClickListener(v -> {
            RewardPointConfirmActivity.toActivity(this, tranBean);
        });
    }

    /*设置viewPager数据*/
    private void setViewPager(ScoreGoodsDetailBean.Data data) {
        // 重新加载时先清掉旧数据
        urlList.clear();
        mImageViewList.clear();
        List<ScoreGoodsDetailBean.Data.ScoreGoodsImgList> list = data.getScoreGoodsImgList();
        // Entries with an empty main image are skipped in both lists, so the lists stay aligned;
        // for three entries where the middle one is empty, there are two pages showing the first
        // and third images. If every entry is empty, both lists stay empty and the pager has no
        // pages.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {// 给viewpager装入数据
                if (!TextUtils.isEmpty(list.get(i).getMasterImg())) {
                    urlList.add(list.get(i).getMasterImg());
                    ImageView mImageView = new ImageView(mContext);
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext)
                            .load(list.get(i).getMasterImg())
                            .apply(RequestOptions.errorOf(R.mipmap.default_image))
                            .into(mImageView);
                    mImageViewList.add(mImageView);
                }
            }
        } else {
            // With no image list at all, a single page shows the default picture URL from
            // resources.
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(urlList.get(0))
                    .apply(RequestOptions.errorOf(R.mipmap.default_image))
                    .into(mImageView);
            mImageViewList.add(mImageView);
        }

        //给VIewPager设置适配器
        ShowImagePagerAdapter showImagePagerAdapter = new ShowImagePagerAdapter();
        // A fresh adapter is set on each load, so the pages reflect the newly cleared and rebuilt
        // lists.
        viewpager.setAdapter(showImagePagerAdapter);
        // This label shows the total number of pages.
        positionSize.setText(String.valueOf(urlList.size()));
        // The listener reads urlList when a page is selected, so the size it uses is the current
        // one.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The 0-based page index is shown 1-based, so selecting page 0 displays "1".
            @Override
            public void onPageSelected(int position) {
                //切换指示位置
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Reloading after a purchase refreshes the status, button state and sales figures.
        if (data.getTag().equals("score_goods_buy_success")) {
            getData();
        }
    }

    /**
     * The adapter serves the prebuilt views of mImageViewList rather than creating new ones, and
     * it identifies each page by the view object itself.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView mImageView = mImageViewList.get(position);
            // Tapping an image opens the full viewer at that position, with every pager image
            // available.
            mImageView.setOnClickListener(v -> {
                SeeImageActivity.launch(mContext, urlList, position);
            });
            container.addView(mImageView);
            return mImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because the same view object is re-added when its page comes back, it must be
            // removed here first, since Android does not allow a view with a parent to be added
            // again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void setPageNumber(int position, int size) {
        // The page label is given the 1-based number computed in onPageSelected.
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The tag matches the one bound in setData, so the RichText resources of this page are
        // released.
        RichText.clear("RewardPointDetailActivity");
    }

    public static void toActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, RewardPointDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public void singleImageClick(GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList item, int position) {
        List<String> list = new ArrayList<>();
        list.add(item.getImgUrl());
        SeeImageActivity.launch(RewardPointDetailActivity.this, list, position);
    }
}
