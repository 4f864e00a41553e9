/*
 * Lets the user pick one photo for a single document item, preview it, and send it to the order.
 * Tapping the image opens a picker for one cropped, compressed image. Its result arrives in
 * onActivityResult and is stored as a local path in elephoto. The submit button posts that file
 * straight through updateOrderFiles. The one-key button first uploads it, asks the server to build
 * a processed photo from the returned path, downloads that image into temp.png, swaps elephoto to
 * it and then submits. While elephoto is empty, either button opens the picker instead.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.OkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through open(); it reads the item id, title and person id from the launching Intent and
 * sends them with the photo in submit().
 */
public class ElePhotoActivity extends BaseActivity implements View.OnClickListener {


    //region 视图控件
    @BindView(R.id.main_statuTop)
    View main_statuTop;

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;

    //电子照片
    @BindView(R.id.elephoto_image)
    ImageView elephoto_image;
    /**
     * Starts the upload, create, download and submit chain, or opens the picker first when no
     * photo is chosen yet.
     */
    @BindView(R.id.elephoto_onekey)
    TextView elephoto_onekey;
    /**
     * Sends the currently chosen file as it is, without the server processing step.
     */
    @BindView(R.id.elephoto_submit)
    TextView elephoto_submit;
    @BindView(R.id.elephoto_example)
    TextView elephoto_example;

    //endregion

    //region 实体参数
    public static void open(Context context, String id,String title,String personId) {
        // The activity is started only when ClickUtils.isFastClick() returns true; otherwise this
        // call does nothing.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, ElePhotoActivity.class)
                    .putExtra("dataId", id)
                    .putExtra("dataTitle", title)
                    .putExtra("personId", personId)
            );
        }
    }

    /**
     * Filled from the Intent extras in onCreate; all three go unchanged into the updateOrderFiles
     * request.
     */
    String dataId,dataTitle,personId; //元素Id，标题，

    /**
     * elephoto is set by the picker result or replaced by the downloaded temp.png, and an empty
     * value sends both buttons to the picker. elephoto_url is only set from the result code 1235
     * branch and is only used for display.
     */
    String elephoto,elephoto_url;  //电子照片本地路径，在线路径
    //endregion

    //region   活动控制
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elephoto);
        // Must run after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // The extras are read before initView because the title bar text comes from dataTitle.
        dataId=getIntent().getStringExtra("dataId");
        dataTitle=getIntent().getStringExtra("dataTitle");
        personId=getIntent().getStringExtra("personId");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setPresenter() {

    }
    //endregion

    //region 页面逻辑
    private void initView() {
        // dataTitle may be null if the Intent lacked the extra; the TextView then simply shows
        // nothing.
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_lefti.setSelected(true);

        titlebar_rightt.setVisibility(View.VISIBLE);
        // All clicks on this screen go through the single onClick below, dispatched by view id.
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);

        elephoto_image.setOnClickListener(this);
        elephoto_onekey.setOnClickListener(this);
        elephoto_submit.setOnClickListener(this);
        elephoto_example.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click, using the status bar view only to get the window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.titlebar_left:  //返回
                finish();
                break;
            case R.id.titlebar_right:  //客服
                showToast("客服");
                break;
            case R.id.elephoto_image:  //选图

                openPictureSelector();

                break;
            case R.id.elephoto_onekey:  //一键制作
                // With nothing chosen, the first press opens the picker and a later press, after a
                // photo is set, starts upload().
                if (TextUtils.isEmpty(elephoto)) {
                    openPictureSelector();
                } else {
                    upload();
                }

                break;
            case R.id.elephoto_submit:   //提交
                if (TextUtils.isEmpty(elephoto)) {
                    openPictureSelector();
                } else {
                    // Skips upload() and create(), so the picked image is sent without server
                    // processing.
                    submit();  //不调用一键制作
                }

                break;
            case R.id.elephoto_example:   //照片示范

                // SeeImageActivity takes a list of image addresses; a single-entry list shows just
                // the sample photo.
                List<String> list = new ArrayList<>();
                String example = "https://assets.example/platform/picture27%403x.png";
                list.add(example);
                SeeImageActivity.launch(this, list);


                break;
        }

    }

    /**
     * 选择图片
     */
    private void openPictureSelector() {
        // Picks exactly one image, cropped and compressed. The result arrives in onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(ElePhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                .isWeChatStyle(true)                 // 是否使用微信图片选择风格
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .cropImageWideHigh(200, 200)
                .withAspectRatio(200, 200)
                .isEnableCrop(true)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used, which matches the picker's limit of one image.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//回调的话结果的集合
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A cancelled or empty pick leaves the previous elephoto and preview unchanged.
            if (selectList.size() != 0) {

                // The compressed path is taken because the picker runs with compression enabled.
                elephoto = selectList.get(0).getCompressPath();

                Glide.with(this)
                        .load(elephoto)
                        .apply(new RequestOptions().centerCrop())
                        .into(elephoto_image);

            }


        }else if (resultCode == 1235) {
            // 获取返回的最新的图片地址

            elephoto_url = data.getStringExtra("url");

            // This branch is checked only when the request code is not CHOOSE_REQUEST. It changes
            // the preview but not elephoto, so submit still sends the local file.
            GlideUtils.setGlide(elephoto_url,elephoto_image);

        }

    }


    //一键制作
    public  void upload() {
        // The loading dialog stays up through upload, create, download and submit, and is closed
        // by the failure handlers or by submit's result.
        showLoading();

        // Uploads the local file with type "6". The "data" field of the JSON reply is the server
        // path that create() turns into a processed photo.
        HttpManager.getInstance(this).upLoadFile(new File(elephoto), "6", new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                //上传图片  图片上传

                try {
                    JSONObject object = new JSONObject(result);
                    // This local variable shadows the field, so the field keeps the local path
                    // until the download finishes.
                    String elephoto = object.optString("data");
                    create(elephoto);
                } catch (JSONException e) {
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }


            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, boolean isSuccess) {

            }

        });



    }

    /**
     * Second step of the one-key chain: the server returns the processed image address in "data",
     * and it is downloaded before submitting.
     */
    private void create(String path) {
        HttpManager.getInstance(this).createPhoto(path, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    showToast("正在生成证件照...");


                    String imgUrl = object.optString("data");


                    // An empty "data" means no head was found; the chain stops here and the dialog
                    // is closed.
                    if (TextUtils.isEmpty(imgUrl)) {
                        closeDialog();
                        showToast("没有检测到头像");
                        return;
                    }


                    // The same file name is reused on every run, and the old file is deleted first
                    // so a stale image from an earlier run is not left behind.
                    File orderFile = FileUtils.getSaveFile(getApplicationContext(), "temp.png");

                    if (orderFile.exists()) {
                        orderFile.delete();
                    }


                    String orderPath = orderFile.getAbsolutePath();

                    // Downloads asynchronously into orderPath; only on success does the chain
                    // continue to submit.
                    OkUtil.downloadAsynUn(imgUrl, orderPath, new OkUtil.ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            closeDialog();
                            showToast(CsUtil.getString(R.string.netnone));
                        }

                        @Override
                        public void onResponse(String response) {

                            // Pointing elephoto at the download makes submit send the processed
                            // image instead of the picked one.
                            elephoto = orderPath;

                            submit();
                        }
                    });
                } catch (JSONException e) {
                    closeDialog();
                    showToast(CsUtil.getString(R.string.dataerror));
                }


            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }


        });

    }

    //提交
    public void submit() {
        // Reached either from the submit button or at the end of create's download, where the
        // dialog is already showing.
        showLoading();
        // Sends the file with the item id, the fixed value "1", the title and the person id.
        HttpManager.getInstance(this).updateOrderFiles(dataId,"1",dataTitle,personId,new File(elephoto), new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("上传成功");
                // Closing the screen on success returns to the previous screen.
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }


            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, boolean isSuccess) {

            }

        });

    }


}
