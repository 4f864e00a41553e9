/*
 * Shows one visa order by the id from the intent. Each onResume asks HttpManager.orderDetail for
 * it, parses the answer into the nested Answer and Detail holders, and setData fills the texts,
 * maps the status code to a label and shows only the buttons that status allows. The loaded order
 * is kept so the buttons can open the pay, refund or review screens with it; until a load succeeds
 * those buttons do nothing.
 */
package com.soltelor.visat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.model.OrderListModel;
import com.soltelor.visa.activities.VisaPayActivity;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.ClickUtils;

/**
 * One visa order: its state, what was bought and for how much, and what can be done next (pay,
 * apply for a refund, review), as the order list offers it. Read again each time the screen shows.
 */
public class VisaOrderStateActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.btn_apply_refund)
    TextView btnApplyRefund;
    @BindView(R.id.btn_praise)
    TextView btnPraise;

    private String orderId;
    /**
     * Set by each successful load and read by the click handler; null until then.
     */
    private OrderListModel.OrderList order;

    public static void toActivity(Context context, String orderId) {
        // Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call is
        // dropped.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, VisaOrderStateActivity.class).putExtra("orderId", orderId));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_order_state;
    }

    @Override
    protected void initViewsAndEvents() {
        // Null if the caller put no "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
        tvTitle.setText("订单详情");
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means a return from paying, refunding or reviewing shows the
        // order's new state.
        super.onResume();
        getData();
    }

    private void getData() {
        HttpManager.getInstance(this).orderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isDestroy comes from BaseActivity; once the screen is gone the answer is
                // dropped, so no destroyed views are touched.
                if (isDestroy || result == null) {
                    return;
                }
                // Gson fills Answer.data and Detail.orderMap by field name; a missing data or
                // orderMap leaves the screen as it was.
                Answer answer = GsonUtil.getGson().fromJson(result, Answer.class);
                if (answer.data != null && answer.data.orderMap != null) {
                    setData(answer.data.orderMap);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    showMessage(errorMsg);
                }
            }
        });
    }

    private void setData(OrderListModel.OrderList data) {
        order = data;
        tvGoodsName.setText(data.getGoodsName());
        // An absent specification shows nothing instead of a bare label.
        tvCategory.setText(data.getGoodsSpecificationDesc() == null ? "" : "规格：" + data.getGoodsSpecificationDesc());
        tvBuyNum.setText("× " + data.getPieceCount());
        tvPrice.setText(String.valueOf(data.getAmount()));
        tvShopName.setText(data.getShopName() == null ? "" : data.getShopName());
        tvTime.setText(data.getCreateTime());
        // All three buttons are hidden first, so a reload after a status change keeps none of the
        // previous state's buttons.
        btnBuy.setVisibility(View.GONE);
        btnApplyRefund.setVisibility(View.GONE);
        btnPraise.setVisibility(View.GONE);
        // The states and their next steps are the order list's (OrderListAdapter).
        switch (data.getStatus()) {
            case 1:
                tvState.setText("待付款");
                btnBuy.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvState.setText("办理中");
                btnApplyRefund.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvState.setText("待收货");
                btnApplyRefund.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvState.setText("待评价");
                btnPraise.setVisibility(View.VISIBLE);
                btnApplyRefund.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvState.setText("办理成功");
                btnApplyRefund.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvState.setText("退款中");
                break;
            case 7:
                tvState.setText("退款成功");
                break;
            case 8:
                tvState.setText("已取消");
                break;
            // Statuses outside 1 to 8 show the server's own status name, with no buttons.
            default:
                tvState.setText(data.getStatusName());
                break;
        }
    }

    /**
     * Back always closes; the other buttons need a loaded order.
     */
    @OnClick({R.id.back_iv, R.id.btn_buy, R.id.btn_apply_refund, R.id.btn_praise})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
            return;
        }
        if (order == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_buy:
                // Passes the order's id and amount with a fixed "6" to VisaPayActivity.
                VisaPayActivity.toActivity(this, order.getId(), "6", order.getAmount());
                break;
            case R.id.btn_apply_refund:
                VisaRefundActivity.toActivity(this, order);
                break;
            case R.id.btn_praise:
                VisaReportActivity.toActivity(this, order.getId(), 0);
                break;
        }
    }

    /** The answer of orderDetail: the order itself under "orderMap". */
    private static class Answer {
        Detail data;
    }

    /**
     * Mirrors the data object, whose orderMap field holds the order in the order list's model.
     */
    private static class Detail {
        OrderListModel.OrderList orderMap;
    }
}
