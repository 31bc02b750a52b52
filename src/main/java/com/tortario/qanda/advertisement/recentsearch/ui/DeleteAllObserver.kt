/*
 * Logs the delete-all event, sets the view model's allSelected flag, then shows the delete
 * confirmation dialog.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

class DeleteAllObserver(private val activity: RecentSearchActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        activity.recentSearchLogger.logDeleteAllCheck()
        activity.viewModel.allSelected.value = true
        RecentSearchActivity.showDeleteConfirmDialog(activity)
    }
}
