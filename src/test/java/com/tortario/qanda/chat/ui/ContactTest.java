/*
 * Runs the customer-service chat screen on the host against a StubServer. Each chat test first
 * sets up the stub, then signs in through open() and builds ContactActivity. It then polls with
 * await until a text is on screen or the server has recorded something. Checks go two ways:
 * through shows(), a recursive search of the visible TextViews, and through what the stub recorded
 * for the same user id that was passed to signedIn (contactTexts, contactPostbacks). The deep-link
 * test checks only the intent that DeepLinkActivity starts. The last test builds an
 * ExpandableTextView in a bare activity to check how it folds.
 */
package com.tortario.qanda.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.tortario.baseapp.view.ExpandableTextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The customer-service chat (ContactActivity): the user's support room, its messages and the user's texts. */
@RunWith(HostTestRunner.class)
public class ContactTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theContactChatShowsTheSupportsGreetingAndSendsTheUsersText() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).contactGreeting("Hello Mina, how can we help?");
            // The stub is fully set up before open(), so the screen's first requests already find
            // the custom greeting.
            ContactActivity contact = open();
            View root = contact.getWindow().getDecorView();
            // A single idle is not enough here: the greeting arrives from the stub's threads, so
            // await keeps advancing the looper until it shows.
            await(() -> shows(root, "Hello Mina, how can we help?"), server);
            EditText input = contact.findViewById(R.id.input_edit_text);
            input.setText("My question was not answered");
            contact.findViewById(R.id.send_button).performClick();
            await(() -> shows(root, "My question was not answered"), server);
            // Only the one typed text reaches the server, recorded under the id given to signedIn.
            assertEquals(List.of("My question was not answered"), server.contactTexts(7));
            // A successful send also empties the input field.
            assertEquals("", input.getText().toString());
        }
    }

    @Test
    public void aBlankInputSendsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ContactActivity contact = open();
            View root = contact.getWindow().getDecorView();
            // Without contactGreeting the screen shows this default greeting; waiting for it
            // ensures the room is loaded before anything is typed.
            await(() -> shows(root, "Hello, how can we help you?"), server);
            EditText input = contact.findViewById(R.id.input_edit_text);
            // Whitespace-only text; the final assertion proves this click sent nothing, because
            // "Thanks" is the only text recorded.
            input.setText("   ");
            contact.findViewById(R.id.send_button).performClick();
            input.setText("Thanks");
            contact.findViewById(R.id.send_button).performClick();
            await(() -> shows(root, "Thanks"), server);
            assertEquals(List.of("Thanks"), server.contactTexts(7));
        }
    }

    @Test
    public void aTextReplyTheRoomAsksForIsSentAsItsPostbackAndClosesTheInput() throws Exception {
        try (StubServer server = new StubServer()) {
            // The room asks for a text reply under the key "order_number", so the next send goes
            // out as a postback instead of a chat text.
            server.signedIn("access-7", 7, "Mina", 8).contactAsksForText("order_number");
            ContactActivity contact = open();
            View root = contact.getWindow().getDecorView();
            await(() -> shows(root, "Hello, how can we help you?"), server);
            ((EditText) contact.findViewById(R.id.input_edit_text)).setText("A-123");
            contact.findViewById(R.id.send_button).performClick();
            // Waits on the server record rather than the screen, since a postback need not show as
            // a message.
            await(() -> !server.contactPostbacks(7).isEmpty(), server);
            // The postback joins the key and the typed text with a colon: "order_number" and
            // "A-123" give "order_number:A-123".
            assertEquals(List.of("order_number:A-123"), server.contactPostbacks(7));
            assertEquals(List.of(), server.contactTexts(7));
            // Once the reply is sent, the keyboard container is hidden.
            assertEquals(View.GONE, contact.findViewById(R.id.container_keyboard).getVisibility());
        }
    }

    @Test
    public void aFailedRoomRequestShowsAnError() throws Exception {
        try (StubServer server = new StubServer()) {
            // down(..., true) makes the room request fail, and the screen reports it with the
            // generic unknown_error toast.
            server.signedIn("access-7", 7, "Mina", 8).down("POST /api/v3/chat/room/", true);
            open();
            await(() -> app.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()), server);
        }
    }

    @Test
    public void itsLinkOpensTheContactChatOfThatRoom() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // This launch only provides a DeepLinkActivity whose authTokenManager can store the
            // tokens.
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Drains the activity that the first launch started, so the later
            // getNextStartedActivity returns the one the contact link starts.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://contact/5")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ContactActivity.class.getName(), opened.getComponent().getClassName());
            // The room id from the link's path ("contact/5") is passed as the string extra "id",
            // together with the deep-link flag.
            assertEquals("5", opened.getStringExtra("id"));
            assertEquals(true, opened.getBooleanExtra("is_deep_link_flag", false));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNoticeShownInFullFoldsToItsTwoLinesOnTheFirstTap() {
        // Native graphics mode gives real text measurement, so the height comparisons below are
        // meaningful.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView notice = new ExpandableTextView(activity);
        FrameLayout parent = new FrameLayout(activity);
        // A fixed width of 400 px makes the line wrapping deterministic; the height wraps the
        // content.
        parent.addView(notice, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        // As the contact screen sets the notice on a first visit: in full, folding to two lines.
        notice.setText("one\ntwo\nthree\nfour\nfive");
        notice.setExpandableMaxLines(2);
        notice.setInitExpanded(true);
        // Lets layout run, so full is the height of all five lines.
        shadowOf(Looper.getMainLooper()).idle();
        int full = notice.getHeight();

        assertTrue(notice.toggle());
        // Two seconds of looper time let the folding animation finish before the height is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, notice.getMaxLines());
        // The folded height must be positive but smaller than the full one; the message shows both
        // numbers.
        assertTrue(notice.getHeight() + " of " + full, notice.getHeight() > 0 && notice.getHeight() < full);
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the contact chat. */
    private ContactActivity open() throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // A plain intent with no extras: the contact chat is opened without any room id.
        return Robolectric.buildActivity(ContactActivity.class, new Intent(app, ContactActivity.class)).setup().get();
    }

    private static boolean shows(View view, String text) {
        // A hidden view is skipped along with its subtree, because isShown() is false under any
        // hidden ancestor.
        if (!view.isShown()) return false;
        // contentEquals compares characters only, so a styled (spanned) text still matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (30 s at most): the server answers on its own threads. */
    private static void await(BooleanSupplier condition, StubServer server) throws InterruptedException {
        // At most 1500 rounds of 20 ms: 1500 × 20 ms gives the 30 s of looper time. The real sleep
        // gives the stub's threads time to answer.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The failure message lists the server's calls, showing which requests were made before
        // the timeout.
        if (!condition.getAsBoolean()) throw new AssertionError("not reached " + server.calls());
    }
}
