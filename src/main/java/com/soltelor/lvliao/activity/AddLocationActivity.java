/*
 * Form for creating or editing an address. It opens in edit mode when the launching intent carries
 * an AddressListModel.LlUserAddress under "data". Country and region are picked in
 * AreaSelectActivity and come back as an EventBus Area event, which fills the nation and area
 * fields sent with the request. Saving checks that the four inputs are non-empty, then calls the
 * presenter's add or edit method depending on whether an id was loaded. The presenter answers
 * through the contract callbacks, which close the loading dialog and, on success, finish with
 * RESULT_OK.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.AddLocationContract;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.presenter.AddLocationPresenter;
import com.soltelor.lvliao.widget.CustomSwitch;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLocationActivity extends BaseActivity implements AddLocationContract.View {

    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.default_location)
    CustomSwitch mSwitchLocate;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.name_et)
    AppCompatEditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.address_et)
    AppCompatEditText addressEt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private AddLocationPresenter presenter;
    /**
     * Non-empty only after setData loads an address; it selects addressEdit over addressAdd and is
     * the id passed to addressRemove.
     */
    private String id;
    private String nation;//国家名称
    /**
     * Holds state and city joined without a separator when set from an Area event, or the stored
     * area when editing.
     */
    private String area;//城市名称

    /**
     * Opens the form empty; the caller gets the outcome back under requestCode.
     */
    public static void toActivity(Activity activity, int requestCode) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, AddLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form prefilled from data, which is passed as a Serializable extra.
     */
    public static void toActivity(Activity activity, AddressListModel.LlUserAddress data, int requestCode) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, AddLocationActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_location;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        presenter = new AddLocationPresenter(this);
        // Needed for the @Subscribe Event method to receive the Area chosen in AreaSelectActivity;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("添加收货地址");
        // This is null when the screen is opened by the add-mode toActivity, and setData then
        // leaves the form empty.
        AddressListModel.LlUserAddress data=(AddressListModel.LlUserAddress)getIntent().getSerializableExtra("data");
        setData(data);
    }

    private void setData(AddressListModel.LlUserAddress data) {
        if (data != null) {
            // Edit mode hides commitTv and shows deleteTv, so saving goes through rightTv.
            commitTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.VISIBLE);
            rightTv.setText("修改");
            id = data.getId();
            nameEt.setText(data.getName());
            phoneEt.setText(data.getPhone());
            addressEt.setText(data.getAddress());
            nation = data.getNation();
            area = data.getArea();
            // Shown as nation and area joined directly, unlike the space-separated text that Event
            // sets.
            areaTv.setText(nation+area);
            if (data.isDefault()) {
                mSwitchLocate.setChecked(true, true);
            } else {
                mSwitchLocate.setChecked(false, true);
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.right_tv, R.id.default_location,R.id.commit_tv,R.id.delete_tv,R.id.area_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.default_location:
                // Tapping the switch row flips its checked state by hand.
                if (mSwitchLocate.getChecked()) {
                    mSwitchLocate.setChecked(false, true);
                } else {
                    mSwitchLocate.setChecked(true, true);
                }
                break;
            case R.id.right_tv:
            // Both buttons share one save path.
            case R.id.commit_tv:
                String name =nameEt.getText().toString().trim();
                String phone=phoneEt.getText().toString().trim();
                // The area is validated through its displayed text, not through the nation and
                // area fields.
                String areaText =areaTv.getText().toString().trim();
                String address =addressEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage("请输入收件人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入收件人手机号码");
                    return;
                }
                if (TextUtils.isEmpty(areaText)) {
                    showMessage("请选择收货所在地区");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showMessage("请输入详细地址");
                    return;
                }
                // The dialog stays up until a contract callback closes it.
                showLoadingDialog();
                // An empty id means add mode; a form opened without the "data" extra has a null id
                // and goes to addressAdd.
                if (TextUtils.isEmpty(id)){
                    presenter.addressAdd(nation, area, name, phone, address,mSwitchLocate.getChecked());
                }else{
                    presenter.addressEdit(id,nation, area, name, phone, address,mSwitchLocate.getChecked());
                }
                break;
            case R.id.delete_tv:
                showLoadingDialog();
                // Sends the loaded id; deleteTv is made visible by setData when an address is
                // passed in.
                presenter.addressRemove(id);
                break;
            case R.id.area_rl:
                AreaSelectActivity.toActivity(mContext);
                break;
        }
    }

    /**
     * Delivered on the main thread. The areaTv check skips the update once the view fields have
     * been cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        if (areaTv != null) {
            nation=area.getCountry();
            // State and city are joined into the area that is sent; for example, state A and city
            // B give AB, while the label shows country, state and city separated by spaces.
            this.area = area.getState()+area.getCity();
            areaTv.setText(area.getCountry() + " " + area.getState() + " " + area.getCity());
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter lets its later responses find no view to call.
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addressAddSuccess() {
        closeLoadingDialog();
        // The intent is empty, so the caller learns only RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void addressEditSuccess() {
        closeLoadingDialog();
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Failures from any presenter request end here and leave the form open for another try.
     */
    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }
}
