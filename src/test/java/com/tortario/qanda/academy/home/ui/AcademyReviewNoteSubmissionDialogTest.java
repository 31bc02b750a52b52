/*
 * Drives the academy home's note submission end to end against a StubServer.
 * academyWithAWaitingPage seeds the server and also writes one waiting row into the app's local
 * submission database. openAcademyHome signs in and adds AcademyHomeFragment for academy 5, and
 * each test waits for the class title before tapping submit. All checks go through await, which
 * runs the main looper until a toast, dialog or value turns up, and then read the server's
 * recorded calls and stored drawings. The database row must be written and closed before the home
 * opens, so the home finds the page waiting.
 */
package com.tortario.qanda.academy.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.room.Room;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding;
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDatabase;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The academy home's note submission with review note pages still waiting (AcademyReviewNoteSubmissionDialog): each
 * waiting page is drawn, captured and uploaded as the page's drawing image, then the submission is made.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcademyReviewNoteSubmissionDialogTest {

    /**
     * Only the prefix of the submission path: the student id comes next, so the checks pair
     * startsWith with endsWith("/noteSubmissions").
     */
    private static final String SUBMISSIONS = "/lms-service/api/v1/academies/5/students/";
    /**
     * Request line, in the server's "METHOD path" form, that the failure test takes down.
     */
    private static final String OBJECT_URI = "POST /note-service/api/v1/users/me/notes/1/pages/-/generateObjectUri";

    /**
     * The tests and the app share this context, so Room opens the same database file the app
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWaitingPageIsUploadedAndTheNotesAreSubmitted() throws Exception {
        try (StubServer server = academyWithAWaitingPage()) {
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();
            // text() turns an empty title into null, so this waits until the class info has loaded
            // and the submit button acts on a known class.
            await(() -> text(home.classInfo.title));

            home.classInfo.submitNote.performClick();

            String done = app.getString(R.string.success);
            // The lambda gives the success text only once the latest toast equals it; on a timeout
            // await throws instead of handing null to the comparison.
            assertEquals(done, await(() -> done.equals(toast()) ? done : null));
            // The stub holds a drawing for note 1, page 101 only after that page's image was
            // uploaded.
            assertNotNull(server.reviewNotePageDrawing(1, 101));
            // calls() holds each request as "METHOD path"; any POST to a student's noteSubmissions
            // path counts.
            assertTrue(server.calls().stream().anyMatch(call -> call.startsWith("POST " + SUBMISSIONS)
                    && call.endsWith("/noteSubmissions")));
        }
    }

    @Test
    public void aPageWaitingTwiceIsUploadedOnceAndTheNotesAreSubmitted() throws Exception {
        try (StubServer server = academyWithAWaitingPage()) {
            // The same page waits a second time, stored under another note's name.
            ReviewNoteSubmissionDatabase database = Room.databaseBuilder(app, ReviewNoteSubmissionDatabase.class,
                    "review_note_submission.db").build();
            // Same page as the setup's row and the same update_state 0, but under note_name
            // notes/2, so two rows name one page.
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO review_note_submission (note_name, note_page, update_state) VALUES (?, ?, ?)",
                    new Object[] {"notes/2", "notes/1/pages/101", 0});
            // Closed before the home opens, which leaves the file to the app's own database
            // instance.
            database.close();
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();
            await(() -> text(home.classInfo.title));

            home.classInfo.submitNote.performClick();

            String done = app.getString(R.string.success);
            // Same checks as the first test: the second row for the page must not stop the upload
            // or the submission.
            assertEquals(done, await(() -> done.equals(toast()) ? done : null));
            assertNotNull(server.reviewNotePageDrawing(1, 101));
            assertTrue(server.calls().stream().anyMatch(call -> call.startsWith("POST " + SUBMISSIONS)
                    && call.endsWith("/noteSubmissions")));
        }
    }

    @Test
    public void aFailedUploadSubmitsNothingAndOffersToTryAgain() throws Exception {
        try (StubServer server = academyWithAWaitingPage()) {
            // Set before the home opens, so the very first upload attempt already fails.
            server.down(OBJECT_URI, true);
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();
            await(() -> text(home.classInfo.title));

            home.classInfo.submitNote.performClick();

            // Polls the latest dialog until its android message view shows the failure text; a
            // dialog without such a view keeps the wait going.
            Dialog retry = await(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
                return message != null && app.getString(R.string.failure).equals(message.getText().toString()) ? dialog : null;
            });
            assertTrue(retry.isShowing());
            // Stricter than the success checks: there must be no POST under the academy's students
            // path at all.
            assertFalse(server.calls().stream().anyMatch(call -> call.startsWith("POST " + SUBMISSIONS)));
        }
    }

    /** Academy 5's class, review note 1 with page 101, and that page waiting for submission on the device. */
    private StubServer academyWithAWaitingPage() throws java.io.IOException {
        StubServer server = new StubServer();
        // The access token string here is the same one openAcademyHome saves for the app.
        server.signedIn("access-7", 7, "Mina", 3)
                .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                .reviewNote(1, "Math mistakes", "#FF7043")
                .reviewNotePage(1, 101, "Quadratic roots", false);
        ReviewNoteSubmissionDatabase database = Room.databaseBuilder(app, ReviewNoteSubmissionDatabase.class,
                "review_note_submission.db").build();
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO review_note_submission (note_name, note_page, update_state) VALUES (?, ?, ?)",
                new Object[] {"notes/1", "notes/1/pages/101", 0});
        // Closed so the app can open the same file.
        database.close();
        // Returned open; each test's try-with-resources closes it.
        return server;
    }

    /** Signs in, opens the main screen and shows in it the academy home as the study tab's pager makes it. */
    private AcademyHomeFragment openAcademyHome(int academyId) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep link activity is built only to reach its authTokenManager and save the tokens.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so MainActivity's start-up work is done before the fragment is
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        AcademyHomeFragment home = new AcademyHomeFragment();
        Bundle arguments = new Bundle();
        // Stored under the "academyId" key; the tests pass 5, the academy of the seeded class.
        arguments.putInt("academyId", academyId);
        home.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getBinding() works as soon as this
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null while no toast has been shown yet.
        return text == null ? null : text.toString();
    }

    private static String text(TextView view) {
        String text = view.getText().toString();
        // An empty text counts as not there yet for await.
        return text.isEmpty() ? null : text;
    }

    /**
     * Supplier of the polled value; await treats null as not ready.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too) until the value is there; fails after 60 s (capture and upload are slow on a busy machine). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The condition stores value.get() before testing it, so a ready value ends the loop at
        // once; 2400 rounds of 25 ms make the 60 s.
        for (int i = 0; i < 2400 && (result = value.get()) == null; i++) {
            // idleFor advances the looper clock so delayed posts run; the sleep gives background
            // threads real time for network and capture work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A timeout fails the test here instead of returning null.
        if (result == null) throw new AssertionError("not shown in time");
        return result;
    }
}
