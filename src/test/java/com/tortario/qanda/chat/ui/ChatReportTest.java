/*
 * Checks the answer report: submit stays disabled until a reason is chosen, the other reason also
 * needs its text, and a submit sends the chosen text to the StubServer and closes the screen. open
 * builds ChatReportActivity from a question id; reportFromMoreMenu reaches it as the chat room
 * does, through toolbar item 3 and the sheet's report option, and checks that the room's chat URL
 * travels in the intent. Both wait until the reason list has rows, since row expects them to
 * exist. await idles the main looper in 25 ms steps for up to 30 s, then asserts.
 */
package com.tortario.qanda.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.qna.model.QuestionStatus;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a teacher's answer to a question (ChatReportActivity with ChatReportFragment), from the question or from its
 * chat room's more menu (ChatActivity).
 */
@RunWith(HostTestRunner.class)
public class ChatReportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenReasonIsSentForTheQuestionAndClosesTheReport() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ChatReportActivity report = open(41L);
            View submit = report.findViewById(R.id.submitButton);
            // Submitting is disabled until a reason is chosen.
            assertFalse(submit.isEnabled());

            View money = row(report, R.string.chat_report_reason_money);
            money.performClick();
            assertTrue(submit.isEnabled());
            // Only the other reason takes a text.
            assertEquals(View.GONE, money.findViewById(R.id.reason_input).getVisibility());
            submit.performClick();
            await(report::isFinishing);
            // The server records the rejection as the chosen row's label.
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
            // Choosing the other reason without its text sends nothing.
            assertNull(server.answerRejection(42L));

            ((EditText) other.findViewById(R.id.reason_input)).setText("The answer was copied from a book");
            // Typing the text is enough to enable submit.
            assertTrue(submit.isEnabled());
            submit.performClick();
            await(report::isFinishing);
            // For the other reason the typed text is sent, not the row's label.
            assertEquals("The answer was copied from a book", server.answerRejection(42L));
        }
    }

    @Test
    public void theChatRoomsMoreMenuReportsTheAnswerInTheRoomOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Call me and I will tell you.")
                    .liveChat(41L);
            signIn();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://chat/question/41")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            // The chat is built from the intent DeepLinkActivity started for the chat link.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

            ChatReportActivity report = reportFromMoreMenu(chat);
            row(report, R.string.chat_report_reason_personal_info).performClick();
            report.findViewById(R.id.submitButton).performClick();
            await(report::isFinishing);
            assertEquals(app.getString(R.string.chat_report_reason_personal_info), server.answerRejection(41L));

            // The answer was rejected already: the room's toast, the report stays open, the first reason is kept.
            ChatReportActivity again = reportFromMoreMenu(chat);
            row(again, R.string.chat_report_reason_money).performClick();
            again.findViewById(R.id.submitButton).performClick();
            // Polls until that toast appears, since the second submit's reply comes from the
            // server's threads.
            await(() -> "already rejected".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
            // The server still holds the first reason, so the second report changed nothing.
            assertEquals(app.getString(R.string.chat_report_reason_personal_info), server.answerRejection(41L));
        }
    }

    /** Once the room said the question is answered, its more menu's report opens the report of the room's answer. */
    private ChatReportActivity reportFromMoreMenu(ChatActivity chat) throws InterruptedException {
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        // Both the view model's ANSWERED status and a visible item 3 are needed before the more
        // menu offers the report.
        await(() -> chat.getViewModel().getQuestionStatus() == QuestionStatus.ANSWERED && toolbar.getMenu().findItem(3) != null
                && toolbar.getMenu().findItem(3).isVisible());
        // performIdentifierAction selects item 3 as a tap on the toolbar would.
        toolbar.getMenu().performIdentifierAction(3, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.option_report_question).performClick();
        Intent started = null;
        // Drains every started activity and keeps the last one for ChatReportActivity, so other
        // launches in the queue do not matter.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (ChatReportActivity.class.getName().equals(next.getComponent().getClassName())) started = next;
        }
        assertNotNull(started);
        // The report must carry the room's chat URL from its view model.
        assertEquals(chat.getViewModel().getChatRoomUrl(), started.getStringExtra("chat_url"));
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class, started).setup().get();
        await(() -> reasons(report) != null && reasons(report).getChildCount() > 0);
        return report;
    }

    private void signIn() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the report of the question. */
    private ChatReportActivity open(long questionId) throws InterruptedException {
        signIn();
        Intent intent = new Intent(app, ChatReportActivity.class).putExtra("question_id", questionId);
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class, intent).setup().get();
        await(() -> reasons(report) != null && reasons(report).getChildCount() > 0);
        return report;
    }

    private static ViewGroup reasons(ChatReportActivity report) {
        // findViewById gives null while the layout has no such view, which is why callers check
        // for null before counting rows.
        return report.findViewById(R.id.reasonListLayout);
    }

    /** The reason row whose text is the string {@code reason}. */
    private View row(ChatReportActivity report, int reason) {
        ViewGroup list = reasons(report);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            // Each row's label sits in android.R.id.text1 and is compared with the resource's
            // text.
            if (app.getString(reason).contentEquals(text.getText())) return list.getChildAt(i);
        }
        // A missing reason fails the test with its text in the message.
        throw new AssertionError("no row " + app.getString(reason));
    }

    /** Runs the main looper until the condition holds (30 s at most): the server answers on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1200 passes of 25 ms looper time plus a 25 ms sleep give about 30 s.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // One more check after the loop, failing with "not reached" if the condition never held.
        assertTrue("not reached", condition.getAsBoolean());
    }
}
