/*
 * Holds the quiz screen's state as read-only LiveData fields, each backed by a private
 * MutableLiveData that only this class writes. loadMessage computes its text at once. Every other
 * load method runs one Rx Single through subscribeSingle from BaseViewModelV2, writes the result
 * on success and logs on failure, so the field keeps its old value. The loads share no state and
 * can be called in any order; only loadQuizStatus also reports progress through resultState.
 */
package com.tortario.punda.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.punda.entity.QuizInfo
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import logging.Logger

@HiltViewModel
class QuizStayScoringViewModel @Inject constructor(
    private val meRepository: MeRepository,
    private val pundaRepository: PundaRepository,
    private val schoolGradeRepository: SchoolGradeRepository
) : BaseViewModelV2() {

    private val mQuizStatusModel = MutableLiveData<QuizInfo>()
    val quizStatus: LiveData<QuizInfo> = mQuizStatusModel

    private val mCoinModel = MutableLiveData<Long>()
    val coin: LiveData<Long> = mCoinModel

    private val mMessageModel = MutableLiveData<String>()
    val message: LiveData<String> = mMessageModel

    /**
     * Only loadQuizStatus writes this: Loading when its Single is subscribed, then Success or
     * Error.
     */
    private val mResultStatusModel = MutableLiveData<ValueEvent<LoadState<Unit>>>()
    val resultState: LiveData<ValueEvent<LoadState<Unit>>> = mResultStatusModel

    /**
     * The four warnings hold (title, content) pairs from items 0 to 3 of the loadWarningString
     * list, first to fourth in that order.
     */
    private val mVisibleModel4 = MutableLiveData<Pair<String, String>>()
    val fourthWarning: LiveData<Pair<String, String>> = mVisibleModel4

    private val mVisibleModel1 = MutableLiveData<Pair<String, String>>()
    val firstWarning: LiveData<Pair<String, String>> = mVisibleModel1

    private val mVisibleModel2 = MutableLiveData<Pair<String, String>>()
    val secondWarning: LiveData<Pair<String, String>> = mVisibleModel2

    private val mVisibleModel3 = MutableLiveData<Pair<String, String>>()
    val thirdWarning: LiveData<Pair<String, String>> = mVisibleModel3

    /**
     * Set with postValue rather than setValue, so loadQuizPushData can deliver it off the main
     * thread.
     */
    private val mNotificationData = MutableLiveData<QuizNotification>()
    val notification: LiveData<QuizNotification> = mNotificationData

    fun loadCoin() {
        // rxSingle runs getCoin in a coroutine and emits its return value. observeOn is needed
        // because setting a LiveData value is only allowed on the main thread.
        subscribeSingle(rxSingle { meRepository.getCoin(false) }.observeOn(AndroidSchedulers.mainThread()), {
            mCoinModel.value = it
        }, {
            Logger.d(it)
        })
    }

    fun loadMessage(getMessage: (Int, Int) -> String) {
        // With no user in observeUser, the two lookups fall back to different grades: 10 for the
        // format and 0 for the display grade.
        val maxGrade = schoolGradeRepository.getGradeStringFormat(meRepository.observeUser().value?.grade ?: 10)
        val minGrade = schoolGradeRepository.getDisplayGrade(meRepository.observeUser().value?.grade ?: 0)
        // getMessage receives the grade's string format first and the grade to show second.
        mMessageModel.value = getMessage(maxGrade, minGrade)
    }

    fun loadQuizStatus() {
        val quizStatusSingle = pundaRepository.fetchCurrentQuizStatus()
            .doOnSubscribe { mResultStatusModel.value = ValueEvent(LoadState.Loading) }
        subscribeSingle(quizStatusSingle, {
            // Success is set before quizStatus, so an observer reacting to Success still reads the
            // previous quiz info.
            mResultStatusModel.value = ValueEvent(LoadState.Success(Unit))
            mQuizStatusModel.value = it
        }, {
            mResultStatusModel.value = ValueEvent(LoadState.Error(it))
            Logger.d(it)
        })
    }

    fun loadWarningString() {
        subscribeSingle(pundaRepository.loadQuizExplain(), {
            // Items are read by fixed index. With a two-item list, the first two warnings are set
            // and it[2] throws IndexOutOfBoundsException. The catch logs it, and the third and
            // fourth warnings keep their old values.
            try {
                mVisibleModel1.value = it[0].title to it[0].content
                mVisibleModel2.value = it[1].title to it[1].content
                mVisibleModel3.value = it[2].title to it[2].content
                mVisibleModel4.value = it[3].title to it[3].content
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }, {
            Logger.d(it)
        })
    }

    fun loadQuizPushData(quizId: Int, startTimestamp: Long, resultTimestamp: Long, endTimestamp: Long) {
        // Combines the caller's quiz id and timestamps with the fetched title, content, image and
        // on/off flag. For example, quizId 42 makes the deep link end in result/42.
        subscribeSingle(pundaRepository.fetchLocalPushData("quizquiz_end_local_push"), { content ->
            mNotificationData.postValue(
                QuizNotification(
                    quizId = quizId,
                    startAt = startTimestamp,
                    endAt = endTimestamp,
                    resultAt = resultTimestamp,
                    deepLinkUrl = "qanda://quizquiz/result/$quizId",
                    content = content.content,
                    title = content.title,
                    imageUrl = content.imageUrl,
                    isTurnOn = content.isTurnOn
                )
            )
        }, {
            Logger.d(it)
        })
    }
}
