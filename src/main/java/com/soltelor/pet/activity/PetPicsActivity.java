/*
 * Edits a pet's photo album and returns it to the calling screen as JSON. If an "id" extra is
 * present, getData loads the pet's saved images and setData shows them sorted by their stored
 * order. Adding images runs through permission checks, the picture selector and one upload per
 * chosen file. Each successful upload is handed to the picture widget on the main thread with a
 * position based on its selection order. Save returns the widget's full list under "petAlbum" only
 * when it holds at least 3 pictures.
 */
package com.soltelor.pet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.pet.bean.PetDetailBean;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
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

import org.json.JSONObject;

/**
 * 描述：单多图选择
 */
public class PetPicsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(R.id.btn_save)
    Button btnSave;


    private String id;
    /**
     * Scratch list that is reused for every upload; upLoadSuccess clears it and puts in only the
     * newly uploaded picture before passing it to the widget.
     */
    private List<PictureModel> models = new ArrayList<>();

    /**
     * Bound to the main looper so upload callbacks can dismiss dialogs and update the widget on
     * the UI thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bg_F6F6F6));
        id = getIntent().getStringExtra("id");
        // Without an id this is a new album, so nothing is loaded and the widget starts empty.
        if (!TextUtils.isEmpty(id)) {
            getData();
        }
        addPic();
        initListener();
    }


    private void getData() {
        HttpManager.getInstance(mContext).getUserPetDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A null response or an empty or missing image list leaves the widget as it is;
                // failures are ignored.
                if (result == null) return;
                PetDetailBean bean = GsonUtil.getGson().fromJson(result, PetDetailBean.class);
                PetDetailBean.Data data = bean.getData();
                if (data.getImgList() != null && data.getImgList().size() > 0) {
                    setData(bean.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Rebuilds the widget from the server data: each image URL becomes a LocalMedia path, and its
     * orderValue becomes the picture's position.
     */
    private void setData(PetDetailBean.Data data) {
        mPic.removeAll();
        List<PetDetailBean.Data.ImgList> imgList = data.getImgList();
        List<PictureModel> pics = new ArrayList<>();
        for (PetDetailBean.Data.ImgList img : imgList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img.getImgUrl());
            PictureModel pictureModel = new PictureModel(localMedia);
            pictureModel.setPosition(img.getOrderValue());
            pics.add(pictureModel);
        }

        // 按位置由小到大排列
        Collections.sort(pics, (p1, p2) -> p1.getPosition() - p2.getPosition());

        mPic.setAddData(pics);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });

        btnSave.setOnClickListener(v -> {
            // Checks the widget's current data rather than the models list, because models only
            // ever holds the latest upload.
            if (mPic.getData().size() < 3) {
                showMessage("至少上传3张您的宠物图片哦~");
                return;
            }
            Intent intent = new Intent();
            // The whole PictureModel list is serialized, including positions and paths, which by
            // now are server URLs after upload.
            String s = GsonUtil.getGson().toJson(mPic.getData());
            intent.putExtra("petAlbum", s);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    /**
     * 设置图片控件的点击、删除和添加回调
     */
    private void addPic() {
        // Lays the pictures out three per row.
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {

            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> data) {
                // The preview opens only the tapped image, using its getImage() string as the
                // single URL.
                if (data.size() > 0) {
                    List<String> urls = new ArrayList<>();
                    urls.add(data.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext, urls);
                }
            }

            @Override
            public void remove(int position, List data) {
                try {
                    // Mirrors a removal from the widget in the scratch list; an index outside
                    // models, which holds at most one entry, is caught and only logged.
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxCount, List data) {
                open(maxCount);
            }
        });
    }

    private void open(int maxCount) {
        // The selector opens only after storage and camera permissions are all granted; otherwise
        // a message is shown.
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                //权限申请成功回调
                openPictureSelector(maxCount);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void openPictureSelector(int maxSelectCount) {
        // Both branches give an image-only gallery.
        int mode = mPic.getData().size() > 0 ? PictureMimeType.ofImage() : PictureMimeType.ofImage();
        PictureSelector.create(this)
                .openGallery(mode)
                .maxSelectNum(maxSelectCount)
                .minSelectNum(mPic.getData().size() > 0 ? 1 : 3)// 最小选择数量
                .imageSpanCount(3) // 每行显示个数
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isWithVideoImage(false)
                .videoMaxSecond(60)
                .videoQuality(1)
                .isCamera(true)
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(50) // 小于多少kb的图片不压缩
                .synOrAsy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Captured before the loop so each upload gets a distinct position: with 2
                        // existing pictures and 3 picked, the positions are 2, 3 and 4.
                        int listSize = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            LoadingDialog waitDialog = new LoadingDialog(mContext);
                            waitDialog.setCanceledOnTouchOutside(false);
                            waitDialog.setCancelable(false);
                            LocalMedia localMedia = result.get(i);
                            String url = localMedia.getCompressPath();
                            // Uploads the compressed file rather than the original; each file gets
                            // its own blocking dialog, and "4" is passed through as the upload
                            // type.
                            uploadFileWHS(waitDialog, listSize + i, FileUtils.getFileByPath(url), localMedia, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the selector passes an empty list to the widget.
                        ArrayList<PictureModel> pictureModels = new ArrayList<>();
                        mPic.setAddData(pictureModels);
                    }
                });
    }

    /**
     * 上传文件
     */
    public void uploadFileWHS(final LoadingDialog loadingDialog, final int listSize, final File file, final LocalMedia localMedia, final String type) {
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean isDone) {
                // Logs the share sent so far: with 200 total bytes and 50 remaining, this logs
                // 75%.
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1.0 - remainingBytes * 1.0 / totalBytes));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The uploaded file's URL is read from the response's "data" field and
                    // replaces the local path, so saved results carry server URLs.
                    String preImgUrl = jsonObject.optString("data");
                    localMedia.setPath(preImgUrl);
                    // The dialog and widget update are posted to the main thread because the
                    // thread this callback runs on is not known here.
                    okHttpHandler.post(() -> {
                        loadingDialog.dismiss();
                        upLoadSuccess(listSize, localMedia);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // A failed upload only closes its dialog and shows the server message; the picture
                // is not added.
                okHttpHandler.post(() -> {
                    loadingDialog.dismiss();
                    showMessage(errorMsg);
                });
            }

            @Override
            public void onCall(Call call) {
            }
        });

    }


    /**
     * Assigns the position chosen at selection time, so the stored order follows the pick order
     * even when uploads finish out of order.
     */
    public void upLoadSuccess(int listSize, LocalMedia localMedia) {
        models.clear();
        PictureModel pictureModel = new PictureModel(localMedia);
        pictureModel.setPosition(listSize);
        models.add(pictureModel);
        mPic.setAddData(models);
    }


    private List<TranBean> getUrlList() {
        List<TranBean> petAlbum = new ArrayList<>();
        for (PictureModel pictureModel : mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            TranBean petAlbumBean = new TranBean();
            petAlbumBean.setImgUrl(localMedia.getPath());
            petAlbumBean.setLimitorder(pictureModel.getPosition());
            petAlbum.add(petAlbumBean);
        }
        return petAlbum;
    }

    public static void toActivity(Activity context, String id, int requestCode) {
        // Returns without launching unless ClickUtils.isFastClickShort() returns true.
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, PetPicsActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_pics;
    }
}
