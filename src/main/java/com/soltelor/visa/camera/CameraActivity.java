/*
 * Takes one picture through the android.hardware.Camera API. onCreate reads the output path and
 * content type and sets the title, onResume opens the back camera and shows it through a fresh
 * CameraPreview, and onPause releases it, so the camera field is non-null only while the screen is
 * in front. A tap on the shutter starts takePicture, whose JPEG callback hands the bytes to save,
 * which either finishes with the result or restarts the preview for another try.
 */
package com.soltelor.visa.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.temp.CameraPreview;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one document picture with the back camera and writes its JPEG bytes to the caller's
 * "outputFilePath"; the result (RESULT_OK) carries back the caller's "contentType"
 * (IDCardFront, IDCardBack or general).
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout titlebar_ll;
    View main_statuTop;
    TextView titlebar_text;
    LinearLayout titlebar_left;
    ImageView titlebar_lefti;
    LinearLayout titlebar_right;
    TextView titlebar_rightt;
    ImageView titlebar_righti;

    private FrameLayout previewLayout;
    private Camera camera;
    private String outputFilePath;
    private String contentType;
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camre_layout);
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        contentType = getIntent().getStringExtra("contentType");
        // Any contentType other than the two ID-card sides, null included, gets the generic title.
        if ("IDCardFront".equals(contentType)) {
            titlebar_text.setText("身份证正面");
        } else if ("IDCardBack".equals(contentType)) {
            titlebar_text.setText("身份证反面");
        } else {
            titlebar_text.setText("拍照");
        }
        titlebar_right.setVisibility(View.GONE);
        titlebar_left.setOnClickListener(this);
        previewLayout = findViewById(R.id.camera_preview_layout);
        findViewById(R.id.take_photo_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on every resume because onPause releases it; the old preview view is removed so
        // the new CameraPreview binds to the newly opened Camera.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        previewLayout.removeAllViews();
        previewLayout.addView(new CameraPreview(this, camera));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.take_photo_button:
                // taking blocks a second shot while one is in flight; it is cleared only when
                // saving fails, since success finishes the screen.
                if (!taking && camera != null) {
                    taking = true;
                    // Only the JPEG callback is given, so data holds the encoded picture as the
                    // camera delivered it, with no rotation applied here.
                    camera.takePicture(null, null, (data, shot) -> save(data));
                }
                break;
        }
    }

    private void save(byte[] jpeg) {
        // Overwrites whatever is already at outputFilePath.
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            out.write(jpeg);
        } catch (IOException e) {
            // The camera stops its preview after takePicture, so it is restarted here and taking
            // is reset to let the user shoot again.
            camera.startPreview();
            taking = false;
            showToast("保存照片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("contentType", contentType).putExtra("outputFilePath", outputFilePath));
        finish();
    }

    @Override
    protected void setPresenter() {
    }
}
