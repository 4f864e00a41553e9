/*
 * Lets a user enter a tour guide certificate number and one photo of the certificate, then saves
 * them to the server as a new record or as an edit of an existing one. toActivity starts the
 * screen, optionally passing earlier certification data, which setData shows again and may lock.
 * The photo is chosen in a picker, previewed, and uploaded. The URL returned by the upload is
 * stored in cardFrontPath, which the submit button needs along with the number. Network callbacks
 * close the loading dialog and finish the screen when the server reports code 0.
 */
package com.soltelor.guide.activity;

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

public class TourGuideAuthActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cardFront_iv)
    ImageView cardFrontIv;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.et_card_num)
    AppCompatEditText etCardNum;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Bound to the main looper so the upload callbacks can post dialog and view updates to the UI
     * thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the remote URL of the certificate image, taken from the earlier data or from an
     * upload. An empty value means there is no image: tapping the image then opens the picker, and
     * submit is refused.
     */
    private String cardFrontPath;  //正面
    /**
     * Stays null when the screen is opened without earlier data, which makes submit add a new
     * record.
     */
    private CertificationBean.Data data;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_tour_guide_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        // The "data" key matches the one toActivity writes.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");

        setData();

        initListener();
    }

    /**
     * Does nothing when there is no data or no stored number. When status is 2, the number field
     * and submit button are disabled and the remove and replace links are hidden. Any other status
     * leaves the screen editable.
     */
    private void setData() {
        if (null == data) {
            return;
        }
        if(TextUtils.isEmpty(data.getTourConductorNum())){
                 return;
          }
        // 回显
        etCardNum.setText(data.getTourConductorNum());
        Glide.with(mContext).load(data.getTouristCertificate()).apply(new RequestOptions().error(R.mipmap.identi_01)).into(cardFrontIv);
        cardFrontPath = data.getTouristCertificate();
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
        ivBack.setOnClickListener(v -> finish());
        // When an image is already set, tapping it does nothing, and the replace link is the only
        // way to choose a new one.
        cardFrontIv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector(); // 跳转选择图片
            }

        });
        frontCloseTv.setOnClickListener(v -> {
            // Clearing the path makes the next tap on the image open the picker and stops submit
            // until a new image is uploaded.
            cardFrontPath = "";
            Glide.with(mContext).load(R.mipmap.identi_01).into(cardFrontIv);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });
        frontAgainTv.setOnClickListener(v -> openPictureSelector());
        btnBuy.setOnClickListener(v -> {
            // Trimmed, so input made only of spaces counts as empty.
            String s = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showMessage("请输入您的导游证号");
                return;
            }

            if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("请上传导游证主页图片");
                return;
            }

            CommentBean bean = new CommentBean();
            bean.setTourConductorNum(s);
            bean.setTouristCertificate(cardFrontPath);
            // The existing id selects an edit. For example, data with id 7 gives a bean id of "7"
            // and calls editIdentityInfo. A null data or an id of 0 or less adds a new record.
            if (null != data && data.getId() > 0) {
                // 修改
                bean.setId("" + data.getId());
                editIdentityInfo(GsonUtil.getGson().toJson(bean));
            } else {
                addIdentityInfo(GsonUtil.getGson().toJson(bean));
            }
        });
    }

    /**
     * 添加认证信息
     */
    private void addIdentityInfo(String jsonString) {
        // The dialog is closed before the destroyed check, so it never stays on screen. A null
        // result is ignored. A response code other than 0 keeps the screen open without any
        // message.
        showLoadingDialog();
        HttpManager.getInstance(this).addUserTourGuideInfo(jsonString, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) {
                    return;
                }
                if (result == null) return;
                ResponseBean response = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (response.getCode() == 0) {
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
     * 修改认证信息
     */
    private void editIdentityInfo(String jsonString) {
        // Same flow as addIdentityInfo, but it sends the JSON, which includes the id, to the edit
        // endpoint.
        showLoadingDialog();
        HttpManager.getInstance(this).editUserTourGuideInfo(jsonString, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) {
                    return;
                }
                if (result == null) return;
                ResponseBean response = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (response.getCode() == 0) {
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
     * data may be null. When it is set, it must be Serializable, because initViewsAndEvents reads
     * it back with getSerializableExtra.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, TourGuideAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /***
     * 打开选择器
     */
    private void openPictureSelector() {
        // Asks for a single image from the gallery or camera, cropped and compressed. The result
        // comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(TourGuideAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否使用微信样式
                .selectionMode(PictureConfig.SINGLE) // 单选
                .isPreviewImage(true) // 可否预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)//是否显示gif图片
                .minimumCompressSize(100)// 小于多kb不压缩
                .synOrAsy(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through without any action.
        switch (requestCode) {

            case PictureConfig.CHOOSE_REQUEST:
                final List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() == 0) {
                    return;
                }
                // The local compressed file is shown at once. cardFrontPath does not change until
                // the upload succeeds, so a submit made during the upload still uses the previous
                // path.
                Glide.with(mContext).load(mSelectList.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.identi_01)).into(cardFrontIv);
                uploadFile(FileUtils.getFileByPath(mSelectList.get(0).getCompressPath()), "2");
                break;
        }
    }

    /**
     * 上传
     */
    private void uploadFile(File file, String fileType) {
        // Shows the dialog directly, because the upload callbacks update its text and dismiss it
        // themselves.
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, fileType, new ProgressCallBack<String>() {

            @Override
            public void onProgress(long total, long remaining, boolean done) {
                // The fraction sent so far. For example, total 1000 and remaining 250 give 0.75,
                // which is formatted as "75%".
                double percent = 1.0 - (double) remaining * 1.0 / total;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percent));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percent));
                    }
                });
            }

            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when "data" is absent, which leaves
                    // cardFrontPath empty and makes submit refuse.
                    String url = jsonObject.optString("data");
                    // Posted to the main thread, because it dismisses the dialog and changes
                    // views.
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(url);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    mLoadingDialog.dismiss();
                    upLoadFailed(errCode, errorMsg);
                });
            }
        });
    }

    /**
     * 上传成功
     */
    public void upLoadSuccess(String url) {
        // Shows the remove and replace links and records the URL that submit will send.
        frontCloseTv.setVisibility(View.VISIBLE);
        frontAgainTv.setVisibility(View.VISIBLE);
        cardFrontPath = url;
    }

    /**
     * 上传失败
     */
    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);

    }

    private void showDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        dialog.setOnConfirmListener("我知道了", dialog1 -> onBackPressed());
        dialog.show();
    }


    /**
     * On each touch-down, EditTextUtil decides from the focused view and the event whether to hide
     * the soft keyboard. The event is always passed on to super, so normal touch handling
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
