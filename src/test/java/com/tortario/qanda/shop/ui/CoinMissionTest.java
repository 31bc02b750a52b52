/*
 * Tests the coin shop's invite-a-friend mission tab. openMissions commits the mission switch,
 * signs the user in and waits until the remote configs are saved, and only then opens the shop on
 * the mission tab. The stub's invited-friend count and the "shop/inviteCodeInfo" config feed the
 * tab's count and reward texts. Without that config the tab shows its error view instead.
 */
package com.tortario.qanda.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coin shop's mission tab (CoinMissionFragment): friends invited for coins. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinMissionTest {

    /**
     * The application context, used for intents and for the two preference files the helpers
     * touch.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMissionTabCountsTheFriendsTheUserInvitedAndTheCoinsForThem() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).invitedFriends("access-7", 2, 10)
                    .remoteConfig("shop/inviteCodeInfo", "{\"from\":100,\"to\":300}");
            CoinShopActivity shop = openMissions("access-7");
            // Polls until the count text mentions the stubbed 2 invited friends, and the exact
            // wording is checked next.
            TextView count = await(() -> {
                TextView text = shop.findViewById(R.id.countText);
                return text != null && text.getText().toString().contains("2") ? text : null;
            });
            assertNotNull("the mission counts the invited friends", count);
            // 2 invited out of 10, the two numbers given to invitedFriends.
            assertEquals("Friends invited: 2 / 10", count.getText().toString());
            assertEquals("Your friend gets 100 coins and you get 300 coins.",
                    ((TextView) shop.findViewById(R.id.descriptionText)).getText().toString());
            // The banner's header unfolds its body with the unfolded header's background, and folds it back.
            View header = shop.findViewById(R.id.headerLayout);
            // The first click unfolds the banner. The background is checked by the resource its
            // shadow drawable was created from.
            header.performClick();
            assertEquals(View.VISIBLE, shop.findViewById(R.id.contentLayout).getVisibility());
            assertEquals(R.drawable.bg_coin_mission_banner_header_expanded, shadowOf(header.getBackground()).getCreatedFromResId());
            // A second click returns both the content and the background to the folded state, so
            // the header toggles rather than only opening.
            header.performClick();
            assertEquals(View.GONE, shop.findViewById(R.id.contentLayout).getVisibility());
            assertEquals(R.drawable.bg_coin_mission_banner_header_collapsed, shadowOf(header.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void withoutTheMissionsCoinsTheTabShowsItsError() throws Exception {
        try (StubServer server = new StubServer()) {
            // Same user and invited friends as above, but with no inviteCodeInfo config, so the
            // tab has no coin amounts to show.
            server.signedIn("access-7", 7, "Mina", 3).invitedFriends("access-7", 2, 10);
            CoinShopActivity shop = openMissions("access-7");
            View error = await(() -> {
                View view = shop.findViewById(R.id.layoutError);
                return view != null && view.getVisibility() == View.VISIBLE ? view : null;
            });
            assertNotNull("no coins for invitations: the error view", error);
        }
    }

    /** Signs the user in (which fetches the remote configs) and opens the coin shop on its mission tab. */
    private CoinShopActivity openMissions(String accessToken) throws InterruptedException {
        // Committed before anything opens, so the shop reads the mission switch as on.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putBoolean("switch_coin_mission", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Waits until the app has written the fetched configs under "configs" in its remote-config
        // preferences, so the shop opens with them already stored.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
        return Robolectric.buildActivity(CoinShopActivity.class,
                CoinShopActivity.Companion.newIntent(app, CoinShopPage.COIN_MISSION, false)).setup().get();
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Returns null after 1200 polls without a value. Each caller handles that itself.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
