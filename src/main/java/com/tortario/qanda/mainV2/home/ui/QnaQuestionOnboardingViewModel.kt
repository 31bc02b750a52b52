/*
 * Holds whether the question onboarding should be shown and records when it is finished, both
 * through use cases called with Param.QUESTION. requestNeedsOnboarding sets the answer
 * synchronously on a LiveData, so it must run on the main thread, and observers of
 * needsOnboardingLiveData receive it.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.qna.usecase.CompleteOnboardingUseCase
import com.tortario.qanda.domain.qna.usecase.NeedsOnboardingUseCase

class QnaQuestionOnboardingViewModel constructor(
    private val needsOnboardingUseCase: NeedsOnboardingUseCase,
    private val completeOnboardingUseCase: CompleteOnboardingUseCase,
) : BaseViewModelV2() {
    private val needsOnboardingState = MutableLiveData<Boolean>()
    val needsOnboardingLiveData: LiveData<Boolean> = needsOnboardingState

    fun requestNeedsOnboarding() {
        needsOnboardingState.value = needsOnboardingUseCase.needsOnboarding(NeedsOnboardingUseCase.Param.QUESTION)
    }

    fun completeOnboarding() {
        completeOnboardingUseCase.complete(CompleteOnboardingUseCase.Param.QUESTION)
    }
}
