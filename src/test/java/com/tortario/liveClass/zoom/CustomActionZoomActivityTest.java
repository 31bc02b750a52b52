/*
 * Builds the meeting activity, presses back and checks the dialog that appears: its question text,
 * that it cannot be cancelled, and that the negative button closes it while the activity stays. A
 * second back press shows the dialog again, and clicking its positive button closes it and
 * finishes the activity.
 */
package com.tortario.liveClass.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The live class's meeting screen (on the Zoom SDK stand-in): back asks before leaving the class. */
@RunWith(HostTestRunner.class)
public class CustomActionZoomActivityTest {

    @Test
    public void backAsksFirstAndOnlyLeaveClosesTheMeeting() {
        ActivityController<CustomActionZoomActivity> controller =
                Robolectric.buildActivity(CustomActionZoomActivity.class).setup();
        CustomActionZoomActivity activity = controller.get();

        activity.onBackPressed();
        // Takes the dialog most recently shown; the cast fails if back shows a different kind of
        // dialog.
        BasicDialog dialog = (BasicDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to leave the class?", dialog.getBinding().txtvContent.getText().toString());
        // Not cancelable: only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getBinding().btnNegative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The latest dialog is read again after the second back press, so the click goes to
        // whatever that press showed.
        BasicDialog again = (BasicDialog) ShadowDialog.getLatestDialog();
        again.getBinding().btnPositive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }
}
