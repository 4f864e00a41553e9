/*
 * Lets the user capture an image for one order item, preview it, view a sample picture and upload
 * the image. open passes the item id, title, person id, sample image and description as extras;
 * onCreate stores them, initView fills the title bar and texts, and initData fixes the local path
 * elebase. That path is handed to CameraActivity as outputFilePath, reloaded into the preview in
 * onActivityResult, and read by upload, which sends the file through HttpManager.updateOrderFiles
 * and closes the screen on success.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.soltelor.visa.camera.CameraActivity;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.utils.GlideUtils;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EleBaseActivity extends BaseActivity implements View.OnClickListener {
    // 初始化View
    @BindView(R.id.main_statuTop)
    View main_statuTop;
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
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.elebase_image)
    ImageView elebase_image;
    @BindView(R.id.elebase_submit)
    TextView elebase_submit;
    @BindView(R.id.elebase_example)
    TextView elebase_example;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;


    /**
     * Intent extras read once in onCreate; dataId also chooses the text and sample-image
     * behaviour, with "3" and "6" handled apart from every other id.
     */
    String dataId, dataTitle, personId, example, content;


    /**
     * The activity is started only when ClickUtils.isFastClick() returns true; on false the call
     * does nothing.
     */
    public static void open(Context context, String dataId, String dataTitle, String personId, String example, String content) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, EleBaseActivity.class).putExtra("dataId", dataId)
                    .putExtra("dataTitle", dataTitle).putExtra("personId", personId).putExtra("example", example)
                    .putExtra("content", content));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elebase);
        ButterKnife.bind(this);
        // Sets the status bar to white, matching the white title bar set in initView.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        example = getIntent().getStringExtra("example");
        content = getIntent().getStringExtra("content");
        // initData must run before any click is handled, because elebase stays null until it is
        // set and both the camera request and upload use it.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setPresenter() {

    }

    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);
        // 左上角返回
        titlebar_left.setOnClickListener(this);
        // 右上角客服
        titlebar_right.setOnClickListener(this);
        // 选择图片
        elebase_image.setOnClickListener(this);
        // 上传
        elebase_submit.setOnClickListener(this);
        // 示例
        elebase_example.setOnClickListener(this);

        // For ids "3" and "6" the title and content views keep their layout text; every other id
        // shows dataTitle and the content extra, which may be null.
        if ("3".equals(dataId) || "6".equals(dataId)) {
        } else {
            title_tv.setText(dataTitle);
            content_tv.setText(content);
        }
    }

    private void initData() {
        // Removes any elebase.png left from an earlier visit, so an old image is neither previewed
        // nor sent.
        File file = FileUtils.getSaveFile(getApplicationContext(), "elebase.png");
        if (file.exists()) {
            file.delete();
        }
        elebase = file.getAbsolutePath();
    }

    /**
     * Absolute path of elebase.png, fixed by initData and shared by the camera request, the
     * preview and upload.
     */
    String elebase;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode: RESULT_OK with a non-empty
        // contentType extra reloads the preview, and 1235 carries an image url in the url extra.
        if (resultCode == RESULT_OK) {
            String contentType = null;
            if (data != null) {
                contentType = data.getStringExtra("contentType");
            }
            if (!TextUtils.isEmpty(contentType)) {
                // The preview rereads the file at elebase, passing the plain path to setImageURI
                // as a parsed Uri.
                elebase_image.setImageURI(Uri.parse(elebase));
            }
        } else if (resultCode == 1235) {//图片回调
            // The returned url is kept in elebase_url and drawn into the preview with GlideUtils.
            String url = data.getStringExtra("url");
            elebase_url = url;
            GlideUtils.setGlide(url, elebase_image);
        }
    }

    String elebase_url;

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                // 返回
                finish();
                break;
            case R.id.titlebar_right:
                // 客服
                showToast("客服");
                break;
            case R.id.elebase_image:
                // 选择图片
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elebase).
                        putExtra("contentType", "general"), 1234);

                break;
            case R.id.elebase_submit:
                // 上传
                showLoading();
                upload();
                break;
            case R.id.elebase_example:
                // 示例
                if ("3".equals(dataId)) {
                    List<String> images = new ArrayList<>();
                    images.add("https://files.example/platform/travelItinerary.png");
                    SeeImageActivity.launch(this, images);
                } else if ("6".equals(dataId)) {
                    List<String> images = new ArrayList<>();
                    images.add("https://files.example/platform/householdRegister.png");
                    SeeImageActivity.launch(this, images);
                } else {
                    if (!TextUtils.isEmpty(example) && !"null".equals(example)) {
                        List<String> images = new ArrayList<>();
                        images.add(example);
                        SeeImageActivity.launch(this, images);
                    }
                }
                break;
        }
    }

    /**
     * Sends the file at elebase with "1" as the second argument. On success it closes the dialog,
     * shows a toast and finishes; on failure it closes the dialog and shows the returned message
     * while the screen stays open for another try.
     */
    public void upload() {
        HttpManager.getInstance(this).updateOrderFiles(dataId, "1", dataTitle, personId, new File(elebase), new ProgressCallBack<String>() {
            @Override
            public void onCall(Call call) {

            }

            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("上传成功");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }
        });
    }
}
