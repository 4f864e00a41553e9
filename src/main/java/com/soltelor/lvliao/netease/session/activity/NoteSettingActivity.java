/*
 * Lets the user edit the alias they give to a friend account passed in by intent, then saves it
 * through the NIM friend service. On start the editor is filled with the account's current display
 * name, which also becomes the baseline the text watcher compares against. The finish label turns
 * blue only while the trimmed text differs from that baseline and is not empty, and a counter
 * shows the trimmed length. Tapping finish sends the trimmed text as the ALIAS field and shows a
 * progress dialog until the callback arrives.
 */
package com.soltelor.lvliao.netease.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class NoteSettingActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.ll_title_container)
    LinearLayout ll_title_container;
    @BindView(R.id.v_bottom_line)
    View v_bottom_line;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.tv_statistics)
    TextView tv_statistics;

    private String account;
    private boolean isContentValid = false;
    /**
     * Only passed to the counter text as the displayed limit.
     */
    private int max = 15;
    /**
     * Display name read at start. Text equal to it after trimming counts as unchanged.
     */
    private String preContent = "";

    /**
     * Opens this screen for the given account id, carried under EXTRA_ACCOUNT and read back in
     * initViewsAndEvents.
     */
    public static void startActivity(Context context, String accountId) {
        Intent intent = new Intent();
        intent.setClass(context, NoteSettingActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, accountId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_note_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color._fff8f8f8));
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(getString(R.string.lv_note_edit));
        ll_title_container.setBackgroundResource(R.color.transparent);
        v_bottom_line.setVisibility(View.GONE);
        enableRightBtn(false);

        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        preContent = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        // The watcher is attached before setText, so filling in the current name fires
        // afterTextChanged once. That call sets the counter and keeps finish grey, because the
        // text equals preContent.
        initListener();
        et_note.setText(preContent);
        // Puts the cursor after the last character, so typing appends to the existing name.
        et_note.setSelection(et_note.getText().toString().length());
        et_note.requestFocus();
    }

    /**
     * Only sets the finish label's text and colour: blue when b is true, grey otherwise.
     */
    private void enableRightBtn(boolean b) {
        right_tv.setText(getString(R.string.lv_finish));
        if (b) {
            right_tv.setTextColor(getResources().getColor(R.color.color_1a9cff));
        } else {
            right_tv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
        }
    }

    /**
     * Fills the counter format's two placeholders with size and then max, as strings. For example,
     * a 3-character note gives "3" and "15".
     */
    private void setMaxWordSize(int max, int size) {
        String str = String.format(getResources().getString(R.string.lv_word_statistics),(size + ""),(max + ""));
        tv_statistics.setText(str);
    }

    private void initListener() {
        et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, "Amy " compared with a preContent of "Amy" counts as
                // unchanged, and whitespace-only input counts as empty. Both cases keep finish
                // grey.
                String content = s.toString().trim();
                if (content.equals(preContent) || content.length() <= 0){
                    enableRightBtn(false);
                    isContentValid = false;
                }else {
                    enableRightBtn(true);
                    isContentValid = true;
                }
                    // Runs on every edit, so the counter tracks the trimmed length rather than the
                    // raw length with spaces.
                    setMaxWordSize(max, content.length());
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Sends the trimmed text, which matches what the watcher measured.
                toChangeNote(et_note.getText().toString().trim());
                break;
        }
    }

    private void toChangeNote(final String str) {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // Dismissed first, so the progress dialog closes whatever the result code is.
                DialogMaker.dismissProgressDialog();
                // A 200 shows the success toast and closes the screen. A 408 shows the
                // update-failed toast.
                if (code == 200) {
                    ToastHelper.showToast(NoteSettingActivity.this, R.string.lv_note_edit_ok);
                    finish();
                } else if (code != 408) {
                } else {
                    ToastHelper.showToast(NoteSettingActivity.this, R.string.user_info_update_failed);
                }
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
            }
        };
        // Shown before the request starts and closed again in onResult.
        DialogMaker.showProgressDialog(this, null, true);
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        fields.put(FriendFieldEnum.ALIAS, str);
        // The map carries only ALIAS, so only this friend's alias is updated for account.
        NIMClient.getService(FriendService.class).updateFriendFields(account, fields).setCallback(callback);
    }
}
