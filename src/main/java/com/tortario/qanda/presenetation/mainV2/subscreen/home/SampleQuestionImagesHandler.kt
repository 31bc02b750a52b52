/*
 * Wraps each camera sample in a new Event and stores it in the view model's
 * sampleQuestionImageEvent, replacing the earlier value.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.core.event.Event

import com.tortario.domain.entity.CameraSample

internal class SampleQuestionImagesHandler constructor(
    private val viewModel: HomeFragmentViewModel,
) : (CameraSample) -> Unit {
    override fun invoke(sample: CameraSample) {
        viewModel.sampleQuestionImageEvent.value = Event(sample)
    }
}
