/*
 * Shows a paged list of personal dating posts loaded from the server, with pull-to-refresh,
 * load-more paging, keyword search and a bottom bar that slides away while scrolling.
 * initViewsAndEvents builds the adapter and listeners, then getData requests one page using
 * startIndex, pageSize and keyWord. setData either replaces or appends the adapter's items,
 * depending on isLoadMore. Search, the clear button and EventBus events all restart from offset 0
 * through refreshLayout.autoRefresh, which reaches onRefresh. The isUp and isDown flags change
 * only when a slide animation ends, and they decide which slide a scroll may start.
 */
package com.soltelor.dating.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.PersonalAdapter;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人约会列表
 */
public class PersonalDatingListActivity extends BaseActivity implements PersonalAdapter.OnViewClickListener {
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.iv_pubb)
    ImageView ivPubb;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.tv_joined)
    TextView tvJoined;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_tag01)
    RelativeLayout rlTag01;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private RecyclerView.LayoutManager mLayoutManager;
    private PersonalAdapter mPersonalAdapter;
    /**
     * Only used to seed the adapter with an empty list at setup; this class never adds to it
     * afterwards, and later pages go to the adapter directly.
     */
    private List<PersonalListBean.Data> mList;

    /**
     * Offset of the first item to request: refresh sets it to 0, load-more adds pageSize, and a
     * failed load-more subtracts it again. For example, after two load-mores it is 20, and if a
     * third fails it goes from 30 back to 20.
     */
    private int startIndex = 0;
    /**
     * Items per request; a load-more reply with fewer items than this ends paging.
     */
    private int pageSize = 10;

    /**
     * Starts as true so the first downward scroll hides the bottom bar; isUp and isDown swap only
     * in the animation end callbacks.
     */
    private boolean isUp = true;
    private boolean isDown = false;

    /**
     * Set from request start until either callback runs; search, clear and text edits skip
     * autoRefresh while it is set.
     */
    private boolean isLoading;
    /**
     * Set only by onLoadMore and cleared by whichever callback handles that reply, so setData and
     * onReqFailed know whether to append or replace, and which finish call to make.
     */
    private boolean isLoadMore;

    /**
     * Sent with every request; it is null until the user searches or edits the field, then holds
     * the trimmed text or an empty string.
     */
    private String keyWord;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_personal_dating_list;
    }

    /**
     * Registers with EventBus, which onDestroy balances. The adapter must exist before setListener
     * attaches its item-click listener. getData runs last so the first page lands in a ready
     * adapter, and until then the empty view shows the loading text from initEmptyView.
     */
    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlTitle);
        EventBus.getDefault().register(this);
        mPersonalAdapter = new PersonalAdapter();
        mPersonalAdapter.setOnViewClickListener(this);
        mPersonalAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mPersonalAdapter.addData(mList);
        recyclerView.setAdapter(mPersonalAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();
        getData();
    }

    private void setListener() {
        // A positive dy runs initUp and a negative dy runs initDown. Each is guarded by its flag,
        // so once a slide has finished, further scrolling in the same direction starts no new
        // animation.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, initDown restores the bar when ivPubb's y is less than
                // llBottom's.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ivPubb.getY() < llBottom.getY()) { // 说明底部 完全 不显示
                            initDown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (dy > 0) {
                        if (isUp) {
                            initUp();
                        }
                    } else if (dy < 0) {
                        if (isDown) {
                            initDown();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the offset before fetching, e.g. from 0 to 10 with pageSize 10;
                // onReqFailed undoes this so the next load-more asks for the same page.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0, and because isLoadMore stays false, setData
                // replaces the whole list.
                startIndex = 0;
                getData();
            }
        });

        // Opens the detail screen for the tapped item, passing its id converted to a string.
        mPersonalAdapter.setOnItemClickListener((adapter, view, position) -> PersonalDatingDetailActivity.toActivity(PersonalDatingListActivity.this, null, mPersonalAdapter.getItem(position).getId() + ""));

        ivBack.setOnClickListener(view -> finish());

        ivMoveTop.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));

        ivPubb.setOnClickListener(view -> PublishDatingPersonalActivity.toActivity(PersonalDatingListActivity.this));

        ivPub.setOnClickListener(view -> PublishDatingPersonalActivity.toActivity(PersonalDatingListActivity.this));
        tvPub.setOnClickListener(view -> MyPublishActivity.toActivity(mContext));

        tvJoined.setOnClickListener(view -> MyJoinedActivity.toActivity(mContext));

        ivShare.setOnClickListener(v -> ShareDialogActivity.toActivity(PersonalDatingListActivity.this, "17", "", ""));


        // Search mode hides the search icon and rlTag01 and shows the search row. tvCancel
        // reverses only the visibility and leaves keyWord and the current list as they are.
        ivSearch.setOnClickListener(v -> {
            ivSearch.setVisibility(View.GONE);
            rlTag01.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
        });
        tvCancel.setOnClickListener(v -> {
            ivSearch.setVisibility(View.VISIBLE);
            rlTag01.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
        });

        // 键盘搜索键：按关键字刷新并收起键盘
        searchEt.setOnEditorActionListener((v1, actionId, event) -> {
                    // An empty keyword triggers no search here; the text watcher already reloads
                    // when the field is emptied.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Stored even when blank, so later refreshes and pages use whatever was
                        // typed.
                        keyWord = searchEt.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyWord)) {
                            if (!isLoading) {
                                refreshLayout.autoRefresh();
                            }
                        }
                        // Hides the soft keyboard through the decor view's window token;
                        // peekDecorView returns null when the window has no decor yet, hence the
                        // check.
                        View v = getWindow().peekDecorView();
                        if (null != v) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    // Returning false leaves the editor action unconsumed, so the default handling
                    // still runs.
                    return false;
                }
        );

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed text becomes empty, the keyword resets and the unfiltered list
                // reloads from offset 0. Any non-blank text only reveals tvClear.
                if ("".equals(s.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empties the field and reloads the full list from offset 0, guarded by isLoading like the
        // other reload paths.
        tvClear.setOnClickListener(view -> {
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * In parallel over 100 ms, llBottom slides 100dp down from its place while ivPubb slides up
     * from 100dp below into place. ivPubb is made visible right after start so it can be seen
     * during the slide. The flags swap only in onAnimationEnd, after which a downward scroll no
     * longer starts initUp and an upward one can run initDown.
     */
    private void initUp() {
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(llBottom,
                "translationY", new float[]{0,
                SizeUtils.dp2px(100)}).setDuration(100L);
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(ivPubb,
                "translationY", new float[]{SizeUtils.dp2px(100), 0}).setDuration(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(downAnim, upAnim);
        animatorSet.start();

        ivPubb.setVisibility(View.VISIBLE);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isUp = false;
                isDown = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Reverse of initUp: llBottom returns from 100dp to 0 while ivPubb drops 100dp. ivPubb is
     * hidden only at the end, so it stays visible while sliding out, and the reset flags let the
     * next downward scroll hide the bar again.
     */
    private void initDown() {
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(llBottom,
                "translationY", new float[]{SizeUtils.dp2px(100), 0}).setDuration(100L);
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(ivPubb,
                "translationY", new float[]{0, SizeUtils.dp2px(100)}).setDuration(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(upAnimator, downAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isUp = true;
                isDown = false;
                ivPubb.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Requests one page at startIndex filtered by keyWord, passing empty strings for the two
     * middle arguments. Both callbacks clear isLoading first, then stop if the inherited isDestroy
     * flag is set, so no views are touched after teardown.
     */
    private void getData() {
        isLoading = true;

        HttpManager.getInstance(this).getAAList(startIndex, pageSize, "", "", keyWord,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        isLoading = false;
                        if (isDestroy) return;

                        if (result == null) return;

                        // Parses the JSON reply. A missing or empty data list switches the empty
                        // view to the code-0 text before setData, which still finishes the refresh
                        // or load-more.
                        PersonalListBean listBean = GsonUtils.fromJson(result, PersonalListBean.class);
                        if (listBean.getData() == null || listBean.getData().size() <= 0) {
                            initEmptyText(0);
                        }
                        setData(listBean);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        isLoading = false;
                        if (isDestroy) return;

                        // A failed load-more rolls startIndex back, e.g. from 20 to 10, so a retry
                        // asks for the same page. A failed refresh only stops the spinner and
                        // keeps the current items.
                        if (isLoadMore) {
                            isLoadMore = false;
                            startIndex -= pageSize;
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh();
                        }

                        showMessage(errorMsg);
                        initEmptyText(errCode);
                    }
                });
    }

    /**
     * On load-more, a missing or short page ends paging with the no-more-data footer. For example,
     * 7 items with pageSize 10 stops paging, while exactly 10 allows another load. Otherwise the
     * reply replaces all items, which is how refresh and search reset the list.
     */
    private void setData(PersonalListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mPersonalAdapter.addData(listBean.getData());
            }
        } else {
            mPersonalAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }

    }


    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context ctx) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(ctx, PersonalDatingListActivity.class);
            ctx.startActivity(intent);
        }
    }

    /**
     * Called by the adapter for taps on child views. The more icon or the header opens
     * VisitMoreActivity with the post id. The join button copies the post's fields into a TranBean
     * for PersonalApplyActivity, with an empty tid when the post has no chat user.
     */
    @Override
    public void viewClick(PersonalListBean.Data data, int position, View view) {
        int id = view.getId();
        if (id == R.id.iv_more || id == R.id.rl_head) {
            VisitMoreActivity.toActivity(this, data.getId() + "");
        } else if (id == R.id.iv_join) {
            TranBean mdBean = new TranBean();
            mdBean.setTitle(data.getTitle());
            mdBean.setCost(data.getCost());
            mdBean.setStartTime(data.getStartTime());
            mdBean.setCostIntroduce(data.getCostIntroduce());
            mdBean.setCollectionPlace(data.getCollectionPlace());
            mdBean.setDestination(data.getDestination());
            mdBean.setNumberLimit(data.getNumberLimit());
            mdBean.setSalesCount(data.getSalesCount());
            mdBean.setId(data.getId());
            mdBean.setTid(data.getChatUser() != null ? data.getChatUser().getTid() : "");
            PersonalApplyActivity.toActivity(PersonalDatingListActivity.this, mdBean);
        }
    }

    /**
     * Runs on the main thread. The listed tags reload the list from offset 0, so posts added,
     * applied to or cancelled on other screens show up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {

        String tag = data.getTag();
        if (tag.equals("personal_dating_add_success")
                || tag.equals("personal_dating_apply_success")
                || tag.equals("personal_dating_joined_cancel_success")
                || tag.equals("personal_dating_activity_cancel_success") && null != refreshLayout) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the empty view with the loading image and text shown before the first reply.
     * initEmptyText later rewrites the same inherited emptyIv and emptyTv.
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER selects the network message. Code 0 and every other code show the same empty text.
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


    /**
     * Unregisters from EventBus to balance the register in initViewsAndEvents.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On each touch-down, asks EditTextUtil whether the focused view should lose the keyboard for
     * this touch and hides it if so. The event then always continues through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
