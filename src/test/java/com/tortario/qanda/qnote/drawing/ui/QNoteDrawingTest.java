/*
 * Runs the QNote drawing screen inside ReviewNoteActivity against a StubServer that plays the note
 * service. notePageWithDrawings routes one page, its problem image, and a PATCH/GET pair that
 * saves drawing paths into a map and serves them back, so a second activity sees what the first
 * uploaded. open builds the activity, stylusStroke feeds it synthetic stylus events, and await
 * idles the main looper until a value appears or fails after about 30 s. ShadowStatFs decides the
 * free cache space the screen sees: ample space lets the note open, while a tiny amount brings up
 * the low-storage dialog. The toolbox tests read ToolboxDataStore directly through blocking
 * coroutine calls.
 */
package com.tortario.qanda.qnote.drawing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote;
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupView;
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore;
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStoreKt;
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton;
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color.DrawingToolboxColorPaletteButton;
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The QNote drawing screen, as the review note opens it (ReviewNoteActivity extends QNoteActivity): what is drawn on a
 * page is kept with the note and drawn again when the note is opened again; a pen colour picked from the toolbox's
 * palette is kept in the toolbox's store and is the toolbox's again in the reopened note.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QNoteDrawingTest {

    /**
     * Path prefix of review note 1 on the note service, shared by the page and drawing-path
     * routes.
     */
    private static final String NOTE = "/note-service/api/v1/users/me/notes/1";
    // A 1x1 PNG, the page's problem image.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aStrokeDrawnOnAPageIsDrawnAgainWhenTheNoteIsReopened() throws Exception {
        // Registers plenty of free blocks for the cache directory so the low-storage warning of
        // the last test does not appear.
        ShadowStatFs.registerStats(app.getCacheDir(), 100_000, 100_000, 100_000);
        try (StubServer server = new StubServer()) {
            // The map is the stub server's store of uploaded drawing paths, filled by the PATCH
            // route and read by the GET route.
            Map<String, String> drawings = notePageWithDrawings(server);

            ActivityController<ReviewNoteActivity> first = open();
            QNote qnote = first.get().getQNote();
            // nodeCount is null while the note is not set up; waiting for exactly 0 makes sure the
            // page is ready and empty before drawing.
            await(() -> Integer.valueOf(0).equals(nodeCount(qnote)) ? qnote : null);
            stylusStroke(qnote);
            // The first positive node count after the stroke, i.e. how many points the stroke left
            // on the page.
            int drawn = await(() -> drawnNodes(qnote));
            // The note keeps the stroke's points for the page (what back uploads).
            await(() -> qnote.getPageData(0).getFirst().size() == drawn ? true : null);

            // Leaving the screen is what uploads the page's drawing, so the PATCH route must have
            // run once the activity is finishing.
            first.get().onBackPressed();
            await(() -> first.get().isFinishing() ? true : null);
            // Every PATCH writes the same fixed key, so a size of 1 means a rawPath reached the
            // server, however many PATCHes came.
            assertEquals(1, drawings.size());
            // Takes the first activity through to destroy so that only the reopened one is alive
            // while its drawing is loaded.
            first.pause().stop().destroy();

            ReviewNoteActivity second = open().get();
            // The reopened note gets its strokes from the GET route, which returns the raw path
            // the first activity uploaded; equal counts show every point came back.
            int shown = await(() -> drawnNodes(second.getQNote()));
            assertEquals(drawn, shown);
        }
    }

    @Test
    public void aPenColourPickedFromThePaletteIsTheToolboxsAgainWhenTheNoteIsReopened() throws Exception {
        ShadowStatFs.registerStats(app.getCacheDir(), 100_000, 100_000, 100_000);
        try (StubServer server = new StubServer()) {
            notePageWithDrawings(server);
            ActivityController<ReviewNoteActivity> first = open();
            // Waits only for the note to be set up; a count of 0 is not null, so this returns as
            // soon as the page is ready.
            await(() -> nodeCount(first.get().getQNote()));
            DrawingToolboxGroupView pens = first.get().findViewById(R.id.container_pen_colors);
            pens.getItem(1).performClick();
            pens.getItem(1).performClick(); // a second tap on the chosen pen opens its palette
            // Runs the queued work of the two clicks so that the palette popup is shown before it
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = await(() -> shadowOf(app).getLatestPopupWindow());
            DrawingToolboxGroupView palette = popup.getContentView().findViewById(R.id.palette);
            int before = ((DrawingToolboxColorOptionButton) pens.getItem(1)).getColor();
            int picked = 0;
            // Searches the palette from its last button down for a colour that differs from the
            // pen's current one, so the click is sure to change it; if every colour matched, no
            // button is clicked and picked stays equal to before.
            for (int i = palette.getChildCount() - 1; i >= 0; i--) {
                picked = ((DrawingToolboxColorPaletteButton) palette.getItem(i)).getColor();
                if (picked != before) {
                    palette.getItem(i).performClick();
                    break;
                }
            }
            assertEquals(picked, ((DrawingToolboxColorOptionButton) pens.getItem(1)).getColor());
            // The toolbox's store keeps it.
            ToolboxDataStore store = new ToolboxDataStore(ToolboxDataStoreKt.getToolboxPreferenceDataStore(app));
            // Copied into an effectively final local so that the lambdas below can use it.
            int colour = picked;
            // The store is written after the click, not during it, so the test polls until slot 1
            // of the pen's palette map holds the picked colour.
            await(() -> Integer.valueOf(colour).equals(storedPenColours(store).get(1)) ? true : null);
            first.pause().stop().destroy();

            ReviewNoteActivity second = open().get();
            DrawingToolboxGroupView reopened = second.findViewById(R.id.container_pen_colors);
            // The reopened screen's toolbox loads its pen colours from the same store, so the
            // second pen shows the picked colour again.
            await(() -> ((DrawingToolboxColorOptionButton) reopened.getItem(1)).getColor() == colour ? true : null);
        }
    }

    @Test
    public void aHighlighterColourSavedForAPaletteSlotIsKeptInThatSlot() throws Exception {
        ToolboxDataStore store = new ToolboxDataStore(ToolboxDataStoreKt.getToolboxPreferenceDataStore(app));
        // Any opaque ARGB value will do; it only has to be found again in slot 2.
        int colour = 0xFF123456;
        // runBlocking bridges Java to the suspend function: the save finishes before the read
        // below starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SaveHighlighterPaletteColorKt.saveHighlighterPaletteColor(store, 2, colour, continuation));
        // Takes the first value the highlighter preference flow emits, i.e. the currently stored
        // one.
        ToolboxDataStore.ColoredPenPreference highlighter = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(store.getHighlighterPreference(), continuation));
        assertEquals(Integer.valueOf(colour), highlighter.getPaletteColors().get(2));
    }

    @Test
    public void withTooLittleFreeStorageTheScreenWarnsAndClosesOnConfirm() throws Exception {
        // Only 100 free blocks instead of 100_000, which the screen treats as too little storage
        // and answers with the warning dialog.
        ShadowStatFs.registerStats(app.getCacheDir(), 100, 100, 100);
        try (StubServer server = new StubServer()) {
            notePageWithDrawings(server);
            ReviewNoteActivity activity = open().get();

            AppCompatDialog dialog = await(() -> (AppCompatDialog) ShadowDialog.getLatestDialog());
            assertEquals(app.getString(R.string.warning_not_enough_storage),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the button's click handling, which is what finishes the activity.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Review note 1 with one 600x800 page (id 11) and the drawing paths the app saves with PATCH (kept by page) and
     * reads back with GET drawingPaths.
     */
    private static Map<String, String> notePageWithDrawings(StubServer server) {
        // Shared by the PATCH and GET handlers and by the test, which reads its size after the
        // first activity closes.
        Map<String, String> drawings = new ConcurrentHashMap<>();
        server.reviewNote(1, "Math mistakes", "#FF7043");
        // One portrait page named notes/1/pages/11, 600 by 800, with one 600 by 400 problem image
        // whose signedUri points back at the stub server's image route.
        server.route("GET " + NOTE + "/pages", request -> new StubServer.Reply(200, "{\"notePages\":[{\"name\":\"notes/1/pages/11\","
                + "\"displayName\":\"Quadratic roots\",\"pageOption\":{\"orientation\":\"PORTRAIT\",\"customPage\":{\"width\":600,"
                + "\"height\":800}},\"index\":1,\"notePageContent\":{\"problemImages\":[{\"objectUri\":\"notes/1/pages/11/problem\","
                + "\"signedUri\":\"" + server.baseUrl() + "images/problem-11.png\",\"width\":600,\"height\":400}],\"metadata\":{}},"
                + "\"notePageMetadata\":{\"gradingResult\":\"INCORRECT\"},\"origins\":{},\"createTime\":\"2026-12-15T08:00:00Z\","
                + "\"updateTime\":\"2026-12-15T08:00:00Z\"}],\"nextPageToken\":\"\"}"));
        server.route("GET /images/problem-11.png", request -> new StubServer.Reply(200, PNG, "image/png"));
        server.route("PATCH " + NOTE + "/pages/11/platforms/android/drawingPath", request -> {
            // Takes the rawPath value up to the first quote, so it is kept exactly as written in
            // the JSON and later pasted back unchanged.
            Matcher raw = Pattern.compile("\"rawPath\":\"([^\"]*)\"").matcher(request.body);
            // A fixed key means a later PATCH replaces the earlier path, so the map always holds
            // the latest drawing of page 11.
            if (raw.find()) drawings.put("notes/1/pages/11/platforms/android/drawingPath", raw.group(1));
            return new StubServer.Reply(200, "{}");
        });
        server.route("GET " + NOTE + "/pages/-/platforms/android/drawingPaths", request -> {
            StringBuilder paths = new StringBuilder();
            // Joins the stored paths with commas; with nothing stored the reply is an empty
            // notePageDrawingPaths array.
            drawings.forEach((name, raw) -> paths.append(paths.length() == 0 ? "" : ",")
                    .append("{\"name\":\"").append(name).append("\",\"rawPath\":\"").append(raw)
                    .append("\",\"createTime\":null,\"updateTime\":null}"));
            return new StubServer.Reply(200, "{\"notePageDrawingPaths\":[" + paths + "]}");
        });
        return drawings;
    }

    private ActivityController<ReviewNoteActivity> open() {
        // Opens note 1, which has one page, at page index 0.
        Intent intent = new Intent(app, ReviewNoteActivity.class).putExtra("noteName", "notes/1")
                .putExtra("pageCount", 1).putExtra("pageIndex", 0);
        // setup runs the activity through create, start and resume so its views exist when the
        // tests look them up.
        return Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup();
    }

    /** A pen stroke with the stylus across the middle of the first page. */
    private static void stylusStroke(QNote qnote) {
        android.graphics.Rect page = qnote.getFirstPageRect();
        // Halfway down the first page's rectangle; the stroke runs along that line.
        float y = (page.top + page.bottom) / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // x steps through 20%, 40%, 60% and 80% of the page width; with a page 600 wide
            // starting at 0 that is 120, 240, 360 and 480.
            float x = page.left + page.width() * (0.2f + 0.2f * i);
            MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
            properties.id = 0;
            properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.x = x;
            coords.y = y;
            coords.pressure = 1f;
            // Each event is 20 ms after the last, one pointer, with the stylus tool type so the
            // note draws it; the remaining arguments are neutral meta, button, precision, device,
            // edge, source and flag values.
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, actions[i], 1,
                    new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                    0, 0, 1f, 1f, 0, 0, 0, 0);
            qnote.dispatchTouchEvent(event);
            // obtain takes events from a shared pool, so each one is returned after dispatch.
            event.recycle();
            // Moves the looper clock by the same 20 ms that separates the events' times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static Map<Integer, Integer> storedPenColours(ToolboxDataStore store) {
        try {
            ToolboxDataStore.ColoredPenPreference pen = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(store.getPenPreference(), continuation));
            return pen.getPaletteColors();
        } catch (InterruptedException e) {
            // Value.get cannot throw a checked exception, so the interruption is rethrown
            // unchecked and fails the test.
            throw new AssertionError(e);
        }
    }

    /** The points of the strokes on the note's pages; null until the note is set up. */
    private static Integer nodeCount(QNote qnote) {
        try {
            return qnote.getStartNodeCount();
        } catch (RuntimeException notSetUp) {
            return null;
        }
    }

    /** The points drawn on the note's pages once there are any; null before. */
    private static Integer drawnNodes(QNote qnote) {
        Integer count = nodeCount(qnote);
        // Zero counts as not there yet, so await keeps waiting until a stroke has actually been
        // drawn.
        return count != null && count > 0 ? count : null;
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen work until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // Checked once before any idling, so a value already present comes back straight away;
        // after 1200 rounds of 25 ms the test fails.
        T found = value.get();
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
