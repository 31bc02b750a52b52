/*
 * Checks App's version migrations by running onCreate again on the Robolectric application. The
 * stored last version is set to 5216 and two database files are created first. After onCreate the
 * first file must still exist, the second must be gone, and 5331 must be stored as the last
 * version.
 */
package com.tortario.qanda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class AppMigrationTest {

    @Test
    public void onlyMigrationsAfterTheStoredVersionRunAndTheCurrentOneIsStored() {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit writes at once, so the value is stored before onCreate reads it.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                .putInt("last_app_version_code", 5216).commit();
        app.openOrCreateDatabase("my_info_history.db", Context.MODE_PRIVATE, null).close();
        app.openOrCreateDatabase("splash-ad-database", Context.MODE_PRIVATE, null).close();

        // onCreate is called a second time on the same application, now with the seeded preference
        // and files in place.
        app.onCreate();

        assertTrue("5216's migration ran again", app.getDatabasePath("my_info_history.db").exists());
        assertFalse("5218's migration did not run", app.getDatabasePath("splash-ad-database").exists());
        assertEquals(5331, app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)
                .getInt("last_app_version_code", 0));
    }
}
