/*
 * Shows each area string as one line of text, built from the list that CommonUtil.getList returns
 * for it.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;

import java.util.List;

public class SearchAreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAreaAdapter() {
        super(R.layout.item_search_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        List<String> list = CommonUtil.getList(item);
        // Three or more parts show the second and third, so [a, b, c] gives "b,c". Two parts show
        // both, as "a,b". One part is shown alone.
        if (list.size() > 2) {
            helper.setText(R.id.tv, list.get(1) + "," + list.get(2));
        } else if (list.size() > 1) {
            helper.setText(R.id.tv, list.get(0) + "," + list.get(1));
        } else {
            helper.setText(R.id.tv, list.get(0));
        }
    }
}
