/*
 * Shows a two-pane country picker: a left list of region categories fetched from the server, and a
 * right three-column grid of countries for the chosen category, grouped under letter headers.
 * Choosing a category stores its dictValue in belong. That value drives the country request, and
 * when it equals "0" it also puts recently viewed countries ahead of the grid rows. The letter
 * side bar scrolls the grid through map, which records where each header sits in rightList. The
 * history list is loaded from SharedpUtil as a JSON array and written back there, so it persists
 * across sessions.
 */
package com.soltelor.visat.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.visa.activities.CountrySearchActivity;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visa.views.LetterSideBar;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisaCategoryFragment extends BaseFragment {
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.country_letterll)
    LinearLayout country_letterll;
    @BindView(R.id.country_letter)
    LetterSideBar country_letter;
    @BindView(R.id.country_leftll)
    LinearLayout country_leftll;
    @BindView(R.id.country_left)
    ListView country_left;
    @BindView(R.id.country_rightll)
    LinearLayout country_rightll;
    @BindView(R.id.country_right)
    RecyclerView country_right;

    /**
     * Selected category value. It is null until the first category is chosen; "0" is the synthetic
     * all-countries entry, which also turns on the history rows.
     */
    String belong;
    /**
     * Category rows for the left list: index 0 is the synthetic entry added in initBelong,
     * followed by the server's entries in response order.
     */
    ArrayList<JSONObject> belongs = new ArrayList<>();
    /**
     * Recently viewed countries. When non-empty, index 0 is a header object and the later entries
     * are countries, newest at index 1. saveLocation persists the whole list, header included.
     */
    ArrayList<JSONObject> history = new ArrayList<>();
    /**
     * Country rows and letter header rows interleaved in sorted order, as built by initCountry.
     */
    ArrayList<JSONObject> rightList = new ArrayList<>();
    /**
     * Maps a letter to the index of its header row in rightList, not in the adapter; setLetter
     * adds the history offset itself.
     */
    HashMap<String, Integer> map = new HashMap<>();
    ArrayList<JSONObject> searchList = new ArrayList<>();

    LeftAdapter leftAdapter = new LeftAdapter();
    CountryAdapter adapter = new CountryAdapter();

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_visa_category;
    }

    private void initView() {
        search_tv.setOnClickListener(v -> CountrySearchActivity.open(mContext));
        cancel_tv.setOnClickListener(v -> getActivity().finish());

        // Touching a letter makes it the highlighted header and scrolls to it through setLetter.
        country_letter.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                adapter.setLetter(s);
            }
        });

        country_left.setAdapter(leftAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        // Headers span all three columns so each letter group starts on its own row; country cells
        // take one column each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        country_right.setLayoutManager(manager);
        country_right.setAdapter(adapter);
    }


    @Override
    protected void initViewsAndEvents(View view) {
        // initView runs first so the adapters exist before any data arrives. initLocation loads
        // history synchronously before initBelong starts the network request, so history rows are
        // ready when the first country list is shown.
        initView();
        initLocation();
        initBelong();
    }

    public void initLocation() {
        // Stored history is a JSON array of objects; non-object elements are skipped, and a parse
        // failure keeps whatever was added before it.
        String history_str = SharedpUtil.getString(KeyBean.user_country, "");
        if (!TextUtils.isEmpty(history_str)) {
            try {
                JSONArray jsonArray = new JSONArray(history_str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        history.add(jsonObject);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void saveLocation() {
        // An empty history is never written, so the stored copy is left as it was.
        if (history.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < history.size(); i++) {
                    jsonArray.put(history.get(i));
                }
                SharedpUtil.putString(KeyBean.user_country, jsonArray.toString());
            } catch (Exception e) {
            }
        }
    }

    public void initCountry() {
        // The request is filtered by the current belong value; a failed request is ignored and
        // leaves the grid as it was.
        HttpManager.getInstance(getActivity()).getCountrys(belong, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Clearing and notifying before parsing means a malformed response leaves the grid
                // empty rather than showing the previous category's countries.
                rightList.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        ArrayList<JSONObject> arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            // Names whose first character has no pinyin reading, such as Latin
                            // letters or digits, fall into the "#" group.
                            String pinyin = "#";
                            char name = jsonObject1.optString("name").charAt(0);
                            // pinyin4j returns readings with a tone digit, e.g. 中 gives "zhong1",
                            // so only the first letter is kept: "Z".
                            String[] m = PinyinHelper.toHanyuPinyinStringArray(name);
                            if (m != null && m.length > 0) {
                                pinyin = m[0];
                            }
                            String letter = pinyin.toUpperCase().substring(0, 1);
                            jsonObject1.put("letter", letter);
                            if (jsonObject1 != null) {
                                arrayList.add(jsonObject1);
                            }
                        }
                        // Sorts by letter only, with "@" before every letter and "#" after all of
                        // them; items sharing a letter keep server order because Collections.sort
                        // is stable.
                        Collections.sort(arrayList, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject o1, JSONObject o2) {
                                String letter1 = o1.optString("letter");
                                String letter2 = o2.optString("letter");
                                if (letter1.equals(letter2)) {
                                    return 0;
                                } else if (letter1.equals("@") || letter2.equals("#")) {
                                    return -1;
                                } else if (letter1.equals("#") || letter2.equals("@")) {
                                    return 1;
                                } else {
                                    return letter1.compareTo(letter2);
                                }
                            }
                        });

                        // Inserts a header before the first item of each letter. The header lands
                        // at index i and the original item shifts to i+1, where its letter is
                        // already in map, so it gets no second header. Example: [A1, A2, B1]
                        // becomes [A, A1, A2, B, B1] with map A→0, B→3.
                        map.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            JSONObject item = arrayList.get(i);
                            String key = item.optString("letter");
                            if (!map.containsKey(key)) {
                                CsUtil.e("添加前：" + arrayList.size());
                                try {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("name", key);
                                    jsonObject1.put("isHeader", true);
                                    arrayList.add(i, jsonObject1);
                                } catch (Exception e) {
                                }
                                CsUtil.e("添加后：" + arrayList.size());
                                map.put(key, i);
                            }
                        }
                        // rightList is replaced only after the whole list, headers included, is
                        // built.
                        rightList.clear();
                        rightList.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }


    public void initBelong() {
        // Requests the dictionary named visa_country_belong; its data array supplies the category
        // rows.
        HttpManager.getInstance(getActivity()).getBelongs("visa_country_belong", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // belongs is rebuilt only when data is non-empty, so an empty response
                        // keeps the previous categories.
                        belongs.clear();
                        // Synthetic first entry whose dictValue "0" stands for all countries;
                        // selecting it is what makes CountryAdapter show history rows.
                        JSONObject object = new JSONObject();
                        object.put("dict_sort", 0);
                        object.put("dictValue", "0");
                        object.put("dictLabel", "全部");
                        belongs.add(object);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            if (jsonObject1 != null) {
                                belongs.add(jsonObject1);
                            }
                        }
                        // Selecting index 0 sets belong to "0" and triggers the first country
                        // request.
                        leftAdapter.changeBelong(0);
                    }
                } catch (Exception e) {
                    CsUtil.e("出问题:" + e.getMessage());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Left category list. Rows are inflated fresh on every call instead of reusing convertView,
     * and the selected row is the one whose dictValue equals belong.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(parent.getContext(), R.layout.item_title_list, null);
            View itemClick = inflate.findViewById(R.id.itemClick);
            View title_line = inflate.findViewById(R.id.title_line);
            TextView title_text = inflate.findViewById(R.id.title_text);
            JSONObject object = belongs.get(position);
            String dictValue = object.optString("dictValue");
            title_text.setText(object.optString("dictLabel"));
            title_text.setSelected(false);
            title_line.setVisibility(View.INVISIBLE);
            // The selected row gets no click listener, so tapping it again does not refetch.
            if (dictValue.equals(belong)) {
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
            return inflate;
        }

        public void changeBelong(int position) {
            // Resets the side bar highlight to its first index before the new list loads.
            country_letter.setChooseIndex(0);
            if (belongs.size() > position) {
                JSONObject object = belongs.get(position);
                belong = object.optString("dictValue");
                // An empty dictValue still overwrites belong but skips both the request and the
                // redraw.
                if (!TextUtils.isEmpty(belong)) {
                    initCountry();
                    // Redraws the left list so the highlight and click listeners follow the new
                    // belong.
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Grid adapter over a combined list. When belong is "0" and history is non-empty, positions
     * below history.size() are history entries and later ones map to rightList at position -
     * history.size(); otherwise positions map straight to rightList.
     */
    public class CountryAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        /**
         * Letter whose header is drawn in the highlight color.
         */
        String current = "A";

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_list, parent, false);
                return new MyRecycleHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list, parent, false);
                return new MyRecycleHolder(viewType, view);
            }
        }

        /**
         * Uses the same position mapping as onBindViewHolder; history's index 0 is its header
         * object, so position 0 is a header in that layout.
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
         * Example: with belong "0", four history entries and map B→3, the grid scrolls to adapter
         * position 7. A letter with no header still becomes current but causes no scroll.
         */
        public void setLetter(String letter) {
            current = letter;
            if (map.containsKey(letter)) {
                Integer position = map.get(letter);
                country_right.smoothScrollToPosition(position + ("0".equals(belong) ? history.size() : 0));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (history.size() > 0 && "0".equals(belong)) {
                return rightList.size() + history.size();
            } else {
                return rightList.size();
            }
        }

        /**
         * Type 0 is a header built from item_text_list, type 1 a country cell built from
         * item_country_list.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return 0;
            }
            return 1;
        }


        @Override
        public void onBindViewHolder(MyRecycleHolder holder, final int position) {
            boolean isHistory = false;
            JSONObject object;
            if ("0".equals(belong) && history.size() > 0) {
                if (history.size() > position) {
                    isHistory = true;
                    object = history.get(position);
                } else {
                    object = rightList.get(position - history.size());
                }
            } else {
                object = rightList.get(position);
            }
            boolean isHeader = object.optBoolean("isHeader");
            String id = object.optString("id");
            String name = object.optString("name");
            if (isHeader) {
                holder.item_text.setText(name);
                if (name.equals(current)) {
                    holder.item_text.setTextColor(CsUtil.getColor(R.color.text_1D2088));
                } else {
                    holder.item_text.setTextColor(CsUtil.getColor(R.color.main_grad));
                }
            } else {
                holder.country_text.setText(name);
                holder.country_text.setTextSize(12);
                // History entries show their stored pic with white text; catalogue entries show a
                // placeholder shape and dark text.
                if (isHistory) {
                    holder.country_text.setTextColor(CsUtil.getColor(android.R.color.white));
                    GlideUtils.setRadius(object.optString("pic"), R.drawable.shape_transparent, holder.country_image);
                } else {
                    holder.country_text.setTextColor(CsUtil.getColor(R.color.main_dark));
                    Glide.with(mContext).load(R.drawable.shape_eee6).into(holder.country_image);
                }
                // temp, id and name are captured at bind time, so the listener acts on the row
                // this holder was bound to.
                JSONObject temp = object;
                holder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The first click into an empty history creates its header at index 0,
                            // so the list is shown and saved with its header.
                            if (history.size() < 1) {
                                JSONObject object = new JSONObject();
                                object.put("name", "最近浏览");
                                object.put("isHeader", true);
                                history.add(object);
                            } else if (history.size() > 7) {
                                history.remove(6);
                            }
                            // Duplicates are matched by name, and the header's own name takes part
                            // in the comparison.
                            boolean isAdd = true;
                            Iterator<JSONObject> iterator = history.iterator();
                            while (iterator.hasNext()) {
                                JSONObject object = iterator.next();
                                String name = temp.optString("name");
                                String _name = object.optString("name");
                                if (name.equals(_name)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                            if (isAdd) {
                                // New entries go to index 1, directly after the header, so the
                                // newest appears first.
                                history.add(1, temp);
                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        // Saving and navigation run even when the history update throws.
                        saveLocation();
                        VisaCountryActivity.toActivity(mContext, id, name);
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Holder for both view types. Only the fields of its own type are looked up and the others
     * stay null; onBindViewHolder touches only the matching ones.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getHolder(viewType, convertView);
        }

        TextView country_text;
        ImageView country_image;
        TextView item_text;
        LinearLayout itemClick;

        public void getHolder(int viewType, View convertView) {
            // itemClick is looked up for both layouts, but onBindViewHolder gives header rows no
            // listener.
            itemClick = convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                item_text = convertView.findViewById(R.id.item_text);
                item_text.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                country_image = convertView.findViewById(R.id.country_image);
                country_text = convertView.findViewById(R.id.country_text);
            }
        }
    }
}
