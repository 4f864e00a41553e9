/*
 * Runs the tag wizard screen by screen, matches a user by tags, and checks the sex filter's
 * success and failure paths. Each screen is built from the intent that the previous one started,
 * as read by JobsSupport.nextStarted, and answers from screens the test does not run are handed
 * back with receiveResult. Results are checked against the records the server holds, or against
 * the words each screen shows. All tests share one server started for the class, and each signs in
 * its own phone number.
 */
package com.soltelor.match;

import static com.soltelor.match.JobsSupport.nextStarted;
import static com.soltelor.match.JobsSupport.open;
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
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.soltelor.guide.activity.CommonSelectActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.match.activity.CompleteTagAddressActivity;
import com.soltelor.match.activity.CompleteTagBirthActivity;
import com.soltelor.match.activity.CompleteTagGradeActivity;
import com.soltelor.match.activity.CompleteTagHeightActivity;
import com.soltelor.match.activity.CompleteTagInterestActivity;
import com.soltelor.match.activity.CompleteTagJobActivity;
import com.soltelor.match.activity.CompleteTagLoveActivity;
import com.soltelor.match.activity.CompleteTagSalaryActivity;
import com.soltelor.match.activity.CompleteTagSexActivity;
import com.soltelor.match.activity.MatchActivity;
import com.soltelor.match.activity.MatchingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** The new-user tag wizard and matching by tags, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /**
     * Shared by every test in the class, so users created by one test stay; each test logs in a
     * different phone.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test runs.
        server = JobsSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the list row (or the view of the given id in it) and returns its text. */
    private static String pick(Activity screen, int row, int viewId) {
        // Waits until the list has row + 1 children; row counts among the laid-out children.
        View item = rows(screen.findViewById(R.id.recycler_view), row + 1).getChildAt(row);
        // Read before the tap, since the tap starts the next step.
        String picked = text(item, R.id.tv_content);
        tap(item.findViewById(viewId));
        return picked;
    }

    /** Taps a tag of the screen's tag layout and returns its text. */
    private static String pickTag(Activity screen, int index) {
        ViewGroup tags = screen.findViewById(R.id.tag_layout);
        // Tags come after the screen's request is answered, so this waits until the index exists.
        waitFor(() -> tags.getChildCount() > index);
        String picked = text(tags.getChildAt(index), R.id.tv_content);
        tap(tags.getChildAt(index));
        return picked;
    }

    @Test
    public void tagWizardSavesEveryStepAndTheUserStopsBeingNew() {
        JsonObject user = JobsSupport.logIn(server, "13800000001");
        // A phone not seen before is reported as a new user.
        assertTrue(user.get("newUser").getAsBoolean());

        // As the login opens it for a new user.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), CompleteTagSexActivity.class).putExtra("isNew", true);
        // The isNew extra marks the wizard as opened for a new user.
        CompleteTagSexActivity sex = Robolectric.buildActivity(CompleteTagSexActivity.class, first).setup().get();
        // Choosing a sex moves on by itself; there is no continue tap.
        tap(sex.findViewById(R.id.iv_female));
        CompleteTagLoveActivity love = open(CompleteTagLoveActivity.class, nextStarted(sex));
        String emotion = pick(love, 0, R.id.tv_content);
        CompleteTagBirthActivity birth = open(CompleteTagBirthActivity.class, nextStarted(love));
        // Continuing without picking keeps the screen's default birthday, which the check below
        // expects.
        tap(birth.findViewById(R.id.btn_continue));
        CompleteTagHeightActivity height = open(CompleteTagHeightActivity.class, nextStarted(birth));
        // Continuing without picking keeps the default height of 175.
        tap(height.findViewById(R.id.btn_continue));
        CompleteTagJobActivity job = open(CompleteTagJobActivity.class, nextStarted(height));
        String occupation = pickTag(job, 1);
        CompleteTagInterestActivity interest = open(CompleteTagInterestActivity.class, nextStarted(job));
        // Continuing with no interest chosen shows this toast and starts no screen; nextStarted
        // below would otherwise pick up the wrong intent.
        tap(interest.findViewById(R.id.btn_continue));
        assertEquals("至少选择一个兴趣爱好哦~", JobsSupport.lastToast());
        String firstInterest = pickTag(interest, 0);
        tap(interest.findViewById(R.id.btn_continue));
        CompleteTagGradeActivity grade = open(CompleteTagGradeActivity.class, nextStarted(interest));
        String education = pick(grade, 1, R.id.tv_content);
        CompleteTagSalaryActivity salary = open(CompleteTagSalaryActivity.class, nextStarted(grade));
        String income = pick(salary, 2, R.id.tv_content);
        CompleteTagAddressActivity address = open(CompleteTagAddressActivity.class, nextStarted(salary));
        // Continuing keeps the default area that the check below expects.
        tap(address.findViewById(R.id.btn_continue));
        // The wizard's last step opens MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(address).getComponent().getClassName());

        JsonObject saved = server.find("user", user.get("id").getAsString());
        // Finishing the wizard clears the newUser flag on the server.
        assertFalse(saved.get("newUser").getAsBoolean());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals(emotion, saved.get("emotion").getAsString());
        assertEquals("2000-01-01", saved.get("birthday").getAsString());
        assertEquals("175", saved.get("height").getAsString());
        assertEquals(occupation, saved.get("occupation").getAsString());
        // interestTags holds a tag id, so the name is looked up in the tags records.
        assertEquals(firstInterest, server.find("tags", saved.get("interestTags").getAsString()).get("tagName").getAsString());
        assertEquals(education, saved.get("educationBackground").getAsString());
        assertEquals(income, saved.get("annualIncome").getAsString());
        assertEquals("北京市北京市辖区东城区", saved.get("area").getAsString());
    }

    @Test
    public void matchFindsTheUserWithTheSameTagsFiltersBySexAndOpensAChat() {
        JobsSupport.logIn(server, "13800000002");
        JobsSupport.Answer saved = new JobsSupport.Answer();
        // The tags are written straight through HttpManager instead of through the wizard.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).saveUserTags("2102,2105", "程序员", "硕士", "20万以上", "",
                "单身", "170", "北京市北京市辖区东城区", "1995-01-01", "女", saved);
        // Waiting here makes sure the tags are saved before MatchActivity asks for a match.
        saved.await();

        MatchActivity match = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // MatchActivity opens MatchingActivity at once, with a success extra carrying the outcome.
        Intent matching = nextStarted(match);
        assertEquals(MatchingActivity.class.getName(), matching.getComponent().getClassName());
        assertTrue(matching.getBooleanExtra("success", false));
        // Every tag the same as 阿杰's.
        assertEquals("阿杰", text(match, R.id.tv_name));
        assertEquals("100%", text(match, R.id.tv_match_rate));

        // The filter: women only; the match shows once the matching screen is done.
        tap(match.findViewById(R.id.iv_select));
        Intent select = nextStarted(match);
        assertEquals(CommonSelectActivity.class.getName(), select.getComponent().getClassName());
        // Stands for what the select screen returns: a JSON list in which only the entry with
        // select true applies.
        shadowOf(match).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("selectList",
                "[{\"tagName\":\"男\",\"select\":false},{\"tagName\":\"女\",\"select\":true},{\"tagName\":\"全部\",\"select\":false}]"));
        // After the filter the matching screen is started again; its OK result with success true
        // lets the new match show.
        Intent again = nextStarted(match);
        shadowOf(match).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("success", true));
        // Waits until a different user than the first match is shown.
        waitFor(() -> !"阿杰".equals(text(match, R.id.tv_name)));
        // The shown nickname leads to the server record, so the sex can be checked.
        JsonObject woman = server.findBy("user", "nickName", text(match, R.id.tv_name));
        assertEquals("女", woman.get("sex").getAsString());

        tap(match.findViewById(R.id.iv_chat));
        Intent chat = nextStarted(match);
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat session id is the matched user's id.
        assertEquals(woman.get("id").getAsString(), chat.getStringExtra(MessageActivity.EXTRA_SESSION_ID));
    }

    @Test
    public void noUserOfTheAskedSexEndsOnTheMatchingScreensFailure() {
        // This user saved no tags.
        JobsSupport.logIn(server, "13800000003");
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // Takes the first MatchingActivity intent, so the next one read is the select screen's.
        nextStarted(match);
        tap(match.findViewById(R.id.iv_select));
        // The only selected entry is a sex that no user has.
        shadowOf(match).receiveResult(nextStarted(match), Activity.RESULT_OK,
                new Intent().putExtra("selectList", "[{\"tagName\":\"外星人\",\"select\":true}]"));
        Intent matching = nextStarted(match);
        assertEquals(MatchingActivity.class.getName(), matching.getComponent().getClassName());
        // The default of true means that only an explicit false extra passes.
        assertFalse(matching.getBooleanExtra("success", true));
    }
    @Test
    public void wizardAsksTheSexWithTwoChoicesAndItsStepsShowWords() {
        JobsSupport.logIn(server, "13800000004");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), CompleteTagSexActivity.class).putExtra("isNew", true);
        CompleteTagSexActivity sex = Robolectric.buildActivity(CompleteTagSexActivity.class, first).setup().get();
        // Collects every visible text and empty-field hint on the first step.
        List<String> asked = JobsSupport.shownWords(sex);
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList("您的性别是？", "男", "女", "跳过")));

        // Male this time, so the wizard goes on the same way as for the other choice.
        tap(sex.findViewById(R.id.iv_male));
        CompleteTagLoveActivity love = open(CompleteTagLoveActivity.class, nextStarted(sex));
        pick(love, 0, R.id.tv_content);
        CompleteTagBirthActivity birth = open(CompleteTagBirthActivity.class, nextStarted(love));
        tap(birth.findViewById(R.id.btn_continue));
        CompleteTagHeightActivity height = open(CompleteTagHeightActivity.class, nextStarted(birth));
        List<String> words = JobsSupport.shownWords(height);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("继续", "跳过")));
        for (List<String> screen : Arrays.asList(asked, JobsSupport.shownWords(love), JobsSupport.shownWords(birth), words)) {
            // The pattern matches text made only of lowercase ASCII words joined by single spaces:
            // text like "choose your sex" matches, while "Next" or a Chinese label does not. None
            // of the four screens may show such text.
            assertFalse(screen.toString(), screen.stream().anyMatch(word -> word.matches("[a-z]+( [a-z0-9]+)+")));
        }
    }
}
