/*
 * Turns a camera-sample callback into a setter that copies each sample's search value into the
 * view model's camera sample mode.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.tutorial_back_press

import app.core.qanda.presentation.main.dialog.tutorial.TutorialBackPressViewModel
import com.tortario.domain.entity.CameraSample

class EmitCameraSampleModeAction(
    private val viewModel: TutorialBackPressViewModel
): (CameraSample) -> Unit {
    override fun invoke(sample: CameraSample) {
        viewModel.cameraSampleMode.value = sample.search
    }
}
