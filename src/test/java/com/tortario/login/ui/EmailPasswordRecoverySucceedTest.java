/*
 * Covers the password recovery's result screen, and uses that screen as a host activity for the
 * two under-14 confirmation fragments. The first test checks that the login button opens the
 * e-mail login and finishes the screen. The second shows the bottom sheet and the dialog on the
 * host's fragment manager and clicks their containers through their bindings. It then checks
 * through isAdded whether each is still shown, with idle letting fragment transactions run between
 * steps.
 */
package com.tortario.login.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import com.tortario.login.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.terms.Under14ConfirmationBottomSheet;
import com.tortario.terms.Under14ConfirmationDialogFragment;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The password recovery's result screen, and the under-14 confirmation shown over a login screen. */
@RunWith(HostTestRunner.class)
public class EmailPasswordRecoverySucceedTest {

    @Test
    public void theLoginButtonGoesBackToTheEmailLogin() {
        EmailPasswordRecoverySucceedActivity screen = Robolectric.buildActivity(EmailPasswordRecoverySucceedActivity.class).setup().get();
        screen.findViewById(R.id.loginButton).performClick();
        // The start is read from the activity's own shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), next.getComponent().getClassName());
        // The result screen closes itself as it hands over to the login.
        assertTrue(screen.isFinishing());
    }

    /** Each choice hands its listener the sheet (which stays up); only the close icon dismisses it. */
    @Test
    public void theUnder14ChoicesReachTheirListenersAndOnlyTheIconCloses() {
        EmailPasswordRecoverySucceedActivity host = Robolectric.buildActivity(EmailPasswordRecoverySucceedActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        Under14ConfirmationBottomSheet sheet = new Under14ConfirmationBottomSheet();
        // The Kotlin listeners return Unit; the first also checks that it is handed this very
        // sheet.
        sheet.setPrimaryListener(f -> { chosen.add("first"); assertSame(sheet, f); return Unit.INSTANCE; });
        sheet.setSecondaryListener(f -> { chosen.add("second"); return Unit.INSTANCE; });
        sheet.show(host.getSupportFragmentManager(), "under14");
        idle();
        sheet.getBinding().firstContainer.performClick();
        sheet.getBinding().secondContainer.performClick();
        // Both listeners ran, in click order, and neither closed the sheet.
        assertEquals(List.of("first", "second"), chosen);
        assertTrue(sheet.isAdded());
        sheet.getBinding().iconImage.performClick();
        // idle runs the dismissal so isAdded turns false.
        idle();
        assertFalse(sheet.isAdded());

        Under14ConfirmationDialogFragment dialog = new Under14ConfirmationDialogFragment();
        // Here the listener itself dismisses, so the check below shows that a dismiss from a
        // listener takes effect.
        dialog.setSecondaryListener(f -> { f.dismiss(); return Unit.INSTANCE; });
        dialog.show(host.getSupportFragmentManager(), "under14dialog");
        idle();
        dialog.getBinding().secondContainer.performClick();
        idle();
        assertFalse(dialog.isAdded());
    }
}
