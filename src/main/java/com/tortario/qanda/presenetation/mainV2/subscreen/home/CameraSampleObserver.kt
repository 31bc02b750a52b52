/*
 * Opens a tutorial camera sample in a way that depends on the current camera mode, which defaults
 * to search when unset. Formula and search send the matching sample image URL to the crop flow.
 * Question mode opens a question deep link, raises the stored question count and marks three
 * tooltip and tutorial keys as shown. Translation does nothing beyond the initial log.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.R
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.domain.entity.CameraSample

class CameraSampleObserver(private val fragment: HomeFragment) :
    Function1<CameraSample, Unit> {
    override fun invoke(cameraSample: CameraSample) {
        R.style.logEvent(fragment, "tuto_home_ex_search_click")
        when ((fragment.viewModel.cameraMode.value ?: QandaCameraMode.SEARCH)) {
            QandaCameraMode.FORMULA -> {
                fragment.viewModel.requestCrop(
                    imageUrl = cameraSample.formulaImageUrl
                )
            }
            QandaCameraMode.SEARCH -> {
                fragment.viewModel.requestCrop(
                    imageUrl = cameraSample.searchImageUrl
                )
            }
            QandaCameraMode.QUESTION -> {
                R.style.logContextEvent(fragment.requireContext(), "question_sample_pop_click", null)
                val mainViewModel = fragment.mainViewModel
                mainViewModel.openDeepLink(
                    "qandadir://question/${cameraSample.cameraMode?.id ?: -1}"
                )
                val preferences = mainViewModel.preferences
                // The stored count goes up by one, for example 3 becomes 4.
                preferences.putInt(
                    "question_count",
                    preferences.questionCount + 1
                )
                preferences.markShown("tooltip_sample_question_mode")
                preferences.markShown("camera_tutorial_exist")
                preferences.markShown("tooltip_main_no_image")
            }
            QandaCameraMode.TRANSLATION -> {
            }
        }
    }
}
