/*
 * Shows the document checklist for one person in a visa order: the person's name, a type label,
 * and a list of required items with their upload state. Every onStart reloads the list from
 * personEle, so it is current again after an editing screen finishes. The reply's "data" array is
 * placed after a fixed header entry in titles, which the adapter draws as one header row followed
 * by item rows. Tapping an item row calls jump(), which chooses the editing screen from the item's
 * id.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launched through open(); personId and visaId select the data to load, while name and type only
 * fill the header.
 */
public class EleinfoActivity extends BaseActivity implements View.OnClickListener {

    //region 视图控件
    @BindView(R.id.main_statuTop)
    View main_statuTop;

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_righti)
    ImageView titlebar_righti;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;

    @BindView(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;

    @BindView(R.id.eleinfo_name)
    TextView eleinfo_name;
    @BindView(R.id.eleinfo_type)
    TextView eleinfo_type;
    @BindView(R.id.eleinfo_all)
    TextView eleinfo_all;
    //endregion

    //region 实体参数
    public static void open(Context context, String personId, String name,String type,String visaId) {
        // Starts the screen only when ClickUtils.isFastClick() returns true; otherwise nothing
        // happens.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, EleinfoActivity.class)
                    .putExtra("personId", personId)
                    .putExtra("name", name)
                    .putExtra("type", type)
                    .putExtra("visaId", visaId)
            );
        }
    }

    String personId, name,type,visaId;

    //endregion

    //region   活动控制
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleinfo);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        personId = getIntent().getStringExtra("personId");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        visaId = getIntent().getStringExtra("visaId");
        initView();
    }


    /**
     * Reloading here, not in onCreate, refreshes each item's upload state when an editing screen
     * finishes and this one becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    @Override
    protected void setPresenter() {

    }
    //endregion


    //region 页面逻辑

    private void initView() {
        // The page title is the person's name followed by a fixed suffix, so a null name shows as
        // "null" plus the suffix.
        titlebar_text.setText(name+"的资料");
        eleinfo_type.setText(type);

        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);

        // Both right-side title items are hidden, so their click cases in onClick cannot be
        // reached while they stay GONE.
        titlebar_rightt.setVisibility(View.GONE);
        titlebar_righti.setVisibility(View.GONE);
        titlebar_lefti.setSelected(true);
        titlebar_left.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);
        titlebar_righti.setOnClickListener(this);
        eleinfo_all.setOnClickListener(this);


        list_smart.setEnableHeaderTranslationContent(true);
        list_smart.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh and load-more are both off, so the list changes only through initData.
        list_smart.setEnableRefresh(false);
        list_smart.setEnableLoadMore(false);

        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter field is created when the activity object is constructed, so it already
        // exists when it is attached here.
        list_recycler.setAdapter(adapter);

        eleinfo_name.setText(name);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_rightt: //客服
               showToast("客服");
                break;
            case R.id.titlebar_righti: //分享
                showToast("分享");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the static CSPhotoActivity.selectList holds at least one entry, then empties it
        // so the next result starts fresh.
        if (resultCode == 3001) {
            String filePath = CSPhotoActivity.selectList.get(0);

            CSPhotoActivity.selectList.clear();
        }else if (resultCode == 3000) {
            // 获取返回的最新的图片地址
            String imagePath = data.getStringExtra("imagePath");
            showToast("返回地址：" + imagePath);
        }
    }

    /**
     * Chooses the editing screen by the item id: "1" photo, "2" ID card, "4" passport, "5"
     * marriage, and any other value, including an empty id, goes to the general screen with the
     * example and content. dataId must not be null, because a switch on a null String throws.
     */
    public static void jump(Activity c, String dataId, String dataTitle,String personId,String dataExample,String dataContent) {

        switch (dataId) {
            case "1":   //电子照片

               ElePhotoActivity.open(c,dataId,dataTitle,personId);

                break;
            case "2":   //身份证照

                EleCardActivity.open(c,dataId,dataTitle,personId);
                break;
            case "4":  //电子护照

                ElePassActivity.open(c,dataId,dataTitle,personId);

                break;
            case "5":     //婚姻状况

                EleMarryActivity.open(c,dataId,dataTitle,personId);

                break;
            default:   //其它 通用

                EleBaseActivity.open(c,dataId,dataTitle,personId,dataExample,dataContent);

                break;
        }


    }


    //endregion

    //region  网络请求
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("personId", personId); // 游玩人id
        map.put("visaId", visaId); // 订单id
        showLoading();
        HttpManager.getInstance(this).personEle(personId,visaId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                // Clearing first keeps repeated onStart reloads from stacking duplicate rows.
                titles.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    String date = object.optString("data");
                    // If "data" is missing or not an array, this throws before the header is
                    // added, so titles stays empty and the list shows no rows.
                    JSONArray jsonArray = new JSONArray(date);

                    // The header entry is added first so it sits at position 0, which the adapter
                    // draws as the title row.
                    JSONObject o = new JSONObject();
                    o.put("title","必备资料");
                    titles.add(o);

                    if (jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject json=jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so item rows follow
                            // the server order minus those entries.
                            if (json!=null){

                                titles.add(json);
                            }

                        }
                    }

                } catch (JSONException e) {
                }
                // Runs after both success and parse failure, so the list always matches the
                // current titles.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure the rows from the last successful load stay on screen.
                closeDialog();
            }

        });
    }

    //endregion


    //region  RecyclerView 适配器
    public class EleinfoAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View MyHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eletitle_list, parent, false);
                return new MyRecycleHolder(viewType, MyHolder);
            } else {
                View MyHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eleitem_list, parent, false);
                return new MyRecycleHolder(viewType, MyHolder);
            }

        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public int getItemViewType(int position) {

            // With tIndex[1] at -1, only position 0 is a header; for example, three server items
            // give positions 1 to 3 as item rows.
            if (position == 0||position==tIndex[1]) {
                return 0;
            } else {

                return 1;
            }

        }


        @Override
        public void onBindViewHolder(MyRecycleHolder holder, int position) {

            // optString returns an empty string for a missing key, so a row without "id" is routed
            // to the general screen by jump().
            JSONObject json = titles.get(position);
            String title = json.optString("title");

            String id = json.optString("id");

            String dataExample = json.optString("example");
            String dataContent = json.optString("content");


            if (position == 0) {

                // ele_titlex is shown only on the first header and hidden on the alternate header
                // at tIndex[1].
                holder.ele_titlex.setVisibility(View.VISIBLE);

                holder.ele_title.setText(title);
            } else if(position==tIndex[1]){

                holder.ele_titlex.setVisibility(View.GONE);

                holder.ele_title.setText(title);

            } else {

                holder.eleitem_name.setText(title);

                // A missing "isUpdate" reads as false, so the row shows the pending-upload text.
                boolean isUpdate=json.optBoolean("isUpdate");
                holder.eleitem_name.setSelected(isUpdate);

                // Both branches attach the same jump call; only the state text differs between
                // uploaded and pending items.
                if (!isUpdate){
                    holder.eleitem_state.setText("待上传");

                    holder.itemClick.setOnClickListener(new View.OnClickListener() {  //上传
                        @Override
                        public void onClick(View v) {

                            jump(EleinfoActivity.this,id,title,personId,dataExample,dataContent);

                        }
                    });


                }else {
                    holder.eleitem_state.setText("");// 已上传

                    holder.itemClick.setOnClickListener(new View.OnClickListener() {//查看
                        @Override
                        public void onClick(View v) {
                            jump(EleinfoActivity.this,id,title,personId,dataExample,dataContent);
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
     * Only the views for its own view type are looked up, so a header holder has null item fields
     * and an item holder has null header fields.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView ele_titlex,ele_title,eleitem_name,eleitem_state;
        LinearLayout itemClick;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {

            itemClick = convertView.findViewById(R.id.itemClick);

            if (viewType == 0) {

                ele_titlex = convertView.findViewById(R.id.ele_titlex);
                ele_title = convertView.findViewById(R.id.ele_title);
            } else {
                eleitem_name = convertView.findViewById(R.id.eleitem_name);
                eleitem_state = convertView.findViewById(R.id.eleitem_state);
            }

        }

    }


    /**
     * The second slot marks an optional second header position; -1 matches no row.
     */
    int[] tIndex = {0,-1};
    /**
     * Rebuilt by initData and read by the adapter for both the row count and each row's content.
     */
    ArrayList<JSONObject> titles = new ArrayList<>();
    EleinfoAdapter adapter = new EleinfoAdapter();

    //endregion

}
