package com.soltelor.visa.takephoto;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.takephoto.model.CropOptions;
import com.soltelor.visa.takephoto.model.TImage;
import com.soltelor.visa.takephoto.model.TResult;
import com.soltelor.visa.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A screen that takes pictures with the system camera or picks them from the gallery, crops them
 * if asked, and hands the saved files to OnTakeSuccess (or calls OnTakeFailed).
 */
public abstract class TakePhotoActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;

    private final TakePhoto takePhoto = new TakePhoto();
    private Uri outUri;
    private CropOptions cropOptions;
    private int pickLimit = 1;

    /**
     * Brings back the output file, crop options and pick limit when the system recreates the screen
     * while the camera or gallery is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("outUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            pickLimit = savedInstanceState.getInt("pickLimit", 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outUri", outUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putInt("pickLimit", pickLimit);
    }

    public TakePhoto getTakePhoto() {
        return takePhoto;
    }

    public abstract void OnTakeSuccess(TResult tResult);

    public abstract void OnTakeFailed();

    public class TakePhoto {

        public void onPickFromCapture(Uri outPutUri) {
            capture(outPutUri, null);
        }

        public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
            capture(outPutUri, options);
        }

        public void onPickMultiple(int limit) {
            outUri = null;
            cropOptions = null;
            pickLimit = limit;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
            outUri = outPutUri;
            cropOptions = options;
            pickLimit = 1;
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    private void capture(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            OnTakeFailed();
            return;
        }
        try {
            ArrayList<TImage> images = new ArrayList<>();
            if (requestCode == REQUEST_CAPTURE) {
                images.add(new TImage(finish(new File(outUri.getPath()))));
            } else {
                ArrayList<Uri> picked = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    picked.add(data.getData());
                }
                for (int i = 0; i < picked.size() && i < pickLimit; i++) {
                    File file = outUri != null && i == 0 ? new File(outUri.getPath())
                            : new File(FileUtils.getSaveDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(picked.get(i), file);
                    images.add(new TImage(finish(file)));
                }
            }
            if (images.isEmpty()) {
                OnTakeFailed();
            } else {
                OnTakeSuccess(new TResult(images));
            }
        } catch (Exception e) {
            OnTakeFailed();
        }
    }

    private void copy(Uri from, File to) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Crops the file in place (centre, to the aspect ratio, scaled to the output size) when asked. */
    private String finish(File file) throws Exception {
        if (!file.exists()) {
            throw new IllegalStateException("no picture at " + file);
        }
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (source != null) {
                int width = source.getWidth(), height = source.getHeight();
                int cropWidth = Math.min(width, height * cropOptions.getAspectX() / cropOptions.getAspectY());
                int cropHeight = cropWidth * cropOptions.getAspectY() / cropOptions.getAspectX();
                Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, cropOptions.getOutputX(), cropOptions.getOutputY(), true);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
