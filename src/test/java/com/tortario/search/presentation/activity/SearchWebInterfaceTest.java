/*
 * Checks that each message the result page posts to the WebView's script bridge reaches the search
 * screen as a visible effect: a feedback sheet, finishing, a share chooser, the paywall, a tutor
 * profile or the scrap-note sheet. Every test opens a StubServer, builds SearchActivity for result
 * "42" through postFromPage, and then reads the effect from Robolectric shadows. postFromPage
 * idles the main looper after posting, so any main-thread work the bridge schedules has run before
 * the assertions.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.baseapp.ui.dialog.VideoExplanationTeacherProfileDialogFragment;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment;
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result page's calls reach the screen through the bridge the screen registers on its WebView. */
@RunWith(HostTestRunner.class)
public class SearchWebInterfaceTest {

    /**
     * Application context used to build each launching intent; Robolectric gives a fresh one per
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the result screen and sends one message as the page's script does ("QandaWebView.postMessage"). */
    private SearchActivity postFromPage(String message) {
        // Zero delay: only main-looper tasks that are already due run before the message is
        // posted.
        return postFromPage(message, Duration.ZERO);
    }

    /** As above, a while after the screen started. */
    private SearchActivity postFromPage(String message, Duration after) {
        // Result id "42" matches the ocrSearchRequestId that the messages below carry.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        // setup() takes the activity through create, start and resume, so the bridge is already
        // registered when it is looked up.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Advances the emulated clock by the given duration and runs the tasks that fall due; the
        // tutor test needs two seconds here.
        shadowOf(Looper.getMainLooper()).idleFor(after);
        // The bridge is fetched under the name the page's script calls; the cast and the
        // instanceof check fail the test if the screen registered some other object.
        QandaWebViewInterface bridge =
                (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
        assertTrue(bridge instanceof SearchWebInterface);
        // Called directly on the test thread instead of from a WebView thread; the idle that
        // follows runs whatever this call posts to the main looper.
        bridge.postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void thePagesResultFeedbackOpensTheFeedbackSheet() throws Exception {
        try (StubServer server = new StubServer()) {
            // Each message is JSON whose "name" selects the action and whose "parameters" object
            // carries that action's fields; here "extra" is an explicit null.
            postFromPage("{\"name\":\"searchResultFeedback\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"qbaseQuestionId\":\"7\",\"feedback\":\"bad\",\"pageNumber\":1,\"pageType\":\"search\",\"extra\":null}}");
            // The latest dialog is the one the message opened; String.valueOf puts the actual
            // dialog, or null, into the failure message.
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(sheet), sheet instanceof FeedbackBottomSheetDialog);
            assertTrue(sheet.isShowing());
        }
    }

    @Test
    public void thePagesBackLeavesTheResultWhenNoRewardAdWasWatched() throws Exception {
        try (StubServer server = new StubServer()) {
            // goBack carries no parameters, so "parameters" is null.
            SearchActivity activity = postFromPage("{\"name\":\"goBack\",\"parameters\":null}");
            // A second idle runs tasks queued while the first idle ran, before isFinishing is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void thePagesShareOffersTheResultsTextToOtherApps() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity activity = postFromPage("{\"name\":\"shareSearchResult\",\"parameters\":{"
                    + "\"text\":\"See this solution\",\"ocrSearchRequestId\":\"42\",\"activePageIndex\":\"1\"}}");
            // Sharing goes through a chooser, so the action is checked on the chooser and the text
            // on the send intent wrapped in EXTRA_INTENT.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("See this solution", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void thePagesPaywallOpensThePaywallFromThePagesEntryPoint() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity activity = postFromPage("{\"name\":\"openPaywallPopup\",\"parameters\":{"
                    + "\"ocrSearchRequestId\":\"42\",\"from\":\"search_result\"}}");
            // The paywall is started for a result, so it is read with
            // getNextStartedActivityForResult; the message's "from" value must arrive unchanged as
            // the intent's "from" extra.
            Intent paywall = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
            assertEquals("search_result", paywall.getStringExtra("from"));
        }
    }

    @Test
    public void thePagesTutorCallShowsTheTutorsProfile() throws Exception {
        try (StubServer server = new StubServer()) {
            // The dialog is found below by a fragment tag equal to its canonical class name.
            SearchActivity activity = postFromPage("{\"name\":\"openTutorChannel\",\"parameters\":{\"creatorProfile\":{"
                    + "\"id\":\"8\",\"name\":\"Kim\",\"organization\":null,\"profile_image_url\":null,\"video_title\":null,"
                    + "\"single_quote_title\":null,\"single_quote_description\":null,"
                    + "\"video_solution\":{\"id\":3},\"careers\":[{\"description\":\"Maths\"}]}}}",
                    // The profile opens at most once a second (SingleCall); the emulated clock starts near 0.
                    Duration.ofSeconds(2));
            assertNotNull(activity.getSupportFragmentManager()
                    .findFragmentByTag(VideoExplanationTeacherProfileDialogFragment.class.getCanonicalName()));
        }
    }

    @Test
    public void thePagesReviewNoteCallOpensTheScrapNoteSheet() throws Exception {
        try (StubServer server = new StubServer()) {
            // Gives the stub one scrap note for the sheet to list before the message is posted.
            server.scrapNote(5, "Algebra", 11);
            SearchActivity activity = postFromPage("{\"name\":\"openReviewNoteBottomSheet\",\"parameters\":{"
                    + "\"ocrSearchRequestId\":\"42\",\"ocrSearchRequestUUID\":null,\"newbaseHashId\":\"hash-9\","
                    + "\"imageKey\":\"search/42.jpg\",\"width\":100,\"height\":80,\"videoSolutionId\":null}}");
            // The sheet appears only after a server round trip, so the loop advances the emulated
            // clock 25 ms at a time, at most 200 times (5 s), and stops once the fragment is
            // found.
            ScrapNoteSearchDialogFragment sheet = null;
            for (int i = 0; i < 200 && sheet == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                sheet = (ScrapNoteSearchDialogFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(ScrapNoteSearchDialogFragment.class.getName());
            }
            // Null here means the sheet never appeared within the 200 steps.
            assertNotNull(sheet);
        }
    }
}
