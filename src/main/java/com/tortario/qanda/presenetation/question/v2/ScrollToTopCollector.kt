/*
 * Scrolls the fragment's list back to its first item each time a load-state value arrives,
 * whatever that value contains.
 */
package com.tortario.qanda.presenetation.question.v2

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToTopCollector(
    private val fragment: TargetLikeTeacherFragment
) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        fragment.binding.recyclerView.scrollToPosition(0)
    }
}
