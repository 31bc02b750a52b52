/*
 * Tests the rank screen for answers in a row, reached through its event link. submit posts a track
 * solve through a repository built the way its DI module builds it, with a bearer token added to
 * each request, so the stub server records the user's run. openLink signs in, fires the event link
 * and pumps the main looper until the deep-link activity starts the rank screen, which it then
 * builds. await takes a boolean condition and does not fail on timeout; the assertions after it
 * catch that.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.data.PundaRepository;
import com.tortario.punda.entity.QuestionSolveAnswerHistory;
import com.tortario.punda.entity.TrackSolveRequest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The punda rank of answers in a row, opened by its event link: the user's own card and the ranked users. */
@RunWith(HostTestRunner.class)
public class PundaRankActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRankShowsTheUsersRunOfPassedAnswersAndTheNotice() throws Exception {
        try (StubServer server = new StubServer()) {
            // The constant holds a literal backslash followed by n; the notice check below expects
            // a real line break, so the screen turns that sequence into a newline.
            server.signedIn("access-7", 7, "Mina", 3).constant("workbook_rank_event_warning", "Answers in a row\\ncount");
            // Mina passes 701 and 702 (answers 2 and 3) and fails 703: her best run is 2.
            submit(server, "access-7", new QuestionSolveAnswerHistory(701, "2", null),
                    new QuestionSolveAnswerHistory(702, "3", null), new QuestionSolveAnswerHistory(703, "1", null));
            // The solves are already recorded, so the rank screen's first fetch includes Mina's
            // run.
            PundaRankActivity screen = openLink();
            TextView count = screen.findViewById(R.id.tv_count);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            TextView notice = screen.findViewById(R.id.tv_desc);
            // All three parts load separately, so the wait covers the card count, the single
            // ranked row and the notice.
            await(() -> count.length() > 0 && list.getChildCount() == 1 && notice.length() > 0);

            // Mina is the only ranked user, so her card shows rank 1.
            assertEquals("1", ((TextView) screen.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals("Mina", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
            // The card shows her best run of 2, from passing 701 and 702 before failing 703,
            // followed by a unit word.
            assertEquals("2 개", count.getText().toString());
            assertEquals("Mina", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            assertEquals("Answers in a row\ncount", notice.getText().toString());
        }
    }

    @Test
    public void aUserWithoutARunHasNoCard() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Question 701's answer is 2, so answering "4" leaves Mina with no passed answers in a
            // row.
            submit(server, "access-7", new QuestionSolveAnswerHistory(701, "4", null));
            PundaRankActivity screen = openLink();
            View card = screen.findViewById(R.id.layout_my_rank);
            // The card may already be hidden before loading, so waiting for the call to the
            // rank-me endpoint keeps the check from passing before the server has answered.
            await(() -> server.calls().contains("GET /event/rank/me/") && card.getVisibility() == View.GONE);

            assertEquals(View.GONE, card.getVisibility());
        }
    }

    /** Submits track 7 as the signed-in user does (the repository as its module builds it, with the user's token). */
    private void submit(StubServer server, String token, QuestionSolveAnswerHistory... solves) throws InterruptedException {
        // The interceptor adds the bearer header to every request this client sends, just as a
        // signed-in session would.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        // The repository is built from the same module method the app uses, with a local store and
        // the cache database.
        PundaRepository repository = new PundaModule().providePundaRepository(
                client, new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app));
        AtomicReference<Object> done = new AtomicReference<>();
        // Both success and error set done, so the wait ends either way; an error is not asserted
        // here.
        repository.solveTrackQuestions(7, new TrackSolveRequest(List.of(solves))).subscribe(done::set, done::set);
        // Pumps the main looper until the request completes, for at most about 30 s.
        await(() -> done.get() != null);
    }

    /** Opens exampleapp://event.example/continuous as a link from outside does. */
    private PundaRankActivity openLink() throws InterruptedException {
        // Tokens and the stored user must be in place before the link, or the rank screen's
        // requests would go out unsigned.
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://event.example/continuous")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        for (int i = 0; i < 1200; i++) {
            Intent next;
            // Drains every intent started so far on each pass and skips any aimed at another
            // screen or without a component.
            while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PundaRankActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return Robolectric.buildActivity(PundaRankActivity.class, next).setup().get();
                }
            }
            // Each pass idles the main looper and sleeps 25 ms; 1200 passes cap the wait at about
            // 30 s before the assertion error.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        throw new AssertionError("the link opened no rank screen");
    }

    /** Stores the signed-in user's tokens as the app's sign-in does. */
    private void signIn() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Discards the intent the notification link started, so openLink's drain starts clean.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks before each round; after 1200 rounds of 25 ms it returns quietly even if the
        // condition never held.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
