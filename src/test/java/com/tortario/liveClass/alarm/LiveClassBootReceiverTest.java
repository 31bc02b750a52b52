/*
 * Checks that a boot-completed broadcast makes the live class code read stored lecture bookings
 * and schedule alarms only for lectures far enough ahead. The test writes three rows straight into
 * lecture_booking with raw SQL and closes its handle before sending the broadcast.
 * awaitLectureAlarms then polls the shadow alarm manager until an alarm aimed at
 * LiveClassPushAlarmReceiver appears. The test decodes the lecture parcelled in that alarm's
 * pending intent and checks its trigger time, type and fields.
 */
package com.tortario.liveClass.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import androidx.room.Room;
import com.tortario.liveClass.db.LiveClassDatabase;
import com.tortario.liveClass.subject.LiveClassNotification;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** After a reboot the live class's boot receiver books the stored lectures' alarms again. */
@RunWith(HostTestRunner.class)
public class LiveClassBootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records each alarm that is set, and awaitLectureAlarms scans
     * those records.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void aRebootBooksTheComingLecturesAlarmsAgain() throws Exception {
        long now = System.currentTimeMillis();
        // Same database file name as the bookings the receiver reads back, as the lecture-7
        // assertions below confirm; main-thread queries are allowed so the inserts can run on the
        // test thread.
        LiveClassDatabase db = Room.databaseBuilder(app, LiveClassDatabase.class, "live_class.db")
                .allowMainThreadQueries().build();
        // Lecture 6 starts in two minutes (inside the three-minute margin: no alarm), 7 in an hour, 5 has started.
        book(db, 5, now - 600_000L);
        book(db, 6, now + 120_000L);
        book(db, 7, now + 3_600_000L);
        db.close();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ScheduledAlarm> booked = awaitLectureAlarms();
        assertEquals(1, booked.size());
        ScheduledAlarm alarm = booked.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Expected trigger: the current elapsed realtime plus one hour minus the three-minute
        // margin, that is 3,600,000 − 180,000 = 3,420,000 ms ahead; the 60 s tolerance absorbs the
        // time between taking now and booking.
        long expected = SystemClock.elapsedRealtime() + 3_600_000L - 180_000L;
        assertTrue("trigger " + alarm.getTriggerAtMs(), Math.abs(alarm.getTriggerAtMs() - expected) < 60_000L);
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        // Set before reading the nested bundle so the LiveClassNotification parcelable can be
        // unparcelled with the right class loader.
        sent.setExtrasClassLoader(LiveClassNotification.class.getClassLoader());
        LiveClassNotification lecture = sent.getBundleExtra("KEY_LIVE_CLASS_FCM").getParcelable("KEY_LIVE_CLASS_BUNDLE_KEY");
        assertEquals(7, lecture.getLectureId());
        assertEquals("Teacher 7", lecture.getLectureTeacherName());
        // book writes no colour column, yet the booked lecture carries this value, so it is
        // supplied on the booking side.
        assertEquals("#1bc15c", lecture.getLectureSubjectColor());
    }

    /**
     * Inserts with bound arguments. The teacher id is 100 + id, each lecture lasts 3,000,000 ms
     * (50 minutes) and the subject is always "Math", so lecture 5, which started ten minutes ago,
     * is still running.
     */
    private static void book(LiveClassDatabase db, int id, long startAt) {
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO lecture_booking (lectureId, lectureTeacherName, lectureTeacherId, lectureStartAt, lectureEndAt,"
                        + " lectureSubjectName) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {id, "Teacher " + id, 100L + id, startAt, startAt + 3_000_000L, "Math"});
    }

    /** Waits (30 s at most) until a lecture alarm is booked; bookings are read off the main thread. */
    private List<ScheduledAlarm> awaitLectureAlarms() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ScheduledAlarm> booked = new ArrayList<>();
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                Intent sent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                if (sent != null && sent.getComponent() != null
                        && LiveClassPushAlarmReceiver.class.getName().equals(sent.getComponent().getClassName())) {
                    booked.add(alarm);
                }
            }
            if (!booked.isEmpty()) {
                return booked;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no lecture alarm booked");
    }
}
