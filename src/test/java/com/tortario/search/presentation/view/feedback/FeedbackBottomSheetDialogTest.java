/*
 * Builds FeedbackBottomSheetDialog directly over a SearchActivity with two fixed reasons and
 * records what the send listener receives in sent. The tests check that send starts disabled and
 * turns on once a reason row is chosen, and that the written-reason row at position 2, after the
 * two given reasons, enables send only for non-blank text, which is then sent as typed.
 */
package com.tortario.search.presentation.view.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.search.databinding.FeedbackReasonEditItemBinding;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search result's feedback sheet: a reason is chosen or written, then sent. */
@RunWith(HostTestRunner.class)
public class FeedbackBottomSheetDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each method, so this list starts empty in every test.
     */
    private final List<String> sent = new ArrayList<>();

    private FeedbackBottomSheetDialog showSheet(SearchActivity activity) {
        FeedbackBottomSheetDialog sheet =
                new FeedbackBottomSheetDialog(activity, Arrays.asList("Wrong answer", "Wrong problem"));
        // Every sent reason is appended, so a double send would show up as two entries.
        sheet.setSendListener(sent::add);
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private SearchActivity startSearch() {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(FeedbackBottomSheetDialog sheet, int position) {
        // Measure and layout must come first, or findViewHolderForAdapterPosition returns null.
        RecyclerView list = sheet.getBinding().reasonList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aChosenReasonIsSent() throws Exception {
        try (StubServer server = new StubServer()) {
            FeedbackBottomSheetDialog sheet = showSheet(startSearch());
            assertFalse(sheet.getBinding().sendButton.isEnabled());

            // Position 1 is the second given reason, "Wrong problem".
            row(sheet, 1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sheet.getBinding().sendButton.isEnabled());
            sheet.getBinding().sendButton.performClick();

            assertEquals(Arrays.asList("Wrong problem"), sent);
        }
    }

    @Test
    public void aBlankWrittenReasonCannotBeSent() throws Exception {
        try (StubServer server = new StubServer()) {
            FeedbackBottomSheetDialog sheet = showSheet(startSearch());
            // Position 2 comes after the two given reasons and is the edit row's holder type.
            ReasonEditItemViewHolder edit = (ReasonEditItemViewHolder) row(sheet, 2);
            edit.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up again after the click has been handled, and the edit field is taken from
            // this holder's binding.
            FeedbackReasonEditItemBinding editRow = ((ReasonEditItemViewHolder) row(sheet, 2)).getBinding();

            // Whitespace only counts as blank, so send stays disabled.
            editRow.reasonEdit.setText("   ");
            assertFalse(sheet.getBinding().sendButton.isEnabled());
            editRow.reasonEdit.setText("The picture is cut off");
            assertTrue(sheet.getBinding().sendButton.isEnabled());
            sheet.getBinding().sendButton.performClick();

            // The text is sent exactly as typed; the earlier blank text was never sent.
            assertEquals(Arrays.asList("The picture is cut off"), sent);
        }
    }
}
