/*
 * Binds one dynamic comment per row: avatar, nickname, relative time, text, praise count and up to
 * three inline replies, plus a "more" line when there are over three. Each inline reply is a
 * SpannableString whose nicknames are tappable links to that user's details screen. Taps and long
 * presses on the comment text, reply lines, praise icon and more line all go to the single
 * OnCommentClickListener. Each call passes the comment, its current layout position and the view,
 * and inner replies also pass the reply slot 0 to 2.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<DynamicCommentModel.DynamicComment, BaseViewHolder> {
    /**
     * Receives every row tap and long press; it is called without a null check, so it must be set
     * before the user can interact with any row.
     */
    private OnCommentClickListener mOnCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentModel.DynamicComment item) {
        // Falls back to the default head drawable if the avatar fails to load; circleCrop renders
        // the image round.
        Glide.with(mContext)
                .load(item.getUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        helper.setText(R.id.createdTime_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));
        helper.setText(R.id.comment_tv, item.getComment());
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });

        //评论的回复清空
        helper.getView(R.id.rl_reply).setVisibility(View.GONE);
        // Rows are recycled, so every reply view is hidden first and only the ones this comment
        // needs are shown again; otherwise a row reused for a comment with fewer replies would
        // keep stale reply lines.
        TextView replyTv01 = helper.getView(R.id.tv_reply01);
        replyTv01.setVisibility(View.GONE);
        TextView replyTv02 = helper.getView(R.id.tv_reply02);
        replyTv02.setVisibility(View.GONE);
        TextView replyTv03 = helper.getView(R.id.tv_reply03);
        replyTv03.setVisibility(View.GONE);
        helper.getView(R.id.tv_reply_more).setVisibility(View.GONE);


        //点赞相关
        helper.getView(R.id.tv_dianzan).setVisibility(View.GONE);
        // The count label appears only for a positive count, so a comment with zero praises shows
        // just the icon.
        if (item.getPraiseCount() > 0) {
            helper.getView(R.id.tv_dianzan).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_dianzan, item.getPraiseCount() + "");
        }
        ImageView iv_dianzan = (ImageView) helper.getView(R.id.iv_dianzan);
        // One of two fixed icon backgrounds is used, depending on the praised state.
        if (item.isPraised()) {
            iv_dianzan.setBackgroundResource(R.mipmap.gifp18);
        } else {
            iv_dianzan.setBackgroundResource(R.mipmap.gifp01);
        }
        //回复相关
        List<DynamicCommentModel.DynamicComment.ReplyCommentList> replyCommentList = item.getReplyCommentList();
        // Reply slots fill in order; for example, five replies fill slots 0 to 2 and show the more
        // line with the full count of five.
        if (replyCommentList != null && replyCommentList.size() > 0) {
            helper.getView(R.id.rl_reply).setVisibility(View.VISIBLE);
            if (replyCommentList.size() > 0) {
                replyTv01.setVisibility(View.VISIBLE);
                replyTv01.setText(getSpannableStrBack(item.getReplyCommentList().get(0)));
                // LinkMovementMethod lets the ClickableSpans inside the text receive taps.
                replyTv01.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (replyCommentList.size() > 1) {
                replyTv02.setVisibility(View.VISIBLE);
                replyTv02.setText(getSpannableStrBack(item.getReplyCommentList().get(1)));
                replyTv02.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (replyCommentList.size() > 2) {
                replyTv03.setVisibility(View.VISIBLE);
                replyTv03.setText(getSpannableStrBack(item.getReplyCommentList().get(2)));
                replyTv03.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (replyCommentList.size() > 3) {
                helper.getView(R.id.tv_reply_more).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_reply_more, "查看" + replyCommentList.size() + "条评论");
            }
        }

        // Positions are read with getLayoutPosition when the tap happens, not captured at bind
        // time, so they stay correct after items shift.
        helper.getView(R.id.iv_dianzan).setOnClickListener(v -> mOnCommentClickListener.onCommentPraiseClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_dianzan),helper.getView(R.id.tv_dianzan)));
        helper.getView(R.id.tv_reply_more).setOnClickListener(v -> mOnCommentClickListener.onMainReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply_more)));
        helper.getView(R.id.tv_reply).setOnClickListener(v -> mOnCommentClickListener.onMainReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply)));
        helper.getView(R.id.comment_tv).setOnClickListener(v -> mOnCommentClickListener.onMainReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.comment_tv)));

        // The trailing index tells the listener which of the first three replies was tapped,
        // matching its position in getReplyCommentList.
        helper.getView(R.id.tv_reply01).setOnClickListener(v -> mOnCommentClickListener.onInnerReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply01), 0));
        helper.getView(R.id.tv_reply02).setOnClickListener(v -> mOnCommentClickListener.onInnerReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply02), 1));
        helper.getView(R.id.tv_reply03).setOnClickListener(v -> mOnCommentClickListener.onInnerReplyClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply03), 2));


        //长按回复item事件
        helper.getView(R.id.comment_tv).setOnLongClickListener(v -> {
            mOnCommentClickListener.onMainLongClick(item, helper.getLayoutPosition(), helper.getView(R.id.comment_tv));
            // Returning true consumes the long press, so the ordinary click listener on the same
            // view does not also fire.
            return true;
        });
        helper.getView(R.id.tv_reply01).setOnLongClickListener(v -> {
            mOnCommentClickListener.onInnerLongClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply01), 0);
            return true;
        });
        helper.getView(R.id.tv_reply02).setOnLongClickListener(v -> {
            mOnCommentClickListener.onInnerLongClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply02), 1);
            return true;
        });
        helper.getView(R.id.tv_reply03).setOnLongClickListener(v -> {
            mOnCommentClickListener.onInnerLongClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_reply03), 2);
            return true;
        });
    }

    /**
     * Builds a reply line as nickname：comment, or as nickname回复target：comment when the reply names
     * a target user; an empty replyUser or "0" means there is no target.
     */
    private SpannableString getSpannableStrBack(DynamicCommentModel.DynamicComment.ReplyCommentList comment) {
        String text;
        if (TextUtils.isEmpty(comment.getReplyUser()) || "0".equals(comment.getReplyUser())) {
            text = (comment.getUserNickName() + "：" + comment.getComment());
        } else {
            text = (comment.getUserNickName() + "回复" + comment.getReplyUserNickName() + "：" + comment.getComment());
        }
        SpannableString spannable = new SpannableString(text);
        // The first link covers the author's nickname, from index 0 to its length, and opens that
        // author's details.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                UserDetailsActivity.toActivity(mContext, comment.getUserId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A fixed opaque colour and no underline make the nickname appear as coloured text
                // rather than a standard link.
                ds.setColor(Color.argb(255, 104, 60, 245));
                ds.setUnderlineText(false);
            }
        }, 0, comment.getUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //如果有回复名
        if (!TextUtils.isEmpty(comment.getReplyUser()) && !"0".equals(comment.getReplyUser())) {
            // The offset 2 skips the two characters of 回复 after the author's nickname; for
            // example, author Ann and target Bo in Ann回复Bo：hi give a span from 5 to 7.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The target's details are opened by replyUser, the same value tested above.
                    UserDetailsActivity.toActivity(mContext, comment.getReplyUser() + "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.argb(255, 104, 60, 245));
                    ds.setUnderlineText(false);
                }
            }, comment.getUserNickName().length() + 2, comment.getUserNickName().length() + 2 + comment.getReplyUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Row callbacks; pos is the layout position at tap time, and index is the reply slot 0 to 2.
     */
    public interface OnCommentClickListener {
        void onMainLongClick(DynamicCommentModel.DynamicComment comment, int pos, View view);

        void onInnerLongClick(DynamicCommentModel.DynamicComment comment, int pos, View view, int index);

        void onMainReplyClick(DynamicCommentModel.DynamicComment comment, int pos, View view);

        void onInnerReplyClick(DynamicCommentModel.DynamicComment comment, int pos, View view, int index);

        void onCommentPraiseClick(DynamicCommentModel.DynamicComment comment, int pos, View view,View tv);
    }

}
