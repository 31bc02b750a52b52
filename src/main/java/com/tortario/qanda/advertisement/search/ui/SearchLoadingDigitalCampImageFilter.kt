/*
 * Narrows the upstream flow to search-loading screens carrying MediationKey.DIGITAL_CAMP_IMAGE;
 * the matching itself is done by the paired collector, built anew on each collect.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchLoadingDigitalCampImageFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(SearchLoadingDigitalCampImageFilterCollector(collector))
    }
}
