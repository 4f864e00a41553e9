/*
 * Renders system notices: a fixed circular logo and an HTML line with the bold bracketed title
 * followed by the description. A look link appears according to the jump flag, and the read state
 * drives an indicator and the link colour.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.NoticeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 系统通知
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeModel.Notice, BaseViewHolder> {
    public NoticeAdapter() {
        super(R.layout.item_notice_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeModel.Notice item) {
        TextView titleTv = helper.getView(R.id.title_tv);
        Glide.with(mContext).load(R.drawable.ic_message_logon).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.iv));
        String content = " <strong><font color=#323232>" + "【" + item.getTitle() + "】" + "</font></strong>" + item.getDescription();
        titleTv.setText(Html.fromHtml(content));
        // setVisible hides with INVISIBLE, so the link keeps its space even for notices that
        // cannot jump.
        if (item.isJump()) {
            helper.setVisible(R.id.look_tv,true);
        } else {
            helper.setVisible(R.id.look_tv,false);
        }
        // Read notices drop the read_iv marker from layout and grey the link; unread ones show the
        // marker and use the accent colour.
        if (item.isRead()) {
            helper.setGone(R.id.read_iv, false);
            helper.setTextColor(R.id.look_tv, Color.parseColor("#8C8C8C"));
        } else {
            helper.setGone(R.id.read_iv, true);
            helper.setTextColor(R.id.look_tv, mContext.getResources().getColor(R.color.text_683CF5));
        }
    }
}
