/*
 * Lets the user pick a place, either by browsing tabbed domestic and abroad fragments or by typing
 * into a search box that filters a country/state/city tree loaded from the city_code.json asset.
 * initViewsAndEvents first parses the asset and creates the result adapter, then builds the tabs,
 * and only then attaches listeners, because the listeners use that adapter. Typing toggles between
 * the tab area and the result list. Tapping a result or the search button turns a comma-joined
 * place string into an Area, posts it on the default EventBus and closes the screen.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.SearchAreaAdapter;
import com.soltelor.lvliao.fragment.AbroadAreaFragment;
import com.soltelor.lvliao.fragment.DomesticAreaFragment;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.CityBean;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.google.gson.reflect.TypeToken;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaSelectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView txtTittle;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout_rl)
    RelativeLayout tabLayoutRl;

    /**
     * Result buffer reused by every search: setSearch clears it, refills it and hands this same
     * list to the adapter.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Country tree parsed from the asset; if parsing yields null, setSearch returns without
     * changing any view.
     */
    private List<CityBean> cityBeans;
    private SearchAreaAdapter adapter;
    private List<String> titles;
    private List<Fragment> fragments;
    private DomesticAreaFragment fragment1;
    private AbroadAreaFragment fragment2;

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; with no "title" extra the
     * default title is shown.
     */
    public static void toActivity(Context mContext) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(mContext, AreaSelectActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * The type string travels as the "title" extra, which initView puts into the title view when
     * it is non-empty.
     */
    public static void toActivity(Context mContext, String type) {
        if (ClickUtils.isFastClickShort()) {
            Intent intent = new Intent();
            intent.setClass(mContext, AreaSelectActivity.class);
            intent.putExtra("title", type);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_area_select1;
    }

    /**
     * initData must run before setListener, because setListener registers the click listener on
     * the adapter that initData creates.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();

        initView();

        setListener();
    }

    /**
     * getJson returns an empty or partial string if the asset cannot be read, so cityBeans can be
     * null here.
     */
    private void initData() {
        String json = getJson("city_code.json", mContext);
        Type listType = new TypeToken<List<CityBean>>() {
        }.getType();
        cityBeans = GsonUtil.getGson().fromJson(json, listType);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAreaAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void setListener() {
        searchEt.addTextChangedListener(mTextWatcher);

        adapter.setOnItemClickListener((adapter, view, position) -> {

            // Items are the comma-joined place strings built by setSearch, such as
            // "country,state,city".
            String data = (String) adapter.getData().get(position);
            List<String> area = CommonUtil.getList(data);

            Area area1;
            // With three or more parts the first three fill the Area; with two parts the middle
            // argument is left empty, so "A,C" becomes Area("A", "", "C"); with one part only the
            // first argument is filled.
            if (area.size() > 2) {
                area1 = new Area(area.get(0), area.get(1), area.get(2));
            } else if (area.size() > 1) {
                area1 = new Area(area.get(0), "", area.get(1));
            } else {
                area1 = new Area(area.get(0), "", "");
            }
            // Subscribers receive the chosen Area before this screen finishes.
            EventBus.getDefault().post(area1);
            finish();
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box brings the tabs back and hides the result list; any other text runs
            // a new search.
            if (TextUtils.isEmpty(s)) {
                tabLayoutRl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                setSearch();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds display strings for every country, state or city whose name contains the trimmed key,
     * each prefixed by its parents. For example, with key "C" and a country "A" holding state "S"
     * with city "C", the list gains "A,S,C". The tab area is hidden before filtering, and the
     * adapter is refreshed once at the end.
     */
    private void setSearch() {
        if (cityBeans == null) {
            return;
        }

        try {
            tabLayoutRl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            String searchKey = searchEt.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey)) {
                if (cityBeans != null) {
                    stringList.clear();
                    for (CityBean cityBean : cityBeans) {
                        String zh = cityBean.getZh();
                        // A country is listed by name when its name contains the key.
                        if (zh.contains(searchKey)) {
                            stringList.add(zh);
                            // Only an exact country match also lists every place under it: a state
                            // with no cities as "country,state", and each city as
                            // "country,state,city", or "country,city" when the state name is
                            // empty.
                            if (zh.equals(searchKey)) {
                                for (CityBean.StatesBean statesBean : cityBean.getStates()) {
                                    List<CityBean.StatesBean.CitysBean> citys = statesBean.getCitys();
                                    if (citys.size() == 0 && !TextUtils.isEmpty(statesBean.getName())) {
                                        stringList.add(zh + "," + statesBean.getName());
                                        continue;
                                    }
                                    for (CityBean.StatesBean.CitysBean citysBean : citys) {
                                        if (TextUtils.isEmpty(statesBean.getName())) {
                                            stringList.add(zh + "," + citysBean.getName());
                                        } else {
                                            stringList.add(zh + "," + statesBean.getName() + "," + citysBean.getName());
                                        }
                                    }
                                }
                            }

                        }
                        // This pass runs for every country, whether its own name matched or not,
                        // and adds states and cities whose names contain the key. After an exact
                        // country match, a place whose name also contains the key can therefore
                        // appear twice.
                        for (CityBean.StatesBean statesBean : cityBean.getStates()) {
                            String name = statesBean.getName();
                            List<CityBean.StatesBean.CitysBean> citys = statesBean.getCitys();
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains(searchKey)) {
                                    stringList.add(zh + "," + name);
                                }
                            }
                            for (CityBean.StatesBean.CitysBean citysBean : citys) {
                                String name1 = citysBean.getName();
                                if (!TextUtils.isEmpty(name1))
                                    if (name1.contains(searchKey)) {
                                        if (!TextUtils.isEmpty(name)) {
                                            stringList.add(zh + "," + name + "," + name1);
                                        } else {
                                            stringList.add(zh + "," + name1);
                                        }
                                    }
                            }
                        }
                    }
                    // The adapter gets the same stringList instance, which is cleared again on the
                    // next keystroke.
                    adapter.setNewData(stringList);
                }
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        String title = "";
        try {
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the built-in default title when no "title" extra is present or it is
        // empty.
        txtTittle.setText(TextUtils.isEmpty(title) ? "出发地选择" : title);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("国内");
        titles.add("国外");
        fragment1 = new DomesticAreaFragment();
        fragment2 = new AbroadAreaFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both tab fragments alive instead of recreating them when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }


    @OnClick({R.id.back_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.search_tv:
                // The search button accepts free text, so the typed key goes through the same
                // split-and-map rule as a tapped result without being checked against the country
                // list.
                String searchKey = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    showMessage("地址不能为空");

                } else {
                    Area area;
                    List<String> area1 = CommonUtil.getList(searchKey);
                    if (area1.size() > 2) {
                        area = new Area(area1.get(0), area1.get(1), area1.get(2));
                    } else if (area1.size() > 1) {
                        area = new Area(area1.get(0), "", area1.get(1));
                    } else {
                        area = new Area(area1.get(0), "", "");
                    }
                    EventBus.getDefault().post(area);
                    finish();

                }
                break;
        }
    }

    /**
     * Reads a text asset line by line. Line breaks are dropped because readLine strips them and
     * the lines are appended back to back, which leaves JSON content unchanged in meaning. On an
     * IOException the stack trace is printed and whatever was read so far, possibly an empty
     * string, is returned.
     */
    public static String getJson(String fileName, Context context) {
        // 获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        // 通过管理器打开文件并读取
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
