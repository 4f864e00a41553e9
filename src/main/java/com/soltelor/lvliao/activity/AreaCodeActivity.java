/*
 * Offers a searchable list of country calling codes. It reads a JSON array from assets, adds
 * pinyin keys to each entry, sorts the entries and puts a fixed China +86 entry first. Tapping an
 * entry returns its code under "code" with RESULT_OK and closes the screen. The letter side bar
 * scrolls to the first entry whose first spell matches the touched letter. initView must run
 * before initData, because initData calls mAdapter.setNewData.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.AreaCodeListAdapter;
import com.soltelor.lvliao.model.CityBean;
import com.soltelor.lvliao.util.PinyinUtils;
import com.soltelor.visa.views.LetterSideBar;
import com.google.gson.reflect.TypeToken;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaCodeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView lvArea;
    @BindView(R.id.country_letter)
    LetterSideBar country_letter;
    /**
     * Replaced by the parsed list in initData; the adapter and the side bar lookup both use the
     * replacement.
     */
    private List<CityBean> cityBeans = new ArrayList<>();
    private AreaCodeListAdapter mAdapter;

    public static void toActivity(Activity activity, int code) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(activity, AreaCodeActivity.class);
            activity.startActivityForResult(intent, code);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.statusBarDarkMode(this);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        lvArea.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AreaCodeListAdapter(true);
        lvArea.setAdapter(mAdapter);
        // Gives the adapter the empty list before the asset is parsed.
        mAdapter.setNewData(cityBeans);
    }

    private void initData() {
        cityBeans.clear();
        String json = getJson("city_code1.json", mContext);
        Type type = new TypeToken<List<CityBean>>() {
        }.getType();
        // The asset must hold a JSON array; if getJson returns an empty string, Gson yields null
        // here.
        cityBeans = GsonUtil.getGson().fromJson(json, type);
        for (CityBean cityBean : cityBeans) {
            // The first character's spell is the key for sorting and for side bar jumps;
            // substring(0, 1) needs a non-empty zh.
            cityBean.setFisrtSpell(PinyinUtils.getFirstSpell(cityBean.getZh().substring(0, 1)));
            cityBean.setNamePy(PinyinUtils.getPinYin(cityBean.getZh()));
        }
        Collections.sort(cityBeans, new CityBean.ComparatorPY());
        CityBean cityBean = new CityBean();
        cityBean.setZh("中国");
        cityBean.setTw("中国");
        cityBean.setCode("86");
        // The two-space spell matches no letter touched on the side bar, and the entry is inserted
        // at index 0 after sorting so it stays at the top.
        cityBean.setFisrtSpell("  ");
        cityBeans.add(0, cityBean);
        mAdapter.setNewData(cityBeans);
    }

    /**
     * Joins lines without separators. On IOException it prints the trace and returns what was read
     * so far, possibly an empty string.
     */
    public static String getJson(String fileName, Context context) {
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

    private void setListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String countryCode = mAdapter.getData().get(position).getCode();
            Intent intent = new Intent();
            intent.putExtra("code", countryCode);
            setResult(RESULT_OK, intent);
            finish();
        });
        country_letter.setOnTouchingLetterChangedListener(s -> {
            // Linear search for the first match. Example: touching "B" when the first match is at
            // index 5 scrolls to 6; with no match nothing scrolls.
            if (cityBeans.size() > 0) {
                for (int index = 0; index < cityBeans.size(); index++) {
                    if (cityBeans.get(index).getFisrtSpell().compareToIgnoreCase(s) == 0) {
                        lvArea.scrollToPosition(index + 1);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_area_code;
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }
}
