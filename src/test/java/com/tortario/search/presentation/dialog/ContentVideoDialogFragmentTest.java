/*
 * Shows ContentVideoDialogFragment in a plain FragmentActivity, with arguments built in show and a
 * callback that counts its calls in an array. The test checks the texts bound from
 * StepperBottomSheetInformation, then that the action button calls back once and dismisses, and
 * that a second sheet's close button dismisses without calling back.
 */
package com.tortario.search.presentation.dialog;

import static com.tortario.login.ui.LoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.search.R;
import com.tortario.search.domain.entity.ContentVideoBottomSheet;
import com.tortario.search.domain.entity.StepperBottomSheetContent;
import com.tortario.search.domain.entity.StepperBottomSheetInformation;
import com.tortario.search.domain.entity.WebViewStepperBottomSheetInformation;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The result page's video sheet (built; nothing in the first commit opens it): it shows the sheet's texts; its
 * action hands the video to the caller once and closes, close only closes.
 */
@RunWith(HostTestRunner.class)
public class ContentVideoDialogFragmentTest {

    @Test
    public void theActionTakesTheVideoAndCloseOnlyCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element array used as a counter the callback lambda can increment.
        int[] taken = {0};
        ContentVideoDialogFragment sheet = show(host, taken);
        assertEquals("Watch the concept", ((TextView) sheet.requireView().findViewById(R.id.tvTitle)).getText().toString());
        // The title, subtitle and action text come from the second, third and fourth arguments of
        // StepperBottomSheetInformation.
        assertEquals("2 min", ((TextView) sheet.requireView().findViewById(R.id.tvSubtitle)).getText().toString());
        TextView action = sheet.requireView().findViewById(R.id.btnAction);
        assertEquals("Play", action.getText().toString());
        action.performClick();
        idle();
        assertEquals(1, taken[0]);
        // Either state counts as dismissed: the fragment may still be mid-removal when this is
        // read.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());

        // The second sheet shares the same counter, so a count still at 1 afterwards shows that
        // close made no call.
        ContentVideoDialogFragment other = show(host, taken);
        other.requireView().findViewById(R.id.btnClose).performClick();
        idle();
        assertEquals(1, taken[0]);
        assertTrue(other.isRemoving() || !other.isAdded());
    }

    private static ContentVideoDialogFragment show(FragmentActivity host, int[] taken) {
        ContentVideoDialogFragment sheet = new ContentVideoDialogFragment();
        Bundle args = new Bundle();
        // The sheet reads this Serializable under the key
        // "stepperBottomSheetVideoResultReference"; the content holds one video with a 120-second
        // duration.
        args.putSerializable("stepperBottomSheetVideoResultReference", new WebViewStepperBottomSheetInformation(
                new StepperBottomSheetInformation(true, "Watch the concept", "2 min", "Play", "Close", false),
                new StepperBottomSheetContent(2, null, new ContentVideoBottomSheet("v1", "https://img.example/v1.jpg",
                        "Linear equations", null, 120f, null), null)));
        sheet.setArguments(args);
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        sheet.setCallback(() -> { taken[0]++; return Unit.INSTANCE; });
        sheet.show(host.getSupportFragmentManager(), "video");
        idle();
        return sheet;
    }
}
