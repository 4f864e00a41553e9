/*
 * Shows the comments for one item, whose id arrives as the "goodsId" extra, in a pull-to-refresh
 * RecyclerView. getData fetches the list in one request with fixed arguments 0 and 100, parses the
 * JSON into VisaCommentBean and replaces the adapter's rows. Pull-to-refresh and an EventBus event
 * both run getData again, while load-more at once reports no more data. The empty view starts as a
 * loading placeholder, and initEmptyText switches it on an empty or failed result. Clicks inside a
 * row open the image viewer or the user page, or expand and collapse the text.
 */
package com.soltelor.visat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.visat.adapter.VisaCommentAdapter;
import com.soltelor.visat.bean.VisaCommentBean;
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

public class CommentListActivity extends BaseActivity implements VisaCommentAdapter.OnChildClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    private VisaCommentAdapter mPraiseAdapter;
    private List<VisaCommentBean.Data> mList;

    private String id;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initViewsAndEvents() {
        DisplayMetrics dm = new DisplayMetrics();
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Read straight from the intent and passed unchanged to every request; the value is null
        // if the activity is started without this extra.
        id = getIntent().getStringExtra("goodsId");
        mPraiseAdapter = new VisaCommentAdapter(screenWidth);
        // Must run before any call to initEmptyText, which uses the emptyView, emptyIv and emptyTv
        // fields that initEmptyView sets.
        mPraiseAdapter.setEmptyView(initEmptyView());
        mPraiseAdapter.setListener(this);
        mList = new ArrayList<>();
        mPraiseAdapter.addData(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mPraiseAdapter);

        setListener();
        getData();
    }

    public static void toActivity(Context context, String id) {
        // Starts the activity only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CommentListActivity.class);
            intent.putExtra("goodsId",id);
            context.startActivity(intent);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is not used; everything comes from the single getData request.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        backIv.setOnClickListener(view -> finish());
    }

    private void getData() {
        HttpManager.getInstance(this).queryGoodsCommentAndImgList(0, 100, id, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Skips all view work once the activity is destroyed, since the callback can
                // arrive after that.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                VisaCommentBean bean = GsonUtils.fromJson(result, VisaCommentBean.class);
                // An empty result switches the empty view to its empty-list message, then setData
                // still runs so the old rows are replaced.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<VisaCommentBean.Data> list) {
        // Replacing instead of appending keeps a refresh from duplicating rows.
        mPraiseAdapter.setNewData(list);
        refreshLayout.finishRefresh();
    }

    //处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        String tag = data.getTag();
        // Compared with tag.equals, so the event must carry a non-null tag.
        if (tag.equals("personal_dating_add_comment_success")) {
            getData();
        }
    }

    @Override
    public View initEmptyView() {
        // Stores the views in inherited fields that initEmptyText later changes.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Visibility is set before the image and text so every branch below shows the view.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network message. Code 0 and every other code show the same empty-list
        // message.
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
    public void onChildClick(VisaCommentBean.Data model, int position, View childAtView, View view) {
        // Builds the URL list in the comment's image order, so iv_des1 to iv_des3 open the viewer
        // at positions 0 to 2.
        List<VisaCommentBean.Data.CommentImgList> mList = model.getCommentImgList();
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            imgList.add(mList.get(i).getUrl());
        }

        switch (childAtView.getId()) {
            case R.id.iv_des1:
                SeeImageActivity.launch(mContext, imgList, 0);
                break;
            case R.id.iv_des2:
                SeeImageActivity.launch(mContext, imgList, 1);
                break;
            case R.id.iv_des3:
                SeeImageActivity.launch(mContext, imgList, 2);
                break;
            case R.id.head_iv:
                // Anonymous comments do not open the author's page.
                if (model.isIsAnonymity()) {
                    return;
                }
                UserDetailsActivity.toActivity(this, model.getUserId() + "");
                break;
            case R.id.tv_more:
                TextView tv = (TextView) childAtView;
                TextView tv_content = (TextView) view;
                // Toggles by the current label: "展开" removes the line limit and shows "收起", and
                // any other label goes back to 3 lines with an end ellipsis; view is the content
                // TextView passed in by the adapter.
                if ("展开".equals(tv.getText().toString().trim())) {
                    tv_content.setMaxLines(Integer.MAX_VALUE);
                    tv.setText("收起");
                } else {
                    tv.setText("展开");
                    tv_content.setMaxLines(3);
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
