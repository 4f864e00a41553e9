/*
 * Binds comment-reply entries to item_comment rows. Each row shows the commenter's circular
 * avatar, nickname, a time span relative to now and the comment text, and tapping the avatar opens
 * that user's detail screen.
 */
package com.soltelor.dating.adapter;

import android.widget.ImageView;

import com.soltelor.dating.bean.YouJiDetailDean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeUtil;

/**
 * aa局评论
 */
public class AaCommentAdapter extends BaseQuickAdapter<YouJiDetailDean.Data.LlAameetCommentReplyList, BaseViewHolder> {
    public AaCommentAdapter(){
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, YouJiDetailDean.Data.LlAameetCommentReplyList item) {
        YouJiDetailDean.Data.LlAameetCommentReplyList.Info info = item.getInfo();
        // The avatar URL comes from the nested info object. A failed load falls back to ic_head,
        // and circleCrop renders the image round.
        Glide.with(mContext).load(info.getAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(((ImageView) helper.getView(R.id.head_iv)));
        helper.setText(R.id.name_tv,info.getNickName());
        helper.setText(R.id.createdTime_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));
        helper.setText(R.id.comment_tv,item.getContent());

        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            // The user id is passed as a string, made by appending an empty string to it.
            UserDetailsActivity.toActivity(mContext,info.getId()+"");
        });

    }
}
