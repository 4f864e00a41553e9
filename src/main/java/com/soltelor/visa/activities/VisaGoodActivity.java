/*
 * Shows a visa country detail screen as one RecyclerView: row 0 is a header with the country
 * picture, name, buyer count, a horizontal row of visa-type filter chips and three tabs, and the
 * remaining rows are either visa product cards or question summaries, depending on the active tab.
 * onCreate reads the id and title from the intent, records a hit, sets up the views, then loads
 * the cached type dictionary and sends three requests (country detail, product list filtered by
 * type, questions), each of which refreshes the single adapter when its reply is handled. The
 * shared fields viewPosition and type decide what the adapter counts, inflates and binds. The
 * accumulated scroll offset fades the title bar from transparent to blue. The header holder stores
 * its city TextView in the activity, so a result from another screen can update that view.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.soltelor.visa.views.SanJiaoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button and the ask button, and owns the adapter, holder
 * and data lists that the adapter reads directly.
 */
public class VisaGoodActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.good_submit)
    TextView good_submit;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.list_ll)
    FrameLayout list_ll;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.list_empty)
    TextView list_empty;
    @BindView(R.id.list_smart)
    SmartRefreshLayout list_smart;
    String id;//id
    String title;//标题
    /**
     * Product rows shown under tab 0; row n of the adapter reads element n-1, because row 0 is
     * always the header.
     */
    ArrayList<JSONObject> list = new ArrayList();
    /**
     * Filter chips for the header: a synthetic "全部" entry with an empty dictValue, followed by the
     * cached dictionary entries in their stored order.
     */
    ArrayList<JSONObject> types = new ArrayList();
    /**
     * Maps a dictValue code to its dictLabel so product rows can show a readable type; filled from
     * types in initType.
     */
    HashMap<String, String> typeMap = new HashMap<>();
    /**
     * Question rows shown under tab 2, indexed the same way as list, with a one-row offset for the
     * header.
     */
    ArrayList<JSONObject> comments = new ArrayList();
    VisaDetailAdapter adapter = new VisaDetailAdapter();
    /**
     * Stays null until the detail request succeeds; the header binding checks for null and skips
     * the name, picture and difficulty while the field is unset.
     */
    JSONObject data;//签证详情数据
    /**
     * Assigned from the header holder's orderd_city view when that holder is built, and read later
     * by onActivityResult and by the header's city click handler.
     */
    TextView city;
    /**
     * blue and white are the fully opaque end colours of the title bar fade; tranB and tranW have
     * the same RGB values with zero alpha.
     */
    private int blue = 0xff199bff;
    private int tranB = 0x199bff;
    private int white = 0xffffffff;
    private int tranW = 0xffffff;
    /**
     * Pixel heights read from dimension resources in onCreate; they set the scroll offsets at
     * which the title bar starts showing and becomes fully opaque.
     */
    public int bigHeight, halfHeight;
    private int colorB = tranB;
    private int colorW = tranW;

    /**
     * Starts this screen with the country id and title as extras; the activity is started only
     * when ClickUtils.isFastClick returns true.
     */
    public static void open(Context context, String id, String title) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VisaGoodActivity.class)
                    .putExtra("id", id)
                    .putExtra("title", title);
            context.startActivity(intent);
        }
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // The view bound from main_statuTop is passed to setStatuTop, which runs after the
        // translucent status bar is set up.
        setStatuTop(main_statuTop);
        //初始化值
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        bigHeight = (int) CsUtil.getDimension(R.dimen.main_viewpager);
        halfHeight = (int) CsUtil.getDimension(R.dimen.main_height);
        addHot();//查询数
        initView();
        initData();
    }



    private void addHot() {
        HttpManager.getInstance(this).addHot(title,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Configures the title bar for the top-of-list state and attaches the scroll fade. It also
     * disables pull-to-refresh and load-more on the SmartRefreshLayout, so that layout only wraps
     * the list.
     */
    private void initView() {
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_text.setTextColor(CsUtil.getColor(R.color.main_black));
        titlebar_text.setText(title);

        titlebar_lefti.setImageResource(R.mipmap.icon_back);
        titlebar_lefti.setBackgroundResource(R.drawable.shape_dialog30);
        titlebar_left.setOnClickListener(this);
        good_submit.setOnClickListener(this);
        // Starts transparent with the title hidden, which matches the fade state at scroll offset
        // 0.
        titlebar_ll.setBackgroundColor(colorB);
        titlebar_text.setTextColor(colorW);
        titlebar_text.setVisibility(View.GONE);
        list_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running vertical offset, built by summing the dy values because RecyclerView reports
            // only deltas.
            private int hight = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the list cannot scroll up any further it is at the top, so the sum is reset
                // to 0 instead of relying on the deltas adding back to exactly zero.
                if (!recyclerView.canScrollVertically(-1)) {
                    hight = 0;
                    colorB = tranB;
                    colorW = tranW;
                } else {
                    hight = hight + dy;
                }

                // Below halfHeight the bar stays fully transparent and the title is hidden. tranB
                // and tranW carry the same RGB as blue and white with zero alpha.
                if (hight < halfHeight) {//小于半轮播高度时
                    colorB = tranB;
                    colorW = tranW;
                    titlebar_text.setVisibility(View.GONE);
                    titlebar_lefti.setBackgroundResource(R.drawable.shape_dialog30);
                } else if (hight >= bigHeight) {//大于轮播高度时
                    colorB = blue;
                    colorW = white;
                } else {//大于半轮播高度时
                    titlebar_lefti.setBackgroundResource(R.drawable.shape_transparent);
                    titlebar_text.setVisibility(View.VISIBLE);
                    int bh = bigHeight / 2;
                    // The alpha grows with the offset over the full height. For example, with
                    // bigHeight 400 and hight 300, prs = 300*255/400 = 191, so the bar is about
                    // three-quarters opaque.
                    int prs = (int) (hight * 255.0F / bigHeight);
                    colorB = Color.argb(prs, 0x19, 0x9b, 0xff);
                    colorW = Color.argb(prs, 255, 255, 255);
                }
                titlebar_ll.setBackgroundColor(colorB);
                titlebar_text.setTextColor(colorW);
            }
        });
        list_empty.setText("");
        list_smart.setEnableHeaderTranslationContent(false);
        list_smart.setEnableFooterTranslationContent(true);
        list_smart.setEnableLoadMore(false);
        list_smart.setEnableRefresh(false);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
    }

    /**
     * initType runs first and does not use the network, so the chip list and the type labels are
     * ready before any reply triggers a rebind. The three requests are independent, and each
     * refreshes the adapter on its own success.
     */
    public void initData() {
        initType();
        initDetail();
        initVisaList();
        initVisaComment();
    }

    /**
     * Rebuilds types and typeMap from the JSON array cached under KeyBean.visa_type. If the stored
     * text does not parse as an array, the exception is swallowed before the "全部" entry is added,
     * so types stays empty and no chips are shown.
     */
    public void initType() {
        try {
            types.clear();
            String visa_type = SharedpUtil.getString(KeyBean.visa_type, "");
            JSONArray array = new JSONArray(visa_type);
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("dict_sort", 0);
            jsonObject0.put("dictValue", "");
            jsonObject0.put("dictLabel", "全部");
            types.add(jsonObject0);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    types.add(jsonObject);
                }
            }
            // The synthetic entry maps the empty code to "全部"; when two entries share a dictValue,
            // the later label wins in the map.
            for (int i = 0; i < types.size(); i++) {
                JSONObject jsonObject = types.get(i);
                typeMap.put(jsonObject.optString("dictValue"), jsonObject.optString("dictLabel"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Currently selected chip code; the empty value matches the "全部" chip and is sent as the
     * filter to getVisaList.
     */
    String type = "";
    /**
     * Active tab: 0 shows products, 1 shows the visa difficulty panel only, 2 shows questions. The
     * adapter reads it for count, view type and binding.
     */
    int viewPosition = 0;

    /**
     * Stores the "data" object of the reply, then rebinds so the header can show the name, picture
     * and difficulty. A failed request only shows the error text as a toast.
     */
    public void initDetail() {
        HttpManager.getInstance(this).getCountryDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    data = jsonObject.optJSONObject("data");
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Fetches the products for the country, filtered by the current type. The list is cleared
     * before parsing, so a malformed reply leaves it empty, while a failed request leaves the
     * previous rows in place. Entries that are not objects are skipped.
     */
    public void initVisaList() {
        HttpManager.getInstance(this).getVisaList(id, type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject1 = data.optJSONObject(i);
                            if (jsonObject1 != null) {
                                list.add(jsonObject1);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Same pattern as initVisaList but fills comments. It is also called again from
     * onActivityResult for result code 1236, to reload after the question screen returns.
     */
    public void initVisaComment() {
        HttpManager.getInstance(this).getVisaComment(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                comments.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject1 = data.optJSONObject(i);
                            if (jsonObject1 != null) {
                                comments.add(jsonObject1);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 1235 the returned city text replaces the header's city label, but only
        // when the text is not empty and the header has already been created.
        if (resultCode == 1235) {
            String city = data.getStringExtra("city");
            if (!CsUtil.isEmpty(city)) {
                if (this.city != null) {
                    this.city.setText(city);
                }
            }
        } else if (resultCode == 1236) {
            initVisaComment();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, using the status bar view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0); //强制隐藏键盘
        switch (v.getId()) {
            case R.id.good_submit://提问
                QuestionActivity.open(this, id, title);
                break;
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Single adapter for the whole screen. Row 0 is always the header; the other rows come from
     * list or comments, depending on viewPosition.
     */
    public class VisaDetailAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_visagood,
                        parent, false);
                return new MyRecycleHolder(viewType, view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_list,
                        parent, false);
                return new MyRecycleHolder(viewType, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list,
                        parent, false);
                return new MyRecycleHolder(viewType, view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is always type 0 (header layout). Other rows are type 2 (question layout) on
            // tab 2 and type 1 (product layout) otherwise, which matches the branches in
            // onBindViewHolder.
            if (position == 0) {
                return 0;
            }
            return viewPosition == 2 ? 2 : 1;
        }

        @Override
        public int getItemCount() {
            // On tab 1 only the header is shown. Otherwise the count is the chosen list plus one;
            // for example, 5 comments on tab 2 give 6 rows.
            if (viewPosition == 1) {
                return 1;
            }
            return (viewPosition == 2 ? comments.size() : list.size()) + 1;
        }

        /**
         * 设置类型列表
         *
         * @param recyclerView
         */
        public void setFlow(RecyclerView recyclerView, ArrayList<JSONObject> lists) {
            // Called on every header bind, so the chip row gets a new horizontal layout manager
            // and adapter each time.
            LinearLayoutManager manager = new LinearLayoutManager(VisaGoodActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_flow, lists) {

                @Override
                protected void convert(BaseViewHolder helper, JSONObject item) {
                    String value = item.optString("dictValue");
                    String label = item.optString("dictLabel");
                    TextView textView = helper.getView(R.id.textView);
                    helper.setText(R.id.textView, label);
                    helper.setBackgroundRes(R.id.textView, R.drawable.selector_blue_back);
                    // A chip is shown as selected when its code equals the activity's type, so
                    // "全部" is highlighted while type is empty.
                    if (value.equals(VisaGoodActivity.this.type)) {//选中
                        textView.setSelected(true);
                        textView.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                    } else {
                        textView.setSelected(false);
                        textView.setTextColor(CsUtil.getColor(R.color.main_dark));
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The inner notifyDataSetChanged redraws the chips with the new
                            // selection; initVisaList then refetches the products, and its
                            // callback refreshes the outer list.
                            VisaGoodActivity.this.type = value;
                            notifyDataSetChanged();
                            initVisaList();
                        }
                    });
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
            // The header's two panels are hidden first and then one is shown, because recycled
            // views keep their earlier visibility.
            if (position == 0) {//item1
                //每次数据进来之前,先重置数据
                holder.visad_view1.setVisibility(View.GONE);
                holder.visad_view2.setVisibility(View.GONE);
                if (viewPosition == 0) {//正常数据
                    holder.visad_view1.setVisibility(View.VISIBLE);
                } else if (viewPosition == 1) {//签证难度
                    if (data != null) {
                        String content = data.optString("content");
                        String createTimeStr = data.optString("createTimeStr");
                        String updateTime = data.optString("updateTime");
                        // optInt gives 0 when the field is missing, so missing, 1 or any other
                        // value not listed shows icon_levela; 2, 3 and 4 select b, c and d.
                        int difficulty = data.optInt("difficulty");//1、2、3、4
                        //签证难度
                        if (TextUtils.isEmpty(content) == false) {
                            holder.orderd_content.setText(content);
                            // Falls back to createTimeStr when updateTime is empty or is the
                            // literal text "null", which is how optString renders a JSON null.
                            if (TextUtils.isEmpty(updateTime) || TextUtils.equals(updateTime, "null")) {
                                holder.orderd_time.setText("更新时间：" + createTimeStr);
                            } else {
                                holder.orderd_time.setText("更新时间：" + updateTime);
                            }
                            if (difficulty == 2) {
                                holder.orderd_level.setImageResource(R.mipmap.icon_levelb);
                            } else if (difficulty == 3) {
                                holder.orderd_level.setImageResource(R.mipmap.icon_levelc);
                            } else if (difficulty == 4) {
                                holder.orderd_level.setImageResource(R.mipmap.icon_leveld);
                            } else {
                                holder.orderd_level.setImageResource(R.mipmap.icon_levela);
                            }
                            holder.visad_view2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //设置类型列表
                setFlow(holder.recyclerView, types);
                if (data != null) {
                    String name = data.optString("name");
                    String nameEnglish = data.optString("nameEnglish");
                    String pic = data.optString("pic");
                    String buyNum = data.optString("buyNum");
                    holder.orderd_name.setText(name + " " + nameEnglish);
                    if (!CsUtil.isEmpty(buyNum)) {
                        holder.orderd_count.setVisibility(View.VISIBLE);
                        holder.orderd_count.setText("已有" + buyNum + "人办理");
                    } else {
                        holder.orderd_count.setVisibility(View.GONE);
                    }
                    GlideUtils.setGlide(pic, R.drawable.shape_back, holder.image);
                }
                // Tab selection works in reverse: the active tab is the one NOT selected, and a
                // click acts only on a selected tab, so tapping the active tab does nothing. Each
                // handler updates the colours, moves the unselected state to itself, sets
                // viewPosition and rebinds.
                holder.tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.tab1.isSelected()) {
                            holder.tab1.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                            holder.tab2.setTextColor(CsUtil.getColor(R.color.main_grad));
                            holder.tab3.setTextColor(CsUtil.getColor(R.color.main_grad));
                            //颜色设置，点哪个项目，点击哪个，设置非选中状态，其他两个选中状态
                            holder.tab1.setSelected(false);
                            holder.tab2.setSelected(true);
                            holder.tab3.setSelected(true);
                            //条目
                            viewPosition = 0;
                            list_ll.setBackgroundResource(R.color.main_back);
                            good_submit.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                holder.tab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.tab2.isSelected()) {
                            //签证难度
                            holder.tab1.setTextColor(CsUtil.getColor(R.color.main_grad));
                            holder.tab2.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                            holder.tab3.setTextColor(CsUtil.getColor(R.color.main_grad));
                            //颜色设置，点哪个项目，点击哪个，设置非选中状态，其他两个选中状态
                            holder.tab2.setSelected(false);
                            holder.tab1.setSelected(true);
                            holder.tab3.setSelected(true);
                            //条目
                            viewPosition = 1;
                            list_ll.setBackgroundResource(android.R.color.white);
                            good_submit.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                holder.tab3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.tab3.isSelected()) {
                            holder.tab1.setTextColor(CsUtil.getColor(R.color.main_grad));
                            holder.tab2.setTextColor(CsUtil.getColor(R.color.main_grad));
                            holder.tab3.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                            //颜色设置，点哪个项目，点击哪个，设置非选中状态，其他两个选中状态
                            holder.tab3.setSelected(false);
                            holder.tab1.setSelected(true);
                            holder.tab2.setSelected(true);
                            //条目
                            viewPosition = 2;
                            list_ll.setBackgroundResource(android.R.color.white);
                            // The ask button is shown only on the questions tab; the other two
                            // tabs hide it.
                            good_submit.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                // Uses the activity-level city set by the header holder and opens the city picker
                // with the current text; the result comes back through onActivityResult.
                city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermanentActivity.open(VisaGoodActivity.this, city.getText().toString().trim());
                    }
                });
            } else if (viewPosition == 2) {//答疑摘要
                // Rows after the header are offset by one, so row 1 shows comments.get(0).
                JSONObject jsonObject = comments.get(position - 1);
                String question = jsonObject.optString("question");
                String createTime = jsonObject.optString("createTime");
                JSONArray reply = jsonObject.optJSONArray("reply");
                if (TextUtils.isEmpty(question)) {
                    holder.question.setText("暂无回复");
                } else {
                    holder.question.setText(question);
                }
                // Only the first reply is shown: its "question" field becomes the content text and
                // its createTimeStr the time. With no replies, both texts are cleared so a
                // recycled row does not keep old text.
                if (reply != null && reply.length() > 0) {
                    JSONObject reply0 = reply.optJSONObject(0);
                    String reply_question = reply0.optString("question");
                    String reply_createTime = reply0.optString("createTimeStr");
                    holder.content.setText(reply_question);
                    holder.comment_time.setText(reply_createTime);
                } else {
                    holder.content.setText("");
                    holder.comment_time.setText("");
                }

            } else {//商品列表
                // The final locals id, type and title hide the activity fields of the same name,
                // so the click handler below opens the product's own id and title, not the
                // country's.
                JSONObject jsonObject = list.get(position - 1);
                final String id = jsonObject.optString("id");
                final String type = jsonObject.optString("type");
                // Shows the dictionary label for the product's type code, and the raw code when
                // the code is not in typeMap.
                final String typeLabel = typeMap.containsKey(type) ? typeMap.get(type) : type;
                final String title = jsonObject.optString("title");
                double price = jsonObject.optDouble("price");
                String transactTime = jsonObject.optString("transactTime");
                String successRate = jsonObject.optString("successRate");
                String transactionCount = jsonObject.optString("transactionCount");
                String shopName = jsonObject.optString("shopName");
                final String shopId = jsonObject.optString("shopId");
                holder.type.setText(typeLabel);
                holder.name.setText(title);
                holder.money.setText("¥" + CommonUtil.doubleTrans(price));
                holder.time.setText(transactTime);
                // A missing rate (empty or the text "null") is shown as 100%; a missing shop name
                // is shown as self-operated.
                if (TextUtils.isEmpty(successRate) || TextUtils.equals(successRate, "null")) {
                    holder.status.setText("出签率" + "100%");
                } else {
                    holder.status.setText("出签率" + successRate + "%");
                }
                if (TextUtils.isEmpty(shopName) || TextUtils.equals(shopName, "null")) {
                    holder.shopName_tv.setText("商家：自营");
                } else {
                    holder.shopName_tv.setText("商家：" + shopName);
                }
                holder.people.setText(transactionCount + "人已办理");
                holder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VisaDActivity.open(VisaGoodActivity.this, id, title);
                    }
                });
            }
        }

    }

    /**
     * One holder class for all three layouts: getHolder fills only the fields that belong to the
     * given view type, and the rest stay null. Binding must therefore touch only the fields of the
     * matching type.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView type, name, money, time, status, people, shopName_tv;
        LinearLayout itemClick;
        View line;

        public MyRecycleHolder(int viewType, View itemView) {
            super(itemView);
            getHolder(viewType, itemView);
        }

        TextView question;
        SanJiaoView sanjiao;
        TextView content, comment_time, comment_name;
        ImageView avatar;//头像
        //item1
        ImageView image;
        TextView orderd_name;
        TextView orderd_count;
        RecyclerView recyclerView;
        //item2
        TextView all, once, doubl;
        LinearLayout visad_view1;
        //item3
        FrameLayout visad_view2;
        ImageView orderd_level;
        TextView orderd_content, orderd_time;
        TextView tab1, tab2, tab3;

        public void getHolder(int viewType, View itemView) {
            if (viewType == 0) {//头
                image = itemView.findViewById(R.id.orderd_image);
                orderd_name = itemView.findViewById(R.id.orderd_name);
                orderd_count = itemView.findViewById(R.id.orderd_count);
                tab1 = itemView.findViewById(R.id.orderd_tab1);
                tab2 = itemView.findViewById(R.id.orderd_tab2);
                tab3 = itemView.findViewById(R.id.orderd_tab3);
                // Inside this inner class, city refers to the activity field, so building the
                // header holder is what gives onActivityResult and the city click handler their
                // view.
                city = itemView.findViewById(R.id.orderd_city);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                all = itemView.findViewById(R.id.orderd_all);
                once = itemView.findViewById(R.id.orderd_once);
                doubl = itemView.findViewById(R.id.orderd_double);
                visad_view1 = itemView.findViewById(R.id.visad_view1);
                //item3
                visad_view2 = itemView.findViewById(R.id.visad_view2);
                orderd_content = itemView.findViewById(R.id.orderd_content);
                orderd_time = itemView.findViewById(R.id.orderd_time);
                orderd_level = itemView.findViewById(R.id.orderd_level);
                // Starting state: tab1 unselected means tab1 is active, which matches the initial
                // viewPosition of 0.
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(true);
            } else if (viewType == 1) {//item
                itemClick = itemView.findViewById(R.id.itemClick);
                name = itemView.findViewById(R.id.order_name);
                money = itemView.findViewById(R.id.order_money);
                type = itemView.findViewById(R.id.order_type);
                time = itemView.findViewById(R.id.order_time);
                status = itemView.findViewById(R.id.order_status);
                shopName_tv = itemView.findViewById(R.id.shopName_tv);
                people = itemView.findViewById(R.id.order_people);
                line = itemView.findViewById(R.id.list_line);
            } else {//答疑摘要
                itemClick = itemView.findViewById(R.id.itemClick);
                question = itemView.findViewById(R.id.comment_question);
                sanjiao = itemView.findViewById(R.id.comment_sanjiao);
                content = itemView.findViewById(R.id.comment_content);
                avatar = itemView.findViewById(R.id.comment_avatar);
                comment_name = itemView.findViewById(R.id.comment_name);
                comment_time = itemView.findViewById(R.id.comment_time);
                // The comment layout draws its triangle in the light grey colour 0xffeeeeee, set
                // here once when the holder is created.
                sanjiao.setPaintColor(0xffeeeeee);
            }
        }
    }
}
