/*
 * Forwards each PagingData emitted by a flow to the badge adapter's submitData, and suspends for
 * as long as that call runs.
 */
package com.tortario.badge.presentation

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector

import model.BadgeItem

class PagingDataCollector(
    private val adapter: BadgeSectionPagingAdapter
) : FlowCollector<PagingData<BadgeItem>> {

    override suspend fun emit(value: PagingData<BadgeItem>) = emitPagingData(value)

    private suspend fun emitPagingData(
        pagingData: PagingData<BadgeItem>
    ) {
        adapter.submitData(pagingData)
    }
}
