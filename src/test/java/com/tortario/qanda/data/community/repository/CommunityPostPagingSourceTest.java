package com.tortario.qanda.data.community.repository;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.ContentItem;
import com.tortario.qanda.community.ui.activity.HashTagActivity;
import com.tortario.qanda.domain.community.model.Content;
import com.tortario.qanda.domain.community.model.EmptyContent;
import com.tortario.qanda.domain.community.model.Post;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The posts of a hashtag (a tapped hashtag opens HashTagActivity): its list pages them from the server through
 * CommunityPostPagingSource, made by its assisted factory in the app's graph.
 */
@RunWith(HostTestRunner.class)
public class CommunityPostPagingSourceTest {

    @Test
    public void theHashtagListsItsPostsPageAfterPage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.postsPerPage(2).post("p-1", 21, "First", "fractions").post("p-2", 30, "Other", "ratios")
                    .post("p-3", 22, "Second", "fractions", "ratios").post("p-4", 21, "Third", "fractions");
            HashTagActivity list = open("fractions");
            await(() -> items(list).size() == 3);
            assertEquals(List.of("Third", "Second", "First"), texts(list));
        }
    }

    @Test
    public void aFailedLoadShowsTheEmptyListInsteadOfPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            server.post("p-1", 21, "First", "fractions").down("GET /lounge-service/posts/", true);
            HashTagActivity list = open("fractions");
            await(() -> !items(list).isEmpty());
            List<Content> items = items(list);
            assertEquals(1, items.size());
            assertEquals(new EmptyContent(0), items.get(0));
        }
    }

    /**
     * Opens the hashtag's screen as a tapped hashtag does. The list's loading shimmer animates without end: frames
     * run only as the test advances the clock (by default each frame advances it, and the looper never idles).
     */
    private static HashTagActivity open(String hashTag) {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class).putExtra("hashTag", hashTag);
        return Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();
    }

    /** What the post list holds now (nothing while the list is not shown yet). */
    private static List<Content> items(HashTagActivity screen) {
        List<Content> items = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.feedRecyclerView);
        if (list == null || list.getAdapter() == null) return items;
        for (Object item : ((PagingDataAdapter<?, ?>) list.getAdapter()).snapshot().getItems()) {
            items.add(((ContentItem<?>) item).getContent());
        }
        return items;
    }

    private static List<String> texts(HashTagActivity screen) {
        List<String> texts = new ArrayList<>();
        for (Content item : items(screen)) texts.add(((Post) item).getContent());
        return texts;
    }

    /** Runs the main looper in 20 ms steps until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
