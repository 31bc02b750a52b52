/*
 * Deletes the given history ids, converted to strings, through the repository; on success it
 * reloads the list, leaves selection mode and updates views and menu, otherwise it shows an error
 * toast.
 */
package com.tortario.qanda.history.ui

import com.tortario.qanda.R
import com.tortario.qanda.core.context.toast
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

suspend fun HistoryTagDetailActivity.deleteAllHistories(historyIds: Set<Long>)
{
    runCatching {
        historyRepository.deleteHistories(historyIds.mapTo(mutableSetOf()) { it.toString() })
    }.onSuccess {
        adapter.refresh()
        setSelectionMode(false)
        updateListVisibility()
        invalidateOptionsMenu()
    }.onFailure { e ->
        if (e is CancellationException) throw e
        toast(R.string.error_unknown)
        Timber.d(e)
    }
}
