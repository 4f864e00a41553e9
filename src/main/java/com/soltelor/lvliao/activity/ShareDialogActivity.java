/*
 * Runs a share sheet as an activity. A tap on one of four platform buttons fetches the share
 * content once, caches it in appShare and hands it to the share SDK with umShareListener as the
 * callback. Every SDK outcome (success, error or cancel) closes the sheet, as do the cancel button
 * and the background. The item fields are read from the launching Intent in initViewsAndEvents,
 * and share sends them unchanged.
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

/**
 * The share sheet of every shareable item. The caller names the item by its type code (the
 * share call's "type": 2 trip, 3 request, 4 post, 6 group tour or AA meet, 15 goods ...), its id
 * and its owner; the share text comes from the server's share call, fetched once per sheet.
 */
public class ShareDialogActivity extends BaseActivity {

    /**
     * Item type code, item id and owner id from the Intent; they are passed as they are to
     * HttpManager.share.
     */
    private String type;
    private String tradeId;
    private String byUserId;
    /**
     * Share content from the first successful fetch. It is null until then and is reused for every
     * later platform tap, since the item fields never change while the sheet is open.
     */
    private ShareBean.AppShare appShare;

    public static void toActivity(Context context, String type, String id, String byUserId) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("byUserId", byUserId);
        context.startActivity(intent);
    }

    /**
     * datingType marks an AA meet among the type "6" items; the share call has no field for it,
     * the server tells the item by its type and id.
     */
    public static void toActivity(Context context, String type, String id, String byUserId, String datingType) {
        toActivity(context, type, id, byUserId);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_share_dialog;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        type = getIntent().getStringExtra("type");
        tradeId = getIntent().getStringExtra("id");
        byUserId = getIntent().getStringExtra("byUserId");
    }

    /**
     * The cancel text and the background view share one branch: both close the sheet without
     * sharing.
     */
    @OnClick({R.id.wx_tv, R.id.wx_circle_tv, R.id.qq_tv, R.id.qq_zone_tv, R.id.cancel_tv, R.id.dialog_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_tv:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wx_circle_tv:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq_tv:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.qq_zone_tv:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.cancel_tv:
            case R.id.dialog_bg:
                onBackPressed();
                break;
        }
    }

    private void share(SHARE_MEDIA shareMedia) {
        if (appShare != null) {
            shareAction(shareMedia);
            return;
        }
        // Only the first tap fetches, and the loading dialog stays up until the server answers.
        showLoadingDialog();
        HttpManager.getInstance(mContext).share(type, tradeId, byUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A response that arrives while isDestroy is set is dropped, so no dialog or share
                // starts on a destroyed activity.
                if (!isDestroy) {
                    closeLoadingDialog();
                    appShare = GsonUtil.getGson().fromJson(result, ShareBean.class).getData();
                    // If the reply carries no data, nothing is shared and appShare stays null, so
                    // the next tap fetches again.
                    if (appShare != null) {
                        shareAction(shareMedia);
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            }
        });
    }

    private void shareAction(SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(appShare.getShareUrl());
        // Moments and Qzone posts get getTitleExt() as the title, while chats and QQ get
        // getTitle(); for example, a tap on wx_circle_tv uses the extended title.
        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE || shareMedia == SHARE_MEDIA.QZONE) {
            web.setTitle(appShare.getTitleExt());
        } else {
            web.setTitle(appShare.getTitle());
        }
        web.setThumb(new UMImage(mContext, appShare.getImgUrl()));
        web.setDescription(appShare.getDescription());
        new ShareAction(this).withMedia(web).setPlatform(shareMedia).setCallback(umShareListener).share();
    }

    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            // appShare is non-null here, because shareAction only runs after it is set. A score
            // such as "5" shows a custom long toast reading +5积分, while an empty or "0" score
            // shows the plain success message.
            String userScore = appShare.getUserScore();
            if (!TextUtils.isEmpty(userScore) && !"0".equals(userScore)) {
                View layout = LayoutInflater.from(ShareDialogActivity.this).inflate(R.layout.dialog_reward_point_text, null);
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
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            showMessage(throwable.getMessage());
            onBackPressed();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            onBackPressed();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards platform results to the share SDK so it can finish the share and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
