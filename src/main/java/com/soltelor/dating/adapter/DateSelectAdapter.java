/*
 * Lists the sessions of a group activity as selectable rows. Each row shows the session's start
 * and end as month.day and its minimum cost, and is highlighted with a tag icon when the session's
 * own select flag is set.
 */
package com.soltelor.dating.adapter;

import android.view.View;

import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 约会选择场次
 */
public class DateSelectAdapter extends BaseQuickAdapter<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList, BaseViewHolder> {

    private DateInterface dateInterface;

    public void setDateInterfaceListener(DateInterface dateInterface) {
        this.dateInterface = dateInterface;
    }

    public DateSelectAdapter() {
        super(R.layout.item_date_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList item) {
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm, re-emitted as MM.dd and joined
        // by a hyphen.
        helper.setText(R.id.tv_chang_ci, DateUtil.getNewDateFromDate(item.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd") + "-" + DateUtil.getNewDateFromDate(item.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd"));
        helper.setText(R.id.tv_price, String.valueOf(item.getMinimumCost()));
        // Both branches set the state explicitly because a recycled row may still carry the
        // previous item's selection and tag visibility.
        if (item.isSelect()) {
            helper.getView(R.id.rl_item).setSelected(true);
            helper.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_item).setSelected(false);
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
    }

    public interface DateInterface {
        void dateSelectClick(TranBean bean, int position, View view);
    }

}
