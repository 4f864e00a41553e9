/*
 * Converts a typed amount from CNY into the currency shown in toTv, asking HttpManager on each
 * text change and showing the response's "data" string. Choosing another currency opens
 * CurrencySelectActivity. The choice comes back as a CurrencyModel.Currency on EventBus, which
 * updates the target icon, code and symbol and converts again. The activity registers with
 * EventBus in initViewsAndEvents and unregisters in onDestroy, so events are handled only between
 * those two calls.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CurrencyModel;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.from_iv)
    ImageView fromIv;
    @BindView(R.id.to_iv)
    ImageView toIv;
    @BindView(R.id.to_tv)
    TextView toTv;
    @BindView(R.id.symbol_tv)
    TextView symbolTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.editText)
    AppCompatEditText editText;
    /**
     * The amount as typed; "0" replaces an empty field so the request never carries an empty
     * amount.
     */
    private String money = "0";

    public static void toActivity(Context mContext) {
        if (ClickUtils.isFastClick()) {
            mContext.startActivity(new Intent(mContext, ExchangeActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("汇率换算");
        Glide.with(mContext).load(R.drawable.ic_china)
                .apply(new RequestOptions().centerCrop()).into(fromIv);
        Glide.with(mContext).load(R.drawable.ic_usd)
                .apply(new RequestOptions().centerCrop()).into(toIv);
        // Registered after the views are set up so a currency event can update them.
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initListener() {
        // Only onTextChanged does work, once per edit: typing "12" sends two requests, one for "1"
        // and one for "12".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field converts "0" rather than sending an empty amount.
                if (TextUtils.isEmpty(s)) {
                    money = "0";
                } else {
                    money = s.toString();
                }
                currencyConversion();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 货币转换
     */
    private void currencyConversion() {
        // The target code is whatever toTv currently shows, which is the layout's text until the
        // first currency event.
        String to = toTv.getText().toString().trim();
        HttpManager.getInstance(mContext).currencyConversion("CNY", to, money, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                try {
                    // A body that is not JSON is caught and ignored, leaving the previous result
                    // on screen; a missing "data" key gives an empty string.
                    JSONObject jsonObject = new JSONObject(result);
                    String mon = jsonObject.optString("data");
                    moneyTv.setText(mon);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // Failures show the server message as a short toast while moneyTv keeps its old
                // value.
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    @OnClick({R.id.back_iv, R.id.to_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.to_rl:
                CurrencySelectActivity.toActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so views are updated directly; isDestroy guards late
     * deliveries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrencyModel.Currency data) {
        if (isDestroy) {
            return;
        }
        Glide.with(mContext).load(data.getCoverUrl()).apply(new RequestOptions().centerCrop()).into(toIv);
        toTv.setText(data.getCurrency());
        // Name and symbol are joined with no separator.
        symbolTv.setText(data.getCurrencyName() + data.getSymbol());
        // Re-converts the current amount into the newly chosen currency.
        currencyConversion();
    }

    /**
     * Unregisters after super.onDestroy so the subscriber stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
