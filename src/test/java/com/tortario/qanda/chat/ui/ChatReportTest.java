package com.tortario.qanda.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reporting a teacher's answer to a question (ChatReportActivity with ChatReportFragment). */
@RunWith(HostTestRunner.class)
public class ChatReportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenReasonIsSentForTheQuestionAndClosesTheReport() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ChatReportActivity report = open(41L);
            View submit = report.findViewById(R.id.submitButton);
            assertFalse(submit.isEnabled());

            row(report, R.string.chat_report_reason_money).performClick();
            assertTrue(submit.isEnabled());
            submit.performClick();
            await(report::isFinishing);
            assertEquals(app.getString(R.string.chat_report_reason_money), server.answerRejection(41L));
        }
    }

    @Test
    public void anOtherReasonIsSentOnlyWithItsText() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ChatReportActivity report = open(42L);
            View other = row(report, R.string.chat_report_reason_etc);
            other.performClick();
            View submit = report.findViewById(R.id.submitButton);
            assertFalse(submit.isEnabled());
            assertNull(server.answerRejection(42L));

            ((EditText) other.findViewById(R.id.reason_input)).setText("The answer was copied from a book");
            assertTrue(submit.isEnabled());
            submit.performClick();
            await(report::isFinishing);
            assertEquals("The answer was copied from a book", server.answerRejection(42L));
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the report of the question. */
    private ChatReportActivity open(long questionId) throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        Intent intent = new Intent(app, ChatReportActivity.class).putExtra("question_id", questionId);
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class, intent).setup().get();
        await(() -> reasons(report) != null && reasons(report).getChildCount() > 0);
        return report;
    }

    private static ViewGroup reasons(ChatReportActivity report) {
        return report.findViewById(R.id.reasonListLayout);
    }

    /** The reason row whose text is the string {@code reason}. */
    private View row(ChatReportActivity report, int reason) {
        ViewGroup list = reasons(report);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (app.getString(reason).contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + app.getString(reason));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
