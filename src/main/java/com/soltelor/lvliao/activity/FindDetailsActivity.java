/*
 * Shows the details of one post. On start it asks the presenter for the post, and the refresh
 * layout's auto refresh asks for the first page of comments; the view callbacks below receive the
 * results and fill the header, media area and comment list. The media area holds either a video
 * player, when the first attachment is a video, or a paged image viewer with a page counter.
 * Follow and praise taps read the shared flags isFollow and isPraised to choose which request to
 * send, and the success callbacks flip those flags. Posting a comment sets isRefresh, which makes
 * back navigation return RESULT_OK to the caller.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CommentAdapter;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.DynamicDetailsContract;
import com.soltelor.lvliao.fragment.SeeImageFragment;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.presenter.DynamicDetailsPresenter;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.dialog.ChatDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @discription 动态详情
 */

public class FindDetailsActivity extends BaseActivity implements DynamicDetailsContract.View{
    @BindView(R.id.head_iv) ImageView headIv;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.followed_tv) TextView followedTv;
    @BindView(R.id.description_tv) TextView descriptionTv;
    @BindView(R.id.time_tv) TextView timeTv;
    @BindView(R.id.location_tv) TextView locationTv;
    @BindView(R.id.more_iv) ImageView moreIv;
    @BindView(R.id.flowLayout) TagFlowLayout flowLayout;
    @BindView(R.id.empty_rl) RelativeLayout emptyRl;
    @BindView(R.id.recyclerView1) RecyclerView recyclerView1;
    @BindView(R.id.hint_ll) LinearLayout hintLl;
    @BindView(R.id.moment_tv) TextView momentTv;
    @BindView(R.id.location_ll) LinearLayout locationLl;
    @BindView(R.id.top_rl) RelativeLayout topRl;
    @BindView(R.id.video) JZVideoPlayerStandard video;
    @BindView(R.id.praise_iv) ImageView praiseIv;
    @BindView(R.id.share_iv) ImageView shareIv;
    @BindView(R.id.praise_tv) TextView praiseTv;
    @BindView(R.id.share_tv) TextView shareTv;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.position_tv) TextView positionTv;
    @BindView(R.id.position_size) TextView positionSize;
    @BindView(R.id.indicator_ll) LinearLayout indicatorLl;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    /**
     * Pager adapter for the image viewer, replaced each time setUrlList runs.
     */
    private ShowImagePagerAdapter mShowImagePagerAdapter;

    /**
     * True only while a load-more request is pending, so that commentListSuccess and onReqFailed
     * can tell an appended page from a full reload; both reset it.
     */
    private boolean isLoadMore;
    /**
     * Chooses between deleteFollow and addFollow on the next tap; set from the loaded post and
     * from the follow callbacks.
     */
    private boolean isFollow;
    /**
     * Starts as the intent extra and is replaced by the loaded post's id; used for comment paging,
     * praise requests and the comment dialog.
     */
    private String id;

    private CommentAdapter adapter1;
    /**
     * Offset of the first comment in the latest request: 0 on refresh, then 10, 20 and so on as
     * each load-more adds pageSize.
     */
    private int startIndex = 0;
    private int pageSize= 10;

    private DynamicDetailsPresenter presenter;
    /**
     * Image URLs of the current post in display order, read by both the pager adapter and the page
     * counter.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Null until getDynamicSuccess runs, which is why the share and avatar clicks check it first.
     */
    private NineGridModel.Dynamic data;
    private String userId;
    /**
     * Set after a comment is posted and never cleared, so onBackPressed reports RESULT_OK from
     * then on.
     */
    private boolean isRefresh;
    private boolean isPraised;
    private ChatDialog chatDialog;

    private final int BOND = 1;
    /**
     * Handles the delayed BOND message sent by showChatDialog, toggling the soft keyboard about
     * 100 ms after the comment dialog opens.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case BOND:
                    InputMethodManager inputMsgmgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMsgmgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    /**
     * The activity is started only when ClickUtils.isFastClick() returns true; otherwise the call
     * does nothing. The id extra is read back in initViewsAndEvents.
     */
    public static void toActivity(Context context, String id){
        if (ClickUtils.isFastClick()){
            Intent intent = new Intent(context, FindDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));

        presenter = new DynamicDetailsPresenter(this);

        id = getIntent().getStringExtra("id");
        // Closed by getDynamicSuccess or getDynamicFailed.
        showLoadingDialog();
        presenter.getDynamic(id);

        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new CommentAdapter();
        recyclerView1.setAdapter(adapter1);
        // Shown whenever the comment adapter holds no items.
        adapter1.setEmptyView(initEmptyView());
        initEmptyText("暂无评论数据");

        initListener();

        // Fires the onRefresh listener, which loads the first comment page; the listener must be
        // registered first, so this stays after initListener.
        refreshLayout.autoRefresh();
    }

    /**
     * 设置多选标签
     */
    private void setTag() {
        // Splits the post's topic string on "#", giving one tag view per resulting item.
        List<String> mVals = CommonUtil.getList(data.getGambit(),"#");
        TagAdapter<String> tagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_gambit_text_tag, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(s);
                return view;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    private void initListener() {
        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                isLoadMore = true;
                // With pageSize 10, the first load-more asks for offset 10 and the next for 20.
                startIndex += pageSize;
                presenter.commentList("","",id,startIndex, pageSize);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                startIndex = 0;
                // isLoadMore stays false here, so commentListSuccess replaces the whole list.
                presenter.commentList("","",id,startIndex, pageSize);
            }
        });

        //长按评论弹出提示框
        adapter1.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press opens a confirmation; confirming shows a success message and closes
                // the dialog.
                UserDialog userDialog = new UserDialog(FindDetailsActivity.this);
                userDialog.cancelJoinedDating("确定举报当前评论吗？", v->{
                    showMessage("举报成功");
                    userDialog.dismiss();
                });
                return false;
            }
        });
    }

    /**
     * Called after urlList has been refilled. The total label is set once here, and the
     * current-page label changes on each page selection.
     */
    private void setUrlList() {
        mShowImagePagerAdapter = new ShowImagePagerAdapter();
        mViewPager.setAdapter(mShowImagePagerAdapter);
        positionSize.setText(String.valueOf(urlList.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page to a one-based label: page 0 shows "1".
                setPageNumber((position+1),urlList.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Writes only the current page number; the total is held in positionSize.
     */
    public void setPageNumber(int position,int size){
        positionTv.setText(String.valueOf(position));
    }
    /**
     * Builds one SeeImageFragment per URL, and its page count follows urlList.
     * FragmentStatePagerAdapter saves and destroys fragments that move out of range.
     */
    private class ShowImagePagerAdapter extends FragmentStatePagerAdapter {
        public ShowImagePagerAdapter() {
            super(getSupportFragmentManager());
        }
        @Override
        public int getCount() {
            return urlList.size();
        }
        @Override
        public Fragment getItem(int position) {
            return SeeImageFragment.newInstance(urlList.get(position), position);
        }
    }

    @Override
    public void commentListSuccess(List<DynamicCommentModel.DynamicComment> data) {
        if(isLoadMore){
            isLoadMore = false;
            // A short page means the end has been reached: 7 items against a pageSize of 10
            // switches the footer to its no-more-data state.
            if(data.size() < pageSize)  refreshLayout.finishLoadMoreWithNoMoreData();
            else refreshLayout.finishLoadMore();
            adapter1.addData(data);
        }else {
            // A refresh replaces the list, so comments from earlier pages do not linger.
            adapter1.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
        if(isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore(true);
        }
        else refreshLayout.finishRefresh();
        initEmptyText(errCode);
    }

    /**
     * 点赞
     * @param data
     */
    @Override
    public void addPraiseSuccess(String data) {
        closeLoadingDialog();
        isPraised = true;
        // The reply is split on commas: the first part is the new praise count and the second is
        // the points awarded. For "12,5" the count shows 12 and the toast shows "+5积分"; when the
        // second part is "0", no toast is shown.
        String[] datas = data.split(",");
        if (datas[1] != null && !"0".equals(datas[1])){
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_point = view.findViewById(R.id.tv_point);
            tv_title.setText("点赞动态");
            tv_point.setText("+"+datas[1]+"积分");
            ToastUtils.make().setDurationIsLong(false).show(view);
        }

        praiseIv.setImageResource(R.drawable.ic_praise_pre);
        praiseIv.startAnimation(AnimationUtils.loadAnimation(this,R.anim.like));
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(datas[0], "PY"));
    }
    /**
     * 取消点赞
     * @param data
     */
    @Override
    public void removePraiseSuccess(int data) {
        // The argument is the praise count after removal.
        closeLoadingDialog();
        isPraised = false;

        praiseIv.setImageResource(R.drawable.ic_praise);
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data,"PY"));
    }

    @Override
    public void praiseFailed(int err, String errorMsg) {
        // isPraised is left as it was, so the icon and the next tap's request stay consistent with
        // the server.
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    @Override
    public void getDynamicSuccess(NineGridModel.Dynamic data) {
        closeLoadingDialog();
        // Kept for the click handlers, which read its id and user id.
        this.data = data;
        setTag();

        id = data.getId();
        userId = data.getUserId();
        // On the user's own post the follow button is hidden, and INVISIBLE keeps its layout
        // space.
        if (userId.equals(Constants.userId)) {
            followedTv.setVisibility(View.INVISIBLE);
        }
        isPraised = data.isPraised();

        List<NineGridModel.DynamicImg> imageList = data.getDynamicImgList();
        if(imageList.size() > 0){
            // Only the first attachment decides the mode. A file type of "2" or a video-looking
            // URL switches to the player, and just that one URL is played.
            if (imageList.get(0).getFileType().equals("2") || CommonUtil.isVideoUrl(imageList.get(0).getUrl()) ){
                video.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.GONE);
                video.setUp(imageList.get(0).getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                Glide.with(mContext).load(imageList.get(0).getUrl()).into(video.thumbImageView);
            }else {
                video.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                indicatorLl.setVisibility(View.VISIBLE);
                // Cleared first, so reloading the post after sharing does not append duplicate
                // URLs.
                urlList.clear();
                for (NineGridModel.DynamicImg imgBean:imageList) {
                    urlList.add(imgBean.getUrl());
                }
                setUrlList();
            }
        }else {
            // With no attachments, the whole media block is removed.
            topRl.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().circleCrop()).into(headIv);
        tvName.setText(data.getUserNickName());
        timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(data.getCreateTime()));
        descriptionTv.setText(data.getDescription());

        isFollow = data.isFollow();
        if(isFollow){
            followedTv.setText("已关注");
            followedTv.setTextColor(Color.parseColor("#323232"));
            followedTv.setBackgroundResource(R.drawable.grey_btn_bg1);
        }else {
            followedTv.setText("关注");
            followedTv.setTextColor(getResources().getColor(R.color.white));
            followedTv.setBackgroundResource(R.drawable.bg_purple_corner_pure);
        }
        // The share icon also follows the praise state here.
        if (data.isPraised()) {
            praiseIv.setImageResource(R.drawable.ic_praise_pre);
            shareIv.setImageResource(R.drawable.ic_comment_share_pre);
        } else {
            praiseIv.setImageResource(R.drawable.ic_praise);
            shareIv.setImageResource(R.drawable.ic_comment_share);
        }
        // With zero comments, the label shows the word "评论" instead of a number.
        if (data.getCommentCount() != 0){
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getCommentCount(), "PY"));
        }else {
            momentTv.setText("评论");
        }
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getPraiseCount(), "PY"));

        // Both an empty address and the literal text "(null)" count as no location.
        if (TextUtils.isEmpty(data.getAddress()) || TextUtils.equals("(null)",data.getAddress())){
            locationLl.setVisibility(View.GONE);
        }else {
            locationLl.setVisibility(View.VISIBLE);
            locationTv.setText(data.getAddress());
        }
    }

    @Override
    public void getDynamicFailed(int err, String errorMsg) {
        closeLoadingDialog();
        // Error code 5 swaps in the empty panel and hides the follow and more controls; any other
        // code only closes the loading dialog.
        if(err == 5){
            emptyRl.setVisibility(View.VISIBLE);
            followedTv.setVisibility(View.GONE);
            moreIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFollowSuccess() {
        closeLoadingDialog();
        isFollow = true;
        followedTv.setTextColor(Color.parseColor("#323232"));
        followedTv.setText("已关注");
        followedTv.setBackgroundResource(R.drawable.grey_btn_bg1);
    }

    @Override
    public void deleteFollowSuccess() {
        closeLoadingDialog();
        isFollow = false;
        followedTv.setText("关注");
        followedTv.setTextColor(getResources().getColor(R.color.white));
        followedTv.setBackgroundResource(R.drawable.bg_purple_corner_pure);
    }


    /**
     * One handler for all bound controls, dispatched by view id.
     */
    @OnClick({R.id.back_iv, R.id.share_ll, R.id.moment_tv, R.id.more_iv,R.id.followed_tv, R.id.head_iv, R.id.praise_ll, R.id.hint_close_iv, R.id.chat_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.followed_tv:
                showLoadingDialog();
                // The loading dialog is closed by the follow success callbacks.
                if(isFollow)  presenter.deleteFollow(userId);
                else presenter.addFollow(userId);
                break;
            case R.id.more_iv:
            // Both entries open the share screen with request code 1, and onActivityResult reloads
            // the post when it returns RESULT_OK with data.
            case R.id.share_ll:
                if (data == null) break;
                Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
                intent.putExtra("id", data.getId());
                startActivityForResult(intent, 1);
                break;
            case R.id.head_iv:
                if (data == null) break;
                UserDetailsActivity.toActivity(mContext, data.getUserId());
                break;
            case R.id.hint_close_iv:
                hintLl.setVisibility(View.GONE);
                break;
            case R.id.praise_ll:
                //点赞和取消点赞
                showLoadingDialog();
                // isPraised picks the request, and the loading dialog is closed by the praise
                // callbacks.
                if(isPraised) presenter.removePraise(id);
                else presenter.addPraise(id);
                break;
            case R.id.moment_tv:
            case R.id.chat_tv:
                showChatDialog();
                break;
        }
    }

    private void showChatDialog() {
        // Created once, bound to the id at creation time, and reused; the dismiss listener is
        // registered again on every show.
        if (chatDialog == null) chatDialog = new ChatDialog(mContext, id);
        chatDialog.show();
        handler.sendEmptyMessageDelayed(BOND, 100);
        chatDialog.onDismissListener(result -> {
            // The dismiss result is parsed as JSON into a ResponseBeanObject. A user score that is
            // non-empty and not "0" shows a long toast with the points; otherwise a plain message
            // is shown.
            ResponseBeanObject data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
            ResponseBeanObject.Data dataS = data.getData();
            if(!TextUtils.isEmpty(dataS.getUserScore()) && !"0".equals(dataS.getUserScore())) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_point = view.findViewById(R.id.tv_point);
                tv_title.setText("新增动态评论成功");
                tv_point.setText("+" + dataS.getUserScore() + "积分");
                ToastUtils.make().setDurationIsLong(true).show(view);
            }else {
                showMessage("新增动态评论成功");
            }
            // Marks the screen as changed for the caller and reloads comments from the first page.
            if(refreshLayout != null){
                isRefresh  = true;
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void shareAction(ShareBean.AppShare share) {

    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish() for the caller to receive it. When
        // JZVideoPlayer.backPress() returns true, the player consumes the press and the activity
        // stays open.
        if(isRefresh)  setResult(RESULT_OK, new Intent());
        if (JZVideoPlayer.backPress()) {
            return;
        }else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the share screen started from onViewClicked.
            case 1:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data != null && presenter != null) {
                    presenter.getDynamic(id);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its callbacks stop reaching this destroyed view.
        presenter.detachView();
    }

    @Override
    protected int getContentViewID() {
        // Layout inflated by the base activity.
        return R.layout.activity_find_detail;
    }
}
