/*
 * Lets the user create or edit a pet profile (type, sex, name, birthday, breed, an album and a
 * background image) and then saves it through HttpManager.savePet. When started with an "id"
 * extra, the screen fetches the pet's details, and setData fills both the views and the m-prefixed
 * fields that the save handler later reads; without an id the form starts blank. Each row opens a
 * sub-screen with its own request code, and onActivityResult writes the returned value into the
 * matching field and then recomputes whether save is enabled. A picked background image is
 * uploaded first, and only the path the server returns is kept for saving.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.pet.bean.PetDetailBean;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PetInfoPutActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_change_bg)
    TextView tvChangeBg;
    @BindView(R.id.rl_dog)
    RelativeLayout rlDog;
    @BindView(R.id.rl_cat)
    RelativeLayout rlCat;
    @BindView(R.id.rl_else)
    RelativeLayout rlElse;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_dog)
    TextView tvDog;
    @BindView(R.id.tv_cat)
    TextView tvCat;
    @BindView(R.id.tv_else)
    TextView tvElse;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sex_complete)
    TextView tvSexComplete;
    @BindView(R.id.tv_name_info)
    TextView tvNameInfo;
    @BindView(R.id.tv_age_info)
    TextView tvAgeInfo;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    @BindView(R.id.tv_name_complete)
    TextView tvNameComplete;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_birthday_complete)
    TextView tvBirthdayComplete;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.tv_category_complete)
    TextView tvCategoryComplete;
    @BindView(R.id.rl_pics)
    RelativeLayout rlPics;
    @BindView(R.id.tv_pics_complete)
    TextView tvPicsComplete;
    @BindView(R.id.tv_pics)
    TextView tvPics;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_age_info)
    RelativeLayout rlAgeInfo;
    @BindView(R.id.rl_pet_type)
    RelativeLayout rlPetType;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Holds the delete confirmation dialog so that both the cancel handler and the delete request
     * callback can dismiss it.
     */
    UserDialog mUserDialog;
    /**
     * Sex options shown by CommonSelectActivity; built in initSexData and replaced by the returned
     * list after each selection.
     */
    private List<ResponseBeanList.Data> mSelectTagList;
    /**
     * Age sent on save; it comes from the server record or is recomputed from the birthday
     * returned on 10003, and it stays 0 for a new pet until a birthday parses.
     */
    private int mAge = 0;
    /**
     * Album pictures; this is null until loaded from the server or returned by PetPicsActivity,
     * and save refuses to run while it is null or empty.
     */
    private List<PictureModel> mPicList;
    /**
     * Holds the numeric sex type as a string (1 to 4 from initSexData, or the server value), not
     * the display label.
     */
    private String mSex;
    private String mNickName;
    private String mCategory;
    private String mBirthday;
    /**
     * Head portrait URL sent on save: the server value when editing, replaced by the upload
     * response's "data" field after a new picture is picked.
     */
    private String mPath;
    /*
       狗狗id，猫主子，其它
     */
    private int type = 27;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_info_put;
    }

    @Override
    protected void initViewsAndEvents() {
        // Save starts disabled; it is enabled either by setData or by onActivityResult once sex,
        // name, birthday and breed are all set.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setTitleHeightMargin(this, rlTitle);
        btnSave.setEnabled(false);
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            getData();
        }
        initSexData();
        setListener();
    }

    /**
     * Fetches the pet by id and passes the parsed Data to setData. A failed request leaves the
     * form as it was.
     */
    private void getData() {
        HttpManager.getInstance(mContext).getUserPetDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Drops a response that arrives after the activity is destroyed, so no views of a
                // finished screen are touched.
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                PetDetailBean bean = GsonUtil.getGson().fromJson(result, PetDetailBean.class);
                mPetInfo = bean.getData();
                setData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Copies the server record into the views and into the fields the save handler validates,
     * marks every row complete, shows the delete icon and enables save.
     */
    private void setData() {
        tvNameInfo.setText("昵称：" + mPetInfo.getPetName());
        tvAgeInfo.setText(mPetInfo.getAge() + "");
        if (!TextUtils.isEmpty(mPetInfo.getHeadPortrait())) {
            Glide.with(mContext).load(mPetInfo.getHeadPortrait()).apply(new RequestOptions().error(R.mipmap.default_image)).into(ivBg);
        }
        tvSex.setText(mPetInfo.getSexName());
        tvNickName.setText(mPetInfo.getPetName());
        tvBirthday.setText(mPetInfo.getBirthday());
        mSex = mPetInfo.getSex() + "";
        mNickName = mPetInfo.getPetName();
        mBirthday = mPetInfo.getBirthday();
        mAge = mPetInfo.getAge();
        // The stored type is shifted by 26 into the 27 to 29 range that changeType uses. For
        // example, server type 2 becomes 28 and highlights rlCat, and save subtracts 26 again.
        type = mPetInfo.getType() + 26;
        // changeType clears mCategory and the breed text, so the breed has to be assigned after
        // this call, as the next lines do; assigning it earlier would lose the loaded breed.
        changeType();
        mPath = mPetInfo.getHeadPortrait();
        mCategory = mPetInfo.getBreed();
        tvCategory.setText(mPetInfo.getBreed());
        btnSave.setEnabled(true);
        btnSave.setBackgroundResource(R.drawable.bg_gradient_pet90);
        mPicList = new ArrayList<>();
        // Each server image becomes a PictureModel whose LocalMedia path is the image URL and
        // whose position is the server order value.
        for (PetDetailBean.Data.ImgList list : mPetInfo.getImgList()) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(list.getImgUrl());
            PictureModel pictureModel = new PictureModel(localMedia);
            pictureModel.setPosition(list.getOrderValue());
            mPicList.add(pictureModel);
        }
        tvSexComplete.setVisibility(View.VISIBLE);
        tvNameComplete.setVisibility(View.VISIBLE);
        tvBirthdayComplete.setVisibility(View.VISIBLE);
        tvCategoryComplete.setVisibility(View.VISIBLE);
        tvPicsComplete.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the four fixed sex options with types 1 to 4 and marks one as selected before the
     * list is handed to CommonSelectActivity.
     */
    private void initSexData() {
        mSelectTagList = new ArrayList<>();
        ResponseBeanList.Data data = new ResponseBeanList.Data();
        data.setTagName("弟弟");
        data.setType(1);
        mSelectTagList.add(data);

        ResponseBeanList.Data data1 = new ResponseBeanList.Data();
        data1.setTagName("妹妹");
        data1.setType(2);
        mSelectTagList.add(data1);

        ResponseBeanList.Data data2 = new ResponseBeanList.Data();
        data2.setTagName("绝育弟弟");
        data2.setType(3);
        mSelectTagList.add(data2);

        ResponseBeanList.Data data3 = new ResponseBeanList.Data();
        data3.setTagName("绝育妹妹");
        data3.setType(4);
        mSelectTagList.add(data3);

        // When mSex is null or not a number, Integer.parseInt throws NumberFormatException and the
        // first option is selected. Otherwise the option at the list index equal to the parsed
        // value is marked, and a value outside 0 to 3 marks none.
        try {
            int anInt = Integer.parseInt(mSex);
            for (int i = 0; i < mSelectTagList.size(); i++) {
                if (i == anInt) {
                    mSelectTagList.get(i).setSelect(true);
                }
            }
        } catch (NumberFormatException e) {
            mSelectTagList.get(0).setSelect(true);
        }
    }

    /**
     * Highlights the row for type 27, 28 or 29 with the gradient background and white text and
     * greys the other two. It then always resets the breed, so switching type forces a new breed
     * choice. Any other value leaves the highlights unchanged but still clears the breed.
     */
    private void changeType() {
        switch (type) {
            case 27:
                rlDog.setBackgroundResource(R.drawable.bg_gradient_pet_put_info);
                rlCat.setBackgroundResource(0);
                rlElse.setBackgroundResource(0);
                tvDog.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                tvCat.setTextColor(getResources().getColor(R.color.text_999999));
                tvElse.setTextColor(getResources().getColor(R.color.text_999999));
                type = 27;
                break;
            case 28:
                rlDog.setBackgroundResource(0);
                rlCat.setBackgroundResource(R.drawable.bg_gradient_pet_put_info);
                rlElse.setBackgroundResource(0);
                tvDog.setTextColor(getResources().getColor(R.color.text_999999));
                tvCat.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                tvElse.setTextColor(getResources().getColor(R.color.text_999999));
                type = 28;
                break;
            case 29:
                rlDog.setBackgroundResource(0);
                rlCat.setBackgroundResource(0);
                rlElse.setBackgroundResource(R.drawable.bg_gradient_pet_put_info);
                tvDog.setTextColor(getResources().getColor(R.color.text_999999));
                tvCat.setTextColor(getResources().getColor(R.color.text_999999));
                tvElse.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                type = 29;
                break;
        }
        tvCategory.setText("请选择它来自哪个星球吧~");
        mCategory = "";
        tvCategoryComplete.setVisibility(View.GONE);
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        // Asks for confirmation, then deletes by mPetInfo's id; this relies on mPetInfo being set,
        // which setData does in the same step that makes this icon visible.
        ivDelete.setOnClickListener(v -> {
            mUserDialog = new UserDialog(mContext);
            mUserDialog.showBottomCommon("删除宠物", "您确认删除当前宠物信息吗？", "取消", "确认", v1 -> mUserDialog.dismiss(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpManager.getInstance(mContext).deleteUserPet(mPetInfo.getId() + "", new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (isDestroy) return;
                            if (result == null) {
                                return;
                            }
                            mUserDialog.dismiss();
                            // The screen closes only when the response body is non-null; a failure
                            // shows the error and dismisses the dialog but stays here.
                            finish();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    });
                }
            });
        });
        // Tapping the type that is already selected returns early, which also keeps changeType
        // from clearing the chosen breed.
        rlDog.setOnClickListener(v -> {
            if (type == 27) {
                return;
            }
            type = 27;
            changeType();
        });
        rlCat.setOnClickListener(v -> {
            if (type == 28) {
                return;
            }
            type = 28;
            changeType();
        });
        rlElse.setOnClickListener(v -> {
            if (type == 29) {
                return;
            }
            type = 29;
            changeType();
        });
        tvChangeBg.setOnClickListener(v -> openPictureSelector());
        rlSex.setOnClickListener(v -> {
            if (!ClickUtils.isFastClickShort()) return;
            if (mSelectTagList != null && mSelectTagList.size() > 0) {
                // The list is passed as JSON, and the selection comes back as "selectList" in the
                // CommonSelectActivity.REQUEST_CODE branch.
                CommonSelectActivity.toActivity(this, 1, GsonUtil.getGson().toJson(mSelectTagList),
                        200, "宠物性别", R.mipmap.icon_delete_close, R.drawable.bg_gradient_pet90);
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            }
        });
        rlNickName.setOnClickListener(v -> {
            // Request code 10002 is matched in onActivityResult, which reads the "name" extra.
            PetNameEditActivity.toActivity(mContext, mNickName, 10002);
        });
        rlBirthday.setOnClickListener(v -> {
            // The result comes back on 10003 as a "birthday" extra that onActivityResult parses as
            // yyyy-MM-dd to derive the age.
            PetBirthDaySelectActivity.toActivity(mContext, mBirthday, 10003);
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        rlCategory.setOnClickListener(v -> {
            // Passes the current breed and the 27 to 29 type value as a string; the choice returns
            // on 10004 as "category".
            PetCategoryActivity.toActivity(mContext, mCategory, type + "", 10004);
        });
        rlPics.setOnClickListener(v -> {
            // A new pet has no id yet, so an empty string is passed; the album returns on 10005 as
            // JSON under "petAlbum".
            String id = "";
            if (mPetInfo != null) {
                id = mPetInfo.getId() + "";
            }
            PetPicsActivity.toActivity(this, id, 10005);
        });

        // Checks the same four fields as the enable rule in onActivityResult, plus the album, and
        // shows a toast for the first one missing.
        btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mSex)) {
                ToastUtil.showToast("请认真选择它的性别哦~");
                return;
            }
            if (TextUtils.isEmpty(mNickName)) {
                ToastUtil.showToast("你的宝贝儿还没有名字的喔~");
                return;
            }
            if (TextUtils.isEmpty(mBirthday)) {
                ToastUtil.showToast("请选择它的降临日哦~");
                return;
            }
            if (TextUtils.isEmpty(mCategory)) {
                ToastUtil.showToast("请选择它来自哪个星球吧~");
                return;
            }
            if (mPicList == null || mPicList.size() <= 0) {
                ToastUtil.showToast("请上传分享它的日常萌照吧~");
                return;
            }

            CommentBean commentBean = new CommentBean();
            // An empty id is sent when no server record was loaded, that is, for a new pet.
            String pId = "";
            if (mPetInfo != null) {
                pId = mPetInfo.getId() + "";
            }
            commentBean.setId(pId);
            commentBean.setPetName(mNickName);
            // Evaluated left to right as (type - 26) + "", giving "1", "2" or "3"; for example, 29
            // sends "3".
            commentBean.setType(type - 26 + "");
            commentBean.setSex(mSex);
            commentBean.setAge(mAge + "");
            commentBean.setBirthday(mBirthday);
            commentBean.setHeadPortrait(mPath);
            commentBean.setBreed(mCategory);
            commentBean.setImgList(getUrlList());
            HttpManager.getInstance(this).savePet(GsonUtil.getGson().toJson(commentBean), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) return;
                    if (result == null) {
                        return;
                    }
                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // The screen closes after any non-null response; the success toast appears
                    // only for code 0.
                    if (responseBean.getCode() == 0) {
                        showMessage("保存成功");
                    }
                    finish();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        });
    }

    /**
     * Converts the album into the request's image list, numbering orderValue 0, 1, 2 and so on by
     * list order instead of copying each PictureModel's position. mPicList must be non-null, which
     * the save handler checks before calling this.
     */
    private List<CommentBean.ImgList> getUrlList() {
        List<CommentBean.ImgList> list = new ArrayList<>();
        int i = 0;
        for (PictureModel pictureModel : mPicList) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.ImgList imgList = new CommentBean.ImgList();
            imgList.setImgUrl(localMedia.getPath());
            imgList.setOrderValue(String.valueOf(i));
            i++;
            list.add(imgList);
        }
        return list;
    }

    private void openPictureSelector() {
        // Opens the gallery for a single image with camera, crop and compression enabled;
        // onActivityResult then shows and uploads the compressed path under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Main-looper handler through which the upload callbacks update the loading dialog and mPath.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * The "id" extra from toActivity; when it is null or empty, no detail request is made and the
     * form creates a new pet.
     */
    private String id;
    /**
     * Server record when editing; it stays null for a new pet, which is why save and the album row
     * fall back to an empty id.
     */
    PetDetailBean.Data mPetInfo;

    /**
     * Stores each sub-screen result in its field and then, after every case (including unknown
     * codes and cancelled results), recomputes the save button: grey and disabled if sex, name,
     * birthday or breed is empty. The album is not part of this rule; the save handler checks it
     * separately.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Nothing picked: the current background and mPath stay as they are.
                if (selectList.size() == 0) {
                    break;
                }
                // The preview appears at once, but mPath changes only when the upload succeeds.
                Glide.with(mContext).load(selectList.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.default_image)).into(ivBg);
                uploadFile(FileUtils.getFileByPath(selectList.get(0).getCompressPath()), "2");
                break;
            case CommonSelectActivity.REQUEST_CODE:
                // Any exception here, including one from a null data Intent, is caught and
                // printed, and the previous sex stays.
                try {
                    String selectListString = data.getStringExtra("selectList");
                    Gson gson = new Gson();
                    List<ResponseBeanList.Data> dataList = gson.fromJson(selectListString, new TypeToken<List<ResponseBeanList.Data>>() {
                    }.getType());
                    mSelectTagList.clear();
                    mSelectTagList.addAll(dataList);
                    // The last entry marked selected wins; if none is marked, index 0 is used.
                    int locations = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isSelect()) {
                            locations = i;
                        }
                    }
                    // mSex gets the type number, for example "3", while the label goes to tvSex.
                    mSex = mSelectTagList.get(locations).getType() + "";
                    tvSex.setText(mSelectTagList.get(locations).getTagName());
                    tvSexComplete.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 10002:
                if (null != data) {
                    mNickName = data.getStringExtra("name");
                    tvNameInfo.setText("昵称：" + mNickName);
                    tvNickName.setText(mNickName);
                    tvNameComplete.setVisibility(View.VISIBLE);
                }
                break;
            case 10003:
                if (null != data) {
                    mBirthday = data.getStringExtra("birthday");
                    // If parsing fails, the previous mAge and age text stay, but the new birthday
                    // is still stored and shown.
                    try {
                        mAge = DateUtil.getAgeByBirth(DateUtil.getString2Date(mBirthday, "yyyy-MM-dd"));
                        tvAgeInfo.setText(mAge + "");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvBirthday.setText(mBirthday);
                    tvBirthdayComplete.setVisibility(View.VISIBLE);
                }
                break;
            case 10004:
                if (null != data) {
                    String category = data.getStringExtra("category");
                    // An empty or missing category leaves the current breed untouched.
                    if (!TextUtils.isEmpty(category)) {
                        mCategory = category;
                        tvCategory.setText(mCategory);
                        tvCategoryComplete.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 10005:
                try {
                    // Replaces the whole album with the returned list. A null data Intent throws
                    // and is caught; a missing extra makes Gson return null, leaving mPicList
                    // null, which save then rejects.
                    String albumPics = data.getStringExtra("petAlbum");
                    Gson gson = new Gson();
                    mPicList = gson.fromJson(albumPics, new TypeToken<List<PictureModel>>() {
                    }.getType());
                    tvPicsComplete.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(mSex) || TextUtils.isEmpty(mNickName) || TextUtils.isEmpty(mBirthday) || TextUtils.isEmpty(mCategory)) {
            btnSave.setEnabled(false);
            btnSave.setBackgroundResource(R.drawable.bg_circle_gray_solid);
        } else {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.bg_gradient_pet90);
        }
    }

    /**
     * Shows the loading dialog, uploads the file, and on success keeps the "data" string of the
     * JSON response as mPath. Progress, success and failure all post their UI work through
     * okHttpHandler.
     */
    private void uploadFile(File file, String type) {
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, type, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long total, long current, boolean done) {
                // Computed as 1 minus current/total; for example, current 30 of total 120 gives
                // 0.75, which the percent formatter shows as 75%.
                double percent = 1 - (current * 1.00 / total * 1.00);
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(percent));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(percent));
                    }
                });
            }

            @Override
            public void onReqSuccess(String result) {
                JSONObject data;
                try {
                    data = new JSONObject(result);
                    String path = data.optString("data");
                    // The dialog is dismissed and mPath assigned together on the main looper, so
                    // save picks up the uploaded path only after this runs.
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        mPath = path;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    mLoadingDialog.dismiss();
                    showMessage(errorMsg);
                });
            }

            @Override
            public void onCall(Call call) {

            }
        });
    }

    /**
     * Static entry point: pass null or an empty id to create a new pet, or an existing pet's id to
     * edit it. Nothing starts when ClickUtils.isFastClickShort() returns false.
     */
    public static void toActivity(Context context, String id) {
        if (!ClickUtils.isFastClickShort()) return;
        Intent intent = new Intent(context, PetInfoPutActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
