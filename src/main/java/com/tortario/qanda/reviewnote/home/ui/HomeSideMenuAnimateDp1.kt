/*
 * Supplies the spring spec for a Dp transition, using the Dp visibility threshold so the animation
 * counts as settled once the remaining distance is within that threshold.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private val HomeSideMenuAnimateDp1: @Composable Transition.Segment<*>.() -> SpringSpec<Dp> = {
    spring(
        visibilityThreshold = Dp.VisibilityThreshold
    )
}
