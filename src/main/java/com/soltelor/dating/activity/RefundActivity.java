/*
 * Runs the screen where a user asks for a refund on a group order. The order arrives as the intent
 * extra "data" and is shown, the refund reason comes back from a separate picker through
 * onActivityResult, and the user types a description and may attach up to three pictures. Each
 * picture is uploaded as soon as it is picked, and the returned URL is kept in models, which is
 * re-sorted by slot and pushed back into the picture view. On submit the screen checks its inputs
 * and sends a CommentBean as JSON. On result code 0 it posts an EventBus event and closes.
 */
package com.soltelor.dating.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.GroupOrderBean;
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
 * 申请退款
 */
public class RefundActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;


    /**
     * Order read from the launching intent in initViewsAndEvents before setData runs, so the
     * activity must be started with a GroupOrderBean.Data under "data", as toActivity does.
     */
    private GroupOrderBean.Data data;
    /**
     * reasonId is the value sent to the server and reasonStr the label shown in tvReason; both
     * stay null until a reason comes back, and submit is refused while reasonId is empty.
     */
    private String reasonId,reasonStr;
    /**
     * Uploaded pictures, each tagged with the slot it was picked into and kept sorted by that
     * slot; after every upload the whole list is reloaded into mPic.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Upload callbacks post their dialog and view work through this handler so that it runs on the
     * main thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());


    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_refund;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        data = (GroupOrderBean.Data) getIntent().getSerializableExtra("data");

        setData();

        backIv.setOnClickListener(v -> finish());

        tvReason.setOnClickListener(v -> {
            // The chosen reason returns through onActivityResult, which fills reasonId and
            // reasonStr.
            ReasonSelectActivity.toActivityForResult(this);
        });


        tvCommit.setOnClickListener(v -> {
            // The description is checked first and then the reason; pictures are optional.
            String desc = titleDescriptionEt.getText().toString().trim();
            if (TextUtils.isEmpty(desc)) {
                ToastUtil.showToast("请填写信息");
                return;
            }

            if (TextUtils.isEmpty(reasonId)){
                ToastUtil.showToast("请选择申请原因");
                return;
            }

            CommentBean bean = new CommentBean();
            bean.setSpellgroupOrderId(data.getId());
            bean.setReason(reasonId);
            bean.setExplanUser(desc);
            // The image list is set only when the picture view holds at least one item; otherwise
            // the bean keeps its default for that field.
            if (mPic.getData().size() > 0) {
                bean.setRefundImgList(getUrlList());
            }

            showLoadingDialog();

            HttpManager.getInstance(mContext).groupOrderRefund(GsonUtil.getGson().toJson(bean),new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Once the activity is destroyed the response is ignored, so no views or
                    // dialogs are touched.
                    if (isDestroy){
                        return ;
                    }
                    if (result == null) {
                        return;
                    }
                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result,ResponseBean.class);
                    // The server message is shown when present, otherwise a default success text,
                    // before the code is checked.
                    showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "申请成功" : responseBean.getMessage());
                    closeLoadingDialog();
                    // Only code 0 counts as success. Any other code leaves the screen open with
                    // the form intact so the user can submit again.
                    if (responseBean.getCode() == 0) {
                        EventBean eventBean = new EventBean();
                        eventBean.setTag("spell_group_apply_refund_success");
                        EventBus.getDefault().post(eventBean);
                        finish();
                        return;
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
     * 设置控件的值
     */
    private void setData() {
        // The cover is drawn with rounded corners of radius 6 and falls back to the default image
        // if loading fails.
        Glide.with(mContext).load(data.getLlSpellgroupPlay().getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                .error(R.mipmap.default_image).into(ivBg);
        tvName.setText(data.getLlSpellgroupPlay().getTitle());
        tvBuyNum.setText("× " + data.getOrderNum());
        tvAmount.setText("¥ " + data.getOrderAmount() + "");

        // On the first call reasonStr is still null, so the placeholder prompt is shown.
        tvReason.setText(TextUtils.isEmpty(reasonStr) ? "请选择退款原因" :  reasonStr);
    }


    public static void toActivity(Context context, GroupOrderBean.Data data) {
        // The screen is started only when ClickUtils.isFastClick returns true; otherwise the call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RefundActivity.class);
            intent.putExtra("data",data);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with a non-null intent is read as a reason selection from the
        // "reasonSelect" extra; dictValue becomes reasonId and dictLabel reasonStr. resultCode is
        // not checked, and a null intent leaves any earlier reason in place.
        if (requestCode == 1001 && data != null) {
            ResponseBeanList.Data responseBeanData = (ResponseBeanList.Data) data.getSerializableExtra("reasonSelect");
            reasonId = responseBeanData.getDictValue();
            reasonStr = responseBeanData.getDictLabel();
            tvReason.setText(reasonStr);
        }
    }

    /**
     * 添加照片控件
     */
    private void addPic() {
        // Three thumbnails per row and at most three items in total.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel data, List<PictureModel> datas) {
                // Tapping a thumbnail opens the image viewer with only that one item's image.
                if (datas.size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add(datas.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext, list);
                }
            }

            @Override
            public void remove(int position, List<PictureModel> datas) {
                try {
                    // Drops the entry at the same index from models; any exception, such as an
                    // index out of range, is caught and only printed.
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxCount, List<PictureModel> datas) {
                // The remaining capacity reported by the view becomes the selector's maximum
                // selection.
                open(maxCount);
            }
        });
    }

    /**
     * 打开相册
     */
    private void open(int size) {
        // Storage and camera permissions are requested together; the selector opens only if they
        // are granted, otherwise a message is shown.
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                openPictureSelector(size);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector(int size) {
        // The first pick may include any media type. Once the view already holds items, only
        // images are offered.
        int chooseMode = PictureMimeType.ofAll();
        if (mPic.getData().size() > 0) {
            chooseMode = PictureMimeType.ofImage();
        }
        PictureSelector
                .create(this)
                .openGallery(chooseMode)
                .maxSelectNum(size)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isWithVideoImage(false)
                .videoMaxSecond(60)

                .videoQuality(1)

                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(50)
                .synOrAsy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // New items take slots after those already shown. For example, with one
                        // picture present and two picked, they upload as slots 1 and 2. Each file
                        // gets its own blocking dialog and its own upload, so uploads can finish
                        // in any order; the slot number lets upLoadSuccess restore the picking
                        // order.
                        int startPosition = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);
                            LocalMedia model = result.get(i);
                            // The compressed file is uploaded when there is one, because the
                            // selector was set with isCompress(true). Videos are not compressed,
                            // so their original file is uploaded.
                            String path = model.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = model.getRealPath();
                            }
                            File file = FileUtils.getFileByPath(path);
                            // Upload type "4" is passed through to HttpManager.upLoadFile
                            // unchanged.
                            uploadFileWHS(loadingDialog, startPosition + i, file, model, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel an empty list is handed to the view, and nothing is added.
                        List<PictureModel> addData = new ArrayList<>();
                        mPic.setAddData(addData);
                    }
                });
    }


    /**
     * 上传图片
     */
    public void uploadFileWHS(LoadingDialog loadingDialog, int position, File path, LocalMedia model, String type) {
        // The non-cancelable dialog stays up until this upload's success, parse failure or failure
        // callback dismisses it.
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(path, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean isUpLoad) {
                //计算百分比

                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1.0 - current * 1.0 / total));
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    // The response's "data" field is taken as the uploaded file's URL and stored
                    // as the media path, which getUrlList later sends as imgUrl. If parsing
                    // throws, only the dialog is dismissed and the picture is not added.
                    JSONObject json = new JSONObject(result);
                    String jsonUrl = json.optString("data");
                    model.setPath(jsonUrl);
                    okHttpHandler.post(() -> {
                        loadingDialog.dismiss();
                        upLoadSuccess(position, model);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    okHttpHandler.post(loadingDialog::dismiss);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure the dialog is dismissed and the server's error text is shown; the
                // picture is not added.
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
     * 上传成功,成功过后添加到集合里面
     */
    public void upLoadSuccess(int position, LocalMedia model) {
        // Wraps the uploaded media, tags it with its slot and adds it to models. The list is then
        // sorted ascending and the view is cleared and refilled, so the display follows picking
        // order rather than finish order. For example, if slot 2 finishes before slot 1, models
        // becomes [2] and then [2, 1], which sorts to [1, 2].
        PictureModel pictureModel = new PictureModel(model);
        pictureModel.setPosition(position);
        models.add(pictureModel);
        Collections.sort(models, (o1, o2) -> o1.getPosition() - o2.getPosition());
        mPic.removeAll();
        mPic.setAddData(models);
    }


    /**
     * 退款图片的集合
     */
    private List<CommentBean.RefundImgList> getUrlList() {
        // Built from the items the view currently holds. Each entry carries the uploaded URL, its
        // slot as orderValue, and type 2 if CommonUtil.isVideoUrl matches the URL, otherwise 1.
        List<CommentBean.RefundImgList> list = new ArrayList<>();
        for (PictureModel pictureModel : mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.RefundImgList llAameetCommentImgList = new CommentBean.RefundImgList();
            llAameetCommentImgList.setImgUrl(localMedia.getPath());
            llAameetCommentImgList.setOrderValue(pictureModel.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                llAameetCommentImgList.setType(2);
            } else {
                llAameetCommentImgList.setType(1);
            }
            list.add(llAameetCommentImgList);
        }
        return list;
    }



    /**
     * 添加评论的集合
     */
    private List<CommentBean.LlAameetCommentImgList> getUrlListCommit() {
        List<CommentBean.LlAameetCommentImgList> list = new ArrayList<>();
        for (PictureModel pictureModel : mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.LlAameetCommentImgList llAameetCommentImgList = new CommentBean.LlAameetCommentImgList();
            llAameetCommentImgList.setImgUrl(localMedia.getPath());
            llAameetCommentImgList.setOrderValue(pictureModel.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                llAameetCommentImgList.setType(2);
            } else {
                llAameetCommentImgList.setType(1);
            }
            list.add(llAameetCommentImgList);
        }
        return list;
    }


    /**
     * 添加评论的集合
     */
    private List<CommentBean.LlSpellgroupCommentImgList> getUrlListGroup() {
        List<CommentBean.LlSpellgroupCommentImgList> list = new ArrayList<>();
        for (PictureModel pictureModel : mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.LlSpellgroupCommentImgList llSpellgroupCommentImgList = new CommentBean.LlSpellgroupCommentImgList();
            llSpellgroupCommentImgList.setImgUrl(localMedia.getPath());
            llSpellgroupCommentImgList.setOrderValue(pictureModel.getPosition());
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                llSpellgroupCommentImgList.setType(2);
            } else {
                llSpellgroupCommentImgList.setType(1);
            }
            list.add(llSpellgroupCommentImgList);
        }
        return list;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击空白区域 自动隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
