/*
 * Runs NoticeListActivity against a StubServer that serves numbered notices or fails their request
 * on demand. Each test opens the screen as the settings row does, then polls the main looper until
 * the RecyclerView or the error view settles before it checks titles or taps. The titles helper
 * reads only rows that are laid out as children.
 */
package com.tortario.notice.presentation;

import static org.junit.Assert.assertEquals;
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

/** The notice list (opened by the settings' notice row) and the notice a tap opens. */
@RunWith(HostTestRunner.class)
public class NoticeListActivityTest {

    /**
     * The request key given to down(), which switches the notice list request between failing and
     * answering.
     */
    private static final String NOTICES = "GET /api/v3/notice/student/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheServersNoticesAndATapOpensTheNotice() throws Exception {
        try (StubServer server = new StubServer()) {
            server.notice(1, "Winter maintenance", "<p>The app rests on Sunday night.</p>")
                    .notice(2, "Exam week timetable", "<p>The timer opens at six.</p>");
            NoticeListActivity screen = open();
            RecyclerView list = screen.findViewById(android.R.id.list);
            await(() -> titles(list).size() == 2);
            // Notice 2 is shown above notice 1, the reverse of the order in which they were given
            // to the stub.
            assertEquals(List.of("Exam week timetable", "Winter maintenance"), titles(list));

            // The first row is "Exam week timetable", so the started intent must open that notice.
            list.getChildAt(0).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(ViewNoticeActivity.class.getName(), opened.getComponent().getClassName());
            // Building the screen from the started intent gives ViewNoticeActivity the same extras
            // the list put in.
            ViewNoticeActivity notice = Robolectric.buildActivity(ViewNoticeActivity.class, opened).setup().get();
            assertEquals("Exam week timetable", ((TextView) notice.findViewById(R.id.event_subtitle_view)).getText().toString());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoadsTheNotices() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the request down, the first load fails and the error view must appear in place
            // of the rows.
            server.notice(1, "Winter maintenance", "<p>The app rests on Sunday night.</p>").down(NOTICES, true);
            NoticeListActivity screen = open();
            View error = screen.findViewById(R.id.error);
            await(() -> error.getVisibility() == View.VISIBLE);

            // The server has to answer again before the retry, or the retry would just fail a
            // second time.
            server.down(NOTICES, false);
            error.findViewById(R.id.btn_retry).performClick();
            RecyclerView list = screen.findViewById(android.R.id.list);
            await(() -> titles(list).size() == 1);
            // After a successful reload the error view is no longer visible.
            assertTrue(error.getVisibility() != View.VISIBLE);
        }
    }

    /** The notice list as the settings' notice row opens it. */
    private NoticeListActivity open() {
        // The "from" extra is set to "support", as it is when the settings' notice row opens the
        // list.
        Intent intent = new Intent(app, NoticeListActivity.class).putExtra("from", "support");
        return Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view are skipped, so the count covers notice rows only.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_notice_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each poll idles the main looper and then sleeps 25 ms, so 1200 polls add up to 30 s of
        // sleep alone.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more after the loop, so a state first reached on the last
        // poll still passes.
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
