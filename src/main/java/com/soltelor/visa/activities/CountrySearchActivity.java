/*
 * Shows a country search screen that switches one RecyclerView between two states. When there are
 * no results, the list holds a single panel of hot keywords from the server and locally saved
 * search history. After a search, it holds a header row followed by the country rows that were
 * returned. A search can start from the keyboard's search action or from a tapped keyword chip,
 * and `initCountry` runs it. The shared `rightList`, `hot` and `history` lists drive the adapter,
 * and `isLoading` stops a second search or a list reset while a request is in flight.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visa.views.FlowLayout;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results live in `rightList`, and the adapter reads it directly; an empty `rightList`
 * means "show the keyword panel" rather than "show nothing".
 */
public class CountrySearchActivity extends BaseActivity {
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.country_rightll)
    LinearLayout country_rightll;
    @BindView(R.id.country_right)
    RecyclerView country_right;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Set by `initCountry` before its request and cleared in both callbacks; while true, new
     * searches and clearing of `rightList` are skipped.
     */
    private boolean isLoading;
    private String keywords = "";
    /**
     * `hot` is refilled from the server on each `initData` success; `history` is loaded from
     * preferences in `initLocation` and written back through `saveLocation` after every change.
     */
    ArrayList<String> hot = new ArrayList<>(), history = new ArrayList<>();
    /**
     * Holds one synthetic header object followed by the server's country objects, each read with
     * `optString` for "id", "name", "nameEnglish" and "pic".
     */
    ArrayList<JSONObject> rightList = new ArrayList<>();
    CountryAdapter adapter = new CountryAdapter();

    public static void open(Context context) {
        context.startActivity(new Intent(context, CountrySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_search);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // `initLocation` runs synchronously here, before the list is first laid out, so the first
        // bind of the panel already sees saved history; hot keywords arrive later and trigger
        // their own refresh.
        initView();
        initLocation();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        cancelTv.setOnClickListener(v -> {
            finish();
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text is stored in `keywords`; blank input or an active request means
                // no search is sent, but the keyboard is still hidden.
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords) && !isLoading)
                    initCountry(keywords);
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false lets the editor's default action handling still run after this
            // listener.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Emptying the box, whether by typing or through the clear icon, drops the results
                // so the adapter falls back to the keyword panel, unless a request is still
                // running.
                if ("".equals(arg0.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading) {
                        rightList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClear.setOnClickListener(view -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                rightList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        // A single-column grid, so every row spans the full width whether or not it is a header.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        country_right.setLayoutManager(manager);
        country_right.setAdapter(adapter);
    }

    public void showView() {
        adapter.notifyDataSetChanged();
    }

    //local
    public void initLocation() {
        // History is stored as a JSON array string; a missing or unparsable value leaves `history`
        // empty, and entries are appended, so calling this twice would duplicate them.
        String historys = SharedpUtil.getString(KeyBean.user_search, "");
        if (!TextUtils.isEmpty(historys)) {
            try {
                JSONArray stores = new JSONArray(historys);
                for (int i = 0; i < stores.length(); i++) {
                    String shop = stores.optString(i);
                    if (shop != null)
                        history.add(shop);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rewrites the whole array from `history` in order, overwriting the stored value; list order
     * is insertion order from `initCountry`.
     */
    public void saveLocation() {
        try {
            JSONArray stores = new JSONArray();
            for (int i = 0; i < history.size(); i++) {
                stores.put(history.get(i));
            }
            SharedpUtil.putString(KeyBean.user_search, stores.toString());
        } catch (Exception e) {
        }
    }

    @Override
    protected void setPresenter() {
    }

    //init
    private void initData() {
        // The hot list is fetched once per screen creation; its response is expected to hold a
        // "data" array of objects with a "keywords" string.
        HttpManager.getInstance(this).getHotList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                JSONObject datas = null;
                try {
                    datas = new JSONObject(result);
                    JSONArray datasArray = datas.optJSONArray("data");
                    if (datasArray != null) {
                        // `hot` is cleared only when a "data" array is present, so a response
                        // without one keeps the previous keywords.
                        hot.clear();
                        for (int i = 0; i < datasArray.length(); i++) {
                            JSONObject obj = datasArray.optJSONObject(i);
                            String keywords = obj.optString("keywords");
                            if (!TextUtils.isEmpty(keywords))
                                hot.add(keywords);
                        }
                        // Refreshes the panel if it is showing; when results are displayed, only
                        // the hidden `hot` list changes.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                CountrySearchActivity.this.showToast(errorMsg);
            }
        });
    }

    /**
     * Three view types: 0 is the header row, 1 is a country row, and 2 is the keyword panel used
     * only while `rightList` is empty.
     */
    public class CountryAdapter extends RecyclerView.Adapter<MyRecycleHolder> {
        /**
         * Delete mode for history chips, shared by every chip built in `setFlow` and toggled by
         * the panel's buttons; it is reset whenever history becomes empty.
         */
        boolean isDelete = false;

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_list, parent, false);
                return new MyRecycleHolder(viewType, view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list_s, parent, false);
                return new MyRecycleHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_country, parent, false);
                return new MyRecycleHolder(viewType, view);
            }
        }

        /**
         * With no results the single panel row counts as a header; otherwise the flag comes from
         * the row's "isHeader" value, which only the synthetic first row sets.
         */
        boolean isHeader(int pos) {
            if (rightList.size() < 1)
                return true;
            JSONObject data = rightList.get(pos);
            return data.optBoolean("isHeader");
        }

        @Override
        public int getItemCount() {
            // Example: an empty `rightList` gives 1 row of type 2; a search with 2 matches gives 3
            // rows, typed 0, 1, 1.
            if (rightList.size() < 1)
                return 1;
            return rightList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (rightList.size() < 1)
                return 2;
            return isHeader(position) ? 0 : 1;
        }

        public void setFlow(FlowLayout flow, String text, boolean show) {
            // Blank keywords produce no chip; `text` must be non-null, because `trim` is called on
            // it.
            if (TextUtils.isEmpty(text.trim()))
                return;
            View v = View.inflate(flow.getContext(), R.layout.item_flow, null);
            TextView textView = v.findViewById(R.id.textView);
            ImageView delete = v.findViewById(R.id.flow_delete);
            textView.setText(text);
            // In delete mode, chips get a delete handler and no search-on-tap handler, so tapping
            // a history chip's text does nothing until delete mode ends.
            if (isDelete) {
                if (show)
                    delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `remove(Object)` drops the first matching entry, then the change is
                        // saved and the panel is rebuilt from the shortened list.
                        history.remove(text);
                        saveLocation();
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                delete.setVisibility(View.GONE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the search before filling the box; the non-empty text keeps the
                        // clear icon visible and does not reset results, and `keywords` is left
                        // unchanged.
                        initCountry(text);
                        searchEt.setText(text);
                        searchEt.setSelection(text.length());
                    }
                });
            }
            flow.addView(v);
        }

        @Override
        public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
            JSONObject data;
            // Each bind hides every control and removes all chips first, because the holder is
            // reused and chips would otherwise pile up on every refresh.
            if (rightList.size() < 1) {
                holder.search_hotll.setVisibility(View.GONE);
                holder.search_hisll.setVisibility(View.GONE);
                holder.search_delete.setVisibility(View.GONE);
                holder.search_deleteall.setVisibility(View.GONE);
                holder.search_over.setVisibility(View.GONE);
                holder.search_hot.removeAllViews();
                holder.search_his.removeAllViews();
                if (hot.size() > 0) {
                    holder.search_hotll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < hot.size(); i++) {
                        setFlow(holder.search_hot, hot.get(i), false);
                    }
                }
                // When history is empty, delete mode is switched off, so the panel shows the plain
                // delete button again once entries return.
                if (history.size() > 0) {
                    holder.search_hisll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.size(); i++) {
                        setFlow(holder.search_his, history.get(i), true);
                    }
                } else
                    isDelete = false;
                //删除
                if (isDelete) {
                    // In delete mode the panel offers "delete all", which wipes and saves history,
                    // and "done", which only leaves the mode; outside it, a single button enters
                    // the mode.
                    holder.search_deleteall.setVisibility(View.VISIBLE);
                    holder.search_over.setVisibility(View.VISIBLE);
                    holder.search_deleteall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            history.clear();
                            saveLocation();
                            isDelete = false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                    holder.search_over.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isDelete = false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.search_delete.setVisibility(View.VISIBLE);
                    holder.search_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isDelete = true;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Only the fields of the holder that match this row's view type were looked up, so
                // header rows touch `item_text` alone and country rows touch only the country
                // views.
                data = rightList.get(position);
                boolean isHeader = data.optBoolean("isHeader");
                final String id = data.optString("id");
                final String name = data.optString("name");
                String nameEnglish = data.optString("nameEnglish");
                if (isHeader) {
                    holder.item_text.setText(name);
                } else {
                    // The English name goes on a second line only when the server supplied a
                    // non-empty "nameEnglish"; `optString` returns an empty string for a missing
                    // key.
                    if (TextUtils.isEmpty(nameEnglish))
                        holder.country_text.setText(name);
                    else
                        holder.country_text.setText(name + "\n" + nameEnglish);
                    GlideUtils.setRadius(data.optString("pic"), R.drawable.shape_transparent, holder.country_image);
                    holder.itemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the country detail screen with the row's "id" and "name",
                            // captured when the row was bound.
                            VisaCountryActivity.toActivity(CountrySearchActivity.this, id, name);
                        }
                    });
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Fields are filled according to the view type, and those belonging to the other types stay
     * null; `itemClick` is looked up for every type.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        LinearLayout search_hotll, search_hisll;
        FlowLayout search_hot, search_his;
        TextView search_delete, search_deleteall, search_over;
        TextView item_text;
        ImageView country_image;
        TextView country_text;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getHolder(viewType, convertView);
        }

        public void getHolder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            if (viewType == 0) {
                item_text = convertView.findViewById(R.id.item_text);
                item_text.setGravity(Gravity.CENTER_VERTICAL);
            } else if (viewType == 1) {
                country_image = convertView.findViewById(R.id.country_image);
                country_text = convertView.findViewById(R.id.country_text);
                // Each country row's text view is given a fixed height taken from a library
                // dimension resource; the cast requires its parent to be a `FrameLayout`.
                FrameLayout.LayoutParams textviews = (FrameLayout.LayoutParams) country_text.getLayoutParams();
                textviews.height = (int) CsUtil.getDimension(com.tellerex.yyblib.R.dimen.dp_130);
                country_text.setLayoutParams(textviews);
            } else {
                search_hotll = convertView.findViewById(R.id.search_hotll);
                search_hot = convertView.findViewById(R.id.search_hot);
                search_hisll = convertView.findViewById(R.id.search_hisll);
                search_his = convertView.findViewById(R.id.search_his);
                search_delete = convertView.findViewById(R.id.search_delete);
                search_deleteall = convertView.findViewById(R.id.search_deleteall);
                search_over = convertView.findViewById(R.id.search_over);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on a touch-down, before normal dispatch; `EditTextUtil` decides from the
        // focused view and the event whether the keyboard should close, and the touch is still
        // passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Replaces `rightList` with the results for `destinationName`, shows a loading dialog until a
     * reply arrives, and records a successful, non-empty search in history.
     */
    public void initCountry(final String destinationName) {
        showLoading();
        isLoading = true;
        HttpManager.getInstance(this).getCountryByName(destinationName, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The flag is cleared and the old results dropped before parsing, so any reply
                // ends the loading state and leaves no earlier results.
                isLoading = false;
                rightList.clear();
                try {
                    JSONObject tempDatas = new JSONObject(result);
                    JSONArray tempData = tempDatas.optJSONArray("data");
                    // A non-empty "data" array gives a header object at index 0 and then each
                    // non-null country object; an empty or missing array leaves `rightList` empty,
                    // so the keyword panel returns.
                    if (tempData != null && tempData.length() > 0) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("name", "目的地");
                            object.put("isHeader", true);
                            rightList.add(0, object);
                        } catch (Exception ex) {
                        }
                        for (int i = 0; i < tempData.length(); i++) {
                            JSONObject data = tempData.optJSONObject(i);
                            if (data != null)
                                rightList.add(data);
                        }
                        // Only searches that found countries are remembered, and a name already in
                        // history is not added a second time. For example, searching the same name
                        // twice leaves one entry.
                        if (!history.contains(destinationName)) {
                            history.add(destinationName);
                            saveLocation();
                        }
                        showView();
                    } else {
                        // Shows a toast with a fixed message when nothing matched, then refreshes
                        // so the keyword panel replaces the cleared results.
                        showToast("暂无目的地");
                        showView();
                    }
                    closeDialog();
                } catch (Exception e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure, the previous `rightList` is kept unchanged and no toast is shown,
                // unlike a failed hot-keyword request.
                closeDialog();
                isLoading = false;
            }
        });
    }
}
