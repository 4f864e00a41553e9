/*
 * Lets the user cancel an order by picking a reason tag. On start it reads the order id from the
 * launching intent, fetches the tags of type "4" through HttpManager and shows them in the list.
 * Tapping a tag stores its name in remark and shows it. Commit sends cancelOrder only once a
 * reason is chosen. On success it posts "shopOrderRefresh" on the default EventBus and finishes.
 * Every callback returns early when isDestroy is set, so a late response never touches the views
 * of a closed screen.
 */
package com.soltelor.shop.activity;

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
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.adapter.OrderCancelAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 订单取消
 */
public class StopCancelActivity extends BaseActivity {
    /**
     * Tag category passed to queryTags; it is never changed, so this screen always lists the same
     * category.
     */
    private String type = "4";//标签类型
    /**
     * Null until a tag is tapped, and commit refuses to send while it is empty; each tap
     * overwrites it, so the last tag chosen is the one sent.
     */
    private String remark;
    private String id;//订单id
    private OrderCancelAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * The order id travels as the "id" extra and is read back in initViewsAndEvents; the screen
     * starts only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context mContext, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, StopCancelActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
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
        titleTv.setText("取消订单");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderCancelAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the request, so the success callback always has a list to
        // fill.
        HttpManager.getInstance(mContext).queryTags(type, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                // setNewData replaces whatever the list held with the parsed tags.
                TagsModel tagsModel = GsonUtil.getGson().fromJson(result, TagsModel.class);
                List<TagsModel.Tag> list = tagsModel.getData();
                adapter.setNewData(list);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy)
                    return;
                // On failure the list stays empty and only the message is shown; there is no
                // retry, so no reason can be picked.
                ToastUtil.showToast(errorMsg);
            }
        });

        // The adapter named in this lambda is its parameter, not the field; the chosen tag's name
        // becomes remark and the label turns visible.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //选择标签
            remark = ((TagsModel.Tag) adapter.getData().get(position)).getTagName();
            remarkTv.setText("已选择  " + remark);
            remarkTv.setVisibility(View.VISIBLE);

        });
    }

    @OnClick({R.id.cancel_tv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // TextUtils.isEmpty covers both null, when nothing was tapped yet, and a tag with
                // an empty name.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtils.showShort("请选择取消订单的原因");
                } else {
                    // The dialog shown here is closed in either callback of commit.
                    showLoadingDialog();
                    commit();
                }
                break;

        }
    }

    private void commit() {
        HttpManager.getInstance(mContext).cancelOrder(id, remark, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
                ToastUtils.showShort("取消订单成功");
                // Subscribers keyed on this string can reload their order lists before this screen
                // closes.
                EventBus.getDefault().post("shopOrderRefresh");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy)
                    return;
                closeLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
