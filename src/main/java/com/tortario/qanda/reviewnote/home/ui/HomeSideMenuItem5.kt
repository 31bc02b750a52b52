/*
 * Builds lazy-list item content that draws MoreItem, capturing isExpanded and onClick when the
 * lambda is created.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private fun HomeSideMenuItem5(
    isExpanded: Boolean,
    onClick: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    MoreItem(
        isExpanded = isExpanded,
        onClick = onClick
    )
}
