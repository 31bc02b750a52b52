/*
 * Opens NotificationActivity against a StubServer that holds notifications and reads the inbox
 * back from the RecyclerView's rows. titles collects the title text of each row on screen, and
 * await idles the main looper until a condition holds or about 30 s of polls have passed.
 */
package com.tortario.qanda.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.notification.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void theInboxListsTheServersNotificationsNewestFirst() throws Exception {
        try (StubServer server = new StubServer()) {
            // The notification with id 2 is the one expected first in the list.
            server.notification(1, "Welcome", "Glad you are here", null)
                    .notification(2, "New answer", "Your question has an answer", "qanda://notification");
            NotificationActivity inbox = open(server);
            await(() -> titles(inbox).size() == 2);
            assertEquals(List.of("New answer", "Welcome"), titles(inbox));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsTheInbox() throws Exception {
        try (StubServer server = new StubServer()) {
            // While down, the list request fails, so the inbox's first load ends on the error
            // view.
            server.notification(1, "Welcome", "Glad you are here", null).down("GET /api/v3/notification/", true);
            NotificationActivity inbox = open(server);
            View error = inbox.findViewById(R.id.error);
            await(error::isShown);
            assertTrue(titles(inbox).isEmpty());

            // Lifting the failure before the retry lets the second load succeed.
            server.down("GET /api/v3/notification/", false);
            inbox.findViewById(R.id.retry_button).performClick();
            await(() -> titles(inbox).size() == 1);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    private static NotificationActivity open(StubServer server) {
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /**
     * Only rows laid out as children of the list are read, and a row with no title view is
     * skipped.
     */
    private static List<String> titles(NotificationActivity inbox) {
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView title = list.getChildAt(row).findViewById(R.id.txtvTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Returns without failing when the condition never holds, so the test's next assertion reports
     * the timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
