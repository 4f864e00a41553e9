/*
 * Drives the visa application screens end to end under Robolectric, against one server started for
 * the whole class, and checks both what the screens show and what the server stored. Before each
 * test a fresh user is inserted, signed in by token and given an order with one applicant; the
 * tests pass the order and applicant ids to the screens as intent extras. Screens are built with
 * Robolectric controllers and chained by hand: the intent that one screen starts is read from its
 * shadow and used to build the next. Network answers arrive on the main looper, so every wait goes
 * through waitFor, which idles that looper until a condition holds.
 */
package com.soltelor.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.activities.BaseinfoActivity;
import com.soltelor.visa.activities.CSPhotoActivity;
import com.soltelor.visa.activities.CheckActivity;
import com.soltelor.visa.activities.EleCardActivity;
import com.soltelor.visa.activities.ElePassActivity;
import com.soltelor.visa.activities.FamilyinfoActivity;
import com.soltelor.visa.activities.GoTimeActivity;
import com.soltelor.visa.activities.OrderActivity;
import com.soltelor.visa.activities.OrderDActivity;
import com.soltelor.visa.activities.PassinfoActivity;
import com.soltelor.visa.activities.StudyinfoActivity;
import com.soltelor.visa.activities.TextinfoActivity;
import com.soltelor.visa.activities.UploadCardActivity;
import com.soltelor.visa.activities.UploadPassActivity;
import com.soltelor.visa.activities.VisaRefundActivity;
import com.soltelor.visa.camera.CameraActivity;
import com.soltelor.visa.views.GregorianLunarCalendarView;
import com.tellerex.yyblib.remote.ReqCallBack;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The visa materials flow: an order's applicant fills the forms, picks a travel date and uploads
 * an ID card picture, through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VisaMaterialsJobsTest {
    /**
     * Started once and stopped once; nothing here clears it between tests, so each test works from
     * the ids made in its own setup rather than from record counts.
     */
    private static StandInServer server;
    /**
     * Set in signInAndOrder from the createOrder answer; screens receive it as the orderId or id
     * extra.
     */
    private String orderId;
    /**
     * Id of the single applicant record the new order gets, found by its orderId; every form and
     * upload screen is given it as personId.
     */
    private String personId;
    /**
     * Kept as the very object that was inserted: the payment test raises its balance here and
     * later reads the charged balance back from it, so the server must work on this same object.
     */
    private JsonObject user;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed and the real address is read back from url(), then set as the
        // lvliao.server system property before any test makes an HTTP call.
        server = StandInServer.start(0);
        System.setProperty("lvliao.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A signed-in user with an order of visa 1 (as CreateActivity makes it) for one applicant. */
    @Before
    public void signInAndOrder() {
        user = new JsonObject();
        // The phone ends in the nanosecond clock's last digits, e.g. a reading ending in 4321
        // gives 13900004321, so users made by different tests differ in most runs.
        user.addProperty("phone", "1390000" + System.nanoTime() % 10000);
        user.addProperty("balance", 0);
        // insert gives the object its id, which the next lines read from this same object.
        server.insert("user", user);
        // The session token is stored under token_key, and Constants.userId names the user whose
        // data the screens load.
        SPUtils.getInstance().put("token_key", server.openSession(user));
        Constants.userId = user.get("id").getAsString();
        // A call with the stored token brings the session cookie that the form calls go with.
        String[] me = new String[1];
        // One-element arrays carry a callback's answer out of the anonymous class; the slot stays
        // null until success or failure arrives.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).getUser(Constants.userId, callback(me));
        // Only non-null is awaited, so a failed call also ends the wait, as text starting with
        // failed:.
        waitFor(() -> me[0] != null);
        // These fields are what createOrder sends; names lists the applicants as 张三|1, and the
        // server turns that into the one applicant record looked up below.
        HashMap<String, String> order = new HashMap<>();
        order.put("userId", Constants.userId);
        order.put("visaId", "1");
        order.put("names", "张三|1");
        order.put("traveDate", "2027-05-01");
        String[] answer = new String[1];
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).createOrder(order, callback(answer));
        waitFor(() -> answer[0] != null);
        // The answer is JSON whose data member is the new order's id.
        orderId = JsonParser.parseString(answer[0]).getAsJsonObject().get("data").getAsString();
        // The applicant is found by orderId; its id is what forms, dates and uploads are saved
        // under.
        personId = server.findBy("visaPerson", "orderId", orderId).get("id").getAsString();
    }

    @Test
    public void applicantFillsBaseAndPassportFormsPicksDateAndSeesThemFilled() {
        // Row states come from the applicant's saved forms; before any save, row 0 (base
        // information) shows 待填写.
        TextinfoActivity forms = openForms();
        assertEquals("待填写", rowState(forms, 0));

        // started taps row 0 and returns the intent it launched; the base form built from it is
        // prefilled with the applicant's name from the order.
        BaseinfoActivity base = Robolectric.buildActivity(BaseinfoActivity.class, started(forms, 0)).setup().get();
        assertEquals("张三", text(base, R.id.info_name));
        type(base, R.id.info_lastname, "ZHANG");
        type(base, R.id.info_firstname, "SAN");
        type(base, R.id.info_oldname, "无");
        type(base, R.id.info_sex, "男");
        type(base, R.id.info_homecountry, "中国");
        type(base, R.id.info_hometown, "北京");
        type(base, R.id.info_country, "中国");
        type(base, R.id.info_married, "未婚");
        // The birthday through the app's own date picker.
        base.findViewById(R.id.info_birthday).performClick();
        // The date picker is a popup window, which the application shadow returns as the latest
        // one shown.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar birthday = Calendar.getInstance();
        // Calendar months count from 0, so MAY is 4 and is shown as 5; confirming gives 1990-5-20
        // with no zero padding.
        birthday.set(1990, Calendar.MAY, 20);
        ((GregorianLunarCalendarView) picker.getContentView().findViewById(R.id.list_numberpiacker)).init(birthday);
        picker.getContentView().findViewById(R.id.list_yes).performClick();
        assertEquals("1990-5-20", text(base, R.id.info_birthday));
        // The test relies on the screen finishing only once the save has been stored, since it
        // reads the server record right after the wait.
        base.findViewById(R.id.titlebar_right).performClick();
        waitFor(base::isFinishing);
        // The base form is stored under key 1 of the applicant's forms, with surname taken from
        // info_lastname.
        JsonObject saved = server.find("visaPerson", personId).getAsJsonObject("forms").getAsJsonObject("1");
        assertEquals("ZHANG", saved.get("surname").getAsString());
        assertEquals("1990-5-20", saved.get("birthday").getAsString());

        // Row 1 opens the passport form; its save button has the id titlebar_rightt, not the base
        // form's titlebar_right.
        PassinfoActivity passport = Robolectric.buildActivity(PassinfoActivity.class, started(forms, 1)).setup().get();
        type(passport, R.id.info_number, "E12345678");
        type(passport, R.id.info_country, "日本");
        type(passport, R.id.info_create, "2020-01-01");
        type(passport, R.id.info_over, "2030-01-01");
        passport.findViewById(R.id.titlebar_rightt).performClick();
        waitFor(passport::isFinishing);

        // The travel date screen is opened from an intent of its own with orderId and personId,
        // not from the forms list.
        Intent dateIntent = new Intent(RuntimeEnvironment.getApplication(), GoTimeActivity.class)
                .putExtra("orderId", orderId).putExtra("personId", personId);
        GoTimeActivity goTime = Robolectric.buildActivity(GoTimeActivity.class, dateIntent).setup().get();
        // laidOut gives the calendar a tall exact size so its day cells exist as children to
        // search.
        RecyclerView days = laidOut(goTime.findViewById(R.id.list_recycler));
        View firstFree = null;
        // Takes the first day cell that has a click listener; cells without one cannot be chosen.
        for (int i = 0; i < days.getChildCount() && firstFree == null; i++) {
            View cell = days.getChildAt(i).findViewById(R.id.itemClick);
            if (cell != null && cell.hasOnClickListeners()) {
                firstFree = cell;
            }
        }
        firstFree.performClick();
        goTime.findViewById(R.id.gotime_submit).performClick();
        // The chosen date shows up on the applicant record as goDateValue.
        waitFor(() -> server.find("visaPerson", personId).has("goDateValue"));

        // Reopened, the list shows the two saved forms as filled and the rest still open.
        TextinfoActivity again = openForms();
        // A filled row shows an empty state text: rows 0 and 1 (base and passport) are filled, row
        // 2 still shows 待填写.
        assertEquals("", rowState(again, 0));
        assertEquals("", rowState(again, 1));
        assertEquals("待填写", rowState(again, 2));
    }

    @Test
    public void emptyRequiredFieldIsRefusedWithTheFormsMessage() {
        TextinfoActivity forms = openForms();
        BaseinfoActivity base = Robolectric.buildActivity(BaseinfoActivity.class, started(forms, 0)).setup().get();
        // Saving with every field empty; the toast names the first field checked, the pinyin
        // surname.
        base.findViewById(R.id.titlebar_right).performClick();
        assertEquals("请输入姓（拼音）", lastToast());

        PassinfoActivity passport = Robolectric.buildActivity(PassinfoActivity.class, started(forms, 1)).setup().get();
        // Only the passport number is typed, so the check stops at the missing visa country.
        type(passport, R.id.info_number, "E12345678");
        passport.findViewById(R.id.titlebar_rightt).performClick();
        assertEquals("请选择签证国家", lastToast());
        // Idling lets anything the refused saves posted run before the server record is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Key 1 is still absent: the refused base form sent nothing to the server.
        assertFalse(server.find("visaPerson", personId).getAsJsonObject("forms").has("1"));
    }

    @Test
    public void idCardPictureFromTheCameraIsUploadedAndRead() {
        Intent cardIntent = new Intent(RuntimeEnvironment.getApplication(), EleCardActivity.class)
                .putExtra("dataId", "2").putExtra("dataTitle", "身份证").putExtra("personId", personId);
        EleCardActivity card = Robolectric.buildActivity(EleCardActivity.class, cardIntent).setup().get();
        // ele_card1 is the front side; it starts the capture screen asking for IDCardFront.
        card.findViewById(R.id.ele_card1).performClick();
        Intent cameraIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        assertEquals("IDCardFront", cameraIntent.getStringExtra("contentType"));

        // Built from the very intent the card screen started, so it gets the same extras.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        // The shutter finishes the screen with RESULT_OK at once, before any looper idling.
        camera.findViewById(R.id.take_photo_button).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera's result intent is handed back to the card screen as if the capture had
        // returned.
        shadowOf(card).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        // On that result the card screen starts the upload screen.
        Intent uploadIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(UploadCardActivity.class.getName(), uploadIntent.getComponent().getClassName());
        UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, uploadIntent).setup().get();
        // upload_name fills only after the upload and recognition calls have answered.
        waitFor(() -> text(upload, R.id.upload_name).length() > 0);
        // Read from the uploaded file itself: its name, and its size in the number's last digits.
        assertEquals("elecard1", text(upload, R.id.upload_name));
        // Only the prefix is fixed here; the number's last digits follow the uploaded file's size.
        assertTrue(text(upload, R.id.upload_number).startsWith("110101"));
        // The upload leaves a visaPersonFile record for this applicant.
        assertNotNull(server.findBy("visaPersonFile", "personId", personId));
    }

    @Test
    public void aTapNearThePortraitPreviewsTopLeftFocusesTheSensorsBottomLeft() {
        // A back camera with one focus area; the screen opens it with these same parameters.
        Camera.Parameters back = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK).getParameters();
        shadowOf(back).setMaxNumFocusAreas(1);
        // The temp package's CameraActivity, opened with the front-of-ID-card layer type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.soltelor.visa.temp.CameraActivity.class)
                .putExtra("MongolianLayerType", com.soltelor.visa.temp.CameraActivity.MongolianLayerType.IDCARD_POSITIVE);
        Activity camera = Robolectric.buildActivity(com.soltelor.visa.temp.CameraActivity.class, intent).setup().get();
        View preview = camera.findViewById(R.id.camera_preview_layout);
        // The preview is measured and laid out at exactly 1000 by 2000 pixels, so the focus
        // numbers below are fixed.
        preview.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        preview.layout(preview.getLeft(), preview.getTop(), preview.getLeft() + 1000, preview.getTop() + 2000);
        int[] at = new int[2];
        // The touch is given in window coordinates, so the preview's own position is added to the
        // 200, 400 offset.
        preview.getLocationInWindow(at);
        // Traced in the -1000..1000 focus range: view y 400 of 2000 maps to sensor x 400 × 2000 /
        // 2000 − 1000 = −600, and view x 200 of 1000, counted from the right, maps to sensor y
        // (1000 − 200) × 2000 / 1000 − 1000 = 600; the expected rectangle equals a 200 by 200
        // pixel square around the tap, which spans ±100 sensor units in x and ±200 in y.
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 200, at[1] + 400, 0));
        // The preview shows the sensor turned by 90 degrees: its x runs down the view, its y right to left.
        assertEquals(new Rect(-700, 400, -500, 800), back.getFocusAreas().get(0).rect);
    }

    @Test
    public void recognitionOfAFileTheServerNeverGotIsRefused() {
        String[] answer = new String[1];
        HashMap<String, String> map = new HashMap<>();
        // A file URL on the server that no upload ever created.
        map.put("FileUrl", server.url() + "/files/nothing.png");
        map.put("side", "face");
        // eleCard asks for recognition of the face side of that URL; the refusal comes through
        // onReqFailed, which the callback turns into text starting with failed:.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).eleCard(map, callback(answer));
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].startsWith("failed:"));
    }

    @Test
    public void anOrderOpensWithItsApplicantsIsPaidOnceAndThenRefunding() {
        // Set on the inserted user object, which the server shares: a balance of 1000 and the
        // payment password used below.
        user.addProperty("balance", 1000);
        user.addProperty("buyPsw", "123456");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.list_recycler);
        // The list loads asynchronously; exactly one row is expected, the order made in setup.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The shadow clock is moved on two seconds before this tap, as before each later tap that
        // opens a screen or submits.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // laidOut creates the row views so the first row's button can be tapped; it starts the
        // order detail screen.
        laidOut(rows).getChildAt(0).findViewById(R.id.order_button).performClick();
        OrderDActivity detail = Robolectric.buildActivity(OrderDActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor(() -> hasText(detail, "张三"));
        assertTrue(hasText(detail, "张三"));

        // Submitted, confirmed, then paid at the checkout's total (one applicant at 399).
        detail.findViewById(R.id.orderd_submit).performClick();
        // After the first tap the same button turns into the amount due, text starting with 应付金额.
        waitFor(() -> text(detail, R.id.orderd_submit).startsWith("应付金额"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The second tap starts the payment screen, which is not built; only its intent is read.
        detail.findViewById(R.id.orderd_submit).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals("4", pay.getStringExtra("chargeType"));
        String[] charged = new String[1];
        // The charge is made straight through HttpManager with the intent's amount as text, e.g.
        // 399.0, paid from the balance with the password set above.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).createBankCharge("4", orderId,
                String.valueOf(pay.getDoubleExtra("amount", 0)), "balance", "123456", "", callback(charged));
        waitFor(() -> charged[0] != null);
        // 1000 − 399 = 601 is left on the shared user object.
        assertEquals(601.0, user.get("balance").getAsDouble(), 0.001);

        // Paid: no payment offered any more, the documents are to be mailed to the shop.
        OrderDActivity paid = reopen();
        waitFor(() -> "环球签证资料部".equals(text(paid, R.id.express_name_tv)));
        // Once paid, the submit button is hidden.
        assertEquals(View.GONE, paid.findViewById(R.id.orderd_submit).getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // titlebar_rightt on the paid screen opens the refund screen.
        paid.findViewById(R.id.titlebar_rightt).performClick();
        VisaRefundActivity refund = Robolectric.buildActivity(VisaRefundActivity.class,
                shadowOf(paid).getNextStartedActivity()).setup().get();
        type(refund, R.id.edit1, "行程取消");
        refund.findViewById(R.id.commit_tv).performClick();
        waitFor(refund::isFinishing);
        // A fresh detail screen again, this time expected to show the refund request state.
        OrderDActivity refunding = reopen();
        waitFor(() -> "您的退款申请已提交，请耐心等待".equals(text(refunding, R.id.orderd_sure_text)));
        assertEquals("您的退款申请已提交，请耐心等待", text(refunding, R.id.orderd_sure_text));
    }

    @Test
    public void aPassportPhotoIsUploadedAndRead() throws Exception {
        // Recognition reads from the file's name and size: ZHANG.SAN gives the holder's names,
        // 1234 bytes the number and places.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ZHANG.SAN.png");
        // 1234 zero bytes; the content is not a picture, only its name and length are used.
        Files.write(photo.toPath(), new byte[1234]);
        UploadPassActivity upload = Robolectric.buildActivity(UploadPassActivity.class, new Intent()
                .putExtra("path", photo.getAbsolutePath()).putExtra("dataId", "4").putExtra("dataTitle", "护照首页")
                .putExtra("personId", personId)).setup().get();
        // upload_yes becomes visible once the recognized fields are filled.
        waitFor(() -> upload.findViewById(R.id.upload_yes).getVisibility() == View.VISIBLE);
        // Read from the file: the holder from its name, the number and places from its size.
        assertEquals("ZHANG", text(upload, R.id.upload_lastname_py));
        // The size 1234 appears zero-padded to eight digits after E.
        assertEquals("E00001234", text(upload, R.id.upload_passnumber));
        assertEquals("ZHEJIANG", text(upload, R.id.upload_address_en));
        assertEquals("上海", text(upload, R.id.upload_address_visa));
        assertEquals("国家移民管理局", text(upload, R.id.upload_police));
    }

    @Test
    public void familyFormIsSavedWithTheRelationPickedFromItsPicker() {
        TextinfoActivity forms = openForms();
        // Row 3 opens the family form.
        FamilyinfoActivity family = Robolectric.buildActivity(FamilyinfoActivity.class, started(forms, 3)).setup().get();
        type(family, R.id.info_country, "中国");
        type(family, R.id.info_city, "北京");
        type(family, R.id.info_address, "东城区1号");
        type(family, R.id.info_number, "13900000000");
        // Father, mother and child: names, birthday and country of birth.
        int[][] people = {
                {R.id.info_lastname, R.id.info_firstname, R.id.info_lastname_py, R.id.info_firstname_py,
                        R.id.info_birthday, R.id.info_homecountry},
                {R.id.info_lastname_m, R.id.info_firstname_m, R.id.info_lastname_py_m, R.id.info_firstname_py_m,
                        R.id.info_birthday_m, R.id.info_homecountry_m},
                {R.id.info_lastname_c, R.id.info_firstname_c, R.id.info_lastname_py_c, R.id.info_firstname_py_c,
                        R.id.info_birthday_c, R.id.info_homecountry_c}};
        // Each of the three blocks gets the same names, birthday and country of birth.
        for (int[] ids : people) {
            type(family, ids[0], "张");
            type(family, ids[1], "一");
            type(family, ids[2], "ZHANG");
            type(family, ids[3], "YI");
            type(family, ids[4], "1960-1-1");
            type(family, ids[5], "中国");
        }
        // These seven fields, spread over the three blocks, all get 是.
        for (int id : new int[]{R.id.info_life, R.id.info_married, R.id.info_live, R.id.info_together,
                R.id.info_life_m, R.id.info_married_c, R.id.info_live_c}) {
            type(family, id, "是");
        }
        type(family, R.id.info_city_f, "北京");
        type(family, R.id.info_address_f, "东城区1号");
        type(family, R.id.info_work_name, "教师");
        type(family, R.id.info_work, "在职");
        // The relation picker is confirmed without being moved, which leaves 儿子 selected.
        family.findViewById(R.id.info_relation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_yes).performClick();
        assertEquals("儿子", text(family, R.id.info_relation));
        family.findViewById(R.id.titlebar_rightt).performClick();
        waitFor(family::isFinishing);
        // The family form is stored under key 4.
        assertTrue(server.find("visaPerson", personId).getAsJsonObject("forms").has("4"));
        // The relatives go with the residence: father, mother and child.
        JsonArray relatives = server.find("visaPerson", personId).getAsJsonObject("forms").getAsJsonObject("4")
                .getAsJsonArray("persons");
        // Entry 0 carries the profession typed in info_work_name, entry 2 the relation chosen in
        // the picker.
        assertEquals(3, relatives.size());
        assertEquals("教师", relatives.get(0).getAsJsonObject().getAsJsonObject("llVisaFamilyPerson").get("profession").getAsString());
        assertEquals("儿子", relatives.get(2).getAsJsonObject().getAsJsonObject("llVisaPerson").get("relation").getAsString());
    }

    @Test
    public void anOngoingJobIsSavedWithoutAnEndDate() {
        // Row 2 opens the study and work form.
        StudyinfoActivity study = Robolectric.buildActivity(StudyinfoActivity.class, started(openForms(), 2)).setup().get();
        // The school and job blocks reuse ids such as info_country and info_city, so each field is
        // looked up inside its own block; an activity-wide lookup would find only the first match.
        View school = study.findViewById(R.id.info_studys);
        View job = study.findViewById(R.id.info_works);
        int[] schoolIds = {R.id.info_education, R.id.info_scholl, R.id.info_major, R.id.info_country, R.id.info_city, R.id.info_over};
        String[] schoolValues = {"本科", "北京大学", "法学", "中国", "北京", "2012-07-01"};
        for (int i = 0; i < schoolIds.length; i++) {
            ((TextView) school.findViewById(schoolIds[i])).setText(schoolValues[i]);
        }
        int[] jobIds = {R.id.info_company, R.id.info_vocation, R.id.info_country, R.id.info_city, R.id.info_starttime};
        String[] jobValues = {"北京律所", "律师", "中国", "北京", "2012-08-01"};
        for (int i = 0; i < jobIds.length; i++) {
            ((TextView) job.findViewById(jobIds[i])).setText(jobValues[i]);
        }
        // Still in the job: 至今 instead of an end date.
        job.findViewById(R.id.upload_long).performClick();
        study.findViewById(R.id.titlebar_rightt).performClick();
        waitFor(study::isFinishing);
        // Stored under key 3; the school is entry 0 of educations and the job entry 1.
        JsonArray sent = server.find("visaPerson", personId).getAsJsonObject("forms").getAsJsonObject("3")
                .getAsJsonArray("educations");
        assertEquals("至今", sent.get(1).getAsJsonObject().get("endTime").getAsString());
    }

    @Test
    public void passportFieldsCorrectedOnTheFormAreSaved() throws Exception {
        // The same extras open both screens; the upload screen's intent is a copy with the path
        // added.
        Intent passIntent = new Intent().putExtra("dataId", "4").putExtra("dataTitle", "护照首页").putExtra("personId", personId);
        // Built first and submitted last; the saved form carries the upload screen's corrections,
        // so they reach this screen when the upload screen submits.
        ElePassActivity pass = Robolectric.buildActivity(ElePassActivity.class, passIntent).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ZHANG.SAN.png");
        // Same name and 1234-byte size as the other passport test.
        Files.write(photo.toPath(), new byte[1234]);
        UploadPassActivity upload = Robolectric.buildActivity(UploadPassActivity.class,
                new Intent(passIntent).putExtra("path", photo.getAbsolutePath())).setup().get();
        waitFor(() -> upload.findViewById(R.id.upload_yes).getVisibility() == View.VISIBLE);
        // Read as female: corrected with the sex picker, and the birthday retyped.
        assertEquals("女", text(upload, R.id.upload_sex));
        // The picker confirmed without moving yields 男, as the saved form shows below.
        upload.findViewById(R.id.upload_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_yes).performClick();
        type(upload, R.id.upload_birthday, "1990-5-20");
        upload.findViewById(R.id.upload_submit).performClick();
        // This screen's submit stores the passport form under key 2.
        pass.findViewById(R.id.elepass_submit).performClick();
        waitFor(pass::isFinishing);
        JsonObject saved = server.find("visaPerson", personId).getAsJsonObject("forms").getAsJsonObject("2");
        assertEquals("男", saved.get("sex").getAsString());
        assertEquals("1990-5-20", saved.get("birthday").getAsString());
    }

    @Test
    public void aRowReusedForAnOrderWithoutApplicantsShowsNone() {
        // An order with no applicants and status 0, inserted after setup, so it lists as the first
        // row.
        JsonObject empty = new JsonObject();
        empty.add("userId", user.get("id"));
        empty.addProperty("visaId", "1");
        empty.addProperty("orderStatus", 0);
        server.insert("visaOrder", empty);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // CheckActivity opened with id 1 shows a list of orders as well, checked the same way.
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // The order of 张三 is the second row, the new one without applicants the first.
        for (RecyclerView list : new RecyclerView[]{orders.findViewById(R.id.list_recycler), check.findViewById(R.id.list_recycler)}) {
            // The raw cast lets onCreateViewHolder and onBindViewHolder be called with a plain
            // ViewHolder.
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            waitFor(() -> rows.getItemCount() == 2);
            // One holder is created and bound twice, first to 张三's row and then to the empty
            // order, so text left over from the first bind would be found.
            RecyclerView.ViewHolder holder = rows.onCreateViewHolder(list, 0);
            rows.onBindViewHolder(holder, 1);
            assertTrue(hasText(holder.itemView, "张三"));
            rows.onBindViewHolder(holder, 0);
            assertFalse(hasText(holder.itemView, "张三"));
        }
    }

    @Test
    public void idCardReadForOneApplicantIsNotSavedForTheNext() throws Exception {
        Intent cardIntent = new Intent(RuntimeEnvironment.getApplication(), EleCardActivity.class)
                .putExtra("dataId", "2").putExtra("dataTitle", "身份证").putExtra("personId", personId);
        // The first applicant's card screen is set up and left open while both sides upload.
        Robolectric.buildActivity(EleCardActivity.class, cardIntent).setup();
        // One 1234-byte file, zhangsan.png, serves for both sides.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zhangsan.png");
        Files.write(photo.toPath(), new byte[1234]);
        // isFace true uploads the front and false the back; each is read and submitted.
        for (boolean face : new boolean[]{true, false}) {
            UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, new Intent()
                    .putExtra("path", photo.getAbsolutePath()).putExtra("dataId", "2").putExtra("dataTitle", "身份证")
                    .putExtra("personId", personId).putExtra("isFace", face)).setup().get();
            waitFor(() -> upload.findViewById(R.id.upload_yes).getVisibility() == View.VISIBLE);
            upload.findViewById(R.id.upload_submit).performClick();
        }

        // The next applicant's card screen, submitted before any picture of theirs was read.
        JsonObject next = new JsonObject();
        // A second applicant on the same order, with no forms saved.
        next.addProperty("orderId", orderId);
        next.addProperty("name", "李四");
        next.add("forms", new JsonObject());
        server.insert("visaPerson", next);
        // The same extras with only personId swapped to the new applicant.
        EleCardActivity card = Robolectric.buildActivity(EleCardActivity.class, new Intent(cardIntent)
                .putExtra("personId", next.get("id").getAsString())).setup().get();
        card.findViewById(R.id.elecard_submit).performClick();
        // The toast says the front is missing, so the first applicant's reading did not carry
        // over.
        assertEquals("未成功上传身份证正面", lastToast());
    }

    @Test
    public void anAvatarTakenWhileTheScreenIsRecreatedIsCroppedAndReturned() throws Exception {
        // A plain activity acts as the caller, so the intent it starts can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CSPhotoActivity.openForAvatar(caller);
        ActivityController<CSPhotoActivity> sheet = Robolectric.buildActivity(CSPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // csp_camera starts the capture intent, which holds EXTRA_OUTPUT, the file the picture
        // must go to.
        sheet.get().findViewById(R.id.csp_camera).performClick();
        Intent capture = shadowOf(sheet.get()).getNextStartedActivity();
        // The system recreates the sheet while the camera app is open.
        CSPhotoActivity again = sheet.recreate().get();
        shoot(capture);
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // 3001 is the result code the sheet sets when it hands pictures back.
        assertEquals(3001, shadowOf(again).getResultCode());
        // selectList is static, so it is read straight from the class; width 400 from an 800-wide
        // picture shows the avatar was reduced.
        assertEquals(400, BitmapFactory.decodeFile(CSPhotoActivity.selectList.getFirst()).getWidth());
    }

    @Test
    public void aPhotoTakenWhileTheCameraSheetIsRecreatedIsReturnedWithoutASecondCamera() throws Exception {
        // Both permissions are granted first, so openForCamera starts the capture during setup
        // with no tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CSPhotoActivity.openForCamera(caller);
        ActivityController<CSPhotoActivity> sheet = Robolectric.buildActivity(CSPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        Intent capture = shadowOf(sheet.get()).getNextStartedActivity();
        CSPhotoActivity again = sheet.recreate().get();
        // The recreated sheet does not start a second capture.
        assertNull(shadowOf(again).getNextStartedActivity());
        shoot(capture);
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(3001, shadowOf(again).getResultCode());
        // The returned path is the capture's own output path, the picture kept as written.
        assertEquals(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), CSPhotoActivity.selectList.getFirst());
    }

    @Test
    public void aGalleryPickKeepsToTheSlotsLeft() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One picture already held and MAX − 1 passed, which leaves the one slot the comment below
        // speaks of.
        CSPhotoActivity.openForImage(caller, new ArrayList<>(Collections.singletonList("/held.jpg")), CSPhotoActivity.MAX - 1);
        CSPhotoActivity sheet = Robolectric.buildActivity(CSPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // csp_photo starts the gallery pick whose intent the result is returned against.
        sheet.findViewById(R.id.csp_photo).performClick();
        // The user picks three pictures in the gallery, with one slot left.
        ClipData picked = null;
        for (int i = 0; i < 3; i++) {
            Uri picture = Uri.parse("content://media/external/images/media/" + i);
            // Each URI gets a one-byte stream in the shadow content resolver so the sheet can open
            // it.
            shadowOf(sheet.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {1}));
            // newRawUri makes the ClipData with its first item; later pictures are added to it.
            if (picked == null) {
                picked = ClipData.newRawUri("pictures", picture);
            } else {
                picked.addItem(new ClipData.Item(picture));
            }
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK, data);
        assertEquals(3001, shadowOf(sheet).getResultCode());
        // Two entries, not the held picture plus all three picks.
        assertEquals(2, CSPhotoActivity.selectList.size());
    }

    /** The camera app saves an 800 x 600 picture where the capture asked. */
    private static void shoot(Intent capture) throws Exception {
        // EXTRA_OUTPUT is a file URI, whose path is written to directly.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream jpeg = new FileOutputStream(out.getPath())) {
            // A blank 800 by 600 bitmap encoded as JPEG at quality 90; the avatar test sees its
            // width 800 reduced to 400.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
    }

    private OrderDActivity reopen() {
        // A new detail screen for the same order, built from the id extra, so it loads what the
        // server holds now instead of an old screen's state.
        return Robolectric.buildActivity(OrderDActivity.class, new Intent().putExtra("id", orderId)).setup().get();
    }

    private static boolean hasText(Activity activity, String value) {
        // Searches the whole window from the decor view down.
        return hasText(activity.getWindow().getDecorView(), value);
    }

    private static boolean hasText(View root, String value) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the value, so 张三 is found inside
        // a longer line.
        root.findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private TextinfoActivity openForms() {
        // The extras the forms list reads: applicant, name, type 在职人员, visa 1 and order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextinfoActivity.class)
                .putExtra("personId", personId).putExtra("name", "张三").putExtra("type", "在职人员")
                .putExtra("visaId", "1").putExtra("orderId", orderId);
        TextinfoActivity forms = Robolectric.buildActivity(TextinfoActivity.class, intent).setup().get();
        RecyclerView list = forms.findViewById(R.id.list_recycler);
        // Waits for the six form rows, then lays the list out so rowState and started find row
        // views.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        laidOut(list);
        return forms;
    }

    private static String rowState(TextinfoActivity forms, int row) {
        // Child index equals row index only because laidOut makes room for every row.
        return ((TextView) ((RecyclerView) forms.findViewById(R.id.list_recycler)).getChildAt(row)
                .findViewById(R.id.eleitem_state)).getText().toString();
    }

    /** Taps a row of the forms list and returns the screen it opens. */
    private static Intent started(TextinfoActivity forms, int row) {
        ((RecyclerView) forms.findViewById(R.id.list_recycler)).getChildAt(row).findViewById(R.id.itemClick).performClick();
        // The tap's launch is only recorded by the shadow; the returned intent is what the caller
        // builds the next screen from.
        return shadowOf(forms).getNextStartedActivity();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 20000 size lets a RecyclerView create children for every row that fits,
        // e.g. all six form rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Sets text directly, with no key events; EditText fields take it since they are TextViews.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        // Idling first lets toasts posted by click handlers show before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Success stores the raw answer and failure stores failed:code:message, so the slot becomes
     * non-null either way and a wait on it ends.
     */
    private static ReqCallBack<String> callback(String[] answer) {
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                answer[0] = "failed:" + errCode + ":" + errorMsg;
            }
        };
    }

    /** Lets the main looper run the HTTP callbacks until the condition holds (at most ~10 s). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of idle plus a 50 ms sleep, about 10 seconds; the condition is
        // checked before each round, so one already true costs no sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on with the loop.
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs even after the loop ends, so callbacks posted during the last sleep
        // also run; a timeout raises nothing here, the caller's next assertion fails instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
