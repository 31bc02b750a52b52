/*
 * Checks that the live class pager builds one tab per served subject and shows the first subject's
 * lecture page. It attaches the pager to a bare activity and runs its module manager's installed
 * callback by hand. It then polls the tab layout and the pager's child fragment manager. Tabs
 * follow each subject's third value rather than the serving order: Poetry (2) is served before
 * Math (1), yet Math gets tab 0.
 */
package com.tortario.liveClass.viewPager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.liveClass.subject.LiveClassSubjectFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The live class's pager: one tab and subject page per subject the server gives, once the live class module is in. */
@RunWith(HostTestRunner.class)
public class LiveClassViewPagerFragmentTest {

    @Test
    public void theServedSubjectsGetATabEachAndTheFirstPageListsItsLectures() throws Exception {
        try (StubServer server = new StubServer()) {
            server.liveSubject(4, "Poetry", 2).liveSubject(3, "Math", 1)
                    .liveLecture(3, 32, "Geometry", "upcoming", 8, "Lee", System.currentTimeMillis() + 3_600_000L);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LiveClassViewPagerFragment pager = new LiveClassViewPagerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
            shadowOf(Looper.getMainLooper()).idle();

            // The live class module installed (Play's split install has none here): the pager loads the subjects.
            pager.getDfmManager().getOnInstalled().invoke();

            TabLayout tabs = pager.requireView().findViewById(R.id.tabLayout);
            await("the subjects' tabs", () -> tabs.getTabCount() == 2);
            // Math's order value 1 puts it before Poetry's 2.
            assertEquals("Math", tabs.getTabAt(0).getText().toString());
            assertEquals("Poetry", tabs.getTabAt(1).getText().toString());
            // The loop returns at the first subject page that has a view, so only that page is
            // judged. Its adapter must hold 2 items, the "Upcoming" header and Geometry; a non-3
            // subject or another count makes that round false.
            await("the first subject's page with its lecture", () -> {
                for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                    if (page instanceof LiveClassSubjectFragment && page.getView() != null) {
                        RecyclerView list = page.requireView().findViewById(R.id.rvContent);
                        return ((LiveClassSubjectFragment) page).getSubject().getId() == 3
                                && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
                    }
                }
                return false;
            });
        }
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
}
