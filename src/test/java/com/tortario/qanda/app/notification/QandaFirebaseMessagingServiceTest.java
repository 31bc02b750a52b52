/*
 * Feeds RemoteMessage objects straight into QandaFirebaseMessagingService.onMessageReceived and
 * checks the result on the shadow NotificationManager. A message whose param field holds a JSON
 * payload and whose is_notifiable is True must produce a notification with the payload's title,
 * and tapping it must open the payload's link. A message with is_notifiable but no param must post
 * nothing and not throw.
 */
package com.tortario.qanda.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class QandaFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void aNotifiablePushIsShownAndItsTapOpensItsLink() throws Exception {
        // setupService creates the service and runs its onCreate before any message is given.
        QandaFirebaseMessagingService service = Robolectric.setupService(QandaFirebaseMessagingService.class);
        // The builder takes a recipient address; the data map carries the whole payload as one
        // JSON string under param, beside the is_notifiable flag.
        service.onMessageReceived(new RemoteMessage.Builder("qanda@fcm.googleapis.com")
                .addData("param", "{\"id\":42,\"title\":\"New answer\",\"content\":\"Your question has an answer\","
                        + "\"link\":\"qanda://notification\",\"action\":501,\"created_at\":\"2026-12-15T08:00:00Z\"}")
                .addData("is_notifiable", "True")
                .build());

        Notification shown = awaitNotification();
        assertEquals("New answer", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        shown.contentIntent.send();
        assertEquals("qanda://notification", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPushWithoutItsPayloadIsDroppedWithoutACrash() throws Exception {
        QandaFirebaseMessagingService service = Robolectric.setupService(QandaFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("qanda@fcm.googleapis.com")
                .addData("is_notifiable", "True")
                .build());

        // Nothing can be awaited when no notification is expected, so the test waits a fixed 500
        // ms and idles the looper before checking that the count is still zero.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Polls in 25 ms steps up to 1200 times and returns the first notification; if none arrives,
     * get(0) throws.
     */
    private Notification awaitNotification() throws InterruptedException {
        for (int i = 0; i < 1200 && shadowOf(manager).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
