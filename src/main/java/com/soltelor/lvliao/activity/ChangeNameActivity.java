/*
 * Edit screen that returns either a nickname or a signature to the activity that started it.
 * toActivity starts it for a result with name, requestCode and isSign. Request code 1002 selects
 * signature mode with sign_et and a 30-character limit; any other code selects nickname mode with
 * name_et and a 15-character limit. The text-change callbacks keep tvCount showing the characters
 * left. The "完成" button returns the trimmed text under "name" with RESULT_OK.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.name_et)
    AppCompatEditText nameEt;
    @BindView(R.id.sign_et)
    AppCompatEditText signEt;

    private String name;
    private int requestCode;
    private boolean isSign;

    public static void toActivity(Activity context,String name,int requestCode,boolean isSign){
        // The screen is launched only when ClickUtils.isFastClick returns true.
        if(ClickUtils.isFastClick()) {
            Intent starter = new Intent(context, ChangeNameActivity.class);
            starter.putExtra("name",name);
            starter.putExtra("requestCode",requestCode);
            starter.putExtra("isSign",isSign);
            context.startActivityForResult(starter,requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        rightTv.setText("完成");
        rightTv.setTextColor(getResources().getColor(R.color.text_683CF5));

        name = getIntent().getStringExtra("name");
        requestCode = getIntent().getIntExtra("requestCode",0);
        isSign= getIntent().getBooleanExtra("isSign",false);

        // Request code 1002 means signature editing; every other code edits the nickname.
        if(requestCode == 1002) {
            tvTitle.setText("设置个性签名");
            signEt.setVisibility(View.VISIBLE);

            // Without isSign the passed text is discarded, so the signature field starts empty.
            if(!isSign)
                name = "";

            signEt.setText(name);
            // Shows the characters left: a 12-character signature gives "18" over "/30".
            tvCount.setText(""+(30-name.length()));
            tvTotal.setText("/30");
        }else {
            nameEt.setVisibility(View.VISIBLE);

            tvTitle.setText("修改昵称");
            nameEt.setText(name);
            tvCount.setText(""+(15-name.length()));
            tvTotal.setText("/15");
        }

        // The length filters cap typed input at 15 and 30 characters, the same totals shown in
        // tvTotal.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        signEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @OnTextChanged(value = R.id.name_et,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextNameChange(Editable editable){
        // Characters left are 15 minus the current length, so 4 typed characters show 11. Both
        // callbacks write the same tvCount, and only the visible field is edited.
        int count = 15-editable.length();
        tvCount.setText(""+count);
    }

    @OnTextChanged(value = R.id.sign_et,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextSignChange(Editable editable){
        int count = 30-editable.length();
        tvCount.setText(""+count);
    }

    @OnClick({ R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                String name;
                // A signature may be empty; a nickname may not.
                if(requestCode == 1002) {
                    name = signEt.getText().toString().trim();
                }else{
                    name = nameEt.getText().toString().trim();
                    if(TextUtils.isEmpty(name)){
                        showMessage("请编辑昵称");
                        return;
                    }
                }
                Intent intent = new Intent();
                // The result uses the key "name" in both modes, so the caller tells the modes
                // apart by its request code.
                intent.putExtra("name",name);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
