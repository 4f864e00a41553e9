/*
 * Lists the user's certifications and lets the user open each one's flow or choose which passed
 * certification is shown. On start it registers with EventBus, loads the certification list into
 * mList, and separately loads the shown type into currentType. Card taps go through
 * onViewClickListener, which first requires the checkbox to be ticked. The switch icon sends
 * passed entries as JSON to CommonSelectActivity. Its result returns in onActivityResult and is
 * sent on by changeCertType. Submission events from the guide and driver flows call refreshData to
 * reload the list.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.driver.activity.DriverAuthActivity;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.guide.activity.GuideAuthActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CertificationAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCertificationActivity extends BaseActivity implements CertificationAdapter.OnViewClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter, filled by getCertiInfo. The switch flow and onActivityResult
     * read and change its entries in place.
     */
    private List<ResponseBeanList.Data> mList;
    private CertificationAdapter mAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.policy_tv)
    TextView policyTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    //用来切换真实认证，导游认证、机动车认证
    private List<ResponseBeanList.Data> mDataList;
    //当前展示的认证类型
    private int currentType;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_certificatioin;
    }


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Registered here and unregistered in onDestroy. Event receives the submission tags in
        // between.
        EventBus.getDefault().register(this);
        mAdapter = new CertificationAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        // Starts empty. Rows appear only after getCertiInfo returns.
        mAdapter.addData(mList);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
        // Both gestures are turned off, so the list reloads only through getCertiInfo: at start,
        // from refreshData, or from the switch icon when mList is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        getCertiInfo();
        setListener();

        getCurrentCertiType();

    }

    /**
     * 获取当前状态
     */
    private void getCurrentCertiType() {
        // currentType stays 0 when this request fails, when the body is null, or when data is not
        // a number. With 0, no entry is preselected in the switch list.
        HttpManager.getInstance(this).userCertGetShowType(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                try {
                    currentType = Integer.parseInt(bean.getData());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void getCertiInfo() {
        HttpManager.getInstance(this).getUserCertiInfo(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBeanList list = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                // Cleared before refilling so repeated fetches do not duplicate rows. A null or
                // empty data list leaves the list empty.
                mList.clear();
                if (list.getData() != null && list.getData().size() > 0) {
                    mList.addAll(list.getData());
                }
                mAdapter.setNewData(mList);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Shows the server message. mList keeps whatever it held before.
                showMessage(errorMsg);
            }
        });
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        ivRight.setOnClickListener(v -> {
            CallCenterActivity.toActivity(this, "", "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        protocolTv.setOnClickListener(v -> {
            WebActivity.startAction(mContext, "http://www.travelapp.example/agreement/agreement");
        });
        policyTv.setOnClickListener(v -> {
            WebActivity.startAction(mContext, "http://www.travelapp.example/agreement/privacy");
        });
        ivSwitch.setOnClickListener(v -> {
            // Only entries with status 2 are offered, each with tagName copied from typeName. For
            // example, with currentType 3 and passed types 1 and 3, both are sent and only type 3
            // is marked selected. An empty mList instead triggers a new fetch.
            if (mList != null && mList.size() > 0) {
                mDataList = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setTagName(mList.get(i).getTypeName());
                    if (mList.get(i).getStatus() == 2) {
                        if (currentType > 0 && mList.get(i).getType() == currentType) {
                            mList.get(i).setSelect(true);
                        } else {
                            mList.get(i).setSelect(false);
                        }
                        mDataList.add(mList.get(i));
                    }
                }
                // If no entry has passed, a toast is shown and no selection screen opens.
                if (mDataList.size() <= 0) {
                    ToastUtil.showToast("请确保至少通过一项认证");
                    return;
                }
                CommonSelectActivity.toActivity(this, 1, GsonUtil.getGson().toJson(mDataList));
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            } else {
                //重新获取一下数据
                getCertiInfo();
                ToastUtil.showToast("请等待加载认证列表");
            }

        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, MyCertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewClickListener(ResponseBeanList.Data data, int position, View view) {
        // Every card tap first requires the checkbox to be ticked. Otherwise the login_tip string
        // is shown and nothing opens.
        if (!checkbox.isChecked()) {
            showMessage(getResources().getString(R.string.login_tip));
            return;
        }
        int type = data.getType();
        switch (type) {
            //真实认证
            case 1:
                // Status 2 opens the success screen. Any other status starts AuthActivity with
                // request code 2, which onActivityResult handles.
                if (data.getStatus() == 2) {
                    //认证成功
                    AuthSuccessActivity.toActivity(mContext);
                } else {
                    Intent authIntent = new Intent(mContext, AuthActivity.class);
                    startActivityForResult(authIntent, 2);
                }
                break;
            //认证机动车
            case 2:
                // Types 2 and 3 always open the vehicle or guide flow, whatever the status. Their
                // results come back through EventBus, not onActivityResult.
                DriverAuthActivity.toActivity(this);
                break;
            //导游认证
            case 3:
                GuideAuthActivity.toActivity(this);
                break;
        }
    }

    /**
     * 事件回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the real-name flow. On RESULT_OK with a non-null intent, the first
        // type-1 entry is set to status 1 locally and the list is redrawn, with no new fetch.
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getType() == 1) {
                    mList.get(i).setStatus(1);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == CommonSelectActivity.REQUEST_CODE) {
            // Any problem while reading the result, including a missing intent or a null
            // mDataList, is caught and logged, and the screen stays as it is.
            try {
                String selectList = data.getStringExtra("selectList");
                List<ResponseBeanList.Data> dataList = new Gson().fromJson(selectList, new TypeToken<List<ResponseBeanList.Data>>() {
                }.getType());
                mDataList.clear();
                mDataList.addAll(dataList);
                // The first entry with isSelect true gives the type. If none is selected, type
                // stays 0 and no request is sent.
                int type = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect()) {
                        type = dataList.get(i).getType();
                        break;
                    }
                }
                if (type > 0) {
                    changeCertType(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 切换展示的认证类型
     */
    private void changeCertType(int type) {
        // The type is sent as a string, e.g. 3 becomes "3". A success with a null body shows no
        // message.
        HttpManager.getInstance(this).userCertEditShowType(type + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result != null) {
                    showMessage("切换成功");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Clears the adapter only when rows are on screen, then fetches the list again and scrolls to
     * the top. A failure while scrolling is logged rather than thrown.
     */
    private void refreshData() {
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        getCertiInfo();
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Only the tour-guide and driver submission success tags reload
     * the list; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("tour_guide_commit_certification_success") || data.getTag().equals("driver_commit_certification_success")) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewsAndEvents so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
