/*
 * Runs the covi VAST path against a StubServer route. A VastLoader's OkHttp client fetches the
 * answer, which passes through VastResponseCallback and CydeTixCallback to a listener that gets
 * either a VastAd or a VastAdError. The first test gives the parsed ad to a CoviAdPlayer over a
 * real ExoPlayer and checks what it plays and schedules. The second checks that an Error document
 * becomes a VastAdError. The third wires the same callbacks to CoviPreloadListener inside a
 * suspended coroutine on another thread and checks the false result and the error left in
 * CoviLoader's UI state.
 */
package com.tortario.qanda.advertisement.utils.covi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.util.UiState;
import com.tortario.stub.StubServer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationKt;
import kr.co.dorlaro.covivast.CoviAdPlayer;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import vast.CydeTixCallback;
import vast.VastLoadListener;
import vast.VastRequest;
import vast.loader.VastLoader;
import vast.loader.VastResponseCallback;
import vast.model.VastAd;
import vast.model.VastAdError;

/**
 * The covi VAST ads: the ad server's VAST answer, read by the VAST parser, is what the covi player plays; its no-ad
 * answer makes the covi loader fall back.
 */
@RunWith(HostTestRunner.class)
public class CoviVastTest {

    /**
     * The media file in the VAST answer; the player test compares the current media item's URI
     * with it.
     */
    private static final String VIDEO = "https://cdn.example.com/ads/7/video.mp4";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theVastAnswersVideoIsWhatThePlayerPlays() throws Exception {
        try (StubServer server = new StubServer()) {
            // Every GET of this path gets an inline VAST 3.0 ad: a 30-second linear creative with
            // start, midpoint and 15-second progress trackers, a click-through, a click tracker, a
            // 9:16 aspect extension and a native title.
            server.route("GET /vast/vast.covi", request -> xml(
                    "<VAST version=\"3.0\"><Ad id=\"7\"><InLine><AdSystem>covi</AdSystem><AdTitle>Math class</AdTitle>"
                    + "<Impression>https://t.example.com/imp</Impression><Description>d</Description>"
                    + "<Creatives><Creative id=\"70\"><Linear><Duration>00:00:30</Duration><TrackingEvents>"
                    + "<Tracking event=\"start\">https://t.example.com/start</Tracking>"
                    + "<Tracking event=\"midpoint\">https://t.example.com/mid</Tracking>"
                    + "<Tracking event=\"progress\" offset=\"00:00:15\">https://t.example.com/15</Tracking>"
                    + "</TrackingEvents><VideoClicks><ClickThrough>https://example.com/class</ClickThrough>"
                    + "<ClickTracking>https://t.example.com/click</ClickTracking></VideoClicks>"
                    + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1080\" height=\"1920\">"
                    + VIDEO + "</MediaFile></MediaFiles></Linear></Creative></Creatives><Extensions>"
                    + "<Extension type=\"video_aspect_ratio\"><VideoAspectRatio>9:16</VideoAspectRatio></Extension>"
                    + "<Extension type=\"native_item\"><NativeItem attr=\"title\">Math class</NativeItem></Extension>"
                    + "</Extensions></InLine></Ad></VAST>"));

            Object result = load(server);
            VastAd ad = (VastAd) result;
            assertEquals("9:16", ad.getVideoAspectRatio());
            // The progress tracker with offset 00:00:15 is stored under the key qtr2 with offset
            // 15.0, so the parser turns the time string into seconds.
            assertEquals(15.0, ad.getCreative().getTrackEvents().get("qtr2").getOffset(), 0.0);

            // A real ExoPlayer built on the Robolectric application; the finally block below
            // releases it.
            ExoPlayer exoPlayer = new ExoPlayer.Builder(app).build();
            CoviAdPlayer player = new CoviAdPlayer(exoPlayer);
            player.setVastAd(ad);
            // startPlayback gives the ad's media to the player, so the URI check below reads what
            // the player was handed.
            player.startPlayback();
            try {
                assertEquals(VIDEO, exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
                // The duration is in whole seconds: 00:00:30 gives 30.
                assertEquals(30, player.getDuration());
                assertTrue(player.getHasClickThrough());
                // The events the answer names are scheduled on the player; a 30 s ad has its 15 s mark, and an
                // event the answer leaves without a URL is not scheduled.
                assertNotNull(player.getTrackingEvents().get("start"));
                assertNotNull(player.getTrackingEvents().get("sec15"));
                assertNull(player.getTrackingEvents().get("qtr1"));
            } finally {
                // The progress timer keeps running once playback starts, so it is cancelled and
                // the player released even when a check fails.
                player.getProgressTimer().cancel();
                exoPlayer.release();
            }
        }
    }

    @Test
    public void aVastErrorAnswerIsNoAd() throws Exception {
        try (StubServer server = new StubServer()) {
            server.route("GET /vast/vast.covi",
                    request -> xml("<Error><Code>E100</Code><Message>no campaign</Message></Error>"));

            // The cast is part of the check: a VastAd result here fails with ClassCastException.
            VastAdError error = (VastAdError) load(server);
            // The code from the Error document must reach the message, which is also shown as the
            // failure text.
            assertTrue(error.getErrorMessage(), error.getErrorMessage().contains("E100"));
        }
    }

    @Test
    public void aNoAdAnswerMakesTheCoviLoaderFallBack() throws Exception {
        try (StubServer server = new StubServer()) {
            server.route("GET /vast/vast.covi",
                    request -> xml("<Error><Code>E100</Code><Message>no campaign</Message></Error>"));
            // CoviLoader holds the UI state that the preload listener writes the error into; it is
            // read once the load ends.
            CoviLoader coviLoader = new CoviLoader(app);
            Request request = new Request.Builder().url(server.baseUrl() + "vast/vast.covi?type=prod&pcode=p1").build();
            // Same request values as in load below; the loader supplies the HTTP client and is
            // passed to the response callback.
            VastLoader loader = new VastLoader(new VastRequest("prod", "p1", "education", "a", 2, 0, "", "", "atp", 1000L));

            // As CoviAdLoaderImpl.loadAd does, off the main thread: the preload listener resumes the load with its
            // outcome, false making way for the waterfall ad, and leaves the error in the loader's state (the search's
            // displayAwait reads it).
            FutureTask<Boolean> outcome = new FutureTask<>(() -> BuildersKt.<Boolean>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    CancellableContinuationKt.<Boolean>suspendCancellableCoroutine(cont -> {
                        // The listener holds the continuation, so its resuming with the load's
                        // outcome is what ends runBlocking and completes the FutureTask.
                        FirebasePerfOkHttpClient.enqueue(loader.getHttpClient().newCall(request),
                                new VastResponseCallback(new CydeTixCallback(new CoviPreloadListener(coviLoader, cont)), loader));
                        // The suspend block itself returns Unit; the Boolean comes only from the
                        // continuation being resumed.
                        return Unit.INSTANCE;
                    }, continuation)));
            // runBlocking blocks its thread, so it runs on a new one while this thread keeps
            // idling the main looper for any callbacks posted to it.
            new Thread(outcome).start();
            // Up to 1200 rounds of 25 ms, about 30 seconds, before giving up.
            for (int i = 0; i < 1200 && !outcome.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            if (!outcome.isDone()) throw new AssertionError("timed out");
            // isDone was checked, so get does not block; an exception thrown inside the load would
            // come out as an ExecutionException.
            Boolean loaded = outcome.get();
            // Comparing with false through assertEquals also fails cleanly on a null result
            // instead of throwing on unboxing.
            assertEquals(false, loaded);
            // The cast fails unless the listener left an Error state in the loader.
            UiState.Error error = (UiState.Error) coviLoader.getUiState().getValue();
            assertTrue(error.getException().getMessage(), error.getException().getMessage().contains("E100"));
        }
    }

    /** Asks the server for a covi ad as the covi ad loader does, and answers the ad or the error it ends in. */
    private Object load(StubServer server) throws InterruptedException {
        // The loader supplies the HTTP client and is handed to the response callback, as in the
        // fallback test.
        VastLoader loader = new VastLoader(new VastRequest("prod", "p1", "education", "a", 2, 0, "", "", "atp", 1000L));
        // Collects whichever callback fires; only the first entry is returned.
        List<Object> results = new ArrayList<>();
        VastLoadListener listener = new VastLoadListener() {
            @Override
            public void onSuccess(VastAd vastAd) {
                results.add(vastAd);
            }

            @Override
            public void onError(VastAdError error) {
                results.add(error);
            }
        };
        Request request = new Request.Builder().url(server.baseUrl() + "vast/vast.covi?type=prod&pcode=p1").build();
        // The call runs asynchronously through OkHttp, so the result reaches the listener from
        // another thread or from a task posted to the main looper.
        FirebasePerfOkHttpClient.enqueue(loader.getHttpClient().newCall(request),
                new VastResponseCallback(new CydeTixCallback(listener), loader));
        // Idling between sleeps runs callbacks posted to the main looper; the loop stops at the
        // first result or after about 30 seconds.
        for (int i = 0; i < 1200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (results.isEmpty()) throw new AssertionError("timed out");
        return results.get(0);
    }

    /**
     * Every reply is HTTP 200 with an XML content type, so an Error document comes back as a
     * successful response and it is the parser that turns it into an error.
     */
    private static StubServer.Reply xml(String body) {
        return new StubServer.Reply(200, body.getBytes(StandardCharsets.UTF_8), "application/xml");
    }
}
