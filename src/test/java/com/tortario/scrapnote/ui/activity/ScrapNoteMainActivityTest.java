package com.tortario.scrapnote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.tortario.qanda.HostTestRunner;

/** The scrap notes' main screen (ScrapNoteMainActivity, opened through its deep link's task) and its note settings. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScrapNoteMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenListsTheNotesAndItsSettingsMakeANewOne() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).scrapNote(2, "Geometry", 12);
            ScrapNoteMainActivity main = open();
            RecyclerView notes = main.findViewById(R.id.noteRecycler);
            // The two notes, then the cover that opens the settings.
            assertEquals(List.of("Algebra", "Geometry", app.getString(R.string.scrapnote_manage_notes)),
                    await(() -> titles(notes, 3)));

            click(notes, 2);
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(ScrapNoteSettingActivity.class.getName(), settings.getComponent().getClassName());
            ScrapNoteSettingActivity setting = Robolectric.buildActivity(ScrapNoteSettingActivity.class, settings).setup().get();
            RecyclerView grid = await(() -> setting.findViewById(R.id.recycler));
            // The notes and the cover that adds one, last.
            await(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3 ? true : null);
            click(grid, 2);
            EditText name = await(() -> setting.findViewById(R.id.etSearch));
            name.setText("Calculus");
            View submit = setting.findViewById(R.id.btnSubmit);
            assertTrue(await(() -> submit.isEnabled() ? true : null));
            submit.performClick();

            assertEquals(List.of("Algebra", "Geometry", "Calculus"), await(() -> server.scrapNoteTitles().size() == 3 ? server.scrapNoteTitles() : null));
            // Back on the notes grid (a new view), which loads the new note before the add cover.
            RecyclerView notesGrid = await(() -> {
                RecyclerView shown = setting.findViewById(R.id.recycler);
                return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 4 ? shown : null;
            });
            assertEquals(List.of("Algebra", "Geometry", "Calculus"), await(() -> titles(notesGrid, 3)));
        }
    }

    @Test
    public void aNoteListThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).down("GET /review-note-service/v1/notes/", true);
            ScrapNoteMainActivity main = open();
            View error = main.findViewById(R.id.errorView);
            assertTrue(await(() -> error.getVisibility() == View.VISIBLE ? true : null));
        }
    }

    /** Opens the main screen with the last intent of its deep link's task stack (the app's main screen is under it). */
    private ScrapNoteMainActivity open() {
        Intent[] stack = ScrapNoteMainActivity.DeepLinkTaskBuilder.intentForTaskStackBuilderMethods(app).getIntents();
        assertEquals(2, stack.length);
        return Robolectric.buildActivity(ScrapNoteMainActivity.class, stack[1]).setup().get();
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        RecyclerView.ViewHolder holder = await(() -> list.findViewHolderForAdapterPosition(position));
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the list's first count rows show, once that many rows are laid out. */
    private static List<String> titles(RecyclerView list, int count) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() < count) return null;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) return null;
            TextView title = holder.itemView.findViewById(R.id.title);
            if (title == null || title.getText().length() == 0) return null;
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
