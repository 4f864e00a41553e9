/*
 * Binds PleaseTakeModel.LlPleaseTake entries into item_entrust rows: sender avatar, first picture,
 * the route from the sending place to the receiving place, remuneration, description and state
 * badges. Avatar taps open the sender's details. Phone icon taps go to the OnCallListener set
 * through setOnCallListener, with the sender's id and name.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;

public class EntrustAdapter extends BaseQuickAdapter<PleaseTakeModel.LlPleaseTake, BaseViewHolder> {
    private OnCallListener mOnCallListener;

    public EntrustAdapter() {
        super(R.layout.item_entrust);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseTakeModel.LlPleaseTake item) {
        Glide.with(mContext)
                .load(item.getSendUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into((ImageView) helper.getView(R.id.head_iv));
        // Only the first URL is shown; a null or empty list loads ic_default directly, so a
        // recycled row does not keep the previous picture.
        if (item.getUrlList() != null && item.getUrlList().size() != 0) {
            Glide.with(mContext)
                    .load(item.getUrlList().get(0))
                    .apply(new RequestOptions().error(R.drawable.ic_default).centerCrop())
                    .into((ImageView) helper.getView(R.id.pic_iv));


        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_default)
                    .into((ImageView) helper.getView(R.id.pic_iv));
        }

        helper.setText(R.id.name_tv, item.getSendUserName());
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));
        // Province falls back to nation when it is null or empty; the receiving side below follows
        // the same rule.
        if (TextUtils.isEmpty(item.getSendProvince())) {
            helper.setText(R.id.start_state_tv, item.getSendNation());
        } else {
            helper.setText(R.id.start_state_tv, item.getSendProvince());
        }

        // An empty area clears the city text and makes view1 INVISIBLE, which keeps its space,
        // unlike setGone.
        if (TextUtils.isEmpty(item.getSendArea())) {
            helper.setVisible(R.id.view1,false);
            helper.setText(R.id.start_city_tv, "");
        } else {
            helper.setVisible(R.id.view1,true);
            helper.setText(R.id.start_city_tv, item.getSendArea());
        }

        if (TextUtils.isEmpty(item.getHarvestProvince())) {
            helper.setText(R.id.end_state_tv, item.getHarvestNation());
        } else {
            helper.setText(R.id.end_state_tv, item.getHarvestProvince());
        }

        if (TextUtils.isEmpty(item.getHarvestArea())) {
            helper.setVisible(R.id.view2,false);
            helper.setText(R.id.end_city_tv, "");
        } else {
            helper.setVisible(R.id.view2,true);
            helper.setText(R.id.end_city_tv, item.getHarvestArea());
        }
        helper.setText(R.id.price_tv, CommonUtil.doubleTrans(item.getRemuneration()));
        helper.setText(R.id.describe_tv, item.getDescription());
        helper.getView(R.id.head_iv).setOnClickListener(view -> UserDetailsActivity.toActivity(mContext, item.getSendUserId()  ));
        // setGone(id, true) shows the view and false makes it GONE, so isBuy_tv appears only when
        // isBuy is true.
        if(item.isBuy()) {
            helper.setGone(R.id.isBuy_tv, true);
        } else {
            helper.setGone(R.id.isBuy_tv, false);
        }
        // The handler is set on every bind even when the icon ends up gone below; without a
        // listener the tap does nothing.
        helper.getView(R.id.phone_iv).setOnClickListener(view -> {
            if(mOnCallListener != null) {
                mOnCallListener.onCallListener(item.getSendUserId(), item.getSendUserName());
            }
        });
        // Statuses 1 to 4 show the bought badge and always hide the phone icon. Any other status
        // hides the badge and shows the phone only on other users' entries: status 0 from another
        // sender shows it, status 0 from Constants.userId hides it.
        if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
            helper.setGone(R.id.is_bought_iv, true);
            helper.setGone(R.id.phone_iv, false);
        } else {
            helper.setGone(R.id.is_bought_iv, false);
            if (item.getSendUserId().equals(Constants.userId)) {
                helper.setGone(R.id.phone_iv, false);
            } else {
                helper.setGone(R.id.phone_iv, true);
            }
        }
    }

    public void setOnCallListener(OnCallListener listener) {
        mOnCallListener = listener;
    }

    public interface OnCallListener {
        void onCallListener(String userId, String userName);
    }
}
