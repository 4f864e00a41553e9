/*
 * Shows a tour guide's profile page. initViewsAndEvents reads the user id from the launching
 * Intent, fetches that guide's certification data and hands it to setData, which fills the header,
 * an address summary line and a column of certificate images. An AppBarLayout offset listener
 * fades the toolbar in and shows a compact avatar and name as the header collapses. Clicks reach
 * onViewClicked, which opens chat or the avatar viewer, or sends follow and unfollow requests
 * whose callbacks update mFollow and post an EventBus event on success. The fields mFollow, id,
 * avatarUrl and mUserDialog carry state between the load, the click handler and the network
 * callbacks.
 */
package com.soltelor.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.soltelor.guide.adapter.GuideCenterPicAdapter;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 导游个人中心
 * */
public class GuideUserCenterActivity extends BaseActivity {
    /**
     * Large circular avatar in the expanded header; tapping it opens the avatar in the image
     * viewer.
     */
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.sex_type_iv)
    ImageView sexTypeIv;
    @BindView(R.id.user_bg)
    ImageView userBg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.chat_iv)
    ImageView chatIv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.followed_tv1)
    TextView followedTv1;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Compact avatar, shown in the toolbar together with ivSex and tvName only once the header is
     * at least 60% collapsed.
     */
    @BindView(R.id.iv_head)
    CustomCircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.chat_tv1)
    TextView chatTv1;
    /**
     * Holds the certificate images; setData removes and rebuilds its children.
     */
    @BindView(R.id.ll_pics)
    LinearLayout llPics;
    /**
     * Hidden when the viewed id equals Constants.userId.
     */
    @BindView(R.id.ll_chat)
    LinearLayout llChat;

    /**
     * Unfollow confirmation dialog, created anew on each unfollow tap and read again by
     * deleteFollow's success callback to dismiss it.
     */
    private UserDialog mUserDialog;
    /**
     * Set from the loaded data and again after follow or unfollow succeeds; the tv_follow case
     * chooses between following and unfollowing by it.
     */
    private boolean mFollow;
    /**
     * id is the viewed user's id from the "id" extra; avatarUrl stays null until setData runs, so
     * an avatar tap before the profile loads does nothing.
     */
    private String id, avatarUrl;
    private GuideCenterPicAdapter mAdapter;

    /**
     * Starts this screen for userId only when ClickUtils.isFastClick() returns true; otherwise the
     * call does nothing. The id travels as the "id" extra read by initViewsAndEvents.
     */
    public static void toActivity(Context context, String userId) {
        if (ClickUtils.isFastClick()) {
            Intent starter = new Intent(context, GuideUserCenterActivity.class);
            starter.putExtra("id", userId);
            context.startActivity(starter);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        id = getIntent().getStringExtra("id");
        // The null check guards the equals call when the extra is absent; a null Constants.userId
        // simply gives false.
        if (id != null && id.equals(Constants.userId)) {
            llChat.setVisibility(View.GONE);
        }
        // The offset listener is registered before the request, so the header responds to
        // scrolling while data loads.
        setTitleChange();
        getGuideUserInfo(id);
    }

    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent measures how far the header has collapsed, from 0 when fully expanded to
                // 1 when fully collapsed; an offset of -150 with a scroll range of 300 gives 0.5.
                float percent = Float.valueOf(Math.abs(verticalOffset * 1.0f)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                // The toolbar keeps one RGB colour and only its alpha follows the collapse:
                // percent 0.5 gives alpha round(127.5) = 128, percent 1 gives 255.
                toolbar.setBackgroundColor(Color.argb(Math.round(percent * 255), 0x68, 0x3C, 0xF5));
                // From 0.6 upward the compact avatar, sex icon and name appear; with a range of
                // 300 that starts at offset -180.
                if (percent >= 0.6) {
                    ivHead.setVisibility(View.VISIBLE);
                    ivSex.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    ivHead.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                }

            }
        });
    }

    /*开启照片选择*/
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())//图片加载
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)//裁剪
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)
                .circleDimmedLayer(false)
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() == 0) return;//未选择直接返回
            uploadPicture(FileUtils.getFileByPath(selectList.get(0).getCompressPath()));
        }
    }

    private void uploadPicture(File file) {
        HttpManager.getInstance(this).upLoadFile(file, "1", new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean done) {
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format((1 - (current * 1d / total))));
            }

            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String fileUrl = jsonObject.optString("data");
                    /*设置用户背景*/
                    Glide.with(mContext).load(fileUrl).apply(new RequestOptions().centerCrop().error(R.drawable.ic_head)).into(userBg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Shows the loading dialog, then requests the guide's info; the success path parses the JSON
     * with Gson into CertificationBean and passes its data to setData.
     */
    private void getGuideUserInfo(String userId) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).getUserTourGuideInfo(userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Callbacks can arrive after the activity is gone; returning on isDestroy keeps
                // them from touching views.
                if (isDestroy)
                    return;
                if (result == null) {
                    return;
                }
                closeLoadingDialog();
                CertificationBean userTourGuideBean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                setData(userTourGuideBean.getData());
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Fills every header view from one response and rebuilds the certificate column; it also
     * records avatarUrl and mFollow for the click handler.
     */
    public void setData(CertificationBean.Data data) {
        avatarUrl = data.getUserAvatar();
        // The same avatar URL is loaded three times: circle-cropped for the large and compact
        // avatars, and center-cropped as the header background, each falling back to ic_head on
        // error.
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(headIv);
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivHead);
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().centerCrop().error(R.drawable.ic_head)).into(userBg);
        nameTv.setText(data.getUserNickName());
        tvName.setText(data.getUserNickName());
        // The synopsis is trimmed for both the emptiness check and display, so a blank synopsis
        // leaves signatureTv unchanged.
        if (!TextUtils.isEmpty(data.getSynopsis().trim()))
            signatureTv.setText(data.getSynopsis().trim());
        // Only the exact female label selects the female icon; any other value, including null,
        // gets the male icon.
        if (TextUtils.equals(data.getSex(), "女")) {
            sexTypeIv.setImageResource(R.mipmap.sexfemale);
            ivSex.setImageResource(R.mipmap.sexfemale);
        } else {
            sexTypeIv.setImageResource(R.mipmap.sexmale);
            ivSex.setImageResource(R.mipmap.sexmale);
        }
        // mFollow is whether the signed-in user follows this one, and isFollowed() then hides the
        // follow and chat controls.
        mFollow = data.isFollow();
        isFollowed();
        // Builds one line from optional parts joined by " | ": address "A", yearNum 5, empty
        // language and guide number "12" give "A | 带团5年 | 导游号:12". Empty parts and a yearNum of
        // zero or less are left out.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(data.getAddress())) {
            builder.append(data.getAddress());
        }
        if (data.getYearNum() > 0) {
            builder.append(" | 带团" + data.getYearNum() + "年");
        }
        if (!TextUtils.isEmpty(data.getLanguage())) {
            builder.append(" | " + data.getLanguage());
        }
        if (!TextUtils.isEmpty(data.getTourConductorNum())) {
            builder.append(" | " + "导游号:" + data.getTourConductorNum());
        }
        tvAddress.setText(builder.toString());
        // With no certificate images the method stops here, after the header has already been
        // filled.
        if (data.getUserCertImgList() == null || data.getUserCertImgList().size() <= 0) {
            return;
        }
        List<CertificationBean.Data.UserCertImgList> imgList = data.getUserCertImgList();
        // Existing image views are removed first, so a repeated call does not append duplicates.
        llPics.removeAllViews();
        // All URLs are collected before any view is built, so each image's click can open the
        // viewer with the full list.
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            arrayList.add(imgList.get(i).getImgUrl());
        }
        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            // With adjustViewBounds and wrap_content each image keeps its aspect ratio within 340
            // by 1000 dp, with 15 dp of space below it.
            imageView.setMaxWidth(SizeUtils.dp2px(340f));
            imageView.setMaxHeight(SizeUtils.dp2px(1000f));
            String url = imgList.get(i).getImgUrl();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(15f));
            imageView.setLayoutParams(layoutParams);
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 8));
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .error(R.mipmap.default_image)//加载失败展示的图片
                    .into(imageView);
            // The loop index is copied into a final local for the lambda; tapping image i opens
            // the viewer at position i of arrayList.
            int finalI = i;
            imageView.setOnClickListener(v -> {
                SeeImageActivity.launch(this, arrayList, finalI);
            });
            llPics.addView(imageView);
        }
    }

    /**
     * Hides the follow button, the unfollow button and the chat icon regardless of mFollow;
     * setData and both follow callbacks call it after changing mFollow.
     */
    private void isFollowed() {
        followedTv1.setVisibility(View.GONE);
        chatTv1.setVisibility(View.GONE);
        chatIv.setVisibility(View.GONE);
    }

    /**
     * One click handler for the six views the binding class wires up; each case matches one view
     * id.
     */
    @OnClick({R.id.back_iv, R.id.chat_iv, R.id.followed_tv1, R.id.head_iv, R.id.tv_follow, R.id.chat_tv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.chat_iv:
                // Chat opens a one-to-one session only when an id was passed in.
                if (!TextUtils.isEmpty(id))
                    SessionHelper.startP2PSession(mContext, id);
                break;
            case R.id.chat_tv1:
                // The cancel lambda only dismisses; the confirm lambda calls deleteFollow, whose
                // success callback dismisses the dialog.
                mUserDialog = new UserDialog(this);
                mUserDialog.showBottomCommon("取消关注", "您确定不再关注？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    deleteFollow(id);
                });
                break;
            case R.id.followed_tv1:
                if (TextUtils.isEmpty(id))
                    return;
                // The loading dialog shown here is closed by addFollow's success or failure
                // callback.
                showLoadingDialog();
                addFollow(id);
                break;
            case R.id.head_iv:
                // avatarUrl is empty before setData runs, so the tap is ignored then.
                if (TextUtils.isEmpty(avatarUrl))
                    break;
                List<String> arrayList = new ArrayList<>();
                arrayList.add(avatarUrl);
                SeeImageActivity.launch(mContext, arrayList);
                break;
            case R.id.tv_follow:
                // Acts as a toggle: when already following it asks to unfollow, otherwise it
                // follows directly, the same way as followed_tv1.
                if (mFollow) {
                    mUserDialog = new UserDialog(this);
                    mUserDialog.showBottomCommon("取消关注", "您确定不再关注？", "取消", "确定", v -> {
                        mUserDialog.dismiss();
                    }, v -> {
                        deleteFollow(id);
                    });
                } else {
                    if (TextUtils.isEmpty(id))
                        return;
                    showLoadingDialog();
                    addFollow(id);
                }
                break;
        }
    }

    /**
     * Sends the follow request. On success it sets mFollow to true, reapplies the visibility rule
     * and posts an EventBean with the follow tag and content "refresh" for EventBus subscribers.
     * On failure it only closes the loading dialog.
     */
    private void addFollow(String id) {
        HttpManager.getInstance(mContext).addFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
                mFollow = true;
                isFollowed();
                EventBean eventBean = new EventBean();
                eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                eventBean.setContent("refresh");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
            }
        });
    }

    /**
     * Mirrors addFollow: success sets mFollow to false, dismisses the confirmation dialog if it is
     * still showing and posts the same tag, so subscribers handle follow and unfollow alike.
     */
    public void deleteFollow(String id) {
        HttpManager.getInstance(mContext).deleteFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
                mFollow = false;
                isFollowed();
                // Both click paths that reach deleteFollow create mUserDialog before the request
                // is sent.
                if (mUserDialog.isShowing()) {
                    mUserDialog.dismiss();
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                eventBean.setContent("refresh");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_user_center;
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled the back press, the screen stays open;
        // otherwise the activity finishes directly.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Releases all video players before the base class's pause handling runs.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }
}
