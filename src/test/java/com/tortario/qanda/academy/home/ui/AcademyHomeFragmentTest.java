package com.tortario.qanda.academy.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding;
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity;
import com.tortario.qanda.domain.academy.model.ContentType;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The academy home (AcademyHomeFragment) of an academy: its class and the class's lessons, from the server. */
@RunWith(HostTestRunner.class)
public class AcademyHomeFragmentTest {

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

            assertEquals("Algebra 1", await(() -> text(home.classInfo.title)));
            assertEquals("Ms. Kim", home.classInfo.teacher.getText().toString());
            assertEquals(2, (int) await(() -> home.lessonList.getAdapter().getItemCount() == 2 ? 2 : null));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02").down(CLASSES, true);
            FragmentAcademyBinding home = openAcademyHome(5).getBinding();
            await(() -> home.error.getRoot().getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.VISIBLE, home.error.getRoot().getVisibility());

            server.down(CLASSES, false);
            home.error.retryButton.performClick();
            assertEquals("Algebra 1", await(() -> text(home.classInfo.title)));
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
            await(() -> text(home.getBinding().classInfo.title));

            // As a tapped assignment card asks (LandingPointSender): the assignment is started, so its note opens.
            home.getViewModel().getAssignmentAccessState("academies/5/students/me/assignments/31", "", ContentType.TEST);
            Intent note = await(() -> {
                for (Intent next; (next = shadowOf(home.requireActivity()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && AcademyNoteActivity.class.getName().equals(next.getComponent().getClassName())) return next;
                }
                return null;
            });
            assertEquals(12, note.getIntExtra("classId", -1));
            assertEquals("Algebra 1", note.getStringExtra("classTitle"));
            StudentAssignmentParcel assignment = note.getParcelableExtra("assignment");
            assertEquals("academies/5/students/me/assignments/31", assignment.getName());
            assertEquals("Unit test 1", assignment.getData().getTitle());
        }
    }

    /** Signs in, opens the main screen and shows in it the academy home as the study tab's pager makes it. */
    private AcademyHomeFragment openAcademyHome(int academyId) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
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
        return text.isEmpty() ? null : text;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too, for the retries' pauses) until the value is there (10 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
