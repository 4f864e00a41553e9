/*
 * Screen where a driver enters a real name and ID card number, attaches front and back ID card
 * photos, and submits them to the server as a new or edited certification record. An optional
 * CertificationBean.Data passed in through toActivity pre-fills the form. When that record's id is
 * positive, submit edits it instead of adding a new one. Picking a photo goes through the picture
 * selector, and the result is previewed, uploaded, and only then stored as that side's URL.
 * cardType is set by the tap that opened the selector and decides which side both the selector
 * result and the upload answer belong to.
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

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.util.CheckTextUtil;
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

public class DriverIdentityAuthActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cardFront_iv)
    ImageView cardFrontIv;
    @BindView(R.id.cardBack_iv)
    ImageView cardBackIv;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.back_close_tv)
    TextView backCloseTv;
    @BindView(R.id.back_again_tv)
    TextView backAgainTv;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.et_card_num)
    AppCompatEditText etCardNum;

    /**
     * Record handed in by toActivity, or null when starting fresh; its id decides edit versus add
     * on submit.
     */
    private CertificationBean.Data data;

    /**
     * Server URLs of the uploaded sides, set only from pre-filled data or by upLoadSuccess; an
     * empty or null value means the side has no image yet, so tapping that image opens the picker.
     */
    private String cardFrontPath;
    private String cardBackPath;

    // 当前选择的身份证面：1 正面，2 反面
    private int cardType = 1;

    /**
     * Used to post upload callbacks onto the main thread, so dialog and view updates run there
     * whatever thread HttpManager reports on.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_identity_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        // May be null when the caller passed no record; setData then returns without touching the
        // form.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");

        setData();

        initListener();
    }

    private void setData() {
        if (data == null) {
            return;
        }

        // A record with an empty name is treated as having nothing to show, so the form stays
        // blank, with placeholder images and no stored URLs.
        if (TextUtils.isEmpty(data.getName())) {
            return;
        }

        etName.setText(data.getName());
        etCardNum.setText(data.getCertificate());

        Glide.with(mContext)
                .load(data.getCardFrontImg())
                .apply(new RequestOptions().error(R.mipmap.identi_01))
                .into(cardFrontIv);

        Glide.with(mContext)
                .load(data.getCardBackImg())
                .apply(new RequestOptions().error(R.mipmap.identi_02))
                .into(cardBackIv);

        // Existing URLs count as already uploaded, so submit can reuse them without a new upload.
        cardFrontPath = data.getCardFrontImg();
        cardBackPath = data.getCardBackImg();
        // Status 2 locks the form: both inputs and submit are disabled and all close/again
        // controls are hidden, so neither side can be changed.
        if (data.getStatus() == 2) {
            etName.setEnabled(false);
            etCardNum.setEnabled(false);
            btnBuy.setEnabled(false);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        }else {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        //返回
        ivBack.setOnClickListener(view -> finish());

        //正面
        cardFrontIv.setOnClickListener(view -> {
            // Tapping the image only picks a photo while that side is empty; a side that is
            // already set is replaced through its again control, or cleared first with close.
            if (TextUtils.isEmpty(cardFrontPath)) {
                // cardType is assigned after the selector is launched, which still works because
                // the chosen image only comes back later through onActivityResult.
                openPictureSelector();
                cardType = 1;
            }
        });

        //反面
        cardBackIv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(cardBackPath)) {
                openPictureSelector();
                cardType = 2;
            }
        });

        //正面关闭
        frontCloseTv.setOnClickListener(view -> {
            // Clearing the URL makes submit refuse until a new upload succeeds, and lets a tap on
            // the image open the picker again.
            cardFrontPath = "";
            Glide.with(mContext)
                    .load(R.mipmap.identi_01)
                    .into(cardFrontIv);

            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });

        //正面重新选择
        frontAgainTv.setOnClickListener(view -> {
            openPictureSelector();
            cardType = 1;
        });

        //反面关闭
        backCloseTv.setOnClickListener(view -> {
            cardBackPath = "";
            Glide.with(mContext)
                    .load(R.mipmap.identi_02)
                    .into(cardBackIv);

            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        });

        //反面。重新选择
        backAgainTv.setOnClickListener(view -> {
            openPictureSelector();
            cardType = 2;
        });

        // Checks run in the order name, ID number, front URL, back URL, and only the first failure
        // is shown.
        btnBuy.setOnClickListener(view -> {
            String name = etName.getText().toString().trim();
            String cardNum = etCardNum.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                showMessage("请输入真实姓名");
                return;
            }
            if (!CheckTextUtil.CheckIdCard(cardNum)) {
                showMessage("请输入合法的身份证信息");
                return;
            }
            if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("请上传正面身份证图片");
                return;
            }
            if (TextUtils.isEmpty(cardBackPath)) {
                showMessage("请上传反面身份证图片");
                return;
            }


            CommentBean commentBean = new CommentBean();
            commentBean.setName(name);
            commentBean.setCertificate(cardNum);
            commentBean.setCertificateType("身份证");
            commentBean.setCardFrontImg(cardFrontPath);
            commentBean.setCardBackImg(cardBackPath);

            // A positive id means the record already exists, for example id 12 is sent as "12" to
            // the edit call; otherwise a new record is added.
            if (data != null && data.getId() > 0) {
                commentBean.setId(data.getId() + "");
                editIdentityInfo(commentBean);
            } else {
                addIdentityInfo(commentBean);
            }
        });
    }

    /**
     * Sends the form as a new record; only the certificate type, number, name and the two image
     * URLs carry form data, and the remaining arguments are passed blank.
     */
    private void addIdentityInfo(CommentBean commentBean){
        showLoadingDialog();
        HttpManager.getInstance(this)
                .addUserCertCar(commentBean.getCertificateType(),
                        commentBean.getCertificate(),
                        commentBean.getName(),
                        commentBean.getCardFrontImg(),
                        commentBean.getCardBackImg(),
                        "", "","","","","",
                        "","","","",
                        "","","","",
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                closeLoadingDialog();

                                // Skips UI work if the screen was torn down while the request was
                                // running.
                                if (isDestroy) {
                                    return;
                                }

                                if (result == null) {
                                    return;
                                }

                                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);

                                // Only code 0 shows the saved message and closes the screen; any
                                // other code leaves the form open with the loading dialog closed.
                                if (responseBean.getCode() == 0) {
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
     * Same flow as addIdentityInfo, but the record id is passed first so the existing record is
     * updated.
     */
    private void editIdentityInfo(CommentBean commentBean){
        showLoadingDialog();
        HttpManager.getInstance(this)
                .editUserCertCar(commentBean.getId(),
                        commentBean.getCertificateType(),
                        commentBean.getCertificate(),
                        commentBean.getName(),
                        commentBean.getCardFrontImg(),
                        commentBean.getCardBackImg(),
                        "","","","",
                        "","","","",
                        "","","","","",
                        "",new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                closeLoadingDialog();

                                if (isDestroy) {
                                    return;
                                }

                                if (result == null) {
                                    return;
                                }

                                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);

                                if (responseBean.getCode() == 0) {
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
     * Entry point for other screens; passing null data opens an empty form that submits as a new
     * record.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, DriverIdentityAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Opens single-image selection with camera, crop and compression enabled; the pick comes back
     * with CHOOSE_REQUEST to onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .selectionMode(PictureConfig.SINGLE)//单选
                .isPreviewImage(true)               // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isZoomAnim(true)                   // 图片列表点击 缩放效果
                .isEnableCrop(true)                 // 是否裁剪
                .isCompress(true)                   // 是否压缩
                .isGif(false)
                .minimumCompressSize(100)           // 小于100kb的图片不压缩
                .synOrAsy(true)                     //同步true或异步false 压缩
                .freeStyleCropEnabled(true)         //自由裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //用户选择返回的数据
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The compressed path is used for both preview and upload, since compression is
            // switched on in openPictureSelector.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                // The preview is shown before the upload finishes, but the side's URL field only
                // changes once upLoadSuccess runs, so a failed upload leaves the previous URL in
                // place.
                if (cardType == 1) {
                    Glide.with(mContext)
                            .load(selectList.get(0).getCompressPath())
                            .apply(new RequestOptions().error(R.mipmap.identi_01))
                            .into(cardFrontIv);
                    // Both sides are uploaded with file type "2".
                    uploadFile(FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "2");
                } else if (cardType == 2) {
                    Glide.with(mContext)
                            .load(selectList.get(0).getCompressPath())
                            .apply(new RequestOptions().error(R.mipmap.identi_02))
                            .into(cardBackIv);
                    uploadFile(FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "2");
                }
            }
        }
    }

    private void uploadFile(File file, String fileType) {
        mLoadingDialog.show();
        HttpManager.getInstance(this)
                .upLoadFile(file, fileType, new ProgressCallBack<String>() {
                    @Override
                    public void onProgress(long total, long remaining, boolean done) {
                        // Fraction done from the byte counts; for example, total 200 and remaining
                        // 50 gives 1 - 0.25 = 0.75, which the percent formatter shows as 75%.
                        double percent = 1.0 - (remaining * 1.0 / total);
                        LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percent));
                        okHttpHandler.post(() -> {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percent));
                            }
                        });
                    }

                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The uploaded image URL is read from the data field of the JSON
                            // reply.
                            String picUrl = jsonObject.optString("data");
                            okHttpHandler.post(() -> {
                                mLoadingDialog.dismiss();
                                upLoadSuccess(picUrl);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            okHttpHandler.post(() -> mLoadingDialog.dismiss());
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        // Failure is shown through upLoadFailed on the main thread after the
                        // dialog closes.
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
     * Stores the URL for whichever side cardType names and shows that side's close/again controls;
     * cardType still holds the side chosen when the picker opened.
     */
    public void upLoadSuccess(String picUrl) {
        //正面
        if (cardType == 1) {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            cardFrontPath = picUrl;
        }
        //反面
        else if (cardType == 2) {
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
            cardBackPath = picUrl;
        }
    }

    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * Confirmation dialog saying review takes 1 to 3 working days; confirming leaves the screen
     * through onBackPressed.
     */
    private void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("提交成功！");
        commonDialog.setContent("您的认证信息将在" + 1 + "-" + 3 + "个工作日内审核，\n请耐心等待!");
        commonDialog.setOnConfirmListener("我知道了", dialog -> {
            DriverIdentityAuthActivity.this.onBackPressed();
        });
        commonDialog.show();
    }

    /**
     * On touch-down, hides the soft keyboard when EditTextUtil reports that the touch falls
     * outside the focused field; the event is always passed on to super, so normal touch handling
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(view, ev)) {
                EditTextUtil.hideKeyboard(this, view.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
