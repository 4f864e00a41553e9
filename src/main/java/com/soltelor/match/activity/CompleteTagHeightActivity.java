/*
 * Lets the user choose a height in centimetres on a scrolling picker and passes it on in the
 * TranBean to CompleteTagJobActivity. The picker holds labels from 100cm to 250cm. It starts at
 * 175cm, or at the bean's stored height when that parses and lies in range. The picker callback
 * keeps mCurrentData equal to the picked label, and continue strips the unit before storing the
 * number.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.match.bean.HeightData;
import com.soltelor.match.util.PickerView;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善标签--身高
 */
public class CompleteTagHeightActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.itemPiker)
    PickerView itemPiker;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private TranBean mTranBean;
    private boolean isNew;
    /**
     * Label of the current pick; it starts as the default position's label and carries the
     * two-character "cm" suffix that the continue handler strips.
     */
    private String mCurrentData = "175cm";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_height;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        //初始化高度数据
        List<HeightData> heightList = new ArrayList<>();
        // Builds 151 labels, with i cm at index i - 100, so index 0 is "100cm" and index 150 is
        // "250cm".
        for (int i = 100; i < 251; i++) {
            HeightData data = new HeightData();
            data.setContent(i + "cm");
            heightList.add(data);
        }

        itemPiker.setItems(heightList,(key) -> {
            mCurrentData = key.getText();
        });
        // Index 75 is 100 + 75 = "175cm", matching the initial mCurrentData.
        itemPiker.setSelectedItemPosition(75);
        if (mTranBean != null && !TextUtils.isEmpty(mTranBean.getHeight())) {
            try {
                int height = Integer.parseInt(mTranBean.getHeight());
                // A stored height of "168" selects index 68 and sets mCurrentData to "168cm";
                // out-of-range or non-numeric values keep the 175cm default.
                if (height >= 100 && height <= 250) {
                    itemPiker.setSelectedItemPosition(height - 100);
                    mCurrentData = mTranBean.getHeight() + "cm";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Skipping forwards the bean without writing a height.
        tvSkip.setOnClickListener(v -> {
            CompleteTagJobActivity.toActivity(this, mTranBean, isNew, false);
        });
        btnContinue.setOnClickListener(v -> {
            // Drops the last two characters, so "175cm" becomes "175", the bare number that
            // initViewsAndEvents parses back on a later visit.
            String height = mCurrentData.substring(0, mCurrentData.length() - 2);
            mTranBean.setHeight(height);
            CompleteTagJobActivity.toActivity(this, mTranBean, isNew, false);
        });
    }

    public static void toActivity(Context context, TranBean data, boolean isNew) {
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, CompleteTagHeightActivity.class);
        intent.putExtra("tagData", data);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }
}
