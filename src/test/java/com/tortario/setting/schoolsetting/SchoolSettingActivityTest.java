/*
 * Checks that a school found by name in the school-setting screen is sent to the server and handed
 * back as the screen's result. openSchoolSetting stores tokens and the signed-in user, lets
 * MainActivity fetch the user, then builds the screen from the settings navigator's intent.
 * chooseFirstSchoolFound types a name, taps the first search result and confirms. The await and
 * idle helpers run the main looper with short sleeps, so answers from background work reach the
 * views.
 */
package com.tortario.setting.schoolsetting;

import com.tortario.login.ui.LoginTest;
import com.tortario.schoolsetting.ui.SchoolContract;
import com.tortario.schoolsetting.ui.SchoolSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.model.GradeFrom;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The school setting (the settings navigator's grade-setting screen): a school found by name becomes the user's. */
@RunWith(HostTestRunner.class)
public class SchoolSettingActivityTest {

    /**
     * Method and path of the profile update, used both to make StubServer fail it and to find it
     * among the calls StubServer recorded.
     */
    private static final String UPDATE = "POST /account-service/user/student/profile";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSchoolFoundByNameBecomesTheUsers() throws Exception {
        try (StubServer server = new StubServer()) {
            // Two schools on the server, and only school 11's name contains "Hana", so it is the
            // result the search is expected to show first.
            server.signedIn("access-7", 7, "Mina", 8).school(11, "Hana Middle School", 2).school(12, "Duri High School", 3);
            SchoolSettingActivity screen = openSchoolSetting(server);

            chooseFirstSchoolFound(screen, "Hana");
            // The lambda answers null until the screen finishes, which is how await waits on a
            // condition.
            await(() -> screen.isFinishing() ? screen : null);
            assertEquals(Integer.valueOf(11), server.schoolOf("access-7"));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(11, shadowOf(screen).getResultIntent().getIntExtra("schoolId", -1));
            // SchoolContract.parseResult turns the same result code and intent into an id, so the
            // caller's side of the contract also sees school 11.
            assertEquals(Integer.valueOf(11), new SchoolContract()
                    .parseResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()).getSchoolId());
        }
    }

    @Test
    public void aChangeTheServerRefusesKeepsTheScreenOpen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).school(11, "Hana Middle School", 2).down(UPDATE, true);
            SchoolSettingActivity screen = openSchoolSetting(server);

            chooseFirstSchoolFound(screen, "Hana");
            // Waits until the update request has reached the server, then gives its failure 20
            // looper rounds to be handled before the checks.
            await(() -> server.calls().contains(UPDATE) ? Boolean.TRUE : null);
            idle(20);
            assertFalse(screen.isFinishing());
            assertEquals(app.getString(R.string.add_school_error_message), ShadowToast.getTextOfLatestToast());
            // No school was stored for the token, because the refused change did not apply.
            assertNull(server.schoolOf("access-7"));
        }
    }

    /** Signs the user in, opens the main screen (which reads the user) and then the settings navigator's school setting. */
    private SchoolSettingActivity openSchoolSetting(StubServer server) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // MainActivity is built only for its user fetch; waiting for GET users/me and idling
        // afterwards lets that answer be handled before the school screen opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.calls().contains("GET /account-service/users/me") ? Boolean.TRUE : null);
        idle(20);
        Intent intent = AppNavigatorProvider.settingNavigator.createGradeSettingIntent(app, GradeFrom.PROFILE);
        return Robolectric.buildActivity(SchoolSettingActivity.class, intent).setup().get();
    }

    /** Types the name into the search field, taps the first school found and confirms. */
    private static void chooseFirstSchoolFound(SchoolSettingActivity screen, String name) throws InterruptedException {
        EditText search = screen.findViewById(R.id.editText);
        search.requestFocus();
        search.setText(name);
        // Advances the main looper's clock by 300 ms, so tasks the search field posted with a
        // delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView found = screen.findViewById(R.id.recyclerView);
        // Waits until the list holds a row, then clicks its first child, the first school found.
        await(() -> found.getChildCount() > 0 ? found : null).getChildAt(0).performClick();
        idle(4);
        // Checked before the click, so a tap that chose nothing fails here rather than later as a
        // missing result.
        assertTrue(screen.findViewById(R.id.confirmButton).isEnabled());
        screen.findViewById(R.id.confirmButton).performClick();
    }

    private static void idle(int times) throws InterruptedException {
        // Each round runs the due main-looper tasks and sleeps 25 ms so background threads can
        // post their answers.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // A null value means not yet; the loop stops at the first non-null value or after 1,200
        // rounds.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        // Fails the test with this message when the value never came.
        assertNotNull("not reached in time", result);
        return result;
    }
}
