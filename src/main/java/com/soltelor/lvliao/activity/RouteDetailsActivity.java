/*
 * Shows one route record and, below it, a two-column paged grid of the publishing user's entrust
 * items. The record arrives whole in the "data" extra or is fetched by "id" through
 * HttpManager.getAround. Either way setData fills the header and sets userId, which the refresh
 * then passes to EntrustPresenter.queryTake. The refresh listener and the presenter callbacks
 * queryTakeSuccess and queryTakeFailed share the paging state in startIndex, pageSize and
 * isLoadMore. The header buttons read fields that setData writes.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.RouteDetailsAdapter;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.RouteModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.EntrustPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

/**
 * desc：出行详情
 **/
public class RouteDetailsActivity extends BaseActivity implements EntrustContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.apply_tv)
    TextView applyTv;
    @BindView(R.id.start_state_tv)
    TextView startStateTv;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_state_tv)
    TextView endStateTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.isBuy_tv)
    TextView isBuyTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.TA_tv)
    TextView TATv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;

    private RouteDetailsAdapter adapter;//适配器
    /**
     * Copied from the record in setData and null until it runs. userId is sent with every
     * queryTake, so no refresh may start before setData.
     */
    private String userId, phone, gettingId, id, userName;
    /**
     * Set true in setData when the record's user equals Constants.userId; it then blocks the apply
     * button.
     */
    private boolean isSelf;
    private GettingAroundModel.LlGettingAround data;
    private EntrustPresenter presenter;//委托订单的Presenter
    /**
     * Tells the shared presenter callbacks whether a reply belongs to a next-page load or to a
     * full refresh.
     */
    private boolean isLoadMore;
    /**
     * Offset of the next query; it steps 0, 10, 20 and so on with pageSize 10.
     */
    private int startIndex = 0;//当前起始位置
    private int pageSize = 10;//每页请求数据

    /**
     * Passes the full record, so no fetch is needed. Like the other two entry points, it starts
     * only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context, GettingAroundModel.LlGettingAround item) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RouteDetailsActivity.class);
            intent.putExtra("data", item);
            context.startActivity(intent);
        }
    }

    /**
     * b true hides the apply button for this visit.
     */
    public static void toActivity(Context context, GettingAroundModel.LlGettingAround item, boolean b) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RouteDetailsActivity.class);
            intent.putExtra("data", item);
            intent.putExtra("b", b);
            context.startActivity(intent);
        }
    }

    /**
     * Passes only the id, so the record is fetched in getAround.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RouteDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        presenter = new EntrustPresenter(this);//委托订单的Presenter

        tvTitle.setText("出行详情");
        rightIv.setImageResource(R.drawable.ic_me_share);

        // A non-empty "id" extra wins: the record is then fetched, and any "data" extra is
        // replaced when the fetch succeeds.
        id = getIntent().getStringExtra("id");
        data = (GettingAroundModel.LlGettingAround) getIntent().getSerializableExtra("data");
        boolean b = getIntent().getBooleanExtra("b", false);
        if (b) applyTv.setVisibility(View.GONE);

        if (TextUtils.isEmpty(id)) {
            setData(data);
        } else {
            //请求详细出行信息
            getAround(id);
        }

        //埋点
        HttpManager.getInstance(mContext).addUserShow("6", id, null);

        // Two columns per row for the partner items.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new RouteDetailsAdapter();
        // The empty view is attached before the adapter goes to the RecyclerView, and
        // initEmptyText sets its default message.
        adapter.setEmptyView(initEmptyView());
        initEmptyText("TA的旅聊还空空如也，先下手为强");
        recyclerView.setAdapter(adapter);

        setListener();
        // In the id path the refresh is started from getAround after setData, so queryTake never
        // runs with a null userId.
        if (TextUtils.isEmpty(id)) refreshLayout.autoRefresh();
    }

    private void getAround(String id) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).getAround(id, false, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Replies that arrive after the activity is destroyed are dropped.
                if (isDestroy || result == null) return;

                closeLoadingDialog();
                // RouteModel wraps the same LlGettingAround type that the "data" extra carries, so
                // setData serves both paths.
                RouteModel model = GsonUtil.getGson().fromJson(result, RouteModel.class);
                data = model.getData();
                setData(data);
                // The list refresh starts only here, after setData has set userId.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                // Only errCode 5 brings up emptyRl; other failures just close the loading dialog.
                if (errCode == 5) {
                    emptyRl.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void setData(GettingAroundModel.LlGettingAround data) {
        // Hides the chat icon and greys the apply button when the record belongs to the signed-in
        // user.
        if (TextUtils.equals(data.getUserId(), Constants.userId)) {
            isSelf = true;
            phoneIv.setVisibility(View.GONE);
            applyTv.setBackgroundColor(getResources().getColor(R.color.minor_text_99));
        }

        if (data.isBuy()) {
            isBuyTv.setText("接受代买");
        } else {
            isBuyTv.setText("不接受代买");
        }

        gettingId = data.getId();
        userId = data.getUserId();
        userName = data.getUserNickName();
        phone = data.getUserPhone();

        // Glide 请求图片并展示
        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into(headIv);
        nameTv.setText(data.getUserNickName());

        // Falls back to the nation when the province is empty, for example an empty sendProvince
        // shows sendNation. The destination below works the same way.
        if (TextUtils.isEmpty(data.getSendProvince())) {
            startStateTv.setText(data.getSendNation());
        } else {
            startStateTv.setText(data.getSendProvince());
        }

        startCityTv.setText(data.getSendArea());

        if (TextUtils.isEmpty(data.getDestinationProvince())) {
            endStateTv.setText(data.getDestinationNation());
        } else {
            endStateTv.setText(data.getDestinationProvince());
        }

        endCityTv.setText(data.getDestinationArea());

        // Appends the unit to the raw weight, so a weight of 5 shows as "5kg".
        weightTv.setText(data.getWeight() + "kg");
        // Formats the start time as month, day and weekday name.
        dateTv.setText(TimeFormatUtil.formatDate(data.getStartTime(), "MM月dd日 E"));
        remarkTv.setText(data.getDescription());
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the offset before querying, so the first load-more asks for items 10 to
                // 19 with pageSize 10.
                isLoadMore = true;
                startIndex = startIndex + pageSize;
                presenter.queryTake(startIndex, pageSize, userId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from offset 0 and leaves isLoadMore false, so the reply
                // replaces the list.
                startIndex = 0;
                presenter.queryTake(startIndex, pageSize, userId);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // This local data is the adapter's item list, not the route record field it shadows.
            List<PleaseTakeModel.LlPleaseTake> data = adapter.getData();
            EntrustDetailsActivity.toActivity(mContext, data.get(position));
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_route_details;
    }

    @OnClick({R.id.back_iv, R.id.phone_iv, R.id.right_iv, R.id.apply_tv, R.id.head_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.head_iv:
                UserDetailsActivity.toActivity(mContext, userId);
                break;
            case R.id.phone_iv:
                SessionHelper.startP2PSession(mContext, userId);
                break;
            case R.id.right_iv:
                // Sharing needs the record, which is still null while a fetch is pending or after
                // it failed.
                if (data == null) break;
                ShareDialogActivity.toActivity(mContext, "2", gettingId, data.getUserId());
                break;
            case R.id.apply_tv:
                // Shows a message and stops here for the user's own record.
                if (isSelf) {
                    showMessage("自己发布出行不能申请帮带");
                    return;
                }
                RouteApplyActivity.toActivity(mContext, gettingId);
                break;
            default:
                break;
        }
    }

    //获取出行单合作数据成功回调
    @Override
    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> item) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page means the end, for example 7 items against pageSize 10 switches off
            // further loading.
            if (item.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(item);
        } else {
            adapter.setNewData(item);
            refreshLayout.finishRefresh();
        }
    }

    //获取出行单合作数据失败回调
    @Override
    public void queryTakeFailed(int errCode, String errorMsg) {
        // Ends whichever indicator is running. isLoadMore is reset so the next reply is not
        // mistaken for a page.
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        // The empty view's text is chosen from the error code.
        initEmptyText(errCode);
    }

    /**
     * 空布局
     **/
    @Override
    public View initEmptyView() {
        // Starts hidden; emptyView, emptyIv and emptyTv are inherited fields that initEmptyText
        // later fills.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter created in initViewsAndEvents.
        presenter.detachView();
    }
}
