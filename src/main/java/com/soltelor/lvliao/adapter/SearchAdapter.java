/*
 * Binds user search results to rows showing avatar, nickname and one state button. The button's
 * label, colors and click action depend on the item's new-user and friend flags. Add and invite
 * clicks go to two separately set listeners; each is checked for null only when the button is
 * tapped.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.UserInfoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchAdapter extends BaseQuickAdapter<UserInfoModel.UserInfo, BaseViewHolder> {

    private OnAddClickListener mOnAddClickListener;
    private OnInviteClickListener mOnInviteClickListener;
    /**
     * When true, convert marks every bound item as a new user before reading that flag, so the
     * invite branch is never reached; the flag is written into the item object itself.
     */
    private boolean isSearchAll;

    // 为true时，所有条目都按新用户显示
    public SearchAdapter(boolean isSearchAll) {
        super(R.layout.item_im_search);
        this.isSearchAll = isSearchAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.UserInfo item) {
        if (isSearchAll) {
            item.setNewUser(true);
        }
        Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getNickName());
        TextView stateTv = helper.getView(R.id.state_tv);
        // Decision table: a new user who is a friend gets a grey added label with no action, a new
        // user who is not a friend gets a purple add button, and anyone else gets a yellow invite
        // button.
        if (item.isNewUser()) {
            if (item.isFriend()) {
                stateTv.setText("已添加");
                stateTv.setTextColor(Color.parseColor("#252B2F"));
                stateTv.setBackgroundResource(R.drawable.grey_btn_bg1);
                // Rows are recycled, so without clearing the listener a row reused from an add
                // button would still fire the add callback.
                stateTv.setOnClickListener(null);
            } else {
                stateTv.setText("添加");
                stateTv.setTextColor(Color.parseColor("#FFFFFF"));
                stateTv.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                // The lambda captures this row's item and reads the listener field at click time,
                // so a listener set after binding still receives the click.
                stateTv.setOnClickListener(v -> {
                    if (mOnAddClickListener != null) {
                        mOnAddClickListener.onClick(item);
                    }
                });
            }
        } else {
            stateTv.setText("邀请");
            stateTv.setTextColor(Color.parseColor("#FFFFFF"));
            stateTv.setBackgroundResource(R.drawable.yellow_gradual_bg);
            stateTv.setOnClickListener(v -> {
                if (mOnInviteClickListener != null) {
                    mOnInviteClickListener.onClick(item);
                }
            });
        }
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        mOnAddClickListener = onAddClickListener;
    }

    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        mOnInviteClickListener = onInviteClickListener;
    }

    public interface OnAddClickListener {
        void onClick(UserInfoModel.UserInfo mUserInfo);
    }

    public interface OnInviteClickListener {
        void onClick(UserInfoModel.UserInfo mUserInfo);
    }
}
