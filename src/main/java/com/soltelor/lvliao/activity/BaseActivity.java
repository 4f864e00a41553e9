/*
 * Base screen that other activities extend. onCreate runs a fixed sequence: it reports app start
 * to push only if the privacy agreement is accepted, registers with the shared
 * ActivityManagerUtil, sets the subclass layout, binds annotated views, runs the saved-state hook,
 * creates the loading dialog and finally calls initViewsAndEvents. onDestroy undoes the binding
 * and registration. Subclasses also get loading-dialog helpers, an inflatable empty-state view
 * (initEmptyView must run before initEmptyText(int)), a toast helper and a login check based on a
 * stored token.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.message.PushAgent;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    public ActivityManagerUtil activityManagerUtil;

    public Activity mContext = null;

    public LoadingDialog mLoadingDialog;
    public boolean isDestroy;
    public View emptyView;
    public ImageView emptyIv;
    public TextView emptyTv;

    private Unbinder mUnBinder;

    /**
     * 添加布局
     */
    protected abstract int getContentViewID();

    /**
     * 初始化
     */
    protected abstract void initViewsAndEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push app-start reporting happens only once the user has accepted the privacy agreement
        // stored in MyPreferences.
        if (hasAgreedAgreement()) {
            //友盟推送收集日活跃的方法
            PushAgent.getInstance(this).onAppStart();
        }

        activityManagerUtil = ActivityManagerUtil.getInstance();
        // The activity is registered here and removed in onDestroy, so the shared manager tracks
        // only live activities.
        activityManagerUtil.pushOneActivity(this);
        // A zero id skips setContentView. The layout must be in place before ButterKnife.bind,
        // which looks views up under the window's decor view.
        if (getContentViewID() != 0) {
            setContentView(getContentViewID());
        }
        mContext = this;
        // 通过注解绑定控件
        mUnBinder = ButterKnife.bind(this);
        // Hook that runs after binding and before initViewsAndEvents; the default does nothing.
        DealSavedInstanceState(savedInstanceState);

        createLoadingDialog(mContext);
        // This runs last, so subclass setup can rely on bound views, mContext and mLoadingDialog.
        initViewsAndEvents();
    }

    private boolean hasAgreedAgreement() {
        return MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
    }

    /**
     * Makes the status bar translucent, puts a view of status-bar height and this app's colour on
     * the decor view, and pads the first content child below it. It reads child 0 of the content
     * frame, so call it only after setContentView.
     */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Looks up the platform dimension by name; getDimensionPixelSize turns it into pixels
            // for the bar view's height.
            int resIdStateBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resIdStateBar);

            // 自定义一个状态栏的View
            View statusBarView = new View(this);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(getResources().getColor(R.color.color_alpha_white));
            // 向Window中加入这个View
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(statusBarView);

            // 更改DecorView的子类布局，使其预留出系统View的空间
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup mChildView = (ViewGroup) mContentView.getChildAt(0);
            // fitsSystemWindows pads the layout so it does not sit under the translucent bar, and
            // clipToPadding keeps drawing inside that padding.
            mChildView.setFitsSystemWindows(true);
            mChildView.setClipToPadding(true);
        }
    }

    public void DealSavedInstanceState(Bundle savedInstanceState) {

    }

    /**
     * The dialog is created only once; later calls keep the existing one. Touches outside it do
     * not cancel it.
     */
    public void createLoadingDialog(Context mContext) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setLoadText("正在加载...");
        }
    }

    public void setLoadingDialogText(String text) {
        mLoadingDialog.setLoadText(text);
    }

    public void showLoadingDialog() {
        // Nothing is shown on an activity that is finishing, so no dialog opens on a window that
        // is going away.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // The same finishing check as showLoadingDialog, so dismissal is skipped during teardown.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Restarts the flow at SplashActivity with CLEAR_TOP and closes this screen.
     */
    private void protectApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing is dismissed when the activity leaves the screen.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Public flag that stays true from here on, so other code can check whether this activity
        // is destroyed.
        isDestroy = true;
        // Releases the ButterKnife bindings made in onCreate, which sets the bound view fields to
        // null.
        mUnBinder.unbind();

        activityManagerUtil.popOneActivity(this);
    }

    public View initEmptyView() {
        // Inflated with no parent, so the caller must add the returned view. This also fills
        // emptyIv and emptyTv, which both initEmptyText overloads use.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        return emptyView;
    }

    /**
     * 展示多状态的空view
     *
     * @param code
     */
    public void initEmptyText(int code) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network image and text, 0 the empty-list one, and any other code the
        // generic no-data one.
        if (code == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (code == 0) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_default4);
            emptyTv.setText("列表空空的，快去看看其它吧~");
        } else {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
            emptyTv.setText("还没有数据，赶紧去看看其它吧~");
        }
    }

    /**
     * 展示多状态的空view
     *
     * @param content
     */
    public void initEmptyText(String content) {
        // Returns quietly if initEmptyView has not run yet.
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
        emptyTv.setText(content);
    }

    /**
     * 是否登录过
     */
    public boolean isLogin() {
        // Counts as logged in when SPUtils' default store holds a non-empty "token_key" value.
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("token_key"));
    }

}
