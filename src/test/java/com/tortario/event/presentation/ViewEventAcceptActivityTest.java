/*
 * Checks the winner's form and the entries list that leads to it for a signed-in user. openEntries
 * stores tokens and a signed-in user before the entries screen loads. The stub's signedIn and
 * event setup must therefore come first in each test. openWin then taps the won entry and builds
 * the form from the intent it started. The stub records what was sent in eventApplications, keyed
 * by event id and access token, which the tests read to confirm a submission or its absence.
 */
package com.tortario.event.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The winner's form (ViewEventAcceptActivity), as a won entry in the user's entries (ViewEventLogActivity) opens it. */
@RunWith(HostTestRunner.class)
public class ViewEventAcceptActivityTest {

    /**
     * The application supplies the package name, the context for test helpers and the expected
     * strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWonEntryOpensTheWinnersFormWhichSendsTheDetailsItAsksFor() throws Exception {
        try (StubServer server = new StubServer()) {
            // The win asks for name and tel only, so the form must show those two inputs and hide
            // the address.
            server.signedIn("access-7", 7, "Mina", 3).eventWin(1, 5, "Spring quiz", "name,tel");
            ViewEventAcceptActivity form = openWin();
            assertEquals("You won: Spring quiz", ((TextView) form.findViewById(R.id.accept_title)).getText().toString());
            assertTrue(form.findViewById(R.id.accept_name_container).isShown());
            assertTrue(form.findViewById(R.id.accept_phone_container).isShown());
            assertFalse(form.findViewById(R.id.accept_address_container).isShown());

            ((EditText) form.findViewById(R.id.accept_name)).setText("Mina Kim");
            ((EditText) form.findViewById(R.id.accept_phone)).setText("010-1234-5678");
            // Ticking the privacy checkbox is required before the accept button sends anything.
            form.findViewById(R.id.accept_privacy_warning_check).performClick();
            form.findViewById(R.id.accept_button).performClick();
            // Finishing the form is the sign that the submission completed.
            await(form::isFinishing);
            // The key joins event id 5 and access token access-7, matching the stub's signedIn and
            // eventWin setup.
            String sent = server.eventApplications.get("5:access-7");
            // The body must hold both asked fields and activate set to True; the body itself is
            // the failure message.
            assertTrue(sent, sent.contains("\"name\":\"Mina Kim\"") && sent.contains("\"tel\":\"010-1234-5678\"")
                    && sent.contains("\"activate\":\"True\""));
        }
    }

    @Test
    public void withoutConsentOrAnAskedDetailNothingIsSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).eventWin(1, 5, "Spring quiz", "name,tel");
            ViewEventAcceptActivity form = openWin();
            ((EditText) form.findViewById(R.id.accept_name)).setText("Mina Kim");
            form.findViewById(R.id.accept_privacy_warning_check).performClick();
            // The phone is still empty, so the profile_input_text toast is expected even with
            // consent given.
            form.findViewById(R.id.accept_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(com.tortario.qanda.R.string.profile_input_text), ShadowToast.getTextOfLatestToast());

            ((EditText) form.findViewById(R.id.accept_phone)).setText("010-1234-5678");
            // The second click clears the checkbox, so the phone is filled but consent is missing,
            // which must give the privacy toast instead.
            form.findViewById(R.id.accept_privacy_warning_check).performClick(); // consent taken back
            form.findViewById(R.id.accept_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(com.tortario.qanda.R.string.event_privacy_warning_not_checked), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            // Neither refused attempt may leave an application in the stub.
            assertFalse(server.eventApplications.containsKey("5:access-7"));
        }
    }

    @Test
    public void anEntryWithAnAdditionalLogIsExplainedAndOpensNoForm() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).eventEntryWithAdditionalLog(2, 6, "Study streak");
            ViewEventLogActivity entries = openEntries();
            RecyclerView list = entries.findViewById(android.R.id.list);
            // Tapping an entry that has an additional log must show the not-selected info toast
            // and start no screen.
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.event_not_selected_info), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(entries).getNextStartedActivity());
        }
    }

    /** Signs the user in, opens their entries and taps the won one. */
    private ViewEventAcceptActivity openWin() throws Exception {
        ViewEventLogActivity entries = openEntries();
        RecyclerView list = entries.findViewById(android.R.id.list);
        TextView status = list.getChildAt(0).findViewById(R.id.event_third_text);
        // The first entry must read as won before it is tapped, so a wrong seed fails here and not
        // later.
        assertEquals(app.getString(R.string.win), status.getText().toString());
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(entries).getNextStartedActivity();
        assertEquals(ViewEventAcceptActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ViewEventAcceptActivity.class, opened).setup().get();
    }

    /** Signs the user in and opens their entries (one). */
    private ViewEventLogActivity openEntries() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep link activity is built to reach its authTokenManager and save the access token
        // the stub's signedIn expects.
        Robolectric.buildActivity(com.tortario.qanda.deeplink.ui.DeepLinkActivity.class, link).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // This takes and discards whatever the deep link started, so it cannot be mistaken for a
        // later start.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        ViewEventLogActivity entries = Robolectric.buildActivity(ViewEventLogActivity.class).setup().get();
        RecyclerView list = entries.findViewById(android.R.id.list);
        // Waits until the single seeded entry has rendered before any caller taps it.
        await(() -> list.getChildCount() == 1);
        return entries;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round drains the main looper and sleeps 25 ms; a condition still false after 1200
        // rounds fails at the assertion below.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
