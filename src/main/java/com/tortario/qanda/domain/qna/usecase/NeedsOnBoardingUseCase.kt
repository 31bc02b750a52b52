/*
 * Answers an onboarding check for one screen by delegating synchronously to the Q&A repository.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class NeedsOnBoardingUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    fun needsOnboarding(param: Param): Boolean {
        // Returns the repository's completion flag for the chosen screen unchanged; the when is
        // exhaustive, so a new Param constant needs its own branch here.
        return when (param) {
            Param.QUESTION -> repository.isQuestionOnboardingDone()
            Param.CHAT -> repository.isChatOnboardingDone()
        }
    }

    enum class Param {
        QUESTION, CHAT
    }
}
