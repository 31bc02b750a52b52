/*
 * Drives the D-day list and the add screen under Robolectric against a local stub server that is
 * opened and closed around each test. Each test seeds or routes the server's replies, builds the
 * list as the settings row launches it, and then waits on asynchronous loads by polling. The
 * helper openDetail follows the intent started by the list's add button to build the detail
 * screen. The rows and text helpers read rendered RecyclerView children, and await repeats idle
 * rounds until its supplier answers something non-null.
 */
package com.tortario.dday.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.time.LocalDate;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The D-day list (opened by the settings' D-day row) and the screen that adds a D-day. */
@RunWith(HostTestRunner.class)
public class DdayActivityTest {

    /**
     * The Robolectric application serves as the context for intents, the input method service and
     * string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheServersDdays() throws Exception {
        // Try-with-resources closes the stub server even when an assertion inside fails.
        try (StubServer server = new StubServer()) {
            // Dates are relative to today so the labels are fixed: ten days ahead must read D-10,
            // and three days back must read D+3.
            server.dday("Final exam", LocalDate.now().plusDays(10).toString());
            server.dday("Started school", LocalDate.now().minusDays(3).toString());
            // Waits until the second child row carries a title view, so both D-days have rendered
            // and not just a loading footer.
            RecyclerView list = await(() -> rows(open().get(), 2));

            assertEquals("Final exam", text(list, 0, R.id.title));
            assertEquals("D-10", text(list, 0, R.id.dday));
            assertEquals("Started school", text(list, 1, R.id.title));
            assertEquals("D+3", text(list, 1, R.id.dday));
        }
    }

    @Test
    public void aDdayWithoutADayCountShowsNoLabelRatherThanNull() throws Exception {
        try (StubServer server = new StubServer()) {
            String date = LocalDate.now().plusDays(10).toString();
            // This route replaces the list endpoint's reply with a raw JSON array whose only entry
            // has a date and max_days but no day-count field. The label must then be empty text,
            // not the word null.
            server.route("GET /api/v3/future/dday/dday/", request -> new StubServer.Reply(200,
                    "[{\"id\":1,\"name\":\"Final exam\",\"home_event\":false,\"date\":\"" + date + "\",\"max_days\":10}]"));
            RecyclerView list = await(() -> rows(open().get(), 1));

            assertEquals("Final exam", text(list, 0, R.id.title));
            assertEquals("", text(list, 0, R.id.dday));
        }
    }

    @Test
    public void aDdayAddedInTheDetailScreenIsSavedAndListed() throws Exception {
        try (StubServer server = new StubServer()) {
            // The controller is kept, not only the activity, so the list can later be paused and
            // resumed.
            ActivityController<DdayActivity> listScreen = open();
            DdayDetailActivity detail = openDetail(listScreen.get());
            LocalDate date = LocalDate.now().plusDays(30);

            EditText name = detail.findViewById(R.id.edit_text);
            name.setText("Final exam");
            // The keyboard is shown on the name field first so the next assertion can prove that
            // opening the date picker hides it.
            InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
            name.requestFocus();
            keyboard.showSoftInput(name, 0);
            detail.findViewById(R.id.btn_date).performClick();
            assertFalse("the keyboard gives way to the date picker", shadowOf(keyboard).isSoftInputVisible());
            DatePickerDialog picker = await(() -> (DatePickerDialog) ShadowDialog.getLatestDialog());
            // DatePicker months run from zero while getMonthValue runs 1 to 12, so March (3) is
            // passed as 2.
            picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Two idle rounds let the positive button's callback write the chosen date into
            // tv_date.
            idle(2);
            assertEquals(date.toString(), ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
            detail.findViewById(R.id.btn_dday_add).performClick();
            // The detail screen finishing is the sign that the save completed; the supplier
            // answers null until then.
            await(() -> detail.isFinishing() ? detail : null);

            assertEquals(1, server.ddays().size());
            // The recorded body doubles as the failure message, so a mismatch prints what was
            // actually posted.
            assertTrue(server.ddays().get(0), server.ddays().get(0).contains("\"name\":\"Final exam\",\"home_event\":false,\"date\":\"" + date + "\""));
            // Cycling the list through pause and resume is what the test relies on to make the new
            // D-day appear.
            listScreen.pause().resume();
            RecyclerView list = await(() -> rows(listScreen.get(), 1));
            assertEquals("Final exam", text(list, 0, R.id.title));
            assertEquals("D-30", text(list, 0, R.id.dday));
        }
    }

    @Test
    public void aDdayWithoutANameIsNotSaved() throws Exception {
        try (StubServer server = new StubServer()) {
            DdayDetailActivity detail = openDetail(open().get());

            detail.findViewById(R.id.btn_dday_add).performClick();
            // Ten rounds of idle and sleep give any request time to be attempted before asserting
            // that no POST was made.
            idle(10);
            assertEquals(app.getString(R.string.dday_add_nothing_exception_description), ShadowToast.getTextOfLatestToast());
            assertFalse(server.calls().contains("POST /api/v3/future/dday/dday/"));
            assertFalse(detail.isFinishing());
        }
    }

    /** Opens the list as the settings' D-day row does. */
    private ActivityController<DdayActivity> open() {
        Intent intent = new Intent(app, DdayActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setup() runs create, start and resume, so the screen's first load has begun when this
        // returns.
        return Robolectric.buildActivity(DdayActivity.class, intent).setup();
    }

    /** Taps the list's add button and builds the detail screen it starts. */
    private static DdayDetailActivity openDetail(DdayActivity list) {
        list.findViewById(R.id.fab).performClick();
        // getNextStartedActivity takes the intent the add button started, and the detail is built
        // from that same intent so its extras carry over.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DdayDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DdayDetailActivity.class, next).setup().get();
    }

    /** The list once its first rows are D-days (not the loading footer). */
    private static RecyclerView rows(DdayActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Answers null until at least count children exist and the one at count - 1 has a title
        // view; for children [row, footer] with count 2, the footer has no title and the check
        // fails.
        return list.getChildCount() >= count && list.getChildAt(count - 1).findViewById(R.id.title) != null ? list : null;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The row index counts attached child views, so it matches list positions only while every
        // row fits on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each round drains the main looper and then sleeps 25 ms, so work from other threads
            // can post its result before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The assignment inside the loop condition stops at the first non-null answer; after 1200
        // misses the assertion below fails the test.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
