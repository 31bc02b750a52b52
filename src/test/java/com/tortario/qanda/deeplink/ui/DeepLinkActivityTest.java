/*
 * Checks where DeepLinkActivity sends a qandadir link, depending on whether the user is signed in.
 * Each test launches the activity with Robolectric and reads the next started activity from the
 * application's shadow. getNextStartedActivity consumes that entry, so each call sees only what
 * was started since the previous call. Signing in is done by saving tokens through the
 * authTokenManager of an earlier launch, and later launches see those tokens.
 */
package com.tortario.qanda.deeplink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.notification.ui.NotificationActivity;
import com.tortario.splash.presentation.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class DeepLinkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSignedInUsersNotificationLinkOpensTheInbox() {
        Intent link = link("qandadir://notification");
        // Resolving the intent shows that this link reaches DeepLinkActivity through the app's
        // manifest.
        assertEquals(DeepLinkActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());

        // Signed out, a link starts the app from its splash screen; signed in, it opens its screen.
        DeepLinkActivity signedOut = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Tokens saved through this activity's manager are seen by the next launch, which is then
        // signed in.
        signedOut.authTokenManager.saveTokens("access", 3600L, "refresh");

        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInLinkThatNoScreenAnswersOpensNothing() {
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access", 3600L, "refresh");
        // Discards the splash start queued by the first launch, made while still signed out, so
        // the null check below sees only the unknown link's launch.
        shadowOf(app).getNextStartedActivity();

        DeepLinkActivity unknown = Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://no_such_screen")).setup().get();
        // An unknown host starts nothing, and the activity finishes itself.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aSignedInOutlinkWithoutItsLinkOpensNothing() {
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();

        // An outlink URI carrying no link to open also starts nothing and finishes.
        DeepLinkActivity outlink = Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://outlink")).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(outlink.isFinishing());
    }

    private Intent link(String uri) {
        // setPackage limits resolution to this app's own activities.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }
}
