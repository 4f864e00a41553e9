/*
 * Binds a list of contacts to ListView rows, each with a circular avatar, a nickname, an action
 * button and an alphabet section tag. The button's label, style and click handler depend on
 * whether the contact is a new user and whether they are already a friend. Taps are passed to the
 * add or invite listener the host has set, if any. Section tags come from comparing each row's
 * first-spell letter with the previous row's, so contacts with the same letter must sit next to
 * each other for the groups to read correctly. updateListView swaps in a whole new list and
 * redraws.
 */
package com.soltelor.lvliao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.UserInfoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference and read directly by getCount and getView, so it must not be
     * null.
     */
    private List<UserInfoModel.UserInfo> mBeans;

    public interface OnAddClickListener {
        void onClick(UserInfoModel.UserInfo item);
    }

    private OnAddClickListener mOnAddClickListener;

    public interface OnInviteClickListener {
        void onClick(UserInfoModel.UserInfo item);
    }

    private OnInviteClickListener mOnInviteClickListener;

    public AddressListAdapter(Context context, List<UserInfoModel.UserInfo> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public void updateListView(List<UserInfoModel.UserInfo> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    public List<UserInfoModel.UserInfo> getList() {
        return mBeans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across updateListView.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is given. The holder stored in the tag
        // spares repeated findViewById lookups on reused rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
            holder.headIv = convertView.findViewById(R.id.head_iv);
            holder.txtTag = convertView.findViewById(R.id.txt_tag);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.stateTv = convertView.findViewById(R.id.state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setId(position);

        Glide.with(mContext)
                .load(mBeans.get(position).getAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(holder.headIv);

        holder.nameTv.setText(mBeans.get(position).getNickName());
        // There are three button states. A new user who is already a friend gets a grey button
        // with no handler. A new user who is not yet a friend gets the add button. Anyone else
        // gets the invite button. Each branch sets its own listener, or null, because a recycled
        // row would otherwise keep the handler of the contact it showed before.
        if (mBeans.get(position).isNewUser()) {
            if (mBeans.get(position).isFriend()) {
                holder.stateTv.setText("已添加");
                holder.stateTv.setTextColor(Color.parseColor("#252B2F"));
                holder.stateTv.setBackgroundResource(R.drawable.grey_btn_bg1);
                holder.stateTv.setOnClickListener(null);
            } else {
                holder.stateTv.setText("添加");
                holder.stateTv.setTextColor(Color.parseColor("#FFFFFF"));
                holder.stateTv.setBackgroundResource(R.drawable.blue_gradual_bg);
                holder.stateTv.setOnClickListener(v -> {
                    if (mOnAddClickListener != null) {
                        // The contact is looked up by the captured position at tap time, so the
                        // lookup reads whatever list updateListView last set.
                        mOnAddClickListener.onClick(mBeans.get(position));
                    }
                });
            }
        } else {
            holder.stateTv.setText("邀请");
            holder.stateTv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.stateTv.setBackgroundResource(R.drawable.yellow_gradual_bg);
            holder.stateTv.setOnClickListener(v -> {
                if (mOnInviteClickListener != null) {
                    mOnInviteClickListener.onClick(mBeans.get(position));
                }
            });
        }

        String firstSpell = mBeans.get(position).getFisrtSpell().toUpperCase();
        // Example: with first spells "a", "A", "b", row 0 shows tag "A", row 1 hides its tag
        // because upper-casing makes the letters equal, and row 2 shows "B". getFisrtSpell must
        // return a non-null value for every contact.
        if (position == 0) {
            holder.txtTag.setVisibility(View.VISIBLE);
            holder.txtTag.setText(firstSpell);
        } else {
            String firstSpellBefore = mBeans.get(position - 1).getFisrtSpell().toUpperCase();
            if (firstSpell.equals(firstSpellBefore)) {
                holder.txtTag.setVisibility(View.GONE);
            } else {
                holder.txtTag.setVisibility(View.VISIBLE);
                holder.txtTag.setText(firstSpell);
            }
        }

        return convertView;
    }

    public void setOnAddClickListener(OnAddClickListener mOnAddClickListener) {
        this.mOnAddClickListener = mOnAddClickListener;
    }

    public void setOnInviteClickListener(OnInviteClickListener mOnInviteClickListener) {
        this.mOnInviteClickListener = mOnInviteClickListener;
    }

    private class ViewHolder {
        private ImageView headIv;
        private TextView txtTag;
        private TextView nameTv, stateTv;
    }
}
