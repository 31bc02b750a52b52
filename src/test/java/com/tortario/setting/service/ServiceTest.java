/*
 * Checks that the terms-of-use row of the service screen opens a web page whose address comes from
 * a remote config on StubServer. openServiceLink stores tokens and the user, then waits for the
 * configs to be stored. It opens the service link in DeepLinkActivity and builds the service
 * screen that starts. It also clears the other recorded starts, so the start caused by the row
 * click is the next one the test reads.
 */
package com.tortario.setting.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.service.presentation.ServiceActivity;
import com.tortario.service.presentation.ServiceWebActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The service pages (opened by the app's service link): a terms row opens the page the server names. */
@RunWith(HostTestRunner.class)
public class ServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTermsOfUseRowOpensTheTermsPageTheServerNames() throws Exception {
        try (StubServer server = new StubServer()) {
            // The config value is a JSON string, hence the escaped quotes around the address.
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("setting/operationUseTermWebUri", "\"https://terms.example/use\"");
            ServiceActivity service = openServiceLink();

            service.findViewById(R.id.btnServiceUseterms).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ServiceWebActivity.class.getName(), opened.getComponent().getClassName());
            ServiceWebActivity page = Robolectric.buildActivity(ServiceWebActivity.class, opened).setup().get();
            WebView web = page.findViewById(R.id.webView);
            // Polls the WebView's last loaded address until one has been set.
            assertEquals("https://terms.example/use", await(() -> shadowOf(web).getLastLoadedUrl()));
        }
    }

    /** Signs the user in, opens qandadir://service as a link from outside does and builds the screen it opens. */
    private ServiceActivity openServiceLink() throws InterruptedException {
        Intent notification = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, notification).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        // The terms address is read from the stored configs, so the link is opened only once they
        // hold the operationUseTermWebUri entry.
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "").contains("operationUseTermWebUri") ? Boolean.TRUE : null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://service")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // Runs the pending main-looper tasks, so any start the deep link posted is recorded before
        // the loop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Starts are read from the application, which also holds the one from the notification
        // link; any start other than the service screen is skipped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && ServiceActivity.class.getName().equals(next.getComponent().getClassName())) {
                ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, next).setup().get();
                // Empties whatever starts are left, so getNextStartedActivity after the row click
                // answers the page that the row opened.
                while (shadowOf(app).getNextStartedActivity() != null) { }
                return service;
            }
        }
        throw new AssertionError("the service link opened no service screen");
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Answers null when nothing came within the 1,200 rounds, so the caller's assertEquals is
        // what fails.
        return result;
    }
}
