/*
 * Shows a two-pane destination picker: the left list holds region categories fetched from the
 * server, and the right grid lists the chosen category's countries grouped under initial-letter
 * headers. Startup runs initView, then initLocation to reload saved recent picks, then initBelong,
 * whose success callback selects the added "全部" entry and so triggers initCountry. belongs,
 * history, rightList, map and the belong field are shared by both adapters. When belong is "0",
 * the grid shows the history rows before rightList, and every position lookup is offset by
 * history.size(). Tapping a country records it in history, saves it and opens the country page.
 */
package com.soltelor.visa.activities;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visa.views.LetterSideBar;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountrysActivity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.country_search_text)
    TextView country_search_text;
    @BindView(R.id.country_search)
    EditText country_search;
    @BindView(R.id.country_cancel)
    TextView country_cancel;

    @BindView(R.id.country_leftll)
    LinearLayout country_leftll;
    @BindView(R.id.country_left)
    ListView country_left;

    @BindView(R.id.country_rightll)
    LinearLayout country_rightll;
    @BindView(R.id.country_right)
    RecyclerView country_right;
    @BindView(R.id.country_letterll)
    LinearLayout country_letterll;
    @BindView(R.id.country_letter)
    LetterSideBar country_letter;

    /**
     * Category dictionary entries for the left list; after each successful load, index 0 is the
     * added "全部" item whose dictValue is "0".
     */
    ArrayList<JSONObject> belongs = new ArrayList<>();
    /**
     * Recent picks, stored as a JSON array in shared preferences. Entries added by a click start
     * with a "最近浏览" header object, and newer picks are inserted just after it.
     */
    ArrayList<JSONObject> history = new ArrayList<>();
    /**
     * Grid rows for the current category: country objects interleaved with letter header objects
     * that carry isHeader true.
     */
    ArrayList<JSONObject> rightList = new ArrayList<>();

    /**
     * Maps each initial letter to the index of its header within rightList, not counting history
     * rows; setLetter adds that offset when history is shown.
     */
    HashMap<String, Integer> map = new HashMap<>();
    ArrayList<JSONObject> searchList = new ArrayList<>();


    LeftAdapter leftAdapter = new LeftAdapter();
    CountryAdapter adapter = new CountryAdapter();

    /**
     * Starts this screen with no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CountrysActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrys);
        // Binding must come before initView, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        initView();
        initLocation();
        initBelong();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titlebar_text.setText("全部目的地");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);

        titlebar_left.setOnClickListener(this);
        country_search_text.setOnClickListener(this);
        country_cancel.setOnClickListener(this);
        country_search.addTextChangedListener(new EmojiTextWatcher(country_search));
        // Touching a letter on the side bar hands it to the grid adapter, which highlights and
        // scrolls to that letter's header.
        country_letter.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                adapter.setLetter(s);
            }
        });

        country_left.setAdapter(leftAdapter);
        // Three columns per row. Header rows span the whole row, so each letter group starts on a
        // new line, while each country cell takes one column.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        country_right.setLayoutManager(manager);
        country_right.setAdapter(adapter);
    }

    /**
     * Reloads the picks written by saveLocation. Entries that are not objects are skipped, and a
     * parse error keeps whatever was read before it.
     */
    public void initLocation() {
        String jsonStr = SharedpUtil.getString(KeyBean.user_country, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        history.add(object);
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Overwrites the stored value with the whole history list, header included. An empty list
     * writes nothing, so the earlier stored value stays.
     */
    public void saveLocation() {
        if (history.size() > 0) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < history.size(); i++) {
                    array.put(history.get(i));
                }
                SharedpUtil.putString(KeyBean.user_country, array.toString());
            } catch (Exception e) {

            }
        }
    }

    String belong;

    /**
     * Fetches the category dictionary. A non-empty data array rebuilds belongs with "全部" first and
     * selects entry 0, which loads its countries. A missing or empty array keeps the old list and
     * loads nothing.
     */
    public void initBelong() {
        HttpManager.getInstance(CountrysActivity.this).getBelongs("visa_country_belong", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        belongs.clear();
                        JSONObject s0 = new JSONObject();
                        s0.put("dict_sort", 0);
                        s0.put("dictValue", "0");
                        s0.put("dictLabel", "全部");
                        belongs.add(s0);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject belong = jsonArray.optJSONObject(i);
                            if (belong != null) {
                                belongs.add(belong);
                            }
                        }
                        leftAdapter.changeBelong(0);
                    }

                } catch (Exception e) {
                    CsUtil.e("出问题:" + e.getMessage());
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure only the server's message is shown; belongs and the grid stay as they
                // were.
                showToast(errorMsg);
            }
        });
    }

    /**
     * Loads countries for belong and rebuilds rightList. Each country gets a letter, the list is
     * sorted by letter, and a header object is inserted before each letter group. The grid is
     * cleared before parsing, so empty data leaves it empty, and an exception anywhere (an empty
     * name at charAt(0), for one) silently drops the whole list.
     */
    public void initCountry() {
        showLoading();
        HttpManager.getInstance(this).getCountrys(belong, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                rightList.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        runOnMainUi(new Runnable() {
                            @Override
                            public void run() {
                                // The count is the raw number of entries returned by the server,
                                // before headers are added.
                                country_search_text.setHint("请输入搜索目的地，已收录" + jsonArray.length() + "个");
                                country_search.setHint("请输入搜索目的地，已收录" + jsonArray.length() + "个");
                            }
                        });

                        ArrayList<JSONObject> countryList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject country = jsonArray.optJSONObject(i);
                            String name = country.optString("name");
                            // The letter comes from the first pinyin reading of the first
                            // character; for example, a reading "mei3" gives "M". A character with
                            // no reading keeps "#".
                            char ch = name.charAt(0);//取得第0个字符
                            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch); //将字符转为拼音数组
                            String s = "#"; //定义取得首字拼音字母
                            if (pinyins != null && pinyins.length > 0) {
                                s = pinyins[0];
                            }
                            country.put("letter", s.toUpperCase().substring(0, 1)); //加入拼音字母
                            if (country != null) {
                                countryList.add(country);
                            }
                        }

                        // "@" sorts before everything, "#" after everything, and other letters
                        // sort alphabetically. Equal letters compare as 0, and Collections.sort is
                        // stable, so countries keep server order within a letter.
                        Collections.sort(countryList, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject o1, JSONObject o2) {
                                String letter1 = o1.optString("letter");
                                String letter2 = o2.optString("letter");
                                if (letter1.equals(letter2)) {
                                    return 0;
                                } else if ("@".equals(letter1) || "#".equals(letter2)) {
                                    return -1; // @排在前面，#排在后面
                                } else if ("#".equals(letter1) || "@".equals(letter2)) {
                                    return 1;
                                } else {
                                    // 按照英文字母排序
                                    return letter1.compareTo(letter2);
                                }
                            }
                        });

                        // Inserts a header before the first country of each letter. The loop reads
                        // countryList.size() on every pass, so it covers the grown list. For
                        // example, [A1, A2, B1] becomes [hA, A1, A2, B1] with A→0, then [hA, A1,
                        // A2, hB, B1] with B→3. After an insertion the next index is the same
                        // country again, and its letter is already in map.
                        map.clear();
                        for (int index = 0; index < countryList.size(); index++) {
                            JSONObject countrs1 = countryList.get(index);
                            String letter1 = countrs1.optString("letter");
                            if (!map.containsKey(letter1)) {
                                CsUtil.e("添加前：" + countryList.size());
                                try {
                                    JSONObject header = new JSONObject();
                                    header.put("name", letter1);
                                    header.put("isHeader", true);
                                    countryList.add(index, header);
                                } catch (Exception e) {

                                }
                                CsUtil.e("添加后：" + countryList.size());
                                map.put(letter1, index);
                            }
                        }
                        // rightList is replaced only once the list is complete.
                        rightList.clear();
                        rightList.addAll(countryList);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, using the window token of the status view.
        InputMethodManager i = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        i.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()){
            // Cancel brings back the browse layout: it shows the search prompt, the category
            // column and the side bar, and hides the edit field and itself.
            case R.id.country_cancel:
                country_search_text.setVisibility(View.VISIBLE);
                country_search.setVisibility(View.GONE);
                country_leftll.setVisibility(View.VISIBLE);
                country_letterll.setVisibility(View.VISIBLE);
                country_cancel.setVisibility(View.GONE);
                break;
            case R.id.country_search_text:
                // Searching happens on a separate screen, not in this grid.
                CountrySearchActivity.open(this);
                break;
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Left column adapter over belongs; the row whose dictValue equals belong is shown as
     * selected.
     */
    public class LeftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return belongs.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is ignored, so no click
            // listener carries over from a reused row.
            convertView = View.inflate(parent.getContext(), R.layout.item_title_list, null);
            View itemClick = convertView.findViewById(R.id.itemClick);
            View title_line = convertView.findViewById(R.id.title_line);
            TextView title_text = convertView.findViewById(R.id.title_text);

            JSONObject belongs1 = belongs.get(position);
            String key = belongs1.optString("dictValue");
            title_text.setText(belongs1.optString("dictLabel"));
            title_text.setSelected(false);
            title_line.setVisibility(View.INVISIBLE);
            // Only unselected rows get a click listener, so tapping the current category does not
            // reload it.
            if (key.equals(belong)) {
                title_line.setVisibility(View.VISIBLE);
                title_text.setSelected(true);
                itemClick.setBackgroundResource(android.R.color.white);
            } else {
                itemClick.setBackgroundResource(android.R.color.transparent);
                itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeBelong(position);
                    }
                });
            }
            return convertView;
        }

        /**
         * Selects the category at position: it resets the side bar index, stores its dictValue in
         * belong, reloads countries and redraws this list. An out-of-range position changes
         * nothing. An empty dictValue still replaces belong but triggers no reload or redraw.
         */
        public void changeBelong(int position) {
            country_letter.setChooseIndex(0);
            if (belongs.size() > position) {
                JSONObject belongs1 = belongs.get(position);
                belong = belongs1.optString("dictValue");
                if (!TextUtils.isEmpty(belong)) {
                    initCountry();
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Grid adapter. View type 0 is a header (a letter or the history title) and type 1 is a
     * country cell. Positions map to history or rightList as in isHeader.
     */
    public class CountryAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        /**
         * Letter whose header is drawn in the highlight colour; it starts as "A" before any side
         * bar touch.
         */
        String current = "A";

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View item_top =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_list, parent, false);
                MyRecycleHolder myViewHolder = new MyRecycleHolder(viewType, item_top);
                return myViewHolder;
            } else {
                View item_top =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list, parent, false);
                MyRecycleHolder myViewHolder = new MyRecycleHolder(viewType, item_top);
                return myViewHolder;
            }
        }

        /**
         * Example: with belong "0" and three history entries, position 2 reads history[2] and
         * position 5 reads rightList[2]. With any other belong, or with empty history, positions
         * index rightList directly.
         */
        boolean isHeader(int position) {
            if ("0".equals(belong) && history.size() > 0) {
                if (history.size() > position) {
                    return history.get(position).optBoolean("isHeader");
                } else {
                    return rightList.get(position - history.size()).optBoolean("isHeader");
                }
            } else {
                return rightList.get(position).optBoolean("isHeader");
            }
        }

        /**
         * Scrolls to the letter's header, past any history rows, and redraws everything, so the
         * header colours follow the new letter. A letter with no countries only changes the
         * highlight.
         */
        public void setLetter(String letter) {
            current = letter;
            if (map.containsKey(letter)) {
                Integer integer = map.get(letter);
                if ("0".equals(belong) && history.size() > 0) {
                    integer += history.size();
                }
                country_right.smoothScrollToPosition(integer);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // History rows are counted only under the "全部" category.
            if (history.size() > 0 && "0".equals(belong)) {
                return rightList.size() + history.size();
            }
            return rightList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(final MyRecycleHolder holder, int i) {
            JSONObject languagebean;
            boolean is_history = false;
            if ("0".equals(belong) && history.size() > 0) {
                if (history.size() > i) {
                    is_history = true;
                    languagebean = history.get(i);
                } else {
                    languagebean = rightList.get(i - history.size());
                }
            } else {
                languagebean = rightList.get(i);
            }
            boolean isHeader = languagebean.optBoolean("isHeader");
            String id = languagebean.optString("id");
            String name = languagebean.optString("name");
            // Headers show their name, and only the one equal to current gets the main_titlebar
            // colour.
            if (isHeader) {
                holder.item_text.setText(name);
                if (name.equals(current)) {
                    holder.item_text.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                } else {
                    holder.item_text.setTextColor(CsUtil.getColor(R.color.main_grad));
                }
            } else {
                holder.country_text.setText(name);
                holder.country_text.setTextSize(12);

                // History cells load their saved "pic" with rounded corners and white text; other
                // cells show a fixed placeholder shape and dark text.
                if (is_history) {
                    holder.country_text.setTextColor(CsUtil.getColor(android.R.color.white));
                    GlideUtils.setRadius(languagebean.optString("pic"), R.drawable.shape_transparent, holder.country_image);
                } else {
                    holder.country_text.setTextColor(CsUtil.getColor(R.color.main_dark));
                    Glide.with(getApplication()).load(R.drawable.shape_eee6).into(holder.country_image);
                }

                holder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the pick. The first pick adds the "最近浏览" header at index 0. Once
                        // the list holds more than seven entries, index 6 is removed first, so it
                        // stays at eight at most. The pick goes in at index 1 unless an entry with
                        // the same name already exists.
                        try {
                            int has = 1;
                            if (history.size() < 1) {
                                JSONObject header = new JSONObject();
                                header.put("name", "最近浏览");
                                header.put("isHeader", true);
                                history.add(header);
                            } else if (history.size() > 7) {
                                history.remove(6);
                            }
                            for (JSONObject history1 : history) {
                                if (languagebean.optString("name").equals(history1.optString("name"))) {
                                    has = 0;
                                    break;
                                }
                            }
                            if (has == 1) {
                                history.add(1, languagebean);
                            }
                            notifyDataSetChanged();

                        } catch (Exception e) {

                        }
                        // Saving and navigation run even if the history update threw.
                        saveLocation();
                        VisaCountryActivity.toActivity(CountrysActivity.this, id, name);
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    @Override
    protected void setPresenter() {

    }


    /**
     * Holder for both view types. Only the fields for its own type are looked up, so item_text
     * stays null in country holders, and country_image and country_text stay null in header
     * holders.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView item_text;   // 文本
        ImageView country_image;
        TextView country_text;

        public MyRecycleHolder(int viewType, View itemView) {
            super(itemView);
            getHolder(viewType, itemView);
        }

        public void getHolder(int viewType, View itemView) {
            // itemClick is looked up for both types, though only country cells attach a listener
            // to it.
            itemClick = itemView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                item_text = (TextView) itemView.findViewById(R.id.item_text);
                item_text.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                country_image = itemView.findViewById(R.id.country_image);
                country_text = itemView.findViewById(R.id.country_text);
            }
        }
    }
}
