/*
 * Drives the questionnaire in Robolectric through its submit button, then checks the result text,
 * the scores kept in the local database and what a stub HTTP server received. setUp builds
 * MainActivity, runs its pending fragment transaction and starts the stub with one account;
 * tearDown stops the stub so the next test can bind the same port. Server answers come back on
 * other threads, so tests poll with await, which also runs the main looper.
 */
package com.zalravel.diabetes.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.diabetes.MainActivity;
import com.zalravel.diabetes.R;
import com.zalravel.diabetes.model.LoggedInUser;
import com.zalravel.diabetes.sql.DatabaseHelperScores;
import com.zalravel.diabetes.stubs.ApiServerStub;
import com.zalravel.diabetes.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AssessmentFragmentTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret";
    /** Question ids 1 to 15, in question order. */
    private static final List<Integer> QUESTION_IDS = new ArrayList<>();
    static {
        // Fills QUESTION_IDS with 1 to 15, the order the answers are expected in, both locally and
        // in what is sent.
        for (int i = 1; i <= 15; i++) {
            QUESTION_IDS.add(i);
        }
    }

    private ApiServerStub server;
    private MainActivity activity;
    private AssessmentFragment fragment;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the add committed in MainActivity.onCreate, so the fragment can be found on the
        // next line.
        shadowOf(getMainLooper()).idle();
        fragment = (AssessmentFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The stub listens on the port that the app's base URL names.
        server = new ApiServerStub(URI.create(activity.getString(R.string.base_url)).getPort());
        server.addAccount(EMAIL, PASSWORD, "Ann", "Lee");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensWithFifteenQuestionsTheButtonAndTheResult() {
        // The fifteen questions share 39 options between them.
        assertEquals(39, countRadioButtons(fragment.getView()));
        assertTrue(activity.findViewById(R.id.btnDisplay).isShown());
        assertTrue(activity.findViewById(R.id.result).isShown());
    }

    @Test
    public void totalsTheCheckedOptionsAndGivesTheVerdict() {
        // Offline, so no submit in this test reaches the stub.
        goOffline();
        submit();
        assertTrue(result().startsWith("Your Total Score is: 0. Low Risk."));

        // These two options are worth 5 together; nothing was checked before, so 5 is the whole
        // total and already counts as High Risk.
        check(R.id.q6option1, R.id.q9option1);
        submit();
        assertTrue(result().startsWith("Your Total Score is: 5. High Risk."));

        // The heaviest option of every question.
        check(R.id.q1option5, R.id.q2option1, R.id.q3option1, R.id.q4option1, R.id.q5option1,
                R.id.q6option1, R.id.q7option3, R.id.q8option1, R.id.q9option1, R.id.q10option1,
                R.id.q11option1, R.id.q12option1, R.id.q13option2, R.id.q14option1, R.id.q15option5);
        // 25 is the top score, since every question has its heaviest option checked.
        submit();
        assertTrue(result().startsWith("Your Total Score is: 25. High Risk."));
    }

    @Test
    public void offlineSubmitsAreStoredLocallyWithFlagZero() {
        // A password but no token, and then offline, so the score can only be stored locally.
        saveSession(PASSWORD, null);
        goOffline();
        // These two options add up to 3, the score the query below looks for.
        check(R.id.q1option2, R.id.q15option3);
        submit();
        assertEquals(result(), ShadowToast.getTextOfLatestToast());
        // The same answers submitted again still make a second row, so each submit gets its own
        // score_id.
        submit();

        assertEquals(2, query("SELECT score FROM scores WHERE flag = 0 AND email = ? AND score = ?", EMAIL, "3").size());
        for (String scoreId : query("SELECT score_id FROM scores")) {
            // Every stored score has all fifteen answers in question order, although only two
            // questions were answered.
            assertEquals(QUESTION_IDS, answers(scoreId));
        }
        assertTrue(server.scores.isEmpty());
    }

    @Test
    public void withASavedTokenTheScoreGoesToTheServerAndIsStoredWithFlagOne() throws InterruptedException {
        // The stub issued this token, so the score is accepted without a login.
        saveSession(PASSWORD, server.issueToken());
        check(R.id.q6option1, R.id.q9option1);
        submit();

        // The row appears only after the server's answer, and with flag 1.
        await(() -> !query("SELECT flag FROM scores").isEmpty());
        assertEquals(List.of("1"), query("SELECT flag FROM scores"));
        assertEquals(1, server.scores.size());
        // The score travels as a JSON string, so the stub's map holds "5" rather than a number.
        assertEquals("5", server.scores.get(0).get("score"));
        assertEquals(result(), ShadowToast.getTextOfLatestToast());

        // The fragment is removed before the server answers a second submit.
        activity.findViewById(R.id.btnDisplay).performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        await(() -> server.scores.size() == 2);
        for (int i = 0; i < 50 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withNoTokenItLogsInFirstAndSavesTheServersToken() {
        // No token is saved, so getToken returns an empty string and the test expects a login
        // before the score is sent.
        saveSession(PASSWORD, null);
        submit();

        await(() -> !query("SELECT flag FROM scores").isEmpty());
        // The token from the stub's login answer has been saved to the session.
        assertNotEquals("", new SessionManager(activity).getToken());
        assertEquals(1, server.scores.size());
        assertEquals(List.of("1"), query("SELECT flag FROM scores"));
    }

    @Test
    public void aFailedLoginStoresNothingAndTheNextSubmitSendsFifteenAnswersInOrder() {
        // The stub answers the login with 401 for this password.
        saveSession("wrong", null);
        submit();
        // Taken right after the click, while the call is still running; the test then waits for it
        // to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> !dialog.isShowing());
        assertTrue(server.scores.isEmpty());
        assertTrue(query("SELECT score_id FROM scores").isEmpty());

        saveSession(PASSWORD, null);
        submit();
        await(() -> !query("SELECT score_id FROM scores").isEmpty());
        List<Integer> sent = new ArrayList<>();
        // Gson reads JSON numbers in a Map as Double, hence Number.intValue.
        for (Object answer : (List<?>) server.scores.get(0).get("questionAnswers")) {
            sent.add(((Number) ((Map<?, ?>) answer).get("questionId")).intValue());
        }
        assertEquals(QUESTION_IDS, sent);
        assertEquals(QUESTION_IDS, answers(query("SELECT score_id FROM scores").get(0)));
    }

    @Test
    public void aRefusedTokenShowsSomethingWrongAndStoresNothingLocally() {
        // The stub never issued this token, so POST scores answers 401.
        saveSession(PASSWORD, "not-issued");
        submit();

        // The snackbar's text view exists only once the error has been shown.
        await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.something_wrong), snackbar.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(query("SELECT score_id FROM scores").isEmpty());
    }

    @Test
    public void showToastShowsTheCustomToastCentredAndLong() {
        // Robolectric records the toast, so its custom view, its gravity and its length can be
        // read back.
        fragment.showToast("Saved");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    /**
     * Counts RadioButtons depth first: a RadioButton counts 1 and is not searched further, and any
     * other view that isn't a group counts 0.
     */
    private int countRadioButtons(View view) {
        if (view instanceof RadioButton) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countRadioButtons(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private void check(int... ids) {
        for (int id : ids) {
            ((RadioButton) activity.findViewById(id)).setChecked(true);
        }
    }

    /**
     * Idling runs the click's main-thread work; later server answers need await.
     */
    private void submit() {
        activity.findViewById(R.id.btnDisplay).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String result() {
        return fragment.result.getText().toString();
    }

    private void goOffline() {
        // With no active network, NetworkUtil.getConnectivityStatusString reports not connected.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Only email, password and token are set; the null ones, including a null token, are removed
     * from the preferences by putString.
     */
    private void saveSession(String password, String token) {
        LoggedInUser user = new LoggedInUser();
        user.setEmailId(EMAIL);
        user.setPassword(password);
        user.setToken(token);
        new SessionManager(activity).saveUserSession(user);
    }

    /** Waits for the server's answer, which arrives off the main thread. */
    private void await(BooleanSupplier done) {
        // Up to 250 rounds of 20 ms, about five seconds in all. Each round runs the main looper so
        // that posted LiveData values reach their observers, and the final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> query(String sql, String... args) {
        // Opens the same Scores.db the app writes and returns column 0 of every row as text, so a
        // flag of 1 reads "1".
        SQLiteDatabase db = new DatabaseHelperScores(activity).getReadableDatabase();
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private List<Integer> answers(String scoreId) {
        List<Integer> ids = new ArrayList<>();
        // Here rowid order is insertion order, which addScore takes from the order of the answer
        // list.
        for (String id : query("SELECT question_id FROM question_answers WHERE score_id = ? ORDER BY rowid", scoreId)) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }
}
