/*
 * Drives the request and trip flows under Robolectric through the app's screens and its
 * HttpManager, against a local HTTP server shared by the whole class. The flows cover publishing,
 * search, area filters, offers and acceptances, balance payment, handover, refunds, coupons and
 * the delivery address. Users are JSON records inserted with user(), and signIn writes a user's
 * session into SPUtils and Constants before a first call that leaves the session cookie. Setup
 * that needs no screen goes through call() and failure(), which wrap one HttpManager request in a
 * ReqCallBack and wait for its answer. Because records accumulate across tests, helpers take the
 * last entry of a record list as the one just created. A take record's status follows each order:
 * 7 when published, 1 when accepted, 2 when paid, 3 after handover, 4 on receipt and 6 after an
 * agreed refund.
 */
package com.soltelor.lvliao.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.AreaSelectActivity;
import com.soltelor.lvliao.activity.EntrustDetailsActivity;
import com.soltelor.lvliao.activity.InformActivity;
import com.soltelor.lvliao.activity.OrderRefundActivity;
import com.soltelor.lvliao.activity.SizerActivity;
import com.soltelor.lvliao.activity.OrderRouteDetailsActivity;
import com.soltelor.lvliao.activity.OrderTakeDetailsActivity;
import com.soltelor.lvliao.adapter.InformAdapter;
import com.soltelor.lvliao.fragment.ApplyEntrustFragment;
import com.soltelor.lvliao.fragment.ApplyEntrustFragment1;
import com.soltelor.lvliao.fragment.ApplyRouteFragment;
import com.soltelor.lvliao.fragment.RecommendEntrustFragment;
import com.soltelor.lvliao.model.InformModel;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.activity.OrderDetailsActivity;
import com.soltelor.lvliao.activity.PayActivity;
import com.soltelor.lvliao.activity.PayCouponActivity;
import com.soltelor.lvliao.activity.PayFailActivity;
import com.soltelor.lvliao.activity.PaySuccessActivity;
import com.soltelor.lvliao.activity.PublishEntrustActivity;
import com.soltelor.lvliao.activity.PublishRouteActivity;
import com.soltelor.lvliao.activity.RefundActivity;
import com.soltelor.lvliao.activity.SelectCityActivity;
import com.soltelor.lvliao.activity.SizerActivity;
import com.soltelor.lvliao.fragment.AbroadAreaFragment;
import com.soltelor.lvliao.fragment.DomesticAreaFragment;
import com.soltelor.lvliao.model.CityBean;
import com.soltelor.lvliao.fragment.RouteFragment;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.activity.RouteBuyActivity;
import com.soltelor.lvliao.activity.SearchResultActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.EntrustFragment;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.tellerex.yyblib.cookie.CookieStoreHelper;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Trips and requests, through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsJobsTest {

    /**
     * Static and shared: users, requests, trips and offers created by one test stay in the
     * server's records for the tests that run after it.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // Published under lvliao.server once, before any test of the class builds a screen.
        System.setProperty("lvliao.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void uptime() {
        // a device has been up a while: the taps' spacing rule (ClickUtils) counts from a real uptime
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    @Test
    public void publishedRequestShowsInSearchDetailAndAreaFilter() throws Exception {
        signIn(user("13800000001", 0));
        PublishEntrustActivity publish = Robolectric.buildActivity(PublishEntrustActivity.class).setup().get();
        // Each place is picked by tapping its field and then posting an Area on the default
        // EventBus. The detail assertion later shows that the start field took the first Area.
        Ui.click(publish, R.id.start_tv);
        EventBus.getDefault().post(new Area("日本", "", "东京"));
        Ui.click(publish, R.id.destination_tv);
        EventBus.getDefault().post(new Area("中国", "上海", "浦东"));
        ((EditText) publish.findViewById(R.id.describe_et)).setText("两罐奶粉");
        ((EditText) publish.findViewById(R.id.value_et)).setText("300");
        // The first commit has a description and a value but no photo, so it must be refused with
        // the photo prompt.
        Ui.click(publish, R.id.commit_tv);
        assertEquals("请提交您的物品照片，便于出行人了解详情", Ui.lastToast());

        // A temporary .png file starting with the first four bytes of the PNG signature serves as
        // the chosen photo.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // onActivityResult is protected on Activity, so it is called by reflection. It receives
        // the picture selector's request code and the result intent that PictureSelector builds
        // from the one-item list.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(publish, PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The test treats a non-empty private urlMap as the photo being ready for the next commit.
        // The reflective read rethrows IllegalAccessException as an AssertionError.
        java.lang.reflect.Field urls = PublishEntrustActivity.class.getDeclaredField("urlMap");
        urls.setAccessible(true);
        Ui.waitFor(() -> {
            try {
                return !((java.util.Map<?, ?>) urls.get(publish)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) publish.findViewById(R.id.amount_et)).setText("50");
        // With the photo in place and a reward amount of 50, the commit goes through and the
        // screen finishes.
        Ui.click(publish, R.id.commit_tv);
        Ui.waitFor(publish::isFinishing);
        // The last take record is the one this commit created; a freshly published request carries
        // status 7.
        JsonObject take = server.records("take").get(server.records("take").size() - 1);
        assertEquals("两罐奶粉", take.get("description").getAsString());
        assertEquals(7, take.get("status").getAsInt());

        // A keyword search for part of the description must find exactly this request, with its
        // reward of 50 as the amount.
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyStr", "奶粉")).setup().get();
        List<PleaseTakeModel.LlPleaseTake> found = Ui.rows(search, EntrustFragment.class);
        assertEquals(1, found.size());
        assertEquals(50, found.get(0).getAmount(), 0);

        // The detail screen loads the request by id. Its start place joins country and city with
        // 、, and the empty middle part of the Area is left out.
        EntrustDetailsActivity detail = Robolectric.buildActivity(EntrustDetailsActivity.class,
                new Intent().putExtra("id", found.get(0).getId())).setup().get();
        Ui.waitFor(() -> "两罐奶粉".contentEquals(((TextView) detail.findViewById(R.id.description_tv)).getText()));
        assertEquals("日本、东京", ((TextView) detail.findViewById(R.id.start_state_tv)).getText().toString());

        RouteBuyActivity browse = Robolectric.buildActivity(RouteBuyActivity.class).setup().get();
        Ui.rows(browse, EntrustFragment.class); // the unfiltered list first
        // Called directly with request code 1 and a filter's extras. A United States to China
        // filter must leave the request list empty.
        browse.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("sendNation", "美国").putExtra("harvestNation", "中国"));
        Ui.waitFor(() -> Ui.shown(browse, EntrustFragment.class).isEmpty());
        assertTrue(Ui.shown(browse, EntrustFragment.class).isEmpty());
        // A refresh that has just finished takes no new one until its header has settled back.
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = browse.getSupportFragmentManager().getFragments().stream()
                .filter(EntrustFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.refreshLayout);
        Ui.waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // A Japan to China filter matches the published request, so the list comes back to one
        // row.
        browse.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("sendNation", "日本").putExtra("harvestNation", "中国"));
        Ui.waitFor(() -> Ui.rows(browse, EntrustFragment.class).size() == 1);
        assertEquals(1, Ui.rows(browse, EntrustFragment.class).size());
    }

    @Test
    public void acceptedOrderIsPaidFromBalanceShippedAndReceived() {
        // A balance of 10 against a reward of 50 set below.
        JsonObject alice = user("13800000002", 10);
        JsonObject bob = user("13800000003", 0);
        String pleaseId = acceptedRequest(alice, bob, "日本", "东京", "一盒茶叶", "50");
        JsonObject take = server.find("take", pleaseId);
        // acceptedRequest leaves the request accepted, at status 1.
        assertEquals(1, take.get("status").getAsInt());

        // too small a balance: refused, nothing debited
        assertEquals(PayFailActivity.class.getName(), pay(alice, pleaseId));
        assertEquals(10, server.find("user", alice.get("id").getAsString()).get("balance").getAsDouble(), 0);
        assertEquals(1, take.get("status").getAsInt());
        // The test treats alice as the server's own record. Setting 80 here is what the second
        // payment reads, and the 80 − 50 = 30 left over is read back from the same object.
        alice.addProperty("balance", 80);
        assertEquals(PaySuccessActivity.class.getName(), pay(alice, pleaseId));
        assertEquals(30, alice.get("balance").getAsDouble(), 0);
        // Status 2 is the paid state.
        assertEquals(2, take.get("status").getAsInt());

        // On the carrier's side, cancel_pay_tv on a paid order reads 当面交付. Confirming its dialog
        // moves the order to status 3.
        signIn(bob);
        OrderDetailsActivity traveller = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("pleaseId", pleaseId)).setup().get();
        Ui.waitFor(() -> "当面交付".contentEquals(((TextView) traveller.findViewById(R.id.cancel_pay_tv)).getText()));
        Ui.click(traveller, R.id.cancel_pay_tv);
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Ui.waitFor(() -> take.get("status").getAsInt() == 3);
        assertEquals(3, take.get("status").getAsInt());

        // Back as the owner, pay_tv reads 收货. Confirming it sets status 4 and credits the reward
        // of 50 to the carrier's balance, which started at 0.
        signIn(alice);
        OrderDetailsActivity owner = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("pleaseId", pleaseId)).setup().get();
        Ui.waitFor(() -> "收货".contentEquals(((TextView) owner.findViewById(R.id.pay_tv)).getText()));
        Ui.click(owner, R.id.pay_tv);
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Ui.waitFor(() -> take.get("status").getAsInt() == 4);
        assertEquals(4, take.get("status").getAsInt());
        assertEquals(50, bob.get("balance").getAsDouble(), 0);
    }

    @Test
    public void publishedTripNeedsItsDateAndShowsInTheTripList() throws Exception {
        signIn(user("13800000004", 0));
        PublishRouteActivity publish = Robolectric.buildActivity(PublishRouteActivity.class).setup().get();
        Ui.click(publish, R.id.start_tv);
        EventBus.getDefault().post(new Area("日本", "", "大阪"));
        Ui.click(publish, R.id.destination_tv);
        EventBus.getDefault().post(new Area("中国", "广东", "广州"));
        ((EditText) publish.findViewById(R.id.describe_et)).setText("回国可带小件");
        ((EditText) publish.findViewById(R.id.weight_et)).setText("3");
        ((EditText) publish.findViewById(R.id.amount_et)).setText("20");
        // Every field except the start date is filled, so the commit must be refused, and no
        // around record with this description may exist.
        Ui.click(publish, R.id.commit_tv);
        assertEquals("请您编辑出发日期", Ui.lastToast());
        assertTrue(server.records("around").stream().noneMatch(r -> r.get("description").getAsString().equals("回国可带小件")));

        // onTimeSelect is called directly with a null view and the parsed date. The trip list
        // later shows that date as 2030-05-01.
        publish.onTimeSelect(null, new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2030-05-01"));
        Ui.click(publish, R.id.commit_tv);
        Ui.waitFor(publish::isFinishing);
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyStr", "回国可带")).setup().get();
        List<GettingAroundModel.LlGettingAround> trips = Ui.rows(search, RouteFragment.class);
        assertEquals(1, trips.size());
        assertEquals("2030-05-01", trips.get(0).getStartTime());
        // The nickname comes from user(): 用户 followed by the phone from index 7, so 13800000004
        // gives 0004.
        assertEquals("用户0004", trips.get(0).getUserNickName());
    }

    @Test
    public void offersAreRefusedOnOwnRequestsTwiceAndFromTheApplicant() {
        JsonObject dan = user("13800000005", 0);
        JsonObject eve = user("13800000006", 0);
        signIn(dan);
        // The requests and trips here are created through HttpManager directly, on the same route,
        // so the trip matches the request.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTake("美国", "", "纽约", "中国", "",
                "", "维生素", Collections.singletonList("x.png"), "1", "30", false, "100", cb));
        String pleaseId = server.records("take").get(server.records("take").size() - 1).get("id").getAsString();
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addAround("美国", "", "纽约", "中国", "",
                "", "2030-02-01", "自己的行程", "2", "0", false, "", cb));
        String ownTrip = server.records("around").get(server.records("around").size() - 1).get("id").getAsString();
        // Offering one's own trip on one's own request is refused with the server's message.
        assertEquals("不能带自己的物品", failure(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .gettingAdd(pleaseId, ownTrip, cb)));

        signIn(eve);
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addAround("美国", "", "纽约", "中国", "",
                "", "2030-02-02", "顺路", "2", "0", false, "", cb));
        String tripId = server.records("around").get(server.records("around").size() - 1).get("id").getAsString();
        // The first offer from the second user's trip is taken; the identical second offer is
        // refused as already applied.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).gettingAdd(pleaseId, tripId, cb));
        assertEquals("已申请过", failure(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .gettingAdd(pleaseId, tripId, cb)));
        String offerId = server.records("getting").get(server.records("getting").size() - 1).get("id").getAsString();
        // The applicant may not answer her own offer, nor mark the owner's request as sent. After
        // both refusals the request is still at status 7.
        assertEquals("只能由对方处理", failure(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .editGetting(offerId, "1", cb)));
        assertEquals("无权操作该订单", failure(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .takeSend(pleaseId, cb)));
        assertEquals(7, server.find("take", pleaseId).get("status").getAsInt());
    }

    @Test
    public void tripsFilterCityListShowsGuangdongsCities() {
        signIn(user("13800000007", 0));
        SizerActivity filter = Robolectric.buildActivity(SizerActivity.class).setup().get();
        SelectCityActivity cities = guangdongsCities(filter);
        RecyclerView list = cities.findViewById(R.id.rv);
        // Row 0 of Guangdong's cities is 广州. Tapping it fills the filter's start field with
        // province and city joined, 广东广州.
        assertEquals("广州", ((TextView) Ui.row(list, 0).findViewById(R.id.tv)).getText().toString());
        Ui.tapText(Ui.row(list, 0), "广州");
        assertEquals("广东广州", ((TextView) filter.findViewById(R.id.start_tv)).getText().toString());
    }

    /** From the trips filter's start place, the domestic list's Guangdong opened at its cities. */
    private static SelectCityActivity guangdongsCities(SizerActivity filter) {
        Ui.click(filter, R.id.start_tv);
        // The intent the filter screen started is fed into a new AreaSelectActivity, because
        // Robolectric does not launch started activities by itself.
        AreaSelectActivity areas = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView provinces = null;
        // Keeps the recycler view of the last DomesticAreaFragment among the screen's fragments.
        for (Fragment fragment : areas.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DomesticAreaFragment) {
                provinces = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Row 3 is asserted to be 广东 before it is tapped. A change in the province list's order
        // therefore fails here rather than in the city assertions.
        View guangdong = Ui.row(provinces, 3);
        assertEquals("广东", ((TextView) guangdong.findViewById(R.id.tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the user's own pace
        guangdong.performClick();
        return Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(areas).getNextStartedActivity()).setup().get();
    }

    /** On Guangdong's cities a filter lists the matching provinces; one shown is opened at its cities. */
    @Test
    public void filteringOnAProvincesCitiesListsTheMatchingProvince() {
        signIn(user("13800000007", 0));
        SizerActivity filter = Robolectric.buildActivity(SizerActivity.class).setup().get();
        SelectCityActivity cities = guangdongsCities(filter);
        ((EditText) cities.findViewById(R.id.et_search)).setText("广");
        RecyclerView list = cities.findViewById(R.id.rv);
        // With 广 typed in the search box, row 1 of the filtered list holds 深圳. Tapping that text
        // fills the start field with 广东深圳.
        Ui.tapText(Ui.row(list, 1), "深圳");
        assertEquals("广东深圳", ((TextView) filter.findViewById(R.id.start_tv)).getText().toString());
    }

    /** Japan's cities sit in one unnamed state: a filter matching two of them lists each once. */
    @Test
    public void cityFilterListsEachMatchingCityOnce() {
        signIn(user("13800000007", 0));
        SizerActivity filter = Robolectric.buildActivity(SizerActivity.class).setup().get();
        Ui.click(filter, R.id.start_tv);
        AreaSelectActivity areas = Robolectric.buildActivity(AreaSelectActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        // The abroad tab's data is read first to find Japan's index. The search runs in order, so
        // a list without 日本 ends in an IndexOutOfBoundsException.
        List<CityBean> countries = Ui.rows(areas, AbroadAreaFragment.class);
        RecyclerView list = null;
        for (Fragment fragment : areas.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbroadAreaFragment) {
                list = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        int japan = 0;
        while (!"日本".equals(countries.get(japan).getZh())) {
            japan++;
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the user's own pace
        Ui.row(list, japan + 1).performClick(); // after the list's header
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(areas).getNextStartedActivity()).setup().get();
        ((EditText) cities.findViewById(R.id.et_search)).setText("京");
        // 京 matches 东京 and 京都: exactly two rows must show, in that order.
        RecyclerView found = cities.findViewById(R.id.rv);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("东京", ((TextView) Ui.row(found, 0).findViewById(R.id.tv)).getText().toString());
        assertEquals("京都", ((TextView) Ui.row(found, 1).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void refundWithoutAReasonIsRefused() {
        // A balance of 80 covers the reward of 50, so the payment succeeds and the order reaches
        // status 2.
        JsonObject owner = user("13800000008", 80);
        JsonObject carrier = user("13800000009", 0);
        String pleaseId = acceptedRequest(owner, carrier, "日本", "东京", "一盒抹茶", "50");
        assertEquals(PaySuccessActivity.class.getName(), pay(owner, pleaseId));

        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("pleaseId", pleaseId)).setup().get();
        TextView refund = order.findViewById(R.id.cancel_pay_tv);
        // For the owner of a paid order, cancel_pay_tv reads 申请退款, and tapping it starts
        // RefundActivity.
        Ui.waitFor(() -> "申请退款".contentEquals(refund.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the user's own pace
        Ui.click(order, R.id.cancel_pay_tv);
        RefundActivity form = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // Committing with no reason chosen must show the prompt and leave the order paid, at
        // status 2.
        Ui.click(form, R.id.commit_tv);
        assertEquals("请选择退款原因", Ui.lastToast());
        assertEquals(2, server.find("take", pleaseId).get("status").getAsInt());
    }

    @Test
    public void offersAndAcceptancesReachTheOtherSideWhoseNotificationsOpenTheManageScreens() {
        JsonObject alice = user("13800000007", 0);
        JsonObject bob = user("13800000008", 0);
        signIn(alice);
        // Two requests by the same owner from Seoul to Shanghai Pudong: coffee beans with a reward
        // of 40, and perfume with a reward of 30.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTake("韩国", "", "首尔", "中国", "上海",
                "浦东", "一袋咖啡豆", Collections.singletonList("x.png"), "1", "40", false, "100", cb));
        String coffee = server.records("take").get(server.records("take").size() - 1).get("id").getAsString();
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTake("韩国", "", "首尔", "中国", "上海",
                "浦东", "一瓶香水", Collections.singletonList("x.png"), "1", "30", false, "300", cb));
        String perfume = server.records("take").get(server.records("take").size() - 1).get("id").getAsString();
        signIn(bob);
        // The carrier's trip runs on the same route, so both requests can match it.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addAround("韩国", "", "首尔", "中国", "上海",
                "浦东", "2030-03-01", "首尔回上海", "5", "0", false, "", cb));
        String tripId = server.records("around").get(server.records("around").size() - 1).get("id").getAsString();
        signIn(alice);
        // The owner offers her coffee request to the trip; the carrier finds this below as a
        // notification of type 3.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).gettingAdd(coffee, tripId, cb));

        // Bob's 通知 opens his trip: the ask waits under 已向我申请, the other request under 推荐更多
        Intent tripScreen = notified(bob, 3);
        // The type 3 notification opens OrderRouteDetailsActivity for the trip.
        assertEquals(OrderRouteDetailsActivity.class.getName(), tripScreen.getComponent().getClassName());
        OrderRouteDetailsActivity trip = Robolectric.buildActivity(OrderRouteDetailsActivity.class, tripScreen).setup().get();
        List<PleaseGettingModel.LlPleaseGetting> asks = Ui.rows(trip, ApplyEntrustFragment.class);
        assertEquals("一袋咖啡豆", asks.get(0).getLlPleaseTake().getDescription());
        // Accepting the coffee ask goes through tap(), which also confirms the dialog, and moves
        // the coffee request to status 1.
        tap(trip, ApplyEntrustFragment.class, 0, R.id.consent_tv);
        Ui.waitFor(() -> server.find("take", coffee).get("status").getAsInt() == 1);
        assertEquals(1, server.find("take", coffee).get("status").getAsInt());
        List<PleaseTakeModel.LlPleaseTake> open = Ui.rows(trip, RecommendEntrustFragment.class);
        assertEquals(perfume, open.get(0).getId());
        // Inviting the recommended perfume request creates a second offer record.
        tap(trip, RecommendEntrustFragment.class, 0, R.id.invite_tv);
        Ui.waitFor(() -> server.records("getting").size() == 2);

        // Alice hears of both: the acceptance opens the coffee's screen, the offer the perfume's, where she accepts it
        assertEquals(coffee, notified(alice, 16).getStringExtra("id"));
        // Type 16 opened the accepted coffee request by its id extra. Type 6 opens
        // OrderTakeDetailsActivity on the perfume.
        Intent requestScreen = notified(alice, 6);
        assertEquals(OrderTakeDetailsActivity.class.getName(), requestScreen.getComponent().getClassName());
        assertEquals(perfume, requestScreen.getStringExtra("id"));
        OrderTakeDetailsActivity request = Robolectric.buildActivity(OrderTakeDetailsActivity.class, requestScreen).setup().get();
        // The perfume's offer comes from the carrier; his nickname 用户0008 follows from the phone
        // 13800000008.
        assertEquals("用户0008", Ui.<PleaseGettingModel.LlPleaseGetting>rows(request, ApplyRouteFragment.class).get(0)
                .getLlGettingAround().getUserNickName());
        // Accepting here moves the perfume request to status 1 as well.
        tap(request, ApplyRouteFragment.class, 0, R.id.consent_tv);
        Ui.waitFor(() -> server.find("take", perfume).get("status").getAsInt() == 1);

        // and Bob's 通知 of it opens his trip, both requests under 已接受
        OrderRouteDetailsActivity accepted = Robolectric.buildActivity(OrderRouteDetailsActivity.class,
                notified(bob, 15)).setup().get();
        // The type 15 notification reopens the carrier's trip, whose accepted tab must reach two
        // rows.
        Ui.waitFor(() -> Ui.<Object>rows(accepted, ApplyEntrustFragment1.class).size() == 2);
        assertEquals(2, Ui.rows(accepted, ApplyEntrustFragment1.class).size());
    }

    @Test
    public void theAreaFilterFindsRequestsAndTripsToAProvinceAndItsCity() {
        signIn(user("13800000009", 0));
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTake("泰国", "", "曼谷", "中国", "广东",
                "广州", "一盒燕窝", Collections.singletonList("x.png"), "1", "20", false, "200", cb));
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addAround("泰国", "", "曼谷", "中国", "广东",
                "广州", "2030-04-01", "曼谷飞广州", "3", "0", false, "", cb));
        // Each tap on a sizer field is followed by the Area that field takes. confirm_tv then ends
        // the screen with its result intent.
        SizerActivity sizer = Robolectric.buildActivity(SizerActivity.class).setup().get();
        Ui.click(sizer, R.id.start_tv);
        EventBus.getDefault().post(new Area("泰国", "", "曼谷"));
        Ui.click(sizer, R.id.destination_tv);
        EventBus.getDefault().post(new Area("中国", "广东", "广州"));
        Ui.click(sizer, R.id.confirm_tv);
        Intent filter = shadowOf(sizer).getResultIntent();
        // The destination is sent as province and city joined, 广东 plus 广州, under harvestNation.
        assertEquals("广东广州", filter.getStringExtra("harvestNation"));

        RouteBuyActivity browse = Robolectric.buildActivity(RouteBuyActivity.class).setup().get();
        // Passing the sizer's own result to the browse screen filters both the request tab and the
        // trip tab. Each must show only this test's entry.
        browse.onActivityResult(1, Activity.RESULT_OK, filter);
        Ui.waitFor(() -> Ui.rows(browse, EntrustFragment.class).size() == 1 && Ui.rows(browse, RouteFragment.class).size() == 1);
        assertEquals("一盒燕窝", Ui.<PleaseTakeModel.LlPleaseTake>rows(browse, EntrustFragment.class).get(0).getDescription());
        assertEquals("曼谷飞广州", Ui.<GettingAroundModel.LlGettingAround>rows(browse, RouteFragment.class).get(0).getDescription());
    }

    @Test
    public void theCarrierSeesTheRefundReasonAndTheAmountPaidAndAgreesToIt() {
        JsonObject carol = user("13800000010", 100);
        JsonObject dave = user("13800000011", 0);
        String pleaseId = acceptedRequest(carol, dave, "英国", "伦敦", "一套餐具", "60");
        // the checkout's balance charge of the reward less an 8 yuan coupon, then the refund asked
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).createBankCharge("2", pleaseId, "52",
                "balance", "123456", "", cb));
        // The reason 行程取消了 is what the carrier's refund screen must show.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).applyRefund(pleaseId, "行程取消了", cb));

        signIn(dave);
        OrderRefundActivity refund = Robolectric.buildActivity(OrderRefundActivity.class,
                new Intent().putExtra("id", pleaseId)).setup().get();
        Ui.waitFor(() -> "行程取消了".contentEquals(((TextView) refund.findViewById(R.id.state_tv)).getText()));
        assertEquals("行程取消了", ((TextView) refund.findViewById(R.id.state_tv)).getText().toString());
        // The amount shown is the 52 actually charged, not the reward of 60.
        assertEquals("¥ 52", ((TextView) refund.findViewById(R.id.amount_tv)).getText().toString());
        // Agreeing sets status 6, and the payer's balance returns to 100, that is 100 − 52 + 52.
        Ui.click(refund, R.id.yes_tv);
        Ui.waitFor(() -> server.find("take", pleaseId).get("status").getAsInt() == 6);
        assertEquals(100, carol.get("balance").getAsDouble(), 0);
    }

    @Test
    public void theOrdersCouponPickerOffersOnlyTheTripsCouponsItsSumReaches() {
        JsonObject frank = user("13800000012", 0);
        String pleaseId = acceptedRequest(frank, user("13800000013", 0), "英国", "伦敦", "一盒红茶", "60");
        // a trips coupon whose threshold the 60 reaches, one whose threshold it does not, and a visa goods one it reaches
        for (Object[] given : new Object[][]{{"求带立减券", 1, 50}, {"出行立减券", 1, 100}, {"签证优惠券", 3, 30}}) {
            // Each row gives a name, a type and a threshold. Every coupon is worth 5, unused
            // (status 0) and owned by the payer.
            JsonObject coupon = new JsonObject();
            coupon.add("userId", frank.get("id"));
            coupon.addProperty("couponName", (String) given[0]);
            coupon.addProperty("type", (Integer) given[1]);
            coupon.addProperty("meetPrice", (Integer) given[2]);
            coupon.addProperty("discounts", 5);
            coupon.addProperty("status", "0");
            server.insert("userCoupon", coupon);
        }
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("pleaseId", pleaseId)).setup().get();
        TextView count = order.findViewById(R.id.coupon_size_tv);
        Ui.waitFor(() -> count.getText().toString().endsWith("张可用"));
        // Only the trips coupon with threshold 50 counts: 60 reaches 50 but not 100. The type 3
        // coupon is not counted, even though 60 reaches its threshold of 30.
        assertEquals("1张可用", count.getText().toString());
        Ui.click(order, R.id.coupon_rl);
        PayCouponActivity picker = Robolectric.buildActivity(PayCouponActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // recyclerView1 holds the usable coupon and recyclerView2 the rest. The second list is
        // compared as a set, so its order is not checked.
        assertEquals(Collections.singletonList("求带立减券"), couponNames(picker, R.id.recyclerView1));
        assertEquals(new HashSet<>(Arrays.asList("出行立减券", "签证优惠券")), new HashSet<>(couponNames(picker, R.id.recyclerView2)));
    }

    @Test
    public void theAddressPickedForAnOrderIsStoredWithItsStreetAlone() throws Exception {
        JsonObject grace = user("13800000014", 0);
        String pleaseId = acceptedRequest(grace, user("13800000015", 0), "英国", "伦敦", "一罐咖啡", "40");
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("pleaseId", pleaseId)).setup().get();
        TextView status = order.findViewById(R.id.status_describe_tv);
        // Waiting for this status line makes sure the order has loaded before the address result
        // is delivered.
        Ui.waitFor(() -> "已确认，等待您填写地址和付款".contentEquals(status.getText()));
        // Gson parses the address from JSON with nation, area, street, name and phone.
        AddressListModel.LlUserAddress address = new com.google.gson.Gson().fromJson(
                "{\"nation\":\"中国\",\"area\":\"上海浦东\",\"address\":\"世纪大道1号\",\"name\":\"葛蕾\",\"phone\":\"13800000014\"}",
                AddressListModel.LlUserAddress.class);
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Delivered with request code 1 and the UserAddress extra, through reflection because
        // Activity.onActivityResult is protected.
        result.invoke(order, 1, Activity.RESULT_OK, new Intent().putExtra("UserAddress", address));
        Ui.click(order, R.id.pay_tv);
        Ui.waitFor(() -> server.find("take", pleaseId).has("harvestAddress"));
        // The street alone is stored in harvestAddress, and the area 上海浦东 in harvestArea.
        assertEquals("世纪大道1号", server.find("take", pleaseId).get("harvestAddress").getAsString());
        assertEquals("上海浦东", server.find("take", pleaseId).get("harvestArea").getAsString());
    }

    /** The names of the coupons a list of the picker shows. */
    @SuppressWarnings("unchecked")
    private static List<String> couponNames(Activity picker, int list) {
        List<String> names = new ArrayList<>();
        // The adapter is cast to BaseQuickAdapter to read its data list: the coupons bound to that
        // list, not the rows drawn on screen.
        for (UserCouponModel.UserCoupon coupon : ((BaseQuickAdapter<UserCouponModel.UserCoupon, ?>)
                ((RecyclerView) picker.findViewById(list)).getAdapter()).getData()) {
            names.add(coupon.getCouponName());
        }
        return names;
    }

    /** Signs the user in, opens the message tab's 通知 and taps the newest notification of the type: the screen it opens. */
    private static Intent notified(JsonObject user, int type) {
        signIn(user);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the user's own pace
        InformActivity inform = Robolectric.buildActivity(InformActivity.class).setup().get();
        RecyclerView list = inform.findViewById(R.id.recyclerView);
        int[] at = new int[1];
        Ui.waitFor(() -> {
            // Finds the first row of the wanted type. indexOf(null) gives -1 when there is none,
            // so the wait goes on until a matching notification has loaded.
            List<InformModel.Notification> rows = ((InformAdapter) list.getAdapter()).getData();
            return (at[0] = rows.indexOf(rows.stream().filter(n -> n.getType() == type).findFirst().orElse(null))) >= 0;
        });
        list.scrollToPosition(at[0]); // the user scrolls to it
        // A view holder exists only after the scroll has been laid out, so it is waited for before
        // the row is tapped.
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(at[0]) != null);
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        // Null if the tap started nothing.
        return shadowOf(inform).getNextStartedActivity();
    }

    /** Taps a button of a row of the screen's tab of the given type, and confirms its dialog. */
    private static void tap(FragmentActivity screen, Class<? extends Fragment> tab, int row, int button) {
        // Every fragment of the tab's type is handled. The row's view holder is awaited before its
        // button is clicked.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                Ui.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
                list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
            }
        }
        // Idling lets the tap's dialogs be shown before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        if (button == R.id.consent_tv) { // the screen's reload shows its loading dialog over the question
            List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            // Only CommonDialog instances are considered, and reduce keeps the last of them; 确认 is
            // tapped on its window.
            Ui.tapText(shown.stream().filter(d -> d instanceof CommonDialog).reduce((a, b) -> b).get()
                    .getWindow().getDecorView(), "确认");
        }
    }

    /** The message of a call of the app's HttpManager that the server refuses. */
    private static String failure(java.util.function.Consumer<ReqCallBack<String>> request) {
        String[] message = new String[1];
        request.accept(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A success is recorded as the word accepted. An assertion that expects a refusal
                // message then prints that word instead of null.
                message[0] = "accepted";
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                message[0] = errorMsg;
            }
        });
        Ui.waitFor(() -> message[0] != null);
        return message[0];
    }

    /** The owner's request (from the country's city to 上海浦东) for the goods and reward, offered on by the carrier's trip and accepted: its id. */
    private static String acceptedRequest(JsonObject owner, JsonObject carrier, String country, String city, String goods, String reward) {
        signIn(owner);
        // The request runs from the given country's city to 上海浦东, the same route as the carrier's
        // trip below.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTake(country, "", city, "中国", "上海",
                "浦东", goods, Collections.singletonList("x.png"), "1", reward, false, "200", cb));
        String pleaseId = server.records("take").get(server.records("take").size() - 1).get("id").getAsString();
        signIn(carrier);
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).addAround(country, "", city, "中国", "上海",
                "浦东", "2030-01-01", "回国", "5", "0", false, "", cb));
        String tripId = server.records("around").get(server.records("around").size() - 1).get("id").getAsString();
        // The offer is made while signed in as the carrier, who offers the trip on the request.
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).gettingAdd(pleaseId, tripId, cb));
        signIn(owner);
        // The last getting record is the offer just made. The owner answers it with 1, which
        // leaves the request at status 1, as the callers assert.
        String offerId = server.records("getting").get(server.records("getting").size() - 1).get("id").getAsString();
        call(cb -> HttpManager.getInstance(RuntimeEnvironment.getApplication()).editGetting(offerId, "1", cb));
        return pleaseId;
    }

    /** Pays an accepted request from the balance on the checkout screen; returns the screen opened next. */
    private static String pay(JsonObject payer, String pleaseId) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the user's own pace
        signIn(payer);
        // Gson turns the request record into the app's model, which is passed to the checkout
        // screen as the data extra.
        PleaseTakeModel.LlPleaseTake order = new com.google.gson.Gson().fromJson(server.find("take", pleaseId),
                PleaseTakeModel.LlPleaseTake.class);
        PayActivity checkout = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("data", order)).setup().get();
        // back_pay_rl is tapped before pay_tv. The dialog is then confirmed by typing 123456, the
        // buyPsw that user() gives every user, into the first child of activationCode.
        Ui.click(checkout, R.id.back_pay_rl);
        Ui.click(checkout, R.id.pay_tv);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup box = dialog.findViewById(R.id.activationCode);
        ((EditText) box.getChildAt(0)).setText("123456");
        dialog.findViewById(R.id.pay_tv).performClick();
        Intent[] next = new Intent[1];
        // The screen started next is what tells success from failure.
        Ui.waitFor(() -> (next[0] = shadowOf(checkout).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** Makes one call of the app's HttpManager and waits for its answer. */
    private static void call(java.util.function.Consumer<ReqCallBack<String>> request) {
        // Whether an answer came is kept apart from the failure message, so the wait also ends on
        // a failure whose message is null.
        String[] failure = new String[1];
        boolean[] answered = new boolean[1];
        request.accept(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answered[0] = true;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                failure[0] = errorMsg;
                answered[0] = true;
            }
        });
        Ui.waitFor(() -> answered[0]);
        // A refusal fails the test, with the server's message as the actual value.
        assertEquals(null, failure[0]);
    }

    static JsonObject user(String phone, double balance) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        // The nickname uses the phone from index 7: 13800000007 gives 用户0007.
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("balance", balance);
        // Every user gets the payment password 123456. pay() types it, and signIn puts it into
        // Constants.buyPsw.
        user.addProperty("buyPsw", "123456");
        // The tests read the id from the returned object and later change it, for example its
        // balance.
        return server.insert("user", user);
    }

    /** Stores the session the way LoginPresenter does. */
    static void signIn(JsonObject user) {
        // Clears the cookie store first, so that a session cookie left by the previous user is not
        // sent with the first call.
        CookieStoreHelper.getInstance(RuntimeEnvironment.getApplication()).clear();
        // The token the server issues for this user is stored under token_key, next to USER_ID.
        SPUtils.getInstance().put("token_key", server.openSession(user));
        SPUtils.getInstance().put("USER_ID", user.get("id").getAsString());
        // Constants.userId and Constants.buyPsw are set alongside the stored values.
        Constants.userId = user.get("id").getAsString();
        Constants.buyPsw = "123456";
        // a first call with the token leaves the session cookie that the calls without one use
        boolean[] answered = new boolean[1];
        // queryTake is the first call; either a success or a failure counts as an answer.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).queryTake(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answered[0] = true;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                answered[0] = true;
            }
        });
        Ui.waitFor(() -> answered[0]);
    }
}
