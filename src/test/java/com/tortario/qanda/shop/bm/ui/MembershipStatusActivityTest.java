/*
 * Drives the membership status page end to end under Robolectric against a StubServer. Each test
 * stubs a signed-in user, stores that user's tokens and profile through signIn, then reaches the
 * page the way a user would: from the coin history or from a deep link. Screens are never launched
 * from guessed intents. nextStarted pulls the intent that the previous screen actually started,
 * and that intent builds the next activity, so each hop checks the navigation too. Asynchronous
 * loads are waited out with await, which idles the main looper between polls, and row finds the
 * list row that holds a given view.
 */
package com.tortario.qanda.shop.bm.ui;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.profile.ui.ProfileActivity;
import com.tortario.qanda.shop.ui.CoinShopActivity;
import com.tortario.qanda.shop.ui.CoinShopPage;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Korean membership status page (MembershipStatusActivity with the profile's membership list), as the coin
 * history's membership line and the link qanda://profile/membership open it.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MembershipStatusActivityTest {

    /**
     * The Robolectric application context, used to build intents and to reach the started-activity
     * queue while signing in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCoinHistorysMembershipLineOpensTheStatusPageWithTheUsersMembership() throws Exception {
        try (StubServer server = new StubServer()) {
            // Here the stubbed user has a web membership named Premium. The second test stubs
            // none, which is why its page shows the no-membership row instead.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 120)
                    .webMembership("access-7", "premium_month", "Premium", "2027-01-15");
            signIn("access-7");
            CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class,
                    CoinShopActivity.Companion.newIntent(app, CoinShopPage.HISTORY, false)).setup().get();
            // The history loads the membership asynchronously. The view is accepted only once it
            // is shown and its text names the stubbed plan, so a view that exists but does not yet
            // name the plan keeps the poll going.
            TextView status = await(() -> {
                TextView text = shop.findViewById(R.id.tv_membership_status);
                return text != null && text.isShown() && text.getText().toString().contains("Premium") ? text : null;
            });
            assertNotNull("the history names the user's membership", status);
            status.performClick();

            // The status page is built from the exact intent the click started, so whatever extras
            // the history passed along reach it.
            MembershipStatusActivity page = Robolectric.buildActivity(MembershipStatusActivity.class,
                    nextStarted(shop, MembershipStatusActivity.class)).setup().get();
            View row = await(() -> row(page, R.id.date_text));
            assertNotNull("the status page lists the membership", row);
            assertEquals("Premium", ((TextView) row.findViewById(R.id.date_text)).getText().toString());
            // With a membership, the row carries a visible control button. The no-membership case
            // in the next test finds a start-shop button instead.
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_control).getVisibility());
        }
    }

    @Test
    public void aUserWithoutMembershipIsSentFromTheStatusPageToTheShopsMembershipTab() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jun", 3);
            signIn("access-8");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qanda://profile/membership")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            // The deep-link screen may start more than one activity, so queued intents are drained
            // until one targets ProfileActivity. Returning null keeps await polling.
            Intent profileIntent = await(() -> {
                Intent next;
                while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName())) {
                        return next;
                    }
                }
                return null;
            });
            assertNotNull("the link opened no profile", profileIntent);
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();

            // This is read right after setup without waiting, so the profile must have started the
            // status page by the time setup returns, or nextStarted throws.
            MembershipStatusActivity page = Robolectric.buildActivity(MembershipStatusActivity.class,
                    nextStarted(profile, MembershipStatusActivity.class)).setup().get();
            View row = await(() -> row(page, R.id.btn_start_shop));
            assertNotNull("the status page shows the no-membership row", row);
            row.findViewById(R.id.btn_start_shop).performClick();
            // The no-membership row's button opens the coin shop with its "page" extra set to
            // "membership".
            assertEquals("membership", nextStarted(page, CoinShopActivity.class).getStringExtra("page"));
        }
    }

    /** Stores the tokens as the app's sign-in does, and the signed-in user. */
    private void signIn(String accessToken) throws InterruptedException {
        // The notification link only serves to create a DeepLinkActivity. Its authTokenManager
        // stores the access token, a 3600 s lifetime and a refresh token.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Pops the intent that DeepLinkActivity started, so later reads of started activities see
        // only what the test itself triggers.
        shadowOf(app).getNextStartedActivity();
        storeSignedInUser(app);
    }

    /** The first row of the status page's membership list that holds the view. */
    private static View row(MembershipStatusActivity page, int id) {
        // Returns null while the page has not inflated its list yet, and await treats that as "try
        // again".
        RecyclerView list = page.findViewById(R.id.recyclerview_membership);
        if (list == null) return null;
        // Only rows the RecyclerView has laid out are its children, so a row below the list's
        // height is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Drains started intents in order and discards those for other screens. When none match it
     * throws an AssertionError naming the screen, rather than returning null.
     */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Returns null when 1200 polls pass without a value, so callers assert non-null with their
        // own message instead of failing here.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
