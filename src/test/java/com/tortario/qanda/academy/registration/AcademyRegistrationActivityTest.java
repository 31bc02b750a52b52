/*
 * Opens AcademyRegistrationActivity with the top intent of its deep-link task stack and a "link"
 * extra that points at the server's register path. It waits for the WebView to load that link. It
 * then calls the page's JavaScript bridge directly with a completeAcademyRegister message and
 * checks the restart dialog's text. await runs 25 ms of looper time and sleeps 25 ms per round.
 */
package com.tortario.qanda.academy.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The academy registration page (AcademyRegistrationActivity, opened through its deep link's task with the page's link). */
@RunWith(HostTestRunner.class)
public class AcademyRegistrationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageLoadsAndAStudentNotYetInTheAcademyIsAskedToRestart() throws Exception {
        try (StubServer server = new StubServer()) {
            String link = server.baseUrl() + "academy/register?academy=5";
            // In a task stack the last intent is the top activity, here the registration screen.
            // The earlier intents form its back stack.
            Intent[] stack = AcademyRegistrationActivity.DeepLinkTaskBuilder.intentForTaskStackBuilderMethods(app).getIntents();
            AcademyRegistrationActivity page = Robolectric.buildActivity(AcademyRegistrationActivity.class,
                    stack[stack.length - 1].putExtra("link", link)).setup().get();
            WebView web = page.findViewById(R.id.web_view);
            // The shadow's getLastLoadedUrl stays null until loadUrl runs, so await polls until
            // the page has asked for the link.
            assertEquals(link, await(() -> shadowOf(web).getLastLoadedUrl()));

            // The page reports the class the student joined; the app must restart to make them an academy user.
            ((AcademyRegistrationWebViewInterface) shadowOf(web).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"completeAcademyRegister\",\"parameters\":{\"academyClass\":\"academies/5/classes/12\"}}");
            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            // The dialog's message view is the framework's android.R.id.message, and it is
            // compared with the app's restart string.
            assertEquals(app.getString(R.string.restart_conversion_dialogue_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // On timeout this answers null instead of throwing, so the caller's next assertion or call
        // fails in its place.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // idleFor moves the looper clock 25 ms ahead each round, so delayed posts come due as
            // well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
