/*
 * Drives the shop's goods, checkout, order and review flows through the app's own activities under
 * Robolectric, against a server started fresh for each test. logIn requests an SMS code, logs in
 * through HttpManager, stores the token, and gives the server's user record a balance and a pay
 * password. Tests then chain selectSpecs, affirm, order and pay to go from the spec picker to a
 * placed and paid order. Server-side steps such as shipping or granting a refund go through the
 * server's rules, and assertions read its records. Asynchronous answers are awaited with waitFor,
 * which idles the main looper, and every button press goes through tap so the app's click
 * throttling lets it through.
 */
package com.soltelor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.match.JobsSupport;
import com.soltelor.shop.activity.AddCommentActivity;
import com.soltelor.shop.activity.OrderAffirmActivity;
import com.soltelor.shop.activity.SearchResultActivity;
import com.soltelor.shop.activity.SelectShopActivity;
import com.soltelor.shop.activity.ShopOrderDetailsActivity;
import com.soltelor.shop.activity.StopCancelActivity;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.shop.activity.ShopCommentActivity;
import com.soltelor.shop.activity.ShopMainActivity;
import com.soltelor.shop.activity.StopHomeActivity;
import com.soltelor.shop.adapter.SearchResultAdapter;
import com.soltelor.shop.adapter.ShopCommentAdapter;
import com.soltelor.shop.activity.StopDetailsActivity;
import com.soltelor.shop.activity.StopRefundActivity;
import com.soltelor.shop.adapter.StopAdapter;
import com.soltelor.shop.model.OrderDetailModel;
import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.shop.model.InvoiceModel;
import com.soltelor.visa.activities.VisaPayActivity;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.widget.dialog.CommonDialog;
import com.tellerex.yyblib.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.ShopRules;
import server.StandInServer;

/** The shop's jobs (goods, buying, orders) through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Reassigned in every logIn and stopped in stopServer, so each test sees only its own records.
     */
    private static StandInServer server;
    /**
     * Counter shared across tests in this class, so each test logs in with a distinct phone
     * number, e.g. 13800000001 for the first test.
     */
    private static int phones;
    /**
     * The server's record for the logged-in user; balance assertions read this object after
     * payments and refunds.
     */
    private JsonObject user;

    @After
    public void stopServer() {
        // Frees the server started in logIn; the next test's logIn starts a new one.
        server.stop();
    }

    /** A fresh server, a user logged in with a balance and a pay password; the shop opened as goods (type 2). */
    @Before
    public void logIn() throws Exception {
        server = StandInServer.start(0);
        // The new server's URL goes into the property before this test obtains HttpManager or
        // makes any request.
        System.setProperty("lvliao.server", server.url());
        // Clears the token and user id stored by the previous test before new ones are saved.
        SPUtils.getInstance().clear();
        // %04d pads the counter to four digits, so the phone always has 11 digits.
        String phone = "1380000" + String.format("%04d", ++phones);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        http.getVerifyCode(phone, "1", "86", answer(new String[1]));
        // The code is read from the server's ShellRules once it has recorded one for this phone,
        // and is then passed to phoneLogin.
        waitFor(() -> server.rule(ShellRules.class).smsCode(phone) != null);
        String[] login = new String[1];
        http.phoneLogin(phone, server.rule(ShellRules.class).smsCode(phone), "", answer(login));
        waitFor(() -> login[0] != null);
        // The login answer's data object carries loginToken and id, which are saved under
        // token_key and USER_ID.
        JsonObject data = new Gson().fromJson(login[0], JsonObject.class).getAsJsonObject("data");
        SPUtils.getInstance().put("token_key", data.get("loginToken").getAsString());
        SPUtils.getInstance().put("USER_ID", data.get("id").getAsString());
        user = server.find("user", data.get("id").getAsString());
        // A balance of 1000 is the base for every balance assertion below, e.g. 1000 - 408 = 592.
        user.addProperty("balance", 1000);
        // Must match the password that pay sends to createBankCharge.
        user.addProperty("buyPsw", "123456");
        Constants.shopType = "2";
        // Clearing the static last-click time keeps a tap from the previous test from counting as
        // a fast repeat click.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastFastClickTime", 0L);
        // a tap's re-enabling left queued on the last test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void searchFindsGoodsByNameAndTheDetailShowsSpecsAndReviews() {
        // The keyword search should return exactly one goods row, whose title and review count are
        // checked below.
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keywords", "耳机")).setup().get();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        View first = row(rows, 0);
        assertEquals("旅行蓝牙耳机", text(first, R.id.title_tv));
        assertEquals("2条评论", text(first, R.id.commentCount_tv));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        StopDetailsActivity detail = Robolectric.buildActivity(StopDetailsActivity.class,
                new Intent().putExtra("id", "201")).setup().get();
        waitFor(() -> "旅行蓝牙耳机".equals(text(detail, R.id.goodsName_tv)));
        assertEquals("共2条", text(detail, R.id.commentCount_tv));
        assertEquals("续航一般", text(detail, R.id.comment_tv));

        // The spec picker for goods 201 should show two spec groups and an inventory of 5.
        SelectShopActivity select = selectSpecs("201");
        RecyclerView groups = select.findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size());
        assertEquals("库存 5 件", text(select, R.id.inventoryCount_tv));
    }

    @Test
    public void boughtWithFreightAndInvoicePaidByBalanceThenReceivedAndReviewed() {
        address();
        // Buying two pieces of goods 201 with the default address in 江苏.
        OrderAffirmActivity affirm = affirm("201", 2);
        // freight 8 for the first piece, 2 for the second; 2 x 199 + 10
        waitFor(() -> "408".equals(text(affirm, R.id.total_amount_tv1)));
        assertEquals("¥ 10", text(affirm, R.id.freight_tv));
        // Tapping the invoice field starts another activity; the next lines deliver that
        // activity's OK result carrying an InvoiceModel under "model", as if the user had filled
        // it in.
        tap(affirm.findViewById(R.id.invoice_tv));
        InvoiceModel invoice = new InvoiceModel();
        invoice.setInvoiceType("1");
        invoice.setInvoiceTitle("旅聊科技");
        invoice.setInvoiceEmail("a@b.cn");
        invoice.setInvoiceCode("9131");
        shadowOf(affirm).receiveResult(shadowOf(affirm).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("model", invoice));
        // The checkout amount must equal the total the screen showed, 408.
        String orderId = order(affirm, 408);
        JsonObject order = server.find("order", orderId);
        assertEquals("旅聊科技", order.get("invoiceTitle").getAsString());
        // Records the spec picked by affirm, which always takes the first spec.
        assertEquals("黑色,标准版", order.get("goodsSpecificationDesc").getAsString());

        // A balance payment of 408 moves the order to status 2 and leaves 1000 - 408 = 592.
        pay(orderId, "408");
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(592.0, user.get("balance").getAsDouble(), 0.001);
        // Shipping through ShopRules is what makes the detail screen offer receipt confirmation.
        server.rule(ShopRules.class).ship(server, orderId, "顺丰", "SF001");

        ShopOrderDetailsActivity detail = Robolectric.buildActivity(ShopOrderDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        waitFor(() -> "确认收货".equals(text(detail, R.id.pay_tv)));
        tap(detail.findViewById(R.id.pay_tv));
        // Confirms inside the dialog that the receipt button opened, which moves the order to
        // status 4.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收货");
        waitFor(() -> order.get("status").getAsInt() == 4);
        assertEquals(4, order.get("status").getAsInt());

        AddCommentActivity review = Robolectric.buildActivity(AddCommentActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        ((EditText) review.findViewById(R.id.description_et)).setText("很好用");
        tap(review.findViewById(R.id.commit_tv));
        // Submitting the review moves the order to status 5.
        waitFor(() -> order.get("status").getAsInt() == 5);
        assertEquals(5, order.get("status").getAsInt());
        // Two reviews seeded for goods 201 plus the new one gives 3 rows in the whole table.
        assertEquals(3, server.select("goodsComment", new JsonObject()).size());
        // no point task rewards a review: the dialog names no points
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "评论提交成功！"));
    }

    @Test
    public void theTotalShownToARemoteProvinceAndAfterTheCountChangesIsWhatTheOrderCharges() {
        // The area string is what makes the freight double.
        address("新疆乌鲁木齐");
        OrderAffirmActivity affirm = affirm("201", 1);
        // 199 + freight 8, doubled to 新疆
        waitFor(() -> "215".equals(text(affirm, R.id.total_amount_tv1)));
        assertEquals("¥ 16", text(affirm, R.id.freight_tv));
        // One more piece on the order screen must update both the shown total and the amount
        // charged.
        tap(affirm.findViewById(R.id.add_iv));
        // 2 x 199 + (8 + 2) doubled
        waitFor(() -> "418".equals(text(affirm, R.id.total_amount_tv1)));
        assertEquals("418", text(affirm, R.id.total_amount_tv1));
        // The checkout must charge the 418 shown, not the one-piece total.
        order(affirm, 418);
    }

    @Test
    public void paidOrderCancelledIsRefundedAndBuyingWithoutAddressIsRefused() {
        // No address record exists yet, so placing the order must open no screen and create no
        // order record.
        OrderAffirmActivity noAddress = affirm("202", 1);
        tap(noAddress.findViewById(R.id.addOrder_tv));
        // Gives any answer in flight time to arrive before checking that nothing happened.
        settle();
        assertNull(shadowOf(noAddress).getNextStartedActivity());
        assertTrue(server.records("order").isEmpty());

        address();
        // Goods 202 costs 95 with its freight, so the balance drops to 1000 - 95 = 905.
        String orderId = order(affirm("202", 1), 95);
        pay(orderId, "95");
        assertEquals(905.0, user.get("balance").getAsDouble(), 0.001);
        StopCancelActivity cancel = Robolectric.buildActivity(StopCancelActivity.class,
                new Intent().putExtra("id", orderId)).setup().get();
        // Submitting before a reason row is picked must leave the paid order at status 2.
        tap(cancel.findViewById(R.id.commit_tv));
        assertEquals(2, server.find("order", orderId).get("status").getAsInt());
        // Picking the first reason row lets the next submit cancel the order; status 7 comes with
        // the full 95 back, giving 1000.
        tap(row(cancel.findViewById(R.id.recyclerView), 0));
        tap(cancel.findViewById(R.id.commit_tv));
        waitFor(() -> server.find("order", orderId).get("status").getAsInt() == 7);
        assertEquals(7, server.find("order", orderId).get("status").getAsInt());
        assertEquals(1000.0, user.get("balance").getAsDouble(), 0.001);
        // Spec 2021's inventory is expected to read 20 after the cancellation.
        assertEquals(20, server.find("goodsSpecification", "2021").get("inventoryCount").getAsInt());
    }

    @Test
    public void shopHomeListsTheGoodsOfItsTypeAndTheCategoriesTab() {
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        XTabLayout tabs = shop.findViewById(R.id.tab_layout);
        // The tab layout is filled from a server answer, so the count is awaited before it is
        // asserted.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals(4, tabs.getTabCount());
        waitFor(() -> shown(shop, StopAdapter.class) == 4);
        assertEquals(4, shown(shop, StopAdapter.class));

        // Switching to the second tab builds the category list; it is awaited because it is absent
        // until then.
        tap(shop.findViewById(R.id.ll_tab_two));
        waitFor(() -> shop.findViewById(R.id.country_left) != null);
        RecyclerView categories = shop.findViewById(R.id.country_left);
        // Either category may come first, so the first row is matched against both titles.
        assertTrue(text(row(categories, 0), R.id.title_text).matches("数码|美妆"));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) categories.getAdapter()).getData().size());
    }

    @Test
    public void refundAskedAfterShippingIsGrantedByTheMerchantAndFreightDependsOnTheProvince() {
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        String[] far = new String[1];
        // Asks for the freight of one piece of spec 2011 to the far province directly; 8 doubled
        // gives 16.
        http.calculateOrderFreightCharge("2011", 1, "新疆维吾尔自治区", answer(far));
        waitFor(() -> far[0] != null);
        assertEquals(16.0, new Gson().fromJson(far[0], JsonObject.class).get("data").getAsDouble(), 0.001);

        address();
        String orderId = order(affirm("203", 1), 68);
        String[] early = new String[1];
        // Confirming receipt before shipping must fail; answer turns the failure into "failed
        // <code> <message>".
        http.receivingOrder(orderId, answer(early));
        waitFor(() -> early[0] != null);
        assertEquals("failed 7 订单未发货", early[0]);
        // Paying 68 leaves 1000 - 68 = 932.
        pay(orderId, "68");
        server.rule(ShopRules.class).ship(server, orderId, "顺丰", "SF002");

        String[] detail = new String[1];
        // The refund screen takes the order map from the detail answer as its "data" extra, the
        // same object the app would pass.
        http.orderDetail(orderId, answer(detail));
        waitFor(() -> detail[0] != null);
        OrderDetailModel.OrderDetail.GoodsOrderInfo info = new Gson().fromJson(detail[0], OrderDetailModel.class)
                .getData().getOrderMap();
        StopRefundActivity refund = Robolectric.buildActivity(StopRefundActivity.class,
                new Intent().putExtra("data", info)).setup().get();
        ((EditText) refund.findViewById(R.id.edit)).setText("不想要了");
        tap(refund.findViewById(R.id.commit_tv));
        // Asking for the refund sets status 6 without returning money; the balance stays 932 until
        // the grant.
        waitFor(() -> server.find("order", orderId).get("status").getAsInt() == 6);
        assertEquals(6, server.find("order", orderId).get("status").getAsInt());
        assertEquals(932.0, user.get("balance").getAsDouble(), 0.001);
        // The merchant's grant sets status 7 and returns the 68, giving 1000.
        server.rule(ShopRules.class).grantRefund(server, orderId);
        assertEquals(7, server.find("order", orderId).get("status").getAsInt());
        assertEquals(1000.0, user.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void storeReviewsAndCustomerServiceOfAShop() {
        // Shop 3's home page should list one goods row.
        StopHomeActivity store = Robolectric.buildActivity(StopHomeActivity.class,
                new Intent().putExtra("shopId", "3")).setup().get();
        waitFor(() -> shown(store, SearchResultAdapter.class) == 1);
        assertEquals(1, shown(store, SearchResultAdapter.class));
        ShopCommentActivity reviews = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent().putExtra("id", "201")).setup().get();
        waitFor(() -> shown(reviews, ShopCommentAdapter.class) == 2);
        assertEquals(2, shown(reviews, ShopCommentAdapter.class));
        CallCenterActivity service = Robolectric.buildActivity(CallCenterActivity.class,
                new Intent().putExtra("shopId", "2").putExtra("type", "1")).setup().get();
        // BaseQuickAdapter matches any such adapter, so this is the largest BaseQuickAdapter list
        // on the customer service screen.
        waitFor(() -> shown(service, BaseQuickAdapter.class) == 1);
        assertEquals(1, shown(service, BaseQuickAdapter.class));
    }

    @Test
    public void aReviewWithoutPicturesShowsNoneAfterARefresh() {
        ShopCommentActivity reviews = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent().putExtra("id", "201")).setup().get();
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        waitFor(() -> shown(reviews, ShopCommentAdapter.class) == 2);
        JobsSupport.rows(list, 2);
        // A review of goods 201 with only a text, and so with no pictures.
        JsonObject review = new JsonObject();
        review.addProperty("goodsId", "201");
        review.addProperty("comment", "包装完好");
        server.insert("goodsComment", review);
        ((SmartRefreshLayout) reviews.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> shown(reviews, ShopCommentAdapter.class) == 3);
        JobsSupport.rows(list, 3);
        // Goes over the rows currently attached to the list; only the seeded review with this text
        // has one picture, and every other row must show none.
        for (int i = 0; i < list.getChildCount(); i++) {
            String comment = ((TextView) list.getChildAt(i).findViewById(R.id.comment_tv)).getText().toString();
            ViewGroup pictures = list.getChildAt(i).findViewById(R.id.layout_nine_grid);
            assertEquals(comment, "音质很好，飞机上很安静".equals(comment) ? 1 : 0, pictures.getChildCount());
        }
    }

    @Test
    public void shopHomeRecreatedAfterARotationHoldsOneHomePage() {
        // recreate() rebuilds the activity as after a rotation; the content layout must then hold
        // exactly one child page.
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class).setup().recreate().get();
        settle();
        assertEquals(1, ((ViewGroup) shop.findViewById(R.id.main_content_layout)).getChildCount());
    }

    /** The most rows that a list of the screen with that adapter type holds. */
    private static int shown(Activity screen, Class<?> adapterType) {
        return shown(screen.getWindow().getDecorView(), adapterType);
    }

    /**
     * Depth-first search: the first RecyclerView whose adapter matches returns its data size, and
     * a group returns the largest count among its children, or 0 if none matches; the matching
     * adapter must be a BaseQuickAdapter for the cast to hold.
     */
    private static int shown(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData().size();
        }
        int most = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                most = Math.max(most, shown(((ViewGroup) root).getChildAt(i), adapterType));
            }
        }
        return most;
    }

    /** The spec picker opened from the goods detail's answer, as the detail screen opens it. */
    private SelectShopActivity selectSpecs(String goodsId) {
        String[] answer = new String[1];
        // Fetches the same goods detail the detail screen uses and passes its goodsInfo to the
        // picker as an extra.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).getGoodsDetail(goodsId, answer(answer));
        waitFor(() -> answer[0] != null);
        GoodsDetailsModel.GoodsDetails.GoodsInfo info = new Gson().fromJson(answer[0], GoodsDetailsModel.class)
                .getData().getGoodsInfo();
        SelectShopActivity select = Robolectric.buildActivity(SelectShopActivity.class,
                new Intent().putExtra("goodsInfo", info)).setup().get();
        // The inventory label only starts with 库存 once the picker has filled it.
        waitFor(() -> text(select, R.id.inventoryCount_tv).startsWith("库存"));
        return select;
    }

    /** Picks the first spec, raises the count to pieces and buys: the order screen it opens. */
    private OrderAffirmActivity affirm(String goodsId, int pieces) {
        SelectShopActivity select = selectSpecs(goodsId);
        // The count starts at one, so pieces - 1 taps are needed; pieces 2 gives one tap.
        for (int i = 1; i < pieces; i++) {
            tap(select.findViewById(R.id.add_iv));
        }
        tap(select.findViewById(R.id.buy_tv));
        // Consumes the intent that the buy button started, so the order screen is built from
        // exactly what the picker sent.
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(OrderAffirmActivity.class.getName(), next.getComponent().getClassName());
        OrderAffirmActivity affirm = Robolectric.buildActivity(OrderAffirmActivity.class, next).setup().get();
        // Lets the freight and total answers started by the order screen arrive.
        settle();
        return affirm;
    }

    /** Places the order: the checkout opens with pay type 5 and the server's total. */
    private static String order(OrderAffirmActivity affirm, double total) {
        tap(affirm.findViewById(R.id.addOrder_tv));
        // peek does not consume the intent, so the get on the next line still returns it.
        waitFor(() -> shadowOf(affirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(affirm).getNextStartedActivity();
        assertEquals(VisaPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5", pay.getStringExtra("chargeType"));
        // The amount extra is a double, compared within 0.001 of the expected total.
        assertEquals(total, pay.getDoubleExtra("amount", 0), 0.001);
        return pay.getStringExtra("orderId");
    }

    /** The checkout's balance charge (VisaPayActivity -> createBankCharge). */
    private static void pay(String orderId, String amount) {
        String[] charged = new String[1];
        // Charge type 5 and method balance, with the pay password set in logIn; the amount is
        // passed as a string, e.g. "408".
        HttpManager.getInstance(RuntimeEnvironment.getApplication())
                .createBankCharge("5", orderId, amount, "balance", "123456", "", answer(charged));
        // Returns once an answer, success or failure, has been written into the slot.
        waitFor(() -> charged[0] != null);
    }

    private void address() {
        // 江苏 is the area with no freight surcharge in these tests.
        address("江苏");
    }

    /** The user's default address in the area (state and city joined, as AddLocationActivity keeps it). */
    private void address(String area) {
        // Inserted straight into the address table as the user's default, which is what lets
        // placing an order go ahead.
        JsonObject address = new JsonObject();
        address.add("userId", user.get("id"));
        address.addProperty("name", "张三");
        address.addProperty("phone", "13800000000");
        address.addProperty("nation", "江苏");
        address.addProperty("area", area);
        address.addProperty("address", "南京市鼓楼区1号");
        address.addProperty("isDefault", true);
        server.insert("address", address);
    }

    /** A tap as a user makes it: after what is queued has run and a second has passed (ClickUtils, ButterKnife's debouncing). */
    private static void tap(View view) {
        // Runs queued work first, e.g. re-enabling the debouncing listener after the previous
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the clock two seconds so the fast-click window and debouncing both treat this as a
        // fresh press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    /**
     * True once any TextView in the tree, buttons and edit fields included, has exactly this text;
     * the search stops at the first match.
     */
    private static boolean shows(View root, String label) {
        if (root instanceof TextView) {
            return label.equals(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike shows, this does not stop at a match: every TextView in the tree with exactly this
     * text is clicked.
     */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    private static View row(RecyclerView rows, int position) {
        // The row must be in the adapter's data and also bound to a view holder, since a laid-out
        // row is needed to read its views.
        waitFor(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > position
                && rows.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // If waitFor timed out, the test fails here with the position in the message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        // Returns null when the view is absent, which lets waitFor conditions poll a screen that
        // is still loading; a found view must be a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * The one-element array is the slot that waitFor polls; it stays null until the request
     * answers.
     */
    private static ReqCallBack<String> answer(String[] into) {
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                into[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Errors are stored as text so a test can assert them, e.g. "failed 7 订单未发货".
                into[0] = "failed " + errCode + " " + errorMsg;
            }
        };
    }

    /** Lets the answers in flight arrive. */
    private static void settle() {
        // Half a second of wall time, during which waitFor keeps idling the looper.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // On timeout the loop simply ends without failing; the assertion that follows reports the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the looper 50 ms ahead so posted work and timers run, then sleeps 20
            // ms so answers from other threads can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
