/*
 * Shows a photographed passport page, uploads it, sends the URL the upload returns to a second
 * request whose reply carries passport fields, and lets the user review and edit those fields.
 * onCreate reads the image path and three ids from the launching intent, binds the views, and then
 * calls initData, which uploads the file. A non-empty "data" URL in that reply goes to checkCard,
 * whose reply "data" object becomes cardInfo. Both network paths, and onCreate itself, end in
 * showView, which picks one of three panels from the show field. Submitting writes edits back into
 * cardInfo and stores its text in a static field of ElePassActivity, while the title-bar right
 * button returns result code 1236 instead.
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
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.listeners.OnCalendarListener;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPassActivity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.upload_ing)
    FrameLayout upload_ing;
    @BindView(R.id.upload_image)
    ImageView upload_image;
    @BindView(R.id.upload_line)
    View upload_line;

    @BindView(R.id.upload_no)
    FrameLayout upload_no;

    @BindView(R.id.upload_yes)
    LinearLayout upload_yes;
    @BindView(R.id.upload_image_yes)
    ImageView upload_image_yes;
    @BindView(R.id.upload_lastname)
    EditText upload_lastname;
    @BindView(R.id.upload_firstname)
    EditText upload_firstname;
    @BindView(R.id.upload_lastname_py)
    EditText upload_lastname_py;
    @BindView(R.id.upload_firstname_py)
    EditText upload_firstname_py;
    @BindView(R.id.upload_sex)
    TextView upload_sex;
    @BindView(R.id.upload_passnumber)
    EditText upload_passnumber;
    @BindView(R.id.upload_birthday)
    TextView upload_birthday;
    @BindView(R.id.upload_address)
    TextView upload_address;
    @BindView(R.id.upload_address_en)
    TextView upload_address_en;
    @BindView(R.id.upload_address_visa)
    EditText upload_address_visa;
    @BindView(R.id.upload_address_visa_en)
    EditText upload_address_visa_en;
    @BindView(R.id.upload_create)
    TextView upload_create;
    @BindView(R.id.upload_over)
    TextView upload_over;
    @BindView(R.id.upload_police)
    EditText upload_police;
    @BindView(R.id.upload_police_en)
    EditText upload_police_en;

    @BindView(R.id.upload_submit)
    TextView upload_submit;


    String path;
    String dataId;
    String dataTitle;
    String personId;

    /**
     * Starts this screen for a result with request code 1234, passing the four strings as extras
     * under their own names, which onCreate reads back by the same keys. The launch happens only
     * when ClickUtils.isFastClick() returns true; otherwise the call does nothing.
     */
    public static void open(Activity activity, String path, String dataId, String dataTitle, String personId) {
        if(ClickUtils.isFastClick()) {
            activity.startActivityForResult(new Intent(activity, UploadPassActivity.class)
                    .putExtra("path", path)
                    .putExtra("dataId", dataId)
                    .putExtra("dataTitle", dataTitle)
                    .putExtra("personId", personId), 1234);
        }
    }

    @Override
    protected void setPresenter() {

    }

    /**
     * ButterKnife.bind must run before initView touches any bound field, and path must be read
     * before initView because it loads the image from it. showView runs last with show still 0, so
     * the scanning animation plays while the upload is in flight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadpass);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        path = getIntent().getStringExtra("path");
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        initView();
        initData();
        showView();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The scanning image and the result image both show the same local file, parsed from path as a
     * URI. Each editable field gets an EmojiTextWatcher, and the tap-only fields receive the
     * shared click listener.
     */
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
        upload_sex.setOnClickListener(this);
        upload_birthday.setOnClickListener(this);
        upload_address.setOnClickListener(this);
        upload_address_en.setOnClickListener(this);
        upload_create.setOnClickListener(this);
        upload_over.setOnClickListener(this);
        upload_submit.setOnClickListener(this);

        upload_lastname.addTextChangedListener(new EmojiTextWatcher(upload_lastname));
        upload_firstname.addTextChangedListener(new EmojiTextWatcher(upload_firstname));
        upload_lastname_py.addTextChangedListener(new EmojiTextWatcher(upload_lastname_py));
        upload_firstname_py.addTextChangedListener(new EmojiTextWatcher(upload_firstname_py));
        upload_passnumber.addTextChangedListener(new EmojiTextWatcher(upload_passnumber));
        upload_address_visa.addTextChangedListener(new EmojiTextWatcher(upload_address_visa));
        upload_address_visa_en.addTextChangedListener(new EmojiTextWatcher(upload_address_visa_en));
        upload_police.addTextChangedListener(new EmojiTextWatcher(upload_police));
        upload_police_en.addTextChangedListener(new EmojiTextWatcher(upload_police_en));

        upload_image.setImageURI(Uri.parse(path));
        upload_image_yes.setImageURI(Uri.parse(path));
    }
    /**
     * Uploads the file at path with type "1" and the three ids. A reply whose "data" is empty or
     * missing switches to the error panel. A reply that does not parse as JSON is caught and
     * changes nothing, so show stays 0 and scanning continues.
     */
    private void initData() {
        HttpManager.getInstance(this).updateOrderFiles(dataId, "1", dataTitle, personId, new File(path), new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String url = jsonObject.optString("data");
                    if (TextUtils.isEmpty(url)) {
                        show = 1;
                        showView();
                    } else {
                        checkCard(url);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                show = 1;
                showView();
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }

            @Override
            public void onCall(Call call) {

            }
        });
    }
    /**
     * Passes the URL returned by the upload to the second request. Any reply that parses as JSON
     * sets show to 2 even when it has no "data" object; in that case cardInfo is null and showView
     * falls back to the error panel.
     */
    private void checkCard(String url) {
        HttpManager.getInstance(this).elePass(url, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    show = 2;
                    cardInfo = jsonObject.optJSONObject("data");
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
     * Only the callbacks in initData and checkCard change this value. It starts at 0, so the first
     * showView call from onCreate shows the scanning state.
     */
    int show = 0;// 1 失败  2成功 0加载
    /**
     * Holds the "data" object from the second reply. showView reads it to fill the form, and the
     * submit handler writes the edited values back into this same object before passing it on.
     */
    JSONObject cardInfo;
    /**
     * Any running scan animation is cancelled and all three panels are hidden first, so each call
     * leaves exactly one panel visible.
     */
    private void showView() {
        if(ta!=null) {ta.cancel();upload_line.clearAnimation();}
        upload_ing.setVisibility(View.GONE);
        upload_yes.setVisibility(View.GONE);
        upload_no.setVisibility(View.GONE);
        if(show == 1) {
            upload_no.setVisibility(View.VISIBLE);
        } else if(show == 2) {
            if(cardInfo!=null) {
                CsUtil.e(cardInfo.toString());

                String name = cardInfo.optString("name");// 拼音
                String sex = cardInfo.optString("sex");// 性别 M 男  F 女
                String passportNo = cardInfo.optString("passportNo");// 护照号码
                String birthDate = cardInfo.optString("birthDate");// 出生日期（年月日）
                String birthPlaceRaw = cardInfo.optString("birthPlaceRaw");// 出生地点（中文/英文）
                String issuePlaceRaw = cardInfo.optString("issuePlaceRaw");// 签发地点（中文/英文）
                String issueDate = cardInfo.optString("issueDate");// 签发日期
                String expiryDate = cardInfo.optString("expiryDate");// 到期（有效期）
                String authority = cardInfo.optString("authority");// 机关（签发机关）

                CommonUtil.getList(name, ".");
                // split the name at the first "." into last name and first name
                String s1 = "";
                String s2 = "";
                boolean ss1 = false;
                // Splits the name at its first dot. For "ZHANG.SAN" s1 becomes "ZHANG" and s2
                // becomes "SAN". Any later dots are copied into s2, and with no dot at all s2
                // stays empty.
                for(int x = 0 ; x < name.length() ; x++) {
                    String s = name.substring(x , x+1);
                    if(!ss1) {
                        if(!s.equals(".")){
                            s1+=s;
                        } else {
                            ss1 = true;
                        }
                    } else {
                        s2+=s;
                    }
                }

                upload_lastname_py.setText(s1);
                upload_firstname_py.setText(s2);
                // Any value other than exactly "M", including an empty one, is shown as female.
                if("M".equals(sex)) {
                    upload_sex.setText("男");
                } else {
                    upload_sex.setText("女");
                }
                upload_passnumber.setText(passportNo);
                upload_birthday.setText(birthDate);
                // A value like "北京/BEIJING" splits into two parts, one for each field. A value
                // with no slash fills only the first field and clears the second. An empty value
                // splits into one empty part, so s[0] always exists.
                String[] s = birthPlaceRaw.split("/");
                upload_address.setText(s[0]);
                upload_address_en.setText(s.length > 1 ? s[1] : "");
                String[] s1l = issuePlaceRaw.split("/");
                upload_address_visa.setText(s1l[0]);
                upload_address_visa_en.setText(s1l.length > 1 ? s1l[1] : "");
                upload_create.setText(issueDate);
                upload_over.setText(expiryDate);
                upload_police.setText(authority);
                // Both authority fields are filled from the same single value.
                upload_police_en.setText(authority);
                upload_yes.setVisibility(View.VISIBLE);
            } else {
                upload_no.setVisibility(View.VISIBLE);
            }
        } else {
            upload_ing.setVisibility(View.VISIBLE);
            // Posting delays the work until after layout, so getTop returns the laid-out position.
            // The line then moves between offsets of top - 20 px and top + 220 dp from its own
            // position, reversing every 3 seconds and repeating without end.
            upload_image.post(new Runnable() {
                @Override
                public void run() {
                    int top = upload_line.getTop();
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
     * The current scan animation. It stays null until the posted runnable first runs, and both
     * showView and onDestroy cancel it.
     */
    TranslateAnimation ta;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ta!=null) {ta.cancel();upload_line.clearAnimation();}
    }

    @Override
    public void onClick(View view) {
        // Every click first hides the soft keyboard, using main_statuTop's window token.
        InputMethodManager manager1 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager1.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.titlebar_left:
            case R.id.upload_no:
                finish();
                break;
            case R.id.titlebar_right:
                // Result code 1236 tells the caller that the user asked to retake the photo.
                setResult(1236);
                finish();
                break;
            case R.id.upload_submit:
                // The recognition JSON, with the user's edits, is handed over through a static field
                // rather than the result intent. No result code is set, so the caller receives
                // RESULT_CANCELED.
                try {
                    // The sex label is mapped back to "M" or "F", and the issue place is rejoined
                    // with "/" in the same shape it was split from. Only these five keys are
                    // rewritten; every other value from the reply passes through as received.
                    cardInfo.put("sex", "男".equals(upload_sex.getText().toString()) ? "M" : "F");
                    cardInfo.put("passportNo", upload_passnumber.getText().toString());
                    cardInfo.put("birthDate", upload_birthday.getText().toString());
                    cardInfo.put("issuePlaceRaw", upload_address_visa.getText().toString() + "/" + upload_address_visa_en.getText().toString());
                    cardInfo.put("authority", upload_police.getText().toString());
                } catch (JSONException e) {
                }
                ElePassActivity.passStr = cardInfo.toString();
                finish();
                break;
            case R.id.upload_birthday:
                // The picker always opens at the current moment; the shown date is the picked one.
                time.setTime(new Date(System.currentTimeMillis()));
                PopupUtil.showCalenderView(upload_birthday, time, new OnCalendarListener() {
                    @Override
                    public void onCalendarClick(Calendar calendar) {
                        int y = DateTimeUtil.parseCalendar(calendar, Calendar.YEAR);
                        int m = DateTimeUtil.parseCalendar(calendar, Calendar.MONTH);
                        int d = DateTimeUtil.parseCalendar(calendar, Calendar.DATE);
                        // The parts are joined with "-" and no padding, so single-digit parts stay
                        // one digit.
                        upload_birthday.setText(y + "-" + m + "-" + d);
                    }
                }, true);
                break;
            case R.id.upload_sex:
                // Offers only the two labels that the submit handler maps back to "M" and "F".
                ArrayList<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                PopupUtil.showPickerView(upload_sex, list, new OnPickerClickListener() {
                    @Override
                    public void onPickerClick(String data) {
                        upload_sex.setText(data);
                    }
                });
                break;
        }
    }

    /**
     * One shared Calendar, reset to the current time before each birthday picker opens.
     */
    Calendar time = Calendar.getInstance();
}
