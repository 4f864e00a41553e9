/*
 * Base fragment that merges the platform's separate visibility signals (the ViewPager user-visible
 * hint, FragmentTransaction show/hide, and resume/pause) into one tracked visible state. It calls
 * onFragmentFirst, onFragmentResume and onFragmentPause only when that state really changes. Every
 * path goes through disPatchVisibaleHint, which checks mCurrentVisiableState and then passes the
 * same change on to nested BaseLazyFragment children. The presenter is attached in onCreate and
 * detached in onDestroy, and the fragment shows at most one dialog at a time; runOnMainUi from
 * BaseView is left to subclasses.
 */
package com.soltelor.visa.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.views.LoadDialog;

import java.util.List;

public abstract class BaseLazyFragment<T extends BasePresenter> extends Fragment implements BaseView {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Created lazily by showLoading and reused until closeDialog clears it.
     */
    private LoadDialog loadDialog;
    private AlertDialog alertDialog ;
    /**
     * Assigned by the subclass in setPresenter; if it stays null, no attach or detach call is
     * made.
     */
    protected T presenter;
    /**
     * Inflated once and kept when the view is recreated, so later onCreateView calls return the
     * same hierarchy.
     */
    View mRootView;
    /**
     * Gates setUserVisibleHint: a hint that arrives before the view exists is only recorded, and
     * onCreateView dispatches it later.
     */
    boolean mIsViewCreated = false;

    /** 是否第一次可见 */
    boolean mIsFirstVisiable = true;
    /** 是否当前页面可见 */
    boolean mCurrentVisiableState = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mRootView == null
        )
        {
            mRootView = inflater.inflate(getContentView(), null);
        } else
        {
            // A reused root may still sit in its previous container, and the framework refuses to
            // add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null)
            {
                parent.removeView(mRootView);
            }
        }
        // Runs on every onCreateView, even when the cached root is reused, so initView must
        // tolerate repeated calls on the same view.
        initView(mRootView);
        mIsViewCreated = true;
        // Covers a fragment that is already visible when its view is built, such as the current
        // ViewPager page.
        if (getUserVisibleHint() && !isHidden())
        {
            disPatchVisibaleHint(true);
        }
        return mRootView;
    }
    protected abstract int getContentView();

    protected abstract void initView(View parent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPresenter must assign presenter before attachView can link it to this view.
        setPresenter();
        if(presenter != null ){
            presenter.attachView(this);
        }
        // On recreation, re-applies the hidden flag saved by onSaveInstanceState; for example, a
        // saved true commits ft.hide(this).
        if(savedInstanceState != null){
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if(isHidden)
            {
                ft.hide(this);
            }else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //记录isHidden状态的变化
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }
    protected abstract void setPresenter();
    @Override
    public void onResume() {
        // Checking isHidden keeps a hidden fragment from being reported visible on resume.
        if(!mCurrentVisiableState && getUserVisibleHint() && !isHidden())
        {
            disPatchVisibaleHint(true);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mCurrentVisiableState && getUserVisibleHint())
        {
            disPatchVisibaleHint(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these makes the next view go through onFragmentFirst again, and makes
        // setUserVisibleHint wait for that view before dispatching.
        mIsFirstVisiable  = true;
        mCurrentVisiableState = false;
        mIsViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        closeDialog();
    }

    private void showAlertEvery(View whoView)
    {
        showAlertEvery(whoView , true);
    }

    public void showAlertEvery(View whoView , boolean isCanCancel )
    {
        // Closes both the previous alert and the loading dialog, so only one dialog from this
        // fragment shows at a time.
        closeDialog();
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //一定要设置这句，否则AlertDialog键盘不能弹出
        alertDialog.setCancelable(isCanCancel); //设置是否可以用对话框外的地方返回
        alertDialog.setCanceledOnTouchOutside(isCanCancel); //设置点击dialog外侧是否关闭dialog

        // Called after show(), so it replaces the content the AlertDialog sets up while being
        // shown.
        alertDialog.setContentView(whoView);

    }
    public void showLoading()
    {
        if(loadDialog == null) loadDialog = new LoadDialog(getActivity());
        loadDialog.show();
    }

    public void closeDialog()
    {
        // Both references are nulled after dismissal, so the next show builds a fresh dialog.
        if(alertDialog != null )
        {
            if(alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = null;
        }
        if(loadDialog != null )
        {
            if(loadDialog.isShowing()) loadDialog.dismiss();
            loadDialog = null;
        }

    }


    @Override
    public void showToast(final String msg) {
        // Posts to the UI thread so background callers may use it; the toast is skipped when there
        // is no host activity.
        if(getActivity() != null )
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showLog(String msg) {
        if(TextUtils.isEmpty(msg)) return ;
        CsUtil.e(msg);
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsViewCreated)
        {
            // Only real transitions are dispatched: becoming visible while not visible, or
            // becoming hidden while visible.
            if (isVisibleToUser && !mCurrentVisiableState)
            {
                disPatchVisibaleHint(true);
            } else if (mCurrentVisiableState && !isVisibleToUser)
            {
                disPatchVisibaleHint(false);
            }
        }

    }


    /**
     * 如果是通过FragmentTransaction的show和hide的方法来控制显示，调用的是onHiddenChanged. 若是初始就show的Fragment
     * 为了触发该事件，需要先hide再show
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            disPatchVisibaleHint(false);
        } else
        {
            disPatchVisibaleHint(true);
        }
    }

    private void disPatchVisibaleHint(boolean isVisiable) {
        // This early return makes every caller idempotent, so onResume, setUserVisibleHint and
        // onHiddenChanged can report the same state without firing callbacks twice.
        if (mCurrentVisiableState == isVisiable)
        {
            return;
        }
        mCurrentVisiableState = isVisiable;
        if (isVisiable)
        {
            // onFragmentFirst runs once per view lifetime and before onFragmentResume; for
            // example, the first show fires both, and a later show fires resume only.
            if (mIsFirstVisiable)
            {
                mIsFirstVisiable = false;
                onFragmentFirst();
            }
            onFragmentResume();
            // On both paths the parent's callback runs before its children are told.
            dispatChChildVisiableState(true);
        } else
        {
            onFragmentPause();
            dispatChChildVisiableState(false);
        }
    }

    /**
     * 第一次可见
     */
    protected void onFragmentFirst() {
        CsUtil.e("LazyFragment onFragmentFirstVisiable");
    }

    /**
     * 可见
     */
    protected void onFragmentResume() {
        CsUtil.e("LazyFragment onFragmentResume");
    }

    /**
     * 不可见
     */
    protected void onFragmentPause() {
        CsUtil.e("LazyFragment onFragmentPause");
    }

    private void dispatChChildVisiableState(boolean visiable) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null)
        {
            for (Fragment child : fragments)
            {
                // Only children that are shown and user-visible follow the parent; a hidden child
                // keeps its own state.
                if (child instanceof BaseLazyFragment && !child.isHidden() && child.getUserVisibleHint())
                {
                    ((BaseLazyFragment) child).disPatchVisibaleHint(visiable);
                }
            }
        }
    }


}
