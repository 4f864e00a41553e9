/*
 * Collects a personal outing post (title, introduction, up to six uploaded pictures or a video, an
 * optional poster image, start, end and sign-up closing hours, meeting place, destination,
 * headcounts, cost and two options), checks it field by field, serializes it with Gson and submits
 * it through PublishDatingPresenter. Picked media and the poster are uploaded first. The presenter
 * reports back through the view-interface callbacks, which fill the picture grid and mBgUrl. The
 * three time pickers share Calendar fields, so each picker's allowed range follows the other
 * choices. A successful submission posts a refresh EventBean on EventBus and then offers to open
 * PublishDynamicActivity before closing.
 */
package com.soltelor.dating.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.presenter.PublishDatingPresenter;
import com.soltelor.dating.presenter.PublishDatingViewInterface;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.PublishDynamicActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visa.utils.ToastUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人化发布
 */

public class PublishDatingPersonalActivity extends BaseActivity implements PublishDatingViewInterface {

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_stop_date)
    TextView tvStopDate;
    /**
     * Picture grid that getUrlList reads at publish time; it is refilled from models by
     * upLoadSuccess after every finished upload.
     */
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.et_limit)
    EditText etLimit;
    @BindView(R.id.et_fate)
    EditText etFate;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_together)
    EditText etTogether;
    @BindView(R.id.et_goal)
    EditText etGoal;
    @BindView(R.id.et_rl)
    RelativeLayout etRl;
    private boolean isFinish = false;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.tv_check1)
    TextView tvCheck1;
    @BindView(R.id.tv_check2)
    TextView tvCheck2;
    @BindView(R.id.et_least_number)
    EditText etLeastNumber;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_description_et)
    AppCompatEditText titleDescriptionEt;
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.tv_change_bg)
    TextView tvChangeBg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_haibao)
    ImageView ivHaibao;
    @BindView(R.id.rl_haibao)
    RelativeLayout rlHaibao;
    private PublishDatingPresenter presenter;
    private List<String> list = new ArrayList<>();
    private UserDialog mUserDialog;
    private boolean isVideo = false;
    /**
     * Uploaded pictures, each tagged with the grid slot it was requested for; kept sorted by that
     * slot and pushed back into mPic after each upload.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Poster URL from upLoadSuccess(String); stays null when no poster is chosen and is sent as
     * the cover URL either way.
     */
    private String mBgUrl;
    private List<PictureModel> linshi = new ArrayList<>();
    /**
     * Start positions for the three pickers; each pick overwrites its own field, so reopening a
     * picker lands on the last chosen hour.
     */
    private Calendar selectDateStart;
    private Calendar selectDateEnd;
    private Calendar selectDateStop;
    private Calendar selectEndless; //结束了
    /**
     * Current date and hour with minute zero; the lower range bound the pickers fall back to.
     */
    private Calendar selectNow;     //当前时间
    private int detailLength;//详情字数统计

    //输入框字数监听
    @OnTextChanged(value = R.id.description_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // Recounted after every edit, e.g. 12 characters shows "12/500".
        detailLength = s.length();
        idEditorDetailFontCount.setText(detailLength + "/500");

        // The toast fires once per approach to the limit: reaching 499 arms the flag, reaching 500
        // shows the toast and disarms it. A paste that jumps straight from, say, 480 to 500 never
        // passes 499, so no toast appears.
        if (detailLength == 499) {
            islMaxCount = true;
        }
        if (detailLength == 500 && islMaxCount) {
            ToastUtils.showShort("您已达上线（500字）");
            islMaxCount = false;
        }
    }

    /**
     * Armed at 499 characters and cleared after the limit toast; read only by
     * editTextDetailChange.
     */
    private boolean islMaxCount;

    public static void toActivity(Context context) {
        // The screen starts only when ClickUtils.isFastClick() returns true, so that guard decides
        // whether a repeated tap opens it.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PublishDatingPersonalActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        mUserDialog = new UserDialog(this);
        // The presenter must exist before any upload or publish path runs; this activity is its
        // view and is detached from it in onDestroy.
        presenter = new PublishDatingPresenter(this);
        addPic();
        mPic.setFocusable(true);
        // Tapping a label flips its checkbox, so the text works as part of the box.
        tvCheck1.setOnClickListener(v -> {
            if (checkbox1.isChecked()) {
                checkbox1.setChecked(false);
            } else {
                checkbox1.setChecked(true);
            }
        });
        tvCheck2.setOnClickListener(v -> {
            if (checkbox2.isChecked()) {
                checkbox2.setChecked(false);
            } else {
                checkbox2.setChecked(true);
            }
        });
        // Caps the title at 50 characters as it is typed.
        titleDescriptionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        initDate();
    }


    private void initDate() {
        // Each picker Calendar is a separate instance. Calendar.set with five fields leaves
        // seconds and milliseconds as getInstance filled them, so those keep the moment of
        // creation.
        selectDateStart = Calendar.getInstance();
        selectDateEnd = Calendar.getInstance();
        selectDateStop = Calendar.getInstance();
        selectEndless = Calendar.getInstance();
        selectNow = Calendar.getInstance();

        limitDateStart = Calendar.getInstance();
        limitDateEnd = Calendar.getInstance();
        limitDateStop = Calendar.getInstance();


        // The -1 puts the month into Calendar's zero-based month field, the same shift the picker
        // callbacks apply to parsed "MM" text.
        selectDateStart.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);
        selectDateEnd.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);
        selectDateStop.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);


        selectNow.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);
        selectEndless.set(2099, 10, 10, 10, 10);

        // The limit Calendars start at the same hour as the select ones but are distinct objects;
        // the pickers use them as range bounds for one another.
        limitDateStart.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);
        limitDateEnd.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);
        limitDateStop.set(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() - 1, DateUtil.getCurrentDay(), DateUtil.getCurrentDateH(), 0);

    }


    private void addPic() {
        // Three items per row and six items at most.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(6);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> list) {
                // Opens only the tapped item, as a one-element list, in SeeImageActivity; nothing
                // happens when the list is empty.
                if (list.size() > 0) {
                    List<String> urlList = new ArrayList<>();
                    urlList.add(list.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext, urlList);

                }
            }

            @Override
            public void remove(int position, List list) {
                // Removes the model at the index the grid reports, keeping models in step with
                // mPic; an out-of-range index is caught and logged, and models stays unchanged.
                try {
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAddPic(int maxPic, List list) {
                // maxPic comes from the grid and becomes the picker's selection cap.
                open(maxPic);
            }
        });
    }

    /**
     * 点击上传图片或者视频
     */
    private void open(int maxPic) {
        // The multi-picker opens only when the storage and camera permissions are granted;
        // otherwise a message is shown.
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                openPictureSelector(maxPic);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 选择海报
     */
    private void openPictureSelector() {

        // Single-image poster picker with compression on and cropping and GIFs off; its result
        // arrives in onActivityResult under CHOOSE_REQUEST, not through a callback.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(false)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择图片或者视频
     */
    private void openPictureSelector(int maxPic) {

        // Once the grid holds anything only images may be added; an empty grid allows images or
        // one video of up to 60 seconds.
        int select = mPic.getData().size() > 0 ? PictureMimeType.ofImage() : PictureMimeType.ofAll();


        PictureSelector.create(this)
                .openGallery(select)
                .maxSelectNum(maxPic)
                .minSelectNum(1)
                .imageSpanCount(3)
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isWithVideoImage(false)
                .videoMaxSecond(60)// 超过60秒不能选取
                .videoQuality(1)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(50)
                .synOrAsy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each picked file is uploaded with slot size+i. With two items already in
                        // the grid and three picked, the slots are 2, 3 and 4, which upLoadSuccess
                        // later sorts by.
                        int size = mPic.getData().size();

                        for (int i = 0; i < result.size(); i++) {
                            // Each upload gets its own dialog that cannot be dismissed by the
                            // user; it is handed to the presenter with the file.
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);
                            LocalMedia localMedia = result.get(i);
                            // Prefers the compressed file and falls back to the real path when
                            // compression produced none.
                            String path = localMedia.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = localMedia.getRealPath();
                            }
                            presenter.uploadFileWHS(loadingDialog, size + i, FileUtils.getFileByPath(path), localMedia, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, an empty list is passed to setAddData, so no pictures are
                        // added.
                        ArrayList<PictureModel> temp = new ArrayList<>();
                        mPic.setAddData(temp);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent ends handling before any request code is checked.
        if (data == null) {
            return;
        }
        // CHOOSE_REQUEST is the request code used by the poster picker. The multi-picture picker
        // reports through its callback instead and never arrives here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Only the first item is used, by its compressed path. The placeholder hides and the
            // poster view and change link show before the upload completes.
            if (selectList.size() != 0) {
                // 上传图片
                tvTips.setVisibility(View.GONE);
                ivHaibao.setVisibility(View.VISIBLE);
                tvChangeBg.setVisibility(View.VISIBLE);
                presenter.uploadFile(mLoadingDialog, FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "1");
            }
        }
    }

    /**
     * Range bounds set together with the matching select fields: limitDateStop bounds the start
     * picker from below, limitDateEnd bounds it from above, and limitDateStart is the lower bound
     * of the end picker and the upper bound of the closing picker.
     */
    private Calendar limitDateStart;
    private Calendar limitDateEnd;
    private Calendar limitDateStop;


    @OnClick({R.id.btn_publish, R.id.tv_tips, R.id.back_iv, R.id.tv_change_bg, R.id.tv_stop_date, R.id.tv_end_date, R.id.tv_start_date, R.id.iv_haibao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                TimePickerBuilder startTimePickerView = new TimePickerBuilder(PublishDatingPersonalActivity.this, (date, v) -> {
                    // The picked hour is shown as "yyyy-MM-dd HH:00:00". A second, all-dash format
                    // splits into exactly four numbers: year, month, day and hour. For example,
                    // month text "05" becomes Calendar index 4.
                    String dateString = DateUtil.getDateToString(date, "yyyy-MM-dd HH");
                    tvStartDate.setText(dateString + ":00:00");
                    String dateString1 = DateUtil.getDateToString(date, "yyyy-MM-dd-HH");
                    String[] split = dateString1.split("-");
                    selectDateStart.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                    limitDateStart.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                })
                        .setType(new boolean[]{true, true, true, true, false, false});
                // Start range runs from the chosen closing hour (or now, if none is chosen) to the
                // chosen end hour (or the far-future bound).
                startTimePickerView.setRangDate(TextUtils.isEmpty(tvStopDate.getText().toString().trim()) ? selectNow : limitDateStop, TextUtils.isEmpty(tvEndDate.getText().toString().trim()) ? selectEndless : limitDateEnd);

                startTimePickerView.setTitleText("选择活动开始时间");
                startTimePickerView.setDate(selectDateStart)
                        .build().show();
                break;
            case R.id.tv_end_date:
                TimePickerBuilder endTimePickerView = new TimePickerBuilder(PublishDatingPersonalActivity.this, (date, v) -> {
                    String dateString = DateUtil.getDateToString(date, "yyyy-MM-dd HH");
                    tvEndDate.setText(dateString + ":00:00");
                    String dateString1 = DateUtil.getDateToString(date, "yyyy-MM-dd-HH");
                    String[] split = dateString1.split("-");
                    selectDateEnd.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                    limitDateEnd.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                })
                        .setType(new boolean[]{true, true, true, true, false, false});
                // End range runs from the chosen start hour (or now) to the far-future bound; the
                // closing hour plays no part here.
                endTimePickerView.setRangDate(TextUtils.isEmpty(tvStartDate.getText().toString().trim()) ? selectNow : limitDateStart, selectEndless);
                endTimePickerView.setTitleText("选择活动结束时间");
                endTimePickerView.setDate(selectDateEnd)
                        .build().show();
                break;
            case R.id.tv_stop_date:
                TimePickerBuilder startStopTimePickerView = new TimePickerBuilder(PublishDatingPersonalActivity.this, (date, v) -> {
                    String dateString = DateUtil.getDateToString(date, "yyyy-MM-dd HH");
                    tvStopDate.setText(dateString + ":00:00");
                    String dateString1 = DateUtil.getDateToString(date, "yyyy-MM-dd-HH");
                    String[] split = dateString1.split("-");
                    selectDateStop.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                    limitDateStop.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split[3]), 0);
                })
                        .setType(new boolean[]{true, true, true, true, false, false});
                // Closing range runs from now to the chosen start hour, or to the far-future bound
                // while no start is chosen.
                startStopTimePickerView.setRangDate(selectNow, TextUtils.isEmpty(tvStartDate.getText().toString().trim()) ? selectEndless : limitDateStart);
                startStopTimePickerView.setTitleText("选择报名结束时间");
                startStopTimePickerView.setDate(selectDateStop)
                        .build().show();
                break;
            case R.id.tv_change_bg:
            // Both the placeholder text and the change link open the poster picker.
            case R.id.tv_tips:
                openPictureSelector();
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.iv_haibao:
                List<String> urlList = new ArrayList<>();
                // The poster preview opens only once an upload has produced a URL.
                if (!TextUtils.isEmpty(mBgUrl)) {
                    urlList.add(mBgUrl);
                    SeeImageActivity.launch(this, urlList, 0);
                }


                break;
            case R.id.btn_publish:
                // Checks run in this order. The first failing check shows a message and returns,
                // so nothing is sent. Destination is the only text field allowed to be empty.
                String title = titleDescriptionEt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("请填写主题");
                    return;
                }
                String description = descriptionEt.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    ToastUtil.showToast("请填写活动介绍");
                    return;
                }

                // At least one grid item is required; getUrlList builds a fresh list on each call,
                // and this branch calls it three times.
                if (getUrlList().size() <= 0) {
                    showMessage("请上传图片");
                    return;
                }


                String tvStartTime = tvStartDate.getText().toString().trim();
                if (TextUtils.isEmpty(tvStartTime)) {
                    ToastUtil.showToast("请选择开始时间");
                    return;
                }
                String tvEndTime = tvEndDate.getText().toString().trim();
                if (TextUtils.isEmpty(tvEndTime)) {
                    ToastUtil.showToast("请选择结束时间");
                    return;
                }
                // Start must be strictly before end, so equal hours are rejected as well.
                if (DateUtil.getStringToDate(tvStartTime) >= DateUtil.getStringToDate(tvEndTime)) {
                    mUserDialog.showTipOnlyText("游玩开始时间不能晚于游玩结束时间");
                    return;
                }


                String together = etTogether.getText().toString().trim();
                if (TextUtils.isEmpty(together)) {
                    ToastUtil.showToast("请填写结合地点");
                    return;
                }
                String goal = etGoal.getText().toString().trim();

                String limitPeople = etLimit.getText().toString().trim();
                if (TextUtils.isEmpty(limitPeople)) {
                    ToastUtil.showToast("请填写限制人数");
                    return;
                }

                String fate = etFate.getText().toString().trim();
                if (TextUtils.isEmpty(fate)) {
                    ToastUtil.showToast("请填写预计费用");
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showToast("请填写费用说明");
                    return;
                }

                String tvStopTime = tvStopDate.getText().toString().trim();
                if (TextUtils.isEmpty(tvStopTime)) {
                    ToastUtil.showToast("请选择报名结束时间");
                    return;
                }

                // Closing must be strictly before start; with the earlier check this enforces
                // closing < start < end.
                if (DateUtil.getStringToDate(tvStopTime) >= DateUtil.getStringToDate(tvStartTime)) {
                    mUserDialog.showTipOnlyText("报名截止时间不能晚于游玩开始时间");
                    return;
                }
                String leastNumber = etLeastNumber.getText().toString().trim();
                if (TextUtils.isEmpty(leastNumber)) {
                    ToastUtil.showToast("请填写最低成团人数");
                    return;
                }

                boolean checkBox1 = checkbox1.isChecked();                  //自动生成组
                boolean checkBox2 = checkbox2.isChecked();                // 是否加入组群

                PersonalListBean.Data data = new PersonalListBean.Data();
                data.setTitle(title);
                // The cover picture is the path of the first grid item in slot order.
                data.setCoverPicture(getUrlList().get(0).getUrl());
                data.setAameetImgList(getUrlList());
                data.setRouteIntroduce(description);
                data.setCoverUrl(mBgUrl);

                data.setStartTime(tvStartTime);
                data.setEndTime(tvEndTime);
                data.setCollectionPlace(together);
                data.setDestination(goal);
                // The headcount and cost texts must parse as an int and a double; the minimum
                // group size is sent as raw text.
                data.setNumberLimit(Integer.parseInt(limitPeople));
                data.setCost(Double.parseDouble(fate));
                data.setCostIntroduce(remark);
                data.setMinimumNumberLimit(leastNumber);
                data.setClosingDate(tvStopTime);


                // The two boxes use opposite encodings. A checked first box sends createTeam "0"
                // and an unchecked one "1", while a checked second box sends joinGroupChat "1".
                if (checkBox1) {
                    data.setCreateTeam("0");
                } else {
                    data.setCreateTeam("1");
                }
                if (checkBox2) {
                    data.setJoinGroupChat("1");
                } else {
                    data.setJoinGroupChat("0");
                }

                Gson gson = new Gson();
                String dateStr = gson.toJson(data);
                // The loading dialog is closed again by addSuccess or onRequestFailed. The user id
                // is read from SPUtils under "USER_ID".
                showLoadingDialog();
                presenter.datingAdd(dateStr, SPUtils.getInstance().getString("USER_ID"));
                break;
            default:
                break;
        }
    }

    private void showTip(String id) {
        UserDialog dialog = new UserDialog(this);
        // Both buttons close the activity. Confirm first opens PublishDynamicActivity with "1" and
        // the new post's id; cancel only closes.
        dialog.showBottomCommon("同步广场提示", "是否将【" + titleDescriptionEt.getText().toString().trim() + "】信息同步到广场？", "取消", "确定", view -> {
            dialog.dismiss();
            finish();
        }, view -> {
            PublishDynamicActivity.toActivity(this, "1", id);
            dialog.dismiss();
            finish();
        });
    }


    @Override
    public void addSuccess(String data) {
        // Closes the loading dialog and posts an EventBean tagged "personal_dating_add_success"
        // with content "refresh". It then reads the new post's id from the ResponseBean data field
        // and passes it to showTip.
        closeLoadingDialog();
        showMessage("发布成功");
        EventBean eventBean = new EventBean();
        eventBean.setTag("personal_dating_add_success");
        eventBean.setContent("refresh");
        EventBus.getDefault().post(eventBean);
        ResponseBean responseBean = GsonUtils.fromJson(data, ResponseBean.class);


        showTip(responseBean.getData());

    }


    @Override
    public void onRequestFailed(int code, String errMsg) {
        // On failure the loading dialog closes and the message is shown; the form stays filled for
        // another attempt.
        closeLoadingDialog();
        showMessage(errMsg);
    }


    @Override
    public void onRequestSuccess(NineGridModel.Dynamic data) {
    }

    @Override
    public void upLoadSuccess(int position, LocalMedia localMedia) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        // Wraps the uploaded media with its requested slot, appends it, sorts by slot and rebuilds
        // the grid, so uploads finishing in any order still appear in pick order.
        PictureModel pictureModel = new PictureModel(localMedia);
        pictureModel.setPosition(position);
        models.add(pictureModel);

        Collections.sort(models, (o1, o2) -> o1.getPosition() - o2.getPosition());
        // The grid is cleared and then refilled from the full sorted list rather than having one
        // item appended.
        mPic.removeAll();
        mPic.setAddData(models);
    }

    @Override
    public void upLoadFailed(int position, int errCode, String errMsg) {
        // A failed upload only shows the message; models stays untouched, so later uploads keep
        // their own higher slot numbers.
        showMessage(errMsg);
    }


    @Override
    public void upLoadSuccess(String url) {
        // mBgUrl is assigned before the empty check, so an empty url replaces an earlier poster
        // URL without loading any image.
        mBgUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The poster is shown with corners rounded to a radius of 20.
        Glide.with(mContext).load(mBgUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ivHaibao);

    }

    @Override
    public void upLoadFailed(int errCode, String errMsg) {
        showMessage(errMsg);
    }

    private List<DynamicImgModel> getUrlList() {
        // Each grid item becomes a DynamicImgModel that uses the LocalMedia path for both URL
        // fields, the slot as order value and the dimensions, duration and size as strings. Files
        // that CommonUtil.isVideoUrl flags get type "2", all others "1", and an empty grid yields
        // an empty list.
        List<PictureModel> data = mPic.getData();
        List<DynamicImgModel> l_data = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            PictureModel pictureModel = data.get(i);
            LocalMedia localMedia = pictureModel.getLocalMedia();

            DynamicImgModel dynamicImgModel = new DynamicImgModel();
            dynamicImgModel.setUrl(localMedia.getPath());
            dynamicImgModel.setImgUrl(localMedia.getPath());
            dynamicImgModel.setOrderValue(String.valueOf(pictureModel.getPosition()));
            dynamicImgModel.setWidth(String.valueOf(localMedia.getWidth()));
            dynamicImgModel.setHeight(String.valueOf(localMedia.getHeight()));
            dynamicImgModel.setDuration(String.valueOf(localMedia.getDuration()));
            dynamicImgModel.setSize(String.valueOf(localMedia.getSize()));
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {
                dynamicImgModel.setFileType("2");
            } else {
                dynamicImgModel.setFileType("1");
            }
            l_data.add(dynamicImgModel);
        }
        return l_data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this view from the presenter created in initViewsAndEvents.
        presenter.detachView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down the keyboard is hidden when EditTextUtil reports it should be; every
        // event still passes to super, so normal dispatch is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_dating_personal;
    }
}
