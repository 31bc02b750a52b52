/*
 * Drives result feedback from SearchActivity.showResultFeedback through the sheet's reason list
 * and send button, then checks what the StubServer recorded for the search id. sendFeedback does
 * the UI part and asserts that the sheet closed. Each test then waits for the network side, which
 * runs off the main thread, by sleeping in real time and idling the looper between checks.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback;
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog;
import com.tortario.stub.StubServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The result page's feedback: the reason chosen in the sheet is reported to the server for that search. */
@RunWith(HostTestRunner.class)
public class SendFeedbackListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the result's feedback sheet as the result page asks for it, picks the reason in the row and sends it. */
    private SearchActivity sendFeedback(String ocrSearchRequestId, int row) {
        // Screen for result "42"; the id given to sendFeedback goes only into the feedback, not
        // into this intent.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Question id "7" and page number 2 are the values the first test expects as
        // qbase_question_id and page_num in the report.
        activity.showResultFeedback(new WebViewResultFeedback(ocrSearchRequestId, "7", "bad", 2, "search", null));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the latest dialog because showResultFeedback was the last thing to open
        // one.
        FeedbackBottomSheetDialog sheet = (FeedbackBottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.getBinding().reasonList;
        // The list must be measured and laid out before any view holders exist; otherwise
        // findViewHolderForAdapterPosition returns null and the click below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row number is an adapter position, so 0 is the first reason.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getBinding().sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked before any server reply can arrive, so the sheet closes on send whatever the
        // server later answers.
        assertFalse(sheet.isShowing());
        return activity;
    }

    @Test
    public void theChosenReasonReachesTheServer() throws Exception {
        try (StubServer server = new StubServer()) {
            sendFeedback("42", 2);
            List<String> reports = server.searchReports("42");
            // The request runs on a real thread against the stub, so the loop sleeps: up to 1200
            // rounds of 25 ms (about 30 s), stopping at the first report.
            for (int i = 0; i < 1200 && reports.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                reports = server.searchReports("42");
            }
            // Exactly one report: a duplicate send would fail here.
            assertEquals(1, reports.size());
            String report = reports.get(0);
            // Row 2 is expected to be sent under the reason text "The source is wrong".
            assertTrue(report, report.contains("\"reason\":\"The source is wrong\""));
            assertTrue(report, report.contains("\"page_num\":\"2\""));
            assertTrue(report, report.contains("\"qbase_question_id\":\"7\""));
            assertEquals("Thank you. Your feedback has been sent.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aReportTheServerRefusesLeavesTheResultOpen() throws Exception {
        try (StubServer server = new StubServer()) {
            // "unknown" is a request id the stub has no search for; row 0 is the first reason.
            SearchActivity activity = sendFeedback("unknown", 0);
            // No report is awaited here, so a fixed 40 rounds of 25 ms (about 1 s) let any reply
            // arrive before the checks.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.searchReports("unknown").isEmpty());
            assertFalse(activity.isFinishing());
        }
    }
}
