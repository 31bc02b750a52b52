/*
 * Files a report on a chat answer and publishes its progress as a UiResult through LiveData. The
 * report goes one of two ways. Given a chat URL, it looks up a socket URL, connects, sends a
 * reject-answer request and waits for the room to show the question as waiting, all within a
 * timeout. Given a question ID, it makes one repository call instead. In both cases the state
 * moves from Loading to Success or Error. The web socket path shares one lazily created trigger,
 * which is shut down after each socket report and again when the ViewModel is cleared.
 */
package com.tortario.qanda.chat.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tinder.scarlet.Lifecycle
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.chat.model.ChatReportReason
import com.tortario.qanda.data.chat.ChatTransceiver
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketTrigger
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomState
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.domain.qna.repository.QnaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@HiltViewModel
class ChatReportViewModel @Inject constructor(
    private val chatTransceiver: ChatTransceiver,
    private val questionRepository: QnaRepository,
    private val chatUrlRepository: ChatUrlRepository,
    val getAppLocaleUseCase: GetAppLocaleUseCase
) : ViewModel() {

    /**
     * Loading blocks new reports. Success holds the reason and the time it was filed. Error wraps
     * whatever was thrown.
     */
    sealed class UiResult {
        object Loading : UiResult()
        class Success(val reason: String, val reportedAt: Date) : UiResult()
        class Error(val throwable: Throwable) : UiResult()
    }

    val uiResult = MutableLiveData<UiResult>()

    /**
     * Carries the text of a server toast that arrives while waiting for confirmation.
     */
    class ReportException(val errorMessage: String) : java.lang.Exception()

    /**
     * Thrown to stop the response flow collection on purpose. It extends CancellationException so
     * it ends the collect call.
     */
    class FlowCancellationException : CancellationException()

    /**
     * The same trigger is given to connect and later used to stop the socket.
     */
    private val webSocketTrigger by lazy { WebSocketTrigger() }

    var reason: ChatReportReason? = null

    fun report(chatUrl: String, reason: String) {
        viewModelScope.launch {
            // A report already running or already done makes later calls do nothing. After an
            // Error, the user can try again.
            if (uiResult.value is UiResult.Loading || uiResult.value is UiResult.Success) return@launch
            uiResult.setLiveDataValue(UiResult.Loading)
            runCatching {
                // The limit covers the URL lookup, connecting and waiting for the room state. If
                // it runs out, runCatching catches the timeout exception and it becomes an Error.
                withTimeout(10000) { // 10 seconds
                    val socketUrl = chatUrlRepository.getSocketUrl(chatUrl)
                    rejectAnswer(socketUrl, reason)
                }
            }.onSuccess {
                uiResult.setLiveDataValue(UiResult.Success(reason, Date()))
            }.onFailure {
                uiResult.setLiveDataValue(UiResult.Error(it))
            }
            // Shut the web socket down
            webSocketTrigger.lifecycle.value.onNext(Lifecycle.State.Stopped.AndAborted)
            webSocketTrigger.coroutineContext.cancel(null)
        }
    }

    private suspend fun rejectAnswer(socketUrl: String, reason: String): Boolean {
        chatTransceiver.connect(socketUrl, webSocketTrigger, viewModelScope)
        chatTransceiver.sendRequest(
            ChatMessageRequestBuilder.RejectAnswer.createMessagesRequest(
                code = "question\$reject_answer",
                extras = buildJsonObject {
                    put("reason", reason)
                }
            )
        )

        // Set to true only just before the deliberate cancellation, so it stays false if the flow
        // ends some other way.
        var isWaiting = false

        runCatching {
            // The collection ends only when a handler throws or the flow itself completes.
            // Responses that are neither a Toast nor a RoomState are skipped.
            chatTransceiver.responseFlow.collect { response ->
                when (response) {
                    is ChatResponse.Toast -> {
                        throw ReportException(response.text)
                    }
                    is ChatResponse.RoomState -> {
                        // Takes the first QuestionState among the room states, or null if there is
                        // none.
                        val state = response.roomStates.firstNotNullOfOrNull { it as? ChatRoomState.QuestionState }
                        // Only a WAITING status counts as confirmed. Any other status, or no
                        // QuestionState at all, throws a plain Exception, which becomes an Error.
                        if (state?.data?.toQuestionStatus() == QuestionStatus.WAITING) {
                            isWaiting = true
                            throw FlowCancellationException()
                        } else {
                            throw java.lang.Exception()
                        }
                    }
                    else -> {}
                }
            }
        }.onFailure {
            // Only the deliberate stop is swallowed. Every other failure is rethrown to the
            // runCatching in report.
            if (it is FlowCancellationException) {
                // collection was stopped on purpose
            } else {
                throw it
            }
        }

        return isWaiting
    }

    /**
     * The question-ID path uses no socket and no timeout. Success takes its reason and timestamp
     * from the repository's result, not from the argument or the local clock.
     */
    fun report(questionId: Long, reason: String) {
        viewModelScope.launch {
            if (uiResult.value is UiResult.Loading || uiResult.value is UiResult.Success) return@launch
            uiResult.setLiveDataValue(UiResult.Loading)
            runCatching {
                questionRepository.rejectAnswer(questionId, reason)
            }.onSuccess {
                uiResult.setLiveDataValue(UiResult.Success(reason = it.reason, reportedAt = it.createdAt))
            }.onFailure {
                uiResult.setLiveDataValue(UiResult.Error(it))
            }
        }
    }

    override fun onCleared() {
        // Shut the web socket down
        webSocketTrigger.lifecycle.value.onNext(Lifecycle.State.Stopped.AndAborted)
        webSocketTrigger.coroutineContext.cancel(null)
    }
}
