/*
 * Shows AssignmentsSummaryDialogFragment over a signed-in MainActivity and checks what it renders
 * for two server assignments. The first requires an earlier assignment and should show its title,
 * subtitle and problem rows. The second requires none and should end on the error view.
 * showSummary saves tokens through DeepLinkActivity's authTokenManager and stores the user through
 * LoginTest before MainActivity starts. It then passes the assignment's name as the "assignmentId"
 * argument.
 */
package com.tortario.qanda.academy.summary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The academy's assignment summary (AssignmentsSummaryDialogFragment): the assignment and the problems of the one it requires. */
@RunWith(HostTestRunner.class)
public class AssignmentsSummaryDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSummaryShowsTheAssignmentAndTheProblemsOfTheOneBefore() throws Exception {
        try (StubServer server = new StubServer()) {
            // The access token "access-7" matches the one showSummary saves. Assignment 8 lists
            // assignment 7 as required, and assignment 7 requires nothing.
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyAssignment(5, 7, "Quiz 1", List.of())
                    .academyAssignment(5, 8, "Quiz 2", List.of("academies/5/assignments/7"), "EASY", "HARD");
            View view = showSummary("academies/5/students/me/assignments/8");

            // The title is empty until the summary loads, so the probe answers null until it has
            // text.
            assertEquals("Quiz 2", await(() -> {
                CharSequence title = ((TextView) view.findViewById(R.id.title)).getText();
                return title.length() > 0 ? title.toString() : null;
            }));
            // The subtitle is summary_sub_title formatted with the required assignment's title,
            // "Quiz 1".
            assertEquals(app.getString(R.string.summary_sub_title, "Quiz 1"),
                    ((TextView) view.findViewById(R.id.subtitle)).getText().toString());
            // The two problems, then the header row.
            assertEquals(3, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void anAssignmentThatRequiresNoneShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            // Assignment 9 lists no required assignment.
            server.signedIn("access-7", 7, "Mina", 3).academyAssignment(5, 9, "Quiz 3", List.of(), "EASY");
            View view = showSummary("academies/5/students/me/assignments/9");

            View error = view.findViewById(R.id.error);
            // The probe maps "visible" to View.VISIBLE and anything else to null. The (int)
            // unboxes the Integer so assertEquals compares numbers.
            assertEquals(View.VISIBLE, (int) await(() -> error.getVisibility() == View.VISIBLE ? View.VISIBLE : null));
            // Once the error shows, the progress view is gone.
            assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        }
    }

    /** Signs in, opens the main screen and shows over it the summary of the assignment, as the academy note does. */
    private View showSummary(String assignment) throws InterruptedException {
        // DeepLinkActivity is built with a notification deep link only to reach its
        // authTokenManager and store the tokens before the main screen starts.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes MainActivity's startup work before the fragment is shown.
        shadowOf(Looper.getMainLooper()).idle();
        AssignmentsSummaryDialogFragment summary = new AssignmentsSummaryDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("assignmentId", assignment);
        summary.setArguments(arguments);
        // show() commits a fragment transaction asynchronously, so getView stays null until await
        // idles the looper.
        summary.show(main.getSupportFragmentManager(), "summary");
        return await(summary::getView);
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s or more: CI's machine is busy). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // Answers null on timeout without throwing. Each round advances the looper clock by 25 ms
        // and also sleeps 25 ms.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
