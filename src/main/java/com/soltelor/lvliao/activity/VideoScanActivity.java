/*
 * Plays one video whose address comes from the "videoUrl" intent extra. toActivity packs the
 * extra, and initViewsAndEvents reads it, sets up the JZVideoPlayer in normal window mode and
 * starts playback at once. Back presses go to the player first, and onPause releases every player
 * instance.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class VideoScanActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.jz_video)
    JZVideoPlayerStandard jzVideo;

    private String videoUrl;

    public static void toActivity(Context context, String videoUrl) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VideoScanActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_video_scan;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        backIv.setOnClickListener(view -> onBackPressed());
        videoUrl = getIntent().getStringExtra("videoUrl");
        jzVideo.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        jzVideo.replayTextView.setText("");
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player handled the key itself, for example by leaving
        // full screen, and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos() is static and stops every player, not only jzVideo.
        JZVideoPlayer.releaseAllVideos();
    }
}
