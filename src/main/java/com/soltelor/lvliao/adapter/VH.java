/*
 * Holds the single TextView of a list row, looked up once in the constructor so binding does not
 * search the view tree again.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;

/**
 * Row holder of CityAdapter: one name (R.id.tv of item_city_rv).
 */
public class VH extends RecyclerView.ViewHolder {

    public final TextView tv;

    public VH(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }
}
