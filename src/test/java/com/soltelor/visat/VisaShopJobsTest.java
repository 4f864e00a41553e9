/*
 * Drives the visa shop's screens under Robolectric against a StandInServer started for each test:
 * listing visas by country, searching countries, the store page, buying a SKU, and paying for it,
 * refunding it and reviewing it. Before each test, logIn logs a phone user in over HttpManager,
 * stores the token in SPUtils and gives the user a balance, a pay password and a default address.
 * Screens are built one at a time, because no activity is really launched. Each intent a screen
 * starts is taken from its shadow and built by hand, and each result is handed back with
 * receiveResult. The HTTP answers arrive on the main looper, so every check follows waitFor, which
 * idles that looper until its condition holds.
 */
package com.soltelor.visat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltelor.guide.GuideJobsTest;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.PayCouponActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.visa.activities.CountrySearchActivity;
import com.soltelor.visa.activities.OrderConfirmActivity;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visat.activity.CommentListActivity;
import com.soltelor.visat.activity.CommonReasonSelectActivity;
import com.soltelor.visat.activity.SkuActivity;
import com.soltelor.visat.activity.VisaCountryActivity;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.soltelor.visat.activity.VisaOrderStateActivity;
import com.soltelor.visat.activity.VisaRefundActivity;
import com.soltelor.visat.activity.VisaReportActivity;
import com.soltelor.visat.activity.VisaShopHomeActivity;
import com.soltelor.visat.fragment.VisaCategoryFragment1;
import com.soltelor.visat.fragment.VisaListFragment;
import com.soltelor.visat.fragment.VisaOrderFragment;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.ShopRules;
import server.StandInServer;

/** The visa shop's jobs (visas by country, buying a SKU, its order, refund, review) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VisaShopJobsTest {

    /**
     * One server per test: logIn starts it before each test and stopServer stops it after each
     * one, so records a test inserts (goods, orders, coupons) are not seen by the next test.
     */
    private static StandInServer server;
    /**
     * The logged-in user's record as server.find returned it. logIn writes the balance and pay
     * password onto it, and the payment tests read the balance back from it.
     */
    private JsonObject user;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh server; a user logged in with a balance, a pay password and an address; the shop as visas (type 1). */
    @Before
    public void logIn() throws Exception {
        // The lvliao.server property is set to this server's url before the first HttpManager call
        // of the test.
        server = StandInServer.start(0);
        System.setProperty("lvliao.server", server.url());
        // Clears any token or user id that an earlier test stored.
        SPUtils.getInstance().clear();
        String phone = "13900001234";
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // The verify-code answer itself is not needed; the code is read from ShellRules once it
        // has recorded one for this phone.
        http.getVerifyCode(phone, "1", "86", answer(new String[1]));
        waitFor(() -> server.rule(ShellRules.class).smsCode(phone) != null);
        String[] login = new String[1];
        // The answer text is parsed below for data.loginToken and data.id. On failure, answer
        // leaves "failed:code:message" in the slot instead, and that text does not parse.
        http.phoneLogin(phone, server.rule(ShellRules.class).smsCode(phone), "", answer(login));
        waitFor(() -> login[0] != null);
        JsonObject data = new Gson().fromJson(login[0], JsonObject.class).getAsJsonObject("data");
        SPUtils.getInstance().put("token_key", data.get("loginToken").getAsString());
        SPUtils.getInstance().put("USER_ID", data.get("id").getAsString());
        user = server.find("user", data.get("id").getAsString());
        // 1000 is the starting figure for the balance checks: one visa at 399 leaves 601, two with
        // no coupon (798) leave 202, and two less a 30 coupon (768) leave 232.
        user.addProperty("balance", 1000);
        // The same pay password that pay() sends with its balance charge.
        user.addProperty("buyPsw", "123456");
        // A default address. confirm() waits for its name, 张三, to show on the order confirmation.
        JsonObject address = new JsonObject();
        address.add("userId", user.get("id"));
        address.addProperty("name", "张三");
        address.addProperty("phone", "13800000000");
        address.addProperty("area", "江苏");
        address.addProperty("address", "南京市鼓楼区1号");
        address.addProperty("isDefault", true);
        server.insert("address", address);
        Constants.shopType = "1";
        // These click guards are static fields, so they are set back to their starting values
        // here. That way the 2 s clock advance in tap behaves the same in every test.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastFastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void homeListsVisasAndACountryPageAndAVisaDetailOpen() {
        VisaHomeActivity home = Robolectric.buildActivity(VisaHomeActivity.class).setup().get();
        // The list view may not be inflated yet, so the condition checks for null before counting
        // rows. Four is the number of goods the server starts with, which
        // pullingTheHomeVisaListReloadsIt relies on too.
        waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 4);
        assertTrue(((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 4);
        // The second tab lists the countries by region.
        tap(home.findViewById(R.id.ll_tab_two));
        // Runs the fragment switch the tab started, so VisaCategoryFragment1 is attached and has a
        // view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View category = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VisaCategoryFragment1).findFirst().get().getView();
        BaseQuickAdapter<?, ?> regions = (BaseQuickAdapter<?, ?>) ((RecyclerView) category.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> regions.getData().size() > 0);
        assertTrue(regions.getData().size() > 0);

        VisaCountryActivity country = Robolectric.buildActivity(VisaCountryActivity.class, new Intent()
                .putExtra("countryId", "1").putExtra("countryName", "日本")).setup().get();
        RecyclerView list = country.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> visasThere = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for the list and the title together, since they can arrive in separate answers.
        waitFor(() -> !visasThere.getData().isEmpty() && "日本".equals(text(country, R.id.tv_title)));
        assertEquals("日本  Japan", text(country, R.id.tv_country_name));
        assertEquals("已有128人办理", text(country, R.id.tv_number));
        // Only the country's visas: its two Japanese ones.
        assertEquals(2, visasThere.getData().size());
        // The list must be measured and laid out first, or it has no child rows to search.
        assertTrue(hasText(laidOut(list), "日本单次旅游签证"));

        VisaDetailActivity detail = detail();
        assertEquals("日本单次旅游签证", text(detail, R.id.tv_title));
    }

    @Test
    public void pullingTheHomeVisaListReloadsIt() {
        VisaHomeActivity home = Robolectric.buildActivity(VisaHomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        RecyclerView visas = home.findViewById(R.id.recyclerView);
        // The copy of goods 101 has its id removed and a new name given, so it is inserted as a
        // fifth visa. The pull must then raise the count from 4 to 5.
        JsonObject added = server.find("goods", "101").deepCopy();
        added.remove("id");
        added.addProperty("goodsName", "日本五年多次签证");
        server.insert("goods", added);
        GuideJobsTest.pull(visas);
        waitFor(() -> visas.getAdapter().getItemCount() == 5);
        assertEquals(5, visas.getAdapter().getItemCount());
    }

    @Test
    public void skuBoughtPaidByBalanceAndItsOrderStateShows() {
        String orderId = buyAndPay();
        assertEquals(601.0, user.get("balance").getAsDouble(), 0.001);
        VisaOrderStateActivity state = state(orderId);
        assertEquals("办理中", text(state, R.id.tv_state));
        assertEquals("日本单次旅游签证", text(state, R.id.tv_goods_name));
        assertEquals(View.VISIBLE, state.findViewById(R.id.btn_apply_refund).getVisibility());
    }

    @Test
    public void refundWithAReasonIsApplied() {
        String orderId = buyAndPay();
        VisaOrderStateActivity state = state(orderId);
        tap(state.findViewById(R.id.btn_apply_refund));
        // The refund screen is built from the intent that the apply-refund tap started.
        VisaRefundActivity refund = Robolectric.buildActivity(VisaRefundActivity.class,
                shadowOf(state).getNextStartedActivity()).setup().get();
        ((TextView) refund.findViewById(R.id.title_description_et)).setText("行程取消");
        tap(refund.findViewById(R.id.tv_reason));
        Intent select = shadowOf(refund).getNextStartedActivity();
        CommonReasonSelectActivity reasons = Robolectric.buildActivity(CommonReasonSelectActivity.class, select).setup().get();
        RecyclerView rows = reasons.findViewById(R.id.recyclerView);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        tap(reasons.findViewById(R.id.tv_sure));
        // Hands the picker's result to the refund screen as onActivityResult would, because the
        // two activities are not linked here.
        shadowOf(refund).receiveResult(select, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        // The reason is read from the screen, so the check below compares the server's cause with
        // whatever the picker chose.
        String reason = text(refund, R.id.tv_reason);
        tap(refund.findViewById(R.id.btn_commit));
        // Status 6 is the order's refunding state, which the state screen shows as 退款中.
        waitFor(() -> server.find("order", orderId).get("status").getAsInt() == 6);
        assertEquals(6, server.find("order", orderId).get("status").getAsInt());
        assertEquals(reason, server.find("order", orderId).get("cause").getAsString());
        assertEquals("退款中", text(state(orderId), R.id.tv_state));
    }

    @Test
    public void reviewIsPostedAndListed() {
        String orderId = buyAndPay();
        // Shipping, then confirming receipt directly over HttpManager, moves the order to 待评价
        // without going through the receipt screens.
        server.rule(ShopRules.class).ship(server, orderId, "顺丰", "SF001");
        String[] received = new String[1];
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).receivingOrder(orderId, answer(received));
        waitFor(() -> received[0] != null);
        VisaOrderStateActivity state = state(orderId);
        assertEquals("待评价", text(state, R.id.tv_state));
        tap(state.findViewById(R.id.btn_praise));
        VisaReportActivity review = Robolectric.buildActivity(VisaReportActivity.class,
                shadowOf(state).getNextStartedActivity()).setup().get();
        ((TextView) review.findViewById(R.id.title_description_et)).setText("出签很快");
        tap(review.findViewById(R.id.btn_commit));
        // Waits until the server holds a goodsComment for this order, before the comment list for
        // goods 101 is opened.
        waitFor(() -> server.findBy("goodsComment", "orderId", orderId) != null);

        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("goodsId", "101")).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(hasText(laidOut(list), "出签很快"));
    }

    @Test
    public void countrySearchFindsAmerica() {
        CountrySearchActivity search = Robolectric.buildActivity(CountrySearchActivity.class).setup().get();
        EditText words = search.findViewById(R.id.search_et);
        words.setText("美国");
        // Sends the search the way the keyboard's search key would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.country_right);
        // A title row, then the country.
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertTrue(hasText(laidOut(found), "美国\nUnited States"));
    }

    @Test
    public void theStorePageShowsTheStoreAndItsGoods() {
        VisaShopHomeActivity store = Robolectric.buildActivity(VisaShopHomeActivity.class,
                new Intent().putExtra("shopId", "1")).setup().get();
        // The store name arrives in the store's answer, so the tab count is checked only after it
        // has shown.
        waitFor(() -> "环球签证".equals(text(store, R.id.tv_title_b)));
        assertEquals("环球签证", text(store, R.id.tv_title_b));
        // 推荐 and the countries of the store's goods.
        assertEquals(4, ((XTabLayout) store.findViewById(R.id.tab_layout)).getTabCount());
        // The first fragment is the 推荐 tab's list.
        View recommended = store.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView goods = recommended.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == 4);
        assertTrue(hasText(laidOut(goods), "美国十年旅游签证"));
    }

    private VisaDetailActivity detail() {
        // Opens the detail for goods 101, the 日本单次旅游签证 that every purchase in these tests buys.
        VisaDetailActivity detail = Robolectric.buildActivity(VisaDetailActivity.class,
                new Intent().putExtra("goodId", "101").putExtra("goodName", "日本单次旅游签证")).setup().get();
        waitFor(() -> "日本单次旅游签证".equals(text(detail, R.id.tv_title)));
        return detail;
    }

    @Test
    public void twoVisasWithTheNewUsersVisaCouponChargeTheTotalShownAndUseItUp() {
        OrderConfirmActivity confirm = confirm();
        // 1张可用 shows that the new user's visa coupon has been found for the single visa.
        waitFor(() -> "1张可用".equals(text(confirm, R.id.tv_coupon)));
        tap(confirm.findViewById(R.id.iv_plus));
        // isLoading is a private field of OrderConfirmActivity, read by reflection. Waiting for it
        // to be false lets the reload after the count change finish before the coupon is picked.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(confirm, "isLoading"));
        tap(confirm.findViewById(R.id.rl_coupon));
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        PayCouponActivity picker = Robolectric.buildActivity(PayCouponActivity.class, pick).setup().get();
        // Taps the first coupon row, which the picker returns as its result.
        laidOut(picker.findViewById(R.id.recyclerView1)).getChildAt(0).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 2 x 399 less 30.
        assertEquals("768.0", text(confirm, R.id.tv_total_price));
        JsonObject order = server.find("order", pay(confirm));
        assertEquals(232.0, user.get("balance").getAsDouble(), 0.001);
        // A userCoupon status of "1" marks the coupon as used. The order records which coupon it
        // took in userCouponId.
        assertEquals("1", server.find("userCoupon", order.get("userCouponId").getAsString()).get("status").getAsString());
    }

    @Test
    public void aCouponPickedBeforeTheCountChangesIsNotSentWithTheVisaOrder() {
        OrderConfirmActivity confirm = confirm();
        waitFor(() -> "1张可用".equals(text(confirm, R.id.tv_coupon)));
        tap(confirm.findViewById(R.id.rl_coupon));
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        PayCouponActivity picker = Robolectric.buildActivity(PayCouponActivity.class, pick).setup().get();
        laidOut(picker.findViewById(R.id.recyclerView1)).getChildAt(0).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A second visa asks for the coupons again and drops the picked one from the total shown:
        // the order is for that total, and the coupon stays unused.
        tap(confirm.findViewById(R.id.iv_plus));
        // This second count change comes after the coupon was picked, and the total must drop the
        // coupon: 2 x 399 = 798.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(confirm, "isLoading"));
        assertEquals("798.0", text(confirm, R.id.tv_total_price));
        JsonObject order = server.find("order", pay(confirm));
        // The order amount matches the shown total, and the balance pays it: 1000 - 798 = 202.
        assertEquals(798.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(202.0, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void anOrderStartedWithTheVisasIdAloneOpensAScreenShowingTheVisa() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the visa's id is given. The started screen's class is read from the intent, so the
        // test does not depend on which activity it is.
        OrderConfirmActivity.toActivity(from, "101");
        Intent opened = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup().get();
        waitFor(() -> hasText(screen.getWindow().getDecorView(), "日本单次旅游签证"));
        assertTrue(hasText(screen.getWindow().getDecorView(), "日本单次旅游签证"));
    }

    @Test
    public void theReasonPickerClosedBeforeItsReasonsArriveDoesNotCrash() {
        // Creates the picker and destroys it at once, while its request for type 12 reasons is
        // still pending.
        Robolectric.buildActivity(CommonReasonSelectActivity.class, new Intent().putExtra("type", "12")).create().destroy();
        // The reasons' answer reaches the main thread after the picker is gone.
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void anOrderTabChosenWhileTheOrdersLoadListsOnlyItsOwnOrders() {
        buyAndPay();
        VisaHomeActivity home;
        // The server answers nothing until 未付款 is chosen, so the list of all orders is still loading then.
        synchronized (server) {
            // selectPos 2 opens the home on the orders section, and tab 1 (未付款) is chosen while
            // the server's monitor is still held.
            home = Robolectric.buildActivity(VisaHomeActivity.class, new Intent().putExtra("selectPos", 2)).setup().get();
            ((XTabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        }
        VisaOrderFragment orders = (VisaOrderFragment) home.getSupportFragmentManager().getFragments().get(0);
        // 正在加载... stays in the empty view while orders load, so a change in that text means the
        // last answer has been shown.
        waitFor(() -> !"正在加载...".equals(orders.emptyTv.getText().toString()));
        // The paid order is 办理中, not 未付款.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void moreVisasAfterLeavingTheListAndComingBackRepeatNone() {
        // 16 copies of goods 101 are added to the 4 starting goods, for 20 in all: two pages of
        // 10.
        for (int i = 0; i < 16; i++) {
            JsonObject added = server.find("goods", "101").deepCopy();
            added.remove("id");
            added.addProperty("goodsName", "日本签证" + i);
            server.insert("goods", added);
        }
        ActivityController<VisaHomeActivity> host = Robolectric.buildActivity(VisaHomeActivity.class).setup();
        // The visible page of the home's pager is found among the first fragment's children as the
        // VisaListFragment whose menu is visible and whose view exists.
        waitFor(() -> host.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VisaListFragment && f.isMenuVisible() && f.getView() != null));
        VisaListFragment visas = (VisaListFragment) host.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof VisaListFragment && f.isMenuVisible()).findFirst().get();
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) ((RecyclerView) visas.getView().findViewById(R.id.recyclerView)).getAdapter();
        SmartRefreshLayout refresh = visas.getView().findViewById(R.id.refreshLayout);
        // The first page holds 10 rows.
        waitFor(() -> shown.getData().size() == 10);
        refresh.autoLoadMore();
        // Each poll moves the main looper on 100 ms of clock time, so the load-more animation can
        // finish and the layout can return to RefreshState.None.
        BooleanSupplier settled = () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        };
        waitFor(settled);
        // The second page brings the list to all 20 goods.
        assertEquals(20, shown.getData().size());
        // left for another screen and back, then the next page is asked for
        host.pause().stop().restart().start().resume();
        // After pause, stop and restart, one more page is asked for. With all 20 goods already
        // shown, the count staying at 20 means no page is loaded twice.
        refresh.autoLoadMore();
        waitFor(settled);
        assertEquals(20, shown.getData().size());
    }

    /** Detail -> SKU -> order confirmation -> VisaPayActivity (type 6), paid from the balance as it charges. */
    private String buyAndPay() {
        // Each buy is one 日本单次旅游签证 from the detail page, so it charges 399.
        return pay(confirm());
    }

    /** Detail -> SKU -> the order confirmation with the user's address. */
    private OrderConfirmActivity confirm() {
        VisaDetailActivity detail = detail();
        tap(detail.findViewById(R.id.btn_buy));
        // The SKU screen is built from the intent that the buy tap started, and its specs are
        // waited for before buy_tv is tapped.
        SkuActivity sku = Robolectric.buildActivity(SkuActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView specs = sku.findViewById(R.id.recyclerView);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) specs.getAdapter()).getData().isEmpty());
        tap(sku.findViewById(R.id.buy_tv));
        Intent confirmIntent = shadowOf(sku).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
        // 张三 appearing means the default address from logIn has been loaded into the confirmation.
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_name)));
        return confirm;
    }

    /** Orders from the confirmation, then pays the amount VisaPayActivity is given (type 6) from the balance. */
    private String pay(OrderConfirmActivity confirm) {
        tap(confirm.findViewById(R.id.btn_apply));
        // Ordering is asynchronous, so the pay screen's intent is only checked for after the order
        // answer has come in.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(VisaPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6", pay.getStringExtra("chargeType"));
        String orderId = pay.getStringExtra("orderId");
        String[] charged = new String[1];
        // The amount is the double the pay screen was given, as text: for one visa, 399.0 becomes
        // "399.0". The charge is paid from the balance with the pay password set in logIn, and the
        // answer is not parsed, only waited for.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).createBankCharge("6", orderId,
                String.valueOf(pay.getDoubleExtra("amount", 0)), "balance", "123456", "", answer(charged));
        waitFor(() -> charged[0] != null);
        // Status 2 is the paid state that the state screen shows as 办理中.
        assertEquals(2, server.find("order", orderId).get("status").getAsInt());
        return orderId;
    }

    private static VisaOrderStateActivity state(String orderId) {
        VisaOrderStateActivity state = Robolectric.buildActivity(VisaOrderStateActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // An empty goods name means the order detail has not arrived yet.
        waitFor(() -> text(state, R.id.tv_goods_name).length() > 0);
        return state;
    }

    private static boolean hasText(View root, String value) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains value, ignoring case, as findViewsWithText does.
        root.findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // 1080 by 20000 pixels gives every row these tests load room to be laid out as a child
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A tap after what is queued has run and the debouncing time has passed. */
    private static void tap(View view) {
        // Idles the main looper first, so the tap lands on a screen that has handled everything
        // already queued.
        shadowOf(Looper.getMainLooper()).idle();
        // A 2 s jump in the clock keeps this tap from counting as a repeat of the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A success or a failure both fill the one-slot array, so waitFor on a non-null slot ends
     * either way. The assertions after it tell which one happened.
     */
    private static ReqCallBack<String> answer(String[] answer) {
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Failures are kept as "failed:" with the code and message, so a later check that
                // compares this text shows why the request failed.
                answer[0] = "failed:" + errCode + ":" + errorMsg;
            }
        };
    }

    /** Lets the main looper run the HTTP callbacks until the condition holds (at most ~10 s). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms, about 10 s. waitFor never fails by itself when time runs
        // out, which is why the tests assert the condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the loop still stops when its
                // condition holds or its 200 rounds run out.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever the final answer queued, even when the condition already held
        // at the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
