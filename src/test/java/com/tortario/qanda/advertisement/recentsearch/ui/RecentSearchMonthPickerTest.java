/*
 * Robolectric tests of the recent-search screen's month pickers, the bottom sheet at phone width
 * and the tablet dialog at a tablet qualifier. Each test seeds searches this month and on the
 * tenth of last month, signs in, waits for this month's search rows, then clicks the parent of
 * month_text to open the picker. The picker is found by its class's canonical name as fragment
 * tag. Picking the second month row lists last month's searches and removes the picker. picker
 * answers a fragment only while it is added, has a view and is not being removed, so await can
 * poll both for a picker to appear and for it to close.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.ads.databinding.ItemRecentSearchBinding;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectBottomDialogFragment;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectDialogTabletFragment;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.LocalDate;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recent searches' month pickers (the bottom sheet, the tablet dialog): the month row opens one, a picked month's searches are listed. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecentSearchMonthPickerTest {

    /**
     * Used for the deep-link intent's package and the application shadow in signIn.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMonthRowOpensOnePickerAndAPickedMonthListsItsSearches() throws Exception {
        LocalDate today = LocalDate.now();
        // Moving to day 10 keeps the date inside last month whatever today is: on 31 March,
        // minusMonths gives the end of February, and day 10 makes it 10 February.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(10);
        try (StubServer server = new StubServer()) {
            // Two searches this month (ids 41 and 42) and one last month (id 43).
            server.signedIn("access-9", 9, "Ara", 3)
                    .searchHistory("access-9", "search", 41, today.toString())
                    .searchHistory("access-9", "search", 42, today.toString())
                    .searchHistory("access-9", "search", 43, lastMonth.toString());
            signIn("access-9");
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class).setup().get();
            RecyclerView list = screen.getBinding().recentSearchList;
            // The first listing shows only this month's two searches.
            await(() -> searches(list) == 2 ? list : null);

            // A second tap while the picker is up (the harmless mistake) leaves one picker, not two.
            View monthRow = (View) screen.findViewById(R.id.month_text).getParent();
            // The screen adds the bottom sheet under this tag, which findFragmentByTag matches.
            String tag = DateSelectBottomDialogFragment.class.getCanonicalName();
            monthRow.performClick();
            // The first click's picker must be fully shown before the second click, so the second
            // lands while it is up.
            await(() -> picker(screen, tag));
            monthRow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DateSelectBottomDialogFragment picker = await(() -> picker(screen, tag));
            // Fragments still being removed are left out, so only live pickers are counted.
            assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DateSelectBottomDialogFragment && !f.isRemoving()).count());

            // The months that have searches, newest first: this month, then last month.
            RecyclerView months = picker.getBinding().recyclerView;
            // Two month rows, one for each month the seeded searches fall in.
            await(() -> months.getChildCount() == 2 ? months : null);
            // Child 1 is last month, since the months are listed newest first.
            months.getChildAt(1).performClick();

            // The list switches to last month's single search before the picker is checked for
            // removal.
            await(() -> searches(list) == 1 ? list : null);
            await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) == null ? list : null);
            assertNull(screen.getSupportFragmentManager().findFragmentByTag(tag));
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp")
    public void onATabletTheMonthRowOpensTheTabletPicker() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(10);
        try (StubServer server = new StubServer()) {
            server.signedIn("access-9", 9, "Ara", 3)
                    .searchHistory("access-9", "search", 41, today.toString())
                    .searchHistory("access-9", "search", 43, lastMonth.toString());
            signIn("access-9");
            RecentSearchActivity screen = Robolectric.buildActivity(RecentSearchActivity.class).setup().get();
            RecyclerView list = screen.getBinding().recentSearchList;
            await(() -> searches(list) == 1 ? list : null);
            View monthRow = (View) screen.findViewById(R.id.month_text).getParent();
            String tag = DateSelectDialogTabletFragment.class.getCanonicalName();

            // Closed without a pick (the harmless mistake): this month's search stays listed.
            monthRow.performClick();
            Fragment first = await(() -> picker(screen, tag));
            // The title is recorded before closing, to show that closing without a pick keeps the
            // month.
            String title = screen.getBinding().titleText.getText().toString();
            first.getView().findViewById(R.id.close_button).performClick();
            await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) == null ? list : null);
            assertEquals(title, screen.getBinding().titleText.getText().toString());
            // In this configuration no bottom sheet is added next to the tablet dialog.
            assertNull(screen.getSupportFragmentManager().findFragmentByTag(DateSelectBottomDialogFragment.class.getCanonicalName()));

            monthRow.performClick();
            // Polls until the reopened dialog has a view and its list has laid out both month
            // rows.
            RecyclerView months = await(() -> {
                Fragment shown = picker(screen, tag);
                RecyclerView rows = shown == null ? null : shown.getView().findViewById(R.id.recycler_view);
                return rows != null && rows.getChildCount() == 2 ? rows : null;
            });
            // This month's title is kept, so the wait below can tell when the title changes.
            String thisMonth = screen.getBinding().titleText.getText().toString();
            // Child 1 is last month here as well, with its one search (id 43).
            months.getChildAt(1).performClick();
            await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) == null ? list : null);
            // Last month's title and its one search.
            await(() -> !thisMonth.equals(screen.getBinding().titleText.getText().toString()) && searches(list) == 1 ? list : null);
        }
    }

    /** The month picker shown over the screen, or null. */
    private static <T extends Fragment> T picker(RecentSearchActivity screen, String tag) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // The unchecked cast takes its type from the caller's target, so a wrong type throws at
        // the caller's assignment, not here.
        return shown != null && shown.isAdded() && shown.getView() != null && !shown.isRemoving()
                ? (T) shown : null;
    }

    /** How many search rows the list shows once it has settled (-1 while it has none). */
    private static int searches(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecentSearchViewHolder holder = (RecentSearchViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.getBinding() instanceof ItemRecentSearchBinding) count++;
        }
        // A zero count is never returned, so no caller's wait for a positive count can be met by
        // an empty list.
        return count == 0 ? -1 : count;
    }

    /**
     * Same sign-in as the recent-search screen test: tokens go through DeepLinkActivity's
     * authTokenManager, the started activity is consumed, and LoginTest stores the user.
     */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Checks before each idle; 1200 tries of 25 ms sleep make up the 30 seconds.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
