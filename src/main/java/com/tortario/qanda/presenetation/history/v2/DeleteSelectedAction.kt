package com.tortario.qanda.presenetation.history.v2

import lib.common.app.ui.history.album.DeleteAllSuccessCallback
import lib.common.app.ui.history.album.DeleteSuccessCallback
import lib.common.domain.model.history.AlbumTagItem

/**
 * Runs when deletion is confirmed in the sheet. It sends one request, either delete-all or a list
 * of ids.
 */
internal class DeleteSelectedAction(
    private val activity: HistoryAlbumTagDetailActivity,
    private val sheet: HistoryAlbumTagDeleteBottomSheet
) : () -> Unit {
    override fun invoke() {
        // Every AlbumTagItem is checked, so one delete_all request is sent. When there are no tags
        // and nothing is checked, both counts are 0 and this branch runs too. The screen closes
        // without waiting for the result.
        if (activity.selectedIds.size == (activity.adapter.currentList?.filterIsInstance<AlbumTagItem>()?.size ?: 0)) {
            activity.presenter.historyRepository.deleteStudentHistoriesFromTagAlbumV2(
                activity.albumKey,
                mapOf("delete_all" to "true")
            ).subscribe(DeleteSuccessCallback(activity.presenter), Throwable::printStackTrace)
            activity.finish()
        } else if (activity.selectedIds.size > 0) {
            activity.presenter.historyRepository.deleteStudentHistoriesFromTagAlbumV2(
                activity.albumKey,
                mapOf("history_ids" to activity.selectedIds.joinToString(","))
            ).subscribe(
                DeleteAllSuccessCallback(activity.presenter),
                Throwable::printStackTrace
            )
            sheet.dismiss()
        }
    }
}
