/*
 * Shows visa countries grouped by type in one list, with a recently viewed group placed first.
 * getData fetches the type list with the parameter "1". setData then reads history from
 * SharedpUtil under visa_search_history and inserts it as the first group. countryClick is called
 * through SearchAdapter: it opens the country page, reports the name through addHot, and records
 * the country both in the stored SpBean and in the displayed first group. countryClick reads
 * mSpBean and mData, so the shown history group only updates once setData has run.
 */
package com.soltelor.visat.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.SpBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.shop.model.TypeListModel;
import com.soltelor.visa.activities.CountrySearchActivity;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.soltelor.visat.adapter.SearchAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VisaCategoryFragment1 extends BaseFragment implements SearchAdapter.CountryInterface {
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_visa_category1;
    }

    private SearchAdapter mAdapter;
    /**
     * Groups shown by the adapter; after setData, index 0 is the recent-history group.
     */
    private List<TypeListModel.TypeList> mData;
    /**
     * Stored history as read in setData, or created in countryClick when nothing was stored; the
     * newest entry is at index 0.
     */
    private SpBean mSpBean;

    @Override
    protected void initViewsAndEvents(View view) {
        mAdapter = new SearchAdapter();
        mAdapter.setDateInterfaceListener(this);
        // The empty view shows a loading state until data arrives or initEmptyText replaces it.
        mAdapter.setEmptyView(initEmptyView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        initListener();
        getData();
    }

    private void initListener(){
        search_tv.setOnClickListener(v -> {
            CountrySearchActivity.open(mContext);
        });
        cancel_tv.setOnClickListener(v -> getActivity().finish());
    }


    private void getData() {
        HttpManager.getInstance(mContext).queryTypeList("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isDetached guards against touching views once the fragment is detached.
                if (!isDetached) {
                    TypeListModel typeListModel = GsonUtils.fromJson(result, TypeListModel.class);
                    mData = typeListModel.getData();
                    // A missing or empty data list passes 0, which shows the generic empty text.
                    if (mData != null && mData.size() > 0)
                        setData();
                    else
                        initEmptyText(0);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDetached) {
                    initEmptyText(errCode);
                }
            }
        });
    }

    private void setData() {
        try {
            // The history group is built even when nothing is stored; its ext list then stays
            // unset and it holds only its title.
            String historyStr = SharedpUtil.getString("visa_search_history", "");
            TypeListModel.TypeList typeList = new TypeListModel.TypeList();
            typeList.setTypeName("最近浏览");
            List<TypeListModel.TypeList.TypeExtList> extLists = new ArrayList<>();
            if (!TextUtils.isEmpty(historyStr)) {
                // If the stored JSON fails to parse, the catch below skips inserting the history
                // group and the server groups are shown alone.
                mSpBean = GsonUtil.getGson().fromJson(historyStr, SpBean.class);
                for (int j = 0; j < mSpBean.getData().size(); j++) {
                    SpBean.Data ext_data = mSpBean.getData().get(j);
                    TypeListModel.TypeList.TypeExtList extList = new TypeListModel.TypeList.TypeExtList();
                    extList.setExtName(ext_data.getName());
                    extList.setId(ext_data.getId());
                    extList.setImgUrl(ext_data.getUrl());
                    extLists.add(extList);
                }
                typeList.setGoodsTypeExtList(extLists);
            }
            // Inserting at 0 places history above all server groups.
            mData.add(0, typeList);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        mAdapter.setNewData(mData);
    }

    @Override
    public View initEmptyView() {
        // Starts in a loading state; initEmptyText later swaps the image and text.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * NO_ANSWER shows the network message. Every other code, 0 included, shows the same generic empty
     * text.
     */
    @Override
    public void initEmptyText(int code) {
        emptyView.setVisibility(View.VISIBLE);
        if (code == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (code == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    public void countryClick(TypeListModel.TypeList.TypeExtList item, int position) {
        // Navigation and the hot report happen before the history update and do not depend on it;
        // addHot gets no callback.
        VisaCountryActivity.toActivity(mContext, item.getId(), item.getExtName());
        HttpManager.getInstance(mContext).addHot(item.getExtName(), null);
        try {
            boolean isContain = false;
            // Duplicates are matched by id, and a known country returns early, so neither storage
            // nor the shown group changes.
            if (mSpBean != null && mSpBean.getData() != null && mSpBean.getData().size() > 0) {
                for (int i = 0; i < mSpBean.getData().size(); i++) {
                    SpBean.Data spData = mSpBean.getData().get(i);
                    if (spData.getId().equals(item.getId())) {
                        isContain = true;
                        break;
                    }
                }
            }
            if (isContain) return;
            if (mSpBean == null) {
                mSpBean = new SpBean();
            }
            SpBean.Data spData = new SpBean.Data();
            spData.setId(item.getId());
            spData.setName(item.getExtName());
            spData.setUrl(item.getImgUrl());
            if (mSpBean.getData() == null) {
                ArrayList<SpBean.Data> spDataList = new ArrayList<>();
                mSpBean.setData(spDataList);
            }
            List<SpBean.Data> spDataList = mSpBean.getData();
            // Caps stored history: with more than seven entries the oldest, at the end, is dropped
            // before the new one goes to index 0, so at most eight are kept.
            if (spDataList.size() > 7) {
                spDataList.remove(spDataList.size() - 1);
            }
            spDataList.add(0, spData);
            // The whole SpBean is written back as JSON under the same key setData reads.
            SharedpUtil.putString("visa_search_history", GsonUtil.getGson().toJson(mSpBean));

            List<TypeListModel.TypeList.TypeExtList> goodsTypeExtList;
            // The displayed first group gets the same entry, so the list updates without
            // reloading.
            if (mData.get(0).getGoodsTypeExtList() == null) {
                goodsTypeExtList = new ArrayList<>();
                mData.get(0).setGoodsTypeExtList(goodsTypeExtList);
            } else {
                goodsTypeExtList = mData.get(0).getGoodsTypeExtList();
            }
            TypeListModel.TypeList.TypeExtList goodsTypeExt = new TypeListModel.TypeList.TypeExtList();
            goodsTypeExt.setExtName(spData.getName());
            goodsTypeExt.setId(spData.getId());
            goodsTypeExt.setImgUrl(spData.getUrl());
            if (goodsTypeExtList.size() > 7) {
                goodsTypeExtList.remove(spDataList.size() - 1);
            }
            goodsTypeExtList.add(0, goodsTypeExt);

            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
