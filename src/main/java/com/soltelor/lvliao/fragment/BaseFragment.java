/*
 * Abstract base for the app's fragments. It inflates the layout whose id the subclass returns,
 * binds views with ButterKnife in onViewCreated, and then hands control to the subclass's
 * initViewsAndEvents, so bound fields are ready there. onDestroyView raises isDetached, which
 * subclass request callbacks check before touching views, and releases the binding. The remaining
 * helpers cover status-bar offsets, loading dialogs routed to a BaseActivity host, a login check
 * on the stored token, and an empty-state view that initEmptyView must create before either
 * initEmptyText overload has any effect.
 */
package com.soltelor.lvliao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.util.CommonUtil;

public abstract class BaseFragment extends Fragment {

    protected abstract void initViewsAndEvents(View view);

    /**
     * Layout resource inflated in onCreateView. Returning 0 skips inflation and falls back to the
     * superclass's view creation.
     */
    protected abstract int getContentViewID();
    /**
     * Set in onDestroyView. Asynchronous callbacks in subclasses return early when it is true, so
     * they do not update views that have been torn down.
     */
    public boolean isDetached;
    /**
     * The hosting activity, captured in onCreate. It is null until onCreate runs, so the helpers
     * below need the fragment to be created first.
     */
    protected Context mContext;
    private Unbinder mUnBinder;
    protected View mView;
    /**
     * These three fields are filled by initEmptyView. initEmptyText returns immediately while
     * emptyView is still null.
     */
    public View emptyView;
    public ImageView emptyIv;
    public TextView emptyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewID() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mView = inflater.inflate(getContentViewID(), container, false);
            return mView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViewsAndEvents because subclasses use the bound fields
        // there. The Unbinder is kept so onDestroyView can release the views.
        mUnBinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before unbinding, so callbacks arriving later see it and skip their
        // work.
        this.isDetached = true;
        // The Unbinder is null when onViewCreated never ran, for example when no view was created.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }


    /**
     * toast提示
     *
     * @param msg msg
     */
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog() {
        // The dialog belongs to the host activity. Under any host that is not a BaseActivity, this
        // call does nothing.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void closeLoadDialog() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeLoadingDialog();
        }
    }
    /**
     * 设置顶部高度
     * @param titleRl
     */
    public void setTitleRlHeight(View titleRl) {
        // The title bar gets a fixed height of dp_44 and is pushed below the status bar by a top
        // margin of the same height as the bar. LinearLayout params are used, so the view is
        // expected to sit inside a LinearLayout.
        int statusBarHeight = CommonUtil.getStatusBarHeight(mContext);
        int viewHeight = CommonUtil.getViewHeight(mContext, R.dimen.dp_44);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleRl.setLayoutParams(layoutParams);
    }

    /**
     * 设置顶部状态栏高度内边距
     *
     * @param rlAll
     */
    public void setTitleHeightPadding(View rlAll) {
        // Looks up the system "status_bar_height" dimension by name. getIdentifier returns 0 when
        // it is not found, and the padding then stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        rlAll.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Uses the same height lookup but applies it as a top margin. It replaces the view's layout
     * params with full-width, wrap-content RelativeLayout params.
     */
    public void setTitleHeightMargin(View rlAll) {
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        rlAll.setLayoutParams(layoutParams);
    }

    /**
     * Returns only the status bar height in pixels, or 0 when the system dimension cannot be
     * resolved.
     */
    public int getTitleHeight() {
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 初始化空视图
     *
     * @return
     */
    public View initEmptyView() {
        // Inflated with no parent, so the caller has to attach it, for example as an adapter's
        // empty view. Each call replaces the three fields, so later initEmptyText calls change
        // only the newest view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        return emptyView;
    }

    /**
     * 刷新空视图错误码
     *
     * @param errCode
     */
    public void initEmptyText(int errCode) {
        // Nothing happens unless initEmptyView has already run.
        if (emptyView == null) return;
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER gets the network image and text, 0 gets the empty-list message, and any other code
        // gets the generic no-data message.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_default4);
            emptyTv.setText("列表空空的，快去看看其它吧~");
        } else {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
            emptyTv.setText("还没有数据，赶紧去看看其它吧~");
        }
    }

    /**
     * 刷新空视图文字图片
     *
     * @param emptyStr
     */
    public void initEmptyText(String emptyStr) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        // The image is always the generic load drawable; only the text depends on the caller.
        emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
        emptyTv.setText(emptyStr);
    }

    public boolean isLogin() {
        // The user counts as logged in when a non-empty value is stored under "token_key". A null
        // or empty value gives false.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token_key"))) {
            return false;
        } else {
            return true;
        }
    }
}
