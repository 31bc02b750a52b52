/*
 * Tests the scrap note screens under Robolectric against the stub server. It covers the notes list
 * and its settings (adding and deleting notes), card detail with memo and images, card creation
 * from a photo, memo editing, grouping by unit, hiding cards while studying, and error views. Two
 * tests drive NoteStudyView on its own. Screens open either through open(), which uses the deep
 * link's task stack, or through a contract's intent. Results are then polled with await(), which
 * advances the main looper until a supplier returns non-null. Because of that, every condition
 * returns null for "not yet" and true, a view or a value once reached. The tall window qualifier
 * gives lists room to lay out their rows, so rows can be found by adapter position.
 */
package com.tortario.scrapnote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.R;
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode;
import com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract;
import com.tortario.scrapnote.ui.widget.EnteredFrom;
import com.tortario.scrapnote.ui.widget.GroupFilter;
import com.tortario.scrapnote.ui.widget.NoteStudyView;
import com.tortario.scrapnote.ui.widget.NoteViewStatus;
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
@Config(qualifiers = "w360dp-h2000dp")
public class ScrapNoteMainActivityTest {

    /**
     * The application all intents and themed contexts are built from, and whose strings the
     * assertions compare.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMainScreenListsTheNotesAndItsSettingsMakeANewOne() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds two notes; the list then shows them plus one extra cover row, three rows in
            // all.
            server.scrapNote(1, "Algebra", 11).scrapNote(2, "Geometry", 12);
            ScrapNoteMainActivity main = open();
            RecyclerView notes = main.findViewById(R.id.noteRecycler);
            // The two notes, then the cover that opens the settings.
            assertEquals(List.of("Algebra", "Geometry", app.getString(R.string.scrapnote_manage_notes)),
                    await(() -> titles(notes, 3)));

            // Position 2 is the cover after the two notes, and tapping it starts the settings
            // screen.
            click(notes, 2);
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(ScrapNoteSettingActivity.class.getName(), settings.getComponent().getClassName());
            ScrapNoteSettingActivity setting = Robolectric.buildActivity(ScrapNoteSettingActivity.class, settings).setup().get();
            // The settings list can appear after its fragment is added, so the view is awaited
            // rather than read at once.
            RecyclerView grid = await(() -> setting.findViewById(R.id.recycler));
            // The notes and the cover that adds one, last.
            await(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3 ? true : null);
            // Taps the last row, the add cover, which shows the name field.
            click(grid, 2);
            EditText name = await(() -> setting.findViewById(R.id.etSearch));
            name.setText("Calculus");
            // Done on the name takes the focus from it (the window, not in touch mode here, gives it back).
            List<Boolean> focus = new ArrayList<>();
            name.setOnFocusChangeListener((view, focused) -> focus.add(focused));
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The focus changes seen are passed as the message, so a failure shows what happened.
            assertTrue(focus.toString(), focus.contains(false));
            View submit = setting.findViewById(R.id.btnSubmit);
            assertTrue(await(() -> submit.isEnabled() ? true : null));
            submit.performClick();

            // The submit reaches the stub asynchronously; the titles are returned only once the
            // stub holds three notes.
            assertEquals(List.of("Algebra", "Geometry", "Calculus"), await(() -> server.scrapNoteTitles().size() == 3 ? server.scrapNoteTitles() : null));
            // Back on the notes grid (a new view), which loads the new note before the add cover.
            RecyclerView notesGrid = await(() -> {
                RecyclerView shown = setting.findViewById(R.id.recycler);
                // A count of 4 means the three notes plus the add cover, so the list has reloaded
                // with the new note.
                return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 4 ? shown : null;
            });
            assertEquals(List.of("Algebra", "Geometry", "Calculus"), await(() -> titles(notesGrid, 3)));
        }
    }

    @Test
    public void aCardOfTheNoteOpensWithItsMemo() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds one card with a memo and a retouched image, so the card screen has both to
            // show.
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, "Carry the one").scrapNoteCardRetouched(501);
            ScrapNoteMainActivity main = open();
            // The note's page: the review row, then the card.
            RecyclerView cards = await(() -> cardList(main, 2));
            // Position 1 is the card, since position 0 is the review row.
            RecyclerView.ViewHolder card = await(() -> cards.findViewHolderForAdapterPosition(1));
            card.itemView.findViewById(R.id.image).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ScrapNoteCardActivity.class.getName(), opened.getComponent().getClassName());
            // The card id travels as a long extra; the 0 default makes a missing extra fail.
            assertEquals(501L, opened.getLongExtra("cardId", 0));

            ScrapNoteCardActivity cardScreen = Robolectric.buildActivity(ScrapNoteCardActivity.class, opened).setup().get();
            // Empty memo text counts as not loaded yet, so await waits for the text from the
            // server.
            assertEquals("Carry the one", await(() -> {
                TextView memo = cardScreen.findViewById(R.id.memoUserWritten);
                return memo == null || memo.getText().length() == 0 ? null : memo.getText().toString();
            }));
            // A tap on the card's image opens the image it shows: here the retouched one.
            View image = await(() -> cardScreen.findViewById(R.id.cardImage));
            image.performClick();
            Intent zoom = shadowOf(cardScreen).getNextStartedActivity();
            ArrayList<com.tortario.qanda.baseapp.model.ZoomableImage> images = zoom.getParcelableArrayListExtra("zoomableImageList");
            // The zoom screen gets the retouched image's URL under the stub's base URL, not the
            // plain image.
            assertEquals(server.baseUrl() + "images/scrap-1-retouched.png", images.get(0).getUrl());
        }
    }

    @Test
    public void aCardsSolutionPictureShowsOnceLoadedWithoutItsShimmer() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds a card with no memo but with a user image, so the solution picture has
            // something to load.
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, null).scrapNoteCardUserImage(501);
            // The card screen is opened directly through its contract, with no main screen before
            // it.
            Intent intent = new com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract().createIntent(app,
                    new com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract.CardData(501, 1, 11, "all", "home",
                            CardViewMode.VIEW));
            ScrapNoteCardActivity card = Robolectric.buildActivity(ScrapNoteCardActivity.class, intent).setup().get();
            // The user's solution picture: the loading shimmer over it goes once the picture is shown.
            View picture = await(() -> {
                // The picture sits inside a fragment, so find() searches the fragment tree. It
                // counts as shown once its drawable is set.
                View shown = find(card.getSupportFragmentManager(), R.id.ivSolution);
                return shown != null && ((android.widget.ImageView) shown).getDrawable() != null ? shown : null;
            });
            // The shimmer is the picture's sibling in the same parent, and it must be gone once
            // the picture shows.
            assertEquals(View.GONE, ((View) picture.getParent()).findViewById(R.id.shimmer).getVisibility());
        }
    }

    @Test
    public void studyingHidesTheCardThatTheStudentHides() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, null).scrapNoteCard(1, 502, null);
            ScrapNoteMainActivity main = open();
            // Three rows: the review row and the two cards.
            RecyclerView cards = await(() -> cardList(main, 3));
            // Row 0, the review row, opens the study mode choice, whose buttons live in a
            // fragment.
            click(cards, 0);
            // The study mode sheet: in order.
            View inOrder = await(() -> find(main.getSupportFragmentManager(), R.id.btnSingle));
            inOrder.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ScrapNoteStudyActivity.class.getName(), opened.getComponent().getClassName());

            ScrapNoteStudyActivity study = Robolectric.buildActivity(ScrapNoteStudyActivity.class, opened).setup().get();
            RecyclerView index = study.findViewById(R.id.rvStudyIndex);
            // The index lists both cards once the study screen has loaded them.
            await(() -> index.getAdapter().getItemCount() == 2 ? true : null);
            // Hide the first card (the popup asks once), then finish.
            View hide = study.getBinding().noteStudyView.findViewById(R.id.layoutStudyDefault);
            // The click listener is set only after the view is bound, so the test waits for it
            // before tapping.
            await(() -> hide.hasOnClickListeners() ? true : null);
            hide.performClick();
            await(ScrapNoteMainActivityTest::alert).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Leaving raises a second dialog, and confirming it lets the study screen finish.
            study.onBackPressed();
            await(ScrapNoteMainActivityTest::alert).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            // The cast unboxes the stub's stored flag; false maps to null so await keeps polling
            // until the hide is saved.
            assertTrue(await(() -> (boolean) server.scrapNoteCard(501).get("hidden") ? true : null));
            assertEquals(false, server.scrapNoteCard(502).get("hidden"));
            assertTrue(await(() -> study.isFinishing() ? true : null));
        }
    }

    @Test
    public void aPhotoBecomesACardOfTheNoteWithTheChosenReason() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11);
            // A real 40×30 PNG in the cache gives the create screen a file URI it can load.
            java.io.File photo = new java.io.File(app.getCacheDir(), "problem.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // The main screen's camera result opens the new card with this intent.
            Intent intent = new com.tortario.scrapnote.ui.contract.CreateCardContract().createIntent(app,
                    new kotlin.Pair<>(android.net.Uri.fromFile(photo), new com.tortario.scrapnote.ui.contract.NoteContractModel(1L, "all", 11L)));
            ScrapNoteCreateCardActivity create = Robolectric.buildActivity(ScrapNoteCreateCardActivity.class, intent).setup().get();
            View save = create.findViewById(R.id.createButton);
            // The reason choices are plain TextViews in the group, and they appear only after the
            // screen loads.
            View concept = await(() -> text(create.findViewById(R.id.wrongSelectGroup), "Concept"));
            concept.performClick();
            // A memo written on the memo screen shows on the new card.
            View memoHint = await(() -> create.findViewById(R.id.memoWriteDescription));
            ((View) memoHint.getParent()).performClick();
            shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                    new Intent().putExtra("memo", "Carry the one"));
            assertEquals("Carry the one", await(() -> {
                TextView memo = create.findViewById(R.id.memoUserWritten);
                return memo == null || memo.getText().length() == 0 ? null : memo.getText().toString();
            }));
            assertTrue(await(() -> save.isEnabled() ? true : null));
            save.performClick();

            // The create request is asynchronous, so the stub's card list is polled until it is
            // not empty.
            List<java.util.Map<String, Object>> cards = await(() -> server.scrapNoteCards(1).isEmpty() ? null : server.scrapNoteCards(1));
            // The Concept choice reaches the server as reason 2.
            assertEquals(2L, cards.get(0).get("reason"));
            assertTrue(await(() -> create.isFinishing() ? true : null));
        }
    }

    @Test
    public void editingACardSavesItsNewMemo() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, "Old memo");
            Intent intent = new com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract().createIntent(app,
                    new com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract.CardData(501, 1, 11, "all", "home",
                            CardViewMode.VIEW));
            ScrapNoteCardActivity card = Robolectric.buildActivity(ScrapNoteCardActivity.class, intent).setup().get();
            // Waits until the card has loaded into its fragment before using the menu.
            await(() -> find(card.getSupportFragmentManager(), R.id.memoUserWritten));
            // Clicks the menu item with id 0 (Menu.NONE), which switches the card to its edit
            // page.
            shadowOf(card).clickMenuItem(android.view.Menu.NONE);
            // The edit page's memo opens the memo editor.
            View memo = await(() -> {
                View container = find(card.getSupportFragmentManager(), R.id.container);
                return container != null && container.hasOnClickListeners() ? container : null;
            });
            memo.performClick();
            // The memo editor is started for a result, so its intent is read from the for-result
            // queue.
            Intent write = shadowOf(card).getNextStartedActivityForResult().intent;
            ScrapNoteMemoWriteActivity writer = Robolectric.buildActivity(ScrapNoteMemoWriteActivity.class, write).setup().get();
            ((EditText) writer.findViewById(R.id.memoEditText)).setText("Borrow from the tens");
            // Menu item 1 on the editor sets the result intent that is handed back to the card
            // screen next.
            shadowOf(writer).clickMenuItem(1);
            shadowOf(card).receiveResult(write, android.app.Activity.RESULT_OK, shadowOf(writer).getResultIntent());

            // The edit page's button sends the edited card to the server.
            find(card.getSupportFragmentManager(), R.id.button).performClick();
            assertEquals("Borrow from the tens", await(() -> {
                Object saved = server.scrapNoteCard(501).get("memo");
                // Returns null while the stub still holds the old memo, so the wait ends only on a
                // change.
                return "Old memo".equals(saved) ? null : saved;
            }));
        }
    }

    @Test
    public void groupedByUnitTheNoteOpensAUnitWithItsCards() throws Exception {
        try (StubServer server = new StubServer()) {
            // Of the three cards, 501 and 502 share unit 31.
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, null).scrapNoteCard(1, 502, null).scrapNoteCard(1, 503, null)
                    .scrapNoteCardSection(501, 31, "Fractions").scrapNoteCardSection(502, 31, "Fractions");
            ScrapNoteMainActivity main = open();
            // Four rows: the review row and the three cards.
            await(() -> cardList(main, 4));
            // A tap on the grouping filter's row opens it; once open, it offers "by unit".
            GroupFilter filter = main.findViewById(R.id.filter);
            ViewGroup options = filter.findViewById(R.id.container);
            // The filter's row that shows the current grouping opens the options when tapped.
            text(options, app.getString(R.string.reviewnote_group_card)).performClick();
            // Tapping during the filter's animation is skipped; the option is returned only once
            // it has stopped.
            View byUnit = await(() -> filter.isAnimating() ? null : text(options, app.getString(R.string.reviewnote_group_section)));
            byUnit.performClick();
            // Once grouped by unit the list has two rows, the unit sitting at position 1.
            RecyclerView units = await(() -> cardList(main, 2));
            RecyclerView.ViewHolder unit = await(() -> units.findViewHolderForAdapterPosition(1));
            assertEquals("Fractions", ((TextView) unit.itemView.findViewById(R.id.title)).getText().toString());
            unit.itemView.findViewById(R.id.cardView).performClick();

            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ScrapNoteSectionActivity.class.getName(), opened.getComponent().getClassName());
            ScrapNoteSectionActivity section = Robolectric.buildActivity(ScrapNoteSectionActivity.class, opened).setup().get();
            // The unit's two cards after the review row.
            RecyclerView cards = section.findViewById(R.id.recyclerList);
            assertTrue(await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3 ? true : null));
        }
    }

    @Test
    public void theSettingsDeleteTheChosenNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).scrapNote(2, "Geometry", 12);
            // This contract takes no input, so Unit.INSTANCE is passed.
            Intent intent = new com.tortario.scrapnote.ui.contract.ScrapNoteSettingActivityActivityContract().createIntent(app, kotlin.Unit.INSTANCE);
            ScrapNoteSettingActivity setting = Robolectric.buildActivity(ScrapNoteSettingActivity.class, intent).setup().get();
            await(() -> setting.findViewById(R.id.recycler));
            // The menu's second action: choose notes to delete.
            shadowOf(setting).clickMenuItem(1);
            RecyclerView notes = await(() -> {
                RecyclerView shown = setting.findViewById(R.id.recycler);
                // In delete mode the two notes show with no add cover, so both the count and the
                // children must be 2.
                return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2 && shown.getChildCount() == 2 ? shown : null;
            });
            // Picks position 1, the note titled Geometry, which the final check expects to be
            // gone.
            click(notes, 1);
            View delete = setting.findViewById(R.id.button);
            assertTrue(delete.isEnabled());
            delete.performClick();
            // Deleting asks for confirmation in an alert before anything reaches the server.
            await(ScrapNoteMainActivityTest::alert).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            assertEquals(List.of("Algebra"), await(() -> server.scrapNoteTitles().size() == 1 ? server.scrapNoteTitles() : null));
        }
    }

    @Test
    public void aCardThatFailedToLoadDropsItsErrorViewOnRetry() throws Exception {
        try (StubServer server = new StubServer()) {
            server.scrapNote(1, "Algebra", 11).scrapNoteCard(1, 501, "Carry the one")
                    .down("GET /review-note-service/v1/notes/cards/501", true);
            Intent intent = new ScrapNoteCardActivityContract().createIntent(app,
                    new ScrapNoteCardActivityContract.CardData(501L, 1L, 11L, "all", "home", CardViewMode.VIEW));
            ScrapNoteCardActivity card = Robolectric.buildActivity(ScrapNoteCardActivity.class, intent).setup().get();
            View error = await(() -> {
                View shown = card.findViewById(R.id.errorView);
                return shown != null && shown.getVisibility() == View.VISIBLE ? shown : null;
            });
            // The route is restored before the retry, so the retried request succeeds.
            server.down("GET /review-note-service/v1/notes/cards/501", false);
            error.findViewById(R.id.retry_button).performClick();
            // The memo view appears once the card has loaded, which is when the error view must be
            // gone.
            await(() -> card.findViewById(R.id.memoUserWritten) == null ? null : true);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    @Test
    public void aCardsStudyCountRisesAtItsTotalAndFallsBackOnTheNextTap() {
        NoteStudyView view = new NoteStudyView(new ContextThemeWrapper(app, R.style.Theme_Qanda));
        List<String> calls = new ArrayList<>();
        view.setListener(new NoteStudyView.ScrapNoteStudyViewEvent() {
            @Override public void onHiddenClick() {}
            @Override public void onCountSelected(int count) { calls.add("down " + count); }
            @Override public void onStudyDefaultClick() {}
            @Override public void onStudyCountClick(int count) { calls.add("up " + count); }
        });
        // The status is built with 2 in its first and third arguments for a study-page entry.
        NoteViewStatus status = new NoteViewStatus(2, false, 2, EnteredFrom.NOTE_STUDY_PAGE);
        view.bind(status);
        View count = view.findViewById(R.id.layoutStudyCount);
        // The first tap reports 3 through onStudyCountClick, and the second reports 2 through
        // onCountSelected.
        count.performClick();
        count.performClick();
        assertEquals(List.of("up 3", "down 2"), calls);
        // The status object still reads 2, so the view reports the counts only through the
        // listener.
        assertEquals(2, status.getCount());
    }

    @Test
    public void aCardsHideButtonHidesAShownCardAndShowsAHiddenOneButAsksToMarkOnTheDetailPage() {
        NoteStudyView view = new NoteStudyView(new ContextThemeWrapper(app, R.style.Theme_Qanda));
        List<String> calls = new ArrayList<>();
        view.setListener(new NoteStudyView.ScrapNoteStudyViewEvent() {
            @Override public void onHiddenClick() { calls.add("show"); }
            @Override public void onCountSelected(int count) {}
            @Override public void onStudyDefaultClick() { calls.add("hide or mark"); }
            @Override public void onStudyCountClick(int count) {}
        });
        view.bind(new NoteViewStatus(0, false, 0, EnteredFrom.NOTE_STUDY_PAGE));
        View hide = view.findViewById(R.id.layoutHidden);
        // On the study page the first tap hides the card and calls onStudyDefaultClick; the second
        // shows it again and calls onHiddenClick.
        hide.performClick();
        assertTrue(view.getHidden());
        hide.performClick();
        assertFalse(view.getHidden());
        view.bind(new NoteViewStatus(0, false, 0, EnteredFrom.NOTE_DETAIL_PAGE));
        // Bound for the detail page, the tap only reports onStudyDefaultClick and leaves the card
        // shown.
        hide.performClick();
        assertFalse(view.getHidden());
        assertEquals(List.of("hide or mark", "show", "hide or mark"), calls);
    }

    @Test
    public void aNoteListThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub fails the note list request, so the main screen can only show its error
            // view.
            server.scrapNote(1, "Algebra", 11).down("GET /review-note-service/v1/notes/", true);
            ScrapNoteMainActivity main = open();
            View error = main.findViewById(R.id.errorView);
            assertTrue(await(() -> error.getVisibility() == View.VISIBLE ? true : null));
        }
    }

    /** Opens the main screen with the last intent of its deep link's task stack (the app's main screen is under it). */
    private ScrapNoteMainActivity open() {
        // The task stack's intents are read so the main screen opens the way its deep link would
        // open it.
        Intent[] stack = ScrapNoteMainActivity.DeepLinkTaskBuilder.intentForTaskStackBuilderMethods(app).getIntents();
        // Two intents are expected, so index 1 is the scrap note screen.
        assertEquals(2, stack.length);
        return Robolectric.buildActivity(ScrapNoteMainActivity.class, stack[1]).setup().get();
    }

    /** The card list of the note page shown, once it holds count rows. */
    private static RecyclerView cardList(ScrapNoteMainActivity main, int count) {
        // Returns null until the list exists and holds count rows, so it can be used directly
        // inside await.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null;
    }

    /** The child of the group that shows the text. */
    private static View text(ViewGroup group, String text) {
        // The null guard lets callers pass a group that is not inflated yet, and the null result
        // keeps await polling.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        return null;
    }

    /** The alert dialog shown last, while it shows. */
    private static androidx.appcompat.app.AlertDialog alert() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null while no AppCompat alert is showing, so await waits for the dialog.
        return dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing() ? (androidx.appcompat.app.AlertDialog) dialog : null;
    }

    /** A view of a fragment (at any depth) that the fragment manager holds. */
    private static View find(androidx.fragment.app.FragmentManager manager, int id) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
            // Child fragment managers are searched only for added fragments, so unattached ones
            // are skipped.
            if (view == null && fragment.isAdded()) view = find(fragment.getChildFragmentManager(), id);
            if (view != null) return view;
        }
        return null;
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        // Waits until the row at that position is laid out, clicks it, then idles so the work the
        // click posted runs.
        RecyclerView.ViewHolder holder = await(() -> list.findViewHolderForAdapterPosition(position));
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the list's first count rows show, once that many rows are laid out. */
    private static List<String> titles(RecyclerView list, int count) {
        // Returns null when the adapter holds fewer rows, or when any row or title is missing or
        // empty, so await retries.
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

    /**
     * A supplier whose null result means "not yet", as await expects.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // Each round advances the looper clock by 25 ms, so delayed posts run, and then sleeps 25
        // ms for background threads. After 1200 rounds, about 30 s, it returns null, which fails
        // the caller's comparison.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
