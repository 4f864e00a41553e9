/*
 * Binds the reply comments under a post comment into item_comment_more rows: avatar, nickname,
 * relative time, reply text, and a like count and icon. When a reply is addressed to another user,
 * the text gets a prefix with a tappable nickname that opens that user's details. Taps on the like
 * icon, taps on the text and long presses on the text go to an OnCommentClickListener that the
 * caller sets, together with the row's current position and the tapped view.
 */
package com.soltelor.dating.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

public class MoreCommentAdapter extends BaseQuickAdapter<DynamicCommentModel.DynamicComment.ReplyCommentList, BaseViewHolder> {
    /**
     * Receives the like, reply and long-press events from every row. It must be set before any row
     * is tapped, because the click lambdas call it without a null check.
     */
    private OnCommentClickListener mCommentClickListener;

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.mCommentClickListener = commentClickListener;
    }

    public MoreCommentAdapter() {
        super(R.layout.item_comment_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentModel.DynamicComment.ReplyCommentList item) {
        // The avatar is cropped to a circle and falls back to ic_head when loading fails.
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        helper.setText(R.id.createdTime_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));
        TextView mCommentTV = helper.getView(R.id.comment_tv);
        // A reply user that is empty or "0" marks a plain reply, which is shown as bare text. Any
        // other value gets the prefixed text with a tappable nickname.
        if (TextUtils.isEmpty(item.getReplyUser()) || "0".equals(item.getReplyUser())) {
            mCommentTV.setText(item.getComment());
        } else {
            mCommentTV.setText(getSpannableStrBack(item));
            // Without LinkMovementMethod, the ClickableSpan in the text would never receive
            // touches.
            mCommentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });
        // The count is hidden first and shown only for a positive count, so a recycled row whose
        // reply has no likes does not keep the previous number.
        helper.getView(R.id.tv_dianzan).setVisibility(View.GONE);
        if (item.getPraiseCount() > 0){
            helper.getView(R.id.tv_dianzan).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_dianzan, item.getPraiseCount() + "");
        }
        ImageView mDianzanIV = helper.getView(R.id.iv_dianzan);
        if (item.isPraised()){
            mDianzanIV.setBackgroundResource(R.mipmap.gifp18);
        }else {
            mDianzanIV.setBackgroundResource(R.mipmap.gifp01);
        }
        helper.getView(R.id.iv_dianzan).setOnClickListener(v -> {
            // getLayoutPosition is read at tap time rather than at bind time, so the position
            // passed stays correct after items above have been inserted or removed. The icon and
            // count views passed are the ones in this row.
            mCommentClickListener.onCommentPraiseClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_dianzan), helper.getView(R.id.tv_dianzan));
        });
        mCommentTV.setOnClickListener(v -> {
            // A tap on the nickname leaves the link selected and is handled by its span alone.
            if (mCommentTV.getSelectionStart() != -1 || mCommentTV.getSelectionEnd() != -1) return;
            mCommentClickListener.onInnerReplyClick(item, helper.getLayoutPosition(), mCommentTV);
        });

        helper.getView(R.id.comment_tv).setOnLongClickListener(v -> {
            mCommentClickListener.onInnerLongClick(item, helper.getLayoutPosition(), helper.getView(R.id.comment_tv));
            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire after it.
            return true;
        });
    }

    private SpannableString getSpannableStrBack(final DynamicCommentModel.DynamicComment.ReplyCommentList comment) {
        // The "回复" prefix is two characters long, which is why the span below starts at index 2.
        String commentStr = "回复" + comment.getReplyUserNickName() + "：" + comment.getComment();
        SpannableString spannableStr = new SpannableString(commentStr);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserDetailsActivity.toActivity(mContext, "" + comment.getReplyUser());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // This is an opaque colour with red 104, green 60 and blue 245. It is drawn
                // without an underline.
                ds.setColor(Color.argb(255, 104, 60, 245));
                ds.setUnderlineText(false);
            }
        }, 2, 2 + comment.getReplyUserNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    /**
     * Each callback gets the reply, its adapter position at tap time and a view from the tapped
     * row.
     */
    public interface OnCommentClickListener {
        void onCommentPraiseClick(DynamicCommentModel.DynamicComment.ReplyCommentList item, int position, View anchorView, View numView);
        void onInnerReplyClick(DynamicCommentModel.DynamicComment.ReplyCommentList item, int position, View anchorView);
        void onInnerLongClick(DynamicCommentModel.DynamicComment.ReplyCommentList item, int position, View anchorView);
    }
}
