/*
 * View model for a finished question chat. It loads the current user, coin balance, question and
 * feed through use cases, each in a coroutine on viewModelScope, and publishes the results as
 * LiveData. isReady merges me, coin and question, so the screen is ready only after setup and
 * loadQuestion have both succeeded. User actions (scrap, delete, feed action, answer evaluation
 * and the starter pack check) report success through one-shot SingleLiveEvent fields. Most
 * failures go to error as a typed exception and are also logged. Every question call reads
 * questionId, so it must be assigned before any load or action.
 */
package com.tortario.qanda.chat.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.chat.model.CompletedChatViewingType
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import com.tortario.qanda.domain.account.usecase.GetStarterPackStatusUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.FeedActionSetFailedException
import com.tortario.qanda.domain.feed.model.FeedActionUnsetFailedException
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.domain.feed.usecase.GetFeedUseCase
import com.tortario.qanda.domain.feed.usecase.UpdateFeedActionUseCase
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.model.QuestionDeleteFailedException
import com.tortario.qanda.domain.qna.model.QuestionRequestFailedException
import com.tortario.qanda.domain.qna.model.QuestionScrapFailedException
import com.tortario.qanda.domain.qna.model.QuestionUnScrapFailedException
import com.tortario.qanda.domain.qna.usecase.DeleteQuestionUseCase
import com.tortario.qanda.domain.qna.usecase.EvaluateAbuAnswerUseCase
import com.tortario.qanda.domain.qna.usecase.GetQuestionUseCase
import com.tortario.qanda.domain.qna.usecase.ScrapQuestionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger

@HiltViewModel
class CompletedChatViewModel @Inject constructor(
    private val refreshMe: RefreshMeUseCase,
    private val getMyCoinUseCase: GetMyCoinUseCase,
    private val getQuestionUseCase: GetQuestionUseCase,
    private val getFeedUseCase: GetFeedUseCase,
    private val scrapQuestionUseCase: ScrapQuestionUseCase,
    private val deleteQuestionUseCase: DeleteQuestionUseCase,
    private val updateFeedActionUseCase: UpdateFeedActionUseCase,
    private val evaluateAbuAnswerUseCase: EvaluateAbuAnswerUseCase,
    private val getStarterPackStatusUseCase: GetStarterPackStatusUseCase
) : BaseViewModelV2() {
    /**
     * Read only by loadQuestion, where it is passed as isRefresh, so it must be set before that
     * call to take effect.
     */
    var forceRefresh: Boolean = false

    // True once the user, the coin balance and the question have all been loaded.
    val isReady by lazy {
        // Lazy because me, coin and question are declared below this property, and an eager
        // initializer would run before they exist. Each source re-checks all three values, so the
        // order in which they arrive does not matter.
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(me) {
                value = isDataLoaded()
            }
            addSource(coin) {
                value = isDataLoaded()
            }
            addSource(question) {
                value = isDataLoaded()
            }
        }
    }

    val feed = MutableLiveData<QuestionFeed>()
    val scrapEvent = SingleLiveEvent<Boolean>()
    val deleteEvent = SingleLiveEvent<Unit>()
    val feedActionEvent = SingleLiveEvent<Pair<FeedAction, Boolean>>()
    val evaluateEvent = SingleLiveEvent<String>()
    val starterPackEvent = SingleLiveEvent<Event<Unit>>()
    val abuEvent = SingleLiveEvent<Unit>()
    val error = MutableLiveData<Throwable>()

    /**
     * Only WORKBOOK changes behaviour: loadQuestion then asks for the local copy.
     */
    var viewingType: CompletedChatViewingType = CompletedChatViewingType.DEFAULT
    /**
     * Stays -1 until the screen assigns it; any call made before that passes -1 to the use cases.
     */
    var questionId: Long = -1L
    val me = MutableLiveData<User>()
    val coin = MutableLiveData<Long>()
    val question = MutableLiveData<Question>()

    private fun isDataLoaded() = me.value != null && coin.value != null && question.value != null

    /**
     * Sets the error LiveData first, then logs the same throwable.
     */
    private fun postError(error: Throwable) {
        this.error.setLiveDataValue(error)
        Logger.d(error)
    }

    /**
     * On failure the use case's cause is dropped and replaced by QuestionDeleteFailedException.
     */
    fun deleteQuestion() {
        launchCoroutine(viewModelScope) {
            deleteQuestionUseCase(questionId)
                .onSuccess { deleteEvent.setLiveDataValue(Unit) }
                .onFailure { postError(QuestionDeleteFailedException()) }
        }
    }

    /**
     * Throws IllegalStateException until setup has loaded the user, so call it only once isReady
     * is true.
     */
    fun getMe() = checkNotNull(me.value) { "Me must not be null" }

    fun getQuestion() = checkNotNull(question.value) { "Question must not be null" }

    fun scrapQuestion(scrap: Boolean) {
        launchCoroutine(viewModelScope) {
            // The use case takes the current state: scraping passes false.
            scrapQuestionUseCase(questionId, !scrap)
                .onSuccess {
                    // The held Question is changed in place rather than re-posted, so observers of
                    // question are not notified; scrapEvent carries the change instead. For
                    // example, scrap = true sends false to the use case, sets isDidScrap to true
                    // and emits true.
                    val question = question.value

                    if (question != null) {
                        question.isDidScrap = scrap
                    }

                    scrapEvent.setLiveDataValue(scrap)
                }
                .onFailure {
                    postError(
                        if (scrap) QuestionScrapFailedException()
                        else QuestionUnScrapFailedException()
                    )
                }
        }
    }

    fun updateFeedAction(action: FeedAction, isSet: Boolean) {
        launchCoroutine(viewModelScope) {
            // Does nothing, and reports nothing, until loadFeed has produced a feed.
            val feed = feed.value ?: return@launchCoroutine

            updateFeedActionUseCase(feed.feedType, feed.objectId, action, isRemoveAction = !isSet)
                .onSuccess {
                    // Replaces the feed with the one the use case returns, so counts reflect the
                    // server's result rather than a local guess.
                    this@CompletedChatViewModel.feed.setLiveDataValue(it)
                    feedActionEvent.setLiveDataValue(action to isSet)
                }
                .onFailure {
                    postError(
                        if (isSet) FeedActionSetFailedException(action)
                        else FeedActionUnsetFailedException(action)
                    )
                }
        }
    }

    fun setup() {
        launchCoroutine(viewModelScope) {
            // refreshMe returns its value directly, so runCatching turns a thrown failure into the
            // same error path. The coin load below runs whether or not this step succeeds.
            runCatching { refreshMe.refreshMe() }
                .onSuccess { me.setLiveDataValue(it) }
                .onFailure { postError(QuestionRequestFailedException()) }
            getMyCoinUseCase()
                .onSuccess { coin.setLiveDataValue(it) }
                .onFailure { postError(QuestionRequestFailedException()) }
        }
    }

    /**
     * Emits only when the status is true; a failure is only logged, never posted to error.
     */
    fun isEnableStarterPack() {
        launchCoroutine(viewModelScope) {
            getStarterPackStatusUseCase()
                .onSuccess { if (it) starterPackEvent.setLiveDataValue(Event(Unit)) }
                .onFailure { Logger.d(it) }
        }
    }

    fun loadFeed() {
        launchCoroutine(viewModelScope) {
            getFeedUseCase(questionId, "qanda_question")
                .onSuccess { feed.setLiveDataValue(it) }
                .onFailure { postError(it) }
        }
    }

    fun loadQuestion() {
        launchCoroutine(viewModelScope) {
            // isLocal is true only for WORKBOOK viewing.
            getQuestionUseCase(
                questionId,
                isRefresh = forceRefresh,
                isLocal = viewingType == CompletedChatViewingType.WORKBOOK
            )
                .onSuccess { question.setLiveDataValue(it) }
                .onFailure { postError(QuestionRequestFailedException()) }
        }
    }

    fun evaluateAbuAnswer(score: Int, answer: String) {
        launchCoroutine(viewModelScope) {
            // Needs a loaded question that has an accepted answer; otherwise the call ends
            // silently. The score and text are sent against that answer's id, and the returned
            // string goes to evaluateEvent.
            val question = question.value ?: return@launchCoroutine
            val shortAnswer = question.acceptedAnswer ?: return@launchCoroutine

            evaluateAbuAnswerUseCase(shortAnswer.id, score, answer)
                .onSuccess { evaluateEvent.setLiveDataValue(it) }
                .onFailure { postError(it) }
        }
    }
}
