/*
 * Screen where the user writes a text comment, optionally attaches up to three uploaded pictures
 * or videos, and posts it against the shop id passed in the launching intent. Adding media goes
 * through a permission request, then the picture selector, then one upload per chosen file. Each
 * finished upload adds a PictureModel to models, which is re-sorted by slot position and pushed
 * back into the picture grid. On submit, the grid's items supply the server paths sent in the
 * comment's image list. A parsed response broadcasts a refresh event on EventBus, and code 0 also
 * closes the screen.
 */
package com.soltelor.pet.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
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

public class PetReportActivity extends BaseActivity {


    /**
     * Picture grid widget; getUrlList reads its getData() to build what is submitted, and addPic
     * sets its limits and callbacks.
     */
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;

    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_unsee)
    RelativeLayout rlUnsee;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(com.tellerex.yyblib.R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.back_iv)
    ImageView backIv;

    private String shopId;
    /**
     * Uploaded items kept in slot order; upLoadSuccess appends to it, re-sorts it and refills the
     * grid from it, so after each upload the grid shows exactly this list.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Anonymity flag flipped by the rl_unsee row and sent with the comment; it starts false, so
     * comments are not anonymous unless the row is tapped.
     */
    private boolean isChoose;
    private TranBean data;
    /**
     * Handler on the main looper; the upload callbacks post their dialog and grid work through it,
     * so that work runs on the UI thread whichever thread the callback arrives on.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarHeight(this, rlAll);

        // Id the comment is posted against; toActivity puts it in the intent.
        shopId = getIntent().getStringExtra("shopId");
        data = (TranBean) getIntent().getSerializableExtra("data");

        backIv.setOnClickListener(v -> finish());
        // Each tap flips the flag and swaps the check icon to match, so the icon always shows the
        // value that will be sent.
        rlUnsee.setOnClickListener(v -> {
            if (isChoose) {
                isChoose = false;
                ivChoose.setImageResource(R.mipmap.icon_choosew);
            } else {
                isChoose = true;
                ivChoose.setImageResource(R.mipmap.select_t);

            }

        });
        // Text that is empty or only whitespace is rejected with a toast before any request is
        // made.
        btnCommit.setOnClickListener(v -> {
            String content = titleDescriptionEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("请填写信息");
                return;
            }
            final CommentBean commentBean = new CommentBean();
            commentBean.setComment(content);
            commentBean.setId(shopId);
            commentBean.setAnonymity(isChoose);
            // The image list is only set when the grid holds items; with none, that field of the
            // bean is left as it is.
            if (mPic.getData().size() > 0) {
                commentBean.setImgList(getUrlList());
            }
            showLoadingDialog();
            HttpManager.getInstance(PetReportActivity.this).petAddComment(GsonUtil.getGson().toJson(commentBean), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Once the activity is destroyed, the response is ignored and no UI work is
                    // done.
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    closeLoadingDialog();

                    // The refresh event is posted for any parsed response, whatever its code; only
                    // code 0 closes the screen, so on any other code the user stays on the form.
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("pet_activity_add_comment_success");
                    eventBean.setContent("refresh");
                    EventBus.getDefault().post(eventBean);
                    if (bean.getCode() == 0) {
                        finish();
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    // Request failures close the loading dialog and show the server's message.
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            });


        });


        // Sets up the picture grid once the views are bound.
        addPic();

    }

    public static void toActivity(Context context, String shopId) {
        // The screen is only started when ClickUtils.isFastClick() returns true, which gates
        // repeated taps.
        if (ClickUtils.isFastClick()) {

            Intent intent = new Intent(context, PetReportActivity.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);

        }
    }

    private void addPic() {
        // Three items per row and at most three items in all.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel item, List<PictureModel> data) {
                // Opens only the tapped item in the image viewer, passing the string form of its
                // image.
                if (data.size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add(data.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext, list);
                }
            }

            @Override
            public void remove(int position, List<PictureModel> data) {
                // Keeps models in step with the grid when an item is removed; a position outside
                // models throws, is caught and logged, and models is left unchanged.
                try {
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAddPic(int maxSize, List<PictureModel> data) {
                // maxSize comes from the grid and is passed through the permission check to the
                // selector.
                PetReportActivity.this.open(maxSize);
            }
        });
    }

    private void open(final int maxSize) {

        // Storage and camera permissions are asked for together; the selector opens only if they
        // are granted, otherwise a message is shown.
        PermissionUtils.requestPermission(mContext, (granted) -> {
            if (granted) {
                openPictureSelector(maxSize);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    private void openPictureSelector(final int maxSize) {
        // While the grid is empty any media type may be picked; once it holds something only
        // images can be chosen, so a video can only come from a pick made while the grid is empty.
        int chooseMode = PictureMimeType.ofAll();
        if (mPic.getData().size() > 0) {
            chooseMode = PictureMimeType.ofImage();
        }
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .maxSelectNum(maxSize)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true) // 微信样式
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isPreviewImage(true) // 是否可预览图片
                .isPreviewVideo(false) // 是否可预览视频
                .isWithVideoImage(false) //图片和视频是否可以同选
                .videoMaxSecond(60)
                .videoQuality(1)
                .isCamera(true) // 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false) // 是否显示gif图片
                .minimumCompressSize(50)// 小于多少KB不压缩
                .synOrAsy(true)   //同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // New uploads are numbered after the items already in the grid: with 2 in
                        // the grid and 2 picked, their positions are 2 and 3.
                        int size = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {

                            // Each file gets its own dialog that the user can't dismiss, so while
                            // several uploads run, several dialogs may be on screen.
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);

                            LocalMedia localMedia = result.get(i);
                            // The compressed copy is uploaded; compression is enabled on the
                            // selector above. A video has no compressed copy, so its own file is.
                            String path = localMedia.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = localMedia.getPath();
                            }
                            File imageFile = FileUtils.getFileByPath(path);
                            uploadFileWHS(loadingDialog, (size + i), imageFile, localMedia, "4");

                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled pick passes an empty list to setAddData.
                        final ArrayList<PictureModel> models = new ArrayList<>();
                        mPic.setAddData(models);
                    }

                });
    }

    /**
     * Uploads one file; on success, the media's local path is replaced by the "data" field of the
     * JSON response, and getUrlList later sends that value as the image URL. The item then reaches
     * the grid through upLoadSuccess with the given position. The dialog is dismissed on every
     * outcome.
     */
    public void uploadFileWHS(final LoadingDialog loadingDialog, final int position, File file, final LocalMedia localMedia, String type) {

        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(file, type,
                new ProgressCallBack<String>() {

                    @Override
                    public void onCall(Call call) {

                    }

                    @Override
                    public void onProgress(long total, long current, boolean done) {
                        // Logs one minus current over total as a percentage: current 25 of total
                        // 100 logs 75%.
                        LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - current * 1.0 / total));
                    }

                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            // A body that is not valid JSON goes to the catch, which only
                            // dismisses the dialog, so nothing is added to the grid for that file.
                            JSONObject jsonObject = new JSONObject(result);
                            String data = jsonObject.optString("data");
                            localMedia.setPath(data);
                            okHttpHandler.post(() -> {
                                loadingDialog.dismiss();
                                upLoadSuccess(position, localMedia);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            okHttpHandler.post(loadingDialog::dismiss);
                        }

                    }

                    @Override
                    public void onReqFailed(final int errCode, final String errorMsg) {
                        okHttpHandler.post(() -> {
                            loadingDialog.dismiss();
                            showMessage(errorMsg);
                        });

                    }
                });


    }

    /**
     * Uploads can finish in any order, so sorting by position restores the selection order:
     * positions 3 and then 2 arriving end up as 2, 3. The grid is then cleared and refilled from
     * models.
     */
    public void upLoadSuccess(int position, LocalMedia localMedia) {
        PictureModel model = new PictureModel(localMedia);
        model.setPosition(position);
        models.add(model);
        Collections.sort(models, (o1, o2) -> o1.getPosition() - o2.getPosition());
        mPic.removeAll();
        mPic.setAddData(models);
    }

    /**
     * Builds the submitted image list from the grid: each item's path (the server value set after
     * upload) becomes its URL, and its position, as a string, becomes its order value.
     */
    private List<CommentBean.ImgList> getUrlList() {
        List<CommentBean.ImgList> lists = new ArrayList<>();
        for (PictureModel p : mPic.getData()) {
            LocalMedia localMedia = p.getLocalMedia();
            CommentBean.ImgList imgList = new CommentBean.ImgList();
            imgList.setImgUrl(localMedia.getPath());
            imgList.setOrderValue("" + p.getPosition());
            lists.add(imgList);
        }
        return lists;
    }

    /**
     * On touch-down, hides the keyboard when EditTextUtil decides the touch falls outside the
     * focused field; the event is then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(PetReportActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_report;
    }
}
