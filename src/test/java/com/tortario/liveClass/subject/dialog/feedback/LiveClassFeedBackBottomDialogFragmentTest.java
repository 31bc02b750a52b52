/*
 * Tests the feedback bottom sheet that the subject page shows when a lecture's feedback is
 * pending. pending() writes a row into live_class_feedback_status with raw SQL. showSheet()
 * attaches a subject page, asks its view model to check for due feedback, and fetches the sheet by
 * its class-name tag. Each test then sets a rating and waits for the stub's messages for that
 * rating to fill the check boxes. It checks one box and submits, then reads both the feedback the
 * stub recorded and the rows left in the pending table.
 */
package com.tortario.liveClass.subject.dialog.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;
import com.tortario.domain.entity.live.LiveClassSubject;
import com.tortario.liveClass.db.LiveClassDatabase;
import com.tortario.liveClass.subject.LiveClassSubjectFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The live class's feedback sheet, shown by the subject page when a feedback is due: rating the pending lecture. */
@RunWith(HostTestRunner.class)
public class LiveClassFeedBackBottomDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRatingWithACheckedChoiceIsSentForThePendingLecture() throws Exception {
        try (StubServer server = new StubServer()) {
            // Messages are registered per rating: two for rating 4 (ids 11 and 12) and one for
            // rating 2 (id 21); only those for the chosen rating fill the boxes.
            server.liveFeedbackMessage(4, 11, "Clear explanations").liveFeedbackMessage(4, 12, "Good pace")
                    .liveFeedbackMessage(2, 21, "Too fast");
            pending(32);
            LiveClassFeedBackBottomDialogFragment sheet = showSheet();
            View view = sheet.requireView();
            TextView submit = view.findViewById(R.id.btnSubmit);

            ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(4f);
            CheckedTextView second = view.findViewById(R.id.checkBox2);
            await("the rating's choices", () -> second.getVisibility() == View.VISIBLE);
            // Rating 4 gives the title "Good".
            assertEquals("Good", ((TextView) view.findViewById(R.id.tvRatingTitle)).getText().toString());
            assertEquals("Clear explanations", ((TextView) view.findViewById(R.id.checkBox1)).getText().toString());
            assertEquals("Good pace", second.getText().toString());
            // Rating 4 has only two messages, so the third box stays hidden.
            assertEquals(View.GONE, view.findViewById(R.id.checkBox3).getVisibility());
            // Nothing checked yet: the rating can't be sent.
            assertFalse(submit.isEnabled());

            second.performClick();
            assertTrue(submit.isEnabled());
            submit.performClick();

            await("the sheet closed", () -> !sheet.isAdded());
            // "4 [12]" is the stub's record of rating 4 with the checked message id 12, "Good
            // pace" in the second box.
            assertEquals("4 [12]", server.liveFeedback(32));
            // After a successful send, no row remains in the pending table.
            assertEquals(0, pendingCount());
        }
    }

    @Test
    public void aFailedSendKeepsTheSheetAndTheLectureToRate() throws Exception {
        try (StubServer server = new StubServer()) {
            server.liveFeedbackMessage(2, 21, "Too fast");
            server.down("POST /api/v3/future/live/lecture/32/feedback/", true);
            pending(32);
            LiveClassFeedBackBottomDialogFragment sheet = showSheet();
            View view = sheet.requireView();
            TextView submit = view.findViewById(R.id.btnSubmit);
            ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(2f);
            CheckedTextView first = view.findViewById(R.id.checkBox1);
            await("the rating's choices", () -> first.getVisibility() == View.VISIBLE);
            first.performClick();
            submit.performClick();

            // Waiting for both the recorded call and the re-enabled button shows the failed send
            // has been handled before the sheet is checked.
            await("the send failed", () -> server.calls().contains("POST /api/v3/future/live/lecture/32/feedback/")
                    && submit.isEnabled());
            assertTrue(sheet.isAdded());
            assertNull(server.liveFeedback(32));
            // The pending row is kept, so the same lecture's feedback stays due.
            assertEquals(1, pendingCount());
        }
    }

    /** The lecture whose feedback is pending in the live class database. */
    private void pending(int lectureId) {
        LiveClassDatabase db = database();
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO live_class_feedback_status (feedback_id, lecture_teacher_name, lecture_end_at) VALUES (?, ?, ?)",
                new Object[] {lectureId, "Lee", System.currentTimeMillis() - 60_000L});
        db.close();
    }

    /**
     * Counts every row in the table, not just one lecture's; the database is closed in finally
     * even if the query throws.
     */
    private int pendingCount() {
        LiveClassDatabase db = database();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT * FROM live_class_feedback_status")) {
            return cursor.getCount();
        } finally {
            db.close();
        }
    }

    /**
     * Builds a new Room instance on the same file at each call, and each caller closes it.
     */
    private LiveClassDatabase database() {
        return Room.databaseBuilder(app, LiveClassDatabase.class, "live_class.db").allowMainThreadQueries().build();
    }

    /** The subject page, whose view model's feedback state shows the sheet. */
    private static LiveClassFeedBackBottomDialogFragment showSheet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveClassSubjectFragment page = new LiveClassSubjectFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CATEGORY_ITEM", new LiveClassSubject("en", 1, 3, "Math", null));
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        page.getViewModel().checkIsNeedFeedbackPopUp(true);
        shadowOf(Looper.getMainLooper()).idle();
        return (LiveClassFeedBackBottomDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LiveClassFeedBackBottomDialogFragment.class.getName());
    }

    /** Waits (30 s at most, idling the main looper) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what);
    }
}
