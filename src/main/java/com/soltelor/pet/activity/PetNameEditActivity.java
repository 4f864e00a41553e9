/*
 * Edits a pet's name and returns it to the activity that started this one. toActivity starts the
 * screen for a result, passing the current name and the request code as extras. initViewsAndEvents
 * fills the field from the "name" extra, limits input to 15 characters and keeps the clear icon
 * and confirm text colour in step with whether the field has any non-blank text.
 * editTextNameChange shows how many characters remain, and onViewClicked sends back the trimmed
 * text under "name" with RESULT_OK.
 */
package com.soltelor.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class PetNameEditActivity extends BaseActivity {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.name_et)
    AppCompatEditText nameEt;
    @BindView(R.id.right_tv)
    TextView rightTv;
    private boolean isComplete;
    /**
     * Starts as the "name" extra and is reset to empty when the field becomes blank or is cleared;
     * the returned result is read from the field, not from this value.
     */
    private String name = "";
    private int requestCode;

    /**
     * Starts the editor only when ClickUtils.isFastClick() returns true, so the caller's
     * onActivityResult receives the result under the same requestCode.
     */
    public static void toActivity(Activity context, String name, int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PetNameEditActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("requestCode", requestCode);
            context.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        name = getIntent().getStringExtra("name");
        requestCode = getIntent().getIntExtra("requestCode",0);
        // With no incoming name the field stays empty and the confirm text is grey; otherwise the
        // name is shown along with its remaining-character count.
        if (TextUtils.isEmpty(name)) {
            rightTv.setTextColor(getResources().getColor(R.color.text_bcbcbc));
        } else {
            rightTv.setTextColor(getResources().getColor(R.color.bg_FE4B6A));
            nameEt.setText(name);
            // For example, "Lucky" has 5 characters, so this shows 10 next to the "/15" total.
            tvCount.setText(15 - name.length() + "");
            tvTotal.setText("/15");
        }
        // Caps typed input at 15 characters, which keeps the remaining count from dropping below 0
        // while typing.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so a field holding only spaces counts as empty: the
                // clear icon is hidden and the confirm text turns grey.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    name = "";
                    rightTv.setTextColor(getResources().getColor(R.color.text_bcbcbc));
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    rightTv.setTextColor(getResources().getColor(R.color.bg_FE4B6A));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clears the field and the stored name, greys the confirm text and sets the counter text
        // to 0.
        ivClear.setOnClickListener(v -> {
            nameEt.setText("");
            name = "";
            rightTv.setTextColor(getResources().getColor(R.color.text_bcbcbc));
            tvCount.setText(0 + "");
        });
    }


    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextNameChange(Editable s) {
        // The counter shows characters left rather than characters used: 12 typed characters give
        // 15 - 12 = 3.
        int length = s.length();
        int count = 15 - length;
        tvCount.setText(count + "");
    }


    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED and the
                // name is unchanged.
                onBackPressed();
                break;
            case R.id.right_tv:
                // Blank or whitespace-only input shows a prompt and keeps the screen open;
                // otherwise the trimmed text is returned.
                String s = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showMessage("请编辑昵称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name",s);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_name_edit;
    }
}
