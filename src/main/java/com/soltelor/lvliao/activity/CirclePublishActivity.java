/*
 * A form for creating a new circle or editing one, with a title, a description capped at 200
 * characters, and a cover image that must be uploaded before the form can be submitted. When
 * started with a "data" extra (from the rejected-item dialog in CircleMineCreateActivity), the
 * form is prefilled and submitting calls updateDynamicCircle; without the extra, it calls
 * createDynamicCircle. The image flow runs openPictureSelector, then onActivityResult, then
 * uploadFile, and the URL the server returns is stored in path. After a successful submit, the
 * activity posts a "circle_create_success" EventBus event so the list screen reloads, then
 * finishes.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.match.bean.MineCreateCircleResponseBean;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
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

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CirclePublishActivity extends BaseActivity{

    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.et_title)
    AppCompatEditText etTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;

    /**
     * islMaxCount arms the limit toast when the length reaches 199 and is cleared once the toast
     * shows, so the toast appears once per approach to 200 rather than on every edit at 200.
     */
    private boolean islMaxCount;
    private int detailLength;
    /**
     * A null value means create mode and a non-null value means edit mode. This is decided once in
     * initViewsAndEvents from the intent extra.
     */
    private MineCreateCircleResponseBean.Data mData;
    /**
     * The upload callbacks post through this main-looper handler, because they update the loading
     * dialog and the path field.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    /**
     * path holds the cover URL: the server copy in edit mode, or the URL returned by uploadFile.
     * Picking an image changes the preview at once, but path changes only when the upload
     * succeeds, so after a failed upload the earlier value stays.
     */
    private String path;

    public static void toActivity(Context mContext, MineCreateCircleResponseBean.Data data){
        Intent intent = new Intent(mContext, CirclePublishActivity.class);
        // The item travels as a Serializable extra and is read back with getSerializableExtra. A
        // null item means create mode.
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_circle;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        mData = (MineCreateCircleResponseBean.Data) getIntent().getSerializableExtra("data");

        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        // LengthFilter truncates input past 200 characters, so the text never exceeds 200 and the
        // check at 200 in editTextDetailChange marks the cap.
        descriptionEt.setFilters(filters);

        if (mData != null){
            setData();
        }
    }

    private void setData(){
        etTitle.setText(mData.getGambitName());
        descriptionEt.setText(mData.getDescription());
        path = mData.getCoverUrl();
        // Glide shows default_image if the stored cover URL fails to load.
        Glide.with(mContext).load(mData.getCoverUrl()).apply(new RequestOptions()
                .error(R.mipmap.default_image)).into(ivAvatar);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.description_et)
    public void editTextDetailChange(Editable s) {
        // For example, typing up to 199 arms the flag, the next character makes 200 and shows the
        // toast once, and deleting back to 199 arms it again.
        detailLength = s.length();
        if (detailLength == 199) {
            islMaxCount = true;
        }
        if (detailLength == 200 && islMaxCount) {
            ToastUtils.showShort("您已达上限（200字）");
            islMaxCount = false;
        }
    }

    @OnClick({R.id.back_iv,R.id.tv_history,R.id.iv_avatar,R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_create:
                // The checks run in the order content, image, title, so only the first missing
                // field is reported.
                String content = descriptionEt.getText().toString().trim();
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    showMessage("请您编辑内容");
                    return;
                }
                if (TextUtils.isEmpty(path)){
                    showMessage("请您上传圈子主题图片");
                    return;
                }
                if (TextUtils.isEmpty(title)){
                    showMessage("请填写标题");
                    return;
                }

                if (mData == null){
                    showLoadingDialog();
                    HttpManager.getInstance(this).createDynamicCircle(title,content,path,new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeLoadingDialog();
                            if (isDestroy)return;

                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            // Empty data or "0" shows a plain success message. Any other value is
                            // shown as points earned in a long custom toast, so data "5" reads
                            // "+5积分".
                            if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
                                showMessage("发布成功");
                            } else {
                                View projectView2 = LayoutInflater.from(CirclePublishActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                TextView tv_title = projectView2.findViewById(R.id.tv_title);
                                TextView tv_point = projectView2.findViewById(R.id.tv_point);
                                tv_title.setText("发布圈子信息成功");
                                tv_point.setText("+" + responseBean.getData() + "积分");
                                ToastUtils.make().setDurationIsLong(true).show(projectView2);
                            }

                            // Posting before finish lets a registered CircleMineCreateActivity
                            // reset and refetch its list.
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("circle_create_success");
                            EventBus.getDefault().post(eventBean);

                            finish();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            // On failure the screen stays open with its inputs kept, so the user
                            // can submit again.
                            closeLoadingDialog();
                            showMessage(errorMsg);
                        }
                    });
                }else{
                    showLoadingDialog();
                    // The update sends the circle id as a string plus the same three fields, and
                    // its success handling matches the create branch apart from the message texts.
                    HttpManager.getInstance(this).updateDynamicCircle(""+mData.getId(),title,content,path,new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeLoadingDialog();
                            if (isDestroy)return;

                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
                                showMessage("修改成功");
                            } else {
                                View projectView2 = LayoutInflater.from(CirclePublishActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                                TextView tv_title = projectView2.findViewById(R.id.tv_title);
                                TextView tv_point = projectView2.findViewById(R.id.tv_point);
                                tv_title.setText("修改圈子信息成功");
                                tv_point.setText("+" + responseBean.getData() + "积分");
                                ToastUtils.make().setDurationIsLong(true).show(projectView2);
                            }

                            EventBean eventBean = new EventBean();
                            eventBean.setTag("circle_create_success");
                            EventBus.getDefault().post(eventBean);

                            finish();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            closeLoadingDialog();
                            showMessage(errorMsg);
                        }
                    });
                }

                break;
            case R.id.tv_history:
                // Opens the list of the user's created circles.
                CircleMineCreateActivity.toActivity(mContext);
                break;
            case R.id.iv_avatar:
                openPictureSelector();
                break;
        }
    }

    private void openPictureSelector() {
        // Configured for a single image, with the camera, cropping and compression enabled and
        // GIFs excluded. The result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

            // An empty selection returns with the preview and path unchanged.
            if (localMedia.size() == 0)return;

            // The compressed file is used for both the preview and the upload. The "2" file type
            // is passed through unchanged.
            Glide.with(mContext).load(localMedia.get(0).getCompressPath()).apply(new RequestOptions()
            .error(R.mipmap.default_image)).into(ivAvatar);

            //上传图片到服务器
            uploadFile(FileUtils.getFileByPath(localMedia.get(0).getCompressPath()), "2");

        }
    }

    private void uploadFile(File mFile, String fileType) {
        // The dialog is shown directly here and dismissed inside the runnables posted on success
        // and on failure.
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(mFile, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean done) {
                double a = current;
                double b = total;
                // m is 1 minus current/total, so current 30 of total 100 gives 0.7, which formats
                // as "70%".
                double m = (1 - a * 1.0 / b);
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(m));
                // Setting the dialog text touches a view, so it is posted to the main looper.
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(m));
                    }
                });

            }

            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns an empty string when "data" is missing; path then becomes
                    // empty, and submit asks for an image again.
                    String url = obj.optString("data");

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

    public void upLoadSuccess(String path) {
        // Replaces the cover URL that btn_create sends.
        this.path = path;
    }

    public void upLoadFailed(int errCode, String errMsg) {
        showMessage(errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击EditText以外地方收起键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On touch down, EditTextUtil decides from the focused view and the touch position
            // whether to hide the keyboard. The event is always passed to super, so taps still
            // reach their views.
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
    }
}
