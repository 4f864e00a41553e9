/*
 * Hosts a three-tab merchant screen whose content area shows one of a home, classify or order
 * fragment at a time. initViewsAndEvents recovers fragments the fragment manager restored,
 * otherwise adds the home fragment, and records the visible one in currentFragment. Tapping a
 * bottom tab lazily creates that tab's fragment and swaps it in by hiding the current one. It then
 * repaints all three tab icons and labels so only the chosen tab is highlighted.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.shop.fragment.StopClassifyFragment;
import com.soltelor.shop.fragment.StopHomeFragment;
import com.soltelor.shop.fragment.StopOrderFragment;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 商户主页
 */
public class ShopMainActivity extends BaseActivity {

    @BindView(R.id.iv_tab_one)
    ImageView ivTabOne;
    @BindView(R.id.tv_tab_one)
    TextView tvTabOne;
    @BindView(R.id.iv_tab_two)
    ImageView ivTabTwo;
    @BindView(R.id.tv_tab_two)
    TextView tvTabTwo;
    @BindView(R.id.iv_tab_three)
    ImageView ivTabThree;
    @BindView(R.id.tv_tab_three)
    TextView tvTabThree;

    /**
     * Home is created in initViewsAndEvents; the other two are created on the first tap of their
     * tab. Fragments restored by the fragment manager are reused instead.
     */
    private StopHomeFragment mStopHomeFragment;
    private StopClassifyFragment mStopClassifyFragment;
    private StopOrderFragment mStopOrderFragment;
    /**
     * The fragment now visible. replaceFragment hides it before showing another, so it must be set
     * before the first tap; initViewsAndEvents ensures this by falling back to home.
     */
    private Fragment currentFragment;

    public static void toActivity(Context context) {
        // The activity is started only when ClickUtils.isFastClick() returns true; otherwise the
        // call does nothing.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, ShopMainActivity.class));
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        // After recreation the fragment manager may already hold these fragments, and reusing them
        // avoids adding a second copy to the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StopHomeFragment) {
                mStopHomeFragment = (StopHomeFragment) fragment;
            } else if (fragment instanceof StopClassifyFragment) {
                mStopClassifyFragment = (StopClassifyFragment) fragment;
            } else if (fragment instanceof StopOrderFragment) {
                mStopOrderFragment = (StopOrderFragment) fragment;
            } else {
                // Unrelated fragments are skipped before the visibility check so they can never
                // become currentFragment; if several known ones are visible, the last wins.
                continue;
            }
            if (!fragment.isHidden()) {
                currentFragment = fragment;
            }
        }
        if (mStopHomeFragment == null) {
            mStopHomeFragment = new StopHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_layout, mStopHomeFragment).commit();
        }
        // A fresh start, or a restore where every known fragment is hidden, leaves home as
        // current.
        if (currentFragment == null) {
            currentFragment = mStopHomeFragment;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.shop_activity_main;
    }

    @OnClick({R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_one:
                if (mStopHomeFragment == null) {
                    mStopHomeFragment = new StopHomeFragment();
                }
                replaceFragment(mStopHomeFragment);
                // Reset all tabs before highlighting one, because the reverse order would wipe out
                // the highlight just applied.
                initBottomTab();
                selectBottomPosition(0);
                break;
            case R.id.ll_tab_two:
                if (mStopClassifyFragment == null) {
                    mStopClassifyFragment = new StopClassifyFragment();
                }
                replaceFragment(mStopClassifyFragment);
                initBottomTab();
                selectBottomPosition(1);
                break;
            case R.id.ll_tab_three:
                if (mStopOrderFragment == null) {
                    mStopOrderFragment = new StopOrderFragment();
                }
                replaceFragment(mStopOrderFragment);
                initBottomTab();
                selectBottomPosition(2);
                break;
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Tapping the tab already shown commits no transaction.
        if (currentFragment == fragment) {
            return;
        }

        // A fragment not yet in the container is added on its first show, and later shows only
        // unhide it.
        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the swap proceed after the activity's state was saved,
            // where commit would throw. The change may then be lost on restore.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.main_content_layout, fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
            // Hide and show do not move a fragment through its lifecycle, so onStart is called
            // directly each time the fragment returns to view.
            fragment.onStart();
        }

        currentFragment = fragment;
    }

    private void initBottomTab() {
        ivTabOne.setImageResource(R.drawable.ic_stop_tab_1);
        ivTabTwo.setImageResource(R.drawable.ic_stop_tab_2);
        ivTabThree.setImageResource(R.drawable.ic_stop_tab_3);
        tvTabOne.setTextColor(getResources().getColor(R.color.text_323232));
        tvTabTwo.setTextColor(getResources().getColor(R.color.text_323232));
        tvTabThree.setTextColor(getResources().getColor(R.color.text_323232));
    }

    /**
     * Highlights tab 0, 1 or 2 with its pre icon and the text_ff3f6f color; any other position
     * highlights none.
     */
    private void selectBottomPosition(int position) {
        switch (position) {
            case 0:
                ivTabOne.setImageResource(R.drawable.ic_stop_tab_pre1);
                tvTabOne.setTextColor(getResources().getColor(R.color.text_ff3f6f));
                break;
            case 1:
                ivTabTwo.setImageResource(R.drawable.ic_stop_tab_pre2);
                tvTabTwo.setTextColor(getResources().getColor(R.color.text_ff3f6f));
                break;
            case 2:
                ivTabThree.setImageResource(R.drawable.ic_stop_tab_pre3);
                tvTabThree.setTextColor(getResources().getColor(R.color.text_ff3f6f));
                break;
        }
    }
}
