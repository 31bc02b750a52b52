/*
 * Shows PageSearchTutoDialog from a bare FragmentActivity, taps its confirm button through the
 * dialog's binding, and checks that the dialog is removed and that the callback given to
 * newInstance ran exactly once. The main looper is idled after showing the dialog and after the
 * click, so the posted fragment work has run before each check.
 */
package com.tortario.page_search.presentation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The page search's tutorial: its confirm button closes it, and the caller's callback runs on the dismissal. */
@RunWith(HostTestRunner.class)
public class PageSearchTutoDialogTest {

    @Test
    public void confirmClosesTheTutorialAndRunsTheCallbackOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] finished = {0};
        // The callback is a Kotlin function type called from Java, so it must return
        // Unit.INSTANCE; the one-element array lets the lambda change the count.
        PageSearchTutoDialog dialog = PageSearchTutoDialog.Companion.newInstance(() -> {
            finished[0]++;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "PageSearchTutoDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        dialog.getBinding().tutoConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // Asserting exactly 1 also fails a dismissal that runs the callback twice.
        assertEquals(1, finished[0]);
    }
}
