/*
 * A single screen collects a text and a few pictures or videos, then posts them as one of three
 * requests chosen by the "from" extra: 1 sends a comment for a meet, 2 sends a comment for a group
 * item shown with its image and title and lets the user pick anonymity, and any other value sends
 * a complaint. Each picked file is uploaded right away. The returned URL replaces the media path,
 * and upLoadSuccess keeps models sorted by slot and reloads the picture grid. On commit, the
 * grid's current items become the image list of the chosen request, so uploads should finish
 * before the user commits.
 */
package com.soltelor.dating.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.DatingCommitBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from getContentViewID's layout before initViewsAndEvents runs, so
 * the fields below are usable there.
 */
public class ReportDatingActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(com.tellerex.yyblib.R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_unsee)
    RelativeLayout rlUnsee;

    /**
     * Holds the uploaded items sorted by their slot position. remove() drops the entry at the grid
     * index, so this list must stay in the same order as the grid.
     */
    private List<PictureModel> models = new ArrayList<>();

    /**
     * Bound to the main looper. The upload callbacks post dialog and grid updates through it.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper()); // 声明handler对象
    /**
     * One id reused for every id field of the request: id, meet, order or group id, depending on
     * the mode.
     */
    private String shopId;
    private TranBean data;
    /**
     * The mode selector. It defaults to 0 when the extra is absent, which falls into the complaint
     * branch.
     */
    private int from;
    /**
     * The anonymity toggle, flipped by rlUnsee. Only mode 2 sends it.
     */
    private boolean isChoose;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(ReportDatingActivity.this, this.getResources().getColor(com.just.agentweb.R.color.white));
        shopId = getIntent().getStringExtra("shopId");
        from = getIntent().getIntExtra("from", 0);
        // Only the second toActivity overload puts this extra. Mode 2 dereferences it below, so
        // mode 2 must be started through that overload.
        data = (TranBean) getIntent().getSerializableExtra("data");
        if (from == 1) {
            tvTitle.setText("我也来说说");
            titleDescriptionEt.setHint("快来说说你以前的体验和感受吧\n偷偷告诉你，添加图片更容易被推荐哦~");
        } else if (from == 2) {
            rlInfo.setVisibility(View.VISIBLE);
            rlUnsee.setVisibility(View.VISIBLE);
            // Loads the item image with corners rounded by 6 and shows the default image if
            // loading fails.
            Glide.with(mContext).load(data.getImgUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6))).error(R.mipmap.default_image).into(ivBg);
            tvName.setText(data.getTitle());
            ivChoose.setImageResource(R.mipmap.icon_choosew);
            tvTitle.setText("发表评论");
            titleDescriptionEt.setHint("感觉怎么样？和大家分享一下~");
        } else {
            tvTitle.setText("举报");
            titleDescriptionEt.setHint("为帮助审核人员尽快处理，\n请在此输入详细的举报说明哦(必填)");
        }

        backIv.setOnClickListener(view -> {
            finish();
        });

        // Each tap flips isChoose and swaps the icon. Mode 2 starts unselected, with the icon set
        // above.
        rlUnsee.setOnClickListener(view -> {
            if (isChoose) {
                isChoose = false;
                ivChoose.setImageResource(R.mipmap.icon_choosew);
            } else {
                isChoose = true;
                ivChoose.setImageResource(R.mipmap.select_t);
            }
        });

        btnCommit.setOnClickListener(v -> {
            String shopTitle = titleDescriptionEt.getText().toString().trim();
            // The text is trimmed first, so text made only of whitespace counts as empty and
            // blocks the submit in all three modes.
            if (TextUtils.isEmpty(shopTitle)) {
                ToastUtil.showToast("请填写信息");
                return;
            }
            if (from == 1) {
                // The same shopId fills id, meet id and order id.
                CommentBean data = new CommentBean();
                data.setContent(shopTitle);
                data.setId(shopId);
                data.setMeetId(shopId);
                data.setOrderId(shopId);
                // The image list is attached only when the grid has items; otherwise the field is
                // left unset in the JSON.
                if (mPic.getData().size() > 0) {
                    data.setLlAameetCommentImgList(getUrlListCommit());
                }
                showLoadingDialog();
                HttpManager.getInstance(this).addAaComment(GsonUtil.getGson().toJson(data),"",
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                // Stops UI work once the activity is destroyed, and ignores a null
                                // body.
                                if (isDestroy) return;
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                closeLoadingDialog();
                                EventBean eventBean = new EventBean();
                                // The event is posted before the code is checked, so listeners
                                // refresh even when the server reports a non-zero code.
                                eventBean.setTag("personal_dating_add_comment_success");
                                eventBean.setContent("refresh");
                                EventBus.getDefault().post(eventBean);
                                // data carries the points awarded. A non-empty value other than
                                // "0" shows the custom long toast; for example, data "5" shows
                                // "+5" followed by the points label. Otherwise the server message
                                // is shown, or the default text when it is empty.
                                if (!TextUtils.isEmpty(bean.getData()) && !"0".equals(bean.getData())) {
                                    View cityView = LayoutInflater.from(ReportDatingActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                    TextView tv_title = cityView.findViewById(R.id.tv_title);
                                    TextView tv_point = cityView.findViewById(R.id.tv_point);
                                    tv_title.setText("新增AA相约评论");
                                    tv_point.setText("+" + bean.getData() + "积分");
                                    ToastUtils.make().setDurationIsLong(true).show(cityView);
                                } else {
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "评论成功" : bean.getMessage());
                                }
                                // Only code 0 closes the screen; any other code keeps the text and
                                // pictures so the user can retry.
                                if (bean.getCode() == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                closeLoadingDialog();
                                showMessage(errorMsg);
                            }
                        });
            } else if (from == 2) {
                CommentBean data = new CommentBean();
                data.setContent(shopTitle);
                data.setId(shopId);
                data.setOrderId(shopId);
                data.setSpellgroupId(shopId);
                // Selected maps to "0" and unselected to "1". For example, tapping rlUnsee once
                // sends anonymous "0".
                if (isChoose) {
                    data.setAnonymous("0");
                } else {
                    data.setAnonymous("1");
                }
                if (mPic.getData().size() > 0) {
                    data.setLlSpellgroupCommentImgList(getUrlListGroup());
                }
                showLoadingDialog();
                HttpManager.getInstance(this).addGroupComment(GsonUtil.getGson().toJson(data),"",
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (isDestroy) return;
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                closeLoadingDialog();
                                EventBean eventBean = new EventBean();
                                eventBean.setTag("spell_group_add_comment_success");
                                eventBean.setContent("refresh");
                                EventBus.getDefault().post(eventBean);
                                if (!TextUtils.isEmpty(bean.getData()) && !"0".equals(bean.getData())) {
                                    View cityView = LayoutInflater.from(ReportDatingActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                    TextView tv_title = cityView.findViewById(R.id.tv_title);
                                    TextView tv_point = cityView.findViewById(R.id.tv_point);
                                    tv_title.setText("新增拼团活动评论");
                                    tv_point.setText("+" + bean.getData() + "积分");
                                    ToastUtils.make().setDurationIsLong(true).show(cityView);
                                } else {
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "评论成功" : bean.getMessage());
                                }
                                if (bean.getCode() == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                closeLoadingDialog();
                                showMessage(errorMsg);
                            }
                        });
            } else {
                //举报
                DatingCommitBean data = new DatingCommitBean();
                // Complaints always use type 1. Unlike the comment modes, the second argument is
                // the stored USER_ID rather than an empty string.
                data.setId(shopId);
                data.setComplaintType(1);
                data.setContent(shopTitle);
                if (mPic.getData().size() > 0) {
                    data.setLlComplaintImgList(getUrlList());
                }
                showLoadingDialog();
                HttpManager.getInstance(this).addAaMeetComplaint(GsonUtil.getGson().toJson(data),
                        SPUtils.getInstance().getString("USER_ID"),
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (isDestroy) return;
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                // A complaint shows no points toast and posts no refresh event. It
                                // shows the message before the dialog is closed.
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "举报成功" : bean.getMessage());
                                closeLoadingDialog();

                                if (bean.getCode() == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                closeLoadingDialog();
                                showMessage(errorMsg);
                            }
                        });
            }
        });
        addPic();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_report_dating;
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true. No TranBean is passed, so
     * this overload suits modes other than 2.
     */
    public static void toActivity(Context context, String id, int from) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ReportDatingActivity.class);
            intent.putExtra("shopId", id);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    /**
     * Also carries the TranBean that mode 2 reads back with getSerializableExtra.
     */
    public static void toActivity(Context context, String id, int from, TranBean data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ReportDatingActivity.class);
            intent.putExtra("shopId", id);
            intent.putExtra("from", from);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }


    /**
     * Sets a three-column grid with setMaxSize(3) and routes grid taps, removals and the add
     * button to the handlers below.
     */
    private void addPic() {
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {

            @Override
            public void click(int currentItemPos, PictureModel currentItemData, List<PictureModel> itemLists) {
                // Previews only the tapped item, passing its image as a single-element URL list.
                if (itemLists.size() > 0) {
                    List<String> listUrl = new ArrayList<>();
                    listUrl.add(itemLists.get(currentItemPos).getImage().toString());
                    SeeImageActivity.launch(mContext,listUrl);
                }
            }

            @Override
            public void remove(int currentItemPos, List lists) {
                try {
                    // An index that is out of range for models is caught and logged, so removal
                    // never crashes the screen.
                    models.remove(currentItemPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int currentItemPos, List lists) {
                // The position the view reports is passed on unchanged and becomes the picker's
                // maxSelectNum.
                open(currentItemPos);
            }
        });
    }


    /**
     * Requests storage read, write and camera permissions. The picker opens only when the callback
     * reports success; otherwise a message is shown.
     */
    private void open(final int maxSize) {

        //检测权限
        PermissionUtils.requestPermission(mContext, isSuccess -> {

            if (isSuccess) {
                openPictureSelector(maxSize);
            } else {
                showMessage("你没有打开存储权限");
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * The selected files return through onResult, which starts one upload per file.
     */
    private void openPictureSelector(final int maxSize) {


        // An empty grid allows any media type, but once something is in the grid only images can
        // be picked. Together with maxVideoSelectNum(1) and isWithVideoImage(false), this keeps
        // videos and images from mixing in one pick.
        int pictype = 0;
        if (mPic.getData().size() > 0) {
            pictype = PictureMimeType.ofImage();
        } else {
            pictype = PictureMimeType.ofAll();
        }

        PictureSelector.create(this)
                .openGallery(pictype)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio() maxSize
                .maxSelectNum(maxSize)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频 also up to isWeChatStyle
                .isWithVideoImage(false)// 图片和视频是否可以同选,only ofAll（） use 默认为true
                .videoMaxSecond(60)
                .videoQuality(1)// 视频质量 0 or 1
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪 图片tailor 视频不能剪
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片 default false
                .minimumCompressSize(50)// 小于多少kb的图片不压缩
                .synOrAsy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // The size is read once before the loop, so picked item i gets slot size +
                        // i. For example, with 1 item in the grid and 2 picked, the slots are 1
                        // and 2. Uploads may finish in any order, and upLoadSuccess sorts by these
                        // slots.
                        final int size = mPic.getData().size();

                        for (int i = 0; i < result.size(); i++) {

                            // Each file gets its own dialog that cannot be dismissed by the user,
                            // so it stays until its upload callback dismisses it.
                            LoadingDialog dialog = new LoadingDialog(mContext);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                            LocalMedia localMedia = result.get(i);
                            // The compressed path is used because compression is on. Items the
                            // picker does not compress, such as videos, use their own path.
                            String path = localMedia.getCompressPath();
                            // Falls back to the real path when no compressed path was produced.
                            if (TextUtils.isEmpty(path)) {
                                path = localMedia.getRealPath();
                            }
                            //这里把图片上传到服务器
                            uploadFileWHS(dialog, size + i,
                                    FileUtils.getFileByPath(path), localMedia, "4");
                        }


                    }

                    @Override
                    public void onCancel() {
                        // Cancelling hands the grid an empty list through setAddData.
                        ArrayList<PictureModel> newlist = new ArrayList<>();
                        mPic.setAddData(newlist);
                    }
                });
    }


    /**
     * Shows the given dialog, uploads the file with the caller's type string, and on success
     * overwrites localMedia's path with the URL from the response's "data" field. The getUrlList
     * methods later read that path, so they send the remote URL rather than the local file.
     */
    public void uploadFileWHS(final LoadingDialog dialog, final int pos, final File file, final LocalMedia localMedia, String type) {

        dialog.show();
        dialog.setLoadText("正在上传");

        HttpManager.getInstance(this).upLoadFile(file, type,
                new ProgressCallBack<String>() {
                    @Override
                    public void onProgress(long total, long current, boolean isUploading) {
                        // Logs 1 - current/total as a percentage, which is only a log line. For
                        // example, total 200 and current 50 log 75%.
                        LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - current * 1.0 / total));
                    }

                    @Override
                    public void onCall(Call call) {

                    }

                    @Override
                    public void onReqSuccess(String result) {
                        try {

                            JSONObject object = new JSONObject(result);
                            String url = object.optString("data");
                            localMedia.setPath(url);
                            // Dismissal and the grid update go through the main-looper handler.
                            okHttpHandler.post(() -> {
                                //在这里可以直接拿到数据更新UI
                                dialog.dismiss();
                                upLoadSuccess(pos, localMedia);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            okHttpHandler.post(() -> {
                                dialog.dismiss();
                                showMessage("上传失败");
                            });
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {

                        // A failed request dismisses this file's dialog and shows the error; no
                        // slot is added.
                        okHttpHandler.post(() -> {
                            dialog.dismiss();
                            showMessage(errorMsg);
                        });
                    }
                });

    }

    /**
     * Wraps the uploaded media with its slot, adds it to models, and sorts ascending by slot.
     * Subtracting the two positions is a valid comparator for these small slot numbers. The grid
     * is then cleared and reloaded with the whole list, so the grid matches models in the same
     * order.
     */
    public void upLoadSuccess(int pos, LocalMedia media) {

        PictureModel pictureModel = new PictureModel(media);
        pictureModel.setPosition(pos);
        models.add(pictureModel);

        //排序
        Collections.sort(models, (t1, t2) -> t1.getPosition() - t2.getPosition());
        //设置Adapter
        mPic.removeAll();
        mPic.setAddData(models);
    }


    /**
     * 获取举报图片列表
     *
     * @return
     */
    private List<DatingCommitBean.LlComplaintImgList> getUrlList() {

        // Built from the grid's data at commit time, not from models. orderValue is the item's
        // slot, and type is 2 when the path is recognised as a video URL and 1 otherwise.
        List<DatingCommitBean.LlComplaintImgList> photoList = new ArrayList<>();
        for (int i = 0; i < mPic.getData().size(); i++) {
            PictureModel model = mPic.getData().get(i);
            LocalMedia media = model.getLocalMedia();
            String url = media.getPath();

            DatingCommitBean.LlComplaintImgList bean = new DatingCommitBean.LlComplaintImgList();
            bean.setImgUrl(url);
            bean.setOrderValue(model.getPosition());

            if (CommonUtil.isVideoUrl(media.getPath())) {
                bean.setType(2);
            } else {
                bean.setType(1);
            }

            photoList.add(bean);
        }
        return photoList;
    }

    /**
     * Builds the same per-item list as getUrlList, in the bean type the meet comment request (mode
     * 1) expects.
     */
    private List<CommentBean.LlAameetCommentImgList> getUrlListCommit() {

        List<CommentBean.LlAameetCommentImgList> photoList = new ArrayList<>();
        for (int i = 0; i < mPic.getData().size(); i++) {
            PictureModel model = mPic.getData().get(i);
            LocalMedia media = model.getLocalMedia();
            String url = media.getPath();

            CommentBean.LlAameetCommentImgList bean = new CommentBean.LlAameetCommentImgList();
            bean.setImgUrl(url);
            bean.setOrderValue(model.getPosition());

            if (CommonUtil.isVideoUrl(media.getPath())) {
                bean.setType(2);
            } else {
                bean.setType(1);
            }

            photoList.add(bean);
        }
        return photoList;
    }

    /**
     * Builds the same per-item list again, in the bean type the group comment request (mode 2)
     * expects.
     */
    private List<CommentBean.LlSpellgroupCommentImgList> getUrlListGroup() {

        List<CommentBean.LlSpellgroupCommentImgList> photoList = new ArrayList<>();
        for (int i = 0; i < mPic.getData().size(); i++) {
            PictureModel model = mPic.getData().get(i);
            LocalMedia media = model.getLocalMedia();
            String url = media.getPath();

            CommentBean.LlSpellgroupCommentImgList bean = new CommentBean.LlSpellgroupCommentImgList();
            bean.setImgUrl(url);
            bean.setOrderValue(model.getPosition());

            if (CommonUtil.isVideoUrl(media.getPath())) {
                bean.setType(2);
            } else {
                bean.setType(1);
            }

            photoList.add(bean);
        }
        return photoList;
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when EditTextUtil decides the touch falls outside
     * the focused view. The event is always passed to super, so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
