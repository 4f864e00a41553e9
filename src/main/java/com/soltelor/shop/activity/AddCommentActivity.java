/*
 * Lets a user rate an order's goods with stars, write up to 200 characters and attach images or
 * one video, then submits the review. Picked media go through a permission check, then the picture
 * selector, then one upload per file; each upload's returned URL replaces the media path and the
 * item is added to the picture grid. On submit, the grid items become URL records and are sent
 * with the order id from the launch intent and the truncated star rating, after which a dialog
 * reports any points awarded.
 */
package com.soltelor.shop.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.RatingBar;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 评论视频/图片
 */
public class AddCommentActivity extends BaseActivity {

    /**
     * Starts the activity only when ClickUtils.isFastClick returns true, passing the order id as
     * the orderId extra that addGoodsComment later reads.
     */
    public static void toActivity(Context context,String orderId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, AddCommentActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;//字数显示
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;//图片上传控件
    /**
     * Set when the text reaches 199 characters and cleared after the 200-character toast, so the
     * toast fires only when the count goes from 199 to 200.
     */
    private boolean islMaxCount;//是否达到最大数量
    private int detailLength;//文本框输入的个数
    /**
     * A reused scratch list: upLoadSuccess clears it and fills it with one item before each
     * hand-off to the grid.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Shared across the whole selection: each loop pass in onResult overwrites it, and
     * upLoadSuccess reads it when an upload finishes.
     */
    private boolean isVideo = false;//是否为视频
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.rating_tv)
    TextView ratingTv;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#F5F5F5"));
        setListener();
        addPic();
        // Caps the field at 200 characters, the same limit the counter shows.
        descriptionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)}) ;
    }

    private void setListener() {
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Only whole ratings 1 to 5 change the label; any other value leaves the previous
                // text in place.
                if (ratingCount == 1) {
                    ratingTv.setText("一星");
                } else if (ratingCount == 2) {
                    ratingTv.setText("二星");
                } else if (ratingCount == 3) {
                    ratingTv.setText("三星");
                } else if (ratingCount == 4) {
                    ratingTv.setText("四星");
                } else if (ratingCount == 5) {
                    ratingTv.setText("五星");
                }
            }
        });
    }

    /**
     * 输入框文字变化时调用
     */
    @OnTextChanged(value = R.id.description_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        // Example: typing up to 199 characters arms islMaxCount, and the next character makes 200,
        // shows the toast once and disarms the flag. Pasting straight from below 199 to 200 skips
        // the toast, because the flag was never armed.
        detailLength = editable.length();
        idEditorDetailFontCount.setText(detailLength + "/" + 200);
        if (detailLength == 199) {
            islMaxCount = true;
        }
        if (detailLength == 200 && islMaxCount) {
            ToastUtils.showShort("您已达上线（200字）");
            islMaxCount = false;
        }

    }

    private void addPic() {
        mPic.setMaxColumn(4);//设置最大列数
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void onAddPic(int maxPic, List data) {
                // maxPic comes from the grid and becomes the selector's maximum selection count.
                open(maxPic);
            }

            @Override
            public void remove(int position, List data) {
            }

            @Override
            public void click(int position, PictureModel item, List<PictureModel> data) {
                List<String> images = new ArrayList<>();
                // Previews only the tapped item, passing its image as a string in a one-element
                // list.
                images.add(data.get(position).getImage().toString());
                SeeImageActivity.launch(mContext, images);
            }


        });


    }

    private void open(int maxPic) {
        // Requests storage write, storage read and camera permissions together; the selector opens
        // only when the callback reports them granted, and otherwise a message is shown.
        PermissionUtils.requestPermission(mContext, (granted) -> {
            if (granted) {
                openPictureSelector(maxPic);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    //打开相册
    private void openPictureSelector(int maxPic) {
        //已有图片时只能再选图片，否则图片和视频都可选
        int model;
        if (mPic.getData().size() > 0) {
            model = PictureMimeType.ofImage();
        } else {
            model = PictureMimeType.ofAll();
        }
        // With isWithVideoImage(false) and maxVideoSelectNum(1), a pick made on an empty grid is
        // either images or a single video of at most 15 seconds; once the grid holds anything,
        // only images can be chosen.
        PictureSelector.create(this)
                .openGallery(model)//选择类型
                .maxSelectNum(maxPic)//最大图片选择数量
                .minSelectNum(1)// 最少一张
                .imageSpanCount(3)// 每行显示个数
                .maxVideoSelectNum(1)//最大视频数量
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)//微信风格
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isPreviewImage(true)//可预览图片
                .isPreviewVideo(true)//是否预览视频(播放) mode or 多选有效
                .isWithVideoImage(false)//图片和视频不可同时选择
                .videoMaxSecond(15)//查询多少秒以内的视频
                .videoQuality(1)//视频录制质量 0 or 1 int
                .isCamera(true)//是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)//是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .isGif(false)//是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each selected file gets its own loading dialog and its own upload,
                        // started in selection order; the results come back independently.
                        for (int i = 0; i < result.size(); i++) {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            LocalMedia media = result.get(i);
                            String path = media.getCompressPath();
                            // Images come back with a compress path because compression is
                            // enabled; when that path is empty, the real path is uploaded instead.
                            if (TextUtils.isEmpty(path)) {//为空是视频
                                isVideo = true;
                                path = media.getRealPath();
                            }else{
                                isVideo = false;
                            }
                            // Passes "4" as the upload file type for both images and videos.
                            uploadFileWHS(loadingDialog, i, FileUtils.getFileByPath(path), media,"4");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Shows the dialog, uploads the file through HttpManager and, on success, stores the returned
     * URL as the media path before adding the item to the grid. Callbacks may arrive off the main
     * thread, so every dialog and grid change is posted with runOnUiThread.
     */
    public void uploadFileWHS(LoadingDialog loadingDialog, int i, File file, LocalMedia media,String fileType) {
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(mContext).upLoadFile(file, fileType, new ProgressCallBack<String>() {

            @Override
            public void onProgress(long total, long current, boolean isDone) {
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - current * 1.0 / total));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response's data field is taken as the uploaded file URL. It replaces the
                    // local path, so getUrlList later sends the remote address.
                    String url = jsonObject.optString("data");
                    media.setPath(url);
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        upLoadSuccess(i, media);
                    });

                } catch (Exception e) {
                    // A response that is not valid JSON only closes the dialog; the item is not
                    // added to the grid.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                    });
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On a failed request the dialog is closed and nothing is added.
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                });
            }

            @Override
            public void onCall(Call call) {

            }
        });

    }

    public void upLoadSuccess(int i, LocalMedia media) {
        // Reads isVideo as the latest loop pass in onResult left it; when it is true, the grid is
        // capped at one item.
        if (isVideo) { //视频
            mPic.setMaxSize(1); //视频只能传一个
        }
        // Cleared so that each call hands the grid only this one new item.
        models.clear();
        models.add(new PictureModel(media));
        mPic.setAddData(models);
    }

    /**
     * 获取图片列表
     *
     * @return
     */
    private List<DynamicImgModel> getUrlList() {
        List<DynamicImgModel> urls = new ArrayList<>();
        // Walks every grid item, whose paths are the uploaded URLs set in uploadFileWHS; width,
        // height, duration and size are sent as strings.
        for (PictureModel media : mPic.getData()) {
            LocalMedia localMedia = media.getLocalMedia();
            DynamicImgModel img = new DynamicImgModel();
            img.setUrl(localMedia.getPath());
            img.setWidth( String.valueOf(localMedia.getWidth()));
            img.setHeight( String.valueOf(localMedia.getHeight()));
            img.setDuration( String.valueOf(localMedia.getDuration()));
            img.setSize( String.valueOf(localMedia.getSize()));
            // The file type is judged from the URL, not from the isVideo field.
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {//是否是视频
                img.setFileType("2"); //1图片，2视频
            } else {
                img.setFileType("1");
            }
            urls.add(img);
        }
        return urls;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_comment;
    }

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // The cast truncates a fractional rating, so 3.5 is sent as 3.
                int score = (int) ratingBar.getRatingNumber();

                addGoodsComment(score,descriptionEt.getText().toString());

                break;
        }
    }


    /**
     * 商品评价
     *
     * @param score 得分
     * @param content 内容
     */
    private void addGoodsComment(int score,String content) {
        // Reads the orderId extra set by toActivity; the media list is built from the grid at the
        // moment of submitting.
        HttpManager.getInstance(mContext).addGoodsComment(getIntent().getStringExtra("orderId"), content, String.valueOf(score),getUrlList(), new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Skips the dialog when the activity was destroyed while the request was in
                // flight.
                if (!isDestroy) {
                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setTitle("提示");
                    // An empty or "0" data value means no points were awarded, so the points
                    // suffix is left off; for data "10" the message ends with "+10积分".
                    if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
                        dialog.setContent("评论提交成功！");
                    } else {
                        dialog.setContent("评论提交成功！ +" + responseBean.getData() + "积分");
                    }

                    // Both buttons simply close this screen.
                    dialog.setOnConfirmListener("立即查看", d -> {
                        finish();
                    });
                    dialog.setOnCancelListener("返回首页", d -> {
                        finish();
                    });
                    dialog.show();
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {

            }
        });
    }
}
