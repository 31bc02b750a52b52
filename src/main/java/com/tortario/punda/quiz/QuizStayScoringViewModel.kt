package com.tortario.punda.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import grade.SchoolGradeRepository
import livedata.ValueEvent
import livedata.liveDataCast
import livedata.liveDataOf
import logging.Logger
import quizdata.QuizInfo
import state.LoadState
import user.UserRepository

class QuizStayScoringViewModel(
    private val meRepository: UserRepository,
    private val pundaRepository: PundaRepository,
    private val schoolGradeRepository: SchoolGradeRepository
) : BaseViewModelV2() {

    private val mQuizStatusModel = MutableLiveData<QuizInfo>()
    val quizStatus: LiveData<QuizInfo> = mQuizStatusModel.liveDataCast()

    private val mCoinModel = MutableLiveData<Long>()
    val coin: LiveData<Long> = mCoinModel.liveDataCast()

    private val mMessageModel = MutableLiveData<String>()
    val message: LiveData<String> = mMessageModel.liveDataCast()

    private val mResultStatusModel = liveDataOf<ValueEvent<LoadState>>()
    val resultState: LiveData<ValueEvent<LoadState>> = mResultStatusModel.liveDataCast()

    private val mVisibleModel4 = MutableLiveData<Pair<String, String>>()
    val fourthWarning = mVisibleModel4.liveDataCast()

    private val mVisibleModel1 = MutableLiveData<Pair<String, String>>()
    val firstWarning = mVisibleModel1.liveDataCast()

    private val mVisibleModel2 = MutableLiveData<Pair<String, String>>()
    val secondWarning = mVisibleModel2.liveDataCast()

    private val mVisibleModel3 = MutableLiveData<Pair<String, String>>()
    val thirdWarning = mVisibleModel3.liveDataCast()

    private val mNotificationData = MutableLiveData<QuizNotification>()
    val notification = mNotificationData.liveDataCast()

    fun loadCoin() {
        subscribeSingle(meRepository.fetchMe(), {
            mCoinModel.value = it
        }, {
            Logger.d(it)
        })
    }

    fun loadMessage(getMessage: (Int, Int) -> String) {
        // A missing gradeId falls back to 10 for the max lookup but 0 for the min lookup, so the
        // two defaults differ.
        val maxGrade = schoolGradeRepository.getMaxGrade(meRepository.getCurrentUser()?.gradeId ?: 10)
        val minGrade = schoolGradeRepository.getMinGrade(meRepository.getCurrentUser()?.gradeId ?: 0)
        // getMessage receives the max grade first and the min grade second.
        mMessageModel.value = getMessage(maxGrade, minGrade)
    }

    fun loadQuizStatus() {
        // Loading is emitted on subscribe, before the request runs, so observers see Loading and
        // then Success or Error, each wrapped in a ValueEvent.
        val quizStatusSingle = pundaRepository.fetchCurrentQuizStatus()
            .doOnSubscribe { mResultStatusModel.value = ValueEvent(LoadState.Loading) }
        subscribeSingle(quizStatusSingle, {
            mResultStatusModel.value = ValueEvent(LoadState.Success())
            mQuizStatusModel.value = it
        }, {
            mResultStatusModel.value = ValueEvent(LoadState.Error(it))
            Logger.d(it)
        })
    }

    fun loadWarningString() {
        subscribeSingle(pundaRepository.loadQuizExplain(), {
            // With fewer than four entries, indexing throws part-way through. Warnings already
            // assigned stay set, later ones keep their old values, and the error is only logged.
            try {
                mVisibleModel1.value = it[0].title() to it[0].content()
                mVisibleModel2.value = it[1].title() to it[1].content()
                mVisibleModel3.value = it[2].title() to it[2].content()
                mVisibleModel4.value = it[3].title() to it[3].content()
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }, {
            Logger.d(it)
        })
    }

    fun loadQuizPushData(quizId: Int, startTimestamp: Long, resultTimestamp: Long, endTimestamp: Long) {
        subscribeSingle(pundaRepository.fetchLocalPushData("quizquiz_end_local_push"), { content ->
            mNotificationData.postValue(
                QuizNotification(
                    id = quizId,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    resultTimestamp = resultTimestamp,
                    deepLink = "qanda://quizquiz/result/$quizId",
                    content = content.content(),
                    title = content.title(),
                    imageUrl = content.imageUrl(),
                    isTurnOn = content.isTurnOn
                )
            )
        }, {
            Logger.d(it)
        })
    }
}
