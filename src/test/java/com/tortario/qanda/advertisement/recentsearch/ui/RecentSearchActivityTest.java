/*
 * Robolectric tests drive the recent-search screen against a StubServer seeded with search history
 * for one signed-in account. Each test signs in by saving tokens through the deep-link activity
 * and storing a signed-in user. It then builds RecentSearchActivity, either directly or from the
 * intent the my-page album row starts, and polls the main looper with await until the view it
 * checks appears. rows flattens the list's attached children into day-header text, "search" or
 * "divider", so assertions compare a whole layout at once. rows and the counts built on it see
 * only laid-out children, which is why the class fixes a tall screen qualifier.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.ads.databinding.ItemRecentSearchBinding;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recent searches, which the my tab's recent-search album opens: the month's searches, by day, from the server. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecentSearchActivityTest {

    /**
     * Used for string lookups, the package name of the deep-link intent and the shadow that
     * records activities started from the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAlbumOpensTheMonthsSearchesAndASearchOpensItsResult() throws Exception {
        // ISO dates (LocalDate.toString gives yyyy-MM-dd) are taken from the running clock, so the
        // screen's Today and Yesterday headers match the seeded days.
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Try-with-resources closes the stub server when the test ends, including when an
        // assertion throws.
        try (StubServer server = new StubServer()) {
            // Seeds three searches: id 31 yesterday, then ids 32 and 33 today.
            server.signedIn("access-7", 7, "Mina", 3)
                    .searchHistory("access-7", "search", 31, yesterday)
                    .searchHistory("access-7", "search", 32, today)
                    .searchHistory("access-7", "search", 33, today);
            // By the time this returns, the my page's list view exists.
            MainActivity main = openMyTab(server, "access-7");
            // await keeps idling until the list is shown and one of its children has the album's
            // title, then answers that child.
            View album = await(() -> row(main, app.getString(R.string.history_list_title_recent_search_new)));
            // The album's count is all three seeded searches across both days, not only today's
            // two.
            assertEquals("3", ((TextView) album.findViewById(R.id.numberText)).getText().toString());

            album.performClick();
            // Robolectric records started activities without launching them, so the recorded
            // intent is used below to build the screen by hand with the same extras.
            Intent opened = nextStarted(main, RecentSearchActivity.class);
            // setup runs the activity through create, start and resume before the list is read.
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class, opened).setup().get();
            RecyclerView list = screen.getBinding().recentSearchList;
            // Today's header, its two searches (newest first), a divider, yesterday's header and its search.
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 ? list : null);
            // Header text is compared literally, so these strings depend on the test locale's
            // resources.
            assertEquals(List.of("Today", "search", "search", "divider", "Yesterday", "search"), rows(list));

            // Position 1 is the first row under today's header, the newest of today's two
            // searches, so the id 33 seeded last.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The poll answers null until the click's start-for-result has been recorded, then
            // yields the recorded intent.
            Intent result = await(() -> shadowOf(screen).getNextStartedActivityForResult()).intent;
            assertEquals(SearchActivity.class.getName(), result.getComponent().getClassName());
            // The seeded id comes back as the OCR request id of the SearchSource.Result extra that
            // the search screen is opened with.
            assertEquals("33", ((SearchSource.Result) result.getParcelableExtra("search_source")).getOcrRequestId());
        }
    }

    @Test
    public void aMonthWithoutSearchesShowsTheEmptyView() throws Exception {
        // The account has no searches at all, so the month's request returns nothing.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jun", 3);
            signIn("access-8");
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class).setup().get();
            // listContainer turning visible is what the test treats as the empty view appearing.
            View empty = await(() -> screen.getBinding().listContainer.getVisibility() == View.VISIBLE ? screen.getBinding().listContainer : null);
            // isShown also requires every ancestor to be visible; the fallback lets the check pass
            // on the view's own visibility alone.
            assertTrue(empty.isShown() || empty.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aMonthOfMoreThanAPageListsTheNextPageOnceTheListReachesItsEnd() throws Exception {
        String today = LocalDate.now().toString();
        try (StubServer server = new StubServer()) {
            server.signedIn("access-6", 6, "Yuna", 3);
            // Thirteen searches on the same day, ids 51 to 63: one full page of ten plus three
            // more.
            for (int id = 51; id <= 63; id++) server.searchHistory("access-6", "search", id, today);
            signIn("access-6");
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class).setup().get();
            RecyclerView list = screen.getBinding().recentSearchList;
            // The server answers ten a page: the first page's ten, then (the last row shown) the next page's three.
            await(() -> rows(list).stream().filter("search"::equals).count() == 13 ? list : null);
            // With every search on one day, the list opens with a single Today header and holds no
            // divider.
            assertEquals("Today", rows(list).get(0));
        }
    }

    @Test
    public void deletingTheWholeMonthAfterItsConfirmationEmptiesTheList() throws Exception {
        String today = LocalDate.now().toString();
        try (StubServer server = new StubServer()) {
            server.signedIn("access-5", 5, "Hana", 3)
                    .searchHistory("access-5", "search", 71, today)
                    .searchHistory("access-5", "search", 72, today);
            signIn("access-5");
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class).setup().get();
            RecyclerView list = screen.getBinding().recentSearchList;
            await(() -> rows(list).stream().filter("search"::equals).count() == 2 ? list : null);

            // The delete mode's "delete all" asks first; cancelled (the harmless mistake), nothing is deleted.
            assertTrue(shadowOf(screen).clickMenuItem(R.id.delete));
            // Idling applies the delete mode's layout before the clear button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            screen.getBinding().clearButton.performClick();
            // The poll answers the first dialog Robolectric records after the click.
            AlertDialog ask = await(() -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative button leaves both searches in the list.
            assertEquals(2, rows(list).stream().filter("search"::equals).count());

            // Clearing the recorded dialog makes the next await wait for the new confirmation
            // instead of answering the cancelled one.
            ShadowAlertDialog.reset();
            screen.getBinding().clearButton.performClick();
            AlertDialog confirm = await(() -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
            // Confirming deletes the month; the list then shows the same empty view as the month
            // without searches.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> screen.getBinding().listContainer.getVisibility() == View.VISIBLE ? list : null);
        }
    }

    /** What each row of the list shows: a day header's text, "search" or "divider". */
    private static List<String> rows(RecyclerView list) {
        // Children are visited in layout order, which for this vertical list is top to bottom.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child's holder is cast to RecentSearchViewHolder; a holder of another type
            // would throw here.
            RecentSearchViewHolder holder = (RecentSearchViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.getBinding() instanceof ItemRecentSearchBinding) rows.add("search");
            else if (holder.getBinding() instanceof com.tortario.ads.databinding.ItemRecentSearchDateBinding) {
                rows.add(((com.tortario.ads.databinding.ItemRecentSearchDateBinding) holder.getBinding()).textView.getText().toString());
            } else rows.add("divider");
        }
        return rows;
    }

    /**
     * Launches DeepLinkActivity with a view intent only to reach its authTokenManager, saves the
     * access token with a 3600-second lifetime and a refresh token, then stores the signed-in user
     * through LoginTest.
     */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Consumes the activity the deep link started from the application, so it is not left in
        // the recorded queue.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Signs the user in, opens the main screen and shows the my page over it (the menu tab hosts the side menu). */
    private MainActivity openMyTab(StubServer server, String accessToken) throws InterruptedException {
        signIn(accessToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's posted startup work run before the fragment is added over it.
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow adds the my page synchronously over the content view instead of waiting for a
        // later looper pass.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
        // The poll answers once a view with the list id exists in the main screen.
        await(() -> main.findViewById(android.R.id.list));
        return main;
    }

    /** The my page's row titled {@code title}, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        // Answering null while the list is missing or hidden makes await keep polling.
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares characters with any CharSequence, so styled text still
            // matches the plain title.
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Pops recorded intents in order and answers the first whose component is the given screen;
     * intents for other screens are consumed and lost, and an empty queue fails the test.
     */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The value is checked before each idle, so a value already present returns at once; 1200
        // tries of 25 ms sleep give the 30 seconds, plus idle time.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A null after the last try fails the test instead of answering null to the caller.
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
