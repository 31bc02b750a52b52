/*
 * Launches the A/B debug screen, waits for the "qp_paywall_texts" row to be laid out, taps it and
 * checks that the input dialog shows the key as title and the entity's description as content,
 * then types a value and confirms. AbTestUtil must then give that value, and the row must come to
 * show it. The entity's value supplier is kept before the screen opens and put back in the finally
 * block, so the value set here does not outlast the test. row finds a laid-out row by its key, and
 * await polls the main looper.
 */
package com.tortario.qanda.abtest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog;
import com.tortario.qanda.baseapp.util.AbTestUtil;
import com.tortario.qanda.domain.abtest.model.AbEntity;
import java.util.function.BooleanSupplier;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The A/B values' debug screen (AbActivity; nothing in the app opens it, so it is launched directly). */
@RunWith(HostTestRunner.class)
public class AbActivityTest {

    @Test
    public void aValueSetOnTheScreenIsWhatAbTestUtilThenGives() throws Exception {
        // The cast holds only while this key maps to a StringEntity; any other entity type fails
        // here with a ClassCastException.
        AbEntity.StringEntity entity = (AbEntity.StringEntity) AbTestUtil.INSTANCE.getManualValues().get("qp_paywall_texts");
        // Kept as the supplier itself, not its current string, so the finally block restores the
        // entity's own value source.
        Function0<String> remoteValue = entity.getValue();
        try {
            AbActivity screen = Robolectric.buildActivity(AbActivity.class).setup().visible().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // The list's rows exist only after the adapter has been filled and laid out on the
            // main looper, so the first lookup can be null.
            await(() -> row(list, "qp_paywall_texts") != null);

            row(list, "qp_paywall_texts").performClick();
            // getLatestDialog gives null when no dialog was shown, which the next assertion
            // reports.
            BasicInputDialog dialog = (BasicInputDialog) ShadowDialog.getLatestDialog();
            assertNotNull("no input dialog", dialog);
            assertEquals("qp_paywall_texts", dialog.getBinding().txtvTitle.getText().toString());
            assertEquals(entity.getDescription(), dialog.getBinding().txtvContent.getText().toString());
            dialog.getBinding().editText.setText("trial texts");
            dialog.getBinding().btnPositive.performClick();

            // No looper run lies between the confirm click and this read, so the click must store
            // the value within its own call.
            assertEquals("trial texts", AbTestUtil.INSTANCE.getAbTestString("qp_paywall_texts"));
            // The row's first text changes only once the list rebinds on the main looper, so this
            // waits for it.
            await(() -> "trial texts".equals(((TextView) row(list, "qp_paywall_texts").findViewById(R.id.firstText)).getText().toString()));
        } finally {
            entity.setValue(remoteValue);
        }
    }

    /**
     * Only children attached to the RecyclerView are scanned, so a row scrolled out of view gives
     * null just as a missing key does; rows are matched by their second text.
     */
    private static View row(RecyclerView list, String key) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (key.equals(((TextView) row.findViewById(R.id.secondText)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Up to 1200 rounds of idling the main looper and sleeping 25 ms, about 30 s plus the work
     * itself; the sleep lets answers from real threads arrive. A condition still false after the
     * last round fails with "not reached".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
