/*
 * Exercises the live class subject page for subject 3 against the stub server's lectures. show()
 * attaches the fragment to a bare FragmentActivity with a LiveClassSubject argument. Each test
 * polls with await until the RecyclerView adapter reaches the expected count, then forces a fixed
 * 1080×1920 layout so rows exist as children to read by view id. Booking is checked through the
 * shadow alarm manager, where each alarm bound for LiveClassPushAlarmReceiver carries a parcelled
 * lecture whose id, teacher and trigger time are verified. The last test fails the list call and
 * expects loading to end with an empty adapter.
 */
package com.tortario.liveClass.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.domain.entity.live.LiveClassSubject;
import com.tortario.liveClass.alarm.LiveClassPushAlarmReceiver;
import com.tortario.liveClass.subject.dialog.lecture.LiveClassLectureInfoDialogFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The live class's subject page: the subject's lectures from the server, and booking a lecture's notification. */
@RunWith(HostTestRunner.class)
public class LiveClassSubjectFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void theSubjectsLecturesAreListedAndBookingOneSetsItsTeachersLectureAlarms() throws Exception {
        long now = System.currentTimeMillis();
        try (StubServer server = new StubServer()) {
            // Lecture 41 belongs to subject 4 and must not be listed, so subject 3's five items
            // are two section headers plus its three lectures.
            server.liveLecture(3, 31, "Algebra", "ongoing", 7, "Kim", now - 600_000L)
                    .liveLecture(3, 33, "Calculus", "upcoming", 8, "Lee", now + 7_200_000L)
                    .liveLecture(3, 32, "Geometry", "upcoming", 8, "Lee", now + 3_600_000L)
                    .liveLecture(4, 41, "Poetry", "upcoming", 9, "Park", now + 3_600_000L);
            LiveClassSubjectFragment fragment = show();
            RecyclerView list = fragment.requireView().findViewById(R.id.rvContent);
            // Five items: "Live now" header, Algebra, "Upcoming" header, Geometry, Calculus.
            await("the lectures listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
            // A RecyclerView only has child rows after a measure and layout pass, so getChildAt
            // would return null without this.
            layout(fragment);
            // The ongoing section first, then the upcoming lectures by their start.
            assertEquals("Live now", text(list.getChildAt(0), R.id.tvTitle));
            assertEquals("Algebra", text(list.getChildAt(1), R.id.tvLectureTitle));
            assertEquals("Upcoming", text(list.getChildAt(2), R.id.tvTitle));
            // Geometry (starting in one hour) comes before Calculus (two hours), although the stub
            // was given Calculus first.
            assertEquals("Geometry", text(list.getChildAt(3), R.id.tvLectureTitle));
            assertEquals("Calculus", text(list.getChildAt(4), R.id.tvLectureTitle));
            assertEquals("Get notified", text(list.getChildAt(3), R.id.btnSubscribe));

            // Row 3 is Geometry, taught by teacher 8, whose other upcoming lecture, Calculus, is
            // booked along with it.
            list.getChildAt(3).findViewById(R.id.btnSubscribe).performClick();

            // The teacher's upcoming lectures are booked, each one's alarm three minutes before it starts.
            List<ScheduledAlarm> booked = await(2);
            List<Integer> ids = new ArrayList<>();
            for (ScheduledAlarm alarm : booked) {
                Intent sent = shadowOf(alarm.operation).getSavedIntent();
                sent.setExtrasClassLoader(LiveClassNotification.class.getClassLoader());
                LiveClassNotification lecture = sent.getBundleExtra("KEY_LIVE_CLASS_FCM").getParcelable("KEY_LIVE_CLASS_BUNDLE_KEY");
                ids.add(lecture.getLectureId());
                assertEquals("Lee", lecture.getLectureTeacherName());
                assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
                // For lecture 32, starting at now + 3,600,000, this gives elapsedRealtime() +
                // 3,600,000 − 180,000 = +3,420,000 ms; the 60 s tolerance covers the time passed
                // since now was read.
                long expected = SystemClock.elapsedRealtime() + lecture.getLectureStartAt() - now - 180_000L;
                assertTrue("trigger " + alarm.getTriggerAtMs(), Math.abs(alarm.getTriggerAtMs() - expected) < 60_000L);
            }
            // The order of the shadow's alarms is not relied on, so the ids are sorted before
            // comparing.
            ids.sort(null);
            assertEquals(List.of(32, 33), ids);
            // Layout is redone each round so the rows show their latest bound button labels before
            // they are read.
            await("the booked rows marked", () -> {
                layout(fragment);
                return "Notification on".equals(text(list.getChildAt(3), R.id.btnSubscribe))
                        && "Notification on".equals(text(list.getChildAt(4), R.id.btnSubscribe));
            });
        }
    }

    @Test
    public void anUpcomingLectureOpensItsInfoWhoseButtonBooksIt() throws Exception {
        long now = System.currentTimeMillis();
        try (StubServer server = new StubServer()) {
            server.liveLecture(3, 32, "Geometry", "upcoming", 8, "Lee", now + 3_600_000L);
            LiveClassSubjectFragment fragment = show();
            RecyclerView list = fragment.requireView().findViewById(R.id.rvContent);
            // Two items: the "Upcoming" header and Geometry, so row 1 below is the lecture.
            await("the lecture listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            layout(fragment);

            list.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The dialog is found in the parent fragment manager under its class name as tag.
            LiveClassLectureInfoDialogFragment dialog = (LiveClassLectureInfoDialogFragment) fragment.getParentFragmentManager()
                    .findFragmentByTag(LiveClassLectureInfoDialogFragment.class.getName());
            View info = dialog.requireView();
            assertEquals("Geometry", text(info, R.id.tvLectureTitle));
            assertEquals("Geometry of Lee", text(info, R.id.tvDescription));
            assertEquals("Get notified", text(info, R.id.btnConfirm));
            info.findViewById(R.id.btnConfirm).performClick();

            // Exactly one alarm, because Geometry is the only lecture served.
            assertEquals(1, await(1).size());
        }
    }

    @Test
    public void aFailedLoadEndsTheLoadingWithAnEmptyList() throws Exception {
        try (StubServer server = new StubServer()) {
            server.liveLecture(3, 32, "Geometry", "upcoming", 8, "Lee", System.currentTimeMillis() + 3_600_000L);
            // The lecture exists on the stub but its list call fails, so an empty list here comes
            // from the failure and not from missing data.
            server.down("GET /api/v3/future/live/lecture/", true);
            LiveClassSubjectFragment fragment = show();
            // Waits for loading to be exactly false; a null value keeps waiting, so the load must
            // have started and ended.
            await("the load ended", () -> Boolean.FALSE.equals(fragment.getViewModel().getLoading().getValue()));
            assertTrue(server.calls().contains("GET /api/v3/future/live/lecture/"));
            RecyclerView list = fragment.requireView().findViewById(R.id.rvContent);
            assertEquals(0, list.getAdapter().getItemCount());
            // A failed load leaves the lectures value unset rather than setting an empty list.
            assertEquals(null, fragment.getViewModel().getLectures().getValue());
        }
    }

    /**
     * commitNow attaches the fragment synchronously, and the idle pass runs the work it posted.
     * The subject's third argument, 3, matches the subject the stub lectures are given.
     */
    private LiveClassSubjectFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveClassSubjectFragment fragment = new LiveClassSubjectFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CATEGORY_ITEM", new LiveClassSubject("en", 1, 3, "Math", null));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Measures and lays out at an exact 1080×1920, so the RecyclerView attaches rows for the
     * visible items.
     */
    private static void layout(LiveClassSubjectFragment fragment) {
        fragment.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.requireView().layout(0, 0, 1080, 1920);
    }

    /**
     * Casts the found view to TextView, so an id that is missing or not a text view fails the test
     * with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits (30 s at most, idling the main looper) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what);
    }

    /** Waits (30 s at most) until this many lecture alarms are booked. */
    private List<ScheduledAlarm> await(int count) throws InterruptedException {
        List<ScheduledAlarm> booked = new ArrayList<>();
        await("lecture alarms", () -> {
            booked.clear();
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                Intent sent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                if (sent != null && sent.getComponent() != null
                        && LiveClassPushAlarmReceiver.class.getName().equals(sent.getComponent().getClassName())) {
                    booked.add(alarm);
                }
            }
            return booked.size() >= count;
        });
        return booked;
    }
}
