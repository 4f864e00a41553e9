/*
 * Binds each NineGridModel.Dynamic feed entry into an item_dynamic_grid row of a BaseQuickAdapter
 * list. When the entry carries an express ad, convert shows only that ad. Otherwise it fills the
 * post: avatar, nickname, text, an optional outside block, counts, time, either one sized video or
 * a nine-grid of images, location and gambit tags, and a follow or chat button. Taps go to five
 * listener fields that callers set through the setters. Each handler reads its field at tap time,
 * so a listener set after binding still gets clicks. Because rows are recycled, each optional view
 * is first hidden and then shown only when its data is present.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.dating.utils.CollapsedTextView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.TimeUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DynamicAdapter extends BaseQuickAdapter<NineGridModel.Dynamic, BaseViewHolder> {
    /**
     * Receives three kinds of taps: the follow or chat button, the outside block and the gambit
     * row; it is set through setListener.
     */
    private FollowClickListener mFollowClickListener;
    private OnPraisedListener mOnPraisedListener;
    private OnMomentListener mOnMomentListener;
    private OnShareListener mOnShareListener;
    private OnMoreListener mOnMoreListener;
    private int from;//为1时不显示关注/私聊按钮

    public void setListener(FollowClickListener followClickListener) {
        mFollowClickListener = followClickListener;
    }

    public DynamicAdapter(int from) {
        super(R.layout.item_dynamic_grid);
        this.from = from;
    }

    /**
     * Leaves from at its default 0, so the follow or chat button then depends only on who owns the
     * post and the follow state.
     */
    public DynamicAdapter() {
        super(R.layout.item_dynamic_grid);
    }

    /**
     * Runs on every bind of a recycled holder, so any view this method does not reset keeps what
     * the previous item put there.
     */
    @Override
    protected void convert(BaseViewHolder helper, NineGridModel.Dynamic item) {

        //有广告时只显示广告，否则显示动态数据
        if(item.gettTNativeExpressAd()!=null){
            // Hides the post body and shows the ad container and separator; the else branch
            // reverses all three, so a row that showed an ad shows a post again when reused.
            helper.getView(R.id.rl_nonad).setVisibility(View.GONE);
            helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_listitem_express).setVisibility(View.VISIBLE);
            FrameLayout mExpressContainer = helper.getView(R.id.iv_listitem_express);
            if (mExpressContainer != null) {

                View adView = item.gettTNativeExpressAd().getExpressAdView();
                if (adView != null) {
                    /**
                     * 先移除，再添加
                     */
                    mExpressContainer.removeAllViews();
                    // The ad view can still be attached to another row's container, and adding a
                    // view that already has a parent throws in Android, so it is added only when
                    // detached; otherwise this container stays empty.
                    if (adView.getParent() == null) {
                        mExpressContainer.addView(adView);
                    }
                }

            }

            // Returning skips all post binding and click setup below; those views are gone, so
            // their old contents are not visible.
            return;
        }else {
            helper.getView(R.id.rl_nonad).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_line).setVisibility(View.GONE);
            helper.getView(R.id.iv_listitem_express).setVisibility(View.GONE);
        }



        //头像
        Glide.with(mContext)
                .load(item.getUserAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_head)
                        .circleCrop())
                .into((ImageView)helper.getView(R.id.head_iv));

        //用户昵称
        helper.setText(R.id.name_tv,item.getUserNickName());
        //文本
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"fonts/PingFangSCRegular.ttf");

        CollapsedTextView mContent = helper.getView(R.id.description_tv);

        mContent.setTypeface(tf);
        mContent.setTipsClickable(false);
        // In BaseViewHolder, setGone with false makes the view GONE and true makes it VISIBLE; the
        // description therefore stays hidden when the text is null or empty.
        helper.setGone(R.id.description_tv,false);
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setGone(R.id.description_tv,true);
            helper.setText(R.id.description_tv,item.getDescription());
        }

        /*显示或隐藏AA*/
        helper.getView(R.id.rl_aa).setVisibility(View.GONE);
        // The outside block appears only for a positive outside id; 0 or a negative id keeps it
        // gone.
        if (item.getOutsideId() > 0) {
            helper.getView(R.id.rl_aa).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_aa, item.getOutsideTitle());
        }
        //显示点赞数量
        helper.getView(R.id.praise_tv).setVisibility(View.INVISIBLE);
        // Zero praises leave the count INVISIBLE rather than GONE, so its space in the row is
        // kept; positive counts are formatted by RelativeNumberFormatTool with the "PY" argument.
        if (item.getPraiseCount() > 0) {
            helper.getView(R.id.praise_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.praise_tv, RelativeNumberFormatTool.relativeNumberFormat(item.getPraiseCount(), "PY"));
        }

        //时间
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));

        NineGridTestLayout nineGridTestLayout = helper.getView(R.id.layout_nine_grid);
        GeneralRoundRelativeLayout generalRoundRelativeLayout = helper.getView(R.id.general);

        RelativeLayout relativeLayout = helper.getView(R.id.rl);
        JZVideoPlayerStandard jzVideoPlayerStandard = helper.getView(R.id.video_recyclerview);
        List<NineGridModel.DynamicImg> dynamicImgList = item.getDynamicImgList();
        nineGridTestLayout.setVisibility(View.GONE);
        generalRoundRelativeLayout.setVisibility(View.GONE);//播放
        relativeLayout.setVisibility(View.GONE);//图文外边的布局
        // Only the first attachment decides the media type: fileType "2" on it plays that one file
        // as video, otherwise every attachment URL goes to the nine-grid; an empty list keeps the
        // whole media area gone.
        if (dynamicImgList.size() > 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            if ("2".equals(dynamicImgList.get(0).getFileType())) {
                // The video frame height is fixed at 200dp, and countSize derives the width from
                // the first attachment's height and width, never below 150dp.
                int height = SizeUtils.dp2px(200f);
                int countSize = countSize(dynamicImgList.get(0).getHeight(), dynamicImgList.get(0).getWidth(), height);
                // The cast requires the video frame's parent to be a RelativeLayout;
                // setLayoutParams is then called so the new size is applied.
                ViewGroup.LayoutParams layoutParams = generalRoundRelativeLayout.getLayoutParams();
                ((RelativeLayout.LayoutParams) layoutParams).width = countSize;
                ((RelativeLayout.LayoutParams) layoutParams).height = height;
                generalRoundRelativeLayout.setLayoutParams(layoutParams);

                generalRoundRelativeLayout.setVisibility(View.VISIBLE);
                // The same video URL is used as the thumbnail source, so Glide loads a frame from
                // the video into the player's thumb image.
                jzVideoPlayerStandard.setUp(dynamicImgList.get(0).getUrl(), 0, "");
                Glide.with(mContext)
                        .load(dynamicImgList.get(0).getUrl())
                        .into(jzVideoPlayerStandard.thumbImageView);
            } else {
                nineGridTestLayout.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                for (NineGridModel.DynamicImg dynamicImg : dynamicImgList) {
                    list.add(dynamicImg.getUrl());
                }
                // The item's showAll flag is passed together with the URL list; how many cells are
                // drawn is decided inside NineGridTestLayout.
                nineGridTestLayout.setIsShowAll(item.isShowAll());
                nineGridTestLayout.setUrlList(list);
            }
        }
        //评论
        helper.getView(R.id.moment_tv).setVisibility(View.INVISIBLE);
        // Same rule as praises: INVISIBLE when zero, otherwise the formatted count.
        if (item.getCommentCount() > 0) {
            helper.getView(R.id.moment_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.moment_tv, RelativeNumberFormatTool.relativeNumberFormat(item.getCommentCount(), "PY"));
        }
        //点赞

        ImageView imageView = helper.getView(R.id.praise_iv);
        // The praise icon background switches between two frame resources by isPraised; the praise
        // listener later gets this ImageView to change it after a tap.
        if (item.isPraised()) {
            imageView.setBackgroundResource(R.mipmap.gifp18);
        } else {
            imageView.setBackgroundResource(R.mipmap.gifp01);
        }


        //设置地址

        helper.setGone(R.id.location_rl,false);
        // The location row is shown when either address or gambit is non-empty; inside it, each
        // sub-row is first reset to gone and then shown only for its own non-empty value.
        if (TextUtils.isEmpty(item.getAddress()) && TextUtils.isEmpty(item.getGambit())) {
            helper.setGone(R.id.location_rl,false);
        } else {
            helper.setGone(R.id.location_rl,true);
            helper.setGone(R.id.rl_location,false);
            helper.setGone(R.id.rl_huati,false);
            if (!TextUtils.isEmpty(item.getAddress())) {
                helper.setGone(R.id.rl_location,true);
                helper.setText(R.id.location_tv,item.getAddress());

            }

            if (!TextUtils.isEmpty(item.getGambit())) {
                helper.setGone(R.id.rl_huati,true);
                // Gambits longer than 9 characters are cut: a 12-character gambit shows its first
                // 9 characters plus "...", while one of exactly 9 shows unchanged.
                if(item.getGambit().length()>9){
                    helper.setText(R.id.huati_tv,item.getGambit().substring(0,9)+"...");
                }else {
                    helper.setText(R.id.huati_tv,item.getGambit());
                }
            }

        }

        /* 显示关注或私聊 */
        TextView chat_tv=helper.getView(R.id.chat_tv);

        // The button is hidden on the current user's own posts, matched against Constants.userId,
        // and on every row when from is 1.
        if (item.getUserId().equals(Constants.userId)) {
            chat_tv.setVisibility(View.GONE);
        } else {
            if (from == 1) {
                chat_tv.setVisibility(View.GONE);
            } else {
                chat_tv.setVisibility(View.VISIBLE);
                // Followed authors get the 私聊 label with the stroked background, others the 关注
                // label with the solid one. The click passes the button and the follow state as
                // bound, so the listener can restyle it without a full rebind.
                if (item.isFollow()) {
                    chat_tv.setText("私聊");
                    chat_tv.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
                } else {
                    chat_tv.setText("关注");
                    chat_tv.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
                }
                chat_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFollowClickListener.onFollowClickListener(item, item.getUserId(), chat_tv,item.isFollow());
                    }
                });
            }
        }


        helper.getView(R.id.rl_aa).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowClickListener != null) {
                    mFollowClickListener.onOutsideClickListener(item);
                }
            }
        });

        // The comment icon and the description text open the same moment callback with this item.
        helper.getView(R.id.moment_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMomentListener != null) {
                    mOnMomentListener.onClickListener(item);
                }
            }
        });

        helper.getView(R.id.description_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMomentListener != null) {
                    mOnMomentListener.onClickListener(item);
                }
            }
        });

        // Tapping anywhere in rl_praise hands the listener this row's icon and count views along
        // with the item, so it can update them in place.
        helper.getView(R.id.rl_praise).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPraisedListener != null) {
                    mOnPraisedListener.onClickListener((ImageView) helper.getView(R.id.praise_iv), (TextView) helper.getView(R.id.praise_tv), item);
                }
            }
        });

        helper.getView(R.id.share_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareListener != null) {
                    mOnShareListener.onClickListener(item);
                }
            }
        });

        helper.getView(R.id.more_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMoreListener != null) {
                    mOnMoreListener.onClickListener(item);
                }
            }
        });

        // The avatar opens UserDetailsActivity directly with the author's id, without going
        // through a listener.
        helper.getView(R.id.head_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailsActivity.toActivity(mContext, item.getUserId());
            }
        });

        helper.getView(R.id.rl_huati).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowClickListener != null) {
                    mFollowClickListener.onGambitClickListener(item);
                }
            }
        });
        // These handlers do nothing, but setting a listener makes a view clickable, so taps on the
        // location, the name and the time are consumed by those views.
        helper.getView(R.id.rl_location).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        helper.getView(R.id.name_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        helper.getView(R.id.time_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //按视频宽高计算显示宽度，最小150dp
    private int countSize(int height, int width, int height2) {
        // The ratio height/height2 is rounded to two decimals before use. Worked example with
        // height2 = 600px and 150dp = 450px: a 540x1200 video gives ratio 2.00 and 540/2 = 270,
        // which is raised to 450. A 1000x300 video gives ratio 0.50 and 1000/0.5 = 2000.
        DecimalFormat decimalFormat=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // height and width are the video's pixel size and height2 the fixed frame height. Each
        // branch except the square one divides width by the rounded height/height2 ratio, which
        // keeps the aspect ratio at the frame height. Each result is raised to at least 150dp.
        if(height>height2&&width<=height2){
           return Math.max((int)(width/Float.parseFloat(decimalFormat.format((float)height/height2))),SizeUtils.dp2px(150f));
        }else if(height<=height2&&width>height2){
            return Math.max((int)(width/Float.parseFloat(decimalFormat.format((float)height/height2))),SizeUtils.dp2px(150f));
        }else if(height>height2&&width>height2){
            if(height>width){
                return Math.max((int)(width/Float.parseFloat(decimalFormat.format((float)height/height2))),SizeUtils.dp2px(150f));
            }else if(height==width){
                // A square video larger than the frame gets a width equal to the frame height:
                // 1080x1080 with a 600px frame gives 600, or 150dp if that is larger.
                return  Math.max(height2,SizeUtils.dp2px(150f));
            }else {
                return Math.max((int)(width/Float.parseFloat(decimalFormat.format((float)height/height2))),SizeUtils.dp2px(150f));
            }
        }else if(height<=height2&&width<=height2){
            return  Math.max((int)(width/Float.parseFloat(decimalFormat.format((float)height/height2))),SizeUtils.dp2px(150f));
        }
        return Math.max(0,SizeUtils.dp2px(150f));
    }

    /**
     * Each setter replaces the single stored listener; the handlers set in convert read it only at
     * tap time.
     */
    public void setOnPraisedListener(OnPraisedListener listener) {
        mOnPraisedListener = listener;
    }

    public void setOnMomentListener(OnMomentListener listener) {
        mOnMomentListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        mOnShareListener = listener;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        mOnMoreListener = listener;
    }

    /**
     * Gets the tapped row's praise icon and count view along with the item, so it can update them
     * in place.
     */
    public interface OnPraisedListener {
        void onClickListener(ImageView imageView, TextView textView, NineGridModel.Dynamic item);
    }

    public interface OnMomentListener {
        void onClickListener(NineGridModel.Dynamic item);
    }

    public interface OnShareListener {
        void onClickListener(NineGridModel.Dynamic item);
    }

    public interface OnMoreListener {
        void onClickListener(NineGridModel.Dynamic item);
    }

    /**
     * One listener covers three targets: the follow or chat button, which also passes the button
     * and its bound follow state, the outside block, and the gambit row.
     */
    public interface FollowClickListener {
        void onFollowClickListener(NineGridModel.Dynamic item, String userId, TextView textView,boolean isFollow);

        void onOutsideClickListener(NineGridModel.Dynamic item);

        void onGambitClickListener(NineGridModel.Dynamic item);
    }
}
