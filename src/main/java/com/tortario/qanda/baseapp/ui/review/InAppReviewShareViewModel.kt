/*
 * Exposes the in-app review target-country use case and a SingleLiveEvent that carries an integer
 * share result to whoever observes this view model.
 */
package com.tortario.qanda.baseapp.ui.review

import androidx.lifecycle.ViewModel
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.domain.review.usecase.IsInAppReviewTargetCountryUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class InAppReviewShareViewModel @Inject constructor(
    val isInAppReviewTargetCountryUseCase: IsInAppReviewTargetCountryUseCase,
) : ViewModel() {
    val shareResultEvent = SingleLiveEvent<Int>()
}
