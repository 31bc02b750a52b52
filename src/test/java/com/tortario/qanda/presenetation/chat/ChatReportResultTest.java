/*
 * Checks the result mode of the chat report screen against a StubServer. One test files a report
 * through the activity's form and reopens it with the reported flag to read the reason and date
 * back. The other opens result mode for a question with no report and expects a retry toast. Both
 * sign in first through signIn. open builds ChatReportActivity directly from an intent with the
 * question id and, for the result page, the reported extra. The server answers on its own threads,
 * so views are polled with await before each assertion.
 */
package com.tortario.qanda.presenetation.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.chat.ui.ChatReportActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.time.Year;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat report's result page (ChatReportResultFragment in ChatReportActivity, opened with "reported"): the report
 * already filed on the question's answer, its reason and date, loaded from the question.
 */
@RunWith(HostTestRunner.class)
public class ChatReportResultTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReportedQuestionShowsItsReportsReasonAndDate() throws Exception {
        try (StubServer server = new StubServer()) {
            // Question 41 is asked by user 7 and already answered, so a report can be filed
            // against it.
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Call me and I will tell you.");
            signIn();
            ChatReportActivity form = open(41L, false);
            // The reason rows are added after the form loads, so this waits until the list exists
            // and has children.
            await(() -> reasons(form) != null && reasons(form).getChildCount() > 0);
            // Picks the row by its string rather than by its position, so the order of the reasons
            // does not matter.
            row(form, R.string.chat_report_reason_money).performClick();
            form.findViewById(R.id.submitButton).performClick();
            // The form finishes after submitting, which is the signal to open the result page.
            await(form::isFinishing);

            // Opened again with reported set, the same activity loads the report from the server;
            // its reason text starts empty and is polled.
            ChatReportActivity result = open(41L, true);
            await(() -> result.findViewById(R.id.reason_text) != null
                    && ((TextView) result.findViewById(R.id.reason_text)).length() > 0);
            assertEquals(app.getString(R.string.chat_report_reason_money),
                    ((TextView) result.findViewById(R.id.reason_text)).getText().toString());
            String date = ((TextView) result.findViewById(R.id.date_text)).getText().toString();
            // Only the prefix and the current year are checked, so the test does not depend on the
            // exact day or date format.
            assertTrue(date, date.startsWith("Reported on ") && date.contains(Year.now().toString()));
            assertEquals(View.VISIBLE, result.findViewById(R.id.reason_text).getVisibility());
            // Once loading is done, the reason shows and the loading view is hidden.
            assertEquals(View.GONE, result.findViewById(R.id.loading_view).getVisibility());
        }
    }

    @Test
    public void aQuestionWithNoReportAsksToTryAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(42L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "x = 2");
            signIn();
            ChatReportActivity result = open(42L, true);
            // The failure shows only as the retry toast; ShadowToast records the text of the
            // latest one.
            await(() -> app.getString(R.string.error_retry).equals(ShadowToast.getTextOfLatestToast()));
            // After the failure, neither the reason nor the loading view is visible.
            assertEquals(View.GONE, result.findViewById(R.id.reason_text).getVisibility());
            assertEquals(View.GONE, result.findViewById(R.id.loading_view).getVisibility());
        }
    }

    private void signIn() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The DeepLinkActivity is built only to save tokens through its authTokenManager; the
        // intent it starts is drained on the next line.
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    private ChatReportActivity open(long questionId, boolean reported) {
        Intent intent = new Intent(app, ChatReportActivity.class).putExtra("question_id", questionId);
        // question_id is always put; reported is added only for the result page, and without it
        // the form opens.
        if (reported) intent.putExtra("reported", true);
        return Robolectric.buildActivity(ChatReportActivity.class, intent).setup().get();
    }

    private static ViewGroup reasons(ChatReportActivity report) {
        return report.findViewById(R.id.reasonListLayout);
    }

    /** The reason row whose text is the string {@code reason}. */
    private View row(ChatReportActivity report, int reason) {
        ViewGroup list = reasons(report);
        // Reads each row's text1 view; if no row matches, it throws AssertionError with the
        // reason's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (app.getString(reason).contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + app.getString(reason));
    }

    /** Runs the main looper until the condition holds (30 s at most): the server answers on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1200 rounds that advance looper time 25 ms and sleep 25 ms; the condition is
        // asserted once more, so a timeout fails the test.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
