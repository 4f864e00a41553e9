/*
 * Shows a panel of actions for one dynamic post: follow or unfollow its author, chat with the
 * author, delete or report the post, and share it to four SHARE_MEDIA targets. initViewsAndEvents
 * reads the launch extras and calls getDynamic, and its success fills tradeId, byUserId and
 * isFollow through setData; onViewClicked and the request helpers all read those fields
 * afterwards. The share payload appShare is fetched once by shareHttp and cached, so later share
 * taps go straight to shareAction. umShareListener closes the screen when a share succeeds, fails
 * or is cancelled. Follow changes are reported to the caller through setResult.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.DynamicModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class ShareDynamicDialogActivity extends BaseActivity {

    @BindView(R.id.followed_tv)
    TextView followedTv;
    @BindView(R.id.del_share_tv)
    TextView delShareTv;
    @BindView(R.id.chat_share_tv)
    TextView chatShareTv;
    /**
     * Sent unchanged as the first argument of every share request; nothing in this class reassigns
     * it.
     */
    private String type = "4";
    /**
     * Post id from the "id" extra; it drives the load and is echoed back as "dynamicId" in the
     * follow result intents.
     */
    private String mId;
    /**
     * Only checked for emptiness: any non-empty value hides the follow button, whatever the follow
     * state.
     */
    private String userDetail;
    /**
     * Author of the loaded post, set only by setData; every owner check compares it with
     * Constants.userId.
     */
    private String byUserId;
    /**
     * Starts from the loaded post, then flips in the follow callbacks; it chooses between
     * addFollow and deleteFollow on the next tap.
     */
    private boolean isFollow;
    private String tradeId;
    /**
     * Null until shareHttp succeeds once; after that, every share button reuses the same payload
     * without a new request.
     */
    private ShareBean.AppShare appShare;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_share_dynamic;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_alpha_white));
        mId = getIntent().getStringExtra("id");
        userDetail = getIntent().getStringExtra("userDetail");
        // The action fields stay unset until this request returns and reaches setData.
        getDynamic(mId);
    }

    /**
     * Kept in a field so the confirm lambda can dismiss the same dialog it belongs to.
     */
    UserDialog userDialog = null;

    /**
     * Shows the loading dialog, parses the response as DynamicModel and passes its data to
     * setData. Both callbacks check isDestroy, so views are not touched after the activity is
     * gone. On failure only the loading dialog closes, and the buttons keep their layout defaults.
     */
    public void getDynamic(String mId) { //获取动态详情
        showLoadingDialog();
        HttpManager.getInstance(mContext).getDynamic(mId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    DynamicModel dynamicListModel = GsonUtil.getGson().fromJson(result, DynamicModel.class);
                    NineGridModel.Dynamic d = dynamicListModel.getData();
                    setData(d);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();

                }
            }
        });

    }

    /**
     * The checks run in order, and later ones override earlier ones. Example: a post by someone
     * else that is not followed, opened with a non-empty userDetail, shows follow in the first
     * branch, then the userDetail check hides it, so neither follow nor chat is visible.
     */
    private void setData(NineGridModel.Dynamic d) {

        tradeId = d.getId();
        byUserId = d.getUserId();
        isFollow = d.isFollow();
        if (isFollow) {
            followedTv.setVisibility(View.GONE);
            chatShareTv.setVisibility(View.VISIBLE);
            followedTv.setText("已关注");
        } else {
            followedTv.setVisibility(View.VISIBLE);
            chatShareTv.setVisibility(View.GONE);
            followedTv.setText("关注");
        }
        // A post by the current user hides both follow and chat, whatever isFollow said.
        if (byUserId.equals(Constants.userId))
        {
            followedTv.setVisibility(View.GONE);
            chatShareTv.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(userDetail)) {
            followedTv.setVisibility(View.GONE);
        }

        // Delete is only ever made visible here, so for other users' posts its visibility comes
        // from the layout.
        if (byUserId.equals(Constants.userId)) //删除
        {
            delShareTv.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.cancel_tv, R.id.report_share_tv, R.id.followed_tv, R.id.del_share_tv
            , R.id.wx_tv, R.id.wx_circle_tv, R.id.qq_tv, R.id.qq_zone_tv, R.id.chat_share_tv
            , R.id.dialog_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_share_tv:
                // The screen closes after this tap whether or not a session was started.
                if (byUserId.equals(Constants.userId))
                {
                    showMessage("与自己不可以聊天");
                } else {
                    SessionHelper.startP2PSession(mContext, byUserId);
                }
                onBackPressed();
                break;
            // A tap on the background behaves exactly like cancel.
            case R.id.dialog_bg:
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.del_share_tv:
                userDialog = new UserDialog(ShareDynamicDialogActivity.this);
                // Deletion runs only from the confirm action of this dialog.
                userDialog.cancelJoinedDating("确定删除当前动态吗？", v -> {

                    deleteDynamic(tradeId);
                    userDialog.dismiss();

                });
                break;
            case R.id.followed_tv:
                if (byUserId.equals(Constants.userId))
                {
                    showMessage("不能关注自己");
                    onBackPressed();
                } else {
                    // The loading dialog opened here is closed by the follow request's callbacks,
                    // on success and on failure.
                    showLoadingDialog();
                    if (isFollow) {// true取消 false 关注
                        deleteFollow(byUserId);
                    } else {
                        addFollow(byUserId);
                    }
                }
                break;

            case R.id.qq_tv:
                // Each of the four share cases follows the same rule: if no payload is cached,
                // fetch one, and shareHttp then shares to the same target.
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.QQ);
                } else {
                    shareHttp(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.qq_zone_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.QZONE);
                } else {
                    shareHttp(SHARE_MEDIA.QZONE);
                }
                break;
            case R.id.wx_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.WEIXIN);
                } else {
                    shareHttp(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.wx_circle_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    shareHttp(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.report_share_tv:
                // The screen closes right after the report screen is launched.
                ReportActivity.toActivity(mContext, byUserId, tradeId, "1");
                onBackPressed();
                break;
        }
    }


    /**
     * On success it finishes the screen and posts an EventBean tagged
     * "dynamic_list_delete_success" on the default EventBus for subscribers elsewhere. finish()
     * does not stop the rest of the callback, so the event is still posted. On failure the server
     * message is shown and the screen stays open.
     */
    public void deleteDynamic(String mId) {
        HttpManager.getInstance(mContext).deleteDynamic(mId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    onBackPressed();
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("dynamic_list_delete_success");
                    EventBus.getDefault().post(eventBean);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * The parameter is a user id that shadows the mId field, so the result intent uses
     * ShareDynamicDialogActivity.this.mId to send the post id. On success it clears isFollow,
     * shows the follow button, hides chat and sets result "isFollow" = "0". The screen stays open,
     * so the caller gets the result only when the user closes it.
     */
    public void deleteFollow(String mId) {
        HttpManager.getInstance(mContext).deleteFollow(mId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    isFollow = false;
                    followedTv.setTextColor(Color.parseColor("#323232"));
                    followedTv.setText("关注");
                    followedTv.setVisibility(View.VISIBLE);
                    chatShareTv.setVisibility(View.GONE);

                    Intent intent = new Intent();
                    intent.putExtra("dynamicId", ShareDynamicDialogActivity.this.mId);
                    intent.putExtra("isFollow", "0");
                    setResult(Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            }
        });
    }


    /**
     * Mirrors deleteFollow. On success isFollow becomes true, follow is hidden and chat shown, and
     * the result carries "isFollow" = "1". If both calls succeed before the screen closes, the
     * later setResult replaces the earlier one.
     */
    public void addFollow(String mId) {
        HttpManager.getInstance(mContext).addFollow(mId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    isFollow = true;
                    followedTv.setTextColor(Color.parseColor("#199BFF"));
                    followedTv.setText("已关注");
                    followedTv.setVisibility(View.GONE);
                    chatShareTv.setVisibility(View.VISIBLE);
                    showMessage("关注成功");
                    Intent intent = new Intent();
                    intent.putExtra("dynamicId", ShareDynamicDialogActivity.this.mId);
                    intent.putExtra("isFollow", "1");
                    setResult(Activity.RESULT_OK, intent);

                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            }
        });
    }


    /**
     * Requests the share payload for type, tradeId and byUserId, caches it in appShare, then
     * shares to the platform that was tapped. On failure appShare stays null, so the next share
     * tap sends the request again.
     */
    private void shareHttp(SHARE_MEDIA share_media) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).share(type, tradeId, byUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    ShareBean shareBean = GsonUtil.getGson().fromJson(result, ShareBean.class);
                    appShare = shareBean.getData();
                    shareAction(share_media);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                }
            }
        });
    }

    /**
     * Needs appShare to be set. WEIXIN_CIRCLE and QZONE get getTitleExt as the title, while QQ and
     * WEIXIN get getTitle; the image, link and description are the same for all.
     */
    private void shareAction(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(mContext, appShare.getImgUrl());
        UMWeb web = new UMWeb(appShare.getShareUrl());
        if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || share_media.equals(SHARE_MEDIA.QZONE)) {
            web.setTitle(appShare.getTitleExt());
        } else {
            web.setTitle(appShare.getTitle());
        }
        web.setThumb(image);
        web.setDescription(appShare.getDescription());
        new ShareAction(this).withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener).share();
    }

    /**
     * Each outcome except onStart closes the screen through onBackPressed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String userScore = appShare.getUserScore();
            // A score shown as a reward only when it is non-empty and not "0": for example, "5"
            // shows the custom toast with "+5" plus the points suffix, while "0" or an empty value
            // falls back to the plain success message.
            if (!TextUtils.isEmpty(userScore) && !"0".equals(userScore)) {
                View layout = LayoutInflater.from(ShareDynamicDialogActivity.this)
                        .inflate(R.layout.dialog_reward_point_text, null);

                TextView title = layout.findViewById(R.id.tv_title);
                TextView point = layout.findViewById(R.id.tv_point);

                title.setText("分享成功");
                point.setText("+" + userScore + "积分");
                ToastUtils.make().setDurationIsLong(true).show(layout);
            } else {
                showMessage("分享成功");
            }

            onBackPressed();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is shown as it is, then the screen closes.
            showMessage(throwable.getMessage());
            onBackPressed();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            onBackPressed();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result of the share platform's own screen to the share SDK so it can call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes directly instead of calling super; every close path in this class goes through
     * here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
