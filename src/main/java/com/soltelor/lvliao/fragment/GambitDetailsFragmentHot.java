/*
 * Shows a paged list of posts for one topic, fetched through HttpManager into a DynamicAdapter
 * inside a SmartRefreshLayout that supports pull-to-refresh and load-more. Praise clicks go
 * through DynamicPresenter, which reports back through the DynamicContract.View callbacks
 * implemented here. Each praise change is also broadcast on EventBus, and incoming EventBus events
 * keep comment and praise counts in step with other screens. Setup order matters:
 * initViewsAndEvents registers on EventBus, reads the topic argument, builds the adapter and
 * listeners, and only then requests the first page. onDestroy unregisters from EventBus.
 */
package com.soltelor.lvliao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.activity.PersonalDatingDetailActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.DynamicDetailsActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.ShareDynamicDialogActivity;
import com.soltelor.lvliao.adapter.DynamicAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.DynamicContract;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter results for praise and sharing, and follow, topic and outside clicks from the
 * adapter rows.
 */
public class GambitDetailsFragmentHot extends BaseFragment implements DynamicContract.View, DynamicAdapter.FollowClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set to true only by onLoadMore; queryDynamicSuccess and queryDynamicFailed read it to choose
     * append or replace, then clear it.
     */
    private boolean isLoadMore;
    private DynamicAdapter adapter;
    private DynamicPresenter presenter;
    /**
     * gambit is the topic sent with every page query; praiseId is the id of the post whose praise
     * request is pending, parsed later for the EventBus broadcast.
     */
    private String gambit, praiseId;
    /**
     * Offset of the last requested page: 0 on refresh, advanced by pageSize on load-more (0, 10,
     * 20...), and stepped back when a load-more fails.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * True from the moment a page request is sent until either callback runs.
     */
    private boolean isLoading;
    /**
     * These three are captured on each praise click, and the praise success handlers update them;
     * a later click replaces them before an earlier reply arrives.
     */
    private NineGridModel.Dynamic item;
    private TextView praiseTv;
    private ImageView praiseIv;

    /**
     * The topic is stored under "gambit", which initViewsAndEvents reads back, so the fragment
     * must be built here to have its arguments.
     */
    public static GambitDetailsFragmentHot newInstance(String gambit) {
        GambitDetailsFragmentHot gambitFragment = new GambitDetailsFragmentHot();
        Bundle bundle = new Bundle();
        bundle.putString("gambit", gambit);
        gambitFragment.setArguments(bundle);
        return gambitFragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_dynamic_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registration stays until onDestroy, not onDestroyView, so events can arrive while
        // refreshLayout is unset; the handler checks for null.
        EventBus.getDefault().register(this);
        gambit = getArguments().getString("gambit");
        presenter = new DynamicPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white, R.dimen.dp_10));
        adapter = new DynamicAdapter();
        adapter.setListener(this);
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();
        // isLoadMore is still false here, so the first result replaces the list and finishes a
        // refresh.
        queryDynamic(startIndex, pageSize);
    }

    /**
     * Sends offset, page size, topic and a fixed "1". Both callbacks skip all view work once the
     * fragment is detached; on success the JSON body becomes a NineGridModel whose data list goes
     * to queryDynamicSuccess.
     */
    private void queryDynamic(int startIndex, int pageSize) {
        isLoading = true;
        HttpManager.getInstance(mContext).queryDynamic(startIndex, pageSize, gambit, "1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (!isDetached) {
                    NineGridModel gridModel = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                    queryDynamicSuccess(gridModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (!isDetached) {
                    queryDynamicFailed(errCode, errorMsg);
                }
            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This flag makes the result handlers append and finish load-more instead of
                // replacing and finishing refresh. The result handlers reset it.
                isLoadMore = true;
                // Example: with startIndex 10 and pageSize 10, the next request asks for offset
                // 20.
                startIndex = startIndex + pageSize;
                queryDynamic(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore is left false, so the result replaces the whole list.
                startIndex = 0;
                queryDynamic(startIndex, pageSize);
            }
        });
        adapter.setOnItemClickListener((adapters, view, position) -> {
            NineGridModel.Dynamic item = (NineGridModel.Dynamic) adapters.getItem(position);
            DynamicDetailsActivity.toActivity(mContext, item.getId());
        });

        // Stores the row views and model so the presenter's later success callback can update this
        // exact row.
        adapter.setOnPraisedListener((praiseIv, praiseTv, item) -> {
            this.praiseIv = praiseIv;
            this.praiseTv = praiseTv;
            this.item = item;
            showLoadDialog();
            praiseId = item.getId();
            // The current praised flag picks unpraise or praise; the presenter then calls
            // addPraiseSuccess, removePraiseSuccess or praiseFailed, and each of these closes the
            // loading dialog opened above.
            if(item.isPraised()){
                presenter.removePraise(item.getId());
            }else {
                presenter.addPraise(item.getId());
            }
        });

        adapter.setOnMomentListener(new DynamicAdapter.OnMomentListener() {
            @Override
            public void onClickListener(NineGridModel.Dynamic item) {
                DynamicDetailsActivity.toActivity(mContext, item.getId());
            }
        });

        adapter.setOnShareListener(new DynamicAdapter.OnShareListener() {
            @Override
            public void onClickListener(NineGridModel.Dynamic item) {
                // Passes a fixed "4" with the post id and author id to the share dialog.
                ShareDialogActivity.toActivity(mContext, "4", item.getId(), item.getUserId());
            }
        });
        adapter.setOnMoreListener(new DynamicAdapter.OnMoreListener() {
            @Override
            public void onClickListener(NineGridModel.Dynamic item) {
                //分享
                Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void queryDynamicSuccess(List<NineGridModel.Dynamic> data) {
        // Restores the default empty image and text, which initEmptyText may have replaced after
        // an earlier failure.
        setEmptyTv();
        if (isLoadMore) {
            isLoadMore = false;
            // A short page means the end of the list: 7 rows for a pageSize of 10 finishes with no
            // more data and stops further load-more.
            if(data.size()<pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // Refresh path replaces the adapter data, so old pages are dropped and startIndex 0
            // matches the list again.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Passed to the share panel in shareAction; onResult reads mAppShare, which shareAction
     * assigns before opening the panel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String score = mAppShare.getUserScore();
            // The reward toast appears only when the score is non-empty and not "0"; otherwise a
            // plain success message shows.
            if (!TextUtils.isEmpty(score) && !"0".equals(score)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvPoint = view.findViewById(R.id.tv_point);
                tvTitle.setText("分享成功");
                tvPoint.setText("+" + score + "积分");
                ToastUtils.make().setDurationIsLong(true).show(view);
            } else {
                showMessage("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showMessage("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showMessage("取消了");
        }
    };

    private ShareBean.AppShare mAppShare;

    @Override
    public void shareAction(ShareBean.AppShare share) {
        // Builds a web link with title, thumbnail and description from the share data, then opens
        // a panel limited to four platforms.
        closeLoadDialog();
        mAppShare = share;
        UMImage image = new UMImage(getActivity(), share.getImgUrl());//网络图片
        UMWeb web = new UMWeb(share.getShareUrl());
        web.setTitle(share.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(share.getDescription());//描述

        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();

    }


    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void queryDynamicFailed(int errCode, String errorMsg) {
        // Undoes the offset advance: if load-more moved 10 to 20 and failed, startIndex returns to
        // 10, so the next load-more asks for 20 again.
        if (isLoadMore) {
            isLoadMore = false;
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        // Lets the inherited empty view show error-specific text; the next successful load resets
        // it via setEmptyTv.
        initEmptyText(errCode);
    }


    @Override
    public void addPraiseSuccess(String data) {
        closeLoadDialog();
        // The model is changed in place, so the adapter shows the new state when this row is
        // rebound.
        item.setPraised(true);
        item.setPraiseCount(item.getPraiseCount()+1);
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // A 50 ms vibration, skipped only when the ringer is silent.
        if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
        }

        // Plays the praise frame animation once from the row's image view.
        praiseIv.setBackgroundResource(R.drawable.prasie_purple);
        AnimationDrawable animationDrawable = (AnimationDrawable) praiseIv.getBackground();
        animationDrawable.setOneShot(true);
        animationDrawable.start();

        // The reply is comma-separated: the first field is the new count and the second the points
        // earned, e.g. "12,5" shows 12 and a "+5" toast. A reply with no comma throws at split[1].
        String[] split = data.split(",");
        if (split[1] != null && !"0".equals(split[1])) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvPoint = view.findViewById(R.id.tv_point);
            tvTitle.setText("点赞动态");
            tvPoint.setText("+" + split[1] + "积分");
            ToastUtils.make().setDurationIsLong(false).show(view);
        }

        // The label uses the count from the server reply, not the locally incremented praiseCount.
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(split[0], "PY"));
        praiseTv.setVisibility(View.VISIBLE);

        // If the animation is not running, the row shows the static praised image instead.
        if (!animationDrawable.isRunning()) {
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
        }

        EventBean eventBean = new EventBean();
        // The post id is a string; a non-numeric id makes parseInt throw here.
        eventBean.setDynamicId(Integer.parseInt(praiseId));
        eventBean.setPraise(true);
        // Event handles other praise tags but not this one, so the broadcast does not alter this
        // fragment's own counts again.
        eventBean.setTag("gambit_detail_fragment_hot_praise");
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void removePraiseSuccess(int data) {
        closeLoadDialog();
        item.setPraised(false);
        item.setPraiseCount(item.getPraiseCount()-1);
        // data is the new count; zero hides the label instead of showing 0.
        if(data>0){
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
        }else {
            praiseTv.setVisibility(View.GONE);
        }

        praiseIv.setBackgroundResource(R.mipmap.gifp01);

        EventBean eventBean = new EventBean();
        eventBean.setDynamicId(Integer.parseInt(praiseId));
        eventBean.setPraise(false);
        eventBean.setTag("gambit_detail_fragment_hot_praise");
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void praiseFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (TextUtils.equals("通知动态刷新", data.getContent())) {
            if (refreshLayout != null) {
                // Only type "1" with the matching content triggers a refresh.
                if("1".equals(data.getType())){
                    refreshLayout.autoRefresh();
                }
            }
        }
        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }

        if (data.getTag().equals("dynamic_list_delete_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        if (data.getTag().equals("dynamic_comment_more_add_comment_success")) {
            //评论添加成功
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Row ids are strings, so the int id is concatenated: 42 becomes "42". The loop
                // stops at the first match.
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    adapter.getData().get(i).setCommentCount(data.getCommentCount());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        if (data.getTag().equals("dynamic_comment_detail_add_comment_success")) {
            //评论添加成功
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    adapter.getData().get(i).setCommentCount(data.getCommentCount());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        if (data.getTag().equals("dynamic_detail_praise_add_success")) {
            //点赞
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    int praiseCount = adapter.getData().get(i).getPraiseCount();
                    // Adds or subtracts one from the row's local count according to the event's
                    // praise flag, and copies that flag onto the row.
                    if(data.isPraise()){
                        praiseCount++;
                    }else {
                        praiseCount--;
                    }
                    adapter.getData().get(i).setPraised(data.isPraise());

                    adapter.getData().get(i).setPraiseCount(praiseCount);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        if (data.getTag().equals("gambit_detail_fragment_praise")) {
            //点赞
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                    // Same adjustment as above, for the other praise tag.
                    int praiseCount = adapter.getData().get(i).getPraiseCount();
                    if(data.isPraise()){
                        praiseCount++;
                    }else {
                        praiseCount--;
                    }
                    adapter.getData().get(i).setPraised(data.isPraise());

                    adapter.getData().get(i).setPraiseCount(praiseCount);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    @Override
    public View initEmptyView() {
        // Keeps the empty view's image and text in inherited fields so setEmptyTv and
        // initEmptyText can change them later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("这里空空如也，\n愿你在某一天，能够遇到对的人。");
        return emptyView;
    }

    private void setEmptyTv() {
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("这里空空如也，\n愿你在某一天，能够遇到对的人。");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view goes away, while the EventBus registration lasts
        // until onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGambitClickListener(NineGridModel.Dynamic item) {

    }

    @Override
    public void onFollowClickListener(NineGridModel.Dynamic item, String id, TextView chatTv, boolean isFollow) {
        // A followed author opens a chat session. Otherwise addFollow runs, and on a non-null
        // reply the button switches to the chat label and style and the row is marked followed.
        if (isFollow) {
            SessionHelper.startP2PSession(mContext, id);
        } else {
            HttpManager.getInstance(mContext).addFollow(id, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDetached) return;
                    if (result == null) return;
                    ToastUtil.showToast("关注成功");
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
    public void onOutsideClickListener(NineGridModel.Dynamic item) {
        // Only a positive outside id opens the dating detail screen, passing an empty first
        // argument and the id as a string.
        if (item.getOutsideId() > 0) {
            PersonalDatingDetailActivity.toActivity(mContext, "", "" + item.getOutsideId());
        }
    }
}
