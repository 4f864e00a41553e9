/*
 * Binds each visa comment to a row showing the author's circular avatar, name, time, an optional
 * merchant reply, up to three photos, a five-star score and the comment text. Rows are reused, so
 * each optional part is hidden or cleared first and shown again only when the item has data for
 * it. Text estimated to need more than three lines is cut to three with an expand label, and taps
 * on the avatar or that label go to one child-click listener.
 */
package com.soltelor.visat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.visat.bean.VisaCommentBean;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签证评价适配
 */
public class VisaCommentAdapter extends BaseQuickAdapter<VisaCommentBean.Data, BaseViewHolder> {

    private OnChildClickListener mOnChildClickListener;
    /**
     * Pixel width used to estimate how many lines the comment needs; 84dp is subtracted from it
     * before dividing.
     */
    private int mWidth;

    public void setListener(OnChildClickListener listener) {
        this.mOnChildClickListener = listener;
    }

    public VisaCommentAdapter(int width) {
        super(R.layout.item_evaluation);
        this.mWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisaCommentBean.Data item) {
        Glide.with(mContext).load(item.getUserAvatar()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.head_iv));
        //姓名
        helper.setText(R.id.name_tv, item.getUserNickName());
        //时间
        helper.setText(R.id.time_tv, item.getCreateTime());
        //点赞
        helper.setGone(R.id.ll_praise, false);
        // The reply is reset to hidden before the null check so a recycled row never shows the
        // previous item's reply; the praise block just above is hidden on every bind.
        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        if (item.getReply() != null) {
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply, "商家回复：" + item.getReply());
        }

        //图片显示
        List<VisaCommentBean.Data.CommentImgList> imageList = item.getCommentImgList();
        NineGridTestLayout layout_nine_grid = helper.getView(R.id.layout_nine_grid);
        helper.getView(R.id.ll_image).setVisibility(View.GONE);
        if (imageList != null && imageList.size() > 0) {
            helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            // Shows at most the first three photos; a list of five passes only three URLs to the
            // grid.
            int size = Math.min(imageList.size(), 3);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                images.add(imageList.get(i).getUrl());
            }
            layout_nine_grid.setIsShowAll(false);//当传入的图片数超过9张时，是否全部显示
            layout_nine_grid.setUrlList(images);
        }
        //星级
        helper.setVisible(R.id.ll_star, true);
        LinearLayout llStar = helper.getView(R.id.ll_star);
        // Removing the old stars first stops recycled rows from stacking stars across binds.
        llStar.removeAllViews();
        try {
            // Draws score yellow stars, then 5 minus score white ones: a score of 3 gives three
            // yellow and two white, and a score above 5 gives only yellow stars.
            for (int i = 0; i < item.getScore(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.mipmap.yellowstar);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                llStar.addView(imageView);
            }
            for (int i = 0; i < 5 - item.getScore(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.mipmap.starwhite);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                llStar.addView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //描述
        TextView descriptionTv = helper.getView(R.id.description_tv);
        helper.setText(R.id.description_tv, item.getComment());
        // Estimates lines from the single-line pixel width, truncated by the cast: with a 1080px
        // width and 84dp at density 3, 828px remain, so 3400px of text gives 4 and collapses,
        // while 3.9 lines counts as 3 and stays full.
        float width = descriptionTv.getPaint().measureText(item.getComment());
        int line = (int) (width / (mWidth - SizeUtils.dp2px(84)));
        if (line > 3) {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_more, "展开");
            descriptionTv.setMaxLines(3);
            descriptionTv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            // Restores unlimited lines, since a recycled row may still carry the three-line limit
            // from a longer comment.
            descriptionTv.setMaxLines(Integer.MAX_VALUE);
        }
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.head_iv), null);
        });
        helper.getView(R.id.tv_more).setOnClickListener(v -> {
            // Passes the description view as the extra view so the listener can change its line
            // limit; the avatar tap passes null there.
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_more), helper.getView(R.id.description_tv));
        });
    }

    public interface OnChildClickListener {
        void onChildClick(VisaCommentBean.Data data, int position, View v, View child1);
    }
}
