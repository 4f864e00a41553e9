/*
 * Shows a bottom-anchored form where a driver picks a city, one of two options, a price and a set
 * of tags. On create it loads the user's certification info. It then either loads an existing
 * entry by the id extra and fills the form before loading tags, or loads the tags straight away.
 * Tag choices live in the select flag of each item in mTagList, which the adapter, the click
 * listener and the submit button all share. The city arrives as an Area event on the bus; the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.soltelor.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.Area;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverPublishActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_baoche)
    ImageView ivBaoche;
    @BindView(R.id.iv_jiesong)
    ImageView ivJiesong;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rv_tag)
    TagFlowLayout rvTag;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;

    /**
     * Id of the entry to edit, taken from the intent; null or empty means a new entry and skips
     * the detail request.
     */
    private String id;
    /**
     * True when ivBaoche is the chosen option and false for ivJiesong; set from the loaded detail
     * or by tapping either image.
     */
    private boolean isFirst = false;
    /**
     * Tags from the server, null until the tag request succeeds; each item's select flag records
     * whether the user has chosen it.
     */
    private List<ResponseBeanList.Data> mTagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_publish);
        // Paired with the unregister in onDestroy; the Area subscriber below writes into tvCity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Pins the window to the bottom at full width and content height, so the form sits like a
        // sheet; finish plays a matching slide-down animation.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivBaoche.setOnClickListener(this);
        ivJiesong.setOnClickListener(this);

        id = getIntent().getStringExtra("id");
        // User info loads on its own. When id is set, the tag list waits for the detail so saved
        // tags can be preselected; otherwise it loads with no preset.
        getUserInfo();
        if (!TextUtils.isEmpty(id)) {
            getDetail();
        } else {
            getTagList(null);
        }
        // Keeps the price a plain decimal with at most two fraction digits. Each edit to s
        // triggers afterTextChanged again, so every branch makes one change and returns, and the
        // next pass handles the rest.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // 如果第一个是小数点(.),在前面加0
                int posDot = temp.indexOf(".");
                // Text without a dot is left as typed, so none of the rules below apply to it.
                if (posDot < 0) {
                    return;
                }
                // For example ".5" becomes "0.5".
                if (temp.startsWith(".") && posDot == 0) {
                    s.insert(0, "0");
                    return;
                }

                // 以0开头且小数点前不止一位时，去掉开头的0
                if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                    // For example "05.3" has posDot 2, so the leading 0 is removed, giving "5.3";
                    // "0.5" has posDot 1 and is kept.
                    s.delete(0, 1);
                    return;
                }

                // 小数点后只能输入2位
                if ((temp.length() - posDot - 1) > 2) {
                    // With "1.234", posDot is 1 and three digits follow, so the character at index
                    // 4 is deleted, giving "1.23". A pasted "1.23456" loses one digit per pass
                    // until two remain.
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * Pass null or an empty id for a new entry, or an existing id to edit it.
     */
    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, DriverPublishActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void getDetail() {
        // On success it parses the detail, fills the form, then requests tags with that data so
        // the saved tags get marked. A null body stops everything, including the tag request.
        HttpManager.getInstance(this).getBusDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                GuideDetailBean guideDetailBean = GsonUtils.fromJson(result, GuideDetailBean.class);
                GuideDetailBean.Data data = guideDetailBean.getData();
                setData(data);
                getTagList(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Selects ivBaoche when charteredBusType is "1" and ivJiesong for any other value, and writes
     * the price in its string form.
     */
    private void setData(GuideDetailBean.Data data) {
        tvCity.setText(data.getArea());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
        if ("1".equals(data.getCharteredBusType())) {
            isFirst = true;
            ivBaoche.setImageResource(R.mipmap.select_t);
            ivJiesong.setImageResource(R.mipmap.icon_choosew);
        } else {
            isFirst = false;
            ivBaoche.setImageResource(R.mipmap.icon_choosew);
            ivJiesong.setImageResource(R.mipmap.select_t);
        }
        etPrice.setText(String.valueOf(data.getPrice()));
    }

    private void getUserInfo() {
        HttpManager.getInstance(this).getUserCertCarInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                CertificationBean certificationBean = GsonUtil.getGson().fromJson(result, CertificationBean.class);
                // A null parsed bean or missing data hides the avatar, name and car line instead
                // of leaving them empty.
                if (certificationBean == null || certificationBean.getData() == null) {
                    tvName.setVisibility(View.GONE);
                    tvCarName.setVisibility(View.GONE);
                    ivAvatar.setVisibility(View.GONE);
                    return;
                }
                Glide.with(DriverPublishActivity.this).load(certificationBean.getData().getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivAvatar);
                tvName.setText(certificationBean.getData().getUserNickName());
                // Shows the car type name and car name joined by a dot.
                tvCarName.setText(certificationBean.getData().getCarTypeName() + "." + certificationBean.getData().getCarName());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void getTagList(GuideDetailBean.Data data) {
        // A null body or a failed request leaves mTagList as it was, so no tag views are built.
        HttpManager.getInstance(this).queryTags("14", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mTagList = responseBeanList.getData();
                initTagInfo(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Builds the tag views and returns early when the list is null or empty. With data, a tag is
     * preselected when its name exactly equals any entry of the detail's required list.
     */
    private void initTagInfo(GuideDetailBean.Data data) {
        if (mTagList == null) {
            return;
        }
        if (mTagList.size() <= 0) {
            return;
        }
        if (data != null) {
            for (int i = 0; i < mTagList.size(); i++) {
                for (int j = 0; j < data.getRequireList().size(); j++) {
                    if (mTagList.get(i).getTagName().equals(data.getRequireList().get(j))) {
                        mTagList.get(i).setSelect(true);
                    }
                }
            }
        }
        // Each tag view is styled from the item's select flag, with highlighted text and
        // background when chosen and neutral ones otherwise; the mask image is always hidden.
        TagAdapter<ResponseBeanList.Data> adapter = new TagAdapter<ResponseBeanList.Data>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data s) {
                View view = LayoutInflater.from(DriverPublishActivity.this).inflate(R.layout.item_gambit_publish, parent, false);
                TextView tv = view.findViewById(R.id.huati_tv);
                ImageView ivMask = view.findViewById(R.id.iv_huati_tag);
                RelativeLayout rl = view.findViewById(R.id.rl_huati);
                ivMask.setVisibility(View.GONE);
                if (s.isSelect()) {
                    tv.setTextColor(getResources().getColor(R.color.text_683CF5));
                    rl.setBackgroundResource(R.drawable.bg_e4e1ff_solid_90);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_323232));
                    rl.setBackgroundResource(R.drawable.bg_e5e4ed_solid_90);
                }
                tv.setText(s.getTagName());
                return view;
            }
        };
        rvTag.setAdapter(adapter);
        // A tap flips the item's flag, and notifyDataChanged then redraws every tag from the list,
        // so the restyling comes from the adapter.
        rvTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv = view.findViewById(R.id.huati_tv);
                RelativeLayout rl = view.findViewById(R.id.rl_huati);
                if (mTagList.get(position).isSelect()) {
                    mTagList.get(position).setSelect(false);
                } else {
                    mTagList.get(position).setSelect(true);
                }
                adapter.notifyDataChanged();
                return false;
            }
        });
    }

    /**
     * Runs on the main thread for each Area posted on the bus and shows the state and city
     * separated by a space, in the dark text color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        tvCity.setText(area.getState() + " " + area.getCity());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
    }

    @Override
    public void onClick(View v) {
        // The two option images form a pair: tapping one sets isFirst and swaps the selected and
        // unselected images.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_baoche:
                isFirst = true;
                ivBaoche.setImageResource(R.mipmap.select_t);
                ivJiesong.setImageResource(R.mipmap.icon_choosew);
                break;
            case R.id.iv_jiesong:
                isFirst = false;
                ivBaoche.setImageResource(R.mipmap.icon_choosew);
                ivJiesong.setImageResource(R.mipmap.select_t);
                break;
            case R.id.tv_city:
                AreaSelectActivity.toActivity(this);
                break;
            case R.id.btn_sure:
                String city = tvCity.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                // City text still equal to the placeholder means no city was picked; the price
                // must be non-empty and parse to a value above zero.
                if ("选择城市".equals(city)) {
                    ToastUtil.showToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showToast("请填写价格");
                    return;
                }
                if (Double.parseDouble(price) <= 0) {
                    ToastUtil.showToast("价格需大于0");
                    return;
                }
                // Joins the names of the selected tags in list order with commas; for example,
                // tags A and C selected give "A,C".
                StringBuilder tags = new StringBuilder();
                if (mTagList != null && mTagList.size() > 0) {
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (mTagList.get(i).isSelect()) {
                            if (TextUtils.isEmpty(tags.toString())) {
                                tags.append(mTagList.get(i).getTagName());
                            } else {
                                tags.append(",");
                                tags.append(mTagList.get(i).getTagName());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-to-bottom exit animation on every finish, including the one from the
        // close button.
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
