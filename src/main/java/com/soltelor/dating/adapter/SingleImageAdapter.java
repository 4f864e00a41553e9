/*
 * Shows the route images of a group in a RecyclerView, one item_single_image row per list entry.
 * The context, click listener and list all come from the constructor. Each holder gets its
 * ImageView through ButterKnife, and onBindViewHolder loads the image URL with Glide, falling back
 * to a default image on error. A tap sends the entry and its index to SingleImageClickListener.
 */
package com.soltelor.dating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.SingleImageViewHolder> {

    private Context mContext;
    private SingleImageClickListener mImageClickListener;
    /**
     * The list is held by reference, and getItemCount reads its current size, so changes to it
     * need a notify call to reach the screen.
     */
    private List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList> mList;

    public SingleImageAdapter(Context context,
                              SingleImageClickListener imageClickListener,
                              List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList> list) {
        mContext = context;
        mImageClickListener = imageClickListener;
        mList = list;
    }

    @Override
    public SingleImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_single_image, parent, false);
        SingleImageViewHolder viewHolder = new SingleImageViewHolder(root);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SingleImageViewHolder holder, int i) {
        GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList item = mList.get(i);
        Glide.with(mContext).load(item.getImgUrl())
                .error(R.mipmap.default_image)
                .into(holder.ivShow);
        holder.ivShow.setOnClickListener(v -> {
            // Passes the index captured at bind time, unlike the other adapters here, which read
            // getLayoutPosition at tap time.
            mImageClickListener.singleImageClick(item,i);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SingleImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_show)
        ImageView ivShow;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            // Fills ivShow from the inflated row, so it is set before onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped image entry and its bind-time index.
     */
    public interface SingleImageClickListener {
        void singleImageClick(GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupRouteImgList item, int position);
    }

}
