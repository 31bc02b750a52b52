/*
 * Signs a grade-3 user in against the stub server, opens the track screen for track 12 and waits
 * for its genre list to fill with the server's two genres. Every step that depends on network or
 * main-looper work goes through await, which treats a null result as not yet and runs the looper
 * again. The title is then clicked twice to fold and unfold the list, with a wait each time for
 * the child count to settle.
 */
package com.tortario.punda.view.track;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A track intro's genre list: the track's genres from the server, each with the user's grade icon; its title folds the list. */
@RunWith(HostTestRunner.class)
public class TrackIntroGenreListViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTrackIntroListsItsGenresAndItsTitleFoldsThem() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // Track 12's genres come back as Genre 121 and Genre 122.
            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class,
                    ViewTrackActivity.Companion.createIntent(app, 12)).setup().get();
            TrackIntroGenreListView genres = await(() -> track.findViewById(R.id.genreListView));
            RecyclerView list = genres.findViewById(R.id.recyclerView);
            // The supplier turns the condition into true or null, so await keeps polling until
            // both rows are attached.
            await(() -> list.getChildCount() == 2 ? true : null);
            assertEquals("Genre 121", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals("Genre 122", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(R.drawable.ic_grade_a,
                    shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

            // The title folds the list and unfolds it again.
            genres.containerTitle.performClick();
            await(() -> list.getChildCount() == 0 ? true : null);
            // Folding empties the adapter instead of hiding the list, so both the child count and
            // the item count drop to 0.
            assertEquals(0, list.getAdapter().getItemCount());
            genres.containerTitle.performClick();
            await(() -> list.getChildCount() == 2 ? true : null);
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Removes the activity the link started from Robolectric's record of started activities;
        // the test never opens it.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The remote configs reach these shared preferences only after sign-in goes through, so
        // their presence marks sign-in as done.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 1200 passes of 25 ms make the 30 s limit; on timeout the result stays null and the
        // caller gets null rather than a failure.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
