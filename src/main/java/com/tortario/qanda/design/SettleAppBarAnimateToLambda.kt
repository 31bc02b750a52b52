/*
 * Per-frame animation callback: each frame copies the animation's current value into the state's
 * heightOffset, so the offset tracks the animation value directly.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint")
internal class SettleAppBarAnimateToLambda(
    private val state: TopAppBarState,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        state.heightOffset = scope.value
    }
}
