/*
 * Lists the user's delivery addresses and lets the user add or edit them. It works as the view
 * side of LocationContract: LocationPresenter loads the list and reports back through
 * getAddressListSuccess or getAddressListFailed. When opened with toActivity(activity,
 * requestCode), the screen is in selection mode, and a tapped address is returned to the caller.
 * Adding and editing both open AddLocationActivity with request code 1. A RESULT_OK reply to that
 * code reloads the list, and the presenter is detached when the activity is destroyed.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.LocationAdapter;
import com.soltelor.lvliao.contract.LocationContract;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.presenter.LocationPresenter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class LocationActivity extends BaseActivity implements LocationContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LocationAdapter adapter;
    private LocationPresenter presenter;
    /**
     * True only when the activity was opened through the overload that expects a result. It turns
     * item taps into address selection.
     */
    private boolean isOrder;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, LocationActivity.class);
            context.startActivity(intent);
        }
    }

    public static void toActivity(Activity activity, int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(activity, LocationActivity.class);
            intent.putExtra("isOrder", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_location;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        presenter = new LocationPresenter(this);
        tvTitle.setText("收货地址");
        // The extra is missing on the plain entry point, so isOrder falls back to false.
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LocationAdapter();
        adapter.setEmptyView(initEmptyView());
        // emptyTv is set inside initEmptyView, so this text must come after that call.
        emptyTv.setText("还没有收货地址，开去添加吧~");
        recyclerView.setAdapter(adapter);
        presenter.getAddressList();
        setListener();
    }

    private void setListener() {
        // Outside selection mode, tapping an item does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isOrder) {
                AddressListModel.LlUserAddress userAddress = (AddressListModel.LlUserAddress) adapter.getData().get(position);
                Intent intent = new Intent();
                // The chosen address is returned under the key "UserAddress" with RESULT_OK, and
                // finish closes the screen so the caller can receive it.
                intent.putExtra("UserAddress", userAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Passing this activity and request code 1 sends the edit result back to onActivityResult
        // below.
        adapter.setOnEditListener((item) -> AddLocationActivity.toActivity(this, item, 1));
    }

    @OnClick({R.id.back_iv, R.id.bottom_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.bottom_rl:
                AddLocationActivity.toActivity(mContext, 1);
                break;
        }
    }

    @Override
    public void getAddressListSuccess(List<AddressListModel.LlUserAddress> data) {
        adapter.setNewData(data);
    }

    @Override
    public void getAddressListFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 1 is used by both the add and edit launches. Only RESULT_OK triggers a reload,
            // so a cancelled edit leaves the list as it is.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (presenter != null)
                        presenter.getAddressList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed view.
        presenter.detachView();
    }
}
