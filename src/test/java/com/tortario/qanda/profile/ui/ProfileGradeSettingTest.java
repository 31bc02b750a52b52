/*
 * Sets a grade through ProfileGradeSettingActivity and checks it at the StubServer. The user is
 * signed in with no grade, and the screen is built from the intent createIntent makes. A
 * school-level chip and then a year chip are picked, and saving finishes the screen once the
 * server holds the grade. Save stays disabled until a year is picked.
 */
package com.tortario.qanda.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.google.android.material.chip.ChipGroup;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.model.GradeFrom;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The grade setting (ProfileGradeSettingActivity), opened with the intent the quiz's today page builds. */
@RunWith(HostTestRunner.class)
public class ProfileGradeSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedGradeIsSavedAtTheServerAndSaveWaitsForIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // User 7 starts with a null grade, so nothing is chosen when the screen opens.
            server.signedIn("access-7", 7, "Mina", null);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            Intent intent = ProfileGradeSettingActivity.Companion.createIntent(app, null, 0, GradeFrom.OTHERS);
            ProfileGradeSettingActivity screen = Robolectric.buildActivity(ProfileGradeSettingActivity.class, intent).setup().get();
            View save = screen.findViewById(R.id.saveButton);
            // The middle school chip shows its three years; a school level alone is no grade, so save waits.
            ((ChipGroup) screen.findViewById(R.id.parentGroup)).getChildAt(1).performClick();
            ChipGroup years = screen.findViewById(R.id.childGroup);
            // The year chips are added after the level click, so this waits for three of them.
            await(() -> years.getChildCount() == 3);
            assertFalse(save.isEnabled());
            // Worked case: the second middle school year is stored as grade 8, as asserted below.
            years.getChildAt(1).performClick();
            await(save::isEnabled);
            save.performClick();
            // Saving waits for the server, so a finishing screen means the grade was stored.
            await(screen::isFinishing);
            assertEquals("8", server.grade(7));
        }
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs the queued main-looper tasks without moving its clock and sleeps 25 ms,
        // up to 1200 rounds, before the final assert.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
