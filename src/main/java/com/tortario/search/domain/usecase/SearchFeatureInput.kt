/*
 * Pairs a premium membership feature list with the search source it applies to.
 */
package com.tortario.search.domain.usecase

import com.tortario.qanda.baseapp.search.model.SearchSource

data class SearchFeatureInput(
    val premiumMembershipFeatures: List<String>,
    val searchSource: SearchSource
)
