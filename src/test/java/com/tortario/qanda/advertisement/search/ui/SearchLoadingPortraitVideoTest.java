/*
 * Shows SearchLoadingPortraitVideoFragment over a SearchActivity for three in-house ads served by
 * a StubServer, each test with its own server and screen. The first serves a body that cannot be
 * decoded and checks the title, the mute button's effect on the player's volume, an ad report,
 * that back is ignored, and that the result button appears once the view model reports the video
 * ready. The second serves a silent MPEG audio clip with a 2 s minimum and checks the countdown
 * and the button against the player's position. The third uses a melsadex mediation ad, fires its
 * impression through the manager's private listener by reflection, and checks the skip button's
 * five-second delay. The shared await moves the main looper's clock 25 ms per round so timers and
 * animations run while it waits.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.tortario.ads.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel;
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManagerImpl;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait video ad shown while a search loads (SearchLoadingPortraitVideoFragment), shown over the search screen
 * as the multi-search screen's showPortraitVideoFragment does: newInstance(adType), then show.
 */
@RunWith(HostTestRunner.class)
public class SearchLoadingPortraitVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVideoThatFailsToPlayStillBringsTheButtonToTheResultAndBackDoesNotClose() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // The video's address answers no video, so the player fails.
            server.route("GET /ads/601/video.mp4", request -> new StubServer.Reply(200,
                    "not a video".getBytes(StandardCharsets.UTF_8), "video/mp4"));
            // The sixth argument is the minimum viewing time in seconds; the second test's 2L is
            // checked against a player position of 2000 ms.
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/601/video.mp4",
                    "https://example.com/class", "Math class", "A free first lesson", "Open", 5L, "#1a2b3c", "#ffffff",
                    true, null, null, null);
            AdParcel ad = new AdParcel(3, 601, "ad-601", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-601", null),
                    ScreenName.SEARCH_LOADING, null);

            SearchLoadingPortraitVideoFragment page =
                    SearchLoadingPortraitVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.requireView();
            assertEquals("Math class", ((TextView) root.findViewById(R.id.title_text)).getText().toString());
            assertEquals(View.VISIBLE, root.findViewById(R.id.video_layout).getVisibility());
            View toResult = root.findViewById(R.id.action_button);
            // Its mute button turns the sound on (the music stream's volume) and off again.
            app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
            // The music stream's volume is set to 5 just before, so the mute button's first click
            // has a nonzero volume to give the player.
            Player player = ((StyledPlayerView) root.findViewById(R.id.video_player)).getPlayer();
            root.findViewById(R.id.mute_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The first click turns the sound on and the second turns it off; the zero delta asks
            // for exactly 0.
            assertTrue(player.getVolume() > 0f);
            root.findViewById(R.id.mute_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0f, player.getVolume(), 0f);
            // The shown ad is reported to the ad service.
            await(() -> server.adReports().isEmpty() ? null : Boolean.TRUE);

            // Back does not close the page.
            page.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // A back press is sent to the dialog as a down and then an up event, the pair the
            // system delivers.
            page.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isAdded());

            // The failed video counts as played: the button to the result slides in.
            await(() -> toResult.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
            // getValue returns a boxed Boolean; a null would throw on unboxing rather than fail
            // the assertion.
            assertTrue(page.getSearchVideoViewModel().getVideoReady().getValue());
            toResult.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The click on the result button removes the page.
            assertTrue(!page.isAdded());
        }
    }

    @Test
    public void theButtonToTheResultWaitsForTheMinimumViewingTime() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // An 8 s clip (constant-bitrate MPEG audio frames of silence), watched for 2 s at least.
            byte[] clip = new byte[306 * 417];
            // Builds 306 frames spaced 417 bytes apart, setting only each frame's first three
            // bytes; the rest stays zero as a new Java array does.
            for (int frame = 0; frame < 306; frame++) {
                clip[frame * 417] = (byte) 0xff;
                clip[frame * 417 + 1] = (byte) 0xfb;
                clip[frame * 417 + 2] = (byte) 0x90;
            }
            // Served with the audio/mpeg content type; the .mp3 path and this type are what let
            // the player read the clip.
            server.route("GET /ads/604/video.mp3", request -> new StubServer.Reply(200, clip, "audio/mpeg"));
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/604/video.mp3",
                    "https://example.com/class", "Math class", "A free first lesson", "Open", 2L, "#1a2b3c", "#ffffff",
                    true, null, null, null);
            AdParcel ad = new AdParcel(3, 604, "ad-604", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-604", null),
                    ScreenName.SEARCH_LOADING, null);

            SearchLoadingPortraitVideoFragment page =
                    SearchLoadingPortraitVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.requireView();
            Player player = ((StyledPlayerView) root.findViewById(R.id.video_player)).getPlayer();
            View toResult = root.findViewById(R.id.action_button);
            TextView countdown = root.findViewById(R.id.countdown_text);

            // In the last second of the minimum the countdown shows 1 and the way to the result is still closed.
            await(() -> player.getCurrentPosition() > 1100 && "1".contentEquals(countdown.getText()) ? Boolean.TRUE : null);
            // Polling for a position past 1100 ms as well as "1" keeps a "1" seen too early from
            // passing; at that point the button must still be hidden.
            assertTrue(toResult.getVisibility() != View.VISIBLE);
            // Once the minimum has played, the countdown goes and the button slides in, the video still playing.
            await(() -> toResult.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
            // The button came only at 2000 ms or later, and STATE_READY with a clip longer than
            // the minimum shows playback goes on.
            assertTrue(player.getCurrentPosition() >= 2000 && player.getPlaybackState() == Player.STATE_READY);
            assertEquals(View.GONE, countdown.getVisibility());
            toResult.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!page.isAdded());
        }
    }

    @Test
    public void aMelsadexAdsButtonToTheResultComesFiveSecondsAfterItsImpression() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // A MEDIATION ad whose material names the melsadex network, with id "608" and 1000L;
            // the image and video slots stay null.
            AdParcel ad = new AdParcel(3, 608, "ad-608", "MEDIATION", null,
                    new MediationMaterialParcel("melsadex", "608", 1000L), null, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-608", null),
                    ScreenName.SEARCH_LOADING, null);
            SearchLoadingPortraitVideoFragment page =
                    SearchLoadingPortraitVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            // For this ad the way to the result is the skip button, not the action button used
            // above.
            View toResult = page.requireView().findViewById(R.id.skip_button);
            assertTrue(toResult.getVisibility() != View.VISIBLE);

            // The SDK (its stand-in fills nothing) reports the ad's impression to the page's listener.
            Object loader = page.getSearchVideoViewModel().getMelsadexLoader();
            // The listener is private, so it is read by reflection from the loader the view model
            // holds; a loader of another class would make get throw.
            Field listener = MelsadexAdManagerImpl.class.getDeclaredField("melsadexListener");
            listener.setAccessible(true);
            ((MelsadexAdManagerImpl.MelsadexListener) listener.get(loader)).onAdImpression();
            // 4900 ms is just under five seconds after the impression, so the button must still be
            // hidden; the await then moves the clock on 25 ms at a time until it shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertTrue(toResult.getVisibility() != View.VISIBLE);
            await(() -> toResult.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
            toResult.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The skip button's click removes the page.
            assertTrue(!page.isAdded());
        }
    }

    /** Runs the main looper, its clock on, until the value is there (40 s at most: the CI machine is busy), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // 1600 rounds of 25 ms give 40 s both of looper time and of real sleep.
        for (int i = 0; i < 1600 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
