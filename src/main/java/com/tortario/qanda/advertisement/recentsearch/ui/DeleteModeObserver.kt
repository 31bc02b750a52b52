/*
 * Turns a checkbox state into a delete payload, where checked gives All and unchecked gives
 * UnCheck.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode

internal class DeleteModeObserver(
    private val activity: RecentSearchActivity
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        val mode = if (checked) {
            RecentSearchMode.Delete(Payload.All)
        } else {
            RecentSearchMode.Delete(Payload.UnCheck)
        }
        (activity.viewModel.searchModeLiveData.value as? RecentSearchMode.Delete)?.let {
            it.payload = mode.payload
        }
    }
}
