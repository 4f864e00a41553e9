/*
 * Plays the matching GIF for a random one to three seconds, then acts on the success flag that
 * toActivity passed in. On success it returns RESULT_OK with success true and closes at once. On
 * failure it shows the back button and a toast. That button later returns the same flag.
 * MatchActivity reads the result under request code 10002.
 */
package com.soltelor.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class MatchingActivity extends BaseActivity {

    @BindView(R.id.iv_matching)
    ImageView ivMatching;
    @BindView(R.id.iv_back_matching)
    ImageView ivBackMatching;

    /**
     * Read from the launching intent; false if the extra is missing.
     */
    private boolean success;

    private CountDownTimer mTimer;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_matching;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        Glide.with(mContext).asGif().load(R.mipmap.matching).into(ivMatching);

        initListener();

        success = getIntent().getBooleanExtra("success", false);

        showMatching();
    }

    /**
     * Uses startActivityForResult so the caller gets the flag back; does nothing unless
     * isFastClick returns true.
     */
    public static void toActivity(Activity context, boolean success) {

        if (!ClickUtils.isFastClick()) {
            return;
        }

        Intent intent = new Intent(context, MatchingActivity.class);
        intent.putExtra("success", success);
        context.startActivityForResult(intent, 10002);
    }

    /**
     * desc:显示动画
     *
     * 1-3秒随机显示
     */
    private void showMatching() {
        // Math.random() lies in [0,1), so the cast yields 1, 2 or 3; for example 0.7 gives 3.1,
        // which becomes a three-second wait.
        int randomTime = (int) (Math.random() * 3 + 1);

        mTimer = new CountDownTimer(randomTime * 1000, 1000) {
            //一秒更新一次
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancel();

                if (!success){
                    ivBackMatching.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("暂时没有匹配到合适的用户~");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("success", success); // 将计算的值回传回去
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.start();

    }

    private void initListener() {

        // Returns RESULT_OK with whatever success holds, so after a failure the caller gets false
        // and redraws nothing.
        ivBackMatching.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("success", success); // 将计算的值回传回去
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
