/*
 * Tests the QNote drawing view inside ReviewNoteActivity against a StubServer that serves one
 * review-note page and its problem image. open routes that page, starts the activity and waits
 * until the first page has a rectangle; stroke then dispatches four synthetic touch events across
 * its middle with a chosen tool type. The tests read the result through the toolbox's undo and
 * redo buttons and the note's node count, using await to idle the main looper between checks.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.qnote.R;
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The QNote drawing view on a review note's page (ReviewNoteActivity): undo and redo of a stroke from the toolbox,
 * and which input draws.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pages' strokes are recorded into Pictures
public class QNoteTest {

    /**
     * Path prefix of review note 1 on the note service, used by the page route.
     */
    private static final String NOTE = "/note-service/api/v1/users/me/notes/1";
    // A 1x1 PNG, the page's problem image.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void undoTakesTheStrokeBackAndRedoBringsItAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity activity = open(server);
            QNote qnote = activity.getQNote();
            View undo = activity.findViewById(R.id.btn_undo);
            View redo = activity.findViewById(R.id.btn_redo);

            stroke(qnote, MotionEvent.TOOL_TYPE_STYLUS);
            // A stroke that is drawn becomes an undoable step; there is nothing to redo yet.
            await(() -> undo.isEnabled() ? true : null);
            assertFalse(redo.isEnabled());

            // Undo of the only step leaves nothing to undo and one step to redo.
            undo.performClick();
            await(() -> redo.isEnabled() ? true : null);
            assertFalse(undo.isEnabled());

            // Redo puts the stroke back, so undo is available again and the redo history is empty.
            redo.performClick();
            await(() -> undo.isEnabled() ? true : null);
            assertFalse(redo.isEnabled());
        }
    }

    @Test
    public void undoOfAClearedPageCanBeRedone() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity activity = open(server);
            QNote qnote = activity.getQNote();
            View undo = activity.findViewById(R.id.btn_undo);
            View redo = activity.findViewById(R.id.btn_redo);

            stroke(qnote, MotionEvent.TOOL_TYPE_STYLUS);
            await(() -> undo.isEnabled() ? true : null);
            // Clearing is itself a step in the history, on top of the stroke.
            qnote.clearPage(); // what the eraser's "delete all" does

            // Undo takes back the clear only, so redo becomes available while the stroke remains
            // undoable.
            undo.performClick();
            await(() -> redo.isEnabled() ? true : null);
            assertTrue(undo.isEnabled()); // the stroke itself can still be undone
        }
    }

    @Test
    public void aFingerOutsideFingerModeDrawsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity activity = open(server);
            QNote qnote = activity.getQNote();

            stroke(qnote, MotionEvent.TOOL_TYPE_FINGER);
            // Gives the view 500 ms of looper time, more than any wait the tests otherwise need,
            // so a late drawing would still show up before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // No points were recorded, and no history step was made, so undo stays disabled.
            assertEquals(0, qnote.getStartNodeCount());
            assertFalse(activity.findViewById(R.id.btn_undo).isEnabled());
        }
    }

    /** Review note 1 with one 600x800 page, opened at it; waits until the page is laid out. */
    private ReviewNoteActivity open(StubServer server) throws InterruptedException {
        // Enough free cache space for the screen to open without its low-storage warning.
        ShadowStatFs.registerStats(app.getCacheDir(), 100_000, 100_000, 100_000);
        server.reviewNote(1, "Math mistakes", "#FF7043");
        // One portrait page named notes/1/pages/11, 600 by 800, with one 600 by 400 problem image
        // served by the stub server's image route.
        server.route("GET " + NOTE + "/pages", request -> new StubServer.Reply(200, "{\"notePages\":[{\"name\":\"notes/1/pages/11\","
                + "\"displayName\":\"Quadratic roots\",\"pageOption\":{\"orientation\":\"PORTRAIT\",\"customPage\":{\"width\":600,"
                + "\"height\":800}},\"index\":1,\"notePageContent\":{\"problemImages\":[{\"objectUri\":\"notes/1/pages/11/problem\","
                + "\"signedUri\":\"" + server.baseUrl() + "images/problem-11.png\",\"width\":600,\"height\":400}],\"metadata\":{}},"
                + "\"notePageMetadata\":{\"gradingResult\":\"INCORRECT\"},\"origins\":{},\"createTime\":\"2026-12-15T08:00:00Z\","
                + "\"updateTime\":\"2026-12-15T08:00:00Z\"}],\"nextPageToken\":\"\"}"));
        server.route("GET /images/problem-11.png", request -> new StubServer.Reply(200, PNG, "image/png"));
        Intent intent = new Intent(app, ReviewNoteActivity.class).putExtra("noteName", "notes/1")
                .putExtra("pageCount", 1).putExtra("pageIndex", 0);
        ReviewNoteActivity activity = Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup().get();
        // getFirstPageRect is null or throws until the note has laid out its page, and await waits
        // through both.
        await(() -> activity.getQNote().getFirstPageRect());
        return activity;
    }

    /** A stroke across the middle of the first page, with the stylus or a finger. */
    private static void stroke(QNote qnote, int toolType) {
        Rect page = qnote.getFirstPageRect();
        // Halfway down the first page's rectangle; the stroke runs along that line.
        float y = (page.top + page.bottom) / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
            properties.id = 0;
            properties.toolType = toolType;
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            // x steps through 20%, 40%, 60% and 80% of the page width; for a page 600 wide
            // starting at 0 that is 120, 240, 360 and 480.
            coords.x = page.left + page.width() * (0.2f + 0.2f * i);
            coords.y = y;
            coords.pressure = 1f;
            // Events are 20 ms apart with one pointer; only the tool type differs between calls,
            // which is what decides whether the note draws.
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, actions[i], 1,
                    new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                    0, 0, 1f, 1f, 0, 0, 0, 0);
            qnote.dispatchTouchEvent(event);
            // obtain takes events from a shared pool, so each one is handed back after dispatch.
            event.recycle();
            // Advances the looper clock by the same 20 ms that separates the events' times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen work until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // The looper is idled before the first check, and a RuntimeException from the value counts
        // as not there yet; it sleeps only while nothing was found, and fails after 1200 rounds.
        T found = null;
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                found = value.get();
            } catch (RuntimeException notYet) {
                // the note is not set up yet
            }
            if (found == null) Thread.sleep(25);
        }
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
