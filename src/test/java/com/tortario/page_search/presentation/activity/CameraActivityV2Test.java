/*
 * Opens CameraActivityV2 the way a link does. A first DeepLinkActivity stores the tokens, a second
 * one with a signed-in user routes the link, and the camera intent it starts is built into a real
 * activity. On the first visit the test checks for the tutorial dialog by its tag and then taps
 * the album button twice. A cancelled pick must start nothing further, and a returned file URI
 * must start PageSearchActivity with an imageUri extra. Started intents are read off Robolectric's
 * shadows in order, so each pick's ACTION_PICK record has to be consumed before the intent it
 * leads to is checked.
 */
package com.tortario.page_search.presentation.activity;

import static com.tortario.login.ui.LoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.tortario.login.ui.LoginTest;
import com.tortario.page_search.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The page search's camera, opened by its link (qandadir://page_search): the first visit shows the page search's
 * tutorial; a page picked from the album opens the page search with it, a cancelled pick opens nothing.
 */
@RunWith(HostTestRunner.class)
public class CameraActivityV2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedPageOpensThePageSearch() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub accepts this access token as the signed-in user's.
            server.signedIn("access-7", 7, "Mina", 3);
            // The permissions are granted up front so that no permission request stands between
            // the taps and the album pick.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
            CameraActivityV2 screen = open();
            idle();
            // The tutorial is looked up by the tag it is shown with.
            assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("PageSearchTutoDialog"));

            // A cancelled pick opens nothing.
            screen.findViewById(R.id.btnAlbum).performClick();
            // The album pick is started for a result; the shadow hands back its intent so a result
            // can be delivered to the screen.
            Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(album, Activity.RESULT_CANCELED, null);
            idle();
            // The pick is also recorded as a plain started activity; consuming it empties the
            // queue, so the following null shows the cancel started nothing.
            assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivity().getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());

            File page = new File(app.getCacheDir(), "album-page.png");
            try (FileOutputStream out = new FileOutputStream(page)) {
                // An actual 40×60 PNG, rather than arbitrary bytes, gives whatever reads the
                // picked file a decodable picture.
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The album button waits two seconds between taps.
            Thread.sleep(2100);
            // The 100 ms added to the two-second wait keeps this second tap from falling just
            // inside it.
            screen.findViewById(R.id.btnAlbum).performClick();
            album = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The result carries the file's URI as its data, the shape an album pick returns.
            shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(page)));
            idle();
            Intent search = shadowOf(screen).getNextStartedActivity();
            // A leftover ACTION_PICK record may come before the search intent, so one such record
            // is skipped.
            if (Intent.ACTION_PICK.equals(search.getAction())) search = shadowOf(screen).getNextStartedActivity();
            assertEquals(PageSearchActivity.class.getName(), search.getComponent().getClassName());
            // The picked picture reaches the page search as a string extra.
            assertNotNull(search.getStringExtra("imageUri"));
        }
    }

    /** The screen its link (qandadir://page_search) opens for a signed-in student. */
    private CameraActivityV2 open() throws InterruptedException {
        // Setting the package keeps the link inside the app instead of resolving it across apps.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://page_search")).setPackage(app.getPackageName());
        // This first pass exists only to reach a DeepLinkActivity whose authTokenManager stores
        // the tokens.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drains everything the first pass started, so none of it is mistaken for the camera
        // later.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LoginTest.storeSignedInUser(app);
        // The second pass, now with tokens and a stored user, routes the link.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent next;
        Intent camera = null;
        // Every started intent is scanned, and the last one that targets CameraActivityV2 is kept.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && CameraActivityV2.class.getName().equals(next.getComponent().getClassName())) {
                camera = next;
            }
        }
        if (camera == null) throw new AssertionError("the link opened no page-search camera");
        // Building the camera from the routed intent gives it whatever extras the link added.
        return Robolectric.buildActivity(CameraActivityV2.class, camera).setup().get();
    }
}
