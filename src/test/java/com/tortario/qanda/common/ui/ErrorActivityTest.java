/*
 * Opens ErrorActivity with a stack trace in the "errorInfo" extra and checks that its message and
 * retry button depend on how the app was installed. If the installer is the store package
 * "com.android.vending", the screen offers a restart through SplashActivity. Otherwise it shows
 * the side-load message, and retry opens the store's details page, or shows a toast when the store
 * has no launch intent. PlayStorePackageManager answers that launch-intent lookup from its static
 * flag, which the test flips between clicks.
 */
package com.tortario.qanda.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.splash.presentation.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The screen crash.CrashHandler opens after an uncaught exception. */
@RunWith(HostTestRunner.class)
public class ErrorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCrashOfAPlayStoreInstallOffersARestartFromTheSplash() {
        // Records the store as this app's installer in Robolectric's package manager, which
        // selects the temporary-error variant of the screen.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        ErrorActivity error = open("java.lang.IllegalStateException: boom\n\tat com.tortario.qanda.X.run(X.kt:1)");
        assertEquals(app.getString(R.string.error_temporary_desc), text(error, R.id.message_title));
        assertEquals(app.getString(R.string.btn_refresh), text(error, R.id.retry_button));

        error.findViewById(R.id.retry_button).performClick();
        // Retry starts the splash screen and finishes the error screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(error.isFinishing());
    }

    @Test
    @Config(shadows = PlayStorePackageManager.class)
    public void aSideLoadedCopySendsTheUserToThePlayStoreInstead() {
        // The flag is static and persists between tests, so it is set explicitly before use.
        PlayStorePackageManager.installed = false;
        // Robolectric's package manager names no installer: the app was not installed from the Play Store.
        ErrorActivity error = open("java.lang.IllegalStateException: boom");
        assertEquals(app.getString(R.string.side_load_error), text(error, R.id.message_title));

        // Without the Play Store the screen stays and says so.
        error.findViewById(R.id.retry_button).performClick();
        assertEquals(app.getString(R.string.cannot_find_store), ShadowToast.getTextOfLatestToast());
        // Only a toast is shown: no activity is started and the screen stays.
        assertNull(shadowOf(app).getNextStartedActivity());

        PlayStorePackageManager.installed = true;
        error.findViewById(R.id.retry_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store intent opens the details page for this app's package and is pinned to the
        // store's package.
        assertEquals("market://details?id=com.tortario.qanda", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(error.isFinishing());
    }

    /**
     * The Play Store's launch intent, there once installed: Robolectric's own lookup of launch intents needs a newer
     * Guava than the one the app brings.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class PlayStorePackageManager extends ShadowApplicationPackageManager {
        /**
         * Static because Robolectric creates the shadow instance itself; the test toggles it
         * between the two clicks.
         */
        static boolean installed;

        @Override
        @Implementation
        public Intent getLaunchIntentForPackage(String packageName) {
            // Only the store package gets a launch intent, and only while installed is true; every
            // other lookup returns null.
            return installed && "com.android.vending".equals(packageName) ? new Intent(Intent.ACTION_MAIN).setPackage(packageName) : null;
        }
    }

    private ErrorActivity open(String stackTrace) {
        Intent intent = new Intent(app, ErrorActivity.class).putExtra("errorInfo", stackTrace);
        return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of a TextView (or subclass such as a button) found by id.
     */
    private static String text(ErrorActivity error, int id) {
        return ((TextView) error.findViewById(id)).getText().toString();
    }
}
