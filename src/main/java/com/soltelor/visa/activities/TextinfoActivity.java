/*
 * Shows a person's material sections as a list. open() starts the screen with person, visa and
 * order identifiers as extras, onCreate reads them and sets up the title bar and list, and every
 * onStart requests the section list again through HttpManager.personText. Each JSON object in the
 * response's data array goes into titles, which EleinfoAdapter renders. Tapping a section whose
 * status is false goes through jump() to the editor screen chosen by that section's id. The left
 * title-bar button closes the screen, and the two right buttons only show toasts.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextinfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.titlebar_righti)
    ImageView titlebar_righti;
    @BindView(R.id.eleinfo_name)
    TextView eleinfo_name;
    @BindView(R.id.eleinfo_type)
    TextView eleinfo_type;
    @BindView(R.id.eleinfo_all)
    TextView eleinfo_all;
    @BindView(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    /**
     * These are filled from the intent extras in onCreate. They become the request parameters and
     * are passed on to jump() when a row is tapped.
     */
    String personId;
    String name;
    String type;
    /**
     * Holds the rows that the adapter reads directly. It is cleared and refilled on each
     * successful response and is only touched on the callback path.
     */
    ArrayList<JSONObject> titles = new ArrayList<>();
    /**
     * EleinfoAdapter is a non-static inner class, so creating it as a field ties it to this
     * activity and lets it read titles and the identifier fields.
     */
    TextinfoActivity.EleinfoAdapter adapter = new TextinfoActivity.EleinfoAdapter();
    String visaId;
    String orderId;

    @Override
    protected void setPresenter() {

    }

    /**
     * The activity is started only when ClickUtils.isFastClick() returns true; otherwise the call
     * does nothing.
     */
    public static void open(Context context, String personId,String name,String type,String visaId,String orderId){
        if (ClickUtils.isFastClick()){
            context.startActivity(new Intent(context,TextinfoActivity.class).putExtra("personId",personId)
                    .putExtra("name",name).putExtra("type",type).putExtra("visaId",visaId).putExtra("orderId",orderId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleinfo);
        ButterKnife.bind(this);
        //设置空白
        setStatuTop(main_statuTop);
        //设置白底黑字
        setStatuDark(true);
        // A missing extra leaves the field null. For personId and visaId, that null is then put
        // into the request map.
        personId = getIntent().getStringExtra("personId");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        visaId = getIntent().getStringExtra("visaId");
        orderId = getIntent().getStringExtra("orderId");
        // This runs after the extras are read, because initView needs name and type.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart instead of onCreate refreshes the list each time the screen becomes
        // visible again, for example after returning from an editor opened by jump().
        initData();
    }

    private void initView() {
        // The title is the name plus a fixed suffix. If the name extra is missing, the
        // concatenation shows "null".
        titlebar_text.setText(name+"的资料");
        eleinfo_type.setText(type);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);

        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu_h);
        titlebar_righti.setImageResource(R.mipmap.icon_share_h);
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);
        titlebar_righti.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);
        titlebar_righti.setOnClickListener(this);
        eleinfo_all.setOnClickListener(this);

        list_smart.setEnableHeaderTranslationContent(true);
        list_smart.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // initData.
        list_smart.setEnableRefresh(false);
        list_smart.setEnableLoadMore(false);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
        eleinfo_name.setText(name);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("personId", personId);
        params.put("visaId", visaId);
        HttpManager.getInstance(this).personText(params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The list is cleared before parsing. If the parse fails, the screen therefore
                // shows an empty list rather than the previous rows.
                titles.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns an empty string when "data" is absent. new JSONArray("")
                    // then throws JSONException, which is caught here, and titles stays empty.
                    String data = object.optString("data");
                    JSONArray array = new JSONArray(data);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject title = array.optJSONObject(i);
                            // optJSONObject returns null for entries that are not objects, so
                            // those entries are skipped. For example, [{...}, 5, {...}] yields two
                            // rows.
                            if (title != null) {
                                titles.add(title);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                // This is outside the try block, so the list is redrawn whether or not parsing
                // succeeded.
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
        if (resultCode == 3001) {
            String dbUrl = CSPhotoActivity.selectList.get(0);
            CSPhotoActivity.selectList.clear();
        } else if (resultCode == 3000) {
            // This reads the imagePath extra from the returned intent and shows it in a toast.
            String dbUrl = data.getStringExtra("imagePath");
            showToast("返回地址：" + dbUrl);
        }
    }

    @Override
    public void onClick(View v) {
        //隐藏输入键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of main_statuTop. This happens for every click
        // before the switch dispatches it.
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_rightt:
                showToast("客服");
                break;
            case R.id.titlebar_righti:
                showToast("分享");
                break;
            default:
        }
    }

    /**
     * Maps a section id from "1" to "6" to its editor screen; any other id does nothing. Only id
     * "1" receives visaId, orderId, name and type. The others get just id, title and personId.
     */
    public static void jump(Activity activity, String id, String title, String personId,String orderId,String visaId,String name,String type) {
        switch (id) {
            case "1":
                BaseinfoActivity.open(activity,visaId,orderId,title,personId,name,type);
                break;
            case "2":
                PassinfoActivity.open(activity, id,title, personId);
                break;
            case "3":
                StudyinfoActivity.open(activity, id,title, personId);
                break;
            case "4":
                FamilyinfoActivity.open(activity, id,title, personId);
                break;
            case "5":
                TravelinfoActivity.open(activity, id,title, personId);
                break;
            case "6":
                DrawinfoActivity.open(activity, id,title, personId);
                break;
        }
    }

    /**
     * The adapter has no list of its own. It reads the outer activity's titles, so a change to
     * that list shows only after notifyDataSetChanged.
     */
    public class EleinfoAdapter extends RecyclerView.Adapter<TextinfoActivity.MyRecycleHolder> {
        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public TextinfoActivity.MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eletitle_list, parent, false);
                return new TextinfoActivity.MyRecycleHolder(viewType, convertView);
            } else {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eleitem_list, parent, false);
                return new TextinfoActivity.MyRecycleHolder(viewType, convertView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports type 1. onCreateViewHolder therefore inflates item_eleitem_list
            // each time, and holders bind eleitem_name and eleitem_state, which onBindViewHolder
            // relies on.
            return 1;
        }

        @Override
        public void onBindViewHolder(final TextinfoActivity.MyRecycleHolder holder, int position) {
            JSONObject object = titles.get(position);
            final String id = object.optString("id");
            final String title = object.optString("title");
            // optBoolean returns false when "status" is missing, so such a row is treated as still
            // to be filled in.
            boolean status = object.optBoolean("status");
            holder.eleitem_name.setSelected(status);
            holder.eleitem_name.setText(title);
            // Rows whose status is false get the "to be filled in" label and a click handler that
            // calls jump() with this row's id and title.
            if (!status) {
                holder.eleitem_state.setText("待填写");
                holder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(TextinfoActivity.this, id,title,personId,orderId,visaId,name,type);
                    }
                });
            } else {
                // Holders are recycled, so the completed branch clears the label and removes the
                // listener. Otherwise a completed row could keep a pending row's click handler.
                holder.eleitem_state.setText("");
                holder.itemClick.setOnClickListener(null);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * The holder looks up only the views that belong to its view type. The fields for the other
     * layout stay null.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView ele_titlex, ele_title, eleitem_name, eleitem_state;
        LinearLayout itemClick;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {
            // itemClick is looked up for both layouts, because onBindViewHolder attaches listeners
            // to it on every row.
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
}
