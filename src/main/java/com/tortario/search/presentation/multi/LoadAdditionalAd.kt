/*
 * Extension that has the search ad delegate load the ad for the SEARCH_LOADING_ADDITIONAL screen.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.domain.advertisement.common.model.ScreenName

private suspend fun MultiSearchActivity.loadAdditionalAd() {
    viewModel.searchAdManagerDelegate.loadAd(ScreenName.SEARCH_LOADING_ADDITIONAL)
}
