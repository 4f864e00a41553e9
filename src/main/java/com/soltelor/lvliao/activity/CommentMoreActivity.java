/*
 * Shows one comment and its replies in a bottom sheet, and lets the user reply to the comment or
 * to a reply, like or unlike them, share, and delete their own replies. The comment and its
 * replies come from the server, keyed by the comment and dynamic ids taken from the launching
 * Intent. getData stores the result in commentData and refills the adapter's reply list.
 * setMainComment then fills the header views and wires their click handlers. Every handler reads
 * commentData when it runs, so none can act before the first successful load. After a successful
 * reply or delete, an EventBus event is posted so other screens can update their counts, and
 * getData runs again to redraw the sheet.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.adapter.MoreCommentAdapter;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.dialog.ChatDynamciDialog;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives praise, reply and long-press callbacks from the reply rows of MoreCommentAdapter. Each
 * callback sends a request and then updates the row's bean and views, or reloads the whole sheet.
 */
public class CommentMoreActivity extends Activity implements MoreCommentAdapter.OnCommentClickListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate and released by unbind in
     * onDestroy. This is why the network callbacks check isDestroyed before touching them.
     */
    @BindView(R.id.head_iv)
    CustomCircleImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.createdTime_tv)
    TextView createdTimeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.moment_iv)
    ImageView momentIv;
    @BindView(R.id.moment_tv)
    TextView momentTv;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.praise_rl)
    RelativeLayout praiseRl;
    @BindView(R.id.more_iv)
    ImageView moreIv;

    /**
     * The first page is always requested. This code never changes startIndex, and load-more is
     * disabled, so further pages are never asked for.
     */
    private int startIndex = 0;
    /**
     * A page size of 1000 asks for up to 1000 replies in a single request.
     */
    private int pageSize = 1000;
    private Unbinder mUnbinder;
    private UserDialog mUserDialog;
    private String commentId;
    private String dynamicId;
    private MoreCommentAdapter mAdapter;
    /**
     * The main comment from the latest load. It is null until getData succeeds and is replaced on
     * every reload. Click handlers read it when they run, so they always act on the newest data.
     */
    DynamicCommentModel.DynamicComment commentData;
    /**
     * Belongs to this activity and is handed to the adapter. It is cleared and refilled in place
     * on each load rather than replaced.
     */
    private List<DynamicCommentModel.DynamicComment.ReplyCommentList> mReplayList;
    /**
     * Message code that tells the handler to toggle the soft keyboard.
     */
    private final int BOND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_more);
        mUnbinder = ButterKnife.bind(this);
        Window win = this.getWindow();
        // Bottom gravity, together with the layout call below, docks the window at the bottom of
        // the screen as a sheet.
        win.setGravity(Gravity.BOTTOM);
        // With bottom gravity, the window spans the full width and sits at the bottom, only as tall
        // as its content.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both ids are put in the Intent by toActivity and sent with every list request.
        commentId = getIntent().getStringExtra("commentId");
        dynamicId = getIntent().getStringExtra("dynamicId");
        mAdapter = new MoreCommentAdapter();
        // The adapter shows this view whenever the reply list is empty, including before the first
        // load finishes.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setCommentClickListener(this);
        mReplayList = new ArrayList<>();
        // The list starts empty, so the empty view shows until data arrives.
        mAdapter.addData(mReplayList);
        LinearLayoutManager manager = new LinearLayoutManager(CommentMoreActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both turned off. The listener added in setListener
        // only ends those states at once.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Sends the request now. Header views stay blank and their handlers stay unset until the
        // response arrives.
        getData();
        setListener();
    }


    /**
     * Fetches the comment for commentId together with the current user's id and dynamicId. On
     * success it rebuilds the reply list and the header. Replying and deleting call it again to
     * reload the sheet.
     */
    final void getData() {
        HttpManager.getInstance(CommentMoreActivity.this).commentList(
                commentId, SPUtils.getInstance().getString("USER_ID"),
                dynamicId, startIndex, pageSize, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // A response that arrives after the activity is destroyed is dropped,
                        // because the injected views have already been unbound.
                        if (null == result || CommentMoreActivity.this.isDestroyed()) {
                            return;
                        }
                        DynamicCommentModel model = GsonUtil.getGson().fromJson(result, DynamicCommentModel.class);
                        // The first entry of the response's data list is used as the main comment.
                        commentData=model.getData().get(0);
                        // Clears first, so a reload replaces the replies instead of adding to
                        // them. If the comment has no replies, or a null list, the list stays
                        // empty and the empty view shows.
                        mReplayList.clear();
                        if (commentData.getReplyCommentList() != null && commentData.getReplyCommentList().size() > 0) {
                            mReplayList.addAll(commentData.getReplyCommentList());
                        }
                        // Passes the same list object back to the adapter so it redraws with the
                        // new rows.
                        mAdapter.setNewData(mReplayList);
                        // Called after commentData is replaced, so the header and its handlers
                        // reflect the newly loaded comment.
                        setMainComment();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {

                    }
                });
    }


    /**
     * Binds commentData to the header (avatar, name, time, text, praise count, reply count, praise
     * icon) and sets click listeners. It runs after every load, so each listener is replaced
     * rather than added again.
     */
    private void setMainComment() {
        // Loads the avatar cropped to a circle, with the default head image if loading fails.
        Glide.with(CommentMoreActivity.this).load(commentData.getUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(headIv);
        nameTv.setText(commentData.getUserNickName());
        // Shows the creation time as a span relative to now rather than as a fixed date.
        createdTimeTv.setText(TimeUtil.getFriendlyTimeSpanByNow(commentData.getCreateTime()));
        commentTv.setText(commentData.getComment());
        // Tapping the comment text opens the input dialog for a reply to the main comment. The
        // hint holds the commenter's nickname.
        commentTv.setOnClickListener(view -> {
            ChatDynamciDialog dialog = new ChatDynamciDialog(CommentMoreActivity.this);
            dialog.show();
            dialog.setHint("回复：" + commentData.getUserNickName());
            // After 100 ms the handler toggles the soft keyboard, so it appears once the dialog is
            // on screen.
            handler.sendEmptyMessageDelayed(BOND, 100);
            dialog.setDynamicCommentListener(new ChatDynamciDialog.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    // The arguments are the dynamic id, the typed text, the main comment's id as
                    // parent, and an empty reply-to user, which makes this a reply to the main
                    // comment itself.
                    HttpManager.getInstance(CommentMoreActivity.this)
                            .addComment(commentData.getDynamicId(), content, commentData.getId(), "",
                                    new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            // The dialog is closed before the response is parsed,
                                            // so it closes on every success.
                                            dialog.dismiss();
                                            ResponseBeanObject.Data data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
                                            // An empty or "0" score gives a plain success toast.
                                            // Any other score gives a long custom toast with a
                                            // plus sign before the score and the points word; a
                                            // score of "5" reads "+5".
                                            if (TextUtils.isEmpty(data.getUserScore()) || "0".equals(data.getUserScore())) {
                                                ToastUtil.showToast("评论成功");
                                            } else {
                                                View view = LayoutInflater.from(CommentMoreActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                                                TextView tvPoint = (TextView) view.findViewById(R.id.tv_point);
                                                tvTitle.setText("评论成功");
                                                tvPoint.setText("+" + data.getUserScore() + "积分");
                                                ToastUtils.make().setDurationIsLong(true).show(view);
                                            }
                                            EventBean eventBean = new EventBean();
                                            // The dynamic id must parse as an int to be put in the
                                            // event.
                                            eventBean.setDynamicId(Integer.parseInt(commentData.getDynamicId()));
                                            // The new count is the loaded count plus one. It is
                                            // computed locally from commentData, not read back
                                            // from the server.
                                            eventBean.setCommentCount(commentData.getCommentCount() + 1);
                                            eventBean.setTag("dynamic_comment_more_add_comment_success");
                                            EventBus.getDefault().post(eventBean);
                                            // Reloads so the new reply shows in the list and the
                                            // header counts are recalculated.
                                            getData();
                                        }

                                        @Override
                                        public void onReqFailed(int errCode, String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                            dialog.dismiss();
                                        }
                                    });
                }
            });
        });
        // Tapping the avatar opens the main commenter's profile.
        headIv.setOnClickListener(view -> {
            UserDetailsActivity.toActivity(CommentMoreActivity.this, commentData.getUserId());
        });
        // Hidden first and shown only for a count above zero, so a zero count leaves no "0" label.
        praiseTv.setVisibility(View.GONE);
        if (commentData.getPraiseCount() > 0) {
            praiseTv.setVisibility(View.VISIBLE);
            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(commentData.getPraiseCount(), "PY"));
        }

        momentTv.setVisibility(View.GONE);
        // The reply count label comes from the size of the loaded reply list. Three replies pass 3
        // to the formatter, and none hides the label.
        if (commentData.getReplyCommentList() != null && commentData.getReplyCommentList().size() > 0) {
            momentTv.setVisibility(View.VISIBLE);
            momentTv.setText(RelativeNumberFormatTool.relativeNumberFormat(commentData.getReplyCommentList().size(), "PY"));
        }

        // Sets a fixed icon frame that matches the loaded praised state.
        if (commentData.isPraised()) {
            praiseIv.setBackgroundResource(R.mipmap.gifp18);
        } else {
            praiseIv.setBackgroundResource(R.mipmap.gifp01);
        }
        // Checks the current praised flag at tap time. addPraise and removePraise change that flag
        // only when their requests succeed.
        praiseIv.setOnClickListener(view -> {
            if (commentData.isPraised()) {
                removePraise();
            } else {
                addPraise();
            }
        });
        shareIv.setOnClickListener(view -> {
            // Opens the share screen with the literal "4", the comment id and the author id.
            ShareDialogActivity.toActivity(CommentMoreActivity.this, "4", commentData.getId(), commentData.getUserId());
        });
        moreIv.setOnClickListener(view -> {
            Intent intent = new Intent(CommentMoreActivity.this, ShareDynamicDialogActivity.class);
            intent.putExtra("id", commentData.getId());
            // Opens the more-actions dialog for this comment with request code 1.
            startActivityForResult(intent, 1);
        });

    }


    /**
     * Likes the main comment. The response data is a comma-separated pair of the new like count
     * and the points awarded. For "12,3" the label shows the formatted 12 and a "+3" points toast
     * appears. For "12,0" only the label changes.
     */
    private void addPraise() {
        HttpManager.getInstance(CommentMoreActivity.this).addPraiseComment(commentData.getId(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (CommentMoreActivity.this.isDestroyed()) {
                    return;
                }
                ResponseBean commentBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                String[] data = commentBean.getData().split(",");
                // A points value of "0" skips the reward toast.
                if (data[1] != null && !"0".equals(data[1])) {
                    View view = LayoutInflater.from(CommentMoreActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvPoint = (TextView) view.findViewById(R.id.tv_point);
                    tvTitle.setText("点赞评论");
                    tvPoint.setText("+" + data[1] + "积分");
                    ToastUtils.make().setDurationIsLong(false).show(view);
                }

                // Shown unconditionally, since a successful like leaves the count at one or more.
                praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data[0], "PY"));
                praiseTv.setVisibility(View.VISIBLE);
                // Vibrates for 50 ms as feedback, but not when the ringer is set to silent.
                AudioManager audioManager = (AudioManager) CommentMoreActivity.this.getSystemService(CommentMoreActivity.this.AUDIO_SERVICE);
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    Vibrator vibrator = (Vibrator) CommentMoreActivity.this.getSystemService(CommentMoreActivity.this.VIBRATOR_SERVICE);
                    vibrator.vibrate(50L);
                }
                // Switches to the animated like drawable and plays it once.
                praiseIv.setBackgroundResource(R.drawable.prasie_purple);
                AnimationDrawable animationDrawable = (AnimationDrawable) praiseIv.getBackground();
                animationDrawable.setOneShot(true);
                animationDrawable.start();
                // Falls back to the static liked frame if the animation is not running when
                // checked.
                if (!animationDrawable.isRunning()) {
                    praiseIv.setBackgroundResource(R.mipmap.gifp18);
                }
                // Marks the comment as liked so the next tap on the icon calls removePraise.
                commentData.setPraised(true);
                // Posts the praise event tag so other screens can refresh.
                EventBean eventBean = new EventBean();
                eventBean.setTag("dynamic_comment_more_praise_comment_success");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Unlikes the main comment. The response data is the new like count as a decimal string. "4"
     * updates the label, and "0" hides it.
     */
    private void removePraise() {
        HttpManager.getInstance(CommentMoreActivity.this).removePraiseComment(commentData.getId(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (CommentMoreActivity.this.isDestroyed()) {
                    return;
                }
                ResponseBean commentBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                String data = commentBean.getData();
                // Returns to the unliked icon frame with no animation.
                praiseIv.setBackgroundResource(R.mipmap.gifp01);
                // The count must be a decimal integer string, since it is parsed here.
                if (Integer.parseInt(data) > 0) {
                    praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
                } else {
                    praiseTv.setVisibility(View.GONE);
                }
                // Clears the flag so the next tap calls addPraise again.
                commentData.setPraised(false);
                // Posts the same tag as a like, so listeners get one event for both directions.
                EventBean eventBean = new EventBean();
                eventBean.setTag("dynamic_comment_more_praise_comment_success");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Wires the close button and the refresh layout.
     */
    private void setListener() {
        ivClose.setOnClickListener(View -> {
            // finish is overridden below, so closing also plays the slide-down animation.
            finish();
        });

        mUserDialog = new UserDialog(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends any load-more at once and marks that there is nothing more to load.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends any refresh at once without fetching new data.
                refreshLayout.finishRefresh();
            }
        });

    }


    /**
     * Starts the sheet for one comment of one dynamic. The Intent is built and started only when
     * ClickUtils.isFastClick() returns true. Otherwise the call does nothing.
     */
    public static void toActivity(Context context, String dynamicId, String commentId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CommentMoreActivity.class);
            intent.putExtra("dynamicId", dynamicId);
            intent.putExtra("commentId", commentId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the injected views. Callbacks that check isDestroyed stop using them after
        // this.
        mUnbinder.unbind();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the sheet leaves with the bottom slide animations instead of
        // the default transition.
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
    }

    /**
     * Handles the like icon on a reply row. view must be the row's ImageView and points its count
     * TextView, since both are cast. The request depends on the bean's praised flag. On success
     * the bean's flag and count are updated in place, so the row keeps its state when rebound.
     */
    @Override
    public void onCommentPraiseClick(DynamicCommentModel.DynamicComment.ReplyCommentList bean, int position, View view, View points) {
        ImageView ivPraise = (ImageView) view;
        TextView tvPraise = (TextView) points;
        if (bean.isPraised()) {
            HttpManager.getInstance(CommentMoreActivity.this).removePraiseComment(bean.getId(), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBean commentBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // As for the main comment, the unlike response is just the new count, for
                    // example "0", which hides the row's label.
                    int praiseCount = Integer.parseInt(commentBean.getData());
                    bean.setPraised(false);
                    bean.setPraiseCount(praiseCount);
                    if (praiseCount > 0) {
                        tvPraise.setText(RelativeNumberFormatTool.relativeNumberFormat(praiseCount, "PY"));
                    }else {
                        tvPraise.setVisibility(View.GONE);
                    }
                    // Sets the static unliked frame without animation.
                    ivPraise.setBackgroundResource(R.mipmap.gifp01);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        } else {
            HttpManager.getInstance(CommentMoreActivity.this).addPraiseComment(bean.getId(), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBean commentBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // A like response is the same "count,points" pair used by addPraise.
                    String[] data = commentBean.getData().split(",");
                    if (data[1] != null && !"0".equals(data[1])) {
                        View view = LayoutInflater.from(CommentMoreActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvPoint = (TextView) view.findViewById(R.id.tv_point);
                        tvTitle.setText("点赞评论");
                        tvPoint.setText("+" + data[1] + "积分");
                        ToastUtils.make().setDurationIsLong(false).show(view);
                    }
                    bean.setPraised(true);
                    // Stores the count on the bean as well as in the label, so a redrawn row shows
                    // the same number.
                    bean.setPraiseCount(Integer.parseInt(data[0]));
                    tvPraise.setText(RelativeNumberFormatTool.relativeNumberFormat(data[0], "PY"));
                    tvPraise.setVisibility(View.VISIBLE);
                    // The animated drawable must be set before getBackground below, which is cast
                    // to AnimationDrawable.
                    ivPraise.setBackgroundResource(R.drawable.prasie_purple);
                    AudioManager audioManager = (AudioManager) CommentMoreActivity.this.getSystemService(CommentMoreActivity.this.AUDIO_SERVICE);
                    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        Vibrator vibrator = (Vibrator) CommentMoreActivity.this.getSystemService(CommentMoreActivity.this.VIBRATOR_SERVICE);
                        vibrator.vibrate(50L);
                    }
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPraise.getBackground();
                    animationDrawable.setOneShot(true);
                    animationDrawable.start();
                    if (!animationDrawable.isRunning()) {
                        ivPraise.setBackgroundResource(R.mipmap.gifp18);
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * Opens the input dialog to answer one reply. The new comment is still posted under the main
     * comment and tagged with the reply's author.
     */
    @Override
    public void onInnerReplyClick(DynamicCommentModel.DynamicComment.ReplyCommentList bean, int position, View view) {

        ChatDynamciDialog dialog = new ChatDynamciDialog(CommentMoreActivity.this);
        dialog.show();
        dialog.setHint("回复：" + bean.getUserNickName());
        // The same 100 ms keyboard toggle as for the main comment.
        handler.sendEmptyMessageDelayed(BOND, 100);
        dialog.setDynamicCommentListener(new ChatDynamciDialog.OnSendListener() {
            @Override
            public void sendListener(String content) {
                HttpManager.getInstance(CommentMoreActivity.this)
                        .addComment(commentData.getDynamicId(), content, commentData.getId(),
                                SPUtils.getInstance().getString("USER_ID").equals(bean.getUserId()) ? "" : bean.getUserId(), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                dialog.dismiss();
                                ResponseBeanObject.Data data = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class).getData();
                                if (TextUtils.isEmpty(data.getUserScore()) || "0".equals(data.getUserScore())) {
                                    ToastUtil.showToast("评论成功");
                                } else {
                                    View view = LayoutInflater.from(CommentMoreActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                                    TextView tvPoint = (TextView) view.findViewById(R.id.tv_point);
                                    tvTitle.setText("评论成功");
                                    tvPoint.setText("+" + data.getUserScore() + "积分");
                                    ToastUtils.make().setDurationIsLong(true).show(view);
                                }
                                EventBean eventBean = new EventBean();
                                eventBean.setDynamicId(Integer.parseInt(commentData.getDynamicId()));
                                eventBean.setCommentCount(commentData.getCommentCount() + 1);
                                eventBean.setTag("dynamic_comment_more_add_comment_success");
                                EventBus.getDefault().post(eventBean);
                                // Reloads so the new reply and updated counts appear.
                                getData();
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {

                                ToastUtils.showShort(errorMsg);
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Offers deletion for a long-pressed reply. It returns without doing anything unless the
     * reply's author id equals the stored USER_ID.
     */
    @Override
    public void onInnerLongClick(DynamicCommentModel.DynamicComment.ReplyCommentList bean, int position, View view) {
        if (!bean.getUserId().equals(SPUtils.getInstance().getString("USER_ID"))) {
            return;
        }
        UserDialog mDialog = new UserDialog(this);
        // Bottom confirmation dialog. The first action only closes it, and the second sends the
        // delete request.
        mDialog.showBottomCommon("删除评论",
                "确定要删除您的评论内容吗？",
                "取消",
                "删除",
                view1 -> {
                    mDialog.dismiss();
                }, view12 -> HttpManager.getInstance(CommentMoreActivity.this).deleteComment(bean.getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // The dialog closes on every response before the result is checked.
                        mDialog.dismiss();
                        if (null == result) {
                            return;
                        }
                        ResponseBean commentDeleteBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        int code = commentDeleteBean.getCode();
                        // Code 0 is the only result that posts the event and reloads. Any other
                        // code leaves the list unchanged and shows nothing.
                        if (0 == code) {
                            EventBean eventBean = new EventBean();
                            eventBean.setDynamicId(Integer.parseInt(commentData.getDynamicId()));
                            // The new count is the loaded count minus one, computed locally from
                            // commentData.
                            eventBean.setCommentCount(commentData.getCommentCount() - 1);
                            eventBean.setTag("dynamic_comment_more_delete_comment_success");
                            EventBus.getDefault().post(eventBean);
                            getData();
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        // On request failure the error message is shown and the confirmation
                        // dialog stays open.
                        ToastUtil.showToast(errorMsg);
                    }
                }));
    }

    /**
     * Builds the empty view once in onCreate and sets its prompt text. It is inflated without a
     * parent so the adapter can attach it.
     */
    public View initEmptyView() {
        View inflate = LayoutInflater.from(CommentMoreActivity.this).inflate(R.layout.layout_empty3, null, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.empty_iv);
        TextView textView = (TextView) inflate.findViewById(R.id.empty_tv);
        textView.setText("还木有评论的喔，快为TA捧个场吧！");
        return inflate;
    }


    // Toggles the soft keyboard shortly after the reply dialog opens
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // BOND is the only message this handler acts on, and both reply dialogs send it.
            if (msg.what == BOND) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // A toggle opens the keyboard if it is hidden. If it is already showing, the same
                // call would close it instead.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };
}
