/*
 * Tests the learning course screen against a stub server. One test checks the loaded tab and rows,
 * then checks that tapping a genre row starts the genre detail screen with that genre's id. The
 * other test checks that a failed semester load shows the retry toast. Each test keeps the server
 * open in try-with-resources for the whole test. The helpers build the activity and wait for its
 * list or its next started intent by handing the shared await a supplier that answers null until
 * the value is ready.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import static com.tortario.qanda.mainV2.mainFeed.punda.ui.PundaMainFragmentTest.Poll.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The learning course (opened by the punda tab's subject button): the course's tab and rows, a genre's detail. */
@RunWith(HostTestRunner.class)
public class LearningCourseActivityTest {

    /**
     * The Robolectric application, used here only to build the course's intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCoursesGenresAreListedAndATappedGenreOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            LearningCourseActivity course = open(LearningCourseActivity.class, LearningCourseActivity.Companion.createIntent(app));
            // Waits for at least six laid-out child views, so that child index 2 below exists;
            // child indexes count views on screen, not adapter positions.
            RecyclerView rows = list(course, R.id.recyclerView, 6);
            // The first load shows the course's guide once.
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            // The first tab's text comes from the stub's first semester.
            assertEquals("Semester 1", ((com.google.android.material.tabs.TabLayout) course.findViewById(R.id.tabLayout))
                    .getTabAt(0).getText().toString());
            assertEquals("Genre 101", ((TextView) rows.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("B", ((TextView) rows.getChildAt(2).findViewById(R.id.tvGrade)).getText().toString());

            rows.getChildAt(2).performClick();
            Intent opened = next(course);
            assertEquals(GenreDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The -1 default makes a missing extra fail the assertion instead of matching by
            // chance.
            assertEquals(101, opened.getIntExtra("extra.data", -1));
        }
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the semester-genre route down, the course's first load fails.
            server.down("GET /question_genre/semester/", true);
            LearningCourseActivity course = open(LearningCourseActivity.class, LearningCourseActivity.Companion.createIntent(app));
            String retry = course.getString(R.string.error_retry);
            // The supplier answers the text only once the latest toast shows it and null before,
            // so await keeps waiting until the toast appears.
            assertEquals(retry, await(() -> retry.equals(ShadowToast.getTextOfLatestToast()) ? retry : null));
        }
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist when it is
     * returned.
     */
    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /**
     * getNextStartedActivity takes the next started intent off the queue and answers null when
     * there is none, so polling it waits for the start that a click triggers.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The list whose rows are at least [count]. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        return await(() -> {
            RecyclerView list = activity.findViewById(id);
            // A null view, from a layout not yet inflated, is treated like too few rows and keeps
            // the wait going.
            return list != null && list.getChildCount() >= count ? list : null;
        });
    }
}
