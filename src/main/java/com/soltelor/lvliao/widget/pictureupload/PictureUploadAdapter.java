/*
 * Shows picture models in list rows. A non-null item loads its image with Glide and shows its
 * delete view. A null item shows the image set by setDefaultImgId and hides the delete view. Taps
 * on either view go to the adapter's child click listener.
 */
package com.soltelor.lvliao.widget.pictureupload;

import android.view.View;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.LogUtil;

import java.util.List;

public class PictureUploadAdapter<T extends PictureUpModel> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Only the value 1 is checked; the two-argument constructor leaves it at 0, so no
     * first-picture label appears.
     */
    private int style;

    public PictureUploadAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    private int imgResId;
    public PictureUploadAdapter(int layoutResId, List<T> data,int style) {
        super(layoutResId, data);
        this.style=style;
    }

    /**
     * Only null items bound after this call use the new image; rows already on screen are not
     * refreshed.
     */
    public void setDefaultImgId(int imgResId){
        this.imgResId=imgResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView view = helper.getView(R.id.ii_img);
        if(item!=null){
            Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_default).error(R.drawable.ic_default_err)).into(view);
        }else{
            view.setImageResource(imgResId);
        }
        helper.addOnClickListener(R.id.ii_img);
        helper.addOnClickListener(R.id.ii_del);
        if(item==null){
            helper.setVisible(R.id.ii_del,false);
        }else{
            helper.setVisible(R.id.ii_del,true);
        }


        LogUtil.e("PicPosition","layoutPosition:"+helper.getLayoutPosition()+"adapterPosition:"+helper.getAdapterPosition()+"oldPosition:"+helper.getOldPosition()+"position"+helper.getPosition());
        // Views are recycled, so the label is hidden first; otherwise a reused row could keep a
        // label from position 0.
        helper.getView(R.id.tv_first).setVisibility(View.GONE);
        if(item!=null&&style==1){
            // style 1 marks the first picture with a label
            if(helper.getLayoutPosition()==0){
                helper.getView(R.id.tv_first).setVisibility(View.VISIBLE);
            }
        }
    }
}
