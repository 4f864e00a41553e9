/*
 * Shows one matched user next to the current user and lets them chat, view details, filter by sex
 * or match again. On start it shows a two-second loading overlay and requests a match from
 * HttpManager, filtered by the sex string. Every reply, success or failure, opens
 * MatchingActivity, which hands its flag back under request code 10002. Only the first successful
 * reply fills the profile views at once. Later replies are stored in mMatchResponseBean and drawn
 * only when MatchingActivity returns success. The filter button opens CommonSelectActivity with
 * mSelectTagList as JSON; its result rebuilds sex and requests again.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.match.bean.MatchResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_myself)
    ImageView ivMyself;
    @BindView(R.id.iv_match_people)
    ImageView ivMatchPeople;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    /**
     * Backing list for the tag flow layout; initTagInfo clears and refills it and marks every
     * entry selected.
     */
    private List<ResponseBeanList.Data> mTagList = new ArrayList<>();
    @BindView(R.id.tv_match_name)
    TextView tvMatchName;
    @BindView(R.id.tv_match_rate)
    TextView tvMatchRate;
    @BindView(R.id.tv_rate_tip)
    TextView tvRateTip;
    @BindView(R.id.iv_user_center)
    ImageView ivUserCenter;
    @BindView(R.id.iv_again)
    ImageView ivAgain;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_matching)
    ImageView ivMatching;
    @BindView(R.id.iv_back_matching)
    ImageView ivBackMatching;
    @BindView(R.id.rl_matching)
    RelativeLayout rlMatching;
    /**
     * Latest parsed match reply. onActivityResult reads it when MatchingActivity returns, and
     * getMatchUserData always sets it before launching that screen.
     */
    private MatchResponseBean mMatchResponseBean;
    private UserDialog mUserDialog;
    /**
     * Comma-joined names of the selected filter options, built in onActivityResult. It is null
     * until a filter is first applied and is passed to getMatchUser as it stands.
     */
    private String sex;
    /**
     * Filter options sent to CommonSelectActivity as JSON and replaced by the list it returns.
     */
    private List<ResponseBeanList.Data> mSelectTagList;
    /**
     * True until the first successful reply has been drawn. After that, replies wait for
     * MatchingActivity's result before they update the views.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_match;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Builds the three default filter options; only the last starts selected, so the first
        // filter screen opens with it chosen.
        mSelectTagList = new ArrayList<>();
        ResponseBeanList.Data boy = new ResponseBeanList.Data();
        boy.setTagName("男");
        mSelectTagList.add(boy);

        ResponseBeanList.Data girl = new ResponseBeanList.Data();
        girl.setTagName("女");
        mSelectTagList.add(girl);

        ResponseBeanList.Data all = new ResponseBeanList.Data();
        all.setTagName("全部");
        all.setSelect(true);
        mSelectTagList.add(all);

        Glide.with(mContext).asGif().load(R.mipmap.matching).into(ivMatching);
        // The overlay and the request start together; the overlay hides after two seconds whether
        // or not the reply has arrived.
        firstMatch();
        //获取匹配用户信息
        getMatchUserData();

        initListener();
    }

    /**
     * Starts this screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {

        if (!ClickUtils.isFastClick()) {
            return;
        }

        Intent intent = new Intent(context, MatchActivity.class);

        context.startActivity(intent);
    }

    /**
     * desc:获取用户匹配信息
     */
    private void getMatchUserData() {
        HttpManager.getInstance(mContext).getMatchUser(sex, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply arrives asynchronously, so a destroyed activity skips all view work.
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();

                mMatchResponseBean = GsonUtil.getGson().fromJson(result, MatchResponseBean.class);
                // Only the first reply is drawn here; later ones are drawn from onActivityResult
                // once MatchingActivity reports success.
                if (isFirst) {
                    initTagInfo(mMatchResponseBean.getData().getByUserTags());
                    setData(mMatchResponseBean.getData());
                    isFirst = false;

                }
                //跳转到匹配成功页面
                showMatchingSuccess();

                // Rebinding here makes chat and detail clicks target the newest matched user, even
                // while the profile views still show the previous one.
                initListener2(mMatchResponseBean.getData());

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

                if (isDestroy) {
                    return;
                }
                /**
                 * 接口返回错误信息
                 */
                closeLoadingDialog();
                // A failed request still opens MatchingActivity, with success false, so that
                // screen shows its back button and a toast.
                showMatchingError();
            }
        });
    }

    /**
     * Both listeners capture data, so replacing them is how a new match takes effect; the id is
     * turned into a string by appending an empty string.
     */
    private void initListener2(MatchResponseBean.Data data) {

        //点击中间用户头像查看用户详情
        ivUserCenter.setOnClickListener(view -> UserDetailsActivity.toActivity(MatchActivity.this, data.getByUserId() + ""));

        ivChat.setOnClickListener(view -> SessionHelper.startP2PSession(MatchActivity.this, data.getByUserId() + ""));
    }

    /**
     * desc:跳转成功页面
     */
    private void showMatchingSuccess() {

        MatchingActivity.toActivity(this, true);
    }

    /**
     * desc:跳转失败页面
     */
    private void showMatchingError() {

        MatchingActivity.toActivity(this, false);
    }

    /**
     * desc:第一次进入设置loadding页面
     */
    private void firstMatch() {
        rlMatching.setVisibility(View.VISIBLE);
        // Two-second countdown with one-second ticks; onTick does nothing and only onFinish acts.
        // The null check covers rlMatching having been cleared by unbind before the timer fires.
        CountDownTimer timer = new CountDownTimer(2 * 1000, 1000) {
            //一秒更新一次
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {

                if (rlMatching != null) {
                    rlMatching.setVisibility(View.GONE);
                }
                cancel();

            }
        }.start();
    }

    /**
     * desc:设置用户信息
     *
     * @param data 不同用户显示不同的信息
     */
    private void setData(MatchResponseBean.Data data) {
        // The nickname fills both name views. An empty height or occupation falls back to a
        // placeholder word, and a height of 175 shows as 175cm.
        tvMatchName.setText(data.getByUserNickName());
        tvName.setText(data.getByUserNickName());
        tvAge.setText(data.getByUserAge() + "");
        tvHeight.setText("身高 " + (TextUtils.isEmpty(data.getByUserHeight()) ? "未知" : (data.getByUserHeight() + "cm")));
        tvJob.setText("职业 " + (TextUtils.isEmpty(data.getByUserOccupation()) ? "未知" : data.getByUserOccupation()));
        tvMatchRate.setText(data.getMatchingRate() + "%");
        // A rate above 50 picks the first wording: 51 uses it, while exactly 50 gets the second.
        tvRateTip.setText(data.getMatchingRate() > 50 ? "匹配度高达" : "匹配度为");

        // Both avatars are cropped to circles and fall back to default_avatar if loading fails.
        Glide.with(mContext).load(data.getByUserAvatar()).apply(new RequestOptions().
                error(R.mipmap.default_avatar).
                circleCrop()).into(ivMatchPeople);

        Glide.with(mContext).load(data.getUserAvatar()).apply(new RequestOptions().
                error(R.mipmap.default_avatar).
                circleCrop()).into(ivMyself);
    }

    /**
     * desc:设置后台给我们设置的标签
     *
     * @param tags 标签
     */
    private void initTagInfo(String tags) {
        // Empty or null tags hide the layout and leave mTagList as it was.
        if (TextUtils.isEmpty(tags)) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        mTagList.clear();
        tagLayout.setVisibility(View.VISIBLE);
        // Splits on commas, so "a,b" gives two tags, each marked selected.
        String[] strings = tags.split(",");
        for (int i = 0; i < strings.length; i++) {
            ResponseBeanList.Data data = new ResponseBeanList.Data();
            data.setTagName(strings[i]);
            data.setSelect(true);
            mTagList.add(data);
        }

        //填充标签数据
        TagAdapter tagAdapter = new TagAdapter<ResponseBeanList.Data>(mTagList) {

            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data s) {
                // Each tag view hides its icon and shows only the tag name.
                View view = LayoutInflater.from(MatchActivity.this).inflate(R.layout.item_tag_match, parent, false);
                TextView tagTv = view.findViewById(R.id.huati_tv);
                ImageView tagIv = view.findViewById(R.id.iv_huati_tag);
                RelativeLayout tagLayout = view.findViewById(R.id.rl_huati);

                tagIv.setVisibility(View.GONE);
                tagTv.setText(s.getTagName());
                return view;
            }

        };
        tagLayout.setAdapter(tagAdapter);
    }

    /**
     * 各个按钮点击事件
     */
    private void initListener() {
        ivBack.setOnClickListener(view -> finish());

        // Back on the overlay only hides it; the running timer later sets it to GONE again with no
        // other effect.
        ivBackMatching.setOnClickListener(view -> rlMatching.setVisibility(View.GONE));

        ivSelect.setOnClickListener(view -> {

            if (mSelectTagList != null && mSelectTagList.size() > 0) {
                // Opens the filter screen with the options serialized by Gson, then plays a
                // slide-from-bottom transition.
                CommonSelectActivity.toActivity(MatchActivity.this, 1,
                        GsonUtil.getGson().toJson(mSelectTagList), 160, "筛选");

                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            }
        });


        // Requests a new match; since isFirst is already false, the new user appears only after
        // MatchingActivity reports success.
        ivAgain.setOnClickListener(view -> getMatchUserData());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled whatever the result code is; any exception while reading or parsing the returned
        // list is caught and printed.
        if (requestCode == CommonSelectActivity.REQUEST_CODE) {
            try {

                String selectList = data.getStringExtra("selectList");
                Gson gson = new Gson();
                List<ResponseBeanList.Data> mSelectList = gson.fromJson(selectList, new TypeToken<List<ResponseBeanList.Data>>() {
                }.getType());

                StringBuilder result = new StringBuilder();
                mSelectTagList.clear();
                mSelectTagList.addAll(mSelectList);

                // Joins the selected names with commas: with options X, Y and Z, selecting X and Z
                // gives "X,Z". If none is selected, sex becomes an empty string.
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i).isSelect()) {
                        if (TextUtils.isEmpty(result.toString())) {
                            result.append(mSelectList.get(i).getTagName());
                        } else {
                            result.append(",").append(mSelectList.get(i).getTagName());
                        }
                    }
                }
                sex = result.toString();
                getMatchUserData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10002) {
            // 10002 is the request code MatchingActivity.toActivity uses. success defaults to true
            // when the extra is absent, and then the stored reply is drawn.
            try {

                boolean success = data.getBooleanExtra("success", true);
                if (success) {
                    initTagInfo(mMatchResponseBean.getData().getByUserTags());
                    setData(mMatchResponseBean.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
