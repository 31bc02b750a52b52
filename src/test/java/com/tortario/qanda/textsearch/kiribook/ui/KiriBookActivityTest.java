/*
 * Exercises KiriBookActivity against a StubServer: each test seeds channel 5's contents, opens
 * book "502" as coming from "concept_info" with concept "101" as an extra, and waits on the main
 * looper until the server's answer fills the views. Like, scrap, view and report actions are
 * triggered through the UI and then checked both on screen and in what the stub recorded for book
 * "502". open returns the ActivityController rather than the activity so a test can drive the
 * lifecycle down to destroy. menuList finds the more menu's popup by reading the window manager's
 * root views.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Kiri book screen (KiriBookActivity), opened as the concept screen's book tab opens it: it shows the server's
 * concept book (title, page, concept, counts); a like or scrap goes to the server and the count follows its answer;
 * leaving it counts a view; a report sends the dialog's reason.
 */
@RunWith(HostTestRunner.class)
public class KiriBookActivityTest {

    /**
     * Application context passed to KiriBookActivity's intent factory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConceptBookShowsItsTitleAndPageFromTheServer() throws Exception {
        try (StubServer server = new StubServer()) {
            // conceptContents("101", 5) ties concept 101 to channel 5's contents, and the book
            // title expected below is contentChannel's fourth argument. The concept line joins
            // subject and name with a space: "Math I" + " " + "Quadratic equations".
            server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook").concept("101", "Quadratic equations", "Math I")
                    .conceptContents("101", 5);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("concept_id", "101");
            KiriBookActivity book = Robolectric.buildActivity(KiriBookActivity.class,
                    KiriBookActivity.Companion.createIntent(app, "502", "concept_info", extras)).setup().get();
            TextView title = book.findViewById(R.id.title_text);
            // The title is empty until the book has loaded, so the test waits on it before reading
            // the other views once, without waiting.
            await(() -> title.getText().length() > 0 ? title : null);
            assertEquals("Roots workbook", title.getText().toString());
            assertEquals("Kiri Math", ((TextView) book.findViewById(R.id.channel_name_text)).getText().toString());
            assertEquals("Math I Quadratic equations", ((TextView) book.findViewById(R.id.concept_text)).getText().toString());
            // The page is read from the last loadDataWithBaseURL call that Robolectric's WebView
            // shadow recorded, not from rendered content.
            String page = shadowOf((WebView) book.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("<h1>Roots workbook</h1><p>Page 1</p>"));
            TextView likes = book.findViewById(R.id.like_count_text);
            // 50 is the like count before any click. After one click the screen should show 51,
            // but only once the server has answered, hence the wait at the next step.
            assertEquals("50", likes.getText().toString());

            book.findViewById(R.id.ll_heart).performClick();
            await(() -> "51".contentEquals(likes.getText()) ? likes : null);
            // kiriBookLikes lists what the stub stored for the book, so one entry proves the click
            // reached the server and was not only counted on screen.
            assertEquals("the server keeps the like", 1, server.kiriBookLikes("502").size());
        }
    }

    @Test
    public void aScrapGoesToTheServerAndTheCountFollows() throws Exception {
        try (StubServer server = new StubServer()) {
            KiriBookActivity book = open(server).get();
            TextView scraps = book.findViewById(R.id.scrap_count_text);
            // The scrap count starts at 30; waiting on it also makes sure the book has loaded
            // before the click.
            await(() -> "30".contentEquals(scraps.getText()) ? scraps : null);

            book.findViewById(R.id.ll_bookmark).performClick();
            // One scrap moves the count from 30 to 31, and the stub should hold exactly one scrap
            // for the book.
            await(() -> "31".contentEquals(scraps.getText()) ? scraps : null);
            assertEquals("the server keeps the scrap", 1, server.kiriBookScraps("502").size());
        }
    }

    @Test
    public void leavingTheBookCountsAViewFromTheScreenThatOpenedIt() throws Exception {
        try (StubServer server = new StubServer()) {
            ActivityController<KiriBookActivity> controller = open(server);
            TextView date = controller.get().findViewById(R.id.date_text);
            await(() -> date.getText().toString().endsWith("800") ? date : null);

            // The view is reported while the activity goes through pause, stop and destroy, and
            // reaches the stub asynchronously, so the next line polls for it.
            controller.pause().stop().destroy();
            await(() -> server.kiriBookWatches("502").isEmpty() ? null : Boolean.TRUE);
            // The stub records the previous-page value given to createIntent, so "concept_info"
            // shows the report names the screen that opened the book.
            assertEquals(List.of("concept_info"), server.kiriBookWatches("502"));
            // A fresh activity on the same server reads the count again and must now see the added
            // view.
            TextView again = open(server).get().findViewById(R.id.date_text);
            await(() -> again.getText().toString().endsWith("801") ? again : null);
        }
    }

    @Test
    public void aReportSendsTheReasonChosenInTheDialog() throws Exception {
        try (StubServer server = new StubServer()) {
            KiriBookActivity book = open(server).get();
            TextView title = book.findViewById(R.id.title_text);
            await(() -> title.getText().length() > 0 ? title : null);

            // The more button opens a popup window, not a dialog, so it is found through menuList
            // instead of ShadowDialog.
            book.findViewById(R.id.toolbar_more).performClick();
            ListView menu = menuList();
            // performItemClick is given position 0 with the adapter's id for it, as a tap on the
            // row would pass; the view argument is left null.
            menu.performItemClick(null, 0, menu.getAdapter().getItemId(0)); // its one item, the report
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((ViewGroup) dialog.findViewById(R.id.label_container)).getChildAt(1).performClick();
            // A chosen reason can be sent.
            assertTrue(dialog.findViewById(R.id.submit_button).isEnabled());
            dialog.findViewById(R.id.submit_button).performClick();
            // The report reaches the stub after a network round trip, so the test waits until the
            // list is non-empty before comparing.
            await(() -> server.kiriBookReports("502").isEmpty() ? null : Boolean.TRUE);
            assertEquals(List.of("Inappropriate content"), server.kiriBookReports("502"));
        }
    }

    /** The list of the newest popup window (the toolbar's more menu). */
    @SuppressWarnings("unchecked")
    private static ListView menuList() {
        // mViews is WindowManagerGlobal's internal list of window root views, read by reflection;
        // its last entry is the newest window, the popup.
        List<View> roots = (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View root = roots.get(roots.size() - 1);
        if (root instanceof ListView) return (ListView) root;
        // Breadth-first search from the popup's root; the first ListView found is returned, and a
        // tree without one ends in an AssertionError.
        ArrayDeque<View> views = new ArrayDeque<>(List.of(root));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof ListView) return (ListView) view;
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        throw new AssertionError("no popup list");
    }

    /** The channel's book opened from the concept screen's book tab. */
    private ActivityController<KiriBookActivity> open(StubServer server) {
        // Only the channel is seeded here; concept "101" travels in the extras without being
        // registered on the server.
        server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("concept_id", "101");
        // setup runs the activity up to resumed, and the controller is returned so callers can
        // either get() the activity or drive it further.
        return Robolectric.buildActivity(KiriBookActivity.class,
                KiriBookActivity.Companion.createIntent(app, "502", "concept_info", extras)).setup();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Polls at most 1200 times with 25 ms sleeps, about 30 s. A non-null value ends the loop
        // at once; a null at the end fails the assertion below.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
