/*
 * start() packs a session id and type into Intent extras, and initViewsAndEvents reads them back,
 * binds a one-layout list adapter and attaches a text watcher. Every edit trims the text and
 * either clears the list or replaces it with the service's synchronous search result for that
 * session. So the search runs on the UI thread once per change.
 */
package com.soltelor.lvliao.netease.session.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;

/**
 * Searches one chat's messages for the typed words (through the IM service) and lists the hits.
 */
public class SearchMessageActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private BaseQuickAdapter<IMMessage, BaseViewHolder> adapter;

    /**
     * The extra keys "sessionId" and "sessionType" must match the reads in initViewsAndEvents. The
     * enum travels as a Serializable extra.
     */
    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search_message;
    }

    @Override
    protected void initViewsAndEvents() {
        sessionId = getIntent().getStringExtra("sessionId");
        // Null when the activity was started without these extras, for example other than through
        // start().
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("sessionType");
        adapter = new BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.item_search_message) {
            @Override
            protected void convert(BaseViewHolder helper, IMMessage item) {
                helper.setText(R.id.tv_content, item.getContent());
                // getTime() is epoch millis, and millis2String formats it in the default zone with
                // TimeUtils' default pattern.
                helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of spaces only count as empty, so it clears the list
                // instead of searching for blanks.
                String keyword = s.toString().trim();
                // An empty keyword passes null, which BaseQuickAdapter treats as an empty list.
                // Any other keyword searches on each change, so typing "abc" runs three searches
                // and shows only the last result.
                adapter.setNewData(keyword.isEmpty() ? null
                        : NIMClient.getService(MsgService.class).searchMessage(sessionId, sessionType, keyword));
            }
        });
    }

    /**
     * The back icon does the same as the system back action.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
