/*
 * Backs the notice popup dialog by keeping the list of home notices, tracking the page the user is
 * on and exposing the page text and previous/next button visibility as LiveData. setNotices must
 * run first, because updateButtons and the logging calls read the stored list and skip their work
 * while it is null. Paging calls selectPosition, which records the current position that
 * logCtaClick later uses. loggingView sends a view log and an ad report for a given page.
 */
package com.tortario.qanda.mainV2.notice.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.setValueIfChanged
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.domain.notice.model.HomeNotice
import com.tortario.qanda.domain.notice.repository.NoticeLocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class NoticeDialogViewModel @Inject constructor(
    val noticePopupLogger: NoticePopupLogger,
    val noticeLocalRepository: NoticeLocalRepository,
    private val reportAdUseCase: ReportAdUseCase,
) : ViewModel() {

    val mutableHasNotices = MutableLiveData<Boolean>()
    val hasNotices: LiveData<Boolean> = mutableHasNotices

    val dismissEvent = MutableLiveData<Unit>()
    val dismiss: LiveData<Unit> = dismissEvent

    val closeEvent = MutableLiveData<Unit>()
    val close: LiveData<Unit> = closeEvent

    val mutableHasMultiple = MutableLiveData<Boolean>()

    private val _pageText = MutableLiveData<String?>()
    val pageText: LiveData<String?> = _pageText

    val pageIndex = MutableLiveData<Int>()
    val index: LiveData<Int> = pageIndex

    private val _prevVisible = MutableLiveData<Boolean>()
    val prevVisible: LiveData<Boolean> = _prevVisible

    private val _nextVisible = MutableLiveData<Boolean>()
    val nextVisible: LiveData<Boolean> = _nextVisible

    /**
     * Null until setNotices is called, and read by every paging and logging method.
     */
    var notices: List<HomeNotice>? = null
        private set
    /**
     * Last position passed to selectPosition; logCtaClick logs the notice at this index.
     */
    private var currentPosition = 0

    fun setNotices(notices: List<HomeNotice>) {
        // The logger's max_index becomes the last valid index, so three notices give 2 and an
        // empty list gives -1.
        noticePopupLogger.maxIndex = notices.size - 1
        this.notices = notices
        mutableHasMultiple.value = notices.size > 1
    }

    fun updateButtons(position: Int) {
        notices?.run {
            // The single-notice case is checked first because its only position is both first and
            // last. For three notices, position 2 shows prev and hides next.
            when {
                size == 1 -> {
                    _prevVisible.setValueIfChanged(false)
                    _nextVisible.setValueIfChanged(false)
                }
                position == 0 -> {
                    _prevVisible.setValueIfChanged(false)
                    _nextVisible.setValueIfChanged(true)
                }
                position == size - 1 -> {
                    _prevVisible.setValueIfChanged(true)
                    _nextVisible.setValueIfChanged(false)
                }
                else -> {
                    _prevVisible.setValueIfChanged(true)
                    _nextVisible.setValueIfChanged(true)
                }
            }
        }
    }

    fun selectPosition(position: Int) {
        currentPosition = position
        // Shows a one-based counter, so position 0 of three notices reads 1/3.
        _pageText.setValueIfChanged(String.format("%s/%s", position + 1, notices?.size))
    }

    /**
     * logger
     */
    
    fun loggingView(position: Int) {
        // Runs in viewModelScope, and any failure, including a position outside the list, is
        // caught and logged through Timber instead of reaching the caller.
        viewModelScope.launch {
            try {
                val notice = notices?.get(position) ?: return@launch

                noticePopupLogger.logView(
                    position.toString(),
                    adId = notice.adId,
                    requestUuid = notice.requestUuid,
                    adUuid = notice.adUuid
                )

                // After the view log, the same notice's ad identifiers are reported with SUCCEEDED
                // state for the HOME_POPUP screen.
                reportAdUseCase.report(
                    AdReport(
                        adGroupId = notice.adGroupId,
                        adId = notice.adId,
                        adUuid = notice.adUuid,
                        requestUuid = notice.requestUuid,
                        screen = ScreenName.HOME_POPUP,
                        state = AdReport.Status.SUCCEEDED
                    )
                )
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }

    fun logCtaClick() {
        notices?.run {
            val notice = this[currentPosition]
            val index = currentPosition.toString()
            // The content link extra is placed before the shared ad extras from the logger.
            val logExtras = arrayOf("content_link" to notice.link.toString()) + noticePopupLogger.buildExtras(index, notice.requestUuid, notice.adUuid, notice.adId)
            noticePopupLogger.viewLogger.logClick(noticePopupLogger.screenName, "cta", *logExtras)
        }
    }
}
