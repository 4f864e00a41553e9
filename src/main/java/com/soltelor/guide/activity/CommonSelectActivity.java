/*
 * The launch helpers only pack extras, and 0 or null in an extra means the layout's own look is
 * kept. initViewsAndEvents turns the extras into the options list and the styling, then draws the
 * rows. The options list is the one piece of shared state: showOptions builds one row per item
 * from its select flag, choose flips flags in that same list and redraws, and a confirm tap
 * serializes the whole list back. Closing the sheet any other way returns no data.
 */
package com.soltelor.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to pick options (tags, languages, car types ...). The caller passes the options
 * as JSON with their select flags and the most that may be chosen (1 = a single choice); the
 * options come back, flags updated, as JSON under "selectList" for request 10001.
 */
public class CommonSelectActivity extends BaseActivity {

    /**
     * Every launch uses this one code, so a caller can tell results apart only by what it
     * launched. Match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 10001;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.options_ll)
    LinearLayout optionsLl;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private List<ResponseBeanList.Data> options;
    /**
     * Read once at start and defaults to 1. In multi-choice mode a value of 0 or less means
     * nothing new can be picked, because the count check fails at once.
     */
    private int maxCount;

    public static void toActivity(Activity activity, int maxCount, String json) {
        toActivity(activity, maxCount, json, 0, null);
    }

    public static void toActivity(Activity activity, int maxCount, String json, int heightDp, String title) {
        toActivity(activity, maxCount, json, heightDp, title, 0, 0);
    }

    /**
     * Takes an Activity because the result comes back through that activity's onActivityResult.
     * Icon and background ids of 0 keep the layout's own.
     */
    public static void toActivity(Activity activity, int maxCount, String json, int heightDp, String title,
                                  int closeIconRes, int confirmBgRes) {
        Intent intent = new Intent(activity, CommonSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("json", json);
        intent.putExtra("heightDp", heightDp);
        intent.putExtra("title", title);
        intent.putExtra("closeIconRes", closeIconRes);
        intent.putExtra("confirmBgRes", confirmBgRes);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_common_select;
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("maxCount", 1);
        // Gson returns null for a null string, so a missing json extra ends up as an empty list
        // with no rows.
        options = GsonUtil.getGson().fromJson(intent.getStringExtra("json"),
                new TypeToken<List<ResponseBeanList.Data>>() {
                }.getType());
        if (options == null) {
            options = new ArrayList<>();
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        int heightDp = intent.getIntExtra("heightDp", 0);
        if (heightDp > 0) {
            ViewGroup.LayoutParams params = optionsLl.getLayoutParams();
            // Converts dp to pixels. For example, 300 dp at density 3.0 gives 900 px, and the list
            // then keeps that fixed height.
            params.height = (int) (heightDp * getResources().getDisplayMetrics().density);
            optionsLl.setLayoutParams(params);
        }
        if (intent.getIntExtra("closeIconRes", 0) != 0) {
            closeIv.setImageResource(intent.getIntExtra("closeIconRes", 0));
        }
        if (intent.getIntExtra("confirmBgRes", 0) != 0) {
            confirmTv.setBackgroundResource(intent.getIntExtra("confirmBgRes", 0));
        }
        showOptions();
    }

    /**
     * Removes and rebuilds every row, so each row always matches its flag. It runs once at start
     * and again after every change.
     */
    private void showOptions() {
        optionsLl.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            final ResponseBeanList.Data option = options.get(i);
            TextView optionTv = new TextView(this);
            optionTv.setText(option.getTagName());
            optionTv.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            optionTv.setPadding(padding, padding, padding, padding);
            optionTv.setSelected(option.isSelect());
            optionTv.setTextColor(getResources().getColor(option.isSelect() ? R.color.text_683CF5 : R.color.text_323232));
            // The listener holds the item itself, not its index, so choose changes that same
            // object inside options.
            optionTv.setOnClickListener(v -> choose(option));
            optionsLl.addView(optionTv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * With a single choice the tapped option replaces the chosen one; otherwise it is toggled,
     * and no more than maxCount may be chosen.
     */
    private void choose(ResponseBeanList.Data option) {
        // In single mode every flag is rewritten. Even if the caller preset several flags, only
        // the tapped option stays chosen, and tapping the chosen one keeps it chosen.
        if (maxCount == 1) {
            for (ResponseBeanList.Data other : options) {
                other.setSelect(other == option);
            }
        } else if (option.isSelect()) {
            option.setSelect(false);
        } else {
            int chosen = 0;
            for (ResponseBeanList.Data other : options) {
                if (other.isSelect()) {
                    chosen++;
                }
            }
            // For example, with maxCount 3 and three already chosen, a fourth tap shows the
            // message and changes nothing. Unchecking an option always works.
            if (chosen >= maxCount) {
                showMessage("最多选择" + maxCount + "项");
                return;
            }
            option.setSelect(true);
        }
        showOptions();
    }

    /**
     * Close, the dim background and confirm all finish with the slide-down exit. Only confirm sets
     * RESULT_OK; the others leave the default canceled result.
     */
    @OnClick({R.id.close_iv, R.id.confirm_tv, R.id.dialog_bg})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm_tv) {
            Intent data = new Intent();
            // Sends every option with its flag, not only the chosen ones, so the caller must
            // filter by isSelect.
            data.putExtra("selectList", GsonUtil.getGson().toJson(options));
            setResult(RESULT_OK, data);
        }
        finish();
        overridePendingTransition(0, R.anim.activity_out_anim_to_bottom);
    }
}
