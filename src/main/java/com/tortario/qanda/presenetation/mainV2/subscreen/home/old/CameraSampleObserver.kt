/*
 * Handles a tap on a camera tutorial sample according to the selected mode, which defaults to
 * SEARCH when none is set. SEARCH and FORMULA send the matching sample URL to updateCameraResult.
 * QUESTION posts a question deep link, increments the stored question count and sets three
 * tutorial and tooltip flags. Any other mode only records the tutorial click event.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.R
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.domain.entity.CameraSample

class CameraSampleObserver(private val fragment: HomeFragment) : (CameraSample) -> Unit {
    override fun invoke(sample: CameraSample) {
        R.style.logEvent(fragment, "tuto_home_ex_search_click")
        when (fragment.viewModel.selectedCameraMode.value ?: QandaCameraMode.SEARCH) {
            QandaCameraMode.SEARCH -> {
                fragment.viewModel.updateCameraResult(sampleUrl = sample.search)
            }

            QandaCameraMode.QUESTION -> {
                R.style.logContextEvent(fragment.requireContext(), "question_sample_pop_click", null)
                // A sample without a question yields objectId -1 in the link.
                fragment.mainViewModel.postResult("qandadir://question/${sample.question?.objectId ?: -1}")
                val localStore = fragment.mainViewModel.localStore
                // Read-then-write of the stored count: a stored value of 3 becomes 4.
                localStore.putInt("question_count", localStore.questionCount + 1)
                fragment.mainViewModel.localStore.setFlag("tooltip_sample_question_mode")
                fragment.mainViewModel.localStore.setFlag("camera_tutorial_exist")
                fragment.mainViewModel.localStore.setFlag("tooltip_main_no_image")
            }

            QandaCameraMode.FORMULA -> {
                fragment.viewModel.updateCameraResult(sampleUrl = sample.calculator)
            }

            else -> {}
        }
    }
}
