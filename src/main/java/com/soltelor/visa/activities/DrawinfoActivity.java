/*
 * Shows a drawing pad titled for a handwritten signature and, on confirm, saves the drawing as a
 * PNG and uploads it for the order item passed in through open. open puts three string extras on
 * the intent, onCreate reads them back into fields, and onClick passes them as arguments to
 * HttpManager.updateOrderFiles. The title bar's left button closes the screen, one right button
 * clears the pad, and the other right button runs the save-and-upload path. The screen closes only
 * after a successful upload.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.views.DrawView;
import com.tellerex.yyblib.remote.ProgressCallBack;

import java.io.File;

import okhttp3.Call;

public class DrawinfoActivity extends BaseActivity implements View.OnClickListener {
    // 初始化View
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.titlebar_righti)
    TextView titlebar_righti;
    @BindView(R.id.info_draw)
    DrawView info_draw;

    /**
     * Copies of the launching intent's extras, set once in onCreate; each is null when the extra
     * is absent, for example when the screen was started without open.
     */
    String dataId, dataTitle, personId;

    /**
     * Uses the exact keys onCreate reads, so renaming a key here needs the same change there.
     */
    public static void open(Activity activity, String dataId, String dataTitle, String personId) {
        activity.startActivity(new Intent(activity, DrawinfoActivity.class).putExtra("dataId", dataId)
                .putExtra("dataTitle", dataTitle).putExtra("personId", personId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which finds the annotated views
        // inside it, and initView must run after binding because it uses those fields.
        setContentView(R.layout.activity_drawinfo);
        ButterKnife.bind(this);
        setStatuDark(true);


        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setPresenter() {

    }

    private void initView() {
        titlebar_text.setText("手写签名");
        titlebar_righti.setTextColor(getResources().getColor(R.color.main_titlebar));

        // 左上角返回
        titlebar_left.setOnClickListener(this);
        // 右上角清除
        titlebar_rightt.setOnClickListener(this);
        // 右上角确定
        titlebar_righti.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard; main_statuTop only supplies the window token
        // for that call.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                // 返回
                finish();
                break;
            case R.id.titlebar_rightt:
                // 清除
                showToast("清除");
                info_draw.clearPath();
                break;
            case R.id.titlebar_righti:
                // 确定
                Bitmap screenShot = info_draw.createBitmap();
                File outfile = FileUtils.getSaveFile(getApplicationContext(), "infodraw.png");
                // Any file left from an earlier confirm is removed before the new bitmap is
                // written to the same path.
                if (outfile.exists()) {
                    outfile.delete();
                }
                FileUtils.saveBitmap(outfile.getAbsolutePath(), screenShot, false);
                // The loading dialog opened here is closed in both the success and failure
                // callbacks; on failure the screen stays open and the pad is not cleared, so
                // confirm can be pressed again.
                showLoading();
                // The second argument is "0" here, while EleBaseActivity passes "1" to the same
                // call.
                HttpManager.getInstance(this).updateOrderFiles(dataId, "0", dataTitle, personId, outfile, new ProgressCallBack<String>() {
                    @Override
                    public void onCall(Call call) {

                    }

                    @Override
                    public void onReqSuccess(String result) {
                        closeDialog();
                        showToast(" 上传成功");
                        finish();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        closeDialog();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                    }
                });

                break;
        }
    }

}
