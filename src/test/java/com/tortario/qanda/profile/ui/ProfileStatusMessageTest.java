/*
 * Drives the status message editor in Robolectric against a StubServer. open saves tokens through
 * DeepLinkActivity and stores a signed-in user, as the nickname test does. It then builds the
 * editor through ProfileStatusMessageContract with the current message and, unlike the nickname
 * editor, does not wait for the field. One test saves a new message and checks the counter, the
 * stub and the activity result. The other checks that save turns on only once the text differs
 * from the message passed in.
 */
package com.tortario.qanda.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The profile's status message editor (ProfileStatusMessageActivity), opened through its contract. */
@RunWith(HostTestRunner.class)
public class ProfileStatusMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewStatusMessageIsSavedAndReturned() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileStatusMessageActivity screen = open("Hello");
            ((EditText) screen.findViewById(R.id.editText)).setText("Studying for finals");
            // "Studying for finals" has 19 characters and the limit shown is 50, so the counter
            // reads 19/50.
            assertEquals("19/50", ((android.widget.TextView) screen.findViewById(R.id.textCount)).getText().toString());
            // Save here is the item with id Menu.FIRST and, unlike the nickname editor, has no
            // confirmation dialog.
            assertTrue(shadowOf(screen).clickMenuItem(Menu.FIRST));
            // Finishing follows the completed save, so the stub is read only after the write.
            await(screen::isFinishing);
            assertEquals("Studying for finals", server.studyMessage(7));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("Studying for finals", new ProfileStatusMessageContract()
                    .parseResult(Activity.RESULT_OK, shadowOf(screen).getResultIntent()));
        }
    }

    @Test
    public void saveIsOfferedOnlyForAChangedMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileStatusMessageActivity screen = open("Hello");
            // The menu is created once and re-prepared after the edit, as an invalidated options
            // menu would be.
            Menu menu = new RoboMenu(app);
            screen.onCreateOptionsMenu(menu);
            screen.onPrepareOptionsMenu(menu);
            // The text still equals the "Hello" passed in, so save is disabled.
            assertFalse(menu.findItem(Menu.FIRST).isEnabled());
            ((EditText) screen.findViewById(R.id.editText)).setText("Hello!");
            screen.onPrepareOptionsMenu(menu);
            // "Hello!" differs by one character, which is enough to enable save.
            assertTrue(menu.findItem(Menu.FIRST).isEnabled());
        }
    }

    private ProfileStatusMessageActivity open(String message) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drops the activity the deep link screen started so it does not linger in the queue.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        Intent intent = new ProfileStatusMessageContract().createIntent(app, message);
        return Robolectric.buildActivity(ProfileStatusMessageActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1200 rounds of 25 ms, about 30 s; a condition already true returns at once.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
