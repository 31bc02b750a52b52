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
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import com.tortario.videoexplanation.R;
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
            Intent intent = AppNavigatorProvider.INSTANCE.getVideoExplanationNavigator().createVideoExplanationIntent(51L, app);
            Robolectric.buildActivity(VideoExplanationPlayerActivity.class, intent).setup();

            assertNotNull("the player asks for the solution's stream",
                    await(() -> server.calls().contains("GET /media/solution-51.m3u8") ? Boolean.TRUE : null));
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
            assertNotNull(await(activity::getBottomSheetBehavior));
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.getBottomSheetBehavior().getState());

            player.pause();
            assertNotNull("the paused player opens the sheet", await(() ->
                    activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED ? Boolean.TRUE : null));
        }
    }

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
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper (and the app's clock, which the player's thread schedules on) until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
