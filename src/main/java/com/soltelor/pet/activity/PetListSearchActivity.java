/*
 * A search screen over the same paged pet activity list. The keyword comes from an EditText: the
 * keyboard search action triggers a refresh with the trimmed text. Emptying the field, by typing
 * or with the clear button, resets keyWord to "" and refreshes. Refresh and load-more share
 * startIndex, pageSize and the isLoadMore flag, and setData either replaces or appends rows.
 * isLoading guards the text-triggered refreshes so a new one is not started while a request is in
 * flight. A touch outside the focused field may hide the keyboard.
 */
package com.soltelor.pet.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.pet.adapter.PetListAdapter;
import com.soltelor.pet.bean.PetActivityListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PetListSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    private LinearLayoutManager mLayoutManager;
    private List<PetActivityListBean.Data> mList;
    private PetListAdapter mAdapter;
    /**
     * Offset of the first item to request, moving in steps of pageSize. A refresh resets it to 0,
     * and a failed load-more steps it back.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Starts as null, so the first request sends no keyword. After a search it holds the trimmed
     * text, and it becomes "" when the field is emptied.
     */
    private String keyWord;

    private boolean isLoadMore;

    /**
     * True from the start of getData until either callback runs. It is read only by the search and
     * clear triggers.
     */
    private boolean isLoading;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_list_search;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlAll);
        mAdapter = new PetListAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        // Adds no rows, because mList is empty. The first page arrives through setNewData.
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        setListener();
        // Runs the initial request with a null keyword, so the screen opens with unfiltered
        // results.
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: startIndex 10 becomes 20 for the third page.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Keeps the current keyWord, so a pull-to-refresh repeats the active search from
                // the first page.
                startIndex = 0;
                getData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> PetDetailActivity.toActivity(this, ((PetActivityListBean.Data) adapter.getItem(position)).getId() + ""));

        ivBack.setOnClickListener(view -> finish());
        // Only the search action is handled. Returning false lets the editor continue its own
        // handling of the action.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = searchEt.getText().toString().trim();
                // A blank query does not trigger a search. Clearing results goes through the text
                // watcher and the clear button instead.
                if (!TextUtils.isEmpty(keyWord) && !isLoading) {
                    refreshLayout.autoRefresh();
                }

                //隐藏软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
                // Example: deleting the last character of "cat" leaves "", which resets keyWord
                // and reloads the unfiltered list. Whitespace-only text counts as empty here too.
                if ("".equals(s.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvClear.setOnClickListener(view -> {
            // setText("") itself fires onTextChanged above, which already resets keyWord and may
            // start a refresh before the lines below run.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

    }


    private void getData() {
        isLoading = true;
        HttpManager.getInstance(this).getPetActivityList(startIndex, pageSize, keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                PetActivityListBean bean = GsonUtils.fromJson(result, PetActivityListBean.class);

                // An empty or missing list switches the empty view to its no-data state before
                // setData applies the page.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    PetListSearchActivity.this.initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int code, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Rolls the offset back so a retried load-more asks for the same page.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(code);
            }
        });
    }


    private void setData(PetActivityListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short or missing page ends paging. Example: 3 results with pageSize 10 disables
            // further load-more until the next refresh.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A new search or refresh replaces all rows, so results from an earlier keyword do not
            // remain.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    public static void toActivity(Context context) {
        // The activity starts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PetListSearchActivity.class);
            context.startActivity(intent);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on to the
        // normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // The helper decides, from the focused view and the touch, whether to hide the
            // keyboard. v can be null when nothing has focus.
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {

                EditTextUtil.hideKeyboard(this, v.getWindowToken());

            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public View initEmptyView() {
        // Inflated without a parent because the adapter attaches it. The image and text views are
        // kept for initEmptyText to change later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int code) {
        emptyView.setVisibility(View.VISIBLE);
        // Only NO_ANSWER shows the network image. Code 0 and every other code share the no-data image
        // and text.
        if (code == OKHttpRequest.NO_ANSWER) {  //网络连接失败
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (code == 0) {  //暂无数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else { //数据加载错误
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
