/*
 * Binds notification rows. Each row has a fixed logo cropped to a circle, and a title and
 * description rendered together as HTML. It also has a look label and a read marker whose
 * visibility and colour follow the item's type and read state.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.InformModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InformAdapter extends BaseQuickAdapter<InformModel.Notification, BaseViewHolder> {

    public InformAdapter() {
        super(R.layout.item_notice_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformModel.Notification item) {

        TextView textView = helper.getView(R.id.title_tv);
        Glide.with(mContext).load(R.drawable.ic_message_logon).apply(new RequestOptions().circleCrop()).
                into((ImageView) helper.getView(R.id.iv));
        String html;
        // The title is wrapped in bold, coloured brackets and the description is appended as raw
        // text. Any markup in either field is therefore also parsed by Html.fromHtml.
        html = " <strong><font color=#323232>【" + item.getTitle() + "】</font></strong>";
        textView.setText(Html.fromHtml(html + item.getDescription()));

        // In this adapter library, setGone(id, true) makes the view visible, so a non-zero type
        // shows the look label. Type 0 hides it with INVISIBLE, which keeps its space.
        if (item.getType() != 0) {
            helper.setGone(R.id.look_tv, true);
        } else {
            helper.getView(R.id.look_tv).setVisibility(View.INVISIBLE);
        }

        // Read items hide the marker and grey the label, while unread items show the marker and
        // use the accent colour. Both branches set both views, so recycled rows never keep the
        // other state.
        if (item.isRead()) {
            helper.setGone(R.id.read_iv, false);
            helper.setTextColor(R.id.look_tv, Color.parseColor("#8C8C8C"));
        } else {
            helper.setGone(R.id.read_iv, true);
            helper.setTextColor(R.id.look_tv, mContext.getResources().getColor(R.color.text_683CF5));
        }

    }
}
