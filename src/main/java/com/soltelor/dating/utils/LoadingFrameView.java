/*
 * Inflates a status layer into itself and shows one state at a time: loading, empty, or failed
 * with a retry link, each made of a few child views. Every state change cancels any pending
 * delayed hide first, so a hide scheduled by setContainerShown(true, delay) cannot remove a state
 * shown after it. The layer starts in the loading state until a caller moves it to error, empty or
 * hidden.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.lvliao.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.tellerex.yyblib.remote.OKHttpRequest;

/**
 * 页面加载状态层：盖在页面内容上，显示“加载中”、“暂无数据”或“加载失败 + 重新加载”，
 * 数据到了用 setContainerShown(true, delay) 让出内容。
 */
public class LoadingFrameView extends FrameLayout {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.load_info_pic)
    ImageView loadInfoPic;
    @BindView(R.id.load_info)
    TextView loadInfo;
    @BindView(R.id.no_info_pic)
    ImageView noInfoPic;
    @BindView(R.id.no_info)
    TextView noInfo;
    @BindView(R.id.iv_repeat_pic)
    ImageView ivRepeatPic;
    @BindView(R.id.tv_repeat_info)
    TextView tvRepeatInfo;
    @BindView(R.id.tv_try)
    TextView tvTrybt;
    @BindView(R.id.custom_ll)
    LinearLayout custom_ll;

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the hide that postDelayed
     * scheduled.
     */
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public LoadingFrameView(Context context) {
        this(context, null);
    }

    public LoadingFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading_frame, this, true);
        // Must follow the inflate above, because the bound views exist only once the layout is
        // inside this frame.
        ButterKnife.bind(this);
        setProgressShown(true);
    }

    /**
     * 显示“加载中”
     */
    public void setProgressShown(boolean shown) {
        if (shown) {
            showPart(loadInfoPic, loadInfo);
        } else {
            // Turning loading off shows no other state; it hides the whole layer at once, the same
            // as setContainerShown(true, 0).
            setContainerShown(true, 0);
        }
    }

    /**
     * shown 为 true 时在 delayMillis 毫秒后收起本层，露出页面内容；为 false 时重新盖住内容
     */
    public void setContainerShown(boolean shown, int delayMillis) {
        removeCallbacks(hideRunnable);
        // false only makes the layer visible again, showing whichever state was set last.
        if (!shown) {
            setVisibility(VISIBLE);
        } else if (delayMillis > 0) {
            postDelayed(hideRunnable, delayMillis);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 按错误码设置失败提示；picRes、textRes 为 -1 时用默认的图和文字
     */
    public void setRepeatInfoByCode(int code, int picRes, int textRes) {
        // Only sets the picture and text; setErrorShown(true, ...) shows them. With both resources
        // -1 and code equal to NO_ANSWER the net error text is used; any other code gets the
        // generic failed text.
        ivRepeatPic.setImageResource(picRes != -1 ? picRes : R.drawable.ic_loading_frame_error);
        if (textRes != -1) {
            tvRepeatInfo.setText(textRes);
        } else {
            tvRepeatInfo.setText(code == OKHttpRequest.NO_ANSWER ? R.string.loading_frame_net_error : R.string.loading_frame_failed);
        }
    }

    /**
     * 显示“加载失败”，点“重新加载”回调 retryListener
     */
    public void setErrorShown(boolean shown, View.OnClickListener retryListener) {
        // false hides the whole layer, not just the error views, and leaves the previous retry
        // listener on the link.
        if (!shown) {
            setContainerShown(true, 0);
            return;
        }
        tvTrybt.setOnClickListener(retryListener);
        showPart(ivRepeatPic, tvRepeatInfo, tvTrybt);
    }

    /**
     * 显示“暂无数据”及其文字
     */
    public void setEmptyInfo(String info) {
        noInfo.setText(info);
        showPart(noInfoPic, noInfo);
    }

    /**
     * 显示“暂无数据”及其图标
     */
    public void setEmptyIcon(int iconRes) {
        noInfoPic.setImageResource(iconRes);
        // Both empty-state methods show the picture and text together, so text set by setEmptyInfo
        // stays when only the icon changes later.
        showPart(noInfoPic, noInfo);
    }

    private void showPart(View... parts) {
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        // All children of custom_ll are hidden first so no view from the previous state stays
        // visible beside the new one.
        for (int i = 0; i < custom_ll.getChildCount(); i++) {
            custom_ll.getChildAt(i).setVisibility(GONE);
        }
        for (View part : parts) {
            part.setVisibility(VISIBLE);
        }
    }
}
