/*
 * Binds user search results to rows with a circular avatar, nickname, sex icon, signature and one
 * chat-or-follow button. Taps on the button and on the avatar go to the single FollowClickListener
 * given through setListener, which receives the user id as a string. The click lambdas call that
 * listener directly, so it must be set before any row is tapped.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserSearchAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {
    private FollowClickListener mFollowClickListener;
    public UserSearchAdapter() {
        super(R.layout.item_user_search);
    }

    public void setListener(FollowClickListener followClickListener){
        this.mFollowClickListener = followClickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name,item.getNickName());
        // Only the exact value 女 selects the lady icon; any other value, null included, gets the
        // man icon.
        if ("女".equals(item.getSex())){
            helper.setImageResource(R.id.iv_sex,R.drawable.ic_sex_lady);
        }else {
            helper.setImageResource(R.id.iv_sex,R.drawable.ic_sex_man);
        }
        // An empty or null signature is replaced by a fixed placeholder sentence.
        helper.setText(R.id.tv_content,TextUtils.isEmpty(item.getSignature())?"TA太懒啦，呜呜，什么都没有留下~":item.getSignature());

        // This TextView is passed to the follow callback together with the item, its id as a
        // string and the follow flag.
        TextView tvChat = helper.getView(R.id.tv_chat);
        // Followed users get a private-chat label and the others get a follow label; the
        // callback's isChat argument carries this same flag.
        if (item.isFollow()){
            tvChat.setText("私聊");
            tvChat.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
        }else {
            tvChat.setText("关注");
            tvChat.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
        }
        //私聊关注
        helper.getView(R.id.tv_chat).setOnClickListener(v -> mFollowClickListener.onFollowClickListener(item,item.getId()+"",tvChat,item.isFollow()));
        //头像点击
        helper.getView(R.id.iv_avatar).setOnClickListener(v -> mFollowClickListener.onAvatarClickListener(item.getId()+""));
    }


    public interface FollowClickListener{
        void onFollowClickListener(ResponseBeanList.Data data,String userId, TextView textView, boolean isChat);
        void onAvatarClickListener(String userId);
    }

}
