/*
 * Shows a two-column staggered list of face-to-face posts fetched page by page from the server,
 * with a popup that filters by sex, free or paid, and a category tag. initViewsAndEvents wires the
 * views and starts both the first list request and the tag request; the popup is built only after
 * the tag list arrives, so the filter labels do nothing until then. Filter choices flow from the
 * popup into sexWord, payWord and the title labels, and getData reads them back to build each
 * request. Scrolling slides a bottom bar and a floating publish button in opposite directions, and
 * EventBus messages from other screens trigger a pull-to-refresh.
 */
package com.soltelor.lvliao.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.face.activity.FaceDetailActivity;
import com.soltelor.face.activity.FaceOrderJoinActivity;
import com.soltelor.face.activity.FaceOrderPublishActivity;
import com.soltelor.face.activity.FaceSearchActivity;
import com.soltelor.face.activity.PublishFaceActivity;
import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.FaceToFaceAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.MeContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.MePresenter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's item-click listener, the MePresenter view callback target and the click
 * handler for every title and bottom-bar control, so onClick has to dispatch on view id.
 */
public class FaceFragment extends BaseFragment implements FaceToFaceAdapter.OnViewClickListener, MeContract.View, View.OnClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_pubb)
    ImageView ivPubb;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Pay filter label, bound to R.id.tv_free; getData reads its text back to choose the isPay
     * code, so it must hold exactly one of the labels that changePay writes.
     */
    @BindView(R.id.tv_free)
    TextView tvMoney;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * True from the moment a list request is sent until its success or failure callback runs;
     * while it is set, onClick refuses every button.
     */
    private boolean isLoading;

    /**
     * Stays null until getTagList succeeds, and onClick checks for null before showing it.
     */
    private PopupWindow mPopWnd;
    /**
     * Server tags with a synthetic 不限 entry inserted at index 0; the isSelect flag on each entry
     * is the popup's selection state and is shared by the tag adapter, reset and confirm.
     */
    private List<ResponseBeanList.Data> mTagList;

    private FaceToFaceAdapter mAdapter;
    private List<FaceListBean.Data> mList;
    /**
     * Row offset of the next page sent to the server, moving in steps of pageSize: a refresh sets
     * 0, load-more moves it to 20, then 40, and a failed load-more steps it back by 20.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Set only by onLoadMore; it tells setData to append rather than replace and tells the failure
     * path to undo the offset step, and both paths clear it.
     */
    private boolean isLoadMore;
    private int selectPosition = 0;
    private String keyWord;
    /**
     * Set as soon as a sex option is tapped in the popup, not only on confirm, and getData sends
     * it directly; until the popup is built it is null and is passed through unchanged.
     */
    private String sexWord;
    private String payWord;
    private MePresenter presenter;
    private UserInfoModel.UserInfo data;
    @BindView(R.id.tv_joined)
    TextView tvJoined;

    @Override
    protected void initViewsAndEvents(View v) {
        // Registration here is matched by the unregister in onDestroy; without it the Event method
        // never receives the publish and order messages.
        EventBus.getDefault().register(this);
        setTitleHeightMargin(rl_title);
        presenter = new MePresenter(getActivity(), this);
        // An empty list is handed to the adapter first so the empty view, showing the loading
        // text, appears until the first response arrives.
        mAdapter = new FaceToFaceAdapter();

        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setOnViewClickListener(this);
        // Two columns that may differ in height, stacked vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        setListener();
        // The list request starts before the tags arrive, so the first page is fetched with the
        // popup's defaults, since sexWord is still null and both labels still hold their layout
        // text.
        getData();
        getTagList();

    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_face_to_face;
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_face_select, null);
        mPopWnd = new PopupWindow(mContext);
        mPopWnd.setContentView(contentView);
        mPopWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside-touchable so that a tap outside the window
        // dismisses it.
        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        mPopWnd.setOutsideTouchable(true);
        TextView tv_sex_all = contentView.findViewById(R.id.tv_sex_all);
        TextView tv_sex_male = contentView.findViewById(R.id.tv_sex_male);
        TextView tv_sex_female = contentView.findViewById(R.id.tv_sex_female);

        TextView tv_pay_all = contentView.findViewById(R.id.tv_pay_all);
        TextView tv_paid = contentView.findViewById(R.id.tv_free);
        TextView tv_pay = contentView.findViewById(R.id.tv_pay);


        Button btn_reset = contentView.findViewById(R.id.btn_reset);
        Button btn_sure = contentView.findViewById(R.id.btn_sure);
        TextView tv_bg = contentView.findViewById(R.id.tv_bg);
        TagFlowLayout tagLayout = contentView.findViewById(R.id.rv_tag);
        // Draws each tag from its isSelect flag, so any change to mTagList needs notifyDataChanged
        // before it shows.
        TagAdapter<ResponseBeanList.Data> adapter = new TagAdapter<ResponseBeanList.Data>(mTagList) {

            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_face, parent, false);
                TextView tv_content = view.findViewById(R.id.tv_content);
                RelativeLayout rl_tag = view.findViewById(R.id.rl_tag);
                if (s.isSelect()) {
                    tv_content.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                    rl_tag.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
                } else {
                    tv_content.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                    rl_tag.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);

                }
                tv_content.setText(s.getTagName());
                return view;
            }
        };
        tagLayout.setAdapter(adapter);
        // Makes the tags single-choice: only the tapped entry is flagged selected, every other
        // entry is cleared, then the whole layout is redrawn.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv_content = view.findViewById(R.id.tv_content);
                RelativeLayout rl_tag = view.findViewById(R.id.rl_tag);
                for (int i = 0; i < mTagList.size(); i++) {
                    if (position == i) {
                        mTagList.get(i).setSelect(true);
                        selectPosition = position;
                    } else {
                        mTagList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataChanged();
                return false;
            }
        });

        // Each time the popup is built, both option groups start on 不限, which also sets sexWord
        // and payWord.
        changeSex(tv_sex_all, tv_sex_male, tv_sex_female, 0);
        tv_sex_all.setOnClickListener(v -> {
            changeSex(tv_sex_all, tv_sex_male, tv_sex_female, 0);
        });
        tv_sex_male.setOnClickListener(v -> {
            changeSex(tv_sex_all, tv_sex_male, tv_sex_female, 1);
        });
        tv_sex_female.setOnClickListener(v -> {
            changeSex(tv_sex_all, tv_sex_male, tv_sex_female, 2);
        });

        changePay(tv_pay_all, tv_pay, tv_paid, 0);
        tv_pay_all.setOnClickListener(v -> {
            changePay(tv_pay_all, tv_pay, tv_paid, 0);

        });
        // The middle view is the paid option and takes code 2, while tv_paid, which is the view
        // with id tv_free, takes code 1; changePay uses the same numbers.
        tv_pay.setOnClickListener(v -> {
            changePay(tv_pay_all, tv_pay, tv_paid, 2);

        });
        tv_paid.setOnClickListener(v -> {
            changePay(tv_pay_all, tv_pay, tv_paid, 1);

        });


        // Reset only changes the popup's highlighting, sexWord and payWord, and flags index 0, the
        // synthetic 不限 tag; the title labels and the list stay as they are until confirm is
        // pressed.
        btn_reset.setOnClickListener(v -> {
            changeSex(tv_sex_all, tv_sex_male, tv_sex_female, 0);
            changePay(tv_pay_all, tv_pay, tv_paid, 0);
            for (int i = 0; i < mTagList.size(); i++) {
                if (i == 0) {
                    mTagList.get(i).setSelect(true);
                } else {
                    mTagList.get(i).setSelect(false);
                }
                adapter.notifyDataChanged();
            }

        });

        // Confirm copies the choices to the title labels, which getData then reads, and starts a
        // fresh search from offset 0 so the new results replace the old ones rather than being
        // appended.
        btn_sure.setOnClickListener(v -> {
            tvSex.setText(sexWord);
            tvMoney.setText(payWord);
            // Takes the first flagged tag. Tag clicks and reset always leave exactly one flagged,
            // so the loop normally stops at the chosen one.
            for (int i = 0; i < mTagList.size(); i++) {
                if (mTagList.get(i).isSelect()) {
                    tvCategory.setText(mTagList.get(i).getTagName());
                    break;
                }
            }
            startIndex = 0;
            getData();
            mPopWnd.dismiss();

        });
        // tv_bg is a tappable area inside the popup's layout, so a tap on it closes the popup
        // without applying anything.
        tv_bg.setOnClickListener(v -> {
            mPopWnd.dismiss();
        });

    }

    /**
     * Highlights one of three sex options and records the matching word in sexWord: 1 gives 男, 2
     * gives 女, and any other value, including 0, gives 不限.
     */
    private void changeSex(TextView tv_sex_all, TextView tv_sex_male, TextView tv_sex_female, int pos) {
        if (pos == 1) {
            tv_sex_all.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_sex_male.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_sex_male.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            tv_sex_female.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_female.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            sexWord = "男";
        } else if (pos == 2) {
            tv_sex_all.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_sex_male.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_male.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_sex_female.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_sex_female.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            sexWord = "女";
        } else {
            tv_sex_all.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            tv_sex_male.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_male.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_sex_female.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_sex_female.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            sexWord = "不限";
        }
    }

    /**
     * Same pattern as changeSex for the pay group: 1 selects tv_paid and stores 免费, 2 selects
     * tv_pay and stores 付费, and anything else selects tv_pay_all and stores 不限.
     */
    private void changePay(TextView tv_pay_all, TextView tv_pay, TextView tv_paid, int pos) {
        if (pos == 1) {
            tv_pay_all.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_pay_all.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_pay.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_paid.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_paid.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            payWord = "免费";
        } else if (pos == 2) {
            tv_pay_all.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_pay_all.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_pay.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            tv_paid.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_paid.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            payWord = "付费";
        } else {
            tv_pay_all.setBackgroundResource(R.drawable.bg_f3f2ff_solid_90);
            tv_pay_all.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            tv_pay.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            tv_paid.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
            tv_paid.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            payWord = "不限";
        }
    }

    private void setListener() {
        // Touching the list or the search icon hides the soft keyboard.
        setHintKeyboardView(recyclerView);
        setHintKeyboardView(ivSearch);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the floating button sits above the bottom bar, the
                // bottom bar is slid back into view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ivPubb.getY() < llBottom.getY())
                            initDown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // A positive dy scrolls the content upward, which hides the bottom bar and
                    // shows the floating button; isUp and isDown stop the same animation from
                    // restarting on every scroll frame while it runs.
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
                // Advances the offset before the request; if the request fails, the failure
                // callback subtracts pageSize again so a retry asks for the same page.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                getData();
            }
        });

        ivMoveTop.setOnClickListener(this);
        ivPubb.setOnClickListener(this);
        ivPub.setOnClickListener(this);
        tvPub.setOnClickListener(this);
        tvJoined.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvMoney.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        ivCategory.setOnClickListener(this);

    }

    private void getTagList() {
        // The "16" argument goes to queryTags as it stands.
        HttpManager.getInstance(mContext).queryTags("16", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Ignores replies that arrive after the fragment is detached, because initPopup
                // would inflate views with its context.
                if (isDetached) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBeanList tagList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mTagList = tagList.getData();
                ResponseBeanList.Data data = new ResponseBeanList.Data();
                data.setTagName("不限");
                data.setSelect(true);
                // Puts a 不限 choice ahead of the server tags and selects it, so the popup opens
                // with no category filter and reset has an index 0 to return to.
                mTagList.add(0, data);
                initPopup();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

        // Requests the list again on every start while mList is still empty, such as when the
        // first request failed or returned no rows.
        if (mList.size() <= 0) {
            getData();
        }
    }

    private void getData() {
        // Maps the pay label to the request code: 免费 gives 1, 付费 gives 2, and 不限 or any other text
        // gives an empty string meaning no pay filter.
        String pay = tvMoney.getText().toString().trim();
        String isPay = "";
        if ("免费".equals(pay)) {
            isPay = "1";
        }
        if ("付费".equals(pay)) {
            isPay = "2";
        }

        String category = tvCategory.getText().toString().trim();
        isLoading = true;
        // 不限 for sex or category is sent as an empty string. The other arguments are keyWord,
        // which this class never assigns, two empty strings, and the computed filters.
        HttpManager.getInstance(mContext).getFaceToFaceList(startIndex, pageSize, keyWord, "", "", "不限".equals(sexWord) ? "" : sexWord, isPay, "不限".equals(category) ? "" : category, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (result == null) {
                    return;
                }
                FaceListBean listBean = GsonUtils.fromJson(result, FaceListBean.class);
                // An empty page switches the empty view from the loading text to the empty
                // message, which the adapter shows when it has no rows.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
                if (listBean.getData() != null) {
                    mList.addAll(listBean.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the offset step from onLoadMore, so with pageSize 20 a failed load
                    // from 20 returns startIndex to 0.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setData(FaceListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging: with pageSize 20, a reply of 13 rows or no data list
            // disables further load-more.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A refresh or a new search replaces the adapter's rows with the new page.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Scroll-animation state: isUp means the bottom bar is showing and may be hidden, isDown means
     * the floating button is showing and may be hidden. Each flag flips only when its animation
     * ends.
     */
    private boolean isUp = true;
    private boolean isDown = false;

    private void initUp() {


        // Over 100 ms, slides the bottom bar 100dp down out of view while the floating button
        // rises 100dp into place; the button is made visible at once so it is seen while it moves.
        ObjectAnimator flowerLeavesAniButtom = ObjectAnimator.ofFloat(llBottom, "translationY", 0f, SizeUtils.dp2px(100))
                .setDuration(100);
        ObjectAnimator flowerLeavesAniTop = ObjectAnimator.ofFloat(ivPubb, "translationY", SizeUtils.dp2px(100), 0f)
                .setDuration(100);

        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playTogether(flowerLeavesAniButtom, flowerLeavesAniTop);
        aniSet.start();
        ivPubb.setVisibility(View.VISIBLE);
        aniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = false;
                isDown = true;


            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initDown() {
        // The reverse of initUp: the bar returns to its place and the button drops 100dp, and the
        // button is hidden only once the animation has ended.
        ObjectAnimator flowerLeavesAniButtom = ObjectAnimator.ofFloat(llBottom, "translationY", SizeUtils.dp2px(100), 0f)
                .setDuration(100);
        ObjectAnimator flowerLeavesAniTop = ObjectAnimator.ofFloat(ivPubb, "translationY", 0f, SizeUtils.dp2px(100))
                .setDuration(100);


        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playTogether(flowerLeavesAniButtom, flowerLeavesAniTop);
        aniSet.start();
        aniSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = true;
                isDown = false;
                ivPubb.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }




    @Override
    public View initEmptyView() {
        // Stores the view and its image and text in the base class fields that initEmptyText later
        // changes; it starts in the loading state.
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
        // A no-answer code shows the network-problem image and text; code 0 from an empty reply
        // and every other failure code share the same empty message.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Each of these four tags from other screens runs autoRefresh, which ends in onRefresh, so
        // the list reloads from offset 0.
        if (data.getTag().equals("face_to_face_publish_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_create_order_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_publish_visa_order_status_change")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_edit_success")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, so the subscription lasts for the whole
        // fragment lifetime.
        EventBus.getDefault().unregister(this);

    }


    /**
     * 让全部控件接受事件
     */
    public void setHintKeyboardView(final View view) {
        // EditText views get no listener, so touching an input field does not hide the keyboard it
        // is using; returning false lets the touch go on to the view's normal handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hintKeyboard(getActivity());
                    return false;
                }
            });
        }
        // Recurses into containers, so every non-EditText view below the given view hides the
        // keyboard when touched, as far as the tree exists when this runs.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setHintKeyboardView(innerView);
            }
        }

    }

    /**
     * 隐藏虚拟键盘
     *
     * @param activity 当前Activity
     */
    public void hintKeyboard(Activity activity) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (activity.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void viewClick(FaceListBean.Data item, int position, View v) {

        // Opens the detail screen with the item's id converted to a string.
        FaceDetailActivity.toActivity(mContext, item.getId() + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadSuccess(String path) {

    }

    @Override
    public void upLoadFailed(int errCode, String errorMsg) {

    }

    @Override
    public void getUserSuccess(UserInfoModel.UserInfo data) {
        // Keeps the most recent user from the presenter and ignores a null user or a reply that
        // arrives after the fragment is detached.
        if (data == null || isDetached)
            return;
        this.data = data;

    }

    @Override
    public void getUserFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Blocks every button, including the popup and publish buttons, while a list request is
        // outstanding, so filters cannot change in the middle of a load.
        if(isLoading){
            showMessage("请等待数据加载");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_move_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.iv_pubb:
            case R.id.iv_pub:
                PublishFaceActivity.toActivity(mContext, "");
                break;
            case R.id.tv_pub:
                FaceOrderPublishActivity.toActivity(mContext);
                break;
            case R.id.tv_joined:
                FaceOrderJoinActivity.toActivity(mContext);
                break;
            case R.id.iv_search:
                FaceSearchActivity.toActivity(mContext);
                break;
            case R.id.tv_sex:
            case R.id.tv_free:
            case R.id.iv_category:
            case R.id.tv_category:
                // The filter labels do nothing until getTagList has built the popup.
                if (mPopWnd == null)
                    return;
                mPopWnd.setFocusable(true);// 设置PopupWindow可获得焦点
                // The same controls toggle the popup: a second tap closes it, otherwise it opens
                // below the category icon.
                if (mPopWnd.isShowing())
                    mPopWnd.dismiss();
                else {
                    mPopWnd.showAsDropDown(ivCategory);
                }
                break;
        }
    }
}
