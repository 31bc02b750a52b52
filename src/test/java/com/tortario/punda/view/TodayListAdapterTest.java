/*
 * Builds the punda repository from its Dagger module against the stub server, fetches the next
 * section name and the section list, and turns them into the rows the today page shows before
 * handing them to TodayListAdapter. The section ids stored in LocalStore before the repository is
 * made decide which sections come back. The list is then measured and laid out at a fixed size, so
 * that every row and its nested track list exist as children to read and click.
 */
package com.tortario.punda.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.R;
import com.tortario.punda.data.PundaRepository;
import com.tortario.punda.entity.PundaMainTodayViewType;
import com.tortario.punda.entity.TodaySection;
import com.tortario.punda.entity.TodaySectionItem;
import com.tortario.punda.view.today.TodayListAdapter;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.log.di.FirebaseTrackerEntryPoint;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.stub.StubServer;
import dagger.hilt.EntryPoints;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The punda today page's list: the server's sections of the user's learning range, each with its tracks. */
@RunWith(HostTestRunner.class)
public class TodayListAdapterTest {

    /**
     * Blocks the test thread until the Single answers, idling the main looper every 20 ms for up
     * to 30 s so that work posted there can run; an error is rethrown as an AssertionError, and a
     * timeout returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Single<T> single) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // The value and the error share one holder, so the instanceof Throwable check below tells
        // them apart.
        single.subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 30_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        return (T) result.get();
    }

    @Test
    public void theLearningRangesSectionsListTheirTracksAndATappedTrackIsHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalStore localStore = new LocalStore(app);
        // Stored before the repository is built; these ids make sections 4 and 5 the learning
        // range.
        localStore.putString("selected_section_ids", "4,5");
        List<Integer> clicked = new ArrayList<>();
        try (StubServer server = new StubServer()) {
            PundaRepository repository = new PundaModule().providePundaRepository(
                    new OkHttpClient(), localStore, DatabaseModule.INSTANCE.provideCacheDatabase(app));
            // firstOrError turns the stream's first item into a Single, so an empty stream fails
            // the test through await.
            String next = await(repository.fetchTodayNextSectionName().firstOrError());
            List<TodaySection> sections = await(repository.fetchTodayTrackList().firstOrError());

            // the rows as the today page builds them: the learning row, then the first section in a row, the others
            // in columns
            List<TodaySectionItem> items = new ArrayList<>();
            // The timer row carries only the next section name, which it shows as its
            // tvSectionName.
            items.add(new TodaySectionItem(PundaMainTodayViewType.TIMER, null, next, null, null));
            for (int i = 0; i < sections.size(); i++) {
                items.add(new TodaySectionItem(i == 0 ? PundaMainTodayViewType.HORIZONTAL_TRACKS
                        : PundaMainTodayViewType.VERTICAL_TRACKS, null, null, sections.get(i), null));
            }
            // The tracker comes from the Hilt application component through its entry point.
            TodayListAdapter adapter = new TodayListAdapter(localStore,
                    EntryPoints.get(app, FirebaseTrackerEntryPoint.class).firebaseTracker());
            // The callback is a Kotlin function type, so the Java lambda has to return Unit.
            adapter.setTrackClicked(id -> {
                clicked.add(id);
                return kotlin.Unit.INSTANCE;
            });
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            activity.setContentView(list);
            adapter.submitList(items);
            shadowOf(Looper.getMainLooper()).idle();
            // RecyclerView creates its child views only on layout; a height of 5000 px is enough
            // for all three rows to be attached.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);

            assertEquals(3, list.getChildCount());
            assertEquals("Section 4", text(list.getChildAt(0), R.id.tvSectionName));
            assertEquals("Section 4", text(list.getChildAt(1), R.id.title));
            RecyclerView row = list.getChildAt(1).findViewById(R.id.recyclerView);
            // Titles follow the track ids, section id times ten plus the track's number: section 4
            // starts at 41, and section 5 runs 51 to 53.
            assertEquals(3, row.getAdapter().getItemCount());
            assertEquals("Track 41", text(row.getChildAt(0), R.id.tvTitle));
            assertEquals("3 questions", text(row.getChildAt(0), R.id.tvProblemCount));

            View column = list.getChildAt(2);
            assertEquals("Section 5", text(column, R.id.title));
            RecyclerView tracks = column.findViewById(R.id.recyclerView);
            assertEquals("Track 53", text(tracks.getChildAt(2), R.id.tvTitle));
            // the last section draws no divider under it
            assertEquals(View.GONE, column.findViewById(R.id.divider).getVisibility());

            // The second card of section 5 hands its id, 52, to the click callback.
            tracks.getChildAt(1).performClick();
            assertEquals(List.of(52), clicked);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
