/*
 * Domestic region picker. It lists provinces parsed from a bundled JSON asset, under a header that
 * holds recent-search tags and hot-city tags. Clicking a province without cities, a recent tag, or
 * a hot tag posts an Area on the EventBus and finishes the host activity. Clicking a province with
 * cities opens SelectCityActivity instead. The host calls onTextChanged to filter the list by name
 * or code. initViewsAndEvents has to run its steps in order: the data first, then the views and
 * header, then the records, and the listeners last.
 */
package com.soltelor.lvliao.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.SelectCityActivity;
import com.soltelor.lvliao.adapter.DomesticAreaAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.CityBean;
import com.soltelor.lvliao.model.HotCityModel;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DomesticAreaFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DomesticAreaAdapter mAdapter;
    /**
     * The full parsed asset. Only the first entry's states are used.
     */
    private List<CityBean> cityBeans;
    /**
     * The unfiltered province list. It is restored when the search text is cleared and is the
     * source for filterContacts.
     */
    private List<CityBean.StatesBean> states;
    private View headView;
    private TagFlowLayout flowLayout;
    private TagAdapter<String> adapter;
    /**
     * Recent search records read from "SearchRecord". The tag adapter wraps this list and the tag
     * click listener indexes into it.
     */
    private List<String> list = new ArrayList<>();
    private String searchRecord;
    private TextView searchDelIv;
    private RelativeLayout recordRl;
    private TagFlowLayout hotFlowLayout;
    private List<HotCityModel.HotCity> hotCities;
    private TagAdapter<HotCityModel.HotCity> hotAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // initData must fill states before initView hands it to the adapter. initView must inflate
        // the header before initRecord and setListener use its views.
        initData();
        initView();
        initRecord();
        setListener();
    }

    private void initRecord() {
        searchRecord = SPUtils.getInstance().getString("SearchRecord");
        // Recent searches are stored as one string under "SearchRecord" and turned back into a
        // list here.
        list = CommonUtil.getList(searchRecord);
        showTagView();
        queryHotSearch();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DomesticAreaAdapter();
        mAdapter.setHeaderView(initHeadView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(states);
    }

    private View initHeadView() {

        // Inflated without a parent because the adapter hosts it as a header. The four lookups
        // below must finish before showTagView or setListener runs.
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_area_select_head, null, false);
        recordRl = headView.findViewById(R.id.record_rl);
        searchDelIv = headView.findViewById(R.id.search_del_iv);
        hotFlowLayout = headView.findViewById(R.id.hot_flowLayout);
        flowLayout = headView.findViewById(R.id.flowLayout);
        return headView;
    }

    private void showTagView() {
        // When there are more than five records, the last one is dropped and the list is saved
        // back, so six records become five. Only one entry is removed per call.
        if (list.size() > 5) {
            list.remove(list.size() - 1);
            SPUtils.getInstance().put("SearchRecord", CommonUtil.listToString(list));
        }

        // The record header row and its tags are hidden together when there are no records.
        if (list.size() > 0) {
            recordRl.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            recordRl.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
        // A new adapter is created on every call so the tags reflect the current contents of list,
        // for example after it is cleared.
        adapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
    }

    private void queryHotSearch() {
        HttpManager.getInstance(mContext).getHotCityList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Skips the update once the view is destroyed, because the hot-city layout belongs
                // to the old view.
                if (isDetached) return;
                HotCityModel model = GsonUtil.getGson().fromJson(result, HotCityModel.class);
                hotCities = model.getData();
                setHotAdapter();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
            }
        });
    }

    private void setHotAdapter() {
        // Built only after the hot-city response arrives. Until then, hotFlowLayout has no adapter
        // and shows no tags.
        hotAdapter = new TagAdapter<HotCityModel.HotCity>(hotCities) {

            @Override
            public View getView(FlowLayout parent, int position, HotCityModel.HotCity hotCity) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
                // The text is read from hotCities by position. That matches the passed item
                // because the adapter wraps that same list.
                tv.setText(hotCities.get(position).getCity());
                return tv;
            }
        };
        hotFlowLayout.setAdapter(hotAdapter);
    }

    private void initData() {
        // Reads the whole asset into one string, parses it as a list of CityBean, and keeps the
        // first entry's states as the province list.
        String json = getJson("china_city_code.json", mContext);
        Type listType = new TypeToken<List<CityBean>>() {
        }.getType();
        cityBeans = GsonUtil.getGson().fromJson(json, listType);
        states = cityBeans.get(0).getStates();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The data is taken from the adapter, not from states, so the position indexes the
                // list currently shown, which may be a filtered one.
                List<CityBean.StatesBean> list = adapter1.getData();
                String provant = list.get(position).getName();
                List<CityBean.StatesBean.CitysBean> beans = list.get(position).getCitys();
                // A province without cities is treated as the final choice. It posts an Area whose
                // country is the fixed country string and whose city is the province name.
                if (beans == null || beans.size() == 0) {
                    Area area = new Area("中国", "", provant);
                    EventBus.getDefault().post(area);
                    getActivity().finish();
                } else {
                    // Otherwise the city choice is delegated to SelectCityActivity, which receives
                    // the full states list and the clicked province's name.
                    SelectCityActivity.selectCity(mContext, "中国", states, provant, true);
                }
            }
        });
        // Clears the records both in memory and in storage. showTagView then hides the record
        // header and shows an empty tag set.
        searchDelIv.setOnClickListener(view -> {
            list.clear();
            SPUtils.getInstance().put("SearchRecord", "");
            showTagView();
        });
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String cityName = list.get(position);
            // The country is read from preferences using the city name as the key.
            String countryName = SPUtils.getInstance().getString(cityName);
            Area area = new Area(countryName, "", cityName);
            EventBus.getDefault().post(area);
            getActivity().finish();
            return false;
        });
        hotFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The hot tag supplies both country and city, so no stored lookup is needed, unlike
            // the recent-search tags.
            String countryName = hotCities.get(position).getNation();
            String cityName = hotCities.get(position).getCity();
            Area area = new Area(countryName, "", cityName);
            EventBus.getDefault().post(area);
            getActivity().finish();
            return false;
        });
    }

    /**
     * 从Json文件里读取数据
     *
     * @param fileName
     * @param context
     * @return
     */
    public static String getJson(String fileName, Context context) {
        // Reads the asset line by line and joins the lines without breaks, which does not matter
        // for JSON. If an IOException occurs, whatever was read so far is returned, possibly an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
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

    /**
     * Called by the host with the search text. Non-blank trimmed text filters the list and hides
     * the header. Blank text shows the header again and restores the full province list.
     */
    public void onTextChanged(CharSequence s) {
        if (!"".equals(s.toString().trim())) {
            filterContacts(s.toString().trim());
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(states);
        }
    }

    /**
     * States with an empty name act as containers, and their cities are matched one by one. Each
     * matching city is wrapped in a new single-city StatesBean, so two matches in one container
     * produce two entries. Named states are matched as a whole on their name or their code.
     */
    private void filterContacts(String num) {
        List<CityBean.StatesBean> list1 = new ArrayList<>();
        List<CityBean.StatesBean.CitysBean> list2 = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            if (TextUtils.isEmpty(states.get(i).getName())) {
                for (int j = 0; j < states.get(i).getCitys().size(); j++) {
                    if (isStrInString(states.get(i).getCitys().get(j).getName(), num)
                            || states.get(i).getCitys().get(j).getCode().contains(num)) {
                        // A fresh list is created for each match, so each wrapper holds exactly
                        // one city instead of sharing one growing list.
                        list2 = new ArrayList<>();
                        list2.add(states.get(i).getCitys().get(j));
                        CityBean.StatesBean statesBean = new CityBean.StatesBean();
                        statesBean.setCitys(list2);
                        list1.add(statesBean);
                    }
                }
            } else if (isStrInString(states.get(i).getName(), num) || states.get(i).getCode().contains(num)) {
                list1.add(states.get(i));
            }
        }
        mAdapter.setNewData(list1);
    }

    public boolean isStrInString(String bigStr, String smallStr) {
        // Upper-casing both sides makes the name match case-insensitive. The code match in
        // filterContacts uses contains directly and stays case-sensitive.
        return bigStr.toUpperCase().contains(smallStr.toUpperCase());
    }
}
