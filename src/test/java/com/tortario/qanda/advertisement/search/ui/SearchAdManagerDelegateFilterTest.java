/*
 * Unit tests of three Flow filters over AdScreen. Each filter wraps a three-element flowOf, is
 * collected into a list with runBlocking, and only the first element should pass. screen builds an
 * AdScreen whose supply screen string is the ScreenName's name and whose mediation network is the
 * given string, so the elements differ only in network and screen. Each test pairs the expected
 * element with one of the wrong network on the right screen and one of the right network on the
 * wrong screen.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;

import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The search-loading filters of a network's ads: only its network's ads for the search-loading screen pass. */
@RunWith(HostTestRunner.class)
public class SearchAdManagerDelegateFilterTest {

    @Test
    public void theMelsadexFilterPassesOnlySearchLoadingMelsadexAds() throws Exception {
        // The only element matching both the network and the loading screen.
        AdScreen loading = screen(1, "melsadex", ScreenName.SEARCH_LOADING);
        SearchLoadingMelsadexFilter filter = new SearchLoadingMelsadexFilter(FlowKt.flowOf(
                loading, screen(2, "covi", ScreenName.SEARCH_LOADING), screen(3, "melsadex", ScreenName.SEARCH_RESULT_PAGE)));
        List<AdScreen> passed = new ArrayList<>();
        // runBlocking drives the suspend FlowKt.toList from Java; it returns once the
        // three-element flow completes and every passed element is in the list.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.toList(filter, passed, continuation));
        // Comparing against a one-element list checks both that the matching screen passed and
        // that the two others were dropped.
        assertEquals(List.of(loading), passed);
    }

    @Test
    public void theNativeFilterPassesOnlySearchLoadingAdmobNativeAds() throws Exception {
        AdScreen loading = screen(1, "admob_native", ScreenName.SEARCH_LOADING);
        // The admob_full element on the loading screen is dropped, so a full-screen AdMob ad does
        // not pass where a native one is required.
        SearchLoadingAdmobNativeFilter filter = new SearchLoadingAdmobNativeFilter(FlowKt.flowOf(
                loading, screen(2, "admob_native", ScreenName.SEARCH_RESULT_PAGE), screen(3, "admob_full", ScreenName.SEARCH_LOADING)));
        List<AdScreen> passed = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.toList(filter, passed, continuation));
        assertEquals(List.of(loading), passed);
    }

    @Test
    public void theResultPageFilterPassesOnlyResultPageAdsOfNetworksTheDelegateLoads() throws Exception {
        AdScreen result = screen(1, "covi", ScreenName.SEARCH_RESULT_PAGE);
        // The second element is on the result page but its network is dropped; the third has the
        // right network on the loading screen and is dropped as well.
        SearchResultSupportedFilter filter = new SearchResultSupportedFilter(FlowKt.flowOf(
                result, screen(2, "palworld", ScreenName.SEARCH_RESULT_PAGE), screen(3, "covi", ScreenName.SEARCH_LOADING)));
        List<AdScreen> passed = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.toList(filter, passed, continuation));
        assertEquals(List.of(result), passed);
    }

    private static AdScreen screen(int adId, String network, ScreenName screenName) {
        // Only the ad id and network differ between elements; the unit "1", the value 1000 and the
        // request id are shared by all.
        AdParcel ad = new AdParcel(1, adId, "ad-" + adId, "MEDIATION", null, new MediationMaterialParcel(network, "1", 1000L), null, null);
        // The supply's screen string and the AdScreen's ScreenName always agree here, so a filter
        // may read either.
        return new AdScreen(new AdSupplyParcel(ad, screenName.name(), "request-1", null), screenName, null);
    }
}
