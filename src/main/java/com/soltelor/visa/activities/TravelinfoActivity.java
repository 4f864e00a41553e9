/*
 * Collects a person's travel details (entry and exit dates, a budget, residence abroad, and
 * optional outbound trip rows) and posts them to the server as one JSON string. open passes the
 * record id, title and person id as intent extras, and onCreate reads them back after binding the
 * views. Pickers and calendars write each choice straight into the tapped TextView, so the views
 * themselves hold the form state that submit reads later. The travels list and the flags isOut and
 * isAdd are shared by onClick, addTravel and showView, and showView rebuilds the row container
 * from the list after each change.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.utils.PopupUtil;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tappable field is routed through the single onClick switch below, which is registered in
 * initView.
 */
public class TravelinfoActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.info_date_in)
    TextView info_date_in;
    @BindView(R.id.info_date_out)
    TextView info_date_out;
    @BindView(R.id.info_money)
    EditText info_money;
    @BindView(R.id.info_livefive)
    TextView info_livefive;
    @BindView(R.id.info_country)
    TextView info_country;
    @BindView(R.id.info_body)
    TextView info_body;
    @BindView(R.id.info_starttime)
    TextView info_starttime;
    @BindView(R.id.info_endtime)
    TextView info_endtime;
    @BindView(R.id.info_outfive)
    TextView info_outfive;
    @BindView(R.id.info_miss)
    LinearLayout info_miss;
    @BindView(R.id.info_out_add)
    TextView info_out_add;
    @BindView(R.id.info_outs)
    LinearLayout info_outs;
    @BindView(R.id.info_scroll)
    ScrollView info_scroll;

    String dataId;
    String dataTitle;
    /**
     * Sent both in the top-level JSON and inside each outbound row object.
     */
    String personId;
    /**
     * Set by addTravel and cleared by the next showView, which uses it to scroll to the new row
     * once.
     */
    boolean isAdd = false;
    /**
     * True only while the outbound question is answered "是"; it decides whether rows are shown and
     * whether submit reads them.
     */
    boolean isOut = false;

    /**
     * Rows stay in this list while hidden, so answering yes again shows the same rows with their
     * entered values.
     */
    ArrayList<TravelHolder> travels = new ArrayList<>();   // 海外访问记录

    /**
     * The extra keys here must match the ones onCreate reads with getStringExtra.
     */
    public static void open(Activity activity, String dataId, String dataTitle, String personId) {
        activity.startActivity(new Intent(activity, TravelinfoActivity.class)
                .putExtra("dataId", dataId)
                .putExtra("dataTitle", dataTitle)
                .putExtra("personId", personId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelinfo);
        // Binding has to come before setStatuTop and initView, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);  // 设置状态栏高度
        setStatuDark(true);
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        initView();
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Styles the title bar as white with a dark title and a visible save label, then registers
     * this activity as the click listener for each pickable field.
     */
    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_rightt.setText("保存");
        titlebar_rightt.setTextColor(getResources().getColor(R.color.main_titlebar));

        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        info_date_in.setOnClickListener(this);
        info_date_out.setOnClickListener(this);
        info_livefive.setOnClickListener(this);
        info_country.setOnClickListener(this);
        info_body.setOnClickListener(this);
        info_starttime.setOnClickListener(this);
        info_endtime.setOnClickListener(this);
        info_outfive.setOnClickListener(this);
        info_out_add.setOnClickListener(this);
        info_money.addTextChangedListener(new EmojiTextWatcher(info_money));

    }

    /**
     * Rebuilds the whole row container from travels each time it runs. Listeners are set again on
     * each pass, so the captured index finalI always matches the row's current position. For
     * example, after row 1 of rows 0, 1 and 2 is deleted, the former row 2 is wired as index 1 on
     * the next pass. It ends with closeDialog, which dismisses the loading shown by the add-row
     * click.
     */
    private void showView() {
        if (isOut) {
            // Clearing first is required: a row view that still has a parent cannot be added
            // again, and addView would throw.
            info_outs.removeAllViews();
            for (int i = 0; i < travels.size(); i++) {
                TravelHolder holder = travels.get(i);
                final int finalI = i;
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showYesNo("确定删除该信息？", "", "", new OnDialogClickListener() {
                            @Override
                            public void onDialogClick(boolean isYes) {
                                if (isYes) {
                                    // Removing by index is correct only because showView runs
                                    // right after and rewires the remaining rows with fresh
                                    // indices.
                                    travels.remove(finalI);
                                    showView();
                                }
                            }
                        });
                    }
                });

                holder.country.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("中国");
                        list.add("美国");
                        list.add("德国");
                        list.add("法国");
                        // Uses the same four-country list as the residence country picker in
                        // onClick.
                        showPicker(list, holder.country);
                    }
                });
                holder.crime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("是");
                        list.add("否");
                        showPicker(list, holder.crime);
                    }
                });

                holder.start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the row's start field gets a calendar; a row has no end time.
                        showCalender(holder.start);
                    }
                });

                info_outs.addView(holder.inflate);
            }
            // The section is shown whenever isOut is true, even if the list is empty.
            info_miss.setVisibility(View.VISIBLE);
            if (isAdd) {
                isAdd = false;
                // The 500 ms delay gives layout time to include the new row before fullScroll
                // moves to the bottom.
                info_scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        info_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }
        } else {
            info_miss.setVisibility(View.GONE);
        }
        closeDialog();
    }

    /**
     * Appends a newly inflated row and sets isAdd. It does not touch the container, so the caller
     * must run showView afterwards.
     */
    private void addTravel() {
        travels.add(new TravelHolder().getHolder());
        isAdd = true;
    }

    /**
     * Holds one inflated view_travel row and its child views. getHolder does the inflation and
     * returns this, so the fields are null until it is called.
     */
    public class TravelHolder {
        View inflate;
        TextView delete, country, start, crime;

        public TravelHolder getHolder() {
            // Inflated with no parent so that showView can attach it to info_outs later.
            inflate = View.inflate(TravelinfoActivity.this, R.layout.view_travel, null);
            delete = inflate.findViewById(R.id.info_delete);
            country = inflate.findViewById(R.id.info_country_out);
            start = inflate.findViewById(R.id.info_time_out);
            crime = inflate.findViewById(R.id.info_crime);
            return this;
        }

    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click, using the status bar view's window token, which
        // belongs to the same window as the inputs.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_right:
                showToast("保存");
                submit();
                break;
            case R.id.info_date_in:
                showCalender(info_date_in);
                break;
            case R.id.info_date_out:
                showCalender(info_date_out);
                break;
            case R.id.info_livefive:
                ArrayList<String> list = new ArrayList<>();
                list.add("是");
                list.add("否");
                PopupUtil.showPickerView(info_livefive, list, new OnPickerClickListener() {
                    @Override
                    public void onPickerClick(String select) {
                        info_livefive.setText(select);
                    }
                });
                break;
            case R.id.info_country:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add("中国");
                list2.add("美国");
                list2.add("德国");
                list2.add("法国");
                showPicker(list2, info_country);
                break;
            case R.id.info_body:
                ArrayList<String> list3 = new ArrayList<>();
                list3.add("旅行");
                list3.add("常住");
                showPicker(list3, info_body);
                break;
            case R.id.info_starttime:
                showCalender(info_starttime);
                break;
            case R.id.info_endtime:
                showCalender(info_endtime);
                break;
            case R.id.info_outfive:
                ArrayList<String> list4 = new ArrayList<>();
                list4.add("是");
                list4.add("否");
                PopupUtil.showPickerView(info_outfive, list4, new OnPickerClickListener() {
                    @Override
                    public void onPickerClick(String select) {
                        info_outfive.setText(select);
                        // Any other choice sets isOut false, which hides the rows but keeps them
                        // in travels.
                        isOut = "是".equals(select);
                        showView();
                    }
                });
                break;
            case R.id.info_out_add:
                // The loading shown here is dismissed by closeDialog at the end of showView.
                showLoading();
                addTravel();
                showView();
                break;
            default:
                break;
        }
    }

    /**
     * Reads each field as trimmed text and stops at the first empty required field with a toast.
     * The checks run in screen order, so if both dates are empty only the entry-date message
     * appears. It then builds the JSON and sends it under the form key llVisaTravel.
     */
    private void submit() {
        String inDate = info_date_in.getText().toString().trim();
        String outDate = info_date_out.getText().toString().trim();
        String money = info_money.getText().toString().trim();
        String live = info_livefive.getText().toString().trim();
        String country = info_country.getText().toString().trim();
        String body = info_body.getText().toString().trim();
        String startTime = info_starttime.getText().toString().trim();
        String endTime = info_endtime.getText().toString().trim();
        String out = info_outfive.getText().toString().trim();

        if (TextUtils.isEmpty(inDate)){
            showToast("请选择预计入境日期");
            return;
        }
        if (TextUtils.isEmpty(outDate)){
            showToast("请选择预计离境日期");
            return;
        }
        if (TextUtils.isEmpty(money)){
            showToast("请输入个人访加预算");
            return;
        }
        if (TextUtils.isEmpty(live)){
            showToast("请选择是否国外居住超五年");
            return;
        }
        if (TextUtils.isEmpty(country)){
            showToast("请选择居住国家");
            return;
        }
        if (TextUtils.isEmpty(body)){
            showToast("请选择居住时身份");
            return;
        }
        if (TextUtils.isEmpty(startTime)){
            showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)){
            showToast("请选择结束时间");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        // Residence fields are joined with colons: country A, identity B and times S and E give
        // "A:B:S:E".
        String travelInfo = country + ":" + body+ ":" + startTime + ":" + endTime;
        String outInfo = "";

        try {
            // Rows count only while they are shown (isOut). Every row needs all three values. The
            // first gap shows the 1-based row number and stops before anything is sent.
            for (int i = 0; isOut && i < travels.size(); i++) {
                TravelHolder holder = travels.get(i);
                String country1 = holder.country.getText().toString().trim();
                String start1 = holder.start.getText().toString().trim();
                String crime1 = holder.crime.getText().toString().trim();
                if (TextUtils.isEmpty(country1)) {
                    showToast("请选择第" + (i + 1) + "个出境记录的目的地国家");
                    return;
                }
                if (TextUtils.isEmpty(start1)) {
                    showToast("请选择第" + (i + 1) + "个出境记录的出发时间");
                    return;
                }
                if (TextUtils.isEmpty(crime1)) {
                    showToast("请选择第" + (i + 1) + "个出境记录的犯罪记录");
                    return;
                }

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("personId", personId);
                jsonObject1.put("country", country1);
                jsonObject1.put("beginTime", start1);
                jsonObject1.put("crime", crime1);
                array.put(jsonObject1);

                // Rows are joined with "|" and each row is "country:start". For example, rows (美国,
                // t1) and (德国, t2) give "美国:t1|德国:t2". With isOut false or no rows, outInfo stays
                // empty.
                if (TextUtils.isEmpty(outInfo)) {
                    outInfo = country1 + ":" + start1;
                } else {
                    outInfo = outInfo + "|" + country1 + ":" + start1;
                }

            }

            // Written after the loop, so outInfo already holds every validated row.
            jsonObject.put("personId", personId);
            jsonObject.put("beginTime", inDate);
            jsonObject.put("endTime", outDate);
            jsonObject.put("num", money);
            jsonObject.put("travelInfo", travelInfo);
            jsonObject.put("outInfo", outInfo);
        } catch (JSONException e) {
            showToast("写入旅行信息失败");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The whole object goes to the server as one string value in a form map.
        map.put("llVisaTravel", jsonObject.toString());
        HttpManager.getInstance(TravelinfoActivity.this).saveTravel(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                showToast("保存成功");
                // Only a successful save closes the screen. A failure shows the server's message
                // and keeps the entered data.
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showToast(errorMsg);
            }
        });

    }

}
