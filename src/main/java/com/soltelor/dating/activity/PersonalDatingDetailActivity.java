/*
 * Shows the detail page for one activity chosen by the "id" intent extra. initViewsAndEvents sets
 * up the tabs and the scroll-driven title fade, then getData fetches the record and hands it to
 * addPeople, addEvaluation, setViewPager, setData and setListener. Those fill the photo pager, the
 * participant list, the latest comment, the signup state and the click targets. The tab strip and
 * the NestedScrollView drive each other: tapping a tab scrolls to a section, and scrolling by
 * finger highlights a tab using offsets cached by getChangeHeight. The EventBus registration made
 * at startup is removed in onDestroy, and apply or comment success events re-run getData to
 * refresh the page.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.adapter.CommonJoinedPeopleAdapter;
import com.soltelor.dating.bean.InfoBean;
import com.soltelor.dating.bean.PersonalDatingModel;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's chat-click callback so that rows in the participant list can open a
 * user profile or a one-to-one chat from this screen.
 */
public class PersonalDatingDetailActivity extends BaseActivity implements CommonJoinedPeopleAdapter.OnChatClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_evaluate_go)
    TextView tvEvaluateGo;
    @BindView(R.id.iv_des1)
    ImageView ivDes1;
    @BindView(R.id.iv_des2)
    ImageView ivDes2;
    @BindView(R.id.iv_des3)
    ImageView ivDes3;
    @BindView(R.id.rl_point)
    RelativeLayout rlPoint;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rv_join_people)
    RecyclerView rvJoinPeople;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.top_rl)
    RelativeLayout rlTop;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.iv_haibao)
    ImageView ivHaibao;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_go_join)
    TextView tvGoJoin;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_people)
    RelativeLayout rlPeople;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.rl_no_join)
    RelativeLayout rlNoJoin;
    @BindView(R.id.rl_eva_num)
    RelativeLayout rlEvaNum;
    @BindView(R.id.rl_no_comment)
    RelativeLayout rlNoComment;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.tv_people_left)
    TextView tvPeopleLeft;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_report)
    ImageView ivReport;

    /**
     * Image URLs for the top pager, kept index-aligned with mImageViewList; the pager's page count
     * and the image viewer both read this list.
     */
    private List<String> urlList;
    /**
     * One prebuilt ImageView per entry in urlList, filled in setViewPager and handed out by
     * ShowImagePagerAdapter instead of inflating a view per page.
     */
    private List<ImageView> mImageViewList;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    ImageView ivPersonalDating;
    RelativeLayout rlPosition, rlBack;
    TextView tvGoodRate, tvDetailName;

    /**
     * Scroll distance over which the title bar fades from transparent to opaque: 200dp converted
     * to pixels once, when the activity object is created.
     */
    private int imageHeight = SizeUtils.dp2px(200);
    private UserDialog mDialog;
    /**
     * Participant rows shown in rvJoinPeople; addPeople clears and rebuilds it on every load.
     */
    private List<InfoBean> mChatList;
    private CommonJoinedPeopleAdapter mPeopleAdapter;
    @BindView(R.id.tv_point_des)
    TextView tvPointDes;
    @BindView(R.id.tv_point_name)
    TextView tvPointName;
    /**
     * Four tab labels whose order must match the switch in onTabSelected and the indices passed to
     * changeSelect from the scroll listener.
     */
    private List<String> mTabList;
    /**
     * Index of the last tab chosen, either by a tap or by scroll syncing.
     */
    private int selectPos;

    @BindView(R.id.rl_xiangyue)
    RelativeLayout rlXiangyue;
    @BindView(R.id.line_l)
    View lineL;
    @BindView(R.id.line_r)
    View lineR;


    @BindView(R.id.rl_owner)
    RelativeLayout rlOwner;
    @BindView(R.id.iv_owner)
    ImageView ivOwner;


    /**
     * Activity id from the "id" extra, sent with the detail request and with the join-group
     * request.
     */
    private String shopId;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Optional starting tab index as a string from the "tag" extra, parsed with Integer.parseInt,
     * so it is expected to be a number from 0 to 3.
     */
    private String tag;

    @Override
    protected void initViewsAndEvents() {
        // The status bar is made translucent with dark icons so the pager image shows behind it
        // while the title bar is still transparent.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registration here is matched by unregister in onDestroy; without it, Event would never
        // receive the refresh events.
        EventBus.getDefault().register(this);
        // The extras are read before getData runs, because the request needs shopId.
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");
            shopId = getIntent().getStringExtra("id");
        }
        // The lists are created before any load, since setViewPager and addPeople clear them
        // rather than allocate them.
        urlList = new ArrayList<>();
        mImageViewList = new ArrayList<>();
        mChatList = new ArrayList<>();
        tvBack.setOnClickListener(v -> finish());
        // Tabs must exist before selectTab below, and selecting one runs the listener, which
        // smooth-scrolls to that section.
        initTab();
        if (!TextUtils.isEmpty(tag)) {
            tabLayout.selectTab(tabLayout.getTabAt(Integer.parseInt(tag)));
        }
        // The scroll listener is attached before data arrives, so the header starts in its
        // transparent state.
        setTitleGradient();
        getData();
    }


    /**
     * Shows the progress view, then requests the detail for shopId together with the stored
     * "USER_ID" and fills every section from the response; it is also the retry and refresh path.
     */
    private void getData() {
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(mContext)
                .getAaDetail(shopId, "1", "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // A response can arrive after the activity is gone; returning here avoids
                        // touching views that are no longer used.
                        if (isDestroy) return;
                        // A null body leaves the progress view showing, with nothing filled in.
                        if (null == result) return;
                        loadingFv.setContainerShown(true, 0);
                        // The JSON is parsed with Gson, and every filling method below reads the
                        // same Aameet object from it.
                        PersonalDatingModel mModel = GsonUtils.fromJson(result, PersonalDatingModel.class);
                        PersonalDatingModel.Data.Aameet aameet = mModel.getData().getAameet();
                        addPeople(aameet);
                        addEvaluation(aameet);
                        setViewPager(aameet);
                        setData(aameet);
                        setListener(aameet);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDestroy) return;
                        // On failure the error view takes the error code and offers a retry that
                        // simply calls getData again.
                        loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                        loadingFv.setErrorShown(true, v -> getData());
                    }
                });

    }

    /**
     * Shows only the first comment in the list, with the total taken from getCommTotal, and up to
     * three of that comment's images; an empty or missing list switches to the no-comment
     * placeholder.
     */
    private void addEvaluation(PersonalDatingModel.Data.Aameet mModel) {
        List<PersonalDatingModel.Data.Aameet.LlAameetCommentList> llAameetCommentList = mModel.getLlAameetCommentList();
        if (null != llAameetCommentList && llAameetCommentList.size() > 0) {
            rlAvatar.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.VISIBLE);
            llPic.setVisibility(View.VISIBLE);
            rlNoComment.setVisibility(View.GONE);
            tvEvaluateGo.setVisibility(View.VISIBLE);
            // For example, getCommTotal of 12 gives "共12条", meaning 12 in total; tapping it opens
            // the full list in setListener.
            tvEvaluateGo.setText("共" + mModel.getCommTotal() + "条");
            // Only the first comment is displayed, even when the list holds more.
            PersonalDatingModel.Data.Aameet.LlAameetCommentList evaluationBean = llAameetCommentList.get(0);
            List<PersonalDatingModel.Data.Aameet.LlAameetCommentList.LlAameetCommentImgList> llAameetCommentImgList = evaluationBean.getLlAameetCommentImgList();

            tvDes.setText(evaluationBean.getContent());

            PersonalDatingModel.Data.Aameet.LlAameetCommentList.Info info = evaluationBean.getInfo();
            // The commenter's avatar is circle-cropped and falls back to the default image on a
            // load error.
            Glide.with(mContext)
                    .load(info.getAvatar())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .error(R.mipmap.default_image)
                    .into(ivAvatar);
            tvName.setText(info.getNickName());
            tvTime.setText(evaluationBean.getCreateTime());
//图片展示
            if (null != llAameetCommentImgList && llAameetCommentImgList.size() > 0) {
                llPic.setVisibility(View.VISIBLE);
                // All three slots are first set to INVISIBLE, which keeps their space, and are
                // then revealed one by one by count; with 2 images, ivDes1 and ivDes2 show and
                // ivDes3 keeps an empty slot.
                ivDes1.setVisibility(View.INVISIBLE);
                ivDes2.setVisibility(View.INVISIBLE);
                ivDes3.setVisibility(View.INVISIBLE);
                if (llAameetCommentImgList.size() >= 1) {
                    ivDes1.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(llAameetCommentImgList.get(0).getImgUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes1);
                }
                if (llAameetCommentImgList.size() >= 2) {
                    ivDes2.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(llAameetCommentImgList.get(1).getImgUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes2);
                }
                if (llAameetCommentImgList.size() >= 3) {
                    ivDes3.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(llAameetCommentImgList.get(2).getImgUrl())
                            .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 6)))
                            .error(R.mipmap.default_image)
                            .into(ivDes3);
                }
            } else {
                // The comment has no images, so the whole picture row is removed.
                llPic.setVisibility(View.GONE);

            }
        } else {
            // No comments at all: the avatar, text, pictures and count are hidden and the "no
            // comment" placeholder is shown.
            rlAvatar.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            llPic.setVisibility(View.GONE);
            rlNoComment.setVisibility(View.VISIBLE);
            tvEvaluateGo.setVisibility(View.GONE);

        }

    }

    /**
     * Sets the signup button state and fills the text, cover and owner views. Signup is enabled
     * only when the state is "5" and getIsCreate is empty; in every other case the button is
     * greyed and disabled.
     */
    private void setData(PersonalDatingModel.Data.Aameet mModel) {
        if ("5".equals(mModel.getState())) {
            if (TextUtils.isEmpty(mModel.getIsCreate())) {//是否已报名,不是，显示按钮
                btnJoin.setBackgroundResource(R.mipmap.joindetail);
                btnJoin.setEnabled(true);
                tvGoJoin.setVisibility(View.VISIBLE);
            } else {//已报名
                btnJoin.setBackgroundResource(R.mipmap.joinno);
                btnJoin.setEnabled(false);
                tvGoJoin.setVisibility(View.GONE);
            }
        } else {//非可报名状态
            btnJoin.setBackgroundResource(R.mipmap.joinno);
            btnJoin.setEnabled(false);
            tvGoJoin.setVisibility(View.GONE);
        }
        // Minimum group size, e.g. 4 gives "4人即可成团", meaning 4 people are enough to form the
        // group.
        tvTag1.setText(mModel.getMinimumNumberLimit() + "人即可成团");
        if (!TextUtils.isEmpty(mModel.getClosingDate())) {
            // The last three characters of the closing date are cut off; a 10-character value
            // shows its first 7. A value of 3 characters or fewer leaves tvTag2 unchanged.
            if (mModel.getClosingDate().length() > 3) {
                String closingDate = mModel.getClosingDate();
                String substring = closingDate.substring(0, closingDate.length() - 3);
                tvTag2.setText(substring + "报名截止");
            }
        }
        // Places left = getNumberLimit minus getSalesCount; a limit of 10 with 7 sold shows
        // "剩余3人", meaning 3 left.
        tvPeopleLeft.setText("剩余" + (mModel.getNumberLimit() - mModel.getSalesCount()) + "人");
        tvPrice.setText(mModel.getCost() + "");
        tvTitle.setText(mModel.getTitle());
        tvRemark.setText(mModel.getCostIntroduce());
        tvTogether.setText(mModel.getCollectionPlace());
        tvDateStart.setText(mModel.getShowStartDate() + " 开始");
        tvDateEnd.setText(mModel.getShowEndDate() + " 结束");
        // A missing route description becomes an empty string rather than the text "null".
        tvPointDes.setText(!TextUtils.isEmpty(mModel.getRouteIntroduce()) ? mModel.getRouteIntroduce() : "");
        Glide.with(this)
                .load(mModel.getCoverUrl())
                .apply(new RequestOptions().error(R.mipmap.default_image))
                .into(ivHaibao);
        // The owner's avatar is circle-cropped with the default avatar as the error image; tapping
        // it opens a chat with the owner.
        Glide.with(mContext)
                .load(mModel.getCreateByImg())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .error(R.mipmap.default_avatar)
                .into(ivOwner);
    }

    /**
     * Rebuilds the participant list from the order list, copying each order's user info into an
     * InfoBean, and shows either the list or the "no one joined" placeholder.
     */
    private void addPeople(PersonalDatingModel.Data.Aameet mModel) {
        // Clearing first keeps a refresh from appending duplicate rows to the previous load.
        mChatList.clear();
        List<PersonalDatingModel.Data.Aameet.LlAameetOrderList> llAameetOrderList = mModel.getLlAameetOrderList();
        if (null != llAameetOrderList && llAameetOrderList.size() > 0) {
            rvJoinPeople.setVisibility(View.VISIBLE);
            rlNoJoin.setVisibility(View.GONE);
            tvAll.setVisibility(View.VISIBLE);
            // Any exception while copying stops the loop, but the rows added before it are still
            // shown by the adapter below.
            try {
                for (int i = 0; i < llAameetOrderList.size(); i++) {
                    InfoBean bean = new InfoBean();
                    InfoBean info = llAameetOrderList.get(i).getInfo();
                    bean.setAvatar(info.getAvatar());
                    bean.setId(info.getId());
                    // The row time is the order's creation time, not a field of the user info.
                    bean.setCreateTime(llAameetOrderList.get(i).getCreateTime());
                    bean.setNickName(info.getNickName());
                    mChatList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new adapter is built on every load, so the click listener and data always belong
            // to the latest response.
            mPeopleAdapter = new CommonJoinedPeopleAdapter();
            mPeopleAdapter.setListener(PersonalDatingDetailActivity.this);
            mPeopleAdapter.addData(mChatList);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rvJoinPeople.setLayoutManager(manager);
            rvJoinPeople.setAdapter(mPeopleAdapter);
        } else {
            rvJoinPeople.setVisibility(View.GONE);
            rlNoJoin.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every click target to the given model. The lambdas capture mModel, so each refresh
     * replaces the handlers with ones that use the newest data.
     */
    private void setListener(PersonalDatingModel.Data.Aameet mModel) {
        if (null == mModel) {
            ToastUtil.showToast("请等待数据加载...");
            return;
        }
        // Opens the share screen with this activity's id and the current user's stored id.
        tvShare.setOnClickListener(v -> {
            ShareDialogActivity.toActivity(mContext, "6", mModel.getId() + "", SPUtils.getInstance().getString("USER_ID"), "1");
        });
        tvReport.setOnClickListener(v -> {
            // The final argument 0 opens ReportDatingActivity in one mode; the comment button
            // below passes 1 to the same screen.
            ReportDatingActivity.toActivity(PersonalDatingDetailActivity.this, mModel.getId() + "", 0);
        });

        tvAll.setOnClickListener(v -> {
            VisitMoreActivity.toActivity(PersonalDatingDetailActivity.this, mModel.getId() + "");
        });
        tvEvaluateGo.setOnClickListener(v -> {
            PraiseMoreActivity.toActivity(PersonalDatingDetailActivity.this, mModel.getId() + "");
        });
        tvJoinGroup.setOnClickListener(v -> {
            // When getJoinGroupChat is "1", the group can be joined only after signing up, which
            // getIsCreate being non-empty indicates.
            if ("1".equals(mModel.getJoinGroupChat())) {
                if (TextUtils.isEmpty(mModel.getIsCreate())) {
                    showMessage("该活动报名后才可以加入哦~");
                    return;
                }
            }
            // Asks the server to add the user to the group for shopId, then opens the team chat
            // using the tid from getChatUser; without a chat user nothing opens.
            HttpManager.getInstance(mContext).addTeam(shopId, "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) return;
                    if (null == result) return;
                    if (null == mModel.getChatUser()) return;
                    SessionHelper.startTeamSession(PersonalDatingDetailActivity.this, mModel.getChatUser().getTid());
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        });
        rlOwner.setOnClickListener(v -> {
            SessionHelper.startP2PSession(PersonalDatingDetailActivity.this, mModel.getCreateBy());
        });
        tvGoComment.setOnClickListener(v -> {
            ReportDatingActivity.toActivity(PersonalDatingDetailActivity.this, mModel.getId() + "", 1);
        });
        // One TranBean snapshot is built per load and shared by both join buttons, so the apply
        // screen gets the same title, cost, limits and team id from either.
        TranBean bean = new TranBean();
        bean.setTitle(mModel.getTitle());
        bean.setCost(mModel.getCost());
        bean.setStartTime(mModel.getStartTime());
        bean.setCostIntroduce(mModel.getCostIntroduce());
        bean.setCollectionPlace(mModel.getCollectionPlace());
        bean.setDestination(mModel.getDestination());
        bean.setNumberLimit(mModel.getNumberLimit());
        bean.setSalesCount(mModel.getSalesCount());
        bean.setId(mModel.getId());
        // An empty tid is passed when the activity has no chat user.
        bean.setTid(null == mModel.getChatUser() ? "" : mModel.getChatUser().getTid());
        tvGoJoin.setOnClickListener(v -> {
            PersonalApplyActivity.toActivity(PersonalDatingDetailActivity.this, bean);
        });
        btnJoin.setOnClickListener(v -> {
            PersonalApplyActivity.toActivity(PersonalDatingDetailActivity.this, bean);
        });
        ivHaibao.setOnClickListener(v -> {
            // This local list shadows the urlList field and holds only the cover, so the viewer
            // opens on that single image.
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(mModel.getCoverUrl());
            SeeImageActivity.launch(mContext, urlList, 0);
        });
    }

    /**
     * Creates an advanced team through the NIM TeamService with a fixed name, introduction,
     * announcement, icon and free joining, inviting the fixed account list, and opens a team chat
     * with the new team's id on success.
     */
    private void createTeam() {
        ArrayList<String> teamMember = new ArrayList<>();
        teamMember.add("166");
        teamMember.add("3");
        TeamTypeEnum teamType = TeamTypeEnum.Advanced;// 群类型
        HashMap<TeamFieldEnum, Serializable> teamHashMap = new HashMap<>();
        teamHashMap.put(TeamFieldEnum.Name, "云南丽江游");                     // 群名称
        teamHashMap.put(TeamFieldEnum.Introduce, "介绍：本群是相约临时群");   // 群介绍
        teamHashMap.put(TeamFieldEnum.Announcement, "公告：请遵守群规矩");    // 群公告
        teamHashMap.put(TeamFieldEnum.ICON, "https://cdn.example/avatar/team_icon.jpeg");    // 群头像
        teamHashMap.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);        // 验证方式：不需要验证

        NIMClient.getService(TeamService.class).createTeam(
                teamHashMap,
                teamType,
                "",
                teamMember // 邀请加入的成员account列表
        ).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult retMap) {
                // The created team's id is used directly as the session id for the team chat.
                String databaseId = retMap.getTeam().getId();
                SessionHelper.startTeamSession(PersonalDatingDetailActivity.this, databaseId);

            }

            @Override
            public void onFailed(int i) {
                // Failure shows only the numeric result code as a toast.
                ToastUtil.showToast(i + "");
            }

            @Override
            public void onException(Throwable throwable) {
                String msg = throwable.getMessage();
                // 其他异常
            }
        });
    }

    /**
     * Cached window offsets of four section views that drive tab syncing; 0 means "not measured
     * yet".
     */
    private int bb_y = 0, yj_y = 0, bm_y = 0, js_y = 0;

    /**
     * Measures each cached offset as the view's window y minus twice its measured height; a view
     * at y 1500 that is 40px tall gives 1420. The scroll listener compares scrollY against these
     * values.
     */
    private void getChangeHeight() {
        // Once an offset is nonzero it is never measured again, so later layout changes do not
        // move the thresholds.
        if (bb_y == 0) {//保险
            int[] location = new int[2];
            positionSize.getLocationInWindow(location);
            bb_y = (location[1] - positionSize.getMeasuredHeight() * 2);
        }
        if (yj_y == 0) {//保险
            int[] location = new int[2];
            tvEvaluate.getLocationInWindow(location);
            yj_y = (location[1] - tvEvaluate.getMeasuredHeight() * 2);
        }
        if (bm_y == 0) {//保险
            int[] location = new int[2];
            rlAll.getLocationInWindow(location);
            bm_y = (location[1] - rlAll.getMeasuredHeight() * 2);
        }
        if (js_y == 0) {//保险
            int[] location = new int[2];
            tvIntroduce.getLocationInWindow(location);
            js_y = (location[1] - tvIntroduce.getMeasuredHeight() * 2);
        }

    }

    /**
     * setScrollPosition moves the indicator and highlighted text without selecting the tab, so
     * onTabSelected does not fire and no smooth scroll starts from here.
     */
    private void changeSelect(int selectType) {
        selectPos = selectType;
        tabLayout.setScrollPosition(selectPos, 0, true);
    }

    /**
     * Set by any finger move and cleared when a tab is selected, so the smooth scroll started by a
     * tap does not flip the highlighted tab while it animates.
     */
    private boolean isMoving = false;

    /**
     * Runs before any child view sees the event, so every drag on the page marks isMoving; the
     * event is then passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 标记手指正在移动控件
            isMoving = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adds the four fixed tabs and makes selecting one scroll the page to its section.
     */
    private void initTab() {
        mTabList = new ArrayList<>();
        mTabList.add("宝贝");
        mTabList.add("介绍");
        mTabList.add("报名");
        mTabList.add("游记");
        // Fixed mode gives the four tabs equal widths with no horizontal scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //将各个tab添加到tablayout中
        for (int i = 0; i < mTabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPos = tab.getPosition();
                isMoving = false;
                switch (selectPos) {
                    case 0:
                        // Tab 0 returns to the top block; the other tabs stop 110dp above their
                        // section so it is not hidden under the title bar.
                        scrollView.smoothScrollTo(0, rlTop.getTop());
                        break;
                    case 1:
                        // For example, at 3x density 110dp is 330px, so a section whose top is at
                        // 2000 scrolls to y 1670.
                        scrollView.smoothScrollTo(0, rlIntroduce.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, rlPeople.getTop() - SizeUtils.dp2px(110));
                        break;
                    case 3:
                        scrollView.smoothScrollTo(0, rlEvaluate.getTop() - SizeUtils.dp2px(110));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again repeats the scroll, which brings the page back to
                // that section after manual scrolling.
                onTabSelected(tab);
            }
        });
    }


    /**
     * Sets the transparent starting header and links the header's alpha and the highlighted tab to
     * the scroll position.
     */
    private void setTitleGradient() {
        // The starting values match the scrollY <= 0 branch below, so the header looks the same
        // before the first scroll event.
        tvTitleBg.setAlpha(0f);
        tabLayout.setAlpha(0f);
        tvBack.setAlpha(1f);
        tvShare.setAlpha(1f);
        tvReport.setAlpha(1f);
        rlTitle.setVisibility(View.GONE);
        //滑动渐变
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // At the top only the floating back, share and report buttons show, and the title row
            // is removed.
            if (scrollY <= 0) {
                rlTitle.setVisibility(View.GONE);
                tvTitleBg.setAlpha(0f);
                tabLayout.setAlpha(0f);
                tvBack.setAlpha(1f);
                tvShare.setAlpha(1f);
                tvReport.setAlpha(1f);
            } else if (scrollY <= imageHeight) {//imageHeight时完全不透明
                rlTitle.setVisibility(View.VISIBLE);
                float scale = (float) scrollY / imageHeight;
                tvTitleBg.setAlpha(scale);
                tabLayout.setAlpha(scale);
                float back_alpha = (1 - scale);
                tvBack.setAlpha(back_alpha);
                tvShare.setAlpha(back_alpha);
                tvReport.setAlpha(back_alpha);
            } else {
                // Past imageHeight the title and tabs are fully opaque and the floating buttons
                // fully transparent.
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleBg.setAlpha(1f);
                tabLayout.setAlpha(1f);
                tvBack.setAlpha(0f);
                tvShare.setAlpha(0f);
                tvReport.setAlpha(0f);
            }
            // NestedScrollView scrolls vertically, so oldScrollX stays 0 and this runs on each
            // event; getChangeHeight only measures offsets that are still 0.
            if (oldScrollX == 0) {
                getChangeHeight();
            }

            // Scrolls not started by a finger, such as the smooth scroll from a tab tap, do not
            // change the highlighted tab.
            if (!isMoving) return;

            // 按滚动位置同步选中的tab
            if (scrollY < (js_y - 400)) {
                // Each threshold comes 400px before a cached offset; with js_y at 1800, any
                // scrollY below 1400 highlights tab 0, then bm_y and yj_y bound tabs 1 and 2.
                changeSelect(0);
            } else if (scrollY < (bm_y - 400)) {
                changeSelect(1);
            } else if (scrollY < (yj_y - 400)) {
                changeSelect(2);
            } else {
                changeSelect(3);
            }
        });
    }


    /**
     * Starts this screen only when ClickUtils.isFastClick returns true; tag and id become the
     * extras read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String tag, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PersonalDatingDetailActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }

    }

    /**
     * Routes a participant row click by the id of the clicked view: the avatar opens the user's
     * profile, the chat icon opens a one-to-one chat, and any other view does nothing.
     */
    @Override
    public void onChatClick(InfoBean item, int position, View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // 头像
                UserDetailsActivity.toActivity(this, item.getId() + "");
                break;
            case R.id.iv_chat:
                SessionHelper.startP2PSession(this, item.getId() + "");

                break;
        }
    }

    /**
     * Rebuilds the pager pages from the image list, skipping entries with an empty URL. A missing
     * or empty list falls back to one page showing the default picture URL from resources.
     */
    private void setViewPager(PersonalDatingModel.Data.Aameet mModel) {
        // 刷新时重新构建图片列表
        urlList.clear();
        mImageViewList.clear();
        List<PersonalDatingModel.Data.Aameet.AameetImgList> aameetImgList = mModel.getAameetImgList();
        if (null != aameetImgList && aameetImgList.size() > 0) {
            for (int i = 0; i < aameetImgList.size(); i++) {
                if (TextUtils.isEmpty(aameetImgList.get(i).getImgUrl())) continue;
                urlList.add(aameetImgList.get(i).getImgUrl());

                // Each ImageView is created and loaded up front, so the adapter only attaches
                // existing views.
                ImageView itemImageView = new ImageView(mContext);
                itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(aameetImgList.get(i).getImgUrl())
                        .apply(RequestOptions.errorOf(R.mipmap.default_image))
                        .into(itemImageView);
                mImageViewList.add(itemImageView);
            }
        } else {
            // The fallback URL is added to urlList too, so the page count and the image viewer
            // both see one image.
            urlList.add(getResources().getString(R.string.default_pic_url));
            ImageView itemImageView = new ImageView(mContext);
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(urlList.get(0)).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(itemImageView);
            mImageViewList.add(itemImageView);

        }

        ShowImagePagerAdapter adapter = new ShowImagePagerAdapter();
        // A fresh adapter is set on each load, so the pager's count always matches the rebuilt
        // lists.
        viewpager.setAdapter(adapter);

        // Total page count for the counter; if every URL was empty this shows 0 and the pager has
        // no pages.
        positionSize.setText(String.valueOf(urlList.size()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 while the counter starts at 1, so position 0 shows
                // "1".
                setPageNumber(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("personal_dating_apply_success") || data.getTag().equals("personal_dating_add_comment_success")) {
            getData();//数据刷新
        }
    }

    //图片打开详情
    private class ShowImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt view for this index; a view can only have one parent, which is
            // why destroyItem removes it before it is added again.
            ImageView imageView = mImageViewList.get(position);
            imageView.setOnClickListener(v -> {
                // Tapping a page opens the full-screen viewer at the same index within all the
                // pager URLs.
                SeeImageActivity.launch(mContext, urlList, position);
            });
            container.addView(imageView);
            return imageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so a direct identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Shows the 1-based index of the current page in the pager counter.
     */
    public void setPageNumber(int position, int size) {
        positionTv.setText(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewsAndEvents, so the destroyed activity no longer
        // receives refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_personal_dating_detail;
    }
}
