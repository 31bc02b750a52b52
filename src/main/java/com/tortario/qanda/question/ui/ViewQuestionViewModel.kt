/*
 * Loads the current user, their coin balance and a question once setup is called, and exposes a
 * ready signal that turns true only after all three have arrived. The screen can then load the
 * feed entry and teacher info, scrap or unscrap the question, set or unset feed actions, delete
 * the question and rate its answer. Each of these launches in viewModelScope and writes its
 * outcome to its own LiveData, while every failure goes through postError into one error stream.
 * setup must run first because the loaders read the questionId, viewingType and fromFeed it
 * stores.
 */
package com.tortario.qanda.question.ui

import account.Me
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.domain.account.usecase.GetMeUseCase
import com.tortario.domain.account.usecase.GetMyCoinUseCase
import com.tortario.domain.feed.model.FeedAction
import com.tortario.domain.feed.model.FeedActionSetFailedException
import com.tortario.domain.feed.model.FeedActionUnsetFailedException
import com.tortario.domain.feed.usecase.GetFeedUseCase
import com.tortario.domain.feed.usecase.UpdateFeedActionUseCase
import com.tortario.domain.locale.model.AppLocale
import com.tortario.domain.question.model.QuestionDeleteFailedException
import com.tortario.domain.question.model.QuestionScrapFailedException
import com.tortario.domain.question.model.QuestionUnScrapFailedException
import com.tortario.domain.question.usecase.DeleteQuestionUseCase
import com.tortario.domain.question.usecase.EvaluateAbuAnswerUseCase
import com.tortario.domain.question.usecase.GetQuestionUseCase
import com.tortario.domain.question.usecase.ScrapQuestionUseCase
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.domain.teacher.usecase.GetTeacherInfoUseCase
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.question.model.QuestionViewingType
import feed.Feed
import kotlinx.coroutines.launch
import locale.AppLocaleUseCase
import question.Question
import teacher.Teacher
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
    private val getAppLocaleUseCase: AppLocaleUseCase
) : BaseViewModelV2() {
    /**
     * Each stream keeps only the latest value; the private mutable ones are exposed read-only
     * through the getters at the bottom.
     */
    private val meLiveData = MutableLiveData<Me>()
    private val coinLiveData = MutableLiveData<Long>()
    private val questionLiveData = MutableLiveData<Question>()
    private val feedLiveData = MutableLiveData<Feed>()
    private val teacherStatisticsLiveData = MutableLiveData<Pair<Teacher, TeacherStatistics>>()
    private val scrapResultLiveData = MutableLiveData<Boolean>()
    private val deletedLiveData = MutableLiveData<Unit>()
    private val feedActionLiveData = MutableLiveData<Pair<FeedAction, Boolean>>()
    private val evaluationMessageLiveData = MutableLiveData<String>()
    private val errorLiveData = MutableLiveData<Throwable>()

    /**
     * These hold their defaults until setup runs, so a loader called earlier would request
     * question id -1 with the default viewing type.
     */
    private var viewingType: QuestionViewingType = QuestionViewingType.DEFAULT
    private var questionId: Long = -1
    private var fromFeed = false

    // Re-evaluates readiness whenever me, coin or question changes
    private val readyLazy = lazy {
        // Created on the first getReady call. Each source recomputes the same three-way check, so
        // the value becomes true on whichever arrives last: question arrives first gives false,
        // then coin gives false, then me gives true.
        MediatorLiveData<Boolean>().apply {
            addSource(meLiveData) { value = isDataReady() }
            addSource(coinLiveData) { value = isDataReady() }
            addSource(questionLiveData) { value = isDataReady() }
        }
    }

    fun setup(
        type: QuestionViewingType,
        questionId: Long,
        fromFeed: Boolean
    ) {
        this.viewingType = type
        this.questionId = questionId
        this.fromFeed = fromFeed

        // Me and coin run one after the other in this coroutine; a failed me request is reported
        // but does not stop the coin request.
        viewModelScope.launch {
            getMeUseCase()
                .onSuccess { meLiveData.value = it }
                .onFailure { postError(it) }

            getMyCoinUseCase().onSuccess { coinLiveData.value = it }
                .onFailure { postError(it) }
        }

        // Runs in its own coroutine, so the question loads alongside me and coin rather than after
        // them.
        loadQuestion()
    }

    fun loadFeed() = viewModelScope.launch {
        // The feed is looked up by this fixed type string together with the stored questionId.
        getFeedUseCase("qanda_question", questionId)
            .onSuccess { feedLiveData.value = it }
            .onFailure { postError(it) }
    }

    fun loadQuestion() = viewModelScope.launch {
        getQuestionUseCase(
            qid = questionId,
            isWorkBookQuestion = viewingType == QuestionViewingType.WORKBOOK,
            fromFeed = fromFeed
        )
            .onSuccess { questionLiveData.value = it }
            .onFailure { postError(it) }
    }

    fun loadTeacherInfo(teacherId: Long) = viewModelScope.launch {
        getTeacherInfoUseCase(teacherId)
            .onSuccess {
                teacherStatisticsLiveData.value = it.teacher to it.statistics
            }
            .onFailure {
                postError(it)
            }
    }

    fun scrapQuestion(scrap: Boolean) = viewModelScope.launch {
        scrapQuestionUseCase(questionId, scrap)
            .onSuccess {
                // The loaded question is changed in place and not reassigned, so question
                // observers are not notified; the scrap result stream carries the change. Nothing
                // is updated if no question has loaded yet.
                questionLiveData.value?.apply {
                    isScrap = scrap
                }
                scrapResultLiveData.value = scrap
            }
            .onFailure {
                // The underlying error is replaced by a direction-specific exception, so observers
                // can tell a failed scrap from a failed unscrap.
                postError(
                    if (scrap) QuestionScrapFailedException()
                    else QuestionUnScrapFailedException()
                )
            }
    }

    fun updateFeedAction(action: FeedAction, isSet: Boolean) = viewModelScope.launch {
        // Does nothing until loadFeed has succeeded, because the feed's type and id are needed for
        // the request.
        val feed = feedLiveData.value ?: return@launch
        updateFeedActionUseCase(feed.type, feed.id, action, isSet)
            .onSuccess {
                // The feed returned by the use case replaces the current one before the action
                // result is published.
                feedLiveData.value = it
                feedActionLiveData.value = action to isSet
            }
            .onFailure {
                postError(
                    if (isSet) FeedActionSetFailedException(action)
                    else FeedActionUnsetFailedException(action)
                )
            }
    }

    fun deleteQuestion() = viewModelScope.launch {
        deleteQuestionUseCase(questionId)
            .onSuccess {
                deletedLiveData.value = Unit
            }
            .onFailure {
                // The cause is dropped and a generic deletion failure is reported instead.
                postError(QuestionDeleteFailedException())
            }
    }

    fun evaluateAbuAnswer(rating: Int, message: String) = viewModelScope.launch {
        // Quietly returns when the question has not loaded or has no answer, since the rating
        // targets the answer's id.
        val targetId = questionLiveData.value?.answer
            ?.id ?: return@launch

        evaluateAbuAnswerUseCase(targetId, rating, message)
            .onSuccess {
                evaluationMessageLiveData.value = it.message
            }
            .onFailure {
                postError(it)
            }
    }

    /**
     * Also backs the ready mediator; true only when all three values are non-null.
     */
    fun isDataReady(): Boolean =
        meLiveData.value != null
                && coinLiveData.value != null
                && questionLiveData.value != null

    fun postError(throwable: Throwable) {
        // The value is assigned directly, which needs the main thread, as the viewModelScope
        // coroutines that call it provide.
        errorLiveData.value = throwable
        Timber.d(throwable)
    }

    fun isJapanLocale() = getAppLocaleUseCase() == AppLocale.JAPAN

    fun getReady(): LiveData<Boolean> = readyLazy.value
    fun getFeed(): LiveData<Feed> = feedLiveData
    fun getViewingType(): QuestionViewingType = viewingType
    fun getQuestionId(): Long = questionId
    fun getError(): LiveData<Throwable> = errorLiveData
    fun getFeedActionResult(): LiveData<Pair<FeedAction, Boolean>> = feedActionLiveData
    fun getTeacherStatistics(): LiveData<Pair<Teacher, TeacherStatistics>> = teacherStatisticsLiveData
    fun getEvaluationMessage(): LiveData<String> = evaluationMessageLiveData
    fun getScrapResult(): LiveData<Boolean> = scrapResultLiveData
    fun getDeleted(): LiveData<Unit> = deletedLiveData
    /**
     * These three throw IllegalStateException if read before their data has loaded; check getReady
     * first.
     */
    fun getMe(): Me = meLiveData.value ?: error("Me must not be null")
    fun getQuestion(): Question = questionLiveData.value ?: error("Question must not be null")
    fun getCoin(): Long = coinLiveData.value ?: error("Coin must not be null")
    /**
     * True only for the FEED viewing type set in setup.
     */
    fun isFeedViewing(): Boolean = viewingType == QuestionViewingType.FEED
}
