/*
 * Searches users by keyword and lists them, letting the user open a chat with a result or add them
 * as a chat contact. Each query takes a number from mSearchSeq, and clear also advances it. Only
 * the answer to the newest request is shown, and a clear also discards answers still in flight.
 * Adding a contact first checks the network and rejects the user's own account. When the add
 * succeeds, the row is marked as a friend and a greeting is sent through the NIM message service.
 */
package com.soltelor.lvliao.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.SearchAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.IMSearchModel;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.netease.DemoCache;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;

public class SearchAllFragment extends SearchBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * Number of the latest search or clear; an answer is applied only if its captured number still
     * equals this value.
     */
    private int mSearchSeq;

    @Override
    protected int getContentViewID() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAdapter(true);
        adapter.setEmptyView(initEmptyView());
        // The empty view is shown at once because the list has no rows before the first search.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are read back as UserInfo, and the chat is opened with that user's id.
            UserInfoModel.UserInfo info = (UserInfoModel.UserInfo) adapter.getData().get(position);
            SessionHelper.startP2PSession(mContext, info.getId());
        });
        adapter.setOnAddClickListener(item -> addChatUser(item));
    }

    public void search(String search) {
        // An empty or null keyword clears the list instead of sending a query.
        if (TextUtils.isEmpty(search)){
            clear();
        }else{
            queryUserList(search);
        }
    }

    @Override
    public void clear() {
        // Advancing the counter makes any answer to an earlier query fail its number check, so
        // cleared results cannot come back.
        mSearchSeq++;
        if (adapter != null){
            adapter.setNewData(new ArrayList<>());
        }
    }

    public void queryUserList(String keywords) {
        // Example: typing "ab" then "abc" gives numbers 1 and 2; if the "ab" answer arrives last,
        // 1 differs from 2 and that answer is dropped.
        final int seq = ++mSearchSeq;
        // Every keyword is sent with the same fixed arguments 0 and 100; this fragment makes no
        // further page requests.
        HttpManager.getInstance(mContext).queryUserList(0, 100, keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Skips the update once the fragment is detached, the response body is null,
                // or a newer search or clear has happened since this request.
                if (!isDetached() && result != null && seq == mSearchSeq) {
                    IMSearchModel model = GsonUtil.getGson().fromJson(result, IMSearchModel.class);
                    adapter.setNewData(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Errors are shown whatever the number, so a failure from an older query is still
                // reported.
                if (!isDetached()){
                    showMessage(errorMsg);
                }
            }
        });
    }
    private void addChatUser(UserInfoModel.UserInfo info) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastHelper.showToast(getContext(), R.string.network_is_not_available);
            return;
        }

        // Rejects the account cached as the current user; an empty id skips this check and goes on
        // to the request.
        if ((!TextUtils.isEmpty(info.getId()) && info.getId().equals(DemoCache.getAccount()))) {
            ToastHelper.showToast(getContext(), "不能加自己为好友");
            return;
        }
        HttpManager.getInstance(mContext).addChatUser(info.getId() , new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                if (!isDetached() && adapter != null){
                    // Changes the row in place and redraws the list, so the item shows as a friend
                    // without another search.
                    info.setFriend(true);
                    adapter.notifyDataSetChanged();
                    // The greeting goes out only after the server accepted the contact; false
                    // tells sendMessage this is a new message, not a resend.
                    IMMessage message = MessageBuilder.createTextMessage(info.getId(), SessionTypeEnum.P2P, "你好！");
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDetached()){
                    showMessage(errorMsg);
                }
            }
        });
    }
}
