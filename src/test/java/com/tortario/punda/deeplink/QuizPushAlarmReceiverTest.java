/*
 * Sends the broadcast that QuizPushAlarmReceiver handles and reads what the NotificationManager
 * shadow recorded. alarm wraps a QuizNotification in a bundle under KEY_QUIZ_PUSH_KEY, inside the
 * KEY_QUIZ_PUSH_FCM extra. await polls until the notification with a given id shows a given title.
 * Because a later alarm with the same id replaces the notification, the second post leaves one
 * notification, not two.
 */
package com.tortario.punda.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The quiz push alarm: the alarm's broadcast posts the quiz's notification, which opens the quiz's link. */
@RunWith(HostTestRunner.class)
public class QuizPushAlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records every notification the receiver posts.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void theAlarmPostsTheQuizNotificationAndALaterPushReplacesIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // The quiz's image is not found: the notification still shows, with the default large icon.
            alarm(new QuizNotification(42, 1L, 2L, 3L, "qandadir://quiz/42", "Starts in 10 minutes", "Today's quiz",
                    server.baseUrl() + "quiz/42.png", true));
            // The quiz id 42 is also the notification's id.
            Notification first = await(42, "Today's quiz");
            assertEquals("Starts in 10 minutes", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The saved intent inside the content PendingIntent carries the quiz link as its data.
            Intent opened = shadowOf(first.contentIntent).getSavedIntent();
            assertEquals("qandadir://quiz/42", opened.getDataString());

            alarm(new QuizNotification(42, 1L, 2L, 3L, "qandadir://quiz/42", "Starts now", "The quiz has begun",
                    server.baseUrl() + "quiz/42.png", true));
            await(42, "The quiz has begun");
            // Same id, so the second alarm replaced the first rather than adding one.
            assertEquals(1, shadowOf(manager).size());
        }
    }

    @Test
    public void anAlarmWithoutItsQuizPostsNothing() {
        Intent intent = new Intent(app, QuizPushAlarmReceiver.class).setAction(QuizNotification.class.getName());
        // The bundle lacks KEY_QUIZ_PUSH_KEY, so there is no quiz to post.
        intent.putExtra("KEY_QUIZ_PUSH_FCM", new Bundle());
        app.sendBroadcast(intent);
        // One idle is enough here, because the check is that nothing was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }

    /** Sends the broadcast the quiz screen schedules for a quiz's alarm. */
    private void alarm(QuizNotification notification) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_QUIZ_PUSH_KEY", notification);
        Intent intent = new Intent(app, QuizPushAlarmReceiver.class).setAction(QuizNotification.class.getName());
        intent.putExtra("KEY_QUIZ_PUSH_FCM", bundle);
        app.sendBroadcast(intent);
    }

    /** Waits (30 s at most) until notification {@code id} shows {@code title}. */
    private Notification await(int id, String title) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Matches on the title as well as the id, so a replaced notification is only accepted
            // once its new title shows.
            Notification shown = shadowOf(manager).getNotification(id);
            if (shown != null && title.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return shown;
            }
            Thread.sleep(50);
        }
        // On timeout, the failure message reports how many notifications were shown.
        throw new AssertionError("no notification " + id + " titled " + title + "; shown: " + shadowOf(manager).size());
    }
}
