package com.tortario.search.presentation.multi;

import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The multi-search screen: each searched question is a page showing its result page from the server. */
@RunWith(HostTestRunner.class)
public class MultiSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSearchedQuestionShowsItsResultPage() throws Exception {
        try (StubServer server = new StubServer()) {
            ArrayList<SearchSource> sources = new ArrayList<>();
            sources.add(new SearchSource.Normal(null, null, null, null, "image-42", "42", false, false));
            Intent intent = new Intent(app, MultiSearchActivity.class)
                    .putParcelableArrayListExtra(MultiSearchActivity.EXTRA_SEARCH_SOURCES, sources)
                    .putExtra(MultiSearchActivity.EXTRA_CURRENT_INDEX, 0);
            MultiSearchActivity activity = Robolectric.buildActivity(MultiSearchActivity.class, intent).setup().get();
            String[] url = {null};
            waitUntil(() -> {
                SearchFragment page = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
                return page != null && page.getView() != null
                        && (url[0] = shadowOf(page.getSearchWebView()).getLastLoadedUrl()) != null;
            });
            assertTrue(url[0], url[0].contains("/result/42"));
        }
    }
}
