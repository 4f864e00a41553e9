/*
 * Edits one person's basic details for a visa order and saves them to the server. onCreate reads
 * the launch extras written by open and binds the views. initData then fills bodyMap from a cached
 * JSON array of name/id pairs, fetching and caching that array through initBody when the cache is
 * empty and a visa id was given. Sex, birthday, birth country, province, nationality and marital
 * status are picked in onClick and written into their TextViews, while the four name fields are
 * typed. The right title-bar button runs submit, which checks every field, resolves the type id
 * from bodyMap and posts the values with saveBase.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.listeners.OnCalendarListener;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.soltelor.visa.utils.SharedpUtil;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseinfoActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.info_name)
    EditText info_name;
    @BindView(R.id.info_lastname)
    EditText info_lastname;
    @BindView(R.id.info_firstname)
    EditText info_firstname;
    @BindView(R.id.info_oldname)
    EditText info_oldname;
    @BindView(R.id.info_sex)
    TextView info_sex;
    @BindView(R.id.info_birthday)
    TextView info_birthday;
    @BindView(R.id.info_homecountry)
    TextView info_homecountry;
    @BindView(R.id.info_hometown)
    TextView info_hometown;
    @BindView(R.id.info_country)
    TextView info_country;
    @BindView(R.id.info_married)
    TextView info_married;
    /**
     * Calendar handed to the birthday picker each time it opens.
     */
    Calendar time = Calendar.getInstance();
    /**
     * Maps each entry's name to its id, as parsed from the cached visa_body array; submit looks up
     * type here.
     */
    HashMap<String, String> bodyMap = new HashMap<>();
    String name;
    /**
     * Either a name looked up in bodyMap or a numeric type id; see submit.
     */
    String type;
    String dataTitle;
    String dataId;
    String visaId;
    String personId;

    /**
     * The extra keys here are the ones onCreate reads back, so renaming a key on only one side
     * leaves that field null. The parameter order differs from the extra order: visaId comes
     * first.
     */
    public static void open(Activity activity, String visaId, String dataId, String dataTitle, String personId, String name, String type) {
        activity.startActivity(new Intent(activity, BaseinfoActivity.class)
                .putExtra("dataId", dataId)
                .putExtra("dataTitle", dataTitle)
                .putExtra("visaId", visaId)
                .putExtra("name", name)
                .putExtra("type", type)
                .putExtra("personId", personId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseinfo);
        // Binding must come before any use of the annotated fields, since setStatuTop and initView
        // both touch bound views.
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(true);
        visaId = getIntent().getStringExtra("visaId");
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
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
        // The right title-bar text acts as the save action; clicks on its container run submit.
        titlebar_rightt.setText("保存");
        titlebar_rightt.setTextColor(getResources().getColor(R.color.main_titlebar));
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        info_sex.setOnClickListener(this);
        info_birthday.setOnClickListener(this);
        info_homecountry.setOnClickListener(this);
        info_hometown.setOnClickListener(this);
        info_country.setOnClickListener(this);
        info_married.setOnClickListener(this);
        // Only a non-empty name overwrites the field, so a null or empty extra leaves the layout's
        // own text.
        if (!TextUtils.isEmpty(name)) {
            info_name.setText(name);
        }
        // Each of the four typed fields gets its own watcher bound to that field.
        info_name.addTextChangedListener(new EmojiTextWatcher(info_name));
        info_lastname.addTextChangedListener(new EmojiTextWatcher(info_lastname));
        info_firstname.addTextChangedListener(new EmojiTextWatcher(info_firstname));
        info_oldname.addTextChangedListener(new EmojiTextWatcher(info_oldname));
    }

    /**
     * With a cached visa_body it parses that string directly. With no cache and a non-empty visaId
     * it calls initBody, whose success path caches the array and calls back here, so the second
     * pass takes the parsing branch. Any exception, such as a malformed cached string, is
     * swallowed and leaves bodyMap as filled so far.
     */
    private void initData() {
        try {
            String visa_body = SharedpUtil.getString(KeyBean.visa_body, "");
            if (TextUtils.isEmpty(visa_body)) {
                // Reads the extra again rather than the visaId field; both hold the same value
                // once onCreate has run.
                String intentId = getIntent().getStringExtra("visaId");
                if (!TextUtils.isEmpty(intentId)) {
                    initBody();
                }
            } else {
                // Expects an array of objects like {"id":"7","name":"X"}. Entries that are not
                // objects are skipped, and a missing key becomes an empty string through
                // optString.
                JSONArray jsonArray = new JSONArray(visa_body);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            String id = jsonObject.optString("id");
                            String name = jsonObject.optString("name");
                            // Keyed by name, so a later entry with the same name replaces the
                            // earlier id. The local name shadows the field of the same name, which
                            // stays unchanged.
                            bodyMap.put(name, id);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the visa info, caches its data.visaFiles string under KeyBean.visa_body, then reruns
     * initData to parse it. A non-zero code shows the server message, or a default text when that
     * message is empty. A network failure or an unparsable reply only closes the loading dialog.
     */
    private void initBody() {
        showLoading();
        HttpManager.getInstance(this).getVisaInfo(visaId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            // optString turns a visaFiles array into its JSON text, which initData
                            // later parses back with new JSONArray.
                            SharedpUtil.putString(KeyBean.visa_body, object.optString("visaFiles"));
                        }
                        initData();
                    } else {
                        String message = jsonObject.optString("message");
                        message = TextUtils.isEmpty(message) ? "获取信息失败" : message;
                        showToast(message);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Reads and trims all ten fields and stops at the first empty one with a toast naming it, so
     * only one message shows per tap. Only when all are filled does it build the form map and send
     * it with saveBase.
     */
    private void submit() {
        String name1 = info_name.getText().toString().trim();
        String lastName = info_lastname.getText().toString().trim();
        String firstName = info_firstname.getText().toString().trim();
        String oldName = info_oldname.getText().toString().trim();
        String sex = info_sex.getText().toString().trim();
        String birthday = info_birthday.getText().toString().trim();
        String homeCountry = info_homecountry.getText().toString().trim();
        String hometown = info_hometown.getText().toString().trim();
        String country = info_country.getText().toString().trim();
        String married = info_married.getText().toString().trim();

        if (TextUtils.isEmpty(name1)) {
            showToast("请输入姓名（中文）");
            return;
        }
        if (TextUtils.isEmpty(lastName)) {
            showToast("请输入姓（拼音）");
            return;
        }
        if (TextUtils.isEmpty(firstName)) {
            showToast("请输入名（拼音）");
            return;
        }
        if (TextUtils.isEmpty(oldName)) {
            showToast("请输入曾用名");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(homeCountry)) {
            showToast("请选择出生国家");
            return;
        }
        if (TextUtils.isEmpty(hometown)) {
            showToast("请选择出生省份");
            return;
        }
        if (TextUtils.isEmpty(country)) {
            showToast("请选择国籍");
            return;
        }
        if (TextUtils.isEmpty(married)) {
            showToast("婚姻状况");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("orderId", dataId);
            object.put("id", personId);
            object.put("pid", "0");
            object.put("country", country);
        } catch (JSONException e) {
            showToast("写入基本信息失败");
            return;
        }

        // personId is sent both as personId and as id, and pid is always "0".
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", dataId);
        map.put("personId", personId);
        map.put("id", personId);
        map.put("pid", "0");
        map.put("givenName", firstName);
        map.put("surname", lastName);
        map.put("beforeName", oldName);
        map.put("name", name1);
        map.put("sex", sex);
        map.put("birthday", birthday);
        // The nationality picker value goes under "country" and the birth-country value under
        // "nationality".
        map.put("country", country);
        map.put("nationality", homeCountry);
        map.put("province", hometown);
        map.put("isMarried", married);
        // type resolves in three steps: a name found in bodyMap sends its id, else a value
        // CsUtil.isInt accepts is sent as is, else "1". With bodyMap {"X":"5"}, type "X" sends
        // "5", type "3" sends "3" and type "abc" sends "1".
        if (bodyMap.containsKey(type)) {
            map.put("type", bodyMap.get(type));
        } else {
            if (CsUtil.isInt(type)) {
                map.put("type", type);
            } else {
                map.put("type", "1");
            }
        }

        showLoading();
        // onReqSuccess closes the screen without reading result. onReqFailed only closes the
        // dialog, so the form stays filled for another try.
        HttpManager.getInstance(this).saveBase(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("保存成功");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Every click first hides the soft keyboard; main_statuTop only serves as a view in this
     * window that supplies the token.
     */
    @Override
    public void onClick(View v) {
        //避免点击其他区域，输入框不消失的问题
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_right:
                submit();
                break;
            // Picker results go straight into the TextView, which is where submit reads them back
            // from.
            case R.id.info_sex:
                ArrayList<String> sexs = new ArrayList<>();
                sexs.add("男");
                sexs.add("女");
                PopupUtil.showPickerView(info_sex, sexs, new OnPickerClickListener() {
                    @Override
                    public void onPickerClick(String select) {
                        info_sex.setText(select);
                    }
                });
                break;
            case R.id.info_birthday:
                // Reset to the current moment on every open, so the picker is given today instead
                // of an earlier pick.
                time.setTime(new Date(System.currentTimeMillis()));
                PopupUtil.showCalenderView(info_birthday, time, new OnCalendarListener() {
                    @Override
                    public void onCalendarClick(Calendar calendar) {
                        // The parts are joined with hyphens here, and no padding is added.
                        int year = DateTimeUtil.parseCalendar(calendar, Calendar.YEAR);
                        int month = DateTimeUtil.parseCalendar(calendar, Calendar.MONTH);
                        int day = DateTimeUtil.parseCalendar(calendar, Calendar.DATE);
                        info_birthday.setText(year + "-" + month + "-" + day);
                    }
                }, true);
                break;
            // Birth country and nationality build separate lists with the same four entries, and
            // each list goes to showPicker together with its target TextView.
            case R.id.info_homecountry:
                ArrayList<String> homecountry = new ArrayList<>();
                homecountry.add("中国");
                homecountry.add("美国");
                homecountry.add("德国");
                homecountry.add("法国");
                showPicker(homecountry, info_homecountry);
                break;
            case R.id.info_hometown:
                ArrayList<String> hometown = new ArrayList<>();
                hometown.add("北京");
                hometown.add("上海");
                hometown.add("广州");
                hometown.add("深圳");
                showPicker(hometown, info_hometown);
                break;
            case R.id.info_country:
                ArrayList<String> country = new ArrayList<>();
                country.add("中国");
                country.add("美国");
                country.add("德国");
                country.add("法国");
                showPicker(country, info_country);
                break;
            case R.id.info_married:
                ArrayList<String> married = new ArrayList<>();
                married.add("已婚");
                married.add("未婚");
                PopupUtil.showPickerView(info_married, married, new OnPickerClickListener() {
                    @Override
                    public void onPickerClick(String select) {
                        info_married.setText(select);
                    }
                });
                break;
        }
    }

    @Override
    protected void setPresenter() {

    }
}
