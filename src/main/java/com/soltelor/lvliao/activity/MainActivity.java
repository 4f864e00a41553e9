/*
 * fragments holds one slot per tab, null until that tab is first shown. selectTab is the only
 * place that creates, shows or hides fragments and updates currentTab. currentTab starts at -1, so
 * the first call always runs. Tags made by tabTag let the slots be refilled from the fragment
 * manager after a re-creation. New intents reuse this instance and go through the same selectTab,
 * and the presenter's user reply is saved to SPUtils.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.fragment.DynamicFragment;
import com.soltelor.lvliao.fragment.FaceFragment;
import com.soltelor.lvliao.fragment.MeFragment1;
import com.soltelor.lvliao.fragment.MessageFragment;
import com.soltelor.lvliao.fragment.UserServiceFragment;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.MainContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.MainPresenter;
import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The main tabs: home (0), dynamics (1), face to face (2), messages (3) and me (4), switched by
 * show/hide so each tab keeps its state. A second tap on the dynamics tab asks its list to go to
 * the top and refresh. At start it loads the user and runs the update check.
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Index of the dynamics tab, used both to build that tab and to spot a repeat tap on it.
     */
    public static final int TAB_DYNAMIC = 1;
    @BindView(R.id.tab_home_tv)
    TextView tabHomeTv;
    @BindView(R.id.tab_dynamic_tv)
    TextView tabDynamicTv;
    @BindView(R.id.tab_face_tv)
    TextView tabFaceTv;
    @BindView(R.id.tab_message_tv)
    TextView tabMessageTv;
    @BindView(R.id.tab_me_tv)
    TextView tabMeTv;
    @BindView(R.id.me_red_iv)
    public ImageView meRedIv;

    private TextView[] tabViews;
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab yet, so the first selectTab call is never skipped as a repeat.
     */
    private int currentTab = -1;
    private MainPresenter presenter;

    public static void toActivity(Context context) {
        toActivity(context, 0);
    }

    public static void toActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance to the front and hands it this
        // intent through onNewIntent, instead of making a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        tabViews = new TextView[]{tabHomeTv, tabDynamicTv, tabFaceTv, tabMessageTv, tabMeTv};
        // After a re-creation the fragment manager still holds the tabs: take them back.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(tabTag(i));
        }
        // For example, after a re-creation where tabs 0 and 3 are found, currentTab is -1, so
        // selectTab(0) hides tab 3 and shows tab 0 without making a new fragment.
        selectTab(getIntent().getIntExtra("tab", 0));

        presenter = new MainPresenter(this, this);
        presenter.getUser();
        presenter.getCheckForceUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Falls back to the current tab, so an intent without a tab extra changes nothing.
        selectTab(intent.getIntExtra("tab", currentTab));
    }

    @OnClick({R.id.tab_home_tv, R.id.tab_dynamic_tv, R.id.tab_face_tv, R.id.tab_message_tv, R.id.tab_me_tv})
    public void onViewClicked(View view) {
        // Stays 0 if the view is not in tabViews, which sends the tap to home.
        int index = 0;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == view) {
                index = i;
            }
        }
        if (index == TAB_DYNAMIC && currentTab == TAB_DYNAMIC) {
            EventBean eventBean = new EventBean();
            eventBean.setTag("dynamic_tab_press_again");
            EventBus.getDefault().post(eventBean);
            return;
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        // Out-of-range indexes and the tab already showing are ignored.
        if (index < 0 || index >= fragments.length || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            // Added with its tag so findFragmentByTag can find it after a re-creation.
            transaction.add(R.id.main_container_fl, fragments[index], tabTag(index));
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets the switch run even after state was saved, for example from
        // onNewIntent. Such a switch can be lost if the activity is then re-created.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.text_683CF5 : R.color.text_999999));
        }
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new UserServiceFragment();
            case TAB_DYNAMIC:
                return new DynamicFragment();
            case 2:
                return new FaceFragment();
            case 3:
                return new MessageFragment();
            default:
                // Any index not matched, which in practice is 4, makes the me tab.
                return new MeFragment1();
        }
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    @Override
    public void getUserSuccess(UserInfoModel.UserInfo userInfo) {
        // Saved under USER_NAME and USER_AVATAR, overwriting any values from earlier starts.
        SPUtils.getInstance().put("USER_NAME", userInfo.getNickName());
        SPUtils.getInstance().put("USER_AVATAR", userInfo.getAvatar());
    }

    @Override
    public void getUserFailed(int code, String message) {
        showMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached after super.onDestroy. The null check covers a destroy that happens before
            // initViewsAndEvents created the presenter.
            presenter.detachView();
        }
    }
}
