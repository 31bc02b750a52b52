/*
 * Drives the language screen with the idle and waitForNextScreen helpers from the login tests. The
 * first test picks the third row, taps the submit button and accepts the confirm dialog. It then
 * checks that the next started activity is PhoenixActivity and that "en_US" is stored under
 * "locale" in the LocalData_student preferences. The second test taps submit without changing the
 * selection and expects no dialog.
 */
package com.tortario.locale.presentation;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's language: the user picks another one, confirms, and the app stores it and restarts. */
@RunWith(HostTestRunner.class)
public class LocaleActivityTest {

    @Test
    public void choosingEnglishStoresItAndRestartsTheApp() throws Exception {
        Activity locale = Robolectric.buildActivity(LocaleActivity.class).setup().get();
        idle();
        // The list follows AppLocale: Korean (the stored default), Japanese, English ...
        ((RecyclerView) locale.findViewById(android.R.id.list)).getChildAt(2).performClick();
        idle();
        locale.findViewById(R.id.report_submit_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the intent the language screen started after the confirmation, which must target
        // the restart activity.
        Intent next = waitForNextScreen(locale);
        assertEquals(PhoenixActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("en_US", RuntimeEnvironment.getApplication().getSharedPreferences("LocalData_student", 0)
                .getString("locale", null));
    }

    @Test
    public void confirmingTheCurrentLanguageAsksNothing() {
        Activity locale = Robolectric.buildActivity(LocaleActivity.class).setup().get();
        idle();
        locale.findViewById(R.id.report_submit_button).performClick();
        idle();
        // Null means no dialog was shown during this test, since Robolectric resets its dialog
        // tracking between tests.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
