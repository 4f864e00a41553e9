/*
 * Lets a driver provide three car photos (front, left and right), upload each one, and submit the
 * resulting image URLs to create or update a certification record. Incoming certification data, if
 * any, fills the three slots. Tapping an empty slot or a retake label opens a single-image picker
 * and sets cardType. The picked image is shown and uploaded, and the returned URL is stored in the
 * slot cardType names. Submit requires all three URLs, then sends the edit request when the data
 * has a positive id and the add request otherwise. The loading dialog, the three path fields and
 * cardType are shared across these steps.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * description：车辆认证信息
 */
public class DriverCarAuthActivity extends BaseActivity {
    /**
     * These views are assigned by DriverCarAuthActivity_ViewBinding. cardBackIv and its labels
     * hold the left-side photo, matching slot 2.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cardFront_iv)
    ImageView cardFrontIv;
    @BindView(R.id.cardBack_iv)
    ImageView cardBackIv;
    @BindView(R.id.cardRight_iv)
    ImageView cardRightIv;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.back_close_tv)
    TextView backCloseTv;
    @BindView(R.id.back_again_tv)
    TextView backAgainTv;
    @BindView(R.id.right_close_tv)
    TextView rightCloseTv;
    @BindView(R.id.right_again_tv)
    TextView rightAgainTv;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Marks the slot that the next picker result and upload answer belong to: 1 front, 2 left (the
     * cardBack views), 3 right. It keeps the last value set until another slot is chosen.
     */
    private int cardType = 1;//1:正面 2:左侧 3:右侧
    /**
     * Each path holds an image URL, taken either from the incoming data or from an upload
     * response. A null or empty value marks the slot as needing a photo, and both the tap handlers
     * and the submit check rely on that.
     */
    private String cardFrontPath;
    private String cardBackPath;
    private String cardRightPath;
    /**
     * Holds the existing certification record passed through toActivity. It is null when none was
     * passed, which sends submit down the add path.
     */
    private CertificationBean.Data data;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_car_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        initListener();

    }

    /**
     * Fills the slots only when the record has a front image. If data is null or its car image is
     * empty, the method returns before touching the paths or labels, so the slots stay empty and
     * the labels keep their layout visibility.
     */
    private void setData() {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getCarImg())) {
            return;
        }
        // Each load falls back to its slot's own placeholder mipmap on error.
        Glide.with(mContext).load(data.getCarImg()).apply(new RequestOptions().error(R.mipmap.cari01)).into(cardFrontIv);
        Glide.with(mContext).load(data.getCarImgLeft()).apply(new RequestOptions().error(R.mipmap.cari02)).into(cardBackIv);
        Glide.with(mContext).load(data.getCarImgRight()).apply(new RequestOptions().error(R.mipmap.cari03)).into(cardRightIv);

        cardFrontPath = data.getCarImg();
        cardBackPath = data.getCarImgLeft();
        cardRightPath = data.getCarImgRight();
        // Status 2 locks the screen: submit is disabled and every remove and retake label is
        // hidden, so the photos cannot be changed. Any other status shows all six labels.
        if (data.getStatus() == 2){
            btnBuy.setEnabled(false);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
            rightCloseTv.setVisibility(View.GONE);
            rightAgainTv.setVisibility(View.GONE);
        }else{
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
            rightCloseTv.setVisibility(View.VISIBLE);
            rightAgainTv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        // Tapping the photo itself opens the picker only while that slot is empty; once the slot
        // is filled, changes go through the retake label. cardType is set before the result is
        // delivered later through onActivityResult.
        cardFrontIv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector();
                cardType = 1;
            }
        });
        cardBackIv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardBackPath)) {
                openPictureSelector();
                cardType = 2;
            }
        });
        cardRightIv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardRightPath)) {
                openPictureSelector();
                cardType = 3;
            }
        });
        // Removing a photo empties its path and restores the placeholder. Tapping the photo then
        // opens the picker again, and submit rejects the form until a new upload succeeds.
        frontCloseTv.setOnClickListener(v -> {
            cardFrontPath = "";
            Glide.with(mContext).load(R.mipmap.cari01).into(cardFrontIv);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });
        // Retake opens the picker even when the slot already has a URL. The old URL stays in place
        // until the new upload succeeds.
        frontAgainTv.setOnClickListener(v -> {
            openPictureSelector();
            cardType = 1;
        });
        backCloseTv.setOnClickListener(v -> {
            cardBackPath = "";
            Glide.with(mContext).load(R.mipmap.cari02).into(cardBackIv);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        });
        backAgainTv.setOnClickListener(v -> {
            openPictureSelector();
            cardType = 2;
        });
        rightCloseTv.setOnClickListener(v -> {
            cardRightPath = "";
            Glide.with(mContext).load(R.mipmap.cari03).into(cardRightIv);
            rightCloseTv.setVisibility(View.GONE);
            rightAgainTv.setVisibility(View.GONE);
        });
        rightAgainTv.setOnClickListener(v -> {
            openPictureSelector();
            cardType = 3;
        });
        btnBuy.setOnClickListener(v -> {
            // Checks run in the order front, left, right, so the first missing slot decides which
            // message is shown.
            if (TextUtils.isEmpty(cardFrontPath)){
                showMessage("请上传车辆正面照片");
                return;
            }
            if (TextUtils.isEmpty(cardBackPath)){
                showMessage("请上传车辆左侧照片");
                return;
            }
            if (TextUtils.isEmpty(cardRightPath)){
                showMessage("请上传车辆右侧照片");
                return;
            }
            CommentBean commentBean = new CommentBean();
            commentBean.setCarImg(cardFrontPath);
            commentBean.setCarImgLeft(cardBackPath);
            commentBean.setCarImgRight(cardRightPath);
            // A positive id means an existing record: the id is sent as a string and the edit
            // request is used. Null data, or an id of 0 or below, creates a new record.
            if (data!=null&&data.getId()>0){
                commentBean.setId(data.getId()+"");
                editIdentityInfo(commentBean);
            }else{
                addIdentityInfo(commentBean);
            }
        });
    }

    /**
     * Sends only the three car image URLs; every other positional argument of addUserCertCar is an
     * empty string. On code 0 the screen shows a success message and closes. Any other code, or a
     * null result, only removes the loading dialog and leaves the screen open.
     */
    private void addIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        HttpManager.getInstance(this).addUserCertCar("",
                "", "", "", "", "",
                "", "", "", commentBean.getCarImg(),
                commentBean.getCarImgLeft(), commentBean.getCarImgRight(), "",
                "", "", "", "", "",
                "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        closeLoadingDialog();
                        // The dialog is closed before the isDestroy check, so it is dismissed even
                        // when the activity is being torn down.
                        if (isDestroy) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        if (bean.getCode() == 0) {
                            showMessage("保存成功");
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

    /**
     * Follows the same flow as addIdentityInfo but calls editUserCertCar. Its first argument is
     * the record id, and the three image URLs sit one position later in the argument list than in
     * the add call.
     */
    private void editIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        HttpManager.getInstance(this).editUserCertCar(commentBean.getId(),
                "", "", "", "","",
                "", "", "", "",commentBean.getCarImg(),
                commentBean.getCarImgLeft(), commentBean.getCarImgRight(),"", "",
                "", "", "", "",
                "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        closeLoadingDialog();
                        if (isDestroy) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        if (bean.getCode() == 0) {
                            showMessage("保存成功");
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

    /**
     * data is stored as a Serializable extra and read back with getSerializableExtra in
     * initViewsAndEvents. Passing null opens the screen in add mode.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, DriverCarAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    /**
     * Single image, cropped and compressed; images under 100 KB are not compressed. Request code
     * CHOOSE_REQUEST must match onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(DriverCarAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)     // 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Handles only CHOOSE_REQUEST, and an empty result list returns without changing anything. The
     * compressed file path is shown at once in the slot named by cardType and is uploaded with
     * type "2" for every slot. The slot's path field is updated only when the upload answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() == 0) {
                return;
            }
            if (cardType == 1) {
                Glide.with(mContext).load(localMedia.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.cari01)).into(cardFrontIv);
                uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");
            } else if (cardType == 2) {
                Glide.with(mContext).load(localMedia.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.cari02)).into(cardBackIv);
                uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");
            } else if (cardType == 3) {
                Glide.with(mContext).load(localMedia.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.cari03)).into(cardRightIv);
                uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");
            }
        }
    }

    /**
     * Posts to the main looper so upload callbacks update the loading dialog and views on the UI
     * thread, whichever thread invokes them.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the loading dialog for the whole upload. It is dismissed on success, on a parse error
     * and on failure.
     */
    private void uploadFile(File file, String type) {
        //添加显示
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean last) {
                // For total 200 and current 50 this gives 1 - 0.25 = 0.75, shown as "75%". With
                // total 0, the double division yields NaN or an infinity rather than throwing.
                double precent = 1 - ((double) current * 1) / total;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(precent));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(precent));
                    }
                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response's "data" field holds the image URL. If the field is missing,
                    // optString gives an empty string, and storing that leaves the slot still
                    // counted as empty.
                    String imageUrl = jsonObject.optString("data");
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(imageUrl);
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    okHttpHandler.post(() -> mLoadingDialog.dismiss());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    mLoadingDialog.dismiss();
                    upLoadFailed(errCode, errorMsg);
                });
            }

            @Override
            public void onCall(Call call) {
            }
        });
    }

    /**
     * Stores the URL in the slot that cardType names when the answer arrives, and shows that
     * slot's remove and retake labels. The slot then counts as filled for submit.
     */
    public void upLoadSuccess(String imagePath) {
        if (cardType == 1) {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            cardFrontPath = imagePath;
        } else if (cardType == 2) {
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
            cardBackPath = imagePath;
        } else if (cardType == 3) {
            rightCloseTv.setVisibility(View.VISIBLE);
            rightAgainTv.setVisibility(View.VISIBLE);
            cardRightPath = imagePath;
        }
    }

    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }


    private void showDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        dialog.setOnConfirmListener("我知道了", dialog1 -> DriverCarAuthActivity.this.onBackPressed());
        dialog.show();
    }

    /**
     * On each touch-down, hides the soft keyboard when EditTextUtil decides the touch falls
     * outside the focused view. The event is always passed on to super, so normal dispatch
     * continues.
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
