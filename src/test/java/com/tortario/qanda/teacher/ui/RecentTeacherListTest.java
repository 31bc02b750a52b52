package com.tortario.qanda.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The recently active teachers (RecentTeacherListActivity), paged from the server's list. */
@RunWith(HostTestRunner.class)
public class RecentTeacherListTest {

    @Test
    public void theListShowsTheServersTeachers() throws Exception {
        try (StubServer server = new StubServer()) {
            server.teacher(31, "Mr. Kim", "Seoul", "Math", "").teacher(32, "Ms. Lee", "Busan", "Physics", "");
            RecentTeacherListActivity activity = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recv_teacher);
            await(() -> list.getChildCount() == 2 ? true : null, server.calls()::toString);
            assertEquals("Ms. Lee", name(list, 0));
            assertEquals("Mr. Kim", name(list, 1));
            assertEquals("Busan Physics", ((TextView) list.getChildAt(0).findViewById(R.id.txtv_school)).getText().toString());
        }
    }

    @Test
    public void aListThatFailsToLoadSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            server.teacher(31, "Mr. Kim", "Seoul", "Math", "").down("GET /api/v3/teacher/last_active/", true);
            RecentTeacherListActivity activity = Robolectric.buildActivity(RecentTeacherListActivity.class).setup().get();
            TextView empty = activity.findViewById(R.id.empty_view_layout);
            await(() -> empty.getVisibility() == View.VISIBLE ? true : null, server.calls()::toString);
            assertEquals(activity.getString(R.string.error_occurred), empty.getText().toString());
        }
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtv_nickname)).getText().toString();
    }

    /** Runs the main looper until the value is there (10 s at most), and answers it. */
    private static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
