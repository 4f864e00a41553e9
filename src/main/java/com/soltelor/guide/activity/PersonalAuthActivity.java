/*
 * Lets a tour guide fill in, or edit, a personal certification form: a portrait, a city,
 * languages, years of leading groups, an introduction and an album of photos. When started with an
 * existing record, the form is prefilled. The portrait is picked with a single-image cropping
 * picker and uploaded directly through HttpManager. Album images are picked in batches and
 * uploaded through PublishDynamicPresenter, which reports back through the contract's
 * upLoadSuccess and upLoadFailed. The city arrives as an Area event over EventBus, and languages
 * come back from CommonSelectActivity in onActivityResult. On submit, the fields are checked in a
 * fixed order and packed into a CommentBean as Gson JSON, which goes to the add or edit endpoint
 * depending on whether the record has a positive id.
 */
package com.soltelor.guide.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.VideoScanActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.presenter.PublishDynamicPresenter;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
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
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonalAuthActivity extends BaseActivity implements PublishDynamicContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_personal_pic)
    ImageView ivPersonalPic;
    @BindView(R.id.tv_person_pic)
    TextView tvPersonPic;
    @BindView(R.id.front_again_tv)
    TextView frontAgainTv;
    @BindView(R.id.front_close_tv)
    TextView frontCloseTv;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_year)
    AppCompatEditText etYear;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.et_introduce)
    AppCompatEditText etIntroduce;
    @BindView(R.id.ll_tag01)
    LinearLayout llTag01;
    @BindView(R.id.ll_tag03)
    LinearLayout llTag03;

    /**
     * Server-side portrait location, from the prefilled record or from an upload response. It is
     * set to an empty string when the portrait is closed. Submitting requires it to be non-empty,
     * and picking an image alone does not set it; only a successful upload does.
     */
    private String cardFrontPath;
    private PublishDynamicPresenter presenter;

    /**
     * Bound to the main looper so upload progress and result callbacks, which may arrive off the
     * UI thread, can update the loading dialog and views.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * Set for each picked album item in the picker result loop: true when the item has no
     * compressed path. The last item picked decides it. It controls whether a tap previews an
     * image or a video, and whether the album is limited to one item.
     */
    private boolean isVideo = false;
    /**
     * Scratch list that upLoadSuccess(int, LocalMedia) clears and refills with the single newly
     * uploaded model before passing it to the album view.
     */
    private List<PictureModel> models = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_personal_auth;
    }

    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    private CertificationBean.Data data;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // Registration here is paired with unregister in onDestroy; Event(Area) only receives city
        // picks while registered.
        EventBus.getDefault().register(this);
        // Null when the screen is opened for a new certification; setData then does nothing and
        // the submit path adds rather than edits.
        data = (CertificationBean.Data) getIntent().getSerializableExtra("data");
        setData();
        // Created with this screen as its view, so the presenter's upload results come back
        // through the contract callbacks further down; it must exist before any album pick result
        // arrives.
        presenter = new PublishDynamicPresenter(this);
        addPic();
        getLanguage();
        initListener();
    }

    /**
     * Null until the tag query succeeds. After a language pick, its contents are replaced with the
     * returned list, selection flags included, so reopening the picker shows the earlier choices.
     */
    private List<ResponseBeanList.Data> mLanguageList;

    private void getLanguage() {
        // Failures are ignored here; tapping the language row while the list is still empty
        // triggers this query again.
        HttpManager.getInstance(mContext).queryTags("20", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Skips parsing once the screen is destroyed, since the response can arrive after
                // the user has left.
                if (isDestroy) return;
                if (result == null) return;
                ResponseBeanList baseBean = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mLanguageList = baseBean.getData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Prefills the form from the passed record. It returns before touching any field when the
     * record's portrait is empty, so the remaining fields stay blank in that case too.
     */
    private void setData() {
        if (data == null) {
            return;
        } else {
            if (TextUtils.isEmpty(data.getPersonageImg())) return;
            Glide.with(mContext).load(data.getPersonageImg()).apply(new RequestOptions().error(R.mipmap.default_image)).into(ivPersonalPic);
            // The existing portrait URL counts as already uploaded, so an unchanged edit passes
            // the portrait check on submit.
            cardFrontPath = data.getPersonageImg();
            frontCloseTv.setVisibility(View.VISIBLE);
            frontAgainTv.setVisibility(View.VISIBLE);
            tvPersonPic.setVisibility(View.GONE);

            tvCity.setText(data.getAddress());
            tvCity.setTextColor(getResources().getColor(R.color.text_323232));
            // Concatenation turns the numeric year count into text, e.g. 5 becomes "5".
            etYear.setText("" + data.getYearNum());
            tvLanguage.setText(data.getLanguage());
            tvLanguage.setTextColor(getResources().getColor(R.color.text_323232));
            etIntroduce.setText(data.getSynopsis());
            // Clears whatever the album view holds before loading the record's images, so the
            // prefilled list is not appended to stale items.
            mPic.removeAll();

            List<CertificationBean.Data.UserCertImgList> userCertImgList = data.getUserCertImgList();
            if (userCertImgList != null && userCertImgList.size() > 0) {
                List<PictureModel> datas = new ArrayList<>();

                for (CertificationBean.Data.UserCertImgList userCertImgList2 : userCertImgList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(userCertImgList2.getImgUrl());
                    PictureModel pictureModel = new PictureModel(localMedia);
                    pictureModel.setPosition(userCertImgList2.getOrderValue());
                    datas.add(pictureModel);
                }
                // Sorts ascending by each image's stored order value, e.g. positions 2, 0, 1
                // become 0, 1, 2, so the album shows in the saved order.
                Collections.sort(datas, (o1, o2) -> o1.getPosition() - o2.getPosition());
                mPic.setAddData(datas);
            }
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());

        // Only opens the picker while no portrait is set; once one exists, the retake label is the
        // way to replace it.
        tvPersonPic.setOnClickListener(v -> {
            if (TextUtils.isEmpty(cardFrontPath)) {
                openPictureSelector();
            }
        });
        // Clearing empties the path so the submit check fails until a new portrait uploads, and
        // loading an empty string blanks the image view.
        frontCloseTv.setOnClickListener(v -> {
            cardFrontPath = "";
            Glide.with(mContext).load("").into(ivPersonalPic);
            frontCloseTv.setVisibility(View.GONE);
            frontAgainTv.setVisibility(View.GONE);
            tvPersonPic.setVisibility(View.VISIBLE);
        });
        frontAgainTv.setOnClickListener(v -> openPictureSelector());

        // Checks run in a fixed order and stop at the first problem: portrait, city, language,
        // years, introduction, then album. Each failure shows one message.
        btnBuy.setOnClickListener(v -> {
            String city = tvCity.getText().toString().trim();
            String year = etYear.getText().toString().trim();
            String language = tvLanguage.getText().toString().trim();
            String introduce = etIntroduce.getText().toString().trim();

            if (TextUtils.isEmpty(cardFrontPath)) {
                showMessage("请上传个人形象照片");
                return;
            } else if ("选择城市".equals(city)) {
                showMessage("请选择城市");
                return;
            } else if ("选择语种".equals(language)) {
                showMessage("请选择语种");
                return;
            } else if (TextUtils.isEmpty(year)) {
                showMessage("请填写带团年限");
                return;
            } else if (TextUtils.isEmpty(introduce)) {
                showMessage("请填写个人简介");
                return;
            } else {
                // At least one album image is required before anything is sent.
                List<CommentBean.UserCertImgList> urlList = getUrlList();
                if ((urlList == null || urlList.size() <= 0)) {
                    showMessage("请上传您的相册");
                } else {
                    CommentBean bean = new CommentBean();
                    bean.setPersonageImg(cardFrontPath);
                    bean.setAddress(city);
                    bean.setYearNum(year);
                    bean.setLanguage(language);
                    bean.setSynopsis(introduce);
                    bean.setUserCertImgList(getUrlList());

                    // A record with a positive id is edited, with the id sent as a string;
                    // otherwise a new record is added.
                    if (data != null && data.getId() > 0) {
                        bean.setId(data.getId() + "");
                        editIdentityInfo(GsonUtil.getGson().toJson(bean));
                    } else {
                        addIdentityInfo(GsonUtil.getGson().toJson(bean));
                    }
                }
            }
        });

        llTag01.setOnClickListener(v -> {
            AreaSelectActivity.toActivity(mContext);
        });
        llTag03.setOnClickListener(v -> {
            if (mLanguageList != null && mLanguageList.size() > 0) {
                // Sends the current list, with its selection flags, as JSON so the picker can show
                // earlier choices. The result returns to onActivityResult under
                // CommonSelectActivity.REQUEST_CODE.
                CommonSelectActivity.toActivity(PersonalAuthActivity.this, Integer.MAX_VALUE, GsonUtil.getGson().toJson(mLanguageList));
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            } else {
                getLanguage();
                ToastUtil.showToast("请等待加载语言列表");
            }
        });
    }

    /**
     * 添加相册
     */
    private void addPic() {
        // Sets up the album grid with three columns and handles taps, removals and add requests.
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> datas) {
                // Opens a one-item viewer for the tapped entry, choosing the image or video viewer
                // from the current isVideo value.
                if (!isVideo) {
                    if (datas.size() > 0) {
                        List<String> urls = new ArrayList<>();
                        urls.add(datas.get(position).getImage().toString());
                        SeeImageActivity.launch(mContext, urls);
                    }
                } else {
                    //视频浏览
                    if (datas.size() > 0) {
                        VideoScanActivity.toActivity(mContext, datas.get(position).getImage().toString());
                    }
                }
            }

            @Override
            public void remove(int position, List data) {
                try {
                    // models holds at most the last uploaded item, so an index past its end
                    // throws; the exception is caught and logged.
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int max, List<PictureModel> selectDatas) {
                // The max count supplied by the upload view becomes the picker's maximum
                // selection.
                open(max);
            }
        });
    }

    private void open(int max) {
        // Opens the album picker only when storage and camera permissions are all granted;
        // otherwise it shows a message.
        PermissionUtils.requestPermission(mContext, isAllGranted -> {
            if (isAllGranted) {
                openPictureSelector(max);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Album picker: multiple images, compressed, no crop. Each returned item is uploaded through
     * the presenter with its intended grid position.
     */
    private void openPictureSelector(int max) {
        int mimeType = mPic.getData().size() > 0 ? PictureMimeType.ofImage() : PictureMimeType.ofImage();
        PictureSelector.create(this)
                .openGallery(mimeType)
                .maxSelectNum(max).minSelectNum(1)
                .imageSpanCount(3)
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isWithVideoImage(false)
                .videoMaxSecond(60)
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
                        // The size is read once before the loop, so each picked item gets index
                        // size + i; e.g. with 2 existing images and 3 picked, the uploads carry
                        // positions 2, 3 and 4.
                        int size = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            // Each file gets its own loading dialog, which the presenter receives
                            // together with the file.
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            LocalMedia localMedia = result.get(i);
                            String path = localMedia.getCompressPath();
                            // An item without a compressed path is treated as video and uploaded
                            // from its real path.
                            if (TextUtils.isEmpty(path)) {
                                isVideo = true;
                                path = localMedia.getRealPath();
                                presenter.uploadFileWHS(loadingDialog, size + i, FileUtils.getFileByPath(path), localMedia, "4");
                            } else {
                                isVideo = false;
                                presenter.uploadFileWHS(loadingDialog, size + i, FileUtils.getFileByPath(path), localMedia, "4");
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, an empty list is handed to the album view.
                        ArrayList<PictureModel> list = new ArrayList<>();
                        mPic.setAddData(list);
                    }
                });
    }

    /**
     * 添加个人认证信息
     */
    private void addIdentityInfo(String json) {
        // Posts a new certification. On code 0 it shows a message and closes; on any other code
        // the screen stays open without a message.
        showLoadingDialog();
        HttpManager.getInstance(this).addUserTourGuideInfo(json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) return;
                if (result == null) return;
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (bean.getCode() == 0) {
                    showMessage("保存成功");
                    finish();
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * 编辑个人认证信息
     */
    private void editIdentityInfo(String json) {
        // Same flow as addIdentityInfo, but against the edit endpoint, with the JSON already
        // carrying the record id.
        showLoadingDialog();
        HttpManager.getInstance(this).editUserTourGuideInfo(json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) return;
                if (result == null) return;
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (bean.getCode() == 0) {
                    showMessage("保存成功");
                    finish();
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Passing null data opens an empty form that submits as a new record.
     */
    public static void toActivity(Context context, CertificationBean.Data data) {
        Intent intent = new Intent(context, PersonalAuthActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    /**
     * Portrait picker: a single image with free-style crop. The result arrives in onActivityResult
     * under request code PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        tvCity.setText(area.getState() + " " + area.getCity());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The portrait result shows the compressed local file at once and uploads it with type
        // "2". cardFrontPath is only updated when that upload succeeds.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() != 0) {
                Glide.with(mContext).load(images.get(0).getCompressPath()).apply(new RequestOptions().error(R.mipmap.identi_01)).into(ivPersonalPic);
                uploadFile(FileUtils.getFileByPath(images.get(0).getCompressPath()), "2");
            }
        } else if (requestCode == CommonSelectActivity.REQUEST_CODE) {
            try {
                String selectList = data.getStringExtra("selectList");
                Gson gson = new Gson();
                // Parses the returned tags and joins the names of the selected ones with commas;
                // e.g. A selected, B not, C selected gives "A,C".
                List<ResponseBeanList.Data> datas = gson.fromJson(selectList, new TypeToken<List<ResponseBeanList.Data>>() {
                }.getType());
                StringBuilder builder = new StringBuilder();
                // Replaces the cached list with the returned one so the selection flags carry over
                // to the next time the picker opens. Any exception here, such as a null intent, is
                // caught and logged.
                mLanguageList.clear();
                mLanguageList.addAll(datas);
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSelect()) {
                        if (TextUtils.isEmpty(builder.toString())) {
                            builder.append(datas.get(i).getTagName());
                        } else {
                            builder.append(",");
                            builder.append(datas.get(i).getTagName());
                        }
                    }
                }
                tvLanguage.setText(builder.toString());
                tvLanguage.setTextColor(getResources().getColor(R.color.text_323232));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the portrait file and shows percentage progress in the shared loading dialog.
     * Results are posted to the main thread before touching the UI.
     */
    private void uploadFile(File file, String fileType) {
        mLoadingDialog.show();
        HttpManager.getInstance(this).upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                // Fraction sent so far; e.g. total 200 bytes with 50 remaining gives 0.75, shown
                // as 75%.
                double value = 1 - remainingBytes * 1.0 / totalBytes;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(value));
                okHttpHandler.post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setLoadText("正在上传" + NumberFormat.getPercentInstance().format(value));
                    }
                });
            }

            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when "data" is missing, which would leave
                    // cardFrontPath empty after a reported success.
                    String data = jsonObject.optString("data");
                    okHttpHandler.post(() -> {
                        mLoadingDialog.dismiss();
                        upLoadSuccess(data);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    mLoadingDialog.dismiss();
                    upLoadFailed(errCode, errorMsg);
                });

            }

            @Override
            public void onCall(Call call) {

            }
        });
    }


    /**
     * Stores the server path returned for the portrait and switches from the upload prompt to the
     * close and retake labels.
     */
    public void upLoadSuccess(String path) {
        frontCloseTv.setVisibility(View.VISIBLE);
        frontAgainTv.setVisibility(View.VISIBLE);
        tvPersonPic.setVisibility(View.GONE);
        cardFrontPath = path;
    }

    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }


    /**
     * Shows a submission notice; confirming it goes back the same way as the back button.
     */
    private void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle("提交成功！");
        commonDialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        commonDialog.setOnConfirmListener("我知道了", dialog -> {
            onBackPressed();
        });
        commonDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, hides the keyboard when the tap lands outside the focused edit text.
        // The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void upLoadSuccess(int pos, LocalMedia media) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        models.clear();
        PictureModel model = new PictureModel(media);
        model.setPosition(pos);
        models.add(model);
        mPic.setAddData(models);
    }

    @Override
    public void upLoadFailed(int pos, int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void dynamicAddSuccess(String msg) {

    }

    /**
     * Builds the submit list from the album view's current order. Each image's LocalMedia path
     * becomes the URL, and the index becomes its order value, e.g. three images get "0", "1" and
     * "2".
     */
    private List<CommentBean.UserCertImgList> getUrlList() {
        List<CommentBean.UserCertImgList> userCertImgLists = new ArrayList<>();
        List<PictureModel> data = mPic.getData();
        int i = 0;
        for (PictureModel pictureModel : data) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.UserCertImgList list = new CommentBean.UserCertImgList();
            list.setImgUrl(localMedia.getPath());
            list.setOrderValue(String.valueOf(i));
            i++;
            userCertImgLists.add(list);
        }
        return userCertImgLists;
    }

    @Override
    public void getDraftSuccess(NineGridModel.Dynamic dynamic) {

    }

    @Override
    public void oonReqFailed(int errCode, String errorMsg) {

    }
}
