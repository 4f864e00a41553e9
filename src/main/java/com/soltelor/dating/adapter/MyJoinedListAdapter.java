/*
 * Binds the user's sign-up records into the shared item_personal_dating_list layout, which
 * PersonalAdapter also uses. It hides that adapter's avatar strip, join icon and state block and
 * shows a status tag instead. Each record wraps an activity (getAameet) whose cover, title,
 * departure place, start date and sign-up count fill the row. The record's order status chooses
 * the tag's text and colour.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.JoinListBeanNew;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyJoinedListAdapter extends BaseQuickAdapter<JoinListBeanNew.Data, BaseViewHolder> {

    public MyJoinedListAdapter() {
        super(R.layout.item_personal_dating_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinListBeanNew.Data item) {
        // The join icon, avatar strip and state block are not used in this list, so they are
        // hidden before anything else is bound.
        helper.getView(R.id.iv_join).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_head).setVisibility(View.INVISIBLE);
        helper.getView(R.id.ll_state).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);

        // Records without an activity stop here, after the visibility changes above but before any
        // image or text is set.
        if (item.getAameet() == null) return;
        Glide.with(mContext).load(item.getAameet().getCoverPicture()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6))).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getAameet().getTitle()) ? "" :  item.getAameet().getTitle());
        // A departure suffix is appended to a non-empty collection place. An empty place gives an
        // empty line instead of the bare suffix.
        helper.setText(R.id.tv_start_sec, TextUtils.isEmpty(item.getAameet().getCollectionPlace()) ? "" : item.getAameet().getCollectionPlace() + "出发");

        String startTime = item.getAameet().getStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            // Only the part before the first space is shown. A start time holding a date and a
            // time separated by a space therefore shows just the date.
            String[] timeArr = startTime.split(" ");
            helper.setText(R.id.tv_date, TextUtils.isEmpty(item.getAameet().getStartTime()) ? "" : timeArr[0]);
        }

        // A count of 3 shows "3人报名参加". Zero or a negative count shows the no-sign-up text.
        helper.setText(R.id.tv_join_number, item.getAameet().getSalesCount() > 0 ? item.getAameet().getSalesCount() + "人报名参加" : "暂无人报名");

        helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        int orderStatus = item.getOrderStatus();
        TextView tvTag = helper.getView(R.id.tv_tag);
        // Statuses 1 and 5 use text_683CF5, 2 to 4 use text_FF7676, and 6 uses black from the
        // faceunity resources. Any other status changes neither the text nor the colour.
        switch (orderStatus) {
            case 1:
                tvTag.setText("已报名");
                tvTag.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case 2:
                tvTag.setText("已被发起人取消报名");
                tvTag.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 3:
                tvTag.setText("已取消报名");
                tvTag.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 4:
                tvTag.setText("活动已取消");
                tvTag.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 5:
                tvTag.setText("进行中");
                tvTag.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case 6:
                tvTag.setText("活动已结束");
                tvTag.setTextColor(mContext.getResources().getColor(com.faceunity.R.color.black));
                break;
        }
    }
}
