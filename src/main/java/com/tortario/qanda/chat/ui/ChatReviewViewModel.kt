/*
 * Sends a teacher rating through QnaRepository and then updates LocalStore counters that set the
 * need_show_question_review_popup flag. Progress and outcome are exposed through uiResult.
 * loadTeacherInfo fills teacherInfo, and likeTeacher sends a like or dislike after a short pause.
 * The review, popup-state use case and LocalStore steps run in order inside one coroutine.
 */
package com.tortario.qanda.chat.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.qna.repository.QnaRepository
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.usecase.GetTeacherInfoUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class ChatReviewViewModel @Inject constructor(
    private val questionRepository: QnaRepository,
    private val localStore: LocalStore,
    private val getTeacherInfoUseCase: GetTeacherInfoUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val likeTeacherUseCase: LikeTeacherUseCase,
) : BaseViewModelV2() {

    var job: Job? = null

    sealed class UiResult {
        object Loading : UiResult()
        data class Success(val rating: Int) : UiResult()
        object Error : UiResult()
    }

    val uiResult = MutableLiveData<UiResult>()
    val teacherInfo = MutableLiveData<Pair<Teacher, TeacherStatistics>>()

    var rating: Float = -1f

    /**
     * If the use case fails, teacherInfo keeps its previous value and nothing is reported.
     */
    fun loadTeacherInfo(teacherId: Long) {
        viewModelScope.launch {
            getTeacherInfoUseCase(teacherId, includeReviews = false)
                .onSuccess {
                    setLiveDataValue(teacherInfo, Pair(it.teacher, it.statistics))
                }
        }
    }

    /**
     * 좋아요/싫어요 서버 업데이트 함수
     */
    fun likeTeacher(teacherId: Long, isLike: Boolean) {
        viewModelScope.launch {
            // If the ViewModel is cleared within these 200 ms, viewModelScope cancels the
            // coroutine and the like is never sent.
            delay(200L)
            likeTeacherUseCase(teacherId, isLike)
        }
    }

    fun review(teacherId: Long, rating: Int, reviewText: String, isLike: Boolean) {
        viewModelScope.launch {
            // Error does not block, so a failed review can be retried. Loading or Success turns
            // every later call into a no-op.
            if (uiResult.value is UiResult.Loading || uiResult.value is UiResult.Success) return@launch

            setLiveDataValue(uiResult, UiResult.Loading)
            // runCatching covers only the network call. Exceptions thrown inside onSuccess are not
            // caught by it, which is why that block has its own try/catch.
            kotlin.runCatching {
                questionRepository.rateAnswer(teacherId, rating, reviewText, isLike)
            }.onSuccess {
                try {
                    // Returns a validity flag and a ReviewState. The flag is true only when the
                    // submitted rating is 5.
                    val (isValid, state) = updateReviewPopupStateUseCase.suspendExecute(rating == 5)
                    Logger.log("localReviewState isValid: $isValid state: $state")

                    if (isValid) {
                        // The counter is incremented before isBlock reads it, so the first counted
                        // review sees 1, not 0.
                        localStore.putInt(localStore.getInt("question_feedback_sequence_count") + 1, "question_feedback_sequence_count")
                        // Example: NEVER_REVIEWED with question_count 3 and the counter now 1
                        // gives isBlock true and stores false. On the next valid review the
                        // counter is 2, so isBlock is false and true is stored.
                        val isBlock = when (state) {
                            // 첫 리뷰는 3문제 이상, 1회 연속 표시
                            is ReviewState.NEVER_REVIEWED, is ReviewState.SHOW_FIRST -> {
                                localStore.getInt("question_count") >= 3 && localStore.getInt("question_feedback_sequence_count") <= 1
                            }
                            else -> {
                                localStore.getInt("question_feedback_sequence_count") <= 1
                            }
                        }

                        localStore.putBoolean("need_show_question_review_popup", !isBlock)
                    }
                    // Runs even when isValid is false, logging the flag left from earlier reviews.
                    Logger.log("localReviewState showQRP: ${localStore.getBoolean("need_show_question_review_popup", false)}")
                    setLiveDataValue(uiResult, UiResult.Success(rating))
                } catch (e: Exception) {
                    setLiveDataValue(uiResult, UiResult.Error)
                }
            }.onFailure {
                setLiveDataValue(uiResult, UiResult.Error)
            }
        }
    }
}
