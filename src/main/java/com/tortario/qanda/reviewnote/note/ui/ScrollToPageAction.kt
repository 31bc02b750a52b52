/*
 * Wraps a pager scroll as a no-argument callback: each invocation launches a new coroutine in the
 * given scope that animates to the page fixed at construction.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            return@launch scrollToPage(
                pagerState = pagerState,
                page = page,
            )
        }
    }
}
