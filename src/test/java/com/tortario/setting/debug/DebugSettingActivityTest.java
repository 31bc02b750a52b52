/*
 * Drives the debug settings screen under Robolectric. Each test builds DebugSettingActivity, takes
 * DebugSettingsFragment from its container, clicks preferences by key and then checks what the
 * click did. The first test seeds the token in the student shared-preferences file before building
 * the screen, then reads back the clipboard and that same file. The second test reads the started
 * intent from the activity's shadow and builds the opened activity from it.
 */
package com.tortario.setting.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.preference.SwitchPreferenceCompat;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.common.ui.AdmobMediationTestActivity;
import com.tortario.setting.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug settings: a row copies the stored FCM token, the network-mock switch is stored for the next start, and the
 * AdMob mediation row opens the mediation test screen.
 */
@RunWith(HostTestRunner.class)
public class DebugSettingActivityTest {

    @Test
    public void theTokenRowCopiesTheStoredTokenAndTheMockSwitchIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the token is already stored when the screen is built
        // and its row reads it.
        app.getSharedPreferences("LocalData_student", 0).edit().putString("fcm_token", "token-7").commit();
        DebugSettingActivity screen = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        DebugSettingsFragment fragment = (DebugSettingsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.debug_setting_fragment_container);

        // performClick runs the preference's click handling directly, with no layout or touch
        // needed; no looper run follows, so the copy has to reach the clipboard synchronously.
        fragment.findPreference("qanda_debug_fcm_token_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("token-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SwitchPreferenceCompat mock = fragment.findPreference("qanda_debug_flipper_mock");
        mock.performClick();
        // Queued main-looper work runs here, before the stored flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mock.isChecked());
        // The default is false, so this passes only if the click actually stored true.
        assertTrue(app.getSharedPreferences("LocalData_student", 0).getBoolean("is_flipper_mock", false));
    }

    @Test
    public void theMediationRowOpensTheMediationTestScreenWhichClosesAfterTheSuite() {
        DebugSettingActivity screen = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        DebugSettingsFragment fragment = (DebugSettingsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.debug_setting_fragment_container);

        fragment.findPreference("qanda_debug_admob_mediation").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdmobMediationTestActivity.class.getName(), opened.getComponent().getClassName());
        // The opened intent is replayed into a newly built mediation activity, and isFinishing()
        // right after setup() asserts that the screen finishes itself during its own start.
        assertTrue(Robolectric.buildActivity(AdmobMediationTestActivity.class, opened).setup().get().isFinishing());
    }
}
