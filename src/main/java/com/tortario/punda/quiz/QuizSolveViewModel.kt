/*
 * Drives a quiz-solving screen: it loads a quiz's questions into a list of solve states, tracks
 * which question is showing, records answers and elapsed time against that question, and submits
 * them all as one request. Screen state is exposed through read-only LiveData backed by private
 * mutable fields. The current-question and button-label values are derived from the index alone,
 * so the question list has to be in place before the index is set. Repository calls go through the
 * base class's subscribe helpers, and their results are posted as one-shot load-state events.
 */
package com.tortario.punda.quiz

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.JsonObject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QuizSolveStatus
import com.tortario.punda.entity.QuizSolvingUserUIData
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import logging.Logger
import com.tortario.punda.entity.QuizSolveRequest

@HiltViewModel
class QuizSolveViewModel @Inject constructor(
    private val pundaRepository: PundaRepository
) : BaseViewModelV2() {

    /**
     * Pairs each submit trigger with the integer code carried in `type`.
     */
    enum class Source(val type: Int) {
        SUBMIT(1), CLOSE_SUBMIT(2), TIMEOUT_SUBMIT(3)
    }

    private val quizList = MutableLiveData<List<QuizSolveStatus>>()
    val quizListData: LiveData<List<QuizSolveStatus>> = quizList

    private val currentIndex = MutableLiveData<Int>()
    val currentIndexData: LiveData<Int> = currentIndex

    private val submitState = MutableLiveData<Event<LoadState<Unit>>>()
    val submitStateData: LiveData<Event<LoadState<Unit>>> = submitState

    private val autoSubmitState = MutableLiveData<Event<LoadState<Unit>>>()
    val autoSubmitStateData: LiveData<Event<LoadState<Unit>>> = autoSubmitState

    private val loadQuizState = MutableLiveData<Event<LoadState<Unit>>>()
    val loadQuizStateData: LiveData<Event<LoadState<Unit>>> = loadQuizState

    private val solvingUsers = MutableLiveData<List<QuizSolvingUserUIData>>()
    val solvingUsersData: LiveData<List<QuizSolvingUserUIData>> = solvingUsers

    /**
     * Recomputes only when the index changes, reading whatever list is current at that moment.
     */
    val currentStatus: LiveData<QuizSolveStatus?> = currentIndex.map {
        // An index past the end of the list, as with an empty list, gives null.
        quizList.value?.getOrNull(it)
    }

    /**
     * Shows the submit label only on the last index. For example, with 5 questions the label
     * switches at index 4. With an empty list, the target is -1, so no real index matches.
     */
    val buttonLabel: LiveData<String> = currentIndex.map {
        if (it == ((quizList.value?.size ?: 0) - 1)) {
            "제출하기"
        } else {
            "다음 문제"
        }
    }

    fun autoSubmit(quizSetId: Int, quizId: Int) {
        subscribeCompletable(
            pundaRepository.submitQuizQuestion(quizSetId, buildSubmitRequest(quizId))
                // Retry once per second until the retry count reaches maxRetryCount
                .retryWhen {
                    // Interval ticks count 0, 1, 2… and are paired with each failure, one second
                    // apart. Failures at counts 0 and 1 resubscribe, and the failure at count 2 is
                    // rethrown. That makes three attempts in total with maxRetryCount of 2.
                    it.zipWith(Flowable.interval(1, TimeUnit.SECONDS)) { error, retryCount -> error to retryCount }
                        .map { (error, retryCount) ->
                            if (retryCount >= maxRetryCount) throw error
                        }
                },
            {
                // Uses postValue, unlike submit, so the event can be delivered from whatever
                // thread the retry chain ends on.
                autoSubmitState.postValue(Event(LoadState.Success(Unit)))
            },
            {
                autoSubmitState.postValue(Event(LoadState.Error(it)))
                it.printStackTrace()
            }
        )
    }

    /**
     * Returns false for an empty list unless the index is -1, and false while the index is still
     * unset.
     */
    fun isLastQuestion(): Boolean = (quizList.value?.size ?: 0) - 1 == currentIndex.value

    fun loadQuizQuestions(expectedId: Int) {
        subscribeSingle(
            pundaRepository.fetchQuizQuestions(expectedId)
                .doOnSubscribe { loadQuizState.value = Event(LoadState.Loading) },
            {
                loadQuizState.value = Event(LoadState.Success(Unit))
                // Every question starts with zero elapsed time and no answer. The list is set
                // before the index so that currentStatus and buttonLabel, which fire on the index,
                // see the new questions.
                quizList.value = it.map { QuizSolveStatus(it, 0L, null) }
                setCurrentIndex(0)
            },
            {
                loadQuizState.value = Event(LoadState.Error(it))
                Logger.error(it)
            }
        )
    }

    fun updateSolvingUsers(quiz: List<QuizSolveStatus>) {
        // Rebuilds the solved flags from the given questions, keeping each grade already held at
        // the same position. Positions are numbered from 1.
        solvingUsers.value = quiz.mapIndexed { index, question ->
            QuizSolvingUserUIData(
                index = index + 1,
                grade = solvingUsers.value?.getOrNull(index)?.grade ?: 0,
                isSolved = question.answer != null
            )
        }
    }

    fun loadSolvingUsers(quizId: Int) {
        subscribeSingle(
            pundaRepository.fetchQuizSolvingUser(quizId),
            {
                // Takes index and grade from the server, while carrying over each solved flag by
                // list position. Entries beyond the previous list start out unsolved.
                solvingUsers.value = it.mapIndexed { index, user ->
                    QuizSolvingUserUIData(
                        index = user.id,
                        grade = user.grade,
                        isSolved = solvingUsers.value?.getOrNull(index)?.isSolved ?: false
                    )
                }
            },
            {
                Logger.error(it)
            }
        )
    }

    fun moveNext() {
        // Stops at the last question, so repeated calls past the end leave the index unchanged.
        if ((currentIndex.value ?: 0) < (quizList.value?.size ?: 0) - 1) {
            currentIndex.value = currentIndex.value?.plus(1)
        }
        Logger.debug("plus index ${currentIndex.value}")
    }

    fun movePrevious() {
        // Stops at index 0.
        if ((currentIndex.value ?: 0) > 0) {
            currentIndex.value = currentIndex.value?.minus(1)
        }
        Logger.debug("minus index ${currentIndex.value}")
    }

    /**
     * Builds one JSON object per question in list order. An empty or missing list yields a request
     * with no questions.
     */
    fun buildSubmitRequest(quizId: Int): QuizSolveRequest {
        val questions = arrayListOf<JsonObject>()
        quizList.value?.forEach { question ->
            questions.add(JsonObject().apply {
                addProperty("question_id", question.trackQuestion.question.id)
                addProperty("elapsed", question.elapsed)

                // A null answer and an empty answer are treated alike. For example, an answer of
                // "B" is sent with skip_type 0, while null or "" is sent with skip_type 2 and an
                // empty answer.
                if (!TextUtils.isEmpty(question.answer)) {
                    addProperty("skip_type", 0)
                    addProperty("answer", question.answer)
                } else {
                    addProperty("skip_type", 2)
                    addProperty("answer", "")
                }
            })
        }
        return QuizSolveRequest(questions, quizId)
    }

    fun sendViewLog(quizId: Int, inTs: String?, outTs: String?) {
        // Null timestamps are sent as empty strings.
        subscribeCompletable(
            pundaRepository.sendQuizQuestionViewLog(quizId, hashMapOf("in" to inTs.orEmpty(), "out" to outTs.orEmpty())),
            {
                Logger.debug("$inTs $outTs")
                // On success, refreshes the solver list for the same quiz.
                loadSolvingUsers(quizId)
            },
            {
                it.printStackTrace()
            }
        )
    }

    /**
     * Does no bounds check. An out-of-range index makes currentStatus emit null.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex.value = index
    }

    fun submit(quizSetId: Int, quizId: Int) {
        subscribeCompletable(
            pundaRepository.submitQuizQuestion(quizSetId, buildSubmitRequest(quizId))
                .doOnSubscribe { submitState.value = Event(LoadState.Loading) },
            {
                submitState.value = Event(LoadState.Success(Unit))
            },
            {
                submitState.value = Event(LoadState.Error(it))
                it.printStackTrace()
            }
        )
    }

    /**
     * Passing a null elapsed saves only the answer.
     */
    fun saveAnswer(answer: String?, elapsed: Long? = null) {
        // An index past the end of the list, as with an empty list, saves nothing.
        quizList.value?.takeIf { (currentIndexData.value ?: 0) in it.indices }?.let { list ->
            list[currentIndexData.value ?: 0].answer = answer
            elapsed?.let {
                // Elapsed time accumulates across visits. For example, 3000 already stored plus
                // 1500 passed in gives 4500.
                list[currentIndexData.value ?: 0].elapsed = list[currentIndexData.value ?: 0].elapsed + it
            }
            // The list is changed in place, so reassigning the same list is what notifies
            // observers.
            quizList.value = list
        }
    }

    /**
     * Read only inside the retry lambda at run time, after construction has finished.
     */
    private val maxRetryCount: Int = 2
}
