/*
 * Binds travel routes to selectable rows with origin, destination, start month and day, and
 * description, allowing one selection at a time. The adapter keeps the selected id and checks only
 * the matching row on each bind. When another row is checked, its id is stored and all rows are
 * rebound. getId returns the current choice, or null if nothing has been checked.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class ApplyRouteAdapter extends BaseQuickAdapter<GettingAroundModel.LlGettingAround, BaseViewHolder> {
    private String id;

    public String getId() {
        return id;
    }

    public ApplyRouteAdapter() {
        super(R.layout.item_apply_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, GettingAroundModel.LlGettingAround item) {
        // An empty area falls back to the nation name, for both origin and destination.
        if (TextUtils.isEmpty(item.getSendArea())) {
            helper.setText(R.id.sendArea_tv, item.getSendNation());
        } else {
            helper.setText(R.id.sendArea_tv, item.getSendArea());
        }
        if (TextUtils.isEmpty(item.getDestinationArea())) {
            helper.setText(R.id.endArea_tv, item.getDestinationNation());
        } else {
            helper.setText(R.id.endArea_tv, item.getDestinationArea());
        }

        // The start time is split into two labels with separate patterns: the month with its
        // suffix, and the day of the month. Both labels are cleared when there is no start time,
        // so recycled rows show blanks.
        if (!TextUtils.isEmpty(item.getStartTime())) {
            helper.setText(R.id.start_month_tv, TimeFormatUtil.formatDate(item.getStartTime(), "MM月"));
            helper.setText(R.id.start_day_tv, TimeFormatUtil.formatDate(item.getStartTime(), "dd"));
        } else {
            helper.setText(R.id.start_month_tv, "");
            helper.setText(R.id.start_day_tv, "");
        }

        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.description_tv, item.getDescription());
        } else {
            helper.setText(R.id.description_tv, "");
        }

        CheckBox view = helper.getView(R.id.checkbox);
        // The listener is detached before setChecked so that restoring the state from id does not
        // run the handler and start another notifyDataSetChanged during binding.
        view.setOnCheckedChangeListener(null);
        view.setChecked(TextUtils.equals(id, item.getId()));

        view.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                id = item.getId();
                notifyDataSetChanged();
            }
        });
    }
}
