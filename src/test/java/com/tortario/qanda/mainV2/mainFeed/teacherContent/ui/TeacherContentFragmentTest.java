/*
 * Tests the teacher feed shown in the main screen's feed tab, each test against a StubServer whose
 * teacher list is routed by hand or built from teacher entries. openFeedTab stores the locale and
 * sign-in state, builds the main screen and taps its feed item. After that, names reads teacher
 * names from the list's laid-out rows, and find digs the feed fragment out of nested fragment
 * managers. The filter tests open the fragment's bottom sheet and watch its result button, whose
 * text starts with the server's count for the current choices. The stored filter preferences shape
 * the first load.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.teacher.ui.TeacherProfileActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The teacher feed (TeacherContentFragment) of the main screen's feed tab, which the app shows outside Korea. */
@RunWith(HostTestRunner.class)
public class TeacherContentFragmentTest {

    /**
     * Used to read and write the shared preferences the feed and its filter use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFeedTabListsTheServersRecommendedTeachers() throws Exception {
        try (StubServer server = new StubServer()) {
            // The teachers fill page 1; page 2 is empty (the list's end).
            server.signedIn("access-7", 7, "Mina", 3).route("GET /api/v3/feed/teacher/my_teacher/", request ->
                    new StubServer.Reply(200, request.query.contains("page=1&") ? "{\"next\":2,\"count\":2,\"results\":["
                            + "{\"id\":31,\"nickname\":\"Mr. Kim\",\"university\":\"Seoul\",\"major\":\"Math\",\"select_count\":5},"
                            + "{\"id\":32,\"nickname\":\"Ms. Lee\",\"university\":\"Busan\",\"major\":\"Physics\",\"select_count\":2}]}"
                            : "{\"next\":3,\"count\":2,\"results\":[]}"));
            MainActivity main = openFeedTab("access-7");

            // names counts only rows with a name view, so rows of other kinds do not affect the
            // count.
            await(() -> names(main).size() == 2 ? main : null);
            assertEquals(List.of("Mr. Kim", "Ms. Lee"), names(main));
        }
    }

    @Test
    public void inVietnamABannerlessAnswerStillListsTheTeachers() throws Exception {
        try (StubServer server = new StubServer()) {
            // The Vietnamese feed asks for its banner first; the server has none (204, no body).
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "")
                    .teacher(32, "Ms. Lee", "Busan", "Physics", "")
                    .route("GET /api/v3/feed/teacher/banner/", request -> new StubServer.Reply(204, ""));
            // The locale goes through the two-argument openFeedTab so the feed takes its
            // Vietnamese path.
            MainActivity main = openFeedTab("access-7", "vi_VN");

            await(() -> names(main).size() == 2 ? main : null);
            assertEquals(List.of("Mr. Kim", "Ms. Lee"), names(main));
        }
    }

    @Test
    public void aFailedLoadShowsThePlaceholder() throws Exception {
        try (StubServer server = new StubServer()) {
            // Makes the teacher list request fail.
            server.signedIn("access-7", 7, "Mina", 3).down("GET /api/v3/feed/teacher/my_teacher/", true);
            MainActivity main = openFeedTab("access-7");

            // Answers null until the placeholder exists and is visible.
            View placeholder = await(() -> {
                View view = main.findViewById(R.id.tv_placeholder);
                return view != null && view.getVisibility() == View.VISIBLE ? view : null;
            });
            // The placeholder shows while no teacher row is laid out.
            assertTrue(placeholder != null && names(main).isEmpty());
        }
    }

    @Test
    public void theFilterSheetCountsTheServersTeachersAndApplyingItReloadsTheList() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "")
                    .teacher(32, "Ms. Lee", "Busan", "Physics", "").teacher(33, "Mr. Park", "Seoul", "Chemistry", "");
            MainActivity main = openFeedTab("access-7");
            // All three stubbed teachers are listed before the filter opens.
            await(() -> names(main).size() == 3 ? main : null);
            TeacherContentFragment page = find(main.getSupportFragmentManager());

            page.showFilter();
            // Idling runs the pending work that shows the sheet, so it can then be found by tag.
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet's views live in the dialog's own window, not the activity's, so lookups go
            // through its decor view.
            View sheet = ((TeacherFilterBottomSheetDialog) page.getChildFragmentManager()
                    .findFragmentByTag("TeacherFilterBottomSheetDialog")).requireDialog().getWindow().getDecorView();
            TextView result = sheet.findViewById(R.id.btn_result);
            // The result button's text starts with the count of teachers the current choices
            // match, 3 with none chosen.
            await(() -> result.getText().toString().startsWith("3") ? result : null);
            RecyclerView universities = sheet.findViewById(R.id.rv_universities);
            List<String> chips = new ArrayList<>();
            for (int i = 0; i < universities.getChildCount(); i++) chips.add(((TextView) universities.getChildAt(i)).getText().toString());
            // One chip per university in order of first appearance: the Seoul teachers 31 and 33
            // share one chip, then Busan.
            assertEquals(List.of("Seoul", "Busan"), chips);

            // Checking Seoul counts its teachers on the server; showing the results reloads the page with them.
            universities.getChildAt(0).performClick();
            assertEquals("2", await(() -> result.getText().toString().startsWith("2") ? "2" : null));
            // The rank option is the mode stored as "rank" once the results are shown.
            sheet.findViewById(R.id.tv_rank).performClick();
            // The result button applies the choices and reloads the list with them.
            result.performClick();
            await(() -> names(main).size() == 2 ? main : null);
            // Seoul's teachers are listed in their stubbed order.
            assertEquals(List.of("Mr. Kim", "Mr. Park"), names(main));
            assertEquals("rank", app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).getString("teacher_filter_mode", null));
        }
    }

    @Test
    public void aStoredFilterLoadsItsTeachersAndResettingItCountsAllAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "")
                    .teacher(32, "Ms. Lee", "Busan", "Physics", "");
            // commit writes synchronously, so the stored filter is in place before the screen
            // reads it.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("teacher_filter_universities", "Busan").commit();
            MainActivity main = openFeedTab("access-7");
            // Only the Busan teacher matches the stored filter.
            await(() -> names(main).size() == 1 ? main : null);
            assertEquals(List.of("Ms. Lee"), names(main));

            TeacherContentFragment page = find(main.getSupportFragmentManager());
            page.showFilter();
            shadowOf(Looper.getMainLooper()).idle();
            View sheet = ((TeacherFilterBottomSheetDialog) page.getChildFragmentManager()
                    .findFragmentByTag("TeacherFilterBottomSheetDialog")).requireDialog().getWindow().getDecorView();
            TextView result = sheet.findViewById(R.id.btn_result);
            await(() -> result.getText().toString().startsWith("1") ? result : null);
            RecyclerView universities = sheet.findViewById(R.id.rv_universities);
            // The sheet restores the stored choice, so its first chip starts checked.
            assertTrue(((android.widget.Checkable) universities.getChildAt(0)).isChecked());

            // Reset clears the choice, and the count returns to all 2 teachers.
            sheet.findViewById(R.id.btn_reset).performClick();
            assertEquals("2", await(() -> result.getText().toString().startsWith("2") ? "2" : null));
            // Idling lets the chip list rebind before its checked state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!((android.widget.Checkable) universities.getChildAt(0)).isChecked()
                    && sheet.findViewById(R.id.tv_recommend).isSelected());
            // Resetting also removes the stored university filter.
            assertEquals(null, app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)
                    .getString("teacher_filter_universities", null));
        }
    }

    @Test
    public void aTeachersCardOpensTheProfileOfTheTeachersUser() throws Exception {
        try (StubServer server = new StubServer()) {
            // The feed entry's own id (900) is not the teacher's user (31), whom the likes and the profile name.
            server.signedIn("access-7", 7, "Mina", 3).route("GET /api/v3/feed/teacher/my_teacher/", request ->
                    new StubServer.Reply(200, request.query.contains("page=1&") ? "{\"next\":2,\"count\":1,\"results\":["
                            + "{\"id\":900,\"user\":31,\"nickname\":\"Mr. Kim\",\"university\":\"Seoul\",\"major\":\"Math\"}]}"
                            : "{\"next\":3,\"count\":1,\"results\":[]}"));
            MainActivity main = openFeedTab("access-7");
            await(() -> names(main).size() == 1 ? main : null);
            RecyclerView list = main.findViewById(R.id.recv);
            // Clicks every row that has a name view, skipping rows of other kinds.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.name) != null) list.getChildAt(i).performClick();
            }
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Drains recorded launches until the profile screen's, skipping any other launch the
            // taps produced.
            while (opened != null && !TeacherProfileActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(main).getNextStartedActivity();
            }
            // The profile receives the user id 31, not the entry id 900.
            assertEquals(31L, opened.getLongExtra("teacherId", -1L));
        }
    }

    /**
     * Depth-first search that recurses only into added fragments, whose child managers can be
     * used; it answers null when no feed fragment is found.
     */
    private static TeacherContentFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TeacherContentFragment) return (TeacherContentFragment) fragment;
            TeacherContentFragment found = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Signs in with the app in English (no tutor, community or business tab: the feed tab shows), opens the feed tab. */
    private MainActivity openFeedTab(String accessToken) throws InterruptedException {
        return openFeedTab(accessToken, "en_US");
    }

    /** The same in the given locale (one outside Korea). */
    private MainActivity openFeedTab(String accessToken, String locale) throws InterruptedException {
        // commit writes synchronously, so the locale is stored before the main screen starts.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", locale).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Tokens are saved through the deep-link screen's token manager, which stands as the
        // signed-in state for the screens built after it.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main screen finish its startup work before the feed item is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.feedFragment).performClick();
        // Waits until the feed fragment's list view exists; its rows may still be loading.
        await(() -> main.findViewById(R.id.recv));
        return main;
    }

    /**
     * Answers an empty list while the list view is missing; only laid-out rows are read.
     */
    private static List<String> names(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recv);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * A supplier for await, answering null until the awaited value is ready.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
