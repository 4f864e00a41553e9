/*
 * Lets the user pick a nearby place name and hands it back to the caller as an activity result. On
 * start it shows a loading dialog and asks for a single high-accuracy location fix. The location
 * listener stores the coordinates and city, then calls poiSearch, which looks for points of
 * interest within distance meters of that point, filtered by the typed keyword and paged 20 at a
 * time. Typing resets paging to page 1 and searches again, while load-more raises the page and
 * sets isLoadMore. The result callback and setData read that flag to choose between appending and
 * replacing the list, then clear it.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.LocationListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends BaseActivity implements LocationListAdapter.OnItemListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.city_tv)
    TextView tvCity;

    private LocationListAdapter adapter;

    /**
     * Search radius in meters passed to SearchBound, so 2000 limits results to a 2 km circle
     * around the fix.
     */
    private int distance = 2000;

    /**
     * Created in initLocation, then stopped and destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Coordinates and city are stored before poiSearch because the search reads them.
     */
    public AMapLocationListener mLocationListener = amapLocation -> {
        // A null callback does nothing, so the loading dialog stays open in that case.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mLongitude = amapLocation.getLongitude();
                mLatitude = amapLocation.getLatitude();
                mCity = amapLocation.getCity();

                tvCity.setText(this.mCity);

                poiSearch();

            } else {
                closeLoadingDialog();
                showMessage("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    };


    /**
     * Set only by a successful fix and hold 0.0 until then; poiSearch builds its search centre
     * from whatever these hold.
     */
    private double mLongitude;
    private double mLatitude;
    private String mCity;


    /**
     * One-based page number sent with the query; load-more raises it and a failed load-more lowers
     * it again, e.g. 2 -> 3 -> 2.
     */
    private int mCurrentPage = 1;
    /**
     * Trimmed search text, kept empty when the box is blank or holds only whitespace.
     */
    private String keyWord = "";
    /**
     * Collects every non-empty result page; it is only ever appended to and never cleared.
     */
    private List<PoiItemV2> pois;

    /**
     * Set by onLoadMore and cleared once that page's response is handled, so searches started by
     * typing take the replace path in setData.
     */
    private boolean isLoadMore;


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A changed keyword restarts paging so the new results start from the first page.
            mCurrentPage = 1;
            if (!TextUtils.isEmpty(s.toString().trim())) {
                keyWord = s.toString().trim();
            } else {
                keyWord = "";
            }
            poiSearch();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public static void toActivity(Activity activity) {
        if (ClickUtils.isFastClick()) {
            // Request code 1003 lets the caller tell this screen's result apart in its
            // onActivityResult.
            activity.startActivityForResult(new Intent(activity, LocationListActivity.class), 1003);
        }
    }
    @Override
    protected int getContentViewID() {
        return R.layout.activity_location_list;
    }

    @Override
    protected void initViewsAndEvents() {

        //修改状态栏
        StatusBarUtil.setStatusBarColor(this, (getResources().getColor(R.color.white)));

        tvTitle.setText("所在位置");

        showLoadingDialog();

        // Privacy display and consent are reported to the AMap service settings before
        // initLocation creates the location client.
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);

        // A failure here is only logged; no fix then arrives, and the loading dialog stays until a
        // search result closes it.
        try {
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchEt.addTextChangedListener(mTextWatcher);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LocationListAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more paging is used, which is why onRefresh below
        // is empty.
        refreshLayout.setEnableRefresh(false);

        pois = new ArrayList<>();

        iniListener();
    }

    private void iniListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCurrentPage++;
                isLoadMore = true;
                poiSearch();
            }
        });
    }

    private void initLocation() throws Exception {

        mLocationClient = new AMapLocationClient(Application.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix is enough because the search centre is never updated after it.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();

    }


    /**
     * Builds a query from keyWord, the category list and mCurrentPage, bounds it to a circle of
     * distance meters around the stored fix, and runs it asynchronously; the result arrives in
     * onPoiSearched below.
     */
    private void poiSearch() {
        LatLonPoint latLonPoint = new LatLonPoint(mLatitude, mLongitude);

        // Categories are joined with "|" so a single query covers all of them.
        String searchTypeString = "汽车服务|餐饮服务|购物服务|" +
                "生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|" +
                "政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|" +
                "公司企业|道路附属设施|地名地址信息|公共设施|通行设施";

        // The empty third argument leaves the city unset, so only the circular bound limits the
        // area.
        PoiSearchV2.Query query = new PoiSearchV2.Query(keyWord, searchTypeString, "");
        //设置每页最多返回多少条poiitem
        query.setPageSize(20);
        query.setPageNum(mCurrentPage);

        PoiSearchV2 poiSearch = null;
        try {
            poiSearch = new PoiSearchV2(this, query);
            PoiSearchV2.SearchBound bound = new PoiSearchV2.SearchBound(latLonPoint, distance);
            poiSearch.setBound(bound);
            poiSearch.searchPOIAsyn();

            poiSearch.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResultV2 poiResultV2, int rCode) {
                    closeLoadingDialog();
                    // Empty or null result pages leave the list unchanged; a load-more that gets
                    // none, or fails, only ends its footer.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        // This local list shadows the field, hence the qualified
                        // LocationListActivity.this.pois on the next lines.
                        ArrayList<PoiItemV2> pois = poiResultV2.getPois();
                        if (pois != null && pois.size() > 0) {
                            LocationListActivity.this.pois.addAll(pois);
                            setData(pois);
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        mCurrentPage--;
                        refreshLayout.finishLoadMore(false);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItemV2 poiItemV2, int rCode) {
                    closeLoadingDialog();
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends on load-more and replaces otherwise. A load-more page with 20 items calls
     * finishLoadMore so more can be fetched; one with 13 items is shorter than the page size of
     * 20, so the footer is marked as having no more data.
     */
    private void setData(List<PoiItemV2> data) {
        if (isLoadMore) {
            isLoadMore = false;
            if (data.size() < 20) {
                //... 明确提示没有更多数据时调用finishLoadMoreWithNoMoreData
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A search from typing or from the first fix replaces the whole adapter list.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }


    @OnClick({R.id.back_iv, R.id.city_tv, R.id.no_display_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.no_display_tv:
                Intent intent = new Intent();
                // Returns an empty address name. All three exits use result code 0, which equals
                // Activity.RESULT_CANCELED, so the caller must read address_name without checking
                // for RESULT_OK.
                intent.putExtra("address_name", "");
                setResult(0, intent);
                finish();
                break;
            case R.id.city_tv:
                Intent intent1 = new Intent();
                // Returns the city from the last fix, which is still null if no fix has arrived.
                intent1.putExtra("address_name", mCity);
                setResult(0, intent1);
                finish();
                break;
        }
    }

    /**
     * 判断母字符串是否包含子字符串 不区分大小写
     */
    public boolean isStrInString(String srcText, String findText) {
        // Case-insensitive containment by upper-casing both strings; a null argument throws
        // NullPointerException.
        return srcText.toUpperCase().contains(findText.toUpperCase());
    }

    /**
     * Stops updates and releases the location client that initLocation created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位
        mLocationClient.stopLocation();
        //销毁定位客户端
        mLocationClient.onDestroy();

    }

    @Override
    public void onItemClickListener(String name) {
        Intent intent = new Intent();
        intent.putExtra("address_name", name);
        setResult(0, intent);
        finish();

    }
}
