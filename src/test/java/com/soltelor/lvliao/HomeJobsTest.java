/*
 * Drives the app's real screens and fragments under Robolectric against one StandInServer, then
 * checks both what the screens show and what the server stored. The server is shared by every test
 * in the class. Requests answer on the paused main looper, so each step that waits on the network
 * goes through waitFor, which idles that looper until a condition holds or ten seconds pass. Each
 * test starts signed in as the first phone through @Before, and helpers switch users with the same
 * code-and-login calls the login screen uses. Server records outlive a single test, so tests
 * compare counts before and after, read the newest record, or remove what they insert.
 */
package com.soltelor.lvliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.soltelor.lvliao.activity.CircleActivity;
import com.soltelor.lvliao.activity.CirclePublishActivity;
import com.soltelor.lvliao.activity.CircleSearchActivity;
import com.soltelor.lvliao.activity.DynamicDetailsActivity;
import com.soltelor.lvliao.activity.DynamicSearchResultActivity;
import com.soltelor.lvliao.activity.ExchangeActivity;
import com.soltelor.lvliao.activity.GambitDetailsActivity;
import com.soltelor.lvliao.activity.GambitMineActivity;
import com.soltelor.lvliao.activity.GambitMoreActivity;
import com.soltelor.lvliao.activity.MakeFriendActivity;
import com.soltelor.lvliao.activity.MessageCommentActivity;
import com.soltelor.lvliao.activity.MessageFansActivity;
import com.soltelor.lvliao.activity.PublishDynamicActivity;
import com.soltelor.lvliao.activity.ReportActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.ShareDynamicDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.DynamicContentFragment;
import com.soltelor.lvliao.fragment.FindFragment;
import com.soltelor.lvliao.fragment.DynamicFragment;
import com.soltelor.lvliao.fragment.GambitAllFragment;
import com.soltelor.lvliao.fragment.GambitDetailsFragmentHot;
import com.soltelor.lvliao.fragment.UserServiceFragment;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.StandInServer;

/**
 * The home tab and the social side (posts, comments, praise, topics, circles, inbox), through the
 * app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Started once for the class, so its collections keep every record that earlier tests wrote.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, so url() is only read after start.
        server = StandInServer.start(0);
        // The app's requests go to whatever this property names; one feed test points it at a
        // closed address for a while and then sets it back to this value.
        System.setProperty("lvliao.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debounce is static and is re-enabled by a message on the old looper.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Forcing the static flag to true means the first performClick of each test is not
        // swallowed by a debounce left over from a previous test.
        enabled.setBoolean(null, true);
        // The tap spacing (ClickUtils) keeps its last times across tests while the looper's clock starts again.
        for (String field : new String[]{"lastFastClickTime", "lastShortClickTime", "lastValidClickTime"}) {
            java.lang.reflect.Field time = com.tellerex.yyblib.util.ClickUtils.class.getDeclaredField(field);
            time.setAccessible(true);
            // Zero puts every last-click time far in the past, so the first tap of a test never
            // counts as too quick after a tap from an earlier test.
            time.setLong(null, 0);
        }
        // Clearing the preferences drops the previous test's token and user id, so logIn below
        // writes a fresh session.
        SPUtils.getInstance().clear();
        // Storage and camera are granted up front, so screens that check these permissions find
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Every test begins as this user; tests that need another author call logIn again and
        // switch back themselves.
        logIn("13800000001");
    }

    @Test
    public void homeTabShowsBannerGridAndRecommendedFeedAndTheGridOpensCircles() {
        // A bare FragmentActivity hosts the fragment, so the fragment is tested on its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserServiceFragment home = new UserServiceFragment();
        // commitNow creates the fragment's view at once, so getView() is not null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView);
        // The feed is filled from the server, so its row count must match however many recommend
        // records exist at this moment.
        waitFor(() -> feed.getAdapter().getItemCount() == server.records("recommend").size());
        assertEquals(server.records("recommend").size(), feed.getAdapter().getItemCount());

        ViewPager grid = home.getView().findViewById(R.id.viewpager);
        // The grid has two pages, and the first page holds ten cells.
        assertEquals(2, grid.getAdapter().getCount());
        RecyclerView firstPage = (RecyclerView) grid.getChildAt(0);
        assertEquals(10, firstPage.getAdapter().getItemCount());
        // Cell 1 of the first page must open the circles screen, and cell 9 the friend-making
        // screen.
        row(firstPage, 1).performClick();
        assertEquals(CircleActivity.class.getName(), nextStarted(host));
        // Dropping anything still queued means the next nextStarted reports only what cell 9
        // opened.
        shadowOf(host).clearNextStartedActivities();
        row(firstPage, 9).performClick();
        assertEquals(MakeFriendActivity.class.getName(), nextStarted(host));

        // The friend-making screen is then built on its own to check its title and that its back
        // arrow finishes it.
        MakeFriendActivity bubbles = Robolectric.buildActivity(MakeFriendActivity.class).setup().get();
        assertEquals("城市泡泡", ((TextView) bubbles.findViewById(R.id.tv_title)).getText().toString());
        bubbles.findViewById(R.id.back_iv).performClick();
        assertTrue(bubbles.isFinishing());
    }

    @Test
    public void postWithTextAndTwoPicturesShowsInFeedAndDetail() throws Exception {
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) publish.findViewById(R.id.description_et)).setText("洱海边的早晨");
        RecyclerView pictures = publish.findViewById(R.id.pic);
        // Tapping the first cell of the picture grid opens the chooser, which sets the static
        // listener that is called below.
        row(pictures, 0).findViewById(R.id.ii_img).performClick();
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(picture("one.png"));
        chosen.add(picture("two.png"));
        // Calling the chooser's result listener directly hands back two pictures as if the user
        // had picked them in the gallery.
        PictureSelectionConfig.listener.onResult(chosen);
        // Two chosen pictures give three cells, so the grid keeps one more cell beside the
        // pictures.
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        publish.findViewById(R.id.commit_tv).performClick();
        // The screen finishing marks that the publish went through; only then is the newest record
        // read.
        waitFor(publish::isFinishing);
        assertTrue(publish.isFinishing());

        // No other request ran in between, so the newest dynamic record is this post.
        JsonObject post = last("dynamic");
        assertEquals("洱海边的早晨", StandInServer.text(post.get("description")));
        assertEquals(2, post.getAsJsonArray("urlList").size());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With false and three empty strings the fragment shows the general feed; the follow test
        // passes true for the followed feed.
        DynamicContentFragment feed = DynamicContentFragment.newInstance(false, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        // The new post is the newest, so it sits in row 0.
        assertEquals("洱海边的早晨", ((TextView) row(list, 0).findViewById(R.id.description_tv)).getText().toString());

        // openDetail returns only once the description has loaded, so the checks below see the
        // server's data.
        DynamicDetailsActivity detail = openDetail(StandInServer.text(post.get("id")));
        assertEquals("洱海边的早晨", ((TextView) detail.findViewById(R.id.description_tv)).getText().toString());
        // The nine-grid holds one child per uploaded picture.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void emptyPostIsRefusedWithTheCodesMessage() {
        // Counted first, so the check below holds whatever earlier tests stored.
        int before = server.records("dynamic").size();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) publish.findViewById(R.id.description_et)).setText("   ");
        // Text of spaces only counts as empty: the click shows the toast and sends nothing.
        publish.findViewById(R.id.commit_tv).performClick();
        // The toast comes straight from the click, so there is no server answer to wait for.
        assertEquals("请您编辑内容", lastToast());
        assertEquals(before, server.records("dynamic").size());
    }

    @Test
    public void commentAndPraiseOnAPostShowUpAndCountAndTheAuthorsInboxListsTheComment() {
        // publishAs signs in as the author, so the test signs back in as the commenter before it
        // opens the detail.
        String postId = publishAs("13800000002", "第一次看雪山");
        logIn("13800000001");
        DynamicDetailsActivity detail = openDetail(postId);

        // The comment bar opens a dialog; the text box and the send button live in that dialog,
        // not in the activity.
        detail.findViewById(R.id.chat_rl).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.dl_chat_et)).setText("太美了");
        chat.findViewById(R.id.dl_chat_bt).performClick();
        RecyclerView comments = detail.findViewById(R.id.recyclerView1);
        // The row appears once the server has stored the comment and the list has reloaded.
        waitFor(() -> rows(comments) == 1);
        assertEquals("太美了", ((TextView) row(comments, 0).findViewById(R.id.comment_tv)).getText().toString());
        // moment_tv counts the comments and shows 1 after the first.
        assertEquals("1", ((TextView) detail.findViewById(R.id.moment_tv)).getText().toString());

        // A reply to the comment shows under it and hangs on it.
        row(comments, 0).findViewById(R.id.comment_tv).performClick();
        // Tapping the comment text opens the same chat dialog, now aimed at that comment.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.dl_chat_et)).setText("谢谢");
        reply.findViewById(R.id.dl_chat_bt).performClick();
        // The reply line ends with a full-width colon and the reply, so the check uses endsWith
        // and ignores the name in front of it.
        TextView firstReply = row(comments, 0).findViewById(R.id.tv_reply01);
        waitFor(() -> firstReply.getText().toString().endsWith("：谢谢"));
        assertTrue(firstReply.getText().toString().endsWith("：谢谢"));
        // On the server the reply's replyId must equal the first comment's id.
        assertEquals(StandInServer.text(server.findBy("comment", "comment", "太美了").get("id")),
                StandInServer.text(server.findBy("comment", "comment", "谢谢").get("replyId")));

        detail.findViewById(R.id.rl_praise).performClick();
        TextView praises = detail.findViewById(R.id.praise_tv);
        waitFor(() -> "1".equals(praises.getText().toString()));
        assertEquals("1", praises.getText().toString());
        JsonObject post = server.find("dynamic", postId);
        assertEquals(1, post.get("praiseCount").getAsInt());
        // The comment count is 2 because the reply is stored as a comment on the same post too.
        assertEquals(2, post.get("commentCount").getAsInt());

        // Praising again takes the praise back.
        detail.findViewById(R.id.rl_praise).performClick();
        waitFor(() -> server.find("dynamic", postId).get("praiseCount").getAsInt() == 0);
        assertEquals(0, server.find("dynamic", postId).get("praiseCount").getAsInt());

        // The post's author then opens the comment inbox, which must list both the comment and the
        // reply.
        logIn("13800000002");
        MessageCommentActivity inbox = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        RecyclerView items = inbox.findViewById(R.id.recyclerView);
        waitFor(() -> rows(items) > 0);
        // There are two rows and the first comment is in row 1, so the reply is listed before it.
        assertEquals(2, rows(items));
        assertEquals("太美了", ((TextView) row(items, 1).findViewById(R.id.comment_tv)).getText().toString());
    }

    @Test
    public void topicIsOpenedAndJoined() {
        // The topic is opened by its name, not by an id.
        GambitDetailsActivity topic = Robolectric.buildActivity(GambitDetailsActivity.class,
                new Intent().putExtra("gambitName", "旅行美食")).setup().get();
        TextView followers = topic.findViewById(R.id.employCount_tv);
        // The follower text stays empty until the topic details come back from the server.
        waitFor(() -> followers.getText().length() > 0);
        assertEquals("旅行美食", ((TextView) topic.findViewById(R.id.tv_name)).getText().toString());
        // Before the join, the server's record for this topic counts three followers.
        assertEquals("3人关注", followers.getText().toString());

        // Joining opens another screen and raises the server's follower count of topic "1" from 3
        // to 4.
        topic.findViewById(R.id.tv_chat).performClick();
        assertNotNull(nextStarted(topic));
        assertEquals("4", StandInServer.text(server.find("gambit", "1").get("employCount")));

        // After the join, the user's own strip holds this one topic, and the full list holds every
        // topic the server has.
        GambitMoreActivity topics = Robolectric.buildActivity(GambitMoreActivity.class).setup().get();
        RecyclerView mine = topics.findViewById(R.id.recycler_view_mine);
        RecyclerView all = topics.findViewById(R.id.recyclerView);
        waitFor(() -> rows(mine) > 0 && rows(all) > 0);
        assertEquals(1, rows(mine));
        assertEquals(server.records("gambit").size(), rows(all));
    }

    @Test
    public void circleIsCreatedFoundBySearchAndJoined() throws Exception {
        CirclePublishActivity create = Robolectric.buildActivity(CirclePublishActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText("徒步爱好者");
        ((EditText) create.findViewById(R.id.description_et)).setText("周末一起走山路");
        // Creating before a cover is chosen is refused with the toast, before any request is sent.
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("请您上传圈子主题图片", lastToast());

        // The avatar starts the gallery as an activity; its intent is then answered with a result
        // built by PictureSelector, as if one picture had been picked.
        create.findViewById(R.id.iv_avatar).performClick();
        Intent gallery = shadowOf(create).getNextStartedActivity();
        List<LocalMedia> cover = new ArrayList<>();
        cover.add(picture("cover.png"));
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(cover));
        // The result starts an upload behind a progress dialog, and the create request is sent
        // only after that dialog closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        // Counted after the upload, so only the create request can raise the count.
        int before = server.records("circle").size();
        create.findViewById(R.id.btn_create).performClick();
        waitFor(() -> server.records("circle").size() > before);
        // The circle's name is stored in the gambitName field.
        assertEquals("徒步爱好者", StandInServer.text(last("circle").get("gambitName")));

        CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class,
                new Intent().putExtra("from", 0)).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The screen opens on all circles; a search while that loads is skipped.
        waitFor(() -> rows(found) == server.records("circle").size());
        EditText words = search.findViewById(R.id.search_et);
        // Part of the name is enough: the search must find the new circle and nothing else.
        words.setText("徒步");
        // The search runs on the keyboard's search action, not on typing.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(found) == 1);
        assertEquals(1, rows(found));
        // Tapping the found circle joins it and opens a screen, and the new circle's member count
        // becomes 1.
        row(found, 0).performClick();
        assertNotNull(nextStarted(search));
        assertEquals("1", StandInServer.text(last("circle").get("employCount")));
    }

    @Test
    public void postMenuFollowsTheAuthorReportsThePostAndDeletesOwnPosts() {
        String theirs = publishAs("13800000003", "草原上的星空");
        logIn("13800000001");
        // The menu is opened for another user's post, so it offers to follow the author.
        ShareDynamicDialogActivity menu = Robolectric.buildActivity(ShareDynamicDialogActivity.class,
                new Intent().putExtra("id", theirs)).setup().get();
        TextView follow = menu.findViewById(R.id.followed_tv);
        // Waiting for this text means the follow state has loaded before the click.
        waitFor(() -> "关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> !server.records("follow").isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // true opens the feed of followed authors, which must hold only this author's one post.
        DynamicContentFragment followed = DynamicContentFragment.newInstance(true, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, followed).commitNow();
        RecyclerView list = followed.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        assertEquals(1, rows(list));
        assertEquals("草原上的星空", ((TextView) row(list, 0).findViewById(R.id.description_tv)).getText().toString());

        // The author then sees exactly one fan, and the test signs back in as the reader for the
        // report.
        logIn("13800000003");
        MessageFansActivity fans = Robolectric.buildActivity(MessageFansActivity.class).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        waitFor(() -> rows(fanList) > 0);
        assertEquals(1, rows(fanList));
        logIn("13800000001");

        // The report screen takes the reported user, the post id as tradeId and a type from its
        // extras.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("byUserId", "2")
                .putExtra("tradeId", theirs).putExtra("type", "1")).setup().get();
        // A report with no text is refused with a toast and sends nothing.
        report.findViewById(R.id.commit_tv).performClick();
        assertEquals("请你填写举报信息", lastToast());
        ((EditText) report.findViewById(R.id.description_et)).setText("广告");
        report.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> !server.records("report").isEmpty());
        assertEquals(theirs, StandInServer.text(last("report").get("tradeId")));

        // publishAs signs in as the first phone, so this post belongs to the reader.
        String mine = publishAs("13800000001", "删掉这条");
        ShareDynamicDialogActivity own = Robolectric.buildActivity(ShareDynamicDialogActivity.class,
                new Intent().putExtra("id", mine)).setup().get();
        // The delete entry becomes visible only once the menu knows the post is the viewer's own.
        View delete = own.findViewById(R.id.del_share_tv);
        waitFor(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        // Deleting asks for confirmation in a dialog, and its sure button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // find returns null once the record is gone from the server.
        waitFor(() -> server.find("dynamic", mine) == null);
        assertNull(server.find("dynamic", mine));
    }

    @Test
    public void searchFindsPostsAndTopicsByTheirWords() {
        DynamicSearchResultActivity result = Robolectric.buildActivity(DynamicSearchResultActivity.class,
                new Intent().putExtra("keyWords", "说走就走")).setup().get();
        RecyclerView[] lists = new RecyclerView[2];
        // The result screen holds one posts fragment and one topics fragment, and their lists are
        // found by fragment type; if either fragment is missing, its slot stays null.
        for (androidx.fragment.app.Fragment fragment : result.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicContentFragment) {
                lists[0] = fragment.getView().findViewById(R.id.recyclerView);
            } else if (fragment instanceof GambitAllFragment) {
                lists[1] = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        waitFor(() -> rows(lists[0]) > 0 && rows(lists[1]) > 0);
        // Exactly one post and one topic contain the keywords.
        assertEquals(1, rows(lists[0]));
        assertEquals(1, rows(lists[1]));
    }

    @Test
    public void exchangeConvertsYuanAtTheRate() {
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.editText)).setText("72");
        TextView money = exchange.findViewById(R.id.money_tv);
        waitFor(() -> "10.00".equals(money.getText().toString()));
        assertEquals("10.00", money.getText().toString());
    }

    @Test
    public void commentOnAPostThatIsGoneIsRefused() {
        // The slot takes "ok" or the code and message, so the wait ends on success and failure
        // alike.
        String[] failure = new String[1];
        // The app's request method is called directly with a post id that no record has.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).addComment("999", "还在吗", "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                failure[0] = "ok";
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                failure[0] = errCode + " " + errorMsg;
            }
        });
        waitFor(() -> failure[0] != null);
        // The server refuses with code 5 and its message, and the callback receives both.
        assertEquals("5 该动态已删除", failure[0]);
        // No comment is stored for the missing post.
        assertNull(server.findBy("comment", "dynamicId", "999"));
    }

    @Test
    public void dynamicsTabStaysOpenPastAMinuteAndTheDailyViewingTaskCounts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        // Idling the paused looper for 61 s moves its clock past the minute the tab must stay
        // open, so the timed task runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The reward dialog shows the points gained.
        assertEquals("+5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_point)).getText().toString());
        // The host stays open, so the reward does not close the tab.
        assertFalse(host.isFinishing());

        // The task list shows one row per scoreTask record; row 3 is the daily viewing task, which
        // is now done once out of once.
        SignPointActivity tasks = Robolectric.buildActivity(SignPointActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == server.records("scoreTask").size());
        View viewing = row(list, 3);
        assertEquals("每日浏览动态", ((TextView) viewing.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("1/1", ((TextView) viewing.findViewById(R.id.tv_task_progress)).getText().toString());
    }

    @Test
    public void shareOfAPostSendsItsTitleAndLink() throws Exception {
        // publishAs leaves the author signed in, so the author is the one who opens the detail.
        String postId = publishAs("13800000004", "丽江古城的夜晚");
        DynamicDetailsActivity detail = openDetail(postId);
        detail.findViewById(R.id.share_iv).performClick();
        // The share icon starts the share sheet activity, and its intent is reused below to build
        // that sheet.
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), sheet.getComponent().getClassName());
        // A package with WeChat's name is installed in the shadow package manager, so the sheet
        // finds that app present.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class, sheet).setup().get();
        // The WeChat entry must end in a plain ACTION_SEND intent; waitFor allows for that intent
        // being started later, on the looper.
        share.findViewById(R.id.wx_tv).performClick();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("用户0004的动态", sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
        // The link is the server's address, "/share/4/" and the post id, and the text puts the
        // subject before the link.
        String link = server.url() + "/share/4/" + postId;
        assertEquals("用户0004的动态 " + link, sent[0].getStringExtra(Intent.EXTRA_TEXT));
        // Fetching the link from the server must return a page that holds the post's text.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("丽江古城的夜晚"));
        }
    }

    @Test
    public void hotTabOfATopicOrdersItsPostsByPraises() {
        // Both posts go into the same topic and are made by the user signed in through @Before.
        String praised = post("海边日落的晚霞");
        post("海边日落的沙滩");
        // A different user praises the first post, so it has one praise and the other post has
        // none.
        logIn("13800000005");
        // The callback's answer is not read; the wait below checks the server record instead.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).addPraise(praised, callback(new String[1]));
        waitFor(() -> server.find("dynamic", praised).get("praiseCount").getAsInt() == 1);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The hot tab is built for the topic's name and must list the praised post first, even
        // though the other post is newer.
        GambitDetailsFragmentHot hot = GambitDetailsFragmentHot.newInstance("海边日落");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 2);
        assertEquals("海边日落的晚霞", ((TextView) row(list, 0).findViewById(R.id.description_tv)).getText().toString());
        assertEquals("海边日落的沙滩", ((TextView) row(list, 1).findViewById(R.id.description_tv)).getText().toString());
    }

    @Test
    public void theLastCellOfMyTopicsOpensAllMyTopics() {
        logIn("13800000006");
        // The id is read back from the session that logIn just stored.
        String me = SPUtils.getInstance().getString("USER_ID");
        // Topics 2 to 7 are joined, six in all, one at a time; each call is awaited before the
        // next, so the joins are stored in order.
        for (int topic = 2; topic <= 7; topic++) {
            String[] answer = new String[1];
            HttpManager.getInstance(RuntimeEnvironment.getApplication()).addTeam(String.valueOf(topic), "2", me, callback(answer));
            waitFor(() -> answer[0] != null);
        }
        GambitMoreActivity topics = Robolectric.buildActivity(GambitMoreActivity.class).setup().get();
        RecyclerView mine = topics.findViewById(R.id.recycler_view_mine);
        waitFor(() -> rows(mine) == 6);
        mine.scrollToPosition(5); // the strip's last cell, swiped to
        // The strip has six data rows, yet its sixth cell shows the more-topics title instead of a
        // topic, and tapping it opens the user's full list.
        assertEquals("更多话题", ((TextView) row(mine, 5).findViewById(R.id.tv_title)).getText().toString());
        row(mine, 5).performClick();
        assertEquals(GambitMineActivity.class.getName(), nextStarted(topics));

        // That full list must show all six joined topics.
        GambitMineActivity all = Robolectric.buildActivity(GambitMineActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 6);
        assertEquals(6, rows(list));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void pullingTheHomeFeedReloadsIt() {
        // The fixed 360 by 800 dp screen gives the list a visible area, which pullDown needs for
        // getGlobalVisibleRect.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserServiceFragment home = new UserServiceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView);
        int before = server.records("recommend").size();
        waitFor(() -> rows(feed) == before);
        // A recommend record of type 2 that points at trade id "1" is added only on the server, so
        // only a reload can show it.
        JsonObject added = new JsonObject();
        added.addProperty("type", 2);
        added.addProperty("tradeId", "1");
        added.addProperty("title", "新到的旅行颈枕");
        // insert gives the record an id, which the finally block uses to remove it, so later tests
        // see the old count.
        server.insert("recommend", added);
        try {
            pullDown(feed);
            waitFor(() -> rows(feed) == before + 1);
            assertEquals(before + 1, rows(feed));
        } finally {
            server.remove("recommend", StandInServer.text(added.get("id")));
        }
    }

    @Test
    public void videoPostShowsInTheFeedAndItsDetailOpens() throws Exception {
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) publish.findViewById(R.id.description_et)).setText("环洱海骑行");
        // As in the picture test, the first cell opens the chooser, and the chooser's listener is
        // then called by hand.
        row(publish.findViewById(R.id.pic), 0).findViewById(R.id.ii_img).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ride.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The chooser's result carries a small cache file marked video/mp4 at 720 by 1280.
        LocalMedia video = new LocalMedia();
        video.setPath(file.getPath());
        video.setRealPath(file.getPath());
        video.setMimeType("video/mp4");
        video.setWidth(720);
        video.setHeight(1280);
        PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(video));
        // Choosing a video starts an upload behind a dialog, and publish is tapped only after that
        // dialog closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        publish.findViewById(R.id.commit_tv).performClick();
        waitFor(publish::isFinishing);
        String id = StandInServer.text(last("dynamic").get("id"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicContentFragment feed = DynamicContentFragment.newInstance(false, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // At least two rows are needed, so the new video post in row 0 can be compared with an
        // older post.
        waitFor(() -> rows(list) > 1);
        assertTrue(row(list, 0).findViewById(R.id.video_recyclerview).isShown());
        // a post without a video shows no player
        assertTrue(!row(list, 1).findViewById(R.id.video_recyclerview).isShown());

        DynamicDetailsActivity detail = openDetail(id);
        assertEquals("环洱海骑行", ((TextView) detail.findViewById(R.id.description_tv)).getText().toString());
        assertTrue(detail.findViewById(R.id.video_recyclerview).isShown());
    }

    @Test
    public void findListShowsAPicturePost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = FindFragment.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        // The known post's position is looked up in the adapter's data, because the order of the
        // find list depends on every stored post. If two posts match, the last one wins; if none
        // matches, position stays -1 and row fails with "no row -1".
        List<?> posts = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < posts.size(); i++) {
            if ("第一次去阳朔，山水真的像画一样".equals(((com.soltelor.lvliao.model.NineGridModel.Dynamic) posts.get(i)).getDescription())) {
                position = i;
            }
        }
        View post = row(list, position);
        assertEquals("第一次去阳朔，山水真的像画一样", ((TextView) post.findViewById(R.id.tv_recyclerview)).getText().toString());
        View picture = post.findViewById(R.id.img_recyclerview);
        assertTrue(picture.isShown());
        // the picture keeps its 600x300 shape at the column's width
        assertEquals(picture.getLayoutParams().width / 2, picture.getLayoutParams().height);
    }

    @Test
    public void pullingTheFeedAfterAFailedLoadMoreShowsItsFirstPageOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicContentFragment feed = DynamicContentFragment.newInstance(false, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
        waitFor(() -> rows(list) > 0);
        // The size of the first page is kept to compare with after the refresh.
        int shown = rows(list);
        // Waits for the first load's refresh state to end, so the load-more starts from an idle
        // layout.
        settle(refresh);
        // the next page is asked for while the network is down
        System.setProperty("lvliao.server", "http://127.0.0.1:1");
        try {
            refresh.autoLoadMore();
            waitFor(() -> "网络连接失败，请稍后重试".equals(lastToast()));
            assertEquals("网络连接失败，请稍后重试", lastToast());
        } finally {
            System.setProperty("lvliao.server", server.url());
        }
        settle(refresh);
        // then the list is pulled to refresh
        refresh.autoRefresh();
        // One second of looper time lets the refresh request go out and its answer replace the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(refresh);
        // The count equals the first page, so the refresh replaced the list instead of adding the
        // page to what was already shown.
        assertEquals(shown, rows(list));
    }

    @Test
    public void feedWorksAgainWhenItsViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicContentFragment feed = DynamicContentFragment.newInstance(false, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        waitFor(() -> rows(feed.getView().findViewById(R.id.recyclerView)) > 0);
        // as a pager does with a page it keeps but no longer shows
        host.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        // Attaching again builds a new view, so the list is looked up again below; the old
        // reference would point at the discarded view.
        host.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        assertTrue(rows(list) > 0);
    }

    // ---- helpers ----

    /** Posts a text in the topic "海边日落" through the app's publish call; returns the post's id. */
    private String post(String text) {
        // The post is sent as whoever is signed in now.
        String[] answer = new String[1];
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).dynamicAdd(text, new ArrayList<>(), "",
                Collections.singletonList("海边日落"), "1", "1", "", "", callback(answer));
        // The wait ends on success or on failure; the id is then read from the newest dynamic
        // record.
        waitFor(() -> answer[0] != null);
        return StandInServer.text(last("dynamic").get("id"));
    }

    /** Publishes a text post as the user of the phone through the publish screen; returns its id. */
    private String publishAs(String phone, String text) {
        // The user stays signed in afterwards, and callers switch back themselves.
        logIn(phone);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) publish.findViewById(R.id.description_et)).setText(text);
        publish.findViewById(R.id.commit_tv).performClick();
        // The newest record is read only after the screen has finished, which marks that the
        // publish went through.
        waitFor(publish::isFinishing);
        return StandInServer.text(last("dynamic").get("id"));
    }

    private DynamicDetailsActivity openDetail(String id) {
        // The screen is opened by post id, as the app's lists open it.
        DynamicDetailsActivity detail = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView description = detail.findViewById(R.id.description_tv);
        // The description filling in marks that the detail answer has arrived; after ten seconds
        // the screen is returned anyway.
        waitFor(() -> description.getText().length() > 0);
        return detail;
    }

    /** Signs in by phone and SMS code as the login screen does, and keeps the session as LoginPresenter does. */
    private void logIn(String phone) {
        // Both calls go through the app's own HttpManager, so the session is set up just as the
        // app's requests expect it.
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        String[] answer = new String[1];
        // Asks for an SMS code as the login screen would.
        http.getVerifyCode(phone, "1", "86", callback(answer));
        waitFor(() -> answer[0] != null);
        // The server's ShellRules hands out the code it issued for this phone, so the test can
        // enter it.
        String code = server.rule(ShellRules.class).smsCode(phone);
        // Clearing the slot keeps the next wait from ending at once on the first answer.
        answer[0] = null;
        http.phoneLogin(phone, code, "", callback(answer));
        waitFor(() -> answer[0] != null);
        // The answer is parsed as a UserInfoModel; after a failed login the slot holds the
        // "failed" text instead of that JSON.
        UserInfoModel.UserInfo user = GsonUtil.getGson().fromJson(answer[0], UserInfoModel.class).getData();
        // The token, id and nick name are stored under keys the tests read back, such as USER_ID
        // in the topics test.
        SPUtils.getInstance().put("token_key", user.getLoginToken());
        SPUtils.getInstance().put("USER_ID", user.getId());
        SPUtils.getInstance().put("USER_NAME", user.getNickName());
    }

    private static ReqCallBack<String> callback(String[] answer) {
        // Success stores the raw answer, and failure stores "failed", the code and the message.
        // Either way a waiting caller sees a non-null value, and callers that must tell the two
        // apart check the text.
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                answer[0] = "failed " + errCode + " " + errorMsg;
            }
        };
    }

    private static JsonObject last(String collection) {
        // Records come back in stored order, so the last one is the newest; an empty collection
        // makes get(-1) throw.
        List<JsonObject> records = server.records(collection);
        return records.get(records.size() - 1);
    }

    /** A small picture file, as the gallery hands it over (compressed). */
    private static LocalMedia picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap is written as PNG, a lossless format, so the quality of 100
            // has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The compress path points at the same file and compressed is set, matching what the
        // gallery returns once it has compressed a picture.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        return media;
    }

    /** The rows of data in a list (its empty view aside). */
    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as zero rows; the cast expects every list here to use
        // a BaseQuickAdapter.
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row's view at a position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // A fixed, exact 1080 by 1920 measure and layout makes the list bind holders for the
        // positions that fit; a position outside that window has no holder, and the assert names
        // it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call reports the next
        // screen; the wait allows for screens started once a request returns.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was opened", next[0]);
        return next[0].getComponent().getClassName();
    }

    /** Idles the paused main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time; on timeout the method just returns, and the
        // caller's assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs everything due on the main looper, where answers are posted, and the 20 ms
            // sleep gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the wait stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the refresh layout's animations run until it is idle again (at most 10 s). */
    private static void settle(com.scwang.smart.refresh.layout.SmartRefreshLayout refresh) {
        waitFor(() -> {
            // Each check also moves looper time on by 100 ms, so animations advance; the wait ends
            // once the state is None.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });
    }

    /** Drags a finger down from the top of the view's visible part, as a user pulls a list to refresh it. */
    private static void pullDown(View view) {
        android.graphics.Rect visible = new android.graphics.Rect();
        // A false result means no part of the view is on screen, so a drag could not reach it.
        assertTrue("the list is not on the screen", view.getGlobalVisibleRect(visible));
        View screen = view.getRootView();
        float x = visible.exactCenterX();
        // The drag starts at the horizontal center, 10 px below the top of the visible part.
        float y = visible.top + 10;
        long start = android.os.SystemClock.uptimeMillis();
        // The events go to the root view, so the refresh layout around the list receives them the
        // way it receives a finger.
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves, 16 ms apart, each 30 px lower: the last move is at 480 ms and 900 px down,
        // and the lift comes at 31 × 16 = 496 ms at the same 900 px.
        for (int i = 1; i <= 30; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 31 * 16, MotionEvent.ACTION_UP, x, y + 900, 0));
        // One second of looper time lets the release animation run and the refresh request go out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The text of the last toast, also when it shows a custom view. */
    private static String lastToast() {
        // Idling first shows a toast that a callback has posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text, so the text is read from the view itself
        // or from its android message child; the result is null if neither is a TextView.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            text = textView == null ? null : textView.getText().toString();
        }
        return text;
    }
}
