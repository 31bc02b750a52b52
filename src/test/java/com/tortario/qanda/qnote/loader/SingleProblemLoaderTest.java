package com.tortario.qanda.qnote.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.util.TypedValue;
import android.view.WindowManager;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.schoolexam.model.AnswerType;
import com.tortario.qanda.domain.schoolexam.model.Image;
import com.tortario.qanda.domain.schoolexam.model.ImageFragment;
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType;
import com.tortario.qanda.domain.schoolexam.model.SingleProblem;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowStatFs;

/**
 * A note of single problems (SingleProblemLoader with SingleProblemInfo), one problem a page, laid out for a QNote view:
 * the images of a problem stacked 320 dp wide under their problem numbers. The problems' images are files this test
 * makes; the QNote is the school exam note's (whose own PDF comes from PdfLoaderTest's two-page renderer).
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PdfLoaderTest.TwoPageRenderer.class, PdfLoaderTest.TwoPagePage.class})
public class SingleProblemLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachProblemIsAPageOfItsImagesUnderItsNumberAndTheProblemsFollowEachOtherAcross() throws Exception {
        try (StubServer server = new StubServer()) {
            QNote qnote = openNote(server);
            String shortImage = imageFile("short.png", 600, 300, Color.BLUE);
            String passage = imageFile("passage.png", 600, 600, Color.GREEN);
            String body = imageFile("body.png", 600, 2400, Color.RED);
            List<SingleProblem> problems = Arrays.asList(
                    problem(0, Collections.singletonList(fragment(ImageFragmentType.STATEMENT, shortImage, 600, 300)), 1),
                    problem(1, Arrays.asList(fragment(ImageFragmentType.PASSAGE, passage, 600, 600),
                            fragment(ImageFragmentType.BODY, body, 600, 2400)), 7));
            SingleProblemLoader loader = new SingleProblemLoader(app, problems, qnote);

            List<Rect> pages = loader.getDocumentInfo().getPageRects();
            assertEquals(2, pages.size());
            int screenWidth = realScreenSize().x;
            // Each page is a screen wide, the second right after the first.
            assertEquals(new Rect(0, 0, screenWidth, pages.get(0).bottom), pages.get(0));
            assertEquals(screenWidth, pages.get(1).left);
            assertEquals(2 * screenWidth, pages.get(1).right);
            // A short problem still fills the note's height; a long one is as tall as its images 320 dp wide, the
            // margins (20 dp above and below), the number's line (14 sp + 12 dp) and the 24 dp before a body.
            assertEquals(qnote.getHeight(), pages.get(0).height());
            float expected = dp(20) + dp(320) + (14 * sp() + dp(12) + dp(24)) + dp(320) * 4 + dp(20);
            assertEquals(expected, pages.get(1).height(), 2f);

            com.tortario.qanda.qnote.drawing.model.Image page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, next) -> loader.loadPageImage(1, next));
            Bitmap bitmap = page.getBitmap();
            assertEquals(pages.get(1).width(), bitmap.getWidth());
            assertEquals(pages.get(1).height(), bitmap.getHeight());
            // The passage stands 40 dp from the left under the top margin, the body below it; the page around is white.
            int x = (int) (dp(40) + dp(160));
            assertEquals(Color.GREEN, bitmap.getPixel(x, (int) (dp(20) + dp(160))));
            assertEquals(Color.RED, bitmap.getPixel(x, (int) (expected - dp(20) - dp(640))));
            assertEquals(Color.WHITE, bitmap.getPixel((int) dp(10), (int) (dp(20) + dp(160))));
        }
    }

    @Test
    public void aProblemWhoseImageCannotBeHadLoadsNoPage() throws Exception {
        try (StubServer server = new StubServer()) {
            QNote qnote = openNote(server);
            String missing = new File(app.getCacheDir(), "missing.png").toURI().toString();
            SingleProblemLoader loader = new SingleProblemLoader(app,
                    Collections.singletonList(problem(0, Collections.singletonList(fragment(ImageFragmentType.STATEMENT, missing, 600, 300)), 1)),
                    qnote);

            assertEquals(1, loader.getDocumentInfo().getPageRects().size());
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loader.loadPageImage(0, next)));
        }
    }

    private static SingleProblem problem(int index, List<ImageFragment> fragments, int number) {
        return new SingleProblem(index, fragments, null,
                Collections.singletonList(new SingleProblem.ProblemInfo(number, "problem " + number, AnswerType.CHOICE)));
    }

    private static ImageFragment fragment(ImageFragmentType kind, String uri, int width, int height) {
        return new ImageFragment(kind, new Image(null, uri, width, height));
    }

    /** A PNG of one colour in the cache, answered as its file: URL. */
    private String imageFile(String name, int width, int height, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    private static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private static float sp() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, Resources.getSystem().getDisplayMetrics());
    }

    private Point realScreenSize() {
        Point size = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** Opens the school exam note and answers its laid-out QNote. */
    private QNote openNote(StubServer server) throws InterruptedException {
        server.schoolExamTrack("t7", "Mock exam", 1);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", "t7");
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        await(() -> "Mock exam".contentEquals(note.getBinding().title.getText()) ? true : null);
        QNote qnote = note.getQNote();
        await(() -> qnote.getWidth() > 0 && qnote.getHeight() > 0 ? true : null);
        return qnote;
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
