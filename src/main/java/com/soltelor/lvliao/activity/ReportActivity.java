/*
 * Screen for filing a report against a user or trade: the user picks tags from a list, writes a
 * description of up to 200 characters and attaches up to three images. The launch extras byUserId,
 * tradeId and type are read in initViewsAndEvents and passed on to ReportPresenter.addReport when
 * the report is committed. Each picked image is uploaded as soon as it is chosen. The server's
 * returned string replaces the media path, and uploaded pictures are kept sorted in the models
 * list that refills the picture view. On commit, the paths held by the picture view are joined
 * with commas and sent with the selected tag names.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.ReportTagAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.ReportContract;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.model.TagsModel;
import com.soltelor.lvliao.presenter.ReportPresenter;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadCallback;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements ReportContract.View so ReportPresenter can deliver the tag list, request failures and
 * report success through queryTagsSuccess, onReqFailed and addReportSuccess.
 */
public class ReportActivity extends BaseActivity implements ReportContract.View {


    /**
     * These four views are assigned by ReportActivity_ViewBinding and set back to null on unbind,
     * so they are usable only while bound.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.description_et)
    AppCompatEditText descriptionEt;
    @BindView(R.id.pic)
    PictureUploadView<PictureModel> mPic;
    private ReportTagAdapter adapter;
    private ReportPresenter presenter;
    /**
     * Launch extras read in initViewsAndEvents; any of them is null if the starting intent lacks
     * it, and each is forwarded to addReport as read.
     */
    private String tradeId;
    private String byUserId;
    private String type;
    private Map<String, String> urlMap = new HashMap<>();

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true. The three strings become
     * the extras read back in initViewsAndEvents.
     */
    public static void toActivity(Context context, String byUserId, String tradeId, String type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("byUserId", byUserId);
            intent.putExtra("tradeId", tradeId);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.split_line_module));
        byUserId = getIntent().getStringExtra("byUserId");
        tradeId = getIntent().getStringExtra("tradeId");
        type = getIntent().getStringExtra("type");
        presenter = new ReportPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportTagAdapter();
        recyclerView.setAdapter(adapter);
        // addPic sets the picture view's limits and callbacks before any image can be added.
        addPic();
        // Requests the tag list with the literal argument "5"; the reply arrives in
        // queryTagsSuccess, which hands it to the adapter.
        presenter.queryTags("5");
        setListener();
    }

    /**
     * Names of the currently selected tags, in the order they were tapped; joined by
     * CommonUtil.getListString on commit.
     */
    private List<String> stringList = new ArrayList<>();

    private void setListener() {
        // A tap toggles the tag. If its name is already selected, the name is removed and the
        // tag's click flag cleared; otherwise the name is added and the flag set. The same data
        // list is then passed to setNewData so the adapter redraws the flags.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<TagsModel.Tag> data = adapter1.getData();
            String tagName = data.get(position).getTagName();
            if (stringList.contains(tagName)) {
                stringList.remove(tagName);
                data.get(position).setClick(false);
            } else {
                stringList.add(tagName);
                data.get(position).setClick(true);
            }
            adapter.setNewData(data);

        });
    }

    /**
     * detailLength mirrors the description length. islMaxCount is set when the text reaches 199
     * characters, so the limit toast fires only on a step from 199 to 200.
     */
    private int detailLength;
    private boolean islMaxCount;

    /**
     * Runs after every edit of the description. Example: typing from 198 to 199 sets the flag, and
     * the next character, reaching 200, shows the toast once and clears it. Pasting straight from
     * 150 to 200 shows "200/200" but no toast, because the flag was never set.
     */
    @OnTextChanged(value = R.id.description_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        detailLength = s.length();
        idEditorDetailFontCount.setText(detailLength + "/200");
        if (detailLength == 200 - 1) {
            islMaxCount = true;
        }
        if (detailLength == 200 && islMaxCount) {
            ToastUtils.showShort("您已达上线（200字）");
            islMaxCount = false;
        }
    }

    /**
     *  添加图片view
     */
    private void addPic() {
        // Three columns and at most three pictures.
        mPic.setMaxColumn(3);
        mPic.setMaxSize(3);
        mPic.setPicUploadCallback(new PictureUploadCallback<PictureModel>() {
            @Override
            public void click(int position, PictureModel pictureModel, List<PictureModel> data) {
                // Opens a full-screen view of only the tapped picture; the list handed to
                // SeeImageActivity holds that one image.
                if (data.size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add(data.get(position).getImage().toString());
                    SeeImageActivity.launch(mContext,list);
                }
            }

            @Override
            public void remove(int position, List<PictureModel> data) {
                try {
                    // Drops the same index from models so it follows the view; an index outside
                    // models is caught and only printed.
                    models.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddPic(int position, List<PictureModel> data) {
                // The value given as position is passed to open and becomes the picker's maximum
                // selection count.
                open(position);
            }
        });
    }

    /**
     * 打开图片管理类
     */
    private void open(int size) {
        // The picker opens only when the permission callback reports granted; otherwise a message
        // is shown and nothing is picked.
        PermissionUtils.requestPermission(mContext, isGranted -> {
            if (isGranted) {
                openPictureSelector(size);
            } else {
                showMessage("你没有打开存储权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 打开图片选择器并上传所选图片
     */
    private void openPictureSelector(int size) {
        int type = PictureMimeType.ofImage();
        if (mPic.getData().size() > 0) {
            type = PictureMimeType.ofImage();
        }
        // The gallery shows images only, with the camera button, multiple selection and
        // compression on. Files under 50 KB are left uncompressed, and the compressed path is what
        // gets uploaded below.
        PictureSelector.create(ReportActivity.this)
                .openGallery(type)// 仅显示图片
                .maxSelectNum(size)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 微信选择风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isPreviewVideo(false)// 是否可预览视频 true or false
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用 int
                .videoQuality(1)// 视频录制质量 0 or 1
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    public void onResult(List<LocalMedia> result) {
                        // Positions continue after the pictures already shown. For example, with
                        // one picture shown and two selected, the uploads get positions 1 and 2;
                        // upLoadSuccess sorts by these, so selection order holds even when uploads
                        // finish out of order.
                        int shownCount = mPic.getData().size();
                        for (int i = 0; i < result.size(); i++) {
                            // Each selected file gets its own loading dialog that cannot be
                            // cancelled, so several uploads may run at once, each dismissing its
                            // own dialog.
                            LoadingDialog dialog = new LoadingDialog(mContext);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            LocalMedia media = result.get(i);
                            String compressPath = media.getCompressPath();
                            uploadFileWHS(dialog, shownCount + i, FileUtils.getFileByPath(compressPath), media, "4");
                        }
                    }

                    public void onCancel() {
                        ArrayList<PictureModel> list = new ArrayList<>();
                        mPic.setAddData(list);
                    }
                });
    }

    /**
     * Handler on the main looper; upload callbacks post through it so dialog dismissal and view
     * updates run on the UI thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());

    /**
     * @param file     上传文件
     * @param fileType 上传去的文件类型
     */

    public void uploadFileWHS(LoadingDialog dialog, final int position, File file, final LocalMedia media, String fileType) {
        dialog.show();
        dialog.setLoadText("正在上传");
        HttpManager.getInstance(this).upLoadFile(file, fileType, new ProgressCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns a default instead of throwing when "data" is absent, and
                    // that value then becomes the path.
                    String data = jsonObject.optString("data");
                    media.setPath(data);
                    okHttpHandler.post(() -> {
                        dialog.dismiss();
                        upLoadSuccess(position, media);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                okHttpHandler.post(() -> {
                    dialog.dismiss();
                    showMessage(errorMsg);
                });
            }

            @Override
            public void onProgress(long total, long progress, boolean done) {
                // Progress is only logged; the copy to double keeps the division from being
                // integer division.
                double p = progress;
                p = p / total;
                LogUtil.e("进度" + NumberFormat.getPercentInstance().format(1 - p));
            }

            @Override
            public void onCall(Call call) {
            }
        });
    }

    /**
     * 图片上传成功
     */
    public void upLoadSuccess(int position, LocalMedia media) {
        // Wraps the uploaded media in a model tagged with its position, adds it to models and
        // sorts ascending by position. It then clears the view and refills it with the whole
        // sorted list. Example: uploads with positions 2 and then 1 end as [1, 2] in the view.
        PictureModel model = new PictureModel(media);
        model.setPosition(position);
        models.add(model);
        Collections.sort(models, (o1, o2) -> o1.getPosition() - o2.getPosition());
        mPic.removeAll();
        mPic.setAddData(models);
    }

    /**
     * Uploaded pictures in position order. This is the list the picture view is refilled from
     * after each upload, and the remove callback trims it.
     */
    private List<PictureModel> models = new ArrayList<>();

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // The description is trimmed, so text made only of spaces counts as empty and
                // blocks the submit; tags and pictures are optional.
                String detail = descriptionEt.getText().toString().trim();
                String s = CommonUtil.getListString(stringList);
                if (TextUtils.isEmpty(detail)) {
                    showMessage("请你填写举报信息");
                    return;
                }
                showLoadingDialog();
                presenter.addReport(byUserId, tradeId, type, detail, s, getUrlList());
                break;
            default:
                break;
        }
    }

    /**
     * Joins the paths of the picture view's models with commas. For example, three pictures give
     * "p1,p2,p3" and none give an empty string. After a successful upload, each path is the server
     * value set in uploadFileWHS.
     */
    private String getUrlList() {
        StringBuilder stringBuilder = new StringBuilder();
        List<PictureModel> data = mPic.getData();
        for (int i = 0; i < data.size(); i++) {
            LocalMedia localMedia = data.get(i).getLocalMedia();
            if (i != 0) {
                stringBuilder.append(",");
                stringBuilder.append(localMedia.getPath());
            } else {
                stringBuilder.append(localMedia.getPath());
            }

        }
        return stringBuilder.toString();
    }

    @Override
    public void queryTagsSuccess(List<TagsModel.Tag> tags) {
        adapter.setNewData(tags);
    }

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void addReportSuccess() {
        // Confirms the report and closes the screen.
        showMessage("举报成功");
        finish();
    }

    @Override
    public void upLoadFailed(int position, int errCode, String errorMsg) {

    }

    @Override
    public void upLoadSuccess(String mapKey, int position, String url) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the screen is destroyed.
        presenter.detachView();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_report;
    }
}
