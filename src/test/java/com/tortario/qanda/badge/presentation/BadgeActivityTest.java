/*
 * Drives the badge screens in Robolectric against a StubServer that each test opens in
 * try-with-resources and closes at its end. The first test signs in through DeepLinkActivity's
 * token manager, shows MainMyPageFragment over MainActivity, taps the badge row and builds
 * BadgeActivity from the intent that tap started. The other two tests build BadgeActivity
 * directly, one checking its error view and one the retry footer in its list. Loading runs off the
 * main thread, so every check goes through await, which idles the main looper between polls until
 * its supplier answers non-null. texts flattens a view tree into its TextView strings in
 * depth-first order, so the list can be compared as one list.
 */
package com.tortario.qanda.badge.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The badge list (BadgeActivity), opened from the my tab's badge row. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BadgeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMyTabsBadgeRowOpensTheBadgeListWithTheServersBadges() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .badgeSection("Attendance", "First week", "First month")
                    .badgeSection("Questions", "First question");
            MainActivity main = openMyTab("access-7");
            // row answers null until the my page's list is shown and the row is bound, so await
            // keeps polling until then.
            View badgeRow = await(() -> row(main, app.getString(R.string.my_page_mine_badge)));
            badgeRow.performClick();

            // The tap may start more than one activity, so intents are drained until the one for
            // BadgeActivity; if none matches, opened ends null and the next line fails.
            Intent opened = shadowOf(main).getNextStartedActivity();
            while (opened != null && !BadgeActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(main).getNextStartedActivity();
            }
            assertTrue(opened.getBooleanExtra("fromMyPage", false));
            // Building BadgeActivity from the started intent keeps its extras, such as fromMyPage,
            // as a real launch would.
            BadgeActivity badges = Robolectric.buildActivity(BadgeActivity.class, opened).setup().get();
            List<String> shown = await(() -> {
                List<String> texts = texts(badges.findViewById(com.tortario.badge.R.id.recyclerView));
                // Five texts are two section titles plus three badge titles; answering null for
                // fewer keeps await polling, so a partly bound list is never compared.
                return texts.size() == 5 ? texts : null;
            });
            assertEquals(List.of("Attendance", "First week", "First month", "Questions", "First question"), shown);
        }
    }

    @Test
    public void aFailedBadgeListShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            // The badge listing is marked down on the server, so the screen's first load is
            // expected to fail.
            server.badgeSection("Attendance", "First week").down("GET /badge-service/api/v1/badge/", true);
            BadgeActivity badges = Robolectric.buildActivity(BadgeActivity.class,
                    new Intent(app, BadgeActivity.class)).setup().get();
            View error = badges.findViewById(com.tortario.badge.R.id.layoutError);
            // await answers null if the view never shows in 30 s, and unboxing that null inside
            // assertTrue fails the test.
            assertTrue(await(() -> error.getVisibility() == View.VISIBLE ? true : null));
        }
    }

    @Test
    public void aFailedNextPageShowsTheRetryFooterUnderTheList() throws Exception {
        try (StubServer server = new StubServer()) {
            // The first page answers a section; the next page fails.
            server.route("GET /badge-service/api/v1/badge/", request -> ("&" + request.query + "&").contains("&page=1&")
                    ? new StubServer.Reply(200, "{\"badge_sections\":[{\"title\":\"Attendance\",\"badges\":[{\"id\":101,"
                            + "\"title\":\"First week\",\"image_url\":\"\",\"is_new\":false}]}]}")
                    : new StubServer.Reply(503, "{\"message\":\"unavailable\"}"));
            BadgeActivity badges = Robolectric.buildActivity(BadgeActivity.class,
                    new Intent(app, BadgeActivity.class)).setup().get();
            RecyclerView list = badges.findViewById(com.tortario.badge.R.id.recyclerView);
            View retry = await(() -> {
                // The retry button is looked up inside the RecyclerView because the footer is one
                // of the list's rows.
                View button = list.findViewById(com.tortario.qanda.baseapp.R.id.retryButton);
                return button != null && button.getVisibility() == View.VISIBLE ? button : null;
            });
            assertNotNull("the list's footer offers the retry", retry);
            // The first page's section and badge come first; subList(0, 2) leaves out whatever
            // text the footer row adds after them.
            assertEquals(List.of("Attendance", "First week"), texts(list).subList(0, 2));
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens), opens the main screen and shows the my page over it (the menu tab hosts the side menu). */
    private MainActivity openMyTab(String accessToken) throws InterruptedException {
        // DeepLinkActivity is built only to reach its authTokenManager; the notification link
        // gives it something to open.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Drops the activity that DeepLinkActivity started, so it is not left in the application's
        // started-activity queue.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work MainActivity posted during setup run before the fragment is added over it.
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow creates the fragment's views right away, on top of the activity's content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
        // The result is ignored; if the list never appears, the later row lookup times out
        // instead.
        await(() -> main.findViewById(android.R.id.list));
        return main;
    }

    /** The my page's row titled {@code title}, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares with the CharSequence as it is, so styled text matches
            // without calling toString first.
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Every text shown in the list's rows, section titles and badge titles in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The supplier is checked before each idle, so a value already present comes back at once;
        // otherwise 1200 polls with a 25 ms sleep give about 30 s, after which null is returned
        // and callers must cope with it.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
