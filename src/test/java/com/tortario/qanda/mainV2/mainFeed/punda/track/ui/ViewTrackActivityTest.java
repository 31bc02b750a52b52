/*
 * Tests the track screen end to end against a StubServer: reaching it from the series page's
 * script bridge, the report tab after a submitted solve, a wrong-answer track's intro, and a link
 * without a track id. The first test signs in through its own signIn, which stores tokens through
 * the deep-link screen and waits until the remote configs are cached, so the series page's
 * configured address is available. The other tests use TrackSolveSteps for signing in and opening
 * tracks. Every view read goes through a polling await, because server replies and layouts land
 * only as the main looper idles.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.view.track.QuestionListView;
import com.tortario.punda.view.track.TrackReportQuestionResultsView;
import com.tortario.punda.view.track.TrackReportWrongGenresView;
import com.tortario.punda.view.track.TrackReportWrongQuestionsView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebView;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebViewInterface;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps;
import com.tortario.qanda.series.ui.SeriesListActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A punda track's screen, opened by the series list's track link: the track and its questions from the server. */
@RunWith(HostTestRunner.class)
public class ViewTrackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSeriesTrackLinkOpensTheTrackWithItsQuestions() throws Exception {
        try (StubServer server = new StubServer()) {
            // The remote config value is a JSON string literal, hence the inner quotes.
            server.signedIn("access-7", 7, "Mina", 3)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"");
            signIn("access-7");
            PackageInfo webView = new PackageInfo();
            webView.packageName = "com.google.android.webview";
            webView.versionName = "120.0.6099.43";
            ShadowWebView.setCurrentWebViewPackage(webView);
            SeriesListActivity list = Robolectric.buildActivity(SeriesListActivity.class).setup().get();
            HomeTabWebView page = list.findViewById(R.id.seriesWebView);
            // Waits until the series screen has asked its web view to load a page, so the screen
            // has finished setting up the view before the bridge is used.
            await(() -> shadowOf(page).getLastLoadedUrl());

            // The page's track link (type 2) opens track 12's screen.
            ((HomeTabWebViewInterface) shadowOf(page).getJavascriptInterface("HomeTabWebViewInterface"))
                    .showDetailContent("12", 2);
            Intent opened = await(() -> shadowOf(list).getNextStartedActivity());
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());

            // Building from the captured intent hands its track id to the track screen.
            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class, opened).setup().get();
            TextView title = track.findViewById(R.id.tvTitle);
            assertEquals("Track 12", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
            // Its intro lists the track's questions 1201 to 1203 in order; a track never solved offers its start.
            QuestionListView questions = await(() -> track.findViewById(R.id.questionListView));
            // Exactly three laid-out rows, one for each of questions 1201 to 1203.
            await(() -> questions.getChildCount() == 3 ? true : null);
            assertEquals("1. Source 1201", ((TextView) questions.getChildAt(0)).getText().toString());
            assertEquals("3. Source 1203", ((TextView) questions.getChildAt(2)).getText().toString());
            // intValue unboxes the polled Integer; a timeout makes await yield null, and the
            // unboxing then throws and fails the test.
            assertEquals(android.view.View.VISIBLE, await(() -> track.findViewById(R.id.btnStart).getVisibility() == android.view.View.VISIBLE
                    ? android.view.View.VISIBLE : null).intValue());
        }
    }

    @Test
    public void aSolvedTracksReportTabShowsItsReport() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 14's questions 1401 to 1403 are answered, 1402 wrong; the solve screen closes as submitted.
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 14);
            PundaTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(track, 14, PundaTrackSolveActivity.class, 1402);
            Intent submitted = TrackSolveSteps.await(() -> shadowOf(solve).getResultIntent());
            // Robolectric does not pass results between activities by itself, so receiveResult
            // delivers the solve screen's OK result to the track screen, which then reloads on its
            // report tab.
            shadowOf(track).receiveResult(solve.getIntent(), Activity.RESULT_OK, submitted);

            // The track screen reloads on its report tab: the server's report of two right of three, the wrong
            // question 2 and its genre, and the three results.
            ViewPager pager = track.findViewById(R.id.pager);
            // The percent view is looked up only after the pager reaches page 1, the report tab.
            TextView rate = TrackSolveSteps.await(() -> pager.getCurrentItem() == 1 ? track.findViewById(R.id.tv_solve_percent) : null);
            // Two of three: questions 1401 and 1403 were answered right, 1402 wrong.
            assertEquals("2 / 3", TrackSolveSteps.await(() -> rate.getText().length() > 0 ? rate.getText().toString() : null));
            assertEquals("Mina's report", ((TextView) track.findViewById(R.id.tv_title)).getText().toString());
            // The report views expose their inner list as a field, read directly here.
            RecyclerView wrong = ((TrackReportWrongQuestionsView) track.findViewById(R.id.wrongQuestionsView)).recyclerView;
            TrackSolveSteps.await(() -> wrong.getChildCount() == 1 ? true : null);
            assertEquals("2", ((TextView) wrong.getChildAt(0)).getText().toString());
            RecyclerView genres = ((TrackReportWrongGenresView) track.findViewById(R.id.wrongGenresView)).recyclerView;
            TrackSolveSteps.await(() -> genres.getChildCount() == 1 ? true : null);
            assertEquals("Genre 142", ((TextView) genres.getChildAt(0)).getText().toString());
            RecyclerView results = ((TrackReportQuestionResultsView) track.findViewById(R.id.questionResultsView)).recyclerView;
            TrackSolveSteps.await(() -> results.getChildCount() == 3 ? true : null);
            // Row index 1 is question 2, the wrong one.
            assertEquals("2. FAIL Source 1402", ((TextView) results.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void aWrongAnswerTrackShowsItsOwnIntro() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 61 is a wrong-answer track: its intro lists its count and questions, the track takes no like or report.
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 61);
            QuestionListView questions = TrackSolveSteps.await(() -> track.findViewById(R.id.questionListView));
            TrackSolveSteps.await(() -> questions.getChildCount() == 3 ? true : null);
            assertEquals("1. Source 6101", ((TextView) questions.getChildAt(0)).getText().toString());
            // Three questions, 6101 to 6103.
            assertEquals("3 questions", ((TextView) track.findViewById(R.id.problemCountText)).getText().toString());
            assertNotNull(track.findViewById(R.id.tagList));
            // The like area is hidden for this kind of track.
            assertEquals(android.view.View.GONE, track.findViewById(R.id.btnLikeArea).getVisibility());
        }
    }

    @Test
    public void aTrackLinkWithoutAnIdShowsTheRetryToastAndCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            TrackSolveSteps.signIn(app);
            // A link's extras without the track id: the retry toast, and the screen closes.
            Intent link = new Intent(app, ViewTrackActivity.class).putExtra("is_deep_link_flag", true);
            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class, link).setup().get();
            // isFinishing is already true right after setup, so the screen finished itself during
            // setup, and its toast can be read without polling.
            assertTrue(track.isFinishing());
            assertEquals(app.getString(R.string.error_retry), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Drains the launch the deep-link screen records, so the test's later
        // getNextStartedActivity sees the series screen's launch instead.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The configs key is written once the fetch that follows sign-in has stored the remote
        // configs; until then the supplier answers null.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
