/*
 * Drives the form for publishing a trip: the user picks a departure and destination in
 * AreaSelectActivity, chooses a date from a one-year picker, fills in description, weight and
 * reward, toggles whether goods can be bought, and may attach a verification image. Picked places
 * come back as Area events over EventBus, and the type field records which of the two text views
 * the next event fills. The chosen image is uploaded through the presenter, and the value it
 * returns is kept in verifyImg. Commit checks the required fields in a fixed order, then calls
 * presenter.addAround; on success it shows a message, posts an EventBean so other screens refresh,
 * and finishes. EventBus registration in initViewsAndEvents is paired with unregistration in
 * onDestroy.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.PublishRouteContract;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.presenter.PublishRoutePresenter;
import com.soltelor.lvliao.widget.dialog.PickerDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Receives presenter results through the contract callbacks and date choices through onTimeSelect.
 */
public class PublishRouteActivity extends BaseActivity implements PublishRouteContract.View, TimePicker.OnTimeSelectListener {
    @BindView(R.id.clean_iv)
    ImageView cleanIv;
    @BindView(R.id.image_switch)
    ImageView imageSwitch;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.destination_tv)
    TextView destinationTv;
    @BindView(R.id.describe_et)
    AppCompatEditText describeEt;
    @BindView(R.id.weight_et)
    AppCompatEditText weightEt;
    @BindView(R.id.amount_et)
    AppCompatEditText amountEt;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    /**
     * Built once in initTimePicker and only shown from the date_tv click.
     */
    private TimePicker mTimePicker;
    /**
     * Parses the date text back on a date click; it uses the same yyyy-MM-dd pattern as
     * mDateFormat, so text written by onTimeSelect parses cleanly.
     */
    public DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Reused for the sample-image preview and cleared before each use.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Stays null until a date is picked, and commit refuses to submit while it is empty.
     */
    private String startTime;
    /**
     * The six place fields below are filled only from Area events; commit requires both nations,
     * while province and city may be empty.
     */
    private String harvestNation;
    private String harvestArea;
    private String destinationProvince;
    private String sendNation;
    private String sendProvince;
    private String sendArea;
    private PublishRoutePresenter presenter;
    /**
     * Null until an upload succeeds, and reset to "" by the clean button or a failed upload; it is
     * passed to addAround unchanged in every case.
     */
    private String verifyImg;
    /**
     * Written just before AreaSelectActivity opens; while it is still 0, incoming Area events
     * change nothing.
     */
    private int type;//1出发地
    // 2目的地
    private boolean isBuy;//是否可购买

    public static void toActivity(Context context) {
        // The screen is started only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, PublishRouteActivity.class));
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        // Registered before any Area event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        presenter = new PublishRoutePresenter(this);
        // The picker must exist before the date text can be clicked.
        initTimePicker();
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextUtil.keepTwoDecimals(amountEt, 5); // 控制小数点位数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the amount field switches the commit button between its active and grey
                // styles; the other fields are checked only when commit is clicked.
                if (s.length() > 0) {
                    commitTv.setBackground(getResources().getDrawable(R.drawable.main_btn_bg));
                    commitTv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    commitTv.setBackground(getResources().getDrawable(R.drawable.grey_btn_bg));
                    commitTv.setTextColor(Color.parseColor("#B4BBC1"));
                }
            }
        });
        weightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextUtil.keepTwoDecimals(weightEt, 5); // 控制小数点位数
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTimePicker() {
        // The range runs from TimeUtil.getNetTime() to 31536000000 ms later, which is 365 days
        // (365 × 86400000 ms).
        long millis = TimeUtil.getNetTime();
        mTimePicker = new TimePicker.Builder(mContext, TimePicker.TYPE_YEAR | TimePicker.TYPE_MONTH | TimePicker.TYPE_DAY, this)
                .setRangDate(millis, 31536000000L + millis)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int position, long value) {
                        CharSequence result;
                        // Year values get a 年 suffix, for example 2021 becomes "2021年". Month
                        // values get a 月 suffix. All other columns use the default format.
                        if (type == TimePicker.TYPE_YEAR) {
                            result = value + "年";
                        } else if (type == TimePicker.TYPE_MONTH) {
                            result = String.format("%d月", value);
                        } else {
                            result = super.format(picker, type, position, value);
                        }
                        return result;
                    }
                })
                .create();
        // The cast assumes the picker's dialog is a PickerDialog; any other type throws
        // ClassCastException here.
        PickerDialog dialog = (PickerDialog) mTimePicker.dialog();
        dialog.getTitleView().setText("请选择时间");
    }

    @OnClick({R.id.back_iv, R.id.clean_iv, R.id.examine_tv, R.id.image_switch, R.id.date_tv, R.id.embargo_tv, R.id.commit_tv, R.id.start_tv, R.id.destination_tv, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit_tv:
                // Checks run in order and stop at the first failure: with a departure set but no
                // destination, only the destination prompt appears and nothing is sent.
                String description = describeEt.getText().toString().trim();
                String weight = weightEt.getText().toString().trim();
                String amount = amountEt.getText().toString().trim();
                if (TextUtils.isEmpty(sendNation)) {
                    showMessage("请您编辑出发地");
                } else if (TextUtils.isEmpty(harvestNation)) {
                    showMessage("请您编辑目的地");
                } else if (TextUtils.isEmpty(startTime)) {
                    showMessage("请您编辑出发日期");
                } else if (TextUtils.isEmpty(description)) {
                    showMessage("请您填写此行可以带货的物品，便于带货人了解详情");
                } else if (TextUtils.isEmpty(weight)) {
                    showMessage("请您编辑可携带质量");
                } else if (TextUtils.isEmpty(amount)) {
                    showMessage("请您编辑预计酬金");
                } else {
                    // The loading dialog is closed in addAroundSuccess or addAroundFailed.
                    showLoadingDialog();
                    presenter.addAround(sendNation, sendProvince, sendArea, harvestNation, destinationProvince, harvestArea, startTime, description, weight, amount, isBuy, verifyImg);
                }
                break;
            case R.id.add_iv:
                openPictureSelector();
                break;
            case R.id.clean_iv:
                // Resets the attachment: hides the clear icon, empties verifyImg and puts the
                // placeholder back in addIv.
                cleanIv.setVisibility(View.GONE);
                verifyImg = "";
                Glide.with(mContext).load(R.drawable.ic_add_picture).into(addIv);
                break;
            case R.id.start_tv:
                // Records which field the returning Area event should fill.
                type = 1;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.destination_tv:
                type = 2;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.embargo_tv:
                WebActivity.startAction(mContext, "http://www.travel-app.example/page/embargo");
                break;
            case R.id.examine_tv:
                // Shows one fixed sample image in the image viewer.
                picList.clear();
                picList.add("https://files.travel-app.example/2020-11/airTicket/13IMG_CMP_E95854B84EA97CB5BB8A412D406781.png");
                SeeImageActivity.launch(mContext, picList);
                break;
            //是否可购
            case R.id.image_switch:
                // Flips isBuy, which starts false, and swaps the switch icon on every tap.
                if (isBuy) {
                    imageSwitch.setImageResource(R.drawable.switch_open);
                    isBuy = false;
                } else {
                    imageSwitch.setImageResource(R.drawable.switch_close);
                    isBuy = true;
                }
                break;
            //选择日期
            case R.id.date_tv:
                try {
                    // Preselects the date already shown; text that does not parse, such as an
                    // initial hint, makes the picker start at the current time instead.
                    Date date = sSimpleDateFormat.parse(dateTv.getText().toString());
                    mTimePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }
                mTimePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirmation dialog whose confirm button sends the same addAround request;
     * sendProvince and destinationProvince come from the fields, not from the parameters.
     */
    private void setCommitDialog(String sendNation, String sendArea, String harvestNation, String harvestArea, String startTime, String description, String weight, String amount, boolean isBuy, String verifyImg) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("提交审核");
        dialog.setContent("行程信息已提交审核，行程验证真实\n后才可以接单哦，平台将会在24小时\n内审核完成！");
        dialog.setOnConfirmListener("确定", dialog1 -> {
            showLoadingDialog();
            presenter.addAround(sendNation, sendProvince, sendArea, harvestNation, destinationProvince, harvestArea, startTime, description, weight, amount, isBuy, verifyImg);
        });
        dialog.show();
    }

    /**
     * Single image, compressed. The result handler reads getCompressPath(), so turning compression
     * off would change which path it gets. The request code must match onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(PublishRouteActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .circleDimmedLayer(false)// 是否圆形裁剪
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // An event updates a view only when type matches it and the view is still bound.
        if (type == 1 && startTv != null) {
            startTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            sendNation = area.getCountry();
            sendProvince = area.getState();
            sendArea = area.getCity();
            // The city is shown when it is not blank, otherwise the country; a city of " "
            // therefore shows the country.
            if (!TextUtils.isEmpty(sendArea.trim())) {
                startTv.setText(sendArea);
            } else {
                startTv.setText(sendNation);
            }
        }
        if (type == 2 && destinationTv != null) {
            destinationTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            harvestNation = area.getCountry();
            destinationProvince = area.getState();
            harvestArea = area.getCity();
            if (!TextUtils.isEmpty(harvestArea.trim())) {
                destinationTv.setText(harvestArea);
            } else {
                destinationTv.setText(harvestNation);
            }
        }
    }

    @Override
    public void onTimeSelect(TimePicker timePicker, Date date) {
        // Stored as yyyy-MM-dd, the same text the next date click parses back.
        startTime = mDateFormat.format(date);
        dateTv.setText(startTime);
        dateTv.setTextColor(getResources().getColor(R.color.minor_text_33));
    }

    @Override
    public void addAroundSuccess(String data) {
        closeLoadingDialog();
        ResponseBean responseBean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
        // An empty or "0" data value shows a plain success message; any other value, for example
        // "10", shows a long toast reading "+10积分".
        if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
            showMessage("发布成功");
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView titleTv = view.findViewById(R.id.tv_title);
            TextView pointTv = view.findViewById(R.id.tv_point);
            titleTv.setText("发布出行成功");
            pointTv.setText("+" + responseBean.getData() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(view);
        }
        //刷新外面数据
        EventBean eventBean = new EventBean();
        eventBean.setContent("通知出行刷新");
        EventBus.getDefault().post(eventBean);
        finish();
    }

    @Override
    public void addAroundFailed(int code, String msg) {
        closeLoadingDialog();
        showMessage(msg);
    }

    @Override
    public void upLoadSuccess(String data) {
        // The preview was already loaded in onActivityResult; this step only stores the server's
        // value and shows the clear icon.
        cleanIv.setVisibility(View.VISIBLE);
        verifyImg = data;
    }

    @Override
    public void upLoadFailed(int code, String msg) {
        showMessage(msg);
        // A failed upload resets the image state exactly as the clean button does.
        cleanIv.setVisibility(View.GONE);
        verifyImg = "";
        Glide.with(mContext).load(R.drawable.ic_add_picture).into(addIv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture-selector request is handled, and resultCode is not checked.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                if (selectList.size() != 0) {
                    // The compressed path of the first item feeds both the preview and the upload,
                    // which depends on compression being enabled in openPictureSelector.
                    Glide.with(mContext).load(selectList.get(0).getCompressPath()).apply(new RequestOptions().error(R.drawable.ic_add_picture).centerCrop()).into(addIv);
                    presenter.uploadFile(mLoadingDialog, FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "5");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and unregistering from EventBus stop callbacks and events from
        // reaching this destroyed screen.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_route;
    }
}
