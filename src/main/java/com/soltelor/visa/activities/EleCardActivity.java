/*
 * Collects photos of both sides of an identity card and submits the card details to the server.
 * Tapping either card image starts CameraActivity with request code 1234, a side tag and an output
 * path in the app's save folder. onActivityResult then shows that photo and opens
 * UploadCardActivity for that side. Result codes 3000, 1235 and 1236 reopen the camera, show an
 * image from a URL, or close the screen. submit goes ahead only once the static faceStr and
 * backStr both hold JSON for the two sides, and it sends the fields read from them together with
 * personId.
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
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.camera.CameraActivity;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.utils.GlideUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EleCardActivity extends BaseActivity implements View.OnClickListener {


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

    @BindView(R.id.ele_card1)
    ImageView ele_card1;
    @BindView(R.id.ele_card2)
    ImageView ele_card2;
    @BindView(R.id.elecard_example)
    TextView elecard_example;
    @BindView(R.id.elecard_submit)
    TextView elecard_submit;


    /**
     * Read from the launching intent in onCreate. dataId goes to UploadCardActivity for the front
     * side only; the back side is opened with a fixed "7" in its place.
     */
    String dataId;
    String dataTitle;
    /**
     * Passed to both uploads and sent as the first field of the saved card.
     */
    String personId;
    /**
     * Absolute paths where the camera is told to write the front and back photos, set in initData.
     */
    String elecard1;
    String elecard2;
    /**
     * URLs that arrive with a 1235 result: isZheng true fills the first, false the second.
     */
    String elecard_url1;
    String elecard_url2;

    /**
     * Static, so the value outlives this instance and any class can assign it. initData resets
     * both to null on every create, so JSON from an earlier visit is never submitted.
     */
    public static String faceStr;//  身份证正面数据放在这
    public static String backStr;//  身份证背面数据放在这


    public static void open(Context context, String dataId, String dataTitle, String personId) {
        // When isFastClick returns false the call returns without starting anything.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // These three extra keys are the ones onCreate reads back.
        Intent intent = new Intent(context, EleCardActivity.class)
                .putExtra("dataId", dataId).putExtra("dataTitle", dataTitle).putExtra("personId", personId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elecard);
        // Must follow setContentView so the bound views exist in the inflated layout; initView
        // uses them straight after.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");

        initView();
        initData();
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
        titlebar_text.setText("身份证");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        ele_card1.setOnClickListener(this);
        ele_card2.setOnClickListener(this);
        elecard_example.setOnClickListener(this);
        elecard_submit.setOnClickListener(this);
    }

    //数据初始化
    private void initData() {
        //身份证正面图片
        File file1 = FileUtils.getSaveFile(getApplicationContext(), "elecard1.png");
        // Removes a photo left from an earlier visit, so the file at this path can only be one
        // taken on this screen.
        if (file1.exists()) {
            file1.delete();
        }
        //身份证反面图片
        File file2 = FileUtils.getSaveFile(getApplicationContext(), "elecard2.png");
        if (file2.exists()) {
            file2.delete();
        }
        // getAbsolutePath still works after the delete, since it only builds the path that
        // CameraActivity is told to write to.
        elecard1 = file1.getAbsolutePath();
        elecard2 = file2.getAbsolutePath();
        faceStr = null;
        backStr = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照页面回调
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            String contenttype = data.getStringExtra("contentType");
            // A missing or empty contentType does nothing. Otherwise the value is matched against
            // the same two tags this class sends to CameraActivity.
            if (!TextUtils.isEmpty(contenttype)) {
                //IDCardFront图片的正面
                if ("IDCardFront".equals(contenttype)) {
                    // Shows the new photo from its file path before the upload screen opens on
                    // top.
                    ele_card1.setImageURI(Uri.parse(elecard1));
                    //上传身份证正面数据
                    UploadCardActivity.open(this, elecard1, dataId, dataTitle, personId, true);
                } else if ("IDCardBack".equals(contenttype)) {//IDCardBack图片的背面
                    ele_card2.setImageURI(Uri.parse(elecard2));
                    //上传身份证背面
                    UploadCardActivity.open(this, elecard2, "7", dataTitle, personId, false);
                }
            }
            //返回请求重拍照片
        } else if (resultCode == 3000) {
            // isFace defaults to true, so a result without the flag retakes the front photo.
            boolean isFace = data.getBooleanExtra("isFace", true);
            if (isFace) {
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elecard1).putExtra("contentType", "IDCardFront"), 1234);
            } else {
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elecard2).putExtra("contentType", "IDCardBack"), 1234);
            }
        } else if (resultCode == 1235) {
            // isZheng also defaults to true, so a missing flag updates the front image and
            // elecard_url1.
            boolean isZheng = data.getBooleanExtra("isZheng", true);
            String url = data.getStringExtra("url");
            if (isZheng) {
                elecard_url1 = url;
                GlideUtils.setGlide(url, ele_card1);
            } else {
                elecard_url2 = url;
                GlideUtils.setGlide(url, ele_card2);
            }
        } else if (resultCode == 1236) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before every click is handled; main_statuTop only supplies a
        // window token.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
            switch (v.getId()) {
            case R.id.titlebar_right:
                showToast("客服");
                break;
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.ele_card1://点击身份证正面
                // Uses the same intent as the retake branch in onActivityResult, so a first shot
                // and a retake write to the same file.
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elecard1).putExtra("contentType", "IDCardFront"), 1234);
                break;
            case R.id.ele_card2://点击身份证背面
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("outputFilePath", elecard2).putExtra("contentType", "IDCardBack"), 1234);
                break;
            case R.id.elecard_example:
                //查看身份证示例
                List<String> img = new ArrayList<>();
                // SeeImageActivity.launch takes a list, so the single example image is wrapped in
                // one.
                img.add("https://images.example/platform/IDcard.png");
                SeeImageActivity.launch(this,img);
                break;
            case R.id.elecard_submit://提交身份证信息
                submit();
                break;
        }
    }

    /**
     * 提交保存身份证信息
     */
    private void submit() {
        // The front is checked first, so when both sides are missing only the front message is
        // shown.
        if (TextUtils.isEmpty(faceStr)) {
            showToast("未成功上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(backStr)) {
            showToast("未成功上传身份证反面");
            return;
        }
        //通用请求体
        HashMap<String, String> params = new HashMap<>();
        try {
            //解析正面数据并转食json对象
            JSONObject json1 = new JSONObject(EleCardActivity.faceStr);
            String name = json1.optString("name");//姓名
            String idnumber = json1.optString("idnumber");//身份证号
            String gender = json1.optString("gender");//性别
            String nationality = json1.optString("nationality");//民族
            String birthDate = json1.optString("birthDate");
            String address = json1.optString("address");//地址
            //解析反面数据并转食json对象
            JSONObject json2 = new JSONObject(EleCardActivity.backStr);
            String startDate = json2.optString("startDate");//有效期起始日期
            String endDate = json2.optString("endDate");//身份证到期时间
            String issue = json2.optString("issue");//发证机关
            // The server names differ from the JSON keys: gender goes as sex, nationality as
            // nation, idnumber as cardCode, address as addr, birthDate as birthday, issue as
            // office and startDate as beginDate.
            params.put("personId", personId);
            params.put("name", name);
            params.put("sex", gender);
            params.put("nation", nationality);
            params.put("cardCode", idnumber);
            params.put("addr", address);
            params.put("birthday", birthDate);
            params.put("office", issue);
            params.put("beginDate", startDate);
            params.put("endDate", endDate);
        } catch (JSONException e) {
            showToast("数据解析异常");
            return;
        }
        // On success the screen finishes. On failure the dialog is closed and the error shown, so
        // the user stays here and can submit again.
        showLoading();
        HttpManager.getInstance(this).saveCard(params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                showToast("保存成功");
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }
        });
    }

}
