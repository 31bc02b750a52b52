/*
 * Handles a tap on a camera sample: logs an event, then by the current mode's ordinal opens the
 * crop screen (0 and 1) or a question deep link (2).
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.tortario.baseapp.R.style
import com.tortario.domain.entity.CameraSample
import com.tortario.qanda.presenetation.cropV2.CropActivityV2

internal class SetCameraModeSampleClick(
    private val fragment: MainHomeFragmentA,
) : (CameraSample) -> Unit {
    override fun invoke(sample: CameraSample) {
        style.setEvent(fragment, "tuto_home_ex_search_click")
        // Branches on the position of the current mode within QandaCameraMode
        when (fragment.homeViewModel.cameraModeState.value.mode.ordinal) {
            // `?: return` leaves invoke when the sample has no calculator, so nothing launches;
            // the event is already logged.
            0 -> {
                fragment.startActivity(
                    CropActivityV2.intentFactory.createIntent(
                        fragment.requireContext(),
                        fragment.homeViewModel.cameraModeState.value.mode,
                        sample.calculator ?: return,
                    ),
                )
            }
            // Likewise requires the search payload; a null search returns without launching.
            1 -> {
                fragment.startActivity(
                    CropActivityV2.intentFactory.createIntent(
                        fragment.requireContext(),
                        fragment.homeViewModel.cameraModeState.value.mode,
                        sample.search ?: return,
                    ),
                )
            }
            2 -> {
                style.setInAppEvent(fragment.requireContext(), "question_sample_pop_click", null)
                // A missing question object puts -1 in the link instead of skipping the launch.
                style.openQandaDeepLink(fragment.requireContext(), "qandadir://question/${sample.question?.objectId ?: -1}")
                val localStore = fragment.localStore
                localStore.putInt("question_count", localStore.getQuestionCount() + 1)
                fragment.localStore.removeDismissKey("tooltip_sample_question_mode")
                fragment.localStore.removeDismissKey("camera_tutorial_exist")
                fragment.localStore.removeDismissKey("tooltip_main_no_image")
            }
        }
    }
}
