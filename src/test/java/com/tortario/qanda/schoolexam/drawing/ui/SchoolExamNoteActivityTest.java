package com.tortario.qanda.schoolexam.drawing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.problemsolving.omr.DrawingOmrView;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerListViewHolder;
import com.tortario.qanda.schoolexam.result.ui.SchoolExamScoreResultActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The school exam's note screen (SchoolExamNoteActivity), opened as the school exam page opens it. */
@RunWith(HostTestRunner.class)
public class SchoolExamNoteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChoiceMarkedOnTheOmrSheetIsSubmittedAndTheScoreResultOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t1", "Midterm", 3, 1);
            SchoolExamNoteActivity note = open("t1");
            await(() -> "Midterm".contentEquals(note.getBinding().title.getText()) ? true : null);

            note.getBinding().menuOmr.performClick();
            RecyclerView rows = await(() -> {
                DrawingOmrView omr = omrView(note);
                RecyclerView list = omr == null ? null : omr.findViewById(com.tortario.qanda.problemsolving.R.id.recycler_view);
                return list != null && list.getChildCount() == 2 ? list : null;
            });
            OmrObjectiveAnswerListViewHolder first = (OmrObjectiveAnswerListViewHolder) rows.findViewHolderForAdapterPosition(0);
            first.getBinding().numberButtonGroup.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);

            omrView(note).findViewById(com.tortario.qanda.problemsolving.R.id.tv_submit).performClick();
            AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent result = await(() -> {
                Intent next = shadowOf(note).getNextStartedActivity();
                return next != null && SchoolExamScoreResultActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            assertNotNull("the score result was not opened", result);
            assertTrue(result.getBooleanExtra("fromSubmit", false));
            assertEquals(1, server.postedAnswerSheets().size());
            String sheet = server.postedAnswerSheets().get(0);
            assertTrue(sheet, sheet.contains("\"problem\":\"tracks/t1/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"3\"]"));
        }
    }

    @Test
    public void aTrackThatFailsToLoadShowsTheErrorViewWhoseRetryLoadsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t2", "Final", 2).down("GET /school-exam-service/v1/tracks/t2", true);
            SchoolExamNoteActivity note = open("t2");
            View error = note.getBinding().error.getRoot();
            await(() -> error.getVisibility() == View.VISIBLE ? true : null);

            server.down("GET /school-exam-service/v1/tracks/t2", false);
            note.getBinding().error.retryButton.performClick();
            await(() -> error.getVisibility() != View.VISIBLE && "Final".contentEquals(note.getBinding().title.getText()) ? true : null);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    /** Opens the note with the extras the school exam page (SchoolExamWebViewFragment) puts in. */
    private SchoolExamNoteActivity open(String trackId) {
        // The note screen asks for 100 MiB of free storage (Robolectric reports none unless told).
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", trackId);
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return note;
    }

    private static DrawingOmrView omrView(SchoolExamNoteActivity note) {
        ViewGroup decor = (ViewGroup) note.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DrawingOmrView) return (DrawingOmrView) decor.getChildAt(i);
        }
        return null;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (5 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 5 s");
        return result;
    }
}
