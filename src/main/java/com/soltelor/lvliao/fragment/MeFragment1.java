/*
 * Shows the signed-in user's profile tab. It fills views with profile counts, certification state,
 * reward points, a pet list and red-dot flags, and routes taps to other screens. On start, if the
 * inherited isLogin() check passes, it fires five requests. Profile data comes back from the
 * presenter callback or from an EventBus post; both go through setUserInfo, which stores the data
 * field that setLogin and several click cases read. EventBus registration in initViewsAndEvents is
 * paired with unregistering in onDestroyView. Network callbacks check isDetached before touching
 * views.
 */
package com.soltelor.lvliao.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.driver.activity.DriverListActivity;
import com.soltelor.guide.activity.GuideAuthActivity;
import com.soltelor.guide.activity.GuideListActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AccountActivity;
import com.soltelor.lvliao.activity.AuthActivity;
import com.soltelor.lvliao.activity.AuthSuccessActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.MeCouponActivity;
import com.soltelor.lvliao.activity.MeDynamicActivity;
import com.soltelor.lvliao.activity.MeFansActivity;
import com.soltelor.lvliao.activity.MyCertificationActivity;
import com.soltelor.lvliao.activity.SettingActivity;
import com.soltelor.lvliao.activity.UserActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.adapter.MyPetAdapter;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.MeContract;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.MePresenter;
import com.soltelor.lvliao.widget.dialog.PraiseDialog;
import com.soltelor.pet.activity.PetInfoPutActivity;
import com.soltelor.pet.activity.PetSignedActivity;
import com.soltelor.rewardpoint.activity.RewardPointHomeActivity;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the presenter's view contract, so MePresenter reports user loads and uploads back
 * through getUserSuccess, getUserFailed, upLoadSuccess and upLoadFailed.
 */
public class MeFragment1 extends BaseFragment implements MeContract.View {
    private MePresenter presenter;
    /**
     * Last profile received; stays null until setUserInfo runs, so the copy listener and the
     * praise_ll and auth_ll click cases check it before use.
     */
    private UserInfoModel.UserInfo data;

    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.user_rl)
    RelativeLayout user_rl;
    @BindView(R.id.auth_iv)
    ImageView authIv;
    @BindView(R.id.cert_status_tv)
    TextView certStatusTv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.followed_tv)
    TextView followedTv;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.dynamic_tv)
    TextView dynamicTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.tab_dot)
    ImageView tabDot;
    @BindView(R.id.tv_ll_account)
    TextView tvLlAccount;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_me1;
    }

    /**
     * Host activity cast once at setup; getNotRedDot writes straight into its meRedIv view.
     */
    private MainActivity mainActivity;

    @BindView(R.id.tv_point_total)
    TextView tvPointTotal;
    @BindView(R.id.tv_point_today)
    TextView tvPointToday;
    @BindView(R.id.tv_tip_today)
    TextView tvTipToday;
    @BindView(R.id.tv_pet)
    TextView tvPet;
    @BindView(R.id.recycler_pet)
    RecyclerView recyclerPet;
    @BindView(R.id.iv_pet_none)
    ImageView ivPetNone;
    private MyPetAdapter mPetAdapter;

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Must be registered before any UserInfo post arrives, otherwise the Event subscriber
        // below never fires; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        setTitleHeightMargin(user_rl);
        // The cast assumes this fragment is always hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        presenter = new MePresenter(getActivity(), this);
        // Draws the logged-out placeholder first; the false branch of setLogin never reads data,
        // so it can run before any profile exists.
        setLogin(false);
        // Tapping the account-number text copies the raw number, without its label prefix, to the
        // clipboard; nothing happens until a profile has loaded.
        tvLlAccount.setOnClickListener(view -> {
            if (data == null) return;
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", data.getTourchatNum());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("旅聊号已复制到粘贴板");
        });
        mPetAdapter = new MyPetAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerPet.setAdapter(mPetAdapter);
        recyclerPet.setLayoutManager(manager);
        // Opens the pet editor for the tapped pet, passing its id as a string; compare the empty
        // string used by the add-pet buttons below.
        mPetAdapter.setOnItemClickListener((adapter, view, position) -> {
            ResponseBeanList.Data item = (ResponseBeanList.Data) adapter.getItem(position);
            PetInfoPutActivity.toActivity(mContext, "" + item.getId());
        });
    }

    /**
     * Set only by setLogin and read by the click handler; this field is separate from the
     * inherited isLogin() method called in onStart.
     */
    private boolean isLogin = false;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen refreshes profile, red dots,
        // points and pets; each request updates its own views on its own schedule.
        if (isLogin()) {
            presenter.getUser();
            getTakeRedDot();
            getNotRedDot();
            getScoreInfo();
            getPetInfo();
        }
    }

    private void getPetInfo() {
        HttpManager.getInstance(mContext).getPetList("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The response may arrive after the fragment has gone, so views are touched only
                // while still attached.
                if (isDetached) return;
                if (result == null) return;
                ResponseBeanList list = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                // A null or empty list shows the placeholder image and hides the RecyclerView;
                // otherwise the adapter's data is replaced.
                if (list.getData() != null && list.getData().size() > 0) {
                    mPetAdapter.setNewData(list.getData());
                    ivPetNone.setVisibility(View.GONE);
                    recyclerPet.setVisibility(View.VISIBLE);
                } else {
                    ivPetNone.setVisibility(View.VISIBLE);
                    recyclerPet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // A failed request also shows the no-pet placeholder, so stale rows from an
                // earlier load are hidden.
                ivPetNone.setVisibility(View.VISIBLE);
                recyclerPet.setVisibility(View.GONE);
            }
        });
    }

    private void getScoreInfo() {
        HttpManager.getInstance(mContext).getUserScoreInfo(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) return;
                if (result == null) return;
                ResponseBeanObject object = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                tvPointTotal.setText(object.getData().getUserScore());
                tvPointToday.setText(object.getData().getTodayScore());
                // When isTodaySignIn is true the tip turns grey and shows tomorrow's reward; when
                // false it uses the gradient background and shows today's reward, inviting a
                // sign-in.
                if (object.getData().isTodaySignIn()) {//False未签到
                    tvTipToday.setBackgroundResource(R.drawable.bg_dedede_corners);
                    tvTipToday.setText("明日签到 +" + object.getData().getTomorrowrSignInScore() + "积分");
                } else {
                    tvTipToday.setBackgroundResource(R.drawable.bg_gradient_purple_8);
                    tvTipToday.setText("今日签到 +" + object.getData().getUserSignInScore() + "积分");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void getTakeRedDot() {
        HttpManager.getInstance(mContext).getTakeRedDot(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) return;
                if (result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    // optBoolean gives false when "data" is missing or not a boolean, so any
                    // unexpected shape hides the dot rather than throwing.
                    if (object.optBoolean("data")) {
                        tabDot.setVisibility(View.VISIBLE);
                    } else {
                        tabDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON; a message is shown and the dot
                    // keeps its previous visibility.
                    showMessage("求带红点提醒报错");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
            }
        });
    }

    private void getNotRedDot() {
        HttpManager.getInstance(mContext).getNotRedDot(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) return;
                if (result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optBoolean("data")) {
                        // This flag drives the red dot on the host activity's bottom tab, not a
                        // view inside this fragment.
                        mainActivity.meRedIv.setVisibility(View.VISIBLE);
                    } else {
                        mainActivity.meRedIv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    showMessage("我的红点提醒报错");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) return;
                showMessage(errorMsg);
            }
        });
    }

    /**
     * One handler covers all listed ids; a case that needs a profile or a session checks data or
     * the isLogin field, and all other cases navigate without checks.
     */
    @OnClick({R.id.user_rl, R.id.followed_ll, R.id.fans_ll, R.id.like_ll, R.id.dynamic_ll,
            R.id.praise_ll, R.id.auth_ll, R.id.tv_setting, R.id.coupon_rl, R.id.tv_certification,
            R.id.head_iv, R.id.balance_rl, R.id.tv_chuxing, R.id.tv_qiudai, R.id.tv_address, R.id.tv_car,
            R.id.tv_cooperation, R.id.tv_help, R.id.visa_tv, R.id.tv_guide, R.id.tv_invite,
            R.id.rl_point_total, R.id.rl_point_today, R.id.tv_tip_today, R.id.tv_charge_go, R.id.tv_pet,
            R.id.tv_add_pet, R.id.iv_pet_none, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dynamic_ll:
                // The dynamics screen is opened with the stored USER_ID and a mode number: 0 here,
                // 1 for tv_chuxing, 2 for tv_qiudai.
                MeDynamicActivity.toActivity(mContext, SPUtils.getInstance().getString("USER_ID"), 0);
                break;
            case R.id.followed_ll:
                // The same list screen serves three tabs chosen by index: 0 for followed_ll, 1 for
                // fans_ll, 2 for like_ll (tv_help also passes 2).
                MeFansActivity.toActivity(mContext, 0);
                break;
            case R.id.fans_ll:
                MeFansActivity.toActivity(mContext, 1);
                break;
            case R.id.like_ll:
                MeFansActivity.toActivity(mContext, 2);
                break;
            case R.id.praise_ll:
                // The dialog needs the nickname and like count, so it is skipped until a profile
                // has loaded.
                if (data == null) break;
                PraiseDialog dialog = new PraiseDialog(getActivity());
                dialog.setContent(data.getNickName(), data.getByLikeCount());
                dialog.show();
                break;
            case R.id.head_iv:
            case R.id.user_rl:
                // Avatar and header share one branch: a logged-in user opens their own profile
                // with the cached data, otherwise the login screen opens.
                if (isLogin) {
                    UserActivity.toActivity(mContext, data);
                } else {
                    LoginActivity.toActivity(mContext);
                }
                break;
            case R.id.auth_ll:
                // Order matters. A shown cert type of "3" goes to guide auth even when status is
                // 2. Status 2 otherwise goes to the success page. Everything else, including null
                // data, opens AuthActivity with request code 2, which onActivityResult handles.
                if (data != null && "3".equals(data.getShowCertType())) {
                    GuideAuthActivity.toActivity(mContext);
                } else if (data != null && data.getCertStatus() == 2) {
                    AuthSuccessActivity.toActivity(mContext);
                } else {
                    startActivityForResult(new Intent(mContext, AuthActivity.class), 2);
                }
                break;
            case R.id.tv_setting:
                if (isLogin) {
                    SettingActivity.toActivity(mContext);
                } else {
                    LoginActivity.toActivity(mContext);
                }
                break;
            case R.id.coupon_rl:
                MeCouponActivity.toActivity(mContext);
                break;
            case R.id.balance_rl:
                AccountActivity.toActivity(mContext);
                break;
            case R.id.tv_chuxing:
                MeDynamicActivity.toActivity(mContext, SPUtils.getInstance().getString("USER_ID"), 1);
                break;
            case R.id.tv_qiudai:
                MeDynamicActivity.toActivity(mContext, SPUtils.getInstance().getString("USER_ID"), 2);
                break;
            case R.id.tv_address:
                LocationActivity.toActivity(mContext);
                break;
            case R.id.tv_car:
                DriverListActivity.toActivity(mContext);
                break;
            case R.id.tv_cooperation:
                // This link uses Constants.userId, while tv_invite below reads USER_ID from
                // SPUtils.
                String url = "http://www.app.example/page/homePage?userId=" + Constants.userId;
                WebActivity.startAction(mContext, url);
                break;
            case R.id.visa_tv:
                VisaHomeActivity.toActivity(mContext,2);
                break;
            case R.id.tv_help:
                MeFansActivity.toActivity(mContext, 2);
                break;
            case R.id.tv_certification:
                MyCertificationActivity.toActivity(mContext);
                break;
            case R.id.tv_guide:
                GuideListActivity.toActivity(mContext);
                break;
            case R.id.tv_pet:
                PetSignedActivity.toActivity(mContext);
                break;
            case R.id.tv_invite:
                // Opens the invite page with the stored user id only when logged in; the extra
                // false argument picks the other startAction overload.
                if (isLogin)
                    WebActivity.startAction(mContext, "http://www.app.example/page/theCash?osType=1&userId=" + SPUtils.getInstance().getString("USER_ID"), false);
                else LoginActivity.toActivity(mContext);
                break;
            // Three different entries share one destination, the reward points home.
            case R.id.rl_point_total:
            case R.id.tv_charge_go:
            case R.id.rl_point_today:
                RewardPointHomeActivity.toActivity(mContext);
                break;
            case R.id.tv_tip_today:
                SignPointActivity.toActivity(mContext);
                break;
            // An empty id tells the pet editor to create a new pet rather than edit one.
            case R.id.tv_add_pet:
            case R.id.iv_pet_none:
                PetInfoPutActivity.toActivity(mContext, "");
                break;
        }
    }

    /**
     * Both the presenter callback and the EventBus subscriber land here; a null profile or a
     * detached fragment leaves every view and cached value untouched.
     */
    private void setUserInfo(UserInfoModel.UserInfo data) {
        if (data == null) return;
        if (isDetached) return;
        // Assign the field before calling setLogin(...) below, because its logged-in branch reads
        // the nickname and cert status from this field, not from the parameter.
        this.data = data;
        // Avatar and nickname are written to SPUtils preferences each time a profile arrives.
        SPUtils.getInstance().put("USER_AVATAR", data.getAvatar());
        SPUtils.getInstance().put("USER_NAME", data.getNickName());
        // Login state follows the token: an empty or null token draws the logged-out header, yet
        // the counts and account number below are still written from this profile.
        setLogin(!TextUtils.isEmpty(data.getLoginToken()));
        // A failed avatar load falls back to the default head drawable, cropped to a circle like
        // the loaded image.
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_head)
                        .circleCrop())
                .into(headIv);
        praiseTv.setText(String.valueOf(data.getByLikeCount()));
        followedTv.setText(String.valueOf(data.getFollowCount()));
        fansTv.setText(String.valueOf(data.getFansCount()));
        likeTv.setText(String.valueOf(data.getLikeCount()));
        dynamicTv.setText(String.valueOf(data.getDynamicCount()));
        tvLlAccount.setText("旅聊号:" + data.getTourchatNum());
        // The signature is set only when non-empty, so an empty one keeps whatever text was
        // already there, such as the logged-out prompt.
        if (!TextUtils.isEmpty(data.getSignature())) signatureTv.setText(data.getSignature());
    }

    /**
     * Redraws the name and certification header; the true branch reads the data field, so it needs
     * a non-null profile stored first.
     */
    private void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        if (isLogin) {
            // Colour is reset on every call so the green from a status-2 render does not carry
            // over to a later, different status.
            certStatusTv.setTextColor(Color.parseColor("#323232"));
            nameTv.setText(data.getNickName());
            // Status 0 means not certified, 1 in progress, 2 certified and 3 failed; any other
            // value leaves the previous text and icon in place.
            if (data.getCertStatus() == 0) {
                certStatusTv.setText("未认证");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            } else if (data.getCertStatus() == 1) {
                certStatusTv.setText("认证中");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            } else if (data.getCertStatus() == 2) {
                // For certified users the label depends on the shown cert type: "2" gives driver,
                // "3" gives guide, anything else the generic real-name label.
                if ("2".equals(data.getShowCertType())) {
                    certStatusTv.setText("认证司机");
                } else if ("3".equals(data.getShowCertType())) {
                    certStatusTv.setText("认证导游");
                } else {
                    certStatusTv.setText("实名认证");
                }
                authIv.setImageResource(R.drawable.ic_real_name_auth1);
                certStatusTv.setTextColor(Color.parseColor("#2FE4B3"));
            } else if (data.getCertStatus() == 3) {
                certStatusTv.setText("认证失败");
                authIv.setImageResource(R.drawable.ic_real_name_auth);
            }
        } else {
            // The logged-out branch resets the avatar and name prompts but leaves the count views
            // as they were.
            Glide.with(mContext)
                    .load(R.drawable.ic_head)
                    .apply(new RequestOptions()
                            .circleCrop())
                    .into(headIv);
            nameTv.setText("Hi~欢迎来到旅聊");
            signatureTv.setText("查看或编辑个人资料~");
        }
    }

    /**
     * Delivered on the main thread, so setUserInfo can touch views directly; other screens can
     * push an updated profile this way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserInfoModel.UserInfo data) {
        setUserInfo(data);
    }

    @Override
    public void getUserSuccess(UserInfoModel.UserInfo data) {
        setUserInfo(data);
    }

    @Override
    public void getUserFailed(int code, String msg) {
        showMessage(msg);
    }

    /**
     * After an image upload succeeds, its returned path is passed to the presenter to save on the
     * user profile.
     */
    @Override
    public void upLoadSuccess(String imgPath) {
        presenter.saveUser(imgPath);
    }

    @Override
    public void upLoadFailed(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the AuthActivity launch in onViewClicked; the in-progress label
        // appears only for RESULT_OK with a non-null Intent. The Intent parameter here hides the
        // data field.
        if (requestCode == 2) {
            if (resultCode != Activity.RESULT_OK) return;
            if (data == null) return;
            certStatusTv.setText("认证中");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViewsAndEvents, so posts stop reaching views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
    }
}
