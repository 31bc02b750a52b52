/*
 * Posts a chat review, then updates the stored review-popup state, exposing progress as
 * ReviewState2 LiveData. review launches in viewModelScope. It ignores calls while Loading or
 * after Done, and sends the rating and comment through QuestionAbTestRepository. If the post
 * throws, the state becomes Error and a later call can retry. After a successful post, it awaits
 * UpdateReviewPopupStateUseCase's Rx result and may write that result to LocalStore through
 * ReviewPopupHelper. Only then is Done set.
 */
package com.tortario.qanda.presenetation.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.entity.review.ReviewState
import g00.LocalStore
import gt.UpdateReviewPopupStateUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import nw.QuestionAbTestRepository
import st.ReviewPopupHelper

class ChatReviewViewModel(
    private val questionRepository: QuestionAbTestRepository,
    private val localStore: LocalStore,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase
) : BaseViewModelV2() {

    private val mutableReviewState = MutableLiveData<ReviewState2>()
    val reviewState: LiveData<ReviewState2> = mutableReviewState

    fun review(questionId: Long, rating: Int, comment: String) {
        viewModelScope.launch {

            val currentState = reviewState.value
            // As with the report screen, this guard runs before any suspension, so a review is
            // posted at most once per successful run.
            if ((currentState is ReviewState2.Loading) || (currentState is ReviewState2.Done)) return@launch

            mutableReviewState.value = ReviewState2.Loading

            try {
                questionRepository.postReview(questionId, rating, comment)
            } catch (e: Throwable) {
                mutableReviewState.value = ReviewState2.Error
                return@launch
            }

            // The flag passed in is true only for a rating of 5. For example, a rating of 4 passes
            // false. The awaited result is destructured into a validity flag and the new
            // ReviewState.
            val (localReviewState: Boolean, state: ReviewState) = updateReviewPopupStateUseCase.update(rating == 5).await()
            re0.a_2.a("localReviewState isValid: $localReviewState state: $state")
            // The stored popup state is only replaced when the use case reports it as valid
            if (localReviewState) {
                ReviewPopupHelper.update(
                    localStore = localStore,
                    status = localReviewState,
                    state = state,
                )
            }
            re0.a_2.a("localReviewState showQRP: ${localStore.showQrp()}")
            // Done is set whether or not the popup state was stored, once the post has succeeded.
            mutableReviewState.value = ReviewState2.Done
        }
    }

    sealed class ReviewState2 {
        object Loading : ReviewState2()
        object Done : ReviewState2()
        object Error : ReviewState2()
    }

}
