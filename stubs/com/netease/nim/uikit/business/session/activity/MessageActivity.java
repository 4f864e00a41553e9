// Stand-in for the NetEase IM UIKit (P2PMessageActivity / TeamMessageActivity): a plain chat screen built in code: the
// session's title with the buttons of the session's customization beside it, its messages through MsgService, and a
// text field with a send button.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageActivity extends Activity {
    public static final String EXTRA_SESSION_ID = "account";
    public static final String EXTRA_SESSION_TYPE = "type";
    public static final String EXTRA_CUSTOMIZATION = "customization";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private LinearLayout list;

    /**
     * Any received message, from whichever session, rebuilds the whole list here, where the UIKit
     * adds to its list only the messages of the open session.
     */
    private final Observer<List<IMMessage>> incoming = messages -> refresh();
    private final MessageListPanelHelper.LocalMessageObserver cleared = account -> {
        if (account.equals(sessionId)) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        // The title is read once and no profile or contact observer is registered, so a later
        // alias or name change shows only after reopening, while the UIKit screen retitles itself.
        title.setText(UserInfoHelper.getUserTitleName(sessionId, sessionType));
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        if (customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton option : customization.buttons) {
                ImageView button = new ImageView(this);
                button.setImageResource(option.iconId);
                button.setOnClickListener(v -> option.onClick(MessageActivity.this, v, sessionId));
                bar.addView(button);
            }
        }
        root.addView(bar);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send(input));
        root.addView(send);
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        MessageListPanelHelper.getInstance().registerObserver(cleared, true);
        refresh();
    }

    private void send(final EditText input) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The text stays and the list gains the message only after the send succeeds,
                // unlike the UIKit, which lists it at once with its sending state.
                if (code == CODE_SUCCESS) {
                    input.setText("");
                    refresh();
                } else {
                    ToastHelper.showToast(MessageActivity.this, "发送失败 " + code);
                }
            }
        });
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(sessionId, sessionType);
        list.removeAllViews();
        for (IMMessage message : service.queryMessageList(sessionId, sessionType)) {
            TextView line = new TextView(this);
            line.setText(UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P) + ": "
                    + (message.getContent() == null ? "" : message.getContent()));
            list.addView(line);
        }
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        MessageListPanelHelper.getInstance().registerObserver(cleared, false);
        super.onDestroy();
    }
}
