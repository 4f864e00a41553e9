/*
 * A dialog-style screen for one order that can share it to a social platform, open a one-to-one
 * chat with byUserId, or delete the order. On open it reads the ids from the launching intent,
 * derives a share type and trade id from whether gettingId is empty, and requests share content,
 * which shareHttp stores in appShare. The four platform buttons turn appShare into a web link card
 * for the share SDK, whose listener reports the outcome. If appShare is still null, they request
 * it again instead. Deletion asks for confirmation and then calls one of two endpoints, chosen by
 * the same gettingId test. On success it closes the order details screen and then this one.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.ShareBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

public class ShareOrderDialogActivity extends BaseActivity {

    /**
     * Whether gettingId is empty drives every branch here: empty selects type "3", pleaseId,
     * showDialog1 and takeDelete; otherwise type "2", gettingId, showDialog and deleteAround.
     */
    private String gettingId;
    private String pleaseId;
    /**
     * type and tradeId are derived once in initViewsAndEvents and sent with byUserId on every
     * share request.
     */
    private String type;
    private String tradeId;
    private String byUserId;

    /**
     * The activity is started only when ClickUtils.isFastClick returns true; otherwise the call
     * does nothing.
     */
    public static void toActivity(Context context, String gettingId, String pleaseId, String byUserId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ShareOrderDialogActivity.class);
            intent.putExtra("gettingId", gettingId);
            intent.putExtra("pleaseId", pleaseId);
            intent.putExtra("byUserId", byUserId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_share_order;
    }

    @Override
    protected void initViewsAndEvents() {
        // Absent extras come back as null, which TextUtils.isEmpty treats the same as an empty
        // string.
        gettingId = getIntent().getStringExtra("gettingId");
        pleaseId = getIntent().getStringExtra("pleaseId");
        byUserId = getIntent().getStringExtra("byUserId");

        // Example: gettingId null and pleaseId "88" gives type "3" and tradeId "88"; gettingId
        // "12" gives type "2" and tradeId "12" whatever pleaseId holds.
        if (TextUtils.isEmpty(gettingId)) {
            type = "3";
            tradeId = pleaseId;
        } else {
            type = "2";
            tradeId = gettingId;
        }

        // The request is asynchronous, so appShare stays null until its response arrives.
        shareHttp();
    }


    /**
     * Null until shareHttp succeeds; onViewClicked checks it before calling shareAction, which
     * reads it without a check.
     */
    private ShareBean.AppShare appShare;

    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // appShare is non-null here because shareAction, the only place this listener is
            // attached, runs only after the null check.
            String userScore = appShare.getUserScore();
            // An empty or "0" score gives a plain toast; a score such as "5" gives a long custom
            // toast reading "+5积分".
            if (TextUtils.isEmpty(userScore) || "0".equals(userScore)) {
                showMessage("分享成功");
            } else {
                // The layout is inflated with no parent because the view is handed to ToastUtils
                // rather than attached to this screen.
                View v = LayoutInflater.from(ShareOrderDialogActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvScore = v.findViewById(R.id.tv_point);
                tvTitle.setText("分享成功");
                tvScore.setText("+" + userScore + "积分");

                ToastUtils.make().setDurationIsLong(true).show(v);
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

        // Nothing happens when sharing starts; only the three outcome callbacks give feedback.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Ten ids are bound, but friend_tv and order_edit_tv have no case below, so taps on them do
     * nothing.
     */
    @OnClick({R.id.dialog_bg, R.id.friend_tv, R.id.wx_circle_tv, R.id.wx_tv, R.id.qq_tv, R.id.qq_zone_tv, R.id.order_edit_tv, R.id.order_del_tv, R.id.chat_share_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each platform case re-requests content when appShare is null and shows a message;
            // the user has to tap again once the response has arrived.
            case R.id.wx_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.WEIXIN);
                } else {
                    shareHttp();
                    showMessage("分享内容不能为空");
                }
                break;
            case R.id.wx_circle_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    shareHttp();
                    showMessage("分享内容不能为空");
                }
                break;
            case R.id.qq_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.QQ);
                } else {
                    shareHttp();
                    showMessage("分享内容不能为空");
                }
                break;
            case R.id.qq_zone_tv:
                if (appShare != null) {
                    shareAction(SHARE_MEDIA.QZONE);
                } else {
                    shareHttp();
                    showMessage("分享内容不能为空");
                }
                break;
            case R.id.chat_share_tv:
                SessionHelper.startP2PSession(mContext, byUserId);
                break;
            // The same gettingId test as in initViewsAndEvents picks which delete dialog and
            // endpoint apply.
            case R.id.order_del_tv:
                if (TextUtils.isEmpty(gettingId)) {
                    showDialog1();
                } else {
                    showDialog();
                }
                break;
            case R.id.cancel_tv:
                finish();
                break;
            // A tap on the background behaves like the back key.
            case R.id.dialog_bg:
                onBackPressed();
                break;
        }
    }

    /**
     * Confirm leaves the dialog showing and starts deleteAround for gettingId; cancel only
     * dismisses it.
     */
    private void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("删除订单");
        commonDialog.setContent("是否删除该条出行订单");
        commonDialog.setOnCancelListener("取消", dialog -> {
            dialog.dismiss();
        });
        commonDialog.setOnConfirmListener("确认", dialog -> {
            deleteAround();
        });
        commonDialog.show();
    }

    /**
     * Same flow as showDialog, but for the pleaseId order, whose deletion goes through takeDelete.
     */
    private void showDialog1() {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("删除订单");
        commonDialog.setContent("是否删除该条求带订单");
        commonDialog.setOnCancelListener("取消", dialog -> {
            dialog.dismiss();
        });
        commonDialog.setOnConfirmListener("确认", dialog -> {
            takeDelete();
        });
        commonDialog.show();
    }

    /**
     * Shows the loading dialog and deletes by gettingId. On success it closes
     * OrderRouteDetailsActivity and this activity; on failure it hides the loading dialog and
     * shows the server message.
     */
    private void deleteAround() {
        showLoadingDialog();
        HttpManager.getInstance(mContext).deleteAround(gettingId, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Once the activity is destroyed the callback does nothing, so no UI call is made
                // on a dead screen.
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                ActivityManagerUtil.getInstance().finishActivity(OrderRouteDetailsActivity.class);
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Counterpart of deleteAround that deletes by pleaseId and then closes the same two screens.
     */
    private void takeDelete() {
        showLoadingDialog();
        HttpManager.getInstance(mContext).takeDelete(pleaseId, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                ActivityManagerUtil.getInstance().finishActivity(OrderRouteDetailsActivity.class);
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Runs without a loading dialog. A success parses the JSON with Gson into ShareBean and keeps
     * its data; a failure only shows the message and leaves appShare unchanged.
     */
    private void shareHttp() {
        HttpManager.getInstance(mContext).share(type, tradeId, byUserId, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                ShareBean shareBean = GsonUtil.getGson().fromJson(result, ShareBean.class);
                appShare = shareBean.getData();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
            }
        });
    }


    /**
     * Requires appShare to be non-null. It builds a UMWeb from its URL, title and description,
     * with its image as the thumbnail, and shares it to the given platform with umShareListener as
     * the callback.
     */
    private void shareAction(SHARE_MEDIA share_media) {
        UMImage umImage = new UMImage(mContext, appShare.getImgUrl());

        UMWeb web = new UMWeb(appShare.getShareUrl());
        web.setTitle(appShare.getTitle());
        web.setThumb(umImage);
        web.setDescription(appShare.getDescription());

        new ShareAction(this).withMedia(web)
                .setPlatform(share_media)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI, so platforms that report back through an
        // activity result can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
