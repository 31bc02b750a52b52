/*
 * Passes each delete click to the activity's static helper that shows the delete confirmation
 * dialog.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

internal class DeleteClickObserver(
    private val activity: RecentSearchActivity
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        RecentSearchActivity.showDeleteConfirmDialog(activity)
    }
}
