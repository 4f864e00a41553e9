/*
 * Hosts three bottom tabs (home, category and order), each backed by a fragment placed in
 * main_content_layout. On creation it reuses any restored fragments, or else adds a start fragment
 * chosen from the selectPos extra. Tab clicks then create fragments lazily and switch to them
 * through replaceFragment, which hides the current fragment and adds or shows the chosen one.
 * tabPosition and currentFragment are shared state: each switch updates both before
 * selectBottomPosition repaints the tab bar.
 */
package com.soltelor.visat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.visat.fragment.VisaCategoryFragment1;
import com.soltelor.visat.fragment.VisaHomeFragment;
import com.soltelor.visat.fragment.VisaOrderFragment;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class VisaHomeActivity extends BaseActivity {
  /**
   * Starts the screen with selectPos in the intent, where initViewsAndEvents reads it. A value of
   * 2 opens on the order fragment, and any other value adds the home fragment.
   */
  public static void  toActivity(Context context,int selectPos){
    Intent  intent = new Intent(context, VisaHomeActivity.class);
    intent.putExtra("selectPos", selectPos);
    context.startActivity(intent);
  }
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

  private int tabPosition;//用于标记当前选中的tab位置
  /**
   * Each tab's fragment instance is kept once created, so returning to a tab reuses it with its
   * state.
   */
  private VisaHomeFragment mVisaHomeFragment;
  private VisaCategoryFragment1 mVisaCategoryFragment;
  private VisaOrderFragment mVisaOrderFragment;
  private Fragment currentFragment;//用于记录切换Tab中fragment状态

  @Override
  protected int getContentViewID() {
    return R.layout.activity_visa_home;
  }

  @Override
  protected void initViewsAndEvents() {
    StatusBarUtil.setTranslucentStatus(this);
    StatusBarUtil.statusBarDarkMode(this);
    // Defaults to 0 when the extra is absent; the restore loop below may override it.
    tabPosition = getIntent().getIntExtra("selectPos", 0);
    // Fragments restored after a rotation or process restore are reused, not added again; the
    // shown one decides the tab.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof VisaHomeFragment) {
        mVisaHomeFragment = (VisaHomeFragment) fragment;
      } else if (fragment instanceof VisaCategoryFragment1) {
        mVisaCategoryFragment = (VisaCategoryFragment1) fragment;
      } else if (fragment instanceof VisaOrderFragment) {
        mVisaOrderFragment = (VisaOrderFragment) fragment;
      } else {
        continue;
      }
      if (!fragment.isHidden()) {
        currentFragment = fragment;
        // Maps the visible fragment back to its tab: home is 0, order is 2, and the category
        // fragment, the only remaining case, is 1.
        tabPosition = fragment == mVisaHomeFragment ? 0 : fragment == mVisaOrderFragment ? 2 : 1;
      }
    }
    // A restored visible fragment means the manager already fills the container, so adding another
    // here would stack a second fragment on top.
    if (currentFragment != null) {
      selectBottomPosition();
      return;
    }
    if (tabPosition == 2) {
      mVisaOrderFragment = new VisaOrderFragment();
      currentFragment = mVisaOrderFragment;
      getSupportFragmentManager().beginTransaction().add(R.id.main_content_layout, mVisaOrderFragment).commit();
    } else {
      mVisaHomeFragment = new VisaHomeFragment();
      currentFragment = mVisaHomeFragment;
      getSupportFragmentManager().beginTransaction().add(R.id.main_content_layout, mVisaHomeFragment).commit();
    }
    selectBottomPosition();
  }
  @OnClick({R.id.ll_tab_two, R.id.ll_tab_one, R.id.ll_tab_three})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_tab_one:
        // Fragments are built on the first click of their tab; later clicks reuse the kept
        // instance.
        if (mVisaHomeFragment == null) {
          mVisaHomeFragment = new VisaHomeFragment();
        }
        tabPosition = 0;
        // The home tab uses a translucent status bar while the other two paint it white, so each
        // branch sets it again on every switch.
        StatusBarUtil.setTranslucentStatus(this);
        replaceFragment(mVisaHomeFragment);
        selectBottomPosition();
        break;
      case R.id.ll_tab_two:
        if (mVisaCategoryFragment == null) {
          mVisaCategoryFragment = new VisaCategoryFragment1();
        }
        tabPosition = 1;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        replaceFragment(mVisaCategoryFragment);
        selectBottomPosition();
        break;
      case R.id.ll_tab_three:
        if (mVisaOrderFragment == null) {
          mVisaOrderFragment = new VisaOrderFragment();
        }
        tabPosition = 2;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        replaceFragment(mVisaOrderFragment);
        selectBottomPosition();
        break;
    }
  }

  /**
   * 分栏改变时，将当前fragment切换为对应位置fragment
   */
  private void replaceFragment(Fragment fragment) {
    // Clicking the tab already shown does nothing. currentFragment is non-null here because
    // initViewsAndEvents sets it on both of its paths.
    if (currentFragment == fragment) {
      return;
    }
    // A fragment is added on its first display and only shown afterwards. The fragment being
    // hidden stays attached, keeping its view and state.
    if (!fragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.main_content_layout, fragment).commitAllowingStateLoss();
    } else {
      getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
      // Showing a hidden fragment runs no lifecycle callback, so onStart is called directly each
      // time the fragment comes back into view.
      fragment.onStart();
    }
    currentFragment = fragment;
  }

  /**
   * 初始化tab
   */
  private void initBottomTab() {
    // Puts every tab into its unselected icon and the shared unselected text color, so that only
    // one highlight remains after selectBottomPosition.
    ivTabOne.setImageResource(R.mipmap.visa_tab11);
    ivTabTwo.setImageResource(R.mipmap.visa_tab20);
    ivTabThree.setImageResource(R.mipmap.visa_tab30);
    tvTabOne.setTextColor(getResources().getColor(R.color.text_323232));
    tvTabTwo.setTextColor(getResources().getColor(R.color.text_323232));
    tvTabThree.setTextColor(getResources().getColor(R.color.text_323232));
  }

  private void selectBottomPosition() {
    initBottomTab();
    // Highlights only the tab at tabPosition. For example, 1 gives tab two visa_tab21 and
    // text_1D2088, and any value outside 0..2 leaves all three tabs unselected.
    switch (tabPosition) {
      case 0:
        ivTabOne.setImageResource(R.mipmap.visa_tab10);
        tvTabOne.setTextColor(getResources().getColor(R.color.text_1D2088));
        break;
      case 1:
        ivTabTwo.setImageResource(R.mipmap.visa_tab21);
        tvTabTwo.setTextColor(getResources().getColor(R.color.text_1D2088));
        break;
      case 2:
        ivTabThree.setImageResource(R.mipmap.visa_tab31);
        tvTabThree.setTextColor(getResources().getColor(R.color.text_1D2088));
        break;
      default:
        break;
    }
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Reacts only to ACTION_DOWN, so one gesture checks the focused view once. The event is still
    // passed to the superclass either way.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (EditTextUtil.isShouldHideKeyboard(v, event)) {
        EditTextUtil.hideKeyboard(VisaHomeActivity.this, v.getWindowToken());
      }
    }
    return super.onTouchEvent(event);
  }
}
