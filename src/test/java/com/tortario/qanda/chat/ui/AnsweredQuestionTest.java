/*
 * Covers the three screens that show a teacher's answer, each reached the way the app reaches it.
 * open signs in, sends the link to DeepLinkActivity and builds the screen from the intent that
 * activity started, while openReview builds ChatReviewActivity straight from extras. A StubServer
 * per test supplies the question, teacher and live chat, and records what the screens send, such
 * as chat texts, scraps and reviews, which the tests read back. Replies come on the server's own
 * threads, so every wait goes through await, which fails with the server's calls when it is given
 * the server.
 */
package com.tortario.qanda.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.chat.model.ChatEvent;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.setting.help.HelpActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher's answer to a question: the chat room (ChatActivity), the review of the answer (ChatReviewActivity), the
 * completed chat (CompletedChatActivity).
 */
@RunWith(HostTestRunner.class)
public class AnsweredQuestionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChatRoomShowsTheTeachersAnswerAndSendsTheStudentsText() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.")
                    .liveChat(41L);
            ChatActivity chat = open("qandadir://chat/question/41", ChatActivity.class);
            View root = chat.getWindow().getDecorView();
            // Passing the server puts its calls into the failure message if the answer never
            // appears.
            await(() -> shows(root, "Divide both sides by 2: x = 2."), server);
            EditText message = chat.findViewById(R.id.edit_message);
            // Typing waits until the input is shown.
            await(message::isShown);
            message.setText("Thanks, got it!");
            chat.findViewById(R.id.send_button).performClick();
            await(() -> shows(root, "Thanks, got it!"));
            // The server keeps the room's texts in order: the question, the teacher's answer, then
            // the student's new text.
            assertEquals(List.of("How do I solve 2x = 4?", "Divide both sides by 2: x = 2.", "Thanks, got it!"), server.chatTexts(41L));
        }
    }

    /** The chat's camera: a picture for the answered question asks first whether to ask again; yes opens the camera. */
    @Test
    public void theCameraOfAnAnsweredQuestionAsksBeforeItOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.")
                    .liveChat(41L);
            ChatActivity chat = open("qandadir://chat/question/41", ChatActivity.class);
            View camera = chat.findViewById(R.id.plus_image);
            await(camera::isShown, server);
            // invalidateOptionsMenu on every poll rebuilds the menu, so item 3 reflects the room's
            // latest state; its being visible marks the room as loaded before the camera is
            // tapped.
            await(() -> { chat.invalidateOptionsMenu(); return shadowOf(chat).getOptionsMenu() != null
                    && shadowOf(chat).getOptionsMenu().findItem(3) != null && shadowOf(chat).getOptionsMenu().findItem(3).isVisible(); }, server);
            camera.performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            assertEquals(app.getString(R.string.reask_alert_title), ((TextView) ask.findViewById(R.id.txtv_title)).getText().toString());
            // Nothing may start before the dialog is answered.
            assertNull(shadowOf(chat).getNextStartedActivity());
            ask.findViewById(R.id.btn_positive).performClick();
            assertFalse(ask.isShowing());
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(com.tortario.camera.ui.activity.CameraActivity.class.getName(), opened.getComponent().getClassName());
            // The camera request carries the chat's entry point, whose value must be
            // question_chat.
            assertEquals("question_chat", ((com.tortario.qanda.baseapp.camera.model.CameraRequest)
                    opened.getParcelableExtra("cameraRequest")).getCameraEntryPoint().getValue());
        }
    }

    /** The chat room's more sheet: deleting the question closes the sheet and opens the help desk from the chat room. */
    @Test
    public void deletingTheQuestionGoesToTheHelpDesk() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.")
                    .liveChat(41L);
            ChatActivity chat = open("qandadir://chat/question/41", ChatActivity.class);
            await(() -> { chat.invalidateOptionsMenu(); return shadowOf(chat).getOptionsMenu() != null
                    && shadowOf(chat).getOptionsMenu().findItem(3) != null && shadowOf(chat).getOptionsMenu().findItem(3).isVisible(); }, server);
            // The item is handed to onOptionsItemSelected as a tap would hand it; true means the
            // room handled it and showed the more sheet.
            assertTrue(chat.onOptionsItemSelected(shadowOf(chat).getOptionsMenu().findItem(3)));
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.option_delete_question).performClick();
            // The sheet has to be dismissed before the help desk opens.
            assertFalse(sheet.isShowing());
            Intent help = shadowOf(chat).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            assertEquals("chatroom", help.getStringExtra("origin"));
        }
    }

    @Test
    public void anEmptyReplyToTheRoomsTextRequestIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.")
                    .liveChat(41L);
            ChatActivity chat = open("qandadir://chat/question/41", ChatActivity.class);
            await(() -> shows(chat.getWindow().getDecorView(), "Divide both sides by 2: x = 2."), server);
            // The room asks for a text (a text postback, as its command does).
            chat.processChatEvent(new ChatEvent.TextPostback("Which grade are you in?", "question$grade", "m-41-1"));
            // The input is still empty when send is tapped.
            chat.findViewById(R.id.send_button).performClick();
            assertEquals(app.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
            // The empty reply shows the toast and leaves the input on screen, so the room still
            // waits for the text.
            assertTrue(chat.findViewById(R.id.edit_message).isShown());
        }
    }

    @Test
    public void theQuestionsLinkShowsItsChatWithTheTeachersAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.");
            // A question link without the chat prefix routes to CompletedChatActivity, which the
            // open helper asserts.
            CompletedChatActivity chat = open("qandadir://question/41", CompletedChatActivity.class);
            View root = chat.getWindow().getDecorView();
            await(() -> shows(root, "Divide both sides by 2: x = 2."));
            assertNotNull(chat.getTitle());
            // The title shown is the question's subject.
            assertEquals("Math", chat.getTitle().toString());
        }
    }

    @Test
    public void theCompletedChatsScrapKeepsTheQuestionAndASecondTapLetsItGo() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.");
            CompletedChatActivity chat = open("qandadir://question/41", CompletedChatActivity.class);
            await(() -> shows(chat.getWindow().getDecorView(), "Divide both sides by 2: x = 2."));
            // The scrap item of the chat's menu (its id 2), tapped as the menu hands it over.
            await(() -> { chat.invalidateOptionsMenu(); return shadowOf(chat).getOptionsMenu() != null
                    && shadowOf(chat).getOptionsMenu().findItem(2) != null && shadowOf(chat).getOptionsMenu().findItem(2).isVisible(); });
            assertTrue(chat.onOptionsItemSelected(shadowOf(chat).getOptionsMenu().findItem(2)));
            // Polls the server until it has recorded the scrap.
            await(() -> server.questionScrapped(41L), server);
            await(() -> shows(chat.getWindow().getDecorView(), app.getString(R.string.question_scrap_completed)));
            // The checked state of menu item 2 shows the question is now scrapped.
            await(() -> shadowOf(chat).getOptionsMenu().findItem(2).isChecked());
            // Material's SnackbarManager holds a snackbar that waits behind the one on screen only weakly, and a garbage
            // collection in that wait lost it (a loaded run): the second tap comes once the first snackbar has gone.
            await(() -> !shows(chat.getWindow().getDecorView(), app.getString(R.string.question_scrap_completed)));
            assertTrue(chat.onOptionsItemSelected(shadowOf(chat).getOptionsMenu().findItem(2)));
            // The second tap on the same item un-scraps, and the server's record goes back to
            // false.
            await(() -> !server.questionScrapped(41L), server);
            await(() -> shows(chat.getWindow().getDecorView(), app.getString(R.string.question_unscrap_completed)));
        }
    }

    @Test
    public void aQuestionTheServerDoesNotHoldClosesTheChat() throws Exception {
        try (StubServer server = new StubServer()) {
            // This question is set up with 8 where the signed-in user is 7, and the screen is
            // expected to close itself.
            server.signedIn("access-7", 7, "Mina", 8).answeredQuestion(41L, 8, 500L, "Mr. Kim", "Math", "Not Mina's question");
            CompletedChatActivity chat = open("qandadir://question/41", CompletedChatActivity.class);
            await(chat::isFinishing);
            // Closing leaves the general error toast.
            assertEquals(app.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theReviewAcceptsTheAnswerWithItsRatingAndOpensTheCompletedChat() throws Exception {
        try (StubServer server = new StubServer()) {
            // The teacher is registered as 500 so the review opened with teacher 500 can show the
            // name.
            server.signedIn("access-7", 7, "Mina", 8).teacher(500L, "Mr. Kim", "Seoul University", "Mathematics", "Ask me anything")
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.");
            ChatReviewActivity review = openReview(41L, 500L);
            // The teacher's name appearing shows the review has loaded before it is filled in.
            await(() -> shows(review.getWindow().getDecorView(), "Mr. Kim"));
            ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(5f);
            ((EditText) review.findViewById(R.id.review_message_edit)).setText("Very clear, thank you");
            review.findViewById(R.id.ok_button).performClick();
            await(() -> server.answerReview(41L) != null);
            // The server records a review as "rating|message", so a rating of 5 with this text
            // gives the string here.
            assertEquals("5|Very clear, thank you", server.answerReview(41L));
            Intent completed = null;
            // Each pass drains every activity started from the application and keeps the
            // CompletedChatActivity one; 1500 passes of 20 ms looper time plus a 20 ms sleep bound
            // the wait.
            for (int i = 0; i < 1500 && completed == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (CompletedChatActivity.class.getName().equals(started.getComponent().getClassName())) completed = started;
                }
            }
            assertNotNull(completed);
            assertEquals(41L, completed.getLongExtra("question_id", -1L));
            // The 5f set on the RatingBar reaches the completed chat as the int 5.
            assertEquals(5, completed.getIntExtra("rating", -1));
        }
    }

    @Test
    public void aReviewWithoutARatingIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?");
            // No teacher is registered and 0 is passed; this test only needs the rating check.
            ChatReviewActivity review = openReview(41L, 0L);
            ((EditText) review.findViewById(R.id.review_message_edit)).setText("Very clear, thank you");
            review.findViewById(R.id.ok_button).performClick();
            assertEquals(app.getString(R.string.chat_review_satisfaction_required), ShadowToast.getTextOfLatestToast());
            // Without a rating, the only result is the toast; the server records no review.
            assertNull(server.answerReview(41L));
        }
    }

    /** Signs the user in and opens the review as the chat room does once the teacher answered. */
    private ChatReviewActivity openReview(long questionId, long teacherId) throws InterruptedException {
        signIn();
        Intent intent = new Intent(app, ChatReviewActivity.class).putExtra("question_id", questionId).putExtra("teacher_id", teacherId);
        return Robolectric.buildActivity(ChatReviewActivity.class, intent).setup().get();
    }

    private void signIn() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // DeepLinkActivity is built only to reach its authTokenManager and store the tokens.
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drops the activity DeepLinkActivity started, so the next getNextStartedActivity sees
        // only the link under test.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the link as the app's links open. */
    private <T extends android.app.Activity> T open(String link, Class<T> screen) throws InterruptedException {
        signIn();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // DeepLinkActivity routes the link; the intent it starts must name the expected screen,
        // and that intent then builds it.
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static boolean shows(View view, String text) {
        // isShown also checks the ancestors, so text inside a hidden subtree never counts.
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (30 s at most): the server answers on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, null);
    }

    private static void await(BooleanSupplier condition, StubServer server) throws InterruptedException {
        // idleFor moves the looper clock 20 ms each pass, so delayed posts such as snackbar
        // timeouts run; 1500 passes give about 30 s.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a last-moment success still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("not reached " + (server == null ? "" : server.calls()));
    }
}
