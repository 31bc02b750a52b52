/*
 * Checks ScrapContentsSeriesFragment through a ScrapContentsActivity started with a bare intent.
 * The test signs user 7 in through the app's deep-link and login paths, then waits for the pager
 * to show only that user's scrapped series and taps one. text searches the pager's view tree
 * recursively, and await runs the main looper between checks until the loaded rows appear.
 */
package com.tortario.qanda.textsearch.mypage.ui;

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
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.homeTab.ui.SeriesActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scrap contents' series tab (ScrapContentsSeriesFragment): the user's scrapped series, each opening its page. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ScrapContentsSeriesFragmentTest {

    /**
     * Application context for the link, preferences and shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSeriesTabListsTheScrappedSeriesAndOpensOne() throws Exception {
        try (StubServer server = new StubServer()) {
            // Series are seeded under two tokens: "access-7", the signed-in user's, gets series
            // "12", and "access-8" gets "14". Only the first should be listed, which is checked
            // after the list has loaded.
            server.signedIn("access-7", 7, "Mina", 3)
                    .scrappedSeries("access-7", "12", "Calculus series")
                    .scrappedSeries("access-8", "14", "Someone else's series");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // The stored token matches the one given to signedIn, so the screen's requests ask for
            // series "12".
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Drops the intent the deep link started, leaving the queue empty for the tap at the
            // end.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);

            // Built without an intent, so the screen opens on its default tab; the title below is
            // on that first page.
            ScrapContentsActivity scraps = Robolectric.buildActivity(ScrapContentsActivity.class).setup().get();
            // The user has scrapped a series, so the series tab comes first.
            TextView title = await(() -> text(scraps.findViewById(R.id.pager), "Calculus series"));
            // The count text for one scrapped series is awaited too, since it may be bound apart
            // from the row.
            assertNotNull("the series count", await(() -> text(scraps.findViewById(R.id.pager), "시리즈 1개")));
            // Checked once, not awaited: by now the list has loaded, so a missing row means the
            // other token's series was left out.
            assertEquals(null, text(scraps.findViewById(R.id.pager), "Someone else's series"));

            ((View) title.getParent()).performClick();
            // The first intent queued after the tap should be SeriesActivity, with the id "12"
            // seeded above and "scrapped_series" as the previous page.
            Intent series = shadowOf(scraps).getNextStartedActivity();
            assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
            assertEquals("12", series.getStringExtra("id"));
            assertEquals("scrapped_series", series.getStringExtra("previous_page"));
        }
    }

    /** The text view under the root that shows that text, or null. */
    private static TextView text(View root, String value) {
        // Depth-first search returning the first view whose whole text equals the value, or null.
        if (root instanceof TextView && value.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), value);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Polls until the supplier gives non-null, for at most 1200 rounds of 25 ms each.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
