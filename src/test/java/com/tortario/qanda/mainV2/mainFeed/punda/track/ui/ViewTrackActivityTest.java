package com.tortario.qanda.mainV2.mainFeed.punda.track.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.punda.view.track.QuestionListView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebView;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebViewInterface;
import com.tortario.qanda.series.ui.SeriesListActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A punda track's screen, opened by the series list's track link: the track and its questions from the server. */
@RunWith(HostTestRunner.class)
public class ViewTrackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSeriesTrackLinkOpensTheTrackWithItsQuestions() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"");
            signIn("access-7");
            PackageInfo webView = new PackageInfo();
            webView.packageName = "com.google.android.webview";
            webView.versionName = "120.0.6099.43";
            ShadowWebView.setCurrentWebViewPackage(webView);
            SeriesListActivity list = Robolectric.buildActivity(SeriesListActivity.class).setup().get();
            HomeTabWebView page = list.findViewById(R.id.seriesWebView);
            await(() -> shadowOf(page).getLastLoadedUrl());

            // The page's track link (type 2) opens track 12's screen.
            ((HomeTabWebViewInterface) shadowOf(page).getJavascriptInterface("HomeTabWebViewInterface"))
                    .showDetailContent("12", 2);
            Intent opened = await(() -> shadowOf(list).getNextStartedActivity());
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());

            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class, opened).setup().get();
            TextView title = track.findViewById(R.id.tvTitle);
            assertEquals("Track 12", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
            // Its intro lists the track's questions 1201 to 1203 in order; a track never solved offers its start.
            QuestionListView questions = await(() -> track.findViewById(R.id.questionListView));
            await(() -> questions.getChildCount() == 3 ? true : null);
            assertEquals("1. Source 1201", ((TextView) questions.getChildAt(0)).getText().toString());
            assertEquals("3. Source 1203", ((TextView) questions.getChildAt(2)).getText().toString());
            assertEquals(android.view.View.VISIBLE, await(() -> track.findViewById(R.id.btnStart).getVisibility() == android.view.View.VISIBLE
                    ? android.view.View.VISIBLE : null).intValue());
        }
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
