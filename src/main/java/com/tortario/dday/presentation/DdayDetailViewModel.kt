/*
 * Runs create, update, load and delete calls for one D-Day against the repository inside
 * viewModelScope, and reports outcomes to the screen through two single-fire events. messageEvent
 * carries user-facing failure text, and ddayDetail carries a loaded model. Success paths go
 * through postMessage from the base class rather than messageEvent. title and description are
 * plain mutable holders that no method here reads or writes.
 */
package com.tortario.dday.presentation

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.dday.model.DdayModel
import com.tortario.qanda.domain.dday.repository.DdayRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DdayDetailViewModel @Inject constructor(private val repository: DdayRepository) : BaseViewModelV2() {

    val messageEvent = SingleLiveEvent<Event<String>>()
    val ddayDetail = SingleLiveEvent<DdayModel>()

    var title: String? = null
    var description: String? = null

    /**
     * runCatching sends any exception from createDay to onFailure instead of letting it propagate
     * out of the coroutine; the failure path shows a retry message and logs the throwable.
     */
    fun registerDday(title: String, description: String, isLunar: Boolean = false) {
        viewModelScope.launch {
            runCatching {
                repository.createDay(
                    title,
                    description,
                    isLunar
                )
            }.onSuccess {
                postMessage("D-Day가 등록되었습니다.")
            }.onFailure {
                messageEvent.value = Event("잠시 후 다시 시도해주세요")
                Timber.d(it)
            }
        }
    }

    /**
     * Same flow as registerDday, but with its own success text and a longer error text.
     */
    fun updateDday(dayId: Int, title: String, description: String, isLunar: Boolean = false) {
        viewModelScope.launch {
            runCatching {
                repository.updateDay(
                    dayId,
                    title,
                    description,
                    isLunar
                )
            }.onSuccess {
                postMessage("D-Day가 수정되었습니다.")
            }.onFailure {
                messageEvent.value = Event("오류가 발생하였습니다. 잠시 후 다시 시도해주세요")
                Timber.d(it)
            }
        }
    }

    /**
     * A failure is only logged, so ddayDetail keeps its previous value and no message reaches the
     * user.
     */
    fun loadDetailDday(dayId: Int) {
        viewModelScope.launch {
            runCatching {
                repository.getDday(dayId)
            }.onSuccess {
                ddayDetail.value = it
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun deleteDday(dayId: Int) {
        viewModelScope.launch {
            runCatching {
                repository.deleteDay(dayId)
            }.onSuccess {
                // Any 2xx status, including 204 No Content, counts as deleted; other statuses show
                // a retry message. A thrown exception is only logged, with no message.
                if (it.code() == 204 || it.isSuccessful) {
                    postMessage("D-Day가 삭제되었습니다.")
                } else {
                    messageEvent.value = Event("잠시 후 다시 시도해주세요")
                }
            }.onFailure {
                Timber.d(it)
            }
        }
    }

}
