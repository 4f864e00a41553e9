/*
 * Renders a list of InfoBean people with avatar, nickname and sign-up time. Taps on the chat icon
 * or the avatar go to a single OnChatClickListener supplied through setListener, and the listener
 * tells the two apart by the view it receives.
 */
package com.soltelor.dating.adapter;

import android.view.View;
import android.widget.ImageView;

import com.soltelor.dating.bean.InfoBean;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommonJoinedPeopleAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    /**
     * Set by setListener before any row is tapped; both click handlers call it directly.
     */
    private OnChatClickListener mOnChatClickListener;

    public void setListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }

    public CommonJoinedPeopleAdapter() {
        super(R.layout.item_join_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar).into(((ImageView) helper.getView(R.id.iv_avatar)));
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_date, "报名时间 " + item.getCreateTime());
        // The position is read when the tap happens, not when the row is bound, so it reflects any
        // later inserts or removals.
        helper.getView(R.id.iv_chat).setOnClickListener(View -> mOnChatClickListener.onChatClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_chat)));
        helper.getView(R.id.iv_avatar).setOnClickListener(View -> mOnChatClickListener.onChatClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_avatar)));
    }


    public interface OnChatClickListener {
        void onChatClick(InfoBean item, int position, View view);
    }

}
