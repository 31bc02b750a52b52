/*
 * Shows the microphone permission dialog twice, tapping negative and then positive, counts how
 * often the settings callback runs, then calls handlePermanentDenial with null and with a real
 * activity and reads what each started.
 */
package com.tortario.qanda.baseapp.util.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The microphone permission: its dialog sends the user to the settings only from its positive button; a permanent denial opens the app's settings. */
@RunWith(HostTestRunner.class)
public class AudioCapturePermissionUtilTest {

    @Test
    public void onlyThePositiveButtonLeadsToTheSettingsAndAPermanentDenialOpensThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array serves as a counter the lambda can change.
        int[] toSettings = {0};
        // Negative is tapped first and positive second, so a count of exactly 1 shows only the
        // positive button ran the callback.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            AudioCapturePermissionUtil.INSTANCE.showPermissionDialog(activity, () -> {
                toSettings[0]++;
                return kotlin.Unit.INSTANCE;
            });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            // Runs whatever the button click posted to the main looper before the next dialog is
            // shown.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, toSettings[0]);

        // A null activity must start nothing and must not throw.
        AudioCapturePermissionUtil.INSTANCE.handlePermanentDenial(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AudioCapturePermissionUtil.INSTANCE.handlePermanentDenial(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is pointed at this app through a "package:" URI with the app's
        // package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
