/*
 * Checks the quick-search notification service through Robolectric's records of started services
 * and activities. Switching the service on shows up as a queued service start, which the test
 * replays with buildService, create and startCommand to get the foreground notification. Sending
 * that notification's PendingIntent must then start MainActivity with "qandaCameraMode" set to
 * "search". startedShortcutService drains the queue of started services to find the start for this
 * class.
 */
package com.tortario.timer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.mainV2.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The quick search notification (the main screen and the settings switch it on): its tap opens the camera search. */
@RunWith(HostTestRunner.class)
public class QandaShortcutNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationTapOpensTheMainScreenInCameraSearch() throws Exception {
        QandaShortcutNotificationService.Companion.setServiceRunning(app, true);
        Intent start = startedShortcutService();
        assertNotNull(start);
        QandaShortcutNotificationService service =
                Robolectric.buildService(QandaShortcutNotificationService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);

        // Robolectric records the activity this PendingIntent starts on the application, so the
        // loop below reads shadowOf(app), not the service.
        shown.contentIntent.send();
        Intent opened = null;
        long end = System.currentTimeMillis() + 30_000;
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
            if (opened == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("search", opened.getStringExtra("qandaCameraMode"));
    }

    @Test
    public void theNotificationTapIsAddressedToThisApp() {
        // Started from a plain intent rather than through setServiceRunning, so this check does
        // not depend on the switch.
        QandaShortcutNotificationService service =
                Robolectric.buildService(QandaShortcutNotificationService.class,
                        new Intent(app, QandaShortcutNotificationService.class)).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        // getSavedIntent gives the intent wrapped in the PendingIntent; its package must be this
        // app's.
        assertEquals(app.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getPackage());
    }

    @Test
    public void switchingOffAServiceThatIsNotRunningStartsNothing() {
        QandaShortcutNotificationService.Companion.setServiceRunning(app, false);
        assertNull(startedShortcutService());
    }

    /** The shortcut service's start among the services started so far (Firebase starts its own too), or null. */
    private Intent startedShortcutService() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedService call removes one recorded start, so the loop also consumes
        // the starts of other services met before the match.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (QandaShortcutNotificationService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }
}
