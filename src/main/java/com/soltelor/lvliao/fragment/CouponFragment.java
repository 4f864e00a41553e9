/*
 * Lists the user's coupons for a single status, which is passed through newInstance and stored in
 * the arguments under "type". initViewsAndEvents reads that status, builds a CouponAdapter with a
 * coupon-specific empty view, and requests the list through HttpManager. On success the JSON is
 * parsed into UserCouponModel and replaces the adapter's data. On failure the error is shown as a
 * toast and the empty view is relabelled according to the error code.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CouponAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserCouponModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class CouponFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CouponAdapter adapter;
    private String status;

    /**
     * Build the fragment through this factory: initViewsAndEvents reads getArguments() without a
     * null check.
     */
    public static CouponFragment newInstance(String status) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", status);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        status = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CouponAdapter(status);
        // The empty view is attached before the request starts, so it shows while the list is
        // empty, both before a response arrives and after an empty result.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        getCouponList();
    }

    private void getCouponList() {
        HttpManager.getInstance(mContext).queryCouponList(status, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The response is ignored once the view is destroyed, because the adapter and the
                // bound views are no longer on screen.
                if (isDetached) return;
                UserCouponModel model = GsonUtil.getGson().fromJson(result, UserCouponModel.class);
                List<UserCouponModel.UserCoupon> list = model.getData();
                // setNewData replaces the whole list. An empty result leaves the coupon empty view
                // visible.
                adapter.setNewData(list);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
                // Replaces the coupon-specific empty text with the base class's error-code
                // message. For example, OKHttpRequest.NO_ANSWER switches the view to the network
                // image.
                initEmptyText(errCode);
            }
        });
    }

    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default2);
        emptyTv.setText("呜呜，这里没有任何优惠券了~\n快去看看其它地方吧~");
        return emptyView;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_recycler;
    }
}
