/*
 * Binds activities the user published into item_my_publish rows: cover, start time, minimum group
 * size, title, sign-up and cancellation counts, cost, and a state label. The state string picks
 * the label's text and colour and decides whether the cancel button appears. Taps on the cancel
 * and share buttons both go to a single MyPublishInterface callback, which receives the tapped
 * button.
 */
package com.soltelor.dating.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyPublishAdapter extends BaseQuickAdapter<PersonalListBean.Data, BaseViewHolder> {
    /**
     * Must be set before either button is tapped, because the click lambdas call it without a null
     * check.
     */
    private MyPublishInterface mMyPublishInterface;

    public void setAdapterListener(MyPublishInterface myPublishInterface) {
        this.mMyPublishInterface = myPublishInterface;
    }

    public MyPublishAdapter() {
        super(R.layout.item_my_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalListBean.Data item) {
        // The cover falls back to default_image when loading fails.
        Glide.with(mContext).load(item.getCoverPicture()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_pic));
        // The start time is shown as received, date and time together, unlike the other list
        // adapters, which keep only the part before the first space.
        helper.setText(R.id.tv_start_date, "活动开始：" + item.getStartTime());
        helper.setText(R.id.tv_min_people, "成团人数：" + item.getNumberLimit());
        helper.setText(R.id.tv_name, item.getTitle());
        // Concatenating with "" turns each number into text. This selects the CharSequence setText
        // overload, so the number is not read as a string resource id.
        helper.setText(R.id.tv_join, item.getSalesCount() + "");
        helper.setText(R.id.tv_join_cancel, item.getCancelSignUpNum() + "");
        helper.setText(R.id.tv_price, item.getCost() + "");
        TextView tvState = (TextView) helper.getView(R.id.tv_state);

        // The cancel button is hidden on every bind and only state "5" shows it, so a recycled row
        // never keeps it. State "4" and unknown values clear the state text.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.GONE);
        // "1" and "5" use text_683CF5; "2", "3" and "7" use text_FF7676; "6" uses black from the
        // faceunity resources.
        switch (item.getState()) {
            case "1":
                tvState.setText("进行中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case "2":
                tvState.setText("活动已取消");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case "3":
                tvState.setText("报名人员已满");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case "5":
                helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                tvState.setText("已发布");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case "6":
                tvState.setText("活动已结束");
                tvState.setTextColor(mContext.getResources().getColor(com.faceunity.R.color.black));
                break;
            case "7":
                tvState.setText("已过报名时间");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            default:
                tvState.setText("");
                break;
        }

        // Both listeners send the same item and position. The third argument, the tapped button,
        // is the only thing that differs between the two calls.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setOnClickListener(v -> {
            mMyPublishInterface.myPublishClick(item, helper.getLayoutPosition(), helper.getView(com.tellerex.yyblib.R.id.btn_cancel));
        });
        helper.getView(R.id.btn_share).setOnClickListener(v -> {
            mMyPublishInterface.myPublishClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_share));
        });
    }

    /**
     * One callback serves both row buttons, and the view argument identifies which button was
     * tapped.
     */
    public interface MyPublishInterface {
        void myPublishClick(PersonalListBean.Data item, int position, View view);
    }
}
