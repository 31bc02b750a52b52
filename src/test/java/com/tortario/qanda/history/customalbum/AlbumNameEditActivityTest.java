/*
 * Tests the album rename screen without a real menu tap. saveEnabled idles the main looper, takes
 * the options menu from the activity's shadow and calls onPrepareOptionsMenu again. It then reads
 * whether the item with id Menu.FIRST is enabled, so each check reflects the text set just before
 * it.
 */
package com.tortario.qanda.history.customalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.EditText;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The album rename screen: save is offered only for a new, non-blank name, which it hands back. */
@RunWith(HostTestRunner.class)
public class AlbumNameEditActivityTest {

    @Test
    public void saveIsEnabledOnlyForANewNonBlankNameAndReturnsIt() {
        // The screen is opened with the current name "Math", which it shows in the field.
        AlbumNameEditActivity screen = Robolectric.buildActivity(AlbumNameEditActivity.class,
                AlbumNameEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "Math")).setup().get();
        EditText edit = screen.findViewById(R.id.edit);
        assertEquals("Math", edit.getText().toString());
        // An unchanged name cannot be saved.
        assertFalse(saveEnabled(screen));

        // A name made of spaces counts as blank.
        edit.setText("   ");
        assertFalse(saveEnabled(screen));
        edit.setText("Physics");
        assertTrue(saveEnabled(screen));

        // Selecting the item with id Menu.FIRST, the one saveEnabled reads, is the save.
        screen.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The new name comes back under the extra "album_name".
        assertEquals("Physics", shadowOf(screen).getResultIntent().getStringExtra("album_name"));
    }

    private static boolean saveEnabled(AlbumNameEditActivity screen) {
        // Idling first runs work posted after the text change before the menu is prepared.
        ShadowLooper.idleMainLooper();
        Menu menu = shadowOf(screen).getOptionsMenu();
        // Preparing the menu again updates the enabled flag from the current text, not from when
        // the menu was first built.
        screen.onPrepareOptionsMenu(menu);
        return menu.findItem(Menu.FIRST).isEnabled();
    }
}
