/*
 * Builds a Dp spring for a transition segment, same as the other Dp spec; the parentheses around
 * the function type don't change its type, and the threshold ends animation near target.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private val HomeSideMenuAnimateDp2: @Composable (Transition.Segment<*>.() -> SpringSpec<Dp>) = {
    spring(
        visibilityThreshold = Dp.VisibilityThreshold
    )
}
