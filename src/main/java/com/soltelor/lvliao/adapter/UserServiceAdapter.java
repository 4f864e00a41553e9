/*
 * Binds a user's mixed service list to rows, choosing the layout and the binding branch by each
 * item's type. Types 1, 2 and 4 share one card with a tag, title, price, optional struck-through
 * original price and optional count badge; type 4 also shows the departure nation. Type 3 is a
 * group-travel card with the organizer's avatar and a sign-up count, type 5 is a carry request
 * with a route and price, and type 6 is a trip with a route, date and carry weight. Types 7, 8 and
 * 9 inflate the shared card but have no branch in convert, so nothing is bound for them.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.UserServiceResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserServiceAdapter extends BaseMultiItemQuickAdapter<UserServiceResponseBean.Data, BaseViewHolder> {

    /**
     * Each addItemType call maps an item type, as reported by the Data item, to the layout
     * inflated for rows of that type.
     */
    public UserServiceAdapter(List<UserServiceResponseBean.Data> data) {
        super(data);
        addItemType(1, R.layout.item_user_service);//签证
        addItemType(2, R.layout.item_user_service);//商品
        addItemType(4, R.layout.item_user_service);//国内游
        addItemType(7, R.layout.item_user_service);
        addItemType(8, R.layout.item_user_service);
        addItemType(9, R.layout.item_user_service);
        addItemType(3, R.layout.item_user_service_aa);//AA游
        addItemType(5, R.layout.item_user_service_qiudai);//求带
        addItemType(6, R.layout.item_user_service_chuxing);//出行
    }

    @Override
    protected void convert(BaseViewHolder helper, UserServiceResponseBean.Data item) {

        // The view type equals the item type registered in the constructor, so each case matches
        // one addItemType call.
        switch (helper.getItemViewType()) {
            case 1: {
                // A positive show count displays the badge. Zero or a negative count hides it,
                // which also clears a badge left on a recycled row.
                if (item.getShowCount() > 0) {
                    helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_count, item.getShowCount() + "");
                } else {
                    helper.getView(R.id.tv_count).setVisibility(View.GONE);
                }
                // The card image falls back to default_image when loading fails.
                Glide.with(mContext).load(item.getImgUrl())
                        .error(R.mipmap.default_image)
                        .into((ImageView) helper.getView(R.id.iv_bg));
                // Hidden because, in this adapter, only the type 4 branch shows tv_start.
                helper.getView(R.id.tv_start).setVisibility(View.GONE);
                helper.setText(R.id.tv_tag, "签证");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_price, item.getPrice());
                TextView tvOldP = ((TextView) helper.getView(R.id.tv_old_price));
                // The old price starts hidden on every bind, so a recycled row does not keep the
                // previous item's struck-through price. It is shown only when both prices parse
                // and the original is strictly higher.
                tvOldP.setVisibility(View.GONE);

                try {
                    // Prices arrive as strings. An original of 199 and a price of 99 compare as
                    // 199.0 > 99.0, so 199元 is shown struck through. Equal values, or text that
                    // fails to parse, leave it hidden.
                    if (Double.valueOf(item.getOriginalPrice()) > Double.valueOf(item.getPrice())) {
                        tvOldP.setVisibility(View.VISIBLE);
                        tvOldP.setText(item.getOriginalPrice() + "元");
                        // setFlags replaces the paint's whole flag set with strike-through plus
                        // anti-aliasing instead of adding to the existing flags.
                        tvOldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } catch (NumberFormatException e) {
                    // A parse failure only skips the old-price display; the rest of the row is
                    // already bound.
                    e.printStackTrace();
                }
                break;
            }

            // Same binding as type 1, with a different tag text.
            case 2: {
                if (item.getShowCount() > 0) {
                    helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_count, item.getShowCount() + "");
                } else {
                    helper.getView(R.id.tv_count).setVisibility(View.GONE);
                }
                Glide.with(mContext).load(item.getImgUrl())
                        .error(R.mipmap.default_image)
                        .into((ImageView) helper.getView(R.id.iv_bg));
                helper.getView(R.id.tv_start).setVisibility(View.GONE);
                helper.setText(R.id.tv_tag, "商品");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_price, item.getPrice());
                TextView tvOldP2 = ((TextView) helper.getView(R.id.tv_old_price));
                tvOldP2.setVisibility(View.GONE);
                try {
                    if (Double.valueOf(item.getOriginalPrice()) > Double.valueOf(item.getPrice())) {
                        tvOldP2.setVisibility(View.VISIBLE);
                        tvOldP2.setText(item.getOriginalPrice() + "元");
                        tvOldP2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 4: {
                if (item.getShowCount() > 0) {
                    helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_count, item.getShowCount() + "");
                } else {
                    helper.getView(R.id.tv_count).setVisibility(View.GONE);
                }
                Glide.with(mContext).load(item.getImgUrl())
                        .error(R.mipmap.default_image)
                        .into((ImageView) helper.getView(R.id.iv_bg));
                helper.getView(R.id.tv_start).setVisibility(View.GONE);
                helper.setText(R.id.tv_tag, "国内游");

                // Type 4 alone makes tv_start visible and fills it with the departure nation.
                helper.getView(R.id.tv_start).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_start, item.getSendNation());

                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_price, item.getPrice());
                TextView tvOldP3 = ((TextView) helper.getView(R.id.tv_old_price));
                tvOldP3.setVisibility(View.GONE);
                try {
                    if (Double.valueOf(item.getOriginalPrice()) > Double.valueOf(item.getPrice())) {
                        tvOldP3.setVisibility(View.VISIBLE);
                        tvOldP3.setText(item.getOriginalPrice() + "元");
                        tvOldP3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 3: {
                if (item.getShowCount() > 0) {
                    helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_count, item.getShowCount() + "");
                } else {
                    helper.getView(R.id.tv_count).setVisibility(View.GONE);
                }

                Glide.with(mContext).load(item.getImgUrl()).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_tag, "约伴同游");

                // The organizer avatar is cropped to a circle and falls back to ic_head.
                Glide.with(mContext).load(item.getUserAvatar())
                        .apply(new RequestOptions().circleCrop().error(R.drawable.ic_head))
                        .into((ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_user_name, item.getUserNick());
                // This type reuses the price field as the sign-up count, so a price of 12 shows
                // 12人报名.
                helper.setText(R.id.tv_join_number, item.getPrice() + "人报名");

                break;
            }

            case 5: {
                Glide.with(mContext).load(item.getImgUrl())
                        .error(R.mipmap.default_image)
                        .into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_tag, "求带");
                helper.setText(R.id.tv_price, item.getPrice());
                // Each end of the route is the nation, followed by a dash and the province only
                // when a province is present. Nation A with province B gives A-B, and nation A
                // alone gives A.
                helper.setText(R.id.tv_from, item.getSendNation() + (TextUtils.isEmpty(item.getSendProvince()) ? "" : "-" + item.getSendProvince()));
                helper.setText(R.id.tv_destination, item.getHarvestNation() + (!TextUtils.isEmpty(item.getHarvestProvince()) ? "-" + item.getHarvestProvince() : ""));
                break;
            }

            // The trip card loads no image; it shows only the route, time and weight.
            case 6: {
                helper.setText(R.id.tv_from, item.getSendNation() + (TextUtils.isEmpty(item.getSendProvince()) ? "" : "-" + item.getSendProvince()));
                helper.setText(R.id.tv_destination, item.getHarvestNation() + (!TextUtils.isEmpty(item.getHarvestProvince()) ? "-" + item.getHarvestProvince() : ""));
                helper.setText(R.id.tv_date, item.getTime());
                // The price field carries the weight that can be carried, so 5 shows 可带:5KG.
                helper.setText(R.id.tv_weight, "可带:" + item.getPrice() + "KG");
                break;
            }

        }
    }
}
