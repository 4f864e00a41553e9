/*
 * Shows a search screen with a saved keyword history and a first page of topics fetched from the
 * server. initViewsAndEvents reads the history string stored in SPUtils under "DynamicSearch" and
 * builds the topic list and the tag views. It then wires the listeners and requests ten topics. A
 * keyboard search pushes the keyword to the front of the history, saves it and opens
 * DynamicSearchResultActivity; tapping a history tag opens the same screen without changing the
 * history. historyList, mTagAdapter and isLoading are shared between the listeners and the network
 * callback.
 */
package com.soltelor.lvliao.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.GambitSearchAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GambitModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicSearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_del_iv)
    ImageView search_del_iv;
    @BindView(R.id.tv_more)
    TextView tvMore;
   /**
    * Topic list adapter; a click on one of its rows opens GambitDetailsActivity with that row's
    * topic name.
    */
   private GambitSearchAdapter adapter;

    /**
     * Ten drawable ids handed to the adapter through setRankarr, the same count as the page size
     * that gambitList requests.
     */
    private int[] rank = {
            R.mipmap.gambitone,
            R.mipmap.gambittwo,
            R.mipmap.gambitthree,
            R.mipmap.gambitfour,
            R.mipmap.gambitfive,
            R.mipmap.gambitsix,
            R.mipmap.gambitseven,
            R.mipmap.gambiteight,
            R.mipmap.gambitnine,
            R.mipmap.gambitten
    };
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    /**
     * Last submitted keyword; reset to an empty string when the field is emptied or the clear icon
     * is tapped.
     */
    private String keywords;
    /**
     * True while the topic request is in flight. While it is set, keyboard searches are neither
     * recorded nor opened, and the clear icon does not trigger a refresh.
     */
    private boolean isLoading;
    private List<GambitModel.Gambit> mMyGambitList;
    /**
     * Search history, newest first; replaced in initViewsAndEvents by the list parsed from
     * preferences.
     */
    private List<String> historyList = new ArrayList<>();
    private TagAdapter mTagAdapter;

    @BindView(R.id.record_rl)
    RelativeLayout recordRl;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_dynamic_search;
    }

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, DynamicSearchActivity.class));
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        String string = SPUtils.getInstance().getString("DynamicSearch");
        historyList = CommonUtil.getList(string);

        adapter = new GambitSearchAdapter();
        adapter.setRankarr(rank);
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        setListener();
        // setHistoryData must run before showTagView, because showTagView calls notifyDataChanged
        // on mTagAdapter, which would still be null otherwise.
        setHistoryData();
        // Passing false only sets visibility from the loaded history; nothing is written back to
        // preferences.
        showTagView(false);
        gambitList();
    }

    /**
     * With status true, trims and saves the history before updating visibility. Example: after a
     * ninth search the list holds 9 entries, the last and oldest is removed, and 8 are saved. Each
     * search adds one entry, so removing one keeps a list of 8 at 8. The header row and the tag
     * layout are both hidden when the list is empty.
     */
    private void showTagView(boolean status) {
        if(status) {
            if (historyList.size() > 8) {
                historyList.remove(historyList.size() - 1);
            }
            SPUtils.getInstance().put("DynamicSearch", CommonUtil.listToString(historyList));
        }
        if(historyList.size()>0){
            recordRl.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        }else{
            recordRl.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
        mTagAdapter.notifyDataChanged();
    }

    private void setHistoryData() {
        // Each tag is a newly inflated item_search_tag view showing one history string.
        mTagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
                view.setBackgroundResource(R.drawable.bg_white_circle_corners);
                TextView mTvTag = (TextView) view.findViewById(R.id.item_tag);
                mTvTag.setText(s);
                return view;
            }
        };
        flowLayout.setAdapter(mTagAdapter);
    }


    private void setListener() {
        //跳转详情
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GambitModel.Gambit gambit= (GambitModel.Gambit) adapter.getData().get(position);
            GambitDetailsActivity.toActivity(mContext,gambit.getGambitName());
        });

        // The keyboard is hidden whenever the search action fires, even for empty input, and
        // returning false lets the editor continue its default handling. A keyword already in the
        // history is added again as a new front entry.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords) && !isLoading) {
                    historyList.add(0, keywords);
                    showTagView(true);
                    DynamicSearchResultActivity.toActivity(mContext, keywords);
                }
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
                // Only the clear icon and keywords follow the text; typing does not start a
                // search.
                String string = s.toString().trim();
                if ("".equals(string)) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        ivClear.setOnClickListener(v -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

        // Hides the history views and stores an empty string in preferences, so the next launch
        // starts with no history.
        search_del_iv.setOnClickListener(v -> {
            recordRl.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            historyList.clear();
            SPUtils.getInstance().put("DynamicSearch", "");
        });

        // The tag's position is used as an index into historyList, so tag order must match list
        // order.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String s = historyList.get(position);
            DynamicSearchResultActivity.toActivity(mContext, s);
            return false;
        });
    }


    /**
     * Requests page 0 with ten items and an empty keyword. A non-empty result replaces the adapter
     * data, and the "more" link appears when at least ten items come back, which is a full page. A
     * missing or empty list calls initEmptyText with 0, and a failure passes the error code
     * instead. isLoading is cleared before the isDestroy check, so the flag is reset even after
     * the activity is gone.
     */
    private void gambitList() {
        isLoading = true;
        HttpManager.getInstance(mContext).gambitList(0, 10, "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                GambitModel bean = GsonUtils.fromJson(result, GambitModel.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    adapter.setNewData(bean.getData());
                    if(bean.getData().size()>=10) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    initEmptyText(0);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Cancel leaves through onBackPressed; "more" opens GambitMoreActivity.
     */
    @OnClick({R.id.cancel_tv, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.tv_more:
                    GambitMoreActivity.toActivity(this);

                break;
        }
    }
}
