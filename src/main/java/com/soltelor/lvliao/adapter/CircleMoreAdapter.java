/*
 * Lists circles the user can join, with a rounded cover, name and member count. A tap on the join
 * button hands the row's item to the listener set through setListener, and the host then carries
 * out the join.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.CircleListResponseBean;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

public class CircleMoreAdapter extends BaseQuickAdapter<CircleListResponseBean.Data, BaseViewHolder> {
    private JoinClickListener mJoinClickListener;

    public interface JoinClickListener {
        void onJoinClickListener(CircleListResponseBean.Data type);
    }

    public void setListener(JoinClickListener followClickListener) {
        this.mJoinClickListener = followClickListener;
    }


    public CircleMoreAdapter() {
        super(R.layout.item_circle_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListResponseBean.Data item) {
        // The member count is passed through the relative number formatter and then given the
        // people suffix.
        helper.setText(R.id.tv_number, RelativeNumberFormatTool.relativeNumberFormat(item.getEmployUserCount(), "PY") + "人");
        helper.setText(R.id.tv_title, item.getGambitName());
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(mContext, 14))
                        .error(R.mipmap.default_image))
                .into((ImageView) helper.getView(R.id.iv_bg));
        // setListener must be called before any tap, since the handler calls the listener without
        // a null check.
        helper.getView(R.id.tv_join).setOnClickListener(v -> {
            mJoinClickListener.onJoinClickListener(item);
        });
    }
}
