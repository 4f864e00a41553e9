/*
 * Searches tour guides by keyword and shows the matches in a paged list with refresh and
 * load-more. The list first loads before any keyword is entered. After that, the keyboard search
 * action, clearing the field and matching EventBus events all restart it through the refresh
 * layout. The refresh layout's listener resets or advances startIndex and calls getData, whose
 * callbacks pass each page to setData or roll back the offset. isLoading is true for the length of
 * each request, and the search field and clear button check it before starting another refresh.
 */
package com.soltelor.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.guide.adapter.GuideListAdapter;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideListSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GuideListAdapter mAdapter;
    private List<GuideListBean.Data> mList;

    private int startIndex = 0;
    private int pageSize = 20;

    /**
     * True while the pending request is a load-more; setData and the failure path read it and then
     * clear it.
     */
    private boolean isLoadMore;

    /**
     * Keyword sent with each request; it is null until the first search and is set to "" when the
     * field is emptied.
     */
    private String keywords;

    /**
     * True from the start of getData until either callback runs.
     */
    private boolean isLoading;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        EventBus.getDefault().register(this);
        mAdapter = new GuideListAdapter();
        mAdapter.setEmptyView(initEmptyView());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();

        // The first load runs with keywords still null, before any search has been typed.
        getData();
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GuideListSearchActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Requests the page at startIndex with the current keywords; callers set startIndex and
     * isLoadMore first.
     */
    private void getData() {
        isLoading = true;
        HttpManager.getInstance(this).getTourGuideList(startIndex, pageSize, keywords, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // A result that arrives after the activity is destroyed is dropped before any view
                // is touched.
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                GuideListBean listBean = GsonUtils.fromJson(result, GuideListBean.class);
                // An empty page shows the nothing-here message; setData still runs to replace the
                // rows and stop the indicator.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;
                // A failed load-more undoes the offset step taken in onLoadMore, e.g. 20 back to
                // 0, so the same page is asked for next time.
                if (isLoadMore) {
                    isLoadMore = false;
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

    private void setData(GuideListBean listBean) {
        // A missing list is handled as an empty one: on load-more, 0 < 20 turns further loading
        // off, and on refresh the rows are cleared.
        List<GuideListBean.Data> data = listBean.getData() == null ? new ArrayList<>() : listBean.getData();
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize, e.g. 12 of 20, means no further pages, so load-more is
            // switched off.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset advances before the request, and onReqFailed undoes the step if the
                // request fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from offset 0 with the current keywords.
                startIndex = 0;
                getData();
            }
        });

        ivBack.setOnClickListener(v -> finish());

        // 软键盘搜索
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search. A blank trimmed query never
            // refreshes, and while a request is running no refresh starts, but keywords is still
            // updated for the next request.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords) && !isLoading) {
                    refreshLayout.autoRefresh();
                }
                // 关闭输入法
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
                            0);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        // 搜索栏输入框改变 监听
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 没有内容时 隐藏删除按钮
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClear.setOnClickListener(v -> {
            // setText("") runs the watcher's blank branch first, so keywords is already empty and
            // a refresh may already have started before these lines run.
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data data = (GuideListBean.Data) adapter.getItem(position);
            GuideDetailActivity.toActivity(mContext, "" + data.getId());
        });

    }

    /**
     * eventBus广播
     *
     * @param data 广播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Either tag reloads the search results from the first page; all other tags are ignored.
        if (data.getTag().equals("tour_guide_publish_success") ||
                data.getTag().equals("tour_guide_create_order_success")) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_search_list;
    }

    @Override
    public View initEmptyView() {
        // Keeps the view and its image and text in emptyView, emptyIv and emptyTv so initEmptyText
        // can change them later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // getData passes 0 for an empty successful page and the request's error code on failure.
        emptyView.setVisibility(View.VISIBLE);

        // NO_ANSWER shows the network image. Every other code shows the empty image.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
