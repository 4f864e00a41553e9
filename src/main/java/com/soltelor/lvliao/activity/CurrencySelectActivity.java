/*
 * Shows a list of currencies fetched over HTTP. When the user taps one, it posts that
 * CurrencyModel.Currency on the default EventBus and closes, so the choice reaches whichever
 * subscriber listens for it. initViewsAndEvents wires the RecyclerView and adapter first, then
 * issues the request. The response callback fills the adapter, and the item-click listener reads
 * the tapped item back from the adapter's data, so the value posted comes from the rows the
 * response supplied.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CurrencySelectAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CurrencyModel;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurrencySelectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CurrencySelectAdapter adapter;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CurrencySelectActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_currency_select;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("货币切换");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CurrencySelectAdapter();
        recyclerView.setAdapter(adapter);
        getCurrencyList();
        // The clicked row's item is posted before finish(), so subscribers receive it while this
        // screen still exists. The cast assumes the adapter holds only CurrencyModel.Currency
        // items.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CurrencyModel.Currency currency = (CurrencyModel.Currency) quickAdapter.getData().get(position);
            EventBus.getDefault().post(currency);
            finish();
        });
    }

    private void getCurrencyList() {
        HttpManager.getInstance(mContext).getCurrencyList(new ReqCallBack<String>() {
            // Parses the whole JSON body into CurrencyModel and replaces the adapter's rows with
            // its data list. Both callbacks do nothing once isDestroy is true, so neither the
            // adapter nor a toast is touched after that.
            @Override
            public void onReqSuccess(String result) {
                if(!isDestroy) {
                    CurrencyModel currencyModel = GsonUtil.getGson().fromJson(result, CurrencyModel.class);
                    List<CurrencyModel.Currency> data = currencyModel.getData();
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(!isDestroy) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked() {
        onBackPressed();
    }
}
