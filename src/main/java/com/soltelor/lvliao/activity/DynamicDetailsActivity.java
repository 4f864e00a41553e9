/*
 * Shows one post in detail and its paged comment list, and lets the user praise, follow, chat,
 * comment, reply and delete their own comments. initViewsAndEvents reads the post id from the
 * intent and asks the presenter for the post and the first comment page. The presenter answers
 * through the View callbacks: getDynamicSuccess fills the header through setData, and
 * commentListSuccess feeds CommentAdapter. Paging state (startIndex, isLoadMore), the follow and
 * praise flags and the local comment counter currentCommentNum are shared between click handlers
 * and those callbacks. Each change to a count or to follow state is posted on EventBus so other
 * screens can update, and incoming comment events from the comment-more screen trigger a refresh
 * here.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.dating.activity.PersonalDatingDetailActivity;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.dating.utils.ShadowLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CommentAdapter;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.DynamicDetailsContract;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.DynamicDetailsPresenter;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.lvliao.widget.dialog.ChatDialog;
import com.soltelor.lvliao.widget.dialog.ChatDynamciDialog;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情的activity
 */

public class DynamicDetailsActivity extends BaseActivity implements DynamicDetailsContract.View, CommentAdapter.OnCommentClickListener {

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; the post id travels as
     * the "id" extra that initViewsAndEvents reads back.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DynamicDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_iv)
    CustomCircleImageView headIv;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    /**
     * Image grid for posts without a video; setData makes either this grid or the video player
     * visible, never both.
     */
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout layoutNineGrid;
    /**
     * Video player used for a single video post; its size comes from the general container that
     * setData resizes.
     */
    @BindView(R.id.video_recyclerview)
    JZVideoPlayerStandard videoRecyclerview;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    /**
     * praiseTv and praiseTv1 are two copies of the praise count in different parts of the layout;
     * every update below writes both.
     */
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.moment_tv)
    TextView momentTv;
    @BindView(R.id.moment_iv)
    ImageView momentIv;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_rl)
    RelativeLayout locationRl;
    @BindView(R.id.praise_tv1)
    TextView praiseTv1;
    @BindView(R.id.praise_iv1)
    ImageView praiseIv1;
    /**
     * startIndex is the offset of the next comment page: onLoadMore adds pageSize, a refresh
     * resets it to 0, and a failed load-more subtracts pageSize back.
     */
    int startIndex = 0, pageSize = 20;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.share_iv1)
    ImageView shareIv1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    /**
     * Topic card views; slHuati is made visible only when getGambitInfo gets a reply and hidden
     * again if that request fails.
     */
    @BindView(R.id.iv_huati_bg)
    ImageView ivHuatiBg;
    @BindView(R.id.huati_tv)
    TextView huatiTv;
    @BindView(R.id.tv_point_method)
    TextView tvPointMethod;
    @BindView(R.id.sl_huati)
    ShadowLayout slHuati;
    private CommentAdapter adapter;
    @BindView(R.id.hint_ll)
    LinearLayout hintLl;
    @BindView(R.id.rl_praise)
    RelativeLayout rlPraise;
    @BindView(R.id.go_surf)
    TextView goSurf;
    @BindView(R.id.tv_aa)
    TextView tvAa;
    @BindView(R.id.rl_aa)
    RelativeLayout rlAa;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    /**
     * Tells commentListSuccess and onReqFailed whether the answer belongs to an appended page
     * (true) or to a full reload (false).
     */
    private boolean isLoadMore;
    DynamicDetailsPresenter presenter;
    /**
     * isFollow and isPraised are seeded by setData and flipped by the success callbacks; the click
     * listeners read them at click time to choose follow or chat, add or remove praise.
     */
    private boolean isFollow;
    private boolean isPraised;
    /**
     * Created lazily by showChatDialog and then reused for every later top-level comment.
     */
    private ChatDialog chatDialog;
    /**
     * id is the post id from the intent; it is parsed with Integer.parseInt when building
     * EventBean models, so it must be numeric. userId is the signed-in user's id from SPUtils.
     */
    String userId, id;
    /**
     * Local mirror of the loaded comments; the reply handlers index it by adapter position to
     * insert a new reply, so it must stay in step with the adapter's list.
     */
    List<DynamicCommentModel.DynamicComment> mDynamicComments;
    /**
     * Set to false after the first getDynamicSuccess, so the comment-count event is posted only on
     * later reloads.
     */
    private boolean isFirst = true;
    /**
     * Message code handled by handler to pop up the soft keyboard after a comment dialog opens.
     */
    private final int BOND = 1;
    /**
     * Comment count shown in momentTv; seeded from the post and then adjusted locally on each add
     * or delete instead of waiting for a reload.
     */
    private int currentCommentNum;
    /**
     * Topic name of the post, passed to GambitDetailsActivity; it stays null until the post has
     * loaded.
     */
    private String gambit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Rounded container around the video player; setData sets its width and height when the post
     * has a video.
     */
    @BindView(R.id.general)
    GeneralRoundRelativeLayout general;

    /**
     * EventBus is registered first and the presenter is created before any request, since the
     * callbacks and event handlers rely on both. The post request and the first comment page then
     * run independently.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        userId = SPUtils.getInstance().getString("USER_ID");
        presenter = new DynamicDetailsPresenter(this);
        // Closed again by getDynamicSuccess or getDynamicFailed.
        showLoadingDialog();
        presenter.getDynamic(id);

        mDynamicComments = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommentAdapter();
        adapter.setOnCommentClickListener(this);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever the comment list is empty.
        adapter.setEmptyView(initEmptyView());
        initListener();
        //加载列表
        presenter.commentList("", userId, id, startIndex, pageSize);
    }

    //计算视频区域宽度
    private int countSize(int height, int width, int standardSize) {
        // Computes the width for the video box whose height is standardSize: the ratio realHeight
        // / standardSize is rounded to two decimals and the video width is divided by it, so the
        // width scales with the height fitted into the box. The branches differ only in which side
        // exceeds the box; when both exceed and are equal, the box height is used directly.
        int realHeight = height;
        int realWidth = width;
        int screenHight = standardSize;
        int screenWidth = standardSize;
        int dimensionUnrestrained = 0;

        // Locale.US forces a dot as decimal separator, so Float.parseFloat can read the formatted
        // ratio back on devices whose locale uses a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (realHeight > screenHight && realWidth > screenWidth) {
            if (realHeight > realWidth) {
                // Both sides exceed and the video is portrait: height 1200, width 600 with a box
                // of 600 give the ratio 2.00 and a width of 300.
                String s = decimalFormat.format(realHeight / (screenHight * 1.0f));
                float height1 = realWidth / Float.parseFloat(s);
                dimensionUnrestrained = (int) height1;
            } else if (realHeight == realWidth) {
                //宽高相等时使用标准尺寸
                dimensionUnrestrained = screenHight;
            } else {
                // Both sides exceed and the video is landscape: height 600, width 1200 with a box
                // of 400 give 1.50 and a width of 800.
                String s = decimalFormat.format(realHeight / (screenHight * 1.0f));
                float width2 = realWidth / Float.parseFloat(s);
                dimensionUnrestrained = (int) width2;
            }
        } else if (realHeight > screenHight && realWidth <= screenWidth) {
            // Only the height exceeds: height 800, width 300 with a box of 400 give 2.00 and 150,
            // which the final lower bound may raise.
            String s = decimalFormat.format(realHeight / (screenHight * 1.0f));
            float width1 = realWidth / Float.parseFloat(s);
            dimensionUnrestrained = (int) width1;
        } else if (realHeight <= screenHight && realWidth > screenWidth) {
            // Only the width exceeds the box, so the width is divided by the ratio, which is at
            // most 1 here. For example, height 300 and width 900 give 0.50 and 1800.
            String s = decimalFormat.format(realHeight / (screenHight * 1.0f));
            float height2 = realWidth / Float.parseFloat(s);
            dimensionUnrestrained = (int) height2;
        } else if (realHeight <= screenHight && realWidth <= screenWidth) {
            // Both sides fit, so the width is divided by the ratio too. For example, height 300
            // and width 400 give 0.50 and 800.
            String s = decimalFormat.format(realHeight / (screenHight * 1.0f));
            float height2 = realWidth / Float.parseFloat(s);
            dimensionUnrestrained = (int) height2;
        }
        // Lower bound of 150 dp. A video with no size (0 by 0) falls into the last branch, yields
        // 0 and ends up at this bound.
        return Math.max(dimensionUnrestrained, SizeUtils.dp2px(150));
    }
    /**
     * Fixed height of the video box in dp; its pixel value is passed to countSize as standardSize,
     * so only the width varies with the video.
     */
    private static final int VIDEO_BOX_HEIGHT_DP = 200;
    /**
     * Fills the header from a loaded post and installs click listeners that capture data; it runs
     * on every getDynamicSuccess, so each reload replaces the listeners with ones bound to the new
     * post.
     */
    private void setData(NineGridModel.Dynamic data) {
        //设置头像
        Glide.with(mContext)
                .load(data.getUserAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_head)
                        .circleCrop())
                .into(headIv);
        nameTv.setText(data.getUserNickName());

        // The font is loaded from the assets folder on every call to setData.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFangSCRegular.ttf");
        descriptionTv.setTypeface(typeface);
        // Optional sections are hidden first so a reload of a post that lost a description or
        // linked card does not keep showing the old one.
        descriptionTv.setVisibility(View.GONE);
        rlAa.setVisibility(View.GONE);

        // A positive outside id marks a linked dating entry; the click listener below checks the
        // same condition again before opening it.
        if (data.getOutsideId() > 0) {
            rlAa.setVisibility(View.VISIBLE);
            tvAa.setText(data.getOutsideTitle());
        }
        rlAa.setOnClickListener(view -> {
            if (data.getOutsideId() > 0) {
                PersonalDatingDetailActivity.toActivity(mContext, "", data.getOutsideId() + "");
            }
        });

        if (!TextUtils.isEmpty(data.getDescription())) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(data.getDescription());
        }
        // INVISIBLE keeps the layout space when there are no praises, unlike GONE; the same
        // pattern is used for the comment count.
        praiseTv.setVisibility(View.INVISIBLE);
        if (data.getPraiseCount() > 0) {
            praiseTv.setVisibility(View.VISIBLE);
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getPraiseCount(), "PY"));
        }
        praiseTv1.setVisibility(View.INVISIBLE);
        if (data.getPraiseCount() > 0) {
            praiseTv1.setVisibility(View.VISIBLE);
            praiseTv1.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getPraiseCount(), "PY"));
        }
        // Shows the creation time as a span relative to now instead of an absolute date.
        timeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(data.getCreateTime()));
        List<NineGridModel.DynamicImg> dynamicImgList = data.getDynamicImgList();
        // Both media views start hidden and exactly one is shown again below.
        layoutNineGrid.setVisibility(View.GONE);
        videoRecyclerview.setVisibility(View.GONE);
        // Only the first media entry decides the mode: it counts as a video if its file type is
        // "2" or its URL is a video URL. Otherwise, including an empty list, every URL goes to the
        // image grid.
        if (dynamicImgList.size() > 0 && ("2".equals(dynamicImgList.get(0).getFileType()) || CommonUtil.isVideoUrl(dynamicImgList.get(0).getUrl()))) {
            videoRecyclerview.setVisibility(View.VISIBLE);

            // The box height is fixed at VIDEO_BOX_HEIGHT_DP and the width is derived from the
            // first entry's size through countSize.
            int height = SizeUtils.dp2px(VIDEO_BOX_HEIGHT_DP);
            int width = countSize(dynamicImgList.get(0).getHeight(), dynamicImgList.get(0).getWidth(), height);
            // The cast requires general to sit inside a RelativeLayout in the layout file.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) general.getLayoutParams();
            params.width = width;
            params.height = height;
            general.setLayoutParams(params);
            general.setVisibility(View.VISIBLE);

            // Loads the first entry's URL into the player in normal window mode with an empty
            // title.
            videoRecyclerview.setUp(dynamicImgList.get(0).getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            //封面
            Glide.with(mContext).load(dynamicImgList.get(0).getUrl()).into(videoRecyclerview.thumbImageView);

        } else {
            // Image mode: the grid receives the plain list of URLs in the order of the post's
            // media list.
            layoutNineGrid.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (NineGridModel.DynamicImg img : dynamicImgList) {
                list.add(img.getUrl());
            }
            layoutNineGrid.setIsShowAll(data.isShowAll());
            layoutNineGrid.setUrlList(list);
        }
        momentTv.setVisibility(View.INVISIBLE);
        if (data.getCommentCount() > 0) {
            momentTv.setVisibility(View.VISIBLE);
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data.getCommentCount(), "PY"));
        }
        // Static praised or unpraised frame; the animated version is only played in
        // addPraiseSuccess.
        if (data.isPraised()) {
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
            praiseIv1.setBackgroundResource(R.mipmap.gifp18);
        } else {
            praiseIv.setBackgroundResource(R.mipmap.gifp01);
            praiseIv1.setBackgroundResource(R.mipmap.gifp01);
        }
        //设置坐标
        if (TextUtils.isEmpty(data.getAddress()) || TextUtils.equals("(null)", data.getAddress())) {
            // An address that is empty or the literal text "(null)" is treated as absent and hides
            // the location row.
            locationRl.setVisibility(View.GONE);
        } else {
            locationRl.setVisibility(View.VISIBLE);
            locationTv.setText(data.getAddress());
        }
        //判断是否关注
        isFollow = data.isFollow();
        // Copies the server's praise state so the praise listeners below start from it.
        isPraised = data.isPraised();
        // The chat/follow button is hidden on the user's own post; the check uses Constants.userId
        // rather than the userId field read from SPUtils.
        if (data.getUserId().equals(Constants.userId)) {
            chatTv.setVisibility(View.GONE);
        } else {
            chatTv.setVisibility(View.VISIBLE);
            if (isFollow) {
                chatTv.setText("私聊");
                chatTv.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
            } else {
                chatTv.setText("关注");
                chatTv.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            }
            // Reads isFollow at click time, so after addFollowSuccess the same button opens a
            // private chat instead of following again.
            chatTv.setOnClickListener(v -> {
                if (isFollow) {
                    SessionHelper.startP2PSession(DynamicDetailsActivity.this, data.getUserId());
                } else {
                    presenter.addFollow(data.getUserId());
                }
            });
        }
        // rlPraise and praiseIv1 carry the same toggle, choosing remove or add from the current
        // isPraised flag; the result comes back in addPraiseSuccess or removePraiseSuccess.
        rlPraise.setOnClickListener(view -> {
            if (isPraised) {
                presenter.removePraise(data.getId());
            } else {
                presenter.addPraise(data.getId());
            }
        });
        //点击分享
        shareIv.setOnClickListener(view -> ShareDialogActivity.toActivity(mContext, "4", id, data.getUserId()));
        praiseIv1.setOnClickListener(view -> {
            if (isPraised) {
                presenter.removePraise(data.getId());
            } else {
                presenter.addPraise(data.getId());
            }
        });
        // Both share icons open the share screen with type "4", the post id and the author's id.
        shareIv1.setOnClickListener(view -> ShareDialogActivity.toActivity(mContext, "4", id, data.getUserId()));

        // Request code 1 ties this screen to onActivityResult, which reloads the post when the
        // dialog returns RESULT_OK with data.
        moreIv.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ShareDynamicDialogActivity.class);
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, 1);
        });
        // Tapping the avatar opens the author's profile.
        headIv.setOnClickListener(v -> UserDetailsActivity.toActivity(mContext, data.getUserId()));
    }

    /**
     * Wires pull-to-refresh and load-more of the comment list to the presenter; both answers
     * return through commentListSuccess or onReqFailed.
     */
    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so the callback knows to append instead of
                // replace.
                isLoadMore = true;
                // With pageSize 20 the offsets go 0, 20, 40 and so on.
                startIndex = startIndex + pageSize;
                presenter.commentList("", userId, id, startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging and empties the mirror list before requesting the first
                // page again.
                startIndex = 0;
                mDynamicComments.clear();
                presenter.commentList("", userId, id, startIndex, pageSize);
            }
        });
    }
    /**
     * Handles the topic card, comment, back and hint buttons bound through ButterKnife.
     */
    @OnClick({R.id.sl_huati, R.id.moment_iv, R.id.chat_rl, R.id.iv_back, R.id.go_surf, R.id.hint_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.hint_close_iv:
                // Closing the hint only hides it for this screen instance.
                hintLl.setVisibility(View.GONE);
                break;
            case R.id.chat_rl:
            case R.id.moment_iv:
                // Both the comment row and the comment icon open the same top-level comment
                // dialog.
                showChatDialog();
                break;
            case R.id.go_surf:
            case R.id.sl_huati:
                // Opens the topic page with the stored topic name, which is still null if the post
                // has not loaded yet.
                GambitDetailsActivity.toActivity(mContext, gambit);
                break;
            case R.id.iv_back:
                // Routed through onBackPressed so the video player gets a chance to handle the
                // press first.
                onBackPressed();
                break;
        }
    }

    /**
     * Created during field initialisation, so it is bound to the main thread's looper and may
     * touch the input method service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BOND:
                    //显示软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED opens the keyboard for the dialog's input field without a direct
                    // focus request.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    };

    /**
     * 展示聊天弹窗
     */
    private void showChatDialog() {
        // Created once per screen with the post id; later calls reuse the same dialog and set a
        // new dismiss listener each time.
        if (chatDialog == null) {
            chatDialog = new ChatDialog(mContext, id);
        }
        chatDialog.show();
        // The 100 ms delay lets the dialog appear before the keyboard is forced open.
        handler.sendEmptyMessageDelayed(BOND, 100);
        chatDialog.onDismissListener(result -> {
            // The dismiss callback receives the JSON answer of the comment request; its data says
            // how many points were earned.
            ResponseBeanObject.Data data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
            // No points (empty or "0") gives a plain message; otherwise a long custom toast shows
            // "+points".
            if (TextUtils.isEmpty(data.getUserScore())||"0".equals(data.getUserScore())) {
                showMessage("新增动态评论成功");
            } else {
                View commentView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
                TextView tv_title = commentView.findViewById(R.id.tv_title);
                TextView tv_point = commentView.findViewById(R.id.tv_point);
                tv_title.setText("新增动态评论成功");

                tv_point.setText("+" + data.getUserScore() + "积分");
                ToastUtils.make().setDurationIsLong(true).show(commentView);
            }

            // The counter is made visible and increased locally, e.g. 9 becomes 10, without
            // waiting for the post to reload.
            momentTv.setVisibility(View.VISIBLE);
            currentCommentNum++;
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(currentCommentNum, "PY"));

            // Tells other screens holding this post that its comment count changed.
            EventBean model = new EventBean();
            model.setDynamicId(Integer.parseInt(id));
            model.setCommentCount(currentCommentNum);
            model.setTag("dynamic_comment_detail_add_comment_success");
            EventBus.getDefault().post(model);
            // Reloads the first comment page so the new comment appears in the list.
            if (refreshLayout != null) {
                startIndex = 0;
                mDynamicComments.clear();
                presenter.commentList("", userId, id, startIndex, pageSize);
            }
        });
    }

    @Override
    public void commentListSuccess(List<DynamicCommentModel.DynamicComment> data) {
        if (data != null && data.size() > 0) {
            mDynamicComments.addAll(data);
        }
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize ends paging: 20 requested and 7 received stops further
            // load-more; exactly 20 keeps it enabled.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // Replacing the data lets the adapter show the empty view when the first page is
            // empty.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
        if (isLoadMore) {
            isLoadMore = false;
            // Rolls the offset back, e.g. a failed page at 40 returns to 20 so the next load-more
            // asks for 40 again.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            // After a failed refresh the mirror list, already cleared by onRefresh, is rebuilt
            // from what the adapter still shows.
            mDynamicComments.clear();
            mDynamicComments.addAll(adapter.getData());
            refreshLayout.finishRefresh();
        }
        // Lets the base class adjust the empty-view text for this error code.
        initEmptyText(errCode);
    }

    /**
     * 添加点赞成功
     */
    @Override
    public void addPraiseSuccess(String data) {
        closeLoadingDialog();
        isPraised = true;
        // Vibrates for 50 ms unless the ringer is in silent mode.
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        //播放动画
        praiseIv.setBackgroundResource(R.drawable.prasie_purple);
        // The background has just been set to the prasie_purple drawable, so the cast requires
        // that drawable to be an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) praiseIv.getBackground();
        // One-shot so the praise animation plays once instead of looping.
        animationDrawable.setOneShot(true);
        animationDrawable.start();
        praiseIv1.setBackgroundResource(R.drawable.prasie_purple);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) praiseIv1.getBackground();
        animationDrawable1.setOneShot(true);
        animationDrawable1.start();
        String[] split = data.split(",");
        // The points toast is shown only when the second field is not "0".
        if (split[1]!=null&&! "0".equals(split[1])) {
            View commentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward_point_text, null);
            TextView tv_title = commentView.findViewById(R.id.tv_title);
            TextView tv_point = commentView.findViewById(R.id.tv_point);
            tv_title.setText("点赞动态");

            tv_point.setText("+" + split[1] + "积分");
            ToastUtils.make().setDurationIsLong(false).show(commentView);
        }

        //加载数据
        praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(split[0], "PY"));
        praiseTv.setVisibility(View.VISIBLE);
        //动画结束后显示
        if (!animationDrawable.isRunning()) {
            // The static praised frame is set only if the animation has already stopped here;
            // otherwise the running animation stays as the background.
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
        }
        praiseTv1.setText(RelativeNumberFormatTool.relativeNumberFormat(split[0], "PY"));
        praiseTv1.setVisibility(View.VISIBLE);
        //动画结束后显示
        if (!animationDrawable1.isRunning()) {
            praiseIv1.setBackgroundResource(R.mipmap.gifp18);
        }
        // Posts the new praise state for this post; removePraiseSuccess uses the same tag with
        // praise set to false.
        EventBean model = new EventBean();
        model.setDynamicId(Integer.parseInt(id));
        model.setPraise(true);
        model.setTag("dynamic_detail_praise_add_success");
        EventBus.getDefault().post(model);
    }

    @Override
    public void removePraiseSuccess(int data) {
        closeLoadingDialog();
        isPraised = false;
        //改变图标
        praiseIv.setBackgroundResource(R.mipmap.gifp01);
        praiseIv1.setBackgroundResource(R.mipmap.gifp01);

        if (data > 0) {
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
        } else {
            praiseTv.setVisibility(View.INVISIBLE);
        }
        if (data > 0) {
            praiseTv1.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
        } else {
            praiseTv1.setVisibility(View.INVISIBLE);
        }
        EventBean model = new EventBean();
        model.setDynamicId(Integer.parseInt(id));
        model.setPraise(false);
        model.setTag("dynamic_detail_praise_add_success");
        EventBus.getDefault().post(model);
    }

    @Override
    public void praiseFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    @Override
    public void getDynamicSuccess(NineGridModel.Dynamic data) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(data.getGambit())) {
            getGambitInfo(data.getGambit());
        }
        gambit = data.getGambit();
        currentCommentNum = data.getCommentCount();
        setData(data);

        // Later reloads, e.g. after a comment was deleted or the more dialog returned, broadcast
        // the server's comment count.
        if (!isFirst) {
            EventBean model = new EventBean();
            model.setDynamicId(Integer.parseInt(id));
            model.setCommentCount(currentCommentNum);
            model.setTag("dynamic_comment_detail_add_comment_success");
            EventBus.getDefault().post(model);
        }
        isFirst = false;
    }

    /**
     * Loads the topic card for the given topic name directly through HttpManager rather than the
     * presenter.
     */
    private void getGambitInfo(String gambitName) {
        HttpManager.getInstance(this).getDynamicGambitInfo(gambitName, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The answer can arrive after the screen is destroyed; the views are then left
                // alone.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBeanObject.Data data = GsonUtils.fromJson(result, ResponseBeanObject.class).getData();
                slHuati.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(data.getCoverUrl()).
                        apply(new RequestOptions().
                                transform(new GlideRoundTransform(mContext, 8))).into(ivHuatiBg);
                huatiTv.setText(data.getGambitName());
                // Shows the participant count followed by "人参与".
                tvPointMethod.setText(data.getEmployCount() + "人参与");
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Any failure hides the topic card.
                slHuati.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void getDynamicFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        if (errCode == 5) {
            emptyRl.setVisibility(View.VISIBLE);
            chatTv.setVisibility(View.GONE);
            moreIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFollowSuccess() {
        closeLoadingDialog();
        isFollow = true;
        chatTv.setText("私聊");
        chatTv.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
        //更新列表的关注状态
        EventBean model = new EventBean();
        model.setTag("user_details_activity_follow_add_or_delete_success");
        model.setContent("refresh");
        EventBus.getDefault().post(model);
    }

    @Override
    public void deleteFollowSuccess() {
        closeLoadingDialog();
        isFollow = false;
        chatTv.setText("关注");
        chatTv.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
        //更新列表的关注状态
        EventBean model = new EventBean();
        model.setTag("user_details_activity_follow_add_or_delete_success");
        model.setContent("refresh");
        EventBus.getDefault().post(model);
    }


    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("还木有评论的喔，快为TA捧个场吧！");
        return emptyView;
    }


    @Override
    public void shareAction(ShareBean.AppShare appShare) {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_community_details;
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the more dialog is handled; the post is reloaded just for
        // RESULT_OK with a non-null intent.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (presenter != null) {
                        presenter.getDynamic(id);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("dynamic_comment_more_add_comment_success")) {
            if (refreshLayout != null) {
                // autoRefresh goes through onRefresh, which resets paging and clears the mirror
                // list before reloading.
                refreshLayout.autoRefresh();
            }
            currentCommentNum++;
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(currentCommentNum, "PY"));
        }
        if (data.getTag().equals("dynamic_comment_more_delete_comment_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            currentCommentNum--;
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(currentCommentNum, "PY"));
        }
        if (data.getTag().equals("dynamic_comment_more_praise_comment_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and unregisters from EventBus, matching the registration in
        // initViewsAndEvents.
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCommentPraiseClick(DynamicCommentModel.DynamicComment model, int position, View ivPraise, View tvPraise) {
        ImageView ivDianzan = (ImageView) ivPraise;
        TextView tvDianzan = (TextView) tvPraise;
        if (model.isPraised()) {
            HttpManager.getInstance(this).removePraiseComment(model.getId(), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // On removal the answer's data is the new praise count as a string, e.g. "3".
                    int num = Integer.parseInt(bean.getData());
                    model.setPraised(false);
                    model.setPraiseCount(num);
                    if (num > 0) {
                        tvDianzan.setText(RelativeNumberFormatTool.relativeNumberFormat(num, "PY"));
                    } else {
                        // A count of zero hides the row's label rather than showing 0.
                        tvDianzan.setVisibility(View.GONE);
                    }
                    ivDianzan.setBackgroundResource(R.mipmap.gifp01);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });


        } else {
            HttpManager.getInstance(this).addPraiseComment(model.getId(), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // On adding, the data is "count,points", parsed the same way as in
                    // addPraiseSuccess.
                    String[] split = bean.getData().split(",");
                    if (split[1]!=null&& ! "0".equals(split[1])) {
                        View commentView = LayoutInflater.from(DynamicDetailsActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                        TextView tv_title = commentView.findViewById(R.id.tv_title);
                        TextView tv_point = commentView.findViewById(R.id.tv_point);
                        tv_title.setText("点赞评论");
                        tv_point.setText("+" + split[1] + "积分");
                        ToastUtils.make().setDurationIsLong(false).show(commentView);
                    }
                    model.setPraised(true);
                    // Keeps the model in step with the server count so a rebind shows the right
                    // number.
                    model.setPraiseCount(Integer.parseInt(split[0]));

                    tvDianzan.setText(RelativeNumberFormatTool.relativeNumberFormat(split[0], "PY"));
                    tvDianzan.setVisibility(View.VISIBLE);
                    ivDianzan.setBackgroundResource(R.drawable.prasie_purple);

                    AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                    }
                    //播放动画
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivDianzan.getBackground();
                    animationDrawable.setOneShot(true);
                    animationDrawable.start();
                    //动画结束后显示
                    if (!animationDrawable.isRunning()) {
                        ivDianzan.setBackgroundResource(R.mipmap.gifp18);
                    }


                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {

                    // Failure only shows the message; the model and views stay as they were.
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void onMainReplyClick(DynamicCommentModel.DynamicComment model, int position, View view) {
        switch (view.getId()) {
            case R.id.tv_reply_more:
                //更多
                CommentMoreActivity.toActivity(this, model.getDynamicId(), model.getId());
                // Slide-in-from-bottom transition for the thread screen.
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
                break;
            case R.id.comment_tv://一级回复
            case R.id.tv_reply:
                //一级评论
                ChatDynamciDialog chatDynamciDialog = new ChatDynamciDialog(this);
                chatDynamciDialog.show();
                // The hint names the author being replied to.
                chatDynamciDialog.setHint("回复：" + model.getUserNickName());
                handler.sendEmptyMessageDelayed(BOND, 100);
                chatDynamciDialog.setDynamicCommentListener(new ChatDynamciDialog.OnSendListener() {
                    @Override
                    public void sendListener(String msg) {
                        // Sends the reply under the tapped comment's id with an empty reply-user,
                        // i.e. a reply to the comment itself.
                        HttpManager.getInstance(mContext).addComment(id, msg, model.getId(), "", new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                chatDynamciDialog.dismiss();
                                // The answer carries the new comment's id and any earned points.
                                ResponseBeanObject.Data data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
                                if (TextUtils.isEmpty(data.getUserScore())||"0".equals(data.getUserScore())) {
                                    showMessage("评论成功");
                                } else {
                                    View commentView = LayoutInflater.from(DynamicDetailsActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                    TextView tv_title = commentView.findViewById(R.id.tv_title);
                                    TextView tv_point = commentView.findViewById(R.id.tv_point);
                                    tv_title.setText("评论成功");

                                    tv_point.setText("+" + data.getUserScore() + "积分");
                                    ToastUtils.make().setDurationIsLong(true).show(commentView);
                                }
                                if (refreshLayout != null) {
                                    //模拟一条评论
                                    DynamicCommentModel.DynamicComment.ReplyCommentList replyCommentList = new DynamicCommentModel.DynamicComment.ReplyCommentList();
                                    // The new reply is built locally from the answer's id, the
                                    // sent text and the current user's stored id, name and avatar
                                    // instead of reloading the list.
                                    replyCommentList.setId(data.getCommentId());
                                    replyCommentList.setComment(msg);
                                    replyCommentList.setUserId(SPUtils.getInstance().getString("USER_ID"));
                                    replyCommentList.setUserNickName(SPUtils.getInstance().getString("USER_NAME"));
                                    replyCommentList.setUserAvatar(SPUtils.getInstance().getString("USER_AVATAR"));
                                    replyCommentList.setCreateTime(DateUtil.getCurrentDate());
                                    // A comment without replies may have a null list, so one is
                                    // created before inserting.
                                    if (mDynamicComments.get(position).getReplyCommentList() == null) {
                                        List<DynamicCommentModel.DynamicComment.ReplyCommentList> replyCommentLists = new ArrayList<>();
                                        mDynamicComments.get(position).setReplyCommentList(replyCommentLists);
                                    }
                                    // Inserts at the head so the newest reply shows first;
                                    // position must still match the mirror list's index.
                                    mDynamicComments.get(position).getReplyCommentList().add(0, replyCommentList);
                                    adapter.notifyDataSetChanged();

                                    // Keeps the header counter in step, e.g. 10 becomes 11, and
                                    // broadcasts it.
                                    currentCommentNum++;
                                    momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(currentCommentNum, "PY"));

                                    EventBean model = new EventBean();
                                    model.setDynamicId(Integer.parseInt(id));
                                    model.setCommentCount(currentCommentNum);
                                    model.setTag("dynamic_comment_detail_add_comment_success");
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                // On failure the dialog closes and the typed text is not kept.
                                ToastUtils.showShort(errorMsg);
                                chatDynamciDialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void onInnerReplyClick(DynamicCommentModel.DynamicComment model, int position, View view, int pos) {
        ChatDynamciDialog chatDynamciDialog = new ChatDynamciDialog(this);
        chatDynamciDialog.show();

        // The hint names the author of the inner reply being answered.
        chatDynamciDialog.setHint("回复：" + model.getReplyCommentList().get(pos).getUserNickName());
        handler.sendEmptyMessageDelayed(BOND, 100);
        chatDynamciDialog.setDynamicCommentListener(new ChatDynamciDialog.OnSendListener() {
            @Override
            public void sendListener(String msg) {
                // The reply-user is the inner reply's author, or empty when that author is the
                // current user, e.g. answering one's own reply is sent as a plain reply.
                HttpManager.getInstance(mContext).addComment(id, msg, model.getId(), SPUtils.getInstance().getString("USER_ID").equals(model.getReplyCommentList().get(pos).getUserId()) ? "" : model.getReplyCommentList().get(pos).getUserId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        chatDynamciDialog.dismiss();
                        ResponseBeanObject.Data data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
                        if (TextUtils.isEmpty(data.getUserScore()) ||"0".equals(data.getUserScore())) {
                            showMessage("评论成功");
                        } else {
                            View commentView = LayoutInflater.from(DynamicDetailsActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                            TextView tv_title = commentView.findViewById(R.id.tv_title);
                            TextView tv_point = commentView.findViewById(R.id.tv_point);
                            tv_title.setText("评论成功");

                            tv_point.setText("+" + data.getUserScore() + "积分");
                            ToastUtils.make().setDurationIsLong(true).show(commentView);
                        }


                        if (refreshLayout != null) {
                            //模拟一条评论
                            DynamicCommentModel.DynamicComment.ReplyCommentList replyCommentList = new DynamicCommentModel.DynamicComment.ReplyCommentList();
                            replyCommentList.setId(data.getCommentId());
                            replyCommentList.setComment(msg);
                            replyCommentList.setUserId(SPUtils.getInstance().getString("USER_ID"));
                            replyCommentList.setUserNickName(SPUtils.getInstance().getString("USER_NAME"));
                            replyCommentList.setUserAvatar(SPUtils.getInstance().getString("USER_AVATAR"));
                            replyCommentList.setCreateTime(DateUtil.getCurrentDate());
                            // Only replies to someone else get the reply-to fields, matching the
                            // empty reply-user sent to the server.
                            if (!SPUtils.getInstance().getString("USER_ID").equals(model.getReplyCommentList().get(pos).getUserId())) {
                                replyCommentList.setReplyUser(model.getReplyCommentList().get(pos).getUserId());
                                replyCommentList.setReplyUserNickName(model.getReplyCommentList().get(pos).getUserNickName());
                            }

                            if (mDynamicComments.get(position).getReplyCommentList() == null) {
                                List<DynamicCommentModel.DynamicComment.ReplyCommentList> replyCommentLists = new ArrayList<>();
                                mDynamicComments.get(position).setReplyCommentList(replyCommentLists);
                            }
                            // Added at the head of the comment's reply list and the whole adapter
                            // is redrawn.
                            mDynamicComments.get(position).getReplyCommentList().add(0, replyCommentList);
                            adapter.notifyDataSetChanged();
                            // Counted like a top-level comment and broadcast with the same tag.
                            currentCommentNum++;
                            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(currentCommentNum, "PY"));

                            EventBean model = new EventBean();
                            model.setDynamicId(Integer.parseInt(id));
                            model.setCommentCount(currentCommentNum);
                            model.setTag("dynamic_comment_detail_add_comment_success");
                            EventBus.getDefault().post(model);
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        chatDynamciDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 删除自己的评论
     */
    @Override
    public void onMainLongClick(DynamicCommentModel.DynamicComment model, int position, View view) {
        // Only the author may delete; long presses on other users' comments are ignored.
        if (!model.getUserId().equals(userId)) {
            return;
        }
        UserDialog dialog = new UserDialog(this);
        // Confirmation dialog: the left button only closes it, the right one sends the delete
        // request.
        dialog.showBottomCommon("删除评论",
                "确定要删除您的评论内容吗？",
                "取消", "删除",
                view12 -> dialog.dismiss(),
                view1 -> {
                    HttpManager.getInstance(this).deleteComment(model.getId(), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            dialog.dismiss();
                            // The dialog closes first, so a null answer ends quietly with nothing
                            // changed.
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            // Only code 0 counts as deleted: the comment list is reloaded from the
                            // first page and the post is fetched again, whose callback broadcasts
                            // the new comment count.
                            if (bean.getCode() == 0) {
                                if (refreshLayout != null) {
                                    startIndex = 0;
                                    mDynamicComments.clear();
                                    presenter.commentList("", userId, id, startIndex, pageSize);
                                }
                                presenter.getDynamic(id);
                            }
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
                });
    }

    /**
     * 内部长按事件
     */
    @Override
    public void onInnerLongClick(DynamicCommentModel.DynamicComment model, int position, View view, int pos) {
        // Same author check as onMainLongClick, but against the inner reply at pos.
        if (!userId.equals(model.getReplyCommentList().get(pos).getUserId())) {
            return;
        }
        UserDialog dialog = new UserDialog(this);
        dialog.showBottomCommon("删除评论",
                "确定要删除您的评论内容吗？",
                "取消", "删除",
                view12 -> dialog.dismiss(),
                view1 -> {
                    // Deletes the inner reply by its own id, not the top-level comment's id.
                    HttpManager.getInstance(this).deleteComment(model.getReplyCommentList().get(pos).getId(), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            dialog.dismiss();
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            // On code 0 the list and the post are reloaded exactly as for a
                            // deleted top-level comment.
                            if (bean.getCode() == 0) {
                                if (refreshLayout != null) {
                                    startIndex = 0;
                                    mDynamicComments.clear();
                                    presenter.commentList("", userId, id, startIndex, pageSize);
                                }
                                presenter.getDynamic(id);
                            }
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
                });
    }
}
