/*
 * Checks what tapping a row in the academy's class selection dialog does to the academy home. Each
 * test seeds a stub server with a signed-in user, two classes and their lessons. It then stores
 * matching tokens through the deep-link activity, builds the main activity, adds the home fragment
 * with academy id 5 and drives the screen by clicks. The await helper advances the main looper and
 * its clock in 25 ms steps until a probe returns non-null, so loads and throttled clicks settle
 * before each assertion. The second test also counts the lesson requests the stub recorded, to
 * show that picking the class already on the card sends none.
 */
package com.tortario.qanda.academy.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The academy's class selection (AcademyClassSelectionDialogFragment), opened from the academy home's class card. */
@RunWith(HostTestRunner.class)
public class AcademyClassSelectionDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aClassChosenInTheSelectionShowsItsLessonsOnTheHome() throws Exception {
        try (StubServer server = new StubServer()) {
            // Class 12 has one lesson and class 13 has two, so a lesson count of 1 or 2 tells
            // which class the home has loaded.
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyClass(5, 13, "Geometry", "Mr. Lee", "2026-03-03")
                    .academyLesson(5, 12, 1, "Lesson 1", "2026-03-02", "ATTENDED")
                    .academyLesson(5, 13, 2, "Triangles", "2026-03-03", "ATTENDED")
                    .academyLesson(5, 13, 3, "Circles", "2026-03-10", "REGISTERED");
            AcademyHomeFragment home = openAcademyHome(5);
            FragmentAcademyBinding binding = home.getBinding();
            // Waits until class 12's single lesson is listed, so the card is tapped only after the
            // first load.
            await(() -> binding.lessonList.getAdapter().getItemCount() == 1 ? true : null);

            binding.classInfo.more.performClick();
            // Polls until the dialog fragment has inflated its view and its row 1 has a view
            // holder; tapping before that row is laid out would find no holder.
            RecyclerView classes = await(() -> {
                for (androidx.fragment.app.Fragment child : home.getChildFragmentManager().getFragments()) {
                    if (child instanceof AcademyClassSelectionDialogFragment && child.getView() != null) {
                        RecyclerView list = child.getView().findViewById(R.id.recyclerView);
                        if (list.findViewHolderForAdapterPosition(1) != null) return list;
                    }
                }
                return null;
            });
            // Row 1 is the second class seeded, which the title check below confirms.
            classes.findViewHolderForAdapterPosition(1).itemView.performClick();

            // The probe stays null until the card's title changes, so await keeps polling; if the
            // 30 s run out it returns null and the assertion fails.
            assertEquals("Geometry", await(() -> "Geometry".contentEquals(binding.classInfo.title.getText()) ? "Geometry" : null));
            assertEquals(2, (int) await(() -> binding.lessonList.getAdapter().getItemCount() == 2 ? 2 : null));
        }
    }

    @Test
    public void theClassAlreadyShownChosenAgainClosesTheSelectionAndLoadsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            // Only class 12 has a lesson here, so switching to class 13 loads an empty list,
            // checked below as zero items.
            server.signedIn("access-7", 7, "Mina", 3)
                    .academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyClass(5, 13, "Geometry", "Mr. Lee", "2026-03-03")
                    .academyLesson(5, 12, 1, "Lesson 1", "2026-03-02", "ATTENDED");
            AcademyHomeFragment home = openAcademyHome(5);
            FragmentAcademyBinding binding = home.getBinding();
            await(() -> binding.lessonList.getAdapter().getItemCount() == 1 ? true : null);
            // Baseline count of lesson requests after the first load; later requests are measured
            // against it.
            long lessonLoads = lessonLoads(server);

            binding.classInfo.more.performClick();
            RecyclerView classes = await(() -> selectionList(home));
            // Row 0 is the class already shown on the card.
            classes.findViewHolderForAdapterPosition(0).itemView.performClick();

            // Once closed, the dialog fragment is no longer among the home's child fragments.
            assertEquals(true, await(() -> selection(home) == null ? true : null));
            // Read once, without polling, because the card should keep the same class.
            assertEquals("Algebra 1", binding.classInfo.title.getText().toString());

            // Another class then loads once: its lessons are the only load since.
            // The card's button takes one tap in a while (its throttle): tapped until the selection shows.
            await(() -> {
                // Taps again only while no dialog is attached; await's clock steps let the
                // throttle window pass between taps.
                if (selection(home) == null) binding.classInfo.more.performClick();
                return selectionList(home);
            }).findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Geometry", await(() -> "Geometry".contentEquals(binding.classInfo.title.getText()) ? "Geometry" : null));
            assertEquals(0, (int) await(() -> binding.lessonList.getAdapter().getItemCount() == 0 ? 0 : null));
            // Exactly one more lesson request, for class 13, so choosing class 12 again sent none.
            assertEquals(lessonLoads + 1, lessonLoads(server));
        }
    }

    /**
     * Returns the first selection dialog among the home's child fragments, or null after it has
     * been removed.
     */
    private static AcademyClassSelectionDialogFragment selection(AcademyHomeFragment home) {
        for (androidx.fragment.app.Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof AcademyClassSelectionDialogFragment) return (AcademyClassSelectionDialogFragment) child;
        }
        return null;
    }

    /** The selection's list once its second row is laid out. */
    private static RecyclerView selectionList(AcademyHomeFragment home) {
        AcademyClassSelectionDialogFragment selection = selection(home);
        // Returns null until the dialog exists and has a view, so await keeps polling.
        if (selection == null || selection.getView() == null) return null;
        RecyclerView list = selection.getView().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(1) != null ? list : null;
    }

    private static long lessonLoads(StubServer server) {
        // Counts recorded calls equal to the lessons path of academy 5; since the path is fixed,
        // the count fits only tests that open academy 5.
        return server.calls().stream().filter(call -> call.equals("GET /lms-service/api/v1/academies/5/students/me/lessons")).count();
    }

    /** Signs in, opens the main screen and shows in it the academy home as the study tab's pager makes it. */
    private AcademyHomeFragment openAcademyHome(int academyId) throws InterruptedException {
        // The deep-link activity is built only to reach its token manager and save the same access
        // token the stub server signs in with.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main screen's pending startup work before the home is added.
        shadowOf(Looper.getMainLooper()).idle();
        AcademyHomeFragment home = new AcademyHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("academyId", academyId);
        home.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so callers can read its binding right
        // away.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /**
     * A probe for await; null means the value is not there yet.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too, for the clicks' throttle) until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The probe is checked before each step, so a value that is already there returns without
        // advancing time. 1200 rounds of 25 ms give the 30 s cap, and each round both advances the
        // looper's clock and sleeps real time.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
