/*
 * Starts PageSearchActivity with the intent its companion builds from the file URI of a real PNG,
 * then waits on the views for the stub server's answer. The screen uploads the picture and posts
 * the search on its own. The test checks that the stub saw the search call, that the pager and the
 * tab row each hold one group, and that the first page's list fills to four rows.
 */
package com.tortario.page_search.presentation.activity;

import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.tortario.page_search.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The page search: the screen uploads the page picture it is given, asks the server's page search and shows its groups. */
@RunWith(HostTestRunner.class)
public class PageSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageIsUploadedAndTheServersGroupIsShown() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub accepts this token as the signed-in user's.
            server.signedIn("access-7", 7, "Mina", 3);
            File page = new File(app.getCacheDir(), "page.png");
            try (FileOutputStream out = new FileOutputStream(page)) {
                // A real PNG gives the screen a decodable picture to read and upload.
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PageSearchActivity screen = Robolectric.buildActivity(PageSearchActivity.class,
                    PageSearchActivity.Companion.createIntent(app, Uri.fromFile(page).toString())).setup().get();

            ViewPager pager = screen.findViewById(R.id.viewPager);
            // The pager's adapter is waited on as the sign that the search answer arrived; the
            // checks after it look at that answer.
            waitUntil(() -> pager.getAdapter() != null);
            assertTrue(server.calls().toString(), server.calls().contains("POST /search-service/api/v1/page/search/"));
            // One group in the answer means one pager page and one tab view.
            assertEquals(1, pager.getAdapter().getCount());
            LinearLayout tabs = screen.findViewById(R.id.tabLinearLayout);
            assertEquals(1, tabs.getChildCount());

            // The group's one tab (similar pictures) lists: the problem's header, the page, the results' header, the picture.
            RecyclerView results = pager.getChildAt(0).findViewById(R.id.recyclerView);
            // The wait is for exactly four items, the four rows the comment above names.
            waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4);
        }
    }
}
