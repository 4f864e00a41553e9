/*
 * Shows a searchable, alphabetical list of foreign cities read from a bundled JSON asset, with a
 * list header holding saved search records and hot cities fetched from the server.
 * initViewsAndEvents builds the list and header, loads and sorts the cities, restores records and
 * requests hot cities, then wires listeners. That order matters because each later step uses views
 * or the adapter made earlier. Picking a city with no states, a record tag or a hot-city tag posts
 * an Area on EventBus and finishes the host activity; a city with states opens SelectCityActivity
 * instead. The host drives filtering through onTextChanged.
 */
package com.soltelor.lvliao.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.SelectCityActivity;
import com.soltelor.lvliao.adapter.AreaCodeListAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.CityBean;
import com.soltelor.lvliao.model.HotCityModel;
import com.soltelor.lvliao.util.PinyinUtils;
import com.soltelor.visa.views.LetterSideBar;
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
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AbroadAreaFragment extends BaseFragment
{
	@BindView(R.id.recyclerView)
	RecyclerView lvArea;
	@BindView(R.id.country_letter)
	LetterSideBar country_letter;
	/**
	 * Full sorted city list, replaced by the parsed asset in initData. Filtering and letter jumps
	 * read it, and filtered results go into a separate list so it is never overwritten.
	 */
	private List<CityBean> cityBeans = new ArrayList<>();
	private AreaCodeListAdapter mAdapter;
	private View headView;
	private RelativeLayout recordRl;
	private TextView	searchDelIv;
	/**
	 * hotFlowLayout shows server hot cities and flowLayout shows saved search records; both live
	 * in the list header.
	 */
	private TagFlowLayout hotFlowLayout,flowLayout;
    private TagAdapter<String> adapter;
	private TagAdapter<HotCityModel.HotCity> hotAdapter;

	/**
	 * Raw record string read from SharedPreferences, which CommonUtil.getList turns into list.
	 */
	private String searchRecord;
	/**
	 * Record tags backing flowLayout; each entry is also an SPUtils key whose stored value becomes
	 * the first Area argument when tapped.
	 */
	private List<String> list = new ArrayList<>();
	/**
	 * Null until the hot-city request succeeds; the hot tag listener indexes it by position.
	 */
	private List<HotCityModel.HotCity> hotCities;
	@Override
	protected int getContentViewID() {
		return R.layout.fragment_abroad_area;
	}

	@Override
	protected void initViewsAndEvents(View rootView) {
		// initView must run first: it creates mAdapter and the header views that initData,
		// initRecord and setListener all use.
		initView();
		initData();
		initRecord();
		setListener();
	}

	/**
	 * 初始化记录
	 */
	private void initRecord() {
		// The same "SearchRecord" key is rewritten by the trim in showTagView and by the clear
		// button.
		searchRecord = SPUtils.getInstance().getString("SearchRecord");
		list = CommonUtil.getList(searchRecord);
		showTagView();
		queryHotSearch();
	}

	/**
	 * 查询热搜
	 */
	private void queryHotSearch(){
		HttpManager.getInstance(mContext).getHotCityList(new ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				// Responses that arrive after the fragment is detached are dropped, so no views
				// are touched.
				if(isDetached){
					return;
				}
				HotCityModel cityModel=  GsonUtil.getGson().fromJson(result, HotCityModel.class);
				hotCities = cityModel.getData();
				setHotAdapter();

			}

			@Override
			public void onReqFailed(int errCode, String errorMsg) {
				if(isDetached){
					return;
				}
					showMessage(errorMsg);
			}
		});
	}

	/**
	 * 设置热搜标签的适配器
	 */
	private void setHotAdapter() {
		hotAdapter = new TagAdapter<HotCityModel.HotCity>(hotCities) {

			@Override
			public View getView(FlowLayout parent, int position, HotCityModel.HotCity s) {
				TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag,
						parent, false);
				// Reads from the hotCities field by position rather than from s; both refer to the
				// same element.
				tv.setText(hotCities.get(position).getCity());
				return tv;
			}
		};
		hotFlowLayout.setAdapter(hotAdapter);
	}


	/**
	 * 显示标签 切换
	 */
	private void showTagView() {
		// Caps records at five: with six entries the last one is removed and the shortened list is
		// saved back under "SearchRecord".
		if(list.size() > 5){
            list.remove(list.size() - 1);
            SPUtils.getInstance().put("SearchRecord", CommonUtil.listToString(list));
        }
		// The record row and its tag layout are shown or hidden together, depending on whether any
		// record remains.
		if(list.size() > 0){
			recordRl.setVisibility(View.VISIBLE);
			flowLayout.setVisibility(View.VISIBLE);
		}else{
			recordRl.setVisibility(View.GONE);
			flowLayout.setVisibility(View.GONE);
		}

		// A new adapter is built on every call, so clearing or trimming the list shows up
		// immediately.
		adapter = new TagAdapter<String>(list) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag,
						parent, false);
				tv.setText(s);
				return tv;
			}
		};

		flowLayout.setAdapter(adapter);
	}

	private void initView(){
		lvArea.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new AreaCodeListAdapter();
		// The header takes adapter position 0, which is why the letter jump scrolls to i+1.
		mAdapter.setHeaderView(initHeadView());
		lvArea.setAdapter(mAdapter);
		// cityBeans is still empty here; initData sets the filled list again.
		mAdapter.setNewData(cityBeans);
	}

	private View initHeadView()
	{
		headView = LayoutInflater.from(mContext).inflate(R.layout.layout_area_select_head, null, false);
		recordRl = headView.findViewById(R.id.record_rl);
		searchDelIv = headView.findViewById(R.id.search_del_iv);
		hotFlowLayout = headView.findViewById(R.id.hot_flowLayout);
		flowLayout = headView.findViewById(R.id.flowLayout);
		return headView;
	}

	private void initData() {
		cityBeans.clear();
		// The whole asset arrives as one string, which Gson parses into a new list that replaces
		// cityBeans.
		String json = getJson("foreign_city_code.json", mContext);
		Type type = new TypeToken<List<CityBean>>() {
		}.getType();
		cityBeans = GsonUtil.getGson().fromJson(json, type);
		// Precomputes each city's first-letter spelling and full pinyin, used by the sort, the
		// sidebar and the filter. getZh must not be empty, because substring(0, 1) needs at least
		// one character.
		for (CityBean cityBean : cityBeans){
			String firstChar = cityBean.getZh().substring(0, 1);
			String firstSpell = PinyinUtils.getFirstSpell(firstChar);
			cityBean.setFisrtSpell(firstSpell);

			String namePy = PinyinUtils.getPinYin(cityBean.getZh());
			cityBean.setNamePy(namePy);
		}

		Collections.sort(cityBeans, new CityBean.ComparatorPY());
		// Set again because cityBeans now refers to a different list object than the one given in
		// initView.
		mAdapter.setNewData(cityBeans);
	}

	private void setListener() {
		mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
			CityBean cityBean = mAdapter.getData().get(position);
			// A city without states is a final choice: an Area built from its Chinese name is
			// posted and the activity closes.
			if(cityBean.getStates().size() == 0){
				Area area = new Area(cityBean.getZh(),"",cityBean.getZh());
				EventBus.getDefault().post(area);
				getActivity().finish();
			}else{
			    List<CityBean.StatesBean> statesBeans = cityBean.getStates();
                SelectCityActivity.selectCity(mContext, cityBean.getZh(), statesBeans);
			}
		});
		/**
		 * 清除all 搜索记录
		 */
		searchDelIv.setOnClickListener(v -> {
			// Clears both the in-memory list and the stored string, then re-renders, which hides
			// the record row.
			list.clear();
			SPUtils.getInstance().put("SearchRecord",  "");
			showTagView();
		});

		flowLayout.setOnTagClickListener((TagFlowLayout.OnTagClickListener) (view, position, parent) -> {
            // The tag text is both the shown city name and the preference key for the value passed
            // as the Area's first argument.
            String tag = list.get(position);
            String val = SPUtils.getInstance().getString(tag);
            Area area = new Area(val,"",tag);
            EventBus.getDefault().post(area);
            getActivity().finish();
            return false;
		});

		hotFlowLayout.setOnTagClickListener((TagFlowLayout.OnTagClickListener) (view, position, parent) -> {
			String nation = hotCities.get(position).getNation();
			String city = hotCities.get(position).getCity();
			Area area = new Area(nation,"",city);
			EventBus.getDefault().post(area);
			getActivity().finish();
			return false;
		});


		country_letter.setOnTouchingLetterChangedListener(s -> {
            // Finds the first city whose first-letter spelling equals the touched letter, ignoring
            // case, and scrolls one past it to skip the header. For example, if the first "B" city
            // is at index 3, the list scrolls to position 4. With no match the list stays where it
            // is.
            if (cityBeans.size() > 0) {
                for (int i = 0; i < cityBeans.size(); i++) {
                    if (cityBeans.get(i).getFisrtSpell().compareToIgnoreCase(s) == 0) {
                        lvArea.scrollToPosition(i+1);
                        return;
                    }
                }
            }
        });
	}

	/**
	 * Reads an asset text file line by line and joins the lines with no separators, which JSON
	 * tolerates. On IOException the stack trace is printed and whatever was read so far is
	 * returned, possibly an empty string.
	 */
	public static String getJson(String fileName, Context context) {
    	//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		try {
			//获取assets资源管理器
			AssetManager assetManager = context.getAssets();
			//通过管理器打开文件并读取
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

	public void onTextChanged(CharSequence s) {
		// Whitespace-only input counts as empty and restores the header and the full list; any
		// other input hides the header and filters on the trimmed text.
		if ("".equals(s.toString().trim())) {
			headView.setVisibility(View.VISIBLE);
			mAdapter.setNewData(cityBeans);
		} else {
			headView.setVisibility(View.GONE);
			filterContacts(s.toString().trim());
		}
	}
	/**
	 * Keeps a city when its full pinyin or first-letter spelling contains the query (ignoring
	 * case), or when its Chinese name contains it. Matches go into a new list, so cityBeans stays
	 * intact for the next search.
	 */
	private void filterContacts(String content) {
		ArrayList<CityBean> cityData = new ArrayList<>();
		for (int i = 0; i < cityBeans.size(); i++) {
			if (isStrInString(cityBeans.get(i).getNamePy(), content) || cityBeans.get(i).getZh().contains(content) || isStrInString(cityBeans.get(i).getFisrtSpell(), content)){
				cityData.add(cityBeans.get(i));
			}
		}
		mAdapter.setNewData(cityData);
	}
	/**
	 * Compares case-insensitively by upper-casing both strings; a null bigString throws
	 * NullPointerException.
	 */
	public boolean isStrInString(String bigString, String smallString) {
		return bigString.toUpperCase().contains(smallString.toUpperCase());
	}
}
