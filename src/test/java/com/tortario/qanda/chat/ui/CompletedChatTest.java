package com.tortario.qanda.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A question's completed chat (CompletedChatActivity), opened by the question's link. */
@RunWith(HostTestRunner.class)
public class CompletedChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theQuestionsLinkShowsItsChatWithTheTeachersAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .answeredQuestion(41L, 7, 500L, "Mr. Kim", "Math", "How do I solve 2x = 4?", "Divide both sides by 2: x = 2.");
            CompletedChatActivity chat = open("qandadir://question/41");
            View root = chat.getWindow().getDecorView();
            await(() -> shows(root, "Divide both sides by 2: x = 2."));
            assertNotNull(chat.getTitle());
            assertEquals("Math", chat.getTitle().toString());
        }
    }

    @Test
    public void aQuestionTheServerDoesNotHoldClosesTheChat() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).answeredQuestion(41L, 8, 500L, "Mr. Kim", "Math", "Not Mina's question");
            CompletedChatActivity chat = open("qandadir://question/41");
            await(chat::isFinishing);
            assertEquals(app.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the link as the app's links open. */
    private CompletedChatActivity open(String link) throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CompletedChatActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CompletedChatActivity.class, opened).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (10 s at most): the server answers on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached");
    }
}
