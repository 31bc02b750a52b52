/*
 * Reacts to banner events from the activity view model and consumes each event once. A sample type
 * shows the sample. An event type hides the sample and fills in the event banner after a delay.
 * Any other type hides both.
 */
package com.tortario.camera.ui.activity.camera

import android.graphics.Color
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.camera.model.CameraBannerType
import kotlinx.coroutines.delay
import logging.Logger

internal fun CameraFragment.observeBannerType() = activityViewModel.bannerLiveData.observe(viewLifecycleOwner) { event ->
    when (val bannerType = event.getContentIfNotHandled()) {
        // A null content means the event was already handled, so nothing changes.
        null -> Unit

        is CameraBannerType.Sample -> {
            setSampleVisibility(show = true)
        }

        is CameraBannerType.Event -> {
            setSampleVisibility(show = false)
            // This runs in the view lifecycle scope, so the delayed setup is cancelled if the view
            // is destroyed during the one-second wait.
            viewLifecycleScope.launchCoroutine {
                delay(1000L)
                val banner = bannerType.data
                logBannerImpression(banner)
                // The start action shows the banner and hides the Lottie view before the 500 ms
                // fade-in. The Lottie view returns below only when a URL is given.
                binding.eventBanner.animate().alpha(1f).setDuration(500L).withStartAction {
                    binding.eventBanner.isVisible = true
                    binding.eventBannerLottie.isVisible = false
                    banner.backgroundColor?.let { binding.eventBanner.setBackgroundColor(Color.parseColor(it)) }
                }
                // With a highlight, the text becomes markup: newlines turn into br tags and each
                // match of the highlight is wrapped in a font tag. Without one, the raw text is
                // shown.
                if (!banner.text.isNullOrBlank()) {
                    binding.eventBannerText.setTextColor(Color.parseColor(banner.baseTextColor))
                    binding.eventBannerText.text = banner.highlightText?.let { highlightText ->
                        banner.text.replace("\n", "<br/>")
                            .replace(
                                highlightText,
                                "<font color='${Color.parseColor(banner.highlightTextColor)}'>${banner.highlightText}</font>"
                            )
                            .toSpanned()
                    } ?: banner.text
                }
                if (!banner.lottieUrl.isNullOrBlank()) {
                    binding.eventBannerLottie.apply {
                        isVisible = true
                        repeatCount = 1
                        setAnimationFromUrl(banner.lottieUrl)
                        setFailureListener { Logger.log(it) }
                        playAnimation()
                    }
                }
                binding.eventBanner.setOnClickListener(
                    BannerClickListener(this@observeBannerType, banner, banner)
                )
            }
        }

        else -> {
            setSampleVisibility(show = false)
            binding.eventBanner.isVisible = false
        }
    }
}
