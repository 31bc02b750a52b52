/*
 * Takes the first PagingData from the repository's track stream for section 4, submits it to a
 * vertical TrackPagingAdapter in a Robolectric activity, and waits until paging has delivered
 * items. The repository is built from its Dagger module against the stub server. The list is then
 * laid out at a fixed size, so its cards exist as children for reading titles and clicking.
 */
package com.tortario.punda.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.R;
import com.tortario.punda.data.PundaRepository;
import com.tortario.punda.entity.PundaTrack;
import com.tortario.punda.view.today.TrackPagingAdapter;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A today section's whole track list (the list the section's "more" opens): its tracks from the server, in cards. */
@RunWith(HostTestRunner.class)
public class TrackPagingAdapterTest {

    @Test
    public void aSectionsTracksComeFromTheServerAndATappedTrackIsHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalStore localStore = new LocalStore(app);
        List<Integer> clicked = new ArrayList<>();
        try (StubServer server = new StubServer()) {
            PundaRepository repository = new PundaModule().providePundaRepository(
                    new OkHttpClient(), localStore, DatabaseModule.INSTANCE.provideCacheDatabase(app));
            // Section 4 with the id list 4,5; here the stream yields that section's tracks, Track
            // 41 to Track 45.
            Flow<PagingData<PundaTrack>> stream = repository.getTodayTrackStream(4, "4,5");
            // runBlocking runs FlowKt.first as a suspend block from Java and blocks until the
            // flow's first PagingData arrives; that value loads no pages until an adapter collects
            // it.
            PagingData<PundaTrack> data = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(stream, continuation));

            // trackDiffCallback is a top-level Kotlin function, reached through its generated
            // TrackFormattersKt class.
            TrackPagingAdapter adapter = new TrackPagingAdapter(TrackPagingAdapter.TrackListType.VERTICAL,
                    com.tortario.punda.view.today.TrackFormattersKt.trackDiffCallback());
            adapter.setOnClick(id -> {
                clicked.add(id);
                return kotlin.Unit.INSTANCE;
            });
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            // The decoration goes on before the adapter is set and before any row is laid out.
            adapter.applyItemDecoration(list);
            list.setAdapter(adapter);
            activity.setContentView(list);
            // submitData collects the paging data within the activity's lifecycle, so loading
            // starts only here.
            adapter.submitData(activity.getLifecycle(), data);
            long end = System.currentTimeMillis() + 30_000;
            // The wait ends at the first nonzero count, so the check for 5 below holds only if the
            // first page already carries all five tracks.
            while (adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);

            assertEquals(5, adapter.getItemCount());
            assertEquals("Track 41", text(list.getChildAt(0), R.id.tvTitle));
            assertEquals("Track 45", text(list.getChildAt(4), R.id.tvTitle));
            assertEquals("3 questions", text(list.getChildAt(0), R.id.tvProblemCount));
            // Position 2 is the third card, Track 43, so 43 is handed on.
            list.getChildAt(2).performClick();
            assertEquals(List.of(43), clicked);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
