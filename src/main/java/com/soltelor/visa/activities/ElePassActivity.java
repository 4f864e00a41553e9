/*
 * A screen for taking a passport photo and saving the passport details read from it. open starts
 * it with dataId, dataTitle and personId extras, which onCreate reads. initView then wires up the
 * click handlers, and initData deletes any old elepass.png and clears the static passStr. Tapping
 * the image opens CameraActivity with that file as its output. A successful result shows the photo
 * and opens UploadPassActivity with the same path and ids. Submit needs a non-empty passStr: it
 * turns that JSON into request fields, posts them through HttpManager.savePass and closes the
 * screen on success.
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
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ElePassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is static, so it is shared by every instance and outlives any one screen; initData sets
     * it back to null each time the screen is created.
     */
    public static String passStr;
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


    @BindView(R.id.elepass_image)
    ImageView elepass_image;
    @BindView(R.id.elepass_submit)
    TextView elepass_submit;
    @BindView(R.id.elepass_example)
    TextView elepass_example;

    /**
     * These come from the extras that open sets and are null if the activity was started some
     * other way; personId is sent with the save request.
     */
    String dataId,dataTitle,personId;

    /**
     * The absolute path of elepass.png, set in initData. It is the camera's output file, the image
     * source after capture, and the path handed to UploadPassActivity.
     */
    String elepass;

    public static void open(Context context, String dataId, String dataTitle, String personId) {
        // When ClickUtils.isFastClick returns false, nothing is started, so quick repeated taps do
        // not open several copies.
        if (!ClickUtils.isFastClick())
            return;
        Intent intent = new Intent(context, ElePassActivity.class)
                .putExtra("dataId", dataId)
                .putExtra("dataTitle", dataTitle)
                .putExtra("personId",personId);

        context.startActivity(intent);
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elepass);
        ButterKnife.bind(this);
        // The status bar colour comes from the white colour resource in the agentweb library's R.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        elepass_image.setOnClickListener(this);
        elepass_submit.setOnClickListener(this);
        elepass_example.setOnClickListener(this);
    }


    private void initData() {
        // The earlier capture is deleted so the path starts empty, and only a photo taken during
        // this visit can end up there.
        File file = FileUtils.getSaveFile(getApplicationContext(), "elepass.png");
        if (file.exists()) {
            file.delete();
        }
        elepass = file.getAbsolutePath();
        // Clearing this stops passport data left from an earlier visit from being submitted on
        // this screen.
        passStr = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode decides the branch; the request code is not checked.
        if (resultCode == RESULT_OK) {
            // A success counts only when the result carries a non-empty contentType. The image
            // itself is then loaded from the elepass file path, not from the returned Intent.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("contentType"))) {
                elepass_image.setImageURI(Uri.parse(elepass));
                UploadPassActivity.open(this, elepass, dataId,dataTitle,personId);
            }
        }else if (resultCode == 1235){
            String urlString = data.getStringExtra("url");
            elepass_url = urlString;
            GlideUtils.setGlide(urlString,elepass_image);
        }
    }
    String elepass_url;
    @Override
    public void onClick(View view) {
        // The keyboard is hidden with main_statuTop's window token before any click is handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_right:
                // The customer-service button only shows a toast.
                showToast("客服");
                break;
            case R.id.elepass_image:
                // The camera writes its capture to elepass and is told the content is a passport.
                // The request code 1234 is not checked in onActivityResult.
                startActivityForResult(new Intent(this, CameraActivity.class)
                        .putExtra("outputFilePath", elepass)
                        .putExtra("contentType", "passport"), 1234);
                break;
            case R.id.elepass_submit:
                showToast("提交");
                submit();
                break;
            case R.id.elepass_example:
                // Opens the image viewer on a single fixed example image URL.
                List<String> images = new ArrayList<>();
                images.add("https://images.example/platform/passport.png");
                SeeImageActivity.launch(this,images);
                break;
        }
    }
    private void submit() {
        // passStr is static, set by UploadPassActivity and cleared on open. It must hold the
        // recognised passport JSON before submitting.
        if (TextUtils.isEmpty(passStr)){
            showToast("未成功上传并识别护照");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject passObj = new JSONObject(passStr);
            // optString gives an empty string for any missing key, so a missing field becomes ""
            // and does not raise an exception.
            String nameChinese = passObj.optString("nameChinese");
            String nameChineseRaw = passObj.optString("nameChineseRaw");
            String sex = passObj.optString("sex");
            String passportNo = passObj.optString("passportNo");
            String birthDate = passObj.optString("birthDate");
            String birthPlaceRaw = passObj.optString("birthPlaceRaw");
            String issuePlaceRaw = passObj.optString("issuePlaceRaw");
            String issueDate = passObj.optString("issueDate");
            String expiryDate = passObj.optString("expiryDate");
            String authority = passObj.optString("authority");

            // Split the raw name into alternating Chinese and pinyin parts
            List<String> nameList = new ArrayList<>();
            String nameString = "";
            // A character counts as Chinese when it appears anywhere in nameChinese, not by its
            // script. A part is closed by a "/" or by a Chinese character following non-Chinese
            // text. Example: nameChinese "张三" with raw "张/ZHANG/三/SAN/" gives the list [张, ZHANG,
            // 三, SAN].
            boolean beforeIsChinese = false;
            for (int i = 0; i < nameChineseRaw.length(); i++) {
                String zzs = nameChineseRaw.substring(i, i + 1);
                if (nameChinese.contains(zzs)) {
                    if (!TextUtils.isEmpty(nameString) && !beforeIsChinese) {
                        nameList.add(nameString);
                        nameString = "";
                    }
                    nameString += zzs;
                    beforeIsChinese = true;
                } else {
                    if ("/".equals(zzs)) {
                        nameList.add(nameString);
                        nameString = "";
                    } else {
                        nameString += zzs;
                    }
                    beforeIsChinese = false;
                }
            }
            // List positions 0 to 3 map to surname, surnamePin, givenName and givenNamePin. Empty
            // entries are skipped but still use up their position, and anything past the fourth is
            // ignored.
            for (int i = 0; i < nameList.size(); i++) {
                String name = nameList.get(i);
                if (!TextUtils.isEmpty(name)) {
                    if (i == 0) {
                        params.put("surname", name);
                    } else if (i == 1) {
                        params.put("surnamePin", name);
                    } else if (i == 2) {
                        params.put("givenName", name);
                    } else if (i == 3) {
                        params.put("givenNamePin", name);
                    }
                }
            }
            params.put("personId",personId);
            params.put("code", passportNo);
            // Any value other than "M", including an empty one, is sent as 女.
            if ("M".equals(sex)) {
                params.put("sex", "男");
            } else {
                params.put("sex", "女");
            }
            params.put("birthday", birthDate);

            // The text before the first "/" is the place and the text after it is the pinyin;
            // "北京/BEIJING" gives 北京 and BEIJING. With no slash, the whole value becomes the place
            // and the pinyin is "".
            String[] born = birthPlaceRaw.split("/");
            params.put("birthPlace", born.length > 0 ? born[0] : "");
            params.put("birthPlacePin", born.length > 1 ? born[1] : "");
            String[] issue = issuePlaceRaw.split("/");
            params.put("issuePlace", issue.length > 0 ? issue[0] : "");
            params.put("issuePlacePin", issue.length > 1 ? issue[1] : "");
            params.put("beginTime", issueDate);
            params.put("endTime", expiryDate);
            params.put("office", authority);
            // The authority text is sent unchanged as both office and officePin.
            params.put("officePin", authority);
        } catch (JSONException e) {
            showToast("数据解析异常");
            return;
        }
        // The loading dialog opened here is closed in both callbacks.
        showLoading();
        HttpManager.getInstance(this).savePass(params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("保存成功");
                // Finishing on success takes the user back to the previous screen; on failure the
                // server's message is shown and the screen stays open.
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
