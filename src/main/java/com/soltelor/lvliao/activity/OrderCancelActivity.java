/*
 * Lets the user pick a reason tag for an order, in one of two modes chosen by the type extra. Tags
 * for that type are fetched with queryTags and shown in an OrderCancelAdapter. When type equals
 * "4", the choice is kept in remark and shown, and the commit button sends it with the order id to
 * cancelTake, closing OrderDetailsActivity and this screen on success. For any other type the
 * commit button is hidden, and tapping a tag posts it on the default EventBus and finishes at
 * once.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.OrderCancelAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单取消原因/订单退款原因
 */
public class OrderCancelActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderCancelAdapter adapter;
    /**
     * type and id come from the launch intent. remark holds the last tapped tag name and stays
     * null until a tag is chosen.
     */
    private String type, id, remark;

    public static void toActivity(Context context, String id, String type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderCancelActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_cancel;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // Only the exact string "4" selects the cancel flow. A null or any other type falls into
        // the refund branch, which hides commit_tv because there the choice is returned by the tag
        // tap itself.
        if ("4".equals(type)) {
            titleTv.setText("取消订单");
        } else {
            titleTv.setText("申请退款");
            commit_tv.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderCancelAdapter();
        recyclerView.setAdapter(adapter);

        // Tags are requested with the same type, so the list content follows the mode. A failure
        // only shows a toast and leaves the list empty.
        HttpManager.getInstance(mContext).queryTags(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                TagsModel tagsModel = GsonUtil.getGson().fromJson(result, TagsModel.class);
                List<TagsModel.Tag> tags = tagsModel.getData();
                adapter.setNewData(tags);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                ToastUtil.showToast(errorMsg);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            TagsModel.Tag tag = (TagsModel.Tag) adapter.getData().get(position);
            remark = tag.getTagName();
            // Tapping another tag overwrites remark, so the last pick is what commit sends.
            if ("4".equals(type)) {
                remarkTv.setText("已选择  " + remark);
                remarkTv.setVisibility(View.VISIBLE);
            } else {
                //申请退款
                EventBean eventBean = new EventBean();
                // The event carries "OrderCancelActivity" as its type and the tag name as its
                // content, so a subscriber to EventBean on the default bus can tell this result
                // apart by that type.
                eventBean.setType("OrderCancelActivity");
                eventBean.setContent(remark);
                EventBus.getDefault().post(eventBean);
                finish();
            }


        });
    }

    @OnClick({R.id.cancel_tv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // TextUtils.isEmpty also covers remark's null starting value, so committing before
                // any tag tap stops here with a toast and sends no request.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtils.showShort("请选择取消订单的原因");
                    return;
                }
                showLoadingDialog();
                commit();
                break;
        }
    }

    /**
     * The loading dialog opened in onViewClicked is closed in both callbacks unless the activity
     * was destroyed first. On success, OrderDetailsActivity is finished through
     * ActivityManagerUtil before this activity finishes.
     */
    private void commit() {
        HttpManager.getInstance(mContext).cancelTake(id, remark, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }

                closeLoadingDialog();
                ToastUtils.showShort("取消订单成功");
                ActivityManagerUtil.getInstance().finishActivity(OrderDetailsActivity.class);
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }

                closeLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
