/*
 * Per-frame decay callback: it adds the change since the last frame to heightOffset and records
 * the frame value and velocity in the Refs passed in.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import kotlin.jvm.internal.Ref
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint")
internal class SettleAppBarDecayLambda(
    private val lastValue: Ref.FloatRef,
    private val state: TopAppBarState,
    private val velocity: Ref.FloatRef,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        val delta = scope.value - lastValue.element
        val initialHeightOffset = state.heightOffset
        state.heightOffset = initialHeightOffset + delta
        val consumed = abs(initialHeightOffset - state.heightOffset)
        lastValue.element = scope.value
        velocity.element = scope.velocity
        // consumed is how far the offset actually moved, so a gap above 0.5 means the setter held
        // it back. Example: lastValue 10, value 25 and offset -5 held at 0 give delta 15 and
        // consumed 5, so the animation is cancelled.
        if (abs(delta - consumed) > 0.5f) scope.cancelAnimation()
    }
}
