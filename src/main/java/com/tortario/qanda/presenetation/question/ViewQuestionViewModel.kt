/*
 * Backs a question screen by loading the current user, their coin balance and the question, then
 * serving later requests to load the question's feed, scrap or delete it, change a feed action,
 * load teacher statistics and evaluate an answer. Each call launches a coroutine in
 * viewModelScope, runs one use case and writes the success value into a LiveData, while failures
 * go to errorLiveData through postError. The exposed read-only LiveData fields are created as
 * MutableLiveData and written through the private postValue cast. setup must run first, because
 * the later calls read the questionId, viewingType and showAnswer it stores.
 */
package com.tortario.qanda.presenetation.question

import account.Me
import account.TeacherInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.domain.entity.feed.FeedAction
import com.tortario.domain.entity.feed.FeedActionSetFailedException
import com.tortario.domain.entity.feed.FeedActionUnsetFailedException
import com.tortario.domain.entity.locale.AppLocale
import com.tortario.domain.entity.question.Question
import com.tortario.domain.entity.question.QuestionDeleteFailedException
import com.tortario.domain.entity.question.QuestionScrapFailedException
import com.tortario.domain.entity.question.QuestionUnScrapFailedException
import com.tortario.domain.usecase.account.GetMeUseCase
import com.tortario.domain.usecase.account.GetMyCoinUseCase
import com.tortario.domain.usecase.account.GetTeacherInfoUseCase
import com.tortario.domain.usecase.feed.GetFeedUseCase
import com.tortario.domain.usecase.feed.UpdateFeedActionUseCase
import com.tortario.domain.usecase.question.DeleteQuestionUseCase
import com.tortario.domain.usecase.question.EvaluateAbuAnswerUseCase
import com.tortario.domain.usecase.question.GetQuestionUseCase
import com.tortario.domain.usecase.question.ScrapQuestionUseCase
import evaluation.AbuAnswerEvaluation
import feed.Feed
import kotlinx.coroutines.launch
import locale.AppLocaleUseCase
import timber.log.Timber

class ViewQuestionViewModel(
    private val getMeUseCase: GetMeUseCase,
    private val getMyCoinUseCase: GetMyCoinUseCase,
    private val getQuestionUseCase: GetQuestionUseCase,
    private val getFeedUseCase: GetFeedUseCase,
    private val scrapQuestionUseCase: ScrapQuestionUseCase,
    private val deleteQuestionUseCase: DeleteQuestionUseCase,
    private val updateFeedActionUseCase: UpdateFeedActionUseCase,
    private val evaluateAbuAnswerUseCase: EvaluateAbuAnswerUseCase,
    private val getTeacherInfoUseCase: GetTeacherInfoUseCase,
    private val getAppLocaleUseCase: AppLocaleUseCase,
) : BaseViewModelV2() {

    private val meLiveData = MutableLiveData<Me>()
    private val coinLiveData = MutableLiveData<Long>()
    private val questionLiveData = MutableLiveData<Question>()
    /**
     * Recomputes isLoaded whenever any of the three sources gets a value, so it is true only once
     * me, coin and question have all arrived; if the coin request fails, it stays false. The
     * sources are attached on first access because of lazy.
     */
    val isReady: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(meLiveData) { this.value = isLoaded }
            addSource(coinLiveData) { this.value = isLoaded }
            addSource(questionLiveData) { this.value = isLoaded }
        }
    }

    private var showAnswer = false

    val feedLiveData: LiveData<Feed> = MutableLiveData()
    val teacherStatisticsLiveData: LiveData<Pair<TeacherInfo, TeacherStatistics>> = MutableLiveData()
    val scrapLiveData: LiveData<Boolean> = MutableLiveData()
    val deletedLiveData: LiveData<Unit> = MutableLiveData()
    val feedActionLiveData: LiveData<Pair<FeedAction, Boolean>> = MutableLiveData()
    val messageLiveData: LiveData<String> = MutableLiveData()
    val errorLiveData: LiveData<Throwable> = MutableLiveData()

    var viewingType: QuestionViewingType = QuestionViewingType.DEFAULT
        private set
    /**
     * Stays -1 until setup runs, so calls made earlier pass -1 to the use cases.
     */
    var questionId: Long = -1
        private set

    /**
     * These throw IllegalStateException while the matching LiveData is still empty, so callers
     * should wait for isReady to be true.
     */
    fun getMe() = meLiveData.value ?: error("Me must not be null")
    fun getQuestion() = questionLiveData.value ?: error("Question must not be null")
    fun getCoin() = coinLiveData.value ?: error("Coin must not be null")

    val isLoaded: Boolean
        get() = meLiveData.value != null && coinLiveData.value != null && questionLiveData.value != null

    val isFeedViewing: Boolean
        get() = viewingType == QuestionViewingType.FEED

    fun setup(type: QuestionViewingType, questionId: Long, showAnswer: Boolean) {
        viewingType = type
        this.questionId = questionId
        this.showAnswer = showAnswer

        // Me and coin load one after the other in this coroutine, and a failure of the first does
        // not stop the second.
        viewModelScope.launch {
            getMeUseCase().onSuccess {
                postValue(meLiveData, it)
            }.onFailure {
                postError(it)
            }

            getMyCoinUseCase().onSuccess {
                postValue(coinLiveData, it)
            }.onFailure {
                postError(it)
            }
        }

        // The question loads in its own coroutine, alongside me and coin; loadQuestion can also be
        // called again later to reload it.
        loadQuestion()
    }

    fun loadQuestion() = viewModelScope.launch {
        // The workbook flag is derived only from the viewing type, and showAnswer is the value
        // stored by setup.
        getQuestionUseCase.fetchQuestion(
            questionId = questionId,
            isWorkbook = viewingType == QuestionViewingType.WORKBOOK,
            showAnswer = showAnswer
        ).onSuccess {
            postValue(questionLiveData, it)
        }.onFailure {
            postError(it)
        }
    }

    fun loadFeed() = viewModelScope.launch {
        getFeedUseCase.getFeed("qanda_question", questionId).onSuccess {
            postValue(feedLiveData, it)
        }.onFailure {
            postError(it)
        }
    }

    fun scrapQuestion(scrap: Boolean) = viewModelScope.launch {
        scrapQuestionUseCase.updateScrap(questionId, scrap).onSuccess {
            // Mutates the cached question in place without re-emitting questionLiveData, so
            // isReady observers are not notified; scrapLiveData is the only signal of the change.
            questionLiveData.value?.isScrapped = scrap
            postValue(scrapLiveData, scrap)
        }.onFailure {
            // The original cause is dropped and replaced by a typed exception chosen by the
            // direction of the change.
            postError(if (scrap) QuestionScrapFailedException() else QuestionUnScrapFailedException())
        }
    }

    fun deleteQuestion() = viewModelScope.launch {
        deleteQuestionUseCase(questionId).onSuccess {
            postValue(deletedLiveData, Unit)
        }.onFailure {
            // As with scrapping, the use case's own error is replaced by a fixed exception type.
            postError(QuestionDeleteFailedException())
        }
    }


    fun updateFeedAction(action: FeedAction, isSet: Boolean) = viewModelScope.launch {
        // Does nothing when no feed has been loaded yet, for example if loadFeed was never called
        // or failed.
        val feed = feedLiveData.value ?: return@launch
        updateFeedActionUseCase.updateFeedAction(
            feedId = feed.id,
            feedPosition = feed.position,
            feedAction = action,
            isSet = isSet
        ).onSuccess {
            // The feed is replaced by the returned one before the action pair is emitted, so
            // feedActionLiveData observers can read the updated feed.
            postValue(feedLiveData, it)
            postValue(feedActionLiveData, action to isSet)
        }.onFailure {
            postError(
                if (isSet) FeedActionSetFailedException(action)
                else FeedActionUnsetFailedException(action)
            )
        }
    }

    fun loadTeacherInfo(teacherId: Int) = viewModelScope.launch {
        getTeacherInfoUseCase.getTeacherInfo(teacherId).onSuccess {
            // The result is split into a teacher and statistics pair for a single observer.
            postValue(teacherStatisticsLiveData, it.teacher to it.statistics)
        }.onFailure {
            postError(it)
        }
    }

    fun evaluateAbuAnswer(evaluation: Int, message: String) = viewModelScope.launch {
        // Sends no request if the question has not loaded or has no author, and reports no error
        // in that case.
        val id = questionLiveData.value?.author?.id ?: return@launch
        evaluateAbuAnswerUseCase(
            authorId = id,
            evaluation = evaluation,
            message = message
        ).onSuccess { result: AbuAnswerEvaluation ->
            postValue(messageLiveData, result.message)
        }.onFailure {
            postError(it)
        }
    }

    /**
     * Reads the locale on each call rather than caching it, so a locale change is seen on the next
     * call.
     */
    fun isJapanLocale(): Boolean = getAppLocaleUseCase.getLocale() == AppLocale.JAPAN

    /**
     * Posts the error to observers first, then logs it at debug level.
     */
    protected fun postError(e: Throwable) {
        postValue(errorLiveData, e)
        Timber.d(e)
    }

    // Sets the value only when the exposed LiveData is mutable.
    @Suppress("UNCHECKED_CAST")
    private fun <T> postValue(data: LiveData<T>, value: T) {
        (data as? MutableLiveData<T>)?.value = value
    }
}
