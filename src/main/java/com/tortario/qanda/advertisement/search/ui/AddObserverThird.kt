/*
 * Passes every adsEvents emission to the third action. A newer event cancels a still-running
 * earlier action.
 */
package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SearchLoadingPortraitVideoFragment.addObserverThird() = searchAdsViewModel.adsEvents.collectLatest { addObserverThirdAction(it) }
