package com.tortario.qanda.mainV2.mainFeed.punda.ui;

import static com.tortario.qanda.mainV2.mainFeed.punda.ui.PundaMainFragmentTest.Poll.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.util.function.Supplier;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaFailedQuestionListActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningCourseActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningRangeSettingActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui.TrackMakingActivity;
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed's punda tab (PundaMainFragment; nothing in the program opens it): its today, track and history pages, the
 * subject button (the learning course once a range is saved), the track page's track making and the history page's
 * lists.
 */
@RunWith(HostTestRunner.class)
public class PundaMainFragmentTest {

    @Test
    public void theTodayPageListsTheSectionsAndTheHistoryPageOpensItsLists() throws Exception {
        try (StubServer server = new StubServer()) {
            FragmentActivity host = open(0);
            RecyclerView today = await(() -> {
                RecyclerView list = host.findViewById(R.id.recyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 3 ? list : null;
            });
            TabLayout tabs = host.findViewById(R.id.tlPunda);
            assertEquals(3, tabs.getTabCount());
            assertEquals(host.getString(R.string.punda_main_tab_history), tabs.getTabAt(2).getText().toString());
            // The timer row, then the sections 1 and 2 (no range saved).
            assertEquals(3, today.getAdapter().getItemCount());

            // With no range saved the subject button opens the range setting; with one, the learning course.
            host.findViewById(R.id.btnPundaSubject).performClick();
            assertEquals(LearningRangeSettingActivity.class.getName(), next(host).getComponent().getClassName());
            new com.tortario.qanda.data.common.source.local.LocalStore(host).putString("selected_section_ids", "11");
            host.findViewById(R.id.btnPundaSubject).performClick();
            assertEquals(LearningCourseActivity.class.getName(), next(host).getComponent().getClassName());

            ((ViewPager) host.findViewById(R.id.vpPunda)).setCurrentItem(1);
            TextView making = await(() -> host.findViewById(R.id.btnTrackMaking));
            making.performClick();
            assertEquals(TrackMakingActivity.class.getName(), next(host).getComponent().getClassName());

            ((ViewPager) host.findViewById(R.id.vpPunda)).setCurrentItem(2);
            TextView failed = await(() -> host.findViewById(R.id.failedQuestionsBtn));
            failed.performClick();
            assertEquals(PundaFailedQuestionListActivity.class.getName(), next(host).getComponent().getClassName());
        }
    }

    @Test
    public void aFailedTrackListLoadOnTheTodayPageSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            server.down("GET /today/section/", true);
            FragmentActivity host = open(0);
            String retry = host.getString(R.string.error_retry);
            await(() -> retry.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
            assertEquals(retry, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The tab in the feed's own screen (a Hilt activity, as Hilt fragments need), in place of the teacher feed. */
    private static FragmentActivity open(int tab) {
        ActivityController<MainFeedActivity> controller = Robolectric.buildActivity(MainFeedActivity.class);
        FragmentActivity host = controller.get();
        controller.setup();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, PundaMainFragment.Companion.newInstance(tab)).commitNow();
        return host;
    }

    private static Intent next(FragmentActivity host) throws InterruptedException {
        return await(() -> shadowOf(host).getNextStartedActivity());
    }

    /** Polls for a value. */
    public static final class Poll {
        private Poll() {
        }

        /** Runs the main looper until the value is there (30 s at most). */
        public static <T> T await(Supplier<T> value) throws InterruptedException {
            T result = null;
            for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            return result;
        }
    }
}
