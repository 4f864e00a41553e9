/*
 * Binds NineGridModel.Dynamic posts into item_find cards: description, avatar, nickname, praise
 * count, and the first attachment as a cover sized to half of the screen width less 30dp. A video
 * marker shows when that attachment has fileType "2". Praise taps go to the OnPraisedListener with
 * the card's icon and count views.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.NineGridModel;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

import java.util.List;

public  class FindAdapter extends BaseQuickAdapter<NineGridModel.Dynamic, BaseViewHolder> {
    private OnPraisedListener mOnPraisedListener;

    public FindAdapter() {
        super(R.layout.item_find);
    }

    @Override
    protected void convert(BaseViewHolder helper, NineGridModel.Dynamic item) {
        ImageView img = helper.getView(R.id.img_recyclerview);
        helper.setText(R.id.tv_recyclerview,item.getDescription());

        Glide.with(mContext)
                .load(item.getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.user_head));

        helper.setText(R.id.user_name,item.getUserNickName());
        helper.setText(R.id.praise_tv,RelativeNumberFormatTool.relativeNumberFormat(item.getPraiseCount(),"PY"));

        List<NineGridModel.DynamicImg> dynamicImgList = item.getDynamicImgList();
        if (dynamicImgList.size() > 0) {
            String url = dynamicImgList.get(0).getUrl();
            int width = dynamicImgList.get(0).getWidth();
            int height = dynamicImgList.get(0).getHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            // Both terms are int, so the halving is integer division: a 1080px screen with 30dp as
            // 90px gives (1080 - 90) / 2 = 495.
            float widthF = (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30f))/2;
            layoutParams.width = (int)(widthF);
            // Height keeps the attachment's aspect ratio at that width: a 1000x1500 image at width
            // 495 becomes 1500 * 0.495, cast to 742px.
            layoutParams.height = (int)(height *((widthF +0f)/width));
            img.setLayoutParams(layoutParams);
            // override makes Glide load at exactly the computed size, so the image matches the
            // resized view.
            Glide.with(mContext)
                    .load(url)
                    .override(layoutParams.width,layoutParams.height)
                    .apply(new RequestOptions().centerCrop())
                    .into(img);
        } else {
            // With no attachment, the pending load is cleared and the height reset to
            // wrap_content, so a recycled card keeps neither the old image nor the old size.
            Glide.with(mContext).clear(img);
            img.setImageDrawable(null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(layoutParams);
        }



        if (dynamicImgList.size()>0&&dynamicImgList.get(0).getFileType().equals("2")){
            helper.setVisible(R.id.ic_video,true);
        }else {
            helper.setVisible(R.id.ic_video,false);
        }

        // The icon swaps between ic_praise_pre and ic_praise by isPraised; the listener receives
        // this icon to change it after a tap.
        if (item.isPraised()) {
            helper.setImageResource(R.id.iv, R.drawable.ic_praise_pre);
        } else {
            helper.setImageResource(R.id.iv, R.drawable.ic_praise);
        }

        helper.getView(R.id.praise_rl).setOnClickListener(v -> {
            if (mOnPraisedListener != null) {
                mOnPraisedListener.onClickListener((ImageView) helper.getView(R.id.iv), (TextView) helper.getView(R.id.praise_tv), item);
            }
        });

    }

    public void setOnPraisedListener(OnPraisedListener listener) {
        mOnPraisedListener = listener;
    }

    public interface OnPraisedListener {
        void onClickListener(ImageView imageView, TextView textView, NineGridModel.Dynamic item);
    }
}
