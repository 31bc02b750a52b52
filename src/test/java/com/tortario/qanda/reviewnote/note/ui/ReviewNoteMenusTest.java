/*
 * Robolectric tests open the note screen against a stub HTTP server that holds a two-page note,
 * tap its top-bar buttons, and check what the preview activity, the info dialog and the two
 * solution popups show, and what the server holds afterwards. Each test starts with openNote,
 * which seeds the server, starts the activity at a chosen page and waits until the header shows
 * that page's result. From then on, await polls each condition while running the main looper,
 * because the screens load their data asynchronously. Compose screens are reached through their
 * semantics tree: all and collect gather the nodes, texts reads them, and click invokes the
 * smallest clickable node over a text. Robolectric records started activities without running
 * them, so the tests build the next started activity themselves and pass its result back with
 * receiveResult.
 */
package com.tortario.qanda.reviewnote.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.reviewnote.note.ui.popup.ProblemInfoDialog;
import com.tortario.qanda.reviewnote.note.ui.popup.SolutionView;
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView;
import com.tortario.crop.data.model.SelectedImageParcel;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** The note screen's top bar: the pages' preview, the page's problem info, its solution and the user's solutions. */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the note screen records its pages' strokes into Pictures
public class ReviewNoteMenusTest {

    /**
     * The application context for string and color lookups, the cache directory and permission
     * grants; the activities are checked against the same resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePreviewListsTheNotesPagesAndATappedPageIsShownInTheNote() throws Exception {
        // try-with-resources closes the stub server when each test ends, even after a failed
        // assertion.
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);

            note.findViewById(R.id.btn_preview).performClick();
            // getNextStartedActivity answers null until the click's work has run, and it takes the
            // intent off the shadow's queue, so a later call sees only newer starts.
            Intent intent = await(() -> shadowOf(note).getNextStartedActivity());
            assertEquals(ReviewNotePreviewActivity.class.getName(), intent.getComponent().getClassName());
            // The preview is built from the intent the note started, so it receives the extras the
            // note passed to it.
            Activity preview = Robolectric.buildActivity(ReviewNotePreviewActivity.class, intent).setup().get();
            // The page labels come from a Compose list that loads asynchronously; "2" appearing
            // means both pages have been composed.
            await(() -> texts(preview).contains("2") ? preview : null);

            // The second page tapped: the preview closes with its index, and the note moves to it (the header tells
            // the second page's result: correct).
            click(preview, "2");
            assertTrue(preview.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
            // The index extra is zero-based: the page labelled "2" comes back as 1, and -1 would
            // mean the extra is missing.
            assertEquals(1, shadowOf(preview).getResultIntent().getIntExtra("index", -1));
            // Delivers the preview's result to the note as if the preview had returned, matched to
            // the note's request through the original intent.
            shadowOf(note).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
            TextView header = note.findViewById(R.id.tv_header);
            // Only the header's text changing to the correct result shows that the note moved to
            // page 12, which the seed marks as right.
            await(() -> header.getText().toString().equals(app.getString(R.string.problem_result_correct)) ? header : null);
        }
    }

    @Test
    public void theFilteredTabWithoutAFilterTellsThatNoPageMatches() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);
            note.findViewById(R.id.btn_preview).performClick();
            Intent intent = await(() -> shadowOf(note).getNextStartedActivity());
            Activity preview = Robolectric.buildActivity(ReviewNotePreviewActivity.class, intent).setup().get();
            await(() -> texts(preview).contains("2") ? preview : null);

            // The tab is found by its title through the semantics tree, because the preview is
            // composed and has no view ids for it.
            click(preview, app.getString(R.string.title_filter_number));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's move to the tab
            // Neither seeded page matches an empty number filter, so only the description text is
            // expected.
            await(() -> texts(preview).contains(app.getString(R.string.filter_number_description)) ? preview : null);
        }
    }

    @Test
    public void theInfoButtonShowsTheCurrentPagesInfo() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);

            note.findViewById(R.id.btn_problem_info).performClick();
            // The dialog is a fragment that is null until its transaction commits, so the lookup
            // by tag is polled.
            ProblemInfoDialog dialog = await(() -> (ProblemInfoDialog) note.getSupportFragmentManager().findFragmentByTag("ProblemInfoDialog"));
            // The fragment's view exists only after it has been created, so a null view keeps
            // await polling.
            RecyclerView rows = await(() -> dialog.getView() == null ? null : dialog.getView().findViewById(R.id.recycler_view));
            // The first page has no source, subject, unit or difficulty: only its result is shown.
            await(() -> rows.getChildCount() == 1 ? rows : null);
            // The single row's content is the incorrect-result string, because page 11 is seeded
            // as not correct.
            assertEquals(app.getString(R.string.problem_result_incorrect),
                    ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
        }
    }

    @Test
    public void theSolutionButtonShowsThePagesAnswersAndCloseHidesThem() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server);

            note.findViewById(R.id.btn_solution).performClick();
            // The popup can be created but not yet shown, so both conditions are polled.
            SolutionView popup = await(() -> note.getSolutionView() != null && note.getSolutionView().isShown() ? note.getSolutionView() : null);
            // The popup is added directly to the window's decor view, so it covers the whole
            // screen rather than sitting inside the note's own layout.
            assertTrue(popup.getParent() == note.getWindow().getDecorView());
            TextView mine = popup.findViewById(R.id.tv_solution);
            // reviewNotePageAnswers(1, 11, "3", "5") gives the correct answer first and the user's
            // second, as the asserted fields show: "5" is the user's and "3" the right one.
            assertEquals("5", mine.getText().toString());
            assertEquals(note.getColor(R.color.text_wrong), mine.getCurrentTextColor()); // the first page was answered wrong
            assertEquals("3", ((TextView) popup.findViewById(R.id.tv_answer)).getText().toString());

            // Closing only hides the popup (GONE); it stays attached and can be shown again.
            popup.findViewById(R.id.iv_close).performClick();
            await(() -> popup.getVisibility() == View.GONE ? popup : null);
        }
    }

    @Test
    public void aPageWithoutTheUsersAnswerTellsThatNoneWasWritten() throws Exception {
        try (StubServer server = new StubServer()) {
            // Page index 1 is page 12, whose user answer is seeded as null.
            ReviewNoteActivity note = openNote(server, 1);

            note.findViewById(R.id.btn_solution).performClick();
            SolutionView popup = await(() -> note.getSolutionView() != null && note.getSolutionView().isShown() ? note.getSolutionView() : null);
            TextView mine = popup.findViewById(R.id.tv_solution);
            assertEquals(app.getString(R.string.review_note_without_answer), mine.getText().toString());
            // The placeholder uses the correct color because the color follows the page's result,
            // not whether an answer exists.
            assertEquals(note.getColor(R.color.text_correct), mine.getCurrentTextColor());
        }
    }

    @Test
    public void aSolutionOfTheUsersRemovedAndSavedLeavesThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server, 1);

            note.findViewById(R.id.btn_user_solution).performClick();
            // The same polling as the solution popup: the view must exist and be shown.
            UserSolutionView popup = await(() -> note.getUserSolutionView() != null && note.getUserSolutionView().isShown() ? note.getUserSolutionView() : null);
            RecyclerView list = popup.findViewById(R.id.recycler_view);
            await(() -> list.getChildCount() == 2 ? list : null); // the title row, then the page's solution

            popup.findViewById(R.id.btn_modify).performClick(); // modifying: each solution can be erased, a slot adds one
            // In modify mode an add slot is appended, giving three rows; the erase icon on row 1,
            // the solution, becomes visible.
            View erase = await(() -> list.getChildCount() == 3 && list.getChildAt(1).findViewById(R.id.iv_erase).isShown()
                    ? list.getChildAt(1).findViewById(R.id.iv_erase) : null);
            erase.performClick();
            View save = popup.findViewById(R.id.btn_save);
            // Save stays disabled until the list differs from what the page holds; the erase
            // enables it.
            await(() -> save.isEnabled() ? save : null);
            save.performClick();
            // The server's list of user solutions for note 1, page 12 empties once the save
            // request has reached it.
            await(() -> server.reviewNotePageUserSolutions(1, 12).isEmpty() ? list : null);
            await(() -> !save.isEnabled() ? save : null); // saved: the popup holds what the page has
        }
    }

    @Test
    public void aPictureFromTheGalleryJoinsTheUsersSolutionsWhenSaved() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server, 1);
            // With both media permissions granted, the add slot opens the gallery directly;
            // askForTheReadPermission covers the ungranted path.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            note.findViewById(R.id.btn_user_solution).performClick();
            UserSolutionView popup = await(() -> note.getUserSolutionView() != null && note.getUserSolutionView().isShown() ? note.getUserSolutionView() : null);
            RecyclerView list = popup.findViewById(R.id.recycler_view);
            await(() -> list.getChildCount() == 2 ? list : null);

            popup.findViewById(R.id.btn_modify).performClick();
            View add = await(() -> list.getChildCount() == 3 ? list.getChildAt(2) : null); // the slot after the solution
            add.performClick();
            // The gallery's intent is kept so that its result can be matched back to the note's
            // request.
            Intent gallery = await(() -> shadowOf(note).getNextStartedActivity());
            // A real 4 by 3 PNG is written to the cache, so the upload has bytes to read from the
            // picked URI.
            File picture = new File(app.getCacheDir(), "solution.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<SelectedImageParcel> picked = new ArrayList<>();
            picked.add(new SelectedImageParcel(Uri.fromFile(picture).toString(), "", null, null, 0, true, null, false));
            // The note reads the picked pictures as a parcelable list under "selected_uris"; one
            // picture adds one solution row.
            shadowOf(note).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_uris", picked));
            await(() -> list.getChildCount() == 4 ? list : null); // the title, two solutions, the slot

            View save = popup.findViewById(R.id.btn_save);
            await(() -> save.isEnabled() ? save : null).performClick();
            // The picture is uploaded, and the page keeps it after its first solution.
            List<String> kept = await(() -> server.reviewNotePageUserSolutions(1, 12).size() == 2 ? server.reviewNotePageUserSolutions(1, 12) : null);
            // The first entry is still the seeded solution's path, which shows the new picture was
            // appended and did not replace it.
            assertEquals("notes/1/solution-12", kept.get(0));
        }
    }

    @Test
    public void withoutTheReadPermissionTheSettingsDialogAsksForItAndTheGalleryOpensOnceGranted() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server, 1);
            // The app has no media permission in this test, so the add slot first shows the
            // explaining dialog.
            ShadowActivity.PermissionsRequest request = askForTheReadPermission(note);
            int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            // Robolectric records permission requests without a system prompt, so the answer is
            // passed straight to the activity's callback.
            note.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            Intent gallery = await(() -> shadowOf(note).getNextStartedActivity());
            // Only part of the class name is checked, as the gallery's component is identified by
            // its name containing "Gallery".
            assertTrue(gallery.getComponent().getClassName().contains("Gallery"));
        }
    }

    @Test
    public void aReadPermissionDeniedOpensTheAppsSettingsInsteadOfTheGallery() throws Exception {
        try (StubServer server = new StubServer()) {
            ReviewNoteActivity note = openNote(server, 1);
            ShadowActivity.PermissionsRequest request = askForTheReadPermission(note);
            int[] denied = new int[request.requestedPermissions.length];
            // A new int array is all zeros, which is PERMISSION_GRANTED, so a denial has to be
            // filled in explicitly.
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            note.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            Intent settings = await(() -> shadowOf(note).getNextStartedActivity());
            // After a denial the note starts the system's app-details settings screen and shows a
            // toast, instead of the gallery.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals(app.getString(R.string.read_external_permission_fail), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The user-solution popup's add slot tapped without the read permission: the settings dialog's button asks for it. */
    private ShadowActivity.PermissionsRequest askForTheReadPermission(ReviewNoteActivity note) throws InterruptedException {
        // Same path as the save tests: open the popup, wait for its title and solution rows, then
        // enter modify mode.
        note.findViewById(R.id.btn_user_solution).performClick();
        UserSolutionView popup = await(() -> note.getUserSolutionView() != null && note.getUserSolutionView().isShown() ? note.getUserSolutionView() : null);
        RecyclerView list = popup.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2 ? list : null);
        popup.findViewById(R.id.btn_modify).performClick();
        // Row 2 is the add slot that appears in modify mode; tapping it without the permission
        // shows the dialog.
        await(() -> list.getChildCount() == 3 ? list.getChildAt(2) : null).performClick();
        AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(note).getNextStartedActivity()); // no gallery yet
        // The dialog's positive button makes the activity request the permission.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getLastRequestedPermission is null until the activity has asked, so it is polled.
        return await(() -> shadowOf(note).getLastRequestedPermission());
    }

    private ReviewNoteActivity openNote(StubServer server) throws InterruptedException {
        // Index 0 opens page 11, the page answered wrong.
        return openNote(server, 0);
    }

    /**
     * The note screen (as the review note home opens it, at this page) on a note of two pages: the first answered
     * wrong ("5" for "3"), the second right, without the user's answer kept; the user made the second, with a picture
     * of their solution.
     */
    private ReviewNoteActivity openNote(StubServer server, int pageIndex) throws InterruptedException {
        // Each builder call returns the server, so the seeds chain; the boolean of reviewNotePage
        // matches the header the tests expect, false for page 11 (incorrect) and true for page 12
        // (correct).
        server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false)
                .reviewNotePage(1, 12, "Triangle area", true)
                .reviewNotePageAnswers(1, 11, "3", "5").reviewNotePageAnswers(1, 12, "12", null).reviewNotePageUserSolution(1, 12);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000); // room for the note's drawings
        // The extras name the note by path, give its page count and choose the page to open.
        Intent intent = new Intent(app, ReviewNoteActivity.class)
                .putExtra("noteName", "notes/1").putExtra("pageCount", 2).putExtra("pageIndex", pageIndex);
        // setup runs the activity through create, start, resume and making it visible, so its
        // views can be laid out and clicked.
        ReviewNoteActivity note = Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup().get();
        TextView header = note.findViewById(R.id.tv_header);
        // The header shows once the note's drawing view has taken the pages (after its layout).
        String result = app.getString(pageIndex == 0 ? R.string.problem_result_incorrect : R.string.problem_result_correct);
        await(() -> header.isShown() && header.getText().toString().equals(result) ? header : null);
        return note;
    }

    /** Clicks the smallest clickable node that covers the node with this text. */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String text) {
        // The nodes are gathered once, so the text search and the clickable search both use the
        // same layout.
        List<SemanticsNode> nodes = all(activity);
        Rect target = null;
        // If several nodes carry the text, the last one in tree order wins.
        for (SemanticsNode node : nodes) if (texts(node).contains(text)) target = node.getBoundsInRoot();
        // The target's center is the probe point; if no node carries the text, target stays null
        // and this line throws a NullPointerException.
        float x = (target.getLeft() + target.getRight()) / 2, y = (target.getTop() + target.getBottom()) / 2;
        SemanticsNode best = null;
        for (SemanticsNode node : nodes) {
            Rect bounds = node.getBoundsInRoot();
            // A node qualifies if it has a click action and its bounds contain the center; the
            // smallest area wins. Example: a row at 0..100 by 0..40 (area 4000) and a button at
            // 60..100 by 0..40 (area 1600) both contain (80, 20), so the button is clicked.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && bounds.getLeft() <= x && x <= bounds.getRight()
                    && bounds.getTop() <= y && y <= bounds.getBottom() && (best == null || area(bounds) < area(best.getBoundsInRoot()))) {
                best = node;
            }
        }
        // The app's clickables drop a click within 500 ms of the last one (of the clock's start, at first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AccessibilityAction<Function0<Boolean>>) best.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        // Runs the work the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float area(Rect rect) {
        // Width times height in root pixels; for example, 40 by 40 gives 1600.
        return (rect.getRight() - rect.getLeft()) * (rect.getBottom() - rect.getTop());
    }

    /** The Compose nodes in the activity's window, laid out first (Robolectric draws nothing, and lazy grids compose their items when laid out). */
    private static List<SemanticsNode> all(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        // Starts from the decor view, so Compose hosts anywhere in the window are found.
        collect(activity.getWindow().getDecorView(), nodes);
        return nodes;
    }

    private static void collect(View view, List<SemanticsNode> into) {
        // The Compose host view is laid out first, so the semantics tree and its bounds are up to
        // date before they are read.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // The unmerged tree keeps each text in its own node, which both the text search and
            // the bounds comparison rely on.
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        }
        // The search continues into the children, so Compose hosts nested inside ordinary view
        // groups are also collected.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> into) {
        // Pre-order: a parent always comes before its children in the list.
        into.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, into);
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        // A node without the Text property adds nothing, so layout-only nodes give an empty list.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        return texts;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The texts of every node in the window, in tree order; tests check this list for a text
        // being on screen.
        for (SemanticsNode node : all(activity)) texts.addAll(texts(node));
        return texts;
    }

    /**
     * A condition for await: null means not ready yet, and any other value ends the wait and is
     * returned.
     */
    private interface Value<T> {
        T get();
    }

    /** Lets the screens work until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // The value is checked once before any idling, so a value that is already there comes back
        // at once.
        T found = value.get();
        // At most 1200 rounds of 25 ms, about 30 s of real time. Each round runs the main looper's
        // pending tasks, then sleeps so background threads, such as the stub server's replies, can
        // progress.
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        // A value still null after the last round fails the test here, instead of returning null
        // to the caller.
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
