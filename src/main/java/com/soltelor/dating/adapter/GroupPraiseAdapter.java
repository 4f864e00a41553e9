/*
 * Renders evaluations of a group activity: the merchant reply, an avatar and name adjusted by the
 * anonymous flag, the like count and liked state, up to three images in a nine-grid, and the text
 * collapsed to three lines when an estimate finds it longer. The row width given to the
 * constructor drives that estimate. Taps on the avatar, expand link, like area and the two moment
 * views all go to one OnChildClickListener.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.GroupCommentListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会评价列表
 */
public class GroupPraiseAdapter extends BaseQuickAdapter<GroupCommentListBean.Data, BaseViewHolder> {

    private OnChildClickListener mOnChildClickListener;

    public void setListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    /**
     * Row width in pixels, the basis for estimating how many lines the content needs.
     */
    private int mWidth;

    public GroupPraiseAdapter(int width) {
        super(R.layout.item_evaluation);
        this.mWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupCommentListBean.Data item) {
        GroupCommentListBean.Data.UserInfo userinfo = item.getUserInfo();

        // The reply view is hidden first and shown with the 商家回复 prefix only when a reply object
        // exists, so a recycled row never shows another comment's reply.
        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        if (item.getLlSpellgroupCommentReply() != null) {
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply, "商家回复：" + item.getLlSpellgroupCommentReply().getContent());
        }

        // 非匿名评论
        if (!"0".equals(item.getAnonymous())) {
            Glide.with(mContext).load(userinfo.getAvatar()).apply(RequestOptions.circleCropTransform()).into(((ImageView) helper.getView(R.id.head_iv)));
        } else {
            // When the anonymous flag equals "0", the avatar request is cleared, so the head view
            // gets no image from this row.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.head_iv));
        }
        String name = TextUtils.isEmpty(userinfo.getNickName()) ? "" : userinfo.getNickName();
        // The name shows as 匿名 only when the flag is "0" and the nickname is non-empty. An empty
        // nickname stays empty either way.
        helper.setText(R.id.name_tv, "0".equals(item.getAnonymous()) && !TextUtils.isEmpty(name) ? "匿名" : name);
        helper.setText(R.id.time_tv, item.getCreateTime());

        int praiseCount = item.getGiveCount();
        // A count of zero or less shows the 点赞 label instead of a number.
        if (praiseCount <= 0) {
            helper.setText(R.id.praise_tv1, "点赞");
        } else {
            helper.setText(R.id.praise_tv1, "" + praiseCount);
        }
        // Only the exact string yes selects the filled praise icon.
        if ("yes".equals(item.getIsGive())) {
            helper.setImageResource(R.id.praise_iv1, R.drawable.ic_praise_pre);
        } else {
            helper.setImageResource(R.id.praise_iv1, R.drawable.ic_praise);
        }

        // 添加图片
        List<GroupCommentListBean.Data.LlSpellgroupCommentImgList> picBeans = item.getLlSpellgroupCommentImgList();
        NineGridTestLayout layout = helper.getView(R.id.layout_nine_grid);
        helper.getView(R.id.ll_image).setVisibility(View.GONE);
        if (null != picBeans && picBeans.size() > 0) {
            helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            // At most three image URLs are passed on; with five images only the first three are
            // shown.
            int size = Math.min(picBeans.size(), 3);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                urls.add(picBeans.get(i).getImgUrl());
            }
            layout.setIsShowAll(false);
            layout.setUrlList(urls);
        }

        TextView tv_content = helper.getView(R.id.description_tv);
        helper.setText(R.id.description_tv, item.getContent());
        // Estimated lines are the measured text width divided by the row width minus 84 dp,
        // truncated to an int. With 828 px available, text measuring 3400 px gives 4 and is
        // collapsed, while text measuring 3000 px gives 3 and is shown in full.
        int lines = (int) (tv_content.getPaint().measureText(item.getContent()) / (mWidth - SizeUtils.dp2px(84.0F)));
        if (lines > 3) {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_more, "展开");
            tv_content.setMaxLines(3);
            tv_content.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            // Max lines is reset to unlimited so that a recycled, collapsed view shows short
            // content in full.
            tv_content.setMaxLines(Integer.MAX_VALUE);
        }

        helper.getView(R.id.head_iv).setOnClickListener(View -> mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.head_iv), null));
        // The expand link passes the content view as the second view, and the like area passes the
        // praise icon and count text. The remaining taps pass null.
        helper.getView(R.id.tv_more).setOnClickListener(view -> mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_more), helper.getView(R.id.description_tv)));
        helper.getView(R.id.ll_praise).setOnClickListener(view -> mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.praise_iv1), helper.getView(R.id.praise_tv1)));
        helper.getView(R.id.moment_iv).setOnClickListener(view -> mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.moment_iv), null));
        helper.getView(R.id.moment_tv).setOnClickListener(view -> mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.moment_tv), null));

    }

    public interface OnChildClickListener {
        void onChildClick(GroupCommentListBean.Data item, int position, View view, View view1);
    }
}
