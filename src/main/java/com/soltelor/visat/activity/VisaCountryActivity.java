/*
 * Shows one country's visa goods: it reads a country id and name from the launching Intent,
 * fetches the header details by id, and pages a goods list, queried by name, into a refreshable
 * list. initViewsAndEvents wires the views and listeners, then fires both requests.
 * Pull-to-refresh resets startIndex to 0 and load-more advances it by pageSize. Both go through
 * getData, whose success path ends in setData, and the shared isLoadMore flag decides whether a
 * reply appends or replaces. As the header scrolls away, the collapsing app bar fades in a toolbar
 * colour and reveals the title.
 */
package com.soltelor.visat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.shop.model.GoodsListModel;
import com.soltelor.visat.adapter.VisaListAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class VisaCountryActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cus_service)
    ImageView ivCusService;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_tag_bg)
    ImageView ivTagBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String countryId;
    private String countryName;
    private List<GoodsListModel.GoodsList> mList;
    private VisaListAdapter mAdapter;
    /**
     * Item offset sent to the server, not a page number: with pageSize 10, successive load-more
     * calls request offsets 0, 10, 20 and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set by onLoadMore just before getData and cleared by whichever callback handles that reply,
     * so the shared callbacks know whether to append rows or replace them.
     */
    private boolean isLoadMore;
    private boolean isLoading;

    /**
     * The extra keys must match the ones read back in initViewsAndEvents, or countryId and
     * countryName arrive null.
     */
    public static void toActivity(Context mContext, String contryId, String countryName) {
        Intent intent = new Intent(mContext, VisaCountryActivity.class);
        intent.putExtra("countryId", contryId);
        intent.putExtra("countryName", countryName);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_country;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        countryId = getIntent().getStringExtra("countryId");
        countryName = getIntent().getStringExtra("countryName");
        // The list starts empty, so the empty view with its loading text shows until the first
        // reply arrives.
        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VisaListAdapter();
        mAdapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.addData(mList);
        // Listeners are attached before getData runs, so the first reply can already finish the
        // refresh indicator.
        setTitleChange();
        getCountryInfo();
        initListener();
        getData();
    }

    private void getCountryInfo() {
        HttpManager.getInstance(this).getCountryDetail(countryId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                // The reply is parsed into the shared response wrapper, and only its data part is
                // used to fill the header.
                ResponseBeanObject.Data jsonObject = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
                tvCountryName.setText(jsonObject.getName() + "  " + jsonObject.getNameEnglish());
                tvTitle.setText(jsonObject.getName());
                // Builds the buy-count line by putting the server's count between two fixed text
                // fragments.
                tvNumber.setText("已有" + jsonObject.getBuyNum() + "人办理");
                Glide.with(mContext)
                        .load(jsonObject.getPic())
                        .error(R.mipmap.default_image)
                        .into(ivBg);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //处理alpha渐变
                float alpha = Math.abs(i * 1.0f) / (appBarLayout.getTotalScrollRange());
                //根据alpha值动态设置toolbar的背景颜色
                toolbar.setBackgroundColor(Color.argb(Math.round(alpha * 255), 29, 32, 136));
                // The title appears once at least 60% of the header has scrolled away and hides
                // again below that.
                if (alpha >= 0.6) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {
        isLoading = true;
        // Goods are filtered by the country name, not the id, starting at startIndex for pageSize
        // items.
        HttpManager.getInstance(mContext).queryGoodsList(startIndex, pageSize, "", countryName, "1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                GoodsListModel data = GsonUtils.fromJson(result, GoodsListModel.class);
                List<GoodsListModel.GoodsList> list = data.getData();
                // An empty or missing page switches the empty view to its no-data state (code 0)
                // and swaps the tag background. setData still runs so that the refresh or
                // load-more indicator finishes.
                if (list == null || list.size() <= 0) {
                    initEmptyText(0);
                    ivTagBg.setBackgroundResource(com.tellerex.yyblib.R.drawable.white_bg_top);
                }
                setData(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // The failure path stops here if the screen has already been destroyed, so no view
                // is touched after teardown.
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the advance made in onLoadMore, so the next load-more asks for the
                    // same offset again instead of skipping a page.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void setData(GoodsListModel result) {
        try {
            if (isLoadMore) {
                isLoadMore = false;
                // A short page marks the end of the list. For example, 7 items with a pageSize of
                // 10 stops further load-more, while exactly 10 items leaves it enabled.
                if (result.getData() == null || result.getData().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                mAdapter.addData(result.getData());
            } else {
                // A refresh replaces all rows with the new page rather than appending to them.
                mAdapter.setNewData(result.getData());
                refreshLayout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request; onReqFailed rolls it back if the
                // request fails.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page.
                startIndex = 0;
                getData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked row's goods id and name are passed on to the detail screen.
            GoodsListModel.GoodsList listBean = mAdapter.getItem(position);
            VisaDetailActivity.toActivity(mContext, listBean.getId(), listBean.getGoodsName());
        });

        ivBack.setOnClickListener(v -> finish());
        ivCusService.setOnClickListener(v -> {
            CallCenterActivity.toActivity(mContext, "", "1");
            // Called right after starting the next screen, so that screen slides in from the
            // bottom instead of using the default animation.
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
    }


    @Override
    public View initEmptyView() {
        // Fills the inherited emptyView, emptyIv and emptyTv fields, which initEmptyText later
        // rewrites in place.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Called with the server error code on a failed request and with 0 when a page comes back
        // empty.
        emptyView.setVisibility(View.VISIBLE);

        // Only NO_ANSWER gets the network picture and text; every other code, including 0 for an empty
        // result, gets the same empty picture and text.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else {
            if (errCode == 0) {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            } else {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            }
        }
    }
}
