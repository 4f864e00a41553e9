/*
 * Shows a searchable, paged two-column grid of face-to-face list items loaded from the server. The
 * search box, clear icon, search button and pull gestures all end in refreshLayout, whose
 * onRefresh resets startIndex to the first page and whose onLoadMore advances it before calling
 * getData. getData's callback hands each response to setData. setData either replaces the
 * adapter's items (refresh) or appends them (load more), then closes the matching indicator. On
 * failure, a load-more rolls startIndex back. EventBus events with certain tags trigger a new
 * refresh; register in initViewsAndEvents is paired with unregister in onDestroy.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.adapter.FaceToFaceAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找脸可搜索
 *
 */
public class FaceSearchActivity extends BaseActivity implements FaceToFaceAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    private FaceToFaceAdapter mAdapter;
    /**
     * Each successful response's items are appended here after setData; the adapter receives this
     * list only once, at setup, while it is still empty.
     */
    private List<FaceListBean.Data> mList;
    //当前的页数index 上拉加载的时候使用
    private int startIndex = 0;
    //默认的加载个数
    private int pageSize = 20;
    //是否是加载分页数据
    private boolean isLoadMore;
    /**
     * Search term sent with every request: null until the first search or text edit, "" after the
     * box is cleared, otherwise the trimmed input.
     */
    private String keyWord;
    private boolean isUp = true;
    private boolean isDown = false;
    private boolean isLoading;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_search;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        EventBus.getDefault().register(this);
        mAdapter = new FaceToFaceAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setOnViewClickListener(this);
        // Two columns laid out vertically, so item heights may differ per column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        // mList is empty here, so the adapter starts with only the empty view, showing its loading
        // text.
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        setListener();
        // First load runs with startIndex 0 and keyWord still null.
        getData();
    }

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, FaceSearchActivity.class));
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offset paging: with pageSize 20 the second page requests from 20, the third from
                // 40.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; isLoadMore is left false, so setData will replace rather
                // than append.
                startIndex = 0;
                getData();
            }
        });
        // Keyboard search action: an empty trimmed keyword starts no request, but the keyboard is
        // hidden either way; returning false lets the default action handling continue.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                keyWord = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                }
                //隐藏键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input counts as cleared: the clear icon hides and
                // the unfiltered list is reloaded.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keyWord = "";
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

        ivClear.setOnClickListener(view -> {
            // setText("") also fires onTextChanged above, which itself requests a refresh before
            // this listener does.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }

        });

        // Unlike the keyboard action, the button refreshes even with an empty keyword, which loads
        // the unfiltered list.
        btnSearch.setOnClickListener(v -> {
            //搜索功能
            keyWord = searchEt.getText().toString().trim();
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

        ivMoveTop.setOnClickListener(view -> {
            recyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        // Requests pageSize items starting at startIndex for the current keyWord; the two trailing
        // arguments are always empty strings here.
        HttpManager.getInstance(mContext).getFaceToFaceList(startIndex, pageSize, keyWord, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // A null body returns before setData, so the refresh or load-more indicator is not
                // finished by this path.
                if (result == null) {
                    return;
                }
                FaceListBean bean = GsonUtils.fromJson(result, FaceListBean.class);
                // An empty or missing page switches the empty view to the errCode 0 text; setData
                // still runs so the indicator closes.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
                if (bean.getData() != null) {
                    mList.addAll(bean.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                // Undo the advance made in onLoadMore so the next pull retries the same offset: 20
                // became 40, the failure sets it back to 20, and the next load-more asks for 40
                // again.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The failure's error code picks the empty-view text, so a NO_ANSWER code shows
                // the network message.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(FaceListBean listBean) {
        // Load-more path: a page shorter than pageSize, for example 12 of 20, or a missing list,
        // is taken as the last page and the footer switches to no-more-data.
        if (isLoadMore) {
            isLoadMore = false;
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                //没有更多数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // Refresh path: the response list, possibly null, replaces everything in the adapter.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Fills the emptyView, emptyIv and emptyTv fields declared outside this class;
        // initEmptyText later swaps their image and text from the loading state.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // Only NO_ANSWER gets the network variant; 0 and every other code show the same empty-list
        // text.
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

    /**
     * Runs on the main thread, so it can drive refreshLayout directly; each of the four tags
     * triggers a refresh that keeps the current keyWord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("face_to_face_publish_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_create_order_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_publish_visa_order_status_change")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_edit_success")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void viewClick(FaceListBean.Data item, int position, View view) {
        // Opens the detail screen with the item's id converted to a string.
        FaceDetailActivity.toActivity(mContext, item.getId() + "");
    }

    /**
     * On a press outside the focused input, as decided by EditTextUtil, the keyboard is hidden;
     * the event still goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, event)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.onTouchEvent(event);
    }
}
