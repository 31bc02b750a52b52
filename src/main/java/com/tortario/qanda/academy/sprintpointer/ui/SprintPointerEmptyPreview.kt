/*
 * Design-time preview of the screen body with a successful state whose current and previous lists
 * are both empty, no-op callbacks and the loading flag off.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.design.QandaTheme
import kotlinx.collections.immutable.persistentListOf

@Preview(showBackground = true)
@Composable
private fun SprintPointerScreenEmptyPreview() {
    QandaTheme {
        // Empty lists still take the Success branch, so Content is drawn rather than the error
        // view.
        SprintPointerScreenBody(
            paddings = PaddingValues(0.dp),
            state = UiState.Success(persistentListOf(), persistentListOf()),
            onPageSelected = IgnoreIntCallback,
            onRetry = {},
            isLoading = false,
        )
    }
}
