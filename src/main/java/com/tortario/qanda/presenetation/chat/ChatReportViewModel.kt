/*
 * Runs a one-time report, either on a chat or on a question, and exposes its progress as LiveData.
 * The chat overload looks up a chat URL and connects the transceiver under a private Scarlet
 * lifecycle. It then sends a request and suspends until ReportResponseListener resumes it or ten
 * seconds pass. The question overload calls the repository directly. Both overloads share one
 * state, so a report that is loading or done blocks further reports from either overload.
 */
package com.tortario.qanda.presenetation.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b.j.f.k
import com.tortario.domain.entity.chat.message.ChatMessage
import com.tortario.domain.entity.chat.message.ChatRequest
import com.tortario.domain.repository.ChatUrlRepository
import com.tortario.domain.repository.QuestionRepository
import com.tortario.util.Gsons
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class ChatReportViewModel(
    private val chatTransceiver: ChatTransceiver,
    private val questionRepository: QuestionRepository,
    private val chatUrlRepository: ChatUrlRepository
) : ViewModel() {

    /**
     * The state is null before the first report. Loading and Reported block new reports, while
     * Failed lets a caller try again.
     */
    sealed class ReportState {
        object Loading : ReportState()
        class Reported(val reason: String, val reportedAt: Date) : ReportState()
        class Failed(val t: Throwable) : ReportState()
    }

    class ReportException(val errorMessage: String) : Exception()

    private val mutableState = MutableLiveData<ReportState>()
    val state: LiveData<ReportState> = mutableState

    /**
     * The registry is created and moved to Started on first access. The 500 argument is passed as
     * it stands.
     */
    private val scarletLifecycle by lazy {
        LifecycleRegistry(500).apply {
            onNext(Lifecycle.State.Started)
        }
    }

    fun report(chatKey: String, reason: String) = viewModelScope.launch {
        val prevState = mutableState.value
        // The report is skipped while one is Loading or already Reported. A null or Failed state
        // goes ahead.
        if (prevState is ReportState.Loading || prevState is ReportState.Reported) return@launch

        mutableState.value = ReportState.Loading

        try {
            // If the whole block takes longer than 10000 ms, it throws a timeout exception, which
            // the catch below turns into Failed.
            withTimeout(10000) {
                val chatUrl = chatUrlRepository.getChatUrl(chatKey)
                // The coroutine suspends until the continuation handed to ReportResponseListener
                // is resumed. The Boolean result is discarded.
                suspendCancellableCoroutine<Boolean> { cont ->
                    chatTransceiver.messages.addListener(
                        ReportResponseListener(
                            cont,
                            this@ChatReportViewModel
                        )
                    )
                    // The listener is added before connecting and sending, so it is already in
                    // place when the request goes out.
                    chatTransceiver.connectWithLifecycle(chatUrl, scarletLifecycle, viewModelScope)

                    val params = k().apply {
                        m("reason", Gsons.snakeCaseGson().q(reason))
                    }
                    val message = ChatMessage(
                        null,
                        "question\$reject_answer",
                        null,
                        null,
                        params
                    )
                    val req = ChatRequest()
                    req.messages = listOf(message)

                    chatTransceiver.sendOrQueue(req)
                }
            }
            // The state records the local reason and the current time, not values returned by the
            // server.
            mutableState.value = ReportState.Reported(reason, Date())
        } catch (e: Throwable) {
            mutableState.value = ReportState.Failed(e)
        } finally {
            // This runs after success, failure and timeout alike, so every chat report sends
            // Destroyed to the lifecycle it started.
            scarletLifecycle.onNext(Lifecycle.State.Destroyed)
        }
    }

    fun report(questionId: Long, reason: String) = viewModelScope.launch {
        val prevState = mutableState.value
        if (prevState is ReportState.Loading || prevState is ReportState.Reported) return@launch

        mutableState.value = ReportState.Loading

        try {
            val report = questionRepository.reportQuestion(questionId, reason)
            // Unlike the chat path, the reason and time here come from the repository's result.
            mutableState.value = ReportState.Reported(report.reason, report.reportedAt)
        } catch (e: Throwable) {
            mutableState.value = ReportState.Failed(e)
        }
    }

    override fun onCleared() {
        // If no chat report ever ran, this access first creates and starts the registry, then
        // destroys it.
        scarletLifecycle.onNext(Lifecycle.State.Destroyed)
    }
}
