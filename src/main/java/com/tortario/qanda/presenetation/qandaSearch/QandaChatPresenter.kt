/*
 * Turns messages from a chat search web socket into view and view-model updates, and sends the
 * user's actions back over the same socket. A caller opens the socket with
 * initializeSearchWebSocket or fetchSearchWebSocket; when the repository emits the helper, it is
 * stored and given a listener that dispatches each message by its subtype. Instant commands open
 * screens or update view-model state, message batches become chat items, and postback commands
 * either start the ask-question flow or are kept for back-press handling. A five-second timer
 * sends a search-fail alarm unless a postback cancels it first, and onDestroy stops the timer and
 * closes the socket.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.arch.lifecycle.Observer
import android.os.CountDownTimer
import android.util.Log

import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.domain.entity.chatSearch.NewChatBase
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand
import com.tortario.domain.entity.chatSearch.ReceiveMessage
import com.tortario.domain.entity.chatSearch.ReceivePostBackCommand
import com.tortario.domain.entity.chatSearch.SearchedQuestion
import com.tortario.qanda.data.model.AskQuestionInfo
import com.tortario.qanda.data.repository.MeRepository
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl
import com.tortario.qanda.data.websocket.NewWebSocketHelper
import com.tortario.qanda.tools.analytics.log

import java.lang.reflect.Type

class QandaChatPresenter(internal var newChatRepository: NewChatRepositoryImpl, internal var meRepository: MeRepository, val viewModel : QandaChatViewModel, val baseView : QandaChatContract.baseView) : QandaChatContract.presenter {

    /**
     * Null until a socket subscription emits; every send goes through it, so postbacks sent
     * earlier hand the repository a null helper.
     */
    internal var helper: NewWebSocketHelper<NewChatBase>? = null
    /**
     * Set with the image key when the search socket is initialized; the fetch path leaves it null
     * until startQuestionConfiguration fills in an empty one.
     */
    internal var askQuestionInfo : AskQuestionInfo? = null
    /**
     * Last postback command marked as a back-press handler; a later one replaces it, and
     * interruptBackPressed reads its handler value.
     */
    internal var backButtonCommand: ReceivePostBackCommand? = null

    /**
     * Countdown length in milliseconds; with the 500 ms tick interval the timer ticks about ten
     * times before onFinish.
     */
    internal val timerMillSeconds = 5000
    /**
     * Set by onTick and cleared only in onFinish.
     */
    internal var isTimerTick = false
    internal var timer: CountDownTimer? = null
    /**
     * Lets a socket that arrives after onDestroy be closed at once instead of getting a listener.
     */
    private var isDestroyed = false

    // Sends a search-fail alarm once the timer runs out without being cancelled
    fun buildCountDownTimer(): CountDownTimer {
        return object : CountDownTimer(timerMillSeconds.toLong(), 500) {
            override fun onTick(millisUntilFinished: Long) {
                isTimerTick = true
            }

            override fun onFinish() {
                isTimerTick = false
                newChatRepository.sendPostBack(helper, ChatActionBase("search_fail_alarm", null, null))
            }
        }
    }

    /**
     * Whenever the view model's update-image command changes, as handleInstantCommand does for
     * isUpdateImage commands, the chat fragment is shown.
     */
    init {
        viewModel.observeUpdateImageCommand(Observer {
            baseView.showQandaChatFragment()
        })
    }

    override fun fetchSearchWebSocket(websocketUrl: String) {
        newChatRepository.fetchExistWebSocket(websocketUrl, null)
                .subscribe({
                    helper = it
                    // If onDestroy already ran, its forceClose found no helper, so the late socket
                    // is closed here instead.
                    if (isDestroyed) it.forceClose("activity_destroy") else setLiveData(it)
                }, {
                    // Connection errors are only logged; helper keeps its previous value and no
                    // listener is set.
                    log(it)
                })
    }

    override fun initializeSearchWebSocket(imageKey: String) {
        newChatRepository.initializeSearchWebSocket(imageKey, null)
                .subscribe({
                    // Keeps the image key so an ask-question flow started from this socket carries
                    // it.
                    askQuestionInfo = AskQuestionInfo(imageKey)
                    helper = it
                    if (isDestroyed) it.forceClose("activity_destroy") else setLiveData(it)
                }, {
                    log(it)
                })
    }

    /**
     * The listener's getType tells the helper to decode every frame as NewChatBase before
     * onMessage narrows it by subtype.
     */
    fun setLiveData(helper: NewWebSocketHelper<NewChatBase>) {
        helper.setListener(object : NewWebSocketHelper.WebSocketReceiver<NewChatBase> {
            override fun getType(): Type {
                return NewChatBase::class.java
            }

            override fun onMessage(msg: NewChatBase) {
                when (msg) {
                    is ReceiveInstantCommand -> {
                        handleInstantCommand(msg)
                    }
                    is ReceiveMessage -> {
                        receiveMessage(msg)
                    }
                    is ReceivePostBackCommand -> {
                        handleReceivePostBackCommand(msg)
                    }
                    else -> {
                        Log.d("NEWCHAT", "OnMessageType : UnKnownType_${msg.type!!}")
                    }
                }
            }

            override fun onFailure(err: Throwable) {
                log(err)
            }

            override fun onClosing(code: Int, reason: String) {
            }
        })
    }

    private fun handleReceivePostBackCommand(command: ReceivePostBackCommand) {
        // A question-start command is checked first, and only otherwise is it stored as a
        // back-press handler, so one command never does both.
        if (command.startQuestionConfiguration()) {
            startQuestionConfiguration(command)
        } else if (command.isBackPressedHandler) {
            backButtonCommand = command
        }
    }

    private fun receiveMessage(msg: ReceiveMessage) {
        msg.messages.forEach {
            // Each message is flagged as the user's own by comparing it with the current user's
            // id, so a batch of three messages yields three items in order.
            viewModel.addChatMessageItemState(ChatMessageItemState(it, it.isUsersMessage(meRepository.me.id)))
        }
    }

    private fun handleInstantCommand(command: ReceiveInstantCommand) {
        // Checks run in order and only the first matching flag acts, so a command that both starts
        // a deep link and closes the window only starts the deep link; the !! reads assume the
        // matching payload is present.
        if (command.isStartDeepLink) {
            baseView.startDeepLink(command.deepLinkUriString()!!)
        } else if (command.startNewSearch()) {
            baseView.startNewQuestion()
        } else if (command.isViewTeacherProfile) {
            baseView.showTeacherProfileDialog(command.viewTeacherProfile()!!)
        } else if (command.closeWindow()) {
            baseView.closeWindow()
        } else if (command.isSimpleImageDialog) {
            baseView.showSimpleImageDialog(command)
        } else if (command.isStartExpressionEditor) {
            baseView.showQandaEditorFragment(command)
        } else if (command.isUpdateExpressionSucceeded) {
            baseView.showOcrExpressionDetail(command.ocrExpressionId!!)
        } else if (command.isStartSourceFeedback) {
            baseView.startSourceFeedbackActivity(command)
        } else if (command.isShowConceptArticle) {
            baseView.showConceptArticle(command.articleId, command.ocrSearchRequestId, command.articleUrl)
        } else if (command.invalidateProfile()) {
            meRepository.invalidateMe()
        } else if (command.isUpdateImage) {
            viewModel.setUpdateImageCommand(command)
        } else if (command.isUpdateSearchResult) {
            viewModel.setUpdateSearchResultCommand(command)
        } else if (command.isUpdateSolverResult) {
            viewModel.setUpdateSolverResultCommand(command)
        } else if (command.isUpdateDotAnimation) {
            viewModel.setUpdateDotAnimationCommand(command)
        } else if (command.isUpdateExpressionFailed()) {
            viewModel.setExpressionFailedMessage(command.updateExpressionFailedMessage!!)
        } else if (command.isUpdateConcepts) {
            viewModel.setUpdateConceptsCommand(command)
        }
    }

    private fun startQuestionConfiguration(postBackCommand: ReceivePostBackCommand) {
        // Requires the current user to have a student profile with next-question credit info; if
        // either is null this line throws.
        val nextQuestionCreditInfo = meRepository.me.studentProfile!!.nextQuestionCreditInfo!!
        // Credit is checked before anything else, so a user without normal question credit sees
        // the dialog and no activity starts.
        if (nextQuestionCreditInfo.isNormalQuestionUnavailable()) {
            baseView.showInsufficientQuestionCreditDialog()
        } else if (askQuestionInfo == null) {
            // Created once and kept, so later configuration commands reuse the same info.
            askQuestionInfo = AskQuestionInfo()
            baseView.startAskQuestionActivity(postBackCommand, askQuestionInfo!!)
        } else {
            baseView.startAskQuestionActivity(postBackCommand, askQuestionInfo!!)
        }
    }

    override fun sendPostBack(action: ChatActionBase): Boolean {
        return newChatRepository.sendPostBack(helper, action)
    }

    override fun sendAskQuestionPostBack(
        postBackCommand: ReceivePostBackCommand,
        askQuestionInfo: AskQuestionInfo
    ): Boolean {
        // A null result from the repository throws here instead of being returned as false.
        return newChatRepository.sendAskQuestionPostBack(helper, postBackCommand, askQuestionInfo)!!
    }

    override fun sendReceivePostBack(
        postBackCommand: ReceivePostBackCommand
    ): Boolean {
        // Uses the repository overload that takes no ask-question info.
        return newChatRepository.sendAskQuestionPostBack(helper, postBackCommand)!!
    }

    fun startTimerForActionEvent() {
        // Only the first call builds and starts a timer; since no method resets the field to null,
        // later calls, even after a cancel, start nothing.
        if (timer == null) {
            timer = buildCountDownTimer().also {
                it.start()
            }
        }
    }

    override fun sendSearchResultPostback(searchedQuestion: SearchedQuestion) {
        // The search-fail alarm is cancelled whenever a timer exists.
        if (timer != null) {
            timer?.cancel()
        }
        newChatRepository.sendPostBack(helper, searchedQuestion.action)
    }

    override fun sendChatActionPostback(chatAction: ChatActionBase) {
        // As in sendSearchResultPostback, any chat action stops the pending search-fail alarm
        // before the action is sent.
        if (timer != null) {
            timer?.cancel()
        }
        newChatRepository.sendPostBack(helper, chatAction)
    }

    override fun onDestroy() {
        // Set first so a socket subscription that completes afterwards closes its helper instead
        // of listening.
        isDestroyed = true
        timer?.cancel()
        helper?.forceClose("activity_destroy")
    }

    override fun interruptBackPressed(): Boolean {
        // A null stored command gives a null handler, which falls to else and returns false, as
        // does any unknown value.
        when (backButtonCommand?.backPressedHandler) {
            "none" -> {
            }
            "warn_discard_search" -> {
                baseView.showCancelSearchDialog()
                return true
            }
            "need_ocr_accuracy_feedback" -> {
                // The let guards against a missing stored command, but true is returned either
                // way.
                backButtonCommand?.let {
                    baseView.showOcrAccuracyFeedbackDialog(it)
                }
                return true
            }
            else -> {
                return false
            }
        }
        // Reached only from the none branch, leaving the back press to the caller.
        return false
    }
}
