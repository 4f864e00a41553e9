/*
 * Runs an identity-verification form that can receive an existing record through the intent,
 * prefill the name, ID number and both card images from it, and lock the form when the record's
 * status is 2. Tapping an empty card slot or its retake label opens a single-image picker, and the
 * compressed result is shown at once and then uploaded. Only a successful upload stores the server
 * path for that side. cardType carries the chosen side from the click, through onActivityResult,
 * to upLoadSuccess. Submitting validates the fields, builds a JSON request, and calls edit when
 * the record has a positive id and add otherwise.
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

/**
 * 类描述：身份认证
 */
public class IdentityAuthActivity extends BaseActivity {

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
     * Chooses which slot the next picker result and upload result apply to. If it changes before
     * an upload returns, the returned path is stored on the other side.
     */
    private int cardType = 1;//1.正面，2.反面
    /**
     * Holds the uploaded server path or the prefilled image URL. Empty means no front image, which
     * enables tap-to-pick on the image and blocks submission.
     */
    private String cardFrontPath;
    private String cardBackPath;
    /**
     * Bound to the main looper so upload callbacks can be posted to the UI thread before they
     * touch the dialog or the views.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the existing record from the intent and may be null. A positive id decides that submit
     * sends an edit request instead of an add.
     */
    private CertificationBean.Data data;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(com.just.agentweb.R.color.white));
        // The key "data" matches the extra written by toActivity, and the value is null when no
        // record was passed.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        initListener();
    }

    private void setData() {
        if(data==null){
            return;
        }
        // With an empty name nothing is prefilled and the labels keep their layout visibility. The
        // record is still kept in data, so its id can still route the submit to edit.
        if(TextUtils.isEmpty(data.getName())){
            return;
        }
        etName.setText(data.getName());
        etCardNum.setText(data.getCertificate());
        // The error option shows the default front artwork if the stored image fails to load.
        Glide.with(mContext).load(data.getCardFrontImg())//证件正面
                .apply(new RequestOptions().error(R.mipmap.identi_01))
                .into(cardFrontIv);
        Glide.with(mContext).load(data.getCardBackImg())//证件反面
                .apply(new RequestOptions().error(R.mipmap.identi_02))
                .into(cardBackIv);
        // Copying the URLs lets an untouched prefilled image count as already uploaded, so it
        // passes the submit checks.
        cardFrontPath =data.getCardFrontImg();
        cardBackPath =data.getCardBackImg();
        // Status 2 disables both fields and the submit button and hides all four remove/retake
        // labels. Any other status shows those labels.
        if(data.getStatus()==2){ //审核通过  不可编辑
            etName.setEnabled(false);
            etCardNum.setEnabled(false);
            btnBuy.setEnabled(false);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);

        }else{
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v->{
            finish();
        });
        cardFrontIv.setOnClickListener(v->{
            // The picker opens only while the slot is empty. Once the slot holds a path, replacing
            // the image goes through the retake label. cardType is set after the launch, which
            // works because the result arrives later in onActivityResult.
            if(TextUtils.isEmpty(cardFrontPath)){
                openPictureSelector();
                cardType = 1;
            }
        });
        cardBackIv.setOnClickListener(v->{
            if(TextUtils.isEmpty(cardBackPath)){
                openPictureSelector();
                cardType = 2;
            }
        });
        frontCloseTv.setOnClickListener(v->{
            // Resetting the path to empty restores the placeholder and re-enables tap-to-pick. It
            // also makes submit stop at the missing-front message until a new upload succeeds.
            cardFrontPath="";
            Glide.with(mContext).load(R.mipmap.identi_01).into(cardFrontIv);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
        });

        frontAgainTv.setOnClickListener(v->{
            openPictureSelector();
            cardType = 1;
        });
        backCloseTv.setOnClickListener(v->{
            cardBackPath="";
            Glide.with(mContext).load(R.mipmap.identi_02).into(cardBackIv);
            backCloseTv.setVisibility(View.GONE);
            backAgainTv.setVisibility(View.GONE);
        });

        backAgainTv.setOnClickListener(v->{
            openPictureSelector();
            cardType = 2;
        });
        btnBuy.setOnClickListener(v->{
            // The checks run in order and only the first failure is shown: name, then ID number,
            // then front image, then back image.
            String name = etName.getText().toString().trim();
            String cardNum = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showMessage("请输入真实姓名");
            }else if(!CheckTextUtil.CheckIdCard(cardNum)){
                showMessage("请输入合法的身份证信息");
            }else if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("请上传正面身份证图片");
            }else if (TextUtils.isEmpty(cardBackPath)) {
                showMessage("请上传反面身份证图片");
            }else {
                CommentBean request = new CommentBean();
                request.setName(name);
                request.setCertificate(cardNum);
                request.setCertificateType("身份证");
                request.setCardFrontImg(cardFrontPath);
                request.setCardBackImg(cardBackPath);
                // A positive id marks an existing record. For example, id 15 is sent as the string
                // "15" through the edit request, while null data or id 0 goes through add.
                if(data!=null&&data.getId()>0){
                    request.setId(data.getId()+"");
                    editIdentityInfo(GsonUtil.getGson().toJson(request));
                }else{
                    addIdentityInfo(GsonUtil.getGson().toJson(request));
                }

            }
        });
    }

    /**
     * 保存导游信息
     */
    private void addIdentityInfo(String request) {
        // The loading dialog closes on both outcomes. The activity finishes only when the response
        // code is 0, and any other code leaves the form open without a message.
        showLoadingDialog();
        HttpManager.getInstance(this).addUserTourGuideInfo(request, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                // This check comes after the dialog is closed, so a destroyed activity skips
                // parsing and finish.
                if(isDestroy){
                    return;
                }
                if(result==null){
                    return;
                }
                ResponseBean responseBean=GsonUtil.getGson().fromJson(result,ResponseBean.class);
                if (responseBean.getCode() ==0) {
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
     * 编辑导游信息
     */
    private void editIdentityInfo(String request) {
        showLoadingDialog();
        // Mirrors addIdentityInfo, including the code-0 rule, but calls the edit endpoint.
        HttpManager.getInstance(this).editUserTourGuideInfo(request, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if(isDestroy){
                    return;
                }
                if(result==null){
                    return;
                }
                ResponseBean responseBean=GsonUtil.getGson().fromJson(result,ResponseBean.class);
                if (responseBean.getCode() ==0) {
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
     * 启动到当前界面
     * @param context
     */
    public static void toActivity(Context context,CertificationBean.Data data) {
        Intent intent = new Intent(context, IdentityAuthActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }


    //打开相册选择
    private void openPictureSelector() {
        // Single-image pick with crop and compression. Images under 100 KB are not compressed. The
        // request code PictureConfig.CHOOSE_REQUEST is checked in onActivityResult.
        PictureSelector.create(IdentityAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)//设置主样式-微信风格
                .selectionMode(PictureConfig.SINGLE)//单选
                .isPreviewImage(true)//是否可预览图片
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果
                .isEnableCrop(true)//是否裁剪
                .isCompress(true)//是否压缩
                .isGif(false)//是否显示gif图片
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false压缩
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code are handled. The first item's compressed path
        // is used because compression is turned on in the picker.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 拍照或者选取相册编辑完成后的返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection leaves the slot and its stored path unchanged.
            if(selectList.size()==0){
                return;
            }
            if(cardType==1){
                // The preview updates right away from the local file, but cardFrontPath changes
                // only when the upload succeeds, so submit stays blocked until then.
                Glide.with(mContext)
                        .load(selectList.get(0).getCompressPath())//证件正面
                        .apply(new RequestOptions().error(R.mipmap.identi_01))
                        .into(cardFrontIv);
                uploadFile(FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "2");
            }else if(cardType==2){
                // Same flow as the front side, applied to the back image view and, after the
                // upload, to cardBackPath.
                Glide.with(mContext)
                        .load(selectList.get(0).getCompressPath())//证件反面
                        .apply(new RequestOptions().error(R.mipmap.identi_02))
                        .into(cardBackIv);
                uploadFile(FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "2");
            }

        }
    }

    /**
     * 上传文件
     *
     * @param file
     */
    private void uploadFile(File file, String fileType) {
        // The same dialog shows upload progress through setLoadText until a success or failure
        // callback dismisses it.
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                //进度回调
                final double percent = 1- remainingBytes * 1.0 / totalBytes;
                LogUtil.e("进度" +   NumberFormat.getPercentInstance().format(percent));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" +    NumberFormat.getPercentInstance().format(percent));
                    }
                });

            }

            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The response's data field is the server path, which upLoadSuccess stores for
                    // the current side.
                    String data = object.optString("data");
                    // The dismiss and the view updates are posted to the main thread, because
                    // views must be changed on the UI thread.
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(data);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Failures are also posted to the main thread, so the dismiss and the message
                // happen on the UI thread.
                okHttpHandler.post(() -> {
                    mLoadingDialog.dismiss();
                    upLoadFailed(errCode, errorMsg);
                });
            }
        });
    }

    /**
     * 证件图片上传成功
     *
     * @param path
     */
    public void upLoadSuccess(String path) {
        // Shows the remove/retake labels and stores the path for whichever side cardType names.
        // Values other than 1 or 2 change nothing.
        if(cardType==1){
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            cardFrontPath=path;
        }else if(cardType==2){
            backCloseTv.setVisibility(View.VISIBLE);
            backAgainTv.setVisibility(View.VISIBLE);
            cardBackPath=path;
        }
    }

    /**
     * 证件图片上传失败
     *
     * @param errCode
     * @param errorMsg
     */
    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    private void showDialog(){
        // Builds a confirmation dialog whose button navigates back.
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        dialog.setOnConfirmListener("我知道了", dialog1 -> {
            onBackPressed();
        });
        dialog.show();
    }
    /**
     * 控制点击空白关闭键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, EditTextUtil decides whether the touch falls outside the focused
        // field and hides the keyboard if so. The event always goes on to super, so taps still
        // reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
