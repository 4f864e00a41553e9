/*
 * Shows another user's profile page: it reads the user id from the launching Intent, builds three
 * tabbed fragment pages for that id, and fetches the profile, whose data fills the header and sets
 * the follow state. A collapsing app bar fades in the toolbar colour and a compact header as it
 * scrolls. Follow and unfollow requests flip mFollow, redraw the two follow/chat buttons through
 * isFollowed, and post an EventBus event so other screens can refresh. The header widgets exist in
 * two copies, one in the expanded header and one in the toolbar, and setData keeps both in step.
 */
package com.soltelor.lvliao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.DynamicContentFragment;
import com.soltelor.lvliao.fragment.UserEntrustFragment;
import com.soltelor.lvliao.fragment.UserRouteFragment;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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

public class UserDetailsActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;

    @BindView(R.id.user_bg)
    ImageView userBg;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.followed_tv)
    TextView followedTv;
    @BindView(R.id.followed_tv1)
    TextView followedTv1;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.dianzans_tv)
    TextView dianzansTv;
    @BindView(R.id.certStatus_tv)
    TextView certStatusTv;
    @BindView(R.id.sex_type_iv)
    ImageView sexTypeIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapseActionView)
    CollapsingToolbarLayout collapseActionView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;


    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_head)
    CustomCircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.chat_tv1)
    TextView chatTv1;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_more)
    ImageView ivMore;


    private List<Fragment> list = new ArrayList<>();
    private List<String> strList = new ArrayList<>();

    private boolean mFollow;
    private String avatarUrl;
    private String id;
    private UserDialog mUserDialog;

    /**
     * Starts this screen for the given user id, passed as the "id" extra that initViewsAndEvents
     * reads. The launch goes ahead only when ClickUtils.isFastClick() returns true; otherwise the
     * call returns without starting anything.
     */
    public static void toActivity(Context context, String id) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        //设置沉浸式状态栏
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏黑色
        StatusBarUtil.statusBarDarkMode(this);

        // A null id skips this check but still reaches the fragments and getUser. Hiding llChat
        // for the signed-in user's own id keeps the chat controls off their own profile.
        id = getIntent().getStringExtra("id");
        if (id != null && id.equals(Constants.userId)) {
            llChat.setVisibility(View.GONE);
        }
        setTitleChange();

        strList.add("动态");
        strList.add("出行");
        strList.add("求带");

        // The fragments must stay in the same order as the titles in strList, because
        // TabPageAdapter receives both lists and tab positions map straight to page indexes.
        list.add(DynamicContentFragment.newInstance(false, "", "", id, "userDetail"));
        list.add(UserRouteFragment.newInstance(id));
        list.add(UserEntrustFragment.newInstance(id));
        // Each tab gets a custom view inflated from item_tab. The tab listener later looks up
        // tab_text and tab_iv inside that view, so both ids must exist in the layout.
        for (int i = 0; i < strList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(strList.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }

        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), list, strList);
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // The listener is added only after the tabs exist, so the first tab's automatic selection
        // never reached onTabSelected. Selecting tab 1 and then tab 0 drives both callbacks,
        // leaving tab 0 bold with its indicator showing and tab 1 plain. Selecting tab 0 directly
        // would only reach onTabReselected, which does nothing.
        initListener();
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
        // The header stays empty until this request answers; setData fills it from the response.
        getUser(id);


    }

    /**
     * Ties the toolbar's look to how far the app bar has collapsed, on every offset change.
     */
    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // f is the collapsed fraction, from 0 when fully expanded to 1 when fully
                // collapsed. For example, with a total scroll range of 400 and verticalOffset
                // -240, f = 0.6 and alpha = round(255 * 0.6) = 153.
                float f = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                int alpha = Math.round(255 * f);// 根据滑动计算 Alpha

                toolbar.setBackgroundColor(Color.argb(alpha, 104, 60, 245));

                // From 60% collapsed onward, the compact avatar, sex icon and name show in the
                // toolbar. The follow button is added only for other users, and it is hidden again
                // whenever the bar drops back below the threshold.
                if (f >= 0.6) {
                    ivHead.setVisibility(View.VISIBLE);
                    ivSex.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);

                    if (!id.equals(Constants.userId)) {
                        tvFollow.setVisibility(View.VISIBLE);
                    }

                } else {
                    ivHead.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                    tvFollow.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Keeps tabs and pages in sync both ways. Selecting a tab moves the pager, and swiping the
     * pager selects the tab. This does not loop, because selecting the tab that is already
     * selected only reaches the empty onTabReselected.
     */
    private void initListener() { //监听状态
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View custom = tab.getCustomView();
                // The selected tab shows in bold with its tab_iv indicator visible. The unselected
                // callback below undoes both, using INVISIBLE so the tab keeps its size.
                TextView textView = (TextView) custom.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) custom.findViewById(R.id.tab_iv);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {//Tab在未被选中的时候回调
                LogUtil.i("======我未被选中====");
                View custom = tab.getCustomView();
                TextView textView = (TextView) custom.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) custom.findViewById(R.id.tab_iv);
                textView.setTypeface(Typeface.DEFAULT);
                imageView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {//Tab已经被选中的时候再次选中回调
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {// 滑动ViewPager的时候Tab跟随改变
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Opens the gallery for one image, with camera, preview and compression on and cropping off.
     * The result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        // 选择图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                /** 开启微信风格 */
                .isWeChatStyle(true)
                /** 单选模式 */
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                /** 是否显示拍照按钮 */
                .isCamera(true)
                /** 是否开启缩放动画效果 */
                .isZoomAnim(true)
                /** 是否开启裁剪功能 */
                .isEnableCrop(false)
                /** 是否开启压缩 */
                .isCompress(true)
                .isGif(false)
                /** 小于100kb的图片不压缩 */
                .minimumCompressSize(100)
                .synOrAsy(true)//开启同步操作
                .freeStyleCropEnabled(false)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .circleDimmedLayer(false)// 是否圆形裁剪
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //图片选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty picker result arrives with null data and is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() != 0) {
                // Only the first selection is used, matching single-selection mode. The compressed
                // path is read because the picker was set to compress.
                File file = FileUtils.getFileByPath(images.get(0).getCompressPath());
                uploadPicture(file);
            }
        }
    }

    /**
     * Uploads the file with type argument "1". On success the "data" field of the JSON reply is
     * taken as the image URL and shown in the header background. A failure shows the server's
     * message.
     */
    private void uploadPicture(File file) {
        HttpManager.getInstance(this).upLoadFile(file, "1", new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean isDone) {
                // Fraction already sent. For example, total 200 and remaining 50 gives 1.0 - 0.25
                // = 0.75, logged as "75%" by the percent formatter.
                double v = 1.0 - remaining * 1.0 / total;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(v));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields an empty string when "data" is missing, in which case Glide
                    // falls back to the ic_head error drawable.
                    String fileUrl = jsonObject.optString("data");
                    Glide.with(mContext).load(fileUrl).apply(new RequestOptions().centerCrop().error(R.drawable.ic_head)).into(userBg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }


            @Override
            public void onCall(Call call) {

            }
        });
    }


    /**
     * Shows the loading dialog and closes it in both callbacks. Each callback touches the UI only
     * while isDestroy is false, since the reply can arrive after the activity is gone.
     */
    private void getUser(String id) {
        showLoadingDialog();

        HttpManager.getInstance(mContext).getUser(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    // The response is parsed as a whole UserInfoModel, and only its getData() part
                    // is passed on to setData.
                    UserInfoModel userInfoModel = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    setData(userInfoModel.getData());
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

    /**
     * Fills every header view from the profile, so it must run before anything that relies on
     * avatarUrl, mFollow or the copy button.
     */
    public void setData(UserInfoModel.UserInfo userInfo) {

        avatarUrl = userInfo.getAvatar();

        // One avatar URL drives three images: circle crops for the expanded and toolbar avatars,
        // and a centre crop as the page background. Each falls back to ic_head on error.
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(headIv);
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivHead);
        Glide.with(mContext).load(avatarUrl).apply(new RequestOptions().centerCrop().error(R.drawable.ic_head)).into(userBg);

        nameTv.setText(userInfo.getNickName());
        tvName.setText(userInfo.getNickName());
        // A blank or whitespace-only signature leaves signatureTv with whatever text the layout
        // gives it.
        if (!TextUtils.isEmpty(userInfo.getSignature().trim())) {
            signatureTv.setText(userInfo.getSignature().trim());
        }
        followedTv.setText(String.valueOf(userInfo.getFollowCount()));
        fansTv.setText(String.valueOf(userInfo.getFansCount()));
        likeTv.setText(String.valueOf(userInfo.getLikeCount()));
        dianzansTv.setText(String.valueOf(userInfo.getByLikeCount()));

        // Only a certStatus of 2 counts as verified; every other value shows the unverified text.
        if (userInfo.getCertStatus() == 2) {
            certStatusTv.setText("已实名认证");
        } else {
            certStatusTv.setText("未实名认证");
        }
        // Only the exact value "女" selects the female icon; anything else, including null, gets
        // the male icon in both places.
        if (TextUtils.equals(userInfo.getSex(), "女")) {
            sexTypeIv.setImageResource(R.mipmap.sexfemale);
            ivSex.setImageResource(R.mipmap.sexfemale);
        } else {
            sexTypeIv.setImageResource(R.mipmap.sexmale);
            ivSex.setImageResource(R.mipmap.sexmale);
        }
        //是否已经关注
        mFollow = userInfo.isFollow();
        // isFollowed must follow the assignment, because it reads mFollow to choose which buttons
        // to show.
        isFollowed();

        //旅聊号
        tvAccount.setText("旅聊号：" + userInfo.getTourchatNum());
        // The listener captures this userInfo, so it copies the number from the latest profile
        // load.
        ivCopy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", userInfo.getTourchatNum()));
            ToastUtil.showToast("旅聊号已复制到粘贴板");
        });
        // With no address object the line is hidden; otherwise it reads "女 | area" or "男 | area"
        // by the same sex test as the icons.
        if (userInfo.getUserAddress() == null) {
            tvAddress.setVisibility(View.GONE);
        } else {
            String areas = userInfo.getUserAddress().getArea();
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("女".equals(userInfo.getSex())?("女 | " +areas):("男 | " +areas));
        }

    }

    /**
     * Shows followedTv1 when not following and chatTv1 when following, never both, and sets the
     * toolbar follow button's label to match.
     */
    private void isFollowed() {
        if (mFollow) {
            followedTv1.setVisibility(View.GONE);
            chatTv1.setVisibility(View.VISIBLE);
            tvFollow.setText("已关注");

        } else {
            followedTv1.setVisibility(View.VISIBLE);
            chatTv1.setVisibility(View.GONE);
            tvFollow.setText("关注");
        }
    }


    @OnClick({R.id.back_iv, R.id.tv_follow, R.id.head_iv, R.id.followed_tv1, R.id.chat_tv1, R.id.chat_iv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            //头像
            case R.id.head_iv:
                // avatarUrl is set only by setData, so tapping the avatar before the profile
                // loads, or with an empty URL, does nothing.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    List<String> list = new ArrayList<>();
                    list.add(avatarUrl);
                    SeeImageActivity.launch(mContext, list);
                }
                break;
            case R.id.followed_tv1:
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // The loading dialog shown here is closed by addFollow's callbacks once the
                // request answers.
                showLoadingDialog();
                addFollow(id);

                break;
            case R.id.chat_tv1: //取消关注
                // Unfollowing first asks for confirmation. Only the confirm action calls
                // deleteFollow, which relies on mUserDialog being set here so it can dismiss the
                // dialog.
                mUserDialog = new UserDialog(this);
                mUserDialog.showBottomCommon(
                        "取消关注"
                        , "您确定不再关注？"
                        , "取消"
                        , "确定"
                        , v -> mUserDialog.dismiss()
                        , v -> deleteFollow(id));
                break;
            case R.id.tv_follow:
                // The toolbar button toggles: when already following it asks before unfollowing,
                // as chatTv1 does, and otherwise it follows straight away.
                if (mFollow) {
                    mUserDialog = new UserDialog(this);
                    mUserDialog.showBottomCommon(
                            "取消关注"
                            , "您确定不再关注？"
                            , "取消"
                            , "确定"
                            , v -> mUserDialog.dismiss()
                            , v -> deleteFollow(id));

                } else {
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    showLoadingDialog();
                    addFollow(id);
                }
                break;
            //聊天
            case R.id.chat_iv:
                // A chat session opens only when an id was passed in.
                if (!TextUtils.isEmpty(id)) {
                    SessionHelper.startP2PSession(mContext, id);
                }

                break;
            default:
        }
    }

    /**
     * 添加关注
     */
    private void addFollow(String friendId) {
        // On success, marks the user as followed and redraws the buttons. It then posts an event
        // with the shared add-or-delete tag and content "refresh" so listeners can reload follow
        // lists. A failure only closes the loading dialog, with no message shown.
        HttpManager.getInstance(mContext).addFollow(friendId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy){
                    closeLoadingDialog();
                    mFollow = true;
                    isFollowed();
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                    eventBean.setContent("refresh");
                    //刷新关注列表内容
                    EventBus.getDefault().post(eventBean);
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy){
                    closeLoadingDialog();
                }

            }
        });
    }

    /**
     * 取消关注
     */
    public void deleteFollow(String friendId) {
        // On success, clears the follow state, redraws the buttons and closes the confirm dialog
        // if it is still open. It then posts the same refresh event as addFollow. This path does
        // not open a loading dialog, so the closeLoadingDialog calls here have no dialog of their
        // own to close.
        HttpManager.getInstance(mContext).deleteFollow(friendId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy){
                    closeLoadingDialog();
                    mFollow = false;
                    isFollowed();
                    if (mUserDialog.isShowing()) {
                        mUserDialog.dismiss();
                    }
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                    eventBean.setContent("refresh");
                    //刷新关注列表内容
                    EventBus.getDefault().post(eventBean);
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy){
                    closeLoadingDialog();
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open; otherwise it
        // finishes.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Releases every video player, so playback in the tab fragments stops whenever the screen
        // leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user_details;
    }
}
