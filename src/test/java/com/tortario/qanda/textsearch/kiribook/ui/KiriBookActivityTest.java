package com.tortario.qanda.textsearch.kiribook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.HashMap;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Kiri book screen (KiriBookActivity), opened as the concept screen's book tab opens it: it shows the server's
 * concept book (title, page, concept, counts); a like goes to the server and the count follows its answer.
 */
@RunWith(HostTestRunner.class)
public class KiriBookActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConceptBookShowsItsTitleAndPageFromTheServer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook").concept("101", "Quadratic equations", "Math I")
                    .conceptContents("101", 5);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("concept_id", "101");
            KiriBookActivity book = Robolectric.buildActivity(KiriBookActivity.class,
                    KiriBookActivity.Companion.createIntent(app, "502", "concept_info", extras)).setup().get();
            TextView title = book.findViewById(R.id.title_text);
            await(() -> title.getText().length() > 0 ? title : null);
            assertEquals("Roots workbook", title.getText().toString());
            assertEquals("Kiri Math", ((TextView) book.findViewById(R.id.channel_name_text)).getText().toString());
            assertEquals("Math I Quadratic equations", ((TextView) book.findViewById(R.id.concept_text)).getText().toString());
            String page = shadowOf((WebView) book.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("<h1>Roots workbook</h1><p>Page 1</p>"));
            TextView likes = book.findViewById(R.id.like_count_text);
            assertEquals("50", likes.getText().toString());

            book.findViewById(R.id.ll_heart).performClick();
            await(() -> "51".contentEquals(likes.getText()) ? likes : null);
        }
    }

    /** Runs the main looper until the value is there (10 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
