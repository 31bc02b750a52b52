/*
 * Covers SchoolExamNoteActivity as it loads a school exam track from a stub server: marking and
 * submitting the OMR sheet, the answers and report menus of a graded track, the marking menu when
 * answers remain to mark, load failures and retry, the back dialog, and a PDF explanation's retry.
 * Tests that need a graded track first post an answer sheet to the server over plain HTTP, so the
 * note finds it on its first load. open registers free storage, starts the note with the web
 * page's extras and idles the looper once. await treats null as "not yet", so boolean checks are
 * written as true or null. The two shadows make any PDF open as one blank page.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.problemsolving.answer.AnswerExplanationExpandableViewHolder;
import com.tortario.qanda.problemsolving.answer.AnswerExplanationFragment;
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView;
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo;
import com.tortario.qanda.problemsolving.databinding.ItemAnswerBodyBinding;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.problemsolving.model.ProblemContent;
import com.tortario.qanda.problemsolving.omr.DrawingOmrView;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerListViewHolder;
import com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfView;
import com.tortario.qanda.schoolexam.result.ui.SchoolExamScoreResultActivity;
import com.tortario.stub.StubServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The school exam's note screen (SchoolExamNoteActivity), opened as the school exam page opens it. Robolectric has no
 * PDF engine: its PdfRenderer is shadowed as a blank one-page document, so the note lays the track's PDF out. Native
 * graphics: the note's layers record pictures at 0 x 0, which only those allow.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SchoolExamNoteActivityTest.BlankPdfRenderer.class, SchoolExamNoteActivityTest.BlankPdfPage.class})
public class SchoolExamNoteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChoiceMarkedOnTheOmrSheetIsSubmittedAndTheScoreResultOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t1", "Midterm", 3, 1);
            SchoolExamNoteActivity note = open("t1");
            // The title is set only after the track has loaded, so matching it shows the note is
            // ready for its menus.
            await(() -> "Midterm".contentEquals(note.getBinding().title.getText()) ? true : null);

            // The OMR sheet is shown as a DrawingOmrView added to the window's decor view, which
            // omrView looks up below.
            note.getBinding().menuOmr.performClick();
            // The rows are taken only once the sheet is attached and its list has bound both
            // problems' rows, so the view holder at position 0 exists.
            RecyclerView rows = await(() -> {
                DrawingOmrView omr = omrView(note);
                RecyclerView list = omr == null ? null : omr.findViewById(com.tortario.qanda.problemsolving.R.id.recycler_view);
                return list != null && list.getChildCount() == 2 ? list : null;
            });
            OmrObjectiveAnswerListViewHolder first = (OmrObjectiveAnswerListViewHolder) rows.findViewHolderForAdapterPosition(0);
            // Child 2 of the number group is the third choice, and the sheet checked below posts
            // it as input answer "3".
            first.getBinding().numberButtonGroup.getChildAt(2).performClick();
            // Idling the looper and then sleeping lets the marked choice be recorded before the
            // sheet is submitted.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);

            omrView(note).findViewById(com.tortario.qanda.problemsolving.R.id.tv_submit).performClick();
            AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
            android.widget.TextView asked = dialog.findViewById(com.tortario.qanda.problemsolving.R.id.submit_text);
            // The submit dialog counts the problem left without an answer.
            assertEquals(app.getString(com.tortario.qanda.problemsolving.R.string.solve_result_dialog_msg, 1), asked.getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // getNextStartedActivity removes each intent it returns, so any other started screen
            // is skipped and the wait goes on until the score result's intent appears.
            Intent result = await(() -> {
                Intent next = shadowOf(note).getNextStartedActivity();
                return next != null && SchoolExamScoreResultActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            assertNotNull("the score result was not opened", result);
            assertTrue(result.getBooleanExtra("fromSubmit", false));
            assertEquals(1, server.postedAnswerSheets().size());
            String sheet = server.postedAnswerSheets().get(0);
            // The first problem's answer must hold the marked choice with a zero duration, written
            // in this field order in the posted JSON.
            assertTrue(sheet, sheet.contains("\"problem\":\"tracks/t1/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"3\"]"));

            // The score result reads the graded sheet: the marked choice is right, the unanswered one wrong.
            SchoolExamScoreResultActivity score = Robolectric.buildActivity(SchoolExamScoreResultActivity.class, result).setup().get();
            await(() -> "1".contentEquals(score.getBinding().layoutReport.correctCount.getText()) ? true : null);
            assertEquals("1", score.getBinding().layoutReport.wrongCount.getText().toString());

            // Nothing is left to mark: the score result answers "completed", and back in the note the report menu shows.
            Intent completed = await(() -> shadowOf(score).getResultCode() == android.app.Activity.RESULT_OK ? shadowOf(score).getResultIntent() : null);
            // The report menu must still be hidden before the score result's answer is delivered,
            // so the change seen after it comes from that answer.
            assertEquals(View.GONE, note.getBinding().groupReport.getVisibility());
            // The starting intent is passed so that Robolectric can find the request it answers
            // and call the note's onActivityResult with the completed result.
            shadowOf(note).receiveResult(result, android.app.Activity.RESULT_OK, completed);
            await(() -> note.getBinding().groupReport.getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.GONE, note.getBinding().groupOmr.getVisibility());
        }
    }

    @Test
    public void aGradedTracksAnswersMenuListsEachAnswerBesideTheCorrectOne() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t3", "Quiz", 2, 4);
            // The track was submitted before: problem 1 answered 2 (right), problem 2 marked "don't know" (wrong).
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "school-exam-service/v1/tracks/t3/answerSheets").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"answers\":[{\"problem\":\"tracks/t3/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"2\"],\"metadata\":{\"userUnknown\":false}},"
                    + "{\"problem\":\"tracks/t3/problems/2\",\"duration\":\"0s\",\"inputAnswers\":[],\"metadata\":{\"userUnknown\":true}}]}").getBytes(StandardCharsets.UTF_8));
            // getResponseCode sends the request, and 200 confirms the server stored the sheet
            // before the note reads it.
            assertEquals(200, post.getResponseCode());

            SchoolExamNoteActivity note = open("t3");
            await(() -> "Quiz".contentEquals(note.getBinding().title.getText()) ? true : null);
            note.getBinding().menuAnswer.performClick();

            RecyclerView rows = await(() -> {
                // The answers fragment is added under its canonical class name as its tag, and it
                // is looked up by that tag.
                Fragment answers = note.getSupportFragmentManager().findFragmentByTag(AnswerExplanationFragment.class.getCanonicalName());
                RecyclerView list = answers == null || answers.getView() == null ? null
                        : answers.getView().findViewById(com.tortario.qanda.problemsolving.R.id.explanation_list);
                return list != null && list.getChildCount() == 3 ? list : null; // the header, then the two answers
            });
            // Positions 1 and 2 hold the two answers, because position 0 is the list's header.
            ItemAnswerBodyBinding first = ((AnswerExplanationExpandableViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding();
            ItemAnswerBodyBinding second = ((AnswerExplanationExpandableViewHolder) rows.findViewHolderForAdapterPosition(2)).getBinding();
            // The problem number is shown with two digits.
            assertEquals("01", first.titleText.getText().toString());
            assertEquals("\u2461", first.myAnswerSection.tvMyAnswer.getText().toString()); // choices show as circled numbers
            assertEquals("\u2461", first.answerSection.tvAnswer.getText().toString());
            // Problem 2 was posted with no input answer and userUnknown true, so its own-answer
            // slot shows the no-answer string while the correct answer still shows.
            assertEquals(app.getString(com.tortario.qanda.problemsolving.R.string.qanda_problemsolving_result_no_my_answer),
                    second.myAnswerSection.tvMyAnswer.getText().toString());
            assertEquals("\u2463", second.answerSection.tvAnswer.getText().toString());
        }
    }

    @Test
    public void aGradedTracksReportMenuOpensItsScoreResult() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t4", "Weekly", 1);
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "school-exam-service/v1/tracks/t4/answerSheets").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"answers\":[{\"problem\":\"tracks/t4/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"1\"],"
                    + "\"metadata\":{\"userUnknown\":false}}]}").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());

            // Every answer graded: the report menu shows in place of the OMR sheet's.
            SchoolExamNoteActivity note = open("t4");
            // A track whose every answer is graded opens with the report menu, so reaching it
            // needs no further action.
            await(() -> note.getBinding().groupReport.getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.GONE, note.getBinding().groupOmr.getVisibility());

            note.getBinding().menuExamReport.performClick();
            Intent result = await(() -> shadowOf(note).getNextStartedActivity());
            assertEquals(SchoolExamScoreResultActivity.class.getName(), result.getComponent().getClassName());
            // The default is true, so getting false proves the extra is present and set to false
            // for a report opened from the menu.
            assertEquals(false, result.getBooleanExtra("fromSubmit", true));
            // The single sheet is the one this test posted itself.
            assertTrue(server.postedAnswerSheets().size() == 1); // opening the report posts no sheet
        }
    }

    @Test
    public void aTrackWithAnswersLeftToMarkShowsTheMarkingMenuNotTheReport() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t6", "Essay", 1, 0); // problem 2 is marked by the student
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "school-exam-service/v1/tracks/t6/answerSheets").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            // These answers carry no metadata, unlike the graded tracks' sheets above.
            post.getOutputStream().write(("{\"answers\":[{\"problem\":\"tracks/t6/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"1\"]},"
                    + "{\"problem\":\"tracks/t6/problems/2\",\"duration\":\"0s\",\"inputAnswers\":[\"3\"]}]}").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());

            SchoolExamNoteActivity note = open("t6");
            // The marking menu replaces both the report and the OMR sheet's menu while an answer
            // still needs marking.
            await(() -> note.getBinding().groupMark.getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.GONE, note.getBinding().groupReport.getVisibility());
            assertEquals(View.GONE, note.getBinding().groupOmr.getVisibility());
        }
    }

    @Test
    public void aTrackThatFailsToLoadShowsTheErrorViewWhoseRetryLoadsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Marking the track's GET as down makes the note's first load fail.
            server.schoolExamTrack("t2", "Final", 2).down("GET /school-exam-service/v1/tracks/t2", true);
            SchoolExamNoteActivity note = open("t2");
            View error = note.getBinding().error.getRoot();
            await(() -> error.getVisibility() == View.VISIBLE ? true : null);

            // Bringing the endpoint back up before the click lets the retry's load succeed.
            server.down("GET /school-exam-service/v1/tracks/t2", false);
            note.getBinding().error.retryButton.performClick();
            // Both parts must hold: the error view hides and the loaded title shows, so a view
            // that only hid would not pass.
            await(() -> error.getVisibility() != View.VISIBLE && "Final".contentEquals(note.getBinding().title.getText()) ? true : null);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    @Test
    public void aTrackWhoseProblemsFailToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            // Here the track loads but its problems request fails, and that failure alone must
            // also bring up the error view.
            server.schoolExamTrack("t8", "Retake", 2).down("GET /school-exam-service/v1/tracks/t8/problems", true);
            SchoolExamNoteActivity note = open("t8");
            View error = note.getBinding().error.getRoot();
            await(() -> error.getVisibility() == View.VISIBLE ? true : null);
        }
    }

    @Test
    public void backOnATrackNotYetSubmittedAsksBeforeClosingTheNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t7", "Mock", 1);
            SchoolExamNoteActivity note = open("t7");
            // The OMR menu shows while the track is not graded, which is the state in which back
            // asks before closing.
            await(() -> note.getBinding().groupOmr.getVisibility() == View.VISIBLE ? true : null);

            // Not graded yet: back asks first, and "continue solving" keeps the note open.
            note.onBackPressed();
            AlertDialog ask = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
            // The negative button is the "continue solving" choice, so the note must not finish.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs the button's dismissal and handler before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!note.isFinishing());

            note.onBackPressed();
            // getLatestDialog still answers the first dialog until a new one is shown, so the wait
            // is for a dialog other than it.
            AlertDialog again = await(() -> ShadowDialog.getLatestDialog() != ask ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            // The positive button confirms leaving, after which the note finishes.
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(note.isFinishing());
            assertEquals(0, server.postedAnswerSheets().size()); // closing submits nothing
        }
    }

    @Test
    public void aPdfExplanationsRetryFetchesThePdfAgainWithoutCrashing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t9", "Answers", 1);
            SchoolExamNoteActivity note = open("t9");
            await(() -> "Answers".contentEquals(note.getBinding().title.getText()) ? true : null);

            // A PDF explanation (the track's PDF stands for its answers), added to the window as the note adds it.
            AnswerExplanationView explanation = note.createAnswerExplanationView(new ProblemContent.SchoolExam("t9"),
                    new AnswerExplanationInfo.Pdf(server.baseUrl() + "files/t9-problems.pdf"));
            ((ViewGroup) note.getWindow().getDecorView()).addView(explanation,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SchoolExamPdfView pdf = explanation.findViewById(com.tortario.qanda.problemsolving.R.id.container_pdf_view);
            // getPdfFile answers null until the first fetch has produced a file, so the retry
            // below begins only after that fetch has finished.
            await(pdf::getPdfFile);

            // The retry fetches the PDF a second time; the new file answers it and the first fetch is not answered again.
            explanation.findViewById(com.tortario.qanda.problemsolving.R.id.btn_retry).performClick();
            View progress = explanation.findViewById(com.tortario.qanda.problemsolving.R.id.progress);
            // The progress view shows as soon as the click happens, before the looper is idled.
            assertEquals(View.VISIBLE, progress.getVisibility());
            // Progress going away means the second fetch finished and the explanation has handled
            // its file.
            await(() -> progress.getVisibility() == View.GONE ? true : null);
        }
    }

    /** Opens the note with the extras the school exam page (SchoolExamWebViewFragment) puts in. */
    private SchoolExamNoteActivity open(String trackId) {
        // The note screen asks for 100 MiB of free storage (Robolectric reports none unless told).
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        // These are the entry point and track id extras the note reads to choose and load its
        // track.
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", trackId);
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        // One idle runs the work the note posted during setup before the test starts its checks.
        shadowOf(Looper.getMainLooper()).idle();
        return note;
    }

    // Looks only at the decor view's direct children and answers the first DrawingOmrView, or null
    // while the sheet is not shown, which lets await keep polling.
    private static DrawingOmrView omrView(SchoolExamNoteActivity note) {
        ViewGroup decor = (ViewGroup) note.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DrawingOmrView) return (DrawingOmrView) decor.getChildAt(i);
        }
        return null;
    }

    /** A PDF renderer whose every document is one blank A4 page. */
    @Implements(PdfRenderer.class)
    public static class BlankPdfRenderer {
        /**
         * Robolectric fills in the real renderer this shadow stands behind, and openPage needs
         * that instance as the page's outer object.
         */
        @RealObject private PdfRenderer real;

        /**
         * The file descriptor is ignored, so no PDF data is ever read or parsed.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) {
        }

        @Implementation
        protected int getPageCount() {
            return 1;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Page is an inner class of PdfRenderer, so its constructor takes the outer renderer
            // first and then the index; this call reaches BlankPdfPage's constructor.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real), ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        /**
         * Nothing was opened, so closing has nothing to release.
         */
        @Implementation
        protected void close() {
        }
    }

    /** A blank A4 page (595 x 842 points) that renders nothing. */
    @Implements(PdfRenderer.Page.class)
    public static class BlankPdfPage {
        /**
         * The renderer and index are not kept, because the page has nothing to draw.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        /**
         * The destination bitmap is left untouched, so a rendered page stays as blank as the
         * bitmap it was given.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }

    // The value to wait for; returning null means it is not there yet.
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The value is read before each round and a non-null one is returned at once; otherwise
        // the main looper is idled and the loop sleeps 25 ms, for up to 1200 rounds.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A value still null after every round fails the test.
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
