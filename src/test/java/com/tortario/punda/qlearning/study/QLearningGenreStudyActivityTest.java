/*
 * Opens QLearningGenreStudyActivity through its createIntent against a StubServer seeded with a
 * genre, picks choices in the question pages, and checks the view model's LiveData and the pager
 * position after scoring. open waits until the first page (tag "f0") shows four choice rows, so a
 * pick never hits an empty list; pick clicks a row's parent_layout inside the page's
 * QLearningChoiceSolveView. The main looper only runs inside idle and await, so each click is
 * followed by an await on the state it should cause. The last test starts from a dialog on a Hilt
 * host and reads the intent it fires instead of opening the study.
 */
package com.tortario.punda.qlearning.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tortario.punda.R;
import com.tortario.punda.entity.QuestionSolveResult;
import com.tortario.punda.view.qlearning.QLearningChoiceSolveView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.model.NetworkStatus;
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Q-learning study of a genre (one by one): a picked choice is scored by the server; a right one moves on to the next
 * question, a wrong one stays and shows the scored choices and the solution; a genre that fails to load opens no question.
 * The first-study dialog (a genre's level and mode) opens it.
 */
@RunWith(HostTestRunner.class)
public class QLearningGenreStudyActivityTest {

    /**
     * The Robolectric application, used as the context for every intent built in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRightAnswerIsScoredAndTheStudyMovesToTheNextQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            // The assertions below rely on this seeding giving question 72 after the first
            // question, with four choices each.
            server.qlearningGenre(7, 2);
            QLearningGenreStudyActivity study = open(7);
            pick(study, 1); // choice 712, question 71's right one
            study.findViewById(R.id.btnPundaStudySolve).performClick();

            // A pass moves the pager from item 0 to 1; waiting on the pager rather than on the
            // result makes sure the move itself happened.
            await(() -> ((ViewPager2) study.findViewById(R.id.viewPager2)).getCurrentItem() == 1 ? true : null);
            // Item 0 of the question items holds the first question's result.
            assertEquals(QuestionSolveResult.PASS, study.getViewModel().getQuestionItemsLiveData().getValue().get(0).getResult());
            assertEquals(72, study.getViewModel().getCurrentQuestionLiveData().getValue().getId());
        }
    }

    @Test
    public void aWrongAnswerStaysOnItsQuestionAndShowsTheScoredChoicesAndTheSolution() throws Exception {
        try (StubServer server = new StubServer()) {
            server.qlearningGenre(7, 2);
            QLearningGenreStudyActivity study = open(7);
            pick(study, 0); // choice 711
            study.findViewById(R.id.btnPundaStudySolve).performClick();

            // The page is fetched at once, but its solution view appears asynchronously, so it is
            // awaited before the other checks.
            View page = study.getSupportFragmentManager().findFragmentByTag("f0").requireView();
            await(() -> page.findViewById(R.id.solution).getVisibility() == View.VISIBLE ? true : null);
            assertEquals(QuestionSolveResult.FAIL, study.getViewModel().getQuestionItemsLiveData().getValue().get(0).getResult());
            assertEquals(0, ((ViewPager2) study.findViewById(R.id.viewPager2)).getCurrentItem());
            // After a fail, the same page swaps its solve view for the solution view, and the
            // pager stays on item 0.
            assertEquals(View.VISIBLE, page.findViewById(R.id.choiceSolutionView).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.choiceSolveView).getVisibility());
            assertEquals(1, ((ViewPager2) page.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingTheAllAtOnceModeScoresTheAnsweredQuestionAndGoesBackToTheFirst() throws Exception {
        try (StubServer server = new StubServer()) {
            server.qlearningGenre(7, 2);
            // Mode 2 opens every question at once, and Next moves the current index to 1; the wait
            // also needs page f1's four choices before picking there.
            QLearningGenreStudyActivity study = open(7, 2);
            study.findViewById(R.id.btnNext).performClick();
            await(() -> study.getViewModel().getCurrentIndexLiveData().getValue() == 1
                    && choices(study.getSupportFragmentManager().findFragmentByTag("f1").requireView()).getChildCount() == 4 ? true : null);
            pick(study, "f1", 1); // choice 722, question 72's right one
            // showStudyNextMode is called directly, and the looper runs twice so the mode dialog,
            // tagged with its simple class name, is attached before its view is read.
            study.showStudyNextMode();
            idle(2);
            View dialog = ((DialogFragment) study.getSupportFragmentManager()
                    .findFragmentByTag(QLearningStudyModeDialogFragment.class.getSimpleName())).requireView();
            // Choosing the single mode and confirming leaves the all-at-once mode, which must
            // score question 72 (item 1) as a pass and reset both the current index and the pager
            // to 0.
            dialog.findViewById(R.id.layoutSingleMode).performClick();
            dialog.findViewById(R.id.textStudyModeConfirm).performClick();

            await(() -> study.getViewModel().getQuestionItemsLiveData().getValue().get(1).getResult() == QuestionSolveResult.PASS ? true : null);
            assertEquals(0, (int) study.getViewModel().getCurrentIndexLiveData().getValue());
            assertEquals(0, ((ViewPager2) study.findViewById(R.id.viewPager2)).getCurrentItem());
        }
    }

    @Test
    public void aGenreThatFailsToLoadOpensNoQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            // Genre 99 is never seeded on this server. The wait is for the network status to reach
            // SUCCESS, after which the pager still has no adapter and there is no current
            // question.
            QLearningGenreStudyActivity study = Robolectric.buildActivity(QLearningGenreStudyActivity.class,
                    QLearningGenreStudyActivity.Companion.createIntent(app, 99, 1, "easy", 26)).setup().get();
            await(() -> study.getViewModel().getNetworkStatusLiveData().getValue() == NetworkStatus.SUCCESS ? true : null);
            assertNull(((ViewPager2) study.findViewById(R.id.viewPager2)).getAdapter());
            assertNull(study.getViewModel().getCurrentQuestionLiveData().getValue());
        }
    }

    @Test
    public void theFirstStudyDialogOpensTheStudyOnTheChosenLevelAndMode() throws Exception {
        try (StubServer server = new StubServer()) {
            server.qlearningGenre(7, 2);
            // a Hilt activity hosts the dialog, as Hilt fragments need
            FragmentActivity host = Robolectric.buildActivity(MainFeedActivity.class).setup().get();
            QLearningFirstModeDialogFragment dialog = QLearningFirstModeDialogFragment.Companion.newInstance(7);
            dialog.show(host.getSupportFragmentManager(), "first");
            // The looper runs twice so the dialog's view exists before requireView.
            idle(2);
            View root = dialog.requireView();
            // The low level's count text must start with 2 before a level is picked, which makes
            // the test wait for the genre's data to reach the dialog.
            await(() -> ((TextView) root.findViewById(R.id.tvLowCount)).getText().toString().startsWith("2") ? true : null);
            root.findViewById(R.id.layoutLow).performClick();
            root.findViewById(R.id.layoutSingle).performClick();
            root.findViewById(R.id.btnStart).performClick();

            // getNextStartedActivity reads the intent the host started without running it; its
            // extras must carry genre 7, difficulty easy for the low level and solveMode 1 for the
            // single mode.
            Intent study = shadowOf(host).getNextStartedActivity();
            assertEquals(QLearningGenreStudyActivity.class.getName(), study.getComponent().getClassName());
            assertEquals(7, study.getIntExtra("genreId", 0));
            assertEquals("easy", study.getStringExtra("difficulty"));
            assertEquals(1, study.getIntExtra("solveMode", 0));
        }
    }

    /** Opens the genre's study (easy, one by one) and waits for the first question's choices. */
    private QLearningGenreStudyActivity open(int genre) throws InterruptedException {
        // Mode 1 is the one-by-one mode, the same value the start dialog sends for its single
        // choice.
        return open(genre, 1);
    }

    /** Opens the genre's study (easy, in the given mode) and waits for the first question's choices. */
    private QLearningGenreStudyActivity open(int genre, int mode) throws InterruptedException {
        QLearningGenreStudyActivity study = Robolectric.buildActivity(QLearningGenreStudyActivity.class,
                QLearningGenreStudyActivity.Companion.createIntent(app, genre, mode, "easy", 26)).setup().get();
        await(() -> {
            androidx.fragment.app.Fragment page = study.getSupportFragmentManager().findFragmentByTag("f0");
            // Four rows mean the first question's choices are bound; with fewer, a pick's
            // getChildAt could return null.
            return page != null && page.getView() != null && choices(page.getView()).getChildCount() == 4 ? true : null;
        });
        return study;
    }

    private void pick(QLearningGenreStudyActivity study, int index) {
        pick(study, "f0", index);
    }

    private void pick(QLearningGenreStudyActivity study, String page, int index) {
        choices(study.getSupportFragmentManager().findFragmentByTag(page).requireView())
                .getChildAt(index).findViewById(R.id.parent_layout).performClick();
    }

    private static RecyclerView choices(View page) {
        // The choice list is read from the solve view's recyclerView field.
        return ((QLearningChoiceSolveView) page.findViewById(R.id.choiceSolveView)).recyclerView;
    }

    private static void idle(int times) throws InterruptedException {
        // Each round drains the main looper and then sleeps 25 ms, so work on other threads, such
        // as server replies, can post back to it.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of the up to 1200 rounds runs idle(1), which sleeps 25 ms, so the wait ends after
        // about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
