/*
 * Runs a back-camera capture screen with an optional outline image over the preview, chosen by the
 * MongolianLayerType extra. The user can tap to focus, take one shot, review it, then return to
 * live preview or save it. The camera, its preview view and the focus overlay are created in
 * onResume and removed in onPause, so the camera calls in the click handlers rely on running
 * between those two. isTakePhoto marks that a shot is held in imageData, and taking, cancelling
 * and saving move the screen between the photo layout and the confirm layout. Saving writes the
 * JPEG under DCIM/Camera, returns its path with result code 3000 and finishes.
 */
package com.soltelor.visa.temp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.CsUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects which outline initView lays over the preview; PASSPORT_ENTRY_AND_EXIT uses a
     * dedicated image view instead of the Glide-loaded mask.
     */
    public enum MongolianLayerType {
        PASSPORT_PERSON_INFO, // 护照个人资料页
        PASSPORT_ENTRY_AND_EXIT, // 护照出入境页面
        IDCARD_POSITIVE,  // 身份证正面
        IDCARD_NEGATIVE, // 身份证反面
        HK_MACAO_TAIWAN_PASSES_POSITIVE, // 港澳台通行证正面
        HK_MACAO_TAIWAN_PASSES_NEGATIVE, // 港澳台通行证反面
        BANK_CARD // 银行卡
    }

    /**
     * Extra key under which savePhoto returns the absolute path of the saved JPEG to the caller.
     */
    public static final String KEY_IMAGE_PATH = "imagePath";

    private FrameLayout mPreviewLayout;
    private ImageView mPhotoButton;
    private ImageView mMaskImage;
    private ImageView mPassportEntryAndExitImage;
    private RelativeLayout rlCameraTip;
    private MongolianLayerType mMongolianLayerType;

    private Camera mCamera;
    private CameraPreview mCameraPreview;
    /**
     * Torch state chosen by the user; it survives onPause so onResume can reapply it to the
     * reopened camera.
     */
    private boolean isFlashing;
    /**
     * True from the moment a capture is requested until cancleSavePhoto; it blocks a second
     * capture and tap-to-focus, and makes back return to the preview.
     */
    private boolean isTakePhoto;
    /**
     * Raw JPEG bytes from the picture callback; null until a shot is taken and reset on cancel.
     */
    private byte[] imageData;

    //屏幕上显示的 焦点区域
    private OverCameraView mOverCameraView;
    //聚焦 是否正在进行
    private boolean isFoucing;
    /**
     * Created with the activity on the main thread, so the posted focus timeout runs on the UI
     * thread.
     */
    private android.os.Handler mHandler = new android.os.Handler();
    /**
     * Kept so autoFocusCallback can cancel the pending timeout.
     */
    private Runnable mRunnable;

    /**
     * Starts the screen for a result; the layer type travels as a Serializable extra, and a null
     * type makes initView hide the mask and tip.
     */
    public static void startMe(Activity activity, int requestCode, MongolianLayerType mongolianLayerType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("MongolianLayerType", mongolianLayerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camre_layout);
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(false);
        // Read before initView, because initView picks the overlay from it.
        mMongolianLayerType = (MongolianLayerType) getIntent().getSerializableExtra("MongolianLayerType");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        mCameraPreview = new CameraPreview(this, mCamera);
        mOverCameraView = new OverCameraView(this);
        // The preview goes in first so the focus overlay, added second, draws above it.
        mPreviewLayout.addView(mCameraPreview);
        mPreviewLayout.addView(mOverCameraView);
        // The torch went out with the camera released in onPause, so it is lit again.
        if (isFlashing) {
            isFlashing = false;
            switchFlash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the views added in onResume and releases the camera so onResume can reopen it.
        if (mCameraPreview != null) {
            mPreviewLayout.removeView(mCameraPreview);
            mCameraPreview = null;
        }
        if (mOverCameraView != null) {
            mPreviewLayout.removeView(mOverCameraView);
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void initView() {

        titlebar_ll.setBackgroundResource(android.R.color.black);
        titlebar_rightt.setTextColor(CsUtil.getColor(android.R.color.white));
        titlebar_rightt.setText("完成");
        titlebar_righti.setBackgroundResource(R.mipmap.flash_close);
        titlebar_left.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);
        titlebar_righti.setOnClickListener(this);

        mPhotoButton = (ImageView) findViewById(R.id.take_photo_button);
        mPhotoButton.setOnClickListener(this);
        mPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview_layout);
        mMaskImage = (ImageView) findViewById(R.id.mask_img);
        rlCameraTip = (RelativeLayout) findViewById(R.id.camera_tip);
        mPassportEntryAndExitImage = (ImageView) findViewById(R.id.passport_entry_and_exit_img);
        // With no layer type both the mask and the tip are hidden, and the entry/exit image keeps
        // its layout state.
        if (mMongolianLayerType == null) {
            mMaskImage.setVisibility(View.GONE);
            rlCameraTip.setVisibility(View.GONE);
            return;
        }

        // Every other type loads its outline from getMaskImage; the entry/exit page swaps to its
        // own image view instead.
        if (mMongolianLayerType != MongolianLayerType.PASSPORT_ENTRY_AND_EXIT) {
            Glide.with(this).load(getMaskImage()).into(mMaskImage);
        } else {
            mMaskImage.setVisibility(View.GONE);
            mPassportEntryAndExitImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types not listed, including PASSPORT_ENTRY_AND_EXIT, yield 0, which initView never requests
     * because it handles that type separately.
     */
    private int getMaskImage() {
        int res = 0;
        if (mMongolianLayerType == MongolianLayerType.BANK_CARD) {
            res = R.mipmap.bank_card;
        } else if (mMongolianLayerType == MongolianLayerType.HK_MACAO_TAIWAN_PASSES_POSITIVE) {
            res = R.mipmap.hk_macao_taiwan_passes_positive;
        } else if (mMongolianLayerType == MongolianLayerType.HK_MACAO_TAIWAN_PASSES_NEGATIVE) {
            res = R.mipmap.hk_macao_taiwan_passes_negative;
        } else if (mMongolianLayerType == MongolianLayerType.IDCARD_POSITIVE) {
            res = R.mipmap.idcard_positive;
        } else if (mMongolianLayerType == MongolianLayerType.IDCARD_NEGATIVE) {
            res = R.mipmap.idcard_negative;
        } else if (mMongolianLayerType == MongolianLayerType.PASSPORT_PERSON_INFO) {
            res = R.mipmap.passport_person_info;
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press starts focusing, and only when none is in progress, so taps during a focus
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isFoucing) {
                // The touch is in the window's coordinates; the overlay draws and focuses in its own.
                int[] overlay = new int[2];
                mOverCameraView.getLocationInWindow(overlay);
                float x = event.getX() - overlay[0];
                float y = event.getY() - overlay[1];
                // The flag is set even when no camera is open or a shot is held, so in those cases
                // only the timeout below clears it.
                isFoucing = true;
                if (mCamera != null && !isTakePhoto) {
                    mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y);
                }
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CameraActivity.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                        //重置isFoucing状态
                        isFoucing = false;
                        mOverCameraView.setFoucuing(false);
                        mOverCameraView.disDrawTouchFocusRect();
                    }
                };
                // If the camera doesn't report focus within 3000 ms, the runnable shows a toast
                // and clears the focus state; autoFocusCallback removes it on a normal finish.
                mHandler.postDelayed(mRunnable, 3000);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 自动聚焦回调接口
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        // Runs whether focus succeeded or not: it clears the flag and the drawn rectangle and
        // cancels the timeout, so the next tap can start a new focus.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            //重置isFoucing状态
            isFoucing = false;
            mOverCameraView.setFoucuing(false);
            mOverCameraView.disDrawTouchFocusRect();
            mHandler.removeCallbacks(mRunnable);
        }
    };

    //拍照
    private void takePhoto() {
        // Set before the asynchronous capture, so a second shutter press in between is ignored by
        // onClick.
        isTakePhoto = true;
        // Only the JPEG callback is given; the shutter, raw and postview callbacks are null.
        mCamera.takePicture(null, null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Switches to review: the confirm controls and text action appear, the flash icon
                // hides, and the decoded shot is shown over the stopped preview.
                mPhotoLayout.setVisibility(View.GONE);
                mConfirmLayout.setVisibility(View.VISIBLE);
                titlebar_rightt.setVisibility(View.VISIBLE);
                titlebar_righti.setVisibility(View.GONE);
                imageData = data;
                mCamera.stopPreview();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                camera_bitmap.setImageBitmap(bitmap);
                camera_bitmap.setVisibility(View.VISIBLE);

            }
        });
    }

    //切换闪光灯
    private void switchFlash() {
        // Flips the flag and icon before touching the camera; torch mode keeps the light on
        // continuously rather than firing per shot.
        isFlashing = !isFlashing;
        titlebar_righti.setImageResource(isFlashing ? R.mipmap.flash_open : R.mipmap.flash_close);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isFlashing ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            // Any failure from reading or applying the parameters lands here.
            Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns from review to live preview. It restarts the preview stopped in onPictureTaken and
     * drops the held bytes, so the shutter works again.
     */
    private void cancleSavePhoto() {
        mPhotoLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
        mCamera.startPreview();
        imageData = null;
        isTakePhoto = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                // While a shot is on screen, back returns to the live preview instead of leaving.
                // The camera is also released whenever the activity pauses.
                if (isTakePhoto)
                    cancleSavePhoto();
                else {
                    mCamera.release();
                    mCamera = null;
                    finish();
                }
                break;
            case R.id.titlebar_righti:
                switchFlash();
                break;
            case R.id.take_photo_button:
                // Ignored while a shot is pending or held, since isTakePhoto is set on request.
                if (!isTakePhoto)
                    takePhoto();
                break;
            case R.id.titlebar_rightt:

                // The text action is only made visible after a shot, so imageData is expected to
                // be set here.
                savePhoto();

                break;
            default:

                break;
        }

    }

    /**
     * The base class hook is left empty; this screen creates no presenter.
     */
    @Override
    protected void setPresenter() {

    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate through CameraActivity_ViewBinding,
     * so they are null until bind runs.
     */
    @BindView(R.id.main_statuTop)
    View main_statuTop;

    @BindView(R.id.titlebar_text)
    TextView titlebar_text;

    @BindView(R.id.camera_bitmap)
    ImageView camera_bitmap;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;

    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.titlebar_righti)
    ImageView titlebar_righti;

    @BindView(R.id.ll_confirm_layout)
    LinearLayout mConfirmLayout;
    @BindView(R.id.camera_rotate)
    LinearLayout camera_rotate;
    @BindView(R.id.camera_crop)
    LinearLayout camera_crop;
    @BindView(R.id.camera_delete)
    LinearLayout camera_delete;
    @BindView(R.id.ll_photo_layout)
    FrameLayout mPhotoLayout;

    private void savePhoto() {
        // Photos go to the DCIM/Camera folder on external storage; mkdirs also creates any missing
        // parent folders.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names the file from local time to the second, as IMG_ plus eight date digits, an
        // underscore and six time digits; two saves in the same second write to the same file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "IMG_" + format.format(new Date()) + ".jpg";
        String iamgePath = file.getAbsolutePath() + File.separator + fileName;
        File savedImageFile = new File(iamgePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedImageFile);
            fos.write(imageData);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Post-processing and the result happen only if the stream opened. The bytes are read
            // back from disk, passed through BitmapUtils.setTakePicktrueOrientation with 0, and
            // saved over the same path.
            if (fos != null) {
                try {
                    fos.close();
                    Bitmap bm = BitmapFactory.decodeFile(iamgePath);
                    Bitmap bt = BitmapUtils.setTakePicktrueOrientation(0, bm);
                    BitmapUtils.saveBitmap(bt, iamgePath);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, iamgePath);
                    // The caller reads result code 3000 and KEY_IMAGE_PATH; if the stream never
                    // opened, no result is set.
                    setResult(3000, intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Finishes in every case, so a failed write still closes the screen.
            finish();
        }
    }
}
