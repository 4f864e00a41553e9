/*
 * Screen for creating or editing a face-to-face listing: it collects a description, pictures or a
 * video, a location, a category, free or paid pricing and service details, then sends them as JSON
 * to an add or edit request. A non-empty "id" extra switches it to edit mode, which loads the
 * existing record to prefill the form. Create mode instead fetches the latest earlier content,
 * which the revert button can copy into the form. Picked media go to the presenter for upload;
 * upLoadSuccess puts each result into the picture view, and getUrlList turns that view's data into
 * the ordered image list sent on submit. Each network callback returns early once isDestroy is
 * set, and a successful save or edit posts an EventBus event and closes the screen.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.bean.CommentBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.LocationListActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.VideoScanActivity;
import com.soltelor.lvliao.adapter.GambitPublishAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.presenter.PublishDynamicPresenter;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布面对面
 */
public class PublishFaceActivity extends BaseActivity implements PublishDynamicContract.View {

    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;

    /**
     * Holds the pictures shown in the grid; on submit, its getData() list, not the models field,
     * is what getUrlList reads.
     */
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;

    /**
     * Created in initViewsAndEvents and detached in onDestroy; upload results come back through
     * the View callbacks below.
     */
    private PublishDynamicPresenter presenter;

    //描述的长度
    private int detailLength;

    private UserDialog mUserDialog;

    /**
     * Declared but not read or written anywhere in this class.
     */
    private List<GambitModel.Gambit> mGambitList;
    private GambitPublishAdapter mGambitPublishAdapter;


    //是否是视频
    private boolean isVideo = false;
    /**
     * Filled asynchronously by getTagList; it stays null until that request succeeds, and tapping
     * the category does nothing while it is null or empty.
     */
    private List<ResponseBeanList.Data> mTagList;

    /**
     * The record last loaded by getDetail (edit mode) or getUp (create mode); the revert dialog
     * copies it back into the form.
     */
    private GuideDetailBean.Data mData;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.et_remark)
    AppCompatEditText etRemark;
    /**
     * False means the paid mode is chosen, which shows the price row and requires a positive price
     * on submit; setData and the free/pay icons change it.
     */
    private boolean isFree = false;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.location_tv)
    TextView mTvLocation;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_price)
    AppCompatEditText etPrice;
    @BindView(R.id.tv_revert)
    TextView tvRevert;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Area text sent on submit; it changes only through setData or a non-empty address result, so
     * choosing "no location" leaves the earlier value here.
     */
    private String address;
    private String id;
    /**
     * True when an id was passed in. Submit then sends the edit request with the id attached
     * instead of the add request.
     */
    private boolean isEdit = false;

    /**
     * Passing a null or empty id opens the screen in create mode; any other value opens the record
     * with that id for editing.
     */
    public static void toActivity(Context context, String id) {
        Intent starter = new Intent(context, PublishFaceActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_face;
    }

    /**
     * Scratch list that upLoadSuccess refills with one picture at a time, and that the remove
     * callback also trims by position.
     */
    private List<PictureModel> models = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        id = getIntent().getStringExtra("id");
        // isEdit uses the same test as the branch below: edit mode hides the revert button and
        // loads the record, while create mode fetches earlier content for the revert option.
        isEdit = !TextUtils.isEmpty(id);
        presenter = new PublishDynamicPresenter(this);
        addPic();
        descriptionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if (TextUtils.isEmpty(id)) {
            getUp();
        } else {
            tvRevert.setVisibility(View.GONE);
            getDetail();
        }
        // These requests run independently of each other and of the load above, so their callbacks
        // can arrive in any order.
        getUserInfo();
        getTagList();
        getRate();
    }

    /**
     * Loads the service-charge rate shown under the price. Appending "%服务费" outside String.format
     * keeps the literal percent sign out of the format pattern.
     */
    private void getRate() {
        HttpManager.getInstance(mContext).getServiceChargeRate(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                // An empty rate falls back to "2". For example, data "5" gives "付费状态下平台将收取5%服务费",
                // and empty data gives the same text with 2.
                tvTip.setText(String.format("付费状态下平台将收取%s", TextUtils.isEmpty(bean.getData()) ? "2" : bean.getData()) + "%服务费");

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Edit mode only: it fetches the record for id, caches it in mData for the revert dialog, and
     * fills the form through setData.
     */
    private void getDetail() {
        HttpManager.getInstance(mContext).getFaceToFaceDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                mData = bean.getData();
                setData(mData);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Overwrites every form field from a loaded record; the edit load and the revert dialog both
     * use it.
     */
    private void setData(GuideDetailBean.Data data) {
        descriptionEt.setText(data.getDescription());
        // Clears the grid first so that reloading (for example through revert) replaces the
        // pictures instead of adding to them.
        mPic.removeAll();
        List<GuideDetailBean.Data.AbilityImgList> abilityImgList = data.getAbilityImgList();
        if (abilityImgList != null && abilityImgList.size() > 0) {
            List<PictureModel> models = new ArrayList<>();
            for (GuideDetailBean.Data.AbilityImgList list : abilityImgList) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(list.getImgUrl());
                PictureModel pictureModel = new PictureModel(localMedia);
                // Each picture keeps its server orderValue as its position; getUrlList writes that
                // order back as 0, 1, 2… on submit.
                pictureModel.setPosition(list.getOrderValue());
                models.add(pictureModel);
            }
            // Sorts by position in ascending order, so stored order values 2, 0, 1 display as 0,
            // 1, 2.
            Collections.sort(models, (c1, c2) -> (c1.getPosition() - c2.getPosition()));

            mPic.setAddData(models);
        } else {
            // With no stored pictures, an empty list is still passed to the grid after removeAll.
            ArrayList<PictureModel> objects = new ArrayList<>();
            mPic.setAddData(objects);
        }


        address = data.getArea();
        mTvLocation.setText(address);

        // An empty tag restores the grey placeholder text, which submit checks for by exact string
        // match.
        if (TextUtils.isEmpty(data.getTags())) {
            tvCategory.setText("选择您的发布分类");
            tvCategory.setTextColor(getResources().getColor(R.color.text_B2B2B2));
        } else {
            tvCategory.setText(data.getTags());
            tvCategory.setTextColor(getResources().getColor(R.color.text_323232));
        }
        // Any price above zero selects the paid mode; zero or less selects free. The icons and
        // visibility match the iv_pay and iv_free click branches.
        if (data.getPrice() > 0) {//付费
            isFree = false;
            rlPrice.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            ivFree.setImageResource(R.mipmap.icon_choosew);
            ivPay.setImageResource(R.mipmap.select_t);
        } else {//免费
            isFree = true;
            rlPrice.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            ivFree.setImageResource(R.mipmap.select_t);
            ivPay.setImageResource(R.mipmap.icon_choosew);
        }
        // The price text is written in both modes, so switching from free to paid shows the stored
        // value.
        etPrice.setText(String.valueOf(data.getPrice()));
        etRemark.setText(data.getRequireStr());
    }

    /**
     * Fills the header with the user's avatar and nickname; when the response has no data, both
     * views are hidden.
     */
    private void getUserInfo() {
        HttpManager.getInstance(this).getUserTourGuideInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                ResponseBeanObject bean = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                if (bean.getData() == null) {
                    tvName.setVisibility(View.GONE);
                    ivAvatar.setVisibility(View.GONE);
                    return;
                }
                // Loads the avatar with a circle crop and falls back to ic_head if loading fails.
                Glide.with(mContext).load(bean.getData().getUserAvatar())
                        .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_head))
                        .into(ivAvatar);
                tvName.setText(bean.getData().getUserNickName());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Loads the category list for the picker; a null body or a failed request leaves mTagList
     * unchanged.
     */
    private void getTagList() {
        HttpManager.getInstance(mContext).queryTags("16", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBeanList tagListResponse = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mTagList = tagListResponse.getData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });

    }

    @OnTextChanged(value = R.id.description_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // The 50-character filter keeps the length from going above 50, so this check is true only
        // when the field is exactly full. A new dialog is created each time it fires.
        detailLength = s.length();
        if (detailLength >= 50) {
            mUserDialog = new UserDialog(this);
            mUserDialog.showTipOnlyText("您已达上限（50字）");
        }
    }
   @OnTextChanged(value = R.id.et_remark, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange1(Editable s) {
        // Same pattern as above for the service-details field, with its 500-character filter.
        detailLength = s.length();
        if (detailLength >= 500) {
            mUserDialog = new UserDialog(this);
            mUserDialog.showTipOnlyText("您已达上限（500字）");
        }

    }

    /**
     * PictureUploadView
     */
    private void addPic() {
        // Registers the grid's tap, remove and add callbacks; a tap on the add cell goes through
        // open(), which handles permissions.
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel entity, List<PictureModel> data) {
                if (!isVideo) {
                    if (data.size() > 0) {
                        List<String> list = new ArrayList<>();
                        // The viewer gets a list with only the tapped image, not the whole grid.
                        list.add(data.get(position).getImage().toString());
                        SeeImageActivity.launch(mContext, list);
                    }
                } else {
                    if (data.size() > 0) {
                        VideoScanActivity.toActivity(mContext, data.get(position).getImage().toString());
                    }
                }
            }

            @Override
            public void remove(int position, List data) {
                // Removes the same index from models; because models may hold fewer items than the
                // grid, an out-of-range index throws here and is only logged.
                try {
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int maxPic, List data) {

                // maxPic is passed in by the grid and becomes the picker's selection limit.
                open(maxPic);
            }
        });
    }

    private void open(int maxPic) {
        // Storage and camera permissions are requested together; if they are denied, the picker
        // does not open and a message is shown.
        PermissionUtils.requestPermission(mContext, granted -> {
            if (granted) {
                openPictureSelector(maxPic);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    /**
     * 图片/视频选择
     */
    private void openPictureSelector(int maxPic) {
        // Both branches pick image mode, so the gallery opens for images whether or not the grid
        // already has items.
        int pictureMimeType = 0;
        if (mPic.getData().size() > 0) {
            pictureMimeType = PictureMimeType.ofImage();
        } else {
            pictureMimeType = PictureMimeType.ofImage();
        }
        PictureSelector.create(this)
                .openGallery(pictureMimeType)
                .maxSelectNum(maxPic)               // 图片最大选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)                   // 每行显示个数
                .maxVideoSelectNum(1)                // 视频最大选择数量，
                .imageEngine(GlideEngine.createGlideEngine())  // 外部传入图片加载引擎
                .isWeChatStyle(true)                 // 是否开启微信图片选择风格
                .selectionMode(PictureConfig.MULTIPLE) //单选 or 多选
                .isPreviewImage(true)                // 是否可预览图片
                .isPreviewVideo(false)               // 是否可预览视频
                .isWithVideoImage(false)             // 图片和视频是否可以同选
                .videoMaxSecond(60)                  // 选择视频最大时长
                .videoQuality(1)                     // 视频录制质量 0 or 1
                .isCamera(true)                      // 是否显示拍照按钮
                .isZoomAnim(true)                    // 图片列表点击 缩放效果
                .isEnableCrop(false)                   // 是否裁剪
                .isCompress(true)                    // 是否压缩
                .isGif(false)                        // 是否显示gif
                .minimumCompressSize(50)             // 小于多少kb的图片不压缩
                .synOrAsy(true)                      //同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // Upload positions continue from the current grid size: with 2 pictures
                        // present and 3 selected, the uploads get positions 2, 3 and 4.
                        int size = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            LocalMedia localMedia = result.get(i);
                            String path;
                            // A picked item with no compress path is treated as a video and
                            // uploaded from its real path; images use the compressed file. Because
                            // isVideo is overwritten on each pass, the last item decides it.
                            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                                isVideo = true;
                                path = localMedia.getRealPath();
                            } else {
                                isVideo = false;
                                path = localMedia.getCompressPath();
                            }
                            // Each file gets its own loading dialog, which cannot be dismissed by
                            // tapping outside; results return through upLoadSuccess or
                            // upLoadFailed.
                            presenter.uploadFileWHS(loadingDialog, size + i,
                                    FileUtils.getFileByPath(path), localMedia, "4");
                        }

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the picker passes an empty list to the grid's setAddData.
                        ArrayList<PictureModel> data = new ArrayList<>();
                        mPic.setAddData(data);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 is handled, and a null intent is ignored, which leaves the
        // location as it was.
        if (requestCode == 1003) {
            if (data != null) {
                handleAddressResult(data);
            }
        }
    }

    /**
     * 处理地址选择结果
     */
    private void handleAddressResult(Intent data) {
        String addressName = data.getStringExtra("address_name");
        // An empty name shows "不显示位置", but the address field keeps its earlier value, which is
        // then still sent on submit.
        if (!TextUtils.isEmpty(addressName)) {
            address = addressName;
            mTvLocation.setText(addressName);
        } else {
            mTvLocation.setText("不显示位置");
        }
    }

    @OnClick({R.id.back_iv, R.id.commit_tv, R.id.iv_free, R.id.tv_revert, R.id.location_rl, R.id.iv_pay, R.id.tv_category})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // Submit checks fields in a fixed order and stops at the first failure:
                // description, at least one picture, a chosen category, a positive price when
                // paid, then service details.
                String description = descriptionEt.getText().toString().trim();
                String require = etRemark.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String tag = tvCategory.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    showMessage("请您编辑内容");
                    return;
                }
                if (getUrlList().size() <= 0) {
                    showMessage("请您上传图片");
                    return;
                }
                // The category counts as unset only while the label still shows the exact
                // placeholder text that setData puts there.
                if ("选择您的发布分类".equals(tag)) {
                    showMessage("请选择发布分类");
                    return;
                }
                if (!isFree) {
                    double priceValue;
                    try {
                        // An empty or unparsable price counts as 0 and is rejected; "12.5" passes.
                        // Only the check is numeric, because the raw trimmed text is what gets
                        // sent.
                        priceValue = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        priceValue = 0;
                    }
                    if (priceValue <= 0) {
                        showMessage("请填写价格");
                        return;
                    }
                }
                if (TextUtils.isEmpty(require)) {
                    showMessage("请填写服务详情");
                    return;
                }
                CommentBean bean = new CommentBean();
                bean.setAbilityImgList(getUrlList());
                bean.setArea(address);
                // Free mode always sends "0", whatever text is in the price field.
                bean.setPrice(isFree ? "0" : price);
                bean.setDescription(description);
                bean.setRequireStr(require);
                bean.setTags(tag);

                if (!isEdit) {
                    saveData(GsonUtil.getGson().toJson(bean));

                } else {
                    // Only edit requests carry the id; add requests leave it unset.
                    bean.setId(id);
                    editData(GsonUtil.getGson().toJson(bean));
                }

                break;
            case R.id.iv_free:
                isFree = true;
                rlPrice.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                ivFree.setImageResource(R.mipmap.select_t);
                ivPay.setImageResource(R.mipmap.icon_choosew);
                break;
            case R.id.iv_pay:
                isFree = false;
                rlPrice.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                ivFree.setImageResource(R.mipmap.icon_choosew);
                ivPay.setImageResource(R.mipmap.select_t);
                break;
            case R.id.location_rl:
                // Opens the location list only after both location permissions are granted; its
                // result returns through onActivityResult.
                PermissionUtils.requestPermission(this, granted -> {
                    if (granted) {
                        LocationListActivity.toActivity(this);
                    } else {
                        showMessage("你没有打开定位权限");
                    }
                }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                break;
            case R.id.tv_category:
                // Quick repeated taps are ignored, and so is a tap before the tag list has loaded.
                if (!ClickUtils.isFastClick()) return;
                if (mTagList == null || mTagList.size() <= 0) {
                    return;
                }

                // 没有选中项时默认选中第一个
                boolean noneSelected = true;
                for (int i = 0; i < mTagList.size(); i++) {
                    if (mTagList.get(i).isSelect()) {
                        noneSelected = false;
                        break;
                    }
                }

                // If no tag is marked selected, the first one is marked so the dialog opens with a
                // highlighted choice. That flag stays on the shared list.
                if (noneSelected) {
                    mTagList.get(0).setSelect(true);
                }
                mUserDialog = new UserDialog(this);
                mUserDialog.showSingleTagSelectCommon(mTagList, v -> {
                    mUserDialog.dismiss();
                }, new UserDialog.OnDialogClickListener() {
                    @Override
                    public void singleTagListener(int position) {
                        // Only the label text changes; that text is what submit reads as the tag.
                        tvCategory.setText(mTagList.get(position).getTagName());
                        tvCategory.setTextColor(getResources().getColor(R.color.text_323232));
                        mUserDialog.dismiss();
                    }

                    @Override
                    public void verifyCodeListener(String code, boolean clickAble) {

                    }
                });
                break;
            case R.id.tv_revert:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("引用提示", "请确定是否引入上一次发布的内容 " +
                                "覆盖当前内容？"
                        , "取消", "确定", v ->
                        {
                            mUserDialog.dismiss();
                        }
                        , v ->
                        {
                            // mData may still be null if the earlier-content request has not
                            // returned yet; confirming then only closes the dialog.
                            if (mData != null) {
                                setData(mData);
                            }
                            mUserDialog.dismiss();
                        }
                );
                break;
            default:
                break;
        }

    }

    //获取最新能力
    private void getUp() {
        // Create mode only: it caches the latest earlier content in mData for the revert button,
        // and hides that button when the response has no data.
        HttpManager.getInstance(mContext).abilityGetUp("3", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                mData = bean.getData();
                if (mData == null) {
                    tvRevert.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    //保存
    private void saveData(String json) {
        // The loading dialog is closed before the isDestroy check in both callbacks, so it is
        // dismissed even if the screen is already gone.
        showLoadingDialog();
        HttpManager.getInstance(this).addFaceToFace(json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) {
                    return;
                }
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                // Empty or "0" data gets a plain success message; any other value is shown as a
                // points reward, for example "10" gives "+10积分" in a long custom toast.
                if (TextUtils.isEmpty(bean.getData()) || "0".equals(bean.getData())) {
                    showMessage("发布成功");
                } else {
                    View view = LayoutInflater.from(PublishFaceActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                    TextView title = view.findViewById(R.id.tv_title);
                    TextView tvPoint = view.findViewById(R.id.tv_point);
                    title.setText("发布能力信息成功");
                    tvPoint.setText("+" + bean.getData() + "积分");
                    ToastUtils.make().setDurationIsLong(true).show(view);
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("face_to_face_publish_success");
                // The event is posted before finish() so other screens can react to the new
                // listing.
                EventBus.getDefault().post(eventBean);

                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    //修改
    private void editData(String json) {
        // Same flow as saveData, but it calls the edit request and posts a different event tag.
        showLoadingDialog();
        HttpManager.getInstance(this).editFaceToFace(json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if (isDestroy) {
                    return;
                }
                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (TextUtils.isEmpty(bean.getData()) || "0".equals(bean.getData())) {
                    showMessage("修改成功");
                } else {
                    View view = LayoutInflater.from(PublishFaceActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                    TextView title = view.findViewById(R.id.tv_title);
                    TextView tvPoint = view.findViewById(R.id.tv_point);
                    title.setText("修改能力信息成功");
                    tvPoint.setText("+" + bean.getData() + "积分");
                    ToastUtils.make().setDurationIsLong(true).show(view);
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("face_to_face_edit_success");
                EventBus.getDefault().post(eventBean);

                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    @Override
    public void oonReqFailed(int errCode, String errorMsg) {

    }

    @Override
    public void upLoadSuccess(int position, LocalMedia bean) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        models.clear();
        PictureModel pictureModel = new PictureModel(bean);
        pictureModel.setPosition(position);
        models.add(pictureModel);
        mPic.setAddData(models);
    }

    @Override
    public void upLoadFailed(int position, int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * Builds the submit list from the grid's current data in display order, setting each
     * orderValue to its index as a string (0, 1, 2…) and each imgUrl to the LocalMedia path.
     */
    private List<CommentBean.AbilityImgList> getUrlList() {
        List<CommentBean.AbilityImgList> urlList = new ArrayList<>();
        int i = 0;
        for (PictureModel pictureModel : mPic.getData()) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            CommentBean.AbilityImgList list = new CommentBean.AbilityImgList();
            list.setImgUrl(localMedia.getPath());
            list.setOrderValue(String.valueOf(i));
            urlList.add(list);
            i++;
        }
        return urlList;
    }

    @Override
    public void getDraftSuccess(NineGridModel.Dynamic dynamic) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so upload callbacks no longer reach this closed screen.
        presenter.detachView();
    }


    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard, and the event is always passed on
        // to super, so taps still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(view, ev)) {
                EditTextUtil.hideKeyboard(this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dynamicAddSuccess(String result) {

    }

}
