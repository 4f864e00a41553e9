/*
 * Loads the purchasable variants of a goods item passed through the intent and turns their
 * attribute tags into one option row per attribute for SelectVisaAdapter. When the user picks
 * values, the activity matches them against each variant's tags to choose the active variant. It
 * then shows that variant's image, price and stock and keeps a quantity counter bounded by that
 * stock. The flow runs from queryGoodsSpecificationList to querySuccess to setData, and the
 * adapter callback later calls setData again. The fields data, mData1 and info carry state between
 * the load, the selection and the buy tap, which hands info, the quantity and the stock to
 * OrderConfirmActivity.
 */
package com.soltelor.visat.activity;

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
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.shop.model.GoodsSpecificationListModel;
import com.soltelor.visa.activities.OrderConfirmActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.adapter.SelectVisaAdapter;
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

public class SkuActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.minus_iv)
    ImageView minusIv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.originalAmount_tv)
    TextView originalAmountTv;
    @BindView(R.id.inventoryCount_tv)
    TextView inventoryCountTv;
    @BindView(R.id.specificationName_tv)
    TextView specificationNameTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.tv1)
    TextView tv1;

    private SelectVisaAdapter adapter;
    private String goodsId;
    private int count;
    /**
     * Variants as the server returned them; null until the first successful load.
     */
    private List<GoodsSpecificationListModel.Data1> data;
    /**
     * Variant currently shown; its inventory count bounds the quantity and decides whether buying
     * is allowed.
     */
    private GoodsSpecificationListModel.Data1 mData1;
    /**
     * Goods item from the intent; setData overwrites its id and prices with those of the chosen
     * variant before it is passed to OrderConfirmActivity.
     */
    private GoodsDetailsModel.GoodsDetails.GoodsInfo info;

    public static void toActivity(Context context, GoodsDetailsModel.GoodsDetails.GoodsInfo info) {
        // The activity is started only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SkuActivity.class);
            intent.putExtra("goodsInfo", info);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        info = (GoodsDetailsModel.GoodsDetails.GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        // goodsId keeps the goods item's own id, read before setData replaces info's id with a
        // variant id.
        goodsId = info.getId();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectVisaAdapter();
        recyclerView.setAdapter(adapter);

        queryGoodsSpecificationList();

        initListener();
    }

    private void initListener() {
        adapter.setOnClickListener(new SelectVisaAdapter.OnClickListener() {
            @Override
            public void onClick(Map<String, String> selMap) {


                List<String> s = new ArrayList<>();
                for (String string : selMap.values()) {
                    s.add(string);
                }

                specificationNameTv.setText(CommonUtil.getListString(s));

                // A variant is chosen only when its whole name-to-value tag map equals selMap. For
                // a variant tagged color=red and size=L, the selection {color=red, size=L}
                // matches, but {color=red} alone matches no variant and leaves the previous
                // variant on screen.
                for (GoodsSpecificationListModel.Data1 data1 : data) {
                    Map<String, String> map = new HashMap<>();
                    List<GoodsSpecificationListModel.Data1.Data2> list =
                            data1.getLlGoodsSpecificationTagList();
                    if (list == null) {
                        continue;
                    }
                    for (GoodsSpecificationListModel.Data1.Data2 data2 : list) {
                        map.put(data2.getSpecificationName(), data2.getSpecificationValue());
                    }
                    if (selMap.equals(map)) {
                        mData1 = data1;
                        setData(data1);
                        break;
                    }
                }



            }
        });
    }

    /*
     *  获取商品规格列表
     */
    private void queryGoodsSpecificationList() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext)
                .queryGoodsSpecificationList(goodsId, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // isDestroy stops the callback from touching views after the activity is
                        // gone.
                        if (isDestroy) {
                            return;
                        }
                        GoodsSpecificationListModel listModel = GsonUtils.fromJson(result,
                                GoodsSpecificationListModel.class);
                        if (listModel.getData() != null && listModel.getData().size() > 0) {
                            loadingFv.setContainerShown(true, 0);
                            data = listModel.getData();
                            querySuccess(data);

                            // tv1 is shown only when the first variant carries attribute tags.
                            if (data.get(0).getLlGoodsSpecificationTagList() != null &&
                                    data.get(0).getLlGoodsSpecificationTagList().size() > 0) {
                                tv1.setVisibility(View.VISIBLE);
                            } else {
                                tv1.setVisibility(View.GONE);
                            }

                        } else {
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
                        // The retry action runs this request again, which shows the progress view
                        // once more.
                        loadingFv.setErrorShown(true, view -> queryGoodsSpecificationList());
                    }
                });
    }

    /**
     * Maps each attribute name to its values, gathered across all variants; because it is a
     * HashMap, the rows reach the adapter in hash order rather than server order.
     */
    private Map<String, List<String>> selectMap = new HashMap<>();

    private void querySuccess(List<GoodsSpecificationListModel.Data1> data) {
        List<GoodsSpecificationListModel.Data1> dataList = new ArrayList<>();
        for (GoodsSpecificationListModel.Data1 data1 : data) {
            // A variant without its own image takes the goods cover and name, so setData has a
            // picture to load.
            if (TextUtils.isEmpty(data1.getImgUrl())) {
                data1.setImgUrl(info.getCoverUrl());
                data1.setGoodsName(info.getGoodsName());
            }

            if (data1 == null || data1.getLlGoodsSpecificationTagList() == null) {
                continue;
            }

            List<GoodsSpecificationListModel.Data1.Data2> list = data1.getLlGoodsSpecificationTagList();
            for (GoodsSpecificationListModel.Data1.Data2 data2 : list) {
                String key = data2.getSpecificationName();
                String value = data2.getSpecificationValue();

                // Each value is appended under its attribute name, and the list is then passed
                // through CommonUtil.removeDuplicate. With variants red/L and red/M, color gets
                // red twice before that call and size gets L and M.
                List<String> selectValue = selectMap.get(key);
                if (selectValue == null) {
                    selectValue = new ArrayList<>();
                }
                selectValue.add(value);
                selectValue = CommonUtil.removeDuplicate(selectValue);
                selectMap.put(key, selectValue);
            }
        }

        for (Map.Entry<String, List<String>> map : selectMap.entrySet()) {
            String key = map.getKey();
            List<String> value = map.getValue();

            // Each attribute becomes a new Data1 whose name is the attribute and whose tag list
            // holds only values; this is the row shape SelectVisaAdapter renders.
            GoodsSpecificationListModel.Data1 data1 = new GoodsSpecificationListModel.Data1();
            List<GoodsSpecificationListModel.Data1.Data2> data2 = new ArrayList<>();
            data1.setName(key);
            for (String value1 : value) {
                GoodsSpecificationListModel.Data1.Data2 data2l = new GoodsSpecificationListModel.Data1.Data2();
                data2l.setSpecificationValue(value1);
                data2.add(data2l);
            }
            data1.setLlGoodsSpecificationTagList(data2);
            dataList.add(data1);
        }

        adapter.setNewData(dataList);
        // The first variant is the default: its values form the label, and it becomes mData1
        // before the user picks anything.
        if (data.size() > 0) {
            List<String> strings = new ArrayList<>();
            List<GoodsSpecificationListModel.Data1.Data2> list =
                    data.get(0).getLlGoodsSpecificationTagList();
            if (list != null) {
                for (GoodsSpecificationListModel.Data1.Data2 data1 : list) {
                    strings.add(data1.getSpecificationValue());
                }
                specificationNameTv.setText(CommonUtil.getListString(strings));
            }
            mData1 = data.get(0);
            setData(data.get(0));
        }
    }

    private void setData(GoodsSpecificationListModel.Data1 data1) {
        Glide.with(mContext).load(data1.getImgUrl()).into(iv);
        // The amount is shown as the plain String.valueOf text, while the original price goes
        // through CommonUtil.doubleTrans.
        amountTv.setText(String.valueOf(data1.getAmount()));
        // The struck-through original price appears only when it is above zero.
        if (data1.getOriginalAmount() > 0) {
            originalAmountTv.setVisibility(View.VISIBLE);
            originalAmountTv.setText("¥" + CommonUtil.doubleTrans(data1.getOriginalAmount()));
            originalAmountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            originalAmountTv.setVisibility(View.GONE);
        }
        inventoryCountTv.setText("库存 " + data1.getInventoryCount() + " 件");
        // Switching variant resets the quantity to 1 and returns the minus icon to its starting
        // image.
        countTv.setText("1");
        minusIv.setImageResource(R.drawable.ic_visa_store_minus_order);
        // Writes the variant's id and prices into info, so the order screen receives the variant
        // rather than the goods item.
        info.setId(data1.getId());
        info.setMinAmount(data1.getAmount());
        info.setMaxOriginalAmount(data1.getOriginalAmount());
    }


    @OnClick({R.id.add_iv, R.id.minus_iv, R.id.back_iv, R.id.buy_tv})
    public void onViewClicked(View view) {
        // Until a variant is loaded, the stock counts as zero, so adding is refused and buying is
        // blocked.
        int inventoryCount = 0;
        if (mData1 != null) {
            inventoryCount = mData1.getInventoryCount();
        }
        switch (view.getId()) {
            case R.id.add_iv:
                count = Integer.parseInt(countTv.getText().toString());
                // The quantity grows only while it is below the stock; with a stock of 3 and a
                // count of 3, the toast shows and the count stays at 3.
                if (inventoryCount > count) {
                    count++;
                    countTv.setText(String.valueOf(count));
                    minusIv.setImageResource(R.mipmap.jianb);
                } else {
                    ToastUtil.showToast(getString(R.string.inventory_not_enough));
                }
                break;
            case R.id.minus_iv:
                count = Integer.parseInt(countTv.getText().toString());
                // The quantity never drops below 1, and reaching 1 restores the minus icon's
                // starting image.
                if (count > 1) {
                    count--;
                    countTv.setText(String.valueOf(count));
                    if (count <= 1) {
                        minusIv.setImageResource(R.drawable.ic_visa_store_minus_order);
                    } else {
                        minusIv.setImageResource(R.mipmap.jianb);
                    }
                }
                break;
            case R.id.buy_tv:
                if (inventoryCount <= 0) {
                    ToastUtil.showToast(getString(R.string.inventory_zero));
                } else {
                    // Passes the original goodsId together with the variant-updated info, the
                    // current label, the quantity and the stock, then closes this sheet.
                    info.setGoodsSpecificationDesc(specificationNameTv.getText().toString());
                    count = Integer.parseInt(countTv.getText().toString());
                    OrderConfirmActivity.toActivity(mContext, goodsId, info, count, inventoryCount);
                    finish();
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-down animation instead of the default back handling; back_iv also
        // routes here.
        finish();
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim
                .activity_out_anim_to_bottom);
    }

    @Override
    protected int getContentViewID() {
        // Layout that BaseActivity uses as this screen's content.
        return R.layout.activity_visa_sku;
    }
}
