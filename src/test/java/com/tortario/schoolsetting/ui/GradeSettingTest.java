/*
 * Exercises the grade-setting screen under Robolectric against the stub server, reaching it two
 * ways. The first test runs the whole email sign-up chain as a new student: login screen, account
 * choice, school search, then the grade screen. Each next screen is built from the intent the one
 * before started. The second test opens the screen directly through its companion intent as a
 * signed-in parent with no level given. The waiting and login helpers are shared from LoginTest.
 * Year chips, level chips and save state change asynchronously, which is why every check after a
 * click waits instead of asserting at once.
 */
package com.tortario.schoolsetting.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.logInByEMail;
import static com.tortario.login.ui.LoginTest.waitForNextScreen;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.tortario.login.ui.AccountChoiceActivity;
import com.tortario.login.ui.AccountSchoolActivity;
import com.tortario.login.ui.EmailLoginActivity;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.model.GradeFrom;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The grade setting as the Korean account setup opens it: a new user (no account type, no grade yet) chose "student"
 * and a middle school; the school's level is fixed and its three years are offered.
 */
@RunWith(HostTestRunner.class)
public class GradeSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewStudentPicksAYearOfTheSchoolsLevelAndGoesOnToTheClass() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds school 301; the same id must come back as the schoolId extra of the
            // class-setting intent at the end.
            server.school(301, "Hana Middle School", 2);
            server.newEmailAccount("hana@example.com", "secret-1", 8);
            Activity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
            logInByEMail(login, "hana@example.com", "secret-1");
            // The login screen's next intent is reused, so the choice screen starts with what
            // login passed on.
            Activity choice = Robolectric.buildActivity(AccountChoiceActivity.class, waitForNextScreen(login)).setup().get();
            idle();
            // Two taps on the choice screen pick the account type and go on; the next started
            // activity is then the school search.
            choice.findViewById(com.tortario.login.R.id.button_third).performClick();
            choice.findViewById(com.tortario.login.R.id.button_first).performClick();
            Activity school = Robolectric.buildActivity(AccountSchoolActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            ((EditText) school.findViewById(com.tortario.login.R.id.searchEditText)).setText("Hana");
            RecyclerView list = school.findViewById(com.tortario.login.R.id.schoolList);
            // The search runs asynchronously, and exactly one result row is expected for the
            // seeded school.
            waitUntil(() -> list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            idle();
            school.findViewById(com.tortario.login.R.id.confirmButton).performClick();

            // Confirming the school starts the grade screen, and building it from that intent
            // gives it the picked school.
            Activity screen = Robolectric.buildActivity(GradeSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            ChipGroup levels = screen.findViewById(R.id.parentGroup);
            ChipGroup years = screen.findViewById(R.id.childGroup);
            // Year chips appear only after the school's data loads, and there must be exactly
            // three of them.
            waitUntil(() -> years.getChildCount() == 3);
            // The school's level (middle school, the second chip) is chosen and the others are locked.
            assertEquals(View.VISIBLE, levels.getVisibility());
            assertTrue(((Chip) levels.getChildAt(1)).isChecked());
            assertFalse(levels.getChildAt(0).isEnabled());
            View save = screen.findViewById(R.id.saveButton);
            // Save is off until a year is chosen.
            assertFalse(save.isEnabled());

            // Choosing the second year enables save, and that choice is what sends grade 8 to the
            // class setting below.
            years.getChildAt(1).performClick();
            waitUntil(save::isEnabled);
            save.performClick();
            // Save does not finish the screen; it starts the class setting, whose intent carries
            // the school and the picked grade.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ClassSettingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(301, next.getIntExtra("schoolId", -1));
            assertEquals(8, next.getIntExtra("grade", -1));
        }
    }

    @Test
    public void anotherLevelDropsTheYearPickedUnderTheOneBefore() throws Exception {
        try (StubServer server = new StubServer()) {
            server.parentSignedIn("access-31", 31, "Hana");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // Saves the parent's token through the deep-link screen's token manager, which is
            // where the test can reach it.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-31", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            // A parent with no level given chooses the level too.
            Activity screen = Robolectric.buildActivity(GradeSettingActivity.class,
                    GradeSettingActivity.Companion.createIntent(app, null, 0, GradeFrom.OTHERS)).setup().get();
            ChipGroup levels = screen.findViewById(R.id.parentGroup);
            ChipGroup years = screen.findViewById(R.id.childGroup);
            View save = screen.findViewById(R.id.saveButton);
            // Level chips load asynchronously, so the test waits for more than one before tapping
            // the first.
            waitUntil(() -> levels.getChildCount() > 1);
            levels.getChildAt(0).performClick();
            waitUntil(() -> years.getChildCount() > 0);
            years.getChildAt(0).performClick();
            waitUntil(save::isEnabled);

            // Switching to another level drops the year picked under the first one, so save turns
            // off again.
            levels.getChildAt(1).performClick();
            waitUntil(() -> !save.isEnabled());
        }
    }
}
