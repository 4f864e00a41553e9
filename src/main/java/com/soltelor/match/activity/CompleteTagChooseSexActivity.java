/*
 * Step of the user-tag flow for a choose-sex value. Tapping any of the three images highlights it
 * and resets the other two. It stores "男", "女" or "不限" in the TranBean from the intent and opens
 * CompleteTagLoveActivity with that bean and the same isNew flag. Skip is shown only when isNew
 * and opens the love step without storing a value.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 用户标签-选择性别-Activity
 */
public class CompleteTagChooseSexActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    private TranBean mTranBean;
    private boolean isNew;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_choose_sex;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);

        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        tvSkip.setOnClickListener(view -> CompleteTagLoveActivity.toActivity(CompleteTagChooseSexActivity.this, mTranBean, isNew));
        ivMale.setOnClickListener(view -> {
            // All three images are set on each tap, so only the tapped option shows its
            // highlighted artwork.
            ivMale.setImageResource(R.mipmap.maleavatared);
            ivFemale.setImageResource(R.mipmap.femaleavatar);
            ivAll.setImageResource(R.mipmap.nolimitsex);
            // The value is set before toActivity so it is in the bean put into the next intent.
            mTranBean.setChooseSex("男");
            CompleteTagLoveActivity.toActivity(CompleteTagChooseSexActivity.this, mTranBean, isNew);
        });
        ivFemale.setOnClickListener(view -> {
            ivMale.setImageResource(R.mipmap.maleavatar);
            ivFemale.setImageResource(R.mipmap.femaleavatared);
            ivAll.setImageResource(R.mipmap.nolimitsex);
            mTranBean.setChooseSex("女");
            CompleteTagLoveActivity.toActivity(CompleteTagChooseSexActivity.this, mTranBean, isNew);
        });
        ivAll.setOnClickListener(view -> {
            ivMale.setImageResource(R.mipmap.maleavatar);
            ivFemale.setImageResource(R.mipmap.femaleavatar);
            ivAll.setImageResource(R.mipmap.nolimited);
            mTranBean.setChooseSex("不限");
            CompleteTagLoveActivity.toActivity(CompleteTagChooseSexActivity.this, mTranBean, isNew);
        });
    }

    public static void toActivity(Context context, TranBean tranBean, boolean isNew) {
        // Starts nothing unless ClickUtils.isFastClickShort() returns true.
        if (!ClickUtils.isFastClickShort())
            return;
        Intent intent = new Intent(context, CompleteTagChooseSexActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }
}
