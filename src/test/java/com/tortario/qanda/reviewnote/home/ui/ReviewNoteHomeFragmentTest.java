/*
 * Runs the review note home fragment inside an ErrorActivity host against a StubServer seeded with
 * notes and pages, and drives its Compose UI by invoking semantics actions rather than by sending
 * touches. Each test opens the home, then polls with await until an expected text, request or
 * started intent appears, settling the main looper between checks. Two pieces of static state link
 * the helpers: shown, the last host opened, which await lays out, and framesByClock, which decides
 * whether settle idles the looper or moves its clock by 20 ms. The lookup helpers (click, setText,
 * clickHeaderIcon, clickUntitled) all search the semantics roots of the window that roots picks: a
 * showing dialog, else the newest window, else the activity. Every click first moves the clock by
 * one second so the app accepts it, then settles.
 */
package com.tortario.qanda.reviewnote.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.crop.data.model.SelectedImageParcel;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.common.ui.ErrorActivity;
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The review note home (the study tab's review note page), hosted in a Hilt activity of the app. */
@RunWith(HostTestRunner.class)
public class ReviewNoteHomeFragmentTest {

    /**
     * Source of the strings, preferences, cache directory and permissions used by the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHome and read by await, which lays this host out while waiting; each openHome
     * replaces it.
     */
    private static Activity shown;

    @Test
    public void theHomeShowsTheUsersNotesAndTheFirstNotesPages() throws Exception {
        try (StubServer server = new StubServer()) {
            // Note 1 gets two pages and note 2 none; pages show with labels numbered by their
            // position, so page 12 reads "2. Triangle area".
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNote(2, "English", "#42A5F5")
                    .reviewNotePage(1, 11, "Quadratic roots", false).reviewNotePage(1, 12, "Triangle area", true);
            Activity host = openHome();

            // A null answer keeps await polling, so the list is read only after the last page's
            // label shows, and containsAll then checks a fully loaded screen.
            List<String> texts = await(() -> composeTexts(host).contains("2. Triangle area") ? composeTexts(host) : null);
            assertTrue(texts.toString(), texts.containsAll(List.of("Math mistakes", "English", "1. Quadratic roots",
                    app.getString(R.string.review_note_home_page_count, 2))));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the note screen records its pages' strokes into Pictures
    public void tappingAPageOpensTheNoteAtThatPage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false)
                    .reviewNotePage(1, 12, "Triangle area", true);
            Activity host = openHome();
            // Waiting for the second page's label ensures the card to be tapped is composed before
            // click looks it up.
            await(() -> composeTexts(host).contains("2. Triangle area") ? host : null);

            click(host, "2. Triangle area");
            // getNextStartedActivity answers null until the fragment starts an activity, so await
            // polls until the note screen's intent is there.
            Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
            assertEquals(ReviewNoteActivity.class.getName(), intent.getComponent().getClassName());

            // The note screen opens on that page: its header tells the page's result (the second page is correct).
            ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000); // room for the note's drawings
            // The intent the home sent is reused as is, so its extras alone decide which page the
            // note screen opens at.
            ReviewNoteActivity note = Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup().get();
            TextView header = note.findViewById(R.id.tv_header);
            // Page 12 was seeded with true and is the second page, so the header shows the correct
            // result only if the note opened at that page.
            await(() -> header.getText().toString().equals(app.getString(R.string.problem_result_correct)) ? header : null);
        }
    }

    @Test
    public void aUserWithoutNotesSeesTheEmptyState() throws Exception {
        try (StubServer server = new StubServer()) {
            // Not the first visit: the app makes a first note only for a user who never opened the home.
            app.getSharedPreferences("preferences.review_note", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
            Activity host = openHome();

            List<String> texts = await(() -> composeTexts(host).contains(app.getString(R.string.review_note_empty_title))
                    ? composeTexts(host) : null);
            assertTrue(texts.contains(app.getString(R.string.review_note_empty_button_text)));
        }
    }

    @Test
    public void aFirstVisitWithoutNotesMakesTheFirstNote() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity host = openHome();

            // No preference is written in this test, so this is a first visit, and the home is
            // expected to post a new note without any click.
            await(() -> server.calls().contains("POST /note-service/api/v1/users/me/notes") ? host : null);
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_home_empty_header)) ? host : null);
        }
    }

    @Test
    public void theEmptyStatesButtonMakesTheNoteNamed() throws Exception {
        // Switched on before the home opens; this test shows popups, whose frames must come from
        // the clock (see framesByClock).
        framesByClock();
        try (StubServer server = new StubServer()) {
            app.getSharedPreferences("preferences.review_note", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
            Activity host = openHome();
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_empty_button_text)) ? host : null);

            click(host, app.getString(R.string.review_note_empty_button_text));
            await(() -> composeTexts(host).contains(app.getString(R.string.review_create_note_name)) ? host : null);
            // setText fills the first text field in the popup found by roots, here the name field.
            setText(host, "Geometry");
            click(host, app.getString(R.string.btn_ok));

            String name = app.getString(R.string.review_create_note_name);
            // The new name showing while the popup's title is gone means OK both created the note
            // and closed the popup.
            await(() -> composeTexts(host).contains("Geometry") && !composeTexts(host).contains(name) ? host : null);
            assertTrue(server.calls().contains("POST /note-service/api/v1/users/me/notes"));
        }
    }

    @Test
    public void aNoteBeyondTheUsersLimitIsRefusedWithItsMessage() throws Exception {
        framesByClock();
        try (StubServer server = new StubServer()) {
            // With a limit of one and one note already seeded, the next note goes over the limit.
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false).reviewNoteLimit(1);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            // inRow: the add note label is matched through the row that holds it instead of by the
            // label's centre point.
            click(host, app.getString(R.string.review_note_add_note), true);
            await(() -> composeTexts(host).contains(app.getString(R.string.review_create_note_name)) ? host : null);
            setText(host, "Geometry");
            click(host, app.getString(R.string.btn_ok));

            String message = app.getString(R.string.review_note_err_max_note_count);
            // The refusal arrives as a toast; await polls until the latest toast carries the limit
            // message.
            await(() -> message.equals(ShadowToast.getTextOfLatestToast()) ? host : null);
            // The popup stays for another try; no note is added.
            assertTrue(composeTexts(host).contains(app.getString(R.string.review_create_note_name)));
            click(host, app.getString(R.string.btn_cancel));
        }
    }

    @Test
    public void theChosenPagesAreDeletedFromTheNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false)
                    .reviewNotePage(1, 12, "Triangle area", true);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("2. Triangle area") ? host : null);

            click(host, app.getString(R.string.review_note_home_select));
            click(host, "1. Quadratic roots");
            layOut(host.getWindow().getDecorView()); // the selection's action bar
            // The same label names the selection bar's delete button and the confirmation's
            // button; the second click finds the one in the window roots picks then.
            click(host, app.getString(R.string.review_note_home_delete_note));
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_home_delete_pages_title)) ? host : null);
            click(host, app.getString(R.string.review_note_home_delete_note)); // the confirmation

            // The note shows the page that is left.
            List<String> texts = await(() -> composeTexts(host).contains(app.getString(R.string.review_note_home_page_count, 1))
                    ? composeTexts(host) : null);
            assertTrue(texts.toString(), texts.contains("2. Triangle area") && !texts.contains("1. Quadratic roots"));
        }
    }

    @Test
    public void theChosenPagesMoveToAnotherNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNote(2, "English", "#42A5F5")
                    .reviewNotePage(1, 11, "Quadratic roots", false).reviewNotePage(1, 12, "Triangle area", true);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("2. Triangle area") ? host : null);

            click(host, app.getString(R.string.review_note_home_select));
            click(host, "1. Quadratic roots");
            layOut(host.getWindow().getDecorView()); // the selection's action bar
            // Opens the move dialog for the selected first page.
            click(host, app.getString(R.string.review_note_home_move_note));
            // The move dialog lists the notes, the other note chosen.
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_move_title)) ? host : null);
            // The dialog opens with the other note already chosen, so confirming moves the page
            // from note 1 to note 2.
            click(host, app.getString(R.string.review_note_move_confirm));

            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_home_page_count, 1)) ? host : null);
            assertTrue(composeTexts(host).contains("2. Triangle area") && !composeTexts(host).contains("1. Quadratic roots"));
            // The transfer request names note 1, the note the page left.
            assertTrue(server.calls().contains("POST /note-service/api/v1/users/me/notes/1/transferNotePages"));
        }
    }

    @Test
    public void theMorePopupRenamesTheNote() throws Exception {
        framesByClock();
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            openMorePopup(host);
            // The manage row of the more popup opens the rename popup that the next await waits
            // for.
            click(host, app.getString(R.string.review_note_home_folder_manage));
            await(() -> composeTexts(host).contains(app.getString(R.string.review_modification_default_title)) ? host : null);
            setText(host, "Geometry");
            click(host, app.getString(R.string.btn_ok));

            await(() -> composeTexts(host).contains("Geometry") && !composeTexts(host).contains("Math mistakes") ? host : null);
            // The rename goes to the server as a PATCH on note 1.
            assertTrue(server.calls().contains("PATCH /note-service/api/v1/users/me/notes/1"));
        }
    }

    @Test
    public void theMorePopupDeletesTheNoteAndTheNextNoteIsShown() throws Exception {
        framesByClock();
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNote(2, "English", "#42A5F5")
                    .reviewNotePage(1, 11, "Quadratic roots", false).reviewNotePage(2, 21, "Past tense", true);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            openMorePopup(host);
            click(host, app.getString(R.string.review_note_home_delete_note));
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_home_delete_note_title)) ? host : null);
            click(host, app.getString(R.string.review_note_home_delete_note)); // the confirmation

            // Note 2's page showing means the home moved on to the next note after note 1 was
            // deleted.
            List<String> texts = await(() -> composeTexts(host).contains("1. Past tense") ? composeTexts(host) : null);
            assertTrue(texts.toString(), !texts.contains("Math mistakes") && !texts.contains("1. Quadratic roots"));
        }
    }

    @Test
    public void theFilterShowsOnlyThePagesOfTheChosenResult() throws Exception {
        framesByClock();
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false)
                    .reviewNotePage(1, 12, "Triangle area", true);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("2. Triangle area") ? host : null);

            // Icons are counted from Select leftwards: 0 is the more button, 1 the filter.
            clickHeaderIcon(host, 1); // the filter, left of the more button
            await(() -> composeTexts(host).contains(app.getString(R.string.review_note_filter_title)) ? host : null);
            click(host, app.getString(R.string.review_note_filter_wrong));
            // The filter applies only on this button, after the wrong result was chosen.
            click(host, app.getString(R.string.dialog_apply));

            // Waits for the correct page to leave the list, then checks that the wrong one
            // remains.
            List<String> texts = await(() -> !composeTexts(host).contains("2. Triangle area") ? composeTexts(host) : null);
            assertTrue(texts.toString(), texts.contains("1. Quadratic roots"));
        }
    }

    @Test
    public void aPageMadeFromTheGalleryOpensTheNoteAtIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            // A size of 0 leaves the PNG unpadded, since a file is never shorter than 0 bytes.
            pickFromTheGallery(host, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 0);
            // The confirm button of the page popup, enabled once pickFromTheGallery has a picture
            // in it.
            click(host, app.getString(R.string.create_note_page_confirm_alert_title));

            // The image is uploaded, the page made in the note, and the note screen opens at it.
            Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
            assertEquals(ReviewNoteActivity.class.getName(), intent.getComponent().getClassName());
            // Two pages: the seeded one plus the page just made.
            assertEquals(2, intent.getIntExtra("pageCount", 0));
            // The new page's index counts from 0, so the second page is index 1.
            assertEquals(1, intent.getIntExtra("pageIndex", -1));
            assertEquals(2, server.reviewNotePages(1).size());
            // The stored body of the new page lists a problem image uploaded under the note's own
            // object path.
            assertTrue(server.reviewNotePages(1).get(1).contains("\"problemImages\":[{\"objectUri\":\"notes/1/"));
        }
    }

    @Test
    public void aPictureCroppedInThePopupIsTheOneMadeIntoThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);
            pickFromTheGallery(host, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 0);

            // Index 0 is the popup's add tile and index 1 the picture just picked.
            clickUntitled(host, 1); // the picture's tile: the crop screen opens for it
            Intent crop = await(() -> shadowOf(host).getNextStartedActivity());
            // The crop request carries the picked images under "selected_images"; the first one's
            // original uri is kept so the result points back to it.
            SelectedImageParcel original = crop.<SelectedImageParcel>getParcelableArrayListExtra("selected_images").get(0);
            File cropped = new File(app.getCacheDir(), "cropped.png");
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                // 20 x 10, unlike the 40 x 30 picture picked, so the page's size shows which
                // picture was used.
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<SelectedImageParcel> result = new ArrayList<>();
            // Keeps the picked picture's original uri and gives the cropped file's uri as the
            // second argument, where the gallery pick passes an empty string.
            result.add(new SelectedImageParcel(original.getOriginalUri(), Uri.fromFile(cropped).toString(), null, null, 0, true, null, false));
            // The result reaches the pending crop request with the list under "crop_uri".
            shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("crop_uri", result));
            // Lets the popup take the cropped picture before confirm is pressed.
            settle();
            click(host, app.getString(R.string.create_note_page_confirm_alert_title));

            // The page is made of the cropped picture (20 x 10), not the one picked (40 x 30).
            await(() -> shadowOf(host).getNextStartedActivity());
            String page = server.reviewNotePages(1).get(1);
            // The page records the image's size, so 20 by 10 proves the cropped file was uploaded.
            assertTrue(page, page.contains("\"width\":20,\"height\":10"));
        }
    }

    @Test
    public void aPictureOverTenMegabytesIsRefusedAndNoPageIsMade() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            // 11 * 1024 * 1024 = 11,534,336 bytes, above ten megabytes (10,485,760), so the padded
            // file goes over the limit.
            pickFromTheGallery(host, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 11 * 1024 * 1024);
            click(host, app.getString(R.string.create_note_page_confirm_alert_title));

            String message = app.getString(R.string.review_note_err_image_too_large);
            await(() -> message.equals(ShadowToast.getTextOfLatestToast()) ? host : null);
            // Still just the seeded page, and below no note screen was started.
            assertEquals(1, server.reviewNotePages(1).size());
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        }
    }

    @Test
    public void theSideMenusMoreRowShowsTheNotesPastTheFirstTen() throws Exception {
        framesByClock();
        try (StubServer server = new StubServer()) {
            // Twelve notes; the side menu's more row should list notes 11 and 12 only after it is
            // clicked.
            for (int i = 1; i <= 12; i++) server.reviewNote(i, "Note " + i, "#FF7043");
            server.reviewNotePage(1, 11, "Quadratic roots", false);
            Activity host = openHome();
            await(() -> composeTexts(host).contains("1. Quadratic roots") ? host : null);

            // The third icon left of Select, past the more button and the filter.
            clickHeaderIcon(host, 2); // the side menu's top button: the menu opens wider, with its rows' labels
            String more = app.getString(R.string.review_note_more);
            // scrollSideMenu always answers true, so the condition waits only for the more row,
            // scrolling the menu on every check.
            await(() -> scrollSideMenu(host) && composeTexts(host).contains(more) ? host : null);
            // Before more is clicked, only the first ten notes are listed.
            assertTrue(!composeTexts(host).contains("Note 11"));
            // inRow, because the closed menu's labels lie outside their rows' bounds.
            click(host, more, true);

            await(() -> scrollSideMenu(host) && composeTexts(host).contains("Note 12") ? host : null);
        }
    }

    /** Scrolls the side menu (the leftmost scrollable) down; true once done. */
    @SuppressWarnings("unchecked")
    private static boolean scrollSideMenu(Activity activity) {
        // Among the nodes with a scroll action, the one whose left edge is smallest, that is the
        // leftmost.
        SemanticsNode menu = null;
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())
                    && (menu == null || node.getBoundsInRoot().getLeft() < menu.getBoundsInRoot().getLeft())) {
                menu = node;
            }
        }
        ((AccessibilityAction<kotlin.jvm.functions.Function2<Float, Float, Boolean>>) menu.getConfig()
                .get(SemanticsActions.INSTANCE.getScrollBy())).getAction().invoke(0f, 1000f);
        settle();
        return true;
    }

    /**
     * The add button's page creation popup, its add tile, and a picture (padded to the given size) picked in the
     * gallery it opens.
     */
    private void pickFromTheGallery(Activity host, Bitmap bitmap, int size) throws Exception {
        // Granted first, so the add tile starts the gallery instead of asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        clickAddButton(host);
        await(() -> composeTexts(host).contains(app.getString(R.string.create_note_page_title)) ? host : null);
        clickUntitled(host, 0); // the add tile
        // The gallery request's intent, needed to address the result below.
        Intent gallery = await(() -> shadowOf(host).getNextStartedActivity());
        File picture = new File(app.getCacheDir(), "problem.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Pads only when the PNG is shorter than size; the bytes added after the image's end keep
        // it readable while raising the file's length.
        if (picture.length() < size) {
            try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(picture, "rw")) {
                file.setLength(size); // trailing bytes after the PNG's end
            }
        }
        ArrayList<SelectedImageParcel> picked = new ArrayList<>();
        // The picked picture's uri with an empty second argument, as a plain gallery pick gives
        // it.
        picked.add(new SelectedImageParcel(Uri.fromFile(picture).toString(), "", null, null, 0, true, null, false));
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_uris", picked));
        // The confirm button turns enabled once the popup has taken the picture, so callers can
        // press it straight away.
        await(() -> buttonEnabled(host, app.getString(R.string.create_note_page_confirm_alert_title)) ? host : null);
    }

    /** The add button: the clickable farthest to the bottom right. */
    @SuppressWarnings("unchecked")
    private static void clickAddButton(Activity activity) {
        SemanticsNode add = null;
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            Rect bounds = node.getBoundsInRoot();
            // Scores each clickable by right plus bottom edge; e.g. right 1000 and bottom 2000
            // score 3000 and beat right 1080 and bottom 1700 at 2780.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && (add == null
                    || bounds.getRight() + bounds.getBottom() > add.getBoundsInRoot().getRight() + add.getBoundsInRoot().getBottom())) {
                add = node;
            }
        }
        // One second of clock passes the app's 500 ms guard between clicks (see click).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AccessibilityAction<Function0<Boolean>>) add.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        settle();
    }

    /** Clicks the nth (from 0) clickable without text in the window shown (the page popup's add tile, then its pictures). */
    @SuppressWarnings("unchecked")
    private static void clickUntitled(Activity activity, int n) {
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            // A clickable counts as untitled when neither it nor any descendant has text; &&
            // short-circuits, so n is counted down only for those, and n = 1 skips the first and
            // clicks the second.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && all(List.of(node), new ArrayList<>()).stream()
                    .allMatch(child -> texts(child.getConfig()).isEmpty()) && n-- == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                settle();
                return;
            }
        }
        // Reached when fewer than n + 1 untitled clickables exist.
        throw new AssertionError("no untitled clickable");
    }

    /** Whether the clickable holding this text is enabled. */
    private static boolean buttonEnabled(Activity activity, String text) {
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            // The first clickable in tree order that holds the text; the Disabled property marks
            // it off.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && find(List.of(node), text) != null) {
                return !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
            }
        }
        // No such button counts as not enabled, so await keeps polling.
        return false;
    }

    /**
     * When true, settle moves the clock by 20 ms instead of idling; set by framesByClock() and
     * reset before each test.
     */
    private static boolean framesByClock;

    /**
     * Frames come only as the clock moves (and await moves it): the more popup (a Compose popup window) polls its
     * place on every frame, which a looper idled without moving the clock would run forever.
     */
    @Before
    public void framesByFrame() {
        // Reset before each test, so a test that never calls framesByClock() gets plain idling in
        // settle.
        framesByClock = false;
    }

    /** Runs what is due (with framesByClock, 20 ms more of the clock). */
    private static void settle() {
        // State written outside composition (a click's) recomposes once applied, as Compose's test rule applies it.
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        // 20 ms of clock lets a frame or so run per call, so a popup that polls every frame can't
        // keep the looper busy without end.
        if (framesByClock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        else shadowOf(Looper.getMainLooper()).idle();
    }

    private static void framesByClock() {
        // With the choreographer paused, frames run only as the looper's clock moves.
        ShadowChoreographer.setPaused(true);
        framesByClock = true;
    }

    /** The header's more button: the icon left of "Select". */
    private static void openMorePopup(Activity activity) throws InterruptedException {
        clickHeaderIcon(activity, 0);
        // The manage row appearing shows the popup is open and composed.
        await(() -> composeTexts(activity).contains(activity.getString(R.string.review_note_home_folder_manage)) ? activity : null);
    }

    /** Clicks the header's icon that is the nth (from 0) left of "Select": the more button, then the filter. */
    @SuppressWarnings("unchecked")
    private static void clickHeaderIcon(Activity activity, int n) {
        // Select's centre height is the row the header icons share.
        Rect select = find(roots(activity), activity.getString(R.string.review_note_home_select)).getBoundsInRoot();
        // e.g. a top of 40 and a bottom of 88 give y = 64.
        float y = (select.getTop() + select.getBottom()) / 2;
        List<SemanticsNode> icons = new ArrayList<>();
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            Rect bounds = node.getBoundsInRoot();
            // Only clickables lying wholly left of Select and crossing its centre height count as
            // header icons.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && bounds.getRight() <= select.getLeft()
                    && bounds.getTop() <= y && y <= bounds.getBottom()) {
                icons.add(node);
            }
        }
        // Sorted by right edge, largest first, so index 0 is the icon nearest Select.
        icons.sort((a, b) -> Float.compare(b.getBoundsInRoot().getRight(), a.getBoundsInRoot().getRight()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AccessibilityAction<Function0<Boolean>>) icons.get(n).getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        settle();
    }

    /** Types the text into the text field shown. */
    @SuppressWarnings("unchecked")
    private static void setText(Activity activity, String text) {
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            // The first node that accepts text, in tree order, of the window roots picks.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>>) node.getConfig()
                        .get(SemanticsActions.INSTANCE.getSetText())).getAction().invoke(new AnnotatedString.Builder(text).toAnnotatedString());
                settle();
                // The field's text laid out again (an empty field's old layout can't place the cursor of the new text).
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                // Only when a dialog is showing; otherwise the field is left as the settle above
                // laid it out.
                if (dialog != null && dialog.isShowing()) layOut(dialog.getWindow().getDecorView());
                return;
            }
        }
        throw new AssertionError("no text field");
    }

    /** The home in a Hilt activity of the app (the study tab that holds it is not built). */
    private Activity openHome() {
        // The empty errorInfo extra lets this host start; it only serves as a Hilt activity to
        // hold the fragment.
        Intent intent = new Intent(app, ErrorActivity.class).putExtra("errorInfo", "");
        ErrorActivity host = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists once openHome returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReviewNoteHomeFragment()).commitNow();
        shown = host;
        return host;
    }

    /** Clicks the smallest clickable node that covers the node with this text (a page card's touch area). */
    private static void click(Activity activity, String text) {
        click(activity, text, false);
    }

    /** inRow: the innermost clickable that holds the text (a label hidden past its row, as in the closed side menu). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String text, boolean inRow) {
        // find answers the first node holding the text in depth-first order; if none holds it,
        // this line throws.
        Rect target = find(roots(activity), text).getBoundsInRoot();
        // The centre of that node, which the clickable must cover.
        float x = (target.getLeft() + target.getRight()) / 2, y = (target.getTop() + target.getBottom()) / 2;
        SemanticsNode best = null;
        for (SemanticsNode node : all(roots(activity), new ArrayList<>())) {
            Rect bounds = node.getBoundsInRoot();
            if (inRow) {
                // all lists parents before children, so the last clickable that holds the text in
                // its subtree is the innermost one.
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && find(node.getChildren(), text) != null) best = node;
            } else if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && bounds.getLeft() <= x && x <= bounds.getRight()
                    && bounds.getTop() <= y && y <= bounds.getBottom() && (best == null || area(bounds) < area(best.getBoundsInRoot()))) {
                best = node;
            }
        }
        // The app's clickables drop a click within 500 ms of the last one (of the clock's start, at first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AccessibilityAction<Function0<Boolean>>) best.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        settle();
    }

    /**
     * Robolectric draws nothing, and Compose lays its content out when its view draws; lazy lists (the page grid)
     * compose their items only when laid out. So the layout pass runs here, as Compose's test rule runs it.
     */
    private static void layOut(View view) {
        // Lays out each Compose view, then goes on into its children, since windows can hold
        // several.
        if (view instanceof ViewRootForTest) ((ViewRootForTest) view).measureAndLayoutForTest();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) layOut(((ViewGroup) view).getChildAt(i));
        }
    }

    private static float area(Rect rect) {
        // Width times height in root pixels; e.g. a 200 x 100 card gives 20000.
        return (rect.getRight() - rect.getLeft()) * (rect.getBottom() - rect.getTop());
    }

    /**
     * Adds every node before its children, so the list runs in depth-first preorder.
     */
    private static List<SemanticsNode> all(List<SemanticsNode> nodes, List<SemanticsNode> into) {
        for (SemanticsNode node : nodes) {
            into.add(node);
            all(node.getChildren(), into);
        }
        return into;
    }

    /**
     * Depth-first: a node is checked before its children, and the first match ends the search.
     */
    private static SemanticsNode find(List<SemanticsNode> nodes, String text) {
        for (SemanticsNode node : nodes) {
            if (texts(node.getConfig()).contains(text)) return node;
            SemanticsNode found = find(node.getChildren(), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The Compose roots of the dialog shown (it takes the touches), else of the newest window (a popup), else the activity's. */
    @SuppressWarnings("unchecked")
    private static List<SemanticsNode> roots(Activity activity) {
        List<SemanticsNode> roots = new ArrayList<>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The window manager's private list of window views, read by reflection; views are
        // appended as windows open, so the last is the newest.
        List<View> windows = (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        roots(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : windows.isEmpty() ? activity.getWindow().getDecorView() : windows.get(windows.size() - 1), roots);
        return roots;
    }

    private static void roots(View view, List<SemanticsNode> roots) {
        // The unmerged root keeps each node's own text and actions, which the lookups match one
        // node at a time.
        if (view instanceof ViewRootForTest) roots.add(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) roots(((ViewGroup) view).getChildAt(i), roots);
        }
    }

    /** The texts of the Compose content in the activity's window. */
    private static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The texts come from the window roots picks, so a showing dialog or popup hides the
        // screen beneath it.
        for (SemanticsNode root : roots(activity)) collect(root, texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        texts.addAll(texts(node.getConfig()));
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }

    private static List<String> texts(SemanticsConfiguration config) {
        List<String> texts = new ArrayList<>();
        // A node's Text property may hold several strings; nodes without one add nothing.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        return texts;
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen load until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // Checked once before any settling, so a value already there returns at once.
        T found = value.get();
        // At most 1200 rounds with a 25 ms sleep each, about 30 s of waiting, settling the looper
        // every round.
        for (int i = 0; i < 1200 && found == null; i++) {
            settle();
            Thread.sleep(25);
            found = value.get();
            // Laid out once the home shows content (laid out while only its loading indicator shows, it stalls here).
            if (found == null && shown != null && !composeTexts(shown).isEmpty()) {
                layOut(shown.getWindow().getDecorView());
                found = value.get();
            }
        }
        // A value still null after the last round fails the test.
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
