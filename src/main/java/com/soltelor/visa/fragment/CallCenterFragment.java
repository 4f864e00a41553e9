/*
 * Shows a shop's service contacts in a list loaded once from the server when the views are set up,
 * with an empty-view message when there is nothing to show. The type argument decides what a
 * tapped row does: "0" opens a peer-to-peer chat with the row's user id, and any other value asks
 * for the call permission and then dials the row's phone number. Shop id and type travel in the
 * fragment arguments, so instances should come from newInstance.
 */
package com.soltelor.visa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CallCenterFragment extends BaseFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private CallCenterAdapter adapter;

    private String type, shopId;

    /**
     * Last tapped row; the permission callback reads this field when the user answers, not at tap
     * time.
     */
    private ShopServiceModel.ShopService item;

    public static CallCenterFragment newInstance(String shopId, String type){
        CallCenterFragment instance = new CallCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // getArguments is null unless the fragment was built by newInstance or given arguments
        // some other way.
        shopId = getArguments().getString("shopId");
        type = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CallCenterAdapter();
        // The empty view is attached before any data arrives, so its message shows whenever the
        // list has no rows.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        shopServiceList();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            item = (ShopServiceModel.ShopService)adapter.getData().get(position);
            if ("0".equals(type)) {
                SessionHelper.startP2PSession(mContext, item.getUserId());
            }else{
                PermissionUtils.requestPermission(getActivity(), granted -> {
                    if (granted) {
                        PhoneUtils.call(item.getPhone());
                    }else {
                        showMessage("你没有拨号权限");
                    }
                }, "android.permission.CALL_PHONE");
            }
        });
    }

    private void shopServiceList() {
        HttpManager.getInstance(mContext).shopServiceList(shopId, "2", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply can arrive after the fragment is detached; returning early leaves the
                // adapter and views untouched then.
                if (isDetached) return;
                ShopServiceModel model = GsonUtils.fromJson(result, ShopServiceModel.class);
                List<ShopServiceModel.ShopService> shopServiceList = model.getData();
                // setNewData replaces the whole list, so rows from any earlier load are dropped.
                adapter.setNewData(shopServiceList);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                // On failure the list stays as it was, and the inherited helper sets the empty
                // text from the error code.
                initEmptyText(errCode);
            }
        });
    }

    @Override
    public View initEmptyView(){
        // emptyView, emptyIv and emptyTv are inherited fields; this override fills them from
        // layout_empty and sets a message about missing service contacts.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂无客服信息");
        return emptyView;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_recycler;
    }
}
