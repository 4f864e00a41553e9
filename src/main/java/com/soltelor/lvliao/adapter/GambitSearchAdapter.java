/*
 * Binds ranked topic search results. Each row's rank image is a drawable id taken from the int
 * array passed to setRankarr, indexed by the row's layout position. The first three rows get a hot
 * marker, black text and one arrow icon, later rows get grey text and another arrow. Every row
 * shows the topic name and a formatted participant count.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

/**
 *  搜索话题
 */
public class GambitSearchAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {
    /**
     * Holds drawable resource ids, one per row position. setRankarr must be called before binding,
     * and the array needs an entry for every position that is shown.
     */
    private int[] rank;

    public void setRankarr(int[] rank) {
        this.rank = rank;
    }

    public GambitSearchAdapter() {
        super(R.layout.item_gambit_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        int position = helper.getLayoutPosition();
        helper.setImageResource(R.id.iv_rank, rank[position]);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_number = helper.getView(R.id.tv_number);
        helper.setText(R.id.tv_content, item.getGambitName());
        // Positions are zero-based, so 0, 1 and 2 are the highlighted top three, and position 3 is
        // the first grey row.
        if (position > 2) {
            helper.getView(R.id.iv_hot).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_go, R.mipmap.icon_inh);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.text_999999));
            tv_number.setTextColor(mContext.getResources().getColor(R.color.text_999999));
        } else {
            helper.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_go, R.mipmap.icon_in);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_number.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Unlike the more-topics list, a count of 0 or less leaves the number blank instead of
        // showing "0".
        helper.setText(R.id.tv_number, item.getEmployCount() > 0 ? RelativeNumberFormatTool.relativeNumberFormat(item.getEmployCount(), "PY") : "");
    }
}
