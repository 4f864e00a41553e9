/*
 * Shows the friend list screen: initViewsAndEvents puts a MyFriendFragment into
 * fl_content_fragment and starts its search with an empty query. The search icon opens
 * SealSearchActivity. The address-book row reads the device contacts once READ_CONTACTS is granted
 * and hands them to SealSearchActivity as a JSON string. Back finishes the activity directly.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.MyFriendFragment;
import com.soltelor.lvliao.fragment.SearchBaseFragment;
import com.soltelor.lvliao.model.PhoneDto;
import com.soltelor.lvliao.util.PhoneUtil;
import com.google.gson.Gson;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.right_iv)
    ImageView right_iv;

    /**
     * Launches only when ClickUtils.isFastClick() returns true; otherwise the call does nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MyFriendActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.split_line_module));

        tv_title.setText("我的好友");
        right_iv.setImageResource(R.drawable.ic_search);

        pushFragment(new MyFriendFragment());
    }

    /**
     * Replaces whatever is in fl_content_fragment and records the transaction on the back stack
     * under the fragment's simple class name. It then calls the fragment's search with an empty
     * string straight after commit.
     */
    private void pushFragment(SearchBaseFragment searchBaseFragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_content_fragment, searchBaseFragment);
        beginTransaction.addToBackStack(searchBaseFragment.getClass().getSimpleName());
        beginTransaction.commit();

        searchBaseFragment.search("");

    }

    @OnClick({R.id.back_iv, R.id.right_iv, R.id.address_list_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_iv:
                SealSearchActivity.toActivity(mContext, "我的好友");
                break;
            case R.id.address_list_ll:
                //检测用户权限
                PermissionUtils.requestPermission(mContext, hasPermission -> {
                    if (hasPermission) {
                        initViews();
                    } else {
                        showMessage("你没有打开权限");
                    }
                }, Manifest.permission.READ_CONTACTS);
                break;
        }
    }

    /**
     * Reads the contacts through PhoneUtil and serializes the List<PhoneDto> with Gson, so
     * SealSearchActivity receives JSON text rather than objects and has to parse it back.
     */
    private void initViews() {
        //读取系统通讯录
        PhoneUtil phoneUtil = new PhoneUtil(this);
        List<PhoneDto> phone = phoneUtil.getPhone();
        Gson gson = new Gson();
        String friendList = gson.toJson(phone);
        SealSearchActivity.toActivity(mContext, "手机通讯录", friendList);
    }

    /**
     * Calls finish() instead of the default back handling. pushFragment adds a back-stack entry,
     * so the default would first pop the fragment and leave an empty container, and only a second
     * press would close the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
