/*
 * Lists certification types with an icon, title, status text and description, plus an action
 * button whose label follows the numeric status. Button taps go to the listener set through
 * setListener, together with the item, the current layout position and the button view, so the
 * host decides what to open next.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CertificationAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {

    public interface OnViewClickListener {
        void onViewClickListener(ResponseBeanList.Data type, int position, View view);
    }

    private OnViewClickListener mOnViewClickListener;

    public void setListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public CertificationAdapter() {
        super(R.layout.item_certification);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        helper.setText(R.id.tv_title, item.getTypeName());
        Glide.with(mContext).load(item.getAppIcon()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_state, item.getStatusName());
        helper.setText(R.id.tv_description, item.getAppDescription());
        int status = item.getStatus();

        // Statuses 0 to 3 choose the apply, progress, details and reason labels. Any other value
        // sets no label, so the button keeps the text the layout or an earlier binding left there.
        switch (status) {
            case 0:
                helper.setText(R.id.tv_check, "立即申请");
                break;
            case 1:
                helper.setText(R.id.tv_check, "查看进度");
                break;
            case 2:
                helper.setText(R.id.tv_check, "查看详情");
                break;
            case 3:
                helper.setText(R.id.tv_check, "查看原因");
                break;
        }
        // setListener must be called before any tap, because the handler calls the listener
        // without checking it. The layout position is read at click time, so it reflects any moves
        // since binding.
        helper.getView(R.id.tv_check).setOnClickListener(v -> {
            mOnViewClickListener.onViewClickListener(item, helper.getLayoutPosition(), helper.getView(R.id.tv_check));
        });
    }
}
