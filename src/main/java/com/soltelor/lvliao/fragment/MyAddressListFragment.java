/*
 * Shows which entries in a phone list, passed in as the "phoneList" argument, belong to app users,
 * in a list sorted by pinyin with an alphabet side bar for jumping. On start it sends the phone
 * list to the server, parses the reply into data, fills in nickname spellings, sorts, and hands
 * the list to the adapter. Searching filters data in memory and hides the side bar; clearing
 * restores the full list. Row buttons either add the user as a chat contact, then redraw the row,
 * or ask the server to send an invite to that phone.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.AddressListAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.IMSearchModel;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.PinyinUtils;
import com.soltelor.lvliao.widget.DLSideBar;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAddressListFragment extends SearchBaseFragment {

    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.lv_area)
    ListView lvArea;
    @BindView(R.id.sb_index)
    DLSideBar sbIndex;

    private AddressListAdapter adapter;

    /**
     * The full, unfiltered list; verifyUserByPhone replaces this reference, and setPYData then
     * passes the new list to the adapter, which was built with the initial empty one.
     */
    private List<UserInfoModel.UserInfo> data=new ArrayList<>();

    //点击成员发起聊天
    private AdapterView.OnItemClickListener mItemClickListener = (parent, view, position, id) -> {
        // Position is read from the adapter's current list, not data, so a tap on a filtered
        // result opens the right user.
        UserInfoModel.UserInfo userInfo = adapter.getList().get(position);
        SessionHelper.startP2PSession(mContext, userInfo.getId());
    };

    //侧边栏触摸事件监听处理
    private DLSideBar.OnTouchingLetterChangedListener mSBTouchListener = letter -> {
        // Indices here come from data, so the jump lands on the right row only when the full
        // sorted list is shown; the side bar is hidden while a search filter is active.
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                //判断数据中首字母是否跟被触摸的字母一致
                if (data.get(i).getFisrtSpell().compareToIgnoreCase(letter)==0){
                    //找到则设置列表滚动到此处
                    lvArea.setSelection(i);
                    break;
                }
            }
        }
    };

    /**
     * The phone list string travels in the fragment arguments so initViewsAndEvents can read it
     * back.
     */
    public static MyAddressListFragment newInstance(String phoneList) {
        MyAddressListFragment fragment = new MyAddressListFragment();
        Bundle b = new Bundle();
        b.putString("phoneList", phoneList);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        String phoneList = getArguments().getString("phoneList");

        //禁止显示ListView的滚动条
        lvArea.setVerticalScrollBarEnabled(false);
        //禁止显示ListView的快速滚动块
        lvArea.setFastScrollEnabled(false);

        adapter = new AddressListAdapter(mContext, data);
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(mItemClickListener);
        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);

        // The request starts only after the adapter is set, because its callback calls setPYData,
        // which updates that adapter.
        verifyUserByPhone(phoneList);
        setListener();
    }

    private void setListener() {
        adapter.setOnAddClickListener(this::addChatUser);
        adapter.setOnInviteClickListener(data -> invite(data.getPhone()));

    }

    private void invite(String phone) {
        showLoadDialog();
        HttpManager.getInstance(mContext).invite(phone, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply arriving after the fragment is detached or before the adapter exists is
                // dropped before it touches the dialog or shows a toast.
                if(isDetached()||adapter==null){
                    return;
                }
                closeLoadDialog();
                ToastUtils.showLong("短信已发送对方");
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDetached()||adapter==null){
                    return;
                }
                closeLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void search(String text) {
        // An empty query restores the full list and side bar through clear instead of filtering
        // everything.
        if (TextUtils.isEmpty(text)) {
            clear();
        } else {
            filterContacts(text);
            //过滤到非清空数据时，影藏字母侧边栏
            sbIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        // Returns quietly when called before the views and adapter are set up.
        if (sbIndex == null || adapter == null) {
            return;
        }
        sbIndex.setVisibility(View.VISIBLE);
        adapter.updateListView(data);
        setEmptyRl(data);
    }

    private void filterContacts(String filterStr) {
        ArrayList<UserInfoModel.UserInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Nickname matching is case-sensitive, while the full pinyin and first letter are
            // compared ignoring case; for example a filter of "SAN" matches a pinyin of
            // "zhangsan".
            if (isStrInString(data.get(i).getNamePy(), filterStr) || data.get(i).getNickName().contains(filterStr) || isStrInString(data.get(i).getFisrtSpell(), filterStr)) {
                mSortList.add(data.get(i));
            }
        }
        adapter.updateListView(mSortList);
        setEmptyRl(mSortList);
    }

    //判断某字符串中是否包含另外一个字符串
    public boolean isStrInString(String bigStr, String smallStr) {
        // Both strings are uppercased before the substring test, so neither may be null.
        return  bigStr.toUpperCase().contains(smallStr.toUpperCase());
    }

    private void verifyUserByPhone(String phoneList) {
        HttpManager.getInstance(mContext).verifyUserByPhone(phoneList, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDetached()){
                    return;
                }
                // With a null result, data, the list and the empty view are left as they were.
                if (result != null) {
                    IMSearchModel searchModel = GsonUtil.getGson().fromJson(result, IMSearchModel.class);
                    data=searchModel.getData();
                    setEmptyRl(data);
                    setPYData();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDetached()){
                    return;
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setPYData(){
        for (UserInfoModel.UserInfo item:data
             ) {
            // Empty or null nicknames become a placeholder so the substring(0,1) below always has
            // a first character to take.
            if (TextUtils.isEmpty(item.getNickName())) {
                item.setNickName("无名");
            }
            item.setFisrtSpell(PinyinUtils.getFirstSpell(item.getNickName().substring(0,1)));
            item.setNamePy(PinyinUtils.getPinYin(item.getNickName()));
        }

        // Sorting after the spellings are filled in gives the order that the side bar's
        // first-match search depends on.
        Collections.sort(data,new UserInfoModel.UserInfo.ComparatorPY());
        adapter.updateListView(data);
    }

    private void addChatUser(UserInfoModel.UserInfo userInfo) {
        HttpManager.getInstance(mContext).addChatUser(userInfo.getId(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDetached()||adapter==null){
                    return;
                }
                // The model object is changed in place, so notifyDataSetChanged redraws its row in
                // whichever list the adapter currently shows.
                userInfo.setFriend(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDetached()){
                    return;
                }
                showMessage(errorMsg);
            }
        });
    }

    @Override
    public void initEmptyText(int code) {
        emptyRl.setVisibility(View.VISIBLE);
        // Code NO_ANSWER gets the network picture, 0 the empty-list state that setEmptyRl uses, and
        // any other code the load picture.
        if (code == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else {
            if (code == 0) {
                emptyIv.setBackgroundResource(R.drawable.ic_empty_default4);
                emptyTv.setText("列表空空的，快去看看其它吧~");
            } else {
                emptyIv.setBackgroundResource(R.drawable.ic_empty_load);
                emptyTv.setText("还没有数据，赶紧去看看其它吧~");
            }
        }
    }

    public void setEmptyRl(List<UserInfoModel.UserInfo> list) {
        // An empty list reuses initEmptyText with code 0, the "list is empty" picture and text.
        if (list.size() == 0) {
            initEmptyText(0);
        } else {
            emptyRl.setVisibility(View.GONE);
        }
    }
}
