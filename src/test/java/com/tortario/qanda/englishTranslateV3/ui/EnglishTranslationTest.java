/*
 * Drives the translation activity under Robolectric against a StubServer that records each request
 * as a "METHOD path" string. open writes a small JPEG into the cache, builds the intent through
 * the app navigator and starts the activity. currentScreen idles the main looper and reads the nav
 * host's primary fragment, so the first test can follow the navigation from the result screen to
 * the edit screen and back. idle and waitUntil are shared helpers from the login test. Each test
 * closes its server with try-with-resources.
 */
package com.tortario.qanda.englishTranslateV3.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.qanda.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * English translation of a cropped picture, opened as the camera's translation mode opens it (the app navigator's
 * translation intent): the picture is uploaded and translated; editing the recognised original text sends it and
 * shows the server's answer. A translation the server refuses ends the screen with the error message.
 */
@RunWith(HostTestRunner.class)
public class EnglishTranslationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCroppedPictureIsTranslatedAndItsEditedOriginalTextSent() throws Exception {
        try (StubServer server = new StubServer()) {
            EnglishTranslationActivity screen = open();
            Fragment result = currentScreen(screen);
            // Waits for the content layout to become visible before checking that the translation
            // POST was recorded; the recorded calls are the assertion message, so a failure shows
            // what was actually requested.
            waitUntil(() -> result.requireView().findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
            assertTrue(server.calls().toString(), server.calls().contains("POST /search-service/api/v1/ocr/translate/"));

            // The edit button navigates to the edit fragment; idle lets that navigation run before
            // the next screen is read.
            result.requireView().findViewById(R.id.original_text_edit_button).performClick();
            idle();
            Fragment edit = currentScreen(screen);
            assertTrue(String.valueOf(edit), edit instanceof EnglishTranslateEditFragment);
            ((EditText) edit.requireView().findViewById(R.id.original_text_edit)).setText("I like apples.");
            Toolbar toolbar = edit.requireView().findViewById(R.id.toolbar);
            // Triggers the toolbar's first menu item as a tap would; this is the confirming action
            // of the edit screen.
            toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            idle();

            Fragment back = currentScreen(screen);
            assertTrue(String.valueOf(back), back instanceof EnglishTranslateFragment);
            // contentEquals is needed because getText returns a CharSequence; the result text must
            // become the edited sentence before the PUT for translation 1 is checked.
            waitUntil(() -> "I like apples.".contentEquals(((TextView) back.requireView().findViewById(R.id.result_text)).getText()));
            assertTrue(server.calls().toString(), server.calls().contains("PUT /search-service/api/v1/ocr/translate/1/"));
        }
    }

    @Test
    public void aRefusedTranslationEndsTheScreenWithTheErrorMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            // Makes the stub refuse the translation upload before the screen opens, so the first
            // request fails.
            server.down("POST /search-service/api/v1/ocr/translate/", true);
            EnglishTranslationActivity screen = open();
            // Waits until the activity finishes itself, then checks that the latest toast is the
            // common error message.
            waitUntil(screen::isFinishing);
            assertEquals(app.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The translation screen of a cropped picture (a small JPEG file), as the camera opens it. */
    private EnglishTranslationActivity open() throws Exception {
        // The same file name in the cache directory each time, so each call overwrites the last
        // picture.
        File file = new File(app.getCacheDir(), "cropped-text.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 20 bitmap compressed as JPEG at quality 90; it only needs to be a readable
            // image file.
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Uses the intent the camera's translation mode uses, so the activity gets the same extras
        // as in the app.
        Intent intent = AppNavigatorProvider.INSTANCE.getAppNavigator().createTranslationIntent(app, Uri.fromFile(file));
        // setup takes the activity through creation to the resumed, visible state before it is
        // returned.
        return Robolectric.buildActivity(EnglishTranslationActivity.class, intent).setup().get();
    }

    private static Fragment currentScreen(EnglishTranslationActivity screen) {
        idle();
        // Idling first lets pending fragment transactions commit, so the primary navigation
        // fragment is the screen now on top.
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
