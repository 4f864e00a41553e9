/*
 * Shows a paged, pull-to-refresh list of posts for one topic string passed in the arguments, and
 * lets the user like, share, follow, chat or open details from any row. initViewsAndEvents
 * registers with EventBus, builds the adapter and loads the first page. queryDynamic sends
 * startIndex and pageSize to HttpManager, and its callback hands the parsed rows to
 * queryDynamicSuccess or queryDynamicFailed, which use isLoadMore to choose between appending and
 * replacing. Likes go through DynamicPresenter, whose callbacks update the cached row and then
 * post an EventBean. The Event subscriber keeps rows in step with changes from other screens,
 * either by refreshing or by patching counts in place.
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
 * Acts as the view for DynamicPresenter's list, like and share callbacks and as the adapter's
 * follow, chat and outside-link handler.
 */
public class GambitDetailsFragment extends BaseFragment implements DynamicContract.View, DynamicAdapter.FollowClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Id of the post whose like or unlike request is in flight, parsed to an int when the result
     * is broadcast.
     */
    private String praiseId;
    private boolean isLoading;
    /**
     * Set only by onLoadMore and cleared by both result handlers, so exactly the next response is
     * appended instead of replacing the list.
     */
    private boolean isLoadMore;
    /**
     * Together with praiseIv and praiseTv, holds the row whose heart was last tapped, so the
     * presenter callbacks can update that row's model and views.
     */
    private NineGridModel.Dynamic item;
    private String gambit;
    /**
     * Row offset of the next request: pageSize is added per load-more, it resets to 0 on refresh
     * and is rolled back on failure. For example, two load-mores give 20, and a failed third goes
     * from 30 back to 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private ImageView praiseIv;
    private TextView praiseTv;
    private DynamicAdapter adapter;
    private DynamicPresenter presenter;
    private ShareBean.AppShare mAppShare;

    /**
     * The topic is stored under the "gambit" key, which initViewsAndEvents reads back.
     */
    public static GambitDetailsFragment newInstance(String gambit) {
        GambitDetailsFragment fragment = new GambitDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gambit", gambit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents(View root) {
        // Registration lasts until onDestroy, which unregisters, so events can arrive while no
        // view is bound.
        EventBus.getDefault().register(this);
        gambit = getArguments().getString("gambit");
        presenter = new DynamicPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.white, R.dimen.dp_10));
        adapter = new DynamicAdapter();
        adapter.setListener(this);
        // The empty view is set before the adapter is attached, so an empty first page shows it.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first page starts at offset 0 with isLoadMore false, so its rows replace the list.
        queryDynamic(startIndex, pageSize);
    }

    private void queryDynamic(int startIndex, int pageSize) {
        isLoading = true;
        // The topic goes in as the filter, and the reply arrives as a raw JSON string.
        HttpManager.getInstance(mContext).queryDynamic(startIndex, pageSize, gambit, "", new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // isLoading is cleared before the detach check, so the flag is reset even if the
                // fragment has gone.
                if (isDetached) return;
                // Only the data list of the parsed NineGridModel reaches queryDynamicSuccess.
                NineGridModel ngm = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                queryDynamicSuccess(ngm.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDetached) return;
                queryDynamicFailed(errCode, errorMsg);
            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                // The offset advances before the request, e.g. from 0 to 10 with the page size of
                // 10.
                startIndex += pageSize;
                queryDynamic(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at offset 0, and because isLoadMore stays false the result
                // replaces the list.
                startIndex = 0;
                queryDynamic(startIndex, pageSize);
            }
        });

        adapter.setOnItemClickListener((a, v, p) -> {
            NineGridModel.Dynamic item = (NineGridModel.Dynamic) a.getItem(p);
            DynamicDetailsActivity.toActivity(mContext, item.getId());
        });

        // The listener passes the row's heart image, count text and model, and they are cached for
        // addPraiseSuccess or removePraiseSuccess.
        adapter.setOnPraisedListener((praiseIv, praiseTv, item) -> {
            this.praiseIv = praiseIv;
            this.praiseTv = praiseTv;
            this.item = item;
            //做动态点赞、取消点赞操作
            showLoadDialog();
            praiseId = item.getId();
            // The row's current liked state picks the direction: a liked post is unliked, any
            // other post is liked.
            if (item.isPraised()) {
                presenter.removePraise(item.getId());
            } else {
                //添加点赞
                presenter.addPraise(item.getId());
            }
        });

        /**
         * 动态列表-查看动态详情
         */
        adapter.setOnMomentListener(item -> DynamicDetailsActivity.toActivity(mContext, item.getId()));

        /**
         * 动态列表-分享
         */
        adapter.setOnShareListener(item -> ShareDialogActivity.toActivity(mContext, "4", item.getId(), item.getUserId()));

        /**
         * 动态列表-更多菜单
         */
        adapter.setOnMoreListener(item -> {
            // The more menu opens a dialog activity that receives only the post id, under the "id"
            // extra.
            Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        });
    }

    @Override
    public void queryDynamicSuccess(List<NineGridModel.Dynamic> data) {
        // Restores the default empty image and text, so a successful load shows them again after a
        // failure called initEmptyText.
        setEmptyTv();
        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end of the results. For example, 7 rows with a page size of
            // 10 finish with no more data, and further load-more is stopped.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            // Load-more appends. A first load or a refresh replaces the whole list below.
            adapter.addData(data);

        } else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void shareAction(ShareBean.AppShare appShare) {
        closeLoadDialog();
        // Kept so umShareListener can read the reward score once the user has picked a platform
        // and the share has finished.
        mAppShare = appShare;
        UMImage umImage = new UMImage(getActivity(), appShare.getImgUrl());
        //链接网址
        UMWeb web = new UMWeb(appShare.getShareUrl());
        //链接标题
        web.setTitle(appShare.getTitle());
        //缩略图
        web.setThumb(umImage);
        //链接描述
        web.setDescription(appShare.getDescription());

        // Opens the share board limited to QQ, QZone, WeChat and WeChat Moments, and reports the
        // outcome to umShareListener.
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String userScore = mAppShare.getUserScore();
            // An empty or "0" score shows a plain success message. Any other value shows the
            // custom toast, e.g. a score of "5" reads "+5积分".
            if (TextUtils.isEmpty(userScore) || "0".equals(userScore)) {
                showMessage("分享成功");
            } else {
                View toastView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
                TextView title = toastView.findViewById(R.id.tv_title);
                TextView point = toastView.findViewById(R.id.tv_point);
                title.setText("分享成功");
                point.setText("+" + userScore + "积分");
                ToastUtils.make().setDurationIsLong(true).show(toastView);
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
    };

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void queryDynamicFailed(int errCode, String errorMsg) {
        // A failed load-more takes back the offset added in onLoadMore, so the next attempt asks
        // for the same page again, e.g. 20 goes back to 10.
        if (isLoadMore) {
            isLoadMore = false;
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        initEmptyText(errCode);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_dynamic_content;
    }

    @Override
    public void addPraiseSuccess(String data) {
        closeLoadDialog();
        item.setPraised(true);
        // The cached model is updated so the row keeps its liked state and count when the adapter
        // rebinds it.
        item.setPraiseCount(item.getPraiseCount() + 1);
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(
                Context.AUDIO_SERVICE);
        // Vibrates for 50 ms unless the ringer is in silent mode.
        if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
        }

        //先换成紫心，再播放动画
        praiseIv.setBackgroundResource(R.drawable.prasie_purple);
        // The cast holds only while the purple drawable set on the line above is an animation
        // list, and one-shot stops it after a single pass.
        AnimationDrawable animationDrawable = (AnimationDrawable) praiseIv.getBackground();
        animationDrawable.setOneShot(true);//是否只播放一次
        animationDrawable.start();

        // The reply is comma-separated: the new like count comes first and the reward points
        // second. For example, "12,3" shows 12 with a "+3积分" toast, while "12,0" shows no toast.
        String[] values = data.split(",");
        if (values[1] != null && !"0".equals(values[1])) {
            View toastView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView title = toastView.findViewById(R.id.tv_title);
            TextView point = toastView.findViewById(R.id.tv_point);
            title.setText("点赞动态");
            point.setText("+" + values[1] + "积分");
            ToastUtils.make().setDurationIsLong(false).show(toastView);
        }

        //显示点赞数量
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(values[0], "PY"));
        praiseTv.setVisibility(View.VISIBLE);

        // If the one-shot animation has already stopped, the static liked icon replaces it;
        // otherwise the animation keeps its last frame.
        if (!animationDrawable.isRunning()) {
            //点赞按钮置为图标的点赞
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
        }

        //发送更新动态列表通知
        EventBean eventBean = new EventBean();
        // The tag names this screen as the source, and the Event handler below has no branch for
        // it, so this post does not patch this list again.
        eventBean.setDynamicId(Integer.parseInt(praiseId));
        eventBean.setPraise(true);
        eventBean.setTag("gambit_detail_fragment_praise");
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void removePraiseSuccess(int data) {
        closeLoadDialog();
        item.setPraised(false);
        item.setPraiseCount(item.getPraiseCount() - 1);
        // data is the new count; a count of 0 or less hides the number instead of showing zero,
        // and the icon returns to the unliked image.
        if (data > 0) {
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
        } else {
            praiseTv.setVisibility(View.INVISIBLE);
        }
        praiseIv.setBackgroundResource(R.mipmap.gifp01);

        //发送更新动态列表通知
        EventBean eventBean = new EventBean();
        eventBean.setDynamicId(Integer.parseInt(praiseId));
        eventBean.setPraise(false);
        eventBean.setTag("gambit_detail_fragment_praise");
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void praiseFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    /**
     * Runs on the main thread because every branch touches views or the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only a refresh notice whose type is "1" reloads the list. refreshLayout may be null
        // because the subscription outlives the view.
        if (TextUtils.equals("通知动态刷新", data.getContent())) {
            if (refreshLayout != null && "1".equals(data.getType())) {
                refreshLayout.autoRefresh();
            }
        }

        // Each branch from here calls equals on getTag, so every event posted to this subscriber
        // needs a non-null tag.
        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if (refreshLayout != null) refreshLayout.autoRefresh();
        }

        if (data.getTag().equals("dynamic_list_delete_success")) {
            if (refreshLayout != null) refreshLayout.autoRefresh();
        }

        // After a comment is added elsewhere, finds the row whose string id matches dynamicId,
        // copies the event's comment count and redraws only that row.
        if (data.getTag().equals("dynamic_comment_more_add_comment_success") || data.getTag().equals("dynamic_comment_detail_add_comment_success")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals(data.getDynamicId() + "")) {
                    adapter.getData().get(i).setCommentCount(data.getCommentCount());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // A like or unlike from the detail screen moves the count by one in the event's direction,
        // e.g. 4 becomes 5, and sets the liked flag to match.
        if (data.getTag().equals("dynamic_detail_praise_add_success")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals(data.getDynamicId() + "")) {
                    int count = adapter.getData().get(i).getPraiseCount();
                    if (data.isPraise()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    adapter.getData().get(i).setPraised(data.isPraise());
                    adapter.getData().get(i).setPraiseCount(count);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // Same in-place patch as above, for likes posted under the hot-praise tag.
        if (data.getTag().equals("gambit_detail_fragment_hot_praise")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId().equals(data.getDynamicId() + "")) {
                    int count = adapter.getData().get(i).getPraiseCount();
                    if (data.isPraise()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    adapter.getData().get(i).setPraised(data.isPraise());
                    adapter.getData().get(i).setPraiseCount(count);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    @Override
    public View initEmptyView() {
        // Assigns the inherited empty-view fields, which setEmptyTv and initEmptyText later
        // change.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("这里空空如也，\n" + "愿你在某一天，能够遇到对的人。");
        return emptyView;
    }

    private void setEmptyTv() {
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("这里空空如也，\n" + "愿你在某一天，能够遇到对的人。");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onFollowClickListener(NineGridModel.Dynamic item, String followId, TextView chatTv, boolean isChat) {
        // For a followed user the button opens a one-to-one chat with followId; otherwise it sends
        // a follow request.
        if (isChat) {
            SessionHelper.startP2PSession(mContext, followId);
        } else {
            HttpManager.getInstance(mContext).addFollow(followId, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    if (isDetached) return;
                    // A null result changes nothing. On success the button becomes a chat button,
                    // and the model is marked followed so a rebind keeps that state.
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
    }

    @Override
    public void onOutsideClickListener(NineGridModel.Dynamic item) {
        //外联id大于0，跳转详情
        if (item.getOutsideId() > 0) {
            // Only a positive outside id opens the linked detail screen, with the id passed as
            // text.
            PersonalDatingDetailActivity.toActivity(mContext, "", item.getOutsideId() + "");
        }
    }

}
