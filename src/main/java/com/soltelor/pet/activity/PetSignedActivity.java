/*
 * Shows the user's pet-activity sign-ups as a paged list loaded by HttpManager.petApplyList with
 * startIndex, pageSize and keywords. Each row can cancel the sign-up, leave a review, contact
 * support or open the activity. Pull-to-refresh resets startIndex to 0 and load-more advances it
 * by pageSize. Both then call getData, whose success handler uses isLoadMore to decide between
 * appending and replacing rows. When started with the isSearch extra, the header shows a search
 * field instead of the title. Search, clearing the field and a cancel result all reload through
 * refreshLayout.autoRefresh, which runs onRefresh.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.pet.adapter.PetSignedAdapter;
import com.soltelor.pet.bean.PetSignedBean;
import com.soltelor.shop.activity.CallCenterActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives every row click from PetSignedAdapter through onOperateClick and switches on the
 * clicked view's id.
 */
public class PetSignedActivity extends BaseActivity implements PetSignedAdapter.OnOperateClickListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    /**
     * Read from the "isSearch" intent extra; true swaps the title and search icon for the search
     * field.
     */
    private boolean isSearch;
    /**
     * Set at the start of getData and cleared in both callbacks; the search action, emptied text
     * and the clear button only call autoRefresh while it is false.
     */
    private boolean isLoading;
    /**
     * Set by the last onRefresh or onLoadMore call; getData's success handler appends a page when
     * true and replaces all rows when false.
     */
    private boolean isLoadMore;
    /**
     * Starts null and is passed unchanged to petApplyList; set to the trimmed search text on a
     * search action and to "" when the field is emptied.
     */
    private String keywords;
    /**
     * Offset of the page being requested; with pageSize 20 it goes 0, 20, 40 over two load-mores,
     * and a refresh sets it back to 0.
     */
    private int startIndex=0;
    private int pageSize=20;

    private PetSignedAdapter mAdapter;
    /**
     * Empty at setup, so adding it gives the adapter no rows; pages later go straight to the
     * adapter through addData or setNewData.
     */
    private List<PetSignedBean.Data> mList;
    /**
     * Replaced on each cancel tap; the dialog callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private UserDialog mUserDialog;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_signed;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarHeight(this, rlAll);

        // Without the extra, isSearch stays false and the screen opens in list mode.
        if (getIntent()!=null){
            isSearch=getIntent().getBooleanExtra("isSearch",false);
        }


        if (isSearch){
            tvTitle.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
            searchEt.setVisibility(View.VISIBLE);
        }

        mAdapter = new PetSignedAdapter();
        // The empty view starts with the loading text, which initEmptyText replaces after the
        // first response.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);


        setListener();
        // First request uses startIndex 0, isLoadMore false and keywords null.
        getData();
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request, e.g. from 20 to 40 when pageSize is 20.
                startIndex=startIndex+pageSize;
                isLoadMore=true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex=0;
                isLoadMore=false;
                getData();
            }
        });


        ivBack.setOnClickListener(view -> finish());
        ivSearch.setOnClickListener(v -> {
            // Opens a second instance of this screen in search mode instead of switching the
            // current one.
            toActivity(this,true);
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                // A blank search does not reload, and no reload starts while a request is still
                // running.
                if (!TextUtils.isEmpty(keywords) && !isLoading)
                    refreshLayout.autoRefresh();
                // 隐藏软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // Emptying the field by typing or deleting resets keywords and reloads the
                // unfiltered list.
                if ("".equals(keyword)) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClear.setOnClickListener(view -> {
            // setText("") also fires onTextChanged with an empty string, which performs the same
            // reset and reload check.
            searchEt.setText("");
            keywords = "";
            if (!isLoading)
                refreshLayout.autoRefresh();
        });

    }


    /**
     * 获取报名列表
     */
    private void getData() {
        // Set before the request so the search and clear triggers do not start another refresh
        // meanwhile.
        isLoading = true;

        HttpManager.getInstance(mContext).petApplyList(startIndex,pageSize,keywords,new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Cleared before the destroy check so the flag is reset even when the result is
                // ignored.
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // The sign-up rows are read from the parsed PetSignedBean's data list.
                PetSignedBean bean=GsonUtils.fromJson(result, PetSignedBean.class);
                List<PetSignedBean.Data> records = bean.getData();

                // A non-empty page is appended on load-more and otherwise replaces all adapter
                // data. An empty or absent list clears the rows unless loading more, and shows the
                // empty text for code 0.
                if (records!=null&&records.size()>0){
                    if (isLoadMore) {
                        mAdapter.addData(records);
                    } else {
                        mAdapter.setNewData(records);
                    }

                }else {
                    if (!isLoadMore) {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    // Passing 0 shows the nothing-here text; this also runs when a load-more
                    // returns an empty page.
                    initEmptyText(0);
                }

                // Both finishers are called because either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Shows the error text from the callback, then switches the empty view to the
                // matching message.
                showMessage(errorMsg);
                // Code NO_ANSWER shows the network message. Any other code shows the empty-list
                // message.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Starts in list mode; no isSearch extra is put, so it reads as false.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, PetSignedActivity.class);
        context.startActivity(intent);
    }

    public static void toActivity(Context context,boolean isSearch) {
        Intent intent = new Intent(context, PetSignedActivity.class);
        intent.putExtra("isSearch",isSearch);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View initEmptyView() {
        // Stores the view and its image and text children in the emptyView, emptyIv and emptyTv
        // fields that initEmptyText later updates.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Made visible on every call so the message shows even if the view was hidden.
        emptyView.setVisibility(View.VISIBLE);
        // 0 means no records were returned and NO_ANSWER means a network failure. Every other code
        // shows the same text as 0.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    public void onOperateClick(PetSignedBean.Data item, int position, View view) {
        // View ids come from PetSignedAdapter's click listeners, so a new row button needs a case
        // here.
        switch (view.getId()){
            case R.id.btn_cancel: {
                mUserDialog = new UserDialog(mContext);
                // The left button only dismisses the dialog; the right one sends the cancel
                // request for this row.
                mUserDialog.showBottomCommon("取消报名", "确认取消当前已报名的活动吗？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpManager.getInstance(mContext).petCancelApply(item.getId() + "", new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) {
                                    return;
                                }
                                ResponseBean bean=GsonUtils.fromJson(result, ResponseBean.class);
                                // Code 0 means the cancel went through; on either outcome the list
                                // reloads through onRefresh from index 0 so the row's new status
                                // shows.
                                if (bean.getCode() == 0) {
                                    showMessage("您已取消报名");
                                } else {
                                    showMessage("操作失败，请稍后重试");
                                }
                                refreshLayout.autoRefresh();
                                mUserDialog.dismiss();
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                // On failure only the message is shown and the dialog closed; the
                                // list is not reloaded.
                                showMessage(errorMsg);
                                mUserDialog.dismiss();
                            }
                        });
                    }
                });
            }
            break;
            case R.id.btn_praise://评价
                // The review screen gets the sign-up's id, while the detail screen gets its
                // activityId.
                PetReportActivity.toActivity(mContext,item.getId()+"");
                break;
            case R.id.btn_kefu://客服
                CallCenterActivity.toActivity(mContext, "","1");
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
                break;
            case R.id.iv_bg:
                PetDetailActivity.toActivity(mContext,item.getActivityId()+"");
                break;
            default:
                break;
        }

    }
}
