package com.tortario.qanda.academy.mathcoach.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The math coach home (MathCoachHomeFragment) of an academy: the math coach page of the server config. */
@RunWith(HostTestRunner.class)
public class MathCoachHomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMathCoachHomeLoadsTheAcademysPage() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "mathcoach/";
            server.signedIn("access-7", 7, "Mina", 3).config("prod", "mathcoach_web_url", page);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // As the study tab's pager makes it for an academy tab.
            MathCoachHomeFragment home = new MathCoachHomeFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("academyId", 7);
            home.setArguments(arguments);
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

            String expected = page + "?selected=academies/7";
            String loaded = null;
            for (int i = 0; i < 1200 && !expected.equals(loaded); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Thread.sleep(25);
                loaded = shadowOf(home.getBinding().webView).getLastLoadedUrl();
            }
            assertEquals(expected, loaded);
        }
    }
}
