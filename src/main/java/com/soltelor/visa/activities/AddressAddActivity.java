/*
 * Form for adding a new visa address or for editing or deleting an existing one. Opening without
 * an object gives an empty form with delete hidden. Opening with an object string parses it,
 * prefills the fields and keeps the id, which is then sent with a save. Choosing the region opens
 * AreaSelectActivity, and the picked Area arrives through EventBus to fill aa_city; the activity
 * registers in onCreate and unregisters in onDestroy. Save validates every field, builds a JSON
 * body and posts it, and both save and delete finish the screen on success.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.Area;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;


    @BindView(R.id.aa_name)
    EditText aa_name;
    @BindView(R.id.aa_phone)
    EditText aa_phone;
    @BindView(R.id.aa_city)
    TextView aa_city;
    @BindView(R.id.aa_address)
    EditText aa_address;
    @BindView(R.id.email_ed)
    EditText email_ed;

    @BindView(R.id.aa_save)
    TextView aa_save;
    @BindView(R.id.aa_delete)
    TextView aa_delete;


    /**
     * Address being edited, parsed from the "object" extra. It is null for a new address or when
     * the extra does not parse, and save replaces it with the request body.
     */
    JSONObject object;
    /**
     * Id of the edited address, set in initView. It stays null for a new address, so no "id" key
     * is sent.
     */
    private String id;

    /**
     * Both open variants start this screen with request code 1234, and only when
     * ClickUtils.isFastClick() returns true.
     */
    public static void open(Activity ac) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(ac, AddressAddActivity.class);
            ac.startActivityForResult(intent, 1234);
        }
    }

    public static void open(Activity ac, String object) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(ac, AddressAddActivity.class).putExtra("object", object);
            ac.startActivityForResult(intent, 1234);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressadd);
        // Pairs with the unregister in onDestroy. The Area handler checks aa_city for null because
        // events may arrive before the views are bound.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setStatuTop(main_statuTop);
        setStatuDark(true);

        String object_s = getIntent().getStringExtra("object");
        // An empty or missing extra means a new address, so delete is hidden. An extra that fails
        // to parse leaves object null but keeps delete visible, and tapping delete then just
        // closes the screen.
        if (!TextUtils.isEmpty(object_s)) {
            try {
                object = new JSONObject(object_s);
            } catch (JSONException e) {
            }
        } else {
            aa_delete.setVisibility(View.GONE);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titlebar_text.setText("地址管理");
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);

        titlebar_left.setOnClickListener(this);

        aa_city.setOnClickListener(this);
        aa_save.setOnClickListener(this);
        aa_delete.setOnClickListener(this);

        // Name, phone and address get an EmojiTextWatcher; the email field does not.
        aa_name.addTextChangedListener(new EmojiTextWatcher(aa_name));
        aa_phone.addTextChangedListener(new EmojiTextWatcher(aa_phone));
        aa_address.addTextChangedListener(new EmojiTextWatcher(aa_address));

        // Only name, phone, address and email are prefilled. aa_city stays empty, so a region must
        // be picked again before save passes validation.
        if (object != null) {
            id = object.optString("id");
            String name = object.optString("name");
            String addr = object.optString("addr");
            String email = object.optString("email");
            String phone = object.optString("phone");

            aa_name.setText(name);
            aa_phone.setText(phone);
            aa_address.setText(addr);
            email_ed.setText(email);
        }
    }


    @Override
    protected void setPresenter() {

    }

    @Override
    public void onClick(View v) {
        //关闭软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on every click, using the status bar view's window token, before
        // handling the view id.
        inputManager.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.titlebar_left:
                //标题栏返回
                finish();
                break;
            case R.id.aa_city:
                //选择地区
                AreaSelectActivity.toActivity(this);
                break;
            case R.id.aa_save:
                // Fields are checked in this order, and the first one that is empty after trimming
                // stops the save with its toast. For example, a blank phone shows the phone toast
                // even if email is blank too.
                String name = aa_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名");
                    return;
                }
                String phone = aa_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                String email = email_ed.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入邮箱地址");
                    return;
                }
                String city = aa_city.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    showToast("请输入所在地区");
                    return;
                }
                String adress = aa_address.getText().toString().trim();
                if (TextUtils.isEmpty(adress)) {
                    showToast("请输入详细地址");
                    return;
                }

                try {
                    // A fresh object is built each time, so only id, userId, name, phone, email
                    // and addr are sent, whatever other keys the edited object had. userId comes
                    // from Constants.
                    object = new JSONObject();
                    // The id goes into the body only when an existing address is being edited.
                    if (!TextUtils.isEmpty(id)) {
                        object.put("id", id);
                    }
                    //保存
                    object.put("userId", Constants.userId);
                    object.put("name", name);
                    object.put("phone", phone);
                    object.put("email", email);
                    // Region and detail are joined with no separator, e.g. "A B C" + "Road 5"
                    // gives "A B CRoad 5". A detail that already starts with the region, as an
                    // edited stored address does, is saved as it is.
                    object.put("addr", adress.startsWith(city) ? adress : city + adress);
                    // If building the body throws, nothing is sent and the form stays open.
                    save(object.toString());
                } catch (JSONException e) {

                }
                break;
            case R.id.aa_delete:
                // With an id, the server delete runs. With no id (an edited object lacking "id",
                // or no object at all), the screen just closes.
                if (object != null) {
                    if (TextUtils.isEmpty(id)) {
                        finish();
                        return;
                    }
                    delete(id);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Shows a loading dialog and posts the body. On success it toasts and closes the screen; on
     * failure it only dismisses the dialog, leaving the form for another try.
     */
    private void save(String s) {
        showLoading();
        HttpManager.getInstance(this).getVisaAddressAdd(s, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("保存成功");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Same flow as save, but it sends only the address id to the delete call.
     */
    private void delete(String s) {
        showLoading();
        HttpManager.getInstance(this).getVisaAddressDel(s, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("删除成功");
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    //接受定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // Shows the region as country, state and city separated by single spaces. This is the text
        // that save later joins with the detail address.
        if (aa_city != null) {
            aa_city.setText(area.getCountry() + " " + area.getState() + " " + area.getCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops Area events from reaching the destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
