/*
 * Binds each reward point history record into a row of the item_reward_point_history layout,
 * filling in the source title, the creation time string and a signed score.
 */
package com.soltelor.rewardpoint.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.rewardpoint.bean.ScoreDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RePointHistoryAdapter extends BaseQuickAdapter<ScoreDetailBean.Data, BaseViewHolder> {

    public RePointHistoryAdapter() {
        super(R.layout.item_reward_point_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDetailBean.Data item) {
        helper.setText(R.id.tv_name,item.getSourceTitle());
        helper.setText(R.id.tv_date,item.getCreateTimeStr());
        // Non-negative scores get an explicit plus sign, so 5 shows "+5" and 0 shows "+0", while
        // -3 keeps its own minus and shows "-3".
        helper.setText(R.id.tv_point,item.getScore() >= 0 ? ("+" + item.getScore()) : (item.getScore()+""));

    }

}
