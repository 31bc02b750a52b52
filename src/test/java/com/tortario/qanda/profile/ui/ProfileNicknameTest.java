/*
 * Drives the nickname editor in Robolectric against a StubServer. Each test registers a signed-in
 * user on the stub, then opens the editor through ProfileNicknameContract with the current
 * nickname. It edits the text field and reads the save menu item's state. The open helper saves
 * tokens through DeepLinkActivity's authTokenManager and stores a signed-in user before building
 * the editor. It then waits for the input layout to be enabled, so tests start only after the
 * server has answered the change-period check. A valid nickname passes through a confirmation
 * dialog, and the result is checked both on the stub and in the parsed activity result.
 */
package com.tortario.qanda.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** The profile's nickname editor (ProfileNicknameActivity), opened through its contract. */
@RunWith(HostTestRunner.class)
public class ProfileNicknameTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewNicknameIsConfirmedSavedAndReturned() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers user 7 under access token access-7 on the stub; open saves the same token
            // on the device, so the editor's requests are answered as this user.
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileNicknameActivity screen = open("Mina");
            ((EditText) screen.findViewById(R.id.editText)).setText("Mina_2026");
            assertTrue(saveEnabled(screen));
            // Menu item id 1 is the save action here; clickMenuItem returns false when nothing
            // handles the click, and the assertion turns that into a failure.
            assertTrue(shadowOf(screen).clickMenuItem(1));
            // Save does not write at once but shows a confirmation dialog, found as the latest
            // dialog; its positive button starts the request.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The screen finishes only after the save completes, so this wait orders the stub
            // check below after the write.
            await(screen::isFinishing);
            assertEquals("Mina_2026", server.nickname(7));
            // Parsing the result with the same contract callers use proves the new nickname is
            // returned, not only stored.
            assertEquals("Mina_2026", new ProfileNicknameContract().parseResult(Activity.RESULT_OK, shadowOf(screen).getResultIntent()));
        }
    }

    @Test
    public void aNicknameOfFewerThanFourCharactersIsNotOffered() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileNicknameActivity screen = open("Mina");
            ((EditText) screen.findViewById(R.id.editText)).setText("Mi");
            // "Mi" has two characters, below the four-character minimum, so save must stay
            // disabled.
            assertFalse(saveEnabled(screen));
            // texts gathers only shown TextViews, so this passes only if the minimum-length error
            // is actually visible, not merely set.
            assertTrue(texts(screen.findViewById(R.id.layout)).contains(app.getString(R.string.nickname_letter_min_error)));
        }
    }

    private ProfileNicknameActivity open(String nickname) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Building DeepLinkActivity exposes its authTokenManager; saving access-7 with a
        // 3600-second lifetime and a refresh token makes later requests authenticated.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Removes the activity the deep link screen started, so it is not mistaken for a later
        // start.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        Intent intent = new ProfileNicknameContract().createIntent(app, nickname);
        ProfileNicknameActivity screen = Robolectric.buildActivity(ProfileNicknameActivity.class, intent).setup().get();
        // The change period is checked first; the field is enabled once the server allows a change.
        await(() -> screen.findViewById(R.id.layout).isEnabled());
        return screen;
    }

    /**
     * Enabled state depends on the current text, so a fresh RoboMenu is created and prepared each
     * call; item id 1 is save.
     */
    private static boolean saveEnabled(Activity screen) {
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu.findItem(1).isEnabled();
    }

    /**
     * Collects text depth-first: the view's own text if it is a shown TextView, then each child's
     * texts in order.
     */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.isShown()) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of idling plus a 25 ms sleep give about 30 s. The condition is tested before
        // each round, so one already true returns without idling.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
