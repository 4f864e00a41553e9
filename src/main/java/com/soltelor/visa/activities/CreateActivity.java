/*
 * Runs a visa application flow in one activity whose pageType field switches a single RecyclerView
 * between three views: a 90-day calendar for picking a travel date, a two-row summary of date and
 * applicants, and a contact picker. Clicks on the header buttons and the submit button change
 * pageType and call refreshView, which swaps the layout manager, adapter and texts. The inner
 * adapters read and write the activity's fields (selectTimestamp, the people lists, pageType,
 * select) directly. Identity types come from a server list cached in shared preferences and are
 * shown in a popup, and saved contact names persist there too. Submitting from the summary posts
 * an order and opens the order screen, while the date-edit page instead returns the chosen date to
 * the caller.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltelor.lvliao.common.Constants;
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
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header and submit views, so onClick dispatches by view
 * id.
 */
public class CreateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.create_back)
    ImageView create_back;

    @BindView(R.id.create_title)
    TextView create_title;

    @BindView(R.id.create_close)
    ImageView create_close;

    @BindView(R.id.create_calendar)
    LinearLayout create_calendar;

    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;

    @BindView(R.id.list_ll)
    LinearLayout list_ll;
    @BindView(R.id.list_submit)
    TextView list_submit;
    /**
     * Flat list the calendar grid binds: one header section per month followed by that month's
     * days, ending with a closing header.
     */
    private ArrayList<DateSection> dateList = new ArrayList<>();
    private CalendarAdapter calendarAdapter = new CalendarAdapter();
    /**
     * Names of all saved contacts, loaded from and written back to shared preferences; the contact
     * picker lists these.
     */
    private ArrayList<String> peopleList = new ArrayList<>();
    /**
     * Committed applicants with their chosen identity; kept index-aligned with idSelect, which
     * holds the same names, so every removal uses one index on both lists.
     */
    private ArrayList<JSONObject> peopleSelect = new ArrayList<>();
    /**
     * Working copy of the selection while the contact picker (page 2) is open; filled from
     * peopleSelect on entry and copied back only on its submit, so leaving by back drops the
     * changes. The copy shares the JSONObject instances, so identity types set earlier survive.
     */
    private ArrayList<JSONObject> tempSelect = new ArrayList<>();
    private ArrayList<String> idSelect = new ArrayList<>();
    private ArrayList<String> tempIdSelect = new ArrayList<>();
    private CreateAdapter createAdapter = new CreateAdapter();
    /**
     * Side length in pixels of a day cell, one seventh of the base class's widthBig so seven cells
     * fill a grid row.
     */
    int itemW;
    String id;
    long startTimestamp;
    long endTimestamp;
    /**
     * Chosen travel day in milliseconds; -1 means none, which both create() and the date submit
     * reject.
     */
    long selectTimestamp = -1l;
    int pageType = 0;//0选择日期 1出行信息 2选择联系人 3修改日期 4修改出行信息
    /**
     * Both open variants start this screen for result with request code 1234; the date-edit page
     * answers with result code 1235 and a date extra.
     */
    public static void open(Activity activity, String id, int pageType) {
        activity.startActivityForResult(new Intent(activity, CreateActivity.class).putExtra("id", id).putExtra("pageType", pageType), 1234);
    }
    /**
     * Used for the edit pages 3 and 4: date is a yyyy-MM-dd string and peoples a comma-separated
     * list of names, both read back in onCreate.
     */
    public static void open(Activity activity, String id,String date,String peoples,String visaId, int pageType) {
        activity.startActivityForResult(new Intent(activity, CreateActivity.class).putExtra("id", id).putExtra("pageType", pageType)
                .putExtra("date",date).putExtra("peoples",peoples).putExtra("visaId",visaId), 1234);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        ButterKnife.bind(this);

        itemW = widthBig / 7;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startTimestamp = System.currentTimeMillis();
        // 90 days ahead; the 90L keeps the product in long, since 90 × 86,400,000 = 7,776,000,000
        // ms would overflow int.
        endTimestamp = startTimestamp + 90L * 24 * 3600 * 1000;
        id = getIntent().getStringExtra("id");
        pageType = getIntent().getIntExtra("pageType", 0);
        // The edit pages prefill the chosen date and the applicants from the extras passed by the
        // second open variant.
        if(pageType==4||pageType==3){
            String date = getIntent().getStringExtra("date");
            if(!TextUtils.isEmpty(date)){
                selectTimestamp = DateTimeUtil.parseToMillis(date,"yyyy-MM-dd");
            }
            String peoples = getIntent().getStringExtra("peoples");
            // Each non-empty name becomes both an idSelect entry and a peopleSelect object holding
            // only a name, so "A,,B" yields two applicants, both still needing an identity type
            // before create() accepts them.
            String[] split = peoples.split(",");
            for(int i = 0;i<split.length;i++){
                try{
                    if(!TextUtils.isEmpty(split[i])){
                        idSelect.add(split[i]);
                        JSONObject p = new JSONObject();
                        p.put("name",split[i]);
                        peopleSelect.add(p);
                    }
                }catch (Exception e){

                }
            }
        }
        // initCalendar must run before refreshView, which binds calendarAdapter on the date pages.
        // refreshView runs before initData, so peopleList is still empty when it sets the submit
        // label for pages 1 and 4; binding the summary's second row then sets the label again from
        // peopleSelect.
        initCalendar();
        initView();
        refreshView();
        initData();
    }
    /**
     * Identity type options, each with an id and a name, listed by chooseAdapter in the popup.
     */
    ArrayList<JSONObject> bodys = new ArrayList<>();
    ChooseAdapter chooseAdapter = new ChooseAdapter();
    /**
     * Allows at most one server fetch per activity: initBody's success calls initData again, and
     * without this flag an empty cached value would start another request.
     */
    boolean fisrtBody = true;
    private void initData() {
        try{
            bodys.clear();
            // The cache key is fixed and not tied to id, so a list cached for any earlier visa is
            // reused here.
            String body = SharedpUtil.getString(KeyBean.visa_body,"");
            if(TextUtils.isEmpty(body)&&fisrtBody){
                fisrtBody = false;
                // The request is only made when an id was passed, since the call sends id.
                if(!TextUtils.isEmpty(id)){
                    initBody();
                }
            }else{
                // Also reached when the cache is still empty on a later call; parsing an empty
                // string throws, and the catch leaves bodys empty.
                JSONArray jsonArray = new JSONArray(body);
                if(jsonArray.length()>0){
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if(jsonObject!=null){
                            bodys.add(jsonObject);
                        }
                    }
                    // The popup list is notified only when at least one option was loaded.
                    chooseAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }

        try{
            peopleList.clear();
            // Saved contacts are stored as a JSON array of name strings; a missing or malformed
            // value throws and leaves peopleList empty.
            String local = SharedpUtil.getString(KeyBean.local_people,"");
            JSONArray jsonArray = new JSONArray(local);
            if(jsonArray.length()>0){
                for(int i = 0;i<jsonArray.length();i++){
                    String string = jsonArray.optString(i);
                    if(string!=null){
                        peopleList.add(string);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Fetches the visa's details with a loading dialog, caches its identity options and reloads
     * them through initData.
     */
    private void initBody() {
        showLoading();
        HttpManager.getInstance(this).getVisaInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String t) {
                closeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if(data!=null){
                            String visaFiles = data.optString("visaFiles");
                            // Stores the raw visaFiles string, which initData then parses as a
                            // JSON array; fisrtBody is already false, so this re-entry reads the
                            // cache instead of fetching again.
                            SharedpUtil.putString(KeyBean.visa_body,visaFiles);
                        }
                        initData();
                    } else {
                        // A non-zero code shows the server's message, or a default text when it is
                        // empty.
                        String message = jsonObject.optString("message");
                        if (TextUtils.isEmpty(message))
                            message = "获取信息失败";
                        showToast(message);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Failure only closes the dialog, leaving bodys empty and the cache unchanged.
                closeDialog();
            }
        });
    }

    /**
     * Rewrites the whole contact list as a JSON array of strings; an empty list is never written,
     * so the stored value then keeps its previous content.
     */
    public void saveLocation(){
        if(peopleList.size()>0){
            try {
                JSONArray jsonArray = new JSONArray();
                for(int i = 0;i<peopleList.size();i++){
                    jsonArray.put(peopleList.get(i));
                }
                SharedpUtil.putString(KeyBean.local_people,jsonArray.toString());
            } catch (Exception e){

            }
        }
    }
    public void initView() {
        // list_ll shares the close behaviour in onClick.
        list_ll.setOnClickListener(this);
        create_back.setOnClickListener(this);
        create_close.setOnClickListener(this);
        list_submit.setOnClickListener(this);
    }

    @Override
    protected void setPresenter() {

    }

    public void initCalendar() {
        // Clears and notifies before rebuilding so the adapter never sees stale positions.
        if (!dateList.isEmpty()) {
            dateList.clear();
            calendarAdapter.notifyDataSetChanged();
        }
        // getMonthMap groups the days from now to 90 days ahead by month; the LinkedHashMap keeps
        // month order, so headers and days enter dateList in calendar order.
        LinkedHashMap<Long, ArrayList<DateInfo>> dateMap = CalendarUtils.getMonthMap(startTimestamp, endTimestamp);
        Set<Long> keySet = dateMap.keySet();
        for (long time : keySet) {
            DateSection section = new DateSection(true, CalendarUtils.getDateByMillisecond(time, "MM"), CalendarUtils.getDateByMillisecond(time, "yyyy"));
            dateList.add(section);
            ArrayList<DateInfo> dateInfos = dateMap.get(time);
            if (dateInfos != null) {
                for (DateInfo info : dateInfos) {
                    DateSection dateSection = new DateSection(info);
                    dateList.add(dateSection);
                }
            }
        }
        // Closing header; CalendarAdapter detects it by this exact text to draw it without the
        // month suffix and year, so both literals must stay equal.
        DateSection section = new DateSection(true, "后续日期暂不可订", "");
        dateList.add(section);

    }

    /**
     * Reconfigures the shared RecyclerView for pageType: pages 1 and 4 show the two-row summary,
     * page 2 the contact picker through the same adapter, and pages 0, 3 and any other value the
     * calendar. A new layout manager is created on each call.
     */
    public void refreshView() {
        // Re-enabled first because an earlier page may have disabled it.
        list_submit.setEnabled(true);
        switch (pageType) {
            case 4:
            case 1: {
                create_back.setVisibility(View.GONE);
                create_close.setVisibility(View.VISIBLE);
                create_calendar.setVisibility(View.GONE);
                create_title.setText("请选择预计出行时间");
                if(peopleList.size()>0){
                    list_submit.setText("开始签证");
                }else{
                    list_submit.setEnabled(false);
                    list_submit.setText("开始签证(尚未添加联系人)");
                }
                list_recycler.setLayoutManager(new LinearLayoutManager(this));
                list_recycler.setAdapter(createAdapter);
                createAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                create_back.setVisibility(View.VISIBLE);
                create_close.setVisibility(View.GONE);
                create_calendar.setVisibility(View.GONE);
                create_title.setText("选择联系人");
                list_submit.setText("选择完毕");
                list_recycler.setLayoutManager(new LinearLayoutManager(this));
                list_recycler.setAdapter(createAdapter);
                createAdapter.notifyDataSetChanged();
                break;
            }
            case 0:
            default: {
                create_back.setVisibility(View.GONE);
                create_close.setVisibility(View.VISIBLE);
                create_calendar.setVisibility(View.VISIBLE);
                create_title.setText("出行信息");
                list_submit.setText("确认");
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
                // Headers take all 7 spans so each month starts on its own row; days take one span
                // each.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return calendarAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                list_recycler.setLayoutManager(gridLayoutManager);
                list_recycler.setAdapter(calendarAdapter);
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Checks date, applicants and identity types in that order, stopping at the first failure with
     * a toast, then posts the order.
     */
    public void create(){
        if(selectTimestamp<1){
            showToast("请选择预计出行时间");
            return;
        }
        String times = selectTimestamp+"";
        // Converts the millisecond value through its string form into yyyy-MM-dd, the format sent
        // as traveDate.
        String date = DateTimeUtil.parseToString(times,"yyyy-MM-dd");
        if(peopleSelect.size()<1){
            showToast("请选择申请人");
            return;
        }
        JSONArray jsonArray_bmp = new JSONArray();
        String bodyMamks = "";
        // Joins applicants as name|bodyId separated by commas, e.g. A with identity 5 and B with
        // identity 7 give "A|5,B|7"; the first applicant lacking an identity aborts with a toast
        // naming them.
        for(int i =0;i<peopleSelect.size();i++){
            JSONObject jsonObject = peopleSelect.get(i);
            String name = jsonObject.optString("name");
            String bodyId = jsonObject.optString("bodyId");
            if(TextUtils.isEmpty(bodyId)){
                showToast("申请人"+name+"未选择身份类型");
                return;
            }
            String mark = name+"|"+bodyId;
            if(TextUtils.isEmpty(bodyMamks)){
                bodyMamks = mark;
            }else{
                bodyMamks = bodyMamks + ","+mark;
            }
            jsonArray_bmp.put(mark);
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("userId", Constants.userId);
        // visaId is the id extra passed to open.
        stringHashMap.put("visaId", id);
        stringHashMap.put("names", bodyMamks);
        stringHashMap.put("traveDate", date);
        showLoading();
        HttpManager.getInstance(this).createOrder(stringHashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String t) {
                closeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The response's data string is handed to the order screen, and this screen
                    // finishes so back does not return to it.
                    String data = jsonObject.optString("data");
                    OrderDActivity.open(CreateActivity.this,data);
                    finish();
                }catch (Exception e){

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Hides any keyboard left by the add-contact input before switching pages.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(create_title.getWindowToken(), 0);
        switch (v.getId()) {
            // Back is visible only on the contact picker: it returns to the summary without
            // copying tempSelect, discarding the picker's changes.
            case R.id.create_back: {
                pageType = 1;
                refreshView();
                break;
            }
            case R.id.create_close:
            case R.id.list_ll: {
                // From the summary, close goes back to the calendar; from any other page it ends
                // the activity with no result.
                if (pageType == 1) {
                    pageType = 0;
                    refreshView();
                } else {
                    finish();
                }
                break;
            }
            case R.id.list_submit: {
                if (pageType == 1) {
                    create();
                } else if (pageType == 2) {
                    // Commits the picker by replacing the selection with the working copy, keeping
                    // both lists index-aligned.
                    peopleSelect.clear();
                    idSelect.clear();

                    peopleSelect.addAll(tempSelect);
                    idSelect.addAll(tempIdSelect);
                    pageType = 1;
                    refreshView();
                } else {
                    // Pages 0, 3 and 4 reach here and need a chosen day: page 3 returns it to the
                    // caller as yyyy-MM-dd with result 1235, the others move on to the summary.
                    if (selectTimestamp > 0) {
                        if(pageType==3){
                            String datestr = selectTimestamp+"";
                            String date = DateTimeUtil.parseToString(datestr,"yyyy-MM-dd");
                            setResult(1235,new Intent().putExtra("date",date));
                            finish();
                        }else{
                            pageType = 1;
                            refreshView();
                        }
                    } else {
                        showToast("未选择日期");
                    }
                }
                break;
            }
        }
    }
    /**
     * Opens a popup anchored below the title listing identity types; it depends on select having
     * been set to the applicant's index before the call.
     */
    public void showChoose() {
        View inflate = View.inflate(this, R.layout.popup_list, null);
        TextView popup_title = inflate.findViewById(R.id.popup_title);
        ImageView popup_close = inflate.findViewById(R.id.popup_close);
        TextView popup_des = inflate.findViewById(R.id.popup_des);
        ListView popup_list = inflate.findViewById(R.id.popup_list);
        popup_title.setText("切换申请人身份");
        popup_des.setText("根据申请人身份类别，签证所需材料会有所区别");
        popup_list.setAdapter(chooseAdapter);
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.closePopup();
            }
        });
        PopupUtil.showViewEvery(inflate, create_title, Gravity.BOTTOM, true);
    }
    /**
     * List adapter over bodys; each row is inflated fresh and convertView is not reused.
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
            View inflate = View.inflate(parent.getContext(), R.layout.item_body_list, null);
            LinearLayout body_ll = inflate.findViewById(R.id.body_ll);
            TextView body_title = inflate.findViewById(R.id.body_title);
            TextView body_des = inflate.findViewById(R.id.body_des);
            body_ll.setBackgroundResource(R.drawable.shape_grad_kuang6);
            body_title.setTextColor(CsUtil.getColor(R.color.main_dark));
            body_des.setTextColor(CsUtil.getColor(R.color.main_fail));
            JSONObject jsonObject = bodys.get(position);
            // This local id is the identity option's id and hides the activity's id field inside
            // this method.
            String id = jsonObject.optString("id");
            String name = jsonObject.optString("name");
            body_title.setText(name);
            body_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Writes into the JSONObject shared with peopleSelect; if select is out of
                        // range the exception is swallowed and nothing is set, but the popup still
                        // closes.
                        JSONObject jsonObject1 = peopleSelect.get(select);
                        jsonObject1.put("bodyId", id);
                        jsonObject1.put("body", name);
                    } catch (Exception e) {

                    }
                    createAdapter.notifyDataSetChanged();
                    PopupUtil.closePopup();
                }
            });
            return inflate;
        }
    }

    /**
     * Index into peopleSelect of the applicant whose identity is being chosen; -1 until a
     * body-type button is tapped.
     */
    int select = -1;

    /**
     * Always two rows: row 0 is the travel date on the summary or the add-contact row on the
     * picker, row 1 the applicant list or the contact list. Row 0's view type depends on pageType,
     * so switching pages makes RecyclerView build a matching holder.
     */
    public class CreateAdapter extends RecyclerView.Adapter<CreateHolder> {
        @Override
        public int getItemViewType(int position) {
            if (pageType == 2) {
                if (position == 0) {
                    return 1;
                }
                return 2;
            } else {
                if (position == 0) {
                    return 0;
                }
                return 2;
            }
        }

        @Override
        public CreateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_info, parent, false);
                return new CreateHolder(viewType, v);
            } else if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_add, parent, false);
                return new CreateHolder(viewType, v);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_people, parent, false);
                return new CreateHolder(viewType, v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CreateHolder holder, int position) {
            // Branches on position and pageType exactly as getItemViewType does, so only the
            // holder fields found for that type are touched.
            if (position == 0) {
                if (pageType == 2) {
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showAlertEdit comes from the base class; the name is appended
                            // without a duplicate check, so a repeated name appears twice and both
                            // rows then show as ticked.
                            showAlertEdit("新增申请人", "请在此输入中文姓名（需与证件一致）", "确认添加", new OnInputListener() {
                                @Override
                                public void onInput(String content) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(create_title.getWindowToken(), 0);
                                    closeDialog();
                                    peopleList.add(content);
                                    saveLocation();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageType = 0;
                            refreshView();
                        }
                    });
                    // Shows the chosen day; tapping this row goes back to the calendar to change
                    // it.
                    holder.info.setText(DateTimeUtil.parseToString(selectTimestamp+"","yyyy-MM-dd"));
                }
            } else {
                // Rows are rebuilt on every bind; removing old children keeps a recycled holder
                // from accumulating entries.
                holder.peoplell.removeAllViews();
                if (pageType == 2) {
                    holder.addll.setVisibility(View.GONE);
                    if (peopleList.size() < 1) {
                        holder.peoplell.setVisibility(View.GONE);
                    } else {
                        holder.peoplell.setVisibility(View.VISIBLE);
                        for (int i = 0; i < peopleList.size(); i++) {
                            String name = peopleList.get(i);
                            View inflate = View.inflate(holder.peoplell.getContext(), R.layout.item_create_people_list, null);
                            LinearLayout itemClick = inflate.findViewById(R.id.itemClick);
                            ImageView people_avatar = inflate.findViewById(R.id.people_avatar);
                            TextView people_name = inflate.findViewById(R.id.people_name);
                            ImageView people_select = inflate.findViewById(R.id.people_select);

                            GlideUtils.setAvatar("", people_avatar);
                            people_name.setText(name);
                            // Selection is keyed by name: a contact is ticked when its name is in
                            // tempIdSelect.
                            people_select.setSelected(tempIdSelect.contains(name));
                            itemClick.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("name", people_name.getText().toString());
                                        // Unticking removes the same index from both temp lists,
                                        // relying on them staying aligned; ticking appends a fresh
                                        // object with only a name, so a new pick has no identity
                                        // type yet.
                                        if (people_select.isSelected()) {
                                            int index = tempIdSelect.indexOf(name);
                                            tempSelect.remove(index);
                                            tempIdSelect.remove(index);
                                        } else {
                                            tempSelect.add(jsonObject);
                                            tempIdSelect.add(name);
                                        }
                                        notifyDataSetChanged();
                                    } catch (JSONException e) {
                                    }
                                }
                            });
                            holder.peoplell.addView(inflate);
                        }
                    }
                } else {
                    holder.addll.setVisibility(View.VISIBLE);
                    // The submit button's enabled state and label are set here from peopleSelect,
                    // replacing what refreshView set from peopleList.
                    list_submit.setEnabled(true);
                    if (peopleSelect.size() > 0) {
                        for (int i = 0; i < peopleSelect.size(); i++) {
                            View inflate = View.inflate(holder.peoplell.getContext(), R.layout.item_create_people_delete, null);
                            ImageView people_delete = inflate.findViewById(R.id.people_delete);
                            TextView people_name = inflate.findViewById(R.id.people_name);
                            TextView people_body = inflate.findViewById(R.id.people_body);

                            JSONObject person = peopleSelect.get(i);
                            people_name.setText(person.optString("name"));
                            String body = person.optString("body");
                            if (TextUtils.isEmpty(body)) {
                                people_body.setSelected(false);
                                people_body.setText("选择身份类型");
                                people_body.setTextColor(CsUtil.getColor(android.R.color.white));
                            } else {
                                people_body.setSelected(true);
                                people_body.setText(body);
                                people_body.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                            }
                            int finalI = i;
                            people_body.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records which applicant the popup will update before opening
                                    // it.
                                    select = finalI;
                                    showChoose();
                                }
                            });
                            people_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showYesNo("删除申请人", "是否删除申请人：" + people_name.getText().toString().trim(), "确定删除", new OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(boolean yesOrNo) {
                                            if (yesOrNo) {
                                                // finalI is the index captured at bind time; the
                                                // list is rebound right after removal so later taps
                                                // use the new indices.
                                                peopleSelect.remove(finalI);
                                                idSelect.remove(finalI);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });

                            holder.peoplell.addView(inflate);
                        }
                        list_submit.setText("开始签证");
                    } else {
                        list_submit.setEnabled(false);
                        list_submit.setText("开始签证(尚未添加联系人)");
                    }
                    // Add and count both open the picker with a shallow copy of the current
                    // selection, so cancelling leaves peopleSelect untouched.
                    holder.add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tempSelect.clear();
                            tempIdSelect.clear();

                            tempSelect.addAll(peopleSelect);
                            tempIdSelect.addAll(idSelect);
                            pageType = 2;
                            refreshView();
                        }
                    });
                    holder.count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tempSelect.clear();
                            tempIdSelect.clear();

                            tempSelect.addAll(peopleSelect);
                            tempIdSelect.addAll(idSelect);
                            pageType = 2;
                            refreshView();
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two; the content of each row depends on pageType.
            return 2;
        }
    }

    /**
     * Looks up only the views present in the layout for its view type; fields for other types stay
     * null, so binding must match the type chosen in getItemViewType.
     */
    public class CreateHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView info;

        LinearLayout addll;
        TextView add;
        TextView count;
        LinearLayout peoplell;

        public CreateHolder(int viewType, View itemView) {
            super(itemView);
            getholder(viewType, itemView);
        }

        public void getholder(int viewType, View view) {
            itemClick = view.findViewById(R.id.itemClick);
            if (viewType == 0) {
                info = view.findViewById(R.id.create_info);
            } else if (viewType != 1) {
                addll = view.findViewById(R.id.create_addll);
                add = view.findViewById(R.id.create_add);
                count = view.findViewById(R.id.create_count);
                peoplell = view.findViewById(R.id.create_peoplell);
            }
        }
    }


    /**
     * Binds dateList to the 7-column grid: headers as month and year titles, days as tappable
     * cells highlighted when their timestamp equals selectTimestamp.
     */
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarHolder> {
        int selPosition;

        /**
         * Used by the span lookup in refreshView to give headers a full row.
         */
        boolean isHeader(int position) {
            return dateList.get(position).isHeader;
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return dateList.get(position).isHeader ? 0 : 1;
        }

        @Override
        public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_title, parent, false);
                return new CalendarHolder(viewType, v);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_content, parent, false);
                return new CalendarHolder(viewType, v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
            DateSection dateSection = dateList.get(position);
            if (dateSection.isHeader) {
                if ("后续日期暂不可订".equals(dateSection.month)) {
                    holder.title1.setText(dateSection.month);
                    holder.title2.setText("");
                } else {
                    holder.title1.setText(dateSection.month + "月");
                    holder.title2.setText("/" + dateSection.year);
                }
            } else {
                DateInfo dateInfo = dateSection.info;
                holder.content1.setText(dateInfo.getDay());
                // state -1 不可选，1 今天；2 急，3 缓
                if (dateInfo.state == -1 || dateInfo.state == 1) {
                    // Unselectable days and today are greyed and not tappable; the listener is
                    // cleared because a recycled holder may still carry one from an earlier day.
                    if (dateInfo.state == 1) {
                        holder.content1.setText("今天");
                    }
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xFFC4C4C6);
                    holder.itemClick.setOnClickListener(null);
                } else {
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selection changes only on a different day, then the whole grid
                            // rebinds so the previous highlight clears.
                            if(selectTimestamp!=dateInfo.timestamp){
                                selectTimestamp = dateInfo.timestamp;
                                notifyDataSetChanged();
                            }

                        }
                    });
                    // The badge gets text and a selected state per state value but ends hidden in
                    // every case.
                    holder.content2.setVisibility(View.INVISIBLE);
                    if (dateInfo.state == 2) {
                        holder.content2.setVisibility(View.GONE);
                        holder.content2.setText("急");
                        holder.content2.setSelected(false);
                    } else if (dateInfo.state == 3) {
                        holder.content2.setVisibility(View.GONE);
                        holder.content2.setText("缓");
                        holder.content2.setSelected(true);
                    }
                    // Defaults are reapplied on each bind before the highlight, since a recycled
                    // cell may still show an earlier selection.
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xFF252B2F);

                    // The highlight needs exact millisecond equality, so a date preset in onCreate
                    // lights up only if it matches the day's timestamp.
                    if (selectTimestamp == dateInfo.timestamp) {
                        if (dateInfo.state == 2) {
                            holder.content1.setBackgroundResource(R.drawable.shape_orange28);
                            holder.content1.setTextColor(Color.WHITE);
                        } else if (dateInfo.state == 3) {
                            holder.content1.setBackgroundResource(R.drawable.shape_blue28);
                            holder.content1.setTextColor(Color.WHITE);
                        } else {
                            holder.content1.setBackgroundResource(R.drawable.shape_blue28);
                            holder.content1.setTextColor(Color.WHITE);
                        }
                    }
                }
            }
        }
    }

    /**
     * One grid entry: either a header with month and year text and a null info, or a day wrapping
     * a DateInfo with empty strings.
     */
    private static class DateSection {
        boolean isHeader;
        String month;
        String year;
        DateInfo info;

        DateSection(boolean isSection, String month, String year) {
            this.isHeader = isSection;
            this.month = month;
            this.year = year;
        }

        DateSection(DateInfo info) {
            this.isHeader = false;
            this.month = "";
            this.year = "";
            this.info = info;
        }
    }

    /**
     * Holds the views of either a header or a day cell, chosen by view type.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView title1;
        TextView title2;
        TextView content1;
        TextView content2;

        public CalendarHolder(int viewType, View itemView) {
            super(itemView);
            getholder(viewType, itemView);
        }

        public void getholder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                title1 = convertView.findViewById(R.id.calendar_title1);
                title2 = convertView.findViewById(R.id.calendar_title2);
            } else {
                content1 = convertView.findViewById(R.id.calendar_content1);
                content2 = convertView.findViewById(R.id.calendar_content2);
                // Mutates the inflated layout params in place so each day cell is an itemW square
                // before its first layout.
                ViewGroup.LayoutParams layoutParams = content1.getLayoutParams();
                layoutParams.width = itemW;
                layoutParams.height = itemW;
            }
        }
    }

    public interface OnDateSelectedListener {
        /**
         * 日期被选中
         */
        void onDateSelect(DateInfo selDate);
    }
}
