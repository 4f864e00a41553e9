/*
 * Shows a list of visa orders in a RecyclerView, one JSON object per row. Each bind reads the
 * order's country, picture, visa title, status code and traveller list. It fills the row, inflates
 * one small view per traveller into the holder's peoples container, and then picks a status label,
 * button text and button background from the status code. The action button opens OrderDActivity
 * with the order's id, so the adapter keeps no order state beyond the list it was given.
 */
package com.soltelor.visa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;
import com.soltelor.visa.activities.OrderDActivity;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyRecycleHolder> {
    /**
     * The caller's list is stored as given; its size sets the row count, and each position indexes
     * into it.
     */
    ArrayList<JSONObject> list;

    public OrderAdapter(ArrayList<JSONObject> data) {
        this.list = data;
    }
    @Override
    public OrderAdapter.MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_order_list, parent, false);
        return new MyRecycleHolder(viewType, convertView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, so any holder can be recycled for any row.
        return 0;
    }

    @Override
    public void onBindViewHolder(OrderAdapter.MyRecycleHolder holder, int position) {
        // The fields are read with the opt methods, so a missing key does not throw. A missing
        // orderStatus reads as 0 and falls to the final else branch.
        JSONObject object = list.get(position);
        // Declared final so that the button's click listener can capture it.
        final String id = object.optString("orderId");
        String country = object.optString("country");
        String countryPic = object.optString("countryPic");
        String visaTitle = object.optString("visaTitle");
        int status = object.optInt("orderStatus");
        JSONArray array = object.optJSONArray("personList");
        GlideUtils.setRadius(countryPic,holder.icon);
        holder.name.setText(country);
        holder.type.setText(visaTitle);
        holder.itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // One person row is inflated per entry, showing its name and type fields, in place of
        // the rows a recycled holder still has.
        holder.peoples.removeAllViews();
        // A null or empty personList leaves the container empty after the removal above.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Inflated without a parent; the view is attached only by the addView call below.
                View view = View.inflate(holder.name.getContext(), R.layout.item_order_people_list, null);
                TextView model_name = view.findViewById(R.id.people_name);
                TextView model_body = view.findViewById(R.id.people_body);
                // Each entry is read as an object, and its name and type strings fill the two text
                // views.
                JSONObject object1 = array.optJSONObject(i);
                String name = object1.optString("name");
                String body = object1.optString("type");
                model_name.setText(name);
                model_body.setText(body);
                holder.peoples.addView(view);
            }
        }

        // Status codes 1 to 10 and 12 to 14 each have their own branch; any other value, including
        // 0 and 11, falls to the final else branch. Codes 1, 2, 12, 13, 14 and the else case use
        // the shape_blue_kuang6 background, and codes 3 to 10 use shape_grad_kuang6. For example,
        // orderStatus 13 gets the blue background, while 7 gets the grad background. Every branch
        // sets the same text color.
        if (status == 1) {
            holder.status.setText("待确认订单");
            holder.button.setText("确认订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        } else if (status == 2) {
            holder.status.setText("待支付");
            holder.button.setText("立即支付");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        } else if (status == 3) {
            holder.status.setText("资料审核中");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        }else if (status == 4) {
            holder.status.setText("审核驳回");
            holder.button.setText("查看原因");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 5) {
            holder.status.setText("审核通过");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 6) {
            holder.status.setText("申请退款");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 7) {
            holder.status.setText("退款成功");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 8) {
            holder.status.setText("订单取消");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        }else if (status == 9) {
            holder.status.setText("订单取消");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 10) {
            holder.status.setText("交易完成");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_grad_kuang6);
        } else if (status == 12) {
            holder.status.setText("等待出签");
            holder.button.setText("查看订单");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        } else if (status == 13) {
            holder.status.setText("待发送快递");
            holder.button.setText("发送快递");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        }else if (status == 14) {
            holder.status.setText("出签配送");
            holder.button.setText("确认收货");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        }  else {
            holder.status.setText("待上传资料");
            holder.button.setText("上传资料");
            holder.button.setTextColor(CsUtil.getColor(R.color.main_titlebar));
            holder.button.setBackgroundResource(R.drawable.shape_blue_kuang6);
        }
        // The miss view is made visible on every bind, whatever the status.
        holder.miss.setVisibility(View.VISIBLE);

        // Every status opens the same order detail screen; only the button's label differs. The
        // context comes from a view in the row.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDActivity.open(holder.name.getContext(),id);
            }
        });
    }

    /**
     * Caches the row's views once when the holder is created, so binding needs no lookups apart
     * from the person rows it inflates.
     */
    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        ImageView icon;
        TextView name, status, type;
        LinearLayout peoples,miss;
        TextView button;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getHolder(viewType, convertView);
        }

        /**
         * Looks up every row view by id within this row's layout; viewType does not change which
         * ids are used.
         */
        public void getHolder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            icon = convertView.findViewById(R.id.order_icon);
            name = convertView.findViewById(R.id.order_name);
            status = convertView.findViewById(R.id.order_status);
            type = convertView.findViewById(R.id.order_type);
            peoples = convertView.findViewById(R.id.order_peoples);
            miss = convertView.findViewById(R.id.order_miss);
            button = convertView.findViewById(R.id.order_button);

        }
    }
}
