/*
 * Lets the user pick up to three dates from a scrolling calendar covering about the next 90 days,
 * then posts them for an order and a person. onCreate reads the two ids from the Intent, sizes the
 * day cells and fixes the date window, then initCalendar fills dateList. CalendarAdapter draws
 * dateList in a seven-column grid where header rows span the full width. Tapping a selectable day
 * toggles its timestamp in selectList, after which the grid redraws and showView refreshes the
 * summary rows. Submit joins the chosen dates with commas, and save sends them and returns result
 * 1236 to the caller on success.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.DateInfo;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.utils.CalendarUtils;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GoTimeActivity extends BaseActivity implements View.OnClickListener {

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

    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.gotime_count)
    TextView gotime_count;
    @BindView(R.id.gotime_onell)
    LinearLayout gotime_onell;
    @BindView(R.id.gotime_one)
    TextView gotime_one;
    @BindView(R.id.gotime_onedes)
    TextView gotime_onedes;
    @BindView(R.id.gotime_twoll)
    LinearLayout gotime_twoll;
    @BindView(R.id.gotime_two)
    TextView gotime_two;
    @BindView(R.id.gotime_twodes)
    TextView gotime_twodes;
    @BindView(R.id.gotime_threell)
    LinearLayout gotime_threell;
    @BindView(R.id.gotime_three)
    TextView gotime_three;
    @BindView(R.id.gotime_threedes)
    TextView gotime_threedes;
    @BindView(R.id.gotime_bottom)
    LinearLayout gotime_bottom;
    @BindView(R.id.gotime_submit)
    TextView gotime_submit;
    /**
     * Both come from the Intent extras set by open and are sent unchanged as request parameters;
     * either is null if the caller did not supply it.
     */
    String orderId, personId;

    /**
     * Flat list the adapter reads directly, with header entries and day entries interleaved in
     * display order.
     */
    private ArrayList<DateSection> dateList = new ArrayList<>();
    /**
     * Timestamps of the chosen days in the order they were tapped. That order decides which
     * summary row each date fills and the order of the submitted string. The tap handler keeps it
     * at three entries or fewer.
     */
    private ArrayList<Long> selectList = new ArrayList<>();
    private CalendarAdapter calendarAdapter = new CalendarAdapter();
    /**
     * Calendar window in epoch milliseconds, set once in onCreate.
     */
    long startTimestamp, endTimestamp;
    /**
     * Side length in pixels of one square day cell; CalendarHolder applies it.
     */
    int itemW;

    /**
     * Uses request code 1234. The caller's onActivityResult sees 1236 only after a successful
     * save; if setResult is never called, Activity reports RESULT_CANCELED.
     */
    public static void open(Activity activity, String orderId, String personId) {
        activity.startActivityForResult(new Intent(activity, GoTimeActivity.class)
                .putExtra("orderId", orderId).putExtra("personId", personId), 1234);
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gotime);
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(true);
        orderId = getIntent().getStringExtra("orderId");
        personId = getIntent().getStringExtra("personId");
        // Integer division across the 7 grid columns: a widthBig of 1080 gives 154, leaving 2
        // pixels unused. It must be set before any holder is created, because CalendarHolder reads
        // itemW.
        itemW = widthBig / 7;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        startTimestamp = System.currentTimeMillis();
        // 1000L forces long arithmetic. 1000*60*60*24*90 = 7,776,000,000 is larger than
        // Integer.MAX_VALUE, so int math would overflow before the addition.
        endTimestamp = startTimestamp + 1000L * 60 * 60 * 24 * 90;
        initView();
        initCalendar();
    }

    public void initView() {
        titlebar_text.setText("赴馆日期");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);

        titlebar_left.setOnClickListener(this);
        gotime_onedes.setOnClickListener(this);
        gotime_twodes.setOnClickListener(this);
        gotime_threedes.setOnClickListener(this);
        gotime_submit.setOnClickListener(this);

        GridLayoutManager manager = new GridLayoutManager(this, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header spans all 7 columns, so each month title and the closing note sit alone
                // on a row; day cells take one column each.
                return calendarAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        list_recycler.setLayoutManager(manager);
        list_recycler.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
    }

    public void initCalendar() {
        // Clearing makes a repeated call rebuild the list instead of appending a second copy of
        // every month. The notify keeps the adapter from holding positions that no longer exist.
        if (!dateList.isEmpty()) {
            dateList.clear();
            calendarAdapter.notifyDataSetChanged();
        }
        // Keys are month timestamps. LinkedHashMap iterates in insertion order, so months appear
        // in the order CalendarUtils inserted them.
        LinkedHashMap<Long, ArrayList<DateInfo>> monthMap = CalendarUtils.getMonthMap(startTimestamp, endTimestamp);
        for (Long key : monthMap.keySet()) {
            // Month and year are formatted separately from the same key; the adapter later shows
            // them as "MM月" and "/yyyy".
            DateSection section = new DateSection(true, CalendarUtils.getDateByMillisecond(key, "MM"), CalendarUtils.getDateByMillisecond(key, "yyyy"));
            dateList.add(section);
            ArrayList<DateInfo> list = monthMap.get(key);
            // A month whose list is null contributes only its header.
            if (list != null) {
                for (DateInfo date : list)
                    dateList.add(new DateSection(date));
            }
        }
        // Closing full-width row after the last month. It goes through the same header binding, so
        // the adapter still appends its month and year suffixes to this text and to the empty
        // year.
        DateSection section = new DateSection(true, "后续日期暂不可订", "");
        dateList.add(section);
    }

    public void showView() {
        // All three rows are hidden first and then shown by index, so after a deselection a row
        // from a larger earlier selection does not stay visible. Example: two timestamps show the
        // count "2/3" and rows one and two, and leave row three hidden.
        if (selectList.size() > 0) {
            gotime_count.setText(selectList.size() + "/3");
            gotime_onell.setVisibility(View.GONE);
            gotime_twoll.setVisibility(View.GONE);
            gotime_threell.setVisibility(View.GONE);
            for (int i = 0; i < selectList.size(); i++) {
                // The timestamp is passed as its decimal string; the pattern asks for the date
                // followed by the weekday.
                String date_yymmee = DateTimeUtil.parseToString(selectList.get(i) + "", "yyyy-MM-dd EEE");
                if (i == 0) {
                    gotime_one.setText(date_yymmee);
                    gotime_onell.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    gotime_two.setText(date_yymmee);
                    gotime_twoll.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    gotime_three.setText(date_yymmee);
                    gotime_threell.setVisibility(View.VISIBLE);
                }
            }
            gotime_bottom.setVisibility(View.VISIBLE);
        } else {
            // With nothing selected, the whole bottom area is hidden, including the rows.
            gotime_bottom.setVisibility(View.GONE);
        }
    }

    public void showEEE(final TextView textView) {
        ArrayList<String> list = new ArrayList<>();
        list.add("整天");
        list.add("上午");
        list.add("下午");
        // Three fixed choices; the chosen text is written straight into the label that was tapped.
        PopupUtil.showPickerView(textView, list, new OnPickerClickListener() {
            @Override
            public void onPickerClick(String select) {
                textView.setText(select);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.gotime_onedes:
                showEEE(gotime_onedes);
                break;
            case R.id.gotime_twodes:
                showEEE(gotime_twodes);
                break;
            case R.id.gotime_threedes:
                showEEE(gotime_threedes);
                break;
            case R.id.gotime_submit:
                // Builds a comma-separated list in selection order; two selections give
                // "yyyy-MM-dd,yyyy-MM-dd". The isEmpty check keeps a comma off the front. An empty
                // selectList sends the empty string.
                String goTimes = "";
                for (int i = 0; i < selectList.size(); i++) {
                    if (TextUtils.isEmpty(goTimes)) {
                        goTimes = DateTimeUtil.parseToString(selectList.get(i) + "", "yyyy-MM-dd");
                    } else {
                        goTimes = goTimes + "," + DateTimeUtil.parseToString(selectList.get(i) + "", "yyyy-MM-dd");
                    }
                }
                save(goTimes);
                break;
        }
    }

    /**
     * One entry of dateList. A header carries month and year, a day carries info. Day entries hold
     * empty strings, not null, in month and year.
     */
    private static class DateSection {
        boolean isHeader;
        String month, year;
        DateInfo info;

        DateSection(boolean isHeader, String month, String year) {
            this.isHeader = isHeader;
            this.month = month;
            this.year = year;
        }

        DateSection(DateInfo info) {
            this.isHeader = false;
            this.info = info;
            this.month = "";
            this.year = "";
        }
    }

    public class CalendarAdapter extends RecyclerView.Adapter<CalendarHolder> {
        /**
         * Used by the span lookup to give headers a full row.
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
            // Type 0 is a header and 1 is a day. onCreateViewHolder and CalendarHolder use the
            // same numbers to pick the layout and its views.
            return dateList.get(position).isHeader ? 0 : 1;
        }

        @Override
        public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_title, parent, false);
                return new CalendarHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_content, parent, false);
                return new CalendarHolder(viewType, view);
            }
        }

        @Override
        public void onBindViewHolder(CalendarHolder holder, int position) {
            final DateSection dateSection = dateList.get(position);
            if (dateSection.isHeader) {
                holder.title1.setText(dateSection.month + "月");
                holder.title2.setText("/" + dateSection.year);
            } else {
                final DateInfo dateInfo = dateSection.info;
                holder.content1.setText(dateInfo.getDay());
                // States -1 and 1 are drawn greyed and cannot be tapped; state 1 also replaces the
                // day number with the word for today.
                if (dateInfo.state == -1 || dateInfo.state == 1) {
                    // a recycled holder may still carry the listener of a selectable date
                    holder.itemClick.setOnClickListener(null);
                    if (dateInfo.state == 1) {
                        holder.content1.setText("今天");
                    }
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xFFC4C4C6);
                } else {
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a selected date removes it. Tapping an unselected date adds
                            // it only while fewer than three are held; otherwise a toast is shown
                            // and selectList is left unchanged.
                            if (selectList.contains(dateInfo.timestamp)) {
                                // Boxed explicitly so remove matches by value and is not read as a
                                // list index.
                                selectList.remove(Long.valueOf(dateInfo.timestamp));
                            } else {
                                // A size above 2 means three dates are already held.
                                if (selectList.size() > 2) {
                                    showToast("最多只能选择三个");
                                } else {
                                    selectList.add(Long.valueOf(dateInfo.timestamp));
                                }
                            }
                            // Refreshes the whole list because the highlight of every visible cell
                            // depends on selectList.
                            notifyDataSetChanged();
                            showView();
                        }
                    });
                    // Reset first because a recycled holder may still show another date's badge;
                    // only states 2 and 3 show one.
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

                    // The default look is restored before the selection check, for the same
                    // recycling reason.
                    holder.content1.setBackgroundResource(R.drawable.shape_transparent28);
                    holder.content1.setTextColor(0xFF252B2F);
                    // Selected cells get white text on a coloured background: orange for state 2,
                    // and blue for state 3 and every other selectable state.
                    if (selectList.contains(dateInfo.timestamp)) {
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
    }

    /**
     * Holds the views of either layout. Headers set only title1 and title2, days set only content1
     * and content2, so the other pair stays null.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView title1;
        TextView title2;
        TextView content1;
        TextView content2;

        public CalendarHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {
            // Looked up in both layouts; for day cells it is the view that receives the tap
            // listener.
            itemClick = (LinearLayout) convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                title1 = (TextView) convertView.findViewById(R.id.calendar_title1);
                title2 = (TextView) convertView.findViewById(R.id.calendar_title2);
            } else {
                content1 = (TextView) convertView.findViewById(R.id.calendar_content1);
                content2 = (TextView) convertView.findViewById(R.id.calendar_content2);
                // Width and height are changed on the existing params before the view is attached,
                // which makes each day label a square with sides of itemW.
                ViewGroup.LayoutParams layoutParams = content1.getLayoutParams();
                layoutParams.width = itemW;
                layoutParams.height = itemW;
            }
        }
    }

    /**
     * Sends the two ids and the joined dates. showLoading is matched by closeDialog on both
     * outcomes.
     */
    private void save(String goTime) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("personId", personId);
        map.put("goDate", goTime);
        HttpManager.getInstance(this).saveGoTime(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("保存成功");
                // Tells the caller that started this screen through open that the dates were
                // saved.
                setResult(1236);
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }
}
