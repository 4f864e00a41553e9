/*
 * Drives the guide, driver and face-to-face booking flows end to end in Robolectric, building the
 * app's real activities against a StandInServer that is started fresh for every test. Each test
 * signs in users that it inserts into the server, then either taps through screens or calls
 * HttpManager directly. It asserts on both the views and the server's records. Screens are chained
 * by hand: next() takes the intent an activity started and builds the following activity from it.
 * Picker results are fed back through receiveResult. HTTP answers arrive on the main looper, so
 * every check goes through waitFor, which idles that looper until the condition holds.
 */
package com.soltelor.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import androidx.fragment.app.FragmentActivity;
import com.soltelor.driver.activity.DriverDetailActivity;
import com.soltelor.driver.activity.DriverListActivity;
import com.soltelor.driver.activity.DriverOrderConfirmActivity;
import com.soltelor.face.activity.AddCommentActivity;
import com.soltelor.face.activity.FaceDetailActivity;
import com.soltelor.face.activity.RefuseReasonActivity;
import com.soltelor.face.activity.FaceOrderConfirmActivity;
import com.soltelor.lvliao.fragment.FaceFragment;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.guide.activity.GuideAuthActivity;
import com.soltelor.guide.activity.GuideUserCenterActivity;
import com.soltelor.guide.activity.PersonalAuthActivity;
import com.soltelor.guide.activity.GuideDetailActivity;
import com.soltelor.guide.activity.GuideListActivity;
import com.soltelor.guide.activity.GuideListSearchActivity;
import com.soltelor.guide.activity.GuideOrderConfirmActivity;
import com.soltelor.guide.activity.GuideOrderJoinActivity;
import com.soltelor.guide.activity.GuideOrderPublishActivity;
import com.soltelor.guide.activity.GuideJoinOrderStateActivity;
import com.soltelor.guide.activity.GuidePublishOrderStateActivity;
import com.soltelor.guide.activity.PublishGuideActivity;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.luck.picture.lib.entity.LocalMedia;
import org.greenrobot.eventbus.EventBus;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.lvliao.activity.PayCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The guide, driver and face-to-face jobs through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    /**
     * Static so the helper methods can reach the current test's server; startServer replaces it
     * before each test and stopServer stops it after.
     */
    static StandInServer server;

    /** Where the clock stood when the last test ended. */
    private static long lastClock;

    /**
     * A fresh server with the seed data for each test, and nobody signed in; the clock starts after
     * the last test's (ClickUtils keeps its last tap's time across tests).
     */
    @Before
    public void startServer() throws Exception {
        // Robolectric's clock begins anew in each test, but ClickUtils keeps the time of its last
        // tap. Moving past the previous test's end plus a minute keeps the first tap here from
        // counting as a repeat. For example, if the last test ended at 5000 ms, this test starts
        // beyond 65000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastClock + 60000));
        // Port 0 lets the server take any free port; url() reports the one it got.
        server = StandInServer.start(0);
        // Publishes this test's server address under the property name lvliao.server before any
        // screen is built.
        System.setProperty("lvliao.server", server.url());
        // Drops the token_key and USER_ID entries that use() wrote in the previous test, so every
        // test begins signed out.
        SPUtils.getInstance().clear();
    }

    @After
    public void stopServer() {
        // Read before the server stops, so the next test can start its clock beyond this value.
        lastClock = SystemClock.elapsedRealtime();
        server.stop();
    }

    @Test
    public void browseAndSearchGuidesShowTheOpenServices() {
        // setup() runs the activity through create, start and resume, which starts its first load;
        // the list is filled only once the answer reaches the main looper.
        GuideListActivity list = Robolectric.buildActivity(GuideListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two rows come from the seed data; items() gives -1 until the adapter is attached, so
        // this waits through the load.
        waitFor(() -> items(rows) == 2);
        assertEquals("导游阿明·北京", text(rows, 0, R.id.tv_name));

        GuideListSearchActivity search = Robolectric.buildActivity(GuideListSearchActivity.class).setup().get();
        EditText words = search.findViewById(R.id.search_et);
        words.setText("西湖");
        // Fires the keyboard's search action directly, as pressing search on the soft keyboard
        // would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> items(found) == 1);
        assertEquals("导游小林·杭州", text(found, 0, R.id.tv_name));
    }

    @Test
    public void bookAndPayAGuideFromItsDetailWithACoupon() {
        JsonObject buyer = signIn("13900000001", 1000);
        Constants.buyPsw = "123456";
        JsonObject coupon = guideCoupon(buyer);
        GuideOrderConfirmActivity confirm = confirmGuideOne();
        confirm.findViewById(R.id.iv_plus).performClick();
        // Two days, then the coupon picked: it is taken off the total shown, and that total is paid.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(confirm, "isLoading"));
        // The coupon is picked only after the quantity reload has finished. Picking it before the
        // reload would drop it again, as the next test shows.
        pickFirstCoupon(confirm);
        String shown = ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString();
        // laterTap moves the clock forward two seconds, so ClickUtils lets this tap open the pay
        // screen.
        laterTap(confirm, R.id.btn_apply);
        Intent payIntent = next(confirm);
        assertEquals("10", payIntent.getStringExtra("chargeType"));
        // Worked total: guide 1 costs 300 a day, the plus tap makes two days, and the coupon takes
        // 20 off. 2 × 300 − 20 = 580.
        assertEquals(580.0, payIntent.getDoubleExtra("amount", 0), 0.001);
        assertEquals(Double.parseDouble(shown), payIntent.getDoubleExtra("amount", 0), 0.001);
        // The coupon record shows status "1" once the order is placed, before any payment.
        assertEquals("1", coupon.get("status").getAsString());
        // The order's state is kept on the guide's own ability record, found by its id "1"; it
        // reads 2 while the order is unpaid.
        JsonObject order = server.find("ability", "1");
        assertEquals(2, order.get("orderStatus").getAsInt());

        pay(Robolectric.buildActivity(VisaPayActivity.class, payIntent).setup().get());
        // Payment moves the same record to status 3 and gives it a redeem code, which the seller
        // later checks.
        waitFor(() -> order.get("orderStatus").getAsInt() == 3);
        // The balance falls from 1000 by the 580 paid, leaving 420.
        assertEquals(420.0, buyer.get("balance").getAsDouble(), 0.001);
        assertTrue(order.has("redeemCode"));

        // My bookings: the paid order waits for its service.
        GuideOrderJoinActivity joined = Robolectric.buildActivity(GuideOrderJoinActivity.class).setup().get();
        // The bookings list shows the single paid order with its waiting-for-service state label.
        RecyclerView rows = joined.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 1);
        assertEquals("待服务", text(rows, 0, R.id.tv_state));
    }

    @Test
    public void aCouponPickedBeforeTheQuantityChangesIsNotSentWithTheOrder() {
        JsonObject buyer = signIn("13900000012", 1000);
        JsonObject coupon = guideCoupon(buyer);
        GuideOrderConfirmActivity confirm = confirmGuideOne();
        // The coupon is picked while the quantity is still one, so the plus tap that follows
        // triggers the coupon reload.
        pickFirstCoupon(confirm);
        // A second day asks for the coupons again and drops the picked one from the total shown:
        // the order is for that total, and the coupon stays unused.
        confirm.findViewById(R.id.iv_plus).performClick();
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(confirm, "isLoading"));
        String shown = ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString();
        laterTap(confirm, R.id.btn_apply);
        Intent payIntent = next(confirm);
        // With the coupon dropped, the total is two days at 300 each, 600 with nothing taken off;
        // the coupon keeps status "0".
        assertEquals(600.0, payIntent.getDoubleExtra("amount", 0), 0.001);
        assertEquals(Double.parseDouble(shown), payIntent.getDoubleExtra("amount", 0), 0.001);
        assertEquals("0", coupon.get("status").getAsString());
    }

    @Test
    public void publishAGuideServiceAfterTheRequiredFields() {
        JsonObject me = signIn("13900000002", 0);
        PublishGuideActivity publish = Robolectric.buildActivity(PublishGuideActivity.class).setup().get();
        // click idles the main looper after the tap, so the validation toast is already posted
        // when lastToast reads it.
        click(publish, R.id.commit_tv);
        assertEquals("请您编辑内容", lastToast());

        ((EditText) publish.findViewById(R.id.description_et)).setText("黄山两日徒步向导");
        click(publish, R.id.commit_tv);
        assertEquals("请您上传图片", lastToast());

        // A picked photo once uploaded, and the place the area picker posts.
        LocalMedia photo = new LocalMedia();
        // The photo's path is a file the server serves, standing for a picture that is already
        // uploaded.
        photo.setPath(server.url() + "/files/banner-blue.png");
        PictureUploadView<PictureModel> pictures = publish.findViewById(R.id.pic);
        // setAddData receives a mutable ArrayList; the list from singletonList cannot be changed.
        pictures.setAddData(new ArrayList<>(Collections.singletonList(new PictureModel(photo))));
        ((EditText) publish.findViewById(R.id.et_price)).setText("350");
        // Posts the Area that the area picker would send over EventBus; the publish screen takes
        // its place from this event.
        EventBus.getDefault().post(new Area("中国", "安徽", "黄山"));
        click(publish, R.id.commit_tv);
        // The publish screen finishes itself only after the server has accepted the service.
        waitFor(publish::isFinishing);

        // Takes the first record that an empty filter returns from the ability table and checks it
        // is the one just published.
        JsonObject published = server.select("ability", new JsonObject()).get(0);
        assertEquals("黄山两日徒步向导", published.get("description").getAsString());
        assertEquals("guide", published.get("abilityType").getAsString());
        // The service belongs to the signed-in user, so the server took the owner from the
        // session.
        assertEquals(me.get("id").getAsString(), published.get("userId").getAsString());
        // The price typed as the text "350" comes back as the number 350.
        assertEquals(350.0, published.get("price").getAsDouble(), 0.001);

        // My published services: it stands there, not yet booked.
        GuideOrderPublishActivity mine = Robolectric.buildActivity(GuideOrderPublishActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 1);
        assertEquals("黄山两日徒步向导", text(rows, 0, R.id.tv_title));
    }

    @Test
    public void faceTabListsServicesAndAPaidOneIsBookedAndPaid() {
        JsonObject buyer = signIn("13900000003", 500);
        Constants.buyPsw = "123456";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches FaceFragment synchronously, so its RecyclerView is in the host's view
        // tree for findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FaceFragment()).commitNow();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 2);
        assertEquals("本地向导阿杰", text(rows, 0, R.id.tv_name));

        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class,
                new Intent().putExtra("id", "4")).setup().get();
        // Waiting for the price shows the detail has loaded; tapping buy earlier could start the
        // confirm screen without the service's data.
        waitFor(() -> "200.0".equals(((TextView) detail.findViewById(R.id.tv_sell_price)).getText().toString()));
        detail.findViewById(R.id.btn_buy).performClick();
        FaceOrderConfirmActivity confirm = Robolectric.buildActivity(FaceOrderConfirmActivity.class,
                next(detail)).setup().get();
        laterTap(confirm, R.id.btn_apply);
        Intent payIntent = next(confirm);
        assertEquals("11", payIntent.getStringExtra("chargeType"));
        // Face service 4 costs 200, so the 500 balance ends at 300 once the payment lands.
        assertEquals(200.0, payIntent.getDoubleExtra("amount", 0), 0.001);

        pay(Robolectric.buildActivity(VisaPayActivity.class, payIntent).setup().get());
        JsonObject order = server.find("ability", "4");
        waitFor(() -> order.get("orderStatus").getAsInt() == 3);
        assertEquals(buyer.get("id").getAsString(), order.get("buyUserId").getAsString());
        // The buyer's id is written on the order record, next to its paid status.
        assertEquals(300.0, buyer.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void browseDriversThenBookAndPayACharteredBus() {
        JsonObject buyer = signIn("13900000004", 1000);
        Constants.buyPsw = "123456";
        DriverListActivity list = Robolectric.buildActivity(DriverListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 1);
        assertEquals("商务车·别克GL8", text(rows, 0, R.id.tv_title));

        DriverDetailActivity detail = Robolectric.buildActivity(DriverDetailActivity.class,
                new Intent().putExtra("driverId", "3")).setup().get();
        // Driver 3's price is 600; paying it from a balance of 1000 leaves 400.
        waitFor(() -> "600.0".equals(((TextView) detail.findViewById(R.id.tv_sell_price)).getText().toString()));
        detail.findViewById(R.id.btn_buy).performClick();
        DriverOrderConfirmActivity confirm = Robolectric.buildActivity(DriverOrderConfirmActivity.class,
                next(detail)).setup().get();
        laterTap(confirm, R.id.btn_apply);
        Intent payIntent = next(confirm);
        // The driver confirm screen uses its own charge type, while guides use "10" and face
        // services use "11".
        assertEquals("9", payIntent.getStringExtra("chargeType"));

        pay(Robolectric.buildActivity(VisaPayActivity.class, payIntent).setup().get());
        JsonObject order = server.find("ability", "3");
        waitFor(() -> order.get("orderStatus").getAsInt() == 3);
        assertEquals(400.0, buyer.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void guideCertificationIsHandedInOnlyWhenComplete() {
        signIn("13900000005", 0);
        // The same HttpManager instance serves the screens and the direct calls, so both share the
        // session that use() set up.
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // What the identity and personal screens save.
        saved(done -> http.addUserTourGuideInfo("{\"name\":\"赵导\",\"certificate\":\"330102199001011234\","
                + "\"personageImg\":\"" + server.url() + "/files/banner-blue.png\"}", done));

        // The auth screen reads the certification that was just saved; without a guide certificate
        // number the guide state shows the incomplete label.
        GuideAuthActivity auth = Robolectric.buildActivity(GuideAuthActivity.class).setup().get();
        TextView guideState = auth.findViewById(R.id.tv_guide_state);
        waitFor(() -> "信息待补充".equals(guideState.getText().toString()));
        // Handing in an incomplete certification only shows a toast and leaves the record
        // unchanged.
        click(auth, R.id.btn_buy);
        assertEquals("请完善导游证信息", lastToast());

        // The certification record is looked up on the server, because its id is needed to edit
        // it.
        JsonObject cert = server.select("userCert", new JsonObject()).get(0);
        saved(done -> http.editUserTourGuideInfo("{\"id\":\"" + cert.get("id").getAsString()
                + "\",\"tourConductorNum\":\"D-3401-000789\"}", done));
        GuideAuthActivity again = Robolectric.buildActivity(GuideAuthActivity.class).setup().get();
        waitFor(() -> "未认证".equals(((TextView) again.findViewById(R.id.tv_guide_state)).getText().toString()));
        click(again, R.id.btn_buy);
        // Handing in a complete certification sets the record's status to 1.
        waitFor(() -> cert.get("status").getAsInt() == 1);
    }

    @Test
    public void aGuideChoosesASeededLanguageAndSavesThePersonalCertification() {
        signIn("13900000008", 0);
        // The same served file is used as both the portrait and the single certificate image.
        String photo = server.url() + "/files/banner-blue.png";
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addUserTourGuideInfo("{\"personageImg\":\""
                + photo + "\",\"address\":\"黄山\",\"yearNum\":\"5\",\"synopsis\":\"徽州文化\","
                + "\"userCertImgList\":[{\"imgUrl\":\"" + photo + "\",\"orderValue\":0}]}", done));
        // The personal state reads not-yet-certified once the saved profile has loaded.
        GuideAuthActivity auth = Robolectric.buildActivity(GuideAuthActivity.class).setup().get();
        waitFor(() -> "未认证".equals(((TextView) auth.findViewById(R.id.tv_person_state)).getText().toString()));
        click(auth, R.id.rl_person_info);
        // The tap on the personal row started PersonalAuthActivity; next() takes its intent,
        // extras included.
        PersonalAuthActivity personal = Robolectric.buildActivity(PersonalAuthActivity.class, next(auth)).setup().get();
        // The language row opens the picker once the languages have come.
        waitFor(() -> {
            // The language row opens the picker only after the languages have loaded, so the tap
            // is repeated inside waitFor until an activity is started.
            click(personal, R.id.ll_tag03);
            return shadowOf(personal).peekNextStartedActivity() != null;
        });
        // Peeked inside the loop and taken here, so the started intent is consumed exactly once.
        Intent pick = shadowOf(personal).getNextStartedActivity();
        CommonSelectActivity languages = Robolectric.buildActivity(CommonSelectActivity.class, pick).setup().get();
        ViewGroup options = languages.findViewById(R.id.options_ll);
        // The third option is a language from the seed data; its position in options_ll follows
        // the order the server returns.
        assertEquals("粤语", ((TextView) options.getChildAt(2)).getText().toString());
        options.getChildAt(2).performClick();
        click(languages, R.id.confirm_tv);
        // Hands the picker's result code and intent to PersonalAuthActivity's onActivityResult, as
        // the system does when the picker closes.
        shadowOf(personal).receiveResult(pick, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        assertEquals("粤语", ((TextView) personal.findViewById(R.id.tv_language)).getText().toString());
        click(personal, R.id.btn_buy);
        JsonObject cert = server.select("userCert", new JsonObject()).get(0);
        // text() reads the language field whether it is absent or holds a value, so the wait holds
        // until the save has landed.
        waitFor(() -> "粤语".equals(StandInServer.text(cert.get("language"))));
    }

    @Test
    public void thePublishersOwnUserCenterOpensWithoutACertification() {
        JsonObject me = signIn("13900000009", 0);
        // A service of this user's own, published directly through HttpManager.
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .addTourGuide("{\"description\":\"西递宏村\",\"price\":\"100\",\"area\":\"黄山\"}", done));
        GuideOrderPublishActivity mine = Robolectric.buildActivity(GuideOrderPublishActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 1);
        // Called only to lay out the list, so that findViewByPosition below finds the first row.
        text(rows, 0, R.id.tv_title);
        // Two seconds on, so ClickUtils lets the avatar tap open the user center.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_shop_avatar).performClick();
        GuideUserCenterActivity center = Robolectric.buildActivity(GuideUserCenterActivity.class, next(mine)).setup().get();
        // The user center shows the publisher's nickname even though she has no certification.
        waitFor(() -> me.get("nickName").getAsString().equals(((TextView) center.findViewById(R.id.name_tv)).getText().toString()));
    }

    /**
     * A guide's user center shows her sex from her profile, whatever her nickname; to one who does not
     * follow her yet, its follow tap follows her.
     */
    @Test
    public void aGuidesUserCenterShowsHerSexAndItsFollowTapFollowsHer() {
        // Her nickname is 用户 plus the phone from index 7: 13900000033 gives 用户0033, the name the
        // center waits for.
        JsonObject guide = signIn("13900000033", 0);
        // Sets her sex on the server's user record after signing in, so the profile the center
        // loads carries it.
        guide.addProperty("sex", "女");
        // The second sign-in makes another user the viewer, who does not follow her yet.
        signIn("13900000034", 0);
        GuideUserCenterActivity center = Robolectric.buildActivity(GuideUserCenterActivity.class,
                new Intent().putExtra("id", StandInServer.text(guide.get("id")))).setup().get();
        waitFor(() -> "用户0033".equals(((TextView) center.findViewById(R.id.name_tv)).getText().toString()));
        // The name appearing proves the profile has loaded, so the sex icon is set before this
        // check.
        showsHerSexAndFollowsHerOnATap(center, guide);
    }

    @Test
    public void ordersFollowTheirRulesForCodeReviewAndRefund() {
        JsonObject seller = signIn("13900000006", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // Two services by the same seller: one is later refunded and the other is served.
        saved(done -> http.addTourGuide("{\"description\":\"西递宏村\",\"price\":\"100\",\"area\":\"黄山\"}", done));
        saved(done -> http.addTourGuide("{\"description\":\"千岛湖\",\"price\":\"80\",\"area\":\"杭州\"}", done));
        List<JsonObject> mine = server.select("ability", new JsonObject());
        // The refunded and served roles follow the order of the records that select returns.
        String refunded = mine.get(1).get("id").getAsString();
        String served = mine.get(0).get("id").getAsString();
        // The server refuses a booking made by the service's own publisher.
        assertEquals("不能预约自己发布的服务", failed(done -> http.createFaceOrder(served, 1, null, done)));

        JsonObject buyer = signIn("13900000007", 500);
        // Each service is booked and then paid from the balance with the pay password. The amount
        // is the record's payAmount turned to text, such as "100.0".
        for (String id : new String[]{refunded, served}) {
            saved(done -> http.createFaceOrder(id, 1, null, done));
            saved(done -> http.createBankCharge("10", id, "" + server.find("ability", id).get("payAmount").getAsDouble(),
                    "balance", "123456", "", done));
        }
        // 500 less the 100 and 80 paid leaves 320.
        assertEquals(320.0, buyer.get("balance").getAsDouble(), 0.001);
        // A service already booked refuses another booking.
        assertEquals("该服务已被预约", failed(done -> http.createFaceOrder(served, 1, null, done)));

        // Refund: refused once, asked again, granted: the buyer gets the money back.
        saved(done -> http.applyRefundOrder(refunded, "行程有变", done));
        // Only the seller can refuse the refund, so the session switches before the screen is
        // built.
        use(seller);
        RefuseReasonActivity refuse = Robolectric.buildActivity(RefuseReasonActivity.class,
                new Intent().putExtra("id", refunded).putExtra("tag", "guide_publish_apply_refund_success")).setup().get();
        // Refusing without a reason shows a toast and sends nothing to the server.
        click(refuse, R.id.right_tv);
        assertEquals("请填写拒绝原因", lastToast());
        ((EditText) refuse.findViewById(R.id.sign_et)).setText("已出发");
        click(refuse, R.id.right_tv);
        // A refused refund moves the order to status 7; the buyer may then ask again.
        waitFor(() -> server.find("ability", refunded).get("orderStatus").getAsInt() == 7);
        // The second refund request must come from the buyer's session.
        use(buyer);
        saved(done -> http.applyRefundOrder(refunded, "行程有变", done));
        use(seller);
        saved(done -> http.abilityDisposeRefund(refunded, true, "", done));
        // A granted refund moves the order to status 6, and the money goes back at once.
        assertEquals(6, server.find("ability", refunded).get("orderStatus").getAsInt());
        // 320 plus the 100 paid for the refunded order gives 420.
        assertEquals(420.0, buyer.get("balance").getAsDouble(), 0.001);

        // Service: only the buyer's redeem code closes it; then the buyer reviews it and the review is listed.
        JsonObject order = server.find("ability", served);
        // The seller is still signed in from the refund step; a wrong code is refused with a
        // message.
        assertEquals("核销码不正确", failed(done -> http.abilityVerifyRedeemCode(served, "000000", done)));
        saved(done -> http.abilityVerifyRedeemCode(served, order.get("redeemCode").getAsString(), done));
        // The correct code closes the service: status 4.
        assertEquals(4, order.get("orderStatus").getAsInt());
        use(buyer);
        // The review screen receives the order id as shopId.
        AddCommentActivity review = Robolectric.buildActivity(AddCommentActivity.class,
                new Intent().putExtra("shopId", served)).setup().get();
        ((EditText) review.findViewById(R.id.title_description_et)).setText("讲解很用心");
        click(review, R.id.btn_commit);
        // Posting the review moves the order to status 9.
        waitFor(() -> order.get("orderStatus").getAsInt() == 9);
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must be effectively final.
        String[] comments = new String[1];
        saved(done -> http.getAbilityCommentList(served, 0, 10, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                comments[0] = result;
                // Passing the success on to done ends saved's wait.
                done.onReqSuccess(result);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                done.onReqFailed(errCode, errorMsg);
            }
        }));
        // The list comes back as raw JSON text, so a contains check is enough to find the review.
        assertTrue(comments[0].contains("讲解很用心"));
    }

    @Test
    public void theBuyerReviewsAServedGuideOrderFromItsStateAndSeesTheReviewThere() {
        JsonObject seller = signIn("13900000013", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        saved(done -> http.addTourGuide("{\"description\":\"西递宏村\",\"price\":\"100\",\"area\":\"黄山\"}", done));
        JsonObject filter = new JsonObject();
        // Filtering by seller id picks this seller's service out of the seeded ones.
        filter.add("userId", seller.get("id"));
        String id = server.select("ability", filter).get(0).get("id").getAsString();
        JsonObject buyer = signIn("13900000014", 500);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        // Pays exactly the 100 price from the buyer's balance of 500.
        saved(done -> http.createBankCharge("10", id, "100.0", "balance", "123456", "", done));
        JsonObject order = server.find("ability", id);
        use(seller);
        // The seller verifies the real redeem code, which brings the order to status 4.
        saved(done -> http.abilityVerifyRedeemCode(id, order.get("redeemCode").getAsString(), done));

        // Served (status 4): the review button leads to the review screen.
        use(buyer);
        // The state screen loads the order by id and picks its title and buttons from the status.
        GuideJoinOrderStateActivity served = Robolectric.buildActivity(GuideJoinOrderStateActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        waitFor(() -> "已完成".equals(((TextView) served.findViewById(R.id.tv_title)).getText().toString()));
        // isShown needs the button and every parent to be visible, so a hidden container also
        // fails this check.
        assertTrue(served.findViewById(R.id.btn_comment).isShown());
        served.findViewById(R.id.btn_comment).performClick();
        AddCommentActivity review = Robolectric.buildActivity(AddCommentActivity.class, next(served)).setup().get();
        ((EditText) review.findViewById(R.id.title_description_et)).setText("讲解很用心");
        click(review, R.id.btn_commit);
        waitFor(() -> order.get("orderStatus").getAsInt() == 9);

        // Reviewed (status 9): the same button shows the review.
        GuideJoinOrderStateActivity reviewed = Robolectric.buildActivity(GuideJoinOrderStateActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        // The status-9 title differs from the status-4 one; waiting for it proves the newer state
        // was loaded.
        waitFor(() -> "服务完成".equals(((TextView) reviewed.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(reviewed.findViewById(R.id.btn_comment).isShown());
    }

    @Test
    public void thePublishersPaidOrderWaitingForServiceShowsNoRefundOrCancelBlock() {
        JsonObject seller = signIn("13900000010", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        saved(done -> http.addTourGuide("{\"description\":\"西递宏村\",\"price\":\"100\",\"area\":\"黄山\"}", done));
        JsonObject filter = new JsonObject();
        filter.add("userId", seller.get("id"));
        String id = server.select("ability", filter).get(0).get("id").getAsString();
        signIn("13900000011", 500);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        saved(done -> http.createBankCharge("10", id, "100.0", "balance", "123456", "", done));

        use(seller);
        // The seller's own order screen, loaded for the paid order.
        GuidePublishOrderStateActivity state = Robolectric.buildActivity(GuidePublishOrderStateActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        // The waiting-for-service title shows the order loaded with status 3.
        waitFor(() -> "待服务".equals(((TextView) state.findViewById(R.id.tv_title)).getText().toString()));
        for (int hidden : new int[]{R.id.tv_refund_price, R.id.tv_refund_reason, R.id.tv_refund_date, R.id.tv_refuse_refund, R.id.tv_cancel_order}) {
            // The resource entry name is the assertion message, so a failure names the view that
            // was shown.
            assertFalse(state.getResources().getResourceEntryName(hidden), state.findViewById(hidden).isShown());
        }
        for (int shown : new int[]{R.id.tv_price, R.id.tv_order_num, R.id.tv_pay_date, R.id.tv_dz_type, R.id.btn_confirm}) {
            assertTrue(state.getResources().getResourceEntryName(shown), state.findViewById(shown).isShown());
        }
    }

    @Test
    public void pullingTheGuideListReloadsIt() {
        // Any signed-in user can publish a service that the guide list then shows.
        signIn("13900000008", 0);
        GuideListActivity list = Robolectric.buildActivity(GuideListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first load shows the two seeded guides before anything is added.
        waitFor(() -> items(rows) == 2);
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .addTourGuide("{\"description\":\"西递宏村\",\"price\":\"100\",\"area\":\"黄山\"}", done));
        // A real downward drag is needed; the new service appears only after the refresh loads the
        // list again.
        pull(rows);
        waitFor(() -> items(rows) == 3);
    }

    /** Runs one of the app's calls and waits for its success. */
    static void saved(java.util.function.Consumer<ReqCallBack<String>> call) {
        // One-element arrays carry the callback's outcome out of the anonymous class.
        String[] error = new String[1];
        boolean[] done = new boolean[1];
        call.accept(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success only sets done; the returned body is not kept.
                done[0] = true;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                error[0] = errorMsg;
                // Failure also sets done, so the wait ends and the assertion below reports the
                // server's message.
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // assertEquals against null puts the refusal message into the failure text.
        assertEquals(null, error[0]);
    }

    /** Runs one of the app's calls and returns the message it is refused with. */
    static String failed(java.util.function.Consumer<ReqCallBack<String>> call) {
        // A success writes the word accepted, so a call that should be refused shows that word in
        // the caller's assertEquals.
        String[] error = new String[1];
        call.accept(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                error[0] = "accepted";
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                error[0] = errorMsg;
            }
        });
        // There is no separate done flag: the first callback to fire sets the message.
        waitFor(() -> error[0] != null);
        return error[0];
    }

    /** Pays on the checkout screen from the balance with the pay password, as a user types it. */
    static void pay(VisaPayActivity checkout) {
        // Picks the balance as the way to pay before the pay button, which opens the password
        // dialog.
        click(checkout, R.id.back_pay_rl);
        click(checkout, R.id.pay_tv);
        // The dialog is the most recent one shown, the one that the pay tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Typing the whole six-digit password into the first box fills it in, as a user's typing
        // does.
        ViewGroup box = dialog.findViewById(R.id.activationCode);
        ((EditText) box.getChildAt(0)).setText("123456");
        // The dialog's own pay button sends the charge; callers then wait for the order status to
        // change.
        dialog.findViewById(R.id.pay_tv).performClick();
    }

    /** Taps a view and lets the main looper run (ButterKnife's click debouncing waits for it). */
    static void click(Activity activity, int id) {
        // Used where the tap's effect must be seen at once, such as a toast or a later tap in the
        // same test.
        activity.findViewById(id).performClick();
        // Running the queued tasks lets ButterKnife's debouncer accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view a while after the last tap (ClickUtils lets one tap a second open a screen). */
    static void laterTap(Activity activity, int id) {
        // Two seconds covers ClickUtils' one-tap-per-second rule. The main looper is not idled, so
        // callers then wait on next().
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    /** A 20 off guide coupon (type 6), unused, for the buyer. */
    static JsonObject guideCoupon(JsonObject buyer) {
        // Inserted directly into the userCoupon table for the buyer, bypassing any screen.
        JsonObject coupon = new JsonObject();
        coupon.add("userId", buyer.get("id"));
        coupon.addProperty("couponName", "导游立减券");
        coupon.addProperty("type", 6);
        // discounts is the amount taken off the total, 20 here.
        coupon.addProperty("discounts", 20);
        // A status of "0" is the unused state; placing an order changes it to "1".
        coupon.addProperty("status", "0");
        server.insert("userCoupon", coupon);
        return coupon;
    }

    /** Books seeded guide 1 from its detail and waits on the confirm screen till its coupon is offered. */
    static GuideOrderConfirmActivity confirmGuideOne() {
        // The detail screen takes the guide id from the guideId extra.
        GuideDetailActivity detail = Robolectric.buildActivity(GuideDetailActivity.class,
                new Intent().putExtra("guideId", "1")).setup().get();
        // Guide 1's price is 300; the buy tap is made only once it is shown.
        waitFor(() -> "300.0".equals(((TextView) detail.findViewById(R.id.tv_sell_price)).getText().toString()));
        detail.findViewById(R.id.btn_buy).performClick();

        GuideOrderConfirmActivity confirm = Robolectric.buildActivity(GuideOrderConfirmActivity.class,
                next(detail)).setup().get();
        TextView coupons = confirm.findViewById(R.id.tv_coupon);
        // The coupon count arrives in its own request; waiting for it keeps a later coupon pick
        // from meeting an empty list.
        waitFor(() -> "1张可用".equals(coupons.getText().toString()));
        // The quantity is still one here; callers tap plus for a second day.
        return confirm;
    }

    /** Opens the coupon picker from the confirm screen, picks the first usable coupon and hands it back. */
    static void pickFirstCoupon(Activity confirm) {
        // laterTap rather than click, because opening a screen goes through ClickUtils.
        laterTap(confirm, R.id.rl_coupon);
        Intent pick = next(confirm);
        PayCouponActivity picker = Robolectric.buildActivity(PayCouponActivity.class, pick).setup().get();
        RecyclerView usable = picker.findViewById(R.id.recyclerView1);
        // Called to lay out the usable list, and to fail early if it has no first row.
        text(usable, 0, R.id.tv7);
        // Tapping the row picks the coupon and sets the picker's result.
        usable.getLayoutManager().findViewByPosition(0).performClick();
        // Delivers the result to the confirm screen, whose total then drops by the coupon's 20.
        shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Signs a new user in as LoginActivity leaves the session: token and id stored. */
    /** A user center of a woman shows the female icon, and its follow tap stores the follow. */
    static void showsHerSexAndFollowsHerOnATap(Activity center, JsonObject her) {
        // The icon is checked by its source resource id, not by the image pixels.
        ImageView sex = center.findViewById(R.id.sex_type_iv);
        assertEquals(R.mipmap.sexfemale, shadowOf(sex.getDrawable()).getCreatedFromResId());
        // click rather than laterTap, because following opens no screen.
        click(center, R.id.tv_follow);
        JsonObject followed = new JsonObject();
        followed.add("byUserId", her.get("id"));
        // One follow record whose byUserId is hers; waitFor lets the request reach the server.
        waitFor(() -> server.select("follow", followed).size() == 1);
    }

    /**
     * Inserts a user with a known pay password and the given balance, then signs in as that user
     * through use().
     */
    static JsonObject signIn(String phone, double balance) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        // substring(7) keeps the last four digits of the eleven-digit phone, so 13900000002
        // becomes 用户0002.
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("balance", balance);
        user.addProperty("buyPsw", "123456");
        server.insert("user", user);
        // The user inserted last is the signed-in one, so tests with two users call use() again to
        // switch.
        use(user);
        return user;
    }

    /** Makes the user the signed-in one: the stored token and id and the session cookie. */
    static void use(JsonObject user) {
        // openSession gives back the token; the server links it to this user.
        String token = server.openSession(user);
        SPUtils.getInstance().put("token_key", token);
        // text() turns the id element into a plain string, the form that USER_ID holds.
        SPUtils.getInstance().put("USER_ID", StandInServer.text(user.get("id")));
        // The user call that the main screen makes at start: its answer leaves the session cookie in the app's jar.
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).getUser(StandInServer.text(user.get("id")), done));
    }

    /** The rows of a list (its adapter counts an empty view as a row too). */
    static int items(RecyclerView rows) {
        // -1 before the adapter is set, so checks such as items == 0 do not pass before the first
        // load arrives.
        return rows.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    /**
     * Lays the list out at 1080 by 5000 pixels so the row at the position is bound. A row outside
     * that height is not created, and findViewByPosition returns null.
     */
    static String text(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // Also used only for its layout, before a row is tapped by position.
        View row = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls a list down from its top as a finger does, through the screen's views, and lets the refresh run. */
    public static void pull(View list) {
        // Dispatching from the root lets the refresh layout above the list see the drag and handle
        // it.
        View root = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // Starting five pixels below the list's top edge keeps the touch inside the list.
        float y = at[1] + 5;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 30 px, 10 ms apart: the finger ends 600 px down after 200 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        // Lifting at 210 ms lets the refresh layout start the reload.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + 600, 0));
        // Two seconds of looper time let the refresh animation run and its request go out; the
        // caller then waits for the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Waits until the activity has started another, then takes that intent off the queue, so each
     * one is returned only once.
     */
    static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the last toast, also when it shows a custom view. */
    static String lastToast() {
        // Idling first lets any toast posted by the last tap appear.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view reports no text, so the text is read from its view.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            // The view is either a TextView or a layout with the system's message id; when neither
            // is found, null is returned.
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            text = textView == null ? null : textView.getText().toString();
        }
        return text;
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, because HTTP answers come from real threads while the test
        // clock stands still.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Posted callbacks such as HTTP answers run on the main looper, so it is idled on
            // every pass.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping lets background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt the flag is set again and the wait ends without checking.
                return;
            }
        }
        // On timeout the last toast is put in the failure message, since it often carries the
        // server's refusal.
        assertTrue("timed out; last toast: " + lastToast(), condition.getAsBoolean());
    }
}
