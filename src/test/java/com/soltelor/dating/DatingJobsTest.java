package com.soltelor.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltelor.dating.activity.GroupApplyActivity;
import com.soltelor.dating.activity.ApplyResultActivity;
import com.soltelor.dating.activity.GroupOrderActivity;
import com.soltelor.dating.activity.GroupPraiseListActivity;
import com.soltelor.dating.activity.PraiseMoreActivity;
import com.soltelor.dating.fragment.GroupRefundFragment;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tellerex.yyblib.cookie.CookieStoreHelper;
import com.tellerex.yyblib.util.ClickUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.soltelor.dating.activity.GroupDetailActivity;
import com.soltelor.dating.activity.DateGroupSelectActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltelor.dating.activity.GroupListActivity;
import com.soltelor.dating.activity.GroupOrderStateActivity;
import com.soltelor.dating.activity.JoinedStateActivity;
import com.soltelor.dating.activity.MyJoinedActivity;
import com.soltelor.dating.activity.MyPublishActivity;
import com.soltelor.dating.activity.PersonalApplyActivity;
import com.soltelor.dating.activity.PersonalDatingDetailActivity;
import com.soltelor.dating.activity.PersonalDatingListActivity;
import com.soltelor.dating.activity.PublishDatingPersonalActivity;
import com.soltelor.dating.activity.ReasonSelectActivity;
import com.soltelor.dating.activity.RefundActivity;
import com.soltelor.dating.activity.ReportDatingActivity;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.GroupOrderBean;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.presenter.PublishDatingPresenter;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.activities.VisaPayActivity;
import com.tellerex.yyblib.remote.ReqCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.StandInServer;

/**
 * The dating jobs (group tours and AA meets) through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DatingJobsTest {

    private static StandInServer server;
    private static int phones;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh server stand-in (seed data only) and a user logged in on it. */
    @Before
    public void logIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("lvliao.server", server.url());
        SPUtils.getInstance().clear();
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastFastClickTime", 0L); // a tap of the last test's clock
        String phone = "1370000" + String.format("%04d", ++phones);
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        http.getVerifyCode(phone, "1", "86", ignore());
        waitFor(() -> sms(phone) != null);
        String[] login = new String[1];
        http.phoneLogin(phone, sms(phone), "", answer(login));
        waitFor(() -> login[0] != null);
        JsonObject user = new Gson().fromJson(login[0], JsonObject.class).getAsJsonObject("data");
        SPUtils.getInstance().put("token_key", user.get("loginToken").getAsString());
        SPUtils.getInstance().put("USER_ID", user.get("id").getAsString());
    }

    @Test
    public void groupToursListOpensTheDetailOfTheTappedTour() {
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View first = row(rows, 0);
        assertEquals("西湖骑行一日团", text(first, R.id.tv_name));
        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());

        GroupDetailActivity screen = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "黄山三日徒步团".equals(text(screen, R.id.tv_title)));
        assertEquals("黄山三日徒步团", text(screen, R.id.tv_title));
        assertTrue(screen.findViewById(R.id.btn_buy).isEnabled());
    }

    /** The tour's pages, whose script reaches the app's bridge, come over https and get no file access. */
    @Test
    public void tourDetailPagesComeOverHttpsWithoutFileAccess() {
        GroupDetailActivity tour = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "黄山三日徒步团".equals(text(tour, R.id.tv_title)));
        for (int id : new int[]{R.id.webView_line_intro, R.id.webView_travel_des, R.id.webView_fate_intro}) {
            WebView page = tour.findViewById(id);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://"));
            assertFalse(page.getSettings().getAllowFileAccess());
        }
    }

    @Test
    public void bookedTourIsPricedBySessionPaidWithChargeSevenThenRefundRequested() {
        GroupApplyActivity apply = applyForm("11");
        apply.findViewById(R.id.iv_plus).performClick();
        Intent next = submit(apply);
        assertNotNull(dialogText(), next);
        assertEquals(VisaPayActivity.class.getName(), next.getComponent().getClassName());
        Intent pay = shadowOf(apply).getNextStartedActivity();
        assertEquals("7", pay.getStringExtra("chargeType"));
        assertEquals(1598.0, pay.getDoubleExtra("amount", 0), 0.001);
        String orderId = pay.getStringExtra("orderId");

        // The checkout's balance charge (VisaPayActivity -> createBankCharge) pays the order.
        JsonObject user = server.find("user", SPUtils.getInstance().getString("USER_ID"));
        user.addProperty("balance", 2000);
        user.addProperty("buyPsw", "123456");
        String[] charged = new String[1];
        HttpManager.getInstance(apply).createBankCharge("7", orderId, "1598", "balance", "123456", "", answer(charged));
        waitFor(() -> charged[0] != null);
        GroupOrderStateActivity state = orderState(orderId);
        waitFor(() -> "付款成功".equals(text(state, R.id.tv_title)));
        assertEquals("付款成功", text(state, R.id.tv_title));

        // Refund: a reason from the server's list, then the request.
        GroupOrderBean.Data data = new GroupOrderBean.Data();
        data.setId(Integer.parseInt(orderId));
        data.setOrderNum(2);
        data.setOrderAmount(1598.0);
        data.setLlSpellgroupPlay(new GroupOrderBean.Data.LlSpellgroupPlay());
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refund.findViewById(R.id.tv_reason).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(refund).getNextStartedActivityForResult();
        assertEquals(ReasonSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ReasonSelectActivity reasons = Robolectric.buildActivity(ReasonSelectActivity.class, pick.intent).setup().get();
        RecyclerView reasonRows = reasons.findViewById(R.id.recyclerView);
        row(reasonRows, 0).performClick();
        reasons.findViewById(R.id.tv_sure).performClick();
        assertNotNull("no reason chosen", shadowOf(reasons).getResultIntent());
        // The chosen reason comes back under the request code the refund screen asked with.
        ReflectionHelpers.callInstanceMethod(Activity.class, refund, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, pick.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(reasons).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(reasons).getResultIntent()));
        assertEquals("行程有变", text(refund, R.id.tv_reason));
        ((EditText) refund.findViewById(R.id.title_description_et)).setText("临时有事");
        refund.findViewById(R.id.tv_commit).performClick();
        waitFor(refund::isFinishing);
        assertEquals(4, server.find("spellGroupOrder", orderId).get("orderStatus").getAsInt());
        GroupOrderStateActivity refunding = orderState(orderId);
        waitFor(() -> "待退款，等待商家确认".equals(text(refunding, R.id.tv_title)));
        assertEquals("待退款，等待商家确认", text(refunding, R.id.tv_title));
        assertEquals("行程有变", text(refunding, R.id.tv_refund_reason));
        assertEquals("1598.0", text(refunding, R.id.tv_refund_price));
    }

    @Test
    public void tourApplicationIsRefusedWithoutCodeWithWrongCodeAndWhenSeatsAreGone() {
        GroupApplyActivity apply = applyForm("12");
        ((EditText) apply.findViewById(R.id.et_verify_code)).setText("");
        apply.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入验证码", dialogText());

        ((EditText) apply.findViewById(R.id.et_verify_code)).setText("000000x");
        assertNull(submit(apply));
        assertEquals("验证码错误", dialogText());

        // Session 12 has two seats; another traveller takes both before this form is sent.
        JsonObject taken = new JsonObject();
        taken.addProperty("playsessionId", "12");
        taken.addProperty("orderNum", 2);
        taken.addProperty("orderStatus", 2);
        server.insert("spellGroupOrder", taken);
        fillContact(apply, "13912340000");
        assertNull(submit(apply));
        assertEquals("当前场次报名人数已满，请选择其他场次~", dialogText());
    }

    @Test
    public void buyingBeforeASessionIsPickedKeepsTheSessionPanelUntilOneIs() {
        String sessions = "[{\"id\":\"11\",\"spellgroupId\":\"1\",\"startTime\":\"2027-03-01 08:00\","
                + "\"endTime\":\"2027-03-03 18:00\",\"numberLimit\":10,\"minimumCost\":799.0}]";
        DateGroupSelectActivity panel = Robolectric.buildActivity(DateGroupSelectActivity.class, new Intent()
                .putExtra("sessionList", sessions).putExtra("tranBean", new TranBean())).setup().get();
        panel.findViewById(R.id.iv_plus).performClick();
        panel.findViewById(R.id.btn_buy).performClick();
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertFalse(panel.isFinishing());

        row(panel.findViewById(R.id.recyclerView), 0).performClick();
        panel.findViewById(R.id.btn_buy).performClick();
        assertEquals(GroupApplyActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aaMeetsListAndDetailShowTheMeetAndItsSeatsLeft() {
        PersonalDatingListActivity list = Robolectric.buildActivity(PersonalDatingListActivity.class).setup().get();
        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("雁荡山AA徒步", text(first, R.id.tv_title));
        assertEquals("活动已取消", text(first, R.id.tv_bg_state));

        PersonalDatingDetailActivity detail = Robolectric.buildActivity(PersonalDatingDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> "千岛湖AA自驾".equals(text(detail, R.id.tv_title)));
        assertEquals("剩余4人", text(detail, R.id.tv_people_left));
    }

    @Test
    public void signingUpForAMeetTakesSeatsAndCancellingGivesThemBack() {
        TranBean meet = new TranBean();
        meet.setId(1);
        meet.setTitle("周末莫干山AA露营");
        meet.setCost(120);
        meet.setNumberLimit(6);
        PersonalApplyActivity apply = Robolectric.buildActivity(PersonalApplyActivity.class,
                new Intent().putExtra("aaMeetingInfo", meet)).setup().get();
        fillContact(apply, "13800138000");
        apply.findViewById(R.id.btn_apply).performClick();
        waitFor(apply::isFinishing);
        assertTrue(apply.isFinishing());
        List<JsonObject> orders = server.select("aameetOrder", new JsonObject());
        JsonObject order = orders.get(0);
        assertEquals(120.0, order.get("orderAmount").getAsDouble(), 0.001);

        MyJoinedActivity mine = Robolectric.buildActivity(MyJoinedActivity.class).setup().get();
        View row = row(mine.findViewById(R.id.recyclerView), 0);
        assertEquals("周末莫干山AA露营", text(row, R.id.tv_title));
        assertEquals("已报名", text(row, R.id.tv_tag));

        JoinedStateActivity joined = Robolectric.buildActivity(JoinedStateActivity.class, new Intent()
                .putExtra("shopId", "1").putExtra("orderId", StandInServer.text(order.get("id")))).setup().get();
        waitFor(() -> "已报名".equals(text(joined, R.id.tv_title)));
        joined.findViewById(R.id.btn_order_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "已取消报名".equals(text(joined, R.id.tv_title)));
        assertEquals("已取消报名", text(joined, R.id.tv_title));
        assertEquals(3, order.get("orderStatus").getAsInt());
    }

    @Test
    public void tourReviewIsListedWithTheTour() {
        ReportDatingActivity review = Robolectric.buildActivity(ReportDatingActivity.class, new Intent()
                .putExtra("shopId", "2").putExtra("from", 2).putExtra("data", new TranBean())).setup().get();
        review.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.title_description_et)).setText("海边很美，导游很耐心");
        review.findViewById(R.id.btn_commit).performClick();
        waitFor(review::isFinishing);

        GroupDetailActivity tour = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> "海边很美，导游很耐心".equals(text(tour, R.id.tv_des)));
        assertEquals("海边很美，导游很耐心", text(tour, R.id.tv_des));
        assertEquals("共1条", text(tour, R.id.tv_evaluate_go));
    }

    @Test
    public void publishedMeetIsListedAsMineUntilItsMakerCancelsIt() {
        PublishDatingPersonalActivity publish = Robolectric.buildActivity(PublishDatingPersonalActivity.class).setup().get();
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        // The form's own request, as its publish button sends it once pictures and dates are in.
        PersonalListBean.Data meet = new PersonalListBean.Data();
        meet.setTitle("太湖AA骑行");
        meet.setCoverPicture(server.url() + "/files/banner-blue.png");
        meet.setStartTime("2027-06-01 08:00");
        meet.setNumberLimit(5);
        meet.setCost(60);
        PublishDatingPresenter presenter = ReflectionHelpers.getField(publish, "presenter");
        presenter.datingAdd(new Gson().toJson(meet), SPUtils.getInstance().getString("USER_ID"));
        waitFor(() -> !server.select("aameet", filter("title", "太湖AA骑行")).isEmpty());

        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        View first = row(mine.findViewById(R.id.recyclerView), 0);
        assertEquals("太湖AA骑行", text(first, R.id.tv_name));
        assertEquals("已发布", text(first, R.id.tv_state));
        first.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "活动已取消".equals(text(first, R.id.tv_state)));
        assertEquals("活动已取消", text(first, R.id.tv_state));
        assertEquals("2", StandInServer.text(server.select("aameet", filter("title", "太湖AA骑行")).get(0).get("state")));
    }

    @Test
    public void pullingTheMeetsListDownReloadsIt() {
        PersonalDatingListActivity list = Robolectric.buildActivity(PersonalDatingListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("雁荡山AA徒步", text(row(rows, 0), R.id.tv_title));
        JsonObject meet = new JsonObject();
        meet.addProperty("title", "西溪AA夜跑");
        meet.addProperty("state", "5");
        server.insert("aameet", meet);

        pullDown(list, rows);
        waitFor(() -> "西溪AA夜跑".equals(text(row(rows, 0), R.id.tv_title)));
        assertEquals("西溪AA夜跑", text(row(rows, 0), R.id.tv_title));
    }

    @Test
    public void aLoadMoreThatGetsNoAnswerNeitherDoublesTheMeetsOnAPullNorSkipsTheirNextPage() {
        for (int i = 1; i <= 12; i++) {
            JsonObject meet = new JsonObject();
            meet.addProperty("title", "西溪AA夜跑" + i);
            meet.addProperty("state", "5");
            server.insert("aameet", meet);
        }
        PersonalDatingListActivity list = Robolectric.buildActivity(PersonalDatingListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor(() -> shown.getData().size() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        loadMoreUnanswered(refresh);
        pullDown(list, rows);
        settle(() -> refresh.getState() == RefreshState.None);
        assertEquals(10, shown.getData().size());

        loadMoreUnanswered(refresh);
        refresh.autoLoadMore();
        settle(() -> shown.getData().size() > 10);
        assertEquals(15, shown.getData().size());
        assertEquals("周末莫干山AA露营", ((PersonalListBean.Data) shown.getData().get(14)).getTitle());
    }

    @Test
    public void textOnlyTourReviewsAndMeetCommentsArePraised() {
        ReportDatingActivity review = Robolectric.buildActivity(ReportDatingActivity.class, new Intent()
                .putExtra("shopId", "2").putExtra("from", 2).putExtra("data", new TranBean())).setup().get();
        ((EditText) review.findViewById(R.id.title_description_et)).setText("行程安排紧凑");
        review.findViewById(R.id.btn_commit).performClick();
        waitFor(review::isFinishing);
        GroupPraiseListActivity reviews = Robolectric.buildActivity(GroupPraiseListActivity.class,
                new Intent().putExtra("aaMeetId", "2")).setup().get();
        View reviewRow = row(reviews.findViewById(R.id.recyclerView), 0);
        reviewRow.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> "1".equals(text(reviewRow, R.id.praise_tv1)));
        assertEquals("1", text(reviewRow, R.id.praise_tv1));

        ReportDatingActivity comment = Robolectric.buildActivity(ReportDatingActivity.class, new Intent()
                .putExtra("shopId", "2").putExtra("from", 1)).setup().get();
        ((EditText) comment.findViewById(R.id.title_description_et)).setText("风景很好");
        comment.findViewById(R.id.btn_commit).performClick();
        waitFor(comment::isFinishing); // its success event reaches no list opened before it
        PraiseMoreActivity comments = Robolectric.buildActivity(PraiseMoreActivity.class,
                new Intent().putExtra("aaMeetId", "2")).setup().get();
        View commentRow = row(comments.findViewById(R.id.recyclerView), 0);
        commentRow.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> "1".equals(text(commentRow, R.id.praise_tv1)));
        assertEquals("1", text(commentRow, R.id.praise_tv1));
    }

    @Test
    public void aCancelledTourOrderShowsUnderCancelledAndRefunded() {
        Intent booked = submit(applyForm("11"));
        assertNotNull(dialogText(), booked);
        String orderId = booked.getStringExtra("orderId");
        GroupOrderStateActivity state = orderState(orderId);
        waitFor(() -> state.findViewById(R.id.btn_order_cancel).getVisibility() == View.VISIBLE);
        state.findViewById(R.id.btn_order_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> server.find("spellGroupOrder", orderId).get("orderStatus").getAsInt() == 7);

        GroupOrderActivity orders = Robolectric.buildActivity(GroupOrderActivity.class).setup().get();
        GroupRefundFragment tab = (GroupRefundFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupRefundFragment).findFirst().get();
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        GroupOrderBean.Data shown = (GroupOrderBean.Data) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals(orderId, String.valueOf(shown.getId()));
        assertEquals(7, shown.getOrderStatus());
    }

    @Test
    public void aMessageInAMeetsGroupChatIsKeptAndShownToItsMembers() {
        JsonObject publisher = server.find("user", SPUtils.getInstance().getString("USER_ID"));
        PersonalListBean.Data meet = new PersonalListBean.Data();
        meet.setTitle("西湖AA夜跑");
        meet.setCoverPicture(server.url() + "/files/banner-blue.png");
        meet.setStartTime("2027-07-01 19:00");
        meet.setNumberLimit(5);
        meet.setCost(20);
        meet.setJoinGroupChat("1");
        PublishDatingPresenter presenter = ReflectionHelpers.getField(
                Robolectric.buildActivity(PublishDatingPersonalActivity.class).setup().get(), "presenter");
        presenter.datingAdd(new Gson().toJson(meet), publisher.get("id").getAsString());
        waitFor(() -> !server.select("aameet", filter("title", "西湖AA夜跑")).isEmpty());
        String meetId = StandInServer.text(server.select("aameet", filter("title", "西湖AA夜跑")).get(0).get("id"));

        // another user signs up from the meet's page, then opens its group chat and writes there
        JsonObject member = new JsonObject();
        member.addProperty("phone", "13600000001");
        member.addProperty("nickName", "小周");
        server.insert("user", member);
        signIn(member);
        PersonalDatingDetailActivity detail = Robolectric.buildActivity(PersonalDatingDetailActivity.class,
                new Intent().putExtra("id", meetId)).setup().get();
        waitFor(() -> "西湖AA夜跑".equals(text(detail, R.id.tv_title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.btn_join).performClick();
        PersonalApplyActivity apply = Robolectric.buildActivity(PersonalApplyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        fillContact(apply, "13600000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        apply.findViewById(R.id.btn_apply).performClick();
        waitFor(apply::isFinishing);
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.btn_chat_group).performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(result).getNextStartedActivity()) != null);
        MessageActivity room = Robolectric.buildActivity(MessageActivity.class, chat[0]).setup().get();
        ViewGroup panel = (ViewGroup) room.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout root = (LinearLayout) panel.getChildAt(0);
        ((EditText) root.getChildAt(2)).setText("七点断桥集合");
        root.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        signIn(publisher);
        MessageActivity publisherRoom = Robolectric.buildActivity(MessageActivity.class, chat[0]).setup().get();
        LinearLayout lines = (LinearLayout) ((ViewGroup) ((LinearLayout) ((ViewGroup) publisherRoom.getWindow()
                .getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals(1, lines.getChildCount());
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().endsWith("七点断桥集合"));
    }

    /** On a phone (360 x 640 dp) the tour's body scrolls, and its 行程 tab brings the trip's section up under the title bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAPhoneTheTourDetailsTripTabScrollsTheTripIntoView() {
        GroupDetailActivity tour = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "黄山三日徒步团".equals(text(tour, R.id.tv_title)));
        // A scroll shows the title bar with its tabs; then the user picks 行程.
        ((NestedScrollView) tour.findViewById(R.id.scroll_view)).scrollTo(0, 300);
        frames(tour, 100);
        ((TabLayout) tour.findViewById(R.id.tab_layout)).getTabAt(2).select();
        frames(tour, 500);

        View bar = tour.findViewById(R.id.rl_title);
        assertTrue("no title bar: the body did not scroll", bar.isShown());
        int[] barAt = new int[2];
        bar.getLocationOnScreen(barAt);
        int[] tripAt = new int[2];
        tour.findViewById(R.id.rl_line_travel).getLocationOnScreen(tripAt);
        int window = tour.getWindow().getDecorView().getHeight();
        assertTrue("行程 at y=" + tripAt[1] + ", title bar ends at " + (barAt[1] + bar.getHeight()) + ", window " + window,
                tripAt[1] >= barAt[1] + bar.getHeight() && tripAt[1] < window);
    }

    // ---- helpers ----

    /** Signs the user in on the server and IM, as the login does. */
    private static void signIn(JsonObject user) {
        CookieStoreHelper.getInstance(RuntimeEnvironment.getApplication()).clear();
        SPUtils.getInstance().put("token_key", server.openSession(user));
        SPUtils.getInstance().put("USER_ID", user.get("id").getAsString());
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.get("id").getAsString(), "im", null, 0));
    }

    private static JsonObject filter(String field, String value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }


    /** The group tour sign-up form for a session of tour 1, with name, phone and a sent code filled in. */
    private GroupApplyActivity applyForm(String sessionId) {
        GroupDetailBean detail = new Gson().fromJson("{\"data\":{\"llSpellgroupPlay\":{\"spellgroupPlaySessionList\":[{\"id\":\""
                + sessionId + "\",\"spellgroupId\":\"1\",\"startTime\":\"2027-03-01 08:00\",\"endTime\":\"2027-03-03 18:00\","
                + "\"numberLimit\":10,\"minimumCost\":799.0}]}}}", GroupDetailBean.class);
        TranBean tour = new TranBean();
        tour.setTitle("黄山三日徒步团");
        tour.setSelectNumber(1);
        GroupApplyActivity apply = Robolectric.buildActivity(GroupApplyActivity.class, new Intent()
                .putExtra("session", detail.getData().getLlSpellgroupPlay().getSpellgroupPlaySessionList().get(0))
                .putExtra("groupInfo", tour)).setup().get();
        fillContact(apply, "13912340000");
        return apply;
    }

    private void fillContact(Activity form, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        String before = sms(phone);
        form.findViewById(R.id.send_code_tv).performClick();
        waitFor(() -> sms(phone) != null && !sms(phone).equals(before));
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(sms(phone));
    }

    /** Presses apply and waits for the answer: the screen opened next, or null when it was refused. */
    private static Intent submit(Activity form) {
        Dialog before = ShadowDialog.getLatestDialog();
        // Filling the form takes a while: the checkout's guard against double taps lets it open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(R.id.btn_apply).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(form).peekNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != before && dialogText() != null);
        return next[0];
    }

    private static GroupOrderStateActivity orderState(String orderId) {
        return Robolectric.buildActivity(GroupOrderStateActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
    }

    private static View row(RecyclerView rows, int position) {
        // An empty list shows its empty view as a row: wait for the data itself.
        waitFor(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > position
                && rows.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Asks for the list's next page while nothing answers at the server's address, and waits till its footer is back. */
    private static void loadMoreUnanswered(SmartRefreshLayout layout) {
        String url = System.getProperty("lvliao.server");
        System.setProperty("lvliao.server", "http://127.0.0.1:1");
        ShadowToast.reset();
        layout.autoLoadMore();
        settle(() -> ShadowToast.getLatestToast() != null && layout.getState() == RefreshState.None);
        System.setProperty("lvliao.server", url);
    }

    /** Like waitFor, with the clock running, as the list's header and footer animations need: at most 10 s. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Drags a finger down the list, as a user pulls it to refresh, and lets it go. */
    private static void pullDown(Activity screen, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long down = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lets the screen run its frames for a while, as a phone draws them. Robolectric draws no frames by
     * itself, and a smooth scroll moves only when its view is drawn (computeScroll).
     */
    private static void frames(Activity screen, int millis) {
        View window = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** The text of the latest tip dialog (UserDialog.showTipOnlyText). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    private static String sms(String phone) {
        return server.rule(ShellRules.class).smsCode(phone);
    }

    private static ReqCallBack<String> answer(String[] into) {
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                into[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                into[0] = "failed " + errCode + " " + errorMsg;
            }
        };
    }

    private static ReqCallBack<String> ignore() {
        return answer(new String[1]);
    }

    /** Idles the paused main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
