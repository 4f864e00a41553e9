/*
 * Shows a paged, pull-to-refresh list of dynamic items filtered by the follow flag, topic and user
 * id given to newInstance, and handles praise, follow, share and navigation taps coming from the
 * adapter. List and praise requests go through DynamicPresenter, which answers through the query,
 * praise and share callbacks here. startIndex and isLoadMore are shared between the refresh
 * listener and those callbacks, so a result is either appended as the next page or replaces the
 * list. EventBus events from other screens patch comment and praise counts in place or trigger a
 * refresh, from registration in initViewsAndEvents until onDestroy.
 */
package com.soltelor.lvliao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.soltelor.dating.activity.PersonalDatingDetailActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.DynamicDetailsActivity;
import com.soltelor.lvliao.activity.GambitDetailsActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.ShareDynamicDialogActivity;
import com.soltelor.lvliao.adapter.DynamicAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.DynamicContract;
import com.soltelor.lvliao.contract.MeDynamicContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.DynamicPresenter;
import com.soltelor.lvliao.widget.SimpleDividerDecoration;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeDynamicFragment extends BaseFragment implements MeDynamicContract.View, DynamicContract.View, DynamicAdapter.FollowClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;

    /**
     * True from a load-more request until its result arrives, so the callbacks know whether to
     * append a page or replace the list.
     */
    private boolean isLoadMore;
    private DynamicAdapter adapter;
    /**
     * Kept from the last shareAction so umShareListener.onResult can read the score earned for
     * sharing.
     */
    private ShareBean.AppShare mAppShare;

    /**
     * Set by the praise listener to the tapped row's views and item, then read by addPraiseSuccess
     * and removePraiseSuccess to update that row.
     */
    private ImageView praiseIv;
    private TextView praiseTv;
    private NineGridModel.Dynamic item;
    private boolean isFollow;
    private String gambit;
    private String userId;

    private DynamicPresenter presenter;
    /**
     * Offset of the page being requested: it grows by pageSize on load-more, resets to 0 on
     * refresh and is stepped back when a load-more fails, e.g. 20 after two successful load-mores.
     */
    private int startIndex = 0;
    private int pageSize = 10;


    /**
     * initViewsAndEvents reads these three arguments back, so the fragment must be created through
     * this factory; without arguments getArguments() returns null.
     */
    public static MeDynamicFragment newInstance(boolean isFollow, String gambit, String userId) {
        MeDynamicFragment contentFragment = new MeDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFollow",isFollow);
        bundle.putString("gambit",gambit);
        bundle.putString("userId",userId);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_dynamic_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The registration lasts until onDestroy, not onDestroyView, so events can still arrive
        // while no view exists.
        EventBus.getDefault().register(this);
        isFollow = getArguments().getBoolean("isFollow");
        gambit = getArguments().getString("gambit");
        userId = getArguments().getString("userId");
        presenter = new DynamicPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white,R.dimen.dp_10));
        adapter = new DynamicAdapter();
        adapter.setListener(this);
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();

        // The first page is requested straight away at offset 0. The two empty strings are passed
        // unchanged by every query in this fragment.
        presenter.queryDynamic("",startIndex,pageSize,isFollow,gambit,"",userId);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so queryDynamicSuccess or queryDynamicFailed treats the
                // result as an appended page.
                isLoadMore = true;

                // The offset moves before the request, e.g. with pageSize 10 the first load-more
                // asks from 10. queryDynamicFailed undoes this step.
                startIndex += pageSize;
                presenter.queryDynamic("",startIndex,pageSize,isFollow,gambit,"",userId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore is left false here, so the result replaces the whole list.
                startIndex = 0;
                presenter.queryDynamic("",startIndex,pageSize,isFollow,gambit,"",userId);
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A tap goes on only when ClickUtils.isFastClick() returns true; otherwise it is
            // dropped.
            if (!ClickUtils.isFastClick()) {
                return;
            }

            NineGridModel.Dynamic item = (NineGridModel.Dynamic) adapter1.getItem(position);
            DynamicDetailsActivity.toActivity(mContext,item.getId());
        });

        adapter.setOnPraisedListener((praiseIv, praiseTv, item) -> {
            MeDynamicFragment.this.praiseIv = praiseIv;
            MeDynamicFragment.this.praiseTv = praiseTv;
            MeDynamicFragment.this.item = item;

            // The dialog stays up until addPraiseSuccess, removePraiseSuccess or praiseFailed
            // closes it. The current praise state picks the request, so each tap toggles it.
            showLoadDialog();
            if (item.isPraised()) {
                presenter.removePraise(item.getId());
            } else {
                presenter.addPraise(item.getId());
            }
        });

        adapter.setOnMomentListener(item -> {
            Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
            intent.putExtra("id", item.getId());
            // Request code 1 makes onActivityResult refresh the list when this screen returns
            // RESULT_OK with data.
            startActivityForResult(intent, 1);
        });

        adapter.setOnShareListener(item -> {
            ShareDialogActivity.toActivity(mContext,"4",item.getId(),item.getUserId());
        });

        adapter.setOnMoreListener(item -> {
            Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
            intent.putExtra("id", item.getId());
            startActivityForResult(intent, 1);
        });
    }

    @Override
    public void queryDynamicSuccess(List<NineGridModel.Dynamic> data) {
        // A page shorter than pageSize ends paging, e.g. 7 items with pageSize 10 disables further
        // load-more. A full page leaves load-more enabled.
        if (isLoadMore){
            isLoadMore = false;
            if (data.size()<pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A first load or refresh replaces the list wholesale.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void shareAction(ShareBean.AppShare appShare) {
        closeLoadDialog();
        mAppShare = appShare;
        // Builds a web link with thumbnail, title and description and opens the share panel with
        // four platforms. The outcome reaches umShareListener.
        UMImage image = new UMImage(getActivity(), appShare.getImgUrl());
        UMWeb web = new UMWeb(appShare.getShareUrl());
        web.setTitle(appShare.getTitle());
        web.setThumb(image);
        web.setDescription(appShare.getDescription());

        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void queryDynamicFailed(int errCode, String errorMsg) {
        if (isLoadMore){
            isLoadMore = false;
            // Rolls back the offset added in onLoadMore, so the next load-more asks for the same
            // page again.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }

        showMessage(errorMsg);

        // errCode is passed on to initEmptyText.
        initEmptyText(errCode);
    }

    @Override
    public void addPraiseSuccess(String data) {
        closeLoadDialog();
        item.setPraised(true);
        // The result is split on commas. ss[0] is the new praise count shown in praiseTv, and
        // ss[1] is the points earned, toasted only when not "0"; e.g. "12,5" shows 12 and "+5积分".
        String[] ss = data.split(",");
        if (ss[1] != null && !"0".equals(ss[1])) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_point = (TextView) view.findViewById(R.id.tv_point);

            tv_title.setText("点赞动态");
            tv_point.setText("+" + ss[1] + "积分");

            ToastUtils.make().setDurationIsLong(false).show(view);
        }

        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(ss[0],"PY"));
        praiseIv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.like));
        praiseTv.setVisibility(View.VISIBLE);
        praiseIv.setImageResource(R.mipmap.dianzannew1);
    }

    @Override
    public void removePraiseSuccess(int data) {
        closeLoadDialog();
        item.setPraised(false);
        // data is the remaining praise count. At 0 the counter is hidden instead of showing 0.
        if (data > 0) {
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data,"PY"));
        } else {
            praiseTv.setVisibility(View.GONE);
        }
        praiseIv.setImageResource(R.mipmap.dianzannew);
    }

    @Override
    public void praiseFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    /**
     * Receives the share panel's outcome. onResult reads mAppShare, which shareAction sets before
     * opening the panel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The points toast appears only for a non-empty score other than "0"; otherwise a
            // plain success message is shown.
            if (!TextUtils.isEmpty(mAppShare.getUserScore()) && !"0".equals(mAppShare.getUserScore())) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_point = (TextView) view.findViewById(R.id.tv_point);

                tv_title.setText("分享成功");
                tv_point.setText("+" + mAppShare.getUserScore() + "积分");

                ToastUtils.make().setDurationIsLong(true).show(view);
            } else {
                showMessage("分享成功");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            showMessage("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage("取消了");
        }
    };

    /**
     * Each check below tests one event field independently, so one event can trigger more than one
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only a matching content with type "1" refreshes. The null check covers events that
        // arrive while no view is bound.
        if (TextUtils.equals("通知动态刷新", data.getContent()) && refreshLayout!=null) {
            if ("1".equals(data.getType())) {
                refreshLayout.autoRefresh();
            }
        }

        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if (refreshLayout!=null){
                refreshLayout.autoRefresh();
            }
        }

        if (data.getTag().equals("dynamic_comment_more_add_comment_success")) {
            // Finds the first row whose id equals the event's dynamic id as a string, sets its
            // comment count and redraws only that row.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    adapter.getData().get(i).setCommentCount(data.getCommentCount());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        if (data.getTag().equals("dynamic_detail_praise_add_success")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    adapter.getData().get(i).setPraised(data.isPraise());
                    // The count is adjusted locally by one instead of being queried again, e.g. 4
                    // becomes 5 on praise and 3 on un-praise.
                    int praiseCount = adapter.getData().get(i).getPraiseCount();
                    if (data.isPraise()) {
                        praiseCount = praiseCount + 1;
                    } else {
                        praiseCount = praiseCount - 1;
                    }
                    adapter.getData().get(i).setPraiseCount(praiseCount);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first, before the request code is examined.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A result without data, or before a presenter exists, causes no refresh.
                if (data == null || presenter==null) {
                    return;
                }

                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public View initEmptyView() {
        // Stores into the inherited empty-view fields as well as returning the view for the
        // adapter.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("列表空空的，快去看看其他吧~");
        return emptyView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter!=null){
            // Detaches this view from the presenter when the view is destroyed.
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFollowClickListener(NineGridModel.Dynamic item, String id, TextView chatTv, boolean isFollow) {
        // This isFollow is the parameter, not the field. A followed author opens a chat; otherwise
        // a follow request is sent.
        if (isFollow){
            SessionHelper.startP2PSession(mContext, id);
        } else {
            HttpManager.getInstance(mContext).addFollow(id, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // A response that arrives after the fragment is detached, or a null result,
                    // changes nothing.
                    if (isDetached) {
                        return;
                    }
                    if (result==null){
                        return;
                    }

                    ToastUtil.showToast("关注成功");
                    // The button becomes a chat entry and the item is marked followed, so the next
                    // tap opens the chat.
                    chatTv.setText("私聊");
                    chatTv.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
                    item.setFollow(true);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        }
    }

    @Override
    public void onGambitClickListener(NineGridModel.Dynamic item) {
        // Opens the topic page only when this list is not already filtered by a topic.
        if (TextUtils.isEmpty(gambit)) {
            GambitDetailsActivity.toActivity(mContext,item.getGambit());
        }
    }

    @Override
    public void onOutsideClickListener(NineGridModel.Dynamic item) {
        // Only a positive outside id opens the detail screen.
        if (item.getOutsideId() > 0) {
            PersonalDatingDetailActivity.toActivity(mContext,"",""+item.getOutsideId());
        }
    }
}
