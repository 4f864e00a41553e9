/*
 * Shows a searchable, paged list of users fetched through the follow query with type "1", and lets
 * each row open that user's details or toggle following them. Setup loads the first page and
 * installs listeners. Refresh, search and a matching EventBus event restart from offset 0 through
 * onRefresh, while load-more advances the offset. queryFollowSuccess replaces or appends rows
 * according to the shared isLoadMore flag, and follow changes patch one row in place.
 */
package com.soltelor.lvliao.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.adapter.MessageFansAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.FollowUserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFansFragment extends BaseFragment {
    @BindView(R.id.search_et)//关键字
    AppCompatEditText searchEt;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MessageFansAdapter adapter;
    /**
     * Zero-based offset of the next page sent to the server; it moves in steps of pageSize, so
     * pages start at 0, 10, 20 and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set only by onLoadMore and cleared by whichever callback finishes that request, it tells the
     * shared response handlers to append rather than replace and which indicator to close.
     */
    private boolean isLoadMore;
    /**
     * Search term sent with every query; it stays null until a search or a cleared box sets it.
     */
    private String keywords; //关键词
    private String type="1";

    public static MeFansFragment newInstance() {
        return new MeFansFragment();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_me_fans;
    }


    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registered here and unregistered in onDestroy so Event receives follow-change events
        // while the fragment exists.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageFansAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // Loads the first page directly, without the refresh animation.
        queryFollow(startIndex, pageSize);
    }


    private void setListener() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearch();
            }
            return false;
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    // The click position indexes the adapter's current data, so the row is read
                    // back as the model type this adapter holds.
                    FollowUserModel.FollowUser data = (FollowUserModel.FollowUser) baseQuickAdapter.getData().get(position);
                    UserDetailsActivity.toActivity(mContext,data.getUserId());
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, or leaving only spaces, drops the filter and reloads the full
                // list; a non-empty edit waits for the search key.
                if ("".equals(s.toString().trim())) {
                    keywords = "";
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Advance before querying, e.g. 0 to 10 for the second page; onReqFailed subtracts
                // pageSize again if the request fails.
                startIndex += pageSize;
                queryFollow(startIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startIndex = 0;
                queryFollow(startIndex, pageSize);
            }
        });

        adapter.setOnFollowListener((item, position) -> {
            // The row's isEachFollow flag picks the action: a set flag calls deleteFollow, a clear
            // one addFollow, each keyed by the row's user id.
            if(item.isEachFollow()){
                deleteFollow(item.getUserId(),position);
            }else{
                addFollow(item.getUserId(),position);
            }


        });
    }

    private void setSearch() {
        keywords = searchEt.getText().toString().trim();
        // An empty term is ignored here; clearing is handled by the text watcher, which reloads on
        // its own.
        if (!TextUtils.isEmpty(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    //查询关注用户
    private void queryFollow(int startIndex, int pageTotal) {
        HttpManager.getInstance(mContext).queryFollow(startIndex, pageTotal, type,keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result){
                    // Responses that arrive after detachment are dropped so no views are touched.
                    if (isDetached) return;
                    if (result != null) {
                        FollowUserModel model = GsonUtil.getGson().fromJson(result, FollowUserModel.class);
                        queryFollowSuccess(model.getData());
                    }
            }
            @Override
            public void onReqFailed(int errCode, String errorMsg){
                if (isDetached) return;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undo the step taken in onLoadMore so the next attempt requests the same
                    // page, e.g. 20 back to 10.
                    MeFansFragment.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void queryFollowSuccess(List<FollowUserModel.FollowUser> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging: with pageSize 10, a reply of 7 rows disables further
            // load-more, while exactly 10 keeps it on.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }



    //删除关注的用户
    private void deleteFollow(String id,int position) {
        HttpManager.getInstance(mContext).deleteFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result){
                if(isDetached)return;
               if(refreshLayout!=null){
                   // The row is found again by the position captured at click time, then its flag
                   // is cleared and the list redrawn.
                   FollowUserModel.FollowUser item = adapter.getData().get(position);
                   item.setEachFollow(false);
                   adapter.notifyDataSetChanged();
               }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
            }
        });
    }

    //添加关注用户
    private void addFollow(String id,int position) {
        HttpManager.getInstance(mContext).addFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result){
                if (isDetached) return;
                if(refreshLayout!=null){
                    // Mirrors deleteFollow but sets the flag to true.
                    FollowUserModel.FollowUser item = adapter.getData().get(position);
                    item.setEachFollow(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
            }
        });
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only this tag triggers a reload; other EventBean tags are ignored.
        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if(refreshLayout!=null){
                refreshLayout.autoRefresh();//关注或取消关注，当前页面数据刷新
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
