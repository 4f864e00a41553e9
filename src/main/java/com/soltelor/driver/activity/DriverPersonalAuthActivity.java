/*
 * Lets a driver-guide fill in and submit a personal certification form: a portrait photo, a city,
 * years of leading groups and a self-introduction. An optional CertificationBean.Data from the
 * Intent prefills the form, and a positive id on it turns submit into an edit instead of an add.
 * The photo is picked and cropped with PictureSelector and uploaded through
 * HttpManager.upLoadFile. The URL the server returns is kept in cardFrontPath, which the submit
 * check and the photo buttons share. The city arrives as an Area event on EventBus after
 * AreaSelectActivity opens, so the activity registers in initViewsAndEvents and unregisters in
 * onDestroy.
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
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.Area;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 司导个人认证
 */
public class DriverPersonalAuthActivity  extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_person_pic)
    TextView tvPersonPic;
    @BindView(R.id.iv_personal_pic)
    ImageView ivPersonalPic;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_tag01)
    LinearLayout llTag01;
    @BindView(R.id.et_year)
    AppCompatEditText etYear;
    @BindView(R.id.et_introduce)
    AppCompatEditText etIntroduce;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * Runs upload callback work on the main thread, where the loading dialog and views may be
     * changed.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the portrait URL: either the server path from an upload or the prefilled
     * getPersonageImg value. Null or empty means no photo, which blocks submit and lets
     * tvPersonPic open the picker.
     */
    private String cardFrontPath;
    /**
     * This is the prefill record from the Intent extra "data". It is null when the screen is
     * opened for a new certification, and its id picks add or edit on submit.
     */
    private CertificationBean.Data data;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_personal_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(DriverPersonalAuthActivity.this, getResources().getColor(com.just.agentweb.R.color.white));
        EventBus.getDefault().register(this);
        // getSerializableExtra gives null when no extra was passed. Both setData and the submit
        // handler accept that case.
        data= (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        initListener();
    }

    private void setData() {
        // Prefills only when a record with a non-empty image exists. If the image is empty, the
        // early return also leaves the city, years and introduction blank.
        if(this.data==null){
            return;
        }
        if (TextUtils.isEmpty(this.data.getPersonageImg())){
            return;
        }
        Glide.with(mContext).load(this.data.getPersonageImg()).apply(new RequestOptions().error(R.mipmap.default_image))
                .into(this.ivPersonalPic);
        // Reuses the stored URL as the current photo, so submitting without changes sends the same
        // path back.
        cardFrontPath = this.data.getPersonageImg();
        frontCloseTv.setVisibility(View.VISIBLE);
        frontAgainTv.setVisibility(View.VISIBLE);
        tvPersonPic.setVisibility(View.GONE);
        tvCity.setText(this.data.getAddress());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
        // Concatenating with "" turns the year value into a String for setText.
        etYear.setText(""+this.data.getYearNum());
        etIntroduce.setText(this.data.getSynopsis());
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // The placeholder opens the picker only while no photo is set. Once a photo exists,
        // replacing it goes through frontAgainTv.
        tvPersonPic.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector();
            }
        });
        frontCloseTv.setOnClickListener(v -> {
            // Emptying the path makes submit reject the form again and lets the placeholder click
            // open the picker. The buttons switch back to the no-photo layout.
            cardFrontPath = "";
            Glide.with(mContext).load("").into(ivPersonalPic);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            tvPersonPic.setVisibility(View.VISIBLE);
        });
        frontAgainTv.setOnClickListener(v -> {
            openPictureSelector();
        });
        btnBuy.setOnClickListener(v -> {
            String address=tvCity.getText().toString().trim();
            String yearNum=etYear.getText().toString().trim();
            String synopsis=etIntroduce.getText().toString().trim();
            // The checks run in form order and return at the first failure, so each tap shows at
            // most one message.
            if (TextUtils.isEmpty(cardFrontPath)){
                showMessage("请上传个人形象照片");
                return;
            }
            // An address equal to this placeholder string counts as no city chosen. Any other
            // text, including a prefilled address, passes.
            if ("选择城市".equals(address)){
                showMessage("请选择城市");
                return;
            }
            if(TextUtils.isEmpty(yearNum)){
                showMessage("请填写带团年限");
                return;
            }
            if(TextUtils.isEmpty(synopsis)){
                showMessage("请填写个人简介");
                return;
            }
            CommentBean commentBean=new CommentBean();
            commentBean.setPersonageImg(cardFrontPath);
            commentBean.setAddress(address);
            commentBean.setYearNum(yearNum);
            commentBean.setSynopsis(synopsis);
            // A positive id means the record already exists on the server, so the id is sent as
            // text to the edit call. No record, or an id of zero or less, goes to add.
            if(this.data!=null && this.data.getId()>0){
                commentBean.setId(""+this.data.getId());
                editIdentityInfo(commentBean);
            }else{
                addIdentityInfo(commentBean);
            }
        });
        llTag01.setOnClickListener(v -> {
           // The chosen area comes back later through Event(Area), not through onActivityResult.
           AreaSelectActivity.toActivity(mContext);
        });
    }

    /**
     * 添加认证信息
     */
    private void addIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        // Only the portrait, address, synopsis and years carry values. Every other positional
        // argument is an empty string, so the order must match the addUserCertCar parameter list
        // exactly.
        HttpManager.getInstance(this).addUserCertCar("","", "", "", "", "","", "", "", "", "", "", commentBean.getPersonageImg(),commentBean.getAddress(),commentBean.getSynopsis(),"","","",commentBean.getYearNum(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                // The dialog is closed before this check so it never stays on screen. After that,
                // nothing more happens once isDestroy is set.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                // Only code 0 counts as success and closes the screen. Any other code keeps the
                // form open and shows no message.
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
     * 编辑认证信息
     */
    private void editIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        // Uses the same argument layout as addIdentityInfo, with the record id placed first.
        // Success and failure are handled the same way.
        HttpManager.getInstance(this).editUserCertCar(commentBean.getId(),"", "", "", "", "","", "", "", "", "", "", "", commentBean.getPersonageImg(),commentBean.getAddress(),commentBean.getSynopsis(),"","","",commentBean.getYearNum(), new ReqCallBack<String>() {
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
     * data may be null to open an empty form for a new certification. A non-null record travels in
     * the Intent under the key "data" that initViewsAndEvents reads.
     */
    public static void toActivity(Context mContext, CertificationBean.Data data) {
        Intent intent=new Intent(mContext,DriverPersonalAuthActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    /**
     * Request code CHOOSE_REQUEST must match the check in onActivityResult. The picker is
     * single-select with crop and compression enabled.
     */
    private void openPictureSelector() {
        // Compression is on, so onActivityResult reads getCompressPath of the first result.
        // Cropping is free-form, and GIFs are excluded.
        PictureSelector.create(DriverPersonalAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents, so the bus no longer delivers Area
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // Joins state and city with one space, for example "Guangdong Shenzhen". Submit later
        // sends this text as the address.
        tvCity.setText(area.getState() + " " + area.getCity());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code used by openPictureSelector.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // An empty list means nothing was picked, and the current photo and cardFrontPath stay
            // as they were.
            if (images.size() == 0) {
                return;
            }
            // The preview shows the local compressed file right away, before the upload ends.
            // cardFrontPath changes only when the server answer arrives in upLoadSuccess.
            Glide.with(mContext).load(images.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.identi_01))
                    .into(this.ivPersonalPic);
            File file = FileUtils.getFileByPath(images.get(0).getCompressPath());
            uploadFile(file, "2");
        }
    }

    private void uploadFile(File file, String types) {
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, types, new ProgressCallBack<String>() {
            @Override
            public void onProgress(final long totalBytes, final long remainingBytes, final boolean done) {
                // The fraction done is 1 minus remaining/total. For example, 250 of 1000 bytes
                // remaining gives 0.75, which the percent formatter shows as 75%.
                double i = remainingBytes * 1.0 / totalBytes;
                double j = 1 - i;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(j));
                // The text update is posted through okHttpHandler so the dialog is changed on the
                // main thread.
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(j));
                    }
                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string when the response has no "data" key.
                    // upLoadSuccess then stores that empty path, and submit still asks for a
                    // photo.
                    String path = jsonObject.optString("data");
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(path);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the response fails to parse, only the dialog is dismissed. The local
                    // preview stays, and cardFrontPath keeps its earlier value.
                    okHttpHandler.post(() -> mLoadingDialog.dismiss());
                }
            }

            @Override
            public void onReqFailed(final int errCode, final String errorMsg) {
                // The dialog is dismissed before the error is shown. cardFrontPath is untouched,
                // so an earlier uploaded URL remains the one submit sends.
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
     * Switches to the has-photo layout by showing the close and replace buttons and hiding the
     * placeholder. Storing url is what lets submit pass the photo check.
     */
    public void upLoadSuccess(String url) {
        frontCloseTv.setVisibility(View.VISIBLE);
        frontAgainTv.setVisibility(View.VISIBLE);
        tvPersonPic.setVisibility(View.GONE);
        cardFrontPath = url;
    }

    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);

    }

    private void showDialog() {
        CommonDialog tipDialog = new CommonDialog(mContext);
        tipDialog.setTitle("提交成功！");
        tipDialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        tipDialog.setOnConfirmListener("我知道了", dialog -> {
            onBackPressed();
        });
        tipDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard when EditTextUtil decides the touch is
        // outside the focused field. The event is still passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
