/*
 * Binds comment rows: a circle-cropped avatar, nickname, time, an optional merchant reply, up to
 * three images in a NineGridTestLayout and the comment text. The text is collapsed to three lines
 * when it is estimated to run longer. The width given at construction drives that estimate. Taps
 * on the avatar and the more label go to OnChildClickListener; the more tap also receives the
 * description view so the listener can expand it.
 */
package com.soltelor.pet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.pet.bean.PetCommentBean;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PetCommentAdapter extends BaseQuickAdapter<PetCommentBean.Data, BaseViewHolder> {
    private OnChildClickListener mOnChildClickListener;
   /**
    * Row width in pixels; the text column is taken to be this minus 84dp when estimating line
    * count.
    */
   private int mWidth;

    public PetCommentAdapter(int width) {
        super(R.layout.item_evaluation);
        mWidth=width;
    }

    public interface OnChildClickListener {
        void onChildClick(PetCommentBean.Data item, int position, View view,View descriptionView);
    }

    public void setListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PetCommentBean.Data item) {
        Glide.with(mContext).load(item.getUserAvatar()).apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.head_iv));

        helper.setText(R.id.name_tv, item.getUserNickName());
        helper.setText(R.id.time_tv, item.getCreateTime());

        // The praise row is always hidden in this list.
        helper.setGone(R.id.ll_praise,false);
        // Hidden first so a recycled row without a reply does not keep an earlier reply visible.
        helper.getView(R.id.tv_reply).setVisibility(View.GONE);

        if (item.getReplyContent()!=null){
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
            //商家回复
            helper.setText(R.id.tv_reply,"商家回复："+item.getReplyContent());
        }

        List<PetCommentBean.Data.ImgList> imgList=item.getImgList();
        NineGridTestLayout nineGridLayout = helper.getView(R.id.layout_nine_grid);

        helper.getView(R.id.ll_image).setVisibility(View.GONE);
        if (imgList!=null&&imgList.size()>0){
            helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            // At most three URLs are shown, e.g. five images give three.
            int size=Math.min(imgList.size(), 3);
            List<String> mList=new ArrayList<>();
            for (int i=0;i<size;i++){
                mList.add(imgList.get(i).getImgUrl());
            }
            nineGridLayout.setIsShowAll(false);
            nineGridLayout.setUrlList(mList);
        }

        final TextView descriptionTv =  helper.getView(R.id.description_tv);
        helper.setText(R.id.description_tv,item.getComment());
        // Width in pixels of the whole comment drawn on a single line with the view's paint.
        final float length = descriptionTv.getPaint().measureText(item.getComment());

        // Estimated lines are that width divided by the text column, truncated; e.g. column 828px
        // and width 3400px gives 4, so the text is collapsed, while 3000px gives 3 and shows in
        // full.
        if ((int)(length/(mWidth - SizeUtils.dp2px(84))) >3){
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_more,"展开");
            descriptionTv.setMaxLines(3);
            descriptionTv.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            descriptionTv.setMaxLines(Integer.MAX_VALUE);
        }

        // setListener must be called before rows are tapped; the avatar tap passes null as the
        // description view.
        helper.getView(R.id.head_iv).setOnClickListener(v -> mOnChildClickListener.onChildClick(item,helper.getLayoutPosition(), helper.getView(R.id.head_iv),null));
        helper.getView(R.id.tv_more).setOnClickListener(v -> mOnChildClickListener.onChildClick(item,helper.getLayoutPosition(), helper.getView(R.id.tv_more),helper.getView(R.id.description_tv)));

    }
}
