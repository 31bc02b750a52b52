/*
 * Handles an observed event. When the event's unhandled content is true and the camera is in
 * QUESTION mode, it shows the question onboarding sheet. It then marks the QUESTION onboarding
 * complete through the fragment's view model.
 */
package com.tortario.camera.ui.activity.camera

import com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.qna.usecase.CompleteOnboardingUseCase

internal class ShowQuestionOnBoardingAction(val fragment: CameraFragment) : (Any) -> Unit {

    /**
     * event must be an Event whose content is a Boolean; any other type makes the casts throw.
     */
    override fun invoke(event: Any) {
        // The event content is read only once, so the onboarding is shown at most once per event
        val isQuestionOnboardingPassed = (event as Event<*>).getContentIfNotHandled() as Boolean?
        if (isQuestionOnboardingPassed == true && fragment.navArgs.cameraMode == CameraMode.QUESTION) {
            // The sheet's canonical class name serves as its tag in the parent fragment manager.
            QnaQuestionOnboardingBottomSheetDialogFragment()
                .show(
                    fragment.parentFragmentManager,
                    QnaQuestionOnboardingBottomSheetDialogFragment::class.java.canonicalName
                )
            // mark onboarding passed
            fragment.viewModel.completeOnboarding.execute(CompleteOnboardingUseCase.Param.QUESTION)
        }

    }
}
