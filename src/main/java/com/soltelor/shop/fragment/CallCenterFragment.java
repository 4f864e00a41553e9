/*
 * Shows a shop's customer-service contacts in a list and lets the user reach one by tapping it.
 * newInstance packs shopId, requestType and type into the fragment arguments. initViewsAndEvents
 * reads them back, sets up the adapter with an empty view, then calls shopServiceList, whose
 * callback fills the adapter. The type argument decides what a tap does: "0" opens an in-app chat
 * with the contact's user id, and any other value asks for the call permission and dials the
 * contact's phone number.
 */
package com.soltelor.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.visa.adapters.CallCenterAdapter;
import com.soltelor.visa.beans.ShopServiceModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.PermissionUtils;

import java.util.List;

public class CallCenterFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled from the arguments in initViewsAndEvents and later passed to the list request, so the
     * fragment must be created through newInstance for these values to be present.
     */
    private String shopId;
    private String requestType;
    private String type;
    private CallCenterAdapter adapter;
    /**
     * Holds the last tapped contact so the permission callback, which runs later, can still read
     * it; each new tap replaces it.
     */
    private ShopServiceModel.ShopService item;

    public static CallCenterFragment newInstance(String shopId, String requestType, String type) {
        CallCenterFragment fragment = new CallCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("requestType", requestType);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        shopId = getArguments().getString("shopId");
        requestType = getArguments().getString("requestType");
        type = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CallCenterAdapter();
        // Set before any data arrives, so the list shows the "no contact info" text until a
        // non-empty result replaces it.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        shopServiceList();
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            item = (ShopServiceModel.ShopService) adapter.getData().get(position);
            if ("0".equals(type)) {
                SessionHelper.startP2PSession(mContext, item.getUserId());
            } else {
                // The number is dialled only after CALL_PHONE is granted; if it is refused, a
                // message is shown and no call is made.
                PermissionUtils.requestPermission(getActivity(), granted -> {
                    if (granted) {
                        PhoneUtils.call(item.getPhone());
                    } else {
                        showMessage("你没有拨号权限");
                    }
                }, "android.permission.CALL_PHONE");
            }
        });
    }

    private void shopServiceList() {
        HttpManager.getInstance(mContext).shopServiceList(shopId, requestType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps the callback from touching views that are gone.
                if (isDetached) {
                    return;
                }
                ShopServiceModel shopServiceModel = GsonUtils.fromJson(result, ShopServiceModel.class);
                List<ShopServiceModel.ShopService> shopServiceList = shopServiceModel.getData();
                adapter.setNewData(shopServiceList);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) {
                    return;
                }
                // Only the error code is passed on; the adapter keeps whatever data it already
                // held.
                initEmptyText(errCode);
            }
        });
    }

    @Override
    public View initEmptyView() {
        // Assigns the inherited emptyView, emptyIv and emptyTv fields so other code in the
        // fragment can reach them, then returns the view for the adapter.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无客服信息");
        return emptyView;
    }
}
