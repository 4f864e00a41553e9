/*
 * Shows two lists of topics filled by a single request: the user's own topics in a horizontal row
 * and the others in a four-column staggered grid. Both lists use the same item layout and the same
 * rounded-corner image options. Pull-to-refresh repeats the request, and the isRefresh flag keeps
 * a second request from starting while one is pending. Tapping a topic in either list opens
 * GambitDetailsActivity with that topic's name.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.GambitDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.MyGambitModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class GambitFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_rl)
    RelativeLayout myRl;

    /**
     * Both adapters are anonymous and bind the same layout the same way; they differ only in which
     * list they receive.
     */
    private BaseQuickAdapter gambitImgAdapter, myGambitAdapter;

    private String keyWord;
    /**
     * Set when a refresh request starts and cleared by either callback, so pulls during a pending
     * request are ignored.
     */
    private boolean isRefresh = false;
    /**
     * Rounded corners with radius 8, shared by both adapters' image loads.
     */
    private RequestOptions myOptions = new RequestOptions()
            .transform(new GlideRoundTransform(mContext, 8));

    public static GambitFragment newInstance(String keyWord) {
        GambitFragment gambitFragment = new GambitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        gambitFragment.setArguments(bundle);
        return gambitFragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_gambit;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        keyWord = getArguments().getString("keyWord");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // The user's topics scroll horizontally; recyclerView1 lays out the other topics in four
        // vertical staggered columns.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        myGambitAdapter = new BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder>(R.layout.item_gambit_img) {

            @Override
            protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
                Glide.with(mContext).load(item.getCoverUrl())
                        .apply(myOptions).into((ImageView) helper.getView(R.id.iv));
                helper.setText(R.id.tv, item.getGambitName());
            }
        };
        gambitImgAdapter = new BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder>(R.layout.item_gambit_img) {
            @Override
            protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
                Glide.with(mContext).load(item.getCoverUrl())
                        .apply(myOptions).into((ImageView) helper.getView(R.id.iv));
                helper.setText(R.id.tv, item.getGambitName());
            }
        };

        recyclerView.setAdapter(myGambitAdapter);
        recyclerView1.setAdapter(gambitImgAdapter);

        initListener();

        gambitListImg();
    }

    private void gambitListImg() {
        // One request with an empty string argument returns both lists; callbacks skip all view
        // work once the fragment is detached.
        HttpManager.getInstance(mContext).gambitListImg("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDetached) {
                    MyGambitModel model = GsonUtil.getGson().fromJson(result, MyGambitModel.class);
                    // Hides the user's topic section when its list is empty and shows it again
                    // when the list has items.
                    if (model.getData().getMyGambitList().size() == 0) {
                        myRl.setVisibility(View.GONE);
                    } else {
                        myRl.setVisibility(View.VISIBLE);
                    }
                    myGambitAdapter.setNewData(model.getData().getMyGambitList());
                    gambitImgAdapter.setNewData(model.getData().getGambitListImg());
                    // Stops the spinner and clears the guard only after both adapters have new
                    // data.
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDetached) {
                    // On failure the lists keep their previous contents; only the spinner and the
                    // guard are reset.
                    refreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        // Each click reads the tapped adapter's own data list, so the position indexes the right
        // list for either adapter.
        myGambitAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GambitModel.Gambit> data = adapter.getData();
            GambitDetailsActivity.toActivity(mContext, data.get(position).getGambitName());
        });
        gambitImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GambitModel.Gambit> data = adapter.getData();
            GambitDetailsActivity.toActivity(mContext, data.get(position).getGambitName());
        });
    }

    @OnClick({R.id.my_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_rl:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a request is pending, so the spinner is stopped only by the request
        // already in flight.
        if (!isRefresh) {
            isRefresh = true;
            gambitListImg();
        }
    }
}
