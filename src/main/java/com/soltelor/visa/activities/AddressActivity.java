/*
 * Shows the user's saved visa addresses in a list and lets them pick one for an order, edit one,
 * or add a new one. onCreate binds the views and sets up the title bar and list once. onStart
 * reloads the list through HttpManager each time the screen becomes visible, so edits made in
 * AddressAddActivity appear on return. Rows are kept as JSONObjects in addrs, which the inner
 * AddressAdapter reads directly. Tapping a row sends the order id and the chosen address id to the
 * server, and the screen closes when that succeeds.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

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

    //vlist
    @BindView(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;
    //vbottom
    @BindView(R.id.address_add)
    LinearLayout address_add;

    /**
     * Backing list for the adapter, holding one parsed JSON object per address in server order. It
     * is cleared and refilled on each reload.
     */
    ArrayList<JSONObject> addrs = new ArrayList<>();
    AddressAdapter adapter = new AddressAdapter();
    /**
     * Order that the chosen address is attached to, read from the intent in initView. It stays
     * null if the caller passed no "orderId" extra.
     */
    private String orderId;

    /**
     * Starts this screen for a result with request code 1234 and passes the order id as the
     * "orderId" extra. Nothing happens unless ClickUtils.isFastClick() returns true.
     */
    public static void open(Activity ac, String orderId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(ac, AddressActivity.class).putExtra("orderId", orderId);
            ac.startActivityForResult(intent, 1234);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        setStatuTop(main_statuTop);
        setStatuDark(true);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the list after returning from
        // AddressAddActivity, which finishes itself after a save or delete.
        initData();
    }

    private void initView() {
        // Read before the adapter binds any row, because each row's click handler sends this
        // value.
        orderId = getIntent().getStringExtra("orderId");

        titlebar_text.setText("选择地址");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);

        titlebar_left.setOnClickListener(this);

        address_add.setOnClickListener(this);

        //下拉刷新
        list_smart.setEnableHeaderTranslationContent(true);
        list_smart.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh and load-more are both off, so the list changes only when onStart
        // reloads it.
        list_smart.setEnableRefresh(false);
        list_smart.setEnableLoadMore(false);

        //vlist 列表
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
    }

    private void initData() {
        HttpManager.getInstance(this).getVisaAddressList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The list is emptied and redrawn before parsing. A reply with no data, or one
                // that fails to parse, therefore leaves an empty list rather than stale rows.
                addrs.clear();
                adapter.notifyDataSetChanged();
                try {
                    // optString gives "" when "data" is missing, which the check below treats as
                    // no addresses. Otherwise the value is parsed as an array, so a two-element
                    // array yields two rows.
                    String optString = new JSONObject(result).optString("data");
                    if (TextUtils.isEmpty(optString)) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(optString);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject optJSONObject = jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects come back null from optJSONObject
                            // and are skipped.
                            if (optJSONObject != null) {
                                addrs.add(optJSONObject);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            // On a failed request the rows already shown are kept as they are.
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }

    /**
     * Adapter over addrs with a single row type. Each row shows one address and wires up its edit
     * button and its row tap.
     */
    public class AddressAdapter extends RecyclerView.Adapter<MyRecycleHolder> {
        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_list, viewGroup, false);
            return new MyRecycleHolder(viewType, itemView);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, final int position) {
            //数据
            final JSONObject object = addrs.get(position);
            // optString returns "" for any missing key, so absent fields show as blank text
            // instead of failing.
            final String id = object.optString("id");
            String name = object.optString("name");
            String addr = object.optString("addr");
            String email = object.optString("email");
            String phone = object.optString("phone");

            holder.content.setText(addr);
            holder.name.setText(name);
            holder.phone.setText(phone);
            holder.email_tv.setText(email);

            holder.address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole address object as a JSON string, so the edit screen can
                    // prefill its fields and keep the id.
                    AddressAddActivity.open(AddressActivity.this, object.toString());
                }
            });
            holder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request body pairs the order id with the tapped address's id under the
                    // "contacts" key.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", orderId);
                    hashMap.put("contacts", id);

                    showLoading();
                    HttpManager.getInstance(AddressActivity.this).saveOrderInfo(hashMap, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeDialog();
                            // Closing on success returns to the screen that opened this one. On
                            // failure only the dialog is dismissed, so the user can tap another
                            // row.
                            finish();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            closeDialog();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return addrs.size();
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public int getItemViewType(int position) {
            // Always 0, so every row shares one layout and one holder type.
            return 0;
        }
    }

    public class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout itemClick;
        TextView content;
        TextView address_edit;
        TextView name;
        TextView phone;
        TextView email_tv;


        /**
         * viewType is handed on but getholder does not use it. Every row looks up the same six
         * views by id.
         */
        public MyRecycleHolder(int viewType, View itemView) {
            super(itemView);
            getholder(viewType, itemView);
        }

        public void getholder(int viewType, View itemView) {
            itemClick = itemView.findViewById(R.id.itemClick);
            content = itemView.findViewById(R.id.address_content);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
            address_edit = itemView.findViewById(R.id.address_edit);
            email_tv = itemView.findViewById(R.id.email_tv);
        }
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照返回
        if (resultCode == 3001) {
            // Takes the first path from CSPhotoActivity's shared selectList and then clears that
            // list, so the next selection starts empty.
            String path = CSPhotoActivity.selectList.get(0);
            CSPhotoActivity.selectList.clear();
        } else if (resultCode == 3000) {
            // Reads the "imagePath" extra from the returned intent and shows it in a toast.
            String stringExtra = data.getStringExtra("imagePath");
            showToast("返回地址：" + stringExtra);
        }
    }

    @Override
    public void onClick(View v) {
        //关闭软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on every click, using the status bar view's window token, before
        // dispatching on the view id.
        inputManager.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.address_add:
                AddressAddActivity.open(this);
                break;

        }
    }
}
