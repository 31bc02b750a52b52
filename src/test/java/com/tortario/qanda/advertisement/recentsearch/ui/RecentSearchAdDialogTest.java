package com.tortario.qanda.advertisement.recentsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad countdown of a search result reached from the recent searches (RecentSearchAdDialogFragment), shown over the
 * result page that a tap on a recent search opens (the ad navigator's intent).
 */
@RunWith(HostTestRunner.class)
public class RecentSearchAdDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anInterstitialThatNeverComesLeavesTheCountdownWhichBecomesTheCloseButton() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    AppNavigatorProvider.adNavigator.createAdIntent(app, "42", true)).setup().get();
            AdParcel ad = new AdParcel(4, 801, "ad-801", "MEDIATION", null,
                    new MediationMaterialParcel("admob_full", "unit-801", 3000L), null, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH", "request-801",
                    null), ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, null);

            RecentSearchAdDialogFragment dialog =
                    RecentSearchAdDialogFragment.Companion.newInstance(new AdType.Full(adScreen), "42");
            dialog.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            TextView countdown = dialog.requireView().findViewById(R.id.countdown_text);
            assertEquals(app.getString(R.string.ads_text_placeholder_loading, 4), countdown.getText().toString());
            // A tap during the countdown does nothing: the text is not a button yet.
            assertFalse(countdown.isEnabled());

            // The AdMob stand-in fills nothing: the countdown runs out and becomes the close button.
            for (int i = 0; i < 10 && !countdown.isEnabled(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(app.getString(R.string.ads_close), countdown.getText().toString());
            assertTrue(countdown.isEnabled());
            countdown.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
        }
    }
}
