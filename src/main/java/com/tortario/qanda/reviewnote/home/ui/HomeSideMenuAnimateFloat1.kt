/*
 * Gives a Float transition a spring with default damping, stiffness and threshold, typed as a
 * finite animation spec.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

private val HomeSideMenuAnimateFloat1: @Composable (Transition.Segment<*>.() -> FiniteAnimationSpec<Float>) = {
    spring()
}
