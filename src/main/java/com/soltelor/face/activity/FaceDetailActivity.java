/*
 * Shows the detail page for one face-to-face listing, identified by the "id" extra. Setup binds
 * two lists, for comments and for two-column recommendations, then starts three independent
 * requests: detail, the first comments and recommendations. The detail response builds the image
 * pager, fills the text fields and wires the click actions from the same data object. The activity
 * stays registered on the event bus until destroyed, and certain tagged events reload the detail.
 * Scrolling fades a solid title bar in over the header images while the floating back, share and
 * report buttons fade out.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.dating.utils.NoScrollRecyclerView;
import com.soltelor.dating.utils.TagTextView;
import com.soltelor.face.adapter.FaceCommentAdapter;
import com.soltelor.face.bean.FaceCommentListBean;
import com.soltelor.face.bean.FaceListBean;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.adapter.FaceToFaceAdapter;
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
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives clicks on recommendation cards through FaceToFaceAdapter.OnViewClickListener and
 * opens the tapped listing in a new instance of this same screen.
 */
public class FaceDetailActivity extends BaseActivity implements FaceToFaceAdapter.OnViewClickListener {

    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TagTextView tvTitle;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(com.tellerex.yyblib.R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.rv_recommend)
    NoScrollRecyclerView rvRecommend;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.rl_no_comment)
    RelativeLayout rlNoComment;
    @BindView(R.id.tv_evaluate_all)
    TextView tvEvaluateAll;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;


    /**
     * Listing id read from the launching intent; the detail, comment, share and order calls all
     * use it, so it must be set before any request starts.
     */
    private String id;
    /**
     * Image URLs and their ImageViews are built together, so index i of this list matches index i
     * of mImageViewList.
     */
    private List<String> urlList;
    private List<ImageView> mImageViewList;
    private FaceCommentAdapter mAdapter;
    private UserDialog mDialog;
    private List<FaceCommentListBean.Data> mList;
    private FaceToFaceAdapter mAdapterRecommend;
    private List<FaceListBean.Data> mListRecommend;
    /**
     * Scroll distance in pixels (200dp) over which the title bar fades fully in.
     */
    private int imageHeight = SizeUtils.dp2px(200);
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_size)
    TextView positionSize;

    /**
     * Runs on the main thread because getData touches views. Only three tags trigger a reload, and
     * the reload rebuilds the pager and all detail fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pay_success_project")
                || data.getTag().equals("face_add_comment_success")
                || data.getTag().equals("face_to_face_create_order_success")) {
            getData();
        }
    }

    /**
     * The bus registration made here is paired with the unregister in onDestroy.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        //注册事件总线
        EventBus.getDefault().register(this);
        // Reads the id before the first request below, since getCommentData and getData send it
        // as-is.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();
        tvBack.setOnClickListener(view -> finish());
        mAdapter = new FaceCommentAdapter();
        mList = new ArrayList<>();
        // Starts the adapter from an empty list; the comment response later replaces it with
        // setNewData.
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapterRecommend = new FaceToFaceAdapter();
        mListRecommend = new ArrayList<>();
        mAdapterRecommend.addData(mListRecommend);
        mAdapterRecommend.setOnViewClickListener(this);
        // Recommendations are laid out as a two-column vertical staggered grid.
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvRecommend.setLayoutManager(manager1);
        rvRecommend.setAdapter(mAdapterRecommend);
        getCommentData();
        getRecommendData();
        // The gradient listener is attached before any data loads, so the header starts in its
        // fully transparent state.
        setTitleGradient();
        getData();
    }

    /**
     * On success with a non-empty list, the cards replace the adapter data. An empty or null list,
     * or a failed request, hides the whole recommendation grid instead.
     */
    private void getRecommendData() {
        HttpManager.getInstance(mContext).getFaceToFaceRecommendList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A null body is ignored and leaves the grid as it was.
                if (result == null) return;
                FaceListBean bean = GsonUtils.fromJson(result, FaceListBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mAdapterRecommend.setNewData(bean.getData());
                } else {
                    rvRecommend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                rvRecommend.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the first page (0) with a page size of 3. The screen shows either the short comment
     * list or the "no comment" placeholder, never both.
     */
    private void getCommentData() {
        HttpManager.getInstance(this).getAbilityCommentList(id, 0, 3, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                FaceCommentListBean bean = GsonUtils.fromJson(result, FaceCommentListBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlNoComment.setVisibility(View.GONE);
                    mAdapter.setNewData(bean.getData());
                    // The "see all" link shows only when a full page of 3 came back, as a hint
                    // that more may exist. With 2 comments it stays hidden.
                    if (bean.getData().size() >= 3) {
                        tvEvaluateAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlNoComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // The placeholder stands in for the list on failure as well as on an empty result.
                if (isDestroy) return;
                recyclerView.setVisibility(View.GONE);
                rlNoComment.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the progress state first. Success switches to content and fills the pager, text fields
     * and listeners in that order from the same parsed data. Failure shows an error view whose tap
     * calls getData again, so retries reuse this same path.
     */
    private void getData() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).getFaceToFaceDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                loadingFv.setContainerShown(true, 0);
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                GuideDetailBean.Data data = bean.getData();
                setViewPager(data);
                setData(data);
                setListener(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, view -> getData());
            }
        });
    }

    /**
     * Fills the text fields from the detail and styles the buy button; the matching click rules
     * are set in setListener.
     */
    private void setData(GuideDetailBean.Data data) {
        // A price of 0 or less is shown as the literal "免费" with tvTag01 hidden, while a positive
        // price is shown as its number.
        if (data.getPrice() > 0) {
            tvSellPrice.setText(String.valueOf(data.getPrice()));
        } else {
            tvTag01.setVisibility(View.GONE);
            tvSellPrice.setText("免费");
        }

        tvDate.setText(data.getCreateTime());
        tvArea.setText(data.getArea());
        // The raw show count is formatted by RelativeNumberFormatTool with the "PY" argument.
        tvVisitor.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getShowCount(), "PY"));
        List<String> list = new ArrayList<>();
        // Always passes a single-element tag list, using an empty string when the detail has no
        // tags.
        list.add(TextUtils.isEmpty(data.getTags()) ? "" : data.getTags());
        tvTitle.setContentAndTag(data.getDescription(), list);
        tvContent.setText(data.getRequireStr());
        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivAvatar);
        tvName.setText(data.getUserNickName());
        // The purple style appears only when the viewer is not the owner (the stored USER_ID
        // string differs from the user id turned to text) and the order status is 1. In every
        // other case the grey style is used.
        if (!SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + "") && data.getOrderStatus() == 1) {
            btnBuy.setBackgroundResource(R.drawable.bg_purple_corner_pure);
        } else {
            btnBuy.setBackgroundResource(R.drawable.bg_dedede_solid_90);
        }
    }

    /**
     * Share uses the listing id from the intent, while report, chat and profile use the ids inside
     * the detail data.
     */
    private void setListener(GuideDetailBean.Data data) {
        if (data == null) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        tvShare.setOnClickListener(view -> ShareDialogActivity.toActivity(mContext, "24", id, ""));
        tvReport.setOnClickListener(view -> ReportActivity.toActivity(mContext, "", data.getId() + "", "10"));
        ivContact.setOnClickListener(v -> SessionHelper.startP2PSession(mContext, data.getUserId() + ""));
        ivAvatar.setOnClickListener(v -> UserDetailsActivity.toActivity(mContext, data.getUserId() + ""));

        // Uses the same two conditions as the purple style in setData. The owner, or any order
        // status other than 1, makes the tap do nothing, and otherwise the order confirmation
        // opens with the full detail.
        btnBuy.setOnClickListener(v -> {
            if (SPUtils.getInstance().getString("USER_ID").equals(data.getUserId() + "")) {
                return;
            }
            if (data.getOrderStatus() != 1) {
                return;
            }
            FaceOrderConfirmActivity.toActivity(this, id, data);
        });
        tvEvaluateAll.setOnClickListener(v -> {
            FaceCommentListActivity.toActivity(mContext, id);
        });
    }

    /**
     * Sets the resting state (title bar hidden and transparent, floating buttons opaque) and then
     * maps scroll position to it, so the two stay in sync.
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
                rlTitle.setVisibility(View.VISIBLE);
                float scale = (float) scrollY / (float) imageHeight;
                tvTitleBg.setAlpha(scale);
                tvBack.setAlpha(1 - scale);
                tvShare.setAlpha(1 - scale);
                tvReport.setAlpha(1 - scale);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1);
                tvBack.setAlpha(0);
                tvShare.setAlpha(0);
                tvReport.setAlpha(0);
            }
        });

    }

    /**
     * Starts the activity only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaceDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }


    /**
     * Rebuilds both parallel lists from scratch so that reloads from events do not append
     * duplicates. Entries with an empty URL are skipped. A null or empty image list falls back to
     * one page loading the default_pic_url string resource. If every entry has an empty URL, no
     * pages are built at all.
     */
    private void setViewPager(GuideDetailBean.Data data) {
        List<GuideDetailBean.Data.AbilityImgList> imgLists = data.getAbilityImgList();
        urlList.clear();
        mImageViewList.clear();
        if (imgLists != null && imgLists.size() > 0) {
            for (int i = 0; i < imgLists.size(); i++) {
                if (TextUtils.isEmpty(imgLists.get(i).getImgUrl())) {
                    continue;
                }
                urlList.add(imgLists.get(i).getImgUrl());
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A failed image load shows default_image in place of the picture.
                Glide.with(mContext).load(imgLists.get(i).getImgUrl()).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
                mImageViewList.add(imageView);
            }
        } else {
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0)).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            mImageViewList.add(imageView);
        }
        ShowImagePagerAdapter adapter = new ShowImagePagerAdapter();
        viewpager.setAdapter(adapter);
        // The total count comes from the URL list after filtering, so skipped empty entries are
        // not counted.
        positionSize.setText(String.valueOf(urlList.size()));
        // Removes listeners left by earlier loads; without this, each reload would add another
        // listener to the pager.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based pager position to a one-based page number for display.
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages are the prebuilt ImageViews, not views created on demand. Removing a page detaches its
     * view from the pager, but the view stays in mImageViewList for reuse when the page comes
     * back.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so identity comparison matches a view
            // to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViewList.get(position);
            // Opens the full-screen viewer with the whole URL list, starting at this page's
            // position.
            imageView.setOnClickListener(view -> SeeImageActivity.launch(mContext, urlList, position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_detail;
    }

    /**
     * Writes only currentPosition into positionTv; the total is shown separately by positionSize.
     */
    public void setPageNumber(int currentPosition, int size) {
        positionTv.setText(String.valueOf(currentPosition));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void viewClick(FaceListBean.Data item, int position, View view) {
        toActivity(mContext, item.getId() + "");
    }
}
