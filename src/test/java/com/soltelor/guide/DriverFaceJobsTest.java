package com.soltelor.guide;

import static com.soltelor.guide.GuideJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltelor.driver.activity.DriverDetailActivity;
import com.soltelor.driver.activity.DriverListActivity;
import com.soltelor.driver.activity.DriverListSearchActivity;
import com.soltelor.driver.activity.DriverOrderJoinStateActivity;
import com.soltelor.driver.activity.DriverOrderPublishActivity;
import com.soltelor.driver.activity.DriverOrderPublishStateActivity;
import com.soltelor.driver.activity.DriverPublishActivity2;
import com.soltelor.driver.activity.DriverUserCenterActivity;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.face.activity.AddCommentActivity;
import com.soltelor.face.activity.FaceDetailActivity;
import com.soltelor.face.activity.FaceRefundActivity;
import com.soltelor.face.activity.FacePublishOrderStateActivity;
import com.soltelor.face.activity.FaceSearchActivity;
import com.soltelor.face.activity.PublishFaceActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.FaceFragment;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PictureModel;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.soltelor.visat.activity.CommonReasonSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Publishing a chartered-bus (driver) or face-to-face service and serving a booking of it, through the
 * app's own screens against the server stand-in (helpers of GuideJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverFaceJobsTest {

    /**
     * Elapsed realtime at the end of the previous test. It is static because JUnit builds a new
     * instance for each test, so only a static field carries the value across.
     */
    private static long lastClock;

    @Before
    public void startServer() throws Exception {
        // Moves the clock forward by the last test's end time plus one minute. Say the previous
        // test ended at 120000 ms: this test then advances by 180000 ms, so its clock reads past
        // anything the earlier test saw.
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastClock + 60000));
        // Port 0 is passed in, and the real address is read back through url() on the next line.
        server = StandInServer.start(0);
        // The app builds its requests from this property; the paging test rewrites it in the
        // middle of a run to cut the network.
        System.setProperty("lvliao.server", server.url());
        // Clears saved preferences so no sign-in or cached state from an earlier test reaches this
        // one.
        SPUtils.getInstance().clear();
    }

    @After
    public void stopServer() {
        // Records the clock before the server stops, for the next test's start hook.
        lastClock = SystemClock.elapsedRealtime();
        server.stop();
    }

    @Test
    public void aCertifiedDriverPublishesABusSeenInListDetailAndSearch() {
        JsonObject me = signIn("13900000011", 0);
        // The car as the licence screen saves it (model and type id), then approved.
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addUserCertCar("", "", "", "", "", "",
                "", "front.png", "second.png", "", "", "", "", "", "", "丰田埃尔法", "", "2", "", done));
        // Marks the stored certification approved by editing the first row an empty filter
        // returns, with no approval screen involved.
        server.select("userCert", new JsonObject()).get(0).addProperty("status", 2);

        DriverPublishActivity2 publish = Robolectric.buildActivity(DriverPublishActivity2.class).setup().get();
        TextView car = publish.findViewById(R.id.tv_car_name);
        // The publish screen loads the car from the server on its own, so the test waits for it.
        // This screen joins type and model with "." while the list and detail join them with "·".
        waitFor(() -> "商务车.丰田埃尔法".equals(car.getText().toString()));
        // Each tap below fills one more field, then expects the next validation message in order:
        // remark, photo, city, missing price, zero price. If the order of the checks changes,
        // these toasts no longer match.
        click(publish, R.id.btn_sure);
        assertEquals("请输入您的发布信息", lastToast());
        ((EditText) publish.findViewById(R.id.et_remark)).setText("埃尔法机场接送");
        click(publish, R.id.btn_sure);
        assertEquals("请上传照片~", lastToast());
        addPhoto(publish);
        click(publish, R.id.btn_sure);
        assertEquals("请选择城市", lastToast());
        // The city comes in as an EventBus Area event, standing in for the city picker, so the
        // screen must already be set up and subscribed.
        EventBus.getDefault().post(new Area("中国", "云南", "丽江"));
        click(publish, R.id.btn_sure);
        assertEquals("请填写价格", lastToast());
        ((EditText) publish.findViewById(R.id.et_price)).setText("0");
        click(publish, R.id.btn_sure);
        assertEquals("价格需大于0", lastToast());
        ((EditText) publish.findViewById(R.id.et_price)).setText("450");
        click(publish, R.id.btn_sure);
        // The screen finishes only after a successful publish; the stored row is then looked up to
        // get its id.
        waitFor(publish::isFinishing);
        String id = mine(me, "bus").get("id").getAsString();

        DriverListActivity list = Robolectric.buildActivity(DriverListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two rows: the new bus plus one that a fresh server already lists, as the reload test
        // below also sees.
        waitFor(() -> items(rows) == 2);
        assertEquals("商务车·丰田埃尔法", text(rows, 0, R.id.tv_title));
        DriverDetailActivity detail = Robolectric.buildActivity(DriverDetailActivity.class,
                new Intent().putExtra("driverId", id)).setup().get();
        // The price is shown as a decimal, so the stored 450 reads "450.0".
        waitFor(() -> "450.0".equals(((TextView) detail.findViewById(R.id.tv_sell_price)).getText().toString()));
        assertEquals("商务车·丰田埃尔法", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("/次", ((TextView) detail.findViewById(R.id.tv_tag03)).getText().toString());
        DriverListSearchActivity search = Robolectric.buildActivity(DriverListSearchActivity.class).setup().get();
        // Searching for a word of the remark narrows the list to the one bus.
        assertEquals(1, search(search, "埃尔法"));
    }

    @Test
    public void pullingTheBusListReloadsIt() {
        signIn("13900000016", 0);
        DriverListActivity list = Robolectric.buildActivity(DriverListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for the first load so the pull below is a true reload, not the first fetch.
        waitFor(() -> items(rows) == 1);
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .addBus("{\"description\":\"大理包车一日游\",\"price\":\"500\",\"area\":\"大理\"}", done));
        pull(rows);
        waitFor(() -> items(rows) == 2);
    }

    @Test
    public void aFaceServiceIsPublishedAfterItsRequiredFieldsAndListed() {
        JsonObject me = signIn("13900000012", 0);
        PublishFaceActivity publish = Robolectric.buildActivity(PublishFaceActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.description_et)).setText("陪你逛夜市吃小吃");
        addPhoto(publish);
        click(publish, R.id.commit_tv);
        assertEquals("请选择发布分类", lastToast());
        // The seeded categories, in the picker once they have come.
        waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            click(publish, R.id.tv_category);
            return ShadowDialog.getLatestDialog() instanceof UserDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog categories = ShadowDialog.getLatestDialog();
        ((ViewGroup) categories.findViewById(R.id.rv_tag)).getChildAt(1).performClick();
        categories.findViewById(R.id.btn_sure).performClick();
        assertEquals("美食", ((TextView) publish.findViewById(R.id.tv_category)).getText().toString());
        // With the category chosen, the remaining checks run in order: price, then service
        // details.
        click(publish, R.id.commit_tv);
        assertEquals("请填写价格", lastToast());
        ((EditText) publish.findViewById(R.id.et_price)).setText("88");
        click(publish, R.id.commit_tv);
        assertEquals("请填写服务详情", lastToast());
        ((EditText) publish.findViewById(R.id.et_remark)).setText("两小时");
        click(publish, R.id.commit_tv);
        waitFor(publish::isFinishing);
        JsonObject published = mine(me, "face");
        // The chosen category is stored in the row's tags field.
        assertEquals("美食", published.get("tags").getAsString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FaceFragment is hosted in a bare FragmentActivity, and commitNow attaches it at once, so
        // its views are ready to look up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FaceFragment()).commitNow();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        // Three rows: the service published here plus two that a fresh server already lists.
        waitFor(() -> items(rows) == 3);
        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class,
                new Intent().putExtra("id", published.get("id").getAsString())).setup().get();
        waitFor(() -> "88.0".equals(((TextView) detail.findViewById(R.id.tv_sell_price)).getText().toString()));
        FaceSearchActivity search = Robolectric.buildActivity(FaceSearchActivity.class).setup().get();
        assertEquals(1, search(search, "夜市"));
    }

    @Test
    public void aFaceLoadMoreThatGetsNoAnswerNeitherDoublesTheListOnAPullNorSkipsItsNextPage() {
        // Nineteen inserted plus the two already listed make 21 face rows. The first page shows 20
        // of them and the next page brings the 21st.
        for (int i = 1; i <= 19; i++) {
            JsonObject face = new JsonObject();
            face.addProperty("abilityType", "face");
            face.addProperty("orderStatus", 1);
            face.addProperty("description", "夜市陪逛" + i);
            server.insert("ability", face);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FaceFragment()).commitNow();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        waitFor(() -> items(rows) == 20);
        // the screen asks for its first page twice (set up, then started): both answers are in
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        // the next page is asked for while the network is down
        System.setProperty("lvliao.server", "http://127.0.0.1:1");
        // The finally block puts the real address back even if the wait fails, so later steps and
        // the stop hook reach the server.
        try {
            refresh.autoLoadMore();
            waitFor(() -> "网络连接失败，请稍后重试".equals(lastToast()));
        } finally {
            System.setProperty("lvliao.server", server.url());
        }
        // The refresh is only started once the failed load-more has ended and the layout is idle
        // again.
        settle(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(() -> refresh.getState() == RefreshState.None);
        // Still 20 rows: the refresh replaced the first page and did not append it a second time.
        assertEquals(20, items(rows));
        refresh.autoLoadMore();
        // Had the failed request moved the page on, this request would ask past the last row and
        // the count would stay at 20. Getting 21 shows the missed page was asked for again.
        settle(() -> items(rows) > 20);
        assertEquals(21, items(rows));
    }

    /** Like waitFor, with the clock running, as the list's header and footer animations need. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void thePublisherClosesAPaidBookingOnlyWithItsRedeemCode() {
        JsonObject seller = signIn("13900000013", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // Published by the seller through HttpManager, then looked up to get the id the buyer
        // orders.
        saved(done -> http.addFaceToFace("{\"description\":\"古城摄影\",\"price\":\"60\",\"tags\":\"摄影\"}", done));
        String id = mine(seller, "face").get("id").getAsString();
        // The buyer signs in with a nonzero amount, which the balance payment below draws on.
        signIn("13900000014", 100);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        saved(done -> http.createBankCharge("11", id, "60.0", "balance", "123456", "", done));
        JsonObject order = server.find("ability", id);
        // After payment the stored row's orderStatus is 3.
        assertEquals(3, order.get("orderStatus").getAsInt());

        // Switches the session back to the seller, since only the publisher can verify a code.
        use(seller);
        FacePublishOrderStateActivity state = Robolectric.buildActivity(FacePublishOrderStateActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        // Waits until the screen has loaded the order and wired the confirm button, or the tap
        // would do nothing.
        waitFor(() -> state.findViewById(R.id.btn_confirm).isShown() && state.findViewById(R.id.btn_confirm).hasOnClickListeners());
        // A wrong code is refused and the status stays at 3; the stored code then moves it to 4.
        assertEquals("验证失败", redeem(state, "000000"));
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals("验证成功", redeem(state, order.get("redeemCode").getAsString()));
        assertEquals(4, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aDriverOpensABookedBusFromMyPublishedAndAnEmptyCodeIsRefused() {
        JsonObject seller = signIn("13900000015", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // A bus is published and ordered through the same face order and charge calls used for
        // face services.
        saved(done -> http.addBus("{\"description\":\"泸沽湖包车\",\"price\":\"300\",\"area\":\"丽江\"}", done));
        String id = mine(seller, "bus").get("id").getAsString();
        signIn("13900000016", 500);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        saved(done -> http.createBankCharge("9", id, "300.0", "balance", "123456", "", done));
        JsonObject order = server.find("ability", id);

        use(seller);
        DriverOrderPublishActivity mine = Robolectric.buildActivity(DriverOrderPublishActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor(() -> items(rows) == 1);
        text(rows, 0, R.id.tv_title);
        // Tapping the row starts the state screen; next captures that intent so the test can start
        // the screen itself.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = next(mine);
        assertEquals(id, open.getStringExtra("orderId"));
        DriverOrderPublishStateActivity state = Robolectric.buildActivity(DriverOrderPublishStateActivity.class, open).setup().get();
        waitFor(() -> state.findViewById(R.id.btn_confirm).isShown() && state.findViewById(R.id.btn_confirm).hasOnClickListeners());
        // The payment line names balance payment with its seven-day settlement note.
        assertEquals("余额(用户支付7日内到账)", ((TextView) state.findViewById(R.id.tv_dz_type)).getText().toString());
        // An empty code is refused with a prompt to enter one, and the status is left unchanged.
        assertEquals("请输入验证码", redeem(state, ""));
        assertEquals("验证成功", redeem(state, order.get("redeemCode").getAsString()));
        assertEquals(4, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aBuyerAsksARefundWithASeededReason() {
        JsonObject seller = signIn("13900000017", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        saved(done -> http.addFaceToFace("{\"description\":\"古城摄影\",\"price\":\"60\",\"tags\":\"摄影\"}", done));
        JsonObject order = mine(seller, "face");
        String id = order.get("id").getAsString();
        signIn("13900000018", 100);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        saved(done -> http.createBankCharge("11", id, "60.0", "balance", "123456", "", done));

        TranBean paid = new TranBean();
        // The refund screen gets only the order id, wrapped in a TranBean, plus the type extra.
        paid.setId(Integer.parseInt(id));
        FaceRefundActivity refund = Robolectric.buildActivity(FaceRefundActivity.class,
                new Intent().putExtra("data", paid).putExtra("type", "19")).setup().get();
        // laterTap and next capture the reason picker's start intent, which the test then builds
        // as its own activity.
        laterTap(refund, R.id.tv_reason);
        Intent pick = next(refund);
        CommonReasonSelectActivity reasons = Robolectric.buildActivity(CommonReasonSelectActivity.class, pick).setup().get();
        RecyclerView rows = reasons.findViewById(R.id.recyclerView);
        // Three seeded reasons; the third, checked by its text, is the one chosen.
        waitFor(() -> items(rows) == 3);
        assertEquals("时间冲突，无法见面", text(rows, 2, R.id.tv_reason));
        rows.getLayoutManager().findViewByPosition(2).performClick();
        reasons.findViewById(R.id.tv_sure).performClick();
        // Hands the picker's result back to the refund screen by hand, because Robolectric does
        // not pass results between activities on its own.
        shadowOf(refund).receiveResult(pick, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        ((EditText) refund.findViewById(R.id.title_description_et)).setText("临时有事");
        click(refund, R.id.btn_commit);
        // A submitted refund sets the order's status to 5.
        waitFor(() -> order.get("orderStatus").getAsInt() == 5);
        // The stored reason is the picked reason and the typed text, joined by a comma.
        assertEquals("时间冲突，无法见面,临时有事", order.get("refundReason").getAsString());
    }

    @Test
    public void aBusDetailReloadedAfterAnOrderShowsItsPictureOnce() {
        JsonObject me = signIn("13900000019", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // The bus is published after a car certification is saved, so the detail has pictures to
        // show.
        saved(done -> http.addUserCertCar("", "", "", "", "", "",
                "", "front.png", "second.png", "", "", "", "", "", "", "丰田埃尔法", "", "2", "", done));
        saved(done -> http.addBus("{\"description\":\"石林包车\",\"price\":\"350\",\"area\":\"昆明\"}", done));
        DriverDetailActivity detail = Robolectric.buildActivity(DriverDetailActivity.class,
                new Intent().putExtra("driverId", mine(me, "bus").get("id").getAsString())).setup().get();
        ViewPager pictures = detail.findViewById(R.id.viewpager);
        // Keeps the first adapter so the reload can be seen by the adapter being replaced.
        waitFor(() -> pictures.getAdapter() != null);
        PagerAdapter first = pictures.getAdapter();
        EventBean ordered = new EventBean();
        // This tag, as posted after a driver order, makes the detail load itself again.
        ordered.setTag("driver_create_order_success");
        EventBus.getDefault().post(ordered);
        waitFor(() -> pictures.getAdapter() != first);
        // One page and a counter of "1" show the reload replaced the picture list rather than
        // adding to it.
        assertEquals(1, pictures.getAdapter().getCount());
        assertEquals("1", ((TextView) detail.findViewById(R.id.position_size)).getText().toString());
    }

    @Test
    public void theBuyerOfAServedBusOpensTheReviewFromTheOrder() {
        JsonObject seller = signIn("13900000020", 0);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        saved(done -> http.addBus("{\"description\":\"玉龙雪山包车\",\"price\":\"200\",\"area\":\"丽江\"}", done));
        JsonObject order = mine(seller, "bus");
        String id = order.get("id").getAsString();
        JsonObject buyer = signIn("13900000021", 300);
        saved(done -> http.createFaceOrder(id, 1, null, done));
        saved(done -> http.createBankCharge("9", id, "200.0", "balance", "123456", "", done));
        use(seller);
        // The seller verifies the code through HttpManager, which completes the order without any
        // screen.
        saved(done -> http.abilityVerifyRedeemCode(id, order.get("redeemCode").getAsString(), done));

        use(buyer);
        DriverOrderJoinStateActivity state = Robolectric.buildActivity(DriverOrderJoinStateActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        // Waits for the completed title, showing the buyer's screen has loaded the finished order.
        waitFor(() -> "已完成".equals(((TextView) state.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(state.findViewById(R.id.btn_comment).isShown());
        laterTap(state, R.id.btn_comment);
        // The comment button starts AddCommentActivity.
        assertEquals(AddCommentActivity.class.getName(), next(state).getComponent().getClassName());
    }

    /**
     * A driver's user center shows her sex from her profile, whatever her nickname; to one who does not
     * follow her yet, its follow tap follows her.
     */
    @Test
    public void aDriversUserCenterShowsHerSexAndItsFollowTapFollowsHer() {
        JsonObject driver = signIn("13900000031", 0);
        // The sex is set on the driver's profile, while the nickname is left as signed in.
        driver.addProperty("sex", "女");
        saved(done -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addUserCertCar("", "", "", "", "", "",
                "", "", "", "", "", "", "", "丽江", "十年老司机", "丰田埃尔法", "", "2", "", done));
        signIn("13900000032", 0);
        DriverUserCenterActivity center = Robolectric.buildActivity(DriverUserCenterActivity.class,
                new Intent().putExtra("id", StandInServer.text(driver.get("id")))).setup().get();
        waitFor(() -> "十年老司机".equals(((TextView) center.findViewById(R.id.signature_tv)).getText().toString()));
        showsHerSexAndFollowsHerOnATap(center, driver);
    }

    /** Types the code into the publisher's verify dialog and answers the message shown. */
    private static String redeem(Activity state, String code) {
        // Opens the verify dialog; the latest dialog is then taken to be the one just shown.
        click(state, R.id.btn_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.activationCode)).getChildAt(0)).setText(code);
        dialog.findViewById(R.id.btn_sure).performClick();
        // The flow ends on either a verification result or the prompt for an empty code, so both
        // prefixes are awaited.
        waitFor(() -> lastToast() != null && (lastToast().startsWith("验证") || lastToast().startsWith("请输入")));
        String shown = lastToast();
        // Resets toasts so the next call does not read this call's message as its own answer.
        org.robolectric.shadows.ShadowToast.reset();
        return shown;
    }

    /** Searches once the screen's first page (everything) has come; answers the rows once one is left. */
    private static int search(Activity screen, String words) {
        RecyclerView found = screen.findViewById(R.id.recyclerView);
        // More than one row shows the unfiltered first page has come, so it is not mistaken for
        // the search result.
        waitFor(() -> items(found) > 1);
        EditText box = screen.findViewById(R.id.search_et);
        box.setText(words);
        // The search runs on the keyboard's search action, not on typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until exactly one row is left, so it returns only when the result has narrowed to
        // one.
        waitFor(() -> items(found) == 1);
        return items(found);
    }

    private static void addPhoto(Activity screen) {
        LocalMedia photo = new LocalMedia();
        photo.setPath(server.url() + "/files/banner-blue.png");
        PictureUploadView<PictureModel> pictures = screen.findViewById(R.id.pic);
        // A fresh ArrayList is passed, so the view gets a list it can change.
        pictures.setAddData(new ArrayList<>(Collections.singletonList(new PictureModel(photo))));
    }

    private static JsonObject mine(JsonObject user, String type) {
        JsonObject filter = new JsonObject();
        filter.add("userId", user.get("id"));
        filter.addProperty("abilityType", type);
        // Returns the first of the user's ability rows of the given type; tests call it only after
        // publishing one.
        return server.select("ability", filter).get(0);
    }
}
