/*
 * Keeps only upstream AdScreens on a search-loading screen whose key MediationKey.isSupported
 * accepts; the test is done by a collector built anew on each collect.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchLoadingSupportedFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(SearchLoadingSupportedFilterCollector(collector))
    }
}
