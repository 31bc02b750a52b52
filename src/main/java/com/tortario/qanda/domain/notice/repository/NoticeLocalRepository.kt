package com.tortario.qanda.domain.notice.repository

import com.tortario.qanda.domain.notice.model.HomeNotice

interface NoticeLocalRepository {
    fun isNoticeEnabled(): Boolean

    fun saveHomeNotice(homeNotice: HomeNotice)

    fun clearHomeNotices()

    /**
     * Ids are strings, like the String ids in HomeNotice.
     */
    fun getHiddenNoticeIds(): List<String>

    /**
     * True until the swipe hint of the notice dialog has been shown once.
     */
    fun needsDialogSwipe(): Boolean

    fun finishDialogSwipe()
}
