/*
 * Only shows the activity_group_order_search layout; initViewsAndEvents is empty, so no views,
 * listeners or requests are set up.
 */
package com.soltelor.dating.activity;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;

/**
 * 拼团订单搜索
 */
public class GroupOrderSearchActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_order_search;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
