package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.RemindModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 互动
 */
public class InteractionActivity extends BaseActivity {
    /**
     * Each badge shows the unread count for its row and is hidden when the count is 0.
     */
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    private RemindModel.MsgRemind data;

    public static void toActivity(Context context, RemindModel.MsgRemind data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, InteractionActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_interaction;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_bg));
        // Null when the caller gave no extra. onStart then hides all three badges.
        data = (RemindModel.MsgRemind) getIntent().getSerializableExtra("data");
    }

    /**
     * The badges are refreshed in onStart, not initViewsAndEvents, so counts zeroed before a child
     * screen opens are shown as cleared on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (data != null && data.getFollowCount() > 0) {
            fansTv.setVisibility(View.VISIBLE);
            fansTv.setText(String.valueOf(data.getFollowCount()));
        } else {
            fansTv.setVisibility(View.GONE);
        }
        if (data != null && data.getPraiseCount() > 0) {
            likeTv.setVisibility(View.VISIBLE);
            likeTv.setText(String.valueOf(data.getPraiseCount()));
        } else {
            likeTv.setVisibility(View.GONE);
        }
        if (data != null && data.getCommentCount() > 0) {
            commentTv.setVisibility(View.VISIBLE);
            commentTv.setText(String.valueOf(data.getCommentCount()));
        } else {
            commentTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_iv, R.id.right_tv, R.id.fans_rl, R.id.like_rl, R.id.me_rl, R.id.comment_rl, R.id.share_rl, R.id.publish_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Type codes sent to the server are "0" all, "1" likes, "2" fans and "3" comments.
                // The success handler mirrors these codes.
                interactionRead("0");
                break;
            case R.id.fans_rl:
                // The local count is zeroed before the request, so the badge is hidden on return
                // even if the request has not finished or fails.
                if(data!=null)
                    data.setFollowCount(0);
                interactionRead("2");
                MessageFansActivity.toActivity(mContext);
                break;
            case R.id.like_rl:
                if(data!=null)
                    data.setPraiseCount(0);
                interactionRead("1");
                MessageLikeActivity.toActivity(mContext);
                break;
            case R.id.comment_rl:
                if(data!=null){
                    data.setCommentCount(0);
                }
                interactionRead("3");
                MessageCommentActivity.toActivity(mContext);
                break;
            case R.id.share_rl:
                MessageShareActivity.toActivity(mContext);
                break;
            case R.id.publish_rl:
                MessageReleaseActivity.toActivity(mContext);
                break;
        }
    }

    /**
     * 未读消息已读标记接口
     */
    private void interactionRead(final String type) {
        HttpManager.getInstance(mContext).interactionRead(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    // Only the badges for the acknowledged type are hidden. Any other type string
                    // changes nothing.
                    if ("0".equals(type)) {
                        data.setPraiseCount(0);
                        data.setFollowCount(0);
                        data.setCommentCount(0);
                        fansTv.setVisibility(View.GONE);
                        likeTv.setVisibility(View.GONE);
                        commentTv.setVisibility(View.GONE);
                    } else if ("1".equals(type)) {
                        data.setPraiseCount(0);
                        likeTv.setVisibility(View.GONE);
                    } else if ("2".equals(type)) {
                        data.setFollowCount(0);
                        fansTv.setVisibility(View.GONE);
                    } else if ("3".equals(type)) {
                        data.setCommentCount(0);
                        commentTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    showMessage(errorMsg);
                }
            }
        });
    }
}
