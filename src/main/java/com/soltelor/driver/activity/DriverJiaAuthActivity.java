/*
 * Lets the user pick a driving-license image, upload it, and then submit the returned URL either
 * as a new certification record or as an edit of an existing one. An optional
 * CertificationBean.Data extra pre-fills the screen, and its status decides whether the form is
 * locked. The picker result arrives in onActivityResult, which uploads the file; upLoadSuccess
 * stores the URL in cardFrontPath, and the submit button sends it. cardFrontPath is the shared
 * state that all these steps use: when it is empty or null there is no image, so tapping the image
 * opens the picker and submitting is refused.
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

public class DriverJiaAuthActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_card_num)
    AppCompatEditText etCardNum;
    @BindView(R.id.cardFront_iv)
    ImageView cardFrontIv;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * Bound to the main looper so that dialog and view updates posted from upload callbacks run on
     * the UI thread, whatever thread the callbacks arrive on.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when the screen is opened without the extra; its id decides between adding and editing
     * on submit.
     */
    private CertificationBean.Data data;
    /**
     * Holds either the stored license URL taken from data or the URL returned by an upload, never
     * a local file path.
     */
    private String cardFrontPath;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // The cast result is null if no "data" extra was passed, and setData returns early in that
        // case.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        initListener();
    }


    /**
     * Pre-fills only when data carries a non-empty license URL; otherwise the views keep the state
     * the layout gives them.
     */
    private void setData() {
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.getDrivingLicense())) {
            return;
        }
        // The error option falls back to the placeholder drawable if the stored URL fails to load.
        Glide.with(mContext).load(data.getDrivingLicense()).apply(new RequestOptions().error(R.mipmap.driverauthjsz)).into(cardFrontIv);
        cardFrontPath = data.getDrivingLicense();

        // Status 2 disables the number field and the submit button and hides remove and replace,
        // so the stored image cannot be changed; any other status shows both controls.
        if (data.getStatus() == 2) {
            etCardNum.setEnabled(false);
            btnBuy.setEnabled(false);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);

        } else {
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());

        // Opens the picker only while no image is set; once one exists, replacing goes through
        // frontAgainTv instead.
        cardFrontIv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector();
            }
        });

        // Clearing the path makes submit refuse and lets a tap on the image open the picker again.
        frontCloseTv.setOnClickListener(view -> {
            cardFrontPath = "";
            Glide.with(mContext).load(R.mipmap.driverauthjsz).into(cardFrontIv);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });

        frontAgainTv.setOnClickListener(view -> {
            openPictureSelector();
        });

        btnBuy.setOnClickListener(view -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("请上传驾驶证主页");
                return;
            }
            CommentBean bean = new CommentBean();
            bean.setDrivingLicense(cardFrontPath);
            // The id check picks the request: for example, id 15 sends "15" through
            // editIdentityInfo, while null data or id 0 creates a new record.
            if (data != null && data.getId() > 0) {
                bean.setId(data.getId() + "");
                editIdentityInfo(bean);
            } else {
                addIdentityInfo(bean);
            }
        });
    }

    /**
     * 添加
     *
     * @param commentBean
     */
    private void addIdentityInfo(CommentBean commentBean) {
        // Only the license URL is filled among the positional arguments, and every other field is
        // sent as an empty string.
        showLoadingDialog();
        HttpManager.getInstance(this).addUserCertCar("", "", "", "", "", "", commentBean.getDrivingLicense(), "", "", "", "", "", "", "", "", "", "", "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                // The dialog is closed first, so it is dismissed even when the activity was
                // destroyed and the rest of the work is skipped.
                if (isDestroy) return;
                if (result == null) return;
                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                // Only code 0 counts as success and closes the screen; any other code just closes
                // the dialog with no message.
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
     * 编辑
     *
     * @param commentBean
     */
    private void editIdentityInfo(CommentBean commentBean) {
        showLoadingDialog();
        // Same request as addIdentityInfo, but with the existing record's id as the first
        // argument.
        HttpManager.getInstance(this).editUserCertCar(commentBean.getId(), "", "", "", "", "", "", commentBean.getDrivingLicense(), "", "", "", "", "", "", "", "", "", "", "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) return;
                if (result == null) return;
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
     * The extra is stored under the same "data" key that initViewsAndEvents reads back.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, DriverJiaAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Single image, cropped and compressed; the result comes back to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(DriverJiaAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)               // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isZoomAnim(true)                   // 图片列表点击 缩放效果
                .isEnableCrop(true)
                .isCompress(true)                    // 是否压缩
                .isGif(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)                     //同步true或异步false 压缩
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are passed to the superclass only.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            // An empty selection leaves both the image and cardFrontPath unchanged.
            if (resultList.size() == 0) {
                return;
            }

            // The compressed local file is shown at once, but cardFrontPath changes only after the
            // upload succeeds, so submitting during the upload still sends the previous value.
            Glide.with(mContext).load(resultList.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.driverauthjsz)).into(cardFrontIv);
            uploadFile(FileUtils.getFileByPath(resultList.get(0).getCompressPath()), "2");

        }
    }

    private void uploadFile(File file, String img_type) {
        // The shared loading dialog shows progress text and is dismissed on the main thread in
        // every callback path.
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, img_type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean done) {

                double progress = 1.0 - (current * 1.0 / total);
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(progress));
                // The progress value is formatted as a percentage for the current locale before it
                // is posted to the dialog.
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(progress));
                    }

                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when "data" is missing, so upLoadSuccess
                    // would store an empty path and submit would then be refused.
                    String image_url = jsonObject.optString("data");
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(image_url);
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
     * Shows the remove and replace controls again, because clearing the image hid them.
     */
    public void upLoadSuccess(String imgUrl) {
        frontCloseTv.setVisibility(View.VISIBLE);
        frontAgainTv.setVisibility(View.VISIBLE);
        cardFrontPath = imgUrl;
    }

    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    private void showDialog() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");

        dialog.setOnConfirmListener("我知道了", dialog1 -> onBackPressed());
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always dispatched normally afterwards, so
        // taps outside the field still reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_jia_auth;
    }
}
