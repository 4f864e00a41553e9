/*
 * Fills each driver listing row from a GuideListBean.Data: cover and circular avatar, nickname, a
 * service-type tag with its price unit, title, description, price, optional requirement tags, area
 * and publish time. Every field is set in each convert call, so a recycled row has all of its
 * values overwritten. The contact area opens a one-to-one chat with the listing's user.
 */
package com.soltelor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DriverListAdapter extends BaseQuickAdapter<GuideListBean.Data, BaseViewHolder> {

    public DriverListAdapter() {
        super(R.layout.item_driver_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.Data item) {
        ImageView imageView = helper.getView(R.id.iv_bg);

        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext,14));
        Glide.with(mContext).load(item.getCoverUrl()).apply(options).error(R.mipmap.default_image).into(imageView);

        // The avatar is cropped to a circle and falls back to ic_head, while the cover above uses
        // the rounded transform and default_image.
        Glide.with(mContext).load(item.getUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name,item.getUserNickName());
        helper.getView(R.id.rl_contact).setOnClickListener(v -> {
            // The user id is concatenated onto an empty string so that it is passed as text.
            SessionHelper.startP2PSession(mContext,""+item.getUserId());
        });
        String charteredBusType = item.getCharteredBusType(); /*   包车或者接送机 (1包车，否则接送机)    */
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tv_unit = helper.getView(R.id.tv_unit);
        // The tag text, unit and background are set in both branches, so a recycled row never
        // keeps the other type's look. Any value other than "1", including null, takes the airport
        // pickup branch, which shows /次 instead of /天.
        if("1".equals(charteredBusType)) {
            tv_unit.setText("/天");
            tvTag.setText("包车");
            tvTag.setBackgroundResource(R.drawable.bg_gradient_purple_left2right_14);
        } else {
            tv_unit.setText("/次");
            tvTag.setText("接送机");
            tvTag.setBackgroundResource(R.drawable.bg_gradient_jiesong_left2right_14);
        }
        helper.setText(R.id.tv_title,item.getCarTypeName() + "·" + item.getCarName());
        helper.setText(R.id.tv_description,item.getDescription());
        helper.setText(R.id.tv_price,item.getPrice() + "");

        TagFlowLayout tagFlowLayout = helper.getView(R.id.rv_tag);
        // A null or empty requirement list hides the flow layout entirely. Otherwise a new
        // TagAdapter is attached on each bind, and it inflates one item_tag view per requirement
        // string.
        if(item.getRequireList() != null && item.getRequireList().size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(item.getRequireList()) {
                @Override
                public View getView(FlowLayout parent,final int position, String mShopBean) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                    TextView  tv_tag=(TextView) view.findViewById(R.id.tv_tag);
                    tv_tag.setText(mShopBean);
                    return view;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_address,item.getArea());
        // The creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss and rewritten as month,
        // day, hour and minute, followed by the 发布 suffix.
        helper.setText(R.id.tv_date,DateUtil.getNewDateFromDate(item.getCreateTimeStr(),"yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")+"发布");
    }
}
