/*
 * Saves the community-availability flag in shared preferences, then opens the result screen for a
 * result source. It polls the main looper until the web view has loaded a URL, and checks that the
 * URL carries the SEARCH_TO_COMMUNITY marker.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search result page is asked to offer the community when the community serves the user. */
@RunWith(HostTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theResultPageOffersTheCommunityWhenItIsAvailable() throws Exception {
        try (StubServer server = new StubServer()) {
            // Where the available-grades config stores it.
            app.getSharedPreferences("preferences.community", 0).edit().putBoolean("is_community_available", true).commit();
            Intent intent = new Intent(app, SearchActivity.class)
                    .putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            String url = null;
            // The loop makes up to 1200 rounds of 25 ms and stops once any URL has been loaded.
            // The assertNotNull below reports a timeout.
            for (int i = 0; i < 1200 && url == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                url = shadowOf(activity.getWebView()).getLastLoadedUrl();
                Thread.sleep(25);
            }
            assertNotNull(url);
            assertTrue(url, url.contains("SEARCH_TO_COMMUNITY"));
        }
    }
}
