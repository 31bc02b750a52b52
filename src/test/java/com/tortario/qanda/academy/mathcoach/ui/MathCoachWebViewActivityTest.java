/*
 * Opens the math coach page activity with a link in its "link" extra, against a StubServer that
 * only sets the mathcoach_web_url config. A link under the configured site loads in the web view,
 * and the page's video message starts the lecture player, which is then built from that same
 * intent. A link to another host shows the error view and loads nothing. Here await returns null
 * on timeout, so the assertion after it is what fails.
 */
package com.tortario.qanda.academy.mathcoach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The math coach web page (MathCoachWebViewActivity, a link of the math coach site) and the lecture player it opens. */
@RunWith(HostTestRunner.class)
public class MathCoachWebViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMathCoachLinkLoadsAndItsLectureVideoOpensInThePlayer() throws Exception {
        try (StubServer server = new StubServer()) {
            String site = server.baseUrl() + "mathcoach/";
            // No signed-in user is seeded; only the site's address is set.
            server.config("prod", "mathcoach_web_url", site);
            MathCoachWebViewActivity page = open(site + "lessons/3");
            WebView web = page.findViewById(R.id.web_view);
            // await returns the first non-null loaded URL, which must be exactly the link.
            assertEquals(site + "lessons/3", await(() -> shadowOf(web).getLastLoadedUrl()));

            // The page asks for a lecture video: the lecture player opens with it.
            ((MathCoachWebViewInterface) shadowOf(web).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"openAcademyVideoPlayer\",\"parameters\":{\"platform\":\"youtube\",\"id\":\"dQw4w9WgXcQ\"}}");
            // The first started activity is expected to be the player.
            Intent player = await(() -> shadowOf(page).getNextStartedActivity());
            assertEquals(LectureVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("dQw4w9WgXcQ", player.getStringExtra("id"));
            // Building the player from the captured intent shows that the intent alone starts it
            // with its player view attached.
            LectureVideoPlayerActivity lecture = Robolectric.buildActivity(LectureVideoPlayerActivity.class, player).setup().get();
            assertTrue(lecture.getBinding().youtubePlayerView.isAttachedToWindow());
        }
    }

    @Test
    public void aLinkToAnotherSiteIsNotLoaded() throws Exception {
        try (StubServer server = new StubServer()) {
            server.config("prod", "mathcoach_web_url", server.baseUrl() + "mathcoach/");
            // A host outside the configured site.
            MathCoachWebViewActivity page = open("https://elsewhere.example/mathcoach/");
            View error = page.findViewById(R.id.error);
            assertTrue(await(() -> error.getVisibility() == View.VISIBLE ? true : null));
            // A null last URL means the web view was never told to load anything.
            assertNull(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** Opens the page as its deep link does: the link comes as the "link" extra. */
    private MathCoachWebViewActivity open(String link) {
        Intent intent = new Intent(app, MathCoachWebViewActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(MathCoachWebViewActivity.class, intent).setup().get();
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // 1200 rounds of 25 ms make 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Null after a timeout; the caller's assertion then fails.
        return result;
    }
}
