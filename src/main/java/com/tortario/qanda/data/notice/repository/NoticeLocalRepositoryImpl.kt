/*
 * Keeps notice state in shared preferences: a JSON list of hidden notice ids, a flag for the swipe
 * dialog, and a timestamp that holds notices back for a day.
 */
package com.tortario.qanda.data.notice.repository

import androidx.core.content.edit
import com.tortario.qanda.data.notice.source.local.NoticeLocalStore
import com.tortario.qanda.domain.notice.model.HomeNotice
import com.tortario.qanda.domain.notice.repository.NoticeLocalRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class NoticeLocalRepositoryImpl @Inject constructor(
    private val noticeLocalStore: NoticeLocalStore
) : NoticeLocalRepository {

    override fun saveHomeNotice(notice: HomeNotice) {
        // Stored duplicates are dropped before the new id is appended, and the whole list is
        // rewritten as a JSON string array.
        val list = noticeLocalStore.loadNoticeUniqueIds().distinct().toMutableList()
        list.add(notice.adId)
        noticeLocalStore.sharedPref.edit {
            val listStr = noticeLocalStore.json.encodeToString(ListSerializer(String.serializer()), list)
            putString("KEY_NOTICE_UNIQUE_ID", listStr)
        }
    }

    override fun clearHomeNotices() {
        noticeLocalStore.sharedPref.edit {
            // Clearing only records the current time, so isNoticeEnabled stays false for the next
            // 24 hours.
            putLong("notice_swipe_animation_time", System.currentTimeMillis())
        }
    }

    override fun getHiddenNoticeIds(): List<String> {
        return noticeLocalStore.loadNoticeUniqueIds()
    }

    override fun needsDialogSwipe(): Boolean =
        !noticeLocalStore.sharedPref.getBoolean("notice_dialog_swipe_finished", false)

    override fun finishDialogSwipe() {
        noticeLocalStore.sharedPref.edit {
            putBoolean("notice_dialog_swipe_finished", true)
        }
    }

    override fun isNoticeEnabled(): Boolean {
        val lastNoticeDate =
            noticeLocalStore.sharedPref.getLong("notice_swipe_animation_time", 0L)
        // If cleared at T, this is true once now exceeds T + 86,400,000 ms; the 0 default makes it
        // true when nothing was ever cleared.
        return TimeUnit.DAYS.toMillis(1) + lastNoticeDate < System.currentTimeMillis()
    }
}
