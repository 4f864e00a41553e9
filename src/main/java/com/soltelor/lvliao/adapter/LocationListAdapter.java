/*
 * Binds map POI search results (PoiItemV2 from the AMap services library) to rows showing title
 * and snippet. A row tap reports the POI title to the registered listener as its city name
 * argument.
 */
package com.soltelor.lvliao.adapter;

import com.amap.api.services.core.PoiItemV2;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocationListAdapter extends BaseQuickAdapter<PoiItemV2, BaseViewHolder> {
    private OnItemListener mOnItemListener;

    public LocationListAdapter() {
        super(R.layout.item_location_list);
    }

    public void setListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItemV2 item) {
        helper.setText(R.id.text, item.getTitle());
        helper.setText(R.id.text1, item.getSnippet());
        // Only the title string reaches the listener, not the PoiItemV2 itself. setListener needs
        // to be called before any row is tapped, because the handler calls the listener directly.
        helper.getView(R.id.rl_item).setOnClickListener(v -> mOnItemListener.onItemClickListener(item.getTitle()));
    }

    public interface OnItemListener {
        void onItemClickListener(String cityName);
    }
}
