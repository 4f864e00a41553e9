/*
 * Lets the user pick a state or city of one country from a list passed in the launching Intent,
 * with a search box that filters that list. The adapter's flag sets the level shown: 1 is the
 * state list and 2 is the cities of one state. Back at level 2 returns to level 1 instead of
 * leaving. A pick is stamped with the country and posted on EventBus. It is then appended to the
 * search history, which is read from SPUtils before the view is built and written back, and the
 * screen closes.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CityAdapter;
import com.soltelor.lvliao.model.CityBean;
import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_view)
    View areaView;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView txtTittle;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Country name from the "zh" extra. It is shown in countryTv and set on every picked area
     * before that area is posted.
     */
    private String zh;
    private CityAdapter ad;
    /**
     * Search history. It is replaced in initViewsAndEvents by the parsed "SearchRecord" value,
     * each pick appends one entry, and the whole list is then written back.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Full list from the Intent, kept unchanged so that blank search text can restore it with
     * setNewData.
     */
    private List<CityBean.StatesBean> states;

    /**
     * Launches with the country name and its states, only when ClickUtils.isFastClick() returns
     * true. The list is cast to Serializable for putExtra, so a list type that is not Serializable
     * throws ClassCastException here.
     */
    public static void selectCity(Context mContext, String country, List<CityBean.StatesBean> data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("zh", country);
            intent.putExtra("data", (Serializable) data);
            mContext.startActivity(intent);
        }
    }

    /**
     * Also passes a city name and a flag. When the flag is true, initView opens straight on the
     * state with that name, at the city level.
     */
    public static void selectCity(Context mContext, String country, List<CityBean.StatesBean> data, String city, boolean selectState) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("zh", country);
            intent.putExtra("data", (Serializable) data);
            intent.putExtra("cityName", city);// 城市名称
            intent.putExtra("isDomestic", selectState);// 是否在国内搜索城市展示省列表还是展示全部列表
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 防止软键盘遮挡输入框
        // History must be loaded before initView, because the result listener set there appends to
        // this list.
        list = CommonUtil.getList(SPUtils.getInstance().getString("SearchRecord"));
        initView();
    }


    private void initView() {
        txtTittle.setText("出发地选择");
        zh = getIntent().getStringExtra("zh");
        String cityName = getIntent().getStringExtra("cityName");// 城市名称
        boolean selectState = getIntent().getBooleanExtra("isDomestic", false);// 是否在国内搜索城市展示省列表还是展示全部列表
        countryTv.setText(zh);
        states = (List<CityBean.StatesBean>) getIntent().getSerializableExtra("data");
        ad = new CityAdapter(SelectCityActivity.this, states, 1);
        ad.setView(areaTv, areaView, cityTv);
        rv.setAdapter(ad);
        // Takes the first state whose name equals cityName, searching in order. For states [A, B,
        // C] and cityName "B", indexState is 1. If no name matches, indexState stays 0, so the
        // first state is opened while areaTv still shows cityName.
        if (selectState) {
            int indexState = 0;
            for (int i = 0; i < states.size(); i++) {
                if (cityName.equals(states.get(i).getName())) {
                    indexState = i;
                    break;
                }
            }
            ad.setIndexState(indexState);
            areaTv.setText(cityName);
            areaView.setVisibility(View.VISIBLE);
            cityTv.setVisibility(View.VISIBLE);
            // Flag 2 switches the adapter to the city list of the chosen state, and the notify
            // redraws the list at that level.
            ad.setFlag(2);
            ad.notifyDataSetChanged();
        }
        // On a pick, AreaSelectActivity is closed through ActivityManagerUtil and the area is
        // tagged with the country and posted. The history update follows, then this screen
        // finishes.
        ad.setOnResultListener(area -> {
            ActivityManagerUtil.getInstance().finishActivity(AreaSelectActivity.class);
            area.setCountry(zh);
            EventBus.getDefault().post(area);
            // The history entry is the city name when one is set, otherwise the state name. For
            // example, an empty city with state "X" stores "X".
            String data;
            if (!TextUtils.isEmpty(area.getCity())) {
                data = area.getCity();
            } else {
                data = area.getState();
            }
            // Entries are not checked for duplicates, so picking the same name twice stores it
            // twice.
            list.add(data);
            // The name is also stored as its own key, with the country as the value, so a history
            // entry can later be mapped back to its country.
            SPUtils.getInstance().put(data, area.getCountry());
            SPUtils.getInstance().put("SearchRecord", CommonUtil.listToString(list));
            finish();
        });

        etSearch.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that is not blank after trimming filters the list. Blank or whitespace-only
            // text puts back the full list.
            if (!"".equals(s.toString().trim())) {
                filterContacts(s.toString().trim());
            } else {
                ad.setNewData(states);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 过滤搜索的信息
     *
     * @param filterStr 搜索的信息
     */
    private void filterContacts(String filterStr) {
        // 按照搜索信息对数据源进行过滤赋值
        List<CityBean.StatesBean> filterDateList = new ArrayList<>();
        // One shared list collects matching cities from every unnamed state. The synthetic state
        // holds this same list object, so cities added after it was created still appear in it.
        List<CityBean.StatesBean.CitysBean> citysBeanList = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            // States with an empty name only act as containers, so their cities are matched one by
            // one and gathered in one unnamed state, added at the first match. Named states are
            // matched on the state itself. A code left out (null) matches nothing.
            if (TextUtils.isEmpty(states.get(i).getName())) {
                for (int j = 0; j < states.get(i).getCitys().size(); j++) {
                    // 匹配名称或区号
                    //把所有内容转成大写再去匹配
                    if (isStrInString(states.get(i).getCitys().get(j).getName(), filterStr)
                            || (!TextUtils.isEmpty(states.get(i).getCitys().get(j).getCode()) && states.get(i).getCitys().get(j).getCode().contains(filterStr))) {
                        citysBeanList.add(states.get(i).getCitys().get(j));
                        // The size check adds the synthetic state exactly once, at the position of
                        // the first matching city.
                        if (citysBeanList.size() == 1) {
                            CityBean.StatesBean statesBean = new CityBean.StatesBean();
                            statesBean.setCitys(citysBeanList);
                            filterDateList.add(statesBean);
                        }
                    }
                }
            } else {
                // 匹配名称或区号
                if (isStrInString(states.get(i).getName(), filterStr) || (!TextUtils.isEmpty(states.get(i).getCode()) && states.get(i).getCode().contains(filterStr))) {
                    filterDateList.add(states.get(i));
                }
            }
        }
        // The matches are states, so they are shown at the state level (flag 1), also when the
        // screen was on a state's cities.
        ad.setFlag(1);
        ad.setNewData(filterDateList);
    }

    /**
     * Case-insensitive substring test done by upper-casing both strings. For example, "bei" in
     * "Beijing" becomes "BEI" in "BEIJING", which gives true.
     */
    public boolean isStrInString(String one, String two) {
        //相应大小写匹配即可
        one = one.toUpperCase();
        two = two.toUpperCase();
        //数据源中包含查询数据即可
        return one.contains(two);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    /**
     * The adapter flag decides the result. Level 1 leaves the screen, level 2 resets the header
     * and returns to the state list, and any other value leaves the screen as it is.
     */
    @Override
    public void onBackPressed() {
        //进入下一级要保护
        switch (ad.getFlag()) {
            case 1:
                super.onBackPressed();
                break;
            case 2:
                // Puts back the header's placeholder text and hides the city-level views that
                // initView or the adapter made visible.
                areaTv.setText("请选择");
                areaView.setVisibility(View.GONE);
                cityTv.setVisibility(View.GONE);
                ad.setFlag(1);
                ad.notifyDataSetChanged();
                break;
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_select_city;
    }
}
