/*
 * Robolectric tests of the more button's popup, the page-options popup it leads to, and the
 * page-number label, against the stub server seeded with a two-page note. openOptions goes through
 * openMore and then "manage", and takes the latest popup window that is not the more popup.
 * Deletes and moves are checked through the server's recorded calls and the header switching to
 * the second page's result. Compose dialogs are reached through the semantics tree as in the other
 * tests, except that all searches a showing dialog's window before the activity's. await polls
 * each condition while running the main looper.
 */
package com.tortario.qanda.reviewnote.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The note screen's more popup (finger drawing, the page saved as a picture, the page's options: delete, move) and its page number. */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the note screen records its pages' strokes into Pictures
public class ReviewNoteMorePopupTest {

    /**
     * The application context for string lookups, the cache directory and the shadows of the
     * content resolver and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageIsSavedAsAPictureAndTheSwitchTurnsOnFingerDrawing() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);
            PopupWindow popup = openMore(note);

            // A single ACTION_UP at (1, 1) is sent to the switch, and the assertion after it shows
            // that finger drawing is now on.
            View fingerSwitch = popup.getContentView().findViewById(R.id.switch_finger);
            long now = SystemClock.uptimeMillis();
            fingerSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
            assertTrue(note.getQNote().isReady()); // the note takes a finger's strokes

            // Tapping save closes the popup at once; the toast only comes once the save has
            // finished, so it is awaited.
            popup.getContentView().findViewById(R.id.save_as_image_btn).performClick();
            assertFalse(popup.isShowing());
            await(() -> app.getString(R.string.review_note_image_saved).equals(ShadowToast.getTextOfLatestToast()) ? note : null);
            // The shadow content resolver records inserts; the first one goes to the shared
            // external images collection.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        }
    }

    @Test
    public void aPageDeletedFromItsOptionsLeavesTheNote() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);
            PopupWindow options = openOptions(note);

            options.getContentView().findViewById(R.id.btn_delete_page).performClick();
            // The confirm dialog is the latest dialog shown; its positive button performs the
            // delete.
            AlertDialog confirm = (AlertDialog) await(ShadowDialog::getLatestDialog);
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The first page is gone: the note shows the second (answered right).
            await(() -> server.calls().contains("DELETE /note-service/api/v1/users/me/notes/1/pages/11") ? note : null);
            TextView header = note.findViewById(R.id.tv_header);
            await(() -> header.getText().toString().equals(app.getString(R.string.problem_result_correct)) ? header : null);
            // A page is left, so the note stays open instead of finishing.
            assertFalse(note.isFinishing());
        }
    }

    @Test
    public void aPageAlreadyDeletedElsewhereTellsThatItCouldNotBeDeleted() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);
            // The page is deleted on another device while the note is open.
            HttpURLConnection elsewhere = (HttpURLConnection) new URL(server.baseUrl() + "note-service/api/v1/users/me/notes/1/pages/11").openConnection();
            elsewhere.setRequestMethod("DELETE");
            // 204 confirms that the stub removed the page before the app tries.
            assertEquals(204, elsewhere.getResponseCode());
            PopupWindow options = openOptions(note);

            options.getContentView().findViewById(R.id.btn_delete_page).performClick();
            ((AlertDialog) await(ShadowDialog::getLatestDialog)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The app's own delete then fails, which shows the delete-error toast.
            await(() -> app.getString(R.string.problem_solve_toast_delete_page_error).equals(ShadowToast.getTextOfLatestToast()) ? note : null);
            assertFalse(note.isFinishing());
        }
    }

    @Test
    public void aPageMovedFromItsOptionsGoesToTheChosenNote() throws Exception {
        try (StubServer server = new StubServer()) {
            // A second note is seeded before openNote so that the move dialog has a destination;
            // openNote adds note 1 itself.
            server.reviewNote(2, "English", "#42A5F5");
            ReviewNoteActivity note = openNote(server);
            PopupWindow options = openOptions(note);

            options.getContentView().findViewById(R.id.btn_move_page).performClick();
            // The move dialog lists the notes, the other note chosen.
            await(() -> texts(note).contains(app.getString(R.string.review_note_move_title)) ? note : null);
            // The confirm button is found through the dialog's semantics, because all searches the
            // showing dialog's window.
            click(note, app.getString(R.string.review_note_move_confirm));
            // The move is sent as one POST on the source note's transferNotePages path.
            await(() -> server.calls().contains("POST /note-service/api/v1/users/me/notes/1/transferNotePages") ? note : null);
            TextView header = note.findViewById(R.id.tv_header);
            // Page 11 has left note 1, so the note moves to page 12 and its correct result.
            await(() -> header.getText().toString().equals(app.getString(R.string.problem_result_correct)) ? header : null);
        }
    }

    @Test
    public void aPageOfTheOnlyNoteHasNoOtherNoteToMoveTo() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);
            PopupWindow options = openOptions(note);

            options.getContentView().findViewById(R.id.btn_move_page).performClick();
            // The page's own note is the only one: the move cannot be confirmed.
            await(() -> texts(note).contains(app.getString(R.string.review_note_move_title)) ? note : null);
            // The confirm node exists but carries the Disabled property, so tapping it would do
            // nothing.
            assertTrue(clickable(note, app.getString(R.string.review_note_move_confirm)).getConfig()
                    .contains(SemanticsProperties.INSTANCE.getDisabled()));
        }
    }

    @Test
    public void thePageNumberShowsAndFadesOutAfterTwoSeconds() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);

            TextView number = note.findViewById(R.id.tv_page_number);
            assertTrue(number.isShown());
            // The label is the one-based page index over the page count: index 0 of 2 shows "1 /
            // 2".
            assertEquals("1 / 2", number.getText().toString());
            // No fade is attached until the delay has passed.
            assertEquals(null, number.getAnimation());
            // idleFor advances the main looper's clock by 2 s, so the delayed task that starts the
            // fade runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The label carries the activity's own fade animation instance, compared by identity.
            assertTrue(number.getAnimation() == note.getFadeAnimation());
        }
    }

    /** The more button tapped: its popup, shown under the button. */
    private PopupWindow openMore(ReviewNoteActivity note) throws InterruptedException {
        note.findViewById(R.id.btn_more).performClick();
        // Polled until the popup is initialized and showing; getValue is read only after
        // isInitialized is true.
        return await(() -> note.getPopupDialog().isInitialized() && note.getPopupDialog().getValue().isShowing()
                ? note.getPopupDialog().getValue() : null);
    }

    /** The more popup's "manage" tapped: the page's options. */
    private PopupWindow openOptions(ReviewNoteActivity note) throws InterruptedException {
        PopupWindow more = openMore(note);
        more.getContentView().findViewById(R.id.manage_review_note_btn).performClick();
        return await(() -> {
            // The more popup can still be the latest one, so it is excluded; null or not yet
            // showing keeps await polling.
            PopupWindow latest = shadowOf(app).getLatestPopupWindow();
            return latest != more && latest != null && latest.isShowing() ? latest : null;
        });
    }

    /** The note screen on a note of two pages: the first answered wrong, the second right. */
    private ReviewNoteActivity openNote(StubServer server) throws InterruptedException {
        // No answers or user solutions are seeded here; the tests only need the two pages and
        // their results.
        server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false)
                .reviewNotePage(1, 12, "Triangle area", true);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000); // room for the note's drawings
        Intent intent = new Intent(app, ReviewNoteActivity.class)
                .putExtra("noteName", "notes/1").putExtra("pageCount", 2).putExtra("pageIndex", 0);
        ReviewNoteActivity note = Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup().get();
        TextView header = note.findViewById(R.id.tv_header);
        // The header showing the first page's incorrect result means the pages have loaded.
        await(() -> header.isShown() && header.getText().toString().equals(app.getString(R.string.problem_result_incorrect)) ? header : null);
        return note;
    }

    /** Clicks the smallest clickable node that covers the node with this text. */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String text) {
        // The node is looked up before the clock is advanced, so the search uses the current
        // layout.
        SemanticsNode best = clickable(activity, text);
        // The app's clickables drop a click within 500 ms of the last one (of the clock's start, at first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AccessibilityAction<Function0<Boolean>>) best.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        // Runs the work the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The smallest clickable node that covers the node with this text. */
    private static SemanticsNode clickable(Activity activity, String text) {
        List<SemanticsNode> nodes = all(activity);
        Rect target = null;
        // If several nodes carry the text, the last one in tree order wins; if none do, target
        // stays null and the next line throws.
        for (SemanticsNode node : nodes) if (texts(node).contains(text)) target = node.getBoundsInRoot();
        float x = (target.getLeft() + target.getRight()) / 2, y = (target.getTop() + target.getBottom()) / 2;
        SemanticsNode best = null;
        for (SemanticsNode node : nodes) {
            Rect bounds = node.getBoundsInRoot();
            // A node must have a click action and contain the target's center; the smallest such
            // area wins, so a button beats the row that holds it.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && bounds.getLeft() <= x && x <= bounds.getRight()
                    && bounds.getTop() <= y && y <= bounds.getBottom() && (best == null || area(bounds) < area(best.getBoundsInRoot()))) {
                best = node;
            }
        }
        return best;
    }

    private static float area(Rect rect) {
        // Width times height in root pixels, used only to compare candidates.
        return (rect.getRight() - rect.getLeft()) * (rect.getBottom() - rect.getTop());
    }

    /** The Compose nodes of the dialog shown (it takes the touches), else of the activity's window, laid out first. */
    private static List<SemanticsNode> all(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        // The latest dialog may be null, or dismissed and no longer showing; either way the
        // activity's window is searched.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        collect(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), nodes);
        return nodes;
    }

    private static void collect(View view, List<SemanticsNode> into) {
        // The Compose host view is laid out first, so the semantics bounds read afterwards are up
        // to date.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // The unmerged tree keeps each text in its own node for the text and bounds searches.
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        }
        // The search continues into the children to reach Compose hosts nested inside view groups.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> into) {
        // Pre-order: a parent is added before its children.
        into.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, into);
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        // A node without the Text property adds nothing.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        return texts;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The texts of every node in the searched window; when a dialog is showing, that is the
        // dialog's window only.
        for (SemanticsNode node : all(activity)) texts.addAll(texts(node));
        return texts;
    }

    /**
     * A condition for await: null means not ready yet.
     */
    private interface Value<T> {
        T get();
    }

    /** Lets the screens work until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // Checked once before idling, so a value that is already there comes back at once.
        T found = value.get();
        // At most 1200 rounds of 25 ms, about 30 s of real time; each round runs the main looper's
        // pending tasks and sleeps so background work can progress.
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        // A value still null at the end fails the test instead of returning null.
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
