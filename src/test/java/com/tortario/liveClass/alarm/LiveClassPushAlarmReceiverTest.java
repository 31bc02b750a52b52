/*
 * Drives LiveClassPushAlarmReceiver by sending it the intent shape a lecture alarm carries: a
 * bundle under KEY_LIVE_CLASS_FCM holding a parcelled LiveClassNotification under
 * KEY_LIVE_CLASS_BUNDLE_KEY. The first test polls the shadow notification manager for the
 * notification whose id is the lecture id. It checks the channel and its importance, the texts of
 * the inflated custom view, and that the content intent opens the main screen on the feed page.
 * The second test sends the outer bundle empty and expects nothing posted.
 */
package com.tortario.liveClass.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.tortario.liveClass.subject.LiveClassNotification;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The live class alarm: the broadcast a booked lecture's alarm sends posts the lecture's notification, which opens the feed. */
@RunWith(HostTestRunner.class)
public class LiveClassPushAlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void theLectureAlarmPostsTheLectureNotificationOpeningTheFeed() throws Exception {
        try (StubServer server = new StubServer()) {
            // The teacher's picture is not found and the subject colour is no colour: the notification still shows.
            alarm(new LiveClassNotification(7, "Teacher Kim", 1_000L, 2_000L, "Math", "10 years of math",
                    "not-a-colour", server.baseUrl() + "teacher/7.png"));
            // The notification is looked up by id 7, the lecture id given to the
            // LiveClassNotification above.
            Notification shown = await(7);
            assertEquals("qanda-live_class-channel-id", shown.getChannelId());
            NotificationChannel channel = manager.getNotificationChannel("qanda-live_class-channel-id");
            assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
            // Applying the RemoteViews to a throwaway FrameLayout inflates the custom layout, so
            // its text views can be read by id.
            View view = shown.contentView.apply(app, new FrameLayout(app));
            assertEquals("Teacher Kim", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Math", ((TextView) view.findViewById(R.id.tv_grade)).getText().toString());
            Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("feed", opened.getStringExtra("page"));
        }
    }

    @Test
    public void anAlarmWithoutItsLecturePostsNothing() {
        Intent intent = new Intent(app, LiveClassPushAlarmReceiver.class);
        intent.putExtra("KEY_LIVE_CLASS_FCM", new Bundle());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow's size counts every notification posted through this manager, so zero means
        // nothing at all was shown.
        assertEquals(0, shadowOf(manager).size());
    }

    /** Sends the broadcast that the subject screen's createAlarmIntent schedules for a booked lecture. */
    private void alarm(LiveClassNotification notification) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LIVE_CLASS_BUNDLE_KEY", notification);
        Intent intent = new Intent(app, LiveClassPushAlarmReceiver.class);
        intent.putExtra("KEY_LIVE_CLASS_FCM", bundle);
        app.sendBroadcast(intent);
    }

    /** Waits (30 s at most) until notification {@code id} is shown. */
    private Notification await(int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification shown = shadowOf(manager).getNotification(id);
            if (shown != null) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no notification " + id + "; shown: " + shadowOf(manager).size());
    }
}
