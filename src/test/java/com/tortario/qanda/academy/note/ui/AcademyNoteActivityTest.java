/*
 * Runs AcademyNoteActivity under Robolectric against a StubServer and checks its problem loading,
 * exam timer, submitting, saving to review notes, paging, graded views, back handling and load
 * retry. Each test seeds the server with academy 5's assignment 31 and builds the activity from
 * the intent that noteIntent makes, or from the same extras built inline. It then polls with
 * await, which pumps the main looper until a condition yields a non-null value. Tests share the
 * Robolectric application and its static shadows: started activities, toasts, dialogs and popups.
 * Most tests call cancelExamTimer on the view model before the server is closed.
 */
package com.tortario.qanda.academy.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.academy.result.ui.AcademyScoreResultActivity;
import com.tortario.qanda.core.state.UiState;
import com.tortario.qanda.domain.schoolexam.model.GradingStatus;
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem;
import com.tortario.qanda.qnote.drawing.model.AssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.TimerParcel;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The academy note (AcademyNoteActivity), opened with the intent that the academy home makes for an assignment the
 * student may solve (AcademyNoteActivity.createIntent): its problems from the server stand-in, its title, and the
 * exam timer of a timed test.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcademyNoteActivityTest {

    /**
     * The Robolectric application gives the cache dir that storage stats are registered on, the
     * queue of started activities, the latest popup and the strings compared in assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTimedTestShowsItsProblemsAndTheTimeLeft() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds academy 5, assignment 31, with two problems; the two durations are the time
            // left and the total, as the timer test below reads them (1800 s is 30 minutes, 2400 s
            // is 40).
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            // ContentType TEST is 1, StudentAssignment.State STARTED 4, Assignment.State ACTIVE 2 (ordinals).
            StudentAssignmentParcel assignment = new StudentAssignmentParcel("academies/5/students/me/assignments/31", "",
                    new AssignmentParcel("academies/5/assignments/31", "Unit test 1", null, null, "", 2, null, "2400s", 2, 0,
                            Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                    4, "", new TimerParcel("1800s", "2400s"), 2, null, null, 1);
            // The note asks for 100 MiB of free storage (Robolectric reports none unless told).
            ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
            // Carries the same extras that noteIntent builds, with the parcel above.
            Intent intent = new Intent(app, AcademyNoteActivity.class).putExtra("entryPoint", "").putExtra("classId", 12)
                    .putExtra("classTitle", "Algebra 1").putExtra("lessonTitle", "Lesson 3").putExtra("assignment", assignment);
            // setup() drives the activity through create, start, resume and visible, so its
            // observers are registered before the polling starts.
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, intent).setup().get();

            // The problems LiveData stays null until the server's answer arrives, so await returns
            // the list once it is set.
            await(() -> note.getViewModel().getProblems().getValue());
            assertEquals(2, note.getViewModel().getProblems().getValue().size());
            assertEquals("Unit test 1", note.getBinding().title.getText().toString());
            // The timer runs from the time left (30 of 40 minutes) down, a second at a time.
            await(() -> note.getBinding().trackHeaderView.getBinding().tvEndTime.getText().length() > 0 ? true : null);
            // The end-time label shows the total duration (2400 s) in minutes.
            assertEquals("40 min", note.getBinding().trackHeaderView.getBinding().tvEndTime.getText().toString());
            String left = note.getBinding().trackHeaderView.getBinding().tvTimeRemaining.getText().toString();
            // await sleeps and idles between checks, so the countdown may already have ticked
            // once; either the full 00:30:00 or any 00:29:xx reading passes, and the message shows
            // the actual text.
            assertTrue(left, left.equals("00:30:00") || left.startsWith("00:29:"));
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void submittingTheAnswersPostsThemAndOpensTheScoreResult() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            String problem = submitFirstAnswer(note);

            // getNextStartedActivity returns null until the submit flow starts an activity, and it
            // removes the intent from the queue once it is read.
            Intent result = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(AcademyScoreResultActivity.class.getName(), result.getComponent().getClassName());
            assertTrue(result.getBooleanExtra("fromSubmit", false));
            // The first problem's answer is posted (with the time spent on each problem).
            List<String> answers = server.academySubmissions(5, 31);
            // submitFirstAnswer chooses index 2 in its set, and the posted body carries "3": the
            // chosen index is zero-based, while the answer sent is one-based (the back test's
            // index 1 posts "2").
            assertTrue(answers.toString(), answers.stream().anyMatch(answer -> answer.contains("\"problem\":\"" + problem + "\"")
                    && answer.contains("\"answers\":[\"3\"]")));
            // server.calls records each request as its method and path, so this proves the final
            // submit followed the saved answers.
            assertTrue(server.calls().contains("POST /lms-service/api/v1/academies/5/students/me/assignments/31/submit"));
            // The submitted note's timer is hidden (SubmitAction).
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(note.getBinding().trackHeaderView.getBinding().tvTimeRemaining.isShown());
        }
    }

    @Test
    public void aRefusedSubmitSaysSoAndKeepsTheNote() throws Exception {
        try (StubServer server = new StubServer()) {
            // Marks the submit route as down, so its POST fails while the problems still load.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s")
                    .down("POST /lms-service/api/v1/academies/5/students/me/assignments/31/submit", true);
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            submitFirstAnswer(note);

            // showedToast is true once any toast with this text has been shown.
            await(() -> ShadowToast.showedToast("Something went wrong. Please try again.") ? true : null);
            // Null here means the failed submit started no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(note.isFinishing());
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void anUnsavedAnswerIsNotSubmittedForGrading() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s")
                    .down("POST /lms-service/api/v1/academies/5/students/me/assignments/31/submissions", true);
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            submitFirstAnswer(note);

            // The answer could not be saved: the submission fails and the assignment is not submitted.
            UiState state = await(() -> {
                UiState submit = note.getViewModel().getSubmitState().getValue();
                // Both terminal states end the polling, so a submit that wrongly succeeds fails
                // the assertion below rather than timing out.
                return submit == UiState.Success.INSTANCE || submit == UiState.Error.INSTANCE ? submit : null;
            });
            assertEquals(UiState.Error.INSTANCE, state);
            // The final submit is only sent after the answers are saved, so a failed save must
            // stop the flow before it.
            assertFalse(server.calls().contains("POST /lms-service/api/v1/academies/5/students/me/assignments/31/submit"));
            assertNull(shadowOf(app).getNextStartedActivity());
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void savingThePageToANoteAddsItsProblemToThatNote() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds one review note, id 1, named "Algebra", for the popup to list.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").reviewNote(1, "Algebra", "#FF7043");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            await(() -> note.getViewModel().getProblems().getValue());
            // The problem's name is the value that the saved page must carry.
            String problem = note.getViewModel().getProblems().getValue().get(0).getProblemInfo().get(0).getName();
            note.getBinding().menuSaveNote.performClick();

            // No note holds the problem yet: the popup lists the user's notes to save it to; the note is chosen.
            PopupWindow popup = await(() -> shadowOf(app).getLatestPopupWindow());
            RecyclerView notes = popup.getContentView().findViewById(R.id.rv_notes);
            // The row is created and bound by hand at position 0, so its views can be read and
            // clicked without waiting for a layout pass.
            RecyclerView.ViewHolder row = notes.getAdapter().createViewHolder(notes, 0);
            notes.getAdapter().bindViewHolder(row, 0);
            assertEquals("Algebra", ((TextView) row.itemView.findViewById(R.id.tv_note_name)).getText().toString());
            // Tapping the row's action saves the current page to that note.
            row.itemView.findViewById(R.id.tv_action).performClick();

            // Polls until the server has received a page for note 1, and then returns the first
            // one.
            String page = await(() -> server.reviewNotePages(1).isEmpty() ? null : server.reviewNotePages(1).get(0));
            assertTrue(page, page.contains("\"problem\":\"" + problem + "\""));
            // The popup is dismissed once the save has gone through.
            assertFalse(popup.isShowing());
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void aFailedSaveSaysSoAndEndsTheSaving() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").reviewNote(1, "Algebra", "#FF7043");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            await(() -> note.getViewModel().getProblems().getValue());
            note.getBinding().menuSaveNote.performClick();
            PopupWindow popup = await(() -> shadowOf(app).getLatestPopupWindow());
            RecyclerView notes = popup.getContentView().findViewById(R.id.rv_notes);
            RecyclerView.ViewHolder row = notes.getAdapter().createViewHolder(notes, 0);
            notes.getAdapter().bindViewHolder(row, 0);

            // The notes can't be read when the page is saved: the save says so and is no longer under way.
            server.down("GET /note-service/api/v1/users/me/notes", true);
            row.itemView.findViewById(R.id.tv_action).performClick();
            await(() -> ShadowToast.showedToast("Something went wrong. Please try again.") ? true : null);
            // FALSE rather than null: the saving flag must be set back to false when the save
            // fails.
            assertEquals(Boolean.FALSE, note.getViewModel().getSaving().getValue());
            // No page reached note 1.
            assertTrue(server.reviewNotePages(1).isEmpty());
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void aSavedPageSaysSoAndItsCheckOpensTheNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").reviewNote(1, "Algebra", "#FF7043");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            await(() -> note.getViewModel().getProblems().getValue());
            note.getBinding().menuSaveNote.performClick();
            PopupWindow popup = await(() -> shadowOf(app).getLatestPopupWindow());
            RecyclerView notes = popup.getContentView().findViewById(R.id.rv_notes);
            RecyclerView.ViewHolder row = notes.getAdapter().createViewHolder(notes, 0);
            notes.getAdapter().bindViewHolder(row, 0);
            row.itemView.findViewById(R.id.tv_action).performClick();

            // The snackbar names the note; its action opens the review notes with that note chosen.
            TextView message = await(() -> note.getWindow().getDecorView()
                    .findViewById(com.google.android.material.R.id.snackbar_text));
            assertEquals("Saved to Algebra", message.getText().toString());
            // The snackbar's action is clicked through the decor view, where Material places the
            // snackbar.
            note.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Only the deep link's prefix is checked, since the chosen note's name follows it; the
            // assertion message prints the whole URI.
            assertTrue(String.valueOf(opened.getData()), opened.getData().toString()
                    .startsWith("qanda://home/study/reviewnote?selectedNoteName="));
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void theTimersEndSubmitsTheAnswersAndSaysTheTimeIsOver() throws Exception {
        try (StubServer server = new StubServer()) {
            // One second left: the timer's end submits what is there and says so; its OK opens the score result.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1s", "2400s");
            // No answer is chosen, so the timer's end submits an empty sheet.
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();

            // Another kind of dialog may be the latest one, so polling goes on until an
            // AlertDialog is showing.
            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals("Time is up", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // By the time the dialog shows, the submit has already been posted.
            assertTrue(server.calls().contains("POST /lms-service/api/v1/academies/5/students/me/assignments/31/submit"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent result = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(AcademyScoreResultActivity.class.getName(), result.getComponent().getClassName());
        }
    }

    @Test
    public void theNextPageButtonMovesTheNoteToTheNextProblem() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            // A non-null grading status means the problems have loaded.
            await(() -> note.getViewModel().getGradingStatus().getValue());
            TextView page = note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().tvCurrentPage;
            // Pagination starts at page 1 before any move.
            await(() -> "1".equals(page.getText().toString()) ? true : null);
            // The note has laid its pages out (ImagesLayoutListener ran).
            await(() -> {
                try {
                    // getFirstPageRect reads a Kotlin lateinit property, which throws
                    // UninitializedPropertyAccessException until the pages are laid out; the catch
                    // turns that into null, so await tries again.
                    return note.getQNote().getFirstPageRect();
                } catch (kotlin.UninitializedPropertyAccessException notYet) {
                    return null;
                }
            });

            note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().ivNext.performClick();

            // The problem index is zero-based: index 1 is shown as page "2".
            await(() -> note.getViewModel().getCurrentProblemIndex() == 1 ? true : null);
            assertEquals("2", page.getText().toString());
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void submittingUploadsThePagesDrawings() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds the student's attempt for the assignment, so the uploaded drawings can be tied
            // to it.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").academyAttempt(5, 31, "attempts/7");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            String problem = submitFirstAnswer(note);

            // Each page as drawn is uploaded, then saved for the assignment with the student's attempt.
            String drawings = await(() -> server.academyDrawings(5, 31).isEmpty() ? null : server.academyDrawings(5, 31).get(0));
            // The saved drawing names both the problem and the attempt seeded above.
            assertTrue(drawings, drawings.contains("\"problem\":\"" + problem + "\"") && drawings.contains("attempts/7"));
            // Each upload first asks the server for an upload URI.
            assertTrue(server.calls().contains("GET /api/v3/image/upload_uri/"));
        }
    }

    @Test
    public void aGradedNotePagesFreelyAndShowsTheNoteIcon() throws Exception {
        try (StubServer server = new StubServer()) {
            // Three problems this time, and the assignment is marked as graded.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 3, "1800s", "2400s").academyGraded(5, 31);
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            // Polling waits for GRADED_COMPLETED in particular, since this is the status under
            // which free paging and the note icon apply.
            await(() -> note.getViewModel().getGradingStatus().getValue() == GradingStatus.GRADED_COMPLETED ? true : null);
            TextView page = note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().tvCurrentPage;
            await(() -> "1".equals(page.getText().toString()) ? true : null);
            await(() -> {
                try {
                    return note.getQNote().getFirstPageRect();
                } catch (kotlin.UninitializedPropertyAccessException notYet) {
                    return null;
                }
            });
            // The note icon only appears on a graded note.
            assertEquals(android.view.View.VISIBLE, note.getBinding().ivNote.getVisibility());

            // A long press on next goes to the last page, not just the next one.
            note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().ivNext.performLongClick();

            // With three problems (indices 0 to 2), the last one is index 2, shown as page "3".
            await(() -> note.getViewModel().getCurrentProblemIndex() == 2 ? true : null);
            assertEquals("3", page.getText().toString());
        }
    }

    @Test
    public void aGradedNotesAnswerMenuShowsTheAnswers() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").academyGraded(5, 31);
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            // The explanation menu is only shown once the graded note has loaded.
            await(() -> note.getBinding().explanationText.isShown() ? true : null);

            note.getBinding().explanationText.performClick();

            // The answers' panel is laid over the note and the menu is marked on.
            android.view.ViewGroup decor = (android.view.ViewGroup) note.getWindow().getDecorView();
            // The answers' panel is added as a child of the decor view, so the children are
            // scanned for a shown AnswerExplanationView.
            await(() -> {
                for (int i = 0; i < decor.getChildCount(); i++) {
                    if (decor.getChildAt(i) instanceof AnswerExplanationView && decor.getChildAt(i).isShown()) return true;
                }
                return null;
            });
            // getFirst reads the first value of the explanation info pair, which is the menu's on
            // flag.
            assertTrue(note.getViewModel().getExplanationInfo().getValue().getFirst());
        }
    }

    @Test
    public void aNoteWithCachedDrawingsReadsThemAndOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            // The activity is built first, because the cache file's name is the hash of the view
            // model's problem content name.
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            // The assignment's drawings cached (gzip) under its name's hash, before its problems arrive.
            java.io.File cache = new java.io.File(app.getCacheDir(), com.tortario.qanda.baseapp.util.StringUtilsKt
                    .sha256Hex(note.getViewModel().getProblemContent().getName()));
            // try-with-resources closes the gzip stream, so the gzip trailer is written before the
            // note reads the file.
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(cache))) {
                out.write(com.tortario.qanda.qnote.DrawingData.ADAPTER.encode(
                        com.tortario.qanda.qnote.DrawingData.ADAPTER.decode(new byte[0])));
            }

            // The note reads them and lays its pages out (loadSingleProblems).
            await(() -> {
                try {
                    return note.getQNote().getFirstPageRect();
                } catch (kotlin.UninitializedPropertyAccessException notYet) {
                    return null;
                }
            });
            // tvTotal shows the number of problems after a slash: "/2" for two problems.
            TextView page = note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().tvTotal;
            await(() -> "/2".equals(page.getText().toString()) ? true : null);
            // The file is deleted so that it does not stay in the cache dir that the other tests
            // share.
            cache.delete();
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void backOnANoteNotGradedAsksFirstAndSavesTheAnswers() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            // Back only asks first while the note is NOT_GRADED, so polling waits for that status.
            await(() -> note.getViewModel().getGradingStatus().getValue() == GradingStatus.NOT_GRADED ? true : null);
            String problem = note.getViewModel().getProblems().getValue().get(0).getProblemInfo().get(0).getName();
            // Index 1 in the set is posted as answer "2".
            note.getViewModel().updateOmrAnswer(new OmrObjectiveAnswerItem.FiveObjective(problem, 1, false, Set.of(1)));

            // Going through the dispatcher runs the activity's registered back callbacks, as a
            // real back press does.
            note.getOnBackPressedDispatcher().onBackPressed();

            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            // Back alone shows the dialog and does not close the note.
            assertFalse(note.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Closing saves the chosen answer (RunUpdateSubmission), then the note closes.
            await(() -> note.isFinishing() ? true : null);
            assertTrue(server.academySubmissions(5, 31).toString(), server.academySubmissions(5, 31).stream()
                    .anyMatch(answer -> answer.contains("\"problem\":\"" + problem + "\"") && answer.contains("\"answers\":[\"2\"]")));
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void theMoreMenuShowsTheFingerModeSwitch() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            await(() -> note.getViewModel().getProblems().getValue());
            // Idling for a second moves the clock past the start, so the click below is not
            // dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click within 500 ms of the start is dropped
            note.findViewById(R.id.popup_menu_anchor_view).performClick();

            PopupWindow popup = await(() -> shadowOf(app).getLatestPopupWindow());
            assertTrue(popup.isShowing());
            // The finger-mode switch is the lock_view inside the popup's content.
            assertTrue(popup.getContentView().findViewById(R.id.lock_view) != null);
            note.getViewModel().cancelExamTimer();
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorWhoseRetryLoadsTheProblems() throws Exception {
        try (StubServer server = new StubServer()) {
            // No assignment is seeded yet, so the first load fails.
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, noteIntent()).setup().get();
            android.view.View error = note.getBinding().error.getRoot();
            await(() -> error.getVisibility() == android.view.View.VISIBLE ? true : null);
            // The problems remain null after the failed load.
            assertNull(note.getViewModel().getProblems().getValue());

            // Seeding now makes the retry's request succeed.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            note.getBinding().error.retryButton.performClick();
            // await returns the list, so its size is checked straight away.
            assertEquals(2, await(() -> note.getViewModel().getProblems().getValue()).size());
            await(() -> error.getVisibility() == android.view.View.GONE ? true : null);
            note.getViewModel().cancelExamTimer();
        }
    }

    /** Chooses the third answer of the first problem on the answer sheet, taps submit and confirms; answers the problem. */
    private static String submitFirstAnswer(AcademyNoteActivity note) throws InterruptedException {
        // Waiting for NOT_GRADED ensures the problems are there and can still be answered.
        await(() -> note.getViewModel().getGradingStatus().getValue() == GradingStatus.NOT_GRADED ? true : null);
        String problem = note.getViewModel().getProblems().getValue().get(0).getProblemInfo().get(0).getName();
        // The chosen index 2 is posted as answer "3"; the problem name ties the choice to the
        // first problem.
        note.getViewModel().updateOmrAnswer(new OmrObjectiveAnswerItem.FiveObjective(problem, 1, false, Set.of(2)));
        // Submit asks for confirmation first; the positive button confirms it.
        note.getBinding().menuSubmit.performClick();
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The caller matches this name against the posted bodies.
        return problem;
    }

    /**
     * Each call also registers the cache dir's storage stats, so every test that builds this
     * intent has the free storage the note asks for.
     */
    private Intent noteIntent() {
        StudentAssignmentParcel assignment = new StudentAssignmentParcel("academies/5/students/me/assignments/31", "",
                new AssignmentParcel("academies/5/assignments/31", "Unit test 1", null, null, "", 2, null, "2400s", 2, 0,
                        Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                4, "", new TimerParcel("1800s", "2400s"), 2, null, null, 1);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        return new Intent(app, AcademyNoteActivity.class).putExtra("entryPoint", "").putExtra("classId", 12)
                .putExtra("classTitle", "Algebra 1").putExtra("lessonTitle", "Lesson 3").putExtra("assignment", assignment);
    }

    /**
     * A supplier that returns null until its condition holds, so that await can tell waiting from
     * done.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The value is checked before each idle, so one that is already there returns without
        // idling; the assignment in the condition keeps the last value read.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads time to post its results back to the main
            // looper before the next idle.
            Thread.sleep(25);
        }
        // A condition that never holds fails the test with an AssertionError instead of returning
        // null.
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
