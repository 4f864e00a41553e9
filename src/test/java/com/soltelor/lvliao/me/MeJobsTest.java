package com.soltelor.lvliao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        edit(profile, R.id.name_rl, "旅行者");
        edit(profile, R.id.signature_rl, "走遍世界");
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new UserPresenter(profile).uploadFile(profile.mLoadingDialog, picture, "1");
        assertTrue(waitFor(() -> !profile.mLoadingDialog.isShowing()));
        tap(profile, R.id.right_tv);
        JsonObject saved = record(user.getId());
        assertTrue(waitFor(() -> "旅行者".equals(main.findViewById(R.id.name_tv) == null ? null : name(main))));
        assertEquals("走遍世界", text(main, R.id.signature_tv));
        assertEquals("走遍世界", saved.get("signature").getAsString());
        assertTrue(saved.get("avatar").getAsString().startsWith(server.url() + "/files/"));
    }

    /** Opens the name or signature editor from the profile, types the text and hands the result back. */
    private static void edit(UserActivity profile, int row, String text) {
        pause();
        tap(profile, row);
        Intent start = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangeNameActivity editor = Robolectric.buildActivity(ChangeNameActivity.class, start).setup().get();
        EditText field = editor.findViewById(row == R.id.signature_rl ? R.id.sign_et : R.id.name_et);
        field.setText(text);
        tap(editor, R.id.right_tv);
        assertTrue(editor.isFinishing());
        shadowOf(profile).receiveResult(start, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void emptyNicknameIsRefusedWithTheCodesMessage() {
        Intent start = new Intent().putExtra("name", "旧名字").putExtra("requestCode", 1001);
        ChangeNameActivity editor = Robolectric.buildActivity(ChangeNameActivity.class, start).setup().get();
        ((EditText) editor.findViewById(R.id.name_et)).setText("  ");
        tap(editor, R.id.right_tv);
        assertEquals("请编辑昵称", lastToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void followedAndFansListsShowTheFollowedUser() {
        UserInfoModel.UserInfo star = signIn("13800000002");
        UserInfoModel.UserInfo fan = signIn("13800000003");
        assertTrue(call((h, cb) -> h.addFollow(star.getId(), cb)).contains("\"code\":0"));

        MeFansActivity mine = Robolectric.buildActivity(MeFansActivity.class, new Intent().putExtra("index", 0)).setup().get();
        assertTrue(waitFor(() -> pageRows(mine, R.id.name_tv).equals(Collections.singletonList("用户0002"))));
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
        tap(auth, R.id.commit_tv);
        assertEquals("请您输入真实姓名", lastToast());

        ((EditText) auth.findViewById(R.id.name_et)).setText("张三");
        ((EditText) auth.findViewById(R.id.certificate_tv)).setText("310101199001011234");
        tap(auth, R.id.cardFront_iv);
        auth.upLoadSuccess(server.url() + "/files/front.png");
        tap(auth, R.id.cardBack_iv);
        auth.upLoadSuccess(server.url() + "/files/back.png");
        tap(auth, R.id.commit_tv);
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

        pause();
        tap(wallet, R.id.recharge_tv);
        Intent next = nextStarted(wallet);
        assertEquals(WithdrawDepositActivity.class.getName(), next.getComponent().getClassName());
        WithdrawDepositActivity recharge = Robolectric.buildActivity(WithdrawDepositActivity.class, next).setup().get();
        tap(recharge, R.id.commit_tv);
        assertEquals("请您输入金额", lastToast());
        ((EditText) recharge.findViewById(R.id.amount_et)).setText("50");
        tap(recharge, R.id.commit_tv);
        assertTrue(waitFor(() -> server.findBy("trade", "userId", user.getId()) != null));

        AccountRecordActivity records = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(list, R.id.amount_tv).equals(Collections.singletonList("50.0"))));
    }

    @Test
    public void couponsListByStatus() {
        signIn("13800000006");
        MeCouponActivity coupons = Robolectric.buildActivity(MeCouponActivity.class).setup().get();
        // Each status page lists its own coupons: the four seeded ones once each.
        assertTrue(waitFor(() -> pageRows(coupons, R.id.tv).size() == 4));
        assertTrue(pageRows(coupons, R.id.tv).containsAll(Arrays.asList("签证优惠券", "出行立减券", "带货立减券", "新人出行券")));
    }

    /** The rows of every page the tabs hold now (the shown one and its neighbour). */
    private static List<String> pageRows(Activity screen, int id) {
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        List<String> texts = new java.util.ArrayList<>();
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
        tap(addresses, R.id.bottom_rl);
        Intent start = shadowOf(addresses).getNextStartedActivityForResult().intent;
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, start).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000000");
        tap(add, R.id.commit_tv);
        assertEquals("请选择收货所在地区", lastToast());
        EventBus.getDefault().post(new Area("中国", "上海", "浦东"));
        ((EditText) add.findViewById(R.id.address_et)).setText("世纪大道1号");
        tap(add, R.id.commit_tv);
        assertTrue(waitFor(add::isFinishing));
        shadowOf(addresses).receiveResult(start, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(waitFor(() -> rows(list, R.id.name_tv).equals(Collections.singletonList("李四"))));

        AddressListModel.LlUserAddress address = stored();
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
        tap(password, R.id.next_tv);
        box.setText("654321");
        assertEquals("密码不一致", lastToast());
        box.setText("123456");
        tap(password, R.id.next_tv);
        assertTrue(waitFor(password::isFinishing));
        assertEquals("123456", record(user.getId()).get("buyPsw").getAsString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.out_login_tv);
        assertTrue(SPUtils.getInstance().getString("token_key").isEmpty());
        Intent restart = nextStarted(settings);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
