/*
 * Checks the school exam scanner's camera page, which openCameraPage reaches by clicking through
 * the step overview, the problem guide and the picture-type sheet. The tests cover the page's
 * title and its disabled complete button, back returning to the guide, and complete opening the
 * confirm page once a page uri sits in the activity's view model. They also cover the shutter
 * path, driven by putting CameraSearchTest.DevicePicture into the fragment's private
 * cameraInterface field. currentScreen reads the navigation host's primary fragment, which is the
 * current destination.
 */
package com.tortario.scanner.ui.fragment;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.camera.ui.activity.CameraSearchTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo;
import com.tortario.scanner.R;
import com.tortario.scanner.contract.ScannerContract;
import com.tortario.scanner.ui.activity.ScannerActivity;
import com.tortario.scanner.ui.viewModel.CurrentScreen;
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel;
import com.tortario.stub.StubServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The school exam scanner's camera page, opened by the problem guide's "take a photo". */
@RunWith(HostTestRunner.class)
public class ScannerCameraTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void takeAPhotoOpensTheCameraPageAndBackWithoutPagesReturnsToTheGuide() throws Exception {
        try (StubServer server = new StubServer()) {
            ScannerActivity scanner = openCameraPage();
            Fragment camera = currentScreen(scanner);
            assertEquals(app.getString(R.string.camera_problem_title),
                    ((Toolbar) camera.requireView().findViewById(R.id.camera)).getTitle().toString());
            // With no page taken yet, the complete button is disabled.
            assertFalse("done needs a page", camera.requireView().findViewById(R.id.complete).isEnabled());

            // Back goes through the activity's dispatcher, the same way a system back press would.
            scanner.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(String.valueOf(currentScreen(scanner)), currentScreen(scanner) instanceof ProblemInformationFragment);
        }
    }

    /** "Complete" after a page is taken opens the confirm page of the problem pages (the device's picture stands in). */
    @Test
    public void completeOpensTheConfirmPageOfThePagesTaken() throws Exception {
        try (StubServer server = new StubServer()) {
            ScannerActivity scanner = openCameraPage();
            // ViewModelProvider on the activity answers the activity-scoped instance, which the
            // checks below read the screen and pages from.
            ScannerActivityViewModel pages = new ViewModelProvider(scanner).get(ScannerActivityViewModel.class);
            // Adds one captured uri, which makes complete usable and gives the one problem scan
            // checked below.
            pages.addCapturedUri(Uri.parse("file:///sdcard/page1.jpg"));
            currentScreen(scanner).requireView().findViewById(R.id.complete).performClick();
            idle();
            assertTrue(String.valueOf(currentScreen(scanner)), currentScreen(scanner) instanceof ConfirmFragment);
            assertEquals(CurrentScreen.ConfirmProblem.INSTANCE, pages.getCurrentScreen().getValue());
            assertEquals(1, pages.getProblemScans().size());
        }
    }

    /**
     * The shutter takes a page (the device's picture stands in: under Robolectric CameraX binds no lens) and opens its
     * crop; a capture that fails adds no page and stays on the camera. On a tall screen, whose preview space holds
     * the 3:4 picture, the picture is kept whole (a wider space crops it with ImageDecoder, which Robolectric's default
     * graphics does not run).
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theShutterTakesAPageToItsCropAndAFailedCaptureAddsNone() throws Exception {
        try (StubServer server = new StubServer()) {
            ScannerActivity scanner = openCameraPage();
            ScannerActivityViewModel pages = new ViewModelProvider(scanner).get(ScannerActivityViewModel.class);
            Fragment camera = currentScreen(scanner);
            CameraSearchTest.DevicePicture device = new CameraSearchTest.DevicePicture();
            // Reflection puts DevicePicture into the fragment's private camera field. Its failure
            // and picture fields then decide each capture, and its taken counter records each
            // attempt.
            Field cameraInterface = CameraFragment.class.getDeclaredField("cameraInterface");
            cameraInterface.setAccessible(true);
            cameraInterface.set(camera, device);

            // The first shutter click fails. The counter reaches 1, but no page is added and the
            // camera page stays current.
            device.failure = new IllegalStateException("capture failed");
            camera.requireView().findViewById(R.id.take).performClick();
            waitUntil(() -> device.taken == 1);
            idle();
            assertTrue(currentScreen(scanner) instanceof CameraFragment);
            assertEquals(0, pages.getProblemScans().size());

            device.failure = null;
            File page = new File(app.getCacheDir(), "scanner-page.jpg");
            // A 300 by 400 white JPEG has the 3:4 shape that the tall-screen qualifier keeps
            // whole.
            BufferedImage white = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(white, "jpg", page);
            device.picture = Uri.fromFile(page);
            // The shutter takes one click per two seconds (of the clock the app reads).
            SystemClock.sleep(2500);
            // SystemClock.sleep moves Robolectric's clock 2500 ms forward and this sleep moves
            // wall time past two seconds, so the second click is not dropped by the two-second
            // limit.
            Thread.sleep(2100);
            camera.requireView().findViewById(R.id.take).performClick();
            waitUntil(() -> currentScreen(scanner) instanceof CropFragment);
            // taken counts both clicks, including the failed one.
            assertEquals(2, device.taken);
            assertEquals(CurrentScreen.CropProblem.INSTANCE, pages.getCurrentScreen().getValue());
        }
    }

    /** The scanner opened for a paper, its problem guide's "take a photo" chosen in the picture-type sheet. */
    private ScannerActivity openCameraPage() {
        // The camera permission is granted before the walk to the camera page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SchoolExamUploadInfo info = new SchoolExamUploadInfo("paperRecruitmentGroups/1/paperRecruitments/2",
                "Midterm math", "study_tab", "exam_card", "MIDTERM", "7", "11");
        Intent intent = new ScannerContract().createIntent(app, info);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        idle();
        currentScreen(scanner).requireView().findViewById(R.id.step1_button).performClick();
        idle();
        Fragment guide = currentScreen(scanner);
        guide.requireView().findViewById(R.id.confirm_button).performClick();
        idle();
        // The sheet is looked up in the guide's child fragment manager under its canonical class
        // name.
        Fragment sheet = guide.getChildFragmentManager()
                .findFragmentByTag(SelectPictureTypeBottomSheetDialog.class.getCanonicalName());
        sheet.requireView().findViewById(R.id.camera).performClick();
        idle();
        assertTrue(String.valueOf(currentScreen(scanner)), currentScreen(scanner) instanceof CameraFragment);
        return scanner;
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the destination currently
     * shown.
     */
    private static Fragment currentScreen(ScannerActivity scanner) {
        NavHostFragment host = (NavHostFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.nav_graph);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
