/*
 * Waits until the view model reports loading finished as true, then registers the fragment's
 * loadingFinished observer.
 */
package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun SearchLoadingPortraitVideoFragment.addObserverFirst() = searchVideoViewModel.loadingFinished.filter { it }.collectLatest { loadingFinished.addObserver() }
