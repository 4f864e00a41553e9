/*
 * Shows chat settings for one peer account passed in by intent: its display name and round avatar,
 * plus rows that open the user profile, alias editing, message search, a report screen, a
 * background picker and a clear-history dialog. The name and avatar are reloaded whenever the UI
 * kit reports a user-info or friend-list change for that account. Two observers handle this; they
 * are registered in onCreate and unregistered in onDestroy. A picked and cropped image is not
 * applied here: its path is posted as a NimChatBg event on the default EventBus.
 */
package com.soltelor.lvliao.netease.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.netease.session.search.SearchMessageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.NimChatBg;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class P2pChatSettingActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title_container)
    LinearLayout ll_title_container;
    @BindView(R.id.v_bottom_line)
    View v_bottom_line;
    @BindView(R.id.iv_avar)
    ImageView iv_avar;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Peer account id from EXTRA_ACCOUNT. Every action and both observer filters use it.
     */
    private String account;

    /**
     * Opens the settings for accountId, which is stored under EXTRA_ACCOUNT.
     */
    public static void startActivity(Context context, String accountId) {
        Intent intent = new Intent();
        intent.setClass(context, P2pChatSettingActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, accountId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_p2p_chat_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color._fff8f8f8));
        tvTitle.setText("聊天设置");
        ll_title_container.setBackgroundResource(R.color.transparent);
        v_bottom_line.setVisibility(View.GONE);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Must follow reading the extra, since updateUserInfo looks up this account.
        updateUserInfo(account);
    }

    /**
     * Sets the name at once from UserInfoHelper, then loads the avatar from the asynchronously
     * fetched UserInfo. Both observers call this again when the account changes.
     */
    private void updateUserInfo(String account) {
        tv_name.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<UserInfo>() {
            @Override
            public void onResult(boolean success, UserInfo result, int code) {
                // The callback can arrive after the screen is gone, so it returns rather than
                // loading into a destroyed activity's view.
                if (isDestroy) {
                    return;
                }
                if (success) {
                    Glide.with(mContext).load(result.getAvatar())
                            .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into(iv_avar);
                } else {
                    // On failure an empty string is loaded, so the load fails and the ic_head
                    // error drawable shows, circle-cropped like a real avatar.
                    Glide.with(mContext).load("").apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into(iv_avar);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregistration in onDestroy. Skipping either leaves
        // observers attached to the UI kit.
        registerObservers(true);
    }

    @OnClick({R.id.back_iv, R.id.rl_info_container, R.id.rl_set_remark, R.id.rl_set_chat_bg, R.id.rl_search_chat_msg, R.id.rl_complaints, R.id.rl_clear_chat_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_info_container:
                UserDetailsActivity.toActivity(this, account);
                break;
            case R.id.rl_set_remark:
                // Alias editing is offered only for accounts the friend service reports as
                // friends. Other accounts get a toast instead.
                if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
                    NoteSettingActivity.startActivity(this, account);
                } else {
                    ToastHelper.showToast(this, "只有关注才可以修改TA的备注哦");
                }
                break;
            case R.id.rl_set_chat_bg:
                openPictureSelector();
                break;
            case R.id.rl_search_chat_msg:
                SearchMessageActivity.start(this, account, SessionTypeEnum.P2P);
                break;
            case R.id.rl_complaints:
                // Reports the peer, passing the logged-in user id from Constants and the fixed
                // type argument "5".
                ReportActivity.toActivity(this, account, Constants.userId, "5");
                break;
            case R.id.rl_clear_chat_msg:
                clearChatMsg(account);
                break;
        }
    }

    /**
     * Opens the gallery for a single image with camera, preview, crop and compression on and GIFs
     * off. Cropping starts at 1:1, but free-style crop lets the user change the ratio. The result
     * returns to onActivityResult under CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            // An event is posted only when exactly one item was selected and it has a non-empty
            // crop path. Anything else is ignored.
            if (resultList.size() == 1) {
                String cutPath = resultList.get(0).getCutPath();
                if (!TextUtils.isEmpty(cutPath)) {
                    NimChatBg nimChatBg = new NimChatBg();
                    nimChatBg.setPath(cutPath);
                    // Posted rather than applied: whatever subscribes to NimChatBg on the default
                    // bus sets the chat background.
                    EventBus.getDefault().post(nimChatBg);
                }
            }
        }
    }

    /**
     * 删除消息记录
     *
     * @param account
     */
    private void clearChatMsg(final String account) {
        // Asks for confirmation first. The dialog cannot be dismissed by touching outside, and
        // cancel does nothing.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("提醒");
        dialog.setContent("确定要清空吗？");
        dialog.setOnCancelListener("取消", dialog1 -> {

        });
        dialog.setOnConfirmListener("确定", dialog1 -> {
            // Clears the stored P2P history for this account, then tells MessageListPanelHelper so
            // any open message list for it clears too.
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P, true);
            MessageListPanelHelper.getInstance().notifyClearMessages(account);
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * One method handles both directions: true registers and false unregisters the same two
     * observer instances, which is why they are held in fields.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Changes that do not include this account are ignored.
            if (!accounts.contains(account)) {
                return;
            }
            updateUserInfo(account);
        }
    };

    /**
     * Added, updated, deleted, blacklisted and unblacklisted events for this account all trigger
     * the same name and avatar refresh.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            if (!accounts.contains(account)) {
                return;
            }
            updateUserInfo(account);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            if (!accounts.contains(account)) {
                return;
            }
            updateUserInfo(account);
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            if (!accounts.contains(account)) {
                return;
            }
            updateUserInfo(account);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            if (!accounts.contains(account)) {
                return;
            }
            updateUserInfo(account);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observers registered in onCreate, so they no longer refer to this
        // activity.
        registerObservers(false);
    }
}
