/*
 * Drives the message screens end to end. Each test signs users in through MeTestSupport and
 * creates follows, posts, comments, praises and IM messages through HttpManager and NimStandIn. It
 * then builds the real activities with Robolectric and checks their lists, badges and the server's
 * counts. Robolectric does not start activities on its own, so navigation is followed by catching
 * each started intent with nextStarted and building the next activity from it. A pause comes
 * before each guarded tap, and two local helpers search a view tree for a view by type or by its
 * text.
 */
package com.soltelor.lvliao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.InformActivity;
import com.soltelor.lvliao.activity.InteractionActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.MessageCommentActivity;
import com.soltelor.lvliao.activity.MessageReleaseActivity;
import com.soltelor.lvliao.activity.NoticeActivity;
import com.soltelor.lvliao.activity.SealSearchActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.netease.session.activity.NoteSettingActivity;
import com.soltelor.lvliao.netease.session.activity.P2pChatSettingActivity;
import com.soltelor.lvliao.netease.session.search.SearchMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The message jobs: the message tab, notifications and announcements, friend search and the chat
 * settings, against the server stand-in and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends MeTestSupport {

    @Test
    public void messageTabListsAConversationAndNotificationsAndAnnouncementsList() {
        UserInfoModel.UserInfo me = signIn("13800000011");
        UserInfoModel.UserInfo friend = signIn("13800000012");
        // The friend is the last user signed in, so this is the friend following me; that follow
        // is what the first notification row shows later.
        call((h, cb) -> h.addFollow(me.getId(), cb));
        // Signing in again switches the session back to me, the one who receives both the follow
        // and the message.
        signIn("13800000011");
        NimStandIn.get().serverSendMessage(friend.getId(), me.getId(), SessionTypeEnum.P2P, "明天一起出发吗");

        // The tab extra 3 opens MainActivity on the tab whose list and dots are read below.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        assertTrue(waitFor(() -> rows(main.findViewById(R.id.recent_rv), R.id.content_tv)
                .equals(Collections.singletonList("明天一起出发吗"))));
        assertTrue(waitFor(() -> main.findViewById(R.id.notification_dot).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice_dot).getVisibility());

        InformActivity informs = Robolectric.buildActivity(InformActivity.class).setup().get();
        RecyclerView informList = informs.findViewById(R.id.recyclerView);
        // Exactly three notification rows are awaited, with the follow expected in the first.
        assertTrue(waitFor(() -> rows(informList, R.id.title_tv).size() == 3));
        assertTrue(rows(informList, R.id.title_tv).get(0).contains("用户0012 关注了你"));

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView noticeList = notices.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(noticeList, R.id.title_tv).size() == 3));
        // Opening one of the three announcements should leave noticeCount at 2, so the test polls
        // getRemind on the server until the read is recorded.
        noticeList.getChildAt(0).performClick();
        assertTrue(waitFor(() -> call((h, cb) -> h.getRemind(cb)).contains("\"noticeCount\":2")));
    }

    @Test
    public void friendSearchFindsAUserByName() {
        signIn("13800000013");
        signIn("13800000014");
        SealSearchActivity search = Robolectric.buildActivity(SealSearchActivity.class,
                new Intent().putExtra("title", "好友搜索")).setup().get();
        ((EditText) search.findViewById(R.id.search_tv)).setText("0013");
        // The looper is moved on 400 ms at once, past any delay the screen puts between typing and
        // searching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows(list, R.id.name_tv).equals(Collections.singletonList("用户0013"))));
    }

    @Test
    public void chatSettingsSetAnAliasSearchAndClearTheHistory() {
        UserInfoModel.UserInfo friend = signIn("13800000015");
        UserInfoModel.UserInfo me = signIn("13800000016");
        // Made as me, the last user signed in; the next line checks that the IM side counts the
        // friend as a friend right after the follow.
        call((h, cb) -> h.addFollow(friend.getId(), cb));
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(friend.getId()));
        // Two incoming messages, only the first holding the word searched for below.
        NimStandIn.get().serverSendMessage(friend.getId(), me.getId(), SessionTypeEnum.P2P, "签证办好了");
        NimStandIn.get().serverSendMessage(friend.getId(), me.getId(), SessionTypeEnum.P2P, "机票也订了");
        idle();

        // The chat with the friend, opened from the friend's profile; its button opens the settings.
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class,
                new Intent().putExtra("id", friend.getId())).setup().get();
        assertTrue(waitFor(() -> "用户0015".equals(text(profile, R.id.name_tv))));
        tap(profile, R.id.chat_iv);
        Intent session = nextStarted(profile);
        assertEquals(MessageActivity.class.getName(), session.getComponent().getClassName());
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, session).setup().get();
        // The settings button is located as the first ImageView in the chat's content tree, depth
        // first, not by an id.
        firstOf(chat.findViewById(android.R.id.content), ImageView.class).performClick();
        Intent forFriend = nextStarted(chat);
        assertEquals(P2pChatSettingActivity.class.getName(), forFriend.getComponent().getClassName());
        P2pChatSettingActivity settings = Robolectric.buildActivity(P2pChatSettingActivity.class, forFriend).setup().get();

        // Lets the tap spacing pass after the tap on the profile screen, so this guarded tap is
        // not dropped.
        pause();
        tap(settings, R.id.rl_set_remark);
        NoteSettingActivity note = Robolectric.buildActivity(NoteSettingActivity.class, nextStarted(settings)).setup().get();
        ((EditText) note.findViewById(R.id.et_note)).setText("老王");
        tap(note, R.id.right_tv);
        assertTrue(waitFor(note::isFinishing));
        // Read back from NimStandIn, so this checks that the note screen saved the alias on the IM
        // side, not only in its view.
        assertEquals("老王", NimStandIn.get().getAlias(friend.getId()));

        pause();
        tap(settings, R.id.rl_search_chat_msg);
        SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class, nextStarted(settings)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("签证");
        // rows is called without waitFor, so the match has to be listed as soon as the text is
        // set: one of the two messages.
        assertEquals(Collections.singletonList("签证办好了"), rows(search.findViewById(R.id.recyclerView), R.id.tv_content));

        tap(settings, R.id.rl_clear_chat_msg);
        // Confirms the dialog by pressing the view whose text is the confirm label.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Queried straight from MsgService, so an empty list means the history is gone from the IM
        // store.
        assertTrue(NIMClient.getService(MsgService.class).queryMessageList(friend.getId(), SessionTypeEnum.P2P).isEmpty());
    }

    @Test
    public void inboxBadgesAndTheReleaseListFollowOthersCommentsPraisesFollowsAndPosts() {
        UserInfoModel.UserInfo me = signIn("13800000021");
        // The post's id is not in the reply, so the next line finds it on the server by its
        // description.
        call((h, cb) -> h.dynamicAdd("第一次自驾川西", new ArrayList<>(), "", new ArrayList<>(), "1", "1", "", "", cb));
        String myPost = server.findBy("dynamic", "description", "第一次自驾川西").get("id").getAsString();
        // As the other user: follow, comment and praise on my post, then a post of their own,
        // giving me one of each in the inbox.
        UserInfoModel.UserInfo other = signIn("13800000022");
        call((h, cb) -> h.addFollow(me.getId(), cb));
        call((h, cb) -> h.addComment(myPost, "路况怎么样", "", "", cb));
        call((h, cb) -> h.addPraise(myPost, cb));
        call((h, cb) -> h.dynamicAdd("稻城亚丁的秋天", new ArrayList<>(), "", new ArrayList<>(), "1", "1", "", "", cb));
        signIn("13800000021");
        // Back as me, following the other user so their post can show in my release list.
        call((h, cb) -> h.addFollow(other.getId(), cb));

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        assertTrue(waitFor(() -> main.findViewById(R.id.interaction_dot).getVisibility() == View.VISIBLE));
        pause();
        tap(main, R.id.interaction_rl);
        InteractionActivity inbox = Robolectric.buildActivity(InteractionActivity.class, nextStarted(main)).setup().get();
        // The counts for fans, likes and comments, in that order, are one each, all from the other
        // user.
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(inbox, R.id.fans_tv), text(inbox, R.id.like_tv), text(inbox, R.id.comment_tv)));

        pause();
        tap(inbox, R.id.comment_rl);
        assertEquals(MessageCommentActivity.class.getName(), nextStarted(inbox).getComponent().getClassName());
        // Opening the comment list hides its badge, and the server's interactionCount drops from 3
        // to 2, leaving the follow and the praise.
        assertTrue(waitFor(() -> inbox.findViewById(R.id.comment_tv).getVisibility() == View.GONE));
        assertTrue(call((h, cb) -> h.getRemind(cb)).contains("\"interactionCount\":2"));

        pause();
        tap(inbox, R.id.publish_rl);
        MessageReleaseActivity released = Robolectric.buildActivity(MessageReleaseActivity.class, nextStarted(inbox)).setup().get();
        RecyclerView list = released.findViewById(R.id.recyclerView);
        // Only the other user's post is expected here, not my own.
        assertTrue(waitFor(() -> rows(list, R.id.name_tv).equals(Collections.singletonList("用户0022"))));
        assertEquals(Collections.singletonList("瞬间"), rows(list, R.id.type_tv));
    }

    /** The first view of a type in a view's tree, depth first. */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        // A matching root is returned at once, so the root's children are searched only when the
        // root itself does not match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The ViewGroup check sits in the loop condition, so a plain view never enters the loop
        // and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Presses the first TextView, depth first, whose text equals the given text exactly; returns
     * true only when performClick reports that a listener ran.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A match with no click listener returns false here, so the search goes on to later
            // views.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
