/*
 * Starts MultiSearchActivity with a single SearchSource. It checks that the first page loads its
 * result page from the stub, and that with no internet capability the screen finishes during setup
 * and shows the network_error toast. online() gives the active network the internet capability
 * through Robolectric's shadows, and the offline test simply does not call it.
 */
package com.tortario.search.presentation.multi;

import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The multi-search screen: each searched question is a page showing its result page from the server. */
@RunWith(HostTestRunner.class)
public class MultiSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSearchedQuestionShowsItsResultPage() throws Exception {
        try (StubServer server = new StubServer()) {
            // Must run before the activity is built, since the offline test shows the screen
            // decides during setup.
            online();
            MultiSearchActivity activity = Robolectric.buildActivity(MultiSearchActivity.class, search()).setup().get();
            String[] url = {null};
            waitUntil(() -> {
                // FragmentStateAdapter tags its fragments "f" plus the item id, so with default
                // ids the first page is "f0".
                SearchFragment page = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
                return page != null && page.getView() != null
                        && (url[0] = shadowOf(page.getSearchWebView()).getLastLoadedUrl()) != null;
            });
            // "42" is the request id given in the search source.
            assertTrue(url[0], url[0].contains("/result/42"));
        }
    }

    @Test
    public void withoutANetworkTheScreenClosesWithAMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            MultiSearchActivity activity = Robolectric.buildActivity(MultiSearchActivity.class, search()).setup().get();
            // Already finishing right after setup, before any server call.
            assertTrue(activity.isFinishing());
            assertEquals(app.getString(com.tortario.search.R.string.network_error), ShadowToast.getTextOfLatestToast());
        }
    }

    /** One searched question (a fresh search from the camera). */
    private Intent search() {
        ArrayList<SearchSource> sources = new ArrayList<>();
        // The fifth and sixth arguments carry the image key and request id; the rest are null or
        // false.
        sources.add(new SearchSource.Normal(null, null, null, null, "image-42", "42", false, false));
        return new Intent(app, MultiSearchActivity.class)
                .putParcelableArrayListExtra(MultiSearchActivity.EXTRA_SEARCH_SOURCES, sources)
                .putExtra(MultiSearchActivity.EXTRA_CURRENT_INDEX, 0);
    }

    /** The device is on the internet. */
    private void online() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the capabilities to the current active network, which is the one the screen's
        // check reads.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }
}
