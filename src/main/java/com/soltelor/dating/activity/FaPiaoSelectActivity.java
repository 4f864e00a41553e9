/*
 * Shows a bottom-anchored, full-width panel listing InfoBean items in a RecyclerView inside a
 * SmartRefreshLayout, with a common empty view and a cancel action. onCreate binds views, builds
 * the FapAdapter, seeds it with ten default-constructed beans and installs listeners. It then
 * calls autoRefresh, whose onRefresh callback ends the refresh and calls getData.
 */
package com.soltelor.dating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.adapter.FapAdapter;
import com.soltelor.dating.bean.InfoBean;
import com.soltelor.lvliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class FaPiaoSelectActivity extends Activity implements FapAdapter.FaPInterface {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Held so that onDestroy can release the ButterKnife bindings made in onCreate.
     */
    private Unbinder mUnbinder;
    private FapAdapter mAdapter;
    private List<InfoBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_piao_select);
        // Binding must follow setContentView, since ButterKnife looks up the @BindView ids in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
        // Show the window as a full-width panel anchored to the bottom
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mAdapter = new FapAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setFaPInterfaceListener(this);
        mList = new ArrayList<>();
        // Ten InfoBean objects are created with no fields set and added before the RecyclerView
        // gets its adapter.
        for (int i = 0; i < 10; i++) {
            InfoBean bean = new InfoBean();
            mList.add(bean);
        }
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // Listeners must be installed before autoRefresh; otherwise the refresh it starts would
        // reach no onRefresh callback and getData would not run.
        setListener();
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more always ends at once in the no-more-data state, so paging never goes
                // past the current list.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed before getData runs, so it does not wait on
                // getData.
                refreshLayout.finishRefresh();
                getData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        tvCancel.setOnClickListener(v -> {
            finish();
            // Reuses the animation pair that FaPApplyActivity passes when it opens this panel.
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f,R.anim.activity_out_anim_to_bottom);
        });
    }

    public static void toActivity(Context context) {
        // Opens only when ClickUtils.isFastClick() returns true; no extras are passed and no
        // result is requested.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaPiaoSelectActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void faPSelectClick(InfoBean info, int position, View view) {

    }

    public View initEmptyView() {
        // Inflated without a parent and not attached, so the adapter can place the returned view
        // itself. The layout's empty_iv and empty_tv are filled with this screen's image and text.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_common, null,
                false);
        ImageView ivEmpty = view.findViewById(R.id.empty_iv);
        TextView tvEmpty = view.findViewById(R.id.empty_tv);
        ivEmpty.setBackgroundResource(R.mipmap.empty_publish);
        tvEmpty.setText("这里空空如也，\n我爱你，爱了整整一个曾经!");
        return view;
    }

    private void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate, which always assigns mUnbinder.
        mUnbinder.unbind();
    }
}
