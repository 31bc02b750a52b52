/*
 * Checks the data log screen against events the app really logged. Opening the notification screen
 * records a view event, and the data log's list must then show a row holding its screen_name. A
 * filter text that matches nothing must then empty the list. The list's update reaches the main
 * thread only after background work, so the filtering step spends both looper time and real time
 * until the rows are gone.
 */
package com.tortario.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.notification.ui.NotificationActivity;
import com.tortario.setting.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostTestRunner.class)
public class DataLogActivityTest {

    @Test
    public void theDataLogListsTheEventsTheAppLoggedAndFiltersThem() throws InterruptedException {
        // Opening the notification screen logs its "view" event through the app's Firebase tracker.
        Robolectric.buildActivity(NotificationActivity.class).setup();

        DataLogActivity log = Robolectric.buildActivity(DataLogActivity.class).setup().get();
        // Half a second of main-looper time lets the screen load and lay out its rows before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = log.findViewById(R.id.recyclerView);
        StringBuilder rows = new StringBuilder();
        // Only rows laid out as child views are read; their texts are joined with newlines and
        // also serve as the failure message.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText()).append('\n');
        }
        assertTrue(rows.toString(), rows.toString().contains("screen_name=notification"));

        ((EditText) log.findViewById(R.id.editText)).setText("no such event");
        // The list's diff runs on a background thread: give it real time to post its result.
        for (int i = 0; i < 1500 && list.getChildCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Reached either once the list emptied or after all 1500 rounds of 100 ms looper time and
        // 20 ms sleep, so a filter that never applies fails here.
        assertEquals(0, list.getChildCount());
    }
}
