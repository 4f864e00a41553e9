/*
 * Looks up iv_show in the row's root view and assigns it to the holder's ivShow field; unbind
 * later clears that field. ButterKnife.bind in SingleImageViewHolder finds this class by its name.
 */
package com.soltelor.dating.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class SingleImageAdapter$SingleImageViewHolder_ViewBinding implements Unbinder {
    private SingleImageAdapter.SingleImageViewHolder target;

    public SingleImageAdapter$SingleImageViewHolder_ViewBinding(SingleImageAdapter.SingleImageViewHolder target,
            View source) {
        this.target = target;

        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleImageAdapter.SingleImageViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShow = null;
    }
}
