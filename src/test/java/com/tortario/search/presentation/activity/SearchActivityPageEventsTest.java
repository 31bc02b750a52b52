/*
 * Checks how the result screen reacts to messages from its page. Each test opens the screen for
 * stored search "42" while a stub server is open, and sends one JSON message, with a name and
 * parameters, to the object the screen registers as "QandaWebView" on its web view. It then runs
 * the main looper and checks one effect: the next started screen and its extras, a dialog, a
 * fragment, the window's navigation bar colour, the title, the back stack, or the result passed
 * back to the caller. postFromPage is startResult followed by post, and startedScreen asserts that
 * some screen was started.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.camera.ui.activity.CameraActivity;
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment;
import com.tortario.qalculator.presentation.activity.QalculResultActivity;
import com.tortario.qalculator.presentation.activity.QalculatorActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.common.ui.WebViewActivity;
import com.tortario.qanda.player.ui.PlayerActivity;
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result page's events that open the app's screens, sheets and views, sent as the page's script sends them. */
@RunWith(HostTestRunner.class)
public class SearchActivityPageEventsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the result screen of a stored search and sends one message through the bridge the screen registers. */
    private SearchActivity postFromPage(String message) {
        // The screen is fully set up before the message is sent, so the bridge is already
        // registered.
        SearchActivity activity = startResult();
        post(activity, message);
        return activity;
    }

    /**
     * SearchSource.Result opens a stored result for request 42, the same id that the messages
     * below carry as ocrSearchRequestId.
     */
    private SearchActivity startResult() {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void post(SearchActivity activity, String message) {
        // The cast fails if the screen registered an object of another type under this name.
        QandaWebViewInterface bridge =
                (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
        // The message is passed on the test thread, as the page's script would call postMessage.
        bridge.postMessage(message);
        // Idling runs any work the bridge posted to the main thread, so the assertions see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedScreen(SearchActivity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void thePagesVideoOpensThePlayer() throws Exception {
        // The stub server is open while the screen runs and is closed by try-with-resources when
        // the test ends.
        try (StubServer server = new StubServer()) {
            // With videoID "v7" given and no URL, the message leads to the player, which receives
            // that id as "videoId".
            SearchActivity activity = postFromPage("{\"name\":\"videoDetail\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"videoID\":\"v7\",\"videoURL\":null,\"videoExternalID\":null,\"videoTitle\":\"Fractions\"}}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("v7", next.getStringExtra("videoId"));
        }
    }

    @Test
    public void anOutsideVideoWithoutIdOffersItsReport() throws Exception {
        try (StubServer server = new StubServer()) {
            // With no videoID but an outside URL and external id 5, the screen offers a report
            // dialog instead of starting anything.
            SearchActivity activity = postFromPage("{\"name\":\"videoDetail\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"videoID\":null,\"videoURL\":\"https://video.invalid/1\",\"videoExternalID\":5,\"videoTitle\":\"Fractions\"}}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof ContentsReportDialog);
            // A null here proves no screen was started alongside the dialog.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void thePagesConceptBookOpensTheKiriBook() throws Exception {
        try (StubServer server = new StubServer()) {
            // conceptBookID "b3" reaches the book screen as its "sourceId" extra.
            SearchActivity activity = postFromPage("{\"name\":\"conceptBookDetail\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"conceptBookID\":\"b3\",\"conceptBookURL\":null,\"conceptBookTitle\":\"Algebra\",\"conceptBookExternalID\":null}}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(KiriBookActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("b3", next.getStringExtra("sourceId"));
        }
    }

    @Test
    public void premiumBoughtInTheSolutionVideoIsToldToTheResultsCaller() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity activity = postFromPage("{\"name\":\"playSolutionVideo\",\"parameters\":{\"videoSolutionId\":9,"
                    + "\"ocrSearchRequestId\":\"42\",\"qbaseQuestionId\":11,\"newbaseHashId\":null,\"solutionType\":null}}");
            // The player is started for a result, so its answer comes back to this screen.
            Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(VideoExplanationPlayerActivity.class.getName(), player.getComponent().getClassName());
            // The player answers 1 after a purchase of premium.
            shadowOf(activity).receiveResult(player, 1, null);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen turns that answer into RESULT_OK with "extra_is_premium_user" set, for
            // whatever screen started the results.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("extra_is_premium_user", false));
        }
    }

    @Test
    public void thePagesPopupOpensItsAddressInTheWebViewScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // The page's url is passed through unchanged as the "url" extra.
            SearchActivity activity = postFromPage("{\"name\":\"openWebViewPopup\",\"parameters\":{"
                    + "\"url\":\"https://page.invalid/guide\",\"title\":null}}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://page.invalid/guide", next.getStringExtra("url"));
        }
    }

    @Test
    public void thePagesFormulaEditOpensTheCalculatorInEditMode() throws Exception {
        try (StubServer server = new StubServer()) {
            // The guppy formula goes to the calculator unchanged, and "isEditMode" is set to true.
            SearchActivity activity = postFromPage("{\"name\":\"editExpression\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"guppy\":\"x+1=2\",\"pageNumber\":1,\"index\":0}}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(QalculatorActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("x+1=2", next.getStringExtra("guppy"));
            assertTrue(next.getBooleanExtra("isEditMode", false));
        }
    }

    @Test
    public void thePagesDetailedStepsOpenTheCalculatorsResult() throws Exception {
        try (StubServer server = new StubServer()) {
            // sendingQalculatorFull is itself a JSON string, so its quotes are escaped a second
            // time inside the message.
            SearchActivity activity = postFromPage("{\"name\":\"showDetailedSteps\",\"parameters\":{\"ocrSearchRequestId\":\"42\","
                    + "\"latex\":\"x=1\",\"pageNumber\":1,\"index\":0,\"sendingQalculatorFull\":\"{\\\"formula\\\":\\\"x=1\\\"}\"}}");
            // The sleep comes before each idle because the other thread has to finish writing
            // before the main looper can start the screen, and the loop gives up after 1200 rounds
            // (about 30 s).
            Intent next = null;
            // The formula is written to a file off the main thread first.
            for (int i = 0; i < 1200 && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(QalculResultActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("x=1", next.getStringExtra("latex"));
            // Only the presence of the data Uri is checked, not what it points to.
            assertNotNull(next.getData());
        }
    }

    @Test
    public void thePagesNewSearchOpensTheCameraAndClosesTheResult() throws Exception {
        try (StubServer server = new StubServer()) {
            // A null parameters value is accepted for messages that need no arguments.
            SearchActivity activity = postFromPage("{\"name\":\"clickNewSearch\",\"parameters\":null}");
            assertEquals(CameraActivity.class.getName(), startedScreen(activity));
            // Besides starting the camera, the message finishes the result screen.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void thePagesAdFreeOfferShowsTheAdFreeSheet() throws Exception {
        try (StubServer server = new StubServer()) {
            // The sheet is looked up by its class name, which is the tag it is shown under.
            SearchActivity activity = postFromPage("{\"name\":\"openADFreeBottomSheet\",\"parameters\":null}");
            assertNotNull(activity.getSupportFragmentManager()
                    .findFragmentByTag(QandaAdFreeAdsBottomSheetFragment.class.getName()));
        }
    }

    @Test
    public void thePagesDimViewColoursTheNavigationBarUntilItCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity activity = startResult();
            // The screen's own colour is recorded so that closing the dim view can be checked
            // against it.
            int own = activity.getWindow().getNavigationBarColor();
            post(activity, "{\"name\":\"openDimView\",\"parameters\":{\"color\":\"#80000000\"}}");
            // Opening the dim view sets the bar to the page's colour exactly as Color.parseColor
            // reads it.
            assertEquals(Color.parseColor("#80000000"), activity.getWindow().getNavigationBarColor());
            post(activity, "{\"name\":\"closeDimView\",\"parameters\":null}");
            // closeDimView restores the colour recorded before the dim view opened.
            assertEquals(own, activity.getWindow().getNavigationBarColor());
            // Closing the dim view does not close the screen.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aDimColourThatIsNoColourLeavesTheNavigationBar() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity activity = startResult();
            int own = activity.getWindow().getNavigationBarColor();
            // "dark" is not a colour string, so the bar keeps its colour, and no exception escapes
            // postMessage to fail the test.
            post(activity, "{\"name\":\"openDimView\",\"parameters\":{\"color\":\"dark\"}}");
            assertEquals(own, activity.getWindow().getNavigationBarColor());
        }
    }

    @Test
    public void thePagesNavigationInfoTitlesTheScreenAndKeepsItsScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // The title and srwScreenName given in this message are the two values checked below.
            SearchActivity activity = postFromPage("{\"name\":\"setNavigationBarInfoToNative\",\"parameters\":{"
                    + "\"srwScreenName\":\"other_solutions\",\"screen\":null,\"title\":\"Other solutions\",\"icon\":\"back\"}}");
            TextView title = activity.findViewById(R.id.title);
            assertEquals("Other solutions", title.getText().toString());
            // The top of the screen's back stack becomes the page's srwScreenName.
            assertEquals("other_solutions", activity.getBackStack().peek());
        }
    }
}
