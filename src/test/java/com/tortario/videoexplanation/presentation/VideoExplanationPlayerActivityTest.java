/*
 * Exercises VideoExplanationPlayerActivity opened with the intent the app's video-explanation
 * navigator builds for a solution id, against a StubServer whose request log, server.calls(),
 * shows what the player fetched. Each test signs user 7 in through the deep-link screen, builds
 * the activity and waits with await, which advances the main looper's clock in 25 ms steps so that
 * work the player schedules can run. The checks cover the stream request, the skip hint and its
 * stored counter, the controls sheet opening on pause, and the paywall opening once playback
 * passes the sneak peek set by the content reply.
 */
package com.tortario.videoexplanation.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.baseapp.util.payment.PremiumStatus;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import com.tortario.videoexplanation.R;
import java.lang.reflect.Field;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The explanation video player (VideoExplanationPlayerActivity), as the app's video-explanation navigator opens it. */
@RunWith(HostTestRunner.class)
public class VideoExplanationPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNavigatorsPlayerStreamsTheSolutionsVideo() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).videoSolution(51, true);
            signIn("access-7");
            // The intent comes from the navigator, so the player reads the extras that navigator
            // sets, not ones made up here.
            Intent intent = AppNavigatorProvider.INSTANCE.getVideoExplanationNavigator().createVideoExplanationIntent(51L, app);
            Robolectric.buildActivity(VideoExplanationPlayerActivity.class, intent).setup();

            assertNotNull("the player asks for the solution's stream",
                    await(() -> server.calls().contains("GET /media/solution-51.m3u8") ? Boolean.TRUE : null));
            // Read without waiting: the metadata request is expected to be logged by the time the
            // stream request is.
            assertTrue(server.calls().contains("GET /membership-service/v1/content/video-solutions/51/"));
        }
    }

    @Test
    public void theControllersSkipShowsItsHintOncePerScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).videoSolution(52, true);
            signIn("access-7");
            Intent intent = AppNavigatorProvider.INSTANCE.getVideoExplanationNavigator().createVideoExplanationIntent(52L, app);
            VideoExplanationPlayerActivity activity =
                    Robolectric.buildActivity(VideoExplanationPlayerActivity.class, intent).setup().get();
            // the player the activity gave its view; the controller's skip buttons call it
            Player player = await(() -> activity.getBinding().playerView.getPlayer());
            assertNotNull(player);

            player.seekForward();
            String hint = app.getString(R.string.app_common_player_forward_info);
            assertNotNull("the forward hint shows", await(() -> findText(activity.getWindow().getDecorView(), hint)));
            assertEquals(1, new LocalStore(app).getInt("video_explanation_rew_fw_count"));

            player.seekBack();
            // One idle runs what the seek posted before the counter is read again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("a second skip on the same screen shows no hint", 1, new LocalStore(app).getInt("video_explanation_rew_fw_count"));
        }
    }

    @Test
    public void pausingOpensTheControlsSheet() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).videoSolution(53, false);
            signIn("access-7");
            Intent intent = AppNavigatorProvider.INSTANCE.getVideoExplanationNavigator().createVideoExplanationIntent(53L, app);
            VideoExplanationPlayerActivity activity =
                    Robolectric.buildActivity(VideoExplanationPlayerActivity.class, intent).setup().get();
            Player player = await(() -> activity.getBinding().playerView.getPlayer());
            // The behavior exists only after setup has run, so the test waits for it before
            // reading its state, which must start collapsed.
            assertNotNull(await(activity::getBottomSheetBehavior));
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.getBottomSheetBehavior().getState());

            player.pause();
            assertNotNull("the paused player opens the sheet", await(() ->
                    activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED ? Boolean.TRUE : null));
        }
    }

    /** A free user's video with a half-second sneak peek: once playback passes it, the paywall opens over the player. */
    @SuppressWarnings("unchecked")
    @Test
    public void passingTheSneakPeekOpensThePaywall() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).videoSolution(54, true);
            // The status reply leaves no free quota and no trial, so the user has no free access
            // to the premium video.
            server.route("POST /membership-service/membership/users/status/", request -> new StubServer.Reply(200,
                    "{\"free_quota_remains\":0,\"free_trial_possible\":false,\"default_product_codes\":[]}"));
            // A duration of 2.0 with show_paywall_after_seconds 0.5 gives a half-second peek;
            // video_url is built from server.baseUrl() so the stream request reaches this server,
            // where the wait below sees it.
            server.route("GET /membership-service/v1/content/video-solutions/54/", request -> new StubServer.Reply(200,
                    "{\"content_type\":\"VIDEO_SOLUTION\",\"is_premium\":true,\"video_solution\":{\"id\":54,\"duration\":2.0,"
                    + "\"video_url\":\"" + server.baseUrl() + "media/solution-54.m3u8\",\"sneak_peek_video_url\":null,"
                    + "\"question_image_url\":null,\"tutor_profile\":null,"
                    + "\"sneak_peek\":{\"forced_paywall\":false,\"show_paywall_after_seconds\":0.5}}}"));
            signIn("access-7");
            Intent intent = AppNavigatorProvider.INSTANCE.getVideoExplanationNavigator().createVideoExplanationIntent(54L, app);
            VideoExplanationPlayerActivity activity =
                    Robolectric.buildActivity(VideoExplanationPlayerActivity.class, intent).setup().get();
            // The billing stand-in is never ready, so the user's status is set as the premium manager publishes it.
            Field status = PremiumManager.class.getDeclaredField("_premiumStatus");
            status.setAccessible(true);
            ((MutableLiveData<PremiumStatus>) status.get(activity.premiumManager)).setValue(PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            Player player = await(() -> activity.getBinding().playerView.getPlayer());
            assertNotNull(await(() -> server.calls().contains("GET /media/solution-54.m3u8") ? Boolean.TRUE : null));
            // 1000 ms is 1 s: past the 0.5 s peek and inside the 2 s video.
            player.seekTo(1000);

            Intent paywall = await(() -> shadowOf(activity).getNextStartedActivity());
            assertNotNull("the paywall opens", paywall);
            assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        }
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text has exactly
     * the given characters, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Consumes the next activity start Robolectric recorded, the one the deep-link screen may
        // have made, so a later getNextStartedActivity call does not return it.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper (and the app's clock, which the player's thread schedules on) until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // 1200 rounds of 25 ms bound the wait to about 30 s of looper time and 30 s of wall time;
        // the supplier is read before the first idle, so a value already there comes back at once.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // idleFor moves the looper's clock forward by 25 ms and runs what falls due, where
            // idle() alone would run only tasks due now.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
