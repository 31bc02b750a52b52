/*
 * Checks that an AdFit bizboard ad supplied for the translation result screen, which fills
 * nothing, hides the whole banner and sends a failure report to the ad server. The test writes a
 * small JPEG into the cache and opens the translation activity on it through the app navigator's
 * intent. It then finds the shown fragment inside the nav host and waits on the server's list of
 * ad reports, the only sign that the banner's load has ended.
 */
package com.tortario.qanda.advertisement.utils;

import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An AdFit banner under a translation: the banner asks AdFit, whose stand-in fills nothing; the banner hides and its
 * failure goes to the ad server.
 */
@RunWith(HostTestRunner.class)
public class AdFitBannerTest {

    /**
     * The Robolectric application, used for the cache directory and as the intent's context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAdFitBannerThatFillsNothingHidesAndReportsItsFailure() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers one mediation ad, id 801, for TRANSLATION_RESULT, plus an empty second
            // array; the network name given here decides which banner layout is used.
            server.adSupply("TRANSLATION_RESULT", "[" + StubServer.mediationAd(801, "ADFIT_BIZBOARD", "adfit-801") + "]", "[]");
            // A real 40 by 20 JPEG is written so that the translation screen has an image to open
            // from a file URI.
            File file = new File(app.getCacheDir(), "cropped-text.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            Intent intent = AppNavigatorProvider.INSTANCE.getAppNavigator().createTranslationIntent(app, Uri.fromFile(file));
            EnglishTranslationActivity screen = Robolectric.buildActivity(EnglishTranslationActivity.class, intent).setup().get();
            NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // The nav host's primary navigation fragment is the one on screen, and it holds the
            // banner view.
            Fragment result = host.getChildFragmentManager().getPrimaryNavigationFragment();

            // The report comes asynchronously after the fill fails, so the test polls until the
            // server has recorded at least one.
            waitUntil(() -> !server.adReports().isEmpty());
            BannerView banner = result.requireView().findViewById(R.id.banner_view);
            String report = server.adReports().get(0);
            // The report text doubles as the failure message, so a mismatch shows what was sent;
            // the outcome, the ad's id string and the screen must all be present.
            assertTrue(report, report.contains("FAILED") && report.contains("ad-801") && report.contains("TRANSLATION_RESULT"));
            // The AdFit layout was the one chosen, and the whole banner is hidden.
            assertEquals(View.VISIBLE, banner.getBinding().adfit.getRoot().getVisibility());
            assertEquals(View.GONE, banner.getVisibility());
        }
    }
}
