/*
 * Picks one search fragment by the "title" extra and routes the search box's text to it. Three
 * titles are recognised, 好友搜索, 我的好友 and 手机通讯录, and the last one also receives the phoneList extra.
 * The search and clear calls made by the base class are forwarded to currentFragment.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.MyAddressListFragment;
import com.soltelor.lvliao.fragment.MyFriendFragment;
import com.soltelor.lvliao.fragment.SearchAllFragment;
import com.soltelor.lvliao.fragment.SearchBaseFragment;
import com.tellerex.yyblib.util.ClickUtils;

public class SealSearchActivity extends SealSearchBaseActivity {
    /**
     * Set only by pushFragment; it stays null for any title other than the three recognised ones.
     */
    private SearchBaseFragment currentFragment;

    /**
     * @param context 上下文
     * @param title   title
     */
    public static void toActivity(Context context, String title) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SealSearchActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * @param context   上下文
     * @param title     title
     * @param phoneList 电话列表
     */
    public static void toActivity(Context context, String title, String phoneList) {
        // Adds the phoneList extra, which onCreate passes on only for the 手机通讯录 title.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SealSearchActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("phoneList", phoneList);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        String phoneList = getIntent().getStringExtra("phoneList");

        tvTitle.setText(title);

        // The displayed title doubles as the key that selects the fragment, so these strings must
        // match what callers pass.
        if ("好友搜索".equals(title)) {
            pushFragment(new SearchAllFragment());
        } else if ("我的好友".equals(title)) {
            pushFragment(new MyFriendFragment());
        } else if ("手机通讯录".equals(title)) {
            pushFragment(MyAddressListFragment.newInstance(phoneList));
        }
    }

    /**
     * Replaces the content and records a back-stack entry named after the fragment class. It then
     * reapplies the current search text, which is null before any typing, so the new fragment
     * starts from that text.
     */
    private void pushFragment(SearchBaseFragment fragment) {
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content_fragment, currentFragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
        search(search);
    }

    @Override
    public void search(String search) {
        // Called by the base class's delayed text handler and by pushFragment.
        currentFragment.search(search);
    }

    @Override
    public void clear() {
        currentFragment.clear();
    }
}
