/*
 * Tests the gift screens against a StubServer seeded with a signed-in user and, for reading, a
 * stored gift. Every test signs in through signIn before its screen is built, storing the tokens
 * through the deep-link activity's token manager and then the signed-in user. Waiting is done by
 * polling: the main looper is idled and the thread sleeps 25 ms, up to 1200 times (30 s). The
 * polls stop early once their condition holds and never fail on their own; the assertions after
 * them decide the result.
 */
package com.tortario.qanda.garnet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Garnet gifts: reading one received (ReadGarnetActivity) and sending one to a teacher (SendGarnetActivity). */
@RunWith(HostTestRunner.class)
public class GarnetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReceivedGiftShowsItsSenderAndMessages() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers gift 41 for this token with sender Jun and its thank message and gift
            // message.
            server.signedIn("access-7", 7, "Mina", 3).garnetGift("access-7", 41, 3, "Jun", "Thanks for the help", "Good luck");
            ReadGarnetActivity gift = open("access-7", 41);
            // The gift message getting text is the sign that the screen has filled itself from the
            // server's answer.
            awaitText(gift, R.id.gift_message);
            // The origin label shows "From " followed by the sender's name.
            assertEquals("From Jun", text(gift, R.id.origin));
            assertEquals("Thanks for the help", text(gift, R.id.thank_message));
            assertEquals("Good luck", text(gift, R.id.gift_message));
        }
    }

    @Test
    public void aGiftTheServerDoesNotKnowLeavesTheScreenEmpty() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).garnetGift("access-7", 41, 3, "Jun", "Thanks for the help", "Good luck");
            // Opens gift 42, which the stub was never given.
            ReadGarnetActivity gift = open("access-7", 42);
            // Waits until the request for gift 42 is recorded, so the checks below run after the
            // screen has asked for it.
            for (int i = 0; i < 1200 && !server.calls().contains("GET /api/v3/payment/credit/coin/42/"); i++) {
                Thread.sleep(25);
            }
            // awaitText never fails, so here it only gives the screen time to handle the answer;
            // both messages must still be empty afterwards.
            awaitText(gift, R.id.gift_message);
            assertEquals("", text(gift, R.id.thank_message));
            assertEquals("", text(gift, R.id.gift_message));
        }
    }

    @Test
    public void aGiftSentToATeacherReachesTheServer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // The send screen is opened for teacher 5, named Teacher Kim.
            SendGarnetActivity send = Robolectric.buildActivity(SendGarnetActivity.class,
                    SendGarnetActivity.Companion.createIntent(app, 5, "Teacher Kim")).setup().get();
            ((EditText) send.findViewById(R.id.et_message)).setText("Thank you!");
            send.findViewById(R.id.btn_send).performClick();
            // Runs the main looper between sleeps so the send's answer is delivered and the screen
            // can finish; stops as soon as it is finishing.
            for (int i = 0; i < 1200 && !send.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Exactly one sent gift is recorded, starting with the teacher id 5 and ending with
            // the typed message.
            assertEquals(List.of("5 1000 Thank you!"), server.sentGarnets());
            assertTrue(send.isFinishing());
        }
    }

    /** Signs the user in and opens the gift with the given transfer id. */
    private ReadGarnetActivity open(String accessToken, int id) throws InterruptedException {
        signIn(accessToken);
        return Robolectric.buildActivity(ReadGarnetActivity.class, new Intent(app, ReadGarnetActivity.class).putExtra("id", id))
                .setup().get();
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        // A VIEW intent for the notification deep link, limited to this app's package; building
        // DeepLinkActivity gives access to its authTokenManager field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Saves the access token, 3600L and a refresh token, as the app's sign-in stores them.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the activity the deep link started off the queue, so it is not left there.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    private static String text(ReadGarnetActivity gift, int id) {
        return ((TextView) gift.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the view has text (30 s at most). */
    private static void awaitText(ReadGarnetActivity gift, int id) throws InterruptedException {
        // 1200 tries of 25 ms make the 30 s limit; returns without failing if the text never
        // comes.
        for (int i = 0; i < 1200 && text(gift, id).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
