/*
 * Shows a fixed list of region names in a four-column grid and returns the tapped one to the
 * caller. open starts it for a result with request code 1234 and the current name under "city".
 * onCreate stores that name in current, which the adapter uses to highlight the matching cell and
 * to ignore taps on it. A tap on a different cell sets result code 1235, puts the new name under
 * "city" and finishes. A tap on the backdrop or close icon finishes without setting a result.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.CsUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PermanentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.list_ll)
    LinearLayout list_ll;
    @BindView(R.id.check_close)
    ImageView check_close;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;

    /**
     * Replaced in onCreate by the "city" extra. If that extra is missing this becomes null,
     * equals(null) is false for every cell, and nothing is highlighted.
     */
    private String current = "";

    public static void open(Activity activity, String city) {
        activity.startActivityForResult(new Intent(activity, PermanentActivity.class)
                .putExtra("city", city), 1234);
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permanent);
        ButterKnife.bind(this);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        current = getIntent().getStringExtra("city");

        initView();
    }

    /**
     * There are 33 entries, shown in array order. With 4 columns that makes 9 rows, and the last
     * row holds one cell.
     */
    private String[] cities = new String[]{"北京", "上海", "广东", "浙江",
            "天津", "重庆", "江苏", "四川", "福建", "河北",
            "辽宁", "湖北", "山东", "黑龙江", "甘肃", "吉林",
            "青海", "河南", "湖南", "江西", "云南", "台湾",
            "海南", "山西", "陕西", "贵州", "安徽", "内蒙古",
            "广西", "新疆", "宁夏", "澳门", "香港"};

    public void initView() {
        list_ll.setOnClickListener(this);
        check_close.setOnClickListener(this);

        list_recycler.setLayoutManager(new GridLayoutManager(this, 4));
        list_recycler.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.check_close:
            // Both close paths finish without setResult, so the caller gets the default cancelled
            // result.
            case R.id.list_ll:
                finish();
                break;
        }
    }

    ArrayList<JSONObject> list = new ArrayList<>();

    private PermanentAdapter adapter = new PermanentAdapter();

    public class PermanentAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public int getItemViewType(int position) {
            // Only one layout is used, and its type 0 is passed on to the holder.
            return 0;
        }

        @Override
        public int getItemCount() {
            return cities.length;
        }

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
            return new MyRecycleHolder(viewType, convertView);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, final int position) {

            holder.text.setText(cities[position]);
            // Both branches set colour and selection, so a recycled holder never keeps the
            // highlight of its previous row.
            if (cities[position].equals(current)) {
                holder.text.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                holder.text.setSelected(true);
            } else {
                holder.text.setTextColor(CsUtil.getColor(R.color.main_dark));
                holder.text.setSelected(false);
            }

            holder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the already current name does nothing and the screen stays open.
                    if (!cities[position].equals(current)) {
                        current = cities[position];
                        // The caller must check for result code 1235 to read the chosen name.
                        setResult(1235, new Intent().putExtra("city", current));
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Finds the item's tap target and label in item_city_list once, when the holder is created.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout itemClick;
        TextView text;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {

            itemClick = (LinearLayout) convertView.findViewById(R.id.itemClick);
            text = (TextView) convertView.findViewById(R.id.city_text);
        }
    }


}
