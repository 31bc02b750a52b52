/*
 * Suspends until the pager has animated to the given page with a default spring, so it must be
 * called from a coroutine.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(
        page = page,
        animationSpec = spring(),
    )
}
