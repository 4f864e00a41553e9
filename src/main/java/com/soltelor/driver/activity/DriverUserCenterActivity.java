/*
 * Shows another user's profile: one request loads the user's certification and car details into
 * the header, and a paged request fills a vertical RecyclerView of image addresses with
 * pull-to-refresh and load-more. The paging fields startIndex, pageSize and isLoadMore are shared
 * by the refresh listener, getImgList and setData(List), so the offset is moved before a request
 * and moved back when it fails. Scrolling the app bar fades in the toolbar colour and switches on
 * a compact header. Follow and unfollow go through HttpManager and post an EventBus event on
 * success. The view fields are filled by DriverUserCenterActivity_ViewBinding.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.soltelor.dating.bean.ResponseBeanListString;
import com.soltelor.driver.adapter.DriverCenterPicAdapter;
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
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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

public class DriverUserCenterActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_head)
    CustomCircleImageView ivHead;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.sex_type_iv)
    ImageView sexTypeIv;
    @BindView(R.id.user_bg)
    ImageView userBg;
    @BindView(R.id.tv_name)
    TextView tvName;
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
    @BindView(R.id.chat_tv1)
    TextView chatTv1;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Offset of the next image page. Load-more adds pageSize to it and refresh sets it to 0, so
     * after two load-mores it is 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Set by load-more so that setData(List) and the failure handler know the reply should be
     * appended. Whichever of them handles the reply clears it.
     */
    private boolean isLoadMore;
    private DriverCenterPicAdapter mAdapter;
    /**
     * User id from the "id" extra. It is used for the info request, the image pages, follow and
     * unfollow, and the chat session.
     */
    private String id;
    private UserDialog mUserDialog;
    /**
     * Follow state from the last info load or follow or unfollow call. tv_follow reads it to
     * choose between the unfollow dialog and a follow request.
     */
    private boolean mFollow;
    /**
     * Set by setData(Data). The head_iv click opens the viewer only when this is non-empty.
     */
    private String avatarUrl;


    /**
     * desc 跳转
     **/
    public static void toActivity(Context context, String id) {
        // The activity starts only when ClickUtils.isFastClick() returns true; otherwise this call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DriverUserCenterActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_user_center;
    }




    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        String stringExtra = getIntent().getStringExtra("id");
        id = stringExtra;
        // Viewing your own profile (id equals Constants.userId) hides the chat row. A null id
        // skips the comparison.
        if (stringExtra!=null&&stringExtra.equals(Constants.userId)){
            llChat.setVisibility(View.GONE);
        }
        mAdapter = new DriverCenterPicAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        List<String> list = new ArrayList<>();

        // The adapter starts with an empty list until the first page arrives.
        mAdapter.addData(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset moves ahead before the request. onReqFailed moves it back with
                // Math.max(0, ...), so a failed page is asked for again: 20 goes to 40, the
                // request fails, and it returns to 20.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getImgList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh only resets the offset, so setData(List) takes its replace branch unless
                // a load-more flag is still set.
                startIndex = 0;
                getImgList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped image opens in the viewer as a one-item list at index 0.
                String item = (String) adapter.getItem(position);
                List<String> list = new ArrayList<>();
                list.add(item);
                SeeImageActivity.launch(mContext, list, 0);
            }
        });
        // The info request and the first image page go out together. Neither waits for the other,
        // since each writes to different views.
        setTitleChange();
        getDriverUserInfo(id);
        getImgList();
    }

    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // ratio is 0 when the bar is fully expanded and 1 when fully collapsed. For
                // example, offset -150 with a scroll range of 300 gives 0.5, and Math.round(127.5)
                // gives alpha 128.
                float ratio = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Color.argb(Math.round(ratio * 255), 0x68, 0x3c, 0xf5));
                // The compact avatar, sex icon and name appear once the bar is 60% or more
                // collapsed, and are gone below that.
                if (ratio>=0.6){
                    ivHead.setVisibility(View.VISIBLE);
                    ivSex.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                }else {
                    ivHead.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Picks a single image, compressed and uncropped. The result comes back to onActivityResult
     * with request code CHOOSE_REQUEST.
     */
    private void openPictureSelector(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(false)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends handling before the request code is checked.
        if (data==null)return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection is ignored. Otherwise only the first item's compressed file is
            // uploaded.
            if (selectList.size()==0){
                return;
            }
            uploadPicture(FileUtils.getFileByPath(selectList.get(0).getCompressPath()));

        }
    }
    private void uploadPicture(File file){
        HttpManager.getInstance(this).upLoadFile(file, "1", new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean done) {
                double a = current*1.0/total;
                double b = 1.0-a;
                NumberFormat nt = NumberFormat.getPercentInstance();
                LogUtil.e("进度"+nt.format(b));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "data" field of the reply is loaded as an image into the background
                    // view. A parse or load error is printed and the view is left as it was.
                    String data = jsonObject.optString("data");
                    Glide.with(mContext)
                            .load(data)
                            .apply(new RequestOptions().centerCrop()
                                    .error(R.drawable.ic_head))
                            .into(userBg);
                }catch (Exception e){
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
    private void getDriverUserInfo(String id) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).getUserCertCarInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Replies that arrive after the activity is destroyed are dropped.
                if (isDestroy)return;
                if (result == null) return;
                closeLoadingDialog();
                // The whole reply is parsed with Gson, and only its Data part goes to the header
                // overload of setData.
                CertificationBean certificationBean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                setData(certificationBean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    private void getImgList() {
        // Asks for pageSize items starting at startIndex. The "1" argument is passed on as it is.
        HttpManager.getInstance(mContext).getAbilityImgList(id, "1", startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                if (result == null) return;
                ResponseBeanListString responseBeanListString = GsonUtil.getGson().fromJson(result, ResponseBeanListString.class);
                // The parsed list goes to setData(List), which chooses between append and replace
                // from isLoadMore.
                setData(responseBeanListString.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                // A failed load-more clears the flag, moves the offset back one page and closes
                // the footer as failed. Any other failure closes the refresh header as failed.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex = Math.max(0, startIndex - pageSize);
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
                showMessage(errorMsg);
            }
        });
    }

    private void setData(List<String> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize marks the end of the list. For example, 12 items with
            // pageSize 20 stops further load-more.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            mAdapter.addData(data);
        } else {
            // The first load and every refresh replace the adapter's contents, then close the
            // refresh header.
            mAdapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Fills the header from the info reply. The same avatar address goes into three views:
     * circle-cropped for the two head images and center-cropped for the background, each with
     * ic_head on error.
     */
    public void setData(CertificationBean.Data data) {
        avatarUrl = data.getUserAvatar();
        Glide.with(mContext)
                .load(avatarUrl)
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.ic_head))
                .into(headIv);
        Glide.with(mContext)
                .load(avatarUrl)
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.ic_head))
                .into(ivHead);
        Glide.with(mContext)
                .load(avatarUrl)
                .apply(new RequestOptions().centerCrop()
                        .error(R.drawable.ic_head))
                .into(userBg);
        nameTv.setText(data.getUserNickName());
        tvName.setText(data.getUserNickName());
        // The synopsis is trimmed before the check, so a whitespace-only synopsis leaves
        // signatureTv unchanged.
        if (!TextUtils.isEmpty(data.getSynopsis().trim())) {
            signatureTv.setText(data.getSynopsis().trim());
        }
        // Only the value "女" selects the female icons for both sex views. Any other value, null
        // included, gives the male icons.
        if (TextUtils.equals(data.getSex(), "女")) {
            sexTypeIv.setImageResource(R.mipmap.sexfemale);
            ivSex.setImageResource(R.mipmap.sexfemale);

        } else {
            sexTypeIv.setImageResource(R.mipmap.sexmale);
            ivSex.setImageResource(R.mipmap.sexmale);
        }
        // Whether the signed-in user follows this one: tv_follow then asks for confirmation to
        // unfollow, else it sends a follow request.
        mFollow = data.isFollow();
        // The stored state is not used here; isFollowed only hides views.
        isFollowed();
        // Each present part is joined with " | ". An address, a year count of 5 and a car type
        // give the address, then the driving-years label with 5, then the type.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.getAddress())) {
            sb.append(data.getAddress());
        }
        if (data.getYearNum() > 0) {
            sb.append(" | " + "驾龄" + data.getYearNum() + "年");
        }

        if (!TextUtils.isEmpty(data.getCarTypeName())) {
            sb.append(" | " + data.getCarTypeName());
        }
        if (!TextUtils.isEmpty(data.getCarName())) {
            sb.append(" | " + data.getCarName());
        }
        tvAddress.setText(sb.toString());
    }

    /**
     * Hides the follow button, the unfollow button and the chat icon every time it runs, whatever
     * mFollow holds.
     */
    private void isFollowed() {
        followedTv1.setVisibility(View.GONE);
        chatTv1.setVisibility(View.GONE);
        chatIv.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_iv, R.id.chat_iv, R.id.chat_tv1, R.id.followed_tv1, R.id.tv_follow, R.id.head_iv})
    public void onViewClicked(View view) {
        // All six bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.chat_iv:
                // Opens a one-to-one chat with this user only when an id is present.
                if (!TextUtils.isEmpty(id)) {
                    SessionHelper.startP2PSession(mContext, id);
                }
                break;
            case R.id.chat_tv1:
                // Opens a confirmation dialog. Cancel just dismisses it, and confirm calls
                // deleteFollow, which dismisses it on success.
                mUserDialog = new UserDialog(this);
                mUserDialog.showBottomCommon("取消关注", "您确定不再关注？", "取消", "确定", v -> mUserDialog.dismiss(), v -> {
                    deleteFollow(id);
                });
                break;
            case R.id.followed_tv1:
                // The loading dialog is shown here, and addFollow's callbacks close it.
                if (TextUtils.isEmpty(id)) return;
                showLoadingDialog();
                addFollow(id);
                break;
            case R.id.tv_follow:
                // Already following means confirm an unfollow; not following means send a follow
                // request straight away.
                if (mFollow){
                    mUserDialog = new UserDialog(this);
                    mUserDialog.showBottomCommon("取消关注", "您确定不再关注？", "取消", "确定", v -> mUserDialog.dismiss(), v -> {
                        deleteFollow(id);
                    });
                }else {
                    if (TextUtils.isEmpty(id)) return;
                    showLoadingDialog();
                    addFollow(id);
                }
                break;
            case R.id.head_iv:
                // The avatar opens in the viewer only after setData(Data) has stored a non-empty
                // address.
                if (!TextUtils.isEmpty(avatarUrl)){
                    List<String> list = new ArrayList<>();
                    list.add(avatarUrl);
                   SeeImageActivity.launch(mContext, list);
                }
                break;
        }
    }

    private void addFollow(String id) {
        // On success it records the follow and posts a refresh event. On failure it only closes
        // the loading dialog, and mFollow stays as it was.
        HttpManager.getInstance(mContext).addFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                closeLoadingDialog();
                mFollow = true;
                isFollowed();
                EventBean eventBean = new EventBean();
                // The same tag and "refresh" content are posted by deleteFollow, so a subscriber
                // to this tag sees both follow and unfollow.
                eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                eventBean.setContent("refresh");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
            }
        });
    }



    /**
     * description  删除关注
     */
    public void deleteFollow(String id) {

        // This is reached only from the confirm button of a dialog stored in mUserDialog. That is
        // why the success path can check and dismiss that dialog.
        HttpManager.getInstance(mContext).deleteFollow(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                closeLoadingDialog();
                // Clearing the flag makes the next tv_follow click send a follow request instead
                // of showing the dialog.
                mFollow = false;
                isFollowed();
                if (mUserDialog.isShowing()) {
                    mUserDialog.dismiss();
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("user_details_activity_follow_add_or_delete_success");
                eventBean.setContent("refresh");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the player has handled the press and the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }


    @Override
    protected void onPause() {
        // Playing videos are released before the pause is passed on to the superclass.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }
}
