/*
 * Builds one PundaQuestionView in a Robolectric activity, feeds it questions that Gson parses from
 * JSON and reads its text views. The same view gets two questions in turn, so the second call also
 * shows that genre placement is worked out again on each call, moving from the side text to the
 * bottom one.
 */
package com.tortario.punda.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.google.gson.Gson;
import com.tortario.punda.entity.PundaQuestion;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A punda question's header: its correct rate and source, its genres beside the rate or, when long, below it. */
@RunWith(HostTestRunner.class)
public class PundaQuestionViewTest {

    @Test
    public void aQuestionShowsItsRateAndSourceAndALongGenreListGoesBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PundaQuestionView view = new PundaQuestionView(activity, null);
        activity.setContentView(view);

        view.setQuestion(question("{\"name\":\"Sets\"},{\"name\":\"Logic\"}"));
        assertEquals("Correct rate 42%", view.tvCorrectRate.getText().toString());
        assertEquals("Sets, Logic", view.tvGenre.getText().toString());
        assertEquals(View.GONE, view.tvGenreBottom.getVisibility());
        assertEquals("Mock exam 3", view.tvSource.getText().toString());
        // No order has been set yet, so the order label stays hidden until setOrder.
        assertEquals(View.GONE, view.tvOrder.getVisibility());

        // The longer genre names push the list below: the side view turns GONE and the bottom view
        // carries the joined text.
        view.setQuestion(question("{\"name\":\"Quadratic equations\"},{\"name\":\"Inequalities\"}"));
        assertEquals(View.GONE, view.tvGenre.getVisibility());
        assertEquals("Quadratic equations, Inequalities", view.tvGenreBottom.getText().toString());

        view.setOrder(2);
        assertEquals("2", view.tvOrder.getText().toString());
    }

    private static PundaQuestion question(String genres) {
        // Only the genres vary between questions; correct_rate 42 gives the 42% text and source
        // fills the source line.
        return new Gson().fromJson("{\"id\":7,\"answer_type\":1,\"correct_rate\":42,\"source\":\"Mock exam 3\","
                + "\"genres\":[" + genres + "],\"tags\":[],\"choices\":[]}", PundaQuestion.class);
    }
}
