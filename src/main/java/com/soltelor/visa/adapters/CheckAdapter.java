/*
 * Drives a RecyclerView of item_check_list rows in which at most one row is marked as chosen at a
 * time. The adapter keeps the chosen row's index in its own field. Tapping a row's chooser area
 * stores that index and redraws every row, and each bind sets the chooser's selected state from
 * it. Long presses go out to the OnAdapterClickListener passed to the constructor.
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

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.MyRecycleHolder> {
    /**
     * Index of the chosen row; -1 means none, so a new adapter shows every chooser unselected.
     */
    int selected = -1;
    ArrayList<JSONObject> list = new ArrayList<>();
    OnAdapterClickListener listener;

    public CheckAdapter(ArrayList<JSONObject> list, OnAdapterClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Shows six placeholder rows while the list is empty
        return list.size() > 0 ? list.size() : 6;
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_check_list, parent, false);
        return new MyRecycleHolder(viewType, convertView);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        // Set both ways on every bind, because a recycled holder keeps the selected state of the
        // row it showed before.
        if (selected == position) {
            holder.choose.setSelected(true);
        } else {
            holder.choose.setSelected(false);
        }
        // Shows the zero-based position, so the first row reads 0.
        holder.number.setText("" + position);

        holder.choosell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already chosen does nothing, so the choice can move but
                // cannot be cleared. notifyDataSetChanged rebinds all rows, so the previously
                // chosen row loses its mark.
                if (!holder.choose.isSelected()) {
                    selected = position;
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onAdapterLongClick(position);
                }
                // Returning true consumes the long press, so no ordinary click fires after it. The
                // position sent is the one captured when the row was bound.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView number, time, name, position, percent;
        LinearLayout choosell;
        ImageView choose;

        public MyRecycleHolder(int viewType, View convertView) {
            super(convertView);
            getholder(viewType, convertView);
        }

        public void getholder(int viewType, View convertView) {
            itemClick = convertView.findViewById(R.id.itemClick);
            number = convertView.findViewById(R.id.check_number);
            time = convertView.findViewById(R.id.check_time);
            name = convertView.findViewById(R.id.check_name);
            position = convertView.findViewById(R.id.check_position);
            percent = convertView.findViewById(R.id.check_percent);
            choosell = convertView.findViewById(R.id.check_choosell);
            choose = convertView.findViewById(R.id.check_choose);
        }

    }


}
