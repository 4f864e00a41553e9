/*
 * Binds activity listings into item_personal_dating_list rows: cover with an overlay layer, title,
 * departure place, start date, sign-up count, up to six avatars of people who signed up, and
 * state-driven overlays, tags and a join button. Each bind first resets the visibility of the
 * optional views. The state string and the isCreate value then show only the views that apply.
 * Taps on the join button, the more button and the avatar strip all go to an OnViewClickListener
 * that the caller sets, together with the tapped view.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalAdapter extends BaseQuickAdapter<PersonalListBean.Data, BaseViewHolder> {
    /**
     * Must be set before any of the three tappable views is used, because the click lambdas call
     * it without a null check.
     */
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public PersonalAdapter() {
        super(R.layout.item_personal_dating_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalListBean.Data item) {

        // iv_pic1 gets the fixed ceng1 image on every bind. It stays hidden unless the state below
        // calls for an overlay.
        Glide.with(mContext).load(R.mipmap.ceng1).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).into((ImageView) helper.getView(R.id.iv_pic1));
        Glide.with(mContext).load(item.getCoverPicture()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_pic));

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setText(R.id.tv_start_sec, TextUtils.isEmpty(item.getCollectionPlace()) ? "" : item.getCollectionPlace() + "出发");

        String startTime = item.getStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            String[] timeArr = startTime.split(" ");
            helper.setText(R.id.tv_date, TextUtils.isEmpty(item.getStartTime()) ? "" : timeArr[0]);
        }
        helper.setText(R.id.tv_join_number, item.getSalesCount() > 0 ? item.getSalesCount() + "人报名参加" : "暂无人报名");
        // The visibility set here is overwritten further down: rl_head by the joined-list check,
        // and tv_tag by the reset before the state switch.
        helper.getView(R.id.rl_head).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_tag).setVisibility(View.INVISIBLE);
        // initImageList hides all six avatar views on every bind, so the loop below only has to
        // show the ones it fills.
        List<ImageView> headImgList = initImageList((ImageView) helper.getView(R.id.iv_yi), (ImageView) helper.getView(R.id.iv_er), (ImageView) helper.getView(R.id.iv_san), (ImageView) helper.getView(R.id.iv_si), (ImageView) helper.getView(R.id.iv_wu), (ImageView) helper.getView(R.id.iv_liu));
        List<PersonalListBean.Data.LlAameetOrderList> joinedList = item.getLlAameetOrderList();
        if (joinedList != null && joinedList.size() > 0) {
            helper.getView(R.id.rl_head).setVisibility(View.VISIBLE);

            //展示六张图
            int showImgSize = Math.min(joinedList.size(), 6);
            for (int k = 0; k < showImgSize; k++) {
                headImgList.get(k).setVisibility(View.VISIBLE);
                // Each avatar is cropped to a circle and falls back to default_avatar when loading
                // fails.
                Glide.with(mContext).load(joinedList.get(k).getInfo().getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.errorOf(R.mipmap.default_avatar))
                        .into(headImgList.get(k));
            }
        } else {
            // A null or empty list hides the avatar strip with INVISIBLE, so the strip keeps its
            // space in the layout.
            helper.getView(R.id.rl_head).setVisibility(View.INVISIBLE);
        }

        // All five state views are hidden first, and the switch shows only the ones for the
        // current state. A state outside "1" to "7" leaves them all hidden.
        helper.getView(R.id.tv_bg_state).setVisibility(View.GONE);
        helper.getView(R.id.iv_pic1).setVisibility(View.GONE);
        helper.getView(R.id.tv_state).setVisibility(View.GONE);
        helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        helper.getView(R.id.iv_join).setVisibility(View.GONE);
        switch (item.getState()) {
            case "1":
                helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag, "活动进行中");
                break;
            // "2" and "4" share the cancelled overlay, which is the ceng1 layer over the cover
            // plus the text in tv_bg_state.
            case "2":
            case "4":
                helper.getView(R.id.iv_pic1).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_bg_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_bg_state, "活动已取消");
                break;
            case "3":
                helper.getView(R.id.iv_pic1).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_bg_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_bg_state, "已售罄");
                break;
            // Only state "5" shows the join button. Its image and enabled flag are set after the
            // switch.
            case "5":
                helper.getView(R.id.iv_join).setVisibility(View.VISIBLE);
                break;
            case "6":
                helper.getView(R.id.iv_pic1).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_bg_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_bg_state, "活动已结束");
                break;
            case "7":
                helper.getView(R.id.iv_pic1).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_bg_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_bg_state, "报名时间已结束");
                break;
        }

        ImageView imageView = helper.getView(R.id.iv_join);


        // With an empty isCreate, the join button shows the join image and accepts taps. Any
        // non-empty value shows joinlistno and disables the button, so its click listener is not
        // run.
        if ("5".equals(item.getState())) {
            if (TextUtils.isEmpty(item.getIsCreate())) {
                imageView.setImageResource(R.mipmap.join);
                helper.getView(R.id.iv_join).setEnabled(true);
            } else {
                imageView.setImageResource(R.mipmap.joinlistno);
                helper.getView(R.id.iv_join).setEnabled(false);
            }
        }

        // isCreate "1" and "2" each show their own label in tv_state. Any other value leaves
        // tv_state hidden from the reset above.
        if ("1".equals(item.getIsCreate())) {
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "我发起的");
        } else if ("2".equals(item.getIsCreate())) {
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "我参与的");
        }
        // The three listeners differ only in the view they pass, so the callback tells the join,
        // more and avatar-strip taps apart by that view.
        helper.getView(R.id.iv_join).setOnClickListener(v -> {
            mOnViewClickListener.viewClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_join));
        });
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            mOnViewClickListener.viewClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_more));
        });
        helper.getView(R.id.rl_head).setOnClickListener(v -> {
            mOnViewClickListener.viewClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_head));
        });
    }

    /**
     * Hides every view passed in and returns them in argument order, so index k of the list is the
     * k-th avatar view given.
     */
    private List<ImageView> initImageList(ImageView... imgList) {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < imgList.length; ++i) {
            imgList[i].setVisibility(View.GONE);
            list.add(imgList[i]);
        }
        return list;
    }

    public interface OnViewClickListener {
        void viewClick(PersonalListBean.Data item, int position, View view);
    }
}
