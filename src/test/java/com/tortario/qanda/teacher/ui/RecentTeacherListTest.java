/*
 * Tests the recent-teacher list against a StubServer. It covers the rows built from the server's
 * list, the error text when that list request fails, and liking and then unliking a listed teacher
 * through the profile dialog. The first two tests build the activity without signing in. The like
 * test signs user 7 in first, so the like can be checked as user 7's on the server. Every wait
 * goes through await, which idles the main looper and fails with the server's call log.
 */
package com.tortario.qanda.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recently active teachers (RecentTeacherListActivity), paged from the server's list. */
@RunWith(HostTestRunner.class)
public class RecentTeacherListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheServersTeachers() throws Exception {
        try (StubServer server = new StubServer()) {
            // Teacher 32 is registered after 31 and must be listed first.
            server.teacher(31, "Mr. Kim", "Seoul", "Math", "").teacher(32, "Ms. Lee", "Busan", "Physics", "");
            RecentTeacherListActivity activity = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recv_teacher);
            // Waits for exactly two rows; any other count keeps polling until the timeout.
            await(() -> list.getChildCount() == 2 ? true : null, server.calls()::toString);
            assertEquals("Ms. Lee", name(list, 0));
            assertEquals("Mr. Kim", name(list, 1));
            // The school line joins the teacher's region and subject with a space, here Busan and
            // Physics.
            assertEquals("Busan Physics", ((TextView) list.getChildAt(0).findViewById(R.id.txtv_school)).getText().toString());
        }
    }

    @Test
    public void aListThatFailsToLoadSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            // Only the last-active list request is refused, so the screen's load fails.
            server.teacher(31, "Mr. Kim", "Seoul", "Math", "").down("GET /api/v3/teacher/last_active/", true);
            RecentTeacherListActivity activity = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
            TextView empty = activity.findViewById(R.id.empty_view_layout);
            await(() -> empty.getVisibility() == View.VISIBLE ? true : null, server.calls()::toString);
            // On a failed load, the empty view shows the error text.
            assertEquals(activity.getString(R.string.error_occurred), empty.getText().toString());
        }
    }

    @Test
    public void aListedTeacherIsLikedAndUnlikedFromTheProfileDialog() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "");
            signIn("access-7");
            RecentTeacherListActivity activity = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recv_teacher);
            await(() -> list.getChildCount() == 1 ? true : null, server.calls()::toString);
            // The row click opens TeacherProfileDialog, found below by its canonical-name tag.
            list.getChildAt(0).performClick();
            // The like button is used only once the dialog's content view is visible.
            View like = await(() -> {
                Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(TeacherProfileDialog.class.getCanonicalName());
                View view = dialog == null ? null : dialog.getView();
                return view != null && view.findViewById(R.id.content).getVisibility() == View.VISIBLE
                        ? view.findViewById(R.id.btn_like) : null;
            }, server.calls()::toString);

            like.performClick();
            // Once the button is selected, the server must hold user 7 as teacher 31's only liker.
            await(() -> like.isSelected() ? true : null, server.calls()::toString);
            assertEquals(Set.of(7), server.teacherLikes(31));
            assertEquals(activity.getString(R.string.snack_like_teacher_success), ShadowToast.getTextOfLatestToast());

            // Without this pause the second tap would be ignored and the unlike await would time
            // out.
            Thread.sleep(600); // the button takes one tap in half a second
            like.performClick();
            // Returning null while the button is still selected keeps await polling until the
            // unlike shows.
            await(() -> like.isSelected() ? null : true, server.calls()::toString);
            assertEquals(Set.of(), server.teacherLikes(31));
            assertEquals(activity.getString(R.string.snack_unlike_teacher_success), ShadowToast.getTextOfLatestToast());
        }
    }

    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * Nickname of the row at this child index; an index past the rows fails with an exception.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtv_nickname)).getText().toString();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        // Polls at most 1200 times, idling the main looper and sleeping 25 ms between reads; a
        // timeout fails with the state text.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
