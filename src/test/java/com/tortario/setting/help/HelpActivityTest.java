package com.tortario.setting.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void thePagesFileRequestStaysOpenWhileTheSettingsDialogAsksForTheReadPermission() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).down(HELP_CONFIG, true);
            HelpActivity screen = openHelpScreen(server);
            WebView web = screen.findViewById(R.id.webview);
            List<Uri[]> answers = new ArrayList<>();
            // The page asks for a file without the read permission: the settings dialog shows.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowActivity.PermissionsRequest request = await(() -> shadowOf(screen).getLastRequestedPermission());
            await(() -> dialog.isShowing() ? null : Boolean.TRUE);
            assertTrue("the page's file request is not answered while the permission is asked", answers.isEmpty());

            int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            ShadowActivity.IntentForResult chooser = await(() -> shadowOf(screen).getNextStartedActivityForResult());
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            assertTrue(answers.isEmpty());
        }
    }

    /**
     * Signs the user in, opens the main screen (which reads the user), then the help screen once the access token has
     * expired (the screen renews it first); answers the page it loads.
     */
    private String openHelp(StubServer server) throws InterruptedException {
        WebView web = openHelpScreen(server).findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Opens the help screen as openHelp does, and answers the screen once its page is loaded. */
    private HelpActivity openHelpScreen(StubServer server) throws InterruptedException {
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
        await(() -> shadowOf(web).getLastLoadedUrl());
        return screen;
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
