/*
 * Records a person's marital status and, for two of the four choices, a photo of a supporting
 * document. The four text options map to marry values 1 to 4. showView marks the chosen option and
 * shows the photo area and example link only for 2 and 3. Tapping the image starts CameraActivity,
 * which writes to the elemarry path. On submit, choices 2 and 3 upload the photo first and save
 * only when the upload returns a non-empty result, while 1 and 4 save at once; save sends marry
 * minus one as the status.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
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
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.camera.CameraActivity;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.utils.GlideUtils;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class EleMarryActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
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

    @BindView(R.id.elemarry_image)
    ImageView elemarry_image;
    @BindView(R.id.elemarry_text1)
    TextView elemarry_text1;
    @BindView(R.id.elemarry_text2)
    TextView elemarry_text2;
    @BindView(R.id.elemarry_text3)
    TextView elemarry_text3;
    @BindView(R.id.elemarry_text4)
    TextView elemarry_text4;
    @BindView(R.id.elemarry_submit)
    TextView elemarry_submit;
    @BindView(R.id.elemarry_miss)
    LinearLayout elemarry_miss;
    @BindView(R.id.elemarry_left)
    ImageView elemarry_left;
    @BindView(R.id.elemarry_example)
    TextView elemarry_example;


    /**
     * Read from the launching intent; dataId and dataTitle go with the photo upload, and personId
     * goes with both the upload and the save.
     */
    String dataId;
    String dataTitle;
    String personId;
    /**
     * Absolute path of the photo file, set in initData.
     */
    String elemarry;

    /**
     * Selected option, 1 to 4; it starts at 1, so the first option is marked when the screen
     * opens.
     */
    int marry = 1;

    /**
     * URL that arrives with a 1235 result and is loaded into elemarry_image.
     */
    String elemarry_url;

    public static void open(Context context, String dataId, String dataTitle, String personId) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, EleMarryActivity.class)
                .putExtra("dataId", dataId).putExtra("dataTitle", dataTitle).putExtra("personId", personId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elemarry);
        ButterKnife.bind(this);
        // Status bar colour is taken from the white colour resource of the AgentWeb library.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");

        // initView sets the title from dataTitle, so the extras must be read first. showView runs
        // last to draw the starting marry value.
        initView();
        initData();
        showView();
    }


    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //控件初试化
    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        elemarry_text1.setOnClickListener(this);
        elemarry_text2.setOnClickListener(this);
        elemarry_text3.setOnClickListener(this);
        elemarry_text4.setOnClickListener(this);
        elemarry_image.setOnClickListener(this);
        elemarry_submit.setOnClickListener(this);
        elemarry_example.setOnClickListener(this);
    }

    private void showView() {
        // Clears all four selections and hides both optional views first, so the switch only has
        // to turn on what the current value needs.
        elemarry_text1.setSelected(false);
        elemarry_text2.setSelected(false);
        elemarry_text3.setSelected(false);
        elemarry_text4.setSelected(false);

        elemarry_miss.setVisibility(View.GONE);
        elemarry_example.setVisibility(View.GONE);


        // Any value outside 2 to 4 falls into the default shared with case 1 and marks the first
        // option.
        switch (marry) {
            case 1:
            default:
                elemarry_text1.setSelected(true);
                break;
            case 2:
            case 3:
                elemarry_miss.setVisibility(View.VISIBLE);
                elemarry_example.setVisibility(View.VISIBLE);
                // Cases 2 and 3 share the visibility changes and differ only in the option marked
                // and the example image shown.
                if (marry == 2) {
                    elemarry_text2.setSelected(true);
                    GlideUtils.setGlide(R.mipmap.ele_marry, elemarry_left);

                } else {
                    elemarry_text3.setSelected(true);
                    GlideUtils.setGlide(R.mipmap.ele_married, elemarry_left);
                }
                break;
            case 4:
                elemarry_text4.setSelected(true);
                break;
        }


    }

    //数据初始化
    private void initData() {
        // Removes a photo left from an earlier visit so the path only ever holds one taken on this
        // screen.
        File file1 = FileUtils.getSaveFile(getApplicationContext(), "elemarry.png");
        if (file1.exists()) {
            file1.delete();
        }
        elemarry = file1.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in the card screen, only the result code is checked, never requestCode.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            String contenttype = data.getStringExtra("contentType");
            // This screen only sends "general" to the camera, so any non-empty contentType shows
            // the photo from the file.
            if (!TextUtils.isEmpty(contenttype)) {
                elemarry_image.setImageURI(Uri.parse(elemarry));
                showToast(dataTitle+elemarry);
            }
        } else if (resultCode == 1235) {
            // The image view then loads from this URL in place of the local file.
            String url = data.getStringExtra("url");
            elemarry_url = url;
            GlideUtils.setGlide(url, elemarry_image);
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_right:
                showToast("客服");

                break;
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.elemarry_text1:
                // Each option redraws only when the choice actually changes.
                if (marry != 1) {
                    marry = 1;
                    showView();
                }
                break;
            case R.id.elemarry_text2://未婚
                if (marry != 2) {
                    marry = 2;
                    showView();
                }
                break;
            case R.id.elemarry_text3://已婚
                if (marry != 3) {
                    marry = 3;
                    showView();
                }
                break;
            case R.id.elemarry_text4:
                if (marry != 4) {
                    marry = 4;
                    showView();
                }
                break;
            case R.id.elemarry_image:
                // Request code 1234 is not checked when the result comes back.
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elemarry).putExtra("contentType", "general"), 1234);
                break;
            case R.id.elemarry_submit:
                showToast("提交");
                // Only options 2 and 3 show the photo area, so only they upload a photo before the
                // status is saved.
                if (marry == 2 || marry == 3) {
                    upload();
                } else {
                    save();
                }
                break;
            case R.id.elemarry_example:
                // Options 1 and 4 hide the example link, so for them this branch does nothing.
                if (marry == 2) {
                    ClickImage.openForImage(this, R.mipmap.ele_marry);
                } else if (marry == 3) {
                    ClickImage.openForImage(this, R.mipmap.ele_married);
                }
                break;
        }
    }


    /**
     * Sends the photo file with dataId, a fixed "1", dataTitle and personId. save runs only from
     * the success callback with a non-empty result, so a failed or empty upload leaves the status
     * unsaved and the user on this screen.
     */
    public void upload() {
        //先上传照片，再保存数据
        HttpManager.getInstance(this).updateOrderFiles(dataId, "1", dataTitle, personId, new File(elemarry), new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    showToast("上传成功");
                    save();

                } else {
                    showToast("上传失败");
                }

            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            // Upload progress and the Call handle are not used here.
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }

            @Override
            public void onCall(Call call) {

            }
        });
    }

    private void save() {
        //通用请求体
        HashMap<String, String> params = new HashMap<>();
        params.put("personId", personId);
        // Status is one less than marry: option 1 sends "0", 2 sends "1", 3 sends "2" and 4 sends
        // "3". The subtraction runs before the string join, so the result is a number turned into
        // text.
        params.put("status", marry - 1 + "");

        HttpManager.getInstance(this).saveMarry(params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                showToast("保存成功");
                // Leaves the screen only after the server accepts the save.
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                // On failure only the message is shown; the screen stays open, so the user can
                // submit again.
                showToast(errorMsg);
            }
        });
    }
}
