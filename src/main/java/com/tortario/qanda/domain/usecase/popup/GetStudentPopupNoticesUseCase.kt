/*
 * Fetches student popup notices at most once per instance, dropping those already marked for today
 * in preferences. The Boolean is true only on the call that fetched; later calls return an empty
 * list and false.
 */
package com.tortario.qanda.domain.usecase.popup

import app.core.data.local.store.LocalStore
import app.core.domain.repository.NoticeEventRepository
import com.tortario.domain.entity.PopupNotice
import kotlinx.coroutines.rx2.await
import java.util.Date

class GetStudentPopupNoticesUseCase(private val noticeEventRepository: NoticeEventRepository, private val localStore: LocalStore) {
    private var noticesRequested = false

    suspend fun suspendExecute(): Pair<List<PopupNotice>, Boolean>? {
        if (noticesRequested) {
            return listOf<PopupNotice>() to false
        }
        // Set before awaiting, so a failed fetch still counts as done and its exception reaches
        // the caller.
        noticesRequested = true
        val popupNotices = noticeEventRepository.studentPopupNotices.await()
        val resultPopups = mutableListOf<PopupNotice>()
        for (popupNotice in popupNotices) {
            // Skip notices whose stored date key matches today's
            val today = localStore.dateKey(Date())
            // For example, id 42 gives "PopupNotice:42".
            val noticePopupKey = String.format("%s:%d", PopupNotice::class.java.simpleName, popupNotice.id)
            if (localStore.preferences.getString(noticePopupKey, "") != today) {
                resultPopups.add(popupNotice)
            }
        }
        return resultPopups to true
    }
}
