/*
 * Tests the genre detail screen: its header rows, its questions grouped by the user's record, and
 * what tapping a question starts. signIn saves tokens and the user, then waits until the remote
 * configs are stored in preferences, because the screens are built only after that. The first test
 * reaches the detail screen from a track's genre list. The second records a wrong answer through
 * the repository of one detail screen, then builds a second detail screen to see the regrouped
 * list and the last-answer choice dialog. await fails the test if a value is still missing after
 * about 30 s.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A genre tapped on a track's intro opens its detail list: its name, the user's grade and its questions by group. */
@RunWith(HostTestRunner.class)
public class GenreDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTrackIntroGenreOpensItsQuestionsAndAQuestionOpensItsSolveScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // Track 12's intro screen is built directly from its intent factory.
            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class,
                    ViewTrackActivity.Companion.createIntent(app, 12)).setup().get();
            // The genre list view may be added only after the track loads, so it is awaited by id
            // before its RecyclerView is read.
            View genreList = await(() -> track.findViewById(R.id.genreListView));
            RecyclerView genres = genreList.findViewById(R.id.recyclerView);
            // Track 12 is expected to list two genres; row 0 is genre 121.
            await(() -> genres.getChildCount() == 2 ? true : null);
            genres.getChildAt(0).performClick();
            // The intent is read without polling, so the click must start the detail screen
            // synchronously.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(GenreDetailActivity.class.getName(), opened.getComponent().getClassName());

            // Genre 121: its name, the grade row, then its three questions under the not-solved header.
            GenreDetailActivity detail = Robolectric.buildActivity(GenreDetailActivity.class, opened).setup().get();
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            // Six rows: the name, the grade, the not-solved header and three questions.
            await(() -> list.getAdapter() != null && list.getChildCount() == 6 ? true : null);
            assertEquals("Genre 121", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
            assertEquals("A", ((TextView) list.getChildAt(1).findViewById(R.id.gradeText)).getText().toString());
            assertEquals(app.getString(R.string.myUnSolvedGenre),
                    ((TextView) list.getChildAt(2).findViewById(R.id.headerRecord)).getText().toString());

            // A question never solved opens its solve screen at once.
            list.getChildAt(3).performClick();
            // Read right away, as the click starts the solve screen directly with no dialog.
            Intent solve = shadowOf(app).getNextStartedActivity();
            assertEquals(PundaQuestionSolveActivity.class.getName(), solve.getComponent().getClassName());
            // Row 3 is the first question under the not-solved header, id 1211.
            assertEquals(1211, solve.getIntExtra("question_id", 0));
        }
    }

    @Test
    public void aQuestionAnsweredWrongIsListedAsWrongAndOffersItsLastAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // This first screen is built only to reach its injected pundaRepository.
            GenreDetailActivity first = Robolectric.buildActivity(GenreDetailActivity.class,
                    GenreDetailActivity.Companion.createIntent(app, 121)).setup().get();
            // Question 1212 answered wrong (its answer is choice 1).
            AtomicReference<Object> solved = new AtomicReference<>();
            // Only success is consumed, so an error leaves solved empty and the following await
            // fails the test.
            first.pundaRepository.solveQuestion(1212, "2", 1000L, 0, 0).subscribe(solved::set);
            await(solved::get);

            // A second, fresh screen is needed so the list is fetched again after the wrong answer
            // is recorded.
            GenreDetailActivity detail = Robolectric.buildActivity(GenreDetailActivity.class,
                    GenreDetailActivity.Companion.createIntent(app, 121)).setup().get();
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            // Name, grade, not solved yet (1211, 1213), wrong answers (1212).
            await(() -> list.getAdapter() != null && list.getChildCount() == 7 ? true : null);
            assertEquals(app.getString(R.string.myWrongGenre),
                    ((TextView) list.getChildAt(5).findViewById(R.id.headerRecord)).getText().toString());

            // Solved before: a choice; its last answer opens that solve's solution.
            list.getChildAt(6).performClick();
            // A question with a history shows a dialog instead of starting the solve screen.
            Dialog choice = ShadowDialog.getLatestDialog();
            RecyclerView options = choice.findViewById(R.id.recycler_view);
            // The dialog's options are bound asynchronously, so both rows must be present before
            // one is tapped.
            await(() -> options.getChildCount() == 2 ? true : null);
            // Option 1 is the last-answer option; its border view takes the tap.
            options.getChildAt(1).findViewById(R.id.checkbox_border).performClick();
            Intent solution = shadowOf(app).getNextStartedActivity();
            assertEquals(PundaQuestionSolutionActivity.class.getName(), solution.getComponent().getClassName());
            // History id 1 is expected for the single recorded solve of question 1212.
            assertEquals(1, solution.getIntExtra("history_id", 0));
            // Choosing an option also dismisses the dialog.
            assertEquals(false, choice.isShowing());
        }
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Saves the given access token, valid for one hour, through the deep-link activity's token
        // manager.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Drops the intent the notification link started, so the tests' later
        // getNextStartedActivity calls see only their own intents.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Waits until the remote configs have been written to their preferences file, which shows
        // the sign-in side effects have finished.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 rounds of idle plus a 25 ms sleep, about 30 s, before assertNotNull fails.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
