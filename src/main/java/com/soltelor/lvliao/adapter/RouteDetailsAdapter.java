/*
 * Shows entrust orders inside a route's details as rows with the first picture, the sender's
 * circle-cropped avatar and the sender's name. No listeners are set. Glide falls back to
 * ic_default and ic_head when a load fails.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RouteDetailsAdapter extends BaseQuickAdapter<PleaseTakeModel.LlPleaseTake, BaseViewHolder>
{


    public RouteDetailsAdapter()
    {
        super(R.layout.item_route_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseTakeModel.LlPleaseTake item)
    {
        // The picture is loaded only when the URL list has at least one entry; otherwise the view
        // is left as it was.
        if(item.getUrlList() !=null && item.getUrlList().size() >0)
        {
            Glide.with(mContext).load(item.getUrlList().get(0)).apply(new RequestOptions().error(R.drawable.ic_default).centerCrop()).into((ImageView) helper.getView(R.id.pic_iv));
        }
        Glide.with(mContext).load(item.getSendUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getSendUserName());
    }
}
