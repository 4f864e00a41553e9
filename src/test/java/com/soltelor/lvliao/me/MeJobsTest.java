package com.soltelor.lvliao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AccountActivity;
import com.soltelor.lvliao.activity.AccountRecordActivity;
import com.soltelor.lvliao.activity.AddLocationActivity;
import com.soltelor.lvliao.activity.AuthActivity;
import com.soltelor.lvliao.activity.ChangeNameActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.MeCouponActivity;
import com.soltelor.lvliao.activity.MeFansActivity;
import com.soltelor.lvliao.activity.SettingActivity;
import com.soltelor.lvliao.activity.SettingPasswordActivity;
import com.soltelor.lvliao.activity.SplashActivity;
import com.soltelor.lvliao.activity.UserActivity;
import com.soltelor.lvliao.activity.WithdrawDepositActivity;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        assertTrue(waitFor(() -> "用户0001".equals(name(main))));

        UserActivity profile = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("data", user)).setup().get();
        waitFor(() -> !text(profile, R.id.tv_name).isEmpty());
        shadowOf(profile).receiveResult(new Intent(profile, ChangeNameActivity.class), Activity.RESULT_OK, edited("旅行者", 1001));
        shadowOf(profile).receiveResult(new Intent(profile, ChangeNameActivity.class), Activity.RESULT_OK, edited("走遍世界", 1002));
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new UserPresenter(profile).uploadFile(profile.mLoadingDialog, picture, "1");
        profile.findViewById(R.id.right_tv).performClick();
        JsonObject saved = record(user.getId());
        assertTrue(waitFor(() -> "旅行者".equals(main.findViewById(R.id.name_tv) == null ? null : name(main))));
        assertEquals("走遍世界", text(main, R.id.signature_tv));
        assertEquals("走遍世界", saved.get("signature").getAsString());
        assertTrue(saved.get("avatar").getAsString().startsWith(server.url() + "/files/"));
    }

    /** The nickname editor hands back the typed text; an empty one is refused with the code's message. */
    private static Intent edited(String text, int requestCode) {
        Intent start = new Intent().putExtra("name", "").putExtra("requestCode", requestCode);
        ChangeNameActivity editor = Robolectric.buildActivity(ChangeNameActivity.class, start).setup().get();
        ((EditText) editor.findViewById(requestCode == 1002 ? R.id.sign_et : R.id.name_et)).setText(text);
        editor.findViewById(R.id.right_tv).performClick();
        if (text.isEmpty()) {
            return null;
        }
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getResultIntent();
    }

    @Test
    public void emptyNicknameIsRefusedWithTheCodesMessage() {
        assertNull(edited("", 1001));
        assertEquals("请编辑昵称", lastToast());
    }

    @Test
    public void followedAndFansListsShowTheFollowedUser() {
        UserInfoModel.UserInfo star = signIn("13800000002");
        UserInfoModel.UserInfo fan = signIn("13800000003");
        assertTrue(call((h, cb) -> h.addFollow(star.getId(), cb)).contains("\"code\":0"));

        MeFansActivity mine = Robolectric.buildActivity(MeFansActivity.class, new Intent().putExtra("index", 0)).setup().get();
        RecyclerView followed = (RecyclerView) mine.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(followed, R.id.name_tv).equals(Collections.singletonList("用户0002"))));
        assertEquals(1, record(fan.getId()).get("followCount").getAsInt());

        signIn("13800000002");
        MeFansActivity theirs = Robolectric.buildActivity(MeFansActivity.class, new Intent().putExtra("index", 1)).setup().get();
        ViewGroup pages = theirs.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pages.getChildCount() == 2
                && rows((RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView), R.id.name_tv).contains("用户0003")));
        assertEquals(1, record(star.getId()).get("fansCount").getAsInt());
    }

    @Test
    public void realNameAuthIsSubmittedAndAwaitsReview() {
        UserInfoModel.UserInfo user = signIn("13800000004");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        idle();
        auth.findViewById(R.id.commit_tv).performClick();
        assertEquals("请您输入真实姓名", lastToast());

        ((EditText) auth.findViewById(R.id.name_et)).setText("张三");
        ((EditText) auth.findViewById(R.id.certificate_tv)).setText("310101199001011234");
        auth.findViewById(R.id.cardFront_iv).performClick();
        auth.upLoadSuccess(server.url() + "/files/front.png");
        auth.findViewById(R.id.cardBack_iv).performClick();
        auth.upLoadSuccess(server.url() + "/files/back.png");
        auth.findViewById(R.id.commit_tv).performClick();
        assertTrue(waitFor(() -> server.findBy("userCert", "userId", user.getId()) != null));
        assertEquals("张三", server.findBy("userCert", "userId", user.getId()).get("name").getAsString());
        assertEquals(1, record(user.getId()).get("certStatus").getAsInt());
    }

    @Test
    public void walletShowsBalanceAndTheRechargeRecord() {
        UserInfoModel.UserInfo user = signIn("13800000005");
        record(user.getId()).addProperty("balance", 88.5);
        AccountActivity wallet = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertTrue(waitFor(() -> "88.5".equals(text(wallet, R.id.balance_tv))));

        wallet.findViewById(R.id.recharge_tv).performClick();
        Intent next = nextStarted(wallet);
        assertEquals(WithdrawDepositActivity.class.getName(), next.getComponent().getClassName());
        WithdrawDepositActivity recharge = Robolectric.buildActivity(WithdrawDepositActivity.class, next).setup().get();
        recharge.findViewById(R.id.commit_tv).performClick();
        assertEquals("请您输入金额", lastToast());
        ((EditText) recharge.findViewById(R.id.amount_et)).setText("50");
        recharge.findViewById(R.id.commit_tv).performClick();
        assertTrue(waitFor(() -> server.findBy("trade", "userId", user.getId()) != null));

        AccountRecordActivity records = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(list, R.id.amount_tv).equals(Collections.singletonList("50.0"))));
    }

    @Test
    public void couponsListByStatus() {
        signIn("13800000006");
        MeCouponActivity coupons = Robolectric.buildActivity(MeCouponActivity.class).setup().get();
        ViewGroup pages = coupons.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pages.getChildCount() > 0
                && rows((RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView), R.id.tv).size() == 2));
        assertEquals(Arrays.asList("签证优惠券", "出行立减券"), rows((RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView), R.id.tv));
    }

    @Test
    public void addressIsAddedEditedAndRemoved() {
        signIn("13800000007");
        LocationActivity addresses = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);

        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000000");
        add.findViewById(R.id.commit_tv).performClick();
        assertEquals("请选择收货所在地区", lastToast());
        EventBus.getDefault().post(new Area("中国", "上海", "浦东"));
        ((EditText) add.findViewById(R.id.address_et)).setText("世纪大道1号");
        add.findViewById(R.id.commit_tv).performClick();
        assertTrue(waitFor(add::isFinishing));
        shadowOf(addresses).receiveResult(new Intent(addresses, AddLocationActivity.class), Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> rows(list, R.id.name_tv).equals(Collections.singletonList("李四"))));

        AddressListModel.LlUserAddress address = stored();
        AddLocationActivity edit = Robolectric.buildActivity(AddLocationActivity.class, new Intent().putExtra("data", address)).setup().get();
        ((EditText) edit.findViewById(R.id.name_et)).setText("王五");
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("王五", stored().getName());

        AddLocationActivity remove = Robolectric.buildActivity(AddLocationActivity.class, new Intent().putExtra("data", stored())).setup().get();
        remove.findViewById(R.id.delete_tv).performClick();
        assertTrue(waitFor(remove::isFinishing));
        assertTrue(call((h, cb) -> h.getAddressList(cb)).contains("\"data\":[]"));
    }

    private static AddressListModel.LlUserAddress stored() {
        List<AddressListModel.LlUserAddress> list = com.tellerex.yyblib.util.GsonUtil.getGson()
                .fromJson(call((h, cb) -> h.getAddressList(cb)), AddressListModel.class).getData();
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void payPasswordIsSetTwiceTheSameAndLogoutLeadsToLogin() {
        UserInfoModel.UserInfo user = signIn("13800000008");
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class,
                new Intent().putExtra("type", 1).putExtra("code", "")).setup().get();
        EditText box = (EditText) ((ViewGroup) password.findViewById(R.id.activationCode)).getChildAt(0);
        box.setText("123456");
        password.findViewById(R.id.next_tv).performClick();
        box.setText("654321");
        assertEquals("密码不一致", lastToast());
        box.setText("123456");
        password.findViewById(R.id.next_tv).performClick();
        assertTrue(waitFor(password::isFinishing));
        assertEquals("123456", record(user.getId()).get("buyPsw").getAsString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.out_login_tv).performClick();
        assertTrue(SPUtils.getInstance().getString("token_key").isEmpty());
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
