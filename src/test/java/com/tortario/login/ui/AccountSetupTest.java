/*
 * Walks a new user with no grade through account setup after an e-mail login. accountChoice logs
 * in against the test's StubServer and opens the account-type screen, and parentVerification goes
 * one step further to the parent phone check. On the choice screen button_first confirms: it opens
 * the school search after button_third, or the phone check after button_second. Each test opens
 * its own StubServer in try-with-resources and waits with LoginTest's idle, waitUntil and
 * waitForNextScreen, so server answers reach the main thread before views are checked.
 */
package com.tortario.login.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.logInByEMail;
import static com.tortario.login.ui.LoginTest.waitForNextScreen;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.R;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.schoolsetting.ui.GradeSettingActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.tortario.qanda.HostTestRunner;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * A new user of the Korean app, logged in without a grade: chooses student or parent, then a student finds the
 * school and a parent verifies a phone number by the code sent in an SMS.
 */
@RunWith(HostTestRunner.class)
public class AccountSetupTest {

    /**
     * The Robolectric application; starts made through it are read back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aStudentChoosesTheAccountTypeThenTheSchool() throws Exception {
        try (StubServer server = new StubServer()) {
            // Two schools are registered; the extras checked below show the first and third
            // arguments arriving as schoolId and gradeCategory, here 301 and 2.
            server.school(301, "Hana Middle School", 2).school(302, "Dure High School", 3);
            Activity choice = accountChoice(server);
            // button_third picks the account type and button_first confirms it, which opens the
            // school search.
            choice.findViewById(R.id.button_third).performClick();
            choice.findViewById(R.id.button_first).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AccountSchoolActivity.class.getName(), next.getComponent().getClassName());

            Activity school = Robolectric.buildActivity(AccountSchoolActivity.class, next).setup().get();
            // Nothing is picked yet, so confirming is not possible.
            assertFalse(school.findViewById(R.id.confirmButton).isEnabled());
            ((EditText) school.findViewById(R.id.searchEditText)).setText("Hana");
            RecyclerView list = school.findViewById(R.id.schoolList);
            // The search runs on typing; exactly one row, titled for school 301, must come back,
            // since the query does not match the other school's name.
            waitUntil(() -> list.getChildCount() == 1
                    && "Hana Middle School".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText()));
            // Clicking the row picks the school; idle lets the screen apply the choice to the
            // confirm button.
            list.getChildAt(0).performClick();
            idle();
            assertTrue(school.findViewById(R.id.confirmButton).isEnabled());
            school.findViewById(R.id.confirmButton).performClick();
            Intent grade = shadowOf(app).getNextStartedActivity();
            assertEquals(GradeSettingActivity.class.getName(), grade.getComponent().getClassName());
            // The picked school's values are passed on: 301 and 2, as registered on the server
            // above.
            assertEquals(301, grade.getIntExtra("schoolId", -1));
            assertEquals(2, grade.getIntExtra("gradeCategory", -1));
        }
    }

    @Test
    public void theSchoolSearchFindsSchoolsAgainAfterAServerError() throws Exception {
        // Copy-on-write, so appends from whichever thread logs and reads inside waitUntil do not
        // interfere.
        List<Throwable> logged = new CopyOnWriteArrayList<>();
        // Records only the throwables passed with log calls; messages without one are ignored.
        Timber.Tree recorder = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (t != null) logged.add(t);
            }
        };
        // Planted before the screen opens so the first failure is seen; uprooted in finally so
        // later tests do not record into this list.
        Timber.plant(recorder);
        try (StubServer server = new StubServer()) {
            // The school search path is made to fail while the school exists; the wait below
            // expects a 503 HttpException in the log.
            server.school(301, "Hana Middle School", 2).down("GET /account-service/school/search/", true);
            Activity choice = accountChoice(server);
            choice.findViewById(R.id.button_third).performClick();
            choice.findViewById(R.id.button_first).performClick();
            Activity school = Robolectric.buildActivity(AccountSchoolActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            EditText search = school.findViewById(R.id.searchEditText);
            search.setText("Hana");
            // The failed lookup has reached the screen before the server is back.
            waitUntil(() -> logged.stream().anyMatch(t -> t instanceof HttpException && ((HttpException) t).code() == 503));
            // The server is back up, and the query is then changed so a fresh search runs; its
            // single Hana Middle School row shows the screen recovered from the failed lookup.
            server.down("GET /account-service/school/search/", false);
            search.setText("Hana Middle");
            RecyclerView list = school.findViewById(R.id.schoolList);
            waitUntil(() -> list.getChildCount() == 1
                    && "Hana Middle School".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText()));
        } finally {
            // Removed even when an assertion fails, so the recorder does not outlive this test.
            Timber.uproot(recorder);
        }
    }

    @Test
    public void confirmingWithNoAccountTypeChosenOpensNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity choice = accountChoice(server);
            // With no type chosen the confirm button is disabled; the click is still performed to
            // prove it starts nothing.
            assertFalse(choice.findViewById(R.id.button_first).isEnabled());
            choice.findViewById(R.id.button_first).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aParentVerifiedBySmsGoesToTheMainScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity parent = parentVerification(server);
            ((EditText) parent.findViewById(R.id.editTextPhone)).setText("01012345678");
            parent.findViewById(R.id.buttonSendCode).performClick();
            // Waits both for the code the server recorded and for the code field to become enabled
            // before typing into it.
            waitUntil(() -> server.sentParentCode("01012345678") != null && parent.findViewById(R.id.editTextCode).isEnabled());
            ((EditText) parent.findViewById(R.id.editTextCode)).setText(server.sentParentCode("01012345678"));
            parent.findViewById(R.id.buttonCheckCode).performClick();
            // A disabled phone field marks the check as passed: the number can no longer be
            // changed.
            waitUntil(() -> !parent.findViewById(R.id.editTextPhone).isEnabled());
            ((EditText) parent.findViewById(R.id.editTextName)).setText("Mina");
            idle();
            // After the name is typed and idle applies it, confirming must be possible; the
            // message names the failure otherwise.
            assertTrue("the confirm button stays disabled", parent.findViewById(R.id.confirmButton).isEnabled());
            parent.findViewById(R.id.confirmButton).performClick();
            Intent next = waitForNextScreen(parent);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The registration reached the server, not only the screen change.
            assertTrue(server.calls().contains("POST /account-service/user/parent/register"));
        }
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity parent = parentVerification(server);
            ((EditText) parent.findViewById(R.id.editTextPhone)).setText("01012345678");
            parent.findViewById(R.id.buttonSendCode).performClick();
            waitUntil(() -> server.sentParentCode("01012345678") != null && parent.findViewById(R.id.editTextCode).isEnabled());
            // Picks a code sure to differ from the sent one: 000000, or 111111 when 000000 was
            // sent.
            String wrong = server.sentParentCode("01012345678").equals("000000") ? "111111" : "000000";
            ((EditText) parent.findViewById(R.id.editTextCode)).setText(wrong);
            parent.findViewById(R.id.buttonCheckCode).performClick();
            String error = app.getString(R.string.error_wrong_verification_code);
            // The error text view sits inside the code input layout.
            TextView errorText = parent.findViewById(R.id.inputLayoutCode).findViewById(R.id.error_text);
            // Waits for the validate call to reach the server and for the wrong-code message to
            // show.
            waitUntil(() -> server.calls().contains("POST /account-service/sms/parent/code/validate")
                    && error.contentEquals(errorText.getText()));
            ((EditText) parent.findViewById(R.id.editTextName)).setText("Mina");
            idle();
            // A refused code keeps confirm disabled even with a name, and the phone field stays
            // editable.
            assertFalse(parent.findViewById(R.id.confirmButton).isEnabled());
            assertTrue(parent.findViewById(R.id.editTextPhone).isEnabled());
        }
    }

    @Test
    public void aMalformedPhoneNumberIsShownAsWrong() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity parent = parentVerification(server);
            ((EditText) parent.findViewById(R.id.editTextPhone)).setText("010-1234-5678");
            idle();
            TextView error = parent.findViewById(R.id.inputLayoutPhone).findViewById(R.id.error_text);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(app.getString(R.string.input_phone_letter_error), error.getText().toString());
        }
    }

    /** Logs a new student (no grade yet) in by e-mail: the Korean app asks for the account type first. */
    private Activity accountChoice(StubServer server) throws InterruptedException {
        // Registers the account the login below uses; the last argument is null here, where
        // LoginTest passes 3 and reaches the main screen instead.
        server.emailAccount("hana@example.com", "secret-1", 8, "Hana", null);
        Activity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        logInByEMail(login, "hana@example.com", "secret-1");
        // The login's next screen must be the account choice, reached through the server's answer.
        Intent next = waitForNextScreen(login);
        assertEquals(AccountChoiceActivity.class.getName(), next.getComponent().getClassName());
        // The choice screen is built from the intent the login started, so it gets that intent's
        // extras.
        Activity choice = Robolectric.buildActivity(AccountChoiceActivity.class, next).setup().get();
        // Lets the screen's bindings run before callers read button states.
        idle();
        return choice;
    }

    private Activity parentVerification(StubServer server) throws InterruptedException {
        Activity choice = accountChoice(server);
        // button_second picks the parent type and button_first confirms it.
        choice.findViewById(R.id.button_second).performClick();
        choice.findViewById(R.id.button_first).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ParentVerificationActivity.class.getName(), next.getComponent().getClassName());
        Activity parent = Robolectric.buildActivity(ParentVerificationActivity.class, next).setup().get();
        idle();
        return parent;
    }
}
