/*
 * Shows the visa orders returned by orderList in a RecyclerView, reloading each time the screen
 * starts and on pull-to-refresh. The list field is the same instance the adapter was built with.
 * initData's success callback clears and refills it from the response's data array, then calls
 * notifyDataSetChanged; when no rows were added, the empty-state views are shown instead. onCreate
 * inflates the layout and binds the views before initView configures them. onStart calls initData
 * each time the activity starts, including on return from another screen.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.adapters.OrderAdapter;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.CsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 签证的我的订单
 * */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    /**
     * Reset to 1 by onRefresh and incremented by onLoadMore.
     */
    int page = 1;
    /**
     * Shared with the adapter, so it must be changed in place. Assigning a new list would leave
     * the adapter showing the old one.
     */
    public ArrayList<JSONObject> list = new ArrayList<>();
    OrderAdapter adapter = new OrderAdapter(list);

    public static void open(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_order);
        // Binding has to follow setContentView so the ids exist, and initView must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        initView();
    }

    @Override
    protected void setPresenter() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate refreshes the list each time the activity becomes
        // visible again, for example after returning from another screen.
        initData();
    }

    private void initView() {
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_text.setTextColor(CsUtil.getColor(R.color.main_black));
        titlebar_text.setText("我的订单");
        titlebar_lefti.setSelected(true);
        titlebar_left.setOnClickListener(this);
        list_smart.setEnableHeaderTranslationContent(true);
        list_smart.setEnableFooterTranslationContent(true);
        list_smart.setEnableRefresh(true);
        // With load-more disabled the footer cannot be pulled, so in practice only onRefresh
        // reaches this listener.
        list_smart.setEnableLoadMore(false);
        list_smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The layout is passed to finishRefresh before the request starts, and nothing
                // else releases it when the request completes. Progress is shown by showLoading in
                // initData.
                finishRefresh(list_smart);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                finishRefresh(list_smart);
                page++;
                initData();
            }
        });
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
    }

    public void initData() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        HttpManager.getInstance(this).orderList(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (list == null) return;
                closeDialog();
                try {
                    // The list is emptied before parsing, so each load replaces the rows rather
                    // than appending to them. If parsing fails part way, the entries added so far
                    // stay.
                    list.clear();
                    JSONArray arr = new JSONObject(result).optJSONArray("data");
                    // A missing or empty data array leaves the list empty. Null elements are
                    // skipped, so a data array of three entries, one of them null, yields two
                    // rows.
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.optJSONObject(i);
                            if (object != null) list.add(object);
                        }
                    }
                } catch (JSONException e) {
                    showToast(CsUtil.getString(R.string.dataerror));
                }
                // Runs after both a successful parse and a parse failure, so malformed data also
                // ends in the empty state when no rows were added.
                if (list.size() == 0) {
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_iv.setBackgroundResource(R.drawable.ic_empty_default4);
                    empty_tv.setText("呜呜，还没有任何签证订单~\n快去看看其它吧~");
                } else {
                    empty_rl.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                // A failed request only closes the dialog; the previous rows and the empty-state
                // visibility stay as they were.
                closeDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click handled here, before the id is checked. Only
        // titlebar_left has this listener, and clicking it closes the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }
}
