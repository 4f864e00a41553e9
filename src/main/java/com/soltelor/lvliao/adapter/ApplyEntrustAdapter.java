/*
 * Binds request entries to selectable rows showing a thumbnail, origin, destination, remuneration,
 * weight and description. The checkbox acts as a single choice across the whole list. The chosen
 * item's id is kept in the adapter and read back through getId, and each bind checks only the row
 * whose id matches it. Checking a row stores its id and calls notifyDataSetChanged, so every other
 * row is redrawn unchecked.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;

public class ApplyEntrustAdapter extends BaseQuickAdapter<PleaseTakeModel.LlPleaseTake, BaseViewHolder> {
    /**
     * Id of the selected item, shared by all rows; null until a row is checked.
     */
    private String id;

    public String getId() {
        return id;
    }

    public ApplyEntrustAdapter() {
        super(R.layout.item_apply_entrust);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseTakeModel.LlPleaseTake item) {
        // Only the first URL is shown as the thumbnail, but a tap opens the viewer with the full
        // list. With no images, the pending load is cleared and the handler removed, so a recycled
        // row neither keeps the previous image nor opens its pictures.
        if (item.getUrlList() != null && item.getUrlList().size() != 0) {
            Glide.with(mContext)
                    .load(item.getUrlList().get(0))
                    .apply(new RequestOptions().error(R.drawable.ic_default).centerCrop())
                    .into((ImageView) helper.getView(R.id.pic_iv));
            helper.getView(R.id.pic_iv).setOnClickListener(view -> {
                SeeImageActivity.launch(mContext, item.getUrlList());
            });

        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.pic_iv));
            helper.getView(R.id.pic_iv).setOnClickListener(null);
        }
        // When the area is empty, the nation is shown instead; the same fallback applies to the
        // destination below.
        if (TextUtils.isEmpty(item.getSendArea())) {
            helper.setText(R.id.sendArea_tv, item.getSendNation());
        } else {
            helper.setText(R.id.sendArea_tv, item.getSendArea());
        }
        if (TextUtils.isEmpty(item.getHarvestArea())) {
            helper.setText(R.id.endArea_tv, item.getHarvestNation());
        } else {
            helper.setText(R.id.endArea_tv, item.getHarvestArea());
        }
        helper.setText(R.id.amount_tv, "¥ " + CommonUtil.doubleTrans(item.getRemuneration()));
        helper.setText(R.id.weight_tv, item.getWeight() + "kg");

        // An empty or null description is written as "", so a recycled row's old text does not
        // remain.
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.description_tv, item.getDescription());
        } else {
            helper.setText(R.id.description_tv, "");
        }

        CheckBox view = helper.getView(R.id.checkbox);
        // Rows whose id is not the selected one are unchecked, and the selected one is checked. The
        // previous listener is detached first so restoring the state records nothing.
        view.setOnCheckedChangeListener(null);
        if (!TextUtils.equals(id, item.getId())) {
            view.setChecked(false);
        } else {
            view.setChecked(true);
        }

        // Only a check event changes the selection. Unchecking a row leaves id as it was.
        view.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                id = item.getId();
                notifyDataSetChanged();
            }
        });
    }
}
