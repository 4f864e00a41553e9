/*
 * Collects a refund request for one order: a required reason, an optional phone number and
 * pictures. It sends them and returns RESULT_OK to the caller on success. Each picked picture
 * starts uploading at once and gets a sequence number. gridSeqs maps grid positions to those
 * numbers and urlMap holds finished uploads under the same number, so grid removals and failed
 * uploads find the right entries. On commit, getUrl joins the URLs of finished uploads.
 */
package com.soltelor.visa.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.LoadFileModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VisaRefundActivity extends BaseActivity {
    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; the caller gets request
     * code 3 back, with RESULT_OK after a successful refund request.
     */
    public static void toActivity(Activity context,String orderId){
        if (ClickUtils.isFastClick()){
            Intent intent = new Intent(context, VisaRefundActivity.class);
            intent.putExtra("orderId",orderId);
            context.startActivityForResult(intent,3);
        }
    }
    @BindView(R.id.edit1)
    AppCompatEditText edit1;
    @BindView(R.id.edit2)
    AppCompatEditText edit2;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    /**
     * Keys are the string form of a picture's sequence number, counted across all picks, e.g. "0",
     * "1", "2"; only the values are sent on commit.
     */
    private Map<String, LoadFileModel.FileInfo> urlMap = new HashMap<>();
    // Sequence numbers of the pictures in the grid, in grid order.
    private final List<Integer> gridSeqs = new ArrayList<>();
    /**
     * Next sequence number to hand out; it only grows, so numbers are never reused: picks of two
     * and then one picture get 0, 1 and 2 even if 0 was removed in between.
     */
    private int picSeq;
    private String orderId;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_refund;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#F8F8F8"));
        orderId = getIntent().getStringExtra("orderId");
        addPic();
    }
    private void addPic(){
        mPic.setMaxColumn(4);
        // Tapping a picture previews it alone, removing one drops its stored upload, and the add
        // tile goes through the permission check to the picker.
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel itemData, List<PictureModel> PictureAddList) {
                List<String> mList = new ArrayList<>();
                mList.add(PictureAddList.get(position).getImage().toString());
                SeeImageActivity.launch(mContext, mList);
            }

            @Override
            public void remove(int position, List PictureAddList) {
                // The grid position becomes the picture's sequence number by removing it from
                // gridSeqs, which keeps later positions aligned; that number is the urlMap key.
                // E.g. gridSeqs [0, 2, 5] and position 1 remove key "2".
                PictureModel removeItem = (PictureModel) PictureAddList.get(position);
                //移除所存储的URL
                urlMap.remove(String.valueOf(gridSeqs.remove(position)));
            }

            @Override
            public void onAddPic(int maxPic, List mDataList) {
                // maxPic is not passed on; every pick offers up to three pictures, whatever the
                // grid already holds.
                open();
            }
        });
    }

    private void open(){
        // Storage and camera permissions are requested together; the picker opens only when the
        // callback reports them granted, otherwise a message is shown.
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                openPictureSelector(3);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void openPictureSelector(int maxPicCount) {
        // Opens the gallery for images only, allowing 1 to maxPicCount picks plus the camera, with
        // compression on and no cropping; the result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxPicCount)
                .minSelectNum(1)
                .imageSpanCount(3)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isWithVideoImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<PictureModel> tempList = new ArrayList<>();
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media=selectList.get(i);
                    tempList.add(new PictureModel(media));
                    // Each picture gets its own dialog so each upload dismisses its own when it
                    // ends.
                    LoadingDialog loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    // The compressed file is uploaded when the picker produced one; otherwise the
                    // original path is used.
                    String path = selectList.get(i).getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        path = selectList.get(i).getRealPath();
                    }
                    // A sequence number counted across all picks becomes the picture's urlMap key
                    // and identifies it in the grid for removal on failure.
                    int seq = picSeq++;
                    // Numbers are appended in the same order as pictures enter tempList, which the
                    // grid receives in one call below, so gridSeqs index i and grid position i
                    // refer to the same picture.
                    gridSeqs.add(seq);
                    uploadFileWHS(loadingDialog,seq, FileUtils.getFileByPath(path), "4");
                }
                //更新选择的照片并显示
                mPic.setAddData(tempList);
            }
        }
    }
    public void uploadFileWHS(LoadingDialog loadingDialog,int position,File f, String fileType){
        // The dialog is dismissed by whichever of success or failure runs, unless the activity has
        // already been destroyed.
        loadingDialog.show();
        HttpManager.getInstance(mContext).upLoadFileWHS(f, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalSize, long currentSize, boolean done) {
                // num is 1 - currentSize / totalSize: with totalSize 200 and currentSize 50 it is
                // 0.75, logged as a percentage such as 75%.
                double sum = currentSize * 1.0;
                double total = totalSize;
                double num = 1 - sum / total;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(num));
            }

            @Override
            public void onReqSuccess(String result) {
                LoadFileModel loadFileModel = GsonUtil.getGson().fromJson(result, LoadFileModel.class);
                if (isDestroy) {
                    return;
                }
                loadingDialog.dismiss();
                // position is the sequence number given in onActivityResult, not a grid index.
                upLoadSuccess(position, loadFileModel.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                loadingDialog.dismiss();
                upLoadFailed(position, errCode, errorMsg);
            }

            @Override
            public void onCall(Call call) {

            }
        });
    }
    /**
     * Runs on the UI thread so writes to urlMap happen on one thread.
     */
    public void upLoadSuccess(int position, LoadFileModel.FileInfo fileInfo) {
        runOnUiThread(() -> {
            urlMap.put(String.valueOf(position), fileInfo);
        });
    }
    public void upLoadFailed(int position,int errCode,String errorMsg) {
        runOnUiThread(() -> {
            //图片上传失败了，移除这个图片
            showMessage(errorMsg);
            // The failed picture is found in the grid by its sequence number and taken out.
            int index = gridSeqs.indexOf(position);
            // An index of -1 means the user already removed the picture, so nothing is left to
            // take out.
            if (index >= 0) {
                mPic.remove(index);
                // Integer.valueOf removes the number itself; the int overload would treat it as an
                // index. E.g. gridSeqs [0, 2, 5] with seq 2 failing gives index 1, removes grid
                // position 1 and leaves [0, 5].
                gridSeqs.remove(Integer.valueOf(position));
            }
        });
    }
    @OnClick({R.id.back_iv,R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // edit1 holds the refund reason and is required; edit2 holds the phone number and
                // may be sent empty.
                String remark = edit1.getText().toString().trim();
                String phone =  edit2.getText().toString().trim();
                if (TextUtils.isEmpty(remark)){
                    showMessage("请你输入退款原因");
                    return;
                }
                HashMap<String, String> netParams = new HashMap<>();
                netParams.put("remark",remark);
                netParams.put("phone",phone);
                netParams.put("orderId",orderId);
                netParams.put("url",getUrl());
                applyForRefund(netParams);
                break;
        }
    }

    private void applyForRefund(HashMap<String, String> netParams) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).applyForRefund(netParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                // The launching intent, with its orderId extra, is returned as the result data.
                Intent intent=getIntent();
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // On failure only the dialog closes; the screen stays open with its inputs, so
                // commit can be pressed again.
                closeLoadingDialog();
            }
        });
    }
    /**
     * Joins the URL of each finished upload; HashMap order is unspecified, so URLs need not follow
     * grid order, and pictures still uploading or failed are absent.
     */
    private String getUrl(){
        List<String> urlList = new ArrayList<>();
        for (Map.Entry<String, LoadFileModel.FileInfo> entry : urlMap.entrySet()) {
            urlList.add(entry.getValue().getUrl());
        }
        return CommonUtil.listToString(urlList);
    };
}
