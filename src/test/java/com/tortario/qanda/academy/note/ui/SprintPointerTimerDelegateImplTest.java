/*
 * Tests SprintPointerTimerDelegateImpl against a real SprintPointerTimerPreference on the test
 * application. Each test saves a timer under the key "assignment" (start page, start time, saved
 * seconds). It then checks the PageTimer computed for two pages limited to 60 s and 120 s,
 * compared through its toString.
 */
package com.tortario.qanda.academy.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.academy.source.local.SprintPointerTimerPreference;
import com.tortario.qanda.domain.schoolexam.model.SingleProblem;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The sprint pointer's page timer: which page the time spent since the start has reached, and what is left of it. */
@RunWith(HostTestRunner.class)
public class SprintPointerTimerDelegateImplTest {

    private final SprintPointerTimerPreference preference = new SprintPointerTimerPreference(RuntimeEnvironment.getApplication());
    private final SprintPointerTimerDelegateImpl timer = new SprintPointerTimerDelegateImpl(preference);
    /**
     * The page limits are duration strings: page 0 gets 60 s and page 1 gets 120 s, in the order
     * the timer uses them up.
     */
    private final List<SingleProblem> pages = Arrays.asList(page(0, "60s"), page(1, "120s"));

    @Test
    public void theTimeSinceTheStartUsesUpEachPageLimitInTurn() {
        startedSecondsAgo(0, 0, 130);
        // 130 s: the first page's 60 s are used up, 70 s of the second page's 120 s are gone.
        assertEquals("PageTimer(pageIndex=1, remain=50s, total=2m, passed=1m)",
                timer.getPageTimer("assignment", pages).toString());
    }

    @Test
    public void savedProgressStartsAtItsPageLessTheSavedSeconds() {
        // Starting on page 1 with 30 s saved, the 130 s elapsed count as 130 − 30 = 100 s against
        // page 1's 120 s, which leaves 20 s. passed is 0 s because no earlier page is used up from
        // this start.
        startedSecondsAgo(1, 30, 130);
        assertEquals("PageTimer(pageIndex=1, remain=20s, total=2m, passed=0s)",
                timer.getPageTimer("assignment", pages).toString());
    }

    @Test
    public void aTimerNeverStartedHasNoPage() {
        // With no timer saved under the key, getPageTimer answers null.
        assertNull(timer.getPageTimer("assignment", pages));
    }

    private void startedSecondsAgo(int page, long savedSeconds, long seconds) {
        // The start instant is set the given number of seconds back from the wall clock, so the
        // elapsed time is measured from now.
        preference.putSprintPointerTimer("assignment", new SprintPointerTimerPreference.SprintPointerTimer(
                page, System.currentTimeMillis() - seconds * 1000, savedSeconds));
    }

    private static SingleProblem page(int index, String limit) {
        // Builds a page that has only an index and a limit string; both of its lists are empty.
        return new SingleProblem(index, Collections.emptyList(), limit, Collections.emptyList());
    }
}
