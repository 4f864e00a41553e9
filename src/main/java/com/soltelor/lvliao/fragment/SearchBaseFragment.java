/*
 * Base class for search tabs that handles inflation, view binding, toasts, the host activity's
 * loading dialog and an empty-state view. Android calls onCreate, onCreateView and onViewCreated
 * in that order. The context is captured first, then the layout from getContentViewID is inflated,
 * and the views are bound before initViewsAndEvents runs, so subclasses can use bound fields
 * there. Subclasses supply search and clear so a host can pass keywords to any tab the same way.
 */
package com.soltelor.lvliao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.OKHttpRequest;

/**
 * 搜索Fragment的基类
 */
public abstract class SearchBaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnBinder;
    protected View mView;
    public ImageView emptyIv;
    public TextView emptyTv;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity; it stays null until onCreate runs.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a subclass returns 0, the plain Fragment result is used, which gives no view, and
        // onViewCreated is then not called.
        if (getContentViewID() != 0) {
            mView = inflater.inflate(getContentViewID(), container, false);
            return mView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViewsAndEvents so the @BindView fields are set when subclasses
        // first use them.
        mUnBinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            // Unbinding clears the bound view fields, so code that runs after the view is gone
            // must not rely on them.
            mUnBinder.unbind();
        }
    }

    protected abstract int getContentViewID();

    protected abstract void initViewsAndEvents(View rootView);

    public abstract void search(String search);

    public abstract void clear();

    /**
     * 弹Toast
     */
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    public void showLoadDialog(){
        // Does nothing when the fragment has no activity or the host is not a BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).showLoadingDialog();
        }
    }

    public void closeLoadDialog(){
        if (getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).closeLoadingDialog();
        }
    }

    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Shows the empty view and picks the image and text from the code: OKHttpRequest.NO_ANSWER
     * gets the network message, 0 gets the empty-list message, and any other code gets the no-data
     * message.
     */
    public void initEmptyText(int errCode) {
        // Returns quietly when initEmptyView has not run yet.
        if (emptyView == null){
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER: network error
        if (errCode == OKHttpRequest.NO_ANSWER){
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        }else if (errCode == 0){
            emptyIv.setBackgroundResource(R.drawable.ic_empty_default4);
            emptyTv.setText("列表空空的，快去看看其它吧~");
        }else{
            emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
            emptyTv.setText("还没有数据，赶紧去看看其它吧~");
        }
    }

    /**
     * Works like the int form but always uses the load image, with the text the caller gives.
     */
    public void initEmptyText(String emptyStr) {
        if (emptyView == null){
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
        emptyTv.setText(emptyStr);
    }
}
