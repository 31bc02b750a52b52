package com.tortario.qanda.mainV2.business.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The business tab of the main screen (BusinessFragment, outside Korea): the page the remote config bizTabUri names. */
@RunWith(HostTestRunner.class)
public class BusinessFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBusinessTabLoadsTheServersBusinessPage() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "biz/home";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/bizTabUri", "\"" + page + "\"");
            MainActivity main = openBusinessTab("access-7");

            WebView web = main.findViewById(R.id.web_view);
            assertEquals(page, await(() -> shadowOf(web).getLastLoadedUrl()));
        }
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewWhoseRetryLoadsItAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "biz/home";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/bizTabUri", "\"" + page + "\"");
            MainActivity main = openBusinessTab("access-7");
            WebView web = main.findViewById(R.id.web_view);
            await(() -> shadowOf(web).getLastLoadedUrl());

            // The host's WebView loads nothing: the page's failure is reported as a device's WebView reports it.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page);
            View error = main.findViewById(R.id.layout_error);
            assertEquals(View.VISIBLE, error.getVisibility());

            web.loadUrl("about:blank");
            error.findViewById(R.id.retry_button).performClick();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Signs in (the link that stores the tokens also fetches the remote configs) with the app in English, opens the
     * main screen and taps the business tab.
     */
    private MainActivity openBusinessTab(String accessToken) throws InterruptedException {
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", "en_US").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.businessFragment).performClick();
        await(() -> main.findViewById(R.id.web_view));
        return main;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
