/*
 * Drives one flow across three screens that share saved state. First it saves a token through a
 * deep-link activity. It then opens the solve screen with no range saved, which shows its empty
 * page, and checks that this page's button starts the range screen. On the range screen, section
 * 22 is checked and saved. A newly built solve screen must then load question 221, so the saved
 * range has to outlive the screen that saved it. The local await pumps the main looper with real
 * sleeps between rounds, so background loads can post their results back.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The learning range, from the solve screen's no-question page: the saved sections pick the next question. */
@RunWith(HostTestRunner.class)
public class LearningRangeSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSavedSectionsGiveTheSolveScreensNextQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The deep-link intent exists only to obtain a DeepLinkActivity whose authTokenManager
            // stores the access token.
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            // No range saved: no next question, the page's button opens the range screen.
            PundaQuestionSolveActivity solve = Robolectric.buildActivity(PundaQuestionSolveActivity.class,
                    PundaQuestionSolveActivity.Companion.newIntent(app, null, null,
                    PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT)).setup().get();
            View noContent = solve.findViewById(R.id.containerNoContent);
            // The empty page becomes visible only after the question load has finished with
            // nothing to show.
            await(() -> noContent.getVisibility() == View.VISIBLE ? true : null);
            solve.findViewById(R.id.btnLearningCourse).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(LearningRangeSettingActivity.class.getName(), opened.getComponent().getClassName());

            // Chapter 2's page: check section 22 and save.
            LearningRangeSettingActivity range = Robolectric.buildActivity(LearningRangeSettingActivity.class, opened).setup().get();
            androidx.viewpager.widget.ViewPager pager = range.findViewById(R.id.viewPager);
            // Waits for the pager to hold its single chapter page.
            await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 ? true : null);
            // The page's list exists only after its fragment view is created, so it is polled as
            // well.
            RecyclerView list = await(() -> (RecyclerView) pager.findViewById(R.id.recyclerView));
            // Its rows: chapter 1, sections 11, 12, chapter 2, sections 21, 22.
            await(() -> list.getAdapter().getItemCount() == 6 ? true : null);
            // findViewHolderForAdapterPosition answers null for a position with no bound view, so
            // position 5 is scrolled into layout first.
            list.scrollToPosition(5);
            RecyclerView.ViewHolder row = await(() -> list.findViewHolderForAdapterPosition(5));
            ((CheckBox) row.itemView.findViewById(R.id.cbSection)).performClick();
            range.findViewById(R.id.saveButton).performClick();
            // Saving closes the range screen right after the click.
            assertEquals(true, range.isFinishing());

            // The solve screen's next question is section 22's (question 221).
            PundaQuestionSolveActivity next = Robolectric.buildActivity(PundaQuestionSolveActivity.class,
                    PundaQuestionSolveActivity.Companion.newIntent(app, null, null,
                    PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT)).setup().get();
            PundaQuestionView question = next.findViewById(R.id.questionView);
            // getQuestion stays null until the next question has loaded.
            await(() -> question.getQuestion());
            assertEquals(221, question.getQuestion().getId());
        }
    }

    /**
     * Each round runs the tasks queued on the main looper, then sleeps 25 ms so other threads can
     * post more.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The supplier is read before any idling, so a value that is ready at once costs no wait;
        // 1200 rounds of at least 25 ms sleep give the 30 s limit.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        // A value still null after every round fails the test here instead of returning null.
        assertNotNull("not reached in time", result);
        return result;
    }
}
