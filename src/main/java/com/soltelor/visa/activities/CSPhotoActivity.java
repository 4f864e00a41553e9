/*
 * Lets the user take a photo or pick gallery images and hands the file paths back through the
 * static selectList instead of the result intent. Callers start it with request code 1234 through
 * an open method, and each open method resets selectList. On success the paths are appended
 * without duplicates and the result code is 3001, while a failure or a cancel tap finishes with no
 * result set. Image mode allows up to MAX pictures in total with no crop, and avatar mode takes
 * one picture cropped to a 400 by 400 square.
 */
package com.soltelor.visa.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.PressionListener;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.takephoto.TakePhotoActivity;
import com.soltelor.visa.takephoto.model.CropOptions;
import com.soltelor.visa.takephoto.model.TImage;
import com.soltelor.visa.takephoto.model.TResult;
import com.soltelor.visa.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CSPhotoActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Limit on the total of selected plus what is picked here.
     */
    public static final int MAX = 80;
    /**
     * Shared by the caller and this screen; the caller reads it after the 3001 result. Being
     * static, it belongs to the process rather than to one activity.
     */
    public static LinkedList<String> selectList = new LinkedList<>();
    @BindView(R.id.csp_ll)
    LinearLayout csp_ll;
    @BindView(R.id.csp_camera)
    TextView csp_camera;
    @BindView(R.id.csp_cancel)
    TextView csp_cancel;
    @BindView(R.id.csp_photo)
    TextView csp_photo;
    @BindView(R.id.csp_info)
    TextView csp_info;
    private int selected;
    private boolean isBig = true;

    /**
     * The list is copied into selectList, and selected is subtracted from MAX both in the size
     * check in onCreate and in the gallery limit.
     */
    public static void openForImage(Activity activity, ArrayList<String> list, int selected) {
        selectList.clear();
        selectList.addAll(list);
        activity.startActivityForResult(new Intent(activity, CSPhotoActivity.class).putExtra("selected", selected), 1234);
    }

    /**
     * With isBig false, both camera and gallery use the square crop from getOptions.
     */
    public static void openForAvatar(Activity activity) {
        selectList.clear();
        activity.startActivityForResult(new Intent(activity, CSPhotoActivity.class).putExtra("isBig", false), 1234);
    }

    /**
     * Action 1 makes initView open the camera at once.
     */
    public static void openForCamera(Activity activity) {
        selectList.clear();
        activity.startActivityForResult(new Intent(activity, CSPhotoActivity.class).putExtra("action", 1), 1234);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csp);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        ButterKnife.bind(this);
        setStatuDark(true);
        selected = getIntent().getIntExtra("selected", 0);
        isBig = getIntent().getBooleanExtra("isBig", true);
        if (isBig) {
            // Example: selected 70 leaves room for 10, so a list of 11 closes the screen before
            // any view is set up, while a list of 10 passes.
            if (selectList.size() > MAX - selected) {
                showLog("最多只能选择" + MAX + "张");
                finish();
                return;
            }
        }
        // Recreated while the camera or gallery is open: its result is still to come, so the action
        // does not open it again.
        if (savedInstanceState != null) {
            getIntent().removeExtra("action");
        }
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPersimmions();
        }
    }

    @Override
    protected void setPresenter() {
    }

    /**
     * Asks for camera and audio access. Both callbacks are empty, so the outcome does not change
     * what the screen does next.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRunTimePression(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PressionListener() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onFailure(List<String> pressions) {

                }
            });
        }
    }

    private void initView() {
        csp_ll.setOnClickListener(this);
        csp_cancel.setOnClickListener(this);
        csp_camera.setOnClickListener(this);
        csp_photo.setOnClickListener(this);

        // Optional extras override the title and both button labels; without them the built-in
        // texts are used.
        String photo = getIntent().getStringExtra("photo");
        String camera = getIntent().getStringExtra("camera");
        String info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)) {
            csp_info.setText(info);
        } else {
            csp_info.setText("选择图片");
        }
        if (!TextUtils.isEmpty(camera)) {
            csp_camera.setText(camera);
        } else {
            csp_camera.setText("拍照");
        }
        if (!TextUtils.isEmpty(photo)) {
            csp_photo.setText(photo);
        } else {
            csp_photo.setText("从相册上传");
        }
        // 1 opens the camera and 2 the gallery; any other value, including the default 0, leaves
        // the menu shown for a tap.
        int action = getIntent().getIntExtra("action", 0);
        if (action == 1) {
            selectPicFromCamera();
        } else if (action == 2) {
            selectPicFromLocal();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.csp_ll:
                finish();
                break;
            case R.id.csp_camera:
                selectPicFromCamera();
                break;
            case R.id.csp_photo:
                selectPicFromLocal();
                break;
            case R.id.csp_cancel:
                finish();
                break;
        }
    }

    public void selectPicFromCamera() {
        // Hides the choice menu before the capture screen opens.
        csp_ll.setVisibility(View.GONE);
        if (isBig) {
            // Each capture gets its own file, named by the current time plus KeyBean.privateFile,
            // under FileUtils.getSaveDir.
            getTakePhoto().onPickFromCapture(Uri.fromFile(new File(FileUtils.getSaveDir(), System.currentTimeMillis() + KeyBean.privateFile)));
        } else {
            getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(new File(FileUtils.getSaveDir(), System.currentTimeMillis() + KeyBean.privateFile)), getOptions());
        }
    }

    /**
     * 1:1 aspect with a 400 by 400 output and setWithOwnCrop turned on.
     */
    public CropOptions getOptions() {
        return new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setOutputX(400)
                .setOutputY(400)
                .setWithOwnCrop(true).create();
    }

    public void selectPicFromLocal() {
        csp_ll.setVisibility(View.GONE);
        if (isBig) {
            // At most MAX - selected images can be picked, which matches the check in onCreate.
            getTakePhoto().onPickMultiple(MAX - selected);
        } else {
            getTakePhoto().onPickFromGalleryWithCrop(Uri
                    .fromFile(new File(FileUtils.getSaveDir(), System.currentTimeMillis() + KeyBean.privateFile)), getOptions());
        }
    }

    @Override
    public void OnTakeFailed() {
        // No setResult here, so the caller gets RESULT_CANCELED and selectList keeps what the open
        // method put there.
        finish();
    }

    @Override
    public void OnTakeSuccess(TResult tResult) {
        ArrayList<TImage> images = tResult.getImages();
        for (int i = 0; i < images.size(); i++) {
            String filePath;
            // Prefers the compressed file when one was produced and falls back to the original
            // path.
            if (TextUtils.isEmpty(images.get(i).getCompressPath())) {
                filePath = images.get(i).getOriginalPath();
            } else {
                filePath = images.get(i).getCompressPath();
            }
            // contains keeps paths unique, so an image already in the caller's list is not added
            // twice.
            if (!selectList.contains(filePath)) {
                selectList.add(filePath);
            }
        }
        // The result intent carries no data; the caller reads the added paths from selectList.
        setResult(3001);
        finish();
    }
}
