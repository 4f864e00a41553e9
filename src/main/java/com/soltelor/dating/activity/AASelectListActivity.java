/*
 * Lets the user pick an AA meet from a paged, searchable list and hands the chosen meet back to
 * the calling activity as a result. initViewsAndEvents builds the two tabs, the list and the
 * listeners, then fetches the first page. Each fetch goes through getData, which sends startIndex,
 * pageSize, keyWord and whether the second tab is selected, then routes the reply to setData or
 * initEmptyText. The refresh/load-more, search, clear and tab listeners all share those fields and
 * set them before calling getData. Tapping a row packs its fields into an Intent, sets RESULT_OK
 * and finishes.
 */
package com.soltelor.dating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.adapter.PersonalSelectAdapter;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AASelectListActivity extends BaseActivity implements PersonalSelectAdapter.OnViewClickListener {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PersonalSelectAdapter mAdapter;

    private List<String> titles;

    private List<PersonalListBean.Data> mList;

    /**
     * isLoadMore tells setData whether the pending reply should be appended rather than replace
     * the list; it is set only by onLoadMore and cleared when that reply arrives.
     */
    private boolean isLoadMore;
    /**
     * True from the moment getData starts until either callback runs; the search and clear
     * handlers skip a new request while it is set, but tab switches and pull-to-refresh do not
     * check it.
     */
    private boolean isLoading;
    private boolean isAll;
    private String keyWord;
    /**
     * Row offset sent to the server; each load-more adds pageSize, so offsets run 0, 20, 40, and
     * every reset path sets it back to 0.
     */
    private int startIndex = 0;
    private int pageSize = 20;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_personal_dating_select;
    }

    /**
     * Order matters: getData reads the selected tab, so initTab runs first, and setData and
     * initEmptyText use the adapter and empty view created in initRV.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        initTab();
        initRV();
        setListener();
        getData();
    }

    /**
     * The caller receives the picked meet's extras in its onActivityResult under the given request
     * code.
     */
    public static void toActivityForResult(Activity context, int code) {
        Intent intent = new Intent(context, AASelectListActivity.class);
        context.startActivityForResult(intent, code);
    }

    private void getData() {
        isLoading = true;
        // Tab index 1 is the second title added in initTab, so isAll is true only on that tab and
        // false on the first.
        isAll = tabLayout.getSelectedTabPosition() == 1;
        HttpManager.getInstance(mContext).getSelectAAMeetList(startIndex, pageSize, keyWord, isAll, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // The reply can arrive after the screen has been destroyed, so the views are not
                // touched in that case.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                PersonalListBean bean = GsonUtils.fromJson(result, PersonalListBean.class);
                // An empty or missing page sets the empty-list text; setData still runs, so a
                // refresh clears the old rows and the empty view shows.
                if (bean.getData() == null || bean.getData().size()<=0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                // Ends whichever animation started this request, load-more footer or refresh
                // header, before showing the error and the empty-view state for errCode.
                if (isLoadMore) {
                    isLoadMore = false;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * For load-more, a page shorter than pageSize marks the end: with pageSize 20, a reply of 13
     * items calls finishLoadMoreWithNoMoreData so the footer stops asking, while exactly 20 leaves
     * paging open.
     */
    private void setData(PersonalListBean personalListBean) {
        if (isLoadMore) {
            isLoadMore = false;
            if (personalListBean.getData() == null || personalListBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (personalListBean.getData() != null) {
                mAdapter.addData(personalListBean.getData());
            }
        } else {
            // A refresh, search or tab change replaces the whole list with the new page.
            mAdapter.setNewData(personalListBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    private void initListener() {
        // 刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page; isLoadMore is set before getData so the reply is
                // appended.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore stays false here, so the reply replaces the list from the first row.
                startIndex = 0;
                getData();
            }
        });
    }

    private void setListener() {
        initListener();

        cancelTv.setOnClickListener(v -> finish());

        // The keyword is stored even when blank, but a request is sent only for non-blank text
        // when nothing is loading; the keyboard is hidden either way.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEt.getText().toString().trim();
                keyWord = key;
                if (!TextUtils.isEmpty(key)) {
                    if (!isLoading) {
                        startIndex = 0;
                        getData();
                    }
                }

                View view = getWindow().peekDecorView(); // hide the soft keyboard
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text that trims to nothing, e.g. all spaces, counts as cleared: the clear icon
                // hides and the unfiltered list reloads from offset 0.
                if ("".equals(charSequence.toString().trim())) {
                    ivClear.setVisibility(View.GONE);

                    keyWord = "";
                    if (!isLoading) {
                        startIndex = 0;
                        getData();
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setText("") runs the text watcher first, which may already have started a reload and set
        // isLoading; in that case the check below skips a second request.
        ivClear.setOnClickListener(v -> {
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                startIndex = 0;
                getData();
            }

        });
    }

    /**
     * The two titles fill tab positions 0 and 1, which getData maps to isAll.
     */
    private void initTab() {
        titles = new ArrayList<>();
        titles.add("我发布和参与的");

        titles.add("全部");

        for (int i = 0; i < titles.size(); i++) {
            View tableView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_gray, null);
            TextView tvTabTitle = (TextView) tableView.findViewById(R.id.tab_text);
            tvTabTitle.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            // The custom view carries the tab_text and tab_iv views that the selection listener
            // restyles.
            tab.setCustomView(tableView);
        }
        // The listener is attached only after the tabs are added, so the first tab's selected look
        // is applied by hand below and no extra request is made here.
        initTabListener();
        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView tv_text = customView.findViewById(R.id.tab_text);
        ImageView tab_iv = customView.findViewById(R.id.tab_iv);
        tv_text.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_text.setTypeface(Typeface.DEFAULT_BOLD);
        tab_iv.setVisibility(View.VISIBLE);
    }

    private void initTabListener() {
        // Selecting a tab darkens its title, shows its indicator image and reloads page one for
        // that tab; unselecting greys the title and hides the image.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                //选中了tab的逻辑
                View customView = tab.getCustomView();
                TextView tv_text = customView.findViewById(R.id.tab_text);
                ImageView tab_iv = customView.findViewById(R.id.tab_iv);
                tv_text.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_text.setTypeface(Typeface.DEFAULT_BOLD);
                tab_iv.setVisibility(View.VISIBLE);
                startIndex = 0;
                getData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                //未选中tab的逻辑(未选中和选中是相对的，选中了一个tab，那么其他的tab就是未选中状态)
                View customView = tab.getCustomView();
                TextView tv_text = customView.findViewById(R.id.tab_text);
                ImageView tab_iv = customView.findViewById(R.id.tab_iv);
                tv_text.setTextColor(mContext.getResources().getColor(R.color.text_B2B2B2));
                tv_text.setTypeface(Typeface.DEFAULT_BOLD);
                tab_iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                //重复选中了tab的逻辑
            }
        });
    }


    /**
     * The empty view is attached first, so the loading text shows until the first reply replaces
     * it; mList only seeds the adapter with an empty list.
     */
    private void initRV() {
        mAdapter = new PersonalSelectAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter.addData(mList);
        mAdapter.setOnViewClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Stores the inflated view and its image and text in the emptyView, emptyIv and emptyTv
     * fields, which initEmptyText later rewrites in place.
     */
    @Override
    public View initEmptyView() {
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
        // NO_ANSWER selects the network-error text; every other code, including 0, shows the same
        // empty-list text.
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
     * Numbers are turned into strings with + "", so the caller reads every extra as a String;
     * aaMeetType is always "1" for picks made here.
     */
    @Override
    public void viewClick(PersonalListBean.Data item, int position) {
        Intent intent = new Intent();
        intent.putExtra("aaMeetId", item.getId() + "");
        intent.putExtra("aaMeetName", item.getTitle());
        intent.putExtra("collectionPlace",item.getCollectionPlace());
        intent.putExtra("startTime",item.getStartTime());
        intent.putExtra("salesCount", item.getSalesCount() + "");
        intent.putExtra("coverUrl", item.getCoverUrl());
        intent.putExtra("aaMeetType", "1");

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
