/*
 * Shows one shop's header, chosen by the "shopId" extra, above a two-column staggered grid of its
 * group listings, paged with pull-to-refresh and load-more. initViewsAndEvents sets up the grid
 * and listeners, then fires two separate requests: getShopInfo fills the header, wires the
 * customer-service button and starts the toolbar fade, while getData loads the listings.
 * startIndex, isLoadMore and pageSize are shared by the refresh listener, getData and setData: the
 * listener moves the offset, the response decides whether rows are appended or replaced, and a
 * failed load-more rolls its step back.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.dating.adapter.GroupListAdapter;
import com.soltelor.dating.bean.GroupListBean;
import com.soltelor.dating.bean.GroupShopInfoBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupShopInfoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(com.tellerex.yyblib.R.id.view)
    View mView;
    @BindView(R.id.tv_shop_name1)
    TextView tvShopName1;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.iv_shop_avatar1)
    ImageView ivShopAvatar1;
    private GroupListAdapter mGroupListAdapter;
    private List<GroupListBean.Data> mList;
    /**
     * Kept as a field so the grid's layout settings made in initViewsAndEvents stay reachable.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Set true when a list request goes out and false as soon as either callback runs.
     */
    private boolean isLoading;
    /**
     * True only between a load-more gesture and the end of its request; setData uses it to append
     * instead of replace.
     */
    private boolean isLoadMore;
    /**
     * Offset of the first listing requested; it moves 0, 10, 20 as pages load and returns to 0 on
     * refresh.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private String shopId;
    private String keyWord;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_shop_info;
    }

    @Override
    protected void initViewsAndEvents() {
        // The status bar starts translucent in light mode; setTitleChange later switches its mode
        // as the toolbar fades in.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        shopId = getIntent().getStringExtra("shopId");

        mGroupListAdapter = new GroupListAdapter();
        mGroupListAdapter.setEmptyView(initEmptyView());
        // Two columns laid out vertically, so items of different heights pack into a staggered
        // grid.
        mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mGroupListAdapter.addData(mList);
        recyclerView.setAdapter(mGroupListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();
        // The two requests are independent; the header and the list can each fail without
        // affecting the other.
        getShopInfo();
        getData();
    }

    /**
     * Registered only from a successful getShopInfo, so the toolbar follows scrolling only once
     * shop data has arrived.
     */
    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset  是负数
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                // alpha is the share of the scroll range already collapsed, e.g. an offset of -150
                // in a range of 300 gives 0.5 and a white toolbar with alpha Math.round(127.5) =
                // 128, while full collapse gives 1.0 and alpha 255.
                toolbar.setBackgroundColor(Color.argb((Math.round(alpha * 255)), 255, 255, 255));
                // From 60% collapsed the compact name and avatar appear, dark icons replace light
                // ones and the status bar switches to match; below that the compact header is
                // hidden but keeps its space.
                if (alpha >= 0.6) {
                    tvShopName1.setVisibility(View.VISIBLE);
                    ivShopAvatar1.setVisibility(View.VISIBLE);
                    ivBack1.setImageResource(R.mipmap.backhei);
                    ivRight1.setImageResource(R.mipmap.sharecommonb);
                    StatusBarUtil.statusBarDarkMode(GroupShopInfoActivity.this);
                } else {
                    tvShopName1.setVisibility(View.INVISIBLE);
                    ivShopAvatar1.setVisibility(View.INVISIBLE);
                    ivBack1.setImageResource(R.mipmap.backbai);
                    ivRight1.setImageResource(R.mipmap.sharecommon);
                    StatusBarUtil.statusBarLightMode(GroupShopInfoActivity.this);
                }
            }
        });
    }

    private void getShopInfo() {
        // Fills the header from the shop record; on failure only a message is shown and the
        // header, service button and toolbar fade stay unset.
        HttpManager.getInstance(this).getGroupShopInfo(shopId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                GroupShopInfoBean shopInfoBean = GsonUtils.fromJson(result, GroupShopInfoBean.class);
                GroupShopInfoBean.Data.LlShop llShop = shopInfoBean.getData().getLlShop();
                // A response without a shop record leaves the header and service button untouched
                // and never starts the toolbar fade.
                if (llShop == null) return;
                // The logo goes into both the large avatar and the compact toolbar avatar, cropped
                // to a circle, with the default avatar on error.
                Glide.with(GroupShopInfoActivity.this).load(llShop.getLogoUrl())
                        .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar)
                        .into(ivShopAvatar);
                Glide.with(GroupShopInfoActivity.this).load(llShop.getLogoUrl())
                        .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar)
                        .into(ivShopAvatar1);

                // Without a cover url the background is cleared and mView hidden; with one, mView
                // is shown and the cover loads, falling back to the default image.
                if (TextUtils.isEmpty(llShop.getCoverUrl())) {
                    ivBg.setBackground(null);
                    mView.setVisibility(View.GONE);
                } else {
                    mView.setVisibility(View.VISIBLE);
                    Glide.with(GroupShopInfoActivity.this).load(llShop.getCoverUrl())
                            .error(R.mipmap.default_image).into(ivBg);
                }
                // An empty name becomes an empty string in both the large and the compact name
                // label.
                tvShopName.setText((TextUtils.isEmpty(llShop.getShopName()))?"":llShop.getShopName());
                tvShopName1.setText((!TextUtils.isEmpty(llShop.getShopName()))?llShop.getShopName():"");
                // The handler holds on to shopInfoBean, so each tap reads the service list from
                // this same response.
                tvKefu.setOnClickListener(v -> {
                    List<GroupShopInfoBean.Data.LlShopServiceList> llShopServiceList =
                            shopInfoBean.getData().getLlShopServiceList();
                    if (llShopServiceList == null || llShopServiceList.size() <= 0) {
                        ToastUtil.showToast("商家暂未设置客服");
                        return;
                    }
                    // Only the first service entry is used; its user id opens a one-to-one chat
                    // session.
                    GroupShopInfoBean.Data.LlShopServiceList serviceList = llShopServiceList.get(0);
                    SessionHelper.startP2PSession(GroupShopInfoActivity.this,
                            String.valueOf(serviceList.getUserId()));
                });

                setTitleChange();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }



    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing before the request makes the call ask for the next page; with pageSize
                // 10 the second page starts at 10.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts from offset 0 and leaves isLoadMore false, so setData replaces
                // the grid's rows.
                startIndex = 0;
                getData();
            }
        });

        mGroupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the group detail for the tapped listing, passing its id as a string.
            GroupListBean.Data data = (GroupListBean.Data) adapter.getItem(position);
            GroupDetailActivity.toActivity(this, data.getId() + "");
        });

        ivBack1.setOnClickListener(v -> finish());
    }

    private void getData() {
        isLoading = true;
        // Requests one page of this shop's group listings starting at startIndex.
        HttpManager.getInstance(this).getSpellGroupListToShop(startIndex, pageSize, shopId,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        isLoading = false;
                        // Callbacks can arrive after the screen is gone; returning here keeps them
                        // from touching its views.
                        if (isDestroy) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        GroupListBean listBean = GsonUtils.fromJson(result, GroupListBean.class);
                        // A missing or empty page switches the empty view to its no-data text
                        // before setData ends the refresh or load-more state.
                        if (listBean.getData() == null || listBean.getData().size() <= 0)
                            initEmptyText(0);
                        setData(listBean);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        isLoading = false;
                        if (isDestroy) {
                            return;
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            // A failed load-more undoes its step, e.g. startIndex 20 goes back to
                            // 10, so the next pull asks for the same page again.
                            startIndex -= pageSize;
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        showMessage(errorMsg);
                        initEmptyText(errCode);
                    }
                });
    }

    private void setData(GroupListBean data) {
        if (isLoadMore) {
            isLoadMore = false;
            // The end-of-data decision is made before rows are added; a null page or a short one,
            // e.g. 4 rows against pageSize 10, stops further load-more.
            if (data.getData() == null || data.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (data.getData() != null) {
                mGroupListAdapter.addData(data.getData());
            }
        } else {
            // A refresh replaces the grid's rows with this page.
            mGroupListAdapter.setNewData(data.getData());
            refreshLayout.finishRefresh();
        }
    }

    public static void toActivity(Context context, String shopId) {
        // Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call
        // does nothing. The shop id travels as the "shopId" extra.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GroupShopInfoActivity.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }


    @Override
    public View initEmptyView() {
        // The views are kept in the inherited emptyView, emptyIv and emptyTv fields so
        // initEmptyText can change them later; they start with the loading image and text.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errorCode) {
        // The empty view is made visible before its image and text are chosen, whichever code
        // arrives.
        emptyView.setVisibility(View.VISIBLE);
        // Code NO_ANSWER gets the network image and message. Code 0 and every other code show the same
        // empty-list image and text.
        if (errorCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errorCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
