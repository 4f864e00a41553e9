/*
 * Presents a bottom-anchored, full-width picker of group refund reasons loaded from the server.
 * The first reason is preselected after loading, and a tap moves the single selection to the
 * tapped row by clearing the flag on every other row. The confirm button returns the selected
 * reason to the caller under "reasonSelect" with RESULT_OK and closes with a slide-down animation.
 * With no reasons loaded, it closes without a result. ButterKnife binds the views in onCreate and
 * unbinds them in onDestroy, and the network callbacks check for unbound views before touching
 * them.
 */
package com.soltelor.dating.activity;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.adapter.ReasonSelectAdapter;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder mUnbinder;
    /**
     * Starts empty and is replaced by the server list on a successful load. The same list object
     * is then passed to the adapter, so the selection flags set here are on the rows the adapter
     * was given.
     */
    private List<ResponseBeanList.Data> mList;
    private ReasonSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_select);
        mUnbinder = ButterKnife.bind(this);
        Window window = getWindow();
        // Anchors the window to the bottom and sizes it to full width and content height, so the
        // screen opens as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The adapter must exist before setListener registers its item listener, and getData runs
        // last.
        mAdapter = new ReasonSelectAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once, but the request still runs and replaces the list on
                // success.
                refreshLayout.finishRefresh();
                getData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Exactly one row stays selected: the tapped one is set and every other row is
            // cleared.
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    mList.get(i).setSelect(true);
                } else {
                    mList.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
        tvSure.setOnClickListener(v -> {
            // With nothing loaded, the picker closes without calling setResult, so a caller using
            // startActivityForResult gets the default cancelled result.
            if (mList.size() <= 0) {
                finish();
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
                return;
            }
            // Returns the first selected row, and putExtra requires its type to be Serializable or
            // Parcelable. If no row is selected, the click does nothing.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    Intent intent = new Intent();
                    intent.putExtra("reasonSelect", mList.get(i));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
                    return;
                }
            }
        });
    }

    private void getData() {
        HttpManager.getInstance(this).getGroupRefundReason(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // refreshLayout is null once onDestroy has unbound the views, so a late reply is
                // dropped here.
                if (result == null || refreshLayout == null) {
                    return;
                }
                ResponseBeanList bean = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mList = bean.getData();
                    // Preselects the first reason so confirm has a row to return even without a
                    // tap.
                    mList.get(0).setSelect(true);
                    mAdapter.setNewData(mList);
                    refreshLayout.finishRefresh();
                } else {
                    // An empty or missing list keeps the previous rows and only switches the empty
                    // view to its no-content message.
                    initEmptyText(0);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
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
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ReasonSelectActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The caller receives the reply in onActivityResult under request code 1001.
     */
    public static void toActivityForResult(Activity context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ReasonSelectActivity.class);
            context.startActivityForResult(intent, 1001);
        }
    }


    private View emptyView;
    private ImageView emptyIv;
    private TextView emptyTv;

    /**
     * Shows a loading image and text until initEmptyText replaces them after a reply.
     */
    public View initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * Called with 0 when the server returns no reasons, and with the request's error code on
     * failure.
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
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the @BindView fields are null, which the network callbacks test through
        // refreshLayout.
        mUnbinder.unbind();
    }
}
