/*
 * Checks that recent searches and popup caches written through one CommunityPreference are read
 * back by a second one on the same context. It also checks that a stored popup list that is not
 * valid JSON reads as an empty list instead of throwing.
 */
package com.tortario.qanda.data.community.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.community.model.CommunityAcceptInducePopupCache;
import java.util.Arrays;
import java.util.Collections;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The community's stored recent searches and shown join popups. */
@RunWith(HostTestRunner.class)
public class CommunityPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentSearchesAndShownPopupsSurviveANewStore() {
        CommunityPreference store = new CommunityPreference(context, Json.Default);
        store.saveRecentSearches(Arrays.asList("fractions", "ratios"));
        store.saveAcceptInducePopupCaches(Collections.singletonList(
                new CommunityAcceptInducePopupCache("post-7", "2026-12-01T10:00:00")));

        CommunityPreference restarted = new CommunityPreference(context, Json.Default);
        assertEquals(Arrays.asList("fractions", "ratios"), restarted.getRecentSearches());
        // The comparison relies on CommunityAcceptInducePopupCache equality by value, by post id
        // and time string.
        assertEquals(Collections.singletonList(new CommunityAcceptInducePopupCache("post-7", "2026-12-01T10:00:00")),
                restarted.loadAcceptInducePopupCaches());
    }

    @Test
    public void anUnreadablePopupListReadsAsNoneShown() {
        CommunityPreference store = new CommunityPreference(context, Json.Default);
        // Writes a malformed value straight into the preferences under the key the store reads,
        // bypassing its serializer; commit finishes the write before the load runs.
        store.getPrefs().edit().putString("community_accept_induce_popup_cache", "{post-7").commit();
        assertTrue(store.loadAcceptInducePopupCaches().isEmpty());
    }
}
