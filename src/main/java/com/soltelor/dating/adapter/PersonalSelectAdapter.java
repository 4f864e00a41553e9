/*
 * Fills dating-list rows with a rounded cover image that falls back to a default image, the title,
 * the collection place with a suffix, and the date part of the start time. Tapping the add button
 * hands the item and its current layout position to the OnViewClickListener, which must be set
 * through setOnViewClickListener before rows are tapped.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonalSelectAdapter extends BaseQuickAdapter<PersonalListBean.Data, BaseViewHolder> {
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public PersonalSelectAdapter() {
        super(R.layout.item_personal_dating_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalListBean.Data item) {
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 12)))
                .error(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_pic));
        // A null or empty title or place shows an empty string, and the place suffix is added only
        // when a place exists.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setText(R.id.tv_start_sec, TextUtils.isEmpty(item.getCollectionPlace()) ? "" : item.getCollectionPlace() + "出发");
        String date = item.getStartTime();
        if (!TextUtils.isEmpty(date)) {
            // Only the text before the first space is shown, so a start time of the form "date
            // time" shows just the date.
            String[] s = date.split(" ");
            helper.setText(R.id.tv_date, TextUtils.isEmpty(item.getStartTime()) ? "" : s[0]);
        }
        // Position is read at tap time through getLayoutPosition.
        helper.getView(R.id.tv_add).setOnClickListener(view -> {
            mOnViewClickListener.viewClick(item, helper.getLayoutPosition());
        });
    }

    public interface OnViewClickListener {
        void viewClick(PersonalListBean.Data item, int position);
    }
}
