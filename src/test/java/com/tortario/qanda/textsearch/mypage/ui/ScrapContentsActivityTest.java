/*
 * Signs user 7 in through the app's own paths, opens the my page inside MainActivity and follows
 * its content row into ScrapContentsActivity. openMyTab stores the tokens through a
 * DeepLinkActivity's authTokenManager, records the signed-in user, then adds MainMyPageFragment
 * directly. row, text and nextStarted search the resulting view trees and started intents, while
 * await runs the main looper between checks. The tall screen qualifier lets the list lay out more
 * rows at once, and row searches only the rows laid out as children.
 */
package com.tortario.qanda.textsearch.mypage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scrapped contents (ScrapContentsActivity), as the my tab's content row opens them: the user's scrapped videos
 * and concept books from the server, one tab each.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ScrapContentsActivityTest {

    /**
     * Application context used for the links, strings and shadows below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMyTabsContentRowListsTheScrappedVideosAndBooks() throws Exception {
        try (StubServer server = new StubServer()) {
            // Channels 12 and 13 each get a video and a book, and token "access-7" scraps channel
            // 13's contents. The row should count 2 (the "Forces" video and the "Motion book"
            // book), and channel 12's items should not appear.
            server.signedIn("access-7", 7, "Mina", 3)
                    .contentChannel(12, "Math channel", "Quadratic equations", "Vectors book")
                    .contentChannel(13, "Physics channel", "Forces", "Motion book")
                    .scrappedChannelContents("access-7", 13);
            MainActivity main = openMyTab();
            // row answers null until the list is shown and the titled row is bound, so await keeps
            // polling until the server's counts have arrived.
            View row = await(() -> row(main, app.getString(R.string.my_page_content)));
            assertEquals("2", ((TextView) row.findViewById(R.id.numberText)).getText().toString());

            row.performClick();
            // The click only queues an intent in the shadow; the test builds the started activity
            // from it, and nextStarted skips other intents MainActivity started first.
            ScrapContentsActivity scraps = Robolectric.buildActivity(ScrapContentsActivity.class,
                    nextStarted(main, ScrapContentsActivity.class)).setup().get();
            assertNotNull("the scrapped video", await(() -> text(scraps.findViewById(R.id.pager), "Forces")));
            ((ViewPager2) scraps.findViewById(R.id.pager)).setCurrentItem(1, false);
            assertNotNull("the scrapped concept book", await(() -> text(scraps.findViewById(R.id.pager), "Motion book")));
        }
    }

    private MainActivity openMyTab() throws InterruptedException {
        // The notification link is used only to get a DeepLinkActivity whose authTokenManager
        // stores token "access-7" with a 3600 s lifetime, the token the server was seeded for.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Removes the activity the deep link started, so later reads of started activities do not
        // see it.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what MainActivity's setup posted to the main looper before the fragment is added
        // over it.
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow adds the my page synchronously over the content view, so its views exist when
        // the call returns; the list inside may still appear later, so it is awaited.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
        await(() -> main.findViewById(android.R.id.list));
        return main;
    }

    /** The my page's row titled {@code title}, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        // A list that is missing or not shown gives null, so the caller keeps polling instead of
        // failing.
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // Only rows bound as children are searched, and the title must match the whole text
            // exactly.
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The text view under the root that shows that text, or null. */
    private static TextView text(View root, String value) {
        // Depth-first: the root itself is checked first, then each child in order, and the first
        // exact match is returned.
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

    /** The next screen the activity started of the given class (others it started first are skipped). */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        // Each call removes an intent, so intents read past are gone; implicit intents without a
        // component are skipped.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Stops on the first non-null value, or after 1200 rounds of 25 ms (about 30 s) with the
        // assertion below failing.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
