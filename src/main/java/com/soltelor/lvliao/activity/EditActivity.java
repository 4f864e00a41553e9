/*
 * Lets the user edit a nickname and returns it to the caller. toActivity opens the screen for a
 * result with the current name under "name", which prefills the field. Commit returns the trimmed
 * text under "string" with RESULT_OK and closes the screen.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class EditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit)
    AppCompatEditText edit;

    /**
     * Starts only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Activity context, String nickname,int  requestCode) {
        if (ClickUtils.isFastClick()){
            Intent intent = new Intent(context, EditActivity.class);
            intent.putExtra("name",nickname);
            context.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("昵称");
        String name = getIntent().getStringExtra("name");
        if(!TextUtils.isEmpty(name)){
            edit.setText(name);
        }

    }

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaving by back sets no result, so the caller receives RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.commit_tv:
                String string = edit.getText().toString().trim();
                // Empty or whitespace-only input shows a prompt and leaves the screen open, so the
                // caller never receives an empty name.
                if(!TextUtils.isEmpty(string)) {
                    Intent intent = new Intent();
                    intent.putExtra("string",string);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    showMessage("请你编辑内容");
                }
                break;
        }
    }
}
