/*
 * Lets a driver enter a vehicle model, pick a vehicle type and attach front and second-page
 * license photos, then submits them as a new or edited certification. An existing record arrives
 * as an intent extra through toActivity, and setData uses it to fill the form. The car-type list
 * is fetched on start and again on demand. A photo tap opens the picture selector, and the shared
 * cardType field records which side is pending. onActivityResult then previews the compressed
 * image and uploads it, and upLoadSuccess stores the returned URL in cardFrontPath or
 * cardBackPath. Submission needs both paths non-empty, so a photo only counts once its upload has
 * succeeded.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class DriverXSAuthActivity extends BaseActivity {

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
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.ll_tag03)
    LinearLayout llTag03;

    /**
     * Server URLs of the uploaded photos. An empty or null value means no photo: a tap on that
     * image then opens the picker, and submission is blocked.
     */
    private String cardFrontPath;
    private String cardBackPath;
    /**
     * Read by both onActivityResult and upLoadSuccess, so its value when the upload returns
     * decides which side receives the URL.
     */
    private int cardType = 1; //1 表示证件正面 2表示证件背面
    /**
     * Existing certification passed in by toActivity, or null for a new entry. On submit, its id
     * chooses between edit and add.
     */
    private CertificationBean.Data data;
    /**
     * Id of the chosen vehicle type, kept as a string and sent with the submission.
     */
    private String mCarType;
    /**
     * Null until getCarType succeeds. The type row checks this before it opens the selector.
     */
    private List<ResponseBeanList.Data> mCarTypeList;

    /**
     * Upload callbacks post through this main-looper handler so the loading dialog is only touched
     * on the main thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_xs_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // With no extra this is null, and setData then leaves the form at its layout defaults.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        initListener();
        // Runs after the listeners are set. A tap on the type row before the list arrives shows a
        // wait toast and retries the fetch.
        getCarType();
    }
    /**
     * Stores the vehicle types in mCarTypeList. A response that arrives after destruction, or a
     * null body, is dropped. Failures are silent, so the list stays null until a retry from the
     * type row succeeds.
     */
    private void getCarType() {
        HttpManager.getInstance(mContext).getCarTypeList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String o) {
                if (isDestroy) {
                    return;
                }

                if (o == null) {
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(o, ResponseBeanList.class);
                mCarTypeList = responseBeanList.getData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Fills the form only when data has a non-empty car name. Status 2 disables every input and
     * hides the remove and re-pick controls, making the form read-only. Any other status shows
     * those controls, because prefilled photos exist.
     */
    private void setData() {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getCarName())) {
            return;
        }
        etName.setText(data.getCarName());
        tvLanguage.setText(data.getCarTypeName());
        mCarType = data.getCarType();
        tvLanguage.setTextColor(getResources().getColor(R.color.text_323232));
        Glide.with(mContext)
                .load(data.getVehicleLicenseFront())
                .apply(new RequestOptions().error(R.mipmap.driverauthxsz1))
                .into(cardFrontIv);
        Glide.with(mContext)
                .load(data.getVehicleLicenseSecond())
                .apply(new RequestOptions().error(R.mipmap.driverauthxsz2))
                .into(cardBackIv);
        // Storing the remote URLs as the paths lets an unchanged record be resubmitted without
        // uploading again.
        cardFrontPath = data.getVehicleLicenseFront();
        cardBackPath = data.getVehicleLicenseSecond();
        if (data.getStatus() == 2) {
            etName.setEnabled(false);
            tvLanguage.setEnabled(false);
            btnBuy.setEnabled(false);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        } else {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
        llTag03.setOnClickListener(view -> {
            // Each name is copied into tagName before the list is serialized, and the same tagName
            // is read back in onActivityResult to build the displayed text.
            if (mCarTypeList != null && mCarTypeList.size() > 0) {
                for (int i = 0; i < mCarTypeList.size(); i++) {
                    mCarTypeList.get(i).setTagName(mCarTypeList.get(i).getName());
                }
                CommonSelectActivity.toActivity(this, 1, GsonUtil.getGson().toJson(mCarTypeList));
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            } else {
                // With no list yet, this starts another fetch instead of opening an empty
                // selector.
                getCarType();
                ToastUtil.showToast("请等待加载车辆类型列表");
            }
        });

        // A photo tap only opens the picker when that side is empty; once a photo is set, the
        // re-pick text is the way to replace it.
        cardFrontIv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector();
                // Setting this after the launch still works, because the selection only returns
                // later through onActivityResult.
                cardType = 1;
            }
        });
        cardBackIv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(cardBackPath)) {
                openPictureSelector();
                cardType = 2;
            }
        });

        frontCloseTv.setOnClickListener(view -> {
            // Clearing the path restores the placeholder and lets the image tap open the picker
            // again. It also blocks submission until a new upload succeeds.
            cardFrontPath = "";
            Glide.with(mContext)
                    .load(R.mipmap.driverauthxsz1).into(cardFrontIv);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });
        
        frontAgainTv.setOnClickListener(view -> {
            openPictureSelector();
            cardType = 1;
        });
        backCloseTv.setOnClickListener(view -> {
            cardBackPath = "";
            Glide.with(mContext)
                    .load(R.mipmap.driverauthxsz2).into(cardBackIv);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        });
        backAgainTv.setOnClickListener(view -> {
            openPictureSelector();
            cardType = 2;
        });
        // Checks run in order: model name, type, front photo, second page. The first failure shows
        // its message and stops.
        btnBuy.setOnClickListener(view -> {
            String nameStr = etName.getText().toString().trim();
            String content = tvLanguage.getText().toString().trim();
            if (TextUtils.isEmpty(nameStr)) {
                showMessage("请输入车辆型号");
                return;
            }
            // If the type view still shows its placeholder text, no type has been chosen.
            if ("选择车辆类型".equals(content)) {
                showMessage("请选择车辆类型");
                return;
            }
            if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("上传行驶证主页");
                return;
            }
            if (TextUtils.isEmpty(cardBackPath)) {
                showMessage("上传行驶证副页");
                return;
            }
            CommentBean commentBean = new CommentBean();
            commentBean.setVehicleLicenseFront(cardFrontPath);
            commentBean.setVehicleLicenseSecond(cardBackPath);
            commentBean.setCarName(nameStr);
            commentBean.setCarType(mCarType);
            // A positive id on the passed-in record means an update; otherwise a new record is
            // created.
            if (data != null && data.getId() > 0) {
                commentBean.setId("" + data.getId());
                editIdentityInfo(commentBean);
            } else {
                addIdentityInfo(commentBean);
            }
        });
    }
    /**
     * Fills only the front and second photo, car name and car type slots and leaves every other
     * argument empty. The dialog is closed before the destroyed check so it never stays open. Only
     * code 0 counts as saved and finishes the activity; any other code leaves the form open with
     * no message.
     */
    private void addIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        HttpManager.getInstance(this).addUserCertCar("", "", "",
                "", "", "",
                "", commentBean.getVehicleLicenseFront(), commentBean.getVehicleLicenseSecond(),
                "", "", "", "",
                "", "", commentBean.getCarName(), "",commentBean.getCarType(), "",
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String data) {
                        closeLoadingDialog();
                        if (isDestroy) {
                            return;
                        }

                        if (data == null) {
                            return;
                        }

                        ResponseBean responseBean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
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
     * Same argument layout as addIdentityInfo with the record id put in front, and the same
     * handling of the response.
     */
    private void editIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        HttpManager.getInstance(this).editUserCertCar(commentBean.getId(), "", "",
                "", "", "",
                "", "", commentBean.getVehicleLicenseFront(), commentBean.getVehicleLicenseSecond(),
                "", "", "", "",
                "", "", commentBean.getCarName(), "",commentBean.getCarType(), "",
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String data) {
                        closeLoadingDialog();
                        if (isDestroy) {
                            return;
                        }

                        if (data == null) {
                            return;
                        }

                        ResponseBean responseBean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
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
     * Pass null for data to open an empty form. The record travels as a serializable intent extra
     * and is read back with getSerializableExtra.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, DriverXSAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Opens single-image selection with camera, free-form crop and compression enabled. The result
     * comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)//单独模式
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressed path is used for both preview and upload, which depends on compression
        // being enabled in openPictureSelector.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //图片选择结果回调
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() != 0) {
                if (cardType == 1) {
                    Glide.with(mContext)
                            .load(localMedia.get(0).getCompressPath())
                            .apply(new RequestOptions().error(R.mipmap.driverauthxsz1)).into(cardFrontIv);
                    // The preview shows at once, but cardFrontPath is only set after the upload
                    // returns a URL.
                    uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");
                } else if (cardType == 2) {
                    Glide.with(mContext)
                            .load(localMedia.get(0).getCompressPath())
                            .apply(new RequestOptions().error(R.mipmap.driverauthxsz2)).into(cardBackIv);
                    uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");
                }
            }
        } else if (requestCode == CommonSelectActivity.REQUEST_CODE) {
            // A null intent or a parse failure is caught and ignored, so the previously shown type
            // stays in place.
            try {
                String selectList = data.getStringExtra("selectList");
                List<ResponseBeanList.Data> returnList = new Gson().fromJson(selectList, new TypeToken<List<ResponseBeanList.Data>>() {
                }.getType());
                StringBuilder str = new StringBuilder();
                // Replacing the cached list keeps the selection flags, so reopening the selector
                // shows the current choice.
                mCarTypeList.clear();
                mCarTypeList.addAll(returnList);
                // Selected names are joined with commas, while mCarType keeps the id of the last
                // selected item. For example, selecting A (id 3) then B (id 5) shows "A,B" and
                // sends "5".
                for (int i = 0; i < returnList.size(); i++) {
                    if (returnList.get(i).isSelect()) {
                        mCarType = "" + returnList.get(i).getId();
                        if (TextUtils.isEmpty(str.toString())) {
                            str.append(returnList.get(i).getTagName());
                        } else {
                            str.append(",");
                            str.append(returnList.get(i).getTagName());
                        }
                    }
                }
                tvLanguage.setText(str.toString());
                tvLanguage.setTextColor(getResources().getColor(R.color.text_323232));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the loading dialog and uploads the file. On success the "data" field of the response
     * goes to upLoadSuccess; on failure the server message is shown.
     */
    private void uploadFile(File file, String fileType) {
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalSize, long leftSize, boolean done) {
                // Fraction done is worked out from the bytes left. With 250 of 1000 bytes left: 1
                // - 0.25 = 0.75, shown as "75%".
                double progress = 1 - (double) leftSize * 1.0 / (double) totalSize;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(progress));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(progress));
                    }
                });
            }

            @Override
            public void onReqSuccess(String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    String imageUrl = response.optString("data");
                    // The path is parsed here and then applied on the main thread together with
                    // dismissing the dialog. A parse error only dismisses the dialog.
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(imageUrl);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Routes the URL by cardType and shows that side's remove and re-pick controls.
     */
    public void upLoadSuccess(String str) {
        if (cardType == 1) {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            cardFrontPath = str;
        } else if (cardType == 2) {
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
            cardBackPath = str;
        }
    }

    public void upLoadFailed(int code, String str) {
        showMessage(str);
    }

    /**
     * Builds a confirmation dialog whose button goes back through onBackPressed.
     */
    private void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("提交成功！");
        commonDialog.setContent("您的认证信息将在" +
                "1-3个工作日内审核，\n请耐心等待!");
        commonDialog.setOnConfirmListener("我知道了", commonDialog1 -> {
            onBackPressed();
        });
        commonDialog.show();
    }

    /**
     * On each touch-down, hides the soft keyboard when EditTextUtil.isShouldHideKeyboard reports
     * it should. The event is then dispatched as usual, so taps still reach their targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            // 调用方法判断是否需要隐藏键盘
            if (EditTextUtil.isShouldHideKeyboard(view, ev)) {

                EditTextUtil.hideKeyboard(DriverXSAuthActivity.this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
