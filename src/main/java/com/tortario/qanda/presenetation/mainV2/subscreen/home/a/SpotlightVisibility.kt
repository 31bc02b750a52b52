/*
 * Runs with a Boolean that chooses between building the step-one spotlight and hiding its
 * placeholder; the show path writes the fragment's spotlight, spotlightStarted and a local store
 * flag, and wires two click listeners on a freshly inflated overlay.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.tortario.baseapp.R
import com.tortario.qanda.databinding.HomeSpotlightOverlayBinding
import kotlin.math.roundToInt

/**
 * Shows the first onboarding step as a spotlight around [anchor] when requested and not yet finished,
 * otherwise hides the spotlight placeholder.
 */
class SpotlightVisibility(
    val fragment: MainHomeFragmentA,
    val anchor: View,
    val deeplink: String
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(show: Boolean) {
        if (show && !fragment.localStore.isStep1TutorialFinished()) {
            fragment.binding.spotlightPlaceholder.visibility = View.VISIBLE
            fragment.homeFirebaseLogger.logHomeOnBoardingStep1Show()
            fragment.binding.recyclerView.scrollToPosition(0)
            // The finished flag is stored as soon as the step is shown, before the user touches
            // the overlay.
            fragment.localStore.putBoolean("is_step1_tuto_finished", true)
            val overlayBinding = HomeSpotlightOverlayBinding.inflate(fragment.layoutInflater)
            overlayBinding.root.setOnClickListener(Step1OverlayClickListener(fragment))
            overlayBinding.spotlightTouch.setOnClickListener(Step1SpotlightTouchClickListener(fragment, deeplink))

            // This one radius sizes the highlight shape, offsets the guide text and sets the touch
            // area's size.
            val radius = R.style.dpToPx(36)
            val targetBuilder = b.s.a.g.a_2()
            targetBuilder.g = overlayBinding.root
            targetBuilder.a(anchor)
            val shape = b.s.a.i.a_2(radius)
            targetBuilder.e = shape
            val target = b.s.a.g(targetBuilder.d, shape, targetBuilder.f, targetBuilder.g, null)

            // Place the guide text below the highlighted circle.
            val guideText = overlayBinding.guideText
            val params = guideText.layoutParams as ViewGroup.MarginLayoutParams
            // With target.a at (200, 300) and a radius of 100 px, the guide text starts at x 100
            // and its top sits 44 dp below y 300.
            params.marginStart = (target.a.x - radius).roundToInt()
            params.topMargin = (target.a.y + R.style.dpToPx(44)).roundToInt()
            guideText.layoutParams = params

            // Make the touch area cover the highlighted circle.
            val touch = overlayBinding.spotlightTouch
            val touchParams = touch.layoutParams as ViewGroup.MarginLayoutParams
            val diameter = 2 * radius
            // With a radius of 100 px the touch view is 200 by 200 and starts at (x - 100, y -
            // 100), a square of side 2 × radius centred on target.a.
            touchParams.width = diameter.roundToInt()
            touchParams.height = diameter.roundToInt()
            touchParams.marginStart = (target.a.x - radius).roundToInt()
            touchParams.topMargin = (target.a.y - radius).roundToInt()
            touch.layoutParams = touchParams

            val spotlightBuilder = b.s.a.c.a_2(fragment.requireActivity())
            spotlightBuilder.g = -870375649
            spotlightBuilder.b(target)
            spotlightBuilder.e = 500L
            spotlightBuilder.f = DecelerateInterpolator(2.0f)
            spotlightBuilder.h_2 = SpotlightListener(fragment)
            // The built object is stored on the fragment before b() is called on it, and
            // spotlightStarted is set only after that call.
            fragment.spotlight = spotlightBuilder.a()
            fragment.spotlight?.b()
            fragment.spotlightStarted.value = true
        } else {
            // Reached when show is false or the step is already finished.
            fragment.binding.spotlightPlaceholder.visibility = View.GONE
        }
    }
}
