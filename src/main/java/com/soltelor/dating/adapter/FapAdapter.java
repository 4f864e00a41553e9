/*
 * Adapter over InfoBean rows inflated from item_fap_select. It holds a FaPInterface callback, set
 * through setFaPInterfaceListener, that takes the item, its position and the clicked view.
 */
package com.soltelor.dating.adapter;

import android.view.View;

import com.soltelor.dating.bean.InfoBean;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FapAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    /**
     * Stays null until setFaPInterfaceListener is called.
     */
    private FaPInterface mFaPInterface;

    public void setFaPInterfaceListener(FaPInterface mFaPInterface) {
        this.mFaPInterface = mFaPInterface;
    }

    public FapAdapter() {
        super(R.layout.item_fap_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
    }

    public interface FaPInterface {
        void faPSelectClick(InfoBean item, int position, View view);
    }
}
