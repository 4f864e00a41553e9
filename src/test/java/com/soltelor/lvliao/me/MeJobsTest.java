/*
 * Walks the app's "me" section (profile, sign-in points, follows, certification, feedback, wallet,
 * coupons, addresses and pay password) through its screens under Robolectric against the server
 * from MeTestSupport. signIn makes a phone the acting session and returns its user, record gives
 * that user's live server record, which tests change directly to set balances or states the app
 * then reads, and call runs one request through its h argument and returns the raw JSON answer.
 * Robolectric neither launches started screens nor passes results back, so each test builds the
 * next screen from the intent nextStarted returns and hands results over with receiveResult.
 */
package com.soltelor.lvliao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.tellerex.yyblib.util.GsonUtil;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AccountActivity;
import com.soltelor.lvliao.activity.AccountRecordActivity;
import com.soltelor.lvliao.activity.AddLocationActivity;
import com.soltelor.lvliao.activity.AuthActivity;
import com.soltelor.lvliao.activity.ChangeNameActivity;
import com.soltelor.lvliao.activity.FeedbackActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.MeCouponActivity;
import com.soltelor.lvliao.activity.MeFansActivity;
import com.soltelor.lvliao.activity.MyCertificationActivity;
import com.soltelor.lvliao.activity.PayActivity;
import com.soltelor.lvliao.activity.SettingActivity;
import com.soltelor.lvliao.activity.SettingPasswordActivity;
import com.soltelor.lvliao.activity.SplashActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.activity.UserActivity;
import com.soltelor.lvliao.activity.WithdrawDepositActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.UserPresenter;
import com.soltelor.rewardpoint.activity.SignPointActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "me" jobs through the app's screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends MeTestSupport {

    private static String name(Activity screen) {
        return text(screen, R.id.name_tv);
    }

    @Test
    public void meTabShowsUserAndNameSignatureAvatarAreEditedAndShownAgain() throws Exception {
        UserInfoModel.UserInfo user = signIn("13800000001");
        // Tab extra 4 opens the main screen on its "me" tab; a new user's name ends in the last
        // four digits of the phone, 13800000001 giving 0001.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        assertTrue(waitFor(() -> "用户0001".equals(name(main))));
        // The account line is a fixed prefix plus the tourchatNum the server stored for the user.
        assertEquals("旅聊号:" + record(user.getId()).get("tourchatNum").getAsString(), text(main, R.id.tv_ll_account));

        UserActivity profile = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("data", user)).setup().get();
        edit(profile, R.id.name_rl, "旅行者");
        edit(profile, R.id.signature_rl, "走遍世界");
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The avatar is uploaded through UserPresenter with the profile's own loading dialog, and
        // the dialog closing marks the upload done.
        new UserPresenter(profile).uploadFile(profile.mLoadingDialog, picture, "1");
        assertTrue(waitFor(() -> !profile.mLoadingDialog.isShowing()));
        // Saving the profile stores the edited name, signature and uploaded avatar; the main
        // screen built before must pick up the new name and signature.
        tap(profile, R.id.right_tv);
        JsonObject saved = record(user.getId());
        // The null check keeps name from being read while main has no name_tv.
        assertTrue(waitFor(() -> "旅行者".equals(main.findViewById(R.id.name_tv) == null ? null : name(main))));
        assertEquals("走遍世界", text(main, R.id.signature_tv));
        assertEquals("走遍世界", saved.get("signature").getAsString());
        assertTrue(saved.get("avatar").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void meTabsSignInTipReadsTodaysPointsThenTomorrowsAfterSigningIn() {
        signIn("13800000020");
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup();
        Activity main = tab.get();
        // Before signing in, the tip offers today's 5 points; afterwards, the next day's 10.
        assertTrue(waitFor(() -> "今日签到 +5积分".equals(text(main, R.id.tv_tip_today))));
        tap(main, R.id.tv_tip_today);
        SignPointActivity signing = Robolectric.buildActivity(SignPointActivity.class, nextStarted(main)).setup().get();
        assertTrue(waitFor(() -> "签到领积分兑好礼".equals(text(signing, R.id.btn_sign))));
        long end = System.currentTimeMillis() + 500; // the screen's second fetch (onStart) lands first
        // waitFor serves here as a 500 ms pause that keeps the looper idled.
        waitFor(() -> System.currentTimeMillis() > end);
        tap(signing, R.id.btn_sign);
        assertTrue(waitFor(() -> "今日已签到".equals(text(signing, R.id.btn_sign))));
        // The tip changes only after the main screen is stopped and restarted, as on returning
        // from the sign-in screen.
        tab.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> "明日签到 +10积分".equals(text(main, R.id.tv_tip_today))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTouchOnTheCouponEntryOfThePhoneSizedMeTabOpensTheCoupons() {
        signIn("13800000023");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        pause();
        View entry = main.findViewById(R.id.coupon_rl);
        int[] at = new int[2];
        entry.getLocationInWindow(at);
        // The phone-sized qualifier gives the layout real sizes, so the entry's centre in window
        // coordinates, left + width / 2 and top + height / 2, is where the touch lands.
        float x = at[0] + entry.getWidth() / 2f, y = at[1] + entry.getHeight() / 2f;
        // Down, then up 10 ms later, dispatched through the activity, so the app's own touch
        // handling picks the view instead of performClick.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(MeCouponActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Opens the name or signature editor from the profile, types the text and hands the result back. */
    private static void edit(UserActivity profile, int row, String text) {
        pause();
        tap(profile, row);
        // The row starts the editor for a result; its intent is kept to build the editor and to
        // match the result handed back.
        Intent start = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangeNameActivity editor = Robolectric.buildActivity(ChangeNameActivity.class, start).setup().get();
        // The signature row opens the signature field; any other row the name field.
        EditText field = editor.findViewById(row == R.id.signature_rl ? R.id.sign_et : R.id.name_et);
        field.setText(text);
        tap(editor, R.id.right_tv);
        assertTrue(editor.isFinishing());
        // Robolectric does not return results itself, so the editor's result intent is handed to
        // the profile with RESULT_OK.
        shadowOf(profile).receiveResult(start, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void emptyNicknameIsRefusedWithTheCodesMessage() {
        Intent start = new Intent().putExtra("name", "旧名字").putExtra("requestCode", 1001);
        ChangeNameActivity editor = Robolectric.buildActivity(ChangeNameActivity.class, start).setup().get();
        ((EditText) editor.findViewById(R.id.name_et)).setText("  ");
        // Two spaces count as an empty nickname: a toast, and the editor stays open.
        tap(editor, R.id.right_tv);
        assertEquals("请编辑昵称", lastToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void followedAndFansListsShowTheFollowedUser() {
        // The followed user signs in first so it exists; the fan, signed in last, is the acting
        // session for the follow.
        UserInfoModel.UserInfo star = signIn("13800000002");
        UserInfoModel.UserInfo fan = signIn("13800000003");
        assertTrue(call((h, cb) -> h.addFollow(star.getId(), cb)).contains("\"code\":0"));

        // Index 0 lists whom the acting user follows; index 1, after switching to the followed
        // user, lists their fans.
        MeFansActivity mine = Robolectric.buildActivity(MeFansActivity.class, new Intent().putExtra("index", 0)).setup().get();
        assertTrue(waitFor(() -> pageRows(mine, R.id.name_tv).equals(Collections.singletonList("用户0002"))));
        // One follow counts once on each side: followCount for the fan, fansCount for the followed
        // user.
        assertEquals(1, record(fan.getId()).get("followCount").getAsInt());

        signIn("13800000002");
        MeFansActivity theirs = Robolectric.buildActivity(MeFansActivity.class, new Intent().putExtra("index", 1)).setup().get();
        assertTrue(waitFor(() -> pageRows(theirs, R.id.name_tv).equals(Collections.singletonList("用户0003"))));
        assertEquals(1, record(star.getId()).get("fansCount").getAsInt());
    }

    @Test
    public void realNameAuthIsSubmittedAndAwaitsReview() {
        UserInfoModel.UserInfo user = signIn("13800000004");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        idle();
        // Submitting the empty form shows the real-name toast.
        tap(auth, R.id.commit_tv);
        assertEquals("请您输入真实姓名", lastToast());

        ((EditText) auth.findViewById(R.id.name_et)).setText("张三");
        ((EditText) auth.findViewById(R.id.certificate_tv)).setText("310101199001011234");
        // Each card is tapped, then upLoadSuccess is called directly with a URL under the server's
        // /files/ path as that card's picture.
        tap(auth, R.id.cardFront_iv);
        auth.upLoadSuccess(server.url() + "/files/front.png");
        tap(auth, R.id.cardBack_iv);
        auth.upLoadSuccess(server.url() + "/files/back.png");
        tap(auth, R.id.commit_tv);
        // The submission is stored as a userCert record keyed by userId and sets the user's
        // certStatus to 1.
        assertTrue(waitFor(() -> server.findBy("userCert", "userId", user.getId()) != null));
        assertEquals("张三", server.findBy("userCert", "userId", user.getId()).get("name").getAsString());
        // the type the form shows until another is picked
        assertEquals("身份证", server.findBy("userCert", "userId", user.getId()).get("certificateType").getAsString());
        assertEquals(1, record(user.getId()).get("certStatus").getAsInt());

        MyCertificationActivity inReview = Robolectric.buildActivity(MyCertificationActivity.class).setup().get();
        RecyclerView rows = inReview.findViewById(R.id.recyclerView);
        // With certStatus 1 only the first of the three rows shows the in-review state.
        assertTrue(waitFor(() -> rows(rows, R.id.tv_title).equals(Arrays.asList("实名认证", "车主认证", "导游认证"))));
        assertEquals(Arrays.asList("认证中", "未认证", "未认证"), rows(rows, R.id.tv_state));

        // The review passes (there is no reviewer here): the real name can be the one shown.
        record(user.getId()).addProperty("certStatus", 2);
        MyCertificationActivity passed = Robolectric.buildActivity(MyCertificationActivity.class).setup().get();
        RecyclerView list = passed.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(list, R.id.tv_state).equals(Arrays.asList("已认证", "未认证", "未认证"))));
        // With the real name certified, the switch opens a picker; choosing its first option and
        // confirming stores showCertType "1" on the user.
        tap(passed, R.id.iv_switch);
        Intent pick = nextStarted(passed);
        CommonSelectActivity select = Robolectric.buildActivity(CommonSelectActivity.class, pick).setup().get();
        ((ViewGroup) select.findViewById(R.id.options_ll)).getChildAt(0).performClick();
        tap(select, R.id.confirm_tv);
        shadowOf(passed).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(waitFor(() -> "切换成功".equals(lastToast())));
        assertEquals("1", record(user.getId()).get("showCertType").getAsString());
    }

    @Test
    public void anotherUsersProfileOpensForAUserWhoWroteNoSignature() {
        // The other user signs in once so it exists with no signature, then a second user opens
        // its profile by id.
        UserInfoModel.UserInfo other = signIn("13800000017");
        signIn("13800000018");
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class,
                new Intent().putExtra("id", other.getId())).setup().get();
        assertTrue(waitFor(() -> "用户0017".equals(text(profile, R.id.name_tv))));
    }

    @Test
    public void feedbackIsSentKeptAndAcknowledged() {
        UserInfoModel.UserInfo user = signIn("13800000019");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        pause();
        tap(settings, R.id.feedback_rl);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(settings)).setup().get();
        ((EditText) feedback.findViewById(R.id.id_editor_detail)).setText("希望能按城市筛选出行");
        tap(feedback, R.id.commit_tv);
        // The screen finishes once the server has taken the feedback; the content is then found in
        // the feedback records by userId.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("反馈成功", lastToast());
        assertEquals("希望能按城市筛选出行", server.findBy("feedback", "userId", user.getId()).get("content").getAsString());
    }

    @Test
    public void walletShowsBalanceAndTheRechargeRecord() {
        UserInfoModel.UserInfo user = signIn("13800000005");
        // Set directly on the live record, the balance is what the wallet shows, 88.5.
        record(user.getId()).addProperty("balance", 88.5);
        AccountActivity wallet = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertTrue(waitFor(() -> "88.5".equals(text(wallet, R.id.balance_tv))));

        pause();
        tap(wallet, R.id.recharge_tv);
        Intent next = nextStarted(wallet);
        assertEquals(WithdrawDepositActivity.class.getName(), next.getComponent().getClassName());
        WithdrawDepositActivity recharge = Robolectric.buildActivity(WithdrawDepositActivity.class, next).setup().get();
        tap(recharge, R.id.commit_tv);
        // An empty amount only shows a toast; 50 then creates a trade record for the user.
        assertEquals("请您输入金额", lastToast());
        ((EditText) recharge.findViewById(R.id.amount_et)).setText("50");
        tap(recharge, R.id.commit_tv);
        assertTrue(waitFor(() -> server.findBy("trade", "userId", user.getId()) != null));

        pause();
        // Constants.weChatId is static, so this value stays for later tests in the same run.
        Constants.weChatId = "wx-" + user.getId();
        tap(wallet, R.id.withdraw_tv);
        WithdrawDepositActivity withdraw = Robolectric.buildActivity(WithdrawDepositActivity.class, nextStarted(wallet)).setup().get();
        ((EditText) withdraw.findViewById(R.id.amount_et)).setText("20");
        tap(withdraw, R.id.commit_tv);
        assertTrue(waitFor(() -> "提现成功".equals(lastToast())));

        AccountRecordActivity records = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Newest first: the withdrawal of 20.0, then the recharge of 50.0; the balances read 88.5
        // − 20 = 68.5 after the withdrawal and 88.5 after the unpaid recharge.
        assertTrue(waitFor(() -> rows(list, R.id.amount_tv).equals(Arrays.asList("20.0", "50.0"))));
        assertEquals(Arrays.asList("提现", "充值"), rows(list, R.id.tv));
        // The recharge is left unpaid (no WeChat here): the balance after each record.
        assertEquals(Arrays.asList("68.5", "88.5"), rows(list, R.id.tv2));
    }

    @Test
    public void aNewUsersCouponIsListedAndTakenOffATripsPayment() {
        // The carrier's phone signs in first so that user exists; signing in the second phone
        // afterwards creates the new user whose coupons are checked.
        signIn("13800000009");
        UserInfoModel.UserInfo user = signIn("13800000006");
        MeCouponActivity coupons = Robolectric.buildActivity(MeCouponActivity.class).setup().get();
        // Each status page lists its own coupons: the eight given to the new user once each.
        assertTrue(waitFor(() -> pageRows(coupons, R.id.tv).size() == 8));
        assertTrue(pageRows(coupons, R.id.tv).containsAll(Arrays.asList("签证优惠券", "出行立减券", "带货立减券", "新人出行券",
                "求带立减券", "导游立减券", "包车立减券", "约见立减券")));

        // A request of 100 accepted by a carrier, paid from the balance with the 10 off coupon.
        record(user.getId()).addProperty("balance", 100);
        record(user.getId()).addProperty("buyPsw", "123456");
        // The pay password is set both on the server record and in the static Constants.buyPsw.
        Constants.buyPsw = "123456";
        call((h, cb) -> h.addTake("日本", "", "东京", "中国", "上海", "浦东", "一盒茶叶",
                Collections.singletonList("x.png"), "1", "100", false, "0", cb));
        // The request just added is the last record in "take", and its id ties the carrier's offer
        // to it.
        String pleaseId = server.records("take").get(server.records("take").size() - 1).get("id").getAsString();
        signIn("13800000009");
        call((h, cb) -> h.addAround("日本", "", "东京", "中国", "上海", "浦东", "2030-01-01", "回国", "5", "0", false, "", cb));
        String tripId = server.records("around").get(server.records("around").size() - 1).get("id").getAsString();
        // The carrier adds a trip and offers it for the request; back as the requester, that offer
        // is edited with "1".
        call((h, cb) -> h.gettingAdd(pleaseId, tripId, cb));
        signIn("13800000006");
        String offerId = server.records("getting").get(server.records("getting").size() - 1).get("id").getAsString();
        call((h, cb) -> h.editGetting(offerId, "1", cb));
        // The usable coupons for this request come from the server, and the one named as in the
        // check above is set on the order built from the stored request.
        PayCouponModel.UserCouponVo offered = GsonUtil.getGson().fromJson(call((h, cb) -> h.queryCouponPlease(pleaseId, cb)),
                PayCouponModel.class).getData();
        PleaseTakeModel.LlPleaseTake order = GsonUtil.getGson().fromJson(server.find("take", pleaseId), PleaseTakeModel.LlPleaseTake.class);
        for (UserCouponModel.UserCoupon coupon : offered.getUsableCouponList()) {
            if ("出行立减券".equals(coupon.getCouponName())) {
                order.setUserCoupon(coupon);
            }
        }
        pause();
        PayActivity checkout = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("data", order)).setup().get();
        // 100 less the coupon's 10 makes the 90 on the pay button.
        assertEquals("确认支付 ¥ 90", text(checkout, R.id.pay_tv));
        // The first tap picks payment from the balance; the second opens the password dialog,
        // whose first EditText in activationCode takes the six digits.
        tap(checkout, R.id.back_pay_rl);
        tap(checkout, R.id.pay_tv);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.activationCode)).getChildAt(0)).setText("123456");
        dialog.findViewById(R.id.pay_tv).performClick();
        // Paying 90 from a balance of 100 leaves 10, and the request moves to status 2.
        assertTrue(waitFor(() -> record(user.getId()).get("balance").getAsDouble() == 10));
        assertEquals(2, server.find("take", pleaseId).get("status").getAsInt());

        MeCouponActivity after = Robolectric.buildActivity(MeCouponActivity.class).setup().get();
        RecyclerView used = null;
        // The used-coupon page is the fragment whose type argument is "1"; it is copied to a final
        // local for the lambda.
        for (androidx.fragment.app.Fragment page : after.getSupportFragmentManager().getFragments()) {
            if ("1".equals(page.getArguments().getString("type"))) {
                used = page.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView usedList = used;
        assertTrue(waitFor(() -> rows(usedList, R.id.tv).containsAll(Arrays.asList("出行立减券", "带货立减券"))));
    }

    /** The rows of every page the tabs hold now (the shown one and its neighbour). */
    private static List<String> pageRows(Activity screen, int id) {
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        List<String> texts = new java.util.ArrayList<>();
        // Each attached page's recyclerView rows are joined in child order.
        for (int i = 0; i < pages.getChildCount(); i++) {
            texts.addAll(rows((RecyclerView) pages.getChildAt(i).findViewById(R.id.recyclerView), id));
        }
        return texts;
    }

    @Test
    public void addressIsAddedEditedAndRemoved() {
        signIn("13800000007");
        LocationActivity addresses = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);

        pause();
        // The add screen is started for a result; its intent builds the screen and matches the
        // result returned.
        tap(addresses, R.id.bottom_rl);
        Intent start = shadowOf(addresses).getNextStartedActivityForResult().intent;
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, start).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000000");
        tap(add, R.id.commit_tv);
        // Without an area the save is refused; posting an Area on EventBus sets it on the open add
        // screen.
        assertEquals("请选择收货所在地区", lastToast());
        EventBus.getDefault().post(new Area("中国", "上海", "浦东"));
        ((EditText) add.findViewById(R.id.address_et)).setText("世纪大道1号");
        tap(add, R.id.commit_tv);
        assertTrue(waitFor(add::isFinishing));
        shadowOf(addresses).receiveResult(start, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(waitFor(() -> rows(list, R.id.name_tv).equals(Collections.singletonList("李四"))));

        AddressListModel.LlUserAddress address = stored();
        // Editing and removing open the same screen with the stored address as data; right_tv
        // saves and delete_tv deletes.
        AddLocationActivity edit = Robolectric.buildActivity(AddLocationActivity.class, new Intent().putExtra("data", address)).setup().get();
        ((EditText) edit.findViewById(R.id.name_et)).setText("王五");
        tap(edit, R.id.right_tv);
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("王五", stored().getName());

        AddLocationActivity remove = Robolectric.buildActivity(AddLocationActivity.class, new Intent().putExtra("data", stored())).setup().get();
        tap(remove, R.id.delete_tv);
        assertTrue(waitFor(remove::isFinishing));
        assertTrue(call((h, cb) -> h.getAddressList(cb)).contains("\"data\":[]"));
    }

    private static AddressListModel.LlUserAddress stored() {
        List<AddressListModel.LlUserAddress> list = com.tellerex.yyblib.util.GsonUtil.getGson()
                .fromJson(call((h, cb) -> h.getAddressList(cb)), AddressListModel.class).getData();
        // Exactly one address is expected, so each step must leave the list at one entry.
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void payPasswordIsSetTwiceTheSameAndLogoutLeadsToLogin() {
        UserInfoModel.UserInfo user = signIn("13800000008");
        // Type 1 with an empty code opens the screen for setting the pay password.
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class,
                new Intent().putExtra("type", 1).putExtra("code", "")).setup().get();
        EditText box = (EditText) ((ViewGroup) password.findViewById(R.id.activationCode)).getChildAt(0);
        box.setText("123456");
        tap(password, R.id.next_tv);
        // The second entry is checked as soon as six digits are typed, with no tap, so a different
        // one gives the mismatch toast.
        box.setText("654321");
        assertEquals("密码不一致", lastToast());
        box.setText("123456");
        tap(password, R.id.next_tv);
        assertTrue(waitFor(password::isFinishing));
        assertEquals("123456", record(user.getId()).get("buyPsw").getAsString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out clears the stored token and starts the splash screen, which then finds no
        // session and opens login.
        tap(settings, R.id.out_login_tv);
        assertTrue(SPUtils.getInstance().getString("token_key").isEmpty());
        Intent restart = nextStarted(settings);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
