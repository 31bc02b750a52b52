/*
 * Signs a user in on the stub server, saves that user's tokens through the deep-link activity, and
 * stores the signed-in user. It then sends a time-sale message to two result screens in turn. The
 * first screen must attach the time-sale bottom sheet and store the sale's deeplink in
 * preferences. The second, sent the same day, must attach none. postFromPage builds each screen
 * and posts the message with looper idles before and after, and await polls for the sheet.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.ad.TimeSaleAdBottomSheetFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The result page offers the ad-free time sale: its sheet, once a day. */
@RunWith(HostTestRunner.class)
public class SearchActivityTimeSaleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePagesTimeSaleOpensItsSheetOnceADay() throws Exception {
        try (StubServer server = new StubServer()) {
            // The experiment ends two hours from now, so the sale is still running. The duration
            // of 3600000 ms is one hour, and the start times and sku are null.
            long end = System.currentTimeMillis() + 7_200_000L;
            String sale = "{\"name\":\"openADFreeTimeSaleBottomSheet\",\"parameters\":{\"startSaleTime\":null,"
                    + "\"startExperimentTime\":null,\"endExperimentTime\":" + end + ",\"durationTime\":3600000,"
                    + "\"deeplink\":\"qanda://adfree\",\"sku\":null}}";
            // The sheet greets the signed-in user by name.
            server.signedIn("access-7", 7, "Mina", 3);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // The deep-link activity is built only to reach its authTokenManager, which saves the
            // access token with a 3600 s lifetime.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // This takes the activity that the deep link started off the started-activity queue.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            SearchActivity activity = postFromPage(sale);
            Fragment sheet = await(() -> activity.getSupportFragmentManager()
                    .findFragmentByTag(TimeSaleAdBottomSheetFragment.class.getName()));
            assertNotNull(sheet);
            // The sale's terms are kept for the sheet's countdown and link.
            assertEquals("qanda://adfree", app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)
                    .getString("time_sale_experiment_deeplink", null));

            // The same day, another result page's offer opens no sheet.
            SearchActivity again = postFromPage(sale);
            shadowOf(Looper.getMainLooper()).idle();
            // The same message, sent the same day, leaves the second screen with no sheet.
            assertNull(again.getSupportFragmentManager().findFragmentByTag(TimeSaleAdBottomSheetFragment.class.getName()));
        }
    }

    /** Starts the result screen and sends one message as the page's script does. */
    private SearchActivity postFromPage(String message) {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The first idle lets the screen finish its setup work before the message arrives. The
        // second lets the work the message posts run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        QandaWebViewInterface bridge =
                (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
        bridge.postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Unlike the helper in the reward-ad test, this version returns null on timeout instead of
     * throwing, and the caller's assertNotNull reports the failure.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
