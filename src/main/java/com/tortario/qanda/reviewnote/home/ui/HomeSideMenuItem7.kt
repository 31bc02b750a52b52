/*
 * Builds lazy-list item content for AddItem; width is read inside the lambda, so each run uses its
 * current value.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private fun HomeSideMenuItem7(
    onClick: () -> Unit,
    width: State<Float>
): @Composable LazyItemScope.() -> Unit = {
    AddItem(
        size = width.value,
        onClick = onClick
    )
}
