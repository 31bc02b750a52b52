/*
 * Answers whether onboarding is needed by sending each Param to its matching QnaRepository check.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository

class NeedsOnBoardingUseCase(
    private val repository: QnaRepository
) {

    fun needsOnBoarding(param: Param): Boolean {
        // The when has no else branch, so a new Param constant won't compile until it is given a
        // branch.
        return when (param) {
            Param.QUESTION -> repository.needsQuestionOnBoarding()
            Param.CHAT -> repository.needsChatOnBoarding()
        }
    }

    enum class Param {
        QUESTION,
        CHAT
    }
}
