/*
 * Shows a visa home screen with a banner carousel, a tabbed pager of regions that each hold a
 * two-column grid of countries, and title-bar and bottom links that open other screens or web
 * pages. onCreate sizes the grid cells from widthBig, wires the clicks, then fires three
 * independent requests for the banner, the region list and the visa types. The region reply fills
 * belongs and calls initViewpager, which binds MainAdapter and the tab strip. Each page's
 * ContinentAdapter then requests its own countries and, on reply, grows the shared pager height
 * through setViewpagerHeight and refreshes both adapters. The visa type reply is only stored in
 * shared preferences under KeyBean.visa_type.
 */
package com.soltelor.visa.activities;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.base.PressionListener;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visa.views.CardBanner;
import com.soltelor.visa.views.ScaleTransitionPagerTitleView;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisaActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;

    @BindView(R.id.titlebar_edit)
    TextView titlebar_edit;

    @BindView(R.id.titlebar_right)
    RelativeLayout titlebar_right;

    @BindView(R.id.visa_banner)
    CardBanner visa_banner;

    @BindView(R.id.visa_service)
    LinearLayout visa_service;

    @BindView(R.id.visa_tab)
    MagicIndicator visa_tab;

    @BindView(R.id.visa_pager)
    ViewPager visa_pager;

    @BindView(R.id.visa_more)
    TextView visa_more;

    @BindView(R.id.visa_bottom1)
    ImageView visa_bottom1;

    @BindView(R.id.visa_bottom2)
    ImageView visa_bottom2;

    /**
     * Region objects from the region reply. The tab titles read "dictLabel" from them and each
     * page's country query reads "dictValue"; the navigator and both adapters share this list.
     */
    ArrayList<JSONObject> belongs = new ArrayList<>();
    MainAdapter adapter = new MainAdapter();
    /**
     * One cached GridView per region, indexed by page position; a null entry means that page has
     * not been built yet. It is reallocated to belongs.size() on every non-empty region reply, so
     * instantiateItem can always index it.
     */
    GridView adaptets[];

    /**
     * Placeholder values that onCreate overwrites: ww becomes the cell image width, hh the image
     * height and hhh the row height used for the pager, keeping the 174:76 and 174:103 ratios.
     */
    int ww = 174;
    int hh = 76;
    int hhh = 103;

    /**
     * Largest country count seen on any page, starting at 2. It only grows, so the pager never
     * shrinks when a page with fewer countries loads later.
     */
    int maxSize = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#21B0FF"));
        ButterKnife.bind(this);
        // Integer division truncates. For example, a widthBig of 720 gives ww 345, hh 345*76/174 =
        // 150 and hhh 345*103/174 = 204.
        ww = (widthBig - 30) / 2;
        hh = ww * 76 / 174;
        hhh = ww * 103 / 174;
        initView();
        initData();
        // Runtime permissions exist only from API 23; getPersimmions repeats the same check
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPersimmions();
        }
    }

    /**
     * 获取权限
     */
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Both storage permissions are requested together through BaseActivity's
            // requestRunTimePression.
            String[] pressions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            requestRunTimePression(this, pressions, new PressionListener() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onFailure(List<String> failurePression) {

                }
            });
        }
    }

    private void initView() {
        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        visa_service.setOnClickListener(this);
        visa_more.setOnClickListener(this);
        visa_bottom2.setOnClickListener(this);
        visa_bottom1.setOnClickListener(this);
        titlebar_edit.setOnClickListener(this);

        // With the starting maxSize of 2 this gives one row, so the pager is hhh+20 tall until
        // countries arrive.
        setViewpagerHeight(maxSize);
        // Keeps up to three pages on each side attached, so swiping between nearby regions does
        // not remove and re-add their grids.
        visa_pager.setOffscreenPageLimit(3);

        GlideUtils.setRadius(R.mipmap.visa_bottom1, visa_bottom1);
        GlideUtils.setRadius(R.mipmap.visa_bottom2, visa_bottom2);
    }

    /**
     * Rows are 1 for fewer than 3 countries, 2 for 3 or 4, and 3 for 5 or more, matching two
     * columns and the six-item cap in ContinentAdapter. The height is (hhh+20) per row: for
     * example, hhh 204 with maxSize 5 gives 224*3 = 672.
     */
    private void setViewpagerHeight(int size) {
        if (maxSize < size) {
            maxSize = size;
        }
        int mum = 1;
        if (maxSize < 3) {
            mum = 1;
        } else if (maxSize < 5) {
            mum = 2;
        } else {
            mum = 3;
        }

        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) visa_pager.getLayoutParams();
        pp.height = (hhh + 20) * mum;
        visa_pager.setLayoutParams(pp);
    }

    /**
     * Runs after every region reply, whether or not it parsed. It rebinds the pager and builds a
     * fresh navigator over belongs, links the two with ViewPagerHelper so the tab follows the
     * scroll and selection, and returns to the first page.
     */
    private void initViewpager() {
        visa_pager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // With adjust mode off, the tabs keep their natural width and the strip scrolls instead of
        // squeezing them to fit.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return belongs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(belongs.get(index).optString("dictLabel"));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                simplePagerTitleView.setNormalColor(0xff677682);
                simplePagerTitleView.setSelectedColor(0xff252b2f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes a tab tap jump straight to that region's page.
                        visa_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(2);
                indicator.setColors(0xff22b4ff, 0xff1591ff);
                return indicator;
            }
        });
        visa_tab.setNavigator(navigator);
        ViewPagerHelper.bind(visa_tab, visa_pager);
        visa_pager.setCurrentItem(0);
    }

    /**
     * The three requests run independently and may finish in any order; only the region reply
     * builds the pager.
     */
    public void initData() {
        queryBanner();
        initBelong();
        initVisaType();
    }

    @Override
    protected void setPresenter() {

    }

    /**
     * 查询Banner
     */
    private void queryBanner() {
        HttpManager.getInstance(this).queryBanner("2", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                BannerBean bannerBean = GsonUtil.getGson().fromJson(result, BannerBean.class);
                queryBannerSuccess(bannerBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Collects each banner's cover URL; if there are none, the local banner image is shown
     * instead.
     */
    private void queryBannerSuccess(BannerBean bannerBean) {
        visa_banner.setPointsIsVisible(true);
        List<BannerBean.Banner> data = bannerBean.getData();
        ArrayList<String> images = new ArrayList<>();
        for (BannerBean.Banner banner : data) {
            images.add(banner.getCoverUrl());
        }
        if (images.size() > 0) {
            visa_banner.setImagesUrl(images);
        } else {
            ArrayList<Integer> imgs = new ArrayList<>();
            imgs.add(R.mipmap.visa_banner);
            visa_banner.setImages(imgs);
        }
        // position indexes data. When the placeholder image is showing, data is empty and the size
        // guard prevents an out-of-range get; an empty contentUrl opens nothing.
        visa_banner.setOnItemClickListener(position -> {
            if (data.size() > 0) {
                String contentUrl = data.get(position).getContentUrl();
                if (!TextUtils.isEmpty(contentUrl)) {
                    // The user id from SPUtils and osType=1 are joined with "&", so they are added
                    // to whatever query string contentUrl already carries.
                    WebActivity.startAction(VisaActivity.this, contentUrl + "&userId=" + SPUtils.getInstance().getString("USER_ID") + "&osType=1");
                }
            }
        });
    }

    /**
     * 获取签证国家归属
     */
    public void initBelong() {
        HttpManager.getInstance(this).getBelongs("visa_country_belong", new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray array = obj.optJSONArray("data");
                    // A missing or empty "data" array leaves belongs and adaptets as they were,
                    // but initViewpager still runs below.
                    if (array != null && array.length() > 0) {
                        belongs.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject one = array.optJSONObject(i);
                            if (one != null) {
                                belongs.add(one);
                            }
                        }
                        // A fresh array drops every cached grid, so each page is rebuilt and
                        // requests its countries again.
                        adaptets = new GridView[belongs.size()];
                        // On the first reply the adapter is not yet attached to the pager;
                        // initViewpager attaches it just after.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }

                initViewpager();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * 获取签证类型
     */
    public void initVisaType() {
        HttpManager.getInstance(this).getBelongs("visa_type", new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // The raw "data" value is stored as a single string; nothing here parses it.
                    SharedpUtil.putString(KeyBean.visa_type, obj.optString("data"));
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // This is the only request in the class that reports a failure to the user.
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each wired view to its screen: search, back, orders, the full country list, or
        // one of three web pages.
        switch (v.getId()) {
            case R.id.titlebar_edit:
                CountrySearchActivity.open(this);
                break;
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_right:
                OrderActivity.open(this);
                break;
            case R.id.visa_more:
                CountrysActivity.open(this);
                break;
            case R.id.visa_service:
                WebActivity.startAction(this,"http://www.app.example/page/visaServices");
                break;
            case R.id.visa_bottom1:
                WebActivity.startAction(this, "http://tidl.zuzuche.com/m/index");
                break;
            case R.id.visa_bottom2:
                WebActivity.startAction(this, "https://channel.notaryexpress.cn/NamPC/Home/Index");
                break;
        }
    }


    /**
     * The pages are the cached per-region grids; the page count and titles follow belongs.
     */
    public class MainAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return belongs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return belongs.get(position).optString("dictLabel");
        }

        /**
         * On first use it builds a two-column GridView whose ContinentAdapter immediately requests
         * the countries for this region's dictValue. Later calls reuse the cached view, so no new
         * request is sent.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            GridView adapt;
            if (adaptets[position] == null) {
                adapt = new GridView(container.getContext());
                adapt.setNumColumns(2);
                adapt.setHorizontalSpacing(15);
                adapt.setVerticalSpacing(15);
                adapt.setAdapter(new ContinentAdapter(belongs.get(position).optString("dictValue")));
                adaptets[position] = adapt;
            } else {
                adapt = adaptets[position];
            }
            // A cached view can be added again because destroyItem removed it from the container
            // when the page was dropped.
            container.addView(adapt);
            return adapt;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate the live pages.
         * This is how country replies and region reloads redraw the pager from the cached grids.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Holds a row's child views so getView can find them again through the row's tag instead of
     * searching each time.
     */
    public class ViewHolder {
        View item;
        LinearLayout itemClick;
        ImageView image;
        TextView name;
        TextView des;
    }

    /**
     * One instance per region page, holding up to six country cells loaded by its own request.
     */
    public class ContinentAdapter extends BaseAdapter {

        ArrayList<JSONObject> list = new ArrayList<>();

        String belong;

        /**
         * The request starts as soon as the adapter is built; the grid stays empty until the reply
         * fills list.
         */
        public ContinentAdapter(String belong) {
            this.belong = belong;
            initCountry();
        }

        public void initCountry() {
            HttpManager.getInstance(VisaActivity.this).getCountrys(belong, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // An empty or missing array keeps any earlier list, and the height and
                            // refresh steps below are skipped.
                            list.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject one = array.optJSONObject(i);
                                if (one != null) {
                                    list.add(one);
                                }
                            }
                            // The pager height is grown to this region's count before this grid
                            // and the outer pager are refreshed, so the new rows are not clipped.
                            setViewpagerHeight(list.size());
                            notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {

                }
            });
        }

        @Override
        public int getCount() {
            // Shows at most six cells, which is three rows of two; for example, nine countries
            // show only the first six.
            return list.size() <= 6 ? list.size() : 6;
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
            ViewHolder holder = null;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
            // is inflated and tagged.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_continent, null);
                holder = new ViewHolder();
                holder.item = convertView;
                holder.itemClick = (LinearLayout) convertView.findViewById(R.id.itemClick);
                holder.image = (ImageView) convertView.findViewById(R.id.item_image);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.des = (TextView) convertView.findViewById(R.id.item_des);
                convertView.setTag(holder);
            }
            // Every bind applies ww by hh to the image, so it matches the cell width that onCreate
            // computed from widthBig.
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(ww, hh));
            final JSONObject one = list.get(position);
            String id = one.optString("id");
            String name = one.optString("name");
            String pic = one.optString("pic");
            String minPrice = one.optString("minPrice");
            GlideUtils.setGlide(pic, holder.image);
            holder.name.setText(name);
            // minPrice is shown as text after a yuan sign, without being parsed as a number.
            holder.des.setText("¥" + minPrice);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and name read above are captured by the listener and passed to the
                    // country detail screen.
                    VisaCountryActivity.toActivity(VisaActivity.this, id, name);
                }
            });
            return convertView;
        }
    }
}
