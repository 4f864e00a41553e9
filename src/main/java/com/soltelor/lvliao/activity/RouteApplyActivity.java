/*
 * Lets the user pick one of the listed "please take" entries. The entry is either sent against the
 * gettingId from the launch intent or, when the screen is opened for a result, its details are
 * returned to the caller. The list is requested again on every onStart, so entries made in
 * PublishEntrustActivity appear when the user comes back. Replies from EntrustPresenter arrive in
 * queryTakeSuccess, queryTakeFailed and gettingListSuccess, each of which closes the loading
 * dialog shown before its request.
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
import com.soltelor.lvliao.adapter.ApplyEntrustAdapter;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.EntrustPresenter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class RouteApplyActivity extends BaseActivity implements EntrustContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.create_entrust_tv)
    TextView createEntrustTv;
    private ApplyEntrustAdapter adapter;
    private EntrustPresenter presenter;
    private String gettingId;
    /**
     * Set only by toActivityForResult. It switches the send button from calling gettingAdd to
     * returning the selected entry through setResult.
     */
    private boolean isForResult;

    public static void toActivity(Context context, String gettingId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RouteApplyActivity.class);
            intent.putExtra("gettingId", gettingId);
            context.startActivity(intent);
        }
    }

    /**
     * Like toActivity, but adds the isForResult flag and starts the screen for a result with the
     * caller's requestCode.
     */
    public static void toActivityForResult(Activity context, String gettingId, int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RouteApplyActivity.class);
            intent.putExtra("gettingId", gettingId);
            intent.putExtra("isForResult", true);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        presenter = new EntrustPresenter(this);
        gettingId = getIntent().getStringExtra("gettingId");
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyEntrustAdapter();
        // Shown by the adapter in place of rows when the list is empty.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the list each time the screen becomes visible, including on return from the
        // detail or publish screens.
        showLoadingDialog();
        presenter.queryTake();
    }

    private void setListener() {
        // A row tap opens that entry's details. The entry chosen for sending is tracked by the
        // adapter and read back through adapter.getId().
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<PleaseTakeModel.LlPleaseTake> data = adapter1.getData();
            EntrustDetailsActivity.toActivity(mContext, data.get(position), true);

        });
    }

    @OnClick({R.id.cancel_tv, R.id.add_tv, R.id.send_tv, R.id.create_entrust_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            // The create button shown for an empty list and the add button both open the publish
            // screen.
            case R.id.create_entrust_tv:
            case R.id.add_tv:
                PublishEntrustActivity.toActivity(mContext);
                break;
            case R.id.send_tv:
                // A null or empty id means no entry is chosen, and nothing is sent.
                String id = adapter.getId();
                if (TextUtils.isEmpty(id)) {
                    showMessage("请你选择求带订单");
                    return;
                }
                if (isForResult) {
                    // Looks the id up in the adapter's current data; if the entry is not found,
                    // the click is ignored without a message.
                    PleaseTakeModel.LlPleaseTake take = parsePleaseInfo(id);
                    if (take == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("pleaseId", take.getId());
                    // gettingId is returned empty in this mode. The image extra is set only when
                    // the entry has at least one url, and it takes the first.
                    intent.putExtra("gettingId", "");
                    intent.putExtra("sendNation", take.getSendNation());
                    intent.putExtra("sendArea", take.getSendArea());
                    intent.putExtra("destinationNation", take.getHarvestNation());
                    intent.putExtra("destinationArea", take.getHarvestArea());
                    intent.putExtra("amount", take.getRemuneration());
                    if (take.getUrlList() != null && take.getUrlList().size() > 0) {
                        intent.putExtra("image", take.getUrlList().get(0));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showLoadingDialog();
                    presenter.gettingAdd(id, gettingId);
                }
                break;
        }
    }

    @Override
    public View initEmptyView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty1, null, false);
        return view;
    }

    @Override
    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> llPleaseTakeList) {
        closeLoadingDialog();
        adapter.setNewData(llPleaseTakeList);
        // A null or empty list shows the create button and hides the bottom bar, and any entry
        // reverses this. INVISIBLE keeps the hidden view's space in the layout.
        if (llPleaseTakeList == null || llPleaseTakeList.size() == 0) {
            createEntrustTv.setVisibility(View.VISIBLE);
            bottomLl.setVisibility(View.INVISIBLE);
        } else {
            createEntrustTv.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryTakeFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    /**
     * Closes the dialog opened before gettingAdd, confirms the send and finishes the screen.
     */
    public void gettingListSuccess() {
        closeLoadingDialog();
        showMessage("发送成功");
        finish();
    }

    /**
     * Linear search by id. Entries with an empty id never match, and null means no match.
     */
    private PleaseTakeModel.LlPleaseTake parsePleaseInfo(String pleaseId) {
        List<PleaseTakeModel.LlPleaseTake> list = adapter.getData();
        for (PleaseTakeModel.LlPleaseTake take : list) {
            if(!TextUtils.isEmpty(take.getId()) && take.getId().equals(pleaseId)){
                return take;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_route_apply;
    }
}
