/*
 * Mirrors the view model's like state onto the fragment's copy and translate buttons: true checks
 * only the copy button, false checks only the translate button, and null checks neither.
 */
package com.tortario.qanda.englishTranslateV3.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackStateCollector(
    private val fragment: EnglishTranslateFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        when (value) {
            true -> {
                // Each branch makes both buttons checkable just long enough to set their checked
                // flags, then turns checkability off, so the buttons show the like state without
                // toggling it themselves when tapped.
                fragment.binding.copyButton.isCheckable = true
                fragment.binding.translateButton.isCheckable = true

                fragment.binding.copyButton.isChecked = true
                fragment.binding.translateButton.isChecked = false

                fragment.binding.copyButton.isCheckable = false
                fragment.binding.translateButton.isCheckable = false
            }

            false -> {
                fragment.binding.copyButton.isCheckable = true
                fragment.binding.translateButton.isCheckable = true

                fragment.binding.copyButton.isChecked = false
                fragment.binding.translateButton.isChecked = true

                fragment.binding.copyButton.isCheckable = false
                fragment.binding.translateButton.isCheckable = false
            }

            null -> {
                fragment.binding.copyButton.isCheckable = true
                fragment.binding.translateButton.isCheckable = true

                fragment.binding.copyButton.isChecked = false
                fragment.binding.translateButton.isChecked = false

                fragment.binding.copyButton.isCheckable = false
                fragment.binding.translateButton.isCheckable = false
            }
        }
    }
}
