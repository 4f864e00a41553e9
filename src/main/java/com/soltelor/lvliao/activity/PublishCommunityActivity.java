/*
 * Lets the user write a text post, attach pictures and publish it. The picture grid's add callback
 * asks for storage and camera permissions and opens the gallery. onActivityResult turns each
 * selection into a grid item and starts an upload through PublishPresenter, whose recordUpload and
 * onUploadFailed callbacks keep uploadedUrls in step with the grid. On commit, the text and the
 * server URLs collected from uploadedUrls go to the presenter, and a successful publish posts an
 * EventBus message and closes the screen. existingCount connects the add callback to the result
 * handler by giving each new upload its grid position.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.PublishContract;
import com.soltelor.lvliao.presenter.PublishPresenter;
import com.tellerex.yyblib.util.GlideEngine;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishCommunityActivity extends BaseActivity implements PublishContract.PublishView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> pictureView;

    private PublishPresenter presenter;

    /**
     * Maps each picture's local path to the URL returned by its upload. Only pictures whose upload
     * succeeded appear here, and removing a picture from the grid drops its entry.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();

    /**
     * Number of pictures in the grid when add was pressed; new uploads are numbered starting from
     * this value.
     */
    private int existingCount;

    private void setupPictureUpload() {
        pictureView.setMaxColumn(4);
        pictureView.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void onAddPic(int position, List data) {
                //进行添加图片时回调回来的
                existingCount = data.size();
                // All three permissions must be granted before the gallery opens; otherwise only a
                // message is shown.
                PermissionUtils.request(mContext, granted -> {
                    if (granted) {
                        // The position reported by the grid is passed on as the gallery's maximum
                        // selection count.
                        openGallery2(position);
                    } else {
                        showMessage("你没有打开存储权限");
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }

            @Override
            public void remove(int position, List data) {
                //移除
                String url = ((PictureModel) data.get(position)).getPath();
                uploadedUrls.remove(url);
            }

            @Override
            public void click(int position, PictureModel data, List<PictureModel> allData) {

            }
        });
    }

    private List<String> collectUploadedUrls() {
        List<String> result = new ArrayList<>();

        // HashMap values come back in no fixed order, so the published URLs need not follow the
        // order of the grid.
        for (String url : uploadedUrls.values()) {
            result.add(url);
        }

        return result;
    }

    @Override
    public void onPublishSucceeded() {
        closeLoadingDialog();
        // The string is posted on the default EventBus, where subscribers to String events receive
        // it.
        EventBus.getDefault().post("通知动态刷新");
        finish();
    }

    @Override
    public void onPublishFailed(int code, String message) {
        closeLoadingDialog();
        showMessage(message);
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        presenter = new PublishPresenter(this);

        tvTitle.setText("发布动态");

        setupPictureUpload();

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_community;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<PictureModel> mDatas = new ArrayList<>();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each picture gets its own dialog and upload. Positions continue after
                    // existingCount: with 2 pictures present and 3 chosen, the uploads use
                    // positions 2, 3 and 4.
                    for (int i = 0; i < selectList.size(); i++) {
                        PictureModel model = new PictureModel(selectList.get(i));
                        mDatas.add(model);
                        LoadingDialog presgress = new LoadingDialog(mContext);
                        presgress.setCanceledOnTouchOutside(false);
                        // The compressed file is uploaded, while the original path is the key
                        // later used in uploadedUrls.
                        File file = FileUtils.getFileByPath(selectList.get(i).getCompressPath());
                        presenter.uploadImage(presgress, selectList.get(i).getPath(), existingCount + i, file, "4");
                    }
                    // All chosen pictures are added to the grid together, after their uploads have
                    // been started.
                    pictureView.setAddData(mDatas);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                String content = descriptionEt.getText().toString().trim();
                // Publishing needs text or at least one successful upload; a post with only failed
                // or not yet recorded pictures is refused.
                if (TextUtils.isEmpty(content) && collectUploadedUrls().size() <= 0) {
                    showMessage("请您编辑内容");
                    break;
                }
                showLoadingDialog();
                presenter.publish(content, collectUploadedUrls());
                break;
        }
    }

    public static void start(Context context) {
        if (ClickUtils.isValidClick()) {
            context.startActivity(new Intent(context, PublishCommunityActivity.class));
        }
    }

    /**
     * 多图选择
     *
     * @param maxNum 最大图片选择数量
     */
    private void openGallery2(int maxNum) {
        PictureSelector.create(PublishCommunityActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void recordUpload(String tempImageUrl, int position, String urlFromNet) {
        // Keyed by the local path so that a later remove can find the entry; position is not used.
        uploadedUrls.put(tempImageUrl, urlFromNet);
    }

    @Override
    public void onUploadFailed(int position, int code, String message) {
        showMessage(message);
        // A failed upload removes that picture from the grid, using the position given when the
        // upload started.
        pictureView.remove(position);
    }
}
