/*
 * Binds sign-up rows: the cover, title, a start-to-end date range, a status label and the action
 * buttons allowed by the sign-up status and the activity status. Taps on the support, review,
 * cancel and cover views go to OnOperateClickListener with the tapped view, and PetSignedActivity
 * switches on that view's id.
 */
package com.soltelor.pet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.pet.bean.PetSignedBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PetSignedAdapter extends BaseQuickAdapter<PetSignedBean.Data, BaseViewHolder> {

    /**
     * Set through setListener before rows are tapped; every click handler calls it.
     */
    private OnOperateClickListener mOperateClickListener;

    public PetSignedAdapter() {
        super(R.layout.item_pet_order_list);
    }

    public interface OnOperateClickListener {
        void onOperateClick(PetSignedBean.Data item,int position,View view);
    }

    public void setListener(OnOperateClickListener mOperateClickListener) {
        this.mOperateClickListener = mOperateClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PetSignedBean.Data item) {
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,8)))
                .error(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_bg));

        helper.setText(R.id.tv_title,item.getTitle());

        TextView  tvCategroy= helper.getView(R.id.tv_category);
        // Each time is converted from "yyyy-MM-dd HH:mm" to a month-and-day form, and the two are
        // joined with "-".
        tvCategroy.setText("时间："+DateUtil.getNewDateFromDate(item.getStartTime(),"yyyy-MM-dd HH:mm","MM月dd日")+"-"+
                DateUtil.getNewDateFromDate(item.getEndTime(),"yyyy-MM-dd HH:mm","MM月dd日"));

        //报名状态
        helper.getView(R.id.btn_praise).setVisibility(View.GONE);
        // Both buttons are hidden first so recycled rows do not keep buttons from an earlier item.
        helper.getView(R.id.btn_cancel).setVisibility(View.GONE);
        TextView  tvBuyNum= helper.getView(R.id.tv_buy_num);
        int status=item.getStatus();
        int activityStatus=item.getActivityStatus();

        switch (status){
            case 1://已报名
                tvBuyNum.setText("已报名");
                // Review appears only for a signed-up entry with no comment whose activityStatus
                // is 3, and cancel only when activityStatus is 1; other activity statuses show
                // neither.
                if (TextUtils.isEmpty(item.getComment())&&activityStatus==3){//表示没评论
                    helper.getView(R.id.btn_praise).setVisibility(View.VISIBLE);
                }

                if (activityStatus==1){
                    helper.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                }

                break;
            case 2://已取消
                tvBuyNum.setText("已取消");
                break;
            default:
                break;
        }

        // Listeners are reattached on each bind so they capture the current item; the position
        // comes from getLayoutPosition at tap time.
        helper.getView(R.id.btn_kefu).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(), helper.getView(R.id.btn_kefu)));
        helper.getView(R.id.btn_praise).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(), helper.getView(R.id.btn_praise)));
        helper.getView(R.id.btn_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(), helper.getView(R.id.btn_cancel)));
        helper.getView(R.id.iv_bg).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(), helper.getView(R.id.iv_bg)));
    }
}
