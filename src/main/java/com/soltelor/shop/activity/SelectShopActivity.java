/*
 * Lets the user pick one SKU of a goods item, choose a quantity within its stock and go on to
 * order confirmation. initViewsAndEvents reads the serialized goods info, then
 * queryGoodsSpecificationList fetches the SKU list. querySuccess groups every SKU's tags by
 * specification name for SelectShopAdapter and preselects the first SKU. When the adapter reports
 * a selection, the listener looks for the SKU whose tags match it exactly, and setData refreshes
 * price, stock and image. The selected SKU, held in mData1, bounds the quantity buttons and the
 * buy step, and setData writes its id and prices into the info object that is passed on.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.adapter.SelectShopAdapter;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.shop.model.GoodsSpecificationListModel;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectShopActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.originalAmount_tv)
    TextView originalAmountTv;
    @BindView(R.id.inventoryCount_tv)
    TextView inventoryCountTv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.specificationName_tv)
    TextView specificationNameTv;
    /**
     * Raw SKU list from the server, kept so the selection listener can match against every SKU; it
     * stays null until a query succeeds.
     */
    private List<GoodsSpecificationListModel.Data1> data;
    private int count;
    private String goodsId;
    /**
     * Maps each specification name to the values seen for it across all SKUs; querySuccess fills
     * it and turns it into the adapter's groups.
     */
    private Map<String, List<String>> selectMap = new HashMap<>();
    private SelectShopAdapter adapter;
    /**
     * Goods info from the intent; setData overwrites its id and prices with the selected SKU's
     * before it goes to OrderAffirmActivity.
     */
    private GoodsDetailsModel.GoodsDetails.GoodsInfo info;
    /**
     * The currently selected SKU, or null before any data arrives; its inventory count is the
     * upper bound used in onViewClicked.
     */
    private GoodsSpecificationListModel.Data1 mData1;

    /**
     * The intent is started only when ClickUtils.isFastClick() returns true; info travels as the
     * "goodsInfo" serializable extra that initViewsAndEvents reads back.
     */
    public static void toActivity(Context context, GoodsDetailsModel.GoodsDetails.GoodsInfo info) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SelectShopActivity.class);
            intent.putExtra("goodsInfo", info);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        info = (GoodsDetailsModel.GoodsDetails.GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        // goodsId is copied here, before setData replaces the id in info with a SKU id, so a
        // retried query still asks for this goods item.
        goodsId = info.getId();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectShopAdapter();
        recyclerView.setAdapter(adapter);
        queryGoodsSpecificationList();
        initListener();
    }

    private void initListener() {
        adapter.setOnClickListener(new SelectShopAdapter.OnClickListener() {
            @Override
            public void onClick(Map<String, String> map) {
                List<String> list = new ArrayList<>();
                for (String key : map.values()) {
                    list.add(key);
                }
                specificationNameTv.setText(CommonUtil.getListString(list));
                for (GoodsSpecificationListModel.Data1 data1 : data) {
                    Map<String, String> map1 = new HashMap<>();
                    if (data1.getLlGoodsSpecificationTagList() == null) {
                        continue;
                    }
                    for (GoodsSpecificationListModel.Data1.Data2 list2 : data1.getLlGoodsSpecificationTagList()) {
                        map1.put(list2.getSpecificationName(), list2.getSpecificationValue());
                    }
                    if(map.equals(map1)){
                        mData1 = data1;
                        setData(data1);
                        break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.minus_iv,R.id.buy_tv})
    public void onViewClicked(View view) {
        // total stays 0 when no SKU is selected, which blocks both adding and buying.
        int total = 0;
        if (mData1 != null) {
            total = mData1.getInventoryCount();
        }
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.add_iv:
                // The quantity is read back from the label rather than the count field, because
                // setData resets the label to 1. Example: with inventory 3 and a label of 3, total
                // > count fails and the not-enough toast shows.
                count = Integer.parseInt(countTv.getText().toString());
                if (total > count) {
                    count++;
                    countTv.setText(String.valueOf(count));
                } else {
                    ToastUtil.showToast(getString(R.string.inventory_not_enough));
                }
                break;
            case R.id.minus_iv:
                count = Integer.parseInt(countTv.getText().toString());
                // Decrementing stops at 1, so the quantity never goes below one.
                if (count > 1) {
                    count--;
                    countTv.setText(String.valueOf(count));
                }
                break;
            case R.id.buy_tv:
                if(total<=0){
                    ToastUtil.showToast(getString(R.string.inventory_zero));
                    return;
                }
                // The displayed specification text and the label's quantity are sent on with info,
                // which already carries the selected SKU's id and prices from setData.
                info.setGoodsSpecificationDesc(specificationNameTv.getText().toString());
                count = Integer.parseInt(countTv.getText().toString());
                OrderAffirmActivity.toActivity(mContext, info, count,total);
                break;
        }
    }

    private void queryGoodsSpecificationList() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext).queryGoodsSpecificationList(goodsId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The callback can arrive after the screen is gone, and isDestroy skips every view
                // update in that case.
                if (isDestroy) {
                    return;
                }
                GoodsSpecificationListModel data = GsonUtils.fromJson(result, GoodsSpecificationListModel.class);
                if (data.getData() != null && data.getData().size() > 0) {
                    loadingFv.setContainerShown(true, 0);
                    SelectShopActivity.this.data = data.getData();
                    querySuccess(SelectShopActivity.this.data);
                } else {
                    // An empty or missing list leaves the container hidden and shows the empty
                    // state, so mData1 stays null and buying is refused.
                    loadingFv.setEmptyInfo("暂无可购买商品");
                    loadingFv.setEmptyIcon(R.mipmap.empty_publish);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                // The retry listener reruns the same query, which shows the progress state again.
                loadingFv.setErrorShown(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryGoodsSpecificationList();
                    }
                });
            }
        });
    }

    private void querySuccess(List<GoodsSpecificationListModel.Data1> data) {
        // list becomes the adapter's group model: one Data1 per specification name, each holding
        // Data2 entries that carry only a value.
        List<GoodsSpecificationListModel.Data1> list = new ArrayList<>();
        for (GoodsSpecificationListModel.Data1 data1 : data) {
            // A SKU without its own image falls back to the goods cover, and its name is filled
            // from the goods info at the same time.
            if (TextUtils.isEmpty(data1.getImgUrl())) {
                data1.setImgUrl(info.getCoverUrl());
                data1.setGoodsName(info.getGoodsName());
            }
            if (data1 != null && data1.getLlGoodsSpecificationTagList() != null) {
                for (GoodsSpecificationListModel.Data1.Data2 data2 : data1.getLlGoodsSpecificationTagList()) {
                    String name = data2.getSpecificationName();
                    String value = data2.getSpecificationValue();
                    // Example: SKUs {color: red, size: S} and {color: blue, size: S} give a color
                    // list built from red and blue and a size list built from S twice; each list
                    // passes through CommonUtil.removeDuplicate after every add.
                    List<String> list1 = selectMap.get(name);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                    }
                    list1.add(value);
                    list1 = CommonUtil.removeDuplicate(list1);
                    selectMap.put(name, list1);
                }
            }
        }
        // The groups follow HashMap iteration order, not the order the server sent.
        Set<Map.Entry<String, List<String>>> sets = selectMap.entrySet();
        for (Map.Entry<String, List<String>> set : sets) {
            String key = set.getKey();
            List<String> list1 = set.getValue();
            GoodsSpecificationListModel.Data1 data1 = new GoodsSpecificationListModel.Data1();
            List<GoodsSpecificationListModel.Data1.Data2> data2s = new ArrayList<>();
            data1.setName(key);
            for (String s : list1) {
                GoodsSpecificationListModel.Data1.Data2 data2 = new GoodsSpecificationListModel.Data1.Data2();
                data2.setSpecificationValue(s);
                data2s.add(data2);
            }
            data1.setLlGoodsSpecificationTagList(data2s);
            list.add(data1);
        }
        adapter.setNewData(list);
        // The first SKU is preselected: its tag values form the label and it becomes mData1, so
        // the screen opens with a price and stock already shown.
        if (data.size() > 0) {
            List<String> list1 = new ArrayList<>();
            List<GoodsSpecificationListModel.Data1.Data2> data2s = data.get(0).getLlGoodsSpecificationTagList();
            if (data2s != null) {
                for (GoodsSpecificationListModel.Data1.Data2 list2 : data2s) {
                    list1.add(list2.getSpecificationValue());
                }
                specificationNameTv.setText(CommonUtil.getListString(list1));
            }
            mData1 = data.get(0);
            setData(data.get(0));
        }
    }

    /**
     * Shows one SKU's image, price, original price and stock, and resets the quantity to 1 so a
     * count chosen for another SKU is not kept.
     */
    private void setData(GoodsSpecificationListModel.Data1 data) {
        Glide.with(mContext).load(data.getImgUrl()).into(iv);
        amountTv.setText(String.valueOf(data.getAmount()));
        // The original price row appears only for a positive amount; zero or a negative amount
        // hides it.
        if (data.getOriginalAmount() > 0) {
            originalAmountTv.setVisibility(View.VISIBLE);
            originalAmountTv.setText("¥" + CommonUtil.doubleTrans(data.getOriginalAmount()));
            originalAmountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间划线
        } else {
            originalAmountTv.setVisibility(View.GONE);
        }
        inventoryCountTv.setText("库存 " + data.getInventoryCount() + " 件");
        countTv.setText("1");
        // These writes make info describe the chosen SKU: its id replaces the goods id, and both
        // price fields take this SKU's values.
        info.setId(data.getId());
        info.setMinAmount(data.getAmount());
        info.setMaxOriginalAmount(data.getOriginalAmount());
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_select_shop;
    }
}
