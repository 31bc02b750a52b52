/*
 * Drives a TrackHeaderView, attached to the decor view of an opened problem-solving note, through
 * its pagination box and page-list popup, and checks what the box shows and which listener
 * callbacks fire. Each test builds the header through header(), whose listener appends one fixed
 * label per callback to the shared calls list, so the assertions compare lists of labels. The
 * popup's rows are read by measuring and laying out its RecyclerView by hand, and every wait idles
 * the main looper.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivityTest;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The note's track header (TrackHeaderView with TrackHeaderPaginationView and its page list popup), on a problem-solving
 * note (SchoolExamNoteActivity) as the academy note lays it out; the listener records what the note is asked to do.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SchoolExamNoteActivityTest.BlankPdfRenderer.class, SchoolExamNoteActivityTest.BlankPdfPage.class})
public class TrackHeaderViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Labels recorded by the header's listener in call order; JUnit makes a fresh instance for
    // each test method, so each test starts with this list empty.
    private final List<String> calls = new ArrayList<>();

    @Test
    public void thePageBoxListsThePagesAndUnsolvedOnlyLeavesTheUnsolvedOnesOfWhichOneIsPicked() throws Exception {
        try (StubServer server = new StubServer()) {
            TrackHeaderView header = header(server);
            TrackHeaderPaginationView pagination = header.getBinding().paginationView;
            // Page 2 of 3 is a middle page, so both arrows are expected to be enabled; page 3 of
            // 3, set at the end, disables the next arrow.
            header.setPage(2, 3);
            assertEquals("2", pagination.getBinding().tvCurrentPage.getText().toString());
            assertEquals("/3", pagination.getBinding().tvTotal.getText().toString());
            assertTrue(pagination.getBinding().ivPrev.isEnabled() && pagination.getBinding().ivNext.isEnabled());

            // The next arrow fires onHeaderClosed (label "next") and a tap on the box fires
            // onAddPage (label "pages"), as the listener in header() maps them.
            pagination.getBinding().ivNext.performClick();
            pagination.getBinding().layoutContainer.performClick();
            assertEquals(Arrays.asList("next", "pages"), calls);
            // Page 1 is the only item built with true as its second argument, and it is the one
            // the unsolved-only switch hides below.
            List<TrackHeaderPageItem> pages = Arrays.asList(new TrackHeaderPageItem(1, true, false),
                    new TrackHeaderPageItem(2, false, true), new TrackHeaderPageItem(3, false, false));
            pagination.showPagePopup(pages, true);
            // showPagePopup opens a PopupWindow, which Robolectric tracks as the application's
            // latest one.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            View content = popup.getContentView();
            assertEquals(Arrays.asList("1", "2", "3"), pageNumbers(content));

            content.findViewById(R.id.switch_unsolved_only).performClick();
            assertEquals(Arrays.asList("2", "3"), pageNumbers(content));
            // Adapter position 1 is the second visible row, which is page "3" once page 1 is
            // filtered out; onPageClicked receives 2 for it, and picking a page closes the popup.
            rows(content).findViewHolderForAdapterPosition(1).itemView.performClick();
            // Page 3, as the index the note jumps to.
            assertEquals("page 2", calls.get(calls.size() - 1));
            assertFalse(popup.isShowing());

            header.setPage(3, 3);
            assertFalse(pagination.getBinding().ivNext.isEnabled());
        }
    }

    @Test
    public void aLongPressJumpsToTheFirstOrLastPageOnlyWhileTheHeaderIsLongClickable() throws Exception {
        try (StubServer server = new StubServer()) {
            TrackHeaderView header = header(server);
            TrackHeaderPaginationView pagination = header.getBinding().paginationView;
            header.setPage(2, 3);

            // With long clicks off, long presses on both arrows record nothing; once they are on,
            // prev records "first" (onHeaderOpened) and next records "last" (onBackPressed).
            header.setLongClickable(false);
            pagination.getBinding().ivPrev.performLongClick();
            pagination.getBinding().ivNext.performLongClick();
            assertEquals(new ArrayList<String>(), calls);

            header.setLongClickable(true);
            pagination.getBinding().ivPrev.performLongClick();
            pagination.getBinding().ivNext.performLongClick();
            assertEquals(Arrays.asList("first", "last"), calls);
        }
    }

    /** Opens the note and lays a track header with its page box (BUTTON) at its top. */
    private TrackHeaderView header(StubServer server) throws InterruptedException {
        // Stubs track t6 titled Quiz, and registers block counts for the cache directory so a
        // StatFs query on it reports free space.
        server.schoolExamTrack("t6", "Quiz", 1);
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", "t6");
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        // The title reads Quiz only after the track has loaded; the supplier returns null until
        // then, which keeps await looping.
        await(() -> "Quiz".contentEquals(note.getBinding().title.getText()) ? true : null);

        TrackHeaderView header = new TrackHeaderView(note);
        header.setListener(new TrackHeaderNavigationListener() {
            @Override public void onPageClicked(int page) { calls.add("page " + page); }
            @Override public void onBackPressed() { calls.add("last"); }
            @Override public void onAddPage() { calls.add("pages"); }
            @Override public void onDeletePage() { calls.add("previous"); }
            @Override public void onHeaderOpened() { calls.add("first"); }
            @Override public void onHeaderClosed() { calls.add("next"); }
        });
        // The BUTTON type is set before the header is attached, and the idle below runs the
        // messages that attaching and layout have posted.
        header.setPaginationType(TrackHeaderPaginationView.PaginationType.BUTTON);
        ((ViewGroup) note.getWindow().getDecorView()).addView(header, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        return header;
    }

    // Measures the popup's list at exactly 600 px wide and at most 2000 px high, then lays it out,
    // since the popup is never drawn here and a RecyclerView creates its rows only during layout.
    private static RecyclerView rows(View popup) {
        RecyclerView rows = popup.findViewById(R.id.rv_pages);
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        return rows;
    }

    private static List<String> pageNumbers(View popup) {
        // Idles first so that a filter change has reached the adapter before the rows are laid out
        // and read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = rows(popup);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            numbers.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_page_number)).getText().toString());
        }
        return numbers;
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Asks the supplier before each round and stops at its first non-null value; 1200 rounds
        // with 25 ms sleeps come to about 30 s, after which it throws.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
