/*
 * Sends an ACTION_NOTIFICATION broadcast carrying a NotificationData and checks that a
 * notification is posted with the data's text. Sending that notification's content intent must
 * then open an activity with the data's link and id. The test polls the shadow
 * NotificationManager, since the notification may be posted after the broadcast returns.
 */
package com.tortario.qanda.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.notification.model.NotificationData;
import kotlinx.datetime.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void tappingTheBroadcastNotificationOpensItsLink() throws Exception {
        // The id 7 comes back later as the notification_id extra, and the third string is the text
        // the notification must show.
        NotificationData data = new NotificationData(7L, "Coins arrived", "You got 10 coins", "qandadir://notification",
                null, null, null, null, 1, null, Instant.Companion.fromEpochMilliseconds(0L), null, 3);
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("ACTION_NOTIFICATION").setPackage(app.getPackageName()).putExtra("notification", data));

        // Up to 1200 rounds of 25 ms, idling the main looper each time, until a notification is
        // posted.
        for (int i = 0; i < 1200 && shadowOf(manager).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You got 10 coins", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Sending the PendingIntent records the started activity in the application's shadow.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("qandadir://notification", opened.getDataString());
        // The default -1 makes the check fail if the extra is missing.
        assertEquals(7L, opened.getLongExtra("notification_id", -1L));
    }
}
