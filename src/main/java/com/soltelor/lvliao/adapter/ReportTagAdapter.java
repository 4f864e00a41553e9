/*
 * Shows each report tag with its name and a check image that reflects the tag's isClick flag: the
 * pre image when true, the nor image when false. The selection state lives in the Tag objects, so
 * after it changes the adapter must rebind for the image to update. No click handling is set here.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.TagsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReportTagAdapter extends BaseQuickAdapter<TagsModel.Tag, BaseViewHolder>
{

    public ReportTagAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsModel.Tag item)
    {
        helper.setText(R.id.tag_tv,item.getTagName());
        ImageView imageView=helper.getView(R.id.checkbox);
        // Both branches set an image, so a reused row never keeps the previous tag's check state.
        if(item.isClick())
        {
            imageView.setImageResource(R.drawable.ic_login_agree_pre);
        }else{
            imageView.setImageResource(R.drawable.ic_login_agree_nor);
        }
    }
}
