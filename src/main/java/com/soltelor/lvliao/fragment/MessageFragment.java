package com.soltelor.lvliao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.InformActivity;
import com.soltelor.lvliao.activity.InteractionActivity;
import com.soltelor.lvliao.activity.MyFriendActivity;
import com.soltelor.lvliao.activity.NoticeActivity;
import com.soltelor.lvliao.activity.SealSearchActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.RemindModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the entries for notices, announcements, order messages and interactions,
 * each with a dot while it holds unread items (from the server's remind call), and the IM
 * conversations with their unread counts. "Clear" marks everything read.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.notification_dot)
    ImageView notificationDot;
    @BindView(R.id.notice_dot)
    ImageView noticeDot;
    @BindView(R.id.transaction_dot)
    ImageView transactionDot;
    @BindView(R.id.interaction_dot)
    ImageView interactionDot;
    @BindView(R.id.ll_unread_container)
    LinearLayout ll_unread_container;
    @BindView(R.id.tv_unread_desc)
    TextView tv_unread_desc;

    private RecyclerView recentRv;
    private RecentAdapter adapter;
    private RemindModel.MsgRemind remind;

    private final Observer<List<RecentContact>> recentObserver = contacts -> queryRecentContacts();

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        setTitleHeightPadding(titleRl);
        recentRv = view.findViewById(R.id.recent_rv);
        recentRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecentAdapter();
        recentRv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            RecentContact contact = adapter.getItem(position);
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                SessionHelper.startTeamSession(mContext, contact.getContactId());
            } else {
                SessionHelper.startP2PSession(mContext, contact.getContactId());
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getRemind();
        queryRecentContacts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getRemind();
            queryRecentContacts();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                SealSearchActivity.toActivity(mContext, "好友搜索");
                break;
            case R.id.notification_rl:
                InformActivity.toActivity(mContext);
                break;
            case R.id.notice_rl:
                NoticeActivity.toActivity(mContext);
                break;
            case R.id.transaction_rl:
                // There is no order-message screen: the entry only shows its dot.
                break;
            case R.id.interaction_rl:
                if (remind != null) {
                    InteractionActivity.toActivity(mContext, remind);
                }
                break;
            case R.id.contacts_iv:
                MyFriendActivity.toActivity(mContext);
                break;
            case R.id.rl_btn_clear:
                clearUnread();
                break;
        }
    }

    private void getRemind() {
        HttpManager.getInstance(mContext).getRemind(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) {
                    return;
                }
                remind = GsonUtil.getGson().fromJson(result, RemindModel.class).getData();
                if (remind != null) {
                    notificationDot.setVisibility(remind.getInformCount() > 0 ? View.VISIBLE : View.GONE);
                    noticeDot.setVisibility(remind.getNoticeCount() > 0 ? View.VISIBLE : View.GONE);
                    transactionDot.setVisibility(remind.getOrderMsgCount() > 0 ? View.VISIBLE : View.GONE);
                    interactionDot.setVisibility(remind.getInteractionCount() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }

    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (isDetached || result == null) {
                    return;
                }
                adapter.setNewData(new ArrayList<>(result));
                showUnread();
            }
        });
    }

    private void showUnread() {
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        ll_unread_container.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tv_unread_desc.setText(unread + "条未读消息");
    }

    private void clearUnread() {
        MsgService msgService = NIMClient.getService(MsgService.class);
        for (RecentContact contact : adapter.getData()) {
            msgService.clearUnreadCount(contact.getContactId(), contact.getSessionType());
        }
        HttpManager.getInstance(mContext).readAll(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDetached) {
                    getRemind();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDetached) {
                    showMessage(errorMsg);
                }
            }
        });
        queryRecentContacts();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private static class RecentAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

        RecentAdapter() {
            super(R.layout.item_recent_contact);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecentContact item) {
            helper.setText(R.id.name_tv, UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()));
            helper.setText(R.id.content_tv, item.getContent());
            helper.setText(R.id.unread_tv, String.valueOf(item.getUnreadCount()));
            helper.setGone(R.id.unread_tv, item.getUnreadCount() > 0);
        }
    }
}
