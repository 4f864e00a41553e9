/*
 * Lets the user type a question about one visa item, keeps a live character count capped at 500,
 * and posts the question with HttpManager.visaCommentSave. open passes id and title. The title
 * labels the item on screen, and the id is sent as visaId. The inner watcher trims input to the
 * cap, updates question_count, and switches the submit text colour depending on whether the field
 * is empty. On success, result code 1236 is set before finishing, so the opener, which started
 * this with request code 1234, can react.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.utils.CsUtil;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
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
    @BindView(R.id.question_country)
    TextView question_country;
    @BindView(R.id.question_edit)
    EditText question_edit;
    @BindView(R.id.question_count)
    TextView question_count;

    String id;
    String title;

    public static void open(Activity activity, String id, String title) {
        // The activity starts only when ClickUtils.isFastClick() returns true; otherwise the call
        // does nothing.
        if (ClickUtils.isFastClick())
            activity.startActivityForResult(new Intent(activity, QuestionActivity.class)
                    .putExtra("id",id)
                    .putExtra("title",title),1234);
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        // 设置沉侵式布局
        setStatuTop(main_statuTop);
        setStatuDark(true);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        titlebar_text.setText("提问");
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_text.setTextColor(CsUtil.getColor(R.color.main_black));
        titlebar_lefti.setSelected(true);

        titlebar_rightt.setText("提交");
        titlebar_rightt.setTextColor(CsUtil.getColor(R.color.main_button1));
        titlebar_rightt.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);

        question_country.setText(title);
        // The 500 passed here replaces the field's default in the watcher's constructor.
        question_edit.addTextChangedListener(new MyTextWather(question_edit,500));
    }

    /**
     * An inner class, so it can update question_count and titlebar_rightt directly. edit comes
     * from EmojiTextWatcher.
     */
    public class MyTextWather extends EmojiTextWatcher {

        int len = 500;
        public MyTextWather(EditText edit,int len) {
            super(edit);
            this.len = len;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Example: pasting 520 characters keeps the first 500. setText re-enters this watcher
            // with the 500-character text, which takes the else branch. The lines that follow then
            // leave the counter at "500/500" in red.
            if (s.length() > len) {
                CharSequence charTemp = s.toString().subSequence(0, len);
                edit.setText(charTemp);
                edit.setSelection(charTemp.length()); // 设置光标到最后
                question_count.setText(charTemp.length() + "/" + len);
                question_count.setTextColor(CsUtil.getColor(R.color.main_red));
            } else {
                question_count.setText(s.length() + "/" + len);
                // An opaque grey given as an ARGB literal.
                question_count.setTextColor(0xff8c8c8c);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);

            // The length here includes spaces, while submit trims. So text made only of spaces
            // lights the button, but submit still rejects it.
            if (editable.length() > 0){
                titlebar_rightt.setTextColor(CsUtil.getColor(R.color.main_button));
            }else {
                titlebar_rightt.setTextColor(CsUtil.getColor(R.color.main_button1));
            }

        }
    }

    /**
     * Wraps the user id, visa id and trimmed question in one JSON object, and sends it as the
     * single form value llVisaComment.
     */
    public void submit(){
        String content = question_edit.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
            showToast("请输入问题内容");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // Constants.userId is read when submitting, not when the screen opens.
            json.put("uid", Constants.userId);
            json.put("visaId", id);
            json.put("question", content);
        } catch (Exception e) {
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("llVisaComment",json.toString());
        showLoading();
        HttpManager.getInstance(this).visaCommentSave(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("提交成功");
                // The opener must check for 1236 to know a question was posted.
                setResult(1236);
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure the dialog closes and the screen stays open with the text kept, but
                // no message is shown.
                closeDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard before acting keeps it from staying up after the screen closes.
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()){
            case R.id.titlebar_left:
                finish();
                break;
            // Here submit hangs on the titlebar_right container's id, unlike PassinfoActivity,
            // which uses titlebar_rightt.
            case R.id.titlebar_right:
                submit();
                break;
        }

    }
}
