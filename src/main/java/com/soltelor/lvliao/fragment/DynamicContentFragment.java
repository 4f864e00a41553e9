/*
 * Shows a paged, pull-to-refresh list of posts loaded through DynamicPresenter, filtered by the
 * follow flag, topic, keywords and user id from the fragment arguments, and handles the row
 * actions that the adapter reports. Paging state lives in startIndex and startId. Refresh resets
 * both, load-more advances startIndex by pageSize, and queryDynamicSuccess or queryDynamicFailed
 * completes whichever request isLoadMore marks as pending. Praise taps store the tapped views and
 * item in fields that the later praise callbacks update. EventBus events from other screens
 * trigger refreshes or patch counts on matching rows, and a loaded express ad can be appended as
 * an extra list item.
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
import com.soltelor.lvliao.activity.GambitDetailsActivity;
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
import com.soltelor.lvliao.util.UIUtils;
import com.soltelor.lvliao.widget.SimpleDividerDecoration;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, receiving query, praise and share results, and as the adapter's
 * follow, topic and outside-link click handler.
 */
public class DynamicContentFragment extends BaseFragment implements DynamicContract.View,
        DynamicAdapter.FollowClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DynamicAdapter adapter;
    private DynamicPresenter presenter;
    /**
     * Id of the first post of the first page, passed with every later page request; refresh clears
     * it to an empty string and the next first page sets it again.
     */
    private String startId;
    /**
     * Offset of the current page: 0 for the first page, then 10, 20 and so on as each load-more
     * adds pageSize.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set just before a load-more request and cleared by either result callback, so those
     * callbacks know whether to append rows or replace them.
     */
    private boolean isLoadMore;

    private boolean isFollow;
    private String gambit;
    private String keywords;
    private String userId;
    private String userDetail;
    /**
     * Ad most recently given listeners by bindAdListener; queryDynamicSuccess appends it as a row
     * and onDestroyView destroys it.
     */
    private TTNativeExpressAd mAdTmp;

    /**
     * Leaves userDetail unset, so initEmptyView falls back to the search-style empty text.
     */
    public static DynamicContentFragment newInstance(boolean isFollow, String gambit, String keywords, String userId) {
        DynamicContentFragment fragment = new DynamicContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFollow", isFollow);
        args.putString("gambit", gambit);
        args.putString("keywords", keywords);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the four-argument factory, but also stores userDetail, which changes the empty text
     * and is forwarded to the more-actions dialog.
     */
    public static DynamicContentFragment newInstance(boolean isFollow, String gambit, String keywords, String userId, String userDetail) {
        DynamicContentFragment fragment = new DynamicContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFollow", isFollow);
        args.putString("gambit", gambit);
        args.putString("keywords", keywords);
        args.putString("userId", userId);
        args.putString("userDetail", userDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_dynamic_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The guard keeps the fragment from registering twice if this runs again for a recreated
        // view while the instance is still registered, since EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts empty so the ad-load listener sees no data and skips binding until a page has
        // arrived.
        mDatas = new ArrayList<>();
        // All filters are read once here and reused unchanged for every refresh and load-more
        // request.
        isFollow = getArguments().getBoolean("isFollow");
        gambit = getArguments().getString("gambit");
        keywords = getArguments().getString("keywords");
        userId = getArguments().getString("userId");
        userDetail = getArguments().getString("userDetail");
        presenter = new DynamicPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white, R.dimen.dp_10));
        adapter = new DynamicAdapter();
        adapter.setListener(this);
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // First request: startId is still null and startIndex is 0, so this loads the first page.
        presenter.queryDynamic(startId, startIndex, pageSize, isFollow, gambit, keywords, userId);
    }

    /**
     * 穿山甲广告
     */
    private void initChuan() {
        // Requests one express ad sized to the screen width in dp, using the preload load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("950656902")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(mContext), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The load is asynchronous, so mAdTmp changes only when this listener runs, not when
        // initChuan returns.
        TTAdSdk.getAdManager().createAdNative(mContext).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or missing ad list leaves mAdTmp as it was.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // No ad is bound while the fragment holds no posts.
                if (mDatas.size() <= 0) {
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    /**
     * Attaches interaction, video and dislike callbacks to each ad and starts its rendering;
     * mAdTmp ends up holding the last ad in the list.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        for (TTNativeExpressAd ad : ads) {
            mAdTmp = ad;
            mAdTmp.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderFail(View view, String s, int i) {

                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                }
            });
            mAdTmp.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                }

                @Override
                public void onVideoError(int i, int i1) {
                }

                @Override
                public void onVideoAdStartPlay() {

                }

                @Override
                public void onVideoAdPaused() {

                }

                @Override
                public void onVideoAdContinuePlay() {

                }

                @Override
                public void onProgressUpdate(long l, long l1) {

                }

                @Override
                public void onVideoAdComplete() {

                }

                @Override
                public void onClickRetry() {

                }
            });
            //dislike设置：移除列表中的广告条目
            mAdTmp.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                // When the user dislikes the ad, every adapter row that carries an ad object is
                // removed from the list.
                @Override
                public void onSelected(int i, String s, boolean b) {
                    try {
                        List<NineGridModel.Dynamic> adapterData = adapter.getData();
                        for (int j = 0; j < adapterData.size(); j++) {
                            if (adapterData.get(j).gettTNativeExpressAd() != null) {
                                adapter.remove(j);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {

                }
            });
            //渲染广告
            mAdTmp.render();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Refresh and load-more share the same query and differ only in the paging values they set
        // first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example: from the first page (0) with a page size of 10, load-more asks for
                // offset 10; queryDynamicFailed subtracts the step again if the request fails.
                startIndex = startIndex + pageSize;
                presenter.queryDynamic(startId, startIndex, pageSize, isFollow, gambit, keywords, userId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first page; queryDynamicSuccess then records a new startId from
                // the fresh first item.
                startIndex = 0;
                startId = "";
                presenter.queryDynamic(startId, startIndex, pageSize, isFollow, gambit, keywords, userId);
            }
        });
        // A row tap opens the post's detail screen by its id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            NineGridModel.Dynamic dynamic = (NineGridModel.Dynamic) adapter.getItem(position);
            DynamicDetailsActivity.toActivity(mContext, dynamic.getId());
        });
        adapter.setOnPraisedListener(((praiseIv, praiseTv, item) -> {
            // The tapped icon, count text and item are kept in fields because addPraiseSuccess and
            // removePraiseSuccess receive only server data. A second tap before the response
            // arrives replaces them.
            this.praiseIv = praiseIv;
            this.praiseTv = praiseTv;
            this.item = item;
            // An already-praised item is un-praised through the presenter, which reports back
            // through removePraiseSuccess or praiseFailed.
            if (item.isPraised()) {
                presenter.removePraise(item.getId());
            } else {
                // Adding a praise goes straight to HttpManager; the response's "data" string is
                // handed to addPraiseSuccess, and a parse failure is swallowed.
                HttpManager.getInstance(mContext).addPraise(item.getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // No result is applied once the fragment's root view reference is gone.
                        if (mView != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String data = object.optString("data");
                                addPraiseSuccess(data);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
            }
        }));
        adapter.setOnMomentListener(item -> {
            DynamicDetailsActivity.toActivity(mContext, item.getId());
        });
        adapter.setOnShareListener(item -> {
            // Opens the share dialog for this post with type "4", the post id and its author's id.
            ShareDialogActivity.toActivity(mContext, "4", item.getId(), item.getUserId());
        });
        adapter.setOnMoreListener(item -> {
            Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("userDetail", userDetail);
            // Request code 1001 is matched in onActivityResult to read back the dialog's follow
            // change.
            startActivityForResult(intent, 1001);
        });
    }

    /**
     * Current page as delivered by the presenter, and checked by the ad listener to skip binding
     * when it is empty.
     */
    private List<NineGridModel.Dynamic> mDatas;

    @Override
    public void queryDynamicSuccess(List<NineGridModel.Dynamic> data) {
        setEmptyTv();
        mDatas = data;
        // Each page result starts a new ad load.
        initChuan();
        // If an ad is already bound, a placeholder item holding it is appended to the end of this
        // page before the page reaches the adapter.
        if (mAdTmp != null) {
            NineGridModel.Dynamic dynamic = new NineGridModel.Dynamic();
            dynamic.settTNativeExpressAd(mAdTmp);
            data.add(dynamic);
        }
        // startId is taken only from a first-page result that has at least one item.
        if (startIndex == 0 && data != null && data.size() > 0) {
            startId = data.get(0).getId();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // The size check counts the appended ad row: nine posts plus an ad make 10, which does
            // not count as the last page, while seven posts with no ad end loading with no more
            // data.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh or first load replaces the whole list instead of appending.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Last share payload, kept so the share result callback can read its user score.
     */
    ShareBean.AppShare mAppShare;
    @Override
    public void shareAction(ShareBean.AppShare appShare) {
        closeLoadDialog();
        // Stored before the share panel opens, because umShareListener reads it when the share
        // completes.
        mAppShare = appShare;
        UMImage image = new UMImage(getActivity(), appShare.getImgUrl());
        UMWeb web = new UMWeb(appShare.getShareUrl());
        web.setTitle(appShare.getTitle());
        web.setThumb(image);
        web.setDescription(appShare.getDescription());
        // Offers four share targets for a web link whose title, description and thumbnail come
        // from the payload.
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();

    }

    private UMShareListener umShareListener = new UMShareListener() {

        @Override

        public void onResult(SHARE_MEDIA platform) {

            String userScore = mAppShare.getUserScore();
            // An empty or "0" score shows a plain success message; any other value shows a custom
            // long toast with "+" and the score.
            if (TextUtils.isEmpty(userScore) || "0".equals(userScore)) {
                showMessage("分享成功");
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_point = (TextView) view.findViewById(R.id.tv_point);
                tv_title.setText("分享成功");
                tv_point.setText("+" + userScore + "积分");
                ToastUtils.make().setDurationIsLong(true).show(view);
            }
        }

        @Override

        public void onError(SHARE_MEDIA platform, Throwable t) {
            showMessage("失败");

        }

        @Override

        public void onCancel(SHARE_MEDIA platform) {
            showMessage("取消了");

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

    };

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the more-actions dialog result (1001) with returned data is handled; the first row
        // whose id matches gets its follow flag updated.
        if (requestCode == 1001 && data != null) {
            String dynamicId = data.getStringExtra("dynamicId");
            String isFollow = data.getStringExtra("isFollow");
            try {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getId().equals(dynamicId)) {
                        // Any isFollow value other than "0", including a missing extra, marks the
                        // author as followed.
                        adapter.getData().get(i).setFollow(!"0".equals(isFollow));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 查询动态失败
     */
    @Override
    public void queryDynamicFailed(int errCode, String errorMsg) {
        // A failed load-more rolls startIndex back one page, so a retry asks for the same offset
        // again.
        if (isLoadMore) {
            isLoadMore = false;
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        initEmptyText(errCode);
    }

    /**
     * Views and item of the row whose praise is in flight, filled in by the praise listener in
     * setListener.
     */
    private ImageView praiseIv;
    private TextView praiseTv;
    private NineGridModel.Dynamic item;

    @Override
    public void addPraiseSuccess(String data) {
        item.setPraised(true);
        int praiseCount = item.getPraiseCount();
        praiseCount++;
        item.setPraiseCount(praiseCount);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
        }
        praiseIv.setBackgroundResource(R.drawable.prasie_purple);
        AnimationDrawable drawable = (AnimationDrawable) praiseIv.getBackground();
        drawable.setOneShot(true);
        drawable.start();

        // The data string holds the server's praise count and the reward points separated by a
        // comma: for "12,5", "12" is formatted into the count text and a "+5" points toast is
        // shown. A point value of "0" shows no toast.
        String[] split = data.split(",");

        if (split[1] != null && !"0".equals(split[1])) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_point = (TextView) view.findViewById(R.id.tv_point);
            tv_title.setText("点赞动态");
            tv_point.setText("+" + split[1] + "积分");
            ToastUtils.make().setDurationIsLong(false).show(view);
        }

        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(split[0], "PY"));
        praiseTv.setVisibility(View.VISIBLE);
        // If the animation is no longer running by this point, the icon is switched straight to
        // its static praised image.
        if (!drawable.isRunning()) {
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
        }
    }

    @Override
    public void removePraiseSuccess(int data) {
        closeLoadDialog();
        item.setPraised(false);
        int praiseCount = item.getPraiseCount();
        // The stored item's own count is decremented locally, apart from the server value shown in
        // the text.
        praiseCount--;
        item.setPraiseCount(praiseCount);
        if (data > 0) {
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
        } else {
            praiseTv.setVisibility(View.INVISIBLE);
        }
        praiseIv.setBackgroundResource(R.mipmap.gifp01);
    }

    @Override
    public void praiseFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (TextUtils.equals("通知动态刷新", data.getContent())) {
            // The refresh-notice content triggers a refresh only when its type is "1".
            if (refreshLayout != null && "1".equals(data.getType())) {
                refreshLayout.autoRefresh();
            }
        }
        //用户详情添加关注关注成功后将列表刷新
        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        //动态删除后将列表更新
        if (data.getTag().equals("dynamic_list_delete_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        //点击动态界面的动态按钮刷新动态数据
        if (data.getTag().equals("dynamic_tab_press_again")) {
            if (refreshLayout != null) {
                try {
                    // A repeated tab tap scrolls to the top before refreshing.
                    recyclerView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //动态评论列表添加评论
        if (data.getTag().equals("dynamic_comment_more_add_comment_success")
                || data.getTag().equals("dynamic_comment_detail_add_comment_success")
                || data.getTag().equals("dynamic_comment_more_delete_comment_success")) {
            // Comment add and delete events copy the new comment count into the first row whose id
            // equals the event's post id as text, then redraw only that row.
            try {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                        adapter.getData().get(i).setCommentCount(data.getCommentCount());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //动态详情界面点赞
        if (data.getTag().equals("dynamic_detail_praise_add_success")) {
            try {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getId().equals("" + data.getDynamicId())) {
                        int praiseCount = adapter.getData().get(i).getPraiseCount();
                        // A praise event from the detail screen adds or removes one praise on the
                        // matching row according to isPraise, and stores that same flag.
                        if (data.isPraise()) {
                            praiseCount++;
                        } else {
                            praiseCount--;
                        }
                        adapter.getData().get(i).setPraised(data.isPraise());
                        adapter.getData().get(i).setPraiseCount(praiseCount);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示空视图
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        // With no userDetail this shows the search-style message; otherwise it shows the message
        // used for a user's own post list.
        if (TextUtils.isEmpty(userDetail)) {
            emptyTv.setText("呜呜，什么也没有搜到\n快去搜搜别的关键词吧~");
        } else {
            emptyTv.setText("这里空空如也，\n愿你在某一天，能够遇到对的人。");
        }

        return emptyView;
    }

    /**
     * Called on every successful page: empty keywords show the no-follows message and any keywords
     * show the no-search-results message, replacing whatever initEmptyView set.
     */
    private void setEmptyTv() {
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        if (TextUtils.isEmpty(keywords)) {
            emptyTv.setText("呜呜，还没有关注任何人哦~\n快去看看精彩推荐吧~");
        } else {
            emptyTv.setText("呜呜，什么也没有搜到\n快去搜搜别的关键词吧~");
        }
    }

    /**
     * Detaches the presenter so late results are not delivered to a dead view, and destroys any
     * bound ad.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mAdTmp != null) {
            mAdTmp.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, matching the single registration guarded in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 已关注时私聊，未关注时关注
     *
     * @param item
     * @param userId
     * @param chatTv
     * @param isFollow
     */
    @Override
    public void onFollowClickListener(NineGridModel.Dynamic item, String userId, TextView chatTv, boolean isFollow) {
        // Opens a private chat when the author is already followed. Otherwise it sends a follow
        // request, and a successful reply switches the button to the chat label and outlined
        // background and marks the item followed.
        if (isFollow) {
            SessionHelper.startP2PSession(mContext, userId);
        } else {
            HttpManager.getInstance(mContext).addFollow(userId, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // A reply is ignored if the fragment is detached or the result is null.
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
    public void onGambitClickListener(NineGridModel.Dynamic item) {
        // A topic tap opens topic details only in an unfiltered list, meaning no topic and no
        // keywords were given.
        if (TextUtils.isEmpty(gambit) && TextUtils.isEmpty(keywords)) {
            GambitDetailsActivity.toActivity(mContext, item.getGambit());
        }
    }

    /**
     * 跳转外部链接详情
     * @param item
     */
    @Override
    public void onOutsideClickListener(NineGridModel.Dynamic item) {
        // Only a positive outside id opens the external detail screen; the id is passed as a
        // string with an empty first argument.
        if (item.getOutsideId() > 0) {
            PersonalDatingDetailActivity.toActivity(mContext, "", item.getOutsideId() + "");
        }
    }
}
