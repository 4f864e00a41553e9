/*
 * Lets the user edit a list of education entries and a list of work entries for one person, then
 * saves both in a single request. Each entry is a holder object that owns an inflated row view;
 * studyViews and workViews keep the holders, and refreshStudy and refreshWork rebuild the two
 * containers from those lists, rebinding every row's listeners so the indexes they capture stay
 * current. Adding or deleting an entry changes a list and then reruns the refresh, and each
 * refresh puts a blank row back when its list is empty. Tapping the title bar's save text runs
 * submit, which checks every field of every row in order, builds one JSON array and sends it
 * through HttpManager, closing the screen only on success.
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
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyinfoActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.info_study_add)
    TextView info_study_add;
    @BindView(R.id.info_studys)
    LinearLayout info_studys;
    @BindView(R.id.info_work_add)
    TextView info_work_add;
    @BindView(R.id.info_works)
    LinearLayout info_works;
    String dataId;
    String dataTitle;
    String personId;

    /**
     * Starts the screen with the three extras that onCreate reads back under the same keys:
     * dataId, dataTitle (shown as the title) and personId (copied into every saved entry).
     */
    public static void open(Activity activity, String id, String title, String personId) {
        activity.startActivity(new Intent(activity, StudyinfoActivity.class).putExtra("dataId", id).putExtra("dataTitle", title).putExtra("personId", personId));
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyinfo);
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(true);
        // A missing extra leaves its field null; with a null personId, JSONObject.put drops that
        // key from every entry submit builds.
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");

        // initView needs the bound views and dataTitle, so it runs after both; showView then
        // builds the first blank study row and work row, since both lists start empty.
        initView();
        showView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        // The right-hand title text becomes the save action; its clicks reach onClick, which runs
        // submit.
        titlebar_rightt.setText("保存");
        titlebar_rightt.setTextColor(getResources().getColor(R.color.main_titlebar));
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        info_study_add.setOnClickListener(this);
        info_work_add.setOnClickListener(this);
    }

    /**
     * Rebuilds both sections; closeDialog pairs with the showLoading calls that onClick makes
     * before adding a row.
     */
    private void showView() {
        refreshStudy();
        refreshWork();
        closeDialog();
    }

    /**
     * The new row is only appended to the list; it appears on screen once refreshStudy runs.
     */
    private void addStudy() {
        studyViews.add(new StudyHolder().getHolder());
    }
    /**
     * Same as addStudy for the work list; refreshWork puts the row on screen.
     */
    private void addWork() {
        workViews.add(new WorkHolder().getHolder());
    }

    Calendar time=Calendar.getInstance();
    ArrayList<StudyHolder> studyViews=new ArrayList<>();
    /**
     * Holds one education row's inflated view and its field views; submit reads the entry back
     * from these views, so the row's values live in the views themselves.
     */
    public class StudyHolder{
        View inflate;
        TextView delete;
        TextView education;
        EditText scholl;
        EditText major;
        TextView country;
        TextView city;
        TextView over;
        public StudyHolder getHolder() {
            // Inflating with a null parent leaves the row detached, so refreshStudy can add it to
            // info_studys and, after removeAllViews, add it again.
            this.inflate = View.inflate(StudyinfoActivity.this, R.layout.view_studyinfo, null);
            this.delete = inflate.findViewById(R.id.info_study_delete);
            this.education = inflate.findViewById(R.id.info_education);
            this.scholl = inflate.findViewById(R.id.info_scholl);
            this.major = inflate.findViewById(R.id.info_major);
            this.country = inflate.findViewById(R.id.info_country);
            this.city = inflate.findViewById(R.id.info_city);
            this.over = inflate.findViewById(R.id.info_over);
            // Only the two free-text fields get an EmojiTextWatcher; the other fields are filled
            // through pickers or the calendar.
            scholl.addTextChangedListener(new EmojiTextWatcher(scholl));
            major.addTextChangedListener(new EmojiTextWatcher(major));
            return this;
        }
    }
    ArrayList<WorkHolder> workViews=new ArrayList<>();
    /**
     * Holds one work row; endLong is a toggle whose selected state marks an ongoing job and
     * replaces the end time in submit.
     */
    public class WorkHolder{
        View inflate;
        TextView delete;
        EditText company;
        EditText vocation;
        TextView country;
        TextView city;
        TextView start;
        TextView end;
        TextView endLong;
        public WorkHolder getHolder() {
            this.inflate = View.inflate(StudyinfoActivity.this, R.layout.view_workinfo, null);
            this.delete = inflate.findViewById(R.id.info_work_delete);
            this.company = inflate.findViewById(R.id.info_company);
            this.vocation = inflate.findViewById(R.id.info_vocation);
            this.country = inflate.findViewById(R.id.info_country);
            this.city = inflate.findViewById(R.id.info_city);
            this.start = inflate.findViewById(R.id.info_starttime);
            this.end = inflate.findViewById(R.id.info_endtime);
            this.endLong = inflate.findViewById(R.id.upload_long);
            company.addTextChangedListener(new EmojiTextWatcher(company));
            vocation.addTextChangedListener(new EmojiTextWatcher(vocation));
            return this;
        }
    }

    /**
     * Clears the container and re-adds every holder's view in list order, so on-screen order
     * matches studyViews and text typed into kept rows survives the rebuild. An empty list first
     * gets one blank row, so the section never shows zero entries.
     */
    private void refreshStudy(){
        info_studys.removeAllViews();
        if(studyViews.size()<1){
            addStudy();
        }
        for (int i=0;i<studyViews.size();i++) {
            StudyHolder holder=studyViews.get(i);
            int finalI = i;
            // Listeners are rebound on every refresh because they capture the row's index.
            // Example: with rows 0, 1 and 2, confirming delete on row 1 calls remove(1), and the
            // following refresh gives the old row 2 the index 1, so its next delete removes the
            // right entry. Deleting the only row empties the list, and the refresh adds a fresh
            // blank one.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYesNo("确定删除该信息？", "", "", new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isYes) {
                            if(isYes){
                                studyViews.remove(finalI);
                                refreshStudy();
                            }
                        }
                    });
                }
            });
            // The choices are a fixed four-item list built on each tap; the holder's TextView is
            // passed as the target, and submit reads the value from that TextView's text.
            holder.country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    list.add("中国");
                    list.add("美国");
                    list.add("德国");
                    list.add("法国");
                    showPicker(list,holder.country);
                }
            });
            holder.education.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    list.add("大专");
                    list.add("本科");
                    list.add("硕士");
                    list.add("博士");
                    showPicker(list,holder.education);
                }
            });
            holder.city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    list.add("北京");
                    list.add("上海");
                    list.add("广州");
                    list.add("深圳");
                    showPicker(list,holder.city);
                }
            });
            holder.over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // submit reads the graduation date back as text from this TextView.
                    showCalender(holder.over);
                }
            });
            info_studys.addView(holder.inflate);
        }
    }

    /**
     * Mirrors refreshStudy for work rows, with the same rebuild in list order and the same blank
     * row when the list is empty.
     */
    private void refreshWork(){
        info_works.removeAllViews();
        if(workViews.size()<1){
            addWork();
        }
        for (int i=0;i<workViews.size();i++) {
            WorkHolder holder=workViews.get(i);
            int finalI = i;
            // Same index capture as in refreshStudy; each removal is followed by refreshWork, so
            // later deletes use current positions.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYesNo("确定删除该信息？", "", "", new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isYes) {
                            if(isYes){
                                workViews.remove(finalI);
                                refreshWork();
                            }
                        }
                    });
                }
            });
            holder.country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    list.add("中国");
                    list.add("美国");
                    list.add("德国");
                    list.add("法国");
                    showPicker(list,holder.country);
                }
            });
            holder.city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list=new ArrayList<>();
                    list.add("北京");
                    list.add("上海");
                    list.add("广州");
                    list.add("深圳");
                    showPicker(list,holder.city);
                }
            });
            holder.start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalender(holder.start);
                }
            });
            holder.end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalender(holder.end);
                }
            });
            holder.endLong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only flips the selection state; the end date text is left as it is, and
                    // submit ignores it while the toggle is selected.
                    holder.endLong.setSelected(!holder.endLong.isSelected());
                }
            });
            info_works.addView(holder.inflate);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the switch; any view attached to the
        // window supplies a usable token, here main_statuTop.
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        im.hideSoftInputFromWindow(main_statuTop.getWindowToken(),0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_rightt:
                submit();
                break;
            // An add first shows loading, then appends a row and rebuilds both sections through
            // showView, which closes the dialog again.
            case R.id.info_study_add:
                showLoading();
                addStudy();
                showView();
                break;
            case R.id.info_work_add:
                showLoading();
                addWork();
                showView();
                break;
        }
    }



    /**
     * Validates, serializes and sends all entries; any failed check shows a toast and returns
     * before a request is made, so no partial save is sent.
     */
    public void submit() {
        if(studyViews.size()<1){
            showToast("请添加至少一个教育经历");
            return;
        }
        if(workViews.size()<1){
            showToast("请添加至少一个职业经历");
            return;
        }
        JSONArray studyArray = new JSONArray();
        try {
            for (int i=0;i<studyViews.size();i++) {
                StudyHolder holder=studyViews.get(i);
                String education = holder.education.getText().toString().trim();
                String scholl = holder.scholl.getText().toString().trim();
                String major = holder.major.getText().toString().trim();
                String country = holder.country.getText().toString().trim();
                String city = holder.city.getText().toString().trim();
                String over = holder.over.getText().toString().trim();

                // Fields are checked in display order and the first empty one stops the method;
                // the toast numbers rows from 1, so a blank school in the first row (i = 0) names
                // row 1.
                if(TextUtils.isEmpty(education)){
                    showToast("请选择第" + (i + 1) + "个教育经历的教育程度");
                    return;
                }
                if(TextUtils.isEmpty(scholl)){
                    showToast("请输入第" + (i + 1) + "个教育经历的学校名称");
                    return;
                }
                if(TextUtils.isEmpty(major)){
                    showToast("请输入第" + (i + 1) + "个教育经历的专业名称");
                    return;
                }
                if(TextUtils.isEmpty(country)){
                    showToast("请选择第" + (i + 1) + "个教育经历的所在国家");
                    return;
                }
                if(TextUtils.isEmpty(city)){
                    showToast("请选择第" + (i + 1) + "个教育经历的所在城市");
                    return;
                }
                if(TextUtils.isEmpty(over)){
                    showToast("请选择第" + (i + 1) + "个教育经历的毕业时间");
                    return;
                }
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("personId", personId);
                jsonobject.put("grade", education);
                jsonobject.put("school", scholl);
                jsonobject.put("major", major);
                jsonobject.put("country", country);
                jsonobject.put("city", city);
                jsonobject.put("endTime", over);
                studyArray.put(jsonobject);
              }

            for (int i=0;i<workViews.size();i++) {
                WorkHolder workHolder=workViews.get(i);
                String company = workHolder.company.getText().toString().trim();
                String vocation = workHolder.vocation.getText().toString().trim();
                String wcountry = workHolder.country.getText().toString().trim();
                String wcity = workHolder.city.getText().toString().trim();
                String start = workHolder.start.getText().toString().trim();
                // A job marked as ongoing (the 至今 toggle) is sent with "至今" as its end time.
                String end = workHolder.endLong.isSelected() ? "至今" : workHolder.end.getText().toString().trim();

                if (TextUtils.isEmpty(company)) {
                    showToast("请输入第" + (i + 1) + "个职业经历的公司/学校名称");
                    return;
                }
                if (TextUtils.isEmpty(vocation)) {
                    showToast("请输入第" + (i + 1) + "个职业经历的职业名称");
                    return;
                }
                if (TextUtils.isEmpty(wcountry)) {
                    showToast("请选择第" + (i + 1) + "个职业经历的所在国家");
                    return;
                }
                if (TextUtils.isEmpty(wcity)) {
                    showToast("请选择第" + (i + 1) + "个职业经历的所在城市");
                    return;
                }
                if (TextUtils.isEmpty(start)) {
                    showToast("请选择第" + (i + 1) + "个职业经历的开始时间");
                    return;
                }
                // With the ongoing toggle selected, end holds the fixed text, so this check passes
                // even if no end date was chosen.
                if (TextUtils.isEmpty(end)) {
                    showToast("请选择第" + (i + 1) + "个职业经历的结束时间");
                    return;
                }
                // Work entries reuse the school and major keys for company and job title and go
                // into the same studyArray as the education entries. Example: one education row
                // and two work rows give an array of three objects, with the education entry
                // first.
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("personId", personId);
                jsonobject.put("school", company);
                jsonobject.put("major", vocation);
                jsonobject.put("country", wcountry);
                jsonobject.put("city", wcity);
                jsonobject.put("beginTime", start);
                jsonobject.put("endTime", end);
                studyArray.put(jsonobject);
            }
        } catch (JSONException e) {
            // A JSON failure in either loop abandons the whole save.
            showToast("写入职业或教育信息失败");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Both kinds of entry are sent together as one JSON string under the single educations
        // key.
        params.put("educations", studyArray.toString());
        HttpManager.getInstance(this).saveEducation(params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Only a successful save closes the screen; on failure the rows stay filled, so
                // the user can tap save again.
                showToast("保存成功");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showToast("保存失败");
            }
        });
    }

}
