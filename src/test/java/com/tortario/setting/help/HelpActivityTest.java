package com.tortario.setting.help;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The help screen (the settings navigator's help intent): the help page the server names, for this user. */
@RunWith(HostTestRunner.class)
public class HelpActivityTest {

    /** The app's config of its help page's address (the base config "prod", its key "zendesk_student_web_url"). */
    private static final String HELP_CONFIG = "GET /configs/prod/zendesk_student_web_url";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHelpPageTheServerNamesOpensForTheUser() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).route(HELP_CONFIG, request -> new StubServer.Reply(200,
                    "{\"name\":\"prod\",\"locale\":\"ko_KR\",\"config\":{\"zendesk_student_web_url\":\"https://help.example/hc/\"}}"));
            String url = openHelp(server);
            assertTrue(url, url.startsWith("https://help.example/hc/?origin=studygroup&tf_4413918787993=student&tf_4413911403929=7&"));
        }
    }

    @Test
    public void withoutTheServersAddressTheDefaultHelpPageOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).down(HELP_CONFIG, true);
            String url = openHelp(server);
            assertTrue(url, url.startsWith("https://api-gateway.app.example/zendesk/student/?origin=studygroup&"));
        }
    }

    /**
     * Signs the user in, opens the main screen (which reads the user), then the help screen once the access token has
     * expired (the screen renews it first); answers the page it loads.
     */
    private String openHelp(StubServer server) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.calls().contains("GET /account-service/users/me") ? Boolean.TRUE : null);
        server.expire("access-7", "refresh");
        Intent help = AppNavigatorProvider.settingNavigator.createSettingHomeIntent(app);
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        return await(() -> shadowOf(web).getLastLoadedUrl());
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
