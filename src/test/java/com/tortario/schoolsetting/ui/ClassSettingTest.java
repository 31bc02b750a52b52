/*
 * Drives the class-setting screen under Robolectric against a local stub server. Each test seeds
 * the server with classes, signs a user in and opens the screen through open(). It then picks a
 * class in the dropdown popup through pick() and presses next. open() must come first, because it
 * stores the tokens and the signed-in user that the screen's requests need. The screen's server
 * calls finish asynchronously, so pick() and await() keep idling the main looper until the
 * expected state shows up. One test checks the saved class and the OK result; the other checks
 * that a refused save keeps the screen open with an error toast.
 */
package com.tortario.schoolsetting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.model.GradeFrom;
import com.tortario.qanda.domain.school.model.UpdateClass;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The class setting, opened with the intent the grade setting's "next" builds (ClassSettingContract). */
@RunWith(HostTestRunner.class)
public class ClassSettingTest {

    /**
     * Used both to build intents and to read the error string the second test compares with the
     * toast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedClassIsSavedAtTheServerAndGoesBackToTheGradeSetting() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds school 301 with classes 42 and 43. Picking the row shown as "3반" must
            // therefore save class 42, which the assertions below check.
            server.school(301, "Hana Middle School", 2).schoolClass(301, 8, 42, "3").schoolClass(301, 9, 43, "1");
            ClassSettingActivity screen = open(server, 301);
            View next = screen.findViewById(R.id.nextBtn);
            // next stays disabled until a class is picked, and it turns on only after pick()
            // completes.
            assertFalse(next.isEnabled());
            pick(screen, "3반");
            assertEquals("3반", ((TextView) screen.findViewById(R.id.classDropDown)).getText().toString());
            assertTrue(next.isEnabled());
            next.performClick();
            // The save runs asynchronously, so the test waits for the screen to finish instead of
            // asserting right after the click.
            await(screen::isFinishing);
            // The stub records the class under the access token the user signed in with, so 42
            // here proves the save reached the server.
            assertEquals(Long.valueOf(42), server.classOf("access-7"));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The result carries the picked id under "classId"; the -1 default makes a missing
            // extra fail the comparison.
            assertEquals(42L, shadowOf(screen).getResultIntent().getLongExtra("classId", -1));
        }
    }

    @Test
    public void aSaveTheServerRefusesShowsTheErrorAndStays() throws Exception {
        try (StubServer server = new StubServer()) {
            // The server knows the class but not the school, so it refuses the profile.
            server.schoolClass(302, 8, 50, "2");
            ClassSettingActivity screen = open(server, 302);
            pick(screen, "2반");
            screen.findViewById(R.id.nextBtn).performClick();
            // The refusal arrives asynchronously, so the test waits until the latest toast is the
            // generic error message.
            await(() -> app.getString(R.string.alert_message_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
            // The stub stored no class for the user, since it refused the whole profile.
            assertEquals(null, server.classOf("access-7"));
        }
    }

    /**
     * Signs user 7 in at the stub and saves the token through the deep-link screen's token
     * manager. Stores the signed-in user, then builds the class screen's intent for grade 8 of the
     * given school.
     */
    private ClassSettingActivity open(StubServer server, int schoolId) throws InterruptedException {
        server.signedIn("access-7", 7, "Mina", 8);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Consumes the activity the deep link started, so it cannot be mistaken for a later
        // started activity.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The 8 matches the grade argument given to schoolClass in the tests, so the screen asks
        // for the seeded classes.
        Intent intent = new ClassSettingContract().createIntent(app, new UpdateClass(schoolId, 8, null, null, null, GradeFrom.OTHERS));
        return Robolectric.buildActivity(ClassSettingActivity.class, intent).setup().get();
    }

    /** Opens the class list (once the server's classes are in) and taps the class with this title. */
    private void pick(ClassSettingActivity screen, String title) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found row out to the code after
        // await.
        View[] row = new View[1];
        await(() -> {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // If the popup is not showing, tapping the wrapper opens it, and this round reports
            // not found so the next round looks inside.
            if (popup == null || !popup.isShowing()) {
                screen.findViewById(R.id.classWrapper).performClick();
                return false;
            }
            RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
            // The popup's list is not laid out on its own here. Measuring it 600 px wide and at
            // most 2000 tall, then laying it out, makes the RecyclerView create its rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 600, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (title.contentEquals(((TextView) child.findViewById(R.id.dropdownTextView)).getText())) row[0] = child;
            }
            // When the classes have not loaded yet, closing the popup lets the next round reopen
            // it with the loaded list.
            if (row[0] == null) popup.dismiss();
            return row[0] != null;
        });
        row[0].performClick();
        // Runs the work the row's click posted, so the dropdown text and the next button are
        // updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds with a 25 ms sleep each bound the wait at 30 s. The condition is checked
        // again afterwards, so a timeout fails with "not reached".
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
