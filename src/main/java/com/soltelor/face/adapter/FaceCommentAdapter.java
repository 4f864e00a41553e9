/*
 * Fills each comment row of item_face_comment with avatar, nickname, time, tags and text, hiding
 * the nickname and avatar for anonymous comments. Long comment text is cut to three lines with a
 * "展开" (expand) link, judged from the width passed to the constructor. Taps on the avatar and on
 * that link go to the listener given to setListener, which must be set before any row is tapped
 * because the handlers call it without a check.
 */
package com.soltelor.face.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.face.bean.FaceCommentListBean;
import com.soltelor.lvliao.R;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 功能描述：评论列表的适配器
 */
public class FaceCommentAdapter extends BaseQuickAdapter<FaceCommentListBean.Data, BaseViewHolder> {


    /**
     * Row width in pixels for the line estimate; stays 0 when the no-argument constructor is used.
     */
    private int mWidth;

    public void setListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    private OnChildClickListener mOnChildClickListener;

    public FaceCommentAdapter(int width) {
        super(R.layout.item_face_comment);
        mWidth = width;
    }

    public FaceCommentAdapter() {
        super(R.layout.item_face_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceCommentListBean.Data item) {

        // "0" marks an anonymous comment, so its avatar slot is cleared and a reused row cannot
        // keep showing the image from an earlier comment.
        if (!"0".equals(item.getAnonymous())) {
            Glide.with(mContext).load(item.getBuyUserAvatar()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.head_iv));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.head_iv));
        }
        String userName = TextUtils.isEmpty(item.getBuyUserNickName()) ? "" : item.getBuyUserNickName();
        // Only a non-empty nickname is replaced by "匿名" (anonymous); an anonymous record with no
        // nickname keeps an empty name.
        if ("0".equals(item.getAnonymous()) && !TextUtils.isEmpty(userName)) {//匿名
            userName = "匿名";
        }
        helper.setText(R.id.name_tv, userName);
        helper.setText(R.id.time_tv, item.getCommentTime());
        helper.setText(R.id.tv_category, item.getTags());

        TextView textView = helper.getView(R.id.description_tv);
        helper.setText(R.id.description_tv, item.getComment());
        // Estimated lines are the text's pixel width divided by the row width less 84dp, rounded
        // down; e.g. 3000px of text in a 1080px row with 84dp = 252px gives 3000 / 828 = 3, which
        // is not above 3, so the full text shows.
        int lineCount = (int) (textView.getPaint().measureText(item.getComment()) / (mWidth - SizeUtils.dp2px(84)));
        if (lineCount > 3) {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_more, "展开");
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            // Clears a three-line limit that a reused view may still carry from a long comment.
            textView.setMaxLines(Integer.MAX_VALUE);
        }
        helper.getView(R.id.head_iv).setOnClickListener(view -> {
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.head_iv), null);
        });
        helper.getView(R.id.tv_more).setOnClickListener(v -> {
            // The description view is passed as well, so the listener can change that text view in
            // place.
            mOnChildClickListener.onChildClick(item, helper.getLayoutPosition(), helper.getView(R.id.tv_more), helper.getView(R.id.description_tv));
        });
    }

    public interface OnChildClickListener {
        void onChildClick(FaceCommentListBean.Data item, final int position, View view, View contentView);
    }
}
