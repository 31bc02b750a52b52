/*
 * Turns review states that call for a popup into the popup state triple of review type, state and
 * reward coin text. Only SHOW_FIRST, SHOW_SECOND and REVIEWED_SECOND go on, and other states
 * change nothing. The reward coin string is loaded through the view model's subscribe helper, and
 * the triple is set in its callback, so the popup state changes only after that load delivers a
 * value.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.review.ReviewState
import com.tortario.domain.entity.review.ReviewType

class ReviewPopupStateHandler(
    private val viewModel: MainActivityV2ViewModel
) : (ReviewState) -> Unit {

    override fun invoke(state: ReviewState) {
        if (state is ReviewState.SHOW_FIRST || state is ReviewState.SHOW_SECOND ||
            state is ReviewState.REVIEWED_SECOND) {
            viewModel.subscribe(
                viewModel.getReviewRewardCoinUseCase.repository.loadString("review_reward_coin")
            ) { rewardCoin: String ->
                viewModel.reviewPopupState.value = Triple(
                    when {
                        // The first true flag wins in this order, so with both the search and
                        // timer flags set the type is SEARCH. Missing keys read as false, and with
                        // no flag set the type is NOTHING.
                        viewModel.localStore.preferences.getBoolean("need_show_search_review_popup", false) ->
                            ReviewType.SEARCH.value
                        viewModel.localStore.preferences.getBoolean("need_show_question_review_popup", false) ->
                            ReviewType.QUESTION.value
                        viewModel.localStore.preferences.getBoolean("need_show_timer_review_popup", false) ->
                            ReviewType.TIMER.value
                        viewModel.localStore.preferences.getBoolean("need_show_coin_mission_review_popup", false) ->
                            ReviewType.COIN_MISSION.value
                        viewModel.localStore.preferences.getBoolean("need_show_calcul_review_popup", false) ->
                            ReviewType.CALCUL.value
                        else -> ReviewType.NOTHING.value
                    },
                    state,
                    rewardCoin
                )
            }
        }
    }
}
