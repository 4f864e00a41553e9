/*
 * Fills each item_evaluation row from a praise record: circle-cropped avatar, nickname, creation
 * time, a like count or a fixed label, and a like icon chosen by the give flag. Up to three image
 * URLs go to a nine-grid that is hidden when the record has none. The description collapses to
 * three lines with an expand link when its estimated line count exceeds three. Taps on the avatar,
 * expand link, like area, moment icon and moment text all reach the one OnChildClickListener, so
 * setListener must run before rows can be tapped.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.PraiseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalPraiseAdapter extends BaseQuickAdapter<PraiseBean.Data, BaseViewHolder> {

    private OnChildClickListener mOnChildClickListener;
    /**
     * Row width in pixels from the constructor; 84dp is subtracted from it to get the width the
     * description is measured against.
     */
    private int mWidth;

    public void setListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    public PersonalPraiseAdapter(int width) {
        super(R.layout.item_evaluation);
        this.mWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseBean.Data item) {
        PraiseBean.Data.Info info = item.getInfo();
        Glide.with(mContext).load(info.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, info.getNickName());
        helper.setText(R.id.time_tv, item.getCreateTime());
        // A count of zero or less shows the fixed label instead of a number: 0 or -1 shows the
        // label, 5 shows "5".
        int count = item.getGiveCount();
        if (count <= 0) {
            helper.setText(R.id.praise_tv1, "点赞");
        } else {
            helper.setText(R.id.praise_tv1, count + "");
        }
        // Only the exact string "no" picks the unfilled icon; any other value, null included,
        // picks the pressed icon.
        if ("no".equals(item.getIsGive())) {
            helper.setImageResource(R.id.praise_iv1, R.drawable.ic_praise);
        }else {
            helper.setImageResource(R.id.praise_iv1, R.drawable.ic_praise_pre);
        }
        List<PraiseBean.Data.LlAameetCommentImgList> llAameetCommentImgList = item.getLlAameetCommentImgList();
        NineGridTestLayout nineGridLayout = helper.getView(R.id.layout_nine_grid);
        // Hidden first because rows are recycled; without this, a row reused from a record with
        // images would keep showing its old grid.
        helper.getView(R.id.ll_image).setVisibility(View.GONE);
        if (llAameetCommentImgList != null && llAameetCommentImgList.size()>0) {
            helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            // The grid gets at most three URLs: a record with five images passes only the first
            // three.
            int limit = Math.min(llAameetCommentImgList.size(), 3);
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < limit; ++i) {
                urlList.add(llAameetCommentImgList.get(i).getImgUrl());
            }
            nineGridLayout.setIsShowAll(false);
            nineGridLayout.setUrlList(urlList);
        }
        TextView descriptionTv = helper.getView(R.id.description_tv);
        helper.setText(R.id.description_tv, item.getContent());
        // estimated number of lines the content takes in the available width
        int lines = (int) (descriptionTv.getPaint().measureText(item.getContent()) / ((mWidth - SizeUtils.dp2px(84))));
        // The division truncates, so collapsing needs at least four full line widths of text. With
        // mWidth 1080 and 84dp at density 3 (252px), the line width is 828; text measuring 3000px
        // gives 3 and shows in full, while 3400px gives 4 and collapses.
        if (lines > 3) {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_more, "展开");
            descriptionTv.setMaxLines(3);
            descriptionTv.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            // Restores unlimited lines, since a recycled view may still be clamped to three.
            descriptionTv.setMaxLines(Integer.MAX_VALUE);
        }

        // Each handler reads getLayoutPosition at tap time rather than at bind time.
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.head_iv),null);
        });
        helper.getView(R.id.tv_more).setOnClickListener(v -> {
            // The description view goes as upView so the listener can change its line limit.
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_more),helper.getView(R.id.description_tv));
        });
        helper.getView(R.id.ll_praise).setOnClickListener(v -> {
            // Both the like icon and the count text are passed so the listener can update both.
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.praise_iv1),helper.getView(R.id.praise_tv1));
        });
        helper.getView(R.id.moment_iv).setOnClickListener(v -> {
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.moment_iv),null);
        });
        helper.getView(R.id.moment_tv).setOnClickListener(v -> {
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.moment_tv),null);
        });
    }

    /**
     * upView is null for avatar and moment clicks.
     */
    public interface OnChildClickListener {
        void onChildClick(PraiseBean.Data item, int position, View clickView, View upView);
    }
}
