/*
 * Drives a paged popup dialog of notices and ads, exposing page counter, button states and
 * one-shot close or detail events as LiveData for the view. setNotices must run first, since every
 * page-based method does nothing while the list is null. updatePageIndex records the current
 * position, which show and dismiss logging later read. Each logging method maps the notice's type
 * string to an id and a content-type key the same way, falling back to "invalid type" for any
 * other type.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortario.domain.entity.notice.AdNotice
import com.tortario.qanda.presenetation.mainV2.dialog.notice.usecase.NoticeViewLoggingUseCase

import kotlinx.coroutines.launch

import params.NoticeAdResult

import logger.NoticePopupLogger

import repository.NoticeLocalRepository

import util.updateValue

import java.util.UUID

class NoticeDialogViewModel(
    private val noticePopupLogger: NoticePopupLogger,
    private val noticeLocalRepository: NoticeLocalRepository,
    private val noticeViewLoggingUseCase: NoticeViewLoggingUseCase,
) : ViewModel() {
    /**
     * Set by logDismiss, exit and detail clicks and never cleared; read through isDismissed.
     */
    private var dismissed: Boolean = false
    /**
     * Page last passed to updatePageIndex; logNoticeView and logDismiss report this page rather
     * than taking one.
     */
    private var position: Int = 0
    /**
     * Page arguments index this list directly, so they must lie within its bounds once it is set.
     */
    private var notices: List<AdNotice>? = null

    private val _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = _enabled
    fun updateAdEnabled(page: Int) {
        // Emits only when the page's content has a non-null enabled flag, otherwise the previous
        // value stays.
        notices?.get(page)?.content?.enabled?.let {
            _enabled.updateValue(it)
        }
    }

    private val _closeTrigger = MutableLiveData<Unit>()
    val closeEvent: LiveData<Unit> = _closeTrigger

    private val _openDetailTrigger = MutableLiveData<Unit>()
    val openDetail: LiveData<Unit> = _openDetailTrigger

    val multiplePages = MutableLiveData<Boolean>()

    private val _pageIndexText = MutableLiveData<String>()
    val pageIndexText: LiveData<String> = _pageIndexText
    fun updatePageIndex(pageIndex: Int) {
        this.position = pageIndex
        // Shows a one-based counter, so index 0 of three notices reads "1/3".
        _pageIndexText.updateValue("%s/%s".format(this.position + 1, notices?.size))
    }

    private val _pageRequest = MutableLiveData<Int>()
    val pageTarget: LiveData<Int> = _pageRequest

    private val _prevEnabled = MutableLiveData<Boolean>()
    val prevEnabled: LiveData<Boolean> = _prevEnabled

    private val _nextEnabled = MutableLiveData<Boolean>()
    val nextEnabled: LiveData<Boolean> = _nextEnabled

    fun updateNavigation(page: Int) {
        val notices = this.notices ?: return
        // A single notice disables both buttons; with three notices, page 2 gives prev true and
        // next false.
        if (notices.size == 1) {
            _prevEnabled.updateValue(false)
            _nextEnabled.updateValue(false)
        } else {
            _prevEnabled.updateValue(page != 0)
            _nextEnabled.updateValue(page != notices.size - 1)
        }
    }

    fun markNoticeRead(page: Int) {
        // Persists the notice as read in the local repository so it can be told apart from unread
        // ones.
        this.notices?.get(page)?.let {
            noticeLocalRepository.markAsRead(it)
        }
    }

    fun isDismissed(): Boolean = dismissed

    fun isPagingEnabled(): Boolean {
        // The elvis binds before the comparison, so a null list counts as 0; paging also needs the
        // local repository to report a notice.
        return notices?.size ?: 0 >= 2 && hasLocalNotice()
    }

    fun hasLocalNotice(): Boolean {
        return noticeLocalRepository.hasNotice()
    }

    fun logNoticeView() {
        // Notices take noticeId and ads take adId, paired with the matching logging key.
        notices?.get(position)?.let { notice ->
            val id = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                notice.content.noticeId
            } else if (notice.type == HomePopupType.AD.key) {
                notice.content.adId
            } else {
                "invalid type"
            }
            val contentType = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                HomePopupLoggingType.STUDENT_NOTICE.key
            } else if (notice.type == HomePopupType.AD.key) {
                HomePopupLoggingType.NOTICE_AD.key
            } else {
                "invalid type"
            }
            noticePopupLogger.logShow("$id", "$position", "${notice.content.tag}", contentType)
        }
    }

    fun logDismiss(dismissType: String) {
        dismissed = true
        notices?.get(position)?.let { notice ->
            val id = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                notice.content.noticeId
            } else if (notice.type == HomePopupType.AD.key) {
                notice.content.adId
            } else {
                "invalid type"
            }
            val contentType = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                HomePopupLoggingType.STUDENT_NOTICE.key
            } else if (notice.type == HomePopupType.AD.key) {
                HomePopupLoggingType.NOTICE_AD.key
            } else {
                "invalid type"
            }
            noticePopupLogger.logDismiss("$id", "$position", dismissType, contentType)
        }
    }

    /**
     * Forwards the arguments unchanged, without looking the id up in the list.
     */
    fun logNoticeAction(id: String, page: Int, targetPage: Int) {
        noticePopupLogger.logAction(id, page, targetPage)
    }

    fun logViewWithCallback(targetPage: Int, callback: (() -> Unit)?) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the ad use case is cancelled with the ViewModel; nothing,
            // not even the callback, runs when the list is null.
            notices?.get(targetPage)?.let { notice ->
                val id = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                    notice.content.noticeId
                } else if (notice.type == HomePopupType.AD.key) {
                    notice.content.adId
                } else {
                    "invalid type"
                }
                val contentType = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                    HomePopupLoggingType.STUDENT_NOTICE.key
                } else if (notice.type == HomePopupType.AD.key) {
                    HomePopupLoggingType.NOTICE_AD.key
                } else {
                    "invalid type"
                }
                noticePopupLogger.logView("$id", "$targetPage", contentType)
                // The callback runs right after the view log, before the ad use case suspends.
                callback?.invoke()
                // This literal equals HomePopupType.AD.key, so only ads reach the use case.
                if (notice.type == "ad") {
                    noticeViewLoggingUseCase.suspendExecute(
                        NoticeAdResult(notice)
                    )
                }
            }
        }
    }

    fun movePrevious(pageIndex: Int) {
        // Sets the value directly, so this must be called on the main thread; the target is not
        // range-checked, which leaves bounds to prevEnabled.
        _pageRequest.value = pageIndex - 1
    }

    fun onExitClick() {
        dismissed = true
        // Logs against position, the page currently shown, before the close event fires.
        logDismiss("exit_click")
        _closeTrigger.updateValue(Unit)
    }

    fun moveNext(pageIndex: Int) {
        _pageRequest.value = pageIndex + 1
    }

    fun onNoticeDetailClick(pageIndex: Int) {
        // Marks the page read and flags the dialog dismissed before the detail event is emitted
        // and the click is logged.
        markNoticeRead(pageIndex)
        dismissed = true
        _openDetailTrigger.updateValue(Unit)
        notices?.get(pageIndex)?.let { notice ->
            val id = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                notice.content.noticeId
            } else if (notice.type == HomePopupType.AD.key) {
                notice.content.adId
            } else {
                "invalid type"
            }
            val contentType = if (notice.type == HomePopupType.POPUP_NOTICE.key) {
                HomePopupLoggingType.STUDENT_NOTICE.key
            } else if (notice.type == HomePopupType.AD.key) {
                HomePopupLoggingType.NOTICE_AD.key
            } else {
                "invalid type"
            }
            noticePopupLogger.logDetailClick("$id", "$pageIndex", contentType)
        }
    }

    fun setNotices(notice: List<AdNotice>) {
        // A fresh impression id per list ties all later popup logs to this showing.
        val impressionId = UUID.randomUUID().toString()
        noticePopupLogger.setImpressionId(impressionId)

        // An empty list reports -1 as the last index.
        noticePopupLogger.setLastIndex(notice.size - 1)

        this.notices = notice

        // True from two notices upward, matching the paging threshold in isPagingEnabled.
        multiplePages.value = notice.size > 1
    }

    fun clearLocalNotices() {
        // Delegates to the repository, so hasLocalNotice and isPagingEnabled then depend on what
        // the repository keeps.
        noticeLocalRepository.clear()
    }
}
