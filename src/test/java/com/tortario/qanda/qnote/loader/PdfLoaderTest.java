/*
 * Checks how PdfLoader lays out the pages of a PDF inside the school exam note's QNote and renders
 * page images, with PdfRenderer and its Page replaced by shadows that report two pages of fixed
 * size. openNote waits until the note's QNote has a size, because the page rectangles are checked
 * against that width and height. Each test writes a small file into the cache, builds a PdfLoader
 * on its file Uri, and reads the DocumentInfo or calls the suspend function loadPageImage through
 * runBlocking.
 */
package com.tortario.qanda.qnote.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.qnote.drawing.model.Image;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote;
import com.tortario.qanda.qnote.model.Configuration;
import com.tortario.qanda.qnote.model.DocumentInfo;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * A PDF note's pages (PdfLoader with PdfInfo), laid out for the school exam note's QNote view. Robolectric renders no
 * PDF: the document this test makes is a shadowed PdfRenderer with a portrait A4 page and a landscape A4 page.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PdfLoaderTest.TwoPageRenderer.class, PdfLoaderTest.TwoPagePage.class})
public class PdfLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPageIsFittedIntoTheNoteAndThePagesFollowEachOtherAcross() throws Exception {
        try (StubServer server = new StubServer()) {
            QNote qnote = openNote(server);
            int width = qnote.getWidth();
            int height = qnote.getHeight();

            File pdf = new File(app.getCacheDir(), "two-pages.pdf");
            // The shadowed renderer constructor ignores its descriptor, so these four bytes are
            // never parsed; the page count and page sizes come from the shadows.
            Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});
            DocumentInfo document = new PdfLoader(app, Uri.fromFile(pdf), qnote, new Configuration()).getDocumentInfo();
            List<Rect> pages = document.getPageRects();

            assertEquals(2, pages.size());
            Rect portrait = pages.get(0);
            Rect landscape = pages.get(1);
            // Both fit in the note less its 30 px margins, keeping the page's proportions.
            for (Rect page : pages) {
                // The bound is the note's size less 30 px on each side: a 1080 x 1920 note allows
                // pages up to 1020 x 1860.
                assertTrue(page.toShortString(), page.width() <= width - 60 && page.height() <= height - 60);
            }
            // The laid-out rectangle's height over width must match the shadow page's, about 1.415
            // for 595 x 842 and 0.707 for 842 x 595, within 0.02.
            assertEquals(842f / 595f, portrait.height() / (float) portrait.width(), 0.02f);
            assertEquals(595f / 842f, landscape.height() / (float) landscape.width(), 0.02f);
            // The second page lies to the right of the first, and the flatter page is centred vertically.
            assertTrue(landscape.left > portrait.right);
            assertEquals(height / 2f, landscape.exactCenterY(), 1f);
            // getPageRange of a page's own rectangle starts at that page's index, 0 for the first
            // and 1 for the second.
            assertEquals(0, document.getPageRange(new RectF(portrait)).getFirst());
            assertEquals(1, document.getPageRange(new RectF(landscape)).getFirst());
        }
    }

    @Test
    public void aPageOutsideTheDocumentLoadsNoImage() throws Exception {
        try (StubServer server = new StubServer()) {
            QNote qnote = openNote(server);
            File pdf = new File(app.getCacheDir(), "two-pages.pdf");
            Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});
            PdfLoader loader = new PdfLoader(app, Uri.fromFile(pdf), qnote, new Configuration());

            // loadPageImage is a suspend function, so runBlocking passes it the continuation next
            // and blocks until it resumes.
            Image page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loader.loadPageImage(1, next));
            Rect laidOut = loader.getDocumentInfo().getPageRects().get(1);
            // The bitmap loaded for index 1 must have exactly the width and height of that page's
            // laid-out rectangle.
            assertEquals(laidOut.width(), page.getBitmap().getWidth());
            assertEquals(laidOut.height(), page.getBitmap().getHeight());
            // Index 2 is past the shadow's two pages, and the loader answers null for it.
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loader.loadPageImage(2, next)));
        }
    }

    /** Opens the school exam note (its own PDF comes from the same two-page renderer) and answers its laid-out QNote. */
    private QNote openNote(StubServer server) throws InterruptedException {
        server.schoolExamTrack("t7", "Mock exam", 1);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", "t7");
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        // The note's title shows Mock exam only after its track has loaded.
        await(() -> "Mock exam".contentEquals(note.getBinding().title.getText()) ? true : null);
        QNote qnote = note.getQNote();
        // A QNote that has not been laid out reports 0 x 0, and the tests measure pages against
        // its size, so this waits for layout.
        await(() -> qnote.getWidth() > 0 && qnote.getHeight() > 0 ? true : null);
        return qnote;
    }

    /** Runs the main looper until the value is there (30 s or more: CI's machine is busy). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Returns the supplier's first non-null value, idling the main looper with a 25 ms sleep
        // between tries; after 1200 tries it throws an AssertionError.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 30 s");
        return result;
    }

    /** A PDF renderer whose every document has two pages. */
    @Implements(PdfRenderer.class)
    public static class TwoPageRenderer {
        /**
         * The real PdfRenderer object behind this shadow, which openPage hands to each new page as
         * its owner.
         */
        @RealObject private PdfRenderer real;

        /**
         * Skips the real constructor, so no native document is opened and the descriptor is never
         * read.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) {
        }

        @Implementation
        protected int getPageCount() {
            // A fixed count of two, so the valid page indices are 0 and 1 whatever the file holds.
            return 2;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Page is an inner class, so its constructor takes the owning renderer before the
            // index; Robolectric routes this call to TwoPagePage's __constructor__, which stores
            // the index.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real), ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    /** Page 0 is a portrait A4 page (595 x 842 points), page 1 a landscape one; they render nothing. */
    @Implements(PdfRenderer.Page.class)
    public static class TwoPagePage {
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            // Only index 0 is portrait; every other index, out-of-range ones included, gets the
            // landscape size.
            return index == 0 ? 595 : 842;
        }

        @Implementation
        protected int getHeight() {
            return index == 0 ? 842 : 595;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
