/*
 * Lets the user ask for a refund on one shop order, whose image, name, count and amount are shown
 * from the order passed in the intent. The form needs a typed description, a reason picked on
 * another screen and up to three pictures. Each picked picture is compressed and uploaded, and its
 * path is replaced by the value the server returns. Finished uploads collect in a list, sorted by
 * the slot each picture was picked into, and that list refills the picture view. Submitting joins
 * the picture paths with commas and sends the refund request; a zero response code broadcasts an
 * EventBus event and closes the screen.
 */
package com.soltelor.visat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.shop.model.OrderListModel;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The layout fields are bound by ButterKnife, so they can be used only after the base class has
 * set the content view and bound them, which is when initViewsAndEvents runs.
 */
public class VisaRefundActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * The order is read from the intent extra "data" and must be present, because setData and the
     * submit call read it without a null check.
     */
    private OrderListModel.OrderList data;
    /**
     * Both stay null until a reason comes back in onActivityResult. Submit is blocked while
     * reasonId is empty, but the request sends reasonStr, the reason's display name.
     */
    private String reasonStr,reasonId;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(com.tellerex.yyblib.R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    /**
     * Pictures whose upload has finished, kept in ascending position order. This list, not the
     * view's own data, is what refills the picture view after each upload.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Upload callbacks post their dialog and view work through this main-looper handler so that it
     * runs on the UI thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_refund1;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reads the order before setData, because setData fills the header views from it.
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        data = (OrderListModel.OrderList) getIntent().getSerializableExtra("data");
        setData();
        backIv.setOnClickListener(v -> finish());
        tvReason.setOnClickListener(v -> {
            CommonReasonSelectActivity.toActivityForResult(this,"12");
        });

        // Checks run in order: an empty trimmed description is rejected first, then a missing
        // reason. Only then is the request built, so no loading dialog appears for invalid input.
        btnCommit.setOnClickListener(view -> {
            String reason = titleDescriptionEt.getText().toString().trim();
            if(TextUtils.isEmpty(reason)){
                ToastUtil.showToast("请填写信息");
                return;
            }
            if(TextUtils.isEmpty(reasonId)){
                ToastUtil.showToast("请选择申请原因");
                return;
            }
            // Joins the current picture paths with commas and no trailing separator. After upload
            // each path holds the server's returned value, so two pictures with values a and b
            // give "a,b". No pictures give an empty string.
            StringBuilder stringBuilder= new StringBuilder();
            if (mPic.getData().size()>0){
                for (int i = 0; i < mPic.getData().size(); i++) {
                    String imgPath = mPic.getData().get(i).getLocalMedia().getPath();
                    if(i==0){
                        stringBuilder.append(imgPath);

                    }else {
                         stringBuilder.append(",");
                         stringBuilder.append(imgPath);
                    }
                }
            }

            showLoadingDialog();
            HttpManager.getInstance(mContext).applyForRefundOrder(data.getId(), reasonStr, TextUtils.isEmpty(stringBuilder.toString())?"":stringBuilder.toString(),
                    "无需退货", reason, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // Stops if the screen was destroyed while the request was in flight,
                            // so views and dialogs of a closed screen are not touched.
                            if(isDestroy){
                                return;
                            }
                            if(result==null){
                                return;
                            }
                            // When the server sends no message, the fixed success text is shown.
                            // If the code is not zero, the message is still shown but the screen
                            // stays open so the user can retry.
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage())?"申请成功":responseBean.getMessage());
                            closeLoadingDialog();
                            if(responseBean.getCode()==0){
                                // Other screens can listen for this tag to refresh their order
                                // lists; it is posted before finish so listeners see it even
                                // though this screen closes.
                                EventBean eventBean = new EventBean();
                                eventBean.setTag("visa_apply_refund_success");
                                EventBus.getDefault().post(eventBean);
                                finish();
                            }
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            closeLoadingDialog();
                            showMessage(errorMsg);
                        }
                    });
        });
        addPic();

    }

    /**
     * Runs before any reason is chosen, so reasonStr is null here and the reason view shows the
     * placeholder prompt. The image is loaded with rounded corners and falls back to the default
     * image on error.
     */
    private void setData() {
        Glide.with(mContext).load(data.getGoodsSpecificationUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,6)))
                .error(R.mipmap.default_image).into(ivBg);
        tvName.setText(data.getGoodsName());
        tvBuyNum.setText("× "+data.getPieceCount());
        tvAmount.setText("¥ "+data.getAmount());
        tvReason.setText(TextUtils.isEmpty(reasonStr)?"请选择退款原因":reasonStr);
    }

    /**
     * The activity starts only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, OrderListModel.OrderList data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VisaRefundActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with a non-null result intent is handled, so a cancelled picker
        // leaves the earlier reason in place. The extra "reasonSelect" must be present, since it
        // is read without a null check.
        if(requestCode==1001 && data!=null){
            ResponseBeanList.Data reasonSelect = (ResponseBeanList.Data) data.getSerializableExtra("reasonSelect");
            reasonId = reasonSelect.getId()+"";
            reasonStr = reasonSelect.getTagName();
            tvReason.setText(reasonStr);
        }
    }

    //添加图片
    private void addPic() {
        //设置最大显示列
        mPic.setMaxColumn(3);
        // Caps the picture view at three items; the view passes its own remaining count to
        // onAddPic as maxSize.
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel data, List<PictureModel> mData) {
                if (mData.size() > 0) {
                    List<String> datas = new ArrayList<>();
                    datas.add(mData.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext,datas);
                }

            }

            @Override
            public void remove(int position, List<PictureModel> mData) {
                try{
                    models.remove(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxSize, List<PictureModel> mData) {
                open(maxSize);
            }
        });
    }

    private void open(int maxSize) {
        // The picker opens only if storage and camera permissions are all granted; a denial shows
        // a message and nothing else happens.
        PermissionUtils.requestPermission(mContext, (granted) -> {
            if (granted) {
                openPictureSelector(maxSize);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    private void openPictureSelector(int maxSize) {
        int mulOrSin = PictureMimeType.ofImage();
        if (mPic.getData().size() > 0) {
            mulOrSin = PictureMimeType.ofImage();
        } else {
            mulOrSin = PictureMimeType.ofImage();
        }
        // Multiple selection, images only, with camera and compression on and cropping and GIFs
        // off. Compression is asynchronous and skipped for files under 50 KB.
        PictureSelector.create(this)
                .openGallery(mulOrSin)
                .maxSelectNum(maxSize)// 图片总选择数
                .minSelectNum(1)// 图片最小选择
                .imageSpanCount(3)// 每行显示
                .maxVideoSelectNum(1)//最大可选择视频数量
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .videoMaxSecond(60)// 查询多少秒以内的视频
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)
                .isCompress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(50)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        int size = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);
                            LocalMedia media= result.get(i);
                            // Uploads the compressed file, so this relies on isCompress(true)
                            // above producing a compressed path.
                            String imgpath = media.getCompressPath();
                            uploadFileWHS(loadingDialog,size+i, FileUtils.getFileByPath(imgpath),media, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the view gets an empty list added, so the pictures it already
                        // shows stay as they are.
                        ArrayList<PictureModel> models1 = new ArrayList<>();
                        mPic.setAddData(models1);
                    }
                });
    }



    //文件上传
    public void uploadFileWHS(LoadingDialog loadingDialog,int postion,File file, LocalMedia localMedia, String type) {
        // Each upload owns its own dialog, so several parallel uploads show stacked dialogs that
        // each close when their own request ends.
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onCall(Call call) {

            }
            @Override
            public void onProgress(long total, long progress, boolean done) {
                // Only logs progress; no view is updated from here.
                LogUtil.e("进度"+ NumberFormat.getPercentInstance().format(1.0 - progress * 1.0 / total));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "data" field of the response is taken as the uploaded picture's address
                    // and stored as the media path, which is the value later joined into the
                    // refund request.
                    String data = jsonObject.optString("data");
                    //把得到的图片地址加入LocalMedia中
                    localMedia.setPath(data);
                    // The dialog and view work runs on the main thread only after the path has
                    // been set, so upLoadSuccess always sees the server value.
                    okHttpHandler.post(() -> {
                        loadingDialog.dismiss();
                        upLoadSuccess(postion, localMedia);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // A failed upload adds nothing to models, so that picture never appears in the
                // view.
                okHttpHandler.post(() -> {
                    loadingDialog.dismiss();
                    showMessage(errorMsg);
                });
            }
        });
    }
    /**
     * Wraps the media in a PictureModel tagged with its slot and adds it to models. models is then
     * sorted by slot and the view is cleared and refilled from it, so the view always shows every
     * finished upload in slot order.
     */
    public void upLoadSuccess(int position, LocalMedia result) {
        PictureModel pictureModel = new PictureModel(result);
        pictureModel.setPosition(position);
        models.add(pictureModel);
        Collections.sort(models, (data1, data2) -> data1.getPosition() - data2.getPosition());
        mPic.removeAll();
        mPic.setAddData(models);

    }


    private List<CommentBean.RefundImgList> getUrlList() {
        List<CommentBean.RefundImgList> llAameetCommentImgVoList = new ArrayList<>();
        for (PictureModel pictureModel:mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.RefundImgList imgVo = new CommentBean.RefundImgList();
            imgVo.setImgUrl(localMedia.getPath());
            imgVo.setOrderValue(pictureModel.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                imgVo.setType(2);
            }else {
                imgVo.setType(1);
            }
            llAameetCommentImgVoList.add(imgVo);
        }
        return llAameetCommentImgVoList;
    }
    private List<CommentBean.LlAameetCommentImgList> getUrlListCommit() {
        List<CommentBean.LlAameetCommentImgList> llAameetCommentImgVoList = new ArrayList<>();
        for (PictureModel data:mPic.getData()) {
            LocalMedia localMedia = data.getLocalMedia();
            CommentBean.LlAameetCommentImgList  imgVo = new CommentBean.LlAameetCommentImgList ();
            imgVo.setImgUrl(localMedia.getPath());
            imgVo.setOrderValue(data.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                imgVo.setType(2);
            }else {
                imgVo.setType(1);
            }
            llAameetCommentImgVoList.add(imgVo);
        }
        return llAameetCommentImgVoList;
    }
    private List<CommentBean.LlSpellgroupCommentImgList> getUrlListGroup() {
        List<CommentBean.LlSpellgroupCommentImgList> llSpellgroupCommentImgList = new ArrayList<>();
        for (PictureModel data:mPic.getData()) {
            LocalMedia localMedia = data.getLocalMedia();
            CommentBean.LlSpellgroupCommentImgList  imgVo = new CommentBean.LlSpellgroupCommentImgList ();
            imgVo.setImgUrl(localMedia.getPath());
            imgVo.setOrderValue(data.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                imgVo.setType(2);
            }else {
                imgVo.setType(1);
            }
            llSpellgroupCommentImgList.add(imgVo);
        }
        return llSpellgroupCommentImgList;
    }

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
