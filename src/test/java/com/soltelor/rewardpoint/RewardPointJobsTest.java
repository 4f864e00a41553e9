package com.soltelor.rewardpoint;

import static com.soltelor.match.JobsSupport.nextStarted;
import static com.soltelor.match.JobsSupport.rows;
import static com.soltelor.match.JobsSupport.tap;
import static com.soltelor.match.JobsSupport.text;
import static com.soltelor.match.JobsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.match.JobsSupport;
import com.soltelor.rewardpoint.activity.RewardPointConfirmActivity;
import com.soltelor.rewardpoint.activity.RewardPointDetailActivity;
import com.soltelor.rewardpoint.activity.RewardPointHistoryActivity;
import com.soltelor.rewardpoint.activity.RewardPointOrderListActivity;
import com.soltelor.rewardpoint.activity.RewardPointSuccessActivity;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.tellerex.yyblib.util.GsonUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.StandInServer;

/** The daily sign-in, the tasks and the point mall, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardPointJobsTest {

    /**
     * Shared across all tests, so each test's rows stay in the server until stopServer runs after
     * the last test.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobsSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static HttpManager http() {
        // The singleton is bound to Robolectric's application, so all calls go through the same
        // client the screens use.
        return HttpManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String points() {
        JobsSupport.Answer points = new JobsSupport.Answer();
        http().getUserScore(points);
        // Blocks on the answer and returns the "data" field as a string, which is why balances are
        // compared as "5" rather than 5.
        return points.await().get("data").getAsString();
    }

    /** The user publishes this many posts. */
    private static void posts(JsonObject user, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject post = new JsonObject();
            // Each post row carries only the author's id, copied from the logged-in user.
            post.add("userId", user.get("id"));
            server.insert("dynamic", post);
        }
    }

    private static SignPointActivity signInScreen(String buttonText) {
        SignPointActivity screen = Robolectric.buildActivity(SignPointActivity.class).setup().get();
        // The label tells which state the server reported, for example the first-time prompt or
        // the already-signed-in text.
        waitFor(() -> buttonText.equals(text(screen, R.id.btn_sign)));
        // The screen fetches twice (create and start): the later answer must not land after a sign-in.
        long end = System.currentTimeMillis() + 500;
        // Polls until the deadline passes rather than on any screen state, giving the second fetch
        // time to answer.
        waitFor(() -> System.currentTimeMillis() > end);
        return screen;
    }

    @Test
    public void theDailySignInAddsPointsOnceADayAndMoreOnTheNextDayOfARun() {
        JsonObject user = JobsSupport.logIn(server, "13800000021");
        SignPointActivity screen = signInScreen("签到领积分兑好礼");
        tap(screen.findViewById(R.id.btn_sign));
        waitFor(() -> "今日已签到".equals(text(screen, R.id.btn_sign)));
        // A first sign-in with no earlier run is worth 5.
        assertEquals("5", points());

        JobsSupport.Answer again = new JobsSupport.Answer();
        // Calls the sign-in endpoint directly, without the screen; the refusal message equals the
        // button's signed-in label and the balance stays at 5.
        http().userSignIn(again);
        assertEquals("今日已签到", again.awaitFailure());
        assertEquals("5", points());
        // A freshly built screen also shows the signed-in label, so the state comes from the
        // server and not from the earlier screen.
        signInScreen("今日已签到");

        // A day later the run goes on, and its second day is worth more.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moving signInDate back one day, in yyyy-MM-dd form, makes the next screen report a
        // one-day run.
        user.addProperty("signInDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime()));
        SignPointActivity nextDay = signInScreen("已连续签到1天");
        tap(nextDay.findViewById(R.id.btn_sign));
        waitFor(() -> "今日已签到".equals(text(nextDay, R.id.btn_sign)));
        // 5 from the first day plus 10 for the second day of the run gives 15.
        assertEquals("15", points());
    }

    @Test
    public void aTaskDoneTodayIsCreditedOnceUpToItsLimit() {
        JsonObject user = JobsSupport.logIn(server, "13800000022");
        posts(user, 4);
        // Four posts at 5 points each, up to 15.
        assertEquals("15", points());
        // A second query still gives 15, so reading the balance does not credit the task again.
        assertEquals("15", points());
        SignPointActivity screen = signInScreen("签到领积分兑好礼");
        View task = JobsSupport.rowWith(screen.findViewById(R.id.recyclerView), R.id.tv_task_name);
        assertEquals("发布动态", text(task, R.id.tv_task_name));
        // Four posts but progress 3/3: the task counts up to its limit of three.
        assertEquals("3/3", text(task, R.id.tv_task_progress));
        assertEquals("已完成", text(task, R.id.btn_state));
    }

    @Test
    public void eachTaskWearsTheTagOfItsState() {
        JsonObject user = JobsSupport.logIn(server, "13800000025");
        posts(user, 3);
        SignPointActivity screen = signInScreen("签到领积分兑好礼");
        // Waits for four task rows before checking them.
        ViewGroup tasks = rows(screen.findViewById(R.id.recyclerView), 4);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View task = tasks.getChildAt(i);
            boolean done = "已完成".equals(text(task, R.id.btn_state));
            // After three posts only the posting task is done, and only that row may show the done
            // label.
            assertEquals(done, "发布动态".equals(text(task, R.id.tv_task_name)));
            ImageView tag = task.findViewById(R.id.iv_tag);
            // Compares the resource the tag's drawable was created from: one mipmap for done
            // tasks, another for open ones.
            assertEquals(done ? R.mipmap.rpointsignyi : R.mipmap.rpointsignwei, shadowOf(tag.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aTappedDescriptionImageOpensItselfInTheViewer() {
        String files = server.url() + "/files/";
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsName", "旅行水杯");
        goods.addProperty("exchangeScore", 6);
        goods.addProperty("status", 1);
        goods.addProperty("description", "<p><img src=\"" + files + "banner-blue.png\"><img src=\"" + files + "banner-green.png\"></p>");
        server.insert("scoreGoods", goods);
        // The goods id is read back from the inserted row.
        Intent item = new Intent(RuntimeEnvironment.getApplication(), RewardPointDetailActivity.class).putExtra("goodsId", goods.get("id").getAsString());
        RewardPointDetailActivity detail = Robolectric.buildActivity(RewardPointDetailActivity.class, item).setup().get();
        waitFor(() -> "旅行水杯".equals(text(detail, R.id.tv_title)));
        TextView info = detail.findViewById(R.id.tv_info);
        Spanned description = (Spanned) info.getText();
        for (ImageSpan image : description.getSpans(0, description.length(), ImageSpan.class)) {
            if (image.getSource().endsWith("banner-green.png")) {
                // Clicks the first ClickableSpan that covers the same range as the green image
                // span.
                description.getSpans(description.getSpanStart(image), description.getSpanEnd(image), ClickableSpan.class)[0].onClick(info);
            }
        }
        Intent viewer = nextStarted(detail);
        // Whatever index the viewer receives, the URL at that index in urlList must be the tapped
        // image.
        assertEquals(files + "banner-green.png", viewer.getStringArrayListExtra("urlList").get(viewer.getIntExtra("position", -1)));
    }

    /** Opens the item, picks an address and confirms the exchange; returns the confirm screen. */
    private static RewardPointConfirmActivity exchange(String goodsId) {
        Intent item = new Intent(RuntimeEnvironment.getApplication(), RewardPointDetailActivity.class).putExtra("goodsId", goodsId);
        RewardPointDetailActivity detail = Robolectric.buildActivity(RewardPointDetailActivity.class, item).setup().get();
        // Waits until the title is neither empty nor the layout's placeholder text, meaning the
        // goods data has arrived.
        waitFor(() -> !text(detail, R.id.tv_title).isEmpty() && !text(detail, R.id.tv_title).equals("tv title"));
        tap(detail.findViewById(R.id.btn_buy));
        Intent next = nextStarted(detail);
        assertEquals(RewardPointConfirmActivity.class.getName(), next.getComponent().getClassName());
        RewardPointConfirmActivity confirm = Robolectric.buildActivity(RewardPointConfirmActivity.class, next).setup().get();
        // Tapping the address row starts a picker. The test answers that started intent itself
        // with RESULT_OK and a parsed address, and the confirm screen then shows the name.
        tap(confirm.findViewById(R.id.rl_address));
        AddressListModel.LlUserAddress address = GsonUtil.getGson().fromJson("{\"name\":\"王小明\",\"phone\":\"13800000023\","
                + "\"nation\":\"北京市\",\"area\":\"东城区\",\"address\":\"东华门大街1号\"}", AddressListModel.LlUserAddress.class);
        shadowOf(confirm).receiveResult(nextStarted(confirm), Activity.RESULT_OK, new Intent().putExtra("UserAddress", address));
        assertEquals("王小明", text(confirm, R.id.tv_name));
        tap(confirm.findViewById(R.id.btn_apply));
        // The apply button opens a dialog, and the exchange is sent only after its confirm button
        // is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        return confirm;
    }

    @Test
    public void anItemIsExchangedToAnAddressAndShowsInHistoryAndOrders() {
        JobsSupport.logIn(server, "13800000023");
        JobsSupport.Answer signIn = new JobsSupport.Answer();
        http().userSignIn(signIn);
        // Signs in first so the user has 5 points to spend.
        signIn.await();

        // Goods "2" costs 5, as the -5 history record shows.
        RewardPointConfirmActivity confirm = exchange("2");
        Intent success = nextStarted(confirm);
        assertEquals(RewardPointSuccessActivity.class.getName(), success.getComponent().getClassName());
        // 5 signed in, 5 spent, and the exchange task's 2.
        assertEquals("2", points());

        RewardPointHistoryActivity history = Robolectric.buildActivity(RewardPointHistoryActivity.class).setup().get();
        // Waits for three records, newest first: the +2 task credit, then the -5 exchange.
        ViewGroup records = rows(history.findViewById(R.id.recyclerView), 3);
        assertEquals("+2", text(records.getChildAt(0), R.id.tv_point));
        assertEquals("-5", text(records.getChildAt(1), R.id.tv_point));
        RewardPointOrderListActivity orders = Robolectric.buildActivity(RewardPointOrderListActivity.class).setup().get();
        // Picks the first order row that has a state view, which must be the exchanged item
        // awaiting shipment.
        View order = JobsSupport.rowWith(orders.findViewById(R.id.recyclerView), R.id.tv_state);
        assertEquals("行李牌", text(order, R.id.tv_title));
        assertEquals("待发货", text(order, R.id.tv_state));
    }

    @Test
    public void anExchangeBeyondTheBalanceIsRefused() {
        JsonObject user = JobsSupport.logIn(server, "13800000024");
        // A new user with no points tries goods "3". exchange still returns after confirming, and
        // the refusal arrives afterwards as a dialog.
        RewardPointConfirmActivity confirm = exchange("3");
        waitFor(() -> {
            TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            return tip != null && "积分不足".equals(tip.getText().toString());
        });
        // A refused exchange leaves the confirm screen open.
        assertFalse(confirm.isFinishing());
        JsonObject mine = new JsonObject();
        mine.add("userId", user.get("id"));
        // No order row was stored for this user, and the balance below stays at 0.
        assertTrue(server.select("scoreGoodsOrder", mine).isEmpty());
        assertEquals("0", points());
    }
}
