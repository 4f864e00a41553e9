/*
 * Shows a picker anchored to the bottom of the screen that loads a list of reasons from
 * HttpManager.queryTags for the type passed in the intent. It keeps exactly one entry marked as
 * selected and returns that entry to the caller under the extra key "reasonSelect" with RESULT_OK.
 * onCreate builds the adapter and the empty view, registers the listeners, then starts the first
 * load, and pull-to-refresh repeats that load. mList is the shared list that the item-click and
 * confirm handlers read, and each load that returns data replaces it.
 */
package com.soltelor.visat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.adapter.CommonReasonSelectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonReasonSelectActivity extends Activity {
    /**
     * Starts empty and is replaced by the server list on each successful load; the click and
     * confirm handlers always read whichever list is current.
     */
    private List<ResponseBeanList.Data> mList;
    private CommonReasonSelectAdapter mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Category passed to queryTags; it is null when the activity is started through toActivity,
     * which puts no extra.
     */
    private String type;

    /**
     * Views of the empty layout are kept here so initEmptyText can change them after the adapter
     * has taken the view.
     */
    private ImageView emptyIv;
    private TextView emptyTv;
    private View emptyView;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_reason_select);
        mUnbinder = ButterKnife.bind(this);

        // Anchors the window to the bottom edge at full width and content height, so the activity
        // appears as a bottom sheet.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        type = getIntent().getStringExtra("type");

        mAdapter = new CommonReasonSelectAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        // The adapter starts with no rows, so it shows the empty view in its loading state until
        // getData answers.
        mAdapter.addData(mList);

        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(mAdapter);

        setListener();

        getData();

    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes at once; the rows themselves change only when the request
                // answers.
                refreshLayout.finishRefresh();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging, so load-more ends immediately and marks that no more data
                // exists.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Single selection: the tapped row is flagged, every other row is cleared, and the whole
        // list is redrawn. With three rows and a tap on position 1, the flags become false, true,
        // false.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    ResponseBeanList.Data reason = mList.get(i);
                    reason.setSelect(true);
                } else {
                    ResponseBeanList.Data reason = mList.get(i);
                    reason.setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
        tvSure.setOnClickListener(view -> {
            // With nothing loaded, the sheet closes without setResult, so the caller gets the
            // default RESULT_CANCELED.
            if (mList.size() <= 0) {
                finish();
                return;
            }
            // getData preselects row 0 and each tap leaves one row flagged, so the first flagged
            // row is the one returned; if no row is flagged, the tap does nothing.
            for (int i = 0; i < mList.size(); i++) {
                ResponseBeanList.Data reason = mList.get(i);
                boolean select = reason.isSelect();
                if (select) {
                    Intent intent = new Intent();
                    intent.putExtra("reasonSelect", reason);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
            }
        });
    }

    private void getData() {
        HttpManager.getInstance(CommonReasonSelectActivity.this)
                .queryTags(type, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // unbind in onDestroy clears refreshLayout, so a response that arrives
                        // after the activity is gone is dropped here.
                        if (result == null || refreshLayout == null) {
                            return;
                        }
                        ResponseBeanList baseResult = GsonUtil.getGson().fromJson(result,
                                ResponseBeanList.class);

                        // A non-empty list replaces mList and has its first item preselected, so
                        // confirm has an answer; an empty list falls through to the empty view
                        // with code 0.
                        if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                            mList = baseResult.getData();
                            mList.get(0).setSelect(true);
                            mAdapter.setNewData(mList);
                            refreshLayout.finishRefresh();

                        } else {
                            initEmptyText(0);
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        // Same destroyed-activity guard as on success; the error code then chooses
                        // the empty view's image and text.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        ToastUtil.showToast(errorMsg);
                        initEmptyText(errCode);
                    }
                });
    }

    public static void toActivity(Context context) {
        // The activity is launched only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CommonReasonSelectActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Puts the type extra and uses request code 1001, which the caller matches in
     * onActivityResult.
     */
    public static void toActivityForResult(Activity context, String type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CommonReasonSelectActivity.class);
            intent.putExtra("type", type);
            context.startActivityForResult(intent, 1001);
        }
    }

    public View initEmptyView() {
        // Inflated without a parent because the adapter attaches it; it shows the loading image
        // and text until initEmptyText replaces them.
        emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * Code NO_ANSWER gets its own picture and text. Code 0, used here for an empty result, shows the
     * same empty picture as every other code.
     */
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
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

    @Override
    public void finish() {
        // Every close, including the one after a selection, plays the slide-down animation.
        super.finish();
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim
                .activity_out_anim_to_bottom);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; this is why the pending request callbacks check refreshLayout
        // for null.
        mUnbinder.unbind();
    }
}
