/*
 * Lists the coupons received as a serialized PayCouponModel.UserCouponVo in two RecyclerViews,
 * usable and not usable, each with a header and a shared empty state. Tapping a usable coupon
 * returns it to the caller through setResult and closes the screen. The screen keeps no other
 * state, and back leaves without a result.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.PayCouponAdapter;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class PayCouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private PayCouponAdapter adapter1, adapter2;
    private List<UserCouponModel.UserCoupon> usableCouponList, notUsableCouponList;//可用和不可用的优惠券

    /**
     * Launches for a result, with the coupon data under "data", only when ClickUtils.isFastClick()
     * returns true.
     */
    public static void toActivity(Activity context, PayCouponModel.UserCouponVo data, int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PayCouponActivity.class);
            intent.putExtra("data", data);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay_coupon;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("旅聊优惠券");
        PayCouponModel.UserCouponVo couponVo = (PayCouponModel.UserCouponVo) getIntent().getSerializableExtra("data");
        // The usable header uses the count the server sent, while the unusable header uses the
        // list's size.
        int usableCouponCount = couponVo.getUsableCouponCount();
        usableCouponList = couponVo.getUsableCouponList();
        notUsableCouponList = couponVo.getNotUsableCouponList();
        if (usableCouponCount > 0) {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText("可使用优惠券(" + usableCouponCount + ")");
        } else {
            tv1.setVisibility(View.GONE);
        }
        if (notUsableCouponList.size() > 0) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("不可使用优惠券(" + notUsableCouponList.size() + ")");
        } else {
            tv2.setVisibility(View.GONE);
        }
        // The empty layout shows only when both are zero: a usable count of 0 with two unusable
        // coupons shows tv2 and hides emptyLl.
        if (usableCouponCount == 0 && notUsableCouponList.size() == 0) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        // Each list gets its own adapter, built with "0" for the usable list and "1" for the
        // unusable one.
        adapter1 = new PayCouponAdapter("0");
        recyclerView1.setAdapter(adapter1);

        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        adapter2 = new PayCouponAdapter("1");
        recyclerView2.setAdapter(adapter2);

        adapter1.setNewData(usableCouponList);
        adapter2.setNewData(notUsableCouponList);

        // Only adapter1 gets an item click listener here, so only coupons from the usable list can
        // be handed back.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            //设置返回参数
            UserCouponModel.UserCoupon coupon = (UserCouponModel.UserCoupon) adapter.getData().get(position);
            Intent data = new Intent();
            data.putExtra("coupon", coupon);
            // The chosen UserCoupon goes back under "coupon".
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }
}
