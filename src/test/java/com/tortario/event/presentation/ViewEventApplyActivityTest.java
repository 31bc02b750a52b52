/*
 * Exercises the event apply form against a stub server seeded with one event to apply to. openForm
 * loads the event, waits for its apply button, taps it and builds the form from the intent that
 * was started for a result. submitText fills the text entry and taps submit. The tests then read
 * the stub's recorded calls and applications to check that exactly one entry was sent, or that a
 * second entry was refused. Here await answers null on timeout instead of failing, so callers wrap
 * it in assertNotNull where timing matters.
 */
package com.tortario.event.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The event apply form (ViewEventApplyActivity), which an event's apply button opens for image and text entries. */
@RunWith(HostTestRunner.class)
public class ViewEventApplyActivityTest {

    /**
     * The application is the context for the intents that open the event screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTextEventsApplyButtonOpensTheFormWhichSubmitsTheEntry() throws Exception {
        try (StubServer server = new StubServer()) {
            server.eventToApply(8, "Write a study tip", 2);
            ViewEventApplyActivity form = openForm(8);
            Button submit = form.findViewById(R.id.submitButton);
            EditText text = form.findViewById(R.id.etWinPrizeText);
            // The text input shows only once the event's data has loaded, so the test waits for it
            // before checking that submit starts disabled.
            assertNotNull("the text entry shows", await(() -> text.isShown() ? text : null));
            assertFalse("nothing to submit yet", submit.isEnabled());

            text.setText("Sleep well before the exam.");
            // Entering text must enable submit straight away, with no looper idling.
            assertTrue(submit.isEnabled());
            submit.performClick();
            assertNotNull(await(() -> form.isFinishing() ? form : null));
            // The form reports RESULT_OK to the event screen that started it for a result.
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            assertEquals(1, server.eventApplications.size());
            // With exactly one application recorded, the first value is the one just posted.
            String entry = server.eventApplications.values().iterator().next();
            assertTrue("the entry's text is posted: " + entry, entry.contains("\"text\":\"Sleep well before the exam.\""));
        }
    }

    @Test
    public void aSecondEntryIsRefusedWithTheServersReason() throws Exception {
        try (StubServer server = new StubServer()) {
            server.eventToApply(8, "Write a study tip", 2);
            ViewEventApplyActivity first = openForm(8);
            submitText(first, "Sleep well.");
            assertNotNull(await(() -> first.isFinishing() ? first : null));

            ViewEventApplyActivity second = openForm(8);
            submitText(second, "Sleep well again.");
            // The refusal must surface as a toast carrying the server's message, and the second
            // form must stay open.
            String shown = await(ShadowToast::getTextOfLatestToast);
            assertTrue(shown, shown.contains("You already entered this event."));
            assertFalse(second.isFinishing());
        }
    }

    @Test
    public void twoQuickTapsOnSubmitSendOneApplication() throws Exception {
        try (StubServer server = new StubServer()) {
            server.eventToApply(8, "Write a study tip", 2);
            ViewEventApplyActivity form = openForm(8);
            Button submit = form.findViewById(R.id.submitButton);
            submitText(form, "Sleep well before the exam.");
            // The second tap comes before the server answers; a disabled button takes no tap.
            if (submit.isEnabled()) submit.performClick();
            assertNotNull(await(() -> form.isFinishing() ? form : null));
            // Twenty more rounds of idle and sleep give a late duplicate request time to reach the
            // stub before the calls are counted.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            String apply = "POST /api/v3/notice/event/student/8/apply/";
            // Only calls equal to the apply path are counted; the full call list is the failure
            // message.
            assertEquals(server.calls().toString(), 1, server.calls().stream().filter(apply::equals).count());
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        }
    }

    private static void submitText(ViewEventApplyActivity form, String entry) throws InterruptedException {
        EditText text = form.findViewById(R.id.etWinPrizeText);
        // The result is not asserted here, so a field that never shows leaves the failure to the
        // caller's later checks.
        await(() -> text.isShown() ? text : null);
        text.setText(entry);
        form.findViewById(R.id.submitButton).performClick();
    }

    /** Opens the event, taps its apply button, and opens the form it starts. */
    private ViewEventApplyActivity openForm(int eventId) throws InterruptedException {
        Intent intent = new Intent(app, ViewEventActivity.class).putExtra("notice_id", eventId);
        ViewEventActivity event = Robolectric.buildActivity(ViewEventActivity.class, intent).setup().get();
        View button = await(() -> {
            // The button is missing, hidden or disabled until the event loads, and the supplier
            // answers null until all three conditions pass.
            View apply = event.findViewById(R.id.btn_event_apply);
            return apply != null && apply.isShown() && apply.isEnabled() ? apply : null;
        });
        button.performClick();
        // The apply button starts the form for a result, so the intent is taken from the
        // for-result queue.
        Intent opened = shadowOf(event).getNextStartedActivityForResult().intent;
        assertEquals(ViewEventApplyActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ViewEventApplyActivity.class, opened).setup().get();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On timeout this answers null rather than failing.
        return result;
    }
}
