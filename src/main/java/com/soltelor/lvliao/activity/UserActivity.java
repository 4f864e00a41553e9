/*
 * Shows and edits the signed-in user's profile. The user passed in the intent fills the avatar,
 * nickname, sex, birthday and signature, and a later HTTP fetch of the tag profile overwrites sex
 * and birthday and fills education, occupation, income and interest tags. Tag fields are edited in
 * separate completion screens that receive a TranBean, and an EventBean tagged
 * "user_tags_save_success" makes this screen fetch the tags again. Name and signature come back
 * through onActivityResult with request codes 1001 and 1002, and a picked avatar is uploaded so
 * its returned value can be sent on save. Saving goes through UserPresenter, whose callbacks close
 * the loading dialog and, on success, post the returned user on EventBus and leave the screen.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.UserContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.UserPresenter;
import com.soltelor.lvliao.widget.dialog.PickerDialog;
import com.soltelor.match.activity.CompleteTagBirthActivity;
import com.soltelor.match.activity.CompleteTagGradeActivity;
import com.soltelor.match.activity.CompleteTagInterestActivity;
import com.soltelor.match.activity.CompleteTagJobActivity;
import com.soltelor.match.activity.CompleteTagSalaryActivity;
import com.soltelor.match.activity.CompleteTagSexActivity;
import com.soltelor.match.bean.UserTagsResponseBean;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.SexDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Acts as the UserContract view for UserPresenter and as the listener for the birthday TimePicker.
 * It subscribes to EventBus from initViewsAndEvents until onDestroy.
 */
public class UserActivity extends BaseActivity implements UserContract.View, TimePicker.OnTimeSelectListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_grade)
    EditText tvGrade;
    @BindView(R.id.tv_job)
    EditText tvJob;
    @BindView(R.id.tv_salary)
    EditText tvSalary;

    private UserPresenter presenter;
    public DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Value returned by a successful avatar upload. It stays null until upload succeeds, so a save
     * made before any upload passes null.
     */
    private String avatar;
    /**
     * Read from the "isNew" extra, defaulting to false. When true, onBackPressed also opens
     * MainActivity.
     */
    private boolean isNew; //返回时是否跳转主页
    /**
     * Tells a real signature from the grey placeholder text in tvSignature. Save sends an empty
     * signature while this is false, so the placeholder is never saved as the signature.
     */
    private boolean isSign = false;//是否已有签名
    private TimePicker mTimePicker;
    /**
     * Null until the first tag fetch succeeds. Every click handler and the save path check it for
     * null and pass null instead of a value.
     */
    private UserTagsResponseBean.Data mTagsResponseBeanData;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * The intent is only started when ClickUtils.isFastClick returns true. No "isNew" extra is
     * set, so the screen reads it as false.
     */
    public static void toActivity(Context mContext, UserInfoModel.UserInfo userInfo) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("data", userInfo);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument variant, but also carries isNew so that going back can continue to
     * MainActivity.
     */
    public static void toActivity(Context mContext, UserInfoModel.UserInfo userInfo, boolean isNew) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("data", userInfo);
            intent.putExtra("isNew", isNew);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration comes first so that tag-save events posted while this screen is alive reach
        // Event. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        presenter = new UserPresenter(this);
        initTimePicker();
        tvTitle.setText("个人资料");
        rightTv.setText("保存");
        rightTv.setTextColor(getResources().getColor(R.color.text_683CF5));

        // A missing extra gives null, and setUser then returns without filling any view, leaving
        // the tag fetch as the only source of data.
        UserInfoModel.UserInfo data = (UserInfoModel.UserInfo) getIntent().getSerializableExtra("data");
        isNew = getIntent().getBooleanExtra("isNew", false);
        // setUser runs before getTags, so the asynchronous tag response later overwrites the sex
        // and birthday taken from the intent user.
        setUser(data);
        getTags();
    }

    /**
     * Called once at start and again on each tag-save event. Each success replaces
     * mTagsResponseBeanData and rebuilds the interest tag layout.
     */
    private void getTags() {
        HttpManager.getInstance(mContext).getUserTags(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Drops a response that arrives after the activity is destroyed, so destroyed
                // views are not touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // The parsed data becomes the source for the values that the click handlers and
                // the save path send onward.
                UserTagsResponseBean userTagsResponseBean = GsonUtil.getGson().fromJson(result, UserTagsResponseBean.class);
                mTagsResponseBeanData = userTagsResponseBean.getData();
                sexTv.setText(mTagsResponseBeanData.getSex());
                birthdayTv.setText(mTagsResponseBeanData.getBirthday());
                tvGrade.setText(mTagsResponseBeanData.getEducationBackground());
                tvJob.setText(mTagsResponseBeanData.getOccupation());
                tvSalary.setText(mTagsResponseBeanData.getAnnualIncome());
                initTagInfo(mTagsResponseBeanData.getInterestTagList());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }


    /**
     * Fills the header views from the intent user. Nickname, birthday and signature keep their
     * layout defaults when empty, while sex is set as is.
     */
    private void setUser(UserInfoModel.UserInfo data) {
        if (data == null) {
            return;
        }
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(headIv);
        if (!TextUtils.isEmpty(data.getNickName())) {
            tvName.setText(data.getNickName());
        }
        sexTv.setText(data.getSex());
        sexTv.setTextColor(Color.parseColor("#0F0F0F"));
        if (!TextUtils.isEmpty(data.getBirthday())) {
            birthdayTv.setText(data.getBirthday());
            birthdayTv.setTextColor(Color.parseColor("#323232"));
        }
        // Sets isSign together with the text and colour, because both onViewClicked and
        // onActivityResult rely on the flag to know whether the text is real.
        if (!TextUtils.isEmpty(data.getSignature())) {
            isSign = true;
            tvSignature.setText(data.getSignature());
            tvSignature.setTextColor(getResources().getColor(R.color.text_323232));
        } else {
            isSign = false;
            tvSignature.setText("留下点什么吧，客官");
            tvSignature.setTextColor(getResources().getColor(R.color.line_cccccc));
        }
    }


    /**
     * Appends a synthetic "编辑标签" entry to the end of the received list, so the last position is
     * always the edit button. For example, three interests become four items, and position 3 opens
     * the interest editor.
     */
    private void initTagInfo(List<UserTagsResponseBean.Data.InterestTagList> tags) {

        UserTagsResponseBean.Data.InterestTagList entity = new UserTagsResponseBean.Data.InterestTagList();
        entity.setTagName("编辑标签");
        tags.add(entity);
        TagAdapter adapter = new TagAdapter<UserTagsResponseBean.Data.InterestTagList>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, UserTagsResponseBean.Data.InterestTagList o) {
                View inflate = LayoutInflater.from(UserActivity.this).inflate(R.layout.item_tag_face, parent, false);
                TextView tvContent = inflate.findViewById(R.id.tv_content);
                RelativeLayout rlTag = inflate.findViewById(R.id.rl_tag);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                // The trailing edit entry gets the neutral outlined style, and the real interests
                // get the purple filled style.
                if (position == tags.size() - 1) {
                    tvContent.setTextColor(getResources().getColor(R.color.text_252525));
                    rlTag.setBackgroundResource(R.drawable.bg_eeeeee_stroke_90);
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.white));
                    rlTag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                }
                tvContent.setText(o.getTagName());
                return inflate;
            }
        };

        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tvContent = view.findViewById(R.id.tv_content);
                RelativeLayout rlTag = view.findViewById(R.id.rl_tag);
                // Only the trailing edit entry reacts to a tap. Taps on real interest tags fall
                // through to return false.
                if (position == tags.size() - 1) {
                    //编辑标签
                    TranBean tranBean = new TranBean();
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder idStringBuilder = new StringBuilder();
                    // Joins names and ids of every entry except the synthetic last one. An empty
                    // builder means no comma yet, so names A,B with ids 5,7 give "A,B" and "5,7".
                    // With only the edit entry present, both strings stay empty.
                    if (tags.size() > 1) {
                        for (int i = 0; i < tags.size() - 1; i++) {
                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                stringBuilder.append(tags.get(i).getTagName());
                            } else {
                                stringBuilder.append(",").append(tags.get(i).getTagName());
                            }
                            if (TextUtils.isEmpty(idStringBuilder.toString())) {
                                idStringBuilder.append("" + tags.get(i).getId());
                            } else {
                                idStringBuilder.append(",").append("" + tags.get(i).getId());
                            }
                        }
                    }
                    String interest = stringBuilder.toString();
                    String interestCode = idStringBuilder.toString();
                    tranBean.setInterest(interest);
                    tranBean.setInterestCode(interestCode);
                    CompleteTagInterestActivity.toActivity(UserActivity.this.mContext, tranBean, false, true);
                }
                return false;
            }
        });
    }


    @OnClick({R.id.back_iv, R.id.head_rl, R.id.name_rl, R.id.signature_rl, R.id.tv_grade, R.id.rl_grade, R.id.tv_job, R.id.rl_job,
            R.id.tv_salary, R.id.rl_salary,
            R.id.sex_rl,
            R.id.birthday_rl,
            R.id.right_tv,
            R.id.birthday_tv})
    public void onViewClicked(View view) {
        // Each tag-field case builds a TranBean holding the current fetched value, or null before
        // the first fetch, and opens the matching completion screen. Results come back through the
        // EventBus refetch, not onActivityResult.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.head_rl:
                openPictureSelector();
                break;
            case R.id.name_rl:
                // Request code 1001 routes the returned "name" extra to tvName in
                // onActivityResult.
                ChangeNameActivity.toActivity(this, tvName.getText().toString().trim(), 1001, false);
                break;
            case R.id.sex_rl: {
                TranBean tranBean = new TranBean();
                tranBean.setSex(mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getSex());
                CompleteTagSexActivity.toActivity(mContext, tranBean, false, true);
            }
            break;
            case R.id.birthday_tv:
            // The birthday text and its row share one handler, so tapping either opens the same
            // birthday screen.
            case R.id.birthday_rl: {
                TranBean tranBean = new TranBean();
                tranBean.setBirthday(mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getBirthday());
                CompleteTagBirthActivity.toActivity(mContext, tranBean, false, true);
                break;
            }
            case R.id.rl_grade:
            case R.id.tv_grade: {
                TranBean tranBean = new TranBean();
                tranBean.setGradeLevel(mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getEducationBackground());
                CompleteTagGradeActivity.toActivity(mContext, tranBean, false, true);
            }
            break;
            case R.id.rl_job:
            case R.id.tv_job: {
                TranBean tranBean = new TranBean();
                tranBean.setJob(mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getOccupation());
                CompleteTagJobActivity.toActivity(mContext, tranBean, false, true);
            }
            break;
            case R.id.rl_salary:
            case R.id.tv_salary: {
                TranBean tranBean = new TranBean();
                tranBean.setSalary(mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getAnnualIncome());
                CompleteTagSalaryActivity.toActivity(mContext, tranBean, false, true);
            }
            break;
            // A nickname is required before the loading dialog is shown. Birthday is taken from
            // the fetched tags, not from birthdayTv, and the signature is sent only when isSign is
            // true.
            case R.id.right_tv:
                String nick = tvName.getText().toString().trim();
                String signature = tvSignature.getText().toString().trim();
                String sex = sexTv.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    showMessage("请编辑昵称");
                    return;
                }
                showLoadingDialog();
                presenter.saveUser(avatar, nick, sex, mTagsResponseBeanData == null ? null : mTagsResponseBeanData.getBirthday(), isSign ? signature : "");
                break;
            case R.id.signature_rl:
                // Request code 1002 sends the current signature text with isSign. When isSign is
                // false, that text is the placeholder.
                ChangeNameActivity.toActivity(this, tvSignature.getText().toString().trim(), 1002, isSign);
                break;

        }
    }


    /**
     * Builds a year, month and day picker bounded above by network time. Picks are delivered to
     * onTimeSelect.
     */
    private void initTimePicker() {
        long currentTimeMillis = TimeUtil.getNetTime();
        mTimePicker = new TimePicker.Builder(mContext, TimePicker.TYPE_YEAR | TimePicker.TYPE_MONTH | TimePicker.TYPE_DAY, this)
                .setRangDate(31509785000L, currentTimeMillis)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int position, long value) {
                        // The year and month columns get the "年" and "月" suffixes, and the other
                        // columns keep the default format.
                        if (type == TimePicker.TYPE_YEAR) {
                            // The year and month columns get the 年 and 月 suffixes. For example,
                            // 1995 is shown as "1995年" and 3 as "3月".
                            return value + "年";
                        } else if (type == TimePicker.TYPE_MONTH) {
                            return String.format("%d月", value);
                        } else {
                            return super.format(picker, type, position, value);
                        }
                    }
                })
                .create();
        ((PickerDialog) mTimePicker.dialog()).getTitleView().setText("请选择时间");
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        //照片单选
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(true)
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 设置性别弹窗
     */
    private void setSexDialog() {
        // Either choice only rewrites sexTv, which the save path reads as the sex value.
        SexDialog sexDialog = new SexDialog(mContext);
        sexDialog.setOnManListener(selectedDialog -> {
            sexTv.setText("男");
            sexTv.setTextColor(getResources().getColor(R.color.text_683CF5));
        });
        sexDialog.setOnWomanListener(selectedDialog -> {
            sexTv.setText("女");
            sexTv.setTextColor(getResources().getColor(R.color.text_683CF5));
        });
        sexDialog.show();
    }

    /**
     * Runs on the main thread because it may call getTags, whose callback updates views. Tags
     * other than "user_tags_save_success" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("user_tags_save_success")) {
            getTags();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. The 1001 and 1002 branches rely on a null data intent to skip
        // a cancelled edit.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                //本地图片列表
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Crop and compression are enabled in openPictureSelector, so the compressed path
                // of the single selected item is both shown and uploaded.
                if (selectList.size() != 0) {
                    //更新头像
                    Glide.with(mContext)
                            .load(selectList.get(0).getCompressPath())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_head)
                                    .circleCrop())
                            .into(headIv);
                    //上传头像到服务器
                    presenter.uploadFile(mLoadingDialog, FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "1");
                }
                break;
            // Takes the new nickname from the "name" extra of ChangeNameActivity.
            case 1001://修改名字
                if (data != null) {
                    String simtag = data.getStringExtra("name");
                    tvName.setText(simtag);
                }
                break;
            // The signature screen also returns its text under "name". An empty result puts back
            // the placeholder and clears isSign.
            case 1002://修改签名
                if (data != null) {
                    String simtag = data.getStringExtra("name");
                    if (TextUtils.isEmpty(simtag)) {
                        isSign = false;
                        tvSignature.setText("留下点什么吧，客官");
                        tvSignature.setTextColor(getResources().getColor(R.color.line_cccccc));
                    } else {
                        isSign = true;
                        tvSignature.setText(simtag);
                        tvSignature.setTextColor(getResources().getColor(R.color.text_323232));
                    }
                }
                break;


        }

    }

    /**
     * Stores the uploaded avatar value for the next saveUser call.
     */
    @Override
    public void upLoadSuccess(String data) {
        avatar = data;
    }

    /**
     * Posts the returned UserInfo object itself, not an EventBean, so only subscribers to that
     * type receive it. Back navigation then continues to MainActivity when isNew is true.
     */
    @Override
    public void saveUserSuccess(UserInfoModel.UserInfo data) {
        closeLoadingDialog();
        EventBus.getDefault().post(data);
        onBackPressed();
    }

    @Override
    public void saveUserFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    /**
     * Resets the displayed avatar to the default image. The avatar field keeps its previous value,
     * so a later save does not send the failed image.
     */
    @Override
    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
        Glide.with(mContext)
                .load(R.drawable.ic_head)
                .apply(new RequestOptions()
                        .circleCrop())
                .into(headIv);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started when this screen was
        // opened with isNew true.
        super.onBackPressed();
        if (isNew) {
            MainActivity.toActivity(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter before unregistering ends both callback paths into this
        // activity.
        presenter.detachView();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Formats the pick as yyyy.MM.dd, so 5 March 1990 becomes "1990.03.05". Only the label
     * changes; save still sends the fetched birthday.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        String timeStr = mDateFormat.format(date);
        birthdayTv.setText(timeStr);
        birthdayTv.setTextColor(Color.parseColor("#323232"));
    }
}
