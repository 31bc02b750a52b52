/*
 * Checks what the scanner does for a paper recruitment the stub server registers with a count of
 * 0. It opens the scanner with the intent ScannerContract builds and taps the first step button.
 * It then checks that an alert with the already-done message appears and that its positive button
 * finishes the screen.
 */
package com.tortario.scanner.ui.activity;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo;
import com.tortario.scanner.R;
import com.tortario.scanner.contract.ScannerContract;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The scanner screen's own rule, opened with the Intent ScannerContract builds (as the school exam page does). */
@RunWith(HostTestRunner.class)
public class ScannerActivityTest {

    /**
     * The same recruitment path keys the stub's recruitment and the upload info, so the screen's
     * lookup finds the stubbed entry.
     */
    private static final String RECRUITMENT = "paperRecruitmentGroups/3/paperRecruitments/7";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRecruitmentThatTakesNoMorePapersSaysSoAndTheScreenCloses() throws Exception {
        try (StubServer server = new StubServer().paperRecruitment(RECRUITMENT, "Hana High School", 0)) {
            SchoolExamUploadInfo info = new SchoolExamUploadInfo(RECRUITMENT, "Midterm math", "study_tab", "exam_card",
                    "MIDTERM", "7", "11");
            ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                    new ScannerContract().createIntent(app, info)).setup().get();
            // Lets the first fragment come up before its step button is clicked.
            idle();
            scanner.findViewById(R.id.step1_button).performClick();

            // The alert depends on the stub server's answer, so this waits until an AlertDialog is
            // the latest dialog and is showing.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.schoolexam_upload_already_done_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The positive button is expected to close the screen, which isFinishing confirms once
            // the looper has run.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(scanner.isFinishing());
        }
    }
}
