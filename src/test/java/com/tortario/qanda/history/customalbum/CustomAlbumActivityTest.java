/*
 * Tests the user's own album screen against a StubServer seeded by userWithAlbum. openAlbum signs
 * in and opens album 5 with a given list of albums. await polls until a screen state is reached.
 * The server's historyAlbum(token, id) answers an array whose first element is the album's name
 * and whose second is the set of history ids in it; the tests check both against the server, not
 * only the screen. The server that userWithAlbum opens is closed by each test's
 * try-with-resources.
 */
package com.tortario.qanda.history.customalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own album: its histories, its rename, adding histories to it, and the move's check for albums. */
@RunWith(HostTestRunner.class)
public class CustomAlbumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAlbumShowsItsHistoriesAndItsRenameRenamesIt() throws Exception {
        try (StubServer server = userWithAlbum("access-31", 31)) {
            // The album list handed to the screen holds only this album.
            CustomAlbumActivity album = openAlbum("access-31", List.of(new SimpleAlbum(5L, "Math")));
            assertEquals("Math", album.getTitle().toString());
            RecyclerView list = album.findViewById(R.id.list);
            // Two rows are histories 101 and 102; searchRows counts only children that have a
            // content image view.
            await(() -> searchRows(list).size() == 2 ? list : null);

            // The more sheet's rename button starts AlbumNameEditActivity; Robolectric records
            // that start instead of running it, so it is read as the next started activity.
            moreSheetButton(album, R.id.btn_rename_dialog_menu).performClick();
            Intent rename = shadowOf(album).getNextStartedActivity();
            assertEquals(AlbumNameEditActivity.class.getName(), rename.getComponent().getClassName());
            assertEquals("Math", rename.getStringExtra("album_name"));

            // Feeds back the result the rename screen would return for the new name "Algebra".
            shadowOf(album).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("album_name", "Algebra"));
            // The server must hold the new name first, then the title must show it.
            await(() -> "Algebra".equals(server.historyAlbum("access-31", 5L)[0]) ? album : null);
            await(() -> "Algebra".contentEquals(album.getTitle()) ? album : null);
        }
    }

    @Test
    public void historiesPickedInTheSelectScreenAreAddedToTheAlbum() throws Exception {
        try (StubServer server = userWithAlbum("access-32", 32)) {
            CustomAlbumActivity album = openAlbum("access-32", List.of(new SimpleAlbum(5L, "Math")));
            RecyclerView list = album.findViewById(R.id.list);
            await(() -> searchRows(list).size() == 2 ? list : null);

            moreSheetButton(album, R.id.btn_add_history_dialog_menu).performClick();
            Intent select = shadowOf(album).getNextStartedActivity();
            // The recorded picker intent is built into a real activity so its list loads from the
            // stub.
            HistorySelectActivity picker = Robolectric.buildActivity(HistorySelectActivity.class, select).setup().get();
            RecyclerView others = picker.findViewById(R.id.recycler_view);
            // One row is history 103, the only one not yet in the album.
            List<View> rows = await(() -> searchRows(others).size() == 1 ? searchRows(others) : null);
            View add = picker.findViewById(R.id.button_add);
            // The add button stays disabled until a row is picked.
            assertTrue(!add.isEnabled());

            rows.get(0).performClick();
            assertTrue(add.isEnabled());
            add.performClick();
            await(() -> picker.isFinishing() ? picker : null);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // After adding, the album holds all three histories.
            assertEquals(Set.of(101L, 102L, 103L), server.historyAlbum("access-32", 5L)[1]);
        }
    }

    @Test
    public void movingWithoutAnotherAlbumIsRefused() throws Exception {
        try (StubServer server = userWithAlbum("access-33", 33)) {
            // An empty album list means there is no other album to move to.
            CustomAlbumActivity album = openAlbum("access-33", List.of());
            album.onOptionsItemSelected(new RoboMenuItem(CustomAlbumActivityKt.MENU_MOVE_TO));
            assertEquals(app.getString(R.string.no_album_to_move), ShadowToast.getTextOfLatestToast());
            // The refused move leaves the album's histories as they were.
            assertEquals(Set.of(101L, 102L), server.historyAlbum("access-33", 5L)[1]);
        }
    }

    /** A user with three photo-search histories, two of them in the album "Math" (id 5). */
    private static StubServer userWithAlbum(String accessToken, int userId) throws Exception {
        // Not opened in a try here; the calling test owns the server and closes it.
        StubServer server = new StubServer();
        // Seeds three "search" histories, 101 to 103, and album 5 named "Math" holding 101 and
        // 102.
        server.signedIn(accessToken, userId, "Mina", 3)
                .searchHistory(accessToken, "search", 101, "2026-12-13")
                .searchHistory(accessToken, "search", 102, "2026-12-14")
                .searchHistory(accessToken, "search", 103, "2026-12-15")
                .historyAlbum(accessToken, 5L, "Math", 101L, 102L);
        return server;
    }

    /** Signs the user in and opens the album as the my tab's album row does (the albums listed with it). */
    private CustomAlbumActivity openAlbum(String accessToken, List<SimpleAlbum> albums) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Stores the tokens through the deep-link activity's token manager, drops the activity it
        // starts, then stores the signed-in user, as the other screen tests do.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The albums are copied into a new ArrayList for the intent.
        Intent album = CustomAlbumActivity.Companion.createIntent(app, 5L, "Math", new ArrayList<>(albums));
        return Robolectric.buildActivity(CustomAlbumActivity.class, album).setup().get();
    }

    /** Opens the album's more sheet and answers one of its buttons. */
    private static View moreSheetButton(CustomAlbumActivity album, int id) {
        // Selects the more item, then idles so the sheet is shown before the latest dialog is
        // read.
        album.onOptionsItemSelected(new RoboMenuItem(CustomAlbumActivityKt.MENU_VIEW_MORE));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.findViewById(id);
    }

    /** The photo-search rows the list shows. */
    private static List<View> searchRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // A RecyclerView's children are only the rows laid out now, so rows off screen are not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.content_image) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen load until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // The value is checked once before any idling, so a state already shown returns at once;
        // null means not yet, and after 1200 tries of 25 ms (30 s) the test fails.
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
