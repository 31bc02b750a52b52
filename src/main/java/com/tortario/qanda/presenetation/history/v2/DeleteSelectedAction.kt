package com.tortario.qanda.presenetation.history.v2

import lib.common.app.ui.history.album.DeleteSuccessCallback

/**
 * Runs when deletion is confirmed in the sheet. It sends one request with the ids of the checked
 * items.
 */
internal class DeleteSelectedAction(
    private val activity: HistoryAlbumTagDetailActivity,
    private val sheet: HistoryAlbumTagDeleteBottomSheet
) : () -> Unit {
    override fun invoke() {
        // Only the checked ids are sent, also when every loaded item is checked. Nothing is sent
        // when nothing is checked.
        if (activity.selectedIds.size > 0) {
            activity.presenter.historyRepository.deleteStudentHistoriesFromTagAlbumV2(
                activity.albumKey,
                mapOf("history_ids" to activity.selectedIds.joinToString(","))
            ).subscribe(
                DeleteSuccessCallback(activity.presenter),
                Throwable::printStackTrace
            )
            sheet.dismiss()
        }
    }
}
