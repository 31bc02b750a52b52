/*
 * Opens StudentAnswerActivity through DeepLinkActivity as a signed-in user and checks it against
 * the StubServer's friend question and its recorded answers. open() follows the deep-link routing
 * by draining the intents it starts, and the tests use LoginTest's idle and waitUntil to wait for
 * view-model values that the server fills. The answer test goes through the camera with a prepared
 * cached file. The back test answers the leave dialog, whose list is found by searching the
 * dialog's view tree.
 */
package com.tortario.search.presentation.activity;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.camera.model.CameraResult;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Answering a friend's question from its link: the screen shows the question the server gives, sends nothing
 * while no answer picture is taken, and sends the cropped picture the camera returns; the server's new answer
 * count is the screen's result; back asks before leaving without an answer.
 */
@RunWith(HostTestRunner.class)
public class StudentAnswerActivityTest {

    /**
     * The question's image URL is also the key the stub files friend answers under.
     */
    private static final String QUESTION = "https://img.example/questions/42.jpg";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLinkShowsTheServersQuestionAndSendsTheAnswerPicture() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers the session the stub accepts; "access-7" is the same access token that
            // open() saves.
            server.signedIn("access-7", 7, "Mina", 3);
            server.friendQuestion(QUESTION, "Solve x + 1 = 3", "M1", "math", "Jun");
            StudentAnswerActivity screen = open();
            TextView text = screen.findViewById(R.id.questionText);
            // Polls until the server's question text has been bound to the view.
            waitUntil(() -> "Solve x + 1 = 3".contentEquals(text.getText()));
            assertEquals("Jun", ((TextView) screen.findViewById(R.id.studentName)).getText().toString());

            // Sending before a picture is taken sends nothing.
            screen.findViewById(R.id.resetButton).performClick();
            idle();
            // An empty list: the stub received no answer for the question.
            assertEquals(List.of(), server.friendAnswers(QUESTION));

            screen.findViewById(R.id.cameraButton).performClick();
            // The camera is started for a result, and its intent is kept so receiveResult can
            // route the reply back to the same request.
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            // A small file is written so the crop URI points at a file that exists.
            File picture = new File(app.getCacheDir(), "answer.jpg");
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
            // RESULT_OK with a CameraResult whose only non-null part is the crop result carrying
            // the file URI.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("cameraResult", new CameraResult(
                    null, new CameraResult.CropResult(Uri.fromFile(picture), null, null), null, 0, null)));
            // Waits until the view model holds an image key for the picture; sending needs it.
            waitUntil(() -> screen.getViewModel().getImageKey().getValue() != null);

            screen.findViewById(R.id.resetButton).performClick();
            waitUntil(screen::isFinishing);
            // The stub must hold exactly the view model's image key as the single answer; the
            // answerCount of 1 comes from the server's reply.
            assertEquals(List.of(screen.getViewModel().getImageKey().getValue()), server.friendAnswers(QUESTION));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("answerCount", -1));
        }
    }

    @Test
    public void backAsksBeforeLeavingWithoutAnAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            server.friendQuestion(QUESTION, "Solve x + 1 = 3", "M1", "math", "Jun");
            StudentAnswerActivity screen = open();
            // Waits for the question to load before pressing back.
            waitUntil(() -> screen.getViewModel().getQuestionInfo().getValue() != null);

            // Keeping on answering leaves the screen open; leaving ends it with no answer count.
            leaveDialogAnswer(screen, 0);
            assertFalse(screen.isFinishing());
            leaveDialogAnswer(screen, 1);
            waitUntil(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // -1 is the default passed to getIntExtra, so this proves the result intent carries no
            // answerCount.
            assertEquals(-1, shadowOf(screen).getResultIntent().getIntExtra("answerCount", -1));
            assertEquals(List.of(), server.friendAnswers(QUESTION));
        }
    }

    /** Presses back, checks the dialog's option at [row] and confirms. */
    private static void leaveDialogAnswer(StudentAnswerActivity screen, int row) throws Exception {
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One-element array, so the lambda can store the list it finds; lambdas may only capture
        // effectively final locals.
        RecyclerView[] list = {null};
        // Waits until the dialog's list exists and has at least two rows, so either option can be
        // clicked.
        waitUntil(() -> (list[0] = find(dialog.getWindow().getDecorView())) != null && list[0].getChildCount() > 1);
        // The click goes to the row's checkbox_border view, not to the row itself.
        list[0].getChildAt(row).findViewById(R.id.checkbox_border).performClick();
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree; returns the first RecyclerView reached, or null if
     * none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen its link (qandadir://student_answer) opens for a signed-in student. */
    private StudentAnswerActivity open() throws InterruptedException {
        // setPackage keeps the link within this app, so only its own deep-link handling receives
        // it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://student_answer")).setPackage(app.getPackageName());
        // This first launch only gives access to the activity's authTokenManager to store tokens;
        // the access token matches the stub's session, with a 3600-second lifetime.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drains the intents the first launch started, so they cannot be mistaken for the second
        // launch's.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LoginTest.storeSignedInUser(app);
        // Launched again now that tokens and a stored user exist, so routing goes on to the answer
        // screen.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent next;
        // Scans every intent the second launch started, skipping those without a component or
        // aimed elsewhere, and builds the answer screen from the first one that targets it.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && StudentAnswerActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(StudentAnswerActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("the link opened no answer screen");
    }
}
