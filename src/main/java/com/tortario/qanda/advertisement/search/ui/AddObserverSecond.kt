/*
 * Collects enabledCtaFlow, skips false values, and runs the second action for each true value.
 */
package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun SearchLoadingPortraitVideoFragment.addObserverSecond() = enabledCtaFlow.filter { it }.collectLatest { addObserverSecondAction(it) }
