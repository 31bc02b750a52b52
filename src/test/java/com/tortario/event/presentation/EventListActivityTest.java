/*
 * Checks the event list, the event screen a row tap opens, the entries screen the menu opens and
 * the event screen's error view, all against a stub server seeded with events and entries per
 * test. Each screen is built from the intent the previous one started, taken from Robolectric's
 * started-activity queue. The helper titles collects the text of rows that have an event title
 * view, and await idles the main looper until a condition holds.
 */
package com.tortario.event.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The event list (opened by the settings' event row), the event a tap opens and the user's entries its menu opens. */
@RunWith(HostTestRunner.class)
public class EventListActivityTest {

    /**
     * The application is used as the context for intents and for looking up expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheServersEventsAndATapOpensTheEvent() throws Exception {
        try (StubServer server = new StubServer()) {
            // Event 6, seeded second with the later due date, is expected first, so the assertion
            // below fixes the list's order rather than the seeding order.
            server.event(5, "Spring quiz", "<p>Answer three questions.</p>", "2099-03-01T00:00:00Z")
                    .event(6, "Study streak", "<p>Study seven days in a row.</p>", "2099-04-01T00:00:00Z");
            // Each screen in this file is started with the from extra set to support.
            Intent intent = new Intent(app, EventListActivity.class).putExtra("from", "support");
            EventListActivity screen = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
            RecyclerView list = screen.findViewById(android.R.id.list);
            await(() -> titles(list).size() == 2);
            assertEquals(List.of("Study streak", "Spring quiz"), titles(list));

            // A tap on the first row must start ViewEventActivity; that intent is then used to
            // build the event screen.
            list.getChildAt(0).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(ViewEventActivity.class.getName(), opened.getComponent().getClassName());
            ViewEventActivity event = Robolectric.buildActivity(ViewEventActivity.class, opened).setup().get();
            TextView title = event.findViewById(R.id.event_subtitle_view);
            // The subtitle is filled only after the event loads, so the test waits for non-empty
            // text before comparing.
            await(() -> title.length() > 0);
            assertEquals("Study streak", title.getText().toString());
        }
    }

    @Test
    public void anEventWithoutADueDateShowsItsTitleAndATapOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Event 7 has a null due date, and it must still get a row, a title and a working tap.
            server.event(5, "Spring quiz", "<p>Answer three questions.</p>", "2099-03-01T00:00:00Z")
                    .event(7, "Open survey", "<p>Tell us what you study.</p>", null);
            Intent intent = new Intent(app, EventListActivity.class).putExtra("from", "support");
            EventListActivity screen = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
            RecyclerView list = screen.findViewById(android.R.id.list);
            await(() -> titles(list).size() == 2);
            // The undated event is expected ahead of the dated one.
            assertEquals(List.of("Open survey", "Spring quiz"), titles(list));

            list.getChildAt(0).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull("a tap on the row opens the event", opened);
            assertEquals(ViewEventActivity.class.getName(), opened.getComponent().getClassName());
            // The event id travels in the notice_id extra; the -1 default would expose a missing
            // extra.
            assertEquals(7, opened.getIntExtra("notice_id", -1));
        }
    }

    @Test
    public void theMenuOpensTheUsersEntries() throws Exception {
        try (StubServer server = new StubServer()) {
            server.eventEntry(1, 5, "Spring quiz", 3);
            Intent intent = new Intent(app, EventListActivity.class).putExtra("from", "support");
            EventListActivity screen = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
            // Menu item 1 is the one expected to start the entries screen.
            shadowOf(screen).clickMenuItem(1);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            ViewEventLogActivity entries = Robolectric.buildActivity(ViewEventLogActivity.class, opened).setup().get();
            RecyclerView list = entries.findViewById(android.R.id.list);
            await(() -> titles(list).size() == 1);
            assertEquals("Spring quiz", titles(list).get(0));
            // The entry seeded with status 3 must show the win string in its third text view.
            TextView status = list.getChildAt(0).findViewById(R.id.event_third_text);
            assertEquals(app.getString(R.string.win), status.getText().toString());
        }
    }

    @Test
    public void anEventThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            // No event 9 is seeded, so the request for it must fail and show the error view.
            Intent intent = new Intent(app, ViewEventActivity.class).putExtra("notice_id", 9);
            ViewEventActivity event = Robolectric.buildActivity(ViewEventActivity.class, intent).setup().get();
            View error = event.findViewById(R.id.error);
            await(() -> error.getVisibility() == View.VISIBLE);
            // The stub records each call as method and path, which confirms the screen asked for
            // this very id.
            assertTrue(server.calls().contains("GET /api/v3/notice/event/student/9/"));
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.event_second_text);
            // Children lacking event_second_text are skipped, so only event rows count toward the
            // size checks.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more after the loop, so a timeout fails with this message.
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
