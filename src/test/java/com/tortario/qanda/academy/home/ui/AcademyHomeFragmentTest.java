/*
 * Exercises the academy home against a stub server: loading its class and lessons, recovering
 * after a failed load, opening an assignment's note, confirming a timed test, and the sprint
 * pointer screen. Each test seeds the stub, opens the home through the same sign-in sequence and
 * polls with await, which advances the main looper's clock in 25 ms steps until a probe returns
 * non-null. Compose screens are read through their semantics trees: semantics walks the views,
 * lays out each Compose root and flattens its nodes. texts, subtreeTexts and clickable then find
 * labels and click actions, which the tests invoke directly. Started activities come from
 * Robolectric's queue, and each read consumes an intent.
 */
package com.tortario.qanda.academy.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding;
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity;
import com.tortario.qanda.academy.sprintpointer.ui.SprintPointerActivity;
import com.tortario.qanda.domain.academy.model.ContentType;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The academy home (AcademyHomeFragment) of an academy: its class and the class's lessons, from the server. */
@RunWith(HostTestRunner.class)
public class AcademyHomeFragmentTest {

    /**
     * The classes request in the stub's form, used to take it down and bring it back.
     */
    private static final String CLASSES = "GET /lms-service/api/v1/academies/5/students/me/classes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeOfAnAcademyShowsItsClassAndLessons() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyLesson(5, 12, 1, "Lesson 1", "2026-03-02", "ATTENDED")
                    .academyLesson(5, 12, 2, "Lesson 2", "2026-03-09", "WAS_LATE");
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();

            // text returns null for an empty title, so await polls until the class name appears.
            assertEquals("Algebra 1", await(() -> text(home.classInfo.title)));
            assertEquals("Ms. Kim", home.classInfo.teacher.getText().toString());
            // Both seeded lessons are rows, whichever their attendance status.
            assertEquals(2, (int) await(() -> home.lessonList.getAdapter().getItemCount() == 2 ? 2 : null));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the classes request down, the home's load cannot succeed, so it reaches its
            // error view.
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02").down(CLASSES, true);
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();
            await(() -> home.error.getRoot().getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.VISIBLE, home.error.getRoot().getVisibility());

            // The request is brought back before the retry, so the retry's load can succeed.
            server.down(CLASSES, false);
            home.error.retryButton.performClick();
            assertEquals("Algebra 1", await(() -> text(home.classInfo.title)));
            // After the class loads, the error view is gone, not just invisible.
            assertEquals(View.GONE, home.error.getRoot().getVisibility());
        }
    }

    @Test
    public void anAssignmentTheStudentMaySolveOpensItsNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s");
            AcademyHomeFragment home = openAcademyHome(5);
            // Waits for the class to load before asking for access.
            await(() -> text(home.getBinding().classInfo.title));

            // As a tapped assignment card asks (LandingPointSender): the assignment is started, so its note opens.
            home.getViewModel().getAssignmentAccessState("academies/5/students/me/assignments/31", "", ContentType.TEST);
            Intent note = await(() -> {
                // Drains started intents until the note activity's; intents started before it are
                // consumed and discarded.
                for (Intent next; (next = shadowOf(home.requireActivity()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && AcademyNoteActivity.class.getName().equals(next.getComponent().getClassName())) return next;
                }
                return null;
            });
            // The -1 default makes a missing extra fail the check.
            assertEquals(12, note.getIntExtra("classId", -1));
            assertEquals("Algebra 1", note.getStringExtra("classTitle"));
            // The parcel carries the assignment's resource name and the title seeded above.
            StudentAssignmentParcel assignment = note.getParcelableExtra("assignment");
            assertEquals("academies/5/students/me/assignments/31", assignment.getName());
            assertEquals("Unit test 1", assignment.getData().getTitle());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTimedTestNotStartedAsksFirstAndStartingItOpensItsNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyAssignmentProblems(5, 31, "Unit test 1", 2, "2400s", "2400s")
                    .academyAssignmentState(5, 31, "CREATED");
            AcademyHomeFragment home = openAcademyHome(5);
            await(() -> text(home.getBinding().classInfo.title));

            home.getViewModel().getAssignmentAccessState("academies/5/students/me/assignments/31", "", ContentType.TEST);
            // The test confirmation (TestConfirmDialog) asks first, with the test's time limit; no note is open yet.
            Dialog dialog = await(() -> dialogWith("Start"));
            List<SemanticsNode> nodes = new ArrayList<>();
            // The dialog's content is Compose, so its texts come from the semantics nodes under
            // its decor view.
            semantics(dialog.getWindow().getDecorView(), nodes);
            List<String> texts = new ArrayList<>();
            for (SemanticsNode node : nodes) texts.addAll(texts(node));
            // The seeded limit of 2400 s is 40 minutes, shown as 00:40:00; on failure the message
            // is the list of texts found.
            assertTrue(texts.toString(), texts.contains("Start the test now?") && texts.contains("Time limit 00:40:00"));
            // Nothing has started yet: the note waits for the confirmation.
            assertNull(nextNote(home));

            // Start: the note of the test opens and the confirmation closes.
            SemanticsNode start = null;
            // Keeps the last match; because nodes are listed parent before child, a nested
            // clickable replaces a clickable ancestor that holds the same label.
            for (SemanticsNode node : nodes) {
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && subtreeTexts(node).contains("Start")) start = node;
            }
            ((AccessibilityAction<Function0<Boolean>>) start.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
            Intent note = await(() -> nextNote(home));
            StudentAssignmentParcel assignment = note.getParcelableExtra("assignment");
            assertEquals("academies/5/students/me/assignments/31", assignment.getName());
            // The dialog can close on a later looper pass than the note's start, so its closing is
            // polled.
            await(() -> dialog.isShowing() ? null : true);
            assertFalse(dialog.isShowing());
        }
    }

    /** unverified: needs Maven (SprintPointerActivity is a new Hilt entry point). */
    @Test
    public void theSprintPointerButtonOpensTheAcademysSprintPointers() throws Exception {
        try (StubServer server = new StubServer()) {
            // One pointer starts now and the other nine days back, more than a week, so the
            // assertion below expects them under different section headings.
            String now = java.time.Instant.now().toString(), weekAgo = java.time.Instant.now().minus(Duration.ofDays(9)).toString();
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academySprintPointer(5, 1, "Week 2", "Sprint A", now, "2099-01-01T00:00:00Z", "CREATED")
                    .academySprintPointer(5, 2, "Week 1", "Sprint B", weekAgo, "2099-01-01T00:00:00Z", "FINISHED");
            AcademyHomeFragment home = openAcademyHome(5);
            await(() -> text(home.getBinding().classInfo.title));

            // The intent is read right after the click, without polling.
            home.getBinding().classInfo.sprintPointer.performClick();
            Intent open = shadowOf(home.requireActivity()).getNextStartedActivity();
            assertEquals(SprintPointerActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(5, open.getIntExtra("academyId", -1));
            // The sprint pointers of this week and the earlier ones, as the server's filters sort them.
            View screen = Robolectric.buildActivity(SprintPointerActivity.class, open).setup().get().getWindow().getDecorView();
            List<String> texts = await(() -> {
                List<SemanticsNode> nodes = new ArrayList<>();
                semantics(screen, nodes);
                List<String> all = new ArrayList<>();
                for (SemanticsNode node : nodes) all.addAll(texts(node));
                // Each row's text joins the group title and the pointer's name with " · ".
                return all.contains("Week 2 · Sprint A") && all.contains("Week 1 · Sprint B") ? all : null;
            });
            // Each heading must come before its pointer in the flattened pre-order, and the
            // finished pointer must show Submitted.
            assertTrue(String.valueOf(texts), texts != null && texts.indexOf("This week") < texts.indexOf("Week 2 · Sprint A")
                    && texts.indexOf("Earlier") < texts.indexOf("Week 1 · Sprint B") && texts.contains("Submitted"));
        }
    }

    /** unverified: needs Maven (SprintPointerActivity is a new Hilt entry point). */
    @Test
    @SuppressWarnings("unchecked")
    public void aSprintPointerNotStartedAsksFirstAndStartingItOpensItsNote() throws Exception {
        try (StubServer server = new StubServer()) {
            // A single pointer, id 1, in state CREATED and starting now.
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academySprintPointer(5, 1, "Week 2", "Sprint A", java.time.Instant.now().toString(), "2099-01-01T00:00:00Z", "CREATED");
            AcademyHomeFragment home = openAcademyHome(5);
            await(() -> text(home.getBinding().classInfo.title));
            home.getBinding().classInfo.sprintPointer.performClick();
            SprintPointerActivity pointers = Robolectric.buildActivity(SprintPointerActivity.class,
                    shadowOf(home.requireActivity()).getNextStartedActivity()).setup().get();
            // Polls until the screen's Compose content is laid out and shows a clickable Start.
            SemanticsNode start = await(() -> clickable(pointers.getWindow().getDecorView(), "Start"));

            // Its start asks first (the test confirmation); starting it opens the pointer's note.
            ((AccessibilityAction<Function0<Boolean>>) start.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
            // Tapping Start alone opens no note.
            assertNull(noteOf(pointers));
            Dialog dialog = await(() -> dialogWith("Start"));
            // The confirmation has its own Start, and only the one inside the dialog is searched
            // for.
            SemanticsNode confirm = await(() -> clickable(dialog.getWindow().getDecorView(), "Start"));
            ((AccessibilityAction<Function0<Boolean>>) confirm.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
            Intent note = await(() -> noteOf(pointers));
            // The note gets the pointer's group title, and its assignment name uses pointer id 1
            // in the assignments path.
            assertEquals("Week 2", note.getStringExtra("spGroupTitle"));
            StudentAssignmentParcel assignment = note.getParcelableExtra("assignment");
            assertEquals("academies/5/students/me/assignments/1", assignment.getName());
        }
    }

    /**
     * Returns the first clickable node in pre-order whose subtree texts hold the label, so a
     * clickable ancestor is found before a nested one. It returns null when there is none, which
     * keeps await polling.
     */
    private static SemanticsNode clickable(View view, String label) {
        List<SemanticsNode> nodes = new ArrayList<>();
        semantics(view, nodes);
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && subtreeTexts(node).contains(label)) return node;
        }
        return null;
    }

    /**
     * The showing dialog with a clickable label, not the latest dialog: the main screen's own progress dialog shows
     * and closes behind the home as its answers come (its home popup check's end closes it).
     */
    private static Dialog dialogWith(String label) {
        // Dialogs shown earlier may have closed since, so only those still showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && clickable(dialog.getWindow().getDecorView(), label) != null) return dialog;
        }
        return null;
    }

    private static Intent nextNote(AcademyHomeFragment home) {
        // Reads from the queue of the home's host activity.
        return noteOf(home.requireActivity());
    }

    private static Intent noteOf(android.app.Activity activity) {
        // Consumes started intents until the note activity's and returns it; null when the queue
        // runs out.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && AcademyNoteActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** The Compose semantics nodes under a view (Robolectric draws nothing: their layout pass runs here first). */
    private static void semantics(View view, List<SemanticsNode> into) {
        // A Compose root is measured and laid out first so its semantics tree is current before it
        // is read.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // Unmerged nodes keep each text and click action on its own node instead of folding
            // them into a parent.
            addAll(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        }
        if (view instanceof ViewGroup) {
            // Recurses through every child view, so Compose roots nested in ordinary layouts, such
            // as under a dialog's decor view, are found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) semantics(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void addAll(SemanticsNode node, List<SemanticsNode> into) {
        into.add(node);
        // Pre-order: each node is added before its children.
        for (SemanticsNode child : node.getChildren()) addAll(child, into);
    }

    private static List<String> subtreeTexts(SemanticsNode node) {
        List<SemanticsNode> nodes = new ArrayList<>();
        addAll(node, nodes);
        List<String> texts = new ArrayList<>();
        for (SemanticsNode each : nodes) texts.addAll(texts(each));
        return texts;
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            // A node's text property is a list of annotated strings, and each one's plain string
            // is added.
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        return texts;
    }

    /** Signs in, opens the main screen and shows in it the academy home as the study tab's pager makes it. */
    private AcademyHomeFragment openAcademyHome(int academyId) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AcademyHomeFragment home = new AcademyHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("academyId", academyId);
        home.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static String text(android.widget.TextView view) {
        String text = view.getText().toString();
        // Empty text counts as not there yet, so await keeps polling.
        return text.isEmpty() ? null : text;
    }

    /**
     * A probe for await; null means the value is not there yet.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too, for the retries' pauses) until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 rounds of 25 ms, the 30 s cap, each advancing the main looper's clock and
        // sleeping real time; a value already there returns without advancing, and a timeout
        // returns null.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
