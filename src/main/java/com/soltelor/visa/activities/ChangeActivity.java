/*
 * Runs a full-screen picker that edits an existing record in one of two modes chosen by the
 * launching intent: changing the travel date on a 90-day calendar, or editing the selected
 * applicants and their identity types. The static open methods start it for a result. onCreate
 * loads the data for the mode, wires the clicks and calls refreshView, which sets the title,
 * buttons, layout manager and adapter of the single RecyclerView to match pageType. While editing
 * applicants, pageType switches between 4 (the selected list) and 2 (picking from names stored
 * through SharedpUtil), and the temp lists hold picks until they are confirmed. Submitting returns
 * either the chosen date or a JSON array of applicant changes through setResult, then closes the
 * screen.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.DateInfo;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.utils.CalendarUtils;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.PopupUtil;
import com.soltelor.visa.utils.SharedpUtil;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换列表
 */
public class ChangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All bound views are filled by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.list_ll)
    LinearLayout list_ll;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.list_submit)
    TextView list_submit;
    //标题部分
    @BindView(R.id.create_back)
    ImageView create_back;
    @BindView(R.id.create_calendar)
    LinearLayout create_calendar;
    @BindView(R.id.create_close)
    ImageView create_close;
    @BindView(R.id.create_title)
    TextView create_title;

    /**
     * Calendar range bounds in epoch milliseconds, set once in onCreate and passed to
     * CalendarUtils.getMonthMap in initCalendar.
     */
    long startTimestamp;
    long endTimestamp;

    /**
     * Starts the screen for a result with request code 1234, which the caller matches in
     * onActivityResult. Only pageType 3 leads to a working screen through this overload; any value
     * other than 3 or 4 shows a toast and leaves the screen with no click listeners.
     */
    public static void open(Activity activity, String id, int pageType) {
        Intent intent = new Intent(activity, ChangeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pageType", pageType);
        activity.startActivityForResult(intent, 1234);
    }

    /**
     * Starts applicant editing as pageType 4. peoples must be a JSON array string of applicant
     * objects read in onCreate. visaId is only tested for being non-empty before initBody runs,
     * and that request uses id.
     */
    public static void open(Activity activity, String id, String peoples, String visaId) {
        Intent intent = new Intent(activity, ChangeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pageType", 4);
        intent.putExtra("peoples", peoples);
        intent.putExtra("visaId", visaId);
        activity.startActivityForResult(intent, 1234);
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        ButterKnife.bind(this);
        // Day cell size for the seven-column calendar: one seventh of widthBig, applied to each
        // day cell in CalendarHolder.
        itemW = widthBig / 7;
        // Sets the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //日历范围：今天起90天
        startTimestamp = System.currentTimeMillis();
        // 7776000000 ms is 90 × 86,400,000 ms, which gives the ninety days of the range.
        endTimestamp = startTimestamp + 7776000000L;

        // The order id. It is sent with the visa info request and stamped as orderId on applicants
        // newly added on this screen.
        id = getIntent().getStringExtra("id");
        pageType = getIntent().getIntExtra("pageType", 0);

        // pageType 4 builds the applicant state from the intent. pageType 3 builds the calendar
        // rows before the views are configured.
        if (pageType == 4) {
            //切换申请人
            String str = getIntent().getStringExtra("peoples");
            // Re-putting the optString values writes an empty string for any missing key and
            // stores id in string form, so later reads find every key present. Each applicant is
            // marked eType "3", and its type is copied into body so the row shows it as already
            // chosen. A JSONException stops the loop and keeps the entries read so far.
            try {
                JSONArray arr = new JSONArray(str);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject bean = arr.optJSONObject(i);
                    String name = bean.optString("name");
                    String peopleId = bean.optString("id");
                    String type = bean.optString("type");
                    String fileNum = bean.optString("fileNum");
                    String goDate = bean.optString("goDate");
                    String formNum = bean.optString("formNum");
                    bean.put("eType", "3");
                    bean.put("body", type);
                    bean.put("id", peopleId);
                    bean.put("fileNum", fileNum);
                    bean.put("goDate", goDate);
                    bean.put("formNum", formNum);

                    // nameSelect and peopleSelect are kept parallel, so index i of each describes
                    // the same applicant. The toggle and delete code rely on this. The same
                    // JSONObject goes into allMap and peopleSelect, so an edit made through either
                    // list shows in both.
                    nameSelect.add(name);
                    allMap.put(name, bean);
                    peopleSelect.add(bean);
                }
            } catch (JSONException jsonException) {
            }
            // Loads the identity types and the locally saved names that the applicant rows and the
            // picker need.
            initData();
        } else if (pageType == 3) {
            //切换出行日期
            initCalendar();
        } else {
            // Returns before initView, so no button gets a listener and refreshView never
            // configures the list.
            showToast("非可修改状态");
            return;
        }

        initView();
        //刷新界面
        refreshView();
    }

    int itemW;
    /**
     * Rows for the calendar adapter, built by initCalendar: month headers interleaved with day
     * entries.
     */
    private ArrayList<DateSection> dateList = new ArrayList<>();
    private CalendarAdapter calendarAdapter = new CalendarAdapter();

    /**
     * Applicants that arrived with the intent, keyed by name. Submit compares against this map to
     * tell kept, new and removed applicants apart. Two applicants with the same name leave only
     * the last one in the map.
     */
    private HashMap<String, JSONObject> allMap = new HashMap<>();
    private ArrayList<String> peopleList = new ArrayList<>();//本地的游客
    private ArrayList<JSONObject> peopleSelect = new ArrayList<>();//已选申请人
    private ArrayList<JSONObject> tempSelect = new ArrayList<>();//临时选申请人
    private ArrayList<String> nameSelect = new ArrayList<>();//已选申请人
    private ArrayList<String> tempNameSelect = new ArrayList<>();//临时选申请人

    private CreateAdapter createAdapter = new CreateAdapter();
    /**
     * -1 means no day is chosen. Submit in date mode requires a positive value, and the calendar
     * highlights the day whose timestamp equals it.
     */
    long selectTimestamp = -1L;
    String id;
    int pageType = 0;//0其他 2选择申请人 3选择日期 4修改申请人

    /**
     * Index into peopleSelect of the applicant whose identity type is being picked. It is set by
     * the identity label's click just before showChoose opens the popup.
     */
    int select = -1;//当前申请人标记
    private void initData() {
        try {
            // bodys is rebuilt on each call. bodyMap, which maps identity id to name for the
            // submit check, is only ever added to here.
            bodys.clear();
            String bodyStr = SharedpUtil.getString(KeyBean.visa_body, "");
            // When nothing is stored, the types are fetched once through initBody, whose success
            // handler stores them and calls initData again. fisrtBody prevents a second fetch. A
            // value that is still empty then fails to parse, and the catch leaves bodys empty.
            if (TextUtils.isEmpty(bodyStr) && fisrtBody) {
                fisrtBody = false;
                String visaId = getIntent().getStringExtra("visaId");
                if (!TextUtils.isEmpty(visaId)) {
                    initBody();
                }
            } else {
                JSONArray bodyArr = new JSONArray(bodyStr);
                if (bodyArr.length() > 0) {
                    for (int i = 0; i < bodyArr.length(); i++) {
                        JSONObject bean = bodyArr.optJSONObject(i);
                        if (bean != null) {
                            bodys.add(bean);
                            String body = bean.optString("id");
                            String name = bean.optString("name");
                            bodyMap.put(body, name);
                        }
                    }
                    // Refreshes the identity popup list in case it is already on screen.
                    chooseAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

        try {
            peopleList.clear();
            // Names previously added on this device. A missing or unparsable value throws and
            // leaves peopleList empty.
            String peopleStr = SharedpUtil.getString(KeyBean.local_people, "");
            JSONArray peopleArr = new JSONArray(peopleStr);

            if (peopleArr.length() > 0) {
                for (int i = 0; i < peopleArr.length(); i++) {
                    String people = peopleArr.optString(i);
                    if (people != null) {
                        peopleList.add(people);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes initData request the identity types from the server at most once per screen instance.
     */
    boolean fisrtBody = true;
    private void initBody() {
        showLoading();
        // Requests the visa record by order id. Response code 0 stores data.visaFiles as the
        // identity list and reloads. Any other code shows the server message, or a default text
        // when it is empty. A request failure only closes the loading dialog.
        HttpManager.getInstance(this).getVisaInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            SharedpUtil.putString(KeyBean.visa_body, data.optString("visaFiles"));
                        }
                        initData();
                    } else {
                        String message = json.optString("message");
                        message = TextUtils.isEmpty(message) ? "获取信息失败" : message;
                        showToast(message);
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Writes peopleList back as a JSON array of strings. An empty list is not written, so the
     * stored value keeps its previous content.
     */
    public void saveLocation() {
        //存储本地数据
        if (peopleList.size() > 0) {
            try {
                JSONArray arr = new JSONArray();
                for (int j = 0; j < peopleList.size(); j++) {
                    arr.put(peopleList.get(j));
                }
                SharedpUtil.putString(KeyBean.local_people, arr.toString());
            } catch (Exception e) {
            }
        }
    }

    public void initView() {
        // list_ll works as a dismiss area and is handled in onClick together with create_close.
        list_ll.setOnClickListener(this);

        create_back.setOnClickListener(this);
        create_close.setOnClickListener(this);
        list_submit.setOnClickListener(this);
    }

    public void initCalendar() {
        // Empties the rows and notifies the adapter first, so a rebuild starts from an empty list
        // that the adapter already knows about.
        if (!dateList.isEmpty()) {
            dateList.clear();
            calendarAdapter.notifyDataSetChanged();
        }
        // Each month key from getMonthMap becomes one header row holding its MM and yyyy text,
        // followed by one row per DateInfo. The map is iterated in insertion order, so months
        // appear in the order CalendarUtils produced them.
        LinkedHashMap<Long, ArrayList<DateInfo>> map = CalendarUtils.getMonthMap(
                startTimestamp,
                endTimestamp
        );
        //遍历日历生成日历的数据格式
        for (Map.Entry<Long, ArrayList<DateInfo>> entry : map.entrySet()) {
            Long time = entry.getKey();
            DateSection section = new DateSection(
                    true,
                    CalendarUtils.getDateByMillisecond(time, "MM"),
                    CalendarUtils.getDateByMillisecond(time, "yyyy"));
            dateList.add(section);
            ArrayList<DateInfo> value = entry.getValue();
            if (value != null) {
                for (DateInfo dateInfo : value) {
                    DateSection section1 = new DateSection(dateInfo);
                    dateList.add(section1);
                }
            }
        }

        // Closing header marking the end of the range. onBindViewHolder recognises it by comparing
        // month with this exact text, so the two strings must stay identical.
        DateSection dateSection = new DateSection(true, "后续日期暂不可订", "");
        dateList.add(dateSection);
    }

    public void refreshView() {
        // Re-enabled on every refresh. In mode 4 the label set here depends on peopleList, but
        // binding the applicant row afterwards sets the label and enabled state again from
        // peopleSelect.
        list_submit.setEnabled(true);
        if (pageType == 4) {//切换申请人
            create_back.setVisibility(View.GONE);
            create_close.setVisibility(View.VISIBLE);
            create_calendar.setVisibility(View.GONE);
            create_title.setText("修改申请人");
            if (peopleList.size() > 0) {
                list_submit.setText("确认修改");
            } else {
                list_submit.setEnabled(false);
                list_submit.setText("确认修改(尚未添加联系人)");
            }
            // Both applicant modes share createAdapter. Its row count and view types read
            // pageType, so the adapter is reattached and notified after every mode change.
            list_recycler.setLayoutManager(new LinearLayoutManager(this));
            list_recycler.setAdapter(createAdapter);
            createAdapter.notifyDataSetChanged();
        } else if (pageType == 2) {
            create_back.setVisibility(View.VISIBLE);
            create_close.setVisibility(View.GONE);
            create_calendar.setVisibility(View.GONE);
            create_title.setText("选择联系人");
            list_submit.setText("选择完毕");
            list_recycler.setLayoutManager(new LinearLayoutManager(this));
            list_recycler.setAdapter(createAdapter);
            createAdapter.notifyDataSetChanged();
        } else {//切换日期
            create_back.setVisibility(View.GONE);
            create_close.setVisibility(View.VISIBLE);
            create_calendar.setVisibility(View.VISIBLE);
            create_title.setText("修改出行日期");
            list_submit.setText("确认");
            // Seven columns, one per weekday. Header rows take the full span so each month title
            // sits on its own line.
            final GridLayoutManager manager = new GridLayoutManager(this, 7);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Uses the same isHeader flag as getItemViewType, so spans and view types stay
                    // consistent for every position.
                    return calendarAdapter.isHeader(position) ? manager.getSpanCount() : 1;
                }
            });
            list_recycler.setLayoutManager(manager);
            list_recycler.setAdapter(calendarAdapter);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                create_title.getWindowToken(), 0);//强制隐藏键盘

        switch (v.getId()) {
            // Returns from the picker to the selected list without copying the temp lists, so
            // picks made in the picker are dropped.
            case R.id.create_back:
                pageType = 4;
                refreshView();
                break;
            // Inside the picker these close only the picker. In the other modes they end the
            // screen with no result set.
            case R.id.create_close:
            case R.id.list_ll:
                if (pageType == 2) {
                    pageType = 4;
                    refreshView();
                } else {
                    finish();
                }
                break;
            case R.id.list_submit:
                if (pageType == 2) {
                    // Commits the picker: the temp lists replace the selection as a pair, which
                    // keeps the two selection lists aligned index by index.
                    peopleSelect.clear();
                    nameSelect.clear();
                    peopleSelect.addAll(tempSelect);
                    nameSelect.addAll(tempNameSelect);
                    pageType = 4;
                    refreshView();
                } else if (pageType == 3) {
                    if (selectTimestamp > 0) {
                        // Formats the chosen timestamp as yyyy-MM-dd and returns it under the key
                        // date with result code 1235.
                        String date = DateTimeUtil.parseToString(selectTimestamp + "", "yyyy-MM-dd");
                        setResult(1235, new Intent().putExtra("date", date));
                        finish();
                    } else {
                        showToast("未选择日期");
                    }
                } else {
                    // Builds one JSON array of changes. Intent applicants still selected whose
                    // type is a known identity id get eType "2". Newly picked names get eType "1"
                    // and the order id. Intent applicants no longer in nameSelect are appended
                    // with the eType "3" set in onCreate.
                    if (peopleSelect.size() < 1) {
                        showToast("请选择申请人");
                        return;
                    }
                    try {
                        JSONArray arr = new JSONArray();
                        for (int i = 0; i < peopleSelect.size(); i++) {
                            JSONObject bean = peopleSelect.get(i);
                            String name = bean.optString("name");
                            // Stops at the first applicant with no identity name and reports it;
                            // no result is returned.
                            if (TextUtils.isEmpty(bean.optString("body"))) {
                                showToast("申请人" + name + "未选择身份类型");
                                return;
                            }
                            // For an intent applicant, the map's object is used. If its type is
                            // not a key of bodyMap, that applicant is left out of the array. For
                            // example, type "5" with no key "5" in bodyMap is skipped.
                            if (allMap.containsKey(name)) {
                                bean = allMap.get(name);
                                String body = bean.optString("type");
                                if (bodyMap.containsKey(body)) {
                                    bean.put("type", body);
                                    bean.put("eType", "2");
                                    arr.put(bean);
                                }
                            } else {
                                bean.put("eType", "1");
                                bean.put("orderId", id);
                                arr.put(bean);
                            }
                        }

                        //判断需要删除的id
                        Iterator<String> iterator = allMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            if (!nameSelect.contains(name)) {
                                arr.put(allMap.get(name));
                            }
                        }
                        // The change array travels under the key date with result code 1236, the
                        // same key the date mode uses with 1235.
                        setResult(1236, new Intent().putExtra("date", arr.toString()));
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    HashMap<String, String> bodyMap = new HashMap<>();//存在的身份
    ArrayList<JSONObject> bodys = new ArrayList<>();//身份列表
    ChooseAdapter chooseAdapter = new ChooseAdapter();
    /**
     * Lists the identity types in bodys for the popup. getItem and getItemId return fixed values
     * because rows read bodys directly by position.
     */
    public class ChooseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bodys.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(parent.getContext(), R.layout.item_body_list, null);

            LinearLayout ll = view.findViewById(R.id.body_ll);
            TextView title = view.findViewById(R.id.body_title);
            TextView des = view.findViewById(R.id.body_des);

            ll.setBackgroundResource(R.drawable.shape_grad_kuang6);
            title.setTextColor(CsUtil.getColor(R.color.main_dark));
            des.setTextColor(CsUtil.getColor(R.color.main_fail));

            JSONObject bean = bodys.get(position);
            String body = bean.optString("id");
            String name = bean.optString("name");

            title.setText(name);

            // Writes the picked id into type and its name into body on the applicant at index
            // select. An index outside peopleSelect throws inside the try and leaves the data
            // unchanged, and the popup still closes.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject bean = peopleSelect.get(select);
                        bean.put("type", body);
                        bean.put("body", name);
                    } catch (Exception e) {
                    }
                    createAdapter.notifyDataSetChanged();
                    PopupUtil.closePopup();
                }
            });

            return view;
        }
    }

    /**
     * Shows the identity list in a popup anchored below the title. chooseAdapter is a shared
     * field, so a notify from initData also refreshes an open popup.
     */
    public void showChoose() {
        View viewAlert = View.inflate(this, R.layout.popup_list, null);
        TextView popup_title = viewAlert.findViewById(R.id.popup_title);
        ImageView popup_close = viewAlert.findViewById(R.id.popup_close);
        TextView popup_des = viewAlert.findViewById(R.id.popup_des);
        ListView popup_list = viewAlert.findViewById(R.id.popup_list);

        popup_title.setText("切换申请人身份");
        popup_des.setText("根据申请人身份类别，签证所需材料会有所区别");

        popup_list.setAdapter(chooseAdapter);

        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.closePopup();
            }
        });
        PopupUtil.showViewEvery(viewAlert, create_title, Gravity.BOTTOM, true);
    }

    /**
     * Renders dateList with view type 0 for headers and 1 for days. These match the span lookup
     * set in refreshView.
     */
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarHolder> {
        boolean isHeader(int position) {
            return dateList.get(position).isHeader;
        }

        @Override
        public int getItemViewType(int position) {
            return dateList.get(position).isHeader ? 0 : 1;
        }

        @NonNull
        @Override
        public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_title, parent, false);
                return new CalendarHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_content, parent, false);
                return new CalendarHolder(viewType, view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
            DateSection section = dateList.get(position);
            if (section.isHeader) {
                // The closing header shows its text alone. Month headers show, for example, month
                // "07" as 07月 with /year beside it.
                if ("后续日期暂不可订".equals(section.month)) {
                    holder.title1.setText(section.month);
                    holder.title2.setText("");
                } else {
                    holder.title1.setText(section.month + "月");
                    holder.title2.setText("/" + section.year);
                }
            } else {
                DateInfo dateInfo = section.info;
                holder.content1.setText(dateInfo.getDay());
                // States -1 and 1 are drawn greyed and not tappable, and state 1 is labelled 今天.
                // Setting the listener to null clears one left behind by a recycled holder.
                if (dateInfo.state == -1 || dateInfo.state == 1) {
                    holder.itemClick.setOnClickListener(null);
                    if (dateInfo.state == 1) {
                        holder.content1.setText("今天");
                    }
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xffc4c4c6);
                } else {
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a different day stores its timestamp and rebinds the whole
                            // list, so the old highlight clears and the new one appears. Tapping
                            // the chosen day again does nothing.
                            if (selectTimestamp != dateInfo.timestamp) {
                                selectTimestamp = dateInfo.timestamp;
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // content2 is reset before the state check because holders are recycled. Only
                    // states 2 and 3 show a tag, and the selected flag styles 缓 apart from 急.
                    holder.content2.setVisibility(View.INVISIBLE);
                    if (dateInfo.state == 2) {
                        holder.content2.setVisibility(View.VISIBLE);
                        holder.content2.setText("急");
                        holder.content2.setSelected(false);
                    } else if (dateInfo.state == 3) {
                        holder.content2.setVisibility(View.VISIBLE);
                        holder.content2.setText("缓");
                        holder.content2.setSelected(true);
                    }

                    // The unselected look is applied first and then replaced when this day is the
                    // chosen one. State 2 uses the orange shape; every other selectable state uses
                    // the blue one.
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xff252b2f);
                    if (selectTimestamp == dateInfo.timestamp) {
                        if (dateInfo.state == 2) {
                            holder.content1.setBackgroundResource(R.drawable.shape_orange28);
                            holder.content1.setTextColor(0xffffffff);
                        } else if (dateInfo.state == 3) {
                            holder.content1.setBackgroundResource(R.drawable.shape_blue28);
                            holder.content1.setTextColor(0xffffffff);
                        } else {
                            holder.content1.setBackgroundResource(R.drawable.shape_blue28);
                            holder.content1.setTextColor(0xffffffff);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }
    }


    /**
     * Each holder looks up only the views of its view type, so the title fields are null in day
     * holders and the content fields are null in header holders.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;//大项
        TextView title1;
        TextView title2;
        TextView content1;
        TextView content2;

        public CalendarHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                title1 = convertView.findViewById(R.id.calendar_title1);
                title2 = convertView.findViewById(R.id.calendar_title2);
            } else {
                content1 = convertView.findViewById(R.id.calendar_content1);
                content2 = convertView.findViewById(R.id.calendar_content2);

                // Makes each day cell square at itemW so seven fit across the width. The params
                // object is changed in place before the view is first laid out.
                ViewGroup.LayoutParams params = content1.getLayoutParams();
                params.width = itemW;
                params.height = itemW;
            }
        }
    }

    /**
     * 申请人列表
     */
    public class CreateAdapter extends RecyclerView.Adapter<CreateHolder> {
        /**
         * In the picker, position 0 is the add row (type 1) and position 1 is the name list. In
         * mode 4 the single row is type 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (pageType == 2 && position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @NonNull
        @Override
        public CreateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_add, parent, false);
                return new CreateHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_people, parent, false);
                return new CreateHolder(viewType, view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CreateHolder holder, int position) {
            if (position == 0 && pageType == 2) {
                holder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed name is appended to peopleList and saved at once, so it stays
                        // available on later visits even if nothing is submitted.
                        showAlertEdit("新增申请人", "请在此输入中文姓名（需与证件一致）", "确认添加", new OnInputListener() {
                            @Override
                            public void onInput(String str) {
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .hideSoftInputFromWindow(create_title.getWindowToken(), 0);//强制隐藏键盘
                                closeDialog();
                                peopleList.add(str);
                                saveLocation();
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                //1.获取数据并动态赋值当前身份
                //2.查询出申请人列表，并根据选择情况赋值
                holder.peoplell.removeAllViews();
                // peoplell was emptied just above because its child rows are rebuilt on every
                // bind. In the picker, every saved name is listed with a tick taken from the temp
                // selection.
                if (pageType == 2) {
                    holder.addll.setVisibility(View.GONE);
                    if (peopleList.size() < 1) {
                        holder.peoplell.setVisibility(View.GONE);
                    } else {
                        holder.peoplell.setVisibility(View.VISIBLE);
                        for (int i = 0; i < peopleList.size(); i++) {
                            final String people = peopleList.get(i);

                            View item = View.inflate(holder.peoplell.getContext(), R.layout.item_create_people_list, null);
                            LinearLayout ll = item.findViewById(R.id.itemClick);
                            ImageView ico = item.findViewById(R.id.people_avatar);
                            TextView name = item.findViewById(R.id.people_name);
                            ImageView select = item.findViewById(R.id.people_select);

                            GlideUtils.setAvatar("", ico);
                            name.setText(people);
                            // The tick is derived from tempNameSelect, so picks survive the full
                            // rebind that each tap triggers.
                            select.setSelected(tempNameSelect.contains(people));

                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject bean = new JSONObject();
                                        bean.put("name", name.getText().toString());
                                        // Deselecting removes the same index from both temp lists.
                                        // Selecting appends a bean holding only name, which gets
                                        // type and body later from the identity popup.
                                        if (select.isSelected()) {
                                            int idx = tempNameSelect.indexOf(people);
                                            tempSelect.remove(idx);
                                            tempNameSelect.remove(idx);
                                        } else {
                                            tempSelect.add(bean);
                                            tempNameSelect.add(people);
                                        }
                                        notifyDataSetChanged();
                                    } catch (JSONException jsonException) {
                                    }
                                }
                            });

                            holder.peoplell.addView(item);
                        }
                    }
                } else {
                    // Lists each selected applicant with its identity label and delete control. It
                    // also sets the submit button from peopleSelect, replacing the state
                    // refreshView gave it.
                    holder.addll.setVisibility(View.VISIBLE);
                    list_submit.setEnabled(true);
                    if (peopleSelect.size() > 0) {
                        for (int i = 0; i < peopleSelect.size(); i++) {
                            // Captures the row index for the identity and delete handlers, which
                            // act on peopleSelect by position.
                            final int finalI = i;
                            View item = View.inflate(holder.peoplell.getContext(), R.layout.item_create_people_delete, null);
                            ImageView delete = item.findViewById(R.id.people_delete);

                            TextView name = item.findViewById(R.id.people_name);
                            TextView body = item.findViewById(R.id.people_body);

                            JSONObject bean = peopleSelect.get(i);
                            name.setText(bean.optString("name"));

                            String bodyStr = bean.optString("body");
                            // With no identity chosen, the label shows a prompt in its unselected
                            // style. Submit rejects the applicant until the popup fills body.
                            if (TextUtils.isEmpty(bodyStr)) {
                                body.setSelected(false);
                                body.setText("选择身份类型");
                                body.setTextColor(CsUtil.getColor(android.R.color.white));
                            } else {
                                body.setSelected(true);
                                body.setText(bodyStr);
                                body.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                            }

                            body.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    select = finalI;
                                    showChoose();
                                }
                            });

                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showYesNo("删除申请人", "是否删除申请人：" + name.getText().toString().trim(), "确定删除", new OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(boolean isOk) {
                                            if (isOk) {
                                                // Removes the same index from both selection lists,
                                                // using the index captured when this row was bound,
                                                // then rebinds so later rows capture their new
                                                // indices.
                                                peopleSelect.remove(finalI);
                                                nameSelect.remove(finalI);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });

                            holder.peoplell.addView(item);
                        }
                        list_submit.setText("确认修改");
                    } else {
                        list_submit.setEnabled(false);
                        list_submit.setText("确认修改(尚未添加联系人)");
                    }
                    // The add button and the count view both copy the current selection into the
                    // temp lists before opening the picker, so leaving the picker without
                    // confirming keeps the selection unchanged.
                    holder.add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tempSelect.clear();
                            tempNameSelect.clear();
                            tempSelect.addAll(peopleSelect);
                            tempNameSelect.addAll(nameSelect);

                            pageType = 2;
                            refreshView();
                        }
                    });
                    holder.count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tempSelect.clear();
                            tempNameSelect.clear();
                            tempSelect.addAll(peopleSelect);
                            tempNameSelect.addAll(nameSelect);

                            pageType = 2;
                            refreshView();
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row in mode 4 (the selected list), two otherwise (the add row and the name list
            // in the picker).
            return pageType == 4 ? 1 : 2;
        }
    }

    /**
     * View type 1 binds only itemClick. Type 2 also binds the add and list views that
     * onBindViewHolder uses.
     */
    public class CreateHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;//大项

        TextView info;//公告
        LinearLayout addll;
        TextView add;
        TextView count;
        LinearLayout peoplell;

        public CreateHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                info = convertView.findViewById(R.id.create_info);
            } else if (viewType != 1) {
                addll = convertView.findViewById(R.id.create_addll);
                add = convertView.findViewById(R.id.create_add);
                count = convertView.findViewById(R.id.create_count);
                peoplell = convertView.findViewById(R.id.create_peoplell);
            }
        }
    }

    /**
     * 内置日期类
     */
    private static class DateSection {
        /**
         * A row is either a header carrying month and year text or a day carrying info. The unused
         * fields keep their defaults: null info in headers and empty strings in days.
         */
        boolean isHeader;
        DateInfo info;
        String month = "";
        String year = "";

        DateSection(boolean header, String month, String year) {
            isHeader = header;
            this.month = month;
            this.year = year;
        }

        DateSection(DateInfo dateInfo) {
            isHeader = false;
            info = dateInfo;
        }
    }

    /**
     * 日期选择监听接口
     */
    public interface OnDateSelectedListener {
        /**
         * Receives the DateInfo of the day that was chosen.
         */
        void onDateSelect(DateInfo dateInfo);
    }
}
