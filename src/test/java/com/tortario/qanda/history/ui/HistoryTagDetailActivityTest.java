/*
 * Tests the history list of one tag against a StubServer. openAlbum signs in as the other screen
 * tests do and opens the list with the intent the app navigator builds from the tag, the name and
 * ChatFromType.MY_PAGE. await polls the main looper until a value is there. The stub's down switch
 * makes the history request fail and succeed again, so the same screen can be checked through its
 * error view and its retry.
 */
package com.tortario.qanda.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.qna.model.ChatFromType;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The history list of one album (tag), as the my tab's album rows open it. */
@RunWith(HostTestRunner.class)
public class HistoryTagDetailActivityTest {

    /**
     * The recorded request of the history list, used to switch its failure on and off.
     */
    private static final String HISTORY = "GET /api/v3/history/student/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAlbumListsTheUsersHistoriesOfItsTagOnly() throws Exception {
        try (StubServer server = new StubServer()) {
            // Two histories are tagged "favorite" and one "completed", so only two rows belong to
            // this list.
            server.signedIn("access-7", 7, "Mina", 3)
                    .searchHistory("access-7", "favorite", 101, "2026-12-14")
                    .searchHistory("access-7", "favorite", 102, "2026-12-15")
                    .searchHistory("access-7", "completed", 103, "2026-12-15");
            HistoryTagDetailActivity album = openAlbum("access-7", "favorite", "Favorites");
            assertEquals("Favorites", album.getTitle().toString());
            RecyclerView list = album.findViewById(R.id.list);
            // The lambda answers null until exactly two rows show, which keeps await polling.
            assertEquals(2, await(() -> searchRows(list) == 2 ? 2 : null).intValue());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsTheList() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jin", 2)
                    .searchHistory("access-8", "favorite", 201, "2026-12-15")
                    .down(HISTORY, true);
            HistoryTagDetailActivity album = openAlbum("access-8", "favorite", "Favorites");
            View error = album.findViewById(R.id.error);
            await(() -> error.isShown() ? error : null);

            // Lets the history request succeed again before retry asks for it.
            server.down(HISTORY, false);
            album.findViewById(R.id.btn_retry).performClick();
            RecyclerView list = album.findViewById(R.id.list);
            await(() -> searchRows(list) == 1 ? list : null);
            // After a successful load the error view is hidden.
            assertFalse(error.isShown());
        }
    }

    /** Signs the user in and opens the album as the app's navigator does for the my tab's album row. */
    private HistoryTagDetailActivity openAlbum(String accessToken, String tag, String name) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Stores the tokens and then the signed-in user before the list opens, dropping the
        // activity the deep link starts.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        Intent album = AppNavigatorProvider.appNavigator.getHistoryIntent(app, tag, name, ChatFromType.MY_PAGE);
        return Robolectric.buildActivity(HistoryTagDetailActivity.class, album).setup().get();
    }

    /** How many photo-search rows the list shows. */
    private static int searchRows(RecyclerView list) {
        int rows = 0;
        // Counts only children that have a content image view, among the rows laid out now.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.content_image) != null) rows++;
        }
        return rows;
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen load until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // Checked once before idling; after 1200 tries of 25 ms with no value the test fails.
        T found = value.get();
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
