/*
 * Lets the user pick one session of a group activity from a JSON list passed in the intent, choose
 * a headcount, see the total cost and continue to GroupApplyActivity with the TranBean it
 * received. The window is docked at the bottom at full width. selectedData and count are shared by
 * the item, plus, minus and buy listeners, and changeData resets count to 1 whenever the session
 * changes. Buying checks the remaining places, then either continues directly or, when the session
 * has an existing order, asks through a dialog whether to view orders or apply again.
 */
package com.soltelor.dating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.dating.adapter.DateSelectAdapter;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

/**
 * dateSelectClick is empty; session selection is handled by the adapter's item click listener.
 */
public class DateGroupSelectActivity extends Activity implements DateSelectAdapter.DateInterface {
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_people_left)
    TextView tvPeopleLeft;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder mUnbinder;
    private DateSelectAdapter mAdapter;
    private TranBean mTranBean;
    /**
     * Parsed from the sessionList extra; each entry's select flag marks the chosen session and is
     * redrawn by the adapter.
     */
    private List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList> mSessionList;
    /**
     * Null until a session is chosen; while it is null the buy and plus buttons do nothing.
     */
    private GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList selectedData;
    /**
     * Headcount to apply for: never below 1 and reset to 1 by changeData.
     */
    private int count = 1;
    /**
     * Total cost, always count times the selected session's minimum cost.
     */
    private double amount;
    private UserDialog mUserDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_group_select);
        mUnbinder = ButterKnife.bind(this);
        Window win = this.getWindow();
        // Gravity and layout make the activity appear as a full-width panel at the bottom of the
        // screen.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mTranBean = (TranBean) getIntent().getSerializableExtra("tranBean");
        String sessionList = getIntent().getStringExtra("sessionList");
        // A TypeToken is needed so Gson builds a typed list of session objects instead of generic
        // maps.
        mSessionList = GsonUtil.getGson().fromJson(sessionList, new TypeToken<List<GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList>>() {
        }.getType());
        mAdapter = new DateSelectAdapter();
        mAdapter.setDateInterfaceListener(this);
        mAdapter.addData(mSessionList);
        // Sessions are shown in a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Applies any selection already flagged in the data. If several entries are flagged, the
        // last one wins, because selectedData and the views are overwritten on each match.
        for (int i = 0; i < mSessionList.size(); i++) {
            if (mSessionList.get(i).isSelect()) {
                selectedData = mSessionList.get(i);
                changeData(selectedData);
            }
        }

        setListener();
    }

    private void setListener() {
        // Created here so the plus button can show its tip; the buy button creates a new dialog on
        // every click.
        mUserDialog = new UserDialog(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The list is fixed by the intent, so pull gestures just end immediately with
                // nothing to load.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Keeps exactly one session selected: the clicked position is flagged and every other
            // entry is cleared before the grid is redrawn.
            for (int i = 0; i < mSessionList.size(); i++) {
                if (i == position) {
                    mSessionList.get(i).setSelect(true);
                    selectedData = mSessionList.get(i);
                    changeData(selectedData);
                } else {
                    mSessionList.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
        tvCancel.setOnClickListener(v -> {
            finish();
        });
        btnBuy.setOnClickListener(v -> {
            mUserDialog = new UserDialog(this);
            GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList data = selectedData;
            if (data == null) {
                return;
            }
            // Remaining places; for example, a limit of 20 with 20 already signed up gives 0 and
            // shows the full-session tip.
            double numberLeft = data.getNumberLimit() - data.getTotalNum();
            if (numberLeft<=0){
                mUserDialog.showTipOnlyText("当前场次报名人数已满，请选择其他场次~");
                return;
            }
            // The chosen headcount travels to the next screen inside the TranBean on both paths.
            mTranBean.setSelectNumber(count);

            // An empty isCreate leads straight to applying; any other value means an order already
            // exists for this session, so the user must confirm first.
            if (TextUtils.isEmpty(data.getIsCreate())) {
                //点击购买
                GroupApplyActivity.toActivity(this,selectedData,mTranBean);
                finish();
            } else {
                mUserDialog.showNoTitledCommonTip("您的订单中已报名当前场次相同的订单，请确认是否继续报名？",
                        "查看订单",
                        "继续报名", orderView -> {
                            //查看订单
                            GroupOrderActivity.toActivity(this);
                            mUserDialog.dismiss();
                            finish();
                        }, applyData -> {
                            //继续报名
                            GroupApplyActivity.toActivity(this,selectedData,mTranBean);
                            mUserDialog.dismiss();
                            finish();
                        });
            }
        });

        ivPlus.setOnClickListener(v -> {
            if (selectedData == null) {
                return;
            }
            // With a limit of 10 and 7 signed up, 3 places remain, so count can rise 1→2→3 and a
            // further press shows the tip.
            double totalNumberLeft = selectedData.getNumberLimit() - selectedData.getTotalNum();
            if (count >= totalNumberLeft) {
                mUserDialog.showTipOnlyText("已超出当前\n最大剩余报名人数");
                return;
            }
            // When count leaves 1, the minus icon switches to its active image.
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            count++;
            // For example, count 3 with a minimum cost of 50 gives an amount of 150.
            amount = count * selectedData.getMinimumCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText("¥ " + CommonUtil.doubleTrans(amount));
        });
        ivMinus.setOnClickListener(v -> {
            // Keeps the headcount at 1 or more.
            if (count == 1) {
                return;
            } else {
                count--;
                if (count <= 1) {
                    ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
                }
                // selectedData is non-null here, because count can only exceed 1 after the plus
                // button, which requires a selection.
                amount = count * selectedData.getMinimumCost();
                tvNumber.setText(String.valueOf(count));
                tvAmount.setText("¥ " + CommonUtil.doubleTrans(amount));
            }
        });
    }

    /**
     * Resets the headcount to 1 and shows the session's cost, remaining places and date range, so
     * a new selection never keeps the previous count.
     */
    private void changeData(GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList data) {
        count = 1;
        tvNumber.setText(String.valueOf(count));
        ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        tvAmount.setText("¥ " + data.getMinimumCost());
        int peopleL = data.getNumberLimit() - data.getTotalNum();
        tvPeopleLeft.setText(peopleL + "");
        // Reformats the start and end times from "yyyy-MM-dd HH:mm" to month.day for the date
        // label.
        String newStarTime = DateUtil.getNewDateFromDate(data.getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd");
        String newEndTime = DateUtil.getNewDateFromDate(data.getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd");
        tvSelectDate.setText(newStarTime + "-" + newEndTime);
    }

    @Override
    public void dateSelectClick(TranBean mTranBean, int position, View view) {
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; sessionList must be a JSON
     * list that onCreate can parse.
     */
    public static void toActivity(Context mContext,String sessionList, TranBean mTranBean ) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, DateGroupSelectActivity.class);
            intent.putExtra("sessionList",sessionList);
            intent.putExtra("tranBean", mTranBean);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Every exit, including those after buying, plays the slide-to-bottom animation that
        // matches the bottom panel.
        super.finish();
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }
}
