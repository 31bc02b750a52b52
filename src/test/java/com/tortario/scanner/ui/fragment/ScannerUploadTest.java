/*
 * Exercises the school exam paper scanner end to end against a StubServer. The activity is opened
 * with ScannerContract's intent for a fixed recruitment path. Pages are put straight into the
 * activity-scoped ScannerActivityViewModel before the screen starts, or delivered as a gallery
 * result. The tests then walk the navigation graph and read the current destination through
 * currentScreen. submit taps the overview's button and confirms the server-driven dialog. One test
 * uses MultiCropViewModel directly with no activity. Server outcomes come from the stub's
 * paperRecruitment count and from a route that overrides the papers POST.
 */
package com.tortario.scanner.ui.fragment;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.crop.data.model.SelectedImageParcel;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.ui.activity.GalleryActivity;
import com.tortario.qanda.data.scanner.model.ImageStatus;
import com.tortario.qanda.data.scanner.model.PredictorResult;
import com.tortario.qanda.data.scanner.model.ScanData;
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo;
import com.tortario.scanner.R;
import com.tortario.scanner.contract.ScannerContract;
import com.tortario.scanner.ui.activity.ScannerActivity;
import com.tortario.scanner.ui.viewModel.MultiCropViewModel;
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The school exam paper scanner's screens: the step overview, submitting the added pages, a refused paper, and a page
 * picked in the gallery.
 */
@RunWith(HostTestRunner.class)
public class ScannerUploadTest {

    private static final String RECRUITMENT = "paperRecruitmentGroups/1/paperRecruitments/2";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theScannerOpensOnTheStepOverviewWithSubmitOff() throws Exception {
        try (StubServer server = new StubServer()) {
            // Opened with no pages, so the overview must show the paper's title with submit
            // disabled.
            ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scannerIntent()).setup().get();
            idle();
            Fragment screen = currentScreen(scanner);
            assertTrue(screen instanceof Step1or2Fragment);
            assertEquals("Midterm math", ((TextView) screen.requireView().findViewById(R.id.tv_title)).getText().toString());
            assertFalse("submit needs problem and solution pages", screen.requireView().findViewById(R.id.submit_button).isEnabled());
        }
    }

    @Test
    public void submittedPagesAreUploadedAndThePaperIsRegistered() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers the recruitment with a count of 3, so submitting is not refused the way a
            // count of 0 is.
            server.paperRecruitment(RECRUITMENT, "Hana High School", 3);
            ScannerActivity scanner = openWithPages();
            submit(scanner);
            waitUntil(() -> currentScreen(scanner) instanceof SuccessFragment);
            Fragment success = currentScreen(scanner);
            // The success text is formatted with 1 and 1, matching the one problem page and one
            // solution page added in openWithPages.
            assertEquals(app.getString(R.string.schoolexam_upload_success_item2_content, 1, 1),
                    ((TextView) success.requireView().findViewById(R.id.upload_count_text)).getText().toString());
            // Exactly one paper was registered under the recruitment.
            assertEquals(1, server.papers(RECRUITMENT).size());

            success.requireView().findViewById(R.id.complete_button).performClick();
            assertTrue(scanner.isFinishing());
            // The screen finishes with RESULT_OK and the "scanDocumentUploadResult" extra set to
            // true, which its caller reads.
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            assertTrue(shadowOf(scanner).getResultIntent().getBooleanExtra("scanDocumentUploadResult", false));
        }
    }

    @Test
    public void aPaperRefusedAsUnqualifiedShowsTheReasons() throws Exception {
        try (StubServer server = new StubServer()) {
            server.paperRecruitment(RECRUITMENT, "Hana High School", 3);
            // Answers the papers POST with a 400 whose NOT_QUALIFIED_PAPER detail carries a
            // description. The fail page must show that description verbatim.
            server.route("POST /school-exam-service/v1/papers", request -> new StubServer.Reply(400,
                    "{\"code\":400,\"message\":\"refused\",\"details\":[{\"reason\":\"NOT_QUALIFIED_PAPER\","
                            + "\"metadata\":{\"description\":\"These pages are not an exam paper\",\"problemImageKeys\":null}}]}"));
            ScannerActivity scanner = openWithPages();
            submit(scanner);
            waitUntil(() -> currentScreen(scanner) instanceof FailFragment);
            // A further idle after FailFragment becomes current lets its reason text be bound.
            idle();
            TextView reason = currentScreen(scanner).requireView().findViewById(R.id.reason_text);
            assertEquals("These pages are not an exam paper", reason.getText().toString());
            // A refusal leaves the screen open.
            assertFalse(scanner.isFinishing());
        }
    }

    @Test
    public void aPickedGalleryPageOpensTheCropOfTheGalleryPages() throws Exception {
        try (StubServer server = new StubServer()) {
            server.paperRecruitment(RECRUITMENT, "Hana High School", 3);
            // Media read permissions are granted so that the gallery choice starts the gallery
            // instead of stopping at a permission request.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scannerIntent()).setup().get();
            idle();
            currentScreen(scanner).requireView().findViewById(R.id.step1_button).performClick();
            idle();
            Fragment guide = currentScreen(scanner);
            assertTrue(guide instanceof ProblemInformationFragment);
            guide.requireView().findViewById(R.id.confirm_button).performClick();
            idle();
            Fragment sheet = guide.getChildFragmentManager()
                    .findFragmentByTag(SelectPictureTypeBottomSheetDialog.class.getCanonicalName());
            sheet.requireView().findViewById(R.id.gallery).performClick();
            idle();
            // The gallery is started for a result, and this pops that request so the result can be
            // answered below.
            ShadowActivity.IntentForResult gallery = shadowOf(scanner).getNextStartedActivityForResult();
            assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());

            ArrayList<SelectedImageParcel> picked = new ArrayList<>();
            picked.add(new SelectedImageParcel("file:///sdcard/page1.jpg", "file:///sdcard/page1.jpg", null, null, 0, true,
                    null, false));
            // Delivers one picked page under "selected_uris", the extra the scanner reads the
            // gallery's pick from.
            shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("selected_uris", picked));
            idle();
            assertTrue(currentScreen(scanner) instanceof MultiImageCropFragment);
            ScannerActivityViewModel viewModel = new ViewModelProvider(scanner).get(ScannerActivityViewModel.class);
            assertEquals(1, viewModel.getProblemScans().size());
            // The picked page keeps its original uri as the first problem scan.
            assertEquals(Uri.parse("file:///sdcard/page1.jpg"), viewModel.getProblemScans().get(0).getOriginalImageUri());
        }
    }

    /** The picture-type sheet as the fragment manager re-creates it (rotation, process restore), without its caller, closes. */
    @Test
    public void aPictureTypeSheetReCreatedWithoutItsCallerCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scannerIntent()).setup().get();
            idle();
            currentScreen(scanner).requireView().findViewById(R.id.step1_button).performClick();
            idle();
            Fragment guide = currentScreen(scanner);
            // Built through the fragment factory with no arguments or caller set, as the fragment
            // manager builds it on restore. After one idle, no fragment with the "restored" tag
            // remains, so the sheet has dismissed itself.
            SelectPictureTypeBottomSheetDialog restored = (SelectPictureTypeBottomSheetDialog) guide.getChildFragmentManager()
                    .getFragmentFactory().instantiate(app.getClassLoader(), SelectPictureTypeBottomSheetDialog.class.getName());
            restored.show(guide.getChildFragmentManager(), "restored");
            idle();
            assertNull(guide.getChildFragmentManager().findFragmentByTag("restored"));
        }
    }

    /** The crop's detected corners, set for two gallery pages right after the pages are handed over, are both kept. */
    @Test
    public void cornersDetectedRightAfterThePagesAreHandedOverAreAllKept() {
        MultiCropViewModel crop = new MultiCropViewModel();
        crop.initMultiScanData(new ArrayList<>(List.of(page("problem"), page("solution"))));
        PredictorResult found = new PredictorResult(Collections.emptyList(), Collections.emptyList());
        // Both corner results are set back to back for indexes 0 and 1, with the 60 by 80 size of
        // the page bitmaps. The second must not overwrite the first.
        crop.setPredict(0, 60, 80, found);
        crop.setPredict(1, 60, 80, found);
        // Runs the queued work before the LiveData value is read.
        idle();
        assertEquals(found, crop.getMultiScanData().getValue().get(0).getPredictorResult());
        assertEquals(found, crop.getMultiScanData().getValue().get(1).getPredictorResult());
    }

    private Intent scannerIntent() {
        SchoolExamUploadInfo info = new SchoolExamUploadInfo(RECRUITMENT, "Midterm math", "study_tab", "exam_card",
                "MIDTERM", "7", "11");
        return new ScannerContract().createIntent(app, info);
    }

    /** The scanner with one problem page and one solution page added (cropped), on its step overview. */
    private ScannerActivity openWithPages() {
        // Only create() runs first, so both pages are in the view model before start and resume,
        // and the overview sees them on its first showing.
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class, scannerIntent()).create();
        ScannerActivityViewModel viewModel = new ViewModelProvider(controller.get()).get(ScannerActivityViewModel.class);
        viewModel.getProblemScans().add(page("problem"));
        viewModel.getSolutionScans().add(page("solution"));
        ScannerActivity scanner = controller.start().resume().visible().get();
        idle();
        return scanner;
    }

    private static ScanData page(String name) {
        // An empty 60 by 80 bitmap serves as the cropped page, in the Init status.
        Bitmap cropped = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        return new ScanData(Uri.parse("file:///sdcard/" + name + ".jpg"), cropped, ImageStatus.Init.INSTANCE, null, null,
                Collections.emptyList(), true);
    }

    /** Taps submit on the step overview and confirms the dialog that follows the server's upload check. */
    private static void submit(ScannerActivity scanner) throws Exception {
        Fragment steps = currentScreen(scanner);
        // Submit is checked as enabled first, so a page setup that leaves it off fails here rather
        // than on a missing dialog.
        assertTrue(steps.requireView().findViewById(R.id.submit_button).isEnabled());
        steps.requireView().findViewById(R.id.submit_button).performClick();
        // The dialog only appears after the server's upload check, so this waits until an
        // AlertDialog is the latest dialog and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Answers the destination shown by the nav host, the same way as ScannerCameraTest's helper.
     */
    private static Fragment currentScreen(ScannerActivity scanner) {
        NavHostFragment host = (NavHostFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.nav_graph);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
