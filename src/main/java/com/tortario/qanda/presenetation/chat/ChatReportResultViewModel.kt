/*
 * Loads the rejection report for a question's answer and exposes the progress as ReportState
 * LiveData. loadAnswerReport launches in viewModelScope and fetches the question from
 * QnaRepository. It maps the rejected answer's reason and time into Success. Any thrown failure,
 * including a missing rejected answer, yields Error. Loading and Success block repeat calls, while
 * Error leaves room for a retry.
 */
package com.tortario.qanda.presenetation.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.domain.qna.repository.QnaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class ChatReportResultViewModel @Inject constructor(
    private val questionRepository: QnaRepository,
) : ViewModel() {

    private val mutableReportState = MutableLiveData<ReportState>()
    val reportState: LiveData<ReportState> = mutableReportState

    fun loadAnswerReport(questionId: Long) {
        viewModelScope.launch {

            val currentState = reportState.value
            // The check and the Loading assignment run on the main dispatcher before any
            // suspension, so two quick calls cannot both pass this guard.
            if ((currentState is ReportState.Loading) || (currentState is ReportState.Success)) return@launch

            mutableReportState.value = ReportState.Loading

            val report = try {
                // The report filed on the question's answer is its rejected answer (none: Error)
                checkNotNull(questionRepository.getQuestion(questionId).rejectedAnswer)
            } catch (e: Throwable) {
                mutableReportState.value = ReportState.Error
                return@launch
            }
            mutableReportState.value = ReportState.Success(
                reason = report.rejectReason,
                createdAt = report.rejectedAt
            )
        }
    }

    /**
     * Success copies rejectReason into reason and rejectedAt into createdAt.
     */
    sealed class ReportState {
        object Loading : ReportState()
        class Success(val reason: String, val createdAt: Date) : ReportState()
        object Error : ReportState()
    }

}
