/*
 * Builds a QLearningSolutionFragment from a JSON answer that Gson parses, attaches it to a bare
 * FragmentActivity and lays it out at a fixed size, then checks which of the image view and the
 * message list is shown. The show helper is the only way into the fragment, and its text callback
 * appends to the selected list, so the chat test can check which message texts were tapped and in
 * what order. Both tests depend on show measuring and laying out the root, because RecyclerView
 * only attaches child rows after a layout pass.
 */
package com.tortario.punda.qlearning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.tortario.punda.R;
import com.tortario.punda.entity.QLearningAnswerChatModel;
import com.tortario.punda.qlearning.study.solution.QLearningSolutionFragment;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A Q-learning question's solution: the teacher's chat answer or the drawn answer. */
@RunWith(HostTestRunner.class)
public class QLearningSolutionFragmentTest {

    /**
     * Collects each text the fragment hands to its callback, in tap order; JUnit makes a new test
     * object for each test method, so the list starts empty in every test.
     */
    private final List<String> selected = new ArrayList<>();

    @Test
    public void aChatAnswerListsTheTeachersMessagesAndATappedTextIsHandedOn() {
        // Three messages go in: a teacher text, a student text and a teacher message of type
        // video, so the adapter holds one item per message, including the one the fragment does
        // not draw.
        QLearningSolutionFragment fragment = show("{\"answer_type\":\"answer_chat\",\"answer_chat\":{"
                + "\"teacher\":{\"id\":1,\"user\":2,\"nickname\":\"Kim\",\"is_active\":true,\"is_banned\":false},"
                + "\"messages\":[{\"sender_type\":\"teacher\",\"message_type\":\"text\",\"text\":\"x = 3\"},"
                + "{\"sender_type\":\"student\",\"message_type\":\"text\",\"text\":\"why?\"},"
                + "{\"sender_type\":\"teacher\",\"message_type\":\"video\"}]}}");
        View root = fragment.requireView();
        RecyclerView list = root.findViewById(R.id.answerRecycler);
        assertEquals(View.GONE, root.findViewById(R.id.ivImage).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The count is 3 although only two rows are visible, because the video message stays in
        // the adapter and only its row is hidden.
        assertEquals(3, list.getAdapter().getItemCount());

        // The rows exist as children only because show ran measure and layout before returning.
        View teacherRow = list.getChildAt(0);
        assertEquals("Kim", ((TextView) teacherRow.findViewById(R.id.tvSender)).getText().toString());
        // The student's row hides the sender name, while the teacher's row shows the nickname
        // given in the JSON.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvSender).getVisibility());
        // a message of an unknown kind shows nothing
        assertEquals(View.GONE, list.getChildAt(2).getVisibility());

        // A teacher's and a student's message are both clicked, and both texts must reach the
        // callback in click order for the list comparison below to hold.
        teacherRow.findViewById(R.id.tvMessage).performClick();
        list.getChildAt(1).findViewById(R.id.tvMessage).performClick();
        assertEquals(Arrays.asList("x = 3", "why?"), selected);
    }

    @Test
    public void aDrawnAnswerShowsItsImageInPlaceOfTheList() {
        // One 10 by 10 image at a local URL; the test checks only the visibility swap, not whether
        // the image loads.
        QLearningSolutionFragment fragment = show("{\"answer_type\":\"answer_image\",\"answer_image\":{\"images\":["
                + "{\"image_url\":\"http://localhost/a.png\",\"image_width\":10,\"image_height\":10}]}}");
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivImage).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.answerRecycler).getVisibility());
    }

    /**
     * Parses the JSON into the model and creates the fragment through its factory with a Kotlin
     * lambda, which must return Unit.INSTANCE explicitly. It then adds the fragment synchronously,
     * drains the main looper so posted work runs, and measures and lays out the root at exactly
     * 1080 by 1920 so the list binds its rows.
     */
    private QLearningSolutionFragment show(String json) {
        QLearningAnswerChatModel model = new Gson().fromJson(json, QLearningAnswerChatModel.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QLearningSolutionFragment fragment = QLearningSolutionFragment.Factory.newInstance(model, text -> {
            selected.add(text);
            return kotlin.Unit.INSTANCE;
        });
        // commitNow rather than commit makes the view exist before the looper is drained and
        // requireView is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.requireView().layout(0, 0, 1080, 1920);
        return fragment;
    }
}
