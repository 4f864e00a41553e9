/*
 * Renders each category as a row with its title and a nested four-column grid of its tags. On
 * every bind it builds a new InnerAdapter, fills it with the category's tags, and hands it the
 * category, this row's layout position and the current listener. Taps in any row's grid therefore
 * come back through one callback. setListener must run before rows bind, since each inner adapter
 * keeps the listener value it was given at bind time.
 */
package com.soltelor.match.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InterestAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {

    private OnOperateClickListener mOperateClickListener;
    public void setListener(final OnOperateClickListener mOperateClickListener) {
        this.mOperateClickListener = mOperateClickListener;
    }

    public InterestAdapter() {
        super(R.layout.item_interest);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        // 绑定数据
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        tvTitle.setText(item.getTypeName());
        // Only the first row is bold; the else branch resets the typeface because row views are
        // recycled.
        if (helper.getLayoutPosition() == 0) {
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tvTitle.setTypeface(Typeface.DEFAULT);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        InnerAdapter innerAdapter = new InnerAdapter();
        innerAdapter.addData(item.getDataTag());
        innerAdapter.setListener(item , helper.getLayoutPosition() , mOperateClickListener);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(innerAdapter);
    }

    public interface OnOperateClickListener {
        /**
         * index is the outer category row and pos is the tapped tag's position inside that row's
         * grid.
         */
        void onOperateClick(ResponseBeanList.Data item, int index , int pos);
    }
}
