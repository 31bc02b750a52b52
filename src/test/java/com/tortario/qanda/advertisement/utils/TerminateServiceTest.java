/*
 * Checks how TerminateService reacts when its task is removed. The service is started through
 * Robolectric's service controller, with or without the "from" extra, and onTaskRemoved is then
 * called directly. A Timber tree planted before each test and uprooted after it keeps only the
 * messages tagged FirebaseTracker. The checks search those messages for the event name, the action
 * and the origin.
 */
package com.tortario.qanda.advertisement.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import timber.log.Timber;

/**
 * TerminateService (started with where the ad came from) logs the killed process through the ad network logger when
 * the app's task is removed, then stops itself. The events are read from the trackers' debug log.
 */
@RunWith(HostTestRunner.class)
public class TerminateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the tree below; JUnit makes a new test object for each method, so every test
     * starts with an empty list.
     */
    private final List<String> firebaseEvents = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Keeping only the tracker's tag keeps the list, which is also the failure message,
            // down to the tracker's events.
            if ("FirebaseTracker".equals(tag)) firebaseEvents.add(message);
        }
    };

    @Before
    public void plant() {
        Timber.plant(tree);
    }

    @After
    public void uproot() {
        // Timber's forest is global, so a tree left planted would keep adding to this object's
        // list during later tests.
        Timber.uproot(tree);
    }

    @Test
    public void removingTheTaskLogsTheKilledProcessWithWhereTheAdCameFromAndStopsTheService() {
        Intent start = new Intent(app, TerminateService.class).putExtra(TerminateService.key_extra_from, "search_loading");
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1, so the service
        // has its extra before the task is removed.
        TerminateService service = Robolectric.buildService(TerminateService.class, start).create().startCommand(0, 1).get();

        service.onTaskRemoved(new Intent());
        assertTrue(firebaseEvents.toString(), firebaseEvents.stream().anyMatch(event -> event.contains("eventName: ad_biz")
                && event.contains("action=process_killed_v2") && event.contains("from=search_loading")));
        // isStoppedBySelf is true only if the service itself called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStartWithoutItsOriginLogsAnEmptyOrigin() {
        TerminateService service = Robolectric.buildService(TerminateService.class, new Intent(app, TerminateService.class))
                .create().startCommand(0, 1).get();

        service.onTaskRemoved(new Intent());
        // With no extra, the origin is logged empty, so the text has the closing brace right after
        // "from=".
        assertTrue(firebaseEvents.toString(), firebaseEvents.stream().anyMatch(event ->
                event.contains("action=process_killed_v2") && event.contains("from=}")));
    }
}
