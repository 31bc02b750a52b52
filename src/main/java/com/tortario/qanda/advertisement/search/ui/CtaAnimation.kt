/*
 * Hides the progress bar, pauses, then slides the CTA button up into view from just below its
 * place.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun runCtaAnimation(fragment: SearchLoadingPortraitVideoFragment) {
    fragment.binding.progressBarContainer.visibility = View.GONE
    // Half of 350 ms gives a 175 ms pause.
    delay(350.milliseconds / 2)
    fragment.btnSearchLazy.value.run {
        // 하단에서 등장할 때 이용
        translationY = height.toFloat()
        fragment.run { slideUp(btnSearchLazy.value) }
    }
}
