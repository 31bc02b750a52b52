/*
 * Exercises the my page against a stub server. Each test seeds the server with a signed-in user
 * and data, opens the page through openMyTab, finds a row by its title with row, and then checks
 * what the row shows or which screen its click starts. Anything that waits on a network reply goes
 * through await, which runs Robolectric's main looper in 25 ms steps until a lambda answers
 * non-null. nextStarted picks the expected screen out of the activity's queue of started intents,
 * and that intent is then used to build the screen for further checks. Try-with-resources closes
 * the StubServer at the end of each test.
 */
package com.tortario.qanda.mainV2.mypage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.all.ui.MyFeedListActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.myscore.ui.MyScoreWebActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The my page (MainMyPageFragment; the main screen's menu tab hosts the side menu) and the screens its rows open (a tall screen: every row laid out). */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainMyPageFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSavedFeedsAlbumOpensMyFeedListWithTheServersSavedQuestions() throws Exception {
        try (StubServer server = new StubServer()) {
            // The server knows user 7 by the token "access-7" and has two saved questions, ids 11
            // and 12, so the saved-feeds album's count should read 2.
            server.signedIn("access-7", 7, "Mina", 3)
                    .savedQuestion("access-7", 11, "Quadratic roots")
                    .savedQuestion("access-7", 12, "Triangle area");
            MainActivity main = openMyTab(server, "access-7");
            View album = await(() -> row(main, app.getString(R.string.my_page_feed_scrap)));
            assertEquals("2", ((TextView) album.findViewById(R.id.numberText)).getText().toString());

            album.performClick();
            Intent opened = nextStarted(main, MyFeedListActivity.class);
            MyFeedListActivity feeds = Robolectric.buildActivity(MyFeedListActivity.class, opened).setup().get();
            // The list fills only after the feed request returns, so the wait ends once exactly
            // two rows are bound; feeds is answered only as the non-null marker.
            await(() -> feedTitles(feeds).size() == 2 ? feeds : null);
            // The expected order puts question 12, the one added second, ahead of question 11.
            assertEquals(List.of("Triangle area", "Quadratic roots"), feedTitles(feeds));
        }
    }

    @Test
    public void theMyScoreRowOpensTheMyScorePage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).myScoreEnabled("access-7");
            MainActivity main = openMyTab(server, "access-7");
            View myScore = await(() -> row(main, app.getString(R.string.my_score)));

            // Drains the queued main-thread tasks so the tap lands on a settled page.
            shadowOf(Looper.getMainLooper()).idle();
            myScore.performClick();
            Intent opened = nextStarted(main, MyScoreWebActivity.class);
            // The opened screen is tagged with entry_point my_tab, and the page URL checked below
            // must carry the same value as a query parameter.
            assertEquals("my_tab", opened.getStringExtra("entry_point"));
            MyScoreWebActivity page = Robolectric.buildActivity(MyScoreWebActivity.class, opened).setup().get();
            WebView web = page.findViewById(R.id.webView);
            // getLastLoadedUrl stays null until the page calls loadUrl, so the wait polls until it
            // is set.
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertTrue(url, url.endsWith("/myscore?entry_point=my_tab"));
        }
    }

    @Test
    public void aFailedMyPageLoadShowsTheErrorViewWhoseRetryLoadsThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the my page request marked down, the first load fails; one saved question is
            // seeded for the load after the retry.
            server.signedIn("access-7", 7, "Mina", 3).savedQuestion("access-7", 11, "Quadratic roots")
                    .down("GET /composite-service/pages/myPage", true);
            MainActivity main = openMyTab(server, "access-7");
            View error = await(() -> {
                View view = main.findViewById(R.id.layoutError);
                // The error layout may not be inflated yet, or may be hidden; only a visible one
                // ends the wait.
                return view != null && view.getVisibility() == View.VISIBLE ? view : null;
            });
            assertTrue(error != null);

            // The route is brought back before retry is tapped, so the reload succeeds; an album
            // count of 1 then proves the rows came from the reloaded page.
            server.down("GET /composite-service/pages/myPage", false);
            error.findViewById(R.id.retry_button).performClick();
            // The row is looked for only once the error view is GONE.
            View album = await(() -> error.getVisibility() == View.GONE ? row(main, app.getString(R.string.my_page_feed_scrap)) : null);
            assertEquals("1", ((TextView) album.findViewById(R.id.numberText)).getText().toString());
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens), opens the main screen and shows the my page over it (the menu tab hosts the side menu). */
    private MainActivity openMyTab(StubServer server, String accessToken) throws InterruptedException {
        // The deep-link screen is built only to reach its authTokenManager; the tokens it saves
        // are valid for 3600 s.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the deep-link screen's started intent off the queue, so later nextStarted calls do
        // not see it.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow adds the fragment over the activity's content at once, so its view exists on
        // return; the wait then holds until the list with id android.R.id.list is there.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
        await(() -> main.findViewById(android.R.id.list));
        return main;
    }

    /** The my page's row titled {@code title}, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        // A list that is missing or not shown answers null, so the caller's await keeps polling.
        if (list == null || !list.isShown()) return null;
        // Only laid-out children are searched, so a row outside the visible area would not be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The next screen the activity started of the given class (others it started first are skipped). */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Intents without a component are skipped, as are those for other classes.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        // Reached when the queue is empty and the expected screen never started.
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    private static List<String> feedTitles(MyFeedListActivity feeds) {
        RecyclerView list = feeds.findViewById(R.id.feed_list);
        List<String> titles = new ArrayList<>();
        // A missing list gives an empty title list, which keeps the caller's size check false.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_text);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // 1200 polls of 25 ms cap the wait at 30 s; the value is read before each poll, and null
        // is answered if time runs out.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
