/*
 * Seeds the "LocalData_student" shared preferences with one boolean and one string, opens the
 * debug screen directly, and lays out its list so that every row is bound. It then checks how each
 * kind of row is shown: the string row shows its value and hides the switch, and the boolean row
 * shows a checked switch. Finally it clicks that switch and checks that false is written back to
 * the same preferences. The row helper finds a bound row by its key text.
 */
package com.tortario.qanda.tools.localstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The stored preferences' debug screen (LocalStoreActivity; nothing in the app opens it, so it is launched directly). */
@RunWith(HostTestRunner.class)
public class LocalStoreActivityTest {

    @Test
    public void listsAStoredKeyAndTogglingABooleanRowStoresIt() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("LocalData_student", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both values are stored before the activity is built
        // below.
        prefs.edit().putBoolean("debug_flag", true).putString("debug_name", "kim").commit();

        LocalStoreActivity screen = Robolectric.buildActivity(LocalStoreActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.local_store_recycler_view);
        // The list gets a 20000-pixel height so that every row of this small store is bound at
        // once. row() only sees attached children, so a row outside the viewport would read as
        // missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Runs any adapter work posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        View name = row(list, "debug_name");
        assertNotNull("stored key not listed", name);
        assertEquals("kim", ((TextView) name.findViewById(R.id.local_store_value)).getText().toString());
        assertEquals(View.GONE, name.findViewById(R.id.local_store_boolean_save).getVisibility());

        SwitchCompat flag = row(list, "debug_flag").findViewById(R.id.local_store_boolean_save);
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertTrue(flag.isChecked());
        flag.performClick();
        // Runs the work the click posted before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with a default of true makes the check fail both when the value stays true and
        // when the key was removed.
        assertFalse(prefs.getBoolean("debug_flag", true));
    }

    /**
     * Walks only the currently attached children and compares each row's key text. It answers null
     * when no row matches, which the assertNotNull above reports for debug_name.
     */
    private static View row(RecyclerView list, String key) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (key.equals(((TextView) row.findViewById(R.id.local_store_key)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
