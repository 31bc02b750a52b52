/*
 * Decides from a remote integer constant whether the new notice popup is enabled, and drops
 * notices whose ids are in the repository's read list.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice.usecase

import app.lib.data.repository.ConstantRepository
import app.lib.main.presentation.home.dialog.notice.data.NoticeRepository
import com.tortario.domain.entity.notice.AdNotice
import kotlinx.coroutines.rx2.await

class GetNoticeEnableUseCase(
    private val constantRepository: ConstantRepository,
    private val noticeRepository: NoticeRepository,
) {

    /**
     * Any failure while loading or awaiting the constant counts as 0, so only a loaded value of
     * exactly 1 returns true; a value of 2 or an error both give false.
     */
    suspend fun suspendExecute(): Boolean {
        val version = try {
            constantRepository.loadInteger("enabled_new_notice_popup").await()
        } catch (e: Throwable) {
            0
        }
        return version == 1
    }

    /**
     * Each notice id is turned into a string and compared with every read id; with read ids ["5"],
     * a notice with id 5 is removed. An empty read list returns the input unchanged, and the order
     * is kept.
     */
    fun filterNotices(notice: List<AdNotice>): List<AdNotice> {
        var filteredNotice = notice
        noticeRepository.getReadNoticeIds().forEach { readId ->
            filteredNotice =
                filteredNotice.filter { it.notice.id.toString() != readId }
        }
        return filteredNotice
    }
}
