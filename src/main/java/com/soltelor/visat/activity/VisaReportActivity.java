/*
 * Collects a text comment, a star rating, an anonymity toggle and up to three pictures, then posts
 * them as CommentBean JSON through HttpManager.addGoodsComment. Pictures flow from the widget's
 * add tile through a permission request, the picture selector and one upload per picked file. Each
 * finished upload lands in upLoadSuccess, which inserts it into the shared models list by slot
 * position and reloads mPic. On submit, getUrlListCommit reads mPic's data, so only pictures that
 * have finished uploading are sent. A successful reply posts an EventBus refresh event and closes
 * the screen when the response code is 0.
 */
package com.soltelor.visat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.RatingBar;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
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

public class VisaReportActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.rl_unsee)
    RelativeLayout rlUnsee;
    @BindView(R.id.title_description_et)
    EditText titleDescriptionEt;
    /**
     * Flipped by each tap on rlUnsee, with the icon swapped to match; sent as the anonymity flag.
     */
    private boolean  isChoose;
    /**
     * Taken from the "goodId" intent extra and sent as the order id of the comment.
     */
    private String goodId;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel>  mPic;
    /**
     * Uploaded pictures, kept sorted by slot position; upLoadSuccess pushes this list into mPic,
     * and the remove callback deletes from it by index.
     */
    private List<PictureModel>  models=new ArrayList<>();
    /**
     * Bound to the main looper so upload callbacks can post dialog and view work onto the UI
     * thread.
     */
    private  Handler okHttpHandler = new Handler(Looper.getMainLooper());
    private int  from;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        goodId=getIntent().getStringExtra("goodId");
        from=getIntent().getIntExtra("from",0);
        backIv.setOnClickListener(view -> {
            finish();
        });
        rlUnsee.setOnClickListener(view -> {
            if(isChoose){
                isChoose=false;
                ivChoose.setImageResource(R.mipmap.icon_choosew);
            }else{
                isChoose=true;
                ivChoose.setImageResource(R.mipmap.select_t);
            }

        });
        // Trimmed comment text is required; when it is empty a toast is shown and nothing is sent.
        btnCommit.setOnClickListener(view -> {
            String s = titleDescriptionEt.getText().toString().trim();
            if (TextUtils.isEmpty(s)){
                ToastUtil.showToast("请填写信息");
                return;
            }
            CommentBean bean =new CommentBean();
            bean.setComment(s);
            bean.setOrderId(goodId);
            // The rating is cast to int before it becomes a string, so 3.5 is sent as "3".
            bean.setScore(((int) ratingBar.getRatingNumber())+"");
            bean.setAnonymity(isChoose);
            // The picture list is set only when mPic holds at least one item; otherwise the bean's
            // image list is left unset.
            if(mPic.getData().size()>0){
               bean.setCommentImgList(getUrlListCommit());
            }
            showLoadingDialog();
            HttpManager.getInstance(this).addGoodsComment(GsonUtil.getGson().toJson(bean), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Nothing runs once the activity is destroyed, and a null result returns
                    // before the dialog is closed.
                    if (isDestroy) return;
                    if (result == null) {
                        return;
                    }
                    ResponseBean response = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    closeLoadingDialog();
                    EventBean eventBean=new EventBean();
                    eventBean.setTag("personal_dating_add_comment_success");
                    eventBean.setContent("refresh");
                    // The refresh event is posted for every parsed response, before the response
                    // code is checked.
                    EventBus.getDefault().post(eventBean);
                    // Non-empty data other than "0" is shown as earned points in a custom long
                    // toast; otherwise the server message is shown, or a default text when it is
                    // empty.
                    if(!TextUtils.isEmpty(response.getData()) && !"0".equals(response.getData())){
                        View view = LayoutInflater.from(VisaReportActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                        TextView tv_title=view.findViewById(R.id.tv_title);
                        TextView tv_point=view.findViewById(R.id.tv_point);
                        tv_title.setText("新增签证评论");
                        tv_point.setText("+"+response.getData()+"积分");
                        ToastUtils.make().setDurationIsLong(true).show(view);
                    }else{
                        showMessage(TextUtils.isEmpty(response.getMessage())? "评论成功":response.getMessage());
                    }
                    // Only code 0 closes the screen, so on any other code the user stays on the
                    // form.
                    if (response.getCode()==0){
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
     * The Intent starts only when ClickUtils.isFastClick() returns true; the value goes into the
     * "goodId" extra.
     */
    public static void toActivity(Context  context,String  value,int from){
        if(ClickUtils.isFastClick()){
            Intent intent=new Intent(context,VisaReportActivity.class);
            intent.putExtra("goodId",value);intent.putExtra("from",from);
            context.startActivity(intent);
        }

    }
    private void addPic() {
        // A grid of three columns, capped at three pictures.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int pos, PictureModel pictureModel, List<PictureModel> models) {
                // Only the tapped picture is passed to the viewer, not the whole list.
                if (models.size() > 0){
                    List<String> urls=new ArrayList<>();
                    urls.add(models.get(pos).getImage().toString());
                    SeeImageActivity.launch(mContext,urls);
                }
            }

            @Override
            public void remove(int pos, List list) {
                try {
                            // Drops the same index from models; any exception, such as an index
                            // out of range, is caught and printed.
                            models.remove(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxPhotoNum, List<PictureModel> aimodels ) {
                open(maxPhotoNum);
            }
        });
    }
    private void open(int maxPhotoNum) {
        // Storage and camera permissions are requested together, and the picker opens only when
        // the callback reports them granted.
        PermissionUtils.requestPermission(mContext, isOk -> {
            if (isOk) {
                openPictureSelector(maxPhotoNum);
            } else {
                showMessage("你没有打开存储权限");
            }
            // 相机内存卡权限申请
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
    private void openPictureSelector(int maxPhotoNum) {
        // Once a picture exists only images can be picked; with an empty grid every media type is
        // offered.
        int chooseAllFace =  mPic.getData().size()>0?PictureMimeType.ofImage():PictureMimeType.ofAll();// 已有图片时只选图片，否则全部格式
        // 进入相册
        PictureSelector
                .create(this)
                .openGallery(chooseAllFace)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxPhotoNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信选择风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用
                .videoQuality(1)// 视频录制质量 0 or 1
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The count is read before any upload starts, so item i gets slot size+i.
                        // With 1 existing picture and 2 picked, the slots are 1 and 2, and sorting
                        // by slot keeps the picked order even if the uploads finish out of order.
                        int  size=mPic.getData().size();
                        // 结果回调
                        for(int i=0;i<result.size();i++){
                            // Each file gets its own dialog, which can't be dismissed by touch or
                            // back, so each stays up until its upload callback runs.
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);
                            LocalMedia media = result.get(i);
                            String compressPath = media.getCompressPath();
                            // Falls back to the real path when compression left no output path.
                            if (TextUtils.isEmpty(compressPath)) {
                                compressPath = media.getRealPath();
                            }
                            // The compressed file is uploaded when there is one, otherwise the original.
                            uploadFileWHS(loadingDialog, size+i, FileUtils.getFileByPath(compressPath), media, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        ArrayList<PictureModel> list =new ArrayList<>();
                        mPic.setAddData(list);
                    }
                });
    }


    /**
     * Shows the dialog and uploads the file with the given type code. On success the media path is
     * replaced by the "data" URL from the reply, and the dialog is closed on the main thread
     * before upLoadSuccess records the picture at pos.
     */
    public void uploadFileWHS(LoadingDialog loadingDialog, int pos, File file, LocalMedia media, String fileType){
        loadingDialog.show();
        loadingDialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(file,fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long remaining, boolean isDone) {
                // The fraction done is 1 - remaining/total; for total 200 and remaining 50 this
                // logs 75%.
                LogUtil.e("进度"+ NumberFormat.getPercentInstance().format(1.0 - remaining * 1.0 / total));
            }

            @Override
            public void onReqSuccess(String result) {
                String urls = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    urls = jsonObject.optString("data");
                    // getUrlListCommit later sends this path, so the server URL, not the local
                    // file path, is what gets submitted.
                    media.setPath(urls);
                    // Dialog and widget updates are posted to the main looper rather than run
                    // directly on the callback's thread.
                    okHttpHandler.post(()->{
                        loadingDialog.dismiss();
                        upLoadSuccess(pos,media);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(()-> {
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
     * Wraps the uploaded media at slot num, adds it to models and re-sorts by slot.
     */
    public  void upLoadSuccess(int num,LocalMedia media){
        PictureModel model=new PictureModel(media);
        model.setPosition(num);
        models.add(model);
        Collections.sort(models, (left, right) -> {
            // Sorts in ascending slot order; subtracting is exact for small slot values like
            // these.
            return left.getPosition() - right.getPosition();
        });
        // Clears the widget and reloads the whole sorted list, so what it shows matches models.
        mPic.removeAll();
        mPic.setAddData(models);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_report;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down, the keyboard is hidden when EditTextUtil finds the touch should close
        // it; the event is still passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Builds one DynamicImgModel per picture in mPic's order, carrying its size, duration and slot
     * as strings.
     */
    private List<DynamicImgModel> getUrlListCommit() {
        List<DynamicImgModel> list=new ArrayList<>();
        for (PictureModel info:mPic.getData()){
            LocalMedia media=info.getLocalMedia();
            DynamicImgModel model=new DynamicImgModel();
            model.setUrl(media.getPath());
            model.setWidth(String.valueOf(media.getWidth()));
            model.setHeight(String.valueOf(media.getHeight()));
            model.setDuration(String.valueOf(media.getDuration()));
            model.setSize(String.valueOf(media.getSize()));
            model.setOrderValue(info.getPosition()+"");
            //依据路径格式简单判断是否视频
            if (CommonUtil.isVideoUrl(media.getPath())) {
                model.setFileType("2");
            }else{
                model.setFileType("1");
            }
            list.add(model);
        }
        return  list;
    }
}
