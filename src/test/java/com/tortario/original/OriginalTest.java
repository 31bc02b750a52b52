/*
 * Exercises OriginalActivity, OriginalDetailActivity and the deep-link task builders against a
 * StubServer that serves contents for user 7. Every test stores the access token through signIn
 * before building a screen. The deep-link test also stores the user, because the builders only
 * lead to OriginalActivity once that user has reached the app. The await helper repeatedly idles
 * the main looper until a supplier returns non-null. Assertions read row views, started intents,
 * results and the server's recorded calls.
 */
package com.tortario.original;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.app.TaskStackBuilder;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.original.detail.OriginalDetailActivity;
import com.tortario.original.detail.network.OriginalDetailContent;
import com.tortario.original.main.OriginalActivity;
import com.tortario.original.purchase.OriginalPurchaseActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The originals: the list (OriginalActivity), an original's detail (OriginalDetailActivity) and its purchase offer. */
@RunWith(HostTestRunner.class)
public class OriginalTest {

    /**
     * The Robolectric application, used to build intents and to read the intents started at app
     * level.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheServedContentsAndATapOpensThatContentsDetail() throws Exception {
        try (StubServer server = new StubServer()) {
            // Content 5 is listed with two trailing ids and content 6 with one; the detail test
            // counts two videos for content 5.
            server.signedIn("access-7", 7, "Mina", 3)
                    .originalContent(5, "Functions in a week", "Mina", false, 51, 52)
                    .originalContent(6, "Forces and motion", "Jun", false, 61);
            signIn("access-7");
            OriginalActivity list = Robolectric.buildActivity(OriginalActivity.class, new Intent(app, OriginalActivity.class)).setup().get();
            RecyclerView rows = list.findViewById(R.id.original_recycler_view);
            // Loading is asynchronous, so the titles are compared only after both rows are laid
            // out, in the order they were served.
            assertNotNull("the two contents show", await(() -> rows.getChildCount() == 2 ? rows : null));
            assertEquals("Functions in a week", ((TextView) rows.getChildAt(0).findViewById(R.id.original_content_title)).getText().toString());
            assertEquals("Forces and motion", ((TextView) rows.getChildAt(1).findViewById(R.id.original_content_title)).getText().toString());

            // Taps the second row, which is content 6.
            rows.getChildAt(1).performClick();
            // The detail is started for a result, so it is read through
            // getNextStartedActivityForResult, with null meaning not yet started.
            Intent detail = await(() -> {
                org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
                return next == null ? null : next.intent;
            });
            assertEquals(OriginalDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The default of -1 would show a missing extra; the extra must carry content 6's id.
            assertEquals(6, detail.getIntExtra("extra_original_item_id", -1));
        }
    }

    @Test
    public void theDetailOfAContentNotBoughtPlaysItsPreviewOffersThePurchasePageAndStaysUnpaid() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).originalContent(5, "Functions in a week", "Mina", false, 51, 52);
            signIn("access-7");
            // Opens the detail directly, with content 5's id in the same extra that the list sets.
            OriginalDetailActivity detail = Robolectric.buildActivity(OriginalDetailActivity.class,
                    new Intent(app, OriginalDetailActivity.class).putExtra("extra_original_item_id", 5)).setup().get();
            TextView title = detail.findViewById(R.id.original_detail_title);
            // contentEquals is used because getText returns a CharSequence rather than a String.
            assertNotNull("the detail loads", await(() -> "Functions in a week".contentEquals(title.getText()) ? title : null));
            assertEquals("Mina", ((TextView) detail.findViewById(R.id.original_detail_influencer)).getText().toString());
            RecyclerView videos = detail.findViewById(R.id.original_detail_products);
            // Both videos are listed (the small test screen shows the first).
            assertNotNull("its videos show", await(() -> videos.getChildCount() > 0 ? videos : null));
            // The adapter count covers both videos even when the short screen lays out only one
            // row.
            assertEquals(2, videos.getAdapter().getItemCount());
            // Not bought: the series' preview is licensed (by series id), not a video of it.
            assertNotNull(await(() -> server.calls().contains("GET /api/v3/future/original_content/license") ? Boolean.TRUE : null));

            View purchase = detail.findViewById(R.id.original_detail_purchase);
            // For content that has not been bought, the purchase offer is visible.
            assertEquals(View.VISIBLE, purchase.getVisibility());
            // A tap on a video of a series not bought offers the purchase page too.
            videos.getChildAt(0).performClick();
            // The tap starts the purchase page for a result at once, so the intent is read without
            // waiting.
            Intent page = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(OriginalPurchaseActivity.class.getName(), page.getComponent().getClassName());
            // The parcelable extra carries content 5 marked as not purchased.
            OriginalDetailContent offered = page.getParcelableExtra("extra_original_detail_item");
            assertEquals(5, offered.getId());
            assertFalse(offered.getPurchased());
            // Nothing was bought: the detail gives the list no purchase.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        }
    }

    @Test
    public void aListThatFailsToLoadClosesTheScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // The list request fails, which should make OriginalActivity finish itself.
            server.signedIn("access-7", 7, "Mina", 3).down("GET /api/v3/future/original_content/", true);
            signIn("access-7");
            OriginalActivity list = Robolectric.buildActivity(OriginalActivity.class, new Intent(app, OriginalActivity.class)).setup().get();
            assertNotNull("the screen closes", await(() -> list.isFinishing() ? list : null));
            // A failed load leaves no rows bound before the screen closes.
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.original_recycler_view)).getChildCount());
        }
    }

    @Test
    public void theDeepLinksLeadASignedInUserToTheOriginalsAndASignedOutOneHome() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Before signIn no token is stored, so the purchase link's task ends at MainActivity
            // on its "home" page.
            Intent home = top(OriginalPurchaseActivity.DeepLinkTaskBuilder.handleDeepLink(app, null));
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("home", home.getStringExtra("page"));
            assertEquals("home", top(OriginalActivity.DeepLinkTaskBuilder.handleDeepLink(app, null)).getStringExtra("page"));

            signIn("access-7");
            storeSignedInUser(app);
            // The stored user reaches the me repository's flow on the main thread.
            assertNotNull("the purchase link leads to the originals", await(() -> OriginalActivity.class.getName().equals(
                    top(OriginalPurchaseActivity.DeepLinkTaskBuilder.handleDeepLink(app, null)).getComponent().getClassName()) ? app : null));
            assertEquals(OriginalActivity.class.getName(),
                    top(OriginalActivity.DeepLinkTaskBuilder.handleDeepLink(app, null)).getComponent().getClassName());
        }
    }

    private static Intent top(TaskStackBuilder task) {
        // The last intent in the builder is the screen on top of the task; an empty builder would
        // ask for index -1.
        return task.editIntentAt(task.getIntentCount() - 1);
    }

    /**
     * Unlike the helpers in the other test files, this one stores only the tokens; the deep-link
     * test stores the user itself.
     */
    private void signIn(String accessToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Discards the screen started by the notification link, so later reads see only the tested
        // screen's intents.
        shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each poll runs the main looper's queued work and then sleeps 25 ms; after 1200 polls
        // without a value, null is returned.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
