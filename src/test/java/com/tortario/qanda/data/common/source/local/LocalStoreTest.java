/*
 * Checks that values written through one LocalStore are read back by a second LocalStore on the
 * same context. The first test writes an int, a string, a long and a flag and reads them through
 * the typed getters. The second shows that putting a null string removes the key, so the getter
 * falls back to its default, and that keys never written read as their defaults.
 */
package com.tortario.qanda.data.common.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class LocalStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesSurviveANewStore() {
        LocalStore store = new LocalStore(context);
        store.putInt(5226, "last_app_version_code");
        // ja_JP is the value the restarted store's Japanese-locale check is expected to accept.
        store.putString("locale", "ja_JP");
        store.putLong("cached_timer_total_time", 90_000L, true);
        store.setFlagTrue("review_popup_shown");

        LocalStore restarted = new LocalStore(context);
        assertEquals(5226, restarted.getInt("last_app_version_code"));
        assertTrue(restarted.isJapanLocale());
        assertEquals(90_000L, restarted.getCachedTimerTotalTime());
        assertTrue(restarted.getFlag("review_popup_shown"));
    }

    @Test
    public void nullStringRemovesTheKeySoTheDefaultApplies() {
        LocalStore store = new LocalStore(context);
        store.putString("base_config_name", "dev");
        assertEquals("dev", store.getBaseConfigName());
        // After this the getter is expected to answer prod again, as if the key had never been
        // set.
        store.putString("base_config_name", null);
        assertEquals("prod", store.getBaseConfigName());
        // No locale is written in this test, so the Korean-locale check is expected to pass by
        // default.
        assertTrue(store.isKoreanLocale());
        assertFalse(store.getFlag("never_set"));
    }
}
