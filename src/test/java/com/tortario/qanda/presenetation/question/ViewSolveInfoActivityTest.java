/*
 * Builds a QuestionSolveInfo from JSON with Gson, starts ViewSolveInfoActivity with the intent
 * getStartIntent makes, and checks the three step labels and the solve-log list. The list is
 * measured and laid out by hand at 1080 by 1920, so its RecyclerView binds child rows the
 * assertions can read.
 */
package com.tortario.qanda.presenetation.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.tortario.domain.entity.chat.QuestionSolveInfo;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older solve info screen: a matched question shows its steps and its solve log. */
@RunWith(HostTestRunner.class)
public class ViewSolveInfoActivityTest {

    @Test
    public void showsTheStepsAndTheLogOfTheSolveInfo() {
        // State matched, with three log entries: two state codes and one free message.
        QuestionSolveInfo info = new Gson().fromJson("{\"stateCode\":\"matched\",\"solveLogs\":["
                + "{\"stateCode\":\"creating\"},{\"stateCode\":\"matched\"},{\"message\":\"A teacher is writing\"}]}",
                QuestionSolveInfo.class);
        ViewSolveInfoActivity screen = Robolectric.buildActivity(ViewSolveInfoActivity.class,
                ViewSolveInfoActivity.getStartIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        // Runs the work posted during setup before the views are read.
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.upload_on), ((TextView) screen.findViewById(R.id.txtvUpload)).getText().toString());
        assertEquals(screen.getString(R.string.matching_on), ((TextView) screen.findViewById(R.id.txtvMatch)).getText().toString());
        // In the matched state, upload and matching show their on labels and writing shows its off
        // label.
        assertEquals(screen.getString(R.string.writing_off), ((TextView) screen.findViewById(R.id.txtvSolve)).getText().toString());
        assertTrue(screen.findViewById(R.id.imgvSolve).isSelected());

        RecyclerView log = screen.findViewById(R.id.recvStatus);
        // Without a measure and layout pass the RecyclerView creates no children to read.
        log.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        log.layout(0, 0, 1080, 1920);
        assertEquals(3, log.getAdapter().getItemCount());
        // Each entry maps to a row: creating shows upload_on, matched shows writing_off, and the
        // message entry shows its text in log_content.
        assertEquals(screen.getString(R.string.upload_on),
                ((TextView) log.getChildAt(0).findViewById(R.id.log_title)).getText().toString());
        assertEquals(screen.getString(R.string.writing_off),
                ((TextView) log.getChildAt(1).findViewById(R.id.log_title)).getText().toString());
        assertEquals("A teacher is writing", ((TextView) log.getChildAt(2).findViewById(R.id.log_content)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
