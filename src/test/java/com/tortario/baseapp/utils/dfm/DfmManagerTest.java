/*
 * Checks DfmManager's download window. The test first pushes a Downloading state into the window's
 * progress flow and checks the text it renders. It then starts a real module download, which fails
 * here, and polls until the manager's progress returns to -1. The main looper is idled after each
 * change, so main-thread updates reach the window before the asserts.
 */
package com.tortario.baseapp.utils.dfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import app.core.base.utils.dfm.DownloadWindow;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The live class module's download (Play's split install): this host has no Play Store, so the install fails. */
@RunWith(HostTestRunner.class)
public class DfmManagerTest {

    @Test
    public void aFailedModuleDownloadPutsTheWindowBackToIdleForARetry() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The manager is built with a null second argument and a supplier that returns null.
        DfmManager manager = new DfmManager(activity, null, () -> null);
        DownloadWindow window = manager.downloadWindow();
        TextView text = (TextView) window.getPopupWindow().getContentView();
        // Emitting Downloading(40, "nativelib") and idling the main looper makes the window render
        // "nativelib 40%".
        window.getProgress().tryEmit(new DfmManager.DfmState.Downloading(new DfmManager.FileProgress(40, "nativelib")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativelib 40%", text.getText().toString());

        assertFalse(manager.isInstalled("nativelib"));
        manager.startDownload("nativelib");
        // Polls at most 600 times, 50 ms apart (about 30 s), until the progress is -1, idling the
        // main looper each turn so its posted updates run.
        for (int i = 0; i < 600 && manager.getDownloadProgress() != -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs any update posted after the last poll.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativelib", manager.getModuleName());
        assertEquals(-1, manager.getDownloadProgress());
        // After the failure the window is back to Idle and its text is empty, so a new download
        // can start from there.
        assertEquals(DfmManager.DfmState.Idle.INSTANCE, window.getState());
        assertEquals("", text.getText().toString());
    }
}
