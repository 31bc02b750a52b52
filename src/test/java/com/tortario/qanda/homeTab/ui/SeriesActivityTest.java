package com.tortario.qanda.homeTab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.player.ui.PlayerActivity;
import com.tortario.stub.StubServer;
import java.util.HashMap;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The series web screen (SeriesActivity): its page from the remote configs' series address, its links. */
@RunWith(HostTestRunner.class)
public class SeriesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSeriesPageLoadsAndItsVideoOpensThePlayer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"");
            signIn("access-7");
            // The screen renews the session before it asks for the page (here the access token has run out).
            server.expire("access-7", "refresh");
            SeriesActivity series = open("12", "scrapped_series");
            WebView page = series.findViewById(R.id.webView);
            String url = await(() -> shadowOf(page).getLastLoadedUrl());
            assertNotNull("the series page is loaded", url);
            assertTrue(url, url.startsWith("https://series.example/web/series/12?"));
            assertTrue(url, url.contains("from_screen=scrapped_series"));

            // The page's video link opens the player with the video, from the series.
            bridge(series).playVideo("301", "Limits");
            shadowOf(Looper.getMainLooper()).idle();
            Intent player = shadowOf(series).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("301", player.getStringExtra("videoId"));
            assertEquals("series", player.getStringExtra("previous_page"));
            assertEquals("12", ((HashMap<?, ?>) player.getSerializableExtra("extras")).get("series_id"));
        }
    }

    @Test
    public void eachSeriesKeepsItsLastVideoWhenVideosOfOtherSeriesArePlayedAfterIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jin", 2)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"");
            signIn("access-8");
            // A video of series 12 is played, then videos of two other series.
            bridge(open("12", "home")).playVideo("301", "Limits");
            bridge(open("13", "home")).playVideo("401", "Vectors");
            bridge(open("14", "home")).playVideo("501", "Matrices");
            shadowOf(Looper.getMainLooper()).idle();

            // Back in series 12, its page is told that the last content there was video 301.
            SeriesActivity series = open("12", "home");
            bridge(series).requestLastContentPage();
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = series.findViewById(R.id.webView);
            assertEquals("set_last_content_page(\"12\",\"true\",\"301\")", shadowOf(page).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void theSeriesWatchTellsHowLongThePageWasOpen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-9", 9, "Ara", 3)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"")
                    .scrappedSeries("access-9", "12", "Limits");
            signIn("access-9");
            // The series page is open for at least 300 ms, then closed.
            ActivityController<SeriesActivity> series = openScreen("12", "home");
            Thread.sleep(300);
            series.pause().stop().destroy();

            // Its watch carries the time the page was open (ms), not 0.
            String watch = await(() -> server.seriesWatches.containsKey("12") ? server.seriesWatches.get("12").get(0) : null);
            assertNotNull("the watch is sent", watch);
            assertTrue(watch, Long.parseLong(new JSONObject(watch).getString("elapsed")) >= 300);
        }
    }

    /** The series' screen, opened from the given screen. */
    private SeriesActivity open(String seriesId, String fromScreen) {
        return openScreen(seriesId, fromScreen).get();
    }

    /** The series' screen's controller, its screen opened from the given screen. */
    private ActivityController<SeriesActivity> openScreen(String seriesId, String fromScreen) {
        Intent open = SeriesActivity.Companion.createIntent(app, seriesId, fromScreen, new HashMap<>());
        return Robolectric.buildActivity(SeriesActivity.class, open).setup();
    }

    /** The bridge that the series page calls. */
    private static SeriesDetailWebViewInterface bridge(SeriesActivity series) {
        WebView page = series.findViewById(R.id.webView);
        return (SeriesDetailWebViewInterface) shadowOf(page).getJavascriptInterface("SeriesDetailWebViewInterface");
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
