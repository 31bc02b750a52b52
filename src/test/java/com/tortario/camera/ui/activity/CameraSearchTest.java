/*
 * Drives search by photo on Robolectric. openCamera launches the deep link once to save tokens,
 * drains what that started, stores the signed-in user, launches again and builds the
 * CameraActivity it starts. problemPhoto writes a JPEG into the cache folder, and that file stands
 * for the album pick and the captured picture. The device camera is swapped for DevicePicture by
 * reflection. The upload test builds SearchActivity straight from the search navigator's intent,
 * toggling the stub server's upload-address endpoint to force a retry.
 */
package com.tortario.camera.ui.activity;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.camera.R;
import com.tortario.camera.ui.activity.camera.CameraFragment;
import com.tortario.camera.ui.activity.paint.PaintFragment;
import com.tortario.camera.ui.activity.paint.PaintFragmentArgs;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.baseapp.camera.CameraInterface;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.baseapp.search.model.EntryPoint;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.crop.presentation.CropActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Search by photo: the camera the search link opens, a picture from the album, its crop and the drawing screen; the
 * search of the cropped picture (upload, result page). Drawing's "done" decodes the picture with ImageDecoder, which
 * Robolectric's default (legacy) graphics does not run, so the search starts here from the search navigator, as the
 * camera starts it.
 */
@RunWith(HostTestRunner.class)
public class CameraSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPictureFromTheAlbumIsCroppedThenShownForDrawing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Granting camera and media permissions up front means the camera screen doesn't stop
            // to ask for them.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
            CameraActivity camera = openCamera("qanda://qandacamera/search");
            Fragment screen = currentScreen(camera);
            assertTrue(screen instanceof CameraFragment);
            // A search link shows the camera's search hint.
            assertEquals(app.getString(R.string.camera_hint_search),
                    ((TextView) screen.requireView().findViewById(R.id.hint_text)).getText().toString());

            // The album button starts a pick for result; idling lets it be queued.
            screen.requireView().findViewById(R.id.album).performClick();
            idle();
            ShadowActivity.IntentForResult album = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            // The album's answer carries the photo file's URI as its data.
            shadowOf(camera).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(problemPhoto()));
            idle();

            // The camera then starts CropActivity for result with the picked picture.
            ShadowActivity.IntentForResult cropIntent = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(CropActivity.class.getName(), cropIntent.intent.getComponent().getClassName());
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent.intent).setup().get();
            ImageView picture = crop.findViewById(com.tortario.qanda.baseapp.R.id.image);
            // Confirming before the crop screen has loaded its picture would crop nothing, so this
            // waits for the image to be set.
            waitUntil(() -> picture.getDrawable() != null);
            crop.findViewById(com.tortario.crop.R.id.confirm_button).performClick();
            waitUntil(crop::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            // The crop's result intent goes back to the camera, matched by the intent that started
            // it.
            shadowOf(camera).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            idle();

            // The search link's request draws on the cropped picture before searching.
            Fragment paint = currentScreen(camera);
            // The message is the fragment's string form, so a wrong screen shows up in the
            // failure.
            assertTrue(String.valueOf(paint), paint instanceof PaintFragment);
            ImageView cropped = paint.requireView().findViewById(R.id.question_image_view);
            waitUntil(() -> cropped.getDrawable() != null);
            // The drawing screen gets the cropped picture as a URI to a .jpg file.
            assertTrue(PaintFragmentArgs.fromBundle(paint.requireArguments()).getUri().getPath().endsWith(".jpg"));
        }
    }

    /**
     * The shutter: the camera's capture hands its picture to the crop screen; a capture that fails takes nothing and
     * leaves the camera open. (Under Robolectric the preview gets no surface and CameraX binds no lens, so the device
     * alone is stood in: its interface answers with a picture file or an error.)
     */
    @Test
    public void theShutterTakesAPictureToTheCropAndAFailedCaptureTakesNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
            CameraActivity camera = openCamera("qanda://qandacamera/search");
            Fragment screen = currentScreen(camera);
            DevicePicture device = new DevicePicture();
            // The private field is looked up by name on CameraFragment and set on this fragment,
            // so each capture answers from DevicePicture.
            Field cameraInterface = CameraFragment.class.getDeclaredField("cameraInterface");
            cameraInterface.setAccessible(true);
            cameraInterface.set(screen, device);

            // Drains for-result intents queued while opening, so the null check below sees only
            // what the shutter starts.
            while (shadowOf(camera).getNextStartedActivityForResult() != null) { }
            // The first capture fails.
            device.failure = new IllegalStateException("capture failed");
            screen.requireView().findViewById(R.id.take).performClick();
            // Waits until the shutter has called takePicture once.
            waitUntil(() -> device.taken == 1);
            idle();
            // The failed capture started no crop and left the camera screen in place.
            assertNull(shadowOf(camera).getNextStartedActivityForResult());
            assertTrue(currentScreen(camera) instanceof CameraFragment);

            // The second capture succeeds with the problem photo.
            device.failure = null;
            device.picture = problemPhoto();
            // The shutter takes one click per two seconds (of the clock the app reads).
            SystemClock.sleep(2500);
            Thread.sleep(2100);
            screen.requireView().findViewById(R.id.take).performClick();
            // The one-element array lets the lambda keep the intent it found.
            ShadowActivity.IntentForResult[] crop = {null};
            waitUntil(() -> (crop[0] = shadowOf(camera).getNextStartedActivityForResult()) != null);
            // Two captures in all: the failed one and this one.
            assertEquals(2, device.taken);
            assertEquals(CropActivity.class.getName(), crop[0].intent.getComponent().getClassName());
            // The crop screen is built from that intent to check that it loads the captured
            // picture.
            CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop[0].intent).setup().get();
            ImageView picture = cropScreen.findViewById(com.tortario.qanda.baseapp.R.id.image);
            waitUntil(() -> picture.getDrawable() != null);
        }
    }

    /** The device's camera: each capture answers with the picture file, or with the failure when one is set. */
    public static final class DevicePicture implements CameraInterface {
        /**
         * Handed to onSuccess when no failure is set; it stays null until a test sets it.
         */
        public Uri picture;
        /**
         * When set, each capture reports it through onError instead of a picture.
         */
        public Throwable failure;
        /**
         * The number of takePicture calls, counting failed ones.
         */
        public int taken;

        @Override public Integer getMaxZoom() { return null; }
        @Override public boolean isFlashAvailable() { return false; }
        /**
         * Counts the call, then answers right away on the calling thread: onError with the failure
         * if one is set, otherwise onSuccess with the picture.
         */
        @Override public void takePicture(Function1<? super Uri, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
            taken++;
            if (failure != null) onError.invoke(failure); else onSuccess.invoke(picture);
        }
        @Override public void startPreview() { }
        @Override public void stopPreview() { }
        @Override public void setFlashMode(int flashMode) { }
        @Override public void focusAt(float x, float y) { }
        @Override public void switchCamera() { }
        @Override public void release() { }
    }

    @Test
    public void theCroppedPictureIsUploadedAndItsResultPageLoadedRetryingAfterAFailedUpload() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the upload-address endpoint set down, the search shows a dialog and loads no
            // result page.
            server.down("GET /api/v3/image/upload_uri/", true);
            Uri photo = problemPhoto();
            // The crop rectangle is given with values between 0 and 1; both URIs of the source are
            // the same photo.
            Intent intent = AppNavigatorProvider.INSTANCE.getSearchNavigator().createNormalSearchIntent(app,
                    new SearchSource.Normal(photo, photo, new RectF(0.25f, 0.3f, 0.75f, 0.7f), null, null, null, false, false),
                    EntryPoint.SEARCH);
            SearchActivity result = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            // Waits until a dialog is showing.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // While the upload fails, the web view has loaded nothing.
            assertNull(shadowOf(result.getWebView()).getLastLoadedUrl());

            // With the endpoint back up, the dialog's positive button retries the upload.
            server.down("GET /api/v3/image/upload_uri/", false);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String[] url = {null};
            waitUntil(() -> (url[0] = shadowOf(result.getWebView()).getLastLoadedUrl()) != null);
            // The loaded result page names the uploaded picture in its image_key query parameter.
            String imageKey = Uri.parse(url[0]).getQueryParameter("image_key");
            assertNotNull(url[0], imageKey);
            // The server's call log must hold a PUT to /uploads/ under that same key, which ties
            // the page to the upload.
            assertTrue(server.calls().toString(), server.calls().contains("PUT /uploads/" + imageKey));
        }
    }

    /** The camera screen a link opens for a signed-in user. */
    private CameraActivity openCamera(String uri) throws Exception {
        // Bound to this app's package, so only the app's own activities handle the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        // This first launch is used only to reach its token manager and save an access token valid
        // for 3600 seconds.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drains what the first launch started, so the search below sees only the signed-in
        // launch.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LoginTest.storeSignedInUser(app);
        // Launched again now that tokens and the user are stored, it should start the camera.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent next;
        // Walks the started intents and builds the first CameraActivity, idling so its first
        // screen is in place.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && CameraActivity.class.getName().equals(next.getComponent().getClassName())) {
                CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
                idle();
                return camera;
            }
        }
        // No started intent named CameraActivity.
        throw new AssertionError("the link opened no camera");
    }

    private static Fragment currentScreen(CameraActivity camera) {
        // The screen shown is the nav host's primary navigation fragment.
        NavHostFragment host = (NavHostFragment) camera.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A photo of a problem in the album: a JPEG file (white page, a dark problem in its middle). */
    private Uri problemPhoto() throws Exception {
        // A 400 by 300 RGB page: pixels with x from 101 to 299 and y from 101 to 199 are dark
        // gray, and all others white.
        BufferedImage page = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                page.setRGB(x, y, x > 100 && x < 300 && y > 100 && y < 200 ? 0x202020 : 0xFFFFFF);
            }
        }
        // Same file name each call, so each call overwrites the last photo in the cache folder.
        File file = new File(app.getCacheDir(), "album-problem.jpg");
        ImageIO.write(page, "jpg", file);
        // A file URI, which serves as album data, capture result and search source.
        return Uri.fromFile(file);
    }
}
