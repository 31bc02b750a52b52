/*
 * Checks that a boot broadcast makes the app's receivers schedule the reminder from the
 * first-start time kept in LocalStore, and that firing that alarm posts a notification whose tap
 * opens the app. boot sends ACTION_BOOT_COMPLETED limited to the app's package and idles the main
 * looper, so the receiver has run before the alarm and notification shadows are read.
 */
package com.tortario.qanda.baseapp.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.R;
import com.tortario.qanda.data.common.source.local.LocalStore;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The sign-up reminders: rescheduled after a reboot (LocalNotiBootReceiver), shown when due (LocalNotiBroadcastReceiver). */
@RunWith(HostTestRunner.class)
public class LocalNotificationReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void afterARebootTheWeekReminderIsRescheduledAndShownWhenDue() throws Exception {
        // First started two days ago: the day-1 reminder is past, the day-7 one is due in five days.
        new LocalStore(app).putLong("app_init_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2), true);
        boot();

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Only one alarm: with the first start two days back, the day-1 reminder is already past
        // and is not scheduled.
        assertEquals(1, scheduled.size());
        long inFiveDays = SystemClock.elapsedRealtime() + TimeUnit.DAYS.toMillis(5);
        // The trigger is in elapsed-realtime terms: first start 2 days ago plus 7 days leaves 5
        // days from now; one minute of slack covers the time between storing the start and
        // booting.
        assertTrue(Math.abs(scheduled.get(0).getTriggerAtMs() - inFiveDays) < TimeUnit.MINUTES.toMillis(1));

        // fireAlarm delivers the alarm's PendingIntent; posting the notification may take
        // main-looper turns, so up to 1200 polls of 25 ms (about 30 s) wait for it, and get(0)
        // fails if none came.
        shadowOf(alarms).fireAlarm(scheduled.get(0));
        for (int i = 0; i < 1200 && shadowOf(notifications).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.goods_payment_failed_to_renew_title),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Tapping it opens the app.
        shown.contentIntent.send();
        // Only the package of the started activity is checked, not which screen opens.
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aRebootWithoutAStoredFirstStartSchedulesNothing() {
        boot();
        // With no app_init_time stored, the boot broadcast leaves the alarm queue empty.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    private void boot() {
        // setPackage restricts the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
