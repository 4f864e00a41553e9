/*
 * Renders a list of groups, each with a title and a nested four-column grid of its entries; every
 * outer bind builds a fresh inner adapter that holds the group's row position and the outer click
 * callback. The inner grid styles the first group (row 0) differently from the rest, and a tap on
 * an entry's name reports the entry and its grid position through that shared callback.
 */
package com.soltelor.visat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;
import com.soltelor.shop.model.TypeListModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<TypeListModel.TypeList, BaseViewHolder> {
    private CountryInterface mInterface;

    /**
     * Set this before rows are bound: convert copies the current callback into each new inner
     * adapter, so rows bound earlier keep whatever callback was set at that time.
     */
    public void setDateInterfaceListener(CountryInterface dateInterface) {
        this.mInterface = dateInterface;
    }

    public SearchAdapter() {
        super(R.layout.item_visa_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeListModel.TypeList item) {
        helper.setText(R.id.tv_name, item.getTypeName());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Passes the outer row's position so the inner adapter can tell whether it is rendering
        // the first group.
        InnerAdapter mAdapter = new InnerAdapter(helper.getLayoutPosition());
        mAdapter.setDateInterfaceListener(mInterface);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        List<TypeListModel.TypeList.TypeExtList> dates = item.getGoodsTypeExtList();
        recyclerView.setLayoutManager(mGridLayoutManager);//为GrideView设置管理器
        mAdapter.setNewData(dates);
        recyclerView.setAdapter(mAdapter);
    }

    private static class InnerAdapter extends BaseQuickAdapter<TypeListModel.TypeList.TypeExtList, BaseViewHolder> {
        private CountryInterface mInterface;

        public void setDateInterfaceListener(CountryInterface dateInterface) {
            this.mInterface = dateInterface;
        }

        /**
         * Outer row index fixed at construction; only 0 switches the grid to image-backed cells
         * with white text.
         */
        private int position;

        public InnerAdapter(int position) {
            super(R.layout.item_country_list1);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeListModel.TypeList.TypeExtList item) {
            TextView tvName = helper.getView(R.id.tv_country_name);
            tvName.setText(item.getExtName());
            ImageView mImageView = helper.getView(R.id.iv_country_bg);
            // Hidden by default so a recycled cell in a later group never keeps an image; only the
            // first group shows it again below.
            mImageView.setVisibility(View.GONE);
            // Only the first group shows background images with white text
            if (position == 0) {
                tvName.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                mImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getImgUrl()).error(R.mipmap.default_image).into(mImageView);

            } else {
                tvName.setTextColor(mContext.getResources().getColor(com.faceunity.R.color.black));
            }
            tvName.setOnClickListener(v -> {
                // Reports the position inside this group's grid, not the outer group row.
                mInterface.countryClick(item, helper.getLayoutPosition());
            });
        }

    }

    public interface CountryInterface {
        void countryClick(TypeListModel.TypeList.TypeExtList typeExtList, int position);
    }
}
