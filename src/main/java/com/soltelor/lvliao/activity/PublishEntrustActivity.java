/*
 * Lets a user fill in a request for someone to carry an item from an origin to a destination, and
 * then save it as a draft or publish it. On start the presenter loads a saved draft, and
 * getPublishSuccess copies it into the form. Area picks arrive over EventBus and go to the origin
 * or the destination according to type, which is set just before the area screen opens. Pictures
 * are picked with PictureSelector, shown at once and uploaded one at a time. urlMap collects the
 * uploaded URLs that commit and save send. Presenter callbacks close the loading dialog, and the
 * success callbacks finish the screen.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.PublishEntrustContract;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.PublishEntrustPresenter;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布求带
 */
public class PublishEntrustActivity extends BaseActivity implements PublishEntrustContract.View {
    @BindView(R.id.no_buy_tv) TextView noBuyTv;
    @BindView(R.id.buy_tv) TextView buyTv;
    @BindView(R.id.describe_et) AppCompatEditText describeEt;   //物品描述
    @BindView(R.id.pic) PictureUploadView<PictureModel> mPic;   //图片Picture
    @BindView(R.id.weight_tv) TextView weightTv;   //重量
    @BindView(R.id.value_et) AppCompatEditText valueEt;   //物品价值
    @BindView(R.id.amount_et) AppCompatEditText amountEt;   //报酬
    @BindView(R.id.start_tv) TextView startTv;   //出发地
    @BindView(R.id.destination_tv) TextView destinationTv;   //目的地
    @BindView(R.id.amount_tv) TextView amountTv;   //报酬显示

    /**
     * Draft id taken from getPublishSuccess and passed to saveTake; it stays null when no draft
     * was loaded.
     */
    private String id;//id
    private String sendNation;//发件地区
    private String sendProvince;
    private String sendArea;
    private String harvestNation;//收件地区
    private String harvestProvince;
    private String harvestArea;
    private PublishEntrustPresenter presenter;
    /**
     * Maps a picture key to its uploaded URL. A new upload is keyed by its local path, and a draft
     * image uses its URL as both key and value. Only the values are sent, so a picture counts only
     * after its upload has succeeded.
     */
    private Map<String, String> urlMap = new HashMap<>();
    private boolean isBuy;
    /**
     * Event applies an Area only to the side named here; while this is 0 or any other value, an
     * incoming Area is ignored.
     */
    private int type;//1 出发地，2 目的地
    /**
     * Number of pictures already shown when the picker was last opened.
     */
    private int shownPicCount;

    /**
     * 接收方法toActivity
     *
     * @param context 参数：主要用于startActivity
     */
    public static void toActivity(Context context) {
        // The screen starts only when ClickUtils.isFastClick returns true; otherwise this call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent starter = new Intent(context, PublishEntrustActivity.class);
            context.startActivity(starter);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // ADJUST_PAN pans the window so the focused field stays visible without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        // Registered before any area can be picked, so Event receives the Area posted back from
        // AreaSelectActivity; the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new PublishEntrustPresenter(this);
        // Closed by getPublishSuccess or getPublishFailed.
        showLoadingDialog();
        presenter.getPublish();
        addPic();
        //输入限制
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //小数点后限制
                EditTextUtil.keepTwoDecimals(amountEt, 5);
                // The text is read after keepTwoDecimals has had its turn, so the label shows the
                // adjusted value.
                String amountText = amountEt.getText().toString().trim();
                // A blank field shows "¥ 0"; a field holding "12.5" shows "¥ 12.5".
                if (amountText.length() > 0) {
                    amountTv.setText("¥ " + amountText);
                } else {
                    amountTv.setText("¥ 0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //输入限制
        valueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //小数点后限制
                EditTextUtil.keepTwoDecimals(valueEt, 5);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void addPic() {
        // Allows at most three pictures, laid out three per row.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> data) {
            }

            @Override
            public void remove(int position, List data) {
                // The removed picture's getImage value is used as the key, and only the matching
                // urlMap entry is dropped, so its URL no longer reaches getUrlList.
                String key = ((PictureModel) data.get(position)).getImage();
                urlMap.remove(key);
            }

            @Override
            public void onAddPic(int maxPic, List data) {
                // Stores the count before picking so onActivityResult can give each new picture
                // its position. With two shown and two picked, the new ones get indexes 2 and 3.
                shownPicCount = data.size();
                // Storage and camera permissions are requested together; the picker opens only
                // when the callback reports acceptance.
                PermissionUtils.requestPermission(mContext, isAccept -> {
                    if (isAccept) {
                        openPictureSelector(maxPic);
                    } else {
                        showMessage("你没有打开存储权限");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
    }

    @OnClick({R.id.save_tv, R.id.start_tv, R.id.destination_tv, R.id.embargo_tv, R.id.back_iv, R.id.commit_tv, R.id.reduce_iv, R.id.add_iv, R.id.buy_tv, R.id.no_buy_tv})
    public void onViewClicked(View view) {
        // Holds the weight parsed from weightTv for the reduce and add cases.
        int w;
        switch (view.getId()) {
            case R.id.no_buy_tv:
                noBuyTv.setBackgroundResource(R.drawable.blue_text_bg24);
                noBuyTv.setTextColor(Color.parseColor("#199BFF"));
                buyTv.setBackgroundResource(R.drawable.grey_text_bg24);
                buyTv.setTextColor(Color.parseColor("#4B555F"));
                // The two buttons act as a pair: one is styled as selected and the other as
                // unselected, and isBuy records the choice that save and commit send.
                isBuy = false;
                break;
            case R.id.buy_tv:
                buyTv.setBackgroundResource(R.drawable.blue_text_bg24);
                buyTv.setTextColor(Color.parseColor("#199BFF"));
                noBuyTv.setBackgroundResource(R.drawable.grey_text_bg24);
                noBuyTv.setTextColor(Color.parseColor("#4B555F"));
                isBuy = true;
                break;
            case R.id.save_tv:
                setSave();
                break;
            case R.id.start_tv: //出发地
                // Must be set before the area screen opens, because Event reads it when the picked
                // Area comes back.
                type = 1;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.destination_tv: //目的地
                type = 2;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.embargo_tv: //航空禁运品
                WebActivity.startAction(mContext, "http://www.travel-app.example/page/embargo");
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv: //提交
                // The checks run in order: origin, destination, description, pictures, value, then
                // amount. The first failure shows its message and returns without calling the
                // presenter.
                String describe = describeEt.getText().toString().trim();
                String weight = weightTv.getText().toString().trim();
                String amount = amountEt.getText().toString().trim();
                String value = valueEt.getText().toString().trim();
                if (sendNation == null || "".equals(sendNation)) {
                    showMessage("请您先输入发件地区和收件地区");
                    return;
                }
                if (harvestNation == null || "".equals(harvestNation)) {
                    showMessage("请您先输入发件地区和收件地区");
                    return;
                }
                if (describe == null || "".equals(describe)) {
                    showMessage("请填写简要物品描述或帮带要求（如：三只茶杯，易碎轻放）");
                    return;
                }
                // Counts uploaded URLs, not shown pictures, so a picture whose upload has not
                // finished does not satisfy this check.
                if (getUrlList().size() == 0) {
                    showMessage("请提交您的物品照片，便于出行人了解详情");
                    return;
                }
                if (value == null || "".equals(value)) {
                    showMessage("请编辑物品价值");
                    return;
                }
                if (amount == null || "".equals(amount)) {
                    showMessage("请编辑帮带报酬");
                    return;
                }
                // Closed by addTakeSuccess or addTakeFailed.
                showLoadingDialog();
                presenter.addTake(sendNation, sendProvince, sendArea, harvestNation, harvestProvince, harvestArea, describe, getUrlList(), weight, amount, isBuy, value);
                break;
            case R.id.reduce_iv://减
                w = Integer.parseInt(weightTv.getText().toString().trim());
                // Weight never drops below 1 here: at 1 the click returns with the value
                // unchanged, while 3 becomes 2.
                if (w == 1) {
                    return;
                }
                w -= 1;
                weightTv.setText(String.valueOf(w));
                break;
            case R.id.add_iv://加
                w = Integer.parseInt(weightTv.getText().toString().trim());
                // Adds one with no upper limit in this code, so 3 becomes 4.
                w += 1;
                weightTv.setText(String.valueOf(w));
                break;
        }
    }

    /**
     * 保存方法
     */
    private void setSave() {
        String describe = describeEt.getText().toString().trim();
        String weight = weightTv.getText().toString().trim();
        String amount = amountEt.getText().toString().trim();
        String value = valueEt.getText().toString().trim();
        // Refuses to save only when every listed field is empty and no picture has uploaded; the
        // weight is not part of this test.
        if (TextUtils.isEmpty(describe) && TextUtils.isEmpty(amount) && TextUtils.isEmpty(value) && TextUtils.isEmpty(sendNation)
                && TextUtils.isEmpty(sendArea) && TextUtils.isEmpty(harvestNation) && TextUtils.isEmpty(harvestArea) && getUrlList().size() <= 0) {
            showMessage("请您填写信息");
        } else {
            showLoadingDialog();
            // Passes the draft id loaded by getPublishSuccess, or null if none was loaded; the
            // loading dialog is closed in saveTakeSuccess.
            presenter.saveTake(id, sendNation, sendProvince, sendArea, harvestNation, harvestProvince, harvestArea, describe, getUrlList(), weight, amount, isBuy, value);
        }
    }

    /**
     * maxPic is the number of slots the picture view still allows. The request code must match the
     * one checked in onActivityResult.
     */
    private void openPictureSelector(int maxPic) {
        // Multiple selection of 1 to maxPic images, with the camera allowed, cropping off and
        // compression on. Each result therefore has a compress path, which onActivityResult
        // uploads.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                //选择配置
                .maxSelectNum(maxPic)
                .minSelectNum(1)
                .imageSpanCount(3)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                //裁剪配置
                .isEnableCrop(false)//关闭裁剪
                //压缩配置
                .isCompress(true) // 是否压缩
                .isGif(false)
                .minimumCompressSize(100)
                .synOrAsy(true)//支持异步
                //回调
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        // The view null checks skip the update once the views are no longer bound.
        if (type == 1 && startTv != null) {
            startTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            sendNation = area.getCountry();// 发件国家
            sendProvince = area.getState();
            sendArea = area.getCity();// 发件城市
            // The city is shown when it is non-blank, otherwise the country; a city of "  " shows
            // the country.
            if (!TextUtils.isEmpty(sendArea.trim())) {
                startTv.setText(sendArea);
            } else {
                startTv.setText(sendNation);
            }
        } else if (type == 2 && destinationTv != null) {
            destinationTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            harvestNation = area.getCountry();
            harvestProvince = area.getState();
            harvestArea = area.getCity();
            if (!TextUtils.isEmpty(harvestArea.trim())) {
                destinationTv.setText(harvestArea);
            } else {
                destinationTv.setText(harvestNation);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected image is shown at once and uploaded with its own loading dialog. The
        // compressed file is sent and the original path goes along as the key. The image's
        // position in the view comes back in the upload callbacks.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<PictureModel> addData = new ArrayList<>();
            // Reads the picked media from the result intent; each entry is shown and uploaded in
            // the loop below.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //压缩上传
            for (int i = 0; i < selectList.size(); i++) {
                addData.add(new PictureModel(selectList.get(i)));
                LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                // The index shownPicCount + i is the position setAddData gives the picture after
                // the existing ones; upLoadFailed later uses it to remove that picture.
                presenter.uploadFile(dialog, selectList.get(i).getPath(), shownPicCount + i,
                        FileUtils.getFileByPath(selectList.get(i).getCompressPath()), "3");
            }
            // All pictures are added in one call after every upload has been started.
            mPic.setAddData(addData);
        }
    }

    @Override
    public void addTakeSuccess(String data) {
        closeLoadingDialog();
        // Parses the JSON reply. An empty or "0" data field shows a plain message; otherwise a
        // long custom toast shows it with a plus sign, so data "5" shows "+5积分".
        ResponseBean responseBean = GsonUtil.getGson().fromJson(data, ResponseBean.class);
        if (TextUtils.isEmpty(responseBean.getData()) || "0".equals(responseBean.getData())) {
            showMessage("发布成功");
        }  else {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            TextView tvPoint = dialogView.findViewById(R.id.tv_point);
            tvTitle.setText("发布求带成功");
            tvPoint.setText("+" + responseBean.getData() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(dialogView);
        }
        //通知求带列表刷新
        EventBean eventBean = new EventBean();
        eventBean.setContent("通知求带刷新");
        EventBus.getDefault().post(eventBean);
        finish();
    }

    @Override
    public void saveTakeSuccess() {
        closeLoadingDialog();
        showMessage("保存成功");
        finish();
    }

    @Override
    public void getPublishSuccess(PleaseTakeModel.LlPleaseTake model) {
        closeLoadingDialog();
        // A null model leaves the form empty; only the dialog is closed.
        if (model == null) return;
        id = model.getId();
        sendNation = model.getSendNation();
        sendArea = model.getSendArea();
        // Uses the same city-over-country rule as Event, and the text colour changes only when
        // something is shown.
        if (!TextUtils.isEmpty(sendArea.trim())) {
            startTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            startTv.setText(sendArea);
        } else if (!TextUtils.isEmpty(sendNation.trim())) {
            startTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            startTv.setText(sendNation);
        }
        harvestNation = model.getHarvestNation();
        harvestArea = model.getHarvestArea();
        if (!TextUtils.isEmpty(harvestArea.trim())) {
            destinationTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            destinationTv.setText(harvestArea);
        } else if (!TextUtils.isEmpty(harvestNation.trim())) {
            destinationTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            destinationTv.setText(harvestNation);
        }
        String description = model.getDescription();
        describeEt.setText(description);
        List<String> urlList = model.getUrlList();
        List<PictureModel> addData = new ArrayList<>();
        // Draft images are already remote, so each URL is stored as its own key and value and
        // counts as uploaded at once.
        for (String s : urlList) {
            urlMap.put(s, s);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(s);
            addData.add(new PictureModel(localMedia));
        }
        mPic.setAddData(addData);
        int weight = model.getWeight();
        weightTv.setText(String.valueOf(weight));//重量
        double goodsPrice = model.getGoodsPrice();
        // A zero value leaves the field empty; any other value is formatted by
        // CommonUtil.doubleTrans.
        if (goodsPrice != 0) {
            valueEt.setText(CommonUtil.doubleTrans(goodsPrice));//物品价值
        }
        double amount = model.getAmount();
        if (amount != 0) {
            amountEt.setText(CommonUtil.doubleTrans(amount));//酬谢
        }
        // Restores the draft's choice so a later save or commit sends it unchanged.
        isBuy = model.isBuy();
        if (isBuy) {
            buyTv.setBackgroundResource(R.drawable.blue_text_bg24);
            buyTv.setTextColor(Color.parseColor("#199BFF"));
        } else {
            noBuyTv.setBackgroundResource(R.drawable.grey_text_bg24);
            noBuyTv.setTextColor(Color.parseColor("#4B555F"));
        }
    }

    @Override
    public void getPublishFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    @Override
    public void addTakeFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    @Override
    public void upLoadSuccess(String key, int index, String url) {
        // The key is the original path given to uploadFile, so a later remove by getImage finds
        // the same entry.
        urlMap.put(key, url);
    }

    @Override
    public void upLoadFailed(int index, int errCode, String errorMsg) {
        showMessage(errorMsg);
        // index is the position assigned when the upload started, so the picture that failed is
        // removed from the view.
        mPic.remove(index);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_entrust;
    }

    /**
     * Builds a new list on every call, ordered by HashMap iteration rather than by display order.
     */
    private List<String> getUrlList() {
        List<String> stringList = new ArrayList<>();
        for (String s : urlMap.values()) {
            stringList.add(s);
        }
        return stringList;
    }

    @Override
    public void onBackPressed() {
        String describe = describeEt.getText().toString().trim();
        String amount = amountEt.getText().toString().trim();
        String value = valueEt.getText().toString().trim();
        // Uses the same emptiness test as setSave: nothing entered closes the screen, and anything
        // entered asks whether to save first.
        if (TextUtils.isEmpty(describe) && TextUtils.isEmpty(amount) && TextUtils.isEmpty(value) && TextUtils.isEmpty(sendNation)
                && TextUtils.isEmpty(sendArea) && TextUtils.isEmpty(harvestNation) && TextUtils.isEmpty(harvestArea) && getUrlList().size() <= 0) {
            finish();
        } else {
            setBackSaveDialog();
        }
    }

    private void setBackSaveDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定退出");
        dialog.setContent("您已填写了求带资料，是否需要存储？");
        // Cancel leaves without saving; confirm runs setSave, which finishes the screen from
        // saveTakeSuccess.
        dialog.setOnCancelListener("退出", commonDialog -> finish());
        dialog.setOnConfirmListener("储存", commonDialog -> setSave());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the bus unregistered after the base teardown.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
