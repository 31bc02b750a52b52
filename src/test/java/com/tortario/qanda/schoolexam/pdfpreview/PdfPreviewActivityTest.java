/*
 * Runs PdfPreviewActivity against a local stub server and checks both ways a download can end. A
 * served PDF lands in the app's cache directory with the same bytes. A server error instead shows
 * the default error toast and finishes the activity. Each test routes one GET path, opens the
 * activity through open(), and polls with await(), because the download finishes asynchronously
 * while the main looper is pumped.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The school exam's PDF preview, started with the Intent SchoolExamWebViewFragment.openPdfPreview builds. */
@RunWith(HostTestRunner.class)
public class PdfPreviewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePreviewDownloadsThePdfAndShowsIt() throws Exception {
        // Only the bytes matter here: the test compares them byte for byte with the cached file,
        // so any content that starts like a PDF works.
        byte[] pdf = "%PDF-1.4 exam paper".getBytes(StandardCharsets.US_ASCII);
        try (StubServer server = new StubServer()) {
            server.route("GET /exam/paper-1.pdf", request -> new StubServer.Reply(200, pdf, "application/pdf"));
            PdfPreviewActivity activity = open(server.baseUrl() + "exam/paper-1.pdf");

            SchoolExamPdfView view = activity.findViewById(R.id.pdf_view);
            // getPdfFile stays null until the view has its downloaded file, which is exactly the
            // condition await polls for.
            File file = await(view::getPdfFile);
            assertEquals(new File(app.getCacheDir(), "_exam_paper1.pdf"), file);
            assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aFailedDownloadTellsSoAndCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            // A 500 status is what drives the failure path; the short body is just there to make a
            // complete reply.
            server.route("GET /exam/paper-1.pdf", request -> new StubServer.Reply(500, "{}"));
            PdfPreviewActivity activity = open(server.baseUrl() + "exam/paper-1.pdf");

            // A false isFinishing() is mapped to null so await keeps polling. On a timeout await
            // returns null instead of throwing, so the assertTrue below is what fails the test.
            await(() -> activity.isFinishing() ? true : null);
            assertTrue(activity.isFinishing());
            assertEquals(app.getString(R.string.error_default), ShadowToast.getTextOfLatestToast());
        }
    }

    private PdfPreviewActivity open(String url) {
        // The URL is the only part of the DTO these assertions depend on; the number and title are
        // carried as given.
        Intent intent = new Intent(app, PdfPreviewActivity.class)
                .putExtra("schoolExamWebViewData", new SchoolExamPdfPreviewDataDto(url, 1, "Midterm"));
        // setup() takes the activity through create, start and resume, so its views exist and the
        // download has begun by the time it is returned.
        return Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
    }

    /**
     * A minimal supplier: null means "not there yet", any other value ends the wait.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s or more: CI's machine is busy), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The value is read before each round, so a value that is already there returns at once.
        // Otherwise each of up to 1200 rounds idles the main looper and sleeps 25 ms, which is at
        // least 30 s of wall time. After the limit, the last read (null) is returned.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
