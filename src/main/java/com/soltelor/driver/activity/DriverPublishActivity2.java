/*
 * Drives a form for publishing a new driver service listing or editing an existing one, with city,
 * service type, price, description, photos and tags. When started with a non-empty id it loads
 * that listing through getBusDetail, fills the form, and submits through editBus; without one it
 * loads the tag options and the previously published content, which the revert prompt can copy in,
 * and submits through addBus. Photos are picked with PictureSelector, uploaded by the presenter,
 * and shown through upLoadSuccess into the picture view, whose contents become the image list on
 * submit. The city comes back as an Area event on EventBus, and a successful submit posts a
 * driver_publish_success event before closing.
 */
package com.soltelor.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.VideoScanActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.presenter.PublishDynamicPresenter;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布/编辑包车信息
 */

public class DriverPublishActivity2 extends BaseActivity implements PublishDynamicContract.View, View.OnClickListener {
    /**
     * Replaced with a new dialog each time one is shown, for the description-limit tip or the
     * revert prompt; the revert buttons dismiss through this field, so they act on whatever dialog
     * it holds when clicked.
     */
    private UserDialog mUserDialog;
    @BindView(R.id.et_remark)
    AppCompatEditText etRemark;//详细信息
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_price)
    EditText etPrice;

    /**
     * Tag options from queryTags, whose select flags hold the selection state: clicks toggle them
     * and submit reads them. Stays null if the request fails, and then no tags are sent.
     */
    private List<ResponseBeanList.Data> mTagList;
    private PublishDynamicPresenter presenter;
    /**
     * Set for each picked file in onResult, depending on whether a compressed path exists; read by
     * upLoadSuccess to cap the grid at one item and by the click callback to choose between the
     * video player and the image viewer.
     */
    private boolean isVideo = false;
    /**
     * Reused buffer: upLoadSuccess clears it and adds only the newly uploaded model before passing
     * it to mPic.setAddData, so each call carries just the latest upload.
     */
    private List<PictureModel> models = new ArrayList<>();
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rv_tag)
    TagFlowLayout rvTag;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.iv_baoche)
    ImageView ivBaoche;
    @BindView(R.id.iv_jiesong)
    ImageView ivJiesong;
    /**
     * Sent as type "1" when true and "2" when false, and setData maps "1" back to true and
     * anything else to false, so both mappings must change together.
     */
    private boolean isFirst = false;//true 包车游  false代表接送
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.tv_revert)
    TextView tvRevert;

    /**
     * A null or empty id opens the form in create mode; any other value makes it load that listing
     * and submit edits under the same id.
     */
    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, DriverPublishActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_publish2;
    }

    /**
     * Read once at startup; empty or null means create mode, anything else means edit mode.
     */
    private String id;

    @Override
    protected void initViewsAndEvents() {
        // Registered before any request starts so Area events from city selection reach
        // Event(Area); onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentStatus(this);
        id = getIntent().getStringExtra("id");
        presenter = new PublishDynamicPresenter(this);
        // Sets up the picture grid's columns and callbacks so viewing, removing and adding photos
        // route through this activity.
        addPic();
        // The 200-character cap is the same limit editTextDetailChange1 checks, so its tip appears
        // exactly when the text is at the maximum.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        getUserInfo();
        // Create mode fetches tags with nothing preselected and loads the last publication for the
        // revert option. Edit mode hides revert and loads the listing, which then fetches tags
        // with the listing's selections.
        if (TextUtils.isEmpty(id)) {
            getTagList(null);
            getUp();
        } else {
            tvRevert.setVisibility(View.GONE);
            getDetail();
        }

        ivClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivBaoche.setOnClickListener(this);
        ivJiesong.setOnClickListener(this);
        tvRevert.setOnClickListener(this);
        rlBg.setOnClickListener(this);


        // Keeps the price a decimal with at most two fractional digits. Changing the Editable
        // fires afterTextChanged again, so each branch makes one change and returns, and the next
        // pass applies any further rule.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // Text without a dot is left alone, so whole numbers pass through as typed.
                if (posDot < 0) {
                    return;
                }
                // A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
                if (temp.startsWith(".") && posDot == 0) {
                    editable.insert(0, "0");
                    return;
                }
                // With a leading zero and the dot after index 1, one zero is stripped, e.g. "05.2"
                // (dot at 2) becomes "5.2", while "0.5" (dot at 1) is kept.
                if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                    editable.delete(0, 1);
                    return;
                }
                //小数点超过2位
                if (temp.length() - posDot - 1 > 2) {
                    // Removes the character after the second decimal digit, e.g. "1.234" with the
                    // dot at 1 deletes index 4, giving "1.23"; several extra digits are trimmed
                    // one per pass as the watcher fires again.
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    /**
     * Edit mode only. Fills the form from the listing, then fetches tags with it so its
     * requireList preselects matching tags; a null response is ignored and a failure shows a
     * toast.
     */
    private void getDetail() {
        HttpManager.getInstance(this).getBusDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String data) {
                if (data == null) return;
                GuideDetailBean guideDetailBean = GsonUtils.fromJson(data, GuideDetailBean.class);
                GuideDetailBean.Data data1 = guideDetailBean.getData();
                setData(data1);
                getTagList(data1);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Overwrites the city, type, price, description and pictures from a listing; used for the
     * edit-mode load and for the revert confirmation. Tag selections are not touched here.
     * Pictures are rebuilt from abilityImgList and ordered by orderValue, e.g. stored orders 2, 0,
     * 1 display as 0, 1, 2.
     */
    private void setData(GuideDetailBean.Data data) {
        tvCity.setText(data.getArea());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
        // Any value other than "1", including null, selects the jiesong option.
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
        etRemark.setText(data.getDescription());
        // Clears the grid first so loaded pictures replace the ones shown rather than adding to
        // them.
        mPic.removeAll();
        List<GuideDetailBean.Data.AbilityImgList> urls = data.getAbilityImgList();
        if (urls != null && urls.size() > 0) {
            List<PictureModel> models = new ArrayList<>();
            for (GuideDetailBean.Data.AbilityImgList url : urls) {
                LocalMedia media = new LocalMedia();
                media.setPath(url.getImgUrl());
                PictureModel model = new PictureModel(media);
                model.setPosition(url.getOrderValue());
                models.add(model);
            }
            // Subtraction comparator sorts ascending by position.
            Collections.sort(models, (pictureModel, t1) -> pictureModel.getPosition() - t1.getPosition());
            mPic.setAddData(models);
        } else {
            List<PictureModel> models = new ArrayList<>();
            mPic.setAddData(models);
        }
    }

    //获取认证信息
    private void getUserInfo() {
        // Shows the driver's avatar, nickname and car label from certification data, and hides all
        // three views when the data is null; the isDestroy check skips view updates once the
        // activity is torn down.
        HttpManager.getInstance(this)
            .getUserCertCarInfo("", new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data) {
                    if (isDestroy) return;
                    CertificationBean bean = GsonUtil.getGson().fromJson(data, CertificationBean.class);
                    if (bean.getData() == null) {
                        tvName.setVisibility(View.GONE);
                        tvCarName.setVisibility(View.GONE);
                        ivAvatar.setVisibility(View.GONE);
                        return;
                    }
                    Glide.with(DriverPublishActivity2.this).load(bean.getData().getUserAvatar())
                            .apply(new RequestOptions().circleCrop().error(R.drawable.ic_head))
                            .into(ivAvatar);
                    tvName.setText(bean.getData().getUserNickName());
                    // Label is type name, a dot, then car name, e.g. "SUV" and "X5" give "SUV.X5".
                    tvCarName.setText(bean.getData().getCarTypeName() + "." + bean.getData().getCarName());
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
    }

    //获取能力标签（司机：14）
    private void getTagList(GuideDetailBean.Data data) {
        // The parameter is the listing whose tags should start selected, or null in create mode;
        // the callback's own argument is named data1 so this outer value stays reachable for
        // initTagInfo. A failure does nothing, so mTagList stays null and no adapter is set.
        HttpManager.getInstance(this)
            .queryTags("14", new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data1) {
                    if (data1 == null) return;
                    ResponseBeanList bean = GsonUtil.getGson().fromJson(data1, ResponseBeanList.class);
                    mTagList = bean.getData();
                    initTagInfo(data);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {

                }
            });
    }

    //初始化标签布局
    private void initTagInfo(GuideDetailBean.Data data) {
        // Returns without setting an adapter when the list is null or empty. Preselection compares
        // every tag name with every requireList entry by exact string match and only sets flags to
        // true, never clearing them.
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
        // getView inflates a fresh item for each tag, hides its icon and styles text color and
        // background from the item's select flag.
        TagAdapter adapter = new TagAdapter<ResponseBeanList.Data>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data data) {
                View view = LayoutInflater.from(DriverPublishActivity2.this).inflate(R.layout.item_gambit_publish, parent, false);
                TextView huati = view.findViewById(R.id.huati_tv);
                ImageView tag = view.findViewById(R.id.iv_huati_tag);
                RelativeLayout rlHuati = view.findViewById(R.id.rl_huati);
                tag.setVisibility(View.GONE);
                if (data.isSelect()) {
                    huati.setTextColor(getResources().getColor(R.color.text_683CF5));
                    rlHuati.setBackgroundResource(R.drawable.bg_e4e1ff_solid_90);
                } else {
                    huati.setTextColor(getResources().getColor(R.color.text_323232));
                    rlHuati.setBackgroundResource(R.drawable.bg_e5e4ed_solid_90);
                }
                huati.setText(data.getTagName());
                return view;
            }
        };
        rvTag.setAdapter(adapter);
        // Toggles the select flag on the model, then notifyDataChanged redraws every tag through
        // getView, so the model flag alone drives the look.
        rvTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView huati = view.findViewById(R.id.huati_tv);
                RelativeLayout rlHuati = view.findViewById(R.id.rl_huati);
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

    //选择城市监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // Delivered on the main thread. Shows state and city joined by a space, e.g. "Guangdong
        // Shenzhen", and switches to the dark text color; this text replaces the placeholder that
        // submit checks for, and is sent as the area.
        tvCity.setText(area.getState() + " " + area.getCity());
        tvCity.setTextColor(getResources().getColor(R.color.text_323232));
    }

    @Override
    public void dynamicAddSuccess(String data) {

    }


    //内容监听
    @OnTextChanged(value = R.id.et_remark,
        callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange1(Editable editable) {
        // Runs after each change; when the change leaves the text at the 200-character cap, a new
        // tip dialog is created and shown.
        detailLength = editable.length();
        if (detailLength >= 200) {
            mUserDialog = new UserDialog(DriverPublishActivity2.this);
            mUserDialog.showTipOnlyText("您已达上限（" + 200 + "字）");
        }
    }

    private int detailLength;

    /**
     * Three-column grid. A tap opens the item in the image viewer or the video player, chosen by
     * the current isVideo flag. Removal deletes the same index from models, catching and logging
     * an out-of-range index. Adding passes the grid's maxPic on to open.
     */
    private void addPic() {
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> datas) {
                if (!isVideo) {
                    if (datas.size() > 0) {
                        List<String> urls = new ArrayList<>();
                        urls.add(datas.get(position).getImage().toString());
                        SeeImageActivity.launch(mContext, urls);
                    }
                } else {
                    if (datas.size() > 0) {
                        VideoScanActivity.toActivity(mContext, datas.get(position).getImage().toString());
                    }
                }

            }

            @Override
            public void remove(int positon, List<PictureModel> datas) {
                try {
                    models.remove(positon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxPic, List<PictureModel> datas) {
                open(maxPic);
            }
        });
    }

    /**
     * Asks for storage and camera permissions; if the callback reports them granted, the picker
     * opens with maxPic as the limit, otherwise a message is shown.
     */
    private void open(int maxPic) {
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                openPictureSelector(maxPic);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Opens the gallery for images only, with multiple selection of 1 to maxPic items, camera
     * capture, compression on and cropping off.
     */
    private void openPictureSelector(final int maxPic) {
        int selectModel = PictureMimeType.ofImage();
        if (mPic.getData().size() > 0) {
            selectModel = PictureMimeType.ofImage();
        } else {
            selectModel = PictureMimeType.ofImage();
        }
        PictureSelector.create(this)
            .openGallery(selectModel)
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
                    // Each upload is given the current grid size plus its index in the result,
                    // e.g. two images shown and three picked give positions 2, 3 and 4.
                    int size = mPic.getData().size();
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia media = result.get(i);
                        LoadingDialog loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.setCanceledOnTouchOutside(false);

                        String path = media.getCompressPath();
                        //没有压缩路径时按视频处理，使用原始路径
                        if (TextUtils.isEmpty(path)) {
                            isVideo = true;
                            path = media.getRealPath();
                        } else {
                            isVideo = false;
                        }
                        // isVideo is overwritten on every pass, so after the loop it reflects the
                        // last file; each file gets its own loading dialog for the presenter's
                        // upload.
                        presenter.uploadFileWHS(loadingDialog, size + i, FileUtils.getFileByPath(path), media, "4");

                    }


                }

                // On cancel the grid is handed an empty list.
                @Override
                public void onCancel() {
                    // 取消
                    List<PictureModel> data = new ArrayList<>();
                    mPic.setAddData(data);
                }
            });
    }

    //获取上一次发布的内容
    private void getUp() {
        // Create mode only. Stores the previous publication in mData for the revert prompt and
        // hides revert when there is none; on failure a message is shown, revert stays visible,
        // and with mData null, confirming it only dismisses the dialog.
        HttpManager.getInstance(mContext).
            abilityGetUp("1", new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data) {
                    if (isDestroy) return;
                    GuideDetailBean guideDetailBean = GsonUtils.fromJson(data, GuideDetailBean.class);
                    mData = guideDetailBean.getData();
                    if (mData == null) {
                        tvRevert.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReqFailed(int errCode, String msg) {
                    showMessage(msg);
                }
            });
    }

    private GuideDetailBean.Data mData;

    //发布
    private void saveData(String busInfoJson) {
        // Sends the listing JSON through addBus. On success it shows the server message or a
        // default toast, posts the driver_publish_success event and closes; a null response does
        // nothing, so the form stays open.
        HttpManager.getInstance(this)
            .addBus(busInfoJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data) {
                    if (data == null) return;
                    ResponseBean bean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
                    ToastUtil.showToast(TextUtils.isEmpty(bean.getMessage()) ? "发布包车信息成功" : bean.getMessage());
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("driver_publish_success");
                    EventBus.getDefault().post(eventBean);
                    finish();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
    }

    //编辑
    private void editData(String busInfoJson) {
        // Same flow as saveData but through editBus, posting the same event tag, so subscribers
        // cannot tell an edit from a new publication.
        HttpManager.getInstance(this)
            .editBus(busInfoJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data) {
                    if (data == null) return;
                    ResponseBean bean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
                    ToastUtil.showToast(TextUtils.isEmpty(bean.getMessage()) ? "修改包车信息成功" : bean.getMessage());
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("driver_publish_success");
                    EventBus.getDefault().post(eventBean);
                    finish();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
    }

    /**
     * Called by the presenter for each finished upload with the position given at upload time.
     * When isVideo is set the grid is capped at one item; a one-item list with the new model is
     * then passed to the grid.
     */
    @Override
    public void upLoadSuccess(int position, LocalMedia media) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        models.clear();
        PictureModel model = new PictureModel(media);
        model.setPosition(position);
        models.add(model);
        mPic.setAddData(models);
    }

    @Override
    public void oonReqFailed(int errCode, String msg) {
    }

    /**
     * Only reports the error; the grid is left unchanged.
     */
    @Override
    public void upLoadFailed(int position, int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * Builds the image payload from the grid's items in display order, numbering orderValue from
     * display index, "0", "1", "2", rather than from stored positions. Items loaded by setData
     * carry their stored image URL as their path.
     */
    private List<CommentBean.AbilityImgList> getUrlList() {
        List<CommentBean.AbilityImgList> urls = new ArrayList<>();
        int i = 0;
        for (PictureModel picBean : mPic.getData()) {
            LocalMedia localMedia = picBean.getLocalMedia();
            CommentBean.AbilityImgList list = new CommentBean.AbilityImgList();
            list.setImgUrl(localMedia.getPath());
            list.setOrderValue(String.valueOf(i++));
            urls.add(list);
        }
        return urls;
    }

    @Override
    public void getDraftSuccess(NineGridModel.Dynamic dynamic) {

    }

    /**
     * Dispatches the close area, submit, city picker, the two service-type toggles and the revert
     * prompt.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.rl_bg:
                finish();
                break;
            case R.id.btn_sure://确定
                // Checks run in order: description, images, city, price present, price above zero;
                // the first failure shows a toast and stops without sending.
                String city = tvCity.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String remark = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showToast("请输入您的发布信息");
                    return;
                }
                List<CommentBean.AbilityImgList> mvList = getUrlList();
                if (mvList.size() <= 0) {
                    ToastUtil.showToast("请上传照片~");
                    return;
                }

                // The city view still showing its placeholder text means no city has been chosen.
                if ("选择城市".equals(city)) {
                    ToastUtil.showToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showToast("请填写价格");
                    return;
                }
                // Values that parse to zero, such as "0.00", are rejected.
                if (Double.parseDouble(price) <= 0) {
                    ToastUtil.showToast("价格需大于0");
                    return;
                }

                // Selected tag names are joined with commas, e.g. A and C give "A,C"; an empty
                // string is sent when none are selected.
                StringBuilder tags = new StringBuilder();
                if (mTagList != null && mTagList.size() > 0) {
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (mTagList.get(i).isSelect()) {
                            if (TextUtils.isEmpty(tags.toString())) {
                                tags.append(mTagList.get(i).getTagName());
                            } else {
                                tags.append(",").append(mTagList.get(i).getTagName());
                            }
                        }
                    }
                }

                CommentBean commentBean = new CommentBean();
                commentBean.setAbilityImgList(mvList);
                commentBean.setArea(city);
                commentBean.setPrice(price);
                commentBean.setDescription(remark);
                commentBean.setRequireStr(tags.toString());
                commentBean.setCharteredBusType(isFirst ? "1" : "2");

                // Only edit mode sets the id, which also selects editBus over addBus.
                if (!TextUtils.isEmpty(id)) {
                    commentBean.setId(id);
                    editData(GsonUtil.getGson().toJson(commentBean));
                } else {
                    saveData(GsonUtil.getGson().toJson(commentBean));

                }
                break;
            case R.id.tv_city:
                AreaSelectActivity.toActivity(this);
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
            case R.id.tv_revert:
                // Confirming copies the previous publication over the form through setData; tags
                // are left as they are.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("引用提示", "请确定是否引入上一次发布的内容 覆盖当前内容？", "取消", "确定",
                                             cancelView -> mUserDialog.dismiss(),
                                             confirmView -> {
                                                 if (mData != null) {
                                                     setData(mData);
                                                 }
                                                 mUserDialog.dismiss();
                                             });
                break;

        }


    }

    /**
     * Each close, including after a successful submit, uses the slide-to-bottom animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
    }

    /**
     * Detaches the presenter and unregisters from EventBus, matching the registration made at
     * startup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击空白处隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, EditTextUtil decides from the focused view and the touch whether to
        // hide the keyboard; the event still goes to super, so taps on other views behave
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
