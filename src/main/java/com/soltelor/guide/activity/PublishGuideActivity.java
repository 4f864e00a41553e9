/*
 * Screen where a user publishes a new tour-guide offer, or edits one, with a description,
 * pictures, a price and an area. When started with a non-empty "id" extra it loads the saved
 * detail and fills the form, then sends the edited form to the edit endpoint; otherwise it sends
 * to the add endpoint. Pictures go through the upload widget: a permission request, the gallery
 * picker, one presenter upload per picked file, and upLoadSuccess putting each result back into
 * its slot. The area comes from the loaded detail, onActivityResult, or an EventBus Area event.
 * Network callbacks check isDestroy before touching views, and EventBus registration in
 * initViewsAndEvents is paired with unregistration in onDestroy.
 */
package com.soltelor.guide.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.VideoScanActivity;
import com.soltelor.lvliao.adapter.GambitPublishAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.presenter.PublishDynamicPresenter;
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
 * Acts as the view for PublishDynamicPresenter; of the contract callbacks, only upLoadSuccess and
 * upLoadFailed do anything here.
 */
public class PublishGuideActivity extends BaseActivity implements PublishDynamicContract.View {
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.count_ll)
    LinearLayout countLl;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(R.id.location_tv)
    TextView mTvLocation;
    @BindView(R.id.et_price)
    AppCompatEditText etPrice;
    @BindView(R.id.rv_tag)
    TagFlowLayout rvTag;

    private PublishDynamicPresenter presenter;
    private int detailLength;
    /**
     * Armed when the description reaches 999 characters, so the limit toast at 1000 is shown once
     * each time the text climbs through 999.
     */
    private boolean islMaxCount;
    /**
     * Set for each picked item by whether it has a compressed path. It ends up holding the last
     * item's value and decides whether a tile tap opens the image or the video viewer.
     */
    private boolean isVideo = false;
    /**
     * Reused one-element list handed to the picture widget on every upload success.
     */
    private List<PictureModel> models = new ArrayList<>();
    /**
     * Area text that commit requires. It is filled by setData, handleAddressResult or the Area
     * event.
     */
    private String address;
    private List<GambitModel.Gambit> mGambitList;
    private GambitPublishAdapter mGambitPublishAdapter;
    /**
     * Tags from the server; each item's select flag is flipped in place by tag clicks.
     */
    private List<ResponseBeanList.Data> mTagList;

    /**
     * Passing a null or empty id opens the screen in create mode; any other id opens it in edit
     * mode and loads that record.
     */
    public static void toActivity(Context context,String id){
        Intent intent = new Intent(context, PublishGuideActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_guide;
    }

    /**
     * Empty or null means a new record is published; otherwise it is the record to load and edit.
     */
    private String id;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Registered before anything else so an Area event posted while the area picker is open
        // reaches this screen.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // The presenter must exist before addPic wires the widget, because picked files are
        // uploaded through it.
        presenter = new PublishDynamicPresenter(this);
        addPic();
        // The 1000-character cap is the same figure used by the counter text and the limit toast
        // in editTextDetailChange.
        descriptionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        getUserInfo();
        if(!TextUtils.isEmpty(id)){
            getDetail();
        }
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each branch edits s and returns. An edit to the Editable calls afterTextChanged
            // again, so the next rule runs on the re-entry. Example: "007.5" loses one leading
            // zero per pass, giving "07.5" and then "7.5".
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int index = string.indexOf(".");

                //没有小数点的情况,直接return
                if (index < 0) {
                    return;
                }

                //第一位是小数点，在前面加上0.
                if (string.startsWith(".") && index == 0) {
                    s.insert(0, "0");
                    return;
                }

                //以0开头且小数点不在第1位之后时，删除开头的0
                if (string.startsWith("0") && string.length() > 1 && (index == -1 || index > 1)) {
                    s.delete(0, 1);
                    return;
                }

                //小数点后面最多只能输入两位，超过两位则删除小数点后第3位字符
                if ((string.length() - index - 1) > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
    }

    /**
     * Loads the saved offer for id and passes its data to setData. A failure only shows the server
     * message, leaving the form empty.
     */
    private void getDetail() {
        HttpManager.getInstance(mContext).getTourGuideDetail(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDestroy){
                    return;
                }
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                GuideDetailBean.Data data = bean.getData();
                setData(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Replaces the form with the saved offer. Each stored image URL becomes a LocalMedia path, so
     * getUrlList later sends it back unchanged.
     */
    private void setData(GuideDetailBean.Data data) {
        descriptionEt.setText(data.getDescription());
        mPic.removeAll();
        List<GuideDetailBean.Data.AbilityImgList> abilityImgList = data.getAbilityImgList();
        if(abilityImgList!=null && abilityImgList.size()>0){
            List<PictureModel> list = new ArrayList<>();
            for (GuideDetailBean.Data.AbilityImgList item : abilityImgList) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item.getImgUrl());
                PictureModel model = new PictureModel(localMedia);
                model.setPosition(item.getOrderValue());
                list.add(model);
            }
            // Sorts ascending by the saved order value, so tiles appear in the same order that
            // getUrlList numbers them from 0 on commit.
            Collections.sort(list,(o1, o2) -> o1.getPosition()-o2.getPosition());
            mPic.setAddData(list);
        }
        // Filling address here lets an edit be committed without picking the area again.
        address = data.getArea();
        mTvLocation.setText(address);
        etPrice.setText(String.valueOf(data.getPrice()));
    }

    /**
     * Fills the header card with the current user's guide profile. With no data, the avatar, name
     * and number views are hidden.
     */
    private void getUserInfo() {
        HttpManager.getInstance(this).getUserTourGuideInfo("",new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDestroy){
                    return;
                }
                ResponseBeanObject bean = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                if(bean.getData()==null){
                    tvName.setVisibility(View.GONE);
                    tvNo.setVisibility(View.GONE);
                    ivAvatar.setVisibility(View.GONE);
                }else{
                    Glide.with(mContext).load(bean.getData().getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(ivAvatar);
                    tvName.setText(bean.getData().getUserNickName());
                    String conductorNum = bean.getData().getTourConductorNum();
                    // Only status "2" shows the guide licence number ("导游证号"). Any other value,
                    // null included, shows the "not yet certified guide" text.
                    boolean dao = "2".equals(bean.getData().getStatus());
                    tvNo.setText(dao ?"导游证号："+conductorNum:"暂未认证导游");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Fetches the tag list, stores it in mTagList and builds the tag flow from it. A null result
     * or a failed request leaves the tags as they were.
     */
    private void getTagList() {
        HttpManager.getInstance(mContext).queryTags("15", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDestroy){
                    return;
                }
                if(result==null){
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mTagList = responseBeanList.getData();

                initTagInfo();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Does nothing for a null or empty list. Every tag view is drawn with the unselected colours
     * and background, whatever its select flag holds.
     */
    private void initTagInfo() {
        if (mTagList == null) return;
        if (mTagList.size() <= 0) return;
        TagAdapter<ResponseBeanList.Data> mAdapter = new TagAdapter<ResponseBeanList.Data>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data data) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_gambit_publish, parent, false);
                TextView tvTitle = view.findViewById(R.id.huati_tv);
                ImageView ivTag = view.findViewById(R.id.iv_huati_tag);
                RelativeLayout rlHuati = view.findViewById(R.id.rl_huati);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                rlHuati.setBackgroundResource(R.drawable.bg_e5e4ed_solid_90);
                ivTag.setVisibility(View.GONE);
                tvTitle.setText(data.getTagName());
                return view;
            }
        };
        rvTag.setAdapter(mAdapter);
        // A click flips the select flag on the shared data item and restyles the tapped view
        // directly rather than rebuilding the adapter, so the data and the drawn state change
        // together.
        rvTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tvTitle = view.findViewById(R.id.huati_tv);
                RelativeLayout rlHuati = view.findViewById(R.id.rl_huati);
                if (mTagList.get(position).isSelect()) {
                    mTagList.get(position).setSelect(false);
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                    rlHuati.setBackgroundResource(R.drawable.bg_e5e4ed_solid_90);
                } else {
                    mTagList.get(position).setSelect(true);
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                    rlHuati.setBackgroundResource(R.drawable.bg_e4e1ff_solid_90);
                }
                return false;
            }
        });
    }

    /**
     * Updates the "n/1000" counter after each edit. The toast needs the flag armed at 999, so text
     * that jumps straight to 1000, for example by pasting, shows no toast.
     */
    @OnTextChanged(value = R.id.description_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        detailLength = editable.length();
        idEditorDetailFontCount.setText(detailLength + "/1000");
        if (detailLength == 999) {
            islMaxCount = true;
        }
        if (detailLength == 1000 && islMaxCount) {
            ToastUtils.showShort("您已达上限（1000字）");
            islMaxCount = false;
        }
    }

    /**
     * Lays the tiles out three per row. A tile tap opens either the single image or the video
     * viewer, depending on isVideo. Adding a picture passes the widget's allowed count on to open.
     */
    private void addPic() {
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel data, List<PictureModel> list) {
                if (!isVideo) {
                    if (list.size() > 0) {
                        List<String> list1 = new ArrayList<>();
                        // Only the tapped tile is previewed, using its image value converted to a
                        // string as the path.
                        list1.add(list.get(position).getImage().toString());
                        SeeImageActivity.launch(mContext, list1);
                    }
                } else {
                    if (list.size() > 0) {
                        VideoScanActivity.toActivity(mContext, list.get(position).getImage().toString());
                    }
                }
            }

            @Override
            public void remove(int position, List<PictureModel> list) {

            }

            @Override
            public void onAddPic(int max, List<PictureModel> list) {
                open(max);
            }
        });
    }

    /**
     * Asks for storage and camera permissions together; the picker opens only if they are granted.
     * Otherwise a message names the storage permission.
     */
    private void open(int max) {
        PermissionUtils.requestPermission(mContext, isGranted -> {
            if (isGranted) {
                openPictureSelector(max);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Opens the gallery for multiple images, at least 1 and at most max, with the camera button,
     * compression and preview turned on.
     */
    private void openPictureSelector(int max) {
        int chooseMode = mPic.getData().size() > 0 ? PictureMimeType.ofImage() : PictureMimeType.ofImage();
        PictureSelector.create(PublishGuideActivity.this)
                .openGallery(chooseMode)     //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(max)        //最大图片选择数量
                .minSelectNum(1)
                .imageSpanCount(3)
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())  // 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)                    // 是否可预览图片 true or false
                .isPreviewVideo(false)                   // 是否可预览视频 true or false
                .isWithVideoImage(false)
                .videoMaxSecond(60)
                .videoQuality(1)
                .isCamera(true)    //是否显示拍照按钮      true or false
                .isZoomAnim(true)                        // 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)                      // 是否裁剪 true or false
                .isCompress(true)                        // 是否压缩 true or false
                .isGif(false)                            // 是否显示gif图片       true or false
                .minimumCompressSize(50)
                .synOrAsy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Taken once before the loop so item i is uploaded into slot preSize + i.
                        // Example: with 2 tiles present and 3 picked, the slots are 2, 3 and 4.
                        int preSize = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            // Each file gets its own loading dialog, passed to the presenter along
                            // with the upload.
                            LoadingDialog mDialog = new LoadingDialog(mContext);
                            mDialog.setCanceledOnTouchOutside(false);
                            LocalMedia localMedia = result.get(i);
                            String compressPath = localMedia.getCompressPath();
                            // An item with no compressed path is treated as video and its real
                            // path is uploaded instead.
                            if (TextUtils.isEmpty(compressPath)) {
                                isVideo = true;
                                compressPath = localMedia.getRealPath();
                            } else {
                                isVideo = false;
                            }
                            presenter.uploadFileWHS(mDialog, (preSize + i), FileUtils.getFileByPath(compressPath), localMedia, "4");
                        }
                    }

                    @Override
                    public void onCancel() {
                        ArrayList<PictureModel> models = new ArrayList<>();
                        mPic.setAddData(models);
                    }

                });
    }

    /**
     * Only request code 1003 is handled, and a null result Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003:
                if (data != null) {
                    handleAddressResult(data);
                }
                break;
        }
    }

    /**
     * A non-empty "address_name" becomes the area. An empty one only shows the "location hidden"
     * text and keeps address as it was, so an earlier area is still submitted, or commit still
     * asks for one.
     */
    private void handleAddressResult(Intent data) {
        String location = data.getStringExtra("address_name");
        if (!TextUtils.isEmpty(location)) {
            address = location;
            mTvLocation.setText(location);
        } else {
            mTvLocation.setText("不显示位置");
        }
    }


    /**
     * Commit checks the description, the pictures, the price, that the price is above zero, and
     * the area, in that order, stopping at the first failure with a message.
     */
    @OnClick({R.id.back_iv, R.id.commit_tv, R.id.location_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                String description = descriptionEt.getText().toString().trim();
                String priceStr = etPrice.getText().toString().trim();
                CommentBean commentBean = new CommentBean();
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(description)) {
                    showMessage("请您编辑内容");
                    return;
                }
                if(getUrlList().size()<=0){
                    showMessage("请您上传图片");
                    return;
                }
                if(TextUtils.isEmpty(priceStr)){
                    showMessage("请填写价格");
                    return;
                }
                // "12." parses as 12.0, but the trimmed text itself, not this double, is what gets
                // sent.
                double price = Double.parseDouble(priceStr);
                if(price<=0){
                    showMessage("价格需大于0");
                    return;
                }
                if(TextUtils.isEmpty(address)){
                    showMessage("请选择位置");
                    return;
                }
                commentBean.setAbilityImgList(getUrlList());
                commentBean.setArea(address);
                commentBean.setPrice(priceStr);
                commentBean.setDescription(description);
                commentBean.setRequireStr(sb.toString());
                // The same JSON body goes to add when id is empty; in edit mode the id is set on
                // it first.
                if(TextUtils.isEmpty(id)){
                    saveData(GsonUtil.getGson().toJson(commentBean));
                }else{
                    commentBean.setId(id);
                    editData(GsonUtil.getGson().toJson(commentBean));
                }
                break;
            case R.id.location_rl:
                // The chosen area comes back through the Area event or onActivityResult.
                AreaSelectActivity.toActivity(mContext, "地址选择");
                break;
        }
    }

    /**
     * Closes the loading dialog before the isDestroy check, so the dialog is dismissed in every
     * case. A returned data value that is non-empty and not "0" is shown as reward points in a
     * long custom toast; otherwise a plain success message is shown. Either way a
     * "tour_guide_publish_success" event is posted and the screen finishes.
     */
    private void saveData(String json) {
        showLoadingDialog();
        HttpManager.getInstance(this).addTourGuide(json,new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if(isDestroy){
                    return;
                }
                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (!TextUtils.isEmpty(responseBean.getData()) && !"0".equals(responseBean.getData())) {
                    View view = LayoutInflater.from(PublishGuideActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvPoint = view.findViewById(R.id.tv_point);
                    tvTitle.setText("发布导游信息成功");
                    tvPoint.setText("+"+responseBean.getData()+"积分");
                    ToastUtils.make().setDurationIsLong(true).show(view);
                } else {
                    showMessage("发布成功");
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("tour_guide_publish_success");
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

    /**
     * Same flow as saveData, but it calls the edit endpoint with the edit texts. It posts the same
     * "tour_guide_publish_success" tag, so subscribers treat an edit like a publish.
     */
    private void editData(String json) {
        showLoadingDialog();
        HttpManager.getInstance(this).editTourGuide(json,new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeLoadingDialog();
                if(isDestroy){
                    return;
                }
                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (!TextUtils.isEmpty(responseBean.getData()) && !"0".equals(responseBean.getData())) {
                    View view = LayoutInflater.from(PublishGuideActivity.this).inflate(R.layout.dialog_reward_point_text, null);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvPoint = view.findViewById(R.id.tv_point);
                    tvTitle.setText("修改导游信息成功");
                    tvPoint.setText("+"+responseBean.getData()+"积分");
                    ToastUtils.make().setDurationIsLong(true).show(view);
                } else {
                    showMessage("修改成功");
                }
                EventBean eventBean = new EventBean();
                eventBean.setTag("tour_guide_publish_success");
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
    public void dynamicAddSuccess(String msg) {

    }

    /**
     * Called once per finished upload with the slot chosen in onResult. After a video upload the
     * widget is limited to one item.
     */
    @Override
    public void upLoadSuccess(int position, LocalMedia localMedia) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        // Clearing and refilling the shared list means each call hands the widget exactly one
        // model, carrying its slot position.
        models.clear();
        PictureModel pictureModel = new PictureModel(localMedia);
        pictureModel.setPosition(position);
        models.add(pictureModel);
        mPic.setAddData(models);
    }

    @Override
    public void getDraftSuccess(NineGridModel.Dynamic dynamic) {

    }

    @Override
    public void oonReqFailed(int error_code, String msg) {

    }

    /**
     * A failed upload only shows the message, so that slot gets no tile.
     */
    @Override
    public void upLoadFailed(int position, int error_code, String msg) {
        showMessage(msg);
    }

    /**
     * Numbers the widget's current items in display order from 0, using each item's media path as
     * the URL. An empty widget yields an empty list, which blocks commit.
     */
    private List<CommentBean.AbilityImgList> getUrlList() {
        ArrayList<PictureModel> data = mPic.getData();
        List<CommentBean.AbilityImgList> list = new ArrayList<>();
        int i = 0;
        for (PictureModel item : data) {
            LocalMedia localMedia = item.getLocalMedia();
            CommentBean.AbilityImgList abilityImgList = new CommentBean.AbilityImgList();
            abilityImgList.setImgUrl(localMedia.getPath());
            abilityImgList.setOrderValue(String.valueOf(i++));
            list.add(abilityImgList);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // Joins state and city with a space; for example, state "A" and city "B" give "A B".
        String location = area.getState()+" "+area.getCity();
        if (!TextUtils.isEmpty(location)) {
            address = location;
            mTvLocation.setText(location);
        }
    }

    /**
     * Unregisters from EventBus to match the register call in initViewsAndEvents, and detaches the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    /**
     * On each ACTION_DOWN, EditTextUtil decides whether the touch should hide the keyboard for the
     * focused view. The event is always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
