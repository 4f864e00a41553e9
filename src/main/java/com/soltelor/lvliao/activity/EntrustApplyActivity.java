/*
 * Lists the user's trips so one can be chosen for a request, in one of two modes set by the
 * launcher. Trips load through RoutePresenter on every onStart, and queryAroundSuccess fills the
 * adapter and switches the bottom controls. When opened with toActivityForResult, the send button
 * returns the chosen trip's fields to the caller. When opened with toActivity, it asks the
 * presenter to attach the trip to the pleaseId request, and gettingListSuccess confirms and closes
 * the screen.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.ApplyRouteAdapter;
import com.soltelor.lvliao.contract.RouteContract;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.presenter.RoutePresenter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

/**
 * @Description: 选择行程
 */

public class EntrustApplyActivity extends BaseActivity implements RouteContract.View {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.create_entrust_tv)
    TextView createEntrustTv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    private RoutePresenter presenter;
    private ApplyRouteAdapter adapter;

    /**
     * Request id from the launching intent. Only the plain mode uses it; the result mode always
     * returns an empty "pleaseId".
     */
    private String pleaseId;

    /**
     * Set by the launcher that was used; true only through toActivityForResult.
     */
    private boolean isForResult;

    public static void toActivity(Context context, String pleaseId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, EntrustApplyActivity.class);
            intent.putExtra("pleaseId", pleaseId);
            context.startActivity(intent);
        }
    }

    public static void toActivityForResult(Activity context, String pleaseId,int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, EntrustApplyActivity.class);
            intent.putExtra("pleaseId", pleaseId);
            intent.putExtra("isForResult", true);
            context.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_route_apply;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        titleTv.setText("选择行程");
        addTv.setText("新增出行");
        presenter = new RoutePresenter(this);
        pleaseId = getIntent().getStringExtra("pleaseId");
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyRouteAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loading here rather than in initViewsAndEvents makes the list reload each time the screen
     * becomes visible again, for example after adding a trip in PublishRouteActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showLoadingDialog();
        presenter.queryAround();
    }

    @OnClick({R.id.cancel_tv, R.id.send_tv, R.id.add_tv,R.id.create_entrust_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.add_tv:
                PublishRouteActivity.toActivity(mContext);
                break;
            case R.id.send_tv:
                // adapter.getId supplies the selected trip's id, and both branches below depend on
                // it.
                String gettingId = adapter.getId();
                if (isForResult) {
                    // In result mode, an empty or unmatched id returns without a message and
                    // leaves the screen open.
                    GettingAroundModel.LlGettingAround info = parseGettingInfo(gettingId);
                    if (info == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The result carries an empty pleaseId together with the trip's id, origin,
                    // destination and start time.
                    intent.putExtra("pleaseId", "");
                    intent.putExtra("gettingId", info.getId());
                    intent.putExtra("sendNation", info.getSendNation());
                    intent.putExtra("sendArea", info.getSendArea());
                    intent.putExtra("destinationNation", info.getDestinationNation());
                    intent.putExtra("destinationArea", info.getDestinationArea());
                    intent.putExtra("startTime", info.getStartTime());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Plain mode needs a selection; an empty id shows a prompt instead of calling
                    // the presenter.
                    if (TextUtils.isEmpty(gettingId)) {
                        showMessage("请你选择行程");
                        return;
                    }
                    showLoadingDialog();
                    presenter.gettingAdd(pleaseId, gettingId);
                }
                break;
            case R.id.create_entrust_tv:
                PublishEntrustActivity.toActivity(mContext);
                break;
        }
    }


    /**
     * Replaces the base empty view with one that asks the user to publish a trip.
     */
    @Override
    public View initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null, false);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("你还没有出行记录，快发布你的行程吧");
        return emptyView;
    }

    @Override
    public void queryAroundSuccess(List<GettingAroundModel.LlGettingAround> data) {
        closeLoadingDialog();
        adapter.setNewData(data);
        // With no trips, the create-entrust button is shown and the bottom bar is hidden;
        // otherwise the reverse. INVISIBLE keeps each view's space in the layout.
        if (data == null || data.size() == 0) {
            createEntrustTv.setVisibility(View.VISIBLE);
            bottomLl.setVisibility(View.INVISIBLE);
        } else {
            createEntrustTv.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void queryAroundFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }


    /**
     * Closes the dialog opened before gettingAdd, confirms and finishes; the two ids are not used
     * here.
     */
    public void gettingListSuccess(String pleaseId, String gettingId) {
        closeLoadingDialog();
        showMessage("发送成功");
        finish();
    }

    /**
     * Scans the adapter's current data in order for the trip whose id equals gettingId, skipping
     * entries with an empty id. A null or unmatched id returns null.
     */
    private GettingAroundModel.LlGettingAround parseGettingInfo(String gettingId) {
        for (GettingAroundModel.LlGettingAround model : adapter.getData()) {
            if (!TextUtils.isEmpty(model.getId()) && model.getId().equals(gettingId)) {
                return model;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view once the activity is destroyed.
        presenter.detachView();
    }
}
