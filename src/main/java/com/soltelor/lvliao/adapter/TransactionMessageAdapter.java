/*
 * Binds order messages to rows with a title, formatted creation time, description, cover image and
 * an unread marker.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.OrderMsgModel;
import com.soltelor.visa.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class TransactionMessageAdapter extends BaseQuickAdapter<OrderMsgModel.OrderMsg, BaseViewHolder> {

    public TransactionMessageAdapter() {
        super(R.layout.item_transaction_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMsgModel.OrderMsg item) {
        helper.setText(R.id.type_tv, item.getTitle());
        // The time is formatted with a month, day, hour and minute pattern, for example 03月05日
        // 14:30.
        helper.setText(R.id.createdTime_tv, TimeFormatUtil.formatDate(item.getCreateTime(), "MM月dd日 HH:mm"));
        helper.setText(R.id.description_tv, item.getDescription());
        GlideUtils.setGlide(item.getCoverUrl(), ((ImageView) helper.getView(R.id.cover_iv)));
        // In setGone, true shows the view and false hides it, so read_iv appears only for unread
        // messages.
        if (item.isRead()) {
            helper.setGone(R.id.read_iv, false);
        } else {
            helper.setGone(R.id.read_iv, true);
        }
    }
}
