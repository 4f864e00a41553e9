/*
 * Adds and edits a pet, signs up for a pet event, comments on it once it is over, and checks that
 * a closed event or a cancelled sign-up is refused. Forms are filled by tapping their rows and
 * handing back the result each picker screen would return, instead of running those screens.
 * Outcomes are checked through HttpManager calls, the rows that list screens show, and the
 * server's stored records. Some records are changed in place to make an event end before screens
 * are built again.
 */
package com.soltelor.pet;

import static com.soltelor.match.JobsSupport.nextStarted;
import static com.soltelor.match.JobsSupport.open;
import static com.soltelor.match.JobsSupport.rows;
import static com.soltelor.match.JobsSupport.tap;
import static com.soltelor.match.JobsSupport.text;
import static com.soltelor.match.JobsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.match.JobsSupport;
import com.soltelor.pet.activity.PetCommentListActivity;
import com.soltelor.pet.activity.PetDetailActivity;
import com.soltelor.pet.activity.PetInfoPutActivity;
import com.soltelor.pet.activity.PetListActivity;
import com.soltelor.pet.activity.PetReportActivity;
import com.soltelor.pet.activity.PetSignUpActivity;
import com.soltelor.pet.activity.PetSignedActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** My pets and the pet events, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    /**
     * Shared by every test in the class; each test logs in its own phone.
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

    /** Taps a row of the form and hands back what the screen it opened returns. */
    private static void answer(Activity form, int row, Intent result) {
        // The tap starts the picker screen; the result is then delivered for exactly that started
        // intent.
        tap(form.findViewById(row));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, result);
    }

    private static JsonArray myPets() {
        JobsSupport.Answer pets = new JobsSupport.Answer();
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).getPetList("", pets);
        // await fails if the call is refused; the pets are the answer's data array.
        return pets.await().getAsJsonArray("data");
    }

    @Test
    public void aPetIsAddedEditedAndListedAsMine() {
        JobsSupport.logIn(server, "13800000011");
        // An empty id opens the form for a new pet; an existing id opens it for editing.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PetInfoPutActivity.class).putExtra("id", "");
        PetInfoPutActivity form = Robolectric.buildActivity(PetInfoPutActivity.class, add).setup().get();
        tap(form.findViewById(R.id.rl_cat));
        answer(form, R.id.rl_sex, new Intent().putExtra("selectList",
                "[{\"tagName\":\"弟弟\",\"type\":1},{\"tagName\":\"妹妹\",\"type\":2,\"select\":true}]"));
        answer(form, R.id.rl_nick_name, new Intent().putExtra("name", "团子"));
        answer(form, R.id.rl_birthday, new Intent().putExtra("birthday", "2020-02-02"));
        answer(form, R.id.rl_category, new Intent().putExtra("category", "英短"));
        answer(form, R.id.rl_pics, new Intent().putExtra("petAlbum",
                "[{\"localMedia\":{\"path\":\"" + server.url() + "/files/banner-blue.png\"},\"position\":0}]"));
        tap(form.findViewById(R.id.btn_save));
        // The form finishes only after the save call succeeds, so this waits on the server's
        // answer.
        waitFor(form::isFinishing);

        // The user is new, so the first pet is the one just added.
        JsonObject pet = myPets().get(0).getAsJsonObject();
        assertEquals("团子", pet.get("petName").getAsString());
        assertEquals("妹妹", pet.get("sexName").getAsString());
        assertEquals("2", pet.get("type").getAsString());
        assertEquals("英短", pet.get("breed").getAsString());
        assertEquals(1, pet.getAsJsonArray("imgList").size());

        // Edited: the form loads the pet, and the new name is saved on the same record.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PetInfoPutActivity.class)
                .putExtra("id", pet.get("id").getAsString());
        PetInfoPutActivity again = Robolectric.buildActivity(PetInfoPutActivity.class, edit).setup().get();
        // The name appears only once the form has loaded the pet from the server.
        waitFor(() -> "团子".equals(text(again, R.id.tv_nick_name)));
        answer(again, R.id.rl_nick_name, new Intent().putExtra("name", "大团子"));
        tap(again.findViewById(R.id.btn_save));
        waitFor(again::isFinishing);
        JsonArray pets = myPets();
        // Still one pet: the edit updated the same record and left the breed as it was.
        assertEquals(1, pets.size());
        assertEquals("大团子", pets.get(0).getAsJsonObject().get("petName").getAsString());
        assertEquals("英短", pets.get(0).getAsJsonObject().get("breed").getAsString());
    }

    @Test
    public void anEventIsSignedUpToShowsUnderMySignUpsAndTakesAComment() {
        JobsSupport.logIn(server, "13800000012");
        PetListActivity list = Robolectric.buildActivity(PetListActivity.class).setup().get();
        // Waits for at least three event rows, then takes the second.
        ViewGroup events = rows(list.findViewById(R.id.recyclerView), 3);
        View event = events.getChildAt(1);
        String title = text(event, R.id.tv_title);
        tap(event);
        PetDetailActivity detail = open(PetDetailActivity.class, nextStarted(list));
        // The detail screen loads its title, so this waits for it to match the tapped row.
        waitFor(() -> title.equals(text(detail, R.id.tv_title)));
        tap(detail.findViewById(R.id.btn_buy));
        PetSignUpActivity signUp = open(PetSignUpActivity.class, nextStarted(detail));
        ((EditText) signUp.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13800000012");
        tap(signUp.findViewById(R.id.btn_apply));
        PetSignedActivity signed = open(PetSignedActivity.class, nextStarted(signUp));
        // rowWith skips the empty view and returns the first row with a sign-up count.
        View mine = JobsSupport.rowWith(signed.findViewById(R.id.recyclerView), R.id.tv_buy_num);
        assertEquals(title, text(mine, R.id.tv_title));
        assertEquals("已报名", text(mine, R.id.tv_buy_num));
        // While the event is not over, the row offers cancel but not a comment.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_praise).getVisibility());

        // The event is over: its sign-up may now be reviewed.
        JsonObject over = server.find("petActivity", detail.getIntent().getStringExtra("id"));
        over.addProperty("startTime", "2020-01-01 09:00");
        over.addProperty("endTime", "2020-01-01 17:00");
        JsonObject ofEvent = new JsonObject();
        ofEvent.add("activityId", over.get("id"));
        // Takes the first sign-up of this event.
        JsonObject apply = server.select("petActivityApply", ofEvent).get(0);
        apply.addProperty("createTime", "2019-12-20 10:00:00"); // signed up well before the comment
        // A new screen loads the list again with the changed records.
        PetSignedActivity later = Robolectric.buildActivity(PetSignedActivity.class).setup().get();
        View ended = JobsSupport.rowWith(later.findViewById(R.id.recyclerView), R.id.tv_buy_num);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.btn_praise).getVisibility());
        tap(ended.findViewById(R.id.btn_praise));
        PetReportActivity report = open(PetReportActivity.class, nextStarted(later));
        tap(report.findViewById(R.id.btn_commit));
        // Committing without a description shows this toast and keeps the screen open.
        assertEquals("请填写信息", JobsSupport.lastToast());
        ((EditText) report.findViewById(R.id.title_description_et)).setText("狗狗玩得很开心");
        tap(report.findViewById(R.id.btn_commit));
        waitFor(report::isFinishing);

        Intent comments = new Intent(RuntimeEnvironment.getApplication(), PetCommentListActivity.class)
                .putExtra("goodsId", over.get("id").getAsString());
        PetCommentListActivity commentList = Robolectric.buildActivity(PetCommentListActivity.class, comments).setup().get();
        View comment = JobsSupport.rowWith(commentList.findViewById(R.id.recyclerView), R.id.description_tv);
        assertEquals("狗狗玩得很开心", text(comment, R.id.description_tv));
        // The time shown is the commentTime that the server stored on the sign-up.
        assertEquals(apply.get("commentTime").getAsString(), text(comment, R.id.time_tv));
    }

    @Test
    public void aClosedEventIsRefusedAndACancelledSignUpTakesNoComment() {
        JobsSupport.logIn(server, "13800000013");
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        JobsSupport.Answer closed = new JobsSupport.Answer();
        // awaitFailure returns the server's refusal message for a closed event.
        http.petApplyActivity("3", "1", "59", "王小明", "13800000013", closed);
        assertEquals("该活动已停止报名", closed.awaitFailure());

        JobsSupport.Answer applied = new JobsSupport.Answer();
        http.petApplyActivity("1", "2", "198", "王小明", "13800000013", applied);
        // The answer's data is the new sign-up's id.
        String applyId = applied.await().get("data").getAsString();
        JobsSupport.Answer cancelled = new JobsSupport.Answer();
        http.petCancelApply(applyId, cancelled);
        cancelled.await();
        PetSignedActivity signed = Robolectric.buildActivity(PetSignedActivity.class).setup().get();
        View row = JobsSupport.rowWith(signed.findViewById(R.id.recyclerView), R.id.tv_buy_num);
        // The cancelled sign-up stays listed, marked as cancelled.
        assertEquals("已取消", text(row, R.id.tv_buy_num));
        JobsSupport.Answer comment = new JobsSupport.Answer();
        http.petAddComment("{\"id\":\"" + applyId + "\",\"comment\":\"好\"}", comment);
        // A comment on a cancelled sign-up is refused with this message.
        assertEquals("报名已取消", comment.awaitFailure());
        assertTrue(server.find("petActivityApply", applyId).get("status").getAsInt() == 2);
    }
}
