/*
 * Checks that an AdMob medium-rectangle ad supplied for the translation result screen, which fills
 * nothing, reports a failure to the ad server and hides only its own ad view. The screen is
 * reached as in the AdFit test: a small cached JPEG, the navigator's translation intent, and the
 * nav host's shown fragment. Both the report and the hidden ad view arrive asynchronously, so the
 * test waits on each in turn.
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
 * An AdMob banner under a translation: the banner asks the served AdMob SDK, which fills nothing here; its ad view
 * hides and the failure goes to the ad server.
 */
@RunWith(HostTestRunner.class)
public class AdmobBannerTest {

    /**
     * The Robolectric application, used for the cache directory and as the intent's context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAdmobBannerThatFillsNothingIsHiddenAndReportsItsFailure() throws Exception {
        try (StubServer server = new StubServer()) {
            // The network name ADMOB_MEDIUM_RECTANGLE makes the banner take its AdMob layout
            // rather than the AdFit one, as the last two checks confirm.
            server.adSupply("TRANSLATION_RESULT", "[" + StubServer.mediationAd(802, "ADMOB_MEDIUM_RECTANGLE", "unit-802") + "]", "[]");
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
            Fragment result = host.getChildFragmentManager().getPrimaryNavigationFragment();

            // Polls until the server has at least one ad report, since the failure is sent
            // asynchronously.
            waitUntil(() -> !server.adReports().isEmpty());
            BannerView banner = result.requireView().findViewById(R.id.banner_view);
            String report = server.adReports().get(0);
            // The outcome, the ad's id string and the screen must all be in the first report,
            // which doubles as the failure message.
            assertTrue(report, report.contains("FAILED") && report.contains("ad-802") && report.contains("TRANSLATION_RESULT"));
            // The AdMob layout was the one chosen; the unfilled ad view in it is hidden (the banner keeps its place).
            waitUntil(() -> banner.getBinding().admob.adContainer.getChildCount() == 1
                    && banner.getBinding().admob.adContainer.getChildAt(0).getVisibility() == View.GONE);
            // Unlike the AdFit case, the banner itself is not checked for GONE; both layouts are
            // checked so that inflating the wrong one fails the test.
            assertEquals(View.VISIBLE, banner.getBinding().admob.getRoot().getVisibility());
            assertEquals(View.GONE, banner.getBinding().adfit.getRoot().getVisibility());
        }
    }
}
