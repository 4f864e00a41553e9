/*
 * Shows a photo of one side of an identity card, uploads it, asks a recognition endpoint to read
 * it, and lets the user correct the result and hand it back. onCreate reads the Intent extras.
 * initView then fills the title bar and previews, and initData uploads the file; on success
 * checkCard sends the returned file URL for recognition. Each network callback sets show and calls
 * showView, which cancels any scan animation and makes exactly one of the reading, failed or
 * recognized panels visible. Submit writes the edited JSON into EleCardActivity's static faceStr
 * or backStr and closes; the right title button instead returns result code 3000 with the side
 * flag.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.HttpConfig;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.OkUtil;
import com.squareup.okhttp.Request;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the four targets registered in initView all go through the
 * single onClick switch.
 */
public class UploadCardActivity extends BaseActivity implements View.OnClickListener {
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
    /**
     * Reading panel, visible only while show is 0.
     */
    @BindView(R.id.upload_ing)
    FrameLayout upload_ing;
    @BindView(R.id.upload_image)
    ImageView upload_image;
    /**
     * Line that showView sweeps up and down during the reading state.
     */
    @BindView(R.id.upload_line)
    View upload_line;
    /**
     * Failure panel; it is also a click target that closes the screen.
     */
    @BindView(R.id.upload_no)
    FrameLayout upload_no;
    /**
     * Recognized panel, visible only when show is 2 and cardInfo is non-null.
     */
    @BindView(R.id.upload_yes)
    LinearLayout upload_yes;
    @BindView(R.id.upload_image_yes)
    ImageView upload_image_yes;
    /**
     * Front-side field group, shown only when isFace is true.
     */
    @BindView(R.id.upload_zheng)
    LinearLayout upload_zheng;
    @BindView(R.id.upload_name)
    EditText upload_name;
    @BindView(R.id.upload_number)
    EditText upload_number;
    @BindView(R.id.upload_sex)
    TextView upload_sex;
    @BindView(R.id.upload_zu)
    TextView upload_zu;
    @BindView(R.id.upload_birthday)
    TextView upload_birthday;
    @BindView(R.id.upload_address)
    TextView upload_address;
    /**
     * Back-side field group, shown only when isFace is false.
     */
    @BindView(R.id.upload_fan)
    LinearLayout upload_fan;
    @BindView(R.id.upload_police)
    EditText upload_police;
    @BindView(R.id.upload_create)
    TextView upload_create;
    @BindView(R.id.upload_over)
    TextView upload_over;
    @BindView(R.id.upload_submit)
    TextView upload_submit;
    /**
     * Local image path from the Intent, parsed as a Uri for both previews and opened as a File for
     * the upload.
     */
    String path;
    /**
     * This and the next two values are passed unchanged to updateOrderFiles.
     */
    String dataId;
    String dataTitle;
    String personId;
    /**
     * The frontResult or backResult object from the recognition reply, chosen by isFace. It is
     * null until checkCard succeeds, and stays null when the reply lacks it. Submit edits it in
     * place.
     */
    JSONObject cardInfo;
    // 0: reading, 1: failed, 2: recognized
    int show = 0;
    /**
     * Drives every side-specific choice: the visible field group, the side sent for recognition,
     * which result object is read and which static string submit writes. Falls back to true when
     * the extra is absent.
     */
    boolean isFace = true;
    /**
     * Kept so showView and onDestroy can cancel the running sweep; it stays null until the posted
     * Runnable first runs.
     */
    TranslateAnimation ta;

    /**
     * Starts this screen for a result with request code 1234; the extra keys must match the ones
     * onCreate reads.
     */
    public static void open(Activity activity, String path, String dataId, String dataTitle, String personId, boolean isFace) {
        activity.startActivityForResult(new Intent(activity, UploadCardActivity.class).
                putExtra("path", path).
                putExtra("dataId", dataId).
                putExtra("dataTitle", dataTitle).
                putExtra("personId", personId).
                putExtra("isFace", isFace), 1234);
    }

    /**
     * No presenter is set up; network calls are made directly from this class.
     */
    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcard);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // Binding must come before any bound field is used; setStatuTop on the next line already
        // needs main_statuTop.
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(true);
        // Extras are read before initView, which needs path and isFace.
        path = getIntent().getStringExtra("path");
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        isFace = getIntent().getBooleanExtra("isFace", true);
        initView();
        initData();
        // show is still 0 here, so this first call shows the reading panel and starts the sweep
        // while the upload runs.
        showView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titlebar_text.setText("信息读取");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setText("重新拍摄");
        titlebar_rightt.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_rightt.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        upload_no.setOnClickListener(this);
        upload_submit.setOnClickListener(this);
        upload_name.addTextChangedListener(new EmojiTextWatcher(upload_name));
        upload_number.addTextChangedListener(new EmojiTextWatcher(upload_number));
        // Both the reading and recognized panels preview the same photo from path.
        upload_image.setImageURI(Uri.parse(path));
        upload_image_yes.setImageURI(Uri.parse(path));
        if (isFace) {
            upload_zheng.setVisibility(View.VISIBLE);
            upload_fan.setVisibility(View.GONE);
        } else {
            upload_zheng.setVisibility(View.GONE);
            upload_fan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads the photo with the fixed type argument "1". A failed request, or a reply whose data
     * field is missing or empty, sets show to 1. Any other data value is sent on to checkCard as
     * the file URL.
     */
    private void initData() {
        HttpManager.getInstance(this).updateOrderFiles(dataId, "1", dataTitle, personId, new File(path), new ProgressCallBack<String>() {
            @Override
            public void onCall(Call call) {
            }

            @Override
            public void onProgress(long cur, long total, boolean isDone) {

            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String file = object.optString("data");
                    if (TextUtils.isEmpty(file)) {
                        show = 1;
                        showView();
                    } else {
                        checkCard(file);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                show = 1;
                showView();
            }
        });
    }

    /**
     * Sends the uploaded file's URL with side "face" or "back" to match isFace. Any reply that
     * parses as JSON sets show to 2, even without usable data. For example, with isFace false and
     * data {"backResult":{...}}, cardInfo becomes that inner object.
     */
    private void checkCard(String file) {
        HashMap<String, String> map = new HashMap<>();
        map.put("FileUrl", file);
        if (isFace) {
            map.put("side", "face");
        } else {
            map.put("side", "back");
        }
        HttpManager.getInstance(this).eleCard(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    show = 2;
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        cardInfo = null;
                    } else if (isFace) {
                        cardInfo = data.optJSONObject("frontResult");
                    } else {
                        cardInfo = data.optJSONObject("backResult");
                    }
                    showView();
                } catch (JSONException e) {
                    show = 1;
                    showView();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                show = 1;
                showView();
            }
        });
    }

    /**
     * Rebuilds the screen from show and cardInfo. The previous animation is cancelled first so it
     * never keeps running under the failed or recognized panel.
     */
    private void showView() {
        if (ta != null) {
            ta.cancel();
            upload_line.clearAnimation();
        }
        upload_ing.setVisibility(View.GONE);
        upload_yes.setVisibility(View.GONE);
        upload_no.setVisibility(View.GONE);
        if (show == 1) {
            upload_no.setVisibility(View.VISIBLE);
        } else if (show == 2) {
            // A reply without data or without the side's result object leaves cardInfo null, so
            // the failure panel appears even though show is 2.
            if (cardInfo != null) {
                if (isFace) {
                    // optString yields an empty string for a missing key, so absent fields clear
                    // their views rather than keep earlier text.
                    String name = cardInfo.optString("name");
                    String idNumber = cardInfo.optString("idnumber");
                    String gender = cardInfo.optString("gender");
                    String nationality = cardInfo.optString("nationality");
                    String birthDate = cardInfo.optString("birthDate");
                    String address = cardInfo.optString("address");
                    upload_name.setText(name);
                    upload_number.setText(idNumber);
                    upload_sex.setText(gender);
                    upload_zu.setText(nationality);
                    upload_birthday.setText(birthDate);
                    upload_address.setText(address);
                } else {
                    String startDate = cardInfo.optString("startDate");
                    String endDate = cardInfo.optString("endDate");
                    String issue = cardInfo.optString("issue");
                    upload_police.setText(issue);
                    upload_create.setText(startDate);
                    upload_over.setText(endDate);
                }
                upload_yes.setVisibility(View.VISIBLE);
            } else {
                upload_no.setVisibility(View.VISIBLE);
            }
        } else {
            upload_ing.setVisibility(View.VISIBLE);
            // The animation is built in a posted Runnable because upload_line.getTop() reflects
            // the laid-out position only after layout; read directly during onCreate it would
            // still be 0.
            upload_image.post(new Runnable() {
                @Override
                public void run() {
                    int top = upload_line.getTop();
                    // Offsets are relative to the line's laid-out position: from top minus 20px to
                    // top plus 220dp in pixels. For example, top 100 with 220dp equal to 660px
                    // sweeps from 80 to 760, taking 3 seconds each way and reversing forever.
                    ta = new TranslateAnimation(0, 0, top - 20, top + CsUtil.dp2px(220));
                    ta.setDuration(3000);
                    ta.setRepeatCount(Animation.INFINITE);
                    ta.setRepeatMode(Animation.REVERSE);
                    upload_line.startAnimation(ta);
                }
            });
        }
    }

    /**
     * Posts an empty map to HttpConfig.saveCard. A reply with code 0 closes the screen. Another
     * code shows the server message, or a fallback text when it is empty. A transport error or
     * non-JSON reply shows a stock string.
     */
    private void submit() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        OkUtil.postAsyn(HttpConfig.saveCard, map, new OkUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                closeDialog();
                showToast(CsUtil.getString(R.string.netnone));
            }

            @Override
            public void onResponse(String result) {
                closeDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 0) {
                        showToast("保存成功");
                        finish();
                    } else {
                        String message = object.optString("message");
                        if (TextUtils.isEmpty(message)) {
                            message = "保存失败";
                        }
                        showToast(message);
                    }
                } catch (JSONException e) {
                    showToast(CsUtil.getString(R.string.dataerror));
                }
            }
        });
    }

    /**
     * Stops the endless sweep in case the screen closes while still in the reading state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ta != null) {
            ta.cancel();
            upload_line.clearAnimation();
        }
    }

    /**
     * Hides the keyboard on every tap, using main_statuTop only to get the window token, then
     * dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_right:
                // The caller receives result code 3000 together with isFace, so it can tell which
                // side this screen showed.
                setResult(3000, new Intent().putExtra("isFace", isFace));
                finish();
                break;
            case R.id.titlebar_left:
            case R.id.upload_no:
                finish();
                break;
            case R.id.upload_submit:
                // The recognized JSON, with the user's edits, is handed over through EleCardActivity's
                // static fields rather than a result Intent. Only the field for the current side is
                // overwritten.
                try {
                    // Only the user-editable fields are copied back: name and idnumber on the
                    // front, issue on the back. Every other key keeps its recognized value.
                    if (isFace) {
                        cardInfo.put("name", upload_name.getText().toString());
                        cardInfo.put("idnumber", upload_number.getText().toString());
                    } else {
                        cardInfo.put("issue", upload_police.getText().toString());
                    }
                } catch (JSONException e) {
                }
                if (isFace) {
                    EleCardActivity.faceStr = cardInfo.toString();
                } else {
                    EleCardActivity.backStr = cardInfo.toString();
                }
                finish();
                break;
            default:
                break;
        }
    }
}
