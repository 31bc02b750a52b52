/*
 * Opens StudyActivity with subPage "reviewnote" against a stub server and checks that its tab row
 * selects the review note tab. Sign-in and the arrival of the remote configs in preferences come
 * first; await then polls the main looper until the tab row exists and its selection reaches
 * position 1. Here await throws an AssertionError when the value never appears, rather than
 * answering null.
 */
package com.tortario.qanda.mainV2.study.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** StudyActivity: the study tab on its own screen, opened on the page its subPage extra names. */
@RunWith(HostTestRunner.class)
public class StudyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStudyScreenOpensOnTheReviewNotePageItsSubPageNames() throws Exception {
        try (StubServer server = new StubServer()) {
            // The school exam tab's URL is given by remote config, pointing at the stub server.
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/schoolExamTabUri", "\"" + server.baseUrl() + "schoolexam/home\"");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            // Any non-null stored configs string means the configs have been fetched and saved.
            await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null));

            StudyActivity study = Robolectric.buildActivity(StudyActivity.class,
                    new Intent(app, StudyActivity.class).putExtra("subPage", "reviewnote")).setup().get();
            TabLayout tabs = await(() -> study.findViewById(R.id.tabs));
            // The selection can settle after the tabs are laid out, so the wait holds until the
            // second tab, position 1, is selected.
            await(() -> tabs.getSelectedTabPosition() == 1 ? tabs : null);
            assertEquals(app.getString(R.string.review_note_title), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        }
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // At most 1200 polls of 25 ms, so about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 5 s");
        return result;
    }
}
