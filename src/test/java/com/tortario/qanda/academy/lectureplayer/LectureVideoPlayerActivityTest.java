package com.tortario.qanda.academy.lectureplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.databinding.ViewLectureVideoPlayerBinding;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * The lecture player (LectureVideoPlayerActivity) as the academy home and the math coach pages open it, with a lecture's
 * YouTube id: the YouTube player page in its web view (Robolectric runs no script, so the test answers for the page
 * through the player library's own bridge) gets the lecture, and the player's own controls drive it.
 */
@RunWith(HostTestRunner.class)
public class LectureVideoPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLectureLoadsAndTheControlsDriveThePlayer() throws Exception {
        try (StubServer server = new StubServer()) {
            LectureVideoPlayerActivity player = open("dQw4w9WgXcQ");
            WebView page = youtubePage(player);
            YouTubePlayerBridge youtube = ready(page);
            ViewLectureVideoPlayerBinding controls = await(() ->
                    player.getUiController() == null ? null : player.getUiController().getBinding());
            assertEquals("javascript:loadVideo('dQw4w9WgXcQ',0.0)", await(() -> loaded(page, "loadVideo")));

            // The page tells its state, length and time: the controls and the seek bar show them.
            youtube.sendStateChange("PLAYING");
            youtube.sendVideoDuration("125.7");
            youtube.sendVideoCurrentTime("30.4");
            assertEquals("0:30", await(() -> "0:30".equals(time(controls, 0)) ? "0:30" : null));
            assertEquals("2:05", time(controls, 2));
            assertEquals(View.VISIBLE, controls.btnPause.getVisibility());
            assertEquals(View.GONE, controls.btnPlay.getVisibility());

            controls.btnRew.performClick();
            assertEquals("javascript:seekTo(27.0)", await(() -> loaded(page, "seekTo")));
            controls.btnPause.performClick();
            assertEquals("javascript:pauseVideo()", await(() -> loaded(page, "pauseVideo")));
        }
    }

    @Test
    public void afterASeekWhilePlayingTheBarWaitsForThePlayerToGetThere() throws Exception {
        try (StubServer server = new StubServer()) {
            LectureVideoPlayerActivity player = open("dQw4w9WgXcQ");
            WebView page = youtubePage(player);
            YouTubePlayerBridge youtube = ready(page);
            ViewLectureVideoPlayerBinding controls = await(() ->
                    player.getUiController() == null ? null : player.getUiController().getBinding());
            youtube.sendStateChange("PLAYING");
            youtube.sendVideoDuration("125");
            youtube.sendVideoCurrentTime("30");
            assertEquals("0:30", await(() -> "0:30".equals(time(controls, 0)) ? "0:30" : null));

            // The student drags the thumb to 1:00 and lets go.
            LectureVideoPlayerSeekBar bar = controls.seekBar;
            SeekBar thumb = (SeekBar) bar.getChildAt(1);
            bar.onStartTrackingTouch(thumb);
            thumb.setProgress(60);
            bar.onStopTrackingTouch(thumb);
            assertEquals("javascript:seekTo(60.0)", await(() -> loaded(page, "seekTo")));

            // The player still tells the old time: the bar stays at 1:00 until the player gets there, then follows it again.
            youtube.sendVideoCurrentTime("31");
            idle();
            assertEquals("1:00", time(controls, 0));
            youtube.sendVideoCurrentTime("60.3");
            idle();
            youtube.sendVideoCurrentTime("61");
            assertEquals("1:01", await(() -> "1:01".equals(time(controls, 0)) ? "1:01" : null));
        }
    }

    private LectureVideoPlayerActivity open(String videoId) {
        return Robolectric.buildActivity(LectureVideoPlayerActivity.class,
                LectureVideoPlayerActivity.Companion.createIntent(app, videoId)).setup().get();
    }

    /** The player's web view, which it sets up once the device has a network (the test's device gets one now). */
    private WebView youtubePage(LectureVideoPlayerActivity player) throws InterruptedException {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback.getClass().getName().startsWith("com.pierfrancescosoffritti.")) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        return await(() -> {
            WebView web = find(player.getBinding().youtubePlayerView);
            return web != null && shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null ? web : null;
        });
    }

    /** Answers for the YouTube page: its script API and its player are ready. */
    private static YouTubePlayerBridge ready(WebView page) {
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        assertNotNull(bridge);
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        return bridge;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView web = find(group.getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /** The player's last call to its page when it is the named one. */
    private static String loaded(WebView page, String function) {
        String last = shadowOf(page).getLastLoadedUrl();
        return last != null && last.startsWith("javascript:" + function + "(") ? last : null;
    }

    /** The seek bar's time (child 0) or length (child 2). */
    private static String time(ViewLectureVideoPlayerBinding controls, int child) {
        return ((TextView) controls.seekBar.getChildAt(child)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too) until the value is there; fails after 30 s. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not shown in time");
        return result;
    }
}
