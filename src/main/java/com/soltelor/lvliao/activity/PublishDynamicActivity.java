/*
 * Composes and publishes a post made of text, pictures or one video, an optional location,
 * selected topics ("gambit" items) and an optional linked meet. On start it reads the launch
 * extras, wires the picture grid to a permission-gated PictureSelector picker, loads the topic
 * strip from the server and, when an aaMeetId was passed, prefills the text, images and link from
 * that meet's details. Each picked file is uploaded through the presenter, and each upload success
 * appends one item to the grid. Save and commit turn the grid into DynamicImgModel entries and
 * send them with the text and topics through presenter.dynamicAdd. Picker results come back
 * through onActivityResult, and a successful publish posts an EventBean and closes the screen.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.dating.activity.AASelectListActivity;
import com.soltelor.dating.bean.PersonalDatingModel;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.utils.NoScrollRecyclerView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.GambitPublishAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.PublishDynamicContract;
import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.presenter.PublishDynamicPresenter;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 发布动态
 * </pre>
 */
public class PublishDynamicActivity extends BaseActivity implements PublishDynamicContract.View {


    /**
     * Views below are injected by ButterKnife from the layout named in getContentViewID, so they
     * can only be used once the base class has bound that layout.
     */
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.count_ll)
    LinearLayout countLl;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    /**
     * The grid's data is what getUrlList publishes, and its size decides whether the picker still
     * offers video.
     */
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    @BindView(R.id.location_tv)
    TextView mTvLocation;//地址
    @BindView(R.id.aa_tv)
    TextView aaTv;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView recyclerView;

    /**
     * Shows mGambitList, the same list instance that the fetch, click and reset code change in
     * place before notifying.
     */
    private GambitPublishAdapter mGambitPublishAdapter;

    private PublishDynamicPresenter presenter;

    /**
     * Set only by a non-empty location result or a draft address; otherwise it stays null and is
     * passed as-is to dynamicAdd.
     */
    private String address;
    /**
     * Launch extra: "2" hides the counter, opens the picker at once and requires media on commit;
     * it is also forwarded to dynamicAdd and to the refresh event.
     */
    private String type;
    /**
     * Names of the selected topics; commit rebuilds it from the selection just before sending.
     */
    private List<String> list = new ArrayList<>();
    private int detailLength;
    /**
     * Armed when the text reaches 999 characters, so the limit toast fires once on the step to
     * 1000.
     */
    private boolean islMaxCount;
    /**
     * Set per picked item in the upload loop (true when the item has no compressed path) and read
     * later by the grid's click handler and by upLoadSuccess.
     */
    private boolean isVideo = false;
    /**
     * Reused one-element list: upLoadSuccess clears it and puts only the newest item into it
     * before handing it to the grid.
     */
    private List<PictureModel> models = new ArrayList<>();
    private List<GambitModel.Gambit> mGambitList;
    /**
     * Topic preselected by the caller; it is merged at the front of the fetched topic list.
     */
    private GambitModel.Gambit gambitInfo;
    /**
     * When non-empty, getAAMeetInfo prefills the screen from this meet.
     */
    private String aaMeetId;
    private String mOutSideId;//绑定的活动id
    private String mOutSideType;//绑定的类型


    /**
     * Each overload only sets the extras that initViewsAndEvents reads back; absent extras come
     * back as null.
     */
    public static void toActivity(Context context, String type) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, String type, String aaMeetId) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("aaMeetId", aaMeetId);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, String type, GambitModel.Gambit gambitInfo) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("gambitInfo", gambitInfo);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        type = getIntent().getStringExtra("type");
        aaMeetId = getIntent().getStringExtra("aaMeetId");
        gambitInfo = (GambitModel.Gambit) getIntent().getSerializableExtra("gambitInfo");
        presenter = new PublishDynamicPresenter(this);
        // The grid callbacks must be set up before the type "2" branch below, because that branch
        // can open the picker right away.
        addPic();
        // Type "2" gets a picker for up to 9 items and no length filter; other types get a
        // 1000-character LengthFilter matching the "/1000" counter text.
        if ("2".equals(type)) {
            countLl.setVisibility(View.INVISIBLE);
            open(9);
        } else {
            descriptionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        }
        mGambitPublishAdapter = new GambitPublishAdapter();

        mGambitList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter starts with the still-empty list; getGambitList fills the same instance when
        // the request returns.
        mGambitPublishAdapter.addData(mGambitList);
        recyclerView.setAdapter(mGambitPublishAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        setListener();
        getGambitList();
        if (!TextUtils.isEmpty(aaMeetId)) {
            getAAMeetInfo();
        }

    }

    /**
     * Fetches the meet detail with two "0" arguments and the stored USER_ID. Results that arrive
     * after destroy, are null or lack an aameet are dropped, and failures are ignored, so the
     * screen stays blank in those cases.
     */
    private void getAAMeetInfo() {
        HttpManager.getInstance(mContext).getAaDetail(aaMeetId, "0", "0", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // The response is parsed and skipped unless it contains data with an aameet.
                PersonalDatingModel personalDatingModel = GsonUtils.fromJson(result, PersonalDatingModel.class);
                if (personalDatingModel == null || personalDatingModel.getData() == null
                        || personalDatingModel.getData().getAameet() == null) {
                    return;
                }
                PersonalDatingModel.Data.Aameet aameet = personalDatingModel.getData().getAameet();

                // Links the post to the meet first, then copies the meet's title and images into
                // the editor.
                setOutsideData(aameet);
                setEditData(aameet);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Puts the meet title into the text box and appends each meet image URL to the grid as a
     * LocalMedia path; an empty or null image list leaves the grid as it is.
     */
    private void setEditData(PersonalDatingModel.Data.Aameet aameet) {
        descriptionEt.setText(aameet.getTitle());
        List<PersonalDatingModel.Data.Aameet.AameetImgList> aameetImgList = aameet.getAameetImgList();
        if (aameetImgList != null && aameetImgList.size() > 0) {
            List<PictureModel> models = new ArrayList<>();
            for (PersonalDatingModel.Data.Aameet.AameetImgList item : aameetImgList) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item.getImgUrl());
                models.add(new PictureModel(localMedia));
            }
            mPic.setAddData(models);
        }
    }

    /**
     * Marks the post as linked to this meet with type "1". Titles longer than 9 characters are
     * cut: a 12-character title shows its first 9 characters followed by "...".
     */
    private void setOutsideData(PersonalDatingModel.Data.Aameet aameet) {
        mOutSideId = aameet.getId() + "";
        String aaTitle = aameet.getTitle();
        mOutSideType = "1";

        if (aaTitle.length() > 9) {
            String substring = aaTitle.substring(0, 9);
            aaTv.setText(substring + "...");
        } else {
            aaTv.setText(aaTitle);
        }


    }

    /**
     * Keeps a single selection: tapping a topic selects it and clears every other one, then
     * redraws the strip.
     */
    private void setListener() {
        mGambitPublishAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mGambitList.size(); i++) {
                if (i == position) {
                    mGambitList.get(i).setSelect(true);
                } else {
                    mGambitList.get(i).setSelect(false);
                }
            }
            mGambitPublishAdapter.notifyDataSetChanged();
        });
    }

    private void getGambitList() {

        HttpManager.getInstance(mContext).gambitList(0, 6, "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                GambitModel gambitModel = GsonUtils.fromJson(result, GambitModel.class);
                List<GambitModel.Gambit> data = gambitModel.getData();
                if (data != null && data.size() > 0) {

                    // A preselected topic is placed at index 0 and selected, and all fetched items
                    // are cleared. A later item with the same name is removed, and the last such
                    // match wins. Then index 6 is dropped if the list grew past six. Example: six
                    // fetched topics with no match become seven, and the seventh is removed; with
                    // a match, removing the duplicate already brings the count back to six.
                    if (gambitInfo != null) {
                        data.add(0, gambitInfo);
                        data.get(0).setSelect(true);
                        int sameIndex = 0;
                        for (int i = 1; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                            //本地项目名称和网络的项目名称一致
                            if (gambitInfo.getGambitName().equals(data.get(i).getGambitName())) {
                                sameIndex = i;
                            }
                        }
                        if (sameIndex > 0) {
                            data.remove(sameIndex);
                        }
                        if (data.size() > 6) {
                            data.remove(6);
                        }
                    }
                    // Appends to the adapter's own list rather than replacing it, then hands that
                    // list back to the adapter.
                    mGambitList.addAll(data);
                    mGambitPublishAdapter.setNewData(mGambitList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    showMessage(errorMsg);
                    recyclerView.setVisibility(View.GONE);
                }
            }


        });
    }

    /**
     * Updates the "n/1000" counter after each edit. Typing from 999 to 1000 shows the limit toast
     * once and disarms it; jumping past 999 in one edit, as a paste from 998 to 1000 does, skips
     * the toast.
     */
    @OnTextChanged(value = {R.id.description_et}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        detailLength = s.length();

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
     * Sets the grid to three columns and routes its add, remove and click events.
     */
    private void addPic() {
        mPic.setMaxColumn(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void onAddPic(int maxPics, List data) {
                // Forwards the grid's maxPics value as the picker's selection limit.
                open(maxPics);
            }

            @Override
            public void remove(int position, List data) {

            }

            @Override
            public void click(int position, PictureModel data, List<PictureModel> datas) {
                // Tapping an item previews it as a single image, or plays it when isVideo is set;
                // both use the tapped item's image string.
                if (!isVideo) {
                    if (datas.size() > 0) {
                        List<String> urlList = new ArrayList<>();
                        urlList.add(datas.get(position).getImage().toString());
                        SeeImageActivity.launch(mContext, urlList);
                    }
                } else {
                    if (datas.size() > 0) {
                        VideoScanActivity
                                .toActivity(mContext, datas.get(position).getImage().toString());
                    }
                }
            }
        });
    }

    /**
     * Storage and camera permissions must all be granted before the picker opens; otherwise only a
     * message is shown.
     */
    private void open(int maxPics) {
        PermissionUtils.requestPermission(mContext, isGrant -> {
            if (isGrant) {
                openPictureSelector(maxPics);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void openPictureSelector(int maxPics) {

        //确定图片 还是视频
        int chooseMode;
        // Once the grid holds anything only images are offered; an empty grid allows images or
        // video. At most one video may be picked, and it may be up to 60 seconds long.
        if (mPic.getData().size() > 0) {
            chooseMode = PictureMimeType.ofImage();
        } else {
            chooseMode = PictureMimeType.ofAll();
        }

        PictureSelector.create(this)
                .openGallery(chooseMode)
                .maxSelectNum(maxPics)
                .minSelectNum(1)
                .imageSpanCount(3)
                .maxVideoSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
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
                        // The grid size is read once, so each new item gets position size + i; for
                        // example, with 2 items present and 3 picked, the positions are 2, 3 and
                        // 4.
                        int size = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            // Each upload gets its own loading dialog, which is handed to the
                            // presenter along with the file.
                            LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(true);
                            LocalMedia localMedia = result.get(i);
                            String path = localMedia.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                isVideo = true;
                                path = localMedia.getRealPath();
                            } else {
                                isVideo = false;
                            }
                            presenter.uploadFileWHS(loadingDialog, size + i, FileUtils.getFileByPath(path), localMedia, "4");
                        }

                    }

                    // Cancelling passes an empty list to the grid.
                    @Override
                    public void onCancel() {
                        ArrayList<PictureModel> models = new ArrayList<>();
                        mPic.setAddData(models);
                    }
                });
    }

    /**
     * 1003 carries an address_name, 1002 a topic, and 1001 a meet from AASelectListActivity, which
     * is started with that code. A null result Intent is ignored in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (data != null) {
                handleAddressResult(data);
            }
        } else if (requestCode == 1002) {
            if (data != null) {
                GambitModel.Gambit gambitInfo = (GambitModel.Gambit) data.getSerializableExtra("gambitInfo");
                resetGambit(gambitInfo);

            }
        } else if (requestCode == 1001) {
            if (data != null) {
                mOutSideId = data.getStringExtra("aaMeetId");
                String aaMeetName = data.getStringExtra("aaMeetName");
                mOutSideType = data.getStringExtra("aaMeetType");
                // Meet names longer than 9 characters are shortened the same way as in
                // setOutsideData.
                if (aaMeetName.length() > 9) {
                    String substring = aaMeetName.substring(0, 9);
                    aaTv.setText(substring + "...");
                } else {
                    aaTv.setText(aaMeetName);
                }

            }
        }
    }

    /**
     * Clears all selections and selects the entry with the same name. If none matches, the sixth
     * entry is dropped when the strip holds six or more, and the topic is inserted first and
     * selected; for example, six entries plus a new name stay at six. Then the strip scrolls to
     * the first selected entry.
     */
    private void resetGambit(GambitModel.Gambit gambitInfo) {
        int sameIndex = 0;
        boolean sameNameInList = false;
        for (int i = 0; i < mGambitList.size(); i++) {
            mGambitList.get(i).setSelect(false);
            //本地项目名称和网络的项目名称一致
            if (gambitInfo.getGambitName().equals(mGambitList.get(i).getGambitName())) {
                sameIndex = i;
                sameNameInList = true;
                mGambitList.get(sameIndex).setSelect(true);
            }
        }
        if (!sameNameInList) {
            if (mGambitList.size() >= 6) {
                mGambitList.remove(5);
            }
            mGambitList.add(0, gambitInfo);
            mGambitList.get(0).setSelect(true);
        }
        int index = 0;
        for (int i = 0; i < mGambitList.size(); i++) {
            if (mGambitList.get(i).isSelect()) {
                index = i;
                break;
            }
        }
        recyclerView.smoothScrollToPosition(index);
        mGambitPublishAdapter.notifyDataSetChanged();
    }

    /**
     * 地址 返回
     */
    private void handleAddressResult(Intent data) {
        String address = data.getStringExtra("address_name");
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
            mTvLocation.setText(address);
        } else {
            mTvLocation.setText("不显示位置");
        }
    }


    /**
     * Handles back, location, save, commit, meet selection and topic selection from one switch on
     * the view id.
     */
    @OnClick({R.id.back_iv, R.id.location_rl, R.id.save_tv, R.id.commit_tv, R.id.rl_aa, R.id.gambit_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.location_rl:
                // The location picker opens only after both location permissions are granted.
                PermissionUtils.requestPermission(this, isGrant -> {
                    if (isGrant) {
                        LocationListActivity.toActivity(PublishDynamicActivity.this);
                    } else {
                        showMessage("你没有打开定位权限");
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

                break;
            case R.id.save_tv:
                // Save needs text or at least one grid item, and sends "0" where commit sends "1".
                String desription = descriptionEt.getText().toString().trim();
                if (TextUtils.isEmpty(desription) && getUrlList().size() <= 0) {
                    showMessage("请您编辑内容");
                } else {
                    showLoadingDialog();
                    presenter.dynamicAdd(desription, getUrlList(), address, list, "0", type, mOutSideId, mOutSideType);
                }
                break;
            case R.id.commit_tv:
                String desription2 = descriptionEt.getText().toString().trim();
                // Rebuilds the topic names from the current strip selection before validating.
                list.clear();
                if (mGambitList.size() > 0) {
                    for (int i = 0; i < mGambitList.size(); i++) {
                        if (mGambitList.get(i).isSelect()) {
                            list.add(mGambitList.get(i).getGambitName());
                        }
                    }
                }

                if (TextUtils.isEmpty(desription2) && getUrlList().size() <= 0) {
                    showMessage("请您编辑内容");
                } else {

                    // Type "2" also needs at least one uploaded item; text alone is rejected.
                    if ("2".equals(type)) {
                        if (getUrlList().size() > 0) {
                            showLoadingDialog();
                            presenter.dynamicAdd(desription2, getUrlList(), address, list, "1", type, mOutSideId, mOutSideType);
                        } else {
                            showMessage("请您上传视频或图片");
                        }

                    } else {
                        showLoadingDialog();
                        presenter.dynamicAdd(desription2, getUrlList(), address, list, "1", type, mOutSideId, mOutSideType);

                    }
                }
                break;
            case R.id.rl_aa:
                AASelectListActivity.toActivityForResult(this, 1001);

                break;
            case R.id.gambit_rl:
                GambitListActivity.toActivity(this);
                break;

        }
    }

    /**
     * Empty or "0" response data means a plain success toast. Any other value is shown as "+data"
     * points in a custom long toast. Either way, an EventBean carrying the post type is posted so
     * other screens can refresh, and the screen then finishes.
     */
    @Override
    public void dynamicAddSuccess(String json) {
        closeLoadingDialog();
        ResponseBean responseBean = GsonUtil.getGson().fromJson(json, ResponseBean.class);
        if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
            showMessage("发布成功");
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvPoint = view.findViewById(R.id.tv_point);
            tvTitle.setText("发布动态成功");
            tvPoint.setText("+" + responseBean.getData() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(view);
        }
        //通知动态刷新
        EventBean eventBean = new EventBean();
        eventBean.setType(type);
        eventBean.setContent("通知动态刷新");
        EventBus.getDefault().post(eventBean);

        finish();
    }

    /**
     * Presenter failure callback: closes the loading dialog and shows the server message.
     */
    @Override
    public void oonReqFailed(int code, String msg) {
        closeLoadingDialog();
        showMessage(msg);
    }

    /**
     * Called once per finished upload. A video limits the grid to one item, and the reused list
     * means only this item, tagged with its position, is appended.
     */
    @Override
    public void upLoadSuccess(int position, LocalMedia localMedia) {
        if (isVideo) {
            mPic.setMaxSize(1);
        }
        models.clear();
        PictureModel pictureModel = new PictureModel(localMedia);
        pictureModel.setPosition(position);
        models.add(pictureModel);
        mPic.setAddData(models);
    }

    @Override
    public void upLoadFailed(int position, int code, String msg) {
        showMessage(msg);
    }

    /**
     * Fills the text and location only when they are non-empty, and appends each URL to the grid
     * as a LocalMedia path.
     */
    @Override
    public void getDraftSuccess(NineGridModel.Dynamic dynamic) {

        if (dynamic != null) {
            if (!TextUtils.isEmpty(dynamic.getDescription())) {
                descriptionEt.setText(dynamic.getDescription());
            }
            if (!TextUtils.isEmpty(dynamic.getAddress())) {
                address = dynamic.getAddress();
                mTvLocation.setText(dynamic.getAddress());
            }

            List<String> urlList = dynamic.getUrlList();
            if (urlList != null && urlList.size() > 0) {
                List<PictureModel> models = new ArrayList<>();
                for (String item : urlList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(item);
                    models.add(new PictureModel(localMedia));
                }
                mPic.setAddData(models);
            }
        }

    }

    /**
     * Builds a new list from the grid on every call. Each entry takes its URL from the media path,
     * its orderValue from the model position, and its width, height, duration and size as strings.
     * fileType is "2" when CommonUtil.isVideoUrl matches the path and "1" otherwise.
     */
    private List<DynamicImgModel> getUrlList() {
        List<PictureModel> list = mPic.getData();
        List<DynamicImgModel> imgList = new ArrayList<>();
        for (PictureModel pictureModel : list) {
            LocalMedia localMedia = pictureModel.getLocalMedia();
            DynamicImgModel dynamicImgModel = new DynamicImgModel();
            dynamicImgModel.setUrl(localMedia.getPath());
            dynamicImgModel.setOrderValue(String.valueOf(pictureModel.getPosition()));
            dynamicImgModel.setWidth(String.valueOf(localMedia.getWidth()));
            dynamicImgModel.setHeight(String.valueOf(localMedia.getHeight()));
            dynamicImgModel.setDuration(String.valueOf(localMedia.getDuration()));
            dynamicImgModel.setSize(String.valueOf(localMedia.getSize()));
            if (CommonUtil.isVideoUrl(localMedia.getPath())) {//视频
                dynamicImgModel.setFileType("2");//视频
            } else {
                dynamicImgModel.setFileType("1");//图片
            }
            imgList.add(dynamicImgModel);
        }
        return imgList;
    }

    /**
     * Detaches the view from the presenter after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    /**
     * 点击空白区域隐藏键盘.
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
