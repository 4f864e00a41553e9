/*
 * Fragment that inflates fragment_group_praise but sets up no views or events, so it shows only
 * that layout.
 */
package com.soltelor.dating.fragment;

import android.view.View;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.BaseFragment;

public class GroupPraiseFragment extends BaseFragment {

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_group_praise;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

    }


}
